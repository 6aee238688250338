/*
 * Registers PaywallOfferViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into a map of ViewModel bindings keyed by its fully qualified
 * class name, and KeyModule adds that same name to a key set, so the entry in the set names the
 * map entry.
 */
package com.lanvilia.podor.pages.paywalloffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaywallOfferViewModel_HiltModules {
  private PaywallOfferViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.paywalloffer.PaywallOfferViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PaywallOfferViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lanvilia.podor.pages.paywalloffer.PaywallOfferViewModel";
    }
  }
}
