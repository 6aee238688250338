/*
 * Immutable snapshot of one load: loading flag, optional data, error text.
 */
package com.lanvilia.podor.pages.paywall

data class PaywallViewState<Data>(
    val isLoading: Boolean = false,
    val data: Data? = null,
    val error: String = "",
)
