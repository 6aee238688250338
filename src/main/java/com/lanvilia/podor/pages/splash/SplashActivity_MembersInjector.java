/*
 * Fills the injected fields of a SplashActivity. Four providers feed the BaseActivity setters for
 * AppDataStore, RemoteConfigManager, FirebaseAuth and EventLogger. The other four feed the
 * activity's own auth, firestore, functions and remoteConfig fields through this class's static
 * setters. injectMembers sets the base class fields first and the subclass fields after, reading
 * each provider once per call. The static setters can also be called alone to set a single field.
 */
package com.lanvilia.podor.pages.splash;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.pages.base.BaseActivity_MembersInjector;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Feeds the BaseActivity FirebaseAuth field. authProvider below also carries FirebaseAuth but
   * feeds SplashActivity.auth, and the two providers are held separately.
   */
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Source for SplashActivity's own auth field. It is distinct from firebaseAuthProvider, which
   * fills the base class.
   */
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseFunctions> functionsProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  /**
   * Parameter order is positional and is repeated exactly by create(), so reordering one without
   * the other would cross-wire the two FirebaseAuth providers.
   */
  public SplashActivity_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<FirebaseAuth> authProvider, Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
    this.functionsProvider = functionsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<SplashActivity> create(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<FirebaseAuth> authProvider, Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new SplashActivity_MembersInjector(appDataStoreProvider, remoteConfigManagerProvider, firebaseAuthProvider, eventLoggerProvider, authProvider, firestoreProvider, functionsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Providers are read here at injection time, not when the injector is built, so each
    // injectMembers call pulls fresh values from all eight providers.
    BaseActivity_MembersInjector.injectAppDataStore(instance, appDataStoreProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectFirebaseAuth(instance, firebaseAuthProvider.get());
    BaseActivity_MembersInjector.injectEventLogger(instance, eventLoggerProvider.get());
    // The subclass's own fields are set after the base class fields, one provider read each.
    injectAuth(instance, authProvider.get());
    injectFirestore(instance, firestoreProvider.get());
    injectFunctions(instance, functionsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAuth(SplashActivity instance, FirebaseAuth auth) {
    // Direct assignment needs the field to be visible from this package, so SplashActivity.auth
    // cannot become private; the same holds for the three setters below.
    instance.auth = auth;
  }

  public static void injectFirestore(SplashActivity instance, FirebaseFirestore firestore) {
    instance.firestore = firestore;
  }

  public static void injectFunctions(SplashActivity instance, FirebaseFunctions functions) {
    instance.functions = functions;
  }

  public static void injectRemoteConfig(SplashActivity instance,
      FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
