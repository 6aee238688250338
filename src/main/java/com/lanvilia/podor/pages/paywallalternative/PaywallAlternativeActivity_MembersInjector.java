/*
 * Populates a PaywallAlternativeActivity's fields from five providers that the constructor
 * captures. Each injectMembers call pulls one value from every provider. The four values the
 * activity shares with its base class go through BaseActivity_MembersInjector, and
 * postPaywallHelper goes through the static setter at the bottom. The static create method only
 * forwards to the constructor.
 */
package com.lanvilia.podor.pages.paywallalternative;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.pages.base.BaseActivity_MembersInjector;
import com.lanvilia.podor.utils.PostPaywallHelper;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaywallAlternativeActivity_MembersInjector implements MembersInjector<PaywallAlternativeActivity> {
  /**
   * Stored as providers so that resolution happens per injection and not when this injector is
   * built.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<PostPaywallHelper> postPaywallHelperProvider;

  public PaywallAlternativeActivity_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<PostPaywallHelper> postPaywallHelperProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.postPaywallHelperProvider = postPaywallHelperProvider;
  }

  public static MembersInjector<PaywallAlternativeActivity> create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<PostPaywallHelper> postPaywallHelperProvider) {
    return new PaywallAlternativeActivity_MembersInjector(appDataStoreProvider, remoteConfigManagerProvider, firebaseAuthProvider, eventLoggerProvider, postPaywallHelperProvider);
  }

  @Override
  public void injectMembers(PaywallAlternativeActivity instance) {
    // Order matters only in that base-class fields are written before the subclass field, which
    // matches the sequence AppDataStore, RemoteConfigManager, FirebaseAuth, EventLogger,
    // PostPaywallHelper.
    BaseActivity_MembersInjector.injectAppDataStore(instance, appDataStoreProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    BaseActivity_MembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    // PostPaywallHelper belongs to PaywallAlternativeActivity alone, so it is not among the base
    // injector's setters.
    injectPostPaywallHelper(instance, postPaywallHelperProvider.get());
  }

  /**
   * Assigns the field directly, which requires postPaywallHelper to be accessible from this
   * package, and it accepts null without checking.
   */
  public static void injectPostPaywallHelper(PaywallAlternativeActivity instance,
      PostPaywallHelper postPaywallHelper) {
    instance.postPaywallHelper = postPaywallHelper;
  }
}
