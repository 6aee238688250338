/*
 * Supplies FirebaseFunctions with no inputs; the factory is stateless, so create() returns one
 * shared instance and get() calls AppModule through the null-checking static method.
 */
package com.lanvilia.podor.di;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFirebaseFunctionsFactory implements Factory<FirebaseFunctions> {
  @Override
  public FirebaseFunctions get() {
    return providesFirebaseFunctions();
  }

  public static AppModule_ProvidesFirebaseFunctionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFunctions providesFirebaseFunctions() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseFunctions());
  }

  /**
   * The holder class loads on the first create() call, so the shared factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesFirebaseFunctionsFactory INSTANCE = new AppModule_ProvidesFirebaseFunctionsFactory();
  }
}
