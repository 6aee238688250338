/*
 * Builds HistoryViewModel objects from a FirebaseAuth and a FirebaseFirestore. create() only
 * stores the providers. get() resolves both and forwards them to newInstance, which calls the
 * constructor.
 */
package com.lanvilia.podor.pages.history;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public HistoryViewModel_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public HistoryViewModel get() {
    return newInstance(firebaseAuthProvider.get(), firestoreProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new HistoryViewModel_Factory(firebaseAuthProvider, firestoreProvider);
  }

  /**
   * A caller that already holds both objects can use this directly and skip the providers. The
   * arguments go to the constructor in the same order.
   */
  public static HistoryViewModel newInstance(FirebaseAuth firebaseAuth,
      FirebaseFirestore firestore) {
    return new HistoryViewModel(firebaseAuth, firestore);
  }
}
