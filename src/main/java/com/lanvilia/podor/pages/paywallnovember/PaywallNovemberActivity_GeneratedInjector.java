/*
 * Declares the method through which a PaywallNovemberActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.paywallnovember;

public interface PaywallNovemberActivity_GeneratedInjector {
  void injectPaywallNovemberActivity(PaywallNovemberActivity paywallNovemberActivity);
}
