// Stand-in for com.revenuecat.purchases.interfaces: RevenueCat's customer-info callback (the real package is not
// served; no billing service here, the stand-in answers unpaid).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError)
}
