/*
 * Pairs one tag with a single total duration, held as a Long.
 */
package com.lanvilia.podor.pages.main.model

import com.lanvilia.podor.pages.tags.common.Tag

data class TagDuration(
    val tag: Tag,
    val totalDuration: Long
)
