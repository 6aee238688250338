/*
 * Backs the screen that creates or edits a tag. It keeps the tag name, chosen color and page title
 * as Compose state, and writes the tag to Firestore under the signed-in user's "tags" collection.
 * The init block picks the mode once, from a "tag" entry in the saved state. After that, save
 * sends the work to createTag or updateTag. Both writes report back through onResult: true on
 * success, false on failure.
 */
package com.lanvilia.podor.pages.tags.create.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.tags.common.Tag
import javax.inject.Inject

class CreateTagViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth
) : ViewModel() {

    /**
     * Starts as the create title and is switched to the edit title in init when a tag is passed
     * in.
     */
    private val _pageTitleResID = mutableStateOf(R.string.create)
    val pageTitleResID: State<Int> = _pageTitleResID

    private val _tagName = mutableStateOf("")
    val tagName: State<String> = _tagName

    private val _selectedColor = mutableStateOf("")
    val selectedColor: State<String> = _selectedColor

    /**
     * Changed only by init in edit mode. save reads isCreate to pick the write path, and updateTag
     * writes to the document named by tagID.
     */
    var isCreate = true
    var tagID = ""

    init {
        // A tag passed in through the saved state switches the screen to edit mode
        val tag: Tag? = savedStateHandle["tag"]
        tag?.let {
            isCreate = false
            tagID = it.id
            _tagName.value = it.name
            _selectedColor.value = it.color
            _pageTitleResID.value = R.string.edit
        }
    }

    /**
     * Despite its name, this sets the tag name, not the page title.
     */
    fun setTitle(title: String) {
        _tagName.value = title
    }

    fun setSelectedColor(color: String) {
        _selectedColor.value = color
    }

    /**
     * For example, with no "tag" in the saved state, isCreate stays true and a new document is
     * written; with a tag whose id is "a1", document "a1" is updated.
     */
    fun save(onResult: (Boolean) -> Unit) {
        if (isCreate) {
            createTag(onResult)
        } else {
            updateTag(onResult)
        }
    }

    private fun createTag(onResult: (Boolean) -> Unit) {
        val tag = Tag(
            name = tagName.value,
            color = selectedColor.value
        )

        // When no user is signed in, uid is null, nothing is written and onResult is never called.
        firebaseAuth.uid?.let {
            firestore.collection("users")
                .document(it)
                .collection("tags")
                .document()
                .let {
                    // The generated document ID is stored as the tag's id
                    it.set(tag.copy(id = it.id), SetOptions.merge())
                        .addOnSuccessListener {
                            onResult(true)
                            Log.v("TagCreate", "Success")
                        }
                        .addOnFailureListener {
                            onResult(false)
                            Log.v("TagCreate", "Fail:${it.message}")
                        }
                }
        }
    }

    private fun updateTag(onResult: (Boolean) -> Unit) {
        // Only name and color are merged, so any other fields already stored on the tag document
        // are kept.
        val data = hashMapOf("name" to tagName.value, "color" to selectedColor.value)
        // As in createTag, a null uid skips the write and leaves onResult uncalled.
        firebaseAuth.uid?.let {
            firestore.collection("users")
                .document(it)
                .collection("tags")
                .document(tagID)
                .set(data, SetOptions.merge())
                .addOnSuccessListener {
                    onResult(true)
                    Log.v("TagUpdate", "Success")
                }
                .addOnFailureListener {
                    onResult(false)
                    Log.v("TagUpdate", "Fail:${it.message}")
                }
        }
    }
}
