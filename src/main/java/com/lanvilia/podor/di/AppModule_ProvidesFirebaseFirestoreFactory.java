/*
 * Supplies FirebaseFirestore built from a FirebaseFirestoreSettings value: get() resolves the
 * settings provider and passes the settings to the static providesFirebaseFirestore, which calls
 * AppModule and null-checks the result. The settings therefore come from the graph rather than
 * being fixed in this factory.
 */
package com.lanvilia.podor.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  private final Provider<FirebaseFirestoreSettings> firestoreSettingsProvider;

  public AppModule_ProvidesFirebaseFirestoreFactory(
      Provider<FirebaseFirestoreSettings> firestoreSettingsProvider) {
    // Kept as a Provider so the settings are resolved only when get() runs, not when the factory
    // is constructed.
    this.firestoreSettingsProvider = firestoreSettingsProvider;
  }

  @Override
  public FirebaseFirestore get() {
    return providesFirebaseFirestore(firestoreSettingsProvider.get());
  }

  public static AppModule_ProvidesFirebaseFirestoreFactory create(
      Provider<FirebaseFirestoreSettings> firestoreSettingsProvider) {
    return new AppModule_ProvidesFirebaseFirestoreFactory(firestoreSettingsProvider);
  }

  public static FirebaseFirestore providesFirebaseFirestore(
      FirebaseFirestoreSettings firestoreSettings) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesFirebaseFirestore(firestoreSettings));
  }
}
