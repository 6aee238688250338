/*
 * Builds a feedback record from a message, the signed-in user's ID, device and build details and a
 * server timestamp, and adds it to the Firestore "feedbacks" collection. If no user is signed in,
 * nothing is written. Events for the screen go through one buffered channel: onUIEvent feeds it
 * from viewModelScope, and uiEvent exposes it as a flow. sendFeedback then posts a FeedbackSent
 * event along that same path.
 */
package com.lanvilia.podor.pages.feedback.viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvilia.podor.BuildConfig
import com.lanvilia.podor.pages.feedback.events.FeedbackUIEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
) :
    ViewModel() {

    /**
     * Buffered so sends rarely suspend; receiveAsFlow hands each event to a single collector and
     * does not replay it to later ones.
     */
    private val _uiEvent = Channel<FeedbackUIEvent>(Channel.BUFFERED)
    val uiEvent: Flow<FeedbackUIEvent> = _uiEvent.receiveAsFlow()

    fun sendFeedback(message: String) {
        val user = firebaseAuth.currentUser
        if (user != null) {
            val feedback: MutableMap<String, Any> =
                HashMap() //create a feedback object to send on Firestore.
            feedback["message"] = message
            feedback["userID"] = user.uid
            feedback["model"] = Build.MODEL
            feedback["device"] = Build.DEVICE
            feedback["brand"] = Build.BRAND
            feedback["versionName"] = BuildConfig.VERSION_NAME
            feedback["versionCode"] = BuildConfig.VERSION_CODE
            feedback["locale"] = Locale.getDefault().language
            feedback["sdkVersion"] = Build.VERSION.SDK_INT
            // Placeholder that the Firestore server fills in when the write lands, rather than a
            // time from the device clock.
            feedback["currentTime"] = FieldValue.serverTimestamp()
            // add() stores the map as a new document with a generated ID, so repeated sends create
            // separate records.
            firebaseFirestore.collection("feedbacks").add(feedback)
                .addOnSuccessListener {
                    // Feedback sent successfully
                }
                .addOnFailureListener {
                    // Feedback failed
                }
        }
        onUIEvent(FeedbackUIEvent.FeedbackSent(true))

    }


    /**
     * Launched in a coroutine because send can suspend once the buffer is full; pending sends are
     * cancelled along with viewModelScope.
     */
    fun onUIEvent(uiEvent: FeedbackUIEvent) {
        viewModelScope.launch { _uiEvent.send(uiEvent) }
    }

}
