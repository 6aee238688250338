/*
 * Builds the EventLogger from two analytics clients: get() resolves the Mixpanel and Amplitude
 * providers, in that order, and passes both to the static providesEventLogger, which delegates to
 * AppModule and null-checks the result.
 */
package com.lanvilia.podor.di;

import com.amplitude.android.Amplitude;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanvilia.podor.EventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesEventLoggerFactory implements Factory<EventLogger> {
  /**
   * Resolved before amplitudeProvider on every get(), so a failure while creating the Mixpanel
   * client surfaces first.
   */
  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  private final Provider<Amplitude> amplitudeProvider;

  public AppModule_ProvidesEventLoggerFactory(Provider<MixpanelAPI> mixpanelAPIProvider,
      Provider<Amplitude> amplitudeProvider) {
    this.mixpanelAPIProvider = mixpanelAPIProvider;
    this.amplitudeProvider = amplitudeProvider;
  }

  @Override
  public EventLogger get() {
    return providesEventLogger(mixpanelAPIProvider.get(), amplitudeProvider.get());
  }

  public static AppModule_ProvidesEventLoggerFactory create(
      Provider<MixpanelAPI> mixpanelAPIProvider, Provider<Amplitude> amplitudeProvider) {
    return new AppModule_ProvidesEventLoggerFactory(mixpanelAPIProvider, amplitudeProvider);
  }

  /**
   * Static entry point for callers that already hold both clients; it bypasses the providers
   * entirely.
   */
  public static EventLogger providesEventLogger(MixpanelAPI mixpanelAPI, Amplitude amplitude) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesEventLogger(mixpanelAPI, amplitude));
  }
}
