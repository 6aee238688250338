/*
 * Builds MainViewModel objects from eight dependencies: Firebase auth, Firestore, installations
 * and messaging, the app data store, remote configuration, the system NotificationManager and an
 * event logger. The constructor and create() store one Provider per dependency and resolve none of
 * them. get() resolves all eight in parameter order and hands them to newInstance, which passes
 * them unchanged to the MainViewModel constructor. The provider fields, the create() parameters
 * and the newInstance parameters share one order, so adding or reordering a dependency means
 * changing all three together.
 */
package com.lanvilia.podor.pages.main.viewmodel;

import android.app.NotificationManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FirebaseInstallations> firebaseInstallationsProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public MainViewModel_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FirebaseInstallations> firebaseInstallationsProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.firebaseInstallationsProvider = firebaseInstallationsProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Each call builds a new MainViewModel and asks every provider again. The view model therefore
   * holds whatever each provider returns at that moment, not values captured when the factory was
   * made.
   */
  @Override
  public MainViewModel get() {
    return newInstance(firebaseAuthProvider.get(), firebaseFirestoreProvider.get(), appDataStoreProvider.get(), remoteConfigManagerProvider.get(), notificationManagerProvider.get(), firebaseInstallationsProvider.get(), firebaseMessagingProvider.get(), eventLoggerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FirebaseInstallations> firebaseInstallationsProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new MainViewModel_Factory(firebaseAuthProvider, firebaseFirestoreProvider, appDataStoreProvider, remoteConfigManagerProvider, notificationManagerProvider, firebaseInstallationsProvider, firebaseMessagingProvider, eventLoggerProvider);
  }

  /**
   * Can be used without any providers when the caller already holds all eight objects. It adds no
   * checks of its own and passes each argument straight through.
   */
  public static MainViewModel newInstance(FirebaseAuth firebaseAuth,
      FirebaseFirestore firebaseFirestore, AppDataStore appDataStore,
      RemoteConfigManager remoteConfigManager, NotificationManager notificationManager,
      FirebaseInstallations firebaseInstallations, FirebaseMessaging firebaseMessaging,
      EventLogger eventLogger) {
    return new MainViewModel(firebaseAuth, firebaseFirestore, appDataStore, remoteConfigManager, notificationManager, firebaseInstallations, firebaseMessaging, eventLogger);
  }
}
