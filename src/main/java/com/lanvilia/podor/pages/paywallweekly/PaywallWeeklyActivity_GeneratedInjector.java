/*
 * Declares the hook through which a PaywallWeeklyActivity receives its injected members.
 */
package com.lanvilia.podor.pages.paywallweekly;

public interface PaywallWeeklyActivity_GeneratedInjector {
  void injectPaywallWeeklyActivity(PaywallWeeklyActivity paywallWeeklyActivity);
}
