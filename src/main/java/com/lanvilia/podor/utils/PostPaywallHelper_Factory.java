/*
 * Creates PostPaywallHelper objects for Dagger from two providers, one for an AppDataStore and one
 * for a RemoteConfigManager. Get resolves both and passes them to newInstance, which calls the
 * helper's constructor directly.
 */
package com.lanvilia.podor.utils;

import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPaywallHelper_Factory implements Factory<PostPaywallHelper> {
  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public PostPaywallHelper_Factory(Provider<AppDataStore> dataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public PostPaywallHelper get() {
    // Both providers are resolved on every call, so each get builds a new helper.
    return newInstance(dataStoreProvider.get(), remoteConfigManagerProvider.get());
  }

  public static PostPaywallHelper_Factory create(Provider<AppDataStore> dataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new PostPaywallHelper_Factory(dataStoreProvider, remoteConfigManagerProvider);
  }

  /**
   * Lets callers that already hold a data store and a config manager build the helper without
   * providers.
   */
  public static PostPaywallHelper newInstance(AppDataStore dataStore,
      RemoteConfigManager remoteConfigManager) {
    return new PostPaywallHelper(dataStore, remoteConfigManager);
  }
}
