/*
 * Supplies the StatsViewModel key string to Dagger. get() and provide() both return
 * KeyModule.provide() after a not-null check. create() returns one shared instance held in a
 * holder class.
 */
package com.lanvilia.podor.pages.stats.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // get() simply defers to the static provide(), so both paths return the same checked value.
    return provide();
  }

  public static StatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a null never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(StatsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class on first use, so INSTANCE is built once, the first time
   * create() runs.
   */
  private static final class InstanceHolder {
    private static final StatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
