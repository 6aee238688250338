/*
 * Registers StatsViewModel with Hilt's view model lookup. KeyModule adds the class name to the key
 * set, and BindsModule binds StatsViewModel as a ViewModel under that same string, so the two must
 * stay identical.
 */
package com.lanvilia.podor.pages.stats.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StatsViewModel_HiltModules {
  private StatsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey on binds below; a key that differs would not match any map
      // entry.
      return "com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(StatsViewModel vm);
  }
}
