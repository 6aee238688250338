/*
 * Supplies an Amplitude client to the Dagger graph: get() fetches a Context from the stored
 * provider and passes it to the static providesAmplitude, which calls AppModule and checks the
 * result.
 */
package com.lanvilia.podor.di;

import android.content.Context;

import com.amplitude.android.Amplitude;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAmplitudeFactory implements Factory<Amplitude> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAmplitudeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Amplitude get() {
    // Nothing is cached here; each call asks the provider and the module again.
    return providesAmplitude(contextProvider.get());
  }

  public static AppModule_ProvidesAmplitudeFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesAmplitudeFactory(contextProvider);
  }

  public static Amplitude providesAmplitude(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAmplitude(context));
  }
}
