/*
 * Builds PaywallOfferViewModel instances for Dagger from two providers, one for the
 * SavedStateHandle and one for the RemoteConfigManager. get() asks each provider for a value on
 * every call and passes both to newInstance, which constructs a new view model each time. create
 * only wraps the providers and does not resolve them.
 */
package com.lanvilia.podor.pages.paywalloffer;

import androidx.lifecycle.SavedStateHandle;

import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallOfferViewModel_Factory implements Factory<PaywallOfferViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public PaywallOfferViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public PaywallOfferViewModel get() {
    // Providers are resolved here rather than in the constructor, so values are fetched only when
    // a view model is actually requested.
    return newInstance(savedStateHandleProvider.get(), remoteConfigManagerProvider.get());
  }

  public static PaywallOfferViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new PaywallOfferViewModel_Factory(savedStateHandleProvider, remoteConfigManagerProvider);
  }

  public static PaywallOfferViewModel newInstance(SavedStateHandle savedStateHandle,
      RemoteConfigManager remoteConfigManager) {
    return new PaywallOfferViewModel(savedStateHandle, remoteConfigManager);
  }
}
