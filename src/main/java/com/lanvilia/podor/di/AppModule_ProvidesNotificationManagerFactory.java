/*
 * Dagger factory that turns a Context provider into a NotificationManager by delegating to
 * AppModule. It holds no cache. Each get() asks the provider for a Context and calls the module
 * method again, so any reuse of a single instance has to come from outside this class.
 */
package com.lanvilia.podor.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationManager from AppModule, reading the Context provider on each get().
 */
public final class AppModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesNotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return providesNotificationManager(contextProvider.get());
  }

  /**
   * Returns a new factory on each call, since each one carries its own Context provider.
   */
  public static AppModule_ProvidesNotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesNotificationManagerFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException if AppModule.providesNotificationManager returns null.
   */
  public static NotificationManager providesNotificationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesNotificationManager(context));
  }
}
