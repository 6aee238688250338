/*
 * Builds CreateTagViewModel objects for Dagger from three providers: a SavedStateHandle, a
 * FirebaseFirestore and a FirebaseAuth. The providers are kept from construction, either direct or
 * through create. On each get they are resolved and passed to newInstance, which makes the actual
 * constructor call.
 */
package com.lanvilia.podor.pages.tags.create.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTagViewModel_Factory implements Factory<CreateTagViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public CreateTagViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.firestoreProvider = firestoreProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public CreateTagViewModel get() {
    // Every call asks all three providers again and builds a new view model, so whether the same
    // Firestore or auth object is shared depends on how those providers are scoped.
    return newInstance(savedStateHandleProvider.get(), firestoreProvider.get(), firebaseAuthProvider.get());
  }

  public static CreateTagViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new CreateTagViewModel_Factory(savedStateHandleProvider, firestoreProvider, firebaseAuthProvider);
  }

  /**
   * Lets callers that already hold the three values build the view model without going through
   * providers.
   */
  public static CreateTagViewModel newInstance(SavedStateHandle savedStateHandle,
      FirebaseFirestore firestore, FirebaseAuth firebaseAuth) {
    return new CreateTagViewModel(savedStateHandle, firestore, firebaseAuth);
  }
}
