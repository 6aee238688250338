/*
 * Supplies the app's AppDataStore to Dagger by pulling a Context from the stored provider on each
 * get() and routing it through the static providesAppDataStore into AppModule.
 */
package com.lanvilia.podor.di;

import android.content.Context;

import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppDataStoreFactory implements Factory<AppDataStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataStore get() {
    return providesAppDataStore(contextProvider.get());
  }

  public static AppModule_ProvidesAppDataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppDataStoreFactory(contextProvider);
  }

  public static AppDataStore providesAppDataStore(Context context) {
    // Throws instead of returning null if the module method yields null, so an injected
    // AppDataStore is never null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAppDataStore(context));
  }
}
