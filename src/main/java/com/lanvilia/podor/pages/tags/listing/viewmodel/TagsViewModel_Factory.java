/*
 * Builds TagsViewModel objects for Dagger from three providers: FirebaseAuth, FirebaseFirestore
 * and AppDataStore. The providers are stored at construction, and get resolves them and hands the
 * results to newInstance.
 */
package com.lanvilia.podor.pages.tags.listing.viewmodel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagsViewModel_Factory implements Factory<TagsViewModel> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public TagsViewModel_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firestoreProvider = firestoreProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public TagsViewModel get() {
    // Each get asks all three providers again and passes the results in the constructor's order:
    // auth, Firestore, then data store. Every call yields a new view model.
    return newInstance(firebaseAuthProvider.get(), firestoreProvider.get(), appDataStoreProvider.get());
  }

  public static TagsViewModel_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    return new TagsViewModel_Factory(firebaseAuthProvider, firestoreProvider, appDataStoreProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without providers.
   * The argument order must follow the TagsViewModel constructor.
   */
  public static TagsViewModel newInstance(FirebaseAuth firebaseAuth, FirebaseFirestore firestore,
      AppDataStore appDataStore) {
    return new TagsViewModel(firebaseAuth, firestore, appDataStore);
  }
}
