/*
 * Keeps a live list of the signed-in user's tags from a Firestore snapshot listener, which is
 * attached in init and removed in onCleared, and exposes the premium flag from the data store.
 * Deleting a tag takes two steps. checkIfSessionAvailableFor queries the sessions that reference
 * the tag and stores them in the dialog state, which shows the dialog. delete then uses that
 * stored state to remove the tag, together with those sessions if there are any, and clears the
 * dialog. The UI reads both the tags and the dialog state as Compose State.
 */
package com.lanvilia.podor.pages.tags.listing.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.pages.tags.listing.state.TagDeleteDialogState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class TagsViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val appDataStore: AppDataStore
) : ViewModel() {

    /**
     * Collected eagerly, so it is live as soon as the view model exists. It reads false until the
     * data store emits, and repeated equal values are dropped.
     */
    val isUserPremium: StateFlow<Boolean> = appDataStore.isUserPremium
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Replaced with a new list on every snapshot, never changed in place.
     */
    private val _tags = mutableStateOf<List<Tag>>(listOf())
    val tags: State<List<Tag>> = _tags

    /**
     * A non-null value means the delete dialog is shown. It carries the session documents found
     * for the tag, so delete can act on them without querying again.
     */
    private val _tagDeleteDialogState = mutableStateOf<TagDeleteDialogState?>(null)
    val tagDeleteDialogState: State<TagDeleteDialogState?> = _tagDeleteDialogState

    /**
     * Kept so that onCleared can detach the listener.
     */
    private var tagsListener: ListenerRegistration? = null

    init {
        getTags()
    }

    private fun getTags() {
        // Without a signed-in user no listener is attached, so tags stays empty. The listener is
        // removed when the view model is cleared.
        val uid = firebaseAuth.uid ?: return
        tagsListener = firestore.collection("users").document(uid).collection("tags")
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    // On a listen error, the current list stays as it was.
                    Log.w("MainTagsListen", "Listen failed.", e)
                    return@addSnapshotListener
                }

                if (snapshots != null) {
                    val tagList = mutableListOf<Tag>()
                    for (document in snapshots.documents) {
                        // Documents whose mapping gives null are skipped. For example, three
                        // documents with one null mapping publish a two-tag list.
                        val tag = document.toObject(Tag::class.java)
                        if (tag != null)
                            tagList.add(tag)
                    }
                    _tags.value = tagList
                } else {
                    Log.d("MainTagsListen", "Current data: null")
                }
            }
    }

    fun checkIfSessionAvailableFor(tag: Tag) {
        // Without a signed-in user, or when the query fails, nothing happens because only a
        // success listener is attached. The dialog stays hidden in both cases.
        firebaseAuth.uid?.let { userID ->
            firestore.collection("pomodoro_sessions")
                .whereEqualTo("user_id", userID)
                .whereEqualTo("tag_id", tag.id)
                .get()
                .addOnSuccessListener { documents ->
                    if (documents.isEmpty) {
                        // An empty result still opens the dialog, with no documents, so delete
                        // later removes only the tag.
                        setDeleteDialogShowing(
                            TagDeleteDialogState(
                                userID = userID,
                                tag = tag,
                                documents = emptyList()
                            )
                        )
                    } else {
                        setDeleteDialogShowing(
                            TagDeleteDialogState(
                                userID = userID,
                                tag = tag,
                                documents = documents.documents
                            )
                        )
                    }
                }
        }
    }

    /**
     * Passing null only closes the dialog. The dialog is cleared right away, before the Firestore
     * writes finish, so their outcome is only logged.
     */
    fun delete(tagDeleteDialogState: TagDeleteDialogState?) {
        tagDeleteDialogState?.let {
            if (tagDeleteDialogState.documents.isNotEmpty()) {
                deleteSessionsAndTag(tagDeleteDialogState.userID, tagDeleteDialogState.tag, tagDeleteDialogState.documents)
            } else {
                deleteTag(tagDeleteDialogState.userID, tagDeleteDialogState.tag)
            }
        }
        setDeleteDialogShowing(null)
    }

    private fun deleteSessionsAndTag(userID: String, tag: Tag, documents: List<DocumentSnapshot>) {
        // In a batch, the session deletions and the tag deletion are committed together or not at
        // all.
        val batch = firestore.batch()

        // Delete sessions
        documents.forEach { document ->
            val sessionRef = document.reference
            batch.delete(sessionRef)
        }

        // Delete tag
        val tagRef = firestore.collection("users").document(userID)
            .collection("tags").document(tag.id)
        // This is the same path the snapshot listener watches, so a successful commit drops the
        // tag from tags on the next snapshot.
        batch.delete(tagRef)

        // Commit the batch
        batch.commit()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.v("BatchOperation", "Sessions and Tag deleted successfully")
                } else {
                    Log.e("BatchOperation", "Error deleting sessions and tag", task.exception)
                }
            }
    }

    private fun deleteTag(userID: String, tag: Tag) {
        // Only success is logged; a failed delete reports nothing.
        firestore.collection("users").document(userID).collection("tags").document(tag.id)
            .delete()
            .addOnSuccessListener {
                Log.v("TagDeletion", "${tag.id} is deleted.")
            }
    }

    /**
     * A non-null state shows the dialog and null hides it.
     */
    fun setDeleteDialogShowing(tagDeleteDialogState: TagDeleteDialogState?) {
        _tagDeleteDialogState.value = tagDeleteDialogState
    }

    override fun onCleared() {
        // Does nothing when no listener was attached because no user was signed in.
        tagsListener?.remove()
    }

}
