/*
 * Builds SplashViewModel from a single AppDataStore provider. get() reads the provider on each
 * call and hands the value to newInstance. create() wraps a provider in a factory, and newInstance
 * builds directly from a ready AppDataStore.
 */
package com.lanvilia.podor.pages.splash;

import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public SplashViewModel_Factory(Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public SplashViewModel get() {
    // One provider read per get() call, so two calls can yield view models that share or differ in
    // their store, depending on the store's binding.
    return newInstance(appDataStoreProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AppDataStore> appDataStoreProvider) {
    return new SplashViewModel_Factory(appDataStoreProvider);
  }

  public static SplashViewModel newInstance(AppDataStore appDataStore) {
    return new SplashViewModel(appDataStore);
  }
}
