/*
 * Builds StatsViewModel instances for Dagger. It holds providers for Firestore, the app data store
 * and the event logger. Each get() call reads all three providers once and passes the values to
 * newInstance, which calls the StatsViewModel constructor. create() wraps providers in a new
 * factory, and newInstance lets a caller with ready values skip the providers.
 */
package com.lanvilia.podor.pages.stats.viewmodel;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsViewModel_Factory implements Factory<StatsViewModel> {
  /**
   * The providers are held and read only when get() runs, so creating the factory creates no
   * Firestore or store objects.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public StatsViewModel_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<EventLogger> eventLoggerProvider) {
    this.firestoreProvider = firestoreProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public StatsViewModel get() {
    // The order is Firestore, store, then logger, matching newInstance and the constructor.
    return newInstance(firestoreProvider.get(), appDataStoreProvider.get(), eventLoggerProvider.get());
  }

  public static StatsViewModel_Factory create(Provider<FirebaseFirestore> firestoreProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<EventLogger> eventLoggerProvider) {
    // Each call returns a new factory; nothing is cached here.
    return new StatsViewModel_Factory(firestoreProvider, appDataStoreProvider, eventLoggerProvider);
  }

  public static StatsViewModel newInstance(FirebaseFirestore firestore, AppDataStore appDataStore,
      EventLogger eventLogger) {
    // The argument order must match the StatsViewModel constructor's parameter order.
    return new StatsViewModel(firestore, appDataStore, eventLogger);
  }
}
