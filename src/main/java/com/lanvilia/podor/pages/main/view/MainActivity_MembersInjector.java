/*
 * Fills a MainActivity's dependency fields from six providers. The first four are the base fields,
 * and their writes go through BaseActivity_MembersInjector's static setters; those calls only
 * compile because MainActivity is a BaseActivity. The last two are MainActivity's own and are set
 * by the static methods here. create() or the constructor only stores the providers. Nothing is
 * resolved until injectMembers runs, which calls get() once per provider on each call.
 */
package com.lanvilia.podor.pages.main.view;

import android.app.NotificationManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.pages.base.BaseActivity_MembersInjector;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Together with firebaseAnalyticsProvider, this supplies the only dependencies this injector
   * adds beyond the base four.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public MainActivity_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new MainActivity_MembersInjector(appDataStoreProvider, remoteConfigManagerProvider, firebaseAuthProvider, eventLoggerProvider, notificationManagerProvider, firebaseAnalyticsProvider);
  }

  /**
   * The inherited fields are written before the subclass's own, and each value comes from a new
   * get() call. This method does not call BaseActivity_MembersInjector.injectMembers, so a field
   * added to that injector also needs a matching call here, or it stays unset on MainActivity.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectAppDataStore(instance, appDataStoreProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    BaseActivity_MembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Assigns directly, so notificationManager must be visible on MainActivity from this package;
   * the same holds for firebaseAnalytics below.
   */
  public static void injectNotificationManager(MainActivity instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectFirebaseAnalytics(MainActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
