/*
 * Creates PaywallAlternativeViewModel instances for Dagger, and because the view model needs no
 * dependencies, one shared factory serves every caller.
 */
package com.lanvilia.podor.pages.paywallalternative;

import dagger.internal.Factory;

public final class PaywallAlternativeViewModel_Factory implements Factory<PaywallAlternativeViewModel> {
  @Override
  public PaywallAlternativeViewModel get() {
    return newInstance();
  }

  public static PaywallAlternativeViewModel_Factory create() {
    // Returns the holder's single instance rather than allocating, since the factory carries no
    // state.
    return InstanceHolder.INSTANCE;
  }

  public static PaywallAlternativeViewModel newInstance() {
    // Every call constructs a new view model, and nothing is cached.
    return new PaywallAlternativeViewModel();
  }

  private static final class InstanceHolder {
    private static final PaywallAlternativeViewModel_Factory INSTANCE = new PaywallAlternativeViewModel_Factory();
  }
}
