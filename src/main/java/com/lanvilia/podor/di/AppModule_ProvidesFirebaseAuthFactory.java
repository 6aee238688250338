package com.lanvilia.podor.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for FirebaseAuth. create() always returns the same holder instance.
 */
public final class AppModule_ProvidesFirebaseAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    // get does not cache the result. Each call asks AppModule again, so any single instance must
    // come from AppModule or the binding's scope.
    return providesFirebaseAuth();
  }

  public static AppModule_ProvidesFirebaseAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null return from AppModule.providesFirebaseAuth throws instead of being injected.
   */
  public static FirebaseAuth providesFirebaseAuth() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseAuth());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers building the instance until create is first called.
     */
    private static final AppModule_ProvidesFirebaseAuthFactory INSTANCE = new AppModule_ProvidesFirebaseAuthFactory();
  }
}
