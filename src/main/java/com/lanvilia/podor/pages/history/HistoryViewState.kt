/*
 * Generic screen state carrying loading and error flags and optional data.
 */
package com.lanvilia.podor.pages.history

data class HistoryViewState<Data>(
    val isLoading: Boolean = false,
    val data: Data? = null,
    val error: String = "",
    val isError: Boolean = false
)
