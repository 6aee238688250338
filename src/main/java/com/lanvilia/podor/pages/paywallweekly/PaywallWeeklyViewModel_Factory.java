/*
 * Creates PaywallWeeklyViewModel instances for Dagger from a single RemoteConfigManager provider.
 * get() asks the provider for a value and passes it to newInstance, which constructs a new view
 * model each time. create only wraps the provider, and newInstance can be called directly with a
 * ready RemoteConfigManager.
 */
package com.lanvilia.podor.pages.paywallweekly;

import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallWeeklyViewModel_Factory implements Factory<PaywallWeeklyViewModel> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public PaywallWeeklyViewModel_Factory(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public PaywallWeeklyViewModel get() {
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static PaywallWeeklyViewModel_Factory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new PaywallWeeklyViewModel_Factory(remoteConfigManagerProvider);
  }

  public static PaywallWeeklyViewModel newInstance(RemoteConfigManager remoteConfigManager) {
    return new PaywallWeeklyViewModel(remoteConfigManager);
  }
}
