/*
 * Builds SettingsViewModel instances for Dagger from four held providers. Each get() call asks
 * every provider for one value and passes the values to the constructor through newInstance.
 * create() is the static way to wrap the providers in a factory. newInstance builds a view model
 * straight from ready values, with no providers involved.
 */
package com.lanvilia.podor.pages.settings;

import android.app.NotificationManager;

import androidx.lifecycle.SavedStateHandle;

import com.lanvilia.podor.EventLogger;
import com.lanvilia.podor.db.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The providers are kept unread until get() runs, so nothing is created while the factory is
   * only being wired.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public SettingsViewModel_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Values are taken in the constructor's parameter order. Whether each call returns a new
    // object or a shared one depends on how that type is bound, not on this factory.
    return newInstance(appDataStoreProvider.get(), eventLoggerProvider.get(), savedStateHandleProvider.get(), notificationManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AppDataStore> appDataStoreProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Arguments are passed by position, so their order must follow the constructor's parameters.
    return new SettingsViewModel_Factory(appDataStoreProvider, eventLoggerProvider, savedStateHandleProvider, notificationManagerProvider);
  }

  public static SettingsViewModel newInstance(AppDataStore appDataStore, EventLogger eventLogger,
      SavedStateHandle savedStateHandle, NotificationManager notificationManager) {
    // The parameter order (store, logger, saved state, notification manager) must match the
    // SettingsViewModel constructor exactly.
    return new SettingsViewModel(appDataStore, eventLogger, savedStateHandle, notificationManager);
  }
}
