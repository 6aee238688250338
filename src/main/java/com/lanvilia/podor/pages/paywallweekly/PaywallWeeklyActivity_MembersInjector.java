/*
 * Fills the injectable fields of a PaywallWeeklyActivity from five providers kept since
 * construction. injectMembers first sets the four members handled by BaseActivity_MembersInjector,
 * which are the app data store, remote config, Firebase auth and event logger. It then sets this
 * class's own PostPaywallHelper field. Each provider is queried once per injectMembers call, so an
 * activity injected twice receives whatever values the providers return at that moment.
 */
package com.lanvilia.podor.pages.paywallweekly;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.pages.base.BaseActivity_MembersInjector;
import com.lanvilia.podor.utils.PostPaywallHelper;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaywallWeeklyActivity_MembersInjector implements MembersInjector<PaywallWeeklyActivity> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<PostPaywallHelper> postPaywallHelperProvider;

  public PaywallWeeklyActivity_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<PostPaywallHelper> postPaywallHelperProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.postPaywallHelperProvider = postPaywallHelperProvider;
  }

  /**
   * Takes the same providers as the constructor and returns the injector typed only as
   * MembersInjector, so callers do not depend on the concrete class.
   */
  public static MembersInjector<PaywallWeeklyActivity> create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<PostPaywallHelper> postPaywallHelperProvider) {
    return new PaywallWeeklyActivity_MembersInjector(appDataStoreProvider, remoteConfigManagerProvider, firebaseAuthProvider, eventLoggerProvider, postPaywallHelperProvider);
  }

  @Override
  public void injectMembers(PaywallWeeklyActivity instance) {
    // The static helpers on BaseActivity_MembersInjector are reused here, so this injector needs
    // no separate base-class injector instance.
    BaseActivity_MembersInjector.injectAppDataStore(instance, appDataStoreProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    BaseActivity_MembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    injectPostPaywallHelper(instance, postPaywallHelperProvider.get());
  }

  /**
   * Writes straight to the field, so postPaywallHelper must stay non-private and visible within
   * this package. Making it private would break this assignment.
   */
  public static void injectPostPaywallHelper(PaywallWeeklyActivity instance,
      PostPaywallHelper postPaywallHelper) {
    instance.postPaywallHelper = postPaywallHelper;
  }
}
