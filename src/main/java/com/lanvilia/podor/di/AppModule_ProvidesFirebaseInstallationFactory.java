/*
 * Supplies FirebaseInstallations from AppModule with no dependencies; get() routes through the
 * static method that null-checks the module's result, and create() always returns the same
 * stateless factory.
 */
package com.lanvilia.podor.di;

import com.google.firebase.installations.FirebaseInstallations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFirebaseInstallationFactory implements Factory<FirebaseInstallations> {
  @Override
  public FirebaseInstallations get() {
    return providesFirebaseInstallation();
  }

  public static AppModule_ProvidesFirebaseInstallationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseInstallations providesFirebaseInstallation() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseInstallation());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this field once, when create() first touches InstanceHolder.
     */
    private static final AppModule_ProvidesFirebaseInstallationFactory INSTANCE = new AppModule_ProvidesFirebaseInstallationFactory();
  }
}
