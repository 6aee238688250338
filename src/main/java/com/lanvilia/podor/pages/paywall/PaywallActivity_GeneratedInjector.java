/*
 * Declares the method through which a PaywallActivity receives its injected dependencies.
 */
package com.lanvilia.podor.pages.paywall;

public interface PaywallActivity_GeneratedInjector {
  void injectPaywallActivity(PaywallActivity paywallActivity);
}
