/*
 * Creates PaywallNovemberViewModel instances for Dagger, each from a SavedStateHandle taken from
 * the held provider when get runs. get and newInstance share the same constructor call, and create
 * builds a fresh factory around the given provider on each call.
 */
package com.lanvilia.podor.pages.paywallnovember;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallNovemberViewModel_Factory implements Factory<PaywallNovemberViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PaywallNovemberViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PaywallNovemberViewModel get() {
    // The handle is fetched on every get, so each view model receives whatever handle the provider
    // yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static PaywallNovemberViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PaywallNovemberViewModel_Factory(savedStateHandleProvider);
  }

  public static PaywallNovemberViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PaywallNovemberViewModel(savedStateHandle);
  }
}
