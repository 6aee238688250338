// Stand-in for com.revenuecat.purchases.models: RevenueCat's product and price models (the real package is not
// served; no billing service here, the stand-in answers unpaid). Products come from ../catalogue.json.
package com.revenuecat.purchases.models

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String) {
    /** This price spread over [units] periods, formatted in [locale]. */
    internal fun per(units: Double, locale: Locale): Price {
        val format = NumberFormat.getCurrencyInstance(locale).apply { currency = Currency.getInstance(currencyCode) }
        val micros = amountMicros / units
        return Price(format.format(micros / 1_000_000.0), micros.toLong(), currencyCode)
    }
}

class Period(val value: Int, val unit: Unit, val iso8601: String) {
    enum class Unit { DAY, WEEK, MONTH, YEAR }

    internal val valueInWeeks: Double
        get() = when (unit) {
            Unit.DAY -> value / 7.0
            Unit.WEEK -> value.toDouble()
            Unit.MONTH -> value * 4.0
            Unit.YEAR -> value * 52.14
        }

    val valueInMonths: Double
        get() = when (unit) {
            Unit.DAY -> value / 30.0
            Unit.WEEK -> value / 4.0
            Unit.MONTH -> value.toDouble()
            Unit.YEAR -> value * 12.0
        }

    companion object {
        /** Parses a single-unit ISO 8601 period such as P7D, P1W, P1M or P1Y. */
        fun create(iso8601: String): Period {
            // Anything but one number and one unit, such as P1Y6M, throws NullPointerException
            // here.
            val (value, unit) = Regex("P(\\d+)([DWMY])").matchEntire(iso8601)!!.destructured
            return Period(value.toInt(), Unit.entries.first { it.name[0] == unit[0] }, iso8601)
        }
    }
}

class PricingPhase(val billingPeriod: Period, val price: Price)

class SubscriptionOption(val pricingPhases: List<PricingPhase>) {
    /** A free phase before the recurring (last) phase. */
    val freePhase: PricingPhase? get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros == 0L }
}

class SubscriptionOptions(options: List<SubscriptionOption>) : List<SubscriptionOption> by options {
    val freeTrial: SubscriptionOption? get() = firstOrNull { it.freePhase != null }
}

class StoreProduct(
    val id: String,
    val price: Price,
    /** The subscription period; null for a one-time (lifetime) product. */
    val period: Period?,
    val subscriptionOptions: SubscriptionOptions?,
) {
    /** As in the real SDK, an option with a free trial is preferred over the base plan. */
    val defaultOption: SubscriptionOption? get() = subscriptionOptions?.let { it.freeTrial ?: it.firstOrNull() }

    fun pricePerWeek(locale: Locale = Locale.getDefault()): Price? = period?.let { price.per(it.valueInWeeks, locale) }

    fun pricePerMonth(locale: Locale = Locale.getDefault()): Price? = period?.let { price.per(it.valueInMonths, locale) }
}

class StoreTransaction(val productIds: List<String>)
