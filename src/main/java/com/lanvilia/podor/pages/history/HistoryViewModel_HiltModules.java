/*
 * Registers HistoryViewModel for Hilt's view-model lookup. BindsModule maps its full class name to
 * the instance as a ViewModel, and KeyModule adds the same name to a key set.
 */
package com.lanvilia.podor.pages.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HistoryViewModel_HiltModules {
  private HistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.history.HistoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This string must stay identical to the StringKey in BindsModule so that the key set and the
     * map agree.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lanvilia.podor.pages.history.HistoryViewModel";
    }
  }
}
