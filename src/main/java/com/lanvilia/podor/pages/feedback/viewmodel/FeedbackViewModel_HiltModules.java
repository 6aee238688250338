/*
 * Registers FeedbackViewModel with Hilt's view-model lookup. BindsModule places the instance into
 * a ViewModel map keyed by the class's full name, and KeyModule adds that same name to a key set.
 */
package com.lanvilia.podor.pages.feedback.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the string returned by KeyModule.provide are the same text; keep them equal
     * if the class moves or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.feedback.viewmodel.FeedbackViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lanvilia.podor.pages.feedback.viewmodel.FeedbackViewModel";
    }
  }
}
