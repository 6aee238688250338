/*
 * Declares the hook through which a PaywallOfferActivity receives its injected members.
 */
package com.lanvilia.podor.pages.paywalloffer;

public interface PaywallOfferActivity_GeneratedInjector {
  void injectPaywallOfferActivity(PaywallOfferActivity paywallOfferActivity);
}
