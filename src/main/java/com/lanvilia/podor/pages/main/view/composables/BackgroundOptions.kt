package com.lanvilia.podor.pages.main.view.composables

/**
 * The background gradients; the first is the default, the first five show on home, and premium
 * ones need a subscription.
 */
@JvmField
val backgroundOptions = listOf(
    BackgroundOption("#1F1C2C", "#928DAB", isPremium = false),
    BackgroundOption("#0F2027", "#2C5364", isPremium = false),
    BackgroundOption("#48C6EF", "#6F86D6", isPremium = false),
    BackgroundOption("#FF5F6D", "#FFC371", isPremium = true),
    BackgroundOption("#11998E", "#38EF7D", isPremium = true),
    BackgroundOption("#8E2DE2", "#4A00E0", isPremium = true),
    BackgroundOption("#F7971E", "#FFD200", isPremium = true),
    BackgroundOption("#232526", "#414345", isPremium = true),
)

/**
 * Returns the same list each time. Order matters: BackgroundOptionCollector falls back to the
 * first entry when no colors are stored.
 */
fun getBackgroundOptions(): List<BackgroundOption> = backgroundOptions
