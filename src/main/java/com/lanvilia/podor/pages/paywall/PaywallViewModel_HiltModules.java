/*
 * Registers PaywallViewModel with Hilt's ViewModel lookup through two modules that must agree on
 * one key string. BindsModule puts the view model into a map under that key, and KeyModule adds
 * the same string to a key set.
 */
package com.lanvilia.podor.pages.paywall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaywallViewModel_HiltModules {
  /**
   * Private constructors here and in both nested classes keep these holders from being
   * instantiated.
   */
  private PaywallViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must match KeyModule's returned string exactly, or the map entry and the key
     * set fall out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.paywall.PaywallViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PaywallViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lanvilia.podor.pages.paywall.PaywallViewModel";
    }
  }
}
