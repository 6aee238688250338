/*
 * Supplies FirebaseFirestoreSettings, the type the Firestore factory takes as input; get() calls
 * AppModule through the null-checking static method, and create() reuses one stateless factory.
 */
package com.lanvilia.podor.di;

import com.google.firebase.firestore.FirebaseFirestoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFirestoreSettingsFactory implements Factory<FirebaseFirestoreSettings> {
  @Override
  public FirebaseFirestoreSettings get() {
    return providesFirestoreSettings();
  }

  public static AppModule_ProvidesFirestoreSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestoreSettings providesFirestoreSettings() {
    // A null from the module throws here, so providesFirebaseFirestore never receives null
    // settings through this factory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirestoreSettings());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesFirestoreSettingsFactory INSTANCE = new AppModule_ProvidesFirestoreSettingsFactory();
  }
}
