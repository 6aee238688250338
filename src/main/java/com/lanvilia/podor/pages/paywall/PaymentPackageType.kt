package com.lanvilia.podor.pages.paywall

/**
 * Type of the subscription package on the paywall.
 */
enum class PaymentPackageType {
    /**
     * Reordering these entries changes their ordinals and the order of entries.
     */
    WEEKLY,
    MONTHLY,
    YEARLY,
    LIFETIME;
}
