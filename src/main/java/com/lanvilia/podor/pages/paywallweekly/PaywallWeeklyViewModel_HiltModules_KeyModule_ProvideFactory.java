/*
 * Supplies the PaywallWeeklyViewModel key string to Dagger by delegating to KeyModule.provide and
 * rejecting a null result through Preconditions. Every create call returns one shared instance,
 * held in a holder class that is initialised on first use.
 */
package com.lanvilia.podor.pages.paywallweekly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallWeeklyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaywallWeeklyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaywallWeeklyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PaywallWeeklyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaywallWeeklyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
