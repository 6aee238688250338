/*
 * Creates RemoteConfigManager objects for Dagger by wrapping the FirebaseRemoteConfig from a
 * single provider.
 */
package com.lanvilia.podor.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManager_Factory implements Factory<RemoteConfigManager> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public RemoteConfigManager_Factory(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // The provider is queried on every get, so each call yields a new manager around whatever
    // FirebaseRemoteConfig the provider returns.
    return newInstance(firebaseRemoteConfigProvider.get());
  }

  public static RemoteConfigManager_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new RemoteConfigManager_Factory(firebaseRemoteConfigProvider);
  }

  /**
   * Lets callers that already hold a FirebaseRemoteConfig build the manager directly.
   */
  public static RemoteConfigManager newInstance(FirebaseRemoteConfig firebaseRemoteConfig) {
    return new RemoteConfigManager(firebaseRemoteConfig);
  }
}
