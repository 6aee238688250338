/*
 * Fills a BaseActivity's four dependency fields by assigning them directly, taking each value from
 * its own Provider. The constructor or create() only stores the providers. injectMembers then
 * calls get() on each one and hands the result to a static setter for that field. The setters are
 * public static, so an injector for a subclass can reuse them for the inherited fields instead of
 * repeating the assignments.
 */
package com.lanvilia.podor.pages.base;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;
import com.lanvilia.podor.utils.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public BaseActivity_MembersInjector(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventLogger> eventLoggerProvider) {
    return new BaseActivity_MembersInjector(appDataStoreProvider, remoteConfigManagerProvider, firebaseAuthProvider, eventLoggerProvider);
  }

  /**
   * Resolves the providers in field order and writes each result straight into the instance. The
   * providers are asked again on every call, so injecting the same activity twice reassigns all
   * four fields.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectAppDataStore(instance, appDataStoreProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * A direct field write like this needs the target field to be visible from this package. Making
   * appDataStore (or any of the other three) private on BaseActivity would stop these setters from
   * compiling.
   */
  public static void injectAppDataStore(BaseActivity instance, AppDataStore appDataStore) {
    instance.appDataStore = appDataStore;
  }

  public static void injectRemoteConfigManager(BaseActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectFirebaseAuth(BaseActivity instance, FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectEventLogger(BaseActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
