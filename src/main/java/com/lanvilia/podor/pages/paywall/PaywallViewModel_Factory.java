/*
 * Builds PaywallViewModel instances for Dagger, each from the RemoteConfigManager that the held
 * provider returns at that moment. get delegates to newInstance, so both paths run the same
 * constructor call, and create wraps the given provider in a new factory on every call.
 */
package com.lanvilia.podor.pages.paywall;

import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public PaywallViewModel_Factory(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public PaywallViewModel get() {
    // The dependency is resolved on each get, not once when the factory is built.
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static PaywallViewModel_Factory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new PaywallViewModel_Factory(remoteConfigManagerProvider);
  }

  public static PaywallViewModel newInstance(RemoteConfigManager remoteConfigManager) {
    return new PaywallViewModel(remoteConfigManager);
  }
}
