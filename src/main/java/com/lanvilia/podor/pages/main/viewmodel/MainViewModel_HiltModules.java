/*
 * Registers MainViewModel for Hilt's view-model lookup. BindsModule puts the instance into a
 * ViewModel map under its full class name, and KeyModule adds that name to a key set.
 */
package com.lanvilia.podor.pages.main.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must equal the string that KeyModule.provide returns; moving or renaming
     * the class means editing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.main.viewmodel.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lanvilia.podor.pages.main.viewmodel.MainViewModel";
    }
  }
}
