/*
 * Hands the PaywallAlternativeViewModel key string to Dagger through a lazily created shared
 * factory. get and the static provide both return KeyModule.provide's string after a null check.
 */
package com.lanvilia.podor.pages.paywallalternative;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallAlternativeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaywallAlternativeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result, so a provides method that returns null
    // fails here.
    return Preconditions.checkNotNullFromProvides(PaywallAlternativeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder makes INSTANCE exist only after create first runs, and class initialization
   * guarantees a single instance.
   */
  private static final class InstanceHolder {
    private static final PaywallAlternativeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaywallAlternativeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
