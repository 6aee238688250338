/*
 * A callback that stores the lifetime package as the current choice in shared selection state,
 * which OnPackageSelected later reads.
 */
package com.lanvilia.podor.pages.paywallalternative

import androidx.compose.runtime.MutableState
import com.lanvilia.podor.pages.paywall.PaymentPackageType

internal class SelectLifetime(
    private val selectedPackage: MutableState<PaymentPackageType?>
) : () -> Unit {
    override fun invoke() {
        setSelectedPackage(selectedPackage, PaymentPackageType.LIFETIME)
    }
}

/**
 * Overwrites any earlier choice, and Compose readers of the state recompose when it changes.
 */
internal fun setSelectedPackage(state: MutableState<PaymentPackageType?>, type: PaymentPackageType) { state.value = type }
