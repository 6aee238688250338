/*
 * Supplies FirebaseMessaging with no inputs: get() forwards to the static
 * providesFirebaseMessaging, which calls AppModule and throws rather than return null.
 */
package com.lanvilia.podor.di;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  @Override
  public FirebaseMessaging get() {
    return providesFirebaseMessaging();
  }

  public static AppModule_ProvidesFirebaseMessagingFactory create() {
    // Returns the single lazily built holder instance; sharing it works because the factory has no
    // fields.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseMessaging providesFirebaseMessaging() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseMessaging());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesFirebaseMessagingFactory INSTANCE = new AppModule_ProvidesFirebaseMessagingFactory();
  }
}
