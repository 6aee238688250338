/*
 * Registers TagsViewModel with Hilt through two Dagger modules. One binds the class into a map of
 * ViewModel bindings keyed by its fully qualified name. The other adds that same name to a key
 * set.
 */
package com.lanvilia.podor.pages.tags.listing.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TagsViewModel_HiltModules {
  private TagsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TagsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey in BindsModule exactly, since both name the same view
      // model.
      return "com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel";
    }
  }
}
