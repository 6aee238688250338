/*
 * Start and end colour strings for a background gradient, with a premium flag.
 */
package com.lanvilia.podor.pages.main.view.composables

data class BackgroundOption(
    val startColor: String,
    val endColor: String,
    val isPremium: Boolean
)
