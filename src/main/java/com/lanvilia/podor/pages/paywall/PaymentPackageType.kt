package com.lanvilia.podor.pages.paywall

/**
 * Тип тарифного пакета для экрана подписки.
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
