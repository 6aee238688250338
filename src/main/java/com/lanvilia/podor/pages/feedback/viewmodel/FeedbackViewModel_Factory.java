/*
 * Builds FeedbackViewModel objects from a FirebaseAuth and a FirebaseFirestore. create() only
 * wraps the providers and resolves nothing. get() resolves both and passes them to newInstance,
 * which calls the constructor.
 */
package com.lanvilia.podor.pages.feedback.viewmodel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  public FeedbackViewModel_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  /**
   * Asks both providers again on every call, so each call yields a separate view model built from
   * whatever the providers return at that moment.
   */
  @Override
  public FeedbackViewModel get() {
    return newInstance(firebaseAuthProvider.get(), firebaseFirestoreProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider) {
    return new FeedbackViewModel_Factory(firebaseAuthProvider, firebaseFirestoreProvider);
  }

  public static FeedbackViewModel newInstance(FirebaseAuth firebaseAuth,
      FirebaseFirestore firebaseFirestore) {
    return new FeedbackViewModel(firebaseAuth, firebaseFirestore);
  }
}
