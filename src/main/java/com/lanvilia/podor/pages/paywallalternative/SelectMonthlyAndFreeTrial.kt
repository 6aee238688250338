/*
 * Selects the monthly package and records whether that option has a free trial, copying the flag
 * from a shared reference at the moment of the tap.
 */
package com.lanvilia.podor.pages.paywallalternative

import androidx.compose.runtime.MutableState
import com.lanvilia.podor.pages.paywall.PaymentPackageType
import kotlin.jvm.internal.Ref

internal class SelectMonthlyAndFreeTrial(
    private val hasFreeTrialOption: Ref.BooleanRef,
    private val selectedPackage: MutableState<PaymentPackageType?>,
    private val monthlyOptionHasFreeTrial: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setSelectedPackage(selectedPackage, PaymentPackageType.MONTHLY)
        // The boolean is read from the Ref on every call, so changes made to it after construction
        // are picked up.
        setMonthlyOptionHasFreeTrial(
            monthlyOptionHasFreeTrial,
            hasFreeTrialOption.element
        )
    }
}

internal fun setMonthlyOptionHasFreeTrial(state: MutableState<Boolean>, value: Boolean) { state.value = value }
