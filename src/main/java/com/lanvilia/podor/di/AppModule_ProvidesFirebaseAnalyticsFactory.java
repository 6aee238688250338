/*
 * Supplies FirebaseAnalytics to Dagger: get() takes a Context from the stored provider and hands
 * it to the static providesFirebaseAnalytics, which calls AppModule and rejects a null result.
 */
package com.lanvilia.podor.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesFirebaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // Each get() repeats the provider lookup and the module call; whether the same instance comes
    // back depends on what AppModule returns.
    return providesFirebaseAnalytics(contextProvider.get());
  }

  public static AppModule_ProvidesFirebaseAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesFirebaseAnalyticsFactory(contextProvider);
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseAnalytics(context));
  }
}
