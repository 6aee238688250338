/*
 * Loads the signed-in user's pomodoro sessions and tags from Firestore, attaches each session's
 * matching tag, and publishes the sessions grouped by day for Compose to observe. getHistory first
 * sets a loading state. It then starts the tag read inside the session read's success callback, so
 * tags are fetched only after sessions arrive. A failed read of either collection, or having no
 * signed-in user, ends in an error state with isLoading false.
 */
package com.lanvilia.podor.pages.history

import android.icu.text.DateFormat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvilia.podor.pages.main.model.PomodoroSession
import com.lanvilia.podor.pages.tags.common.Tag
import javax.inject.Inject

class HistoryViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firestore: FirebaseFirestore
) : ViewModel() {
    /**
     * Only this ViewModel writes the state; the UI reads it through viewState.
     */
    private val _viewState: MutableState<HistoryViewState<Map<String, List<PomodoroSession>>>> =
        mutableStateOf(HistoryViewState())

    /**
     * Exposed as read-only State, so Compose recomposes on each replacement without being able to
     * write.
     */
    val viewState: State<HistoryViewState<Map<String, List<PomodoroSession>>>> = _viewState

    fun getHistory() {
        // Replacing the whole state clears data from any earlier load while the new one runs.
        _viewState.value = HistoryViewState(isLoading = true)

        val sessionsQuery: CollectionReference = firestore.collection("pomodoro_sessions")
        // With no signed-in user there is no tag path to read, so loading ends with isError.
        val uid = firebaseAuth.uid ?: return run { _viewState.value = HistoryViewState(isLoading = false, isError = true) }
        val tagsQuery: CollectionReference = firestore.collection("users")
            .document(uid).collection("tags")


        // Restricts sessions to those whose user_id equals the signed-in uid.
        sessionsQuery
            .whereEqualTo("user_id", firebaseAuth.uid)
            .get()
            .addOnSuccessListener { sessionsQuerySnapshot ->
                tagsQuery.get().addOnSuccessListener { tagsQuerySnapshot ->
                    val tags = tagsQuerySnapshot.documents.map {
                        it.toObject(Tag::class.java)!!
                    }
                    val sessions = sessionsQuerySnapshot.documents.map {
                        it.toObject(PomodoroSession::class.java)!!.let { pomodoroSession ->
                            pomodoroSession.apply {
                                // A session whose tag_id matches no loaded tag ends up with a null
                                // tag.
                                pomodoroSession.tag = tags.find { it.id == this.tag_id }
                            }
                        }
                    }.sortedByDescending {
                        // Newest first; groupBy keeps this order, so both groups and the sessions
                        // inside them come out newest first.
                        it.end_time
                    }
                    val groupedSessions = sessions.groupBy {
                        // Keys are localized year-month-day labels, so sessions ending on the same
                        // calendar day share one group.
                        DateFormat.getPatternInstance("yMMMd").format(it.end_time)
                    }
                    _viewState.value = HistoryViewState(
                        isLoading = false, data = groupedSessions
                    )
                }.addOnFailureListener {
                    _viewState.value = HistoryViewState(
                        isLoading = false, isError = true
                    )
                }
            }
            .addOnFailureListener {
                _viewState.value = HistoryViewState(
                    isLoading = false, isError = true
                )
            }
    }
}
