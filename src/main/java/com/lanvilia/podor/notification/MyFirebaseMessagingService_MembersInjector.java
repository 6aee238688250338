/*
 * Fills the FirebaseAuth and FirebaseFirestore fields of an already constructed
 * MyFirebaseMessagingService. injectMembers resolves each provider once per call, auth before
 * Firestore, and writes the results through the static setters. Those setters assign the fields
 * directly, so the fields must be visible within this package.
 */
package com.lanvilia.podor.notification;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    return new MyFirebaseMessagingService_MembersInjector(firebaseAuthProvider, firebaseFirestoreProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Order matters only on failure: if the auth provider throws, the Firestore field is left
    // unset.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectFirebaseFirestore(instance, firebaseFirestoreProvider.get());
  }

  /**
   * Static so a caller that already holds a FirebaseAuth can set the field without going through a
   * provider.
   */
  public static void injectFirebaseAuth(MyFirebaseMessagingService instance,
      FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectFirebaseFirestore(MyFirebaseMessagingService instance,
      FirebaseFirestore firebaseFirestore) {
    instance.firebaseFirestore = firebaseFirestore;
  }
}
