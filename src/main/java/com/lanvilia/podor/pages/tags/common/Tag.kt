/*
 * Parcelable tag record; every field has a default, and createdAt defaults to the current Firebase
 * Timestamp.
 */
package com.lanvilia.podor.pages.tags.common

import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(
    val id : String = "",
    val name : String = "",
    val color : String = "",
    val createdAt: Timestamp = Timestamp.now()
) : Parcelable
