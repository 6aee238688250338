/*
 * Supplies the PlayerViewModel key string to Dagger by delegating to KeyModule.provide and
 * rejecting a null result through Preconditions. Every create call returns one shared instance,
 * held in a holder class that is initialised on first use.
 */
package com.lanvilia.podor.pages.player.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
