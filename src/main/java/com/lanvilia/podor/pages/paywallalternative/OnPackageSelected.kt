/*
 * Turns the package held in shared selection state into a purchase request. The matching package
 * from the RevenueCat offering goes to the continue callback, and nothing happens when no package
 * is selected.
 */
package com.lanvilia.podor.pages.paywallalternative

import androidx.compose.runtime.MutableState
import com.lanvilia.podor.pages.paywall.PaymentPackageType
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package

internal class OnPackageSelected(
    private val offering: Offering,
    private val onContinue: (Package) -> Unit,
    private val selectedPackage: MutableState<PaymentPackageType?>
) : (PaymentPackageType) -> Unit {
    override fun invoke(type: PaymentPackageType) {
        // The branch is chosen from the shared state, not the type argument, so the package bought
        // is the one the Select callbacks last stored.
        when (readSelectedPackage(selectedPackage)) {
            PaymentPackageType.WEEKLY -> {
                // If the offering has no weekly package, onContinue is not called and the tap has
                // no effect; each case below behaves the same way.
                offering.weekly?.let { onContinue(it) }
            }

            PaymentPackageType.MONTHLY -> {
                offering.monthly?.let { onContinue(it) }
            }

            PaymentPackageType.YEARLY -> {
                offering.annual?.let { onContinue(it) }
            }

            PaymentPackageType.LIFETIME -> {
                offering.lifetime?.let { onContinue(it) }
            }

            null -> {
                // nothing selected, nothing to buy
            }
        }
    }
}

/**
 * Null means no package has been chosen yet.
 */
internal fun readSelectedPackage(state: MutableState<PaymentPackageType?>): PaymentPackageType? = state.value
