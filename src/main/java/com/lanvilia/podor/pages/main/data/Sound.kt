/*
 * Immutable sound entry; the data class compares instances by all four fields.
 */
package com.lanvilia.podor.pages.main.data

data class Sound(
    val id: Int,
    val name: String,
    val rawId: Int,
    val isPremium: Boolean
)
