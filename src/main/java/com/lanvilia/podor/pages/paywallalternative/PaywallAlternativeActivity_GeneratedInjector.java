/*
 * Declares the method through which a PaywallAlternativeActivity receives its injected
 * dependencies.
 */
package com.lanvilia.podor.pages.paywallalternative;

public interface PaywallAlternativeActivity_GeneratedInjector {
  void injectPaywallAlternativeActivity(PaywallAlternativeActivity paywallAlternativeActivity);
}
