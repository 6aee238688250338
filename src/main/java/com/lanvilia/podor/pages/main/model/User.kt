/*
 * User record whose creation timestamp defaults to the moment the object is built.
 */
package com.lanvilia.podor.pages.main.model

import com.google.firebase.Timestamp

data class User(
    val id: String,
    val createdAt: Timestamp = Timestamp.now()
)
