/*
 * Holds the user ID, tag and document snapshots for the tag delete dialog.
 */
package com.lanvilia.podor.pages.tags.listing.state

import com.google.firebase.firestore.DocumentSnapshot
import com.lanvilia.podor.pages.tags.common.Tag

class TagDeleteDialogState(
    val userID: String,
    val tag: Tag,
    val documents: List<DocumentSnapshot>
)
