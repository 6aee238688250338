/*
 * Supplies the Mixpanel client to Dagger: get() pulls a Context from the stored provider and
 * passes it to the static providesMixPanel, which calls AppModule and rejects null.
 */
package com.lanvilia.podor.di;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMixPanelFactory implements Factory<MixpanelAPI> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesMixPanelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelAPI get() {
    // The Context is fetched anew on every call, so nothing about it is captured at construction.
    return providesMixPanel(contextProvider.get());
  }

  public static AppModule_ProvidesMixPanelFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesMixPanelFactory(contextProvider);
  }

  public static MixpanelAPI providesMixPanel(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesMixPanel(context));
  }
}
