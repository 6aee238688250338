/*
 * Loads the signed-in user's pomodoro sessions and tags from Firestore, links each session to its
 * tag, and exposes Compose state for the stats screen. The load runs once at construction.
 * Sessions are read first and tags only after that succeeds, then filterSessionsAndTags derives
 * the date-filtered list and per-tag totals from the full list and the selected filter. Changing
 * the filter reruns that step only for premium users, and others get a Premium event. Errors and
 * prompts reach the UI as one-shot events through a channel.
 */
package com.lanvilia.podor.pages.stats.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.lanvilia.podor.EventLogger
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.model.PomodoroSession
import com.lanvilia.podor.pages.main.model.TagDuration
import com.lanvilia.podor.pages.stats.events.StatsUIEvent
import com.lanvilia.podor.pages.stats.view.StatsSelection
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.utils.toLocalDate
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StatsViewModel @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val appDataStore: AppDataStore,
    private val eventLogger: EventLogger
) : ViewModel() {
    /**
     * Starts at TODAY and only setSelectedStatFilter changes it; filterSessionsByDate reads it on
     * each pass.
     */
    private val _selectedStatFilter: MutableState<StatsSelection> = mutableStateOf(StatsSelection.TODAY)
    val selectedStatFilter: State<StatsSelection> = _selectedStatFilter

    /**
     * Kept so getTagDurations can list every tag with zero time when no tagged session falls in
     * range.
     */
    private val _tags: MutableState<List<Tag>> = mutableStateOf(emptyList())
    val tags: State<List<Tag>> = _tags

    private val _tagDurations: MutableState<List<TagDuration>> = mutableStateOf(emptyList())
    val tagDurations: State<List<TagDuration>> = _tagDurations

    /**
     * The full loaded list, newest end_time first; the filtered list is always derived from it.
     */
    private val _pomodoroSessions: MutableState<List<PomodoroSession>> = mutableStateOf(emptyList())
    val pomodoroSessions: State<List<PomodoroSession>> = _pomodoroSessions

    private val _filteredPomodoroSessions: MutableState<List<PomodoroSession>> = mutableStateOf(emptyList())
    val filteredPomodoroSessions: State<List<PomodoroSession>> = _filteredPomodoroSessions


    private val _isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    /**
     * Buffered, so sends only suspend once the buffer is full; receiveAsFlow hands each event to
     * one collector.
     */
    private val _uiEvent = Channel<StatsUIEvent>(Channel.BUFFERED)
    val uiEvent = _uiEvent.receiveAsFlow()


    /**
     * Starts as false, so a filter change made before the data store's first value arrives is
     * handled as from a non-premium user.
     */
    val isUserPremium = appDataStore.isUserPremium
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    init {
        getAllSessionsWithTags()
    }

    private fun getAllSessionsWithTags() {
        // Cleared on every exit: no user, either failed read, or after the results are stored.
        _isLoading.value = true
        val userSessionsCollection = firestore.collection("pomodoro_sessions")
        // With no signed-in user there is no tag path to read, so the error is reported as for a
        // failed read.
        val uid = Firebase.auth.uid ?: return run { _isLoading.value = false; onUIEvent(StatsUIEvent.Error) }
        val tagsCollection = firestore.collection("users").document(uid).collection("tags")
        val userSessionsQuery = userSessionsCollection.whereEqualTo("user_id", uid).get()

        // Tags are requested inside the sessions success listener, so the reads run one after the
        // other and tags are never fetched if the sessions read fails.
        userSessionsQuery.addOnSuccessListener { userSessionsSnapshot ->
            tagsCollection.get().addOnSuccessListener { tagsSnapshot ->
                val fetchedTags = tagsSnapshot.documents.map { tagSnapshot ->
                    tagSnapshot.toObject(Tag::class.java)!!
                }
                val pomodoroSessionsWithTags = mutableListOf<PomodoroSession>()
                userSessionsSnapshot.documents.forEach { pomodoroSessionSnapshot ->
                    val session = pomodoroSessionSnapshot.toObject(PomodoroSession::class.java)!!
                    // With no matching id the tag stays null and the session counts toward no tag
                    // total. Sessions with the same tag_id get the same Tag object and so fall
                    // into one group later.
                    session.tag = fetchedTags.find { it.id == session.tag_id }
                    pomodoroSessionsWithTags.add(session)
                }

                // Stored before filtering because getTagDurations falls back to _tags.
                _tags.value = fetchedTags
                // filterSessionsByDate keeps this newest-first order.
                _pomodoroSessions.value = pomodoroSessionsWithTags.sortedByDescending { it.end_time }
                filterSessionsAndTags()
                _isLoading.value = false
            }.addOnFailureListener {
                _isLoading.value = false
                onUIEvent(StatsUIEvent.Error)
            }
        }.addOnFailureListener {
            _isLoading.value = false
            onUIEvent(StatsUIEvent.Error)
        }
    }

    fun setSelectedStatFilter(filter: StatsSelection) {
        // Logged on every click, even for the already selected filter or one refused to a
        // non-premium user.
        eventLogger.logEvent("Stats Tab Click", mapOf("name" to filter.name))
        if (_selectedStatFilter.value != filter) {
            // A non-premium user keeps the current filter.
            if (isUserPremium.value) {
                // Set before filtering because filterSessionsByDate reads the selected filter.
                _selectedStatFilter.value = filter
                filterSessionsAndTags()
            } else {
                onUIEvent(StatsUIEvent.Premium)
            }
        }
    }

    private fun filterSessionsAndTags() {
        // Tag totals come from the newly filtered list, so this order matters.
        _filteredPomodoroSessions.value = filterSessionsByDate(_pomodoroSessions.value)
        _tagDurations.value = getTagDurations(_filteredPomodoroSessions.value)
    }

    private fun filterSessionsByDate(sessions: List<PomodoroSession>): List<PomodoroSession> {
        val today = LocalDate.now()
        val filteredSessions = mutableListOf<PomodoroSession>()

        sessions.forEach { session ->
            val isDateMatched = when (selectedStatFilter.value) {
                StatsSelection.TODAY -> session.end_time.toLocalDate() == today
                // isAfter is strict, so a session that ended exactly 7 days ago is dropped and one
                // from 6 days ago is kept. The month and year ranges work the same way.
                StatsSelection.WEEK -> session.end_time.toLocalDate().isAfter(today.minusDays(7))
                StatsSelection.MONTH -> session.end_time.toLocalDate().isAfter(today.minusMonths(1))
                StatsSelection.YEAR -> session.end_time.toLocalDate().isAfter(today.minusYears(1))
            }
            if (isDateMatched) {
                filteredSessions.add(session)
            }
        }

        return filteredSessions
    }

    private fun getTagDurations(pomodoroSessions: List<PomodoroSession>): List<TagDuration> {
        val sessionsByTag = pomodoroSessions
            .groupBy { it.tag }

        val tagDurationsRes = mutableListOf<TagDuration>()

        // Sessions with no tag form a null group and are skipped. For example, sessions of 25 and
        // 15 under one tag give TagDuration(tag, 40).
        for ((tag, tagSessions) in sessionsByTag) {
            if (tag != null) {
                val totalDuration = tagSessions.sumOf { it.duration }
                tagDurationsRes.add(TagDuration(tag, totalDuration))
            }
        }

        // No tagged sessions in range: show every tag with zero duration
        if (tagDurationsRes.isEmpty()) {
            return _tags.value.map { TagDuration(it, 0L) }
        }

        return tagDurationsRes
    }

    fun onUIEvent(uiEvent: StatsUIEvent) {
        // send can suspend, so it runs in a coroutine and the caller returns at once.
        viewModelScope.launch {
            _uiEvent.send(uiEvent)
        }
    }
}
