/*
 * Runs the main focus-timer screen. It holds a countdown in a StateFlow, mirrors the user's tags
 * from Firestore and plays a looping background sound while the timer runs. toggleTimer starts or
 * pauses the timer. The countdown coroutine takes one second off leftTime per tick, and at zero
 * finishTimer writes a session record and reset restores the stored duration, may turn DND off and
 * clears the player. Settings from AppDataStore become StateFlows whose .value is read directly,
 * and a Context must reach initBackgroundPlayer before any sound can play.
 */
package com.lanvilia.podor.pages.main.viewmodel

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvilia.podor.EventLogger
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.view.composables.getBackgroundOptions
import com.lanvilia.podor.pages.main.view.state.TimerState
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.utils.RemoteConfigManager
import com.lanvilia.podor.utils.SoundManager
import com.lanvilia.podor.utils.formatSeconds
import com.lanvilia.podor.utils.toMinutes
import com.lanvilia.podor.utils.toSeconds
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val appDataStore: AppDataStore,
    private val remoteConfigManager: RemoteConfigManager,
    private val notificationManager: NotificationManager,
    private val firebaseInstallations: FirebaseInstallations,
    private val firebaseMessaging: FirebaseMessaging,
    private val eventLogger: EventLogger,
) : ViewModel() {
 
    val sounds = MutableStateFlow(SoundManager.sounds)
    private val _timerState = MutableStateFlow(
        TimerState(
            leftTime = appDataStore.selectedDurationInSeconds,
            totalTime = appDataStore.selectedDurationInSeconds,
        ),
    )
    val timerState: StateFlow<TimerState> = _timerState.asStateFlow()
    /**
     * Set on the first start of a session and kept across pauses, so the record's start_time is
     * when the session began. reset sets it back to null.
     */
    var startTime: Timestamp? = null
    private val _selectedTag = mutableStateOf<Tag?>(null)
    val selectedTag: State<Tag?> = _selectedTag
    private val _tags = mutableStateOf<List<Tag>>(emptyList())
    val tags: State<List<Tag>> = _tags
    val isTimerHintSeen = appDataStore.isTimerHintSeen
    /**
     * Holds null until the store emits. The upstream collection stops 5 seconds after the last
     * collector leaves.
     */
    val isScreenOnEnabled =
        appDataStore.isScreenOnEnabled.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Eagerly started so .value is current even when nothing collects. It is false until the
     * store's first emission.
     */
    val isUserPremium = appDataStore.isUserPremium
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val backgroundOption = appDataStore.backgroundOption
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, getBackgroundOptions().first())
    /**
     * Read through .value by setDNDModeEnabled. Before the first emission it is false, so DND is
     * left alone.
     */
    private val isAutoDNDModeEnabled = appDataStore.isAutoDNDEnabled
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val selectedBackgroundSoundID = appDataStore.selectedBackgroundSoundId
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Null means the stored setting has not loaded yet, which lets the UI tell that apart from
     * false.
     */
    private val _isSessionEndSoundEnabled = MutableStateFlow<Boolean?>(null)
    val isSessionEndSoundEnabled: StateFlow<Boolean?> = _isSessionEndSoundEnabled

    private val _isNewFeatureDNDVisible = mutableStateOf(!appDataStore.isWhatsNewDNDSeen())
    val isNewFeatureDNDVisible: State<Boolean> = _isNewFeatureDNDVisible
    /**
     * Assigned once in init from remote config, so it does not change for the view model's life.
     */
    val isHomeOfferEnabled: Boolean

    private var backgroundPlayer: ExoPlayer? = null

    private var tagsListener: ListenerRegistration? = null

    private var countdownJob: Job? = null

    /**
     * The flows declared above are already built when this runs. isHomeOfferEnabled is a val
     * without an initializer, so it must be assigned here.
     */
    init {
        isHomeOfferEnabled = remoteConfigManager.isHomeOfferEnabled
        getTags()
        checkSessionEndSound()
        registerInAppMessagingToken()
    }

    /**
     * Does nothing when no user is signed in. It waits for the installation id, then the push
     * token, and then merges both into messaging_tokens/{uid}, so other fields on that document
     * are kept. If either task fails, nothing is written.
     */
    private fun registerInAppMessagingToken() {
        firebaseAuth.uid?.let { uid ->
            firebaseInstallations.id.addOnSuccessListener { installationId ->
                firebaseMessaging.token.addOnSuccessListener { pushToken ->
                    firebaseFirestore
                        .collection("messaging_tokens")
                        .document(uid)
                        .set(
                            hashMapOf(
                                "in_app_id" to installationId,
                                "push_token" to pushToken,
                            ),
                            SetOptions.merge(),
                        )
                        .addOnSuccessListener { }
                }
            }
        }
    }

    /**
     * Copies every stored value into the flow. The collection lasts until viewModelScope is
     * cancelled.
     */
    private fun checkSessionEndSound() {
        viewModelScope.launch {
            appDataStore.isSessionEndSoundEnabled.collect {
                _isSessionEndSoundEnabled.value = it
            }
        }
    }

    /**
     * The filter is changed only when notification policy access is granted, since Android throws
     * a SecurityException otherwise, and only when auto-DND is on. true selects
     * INTERRUPTION_FILTER_NONE and false restores INTERRUPTION_FILTER_ALL.
     */
    fun setDNDModeEnabled(isEnabled: Boolean) {
        if (notificationManager.isNotificationPolicyAccessGranted) {
            if (isAutoDNDModeEnabled.value) {
                if (isEnabled) {
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
                } else {
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                }
            }
        }
    }

    fun selectTag(tag: Tag) {
        _selectedTag.value = tag
    }

    fun setHintSeen() {
        viewModelScope.launch {
            appDataStore.setTimerHintSeen(true)
        }
    }

    /**
     * Without a signed-in user no listener is added and tags stay empty. The listener fires on
     * each change to the tag collection until onCleared removes it.
     */
    private fun getTags() {
        val uid = firebaseAuth.uid ?: return
        tagsListener = firebaseFirestore
            .collection("users")
            .document(uid)
            .collection("tags")
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w("MainTagsListen", "Listen failed.", e)
                    return@addSnapshotListener
                }

                if (snapshot != null) {
                    // mapNotNull drops any document that toObject turns into null.
                    _tags.value = snapshot.documents.mapNotNull { it.toObject(Tag::class.java) }
                    // Keeps the user's selection (with its updated fields) while the tag exists,
                    // else falls back to the first tag, or null when the user has no tags.
                    _selectedTag.value = _tags.value.find { it.id == _selectedTag.value?.id } ?: _tags.value.firstOrNull()
                    Log.d("MainTagsListen", "Current data: ${snapshot.documents}")
                } else {
                    Log.d("MainTagsListen", "Current data: null")
                }
            }
    }

    /**
     * Only hiding the notice stores it as seen. Showing it again does not clear the stored flag.
     */
    fun setNewFeatureDNDVisible(isVisible: Boolean) {
        _isNewFeatureDNDVisible.value = isVisible
        if (!isVisible) viewModelScope.launch { appDataStore.setWhatsNewDNDSeen(true) }
    }

    /**
     * Writes to a new auto-id document. duration is the timer's totalTime in seconds, not the time
     * actually elapsed. The write is not awaited and only its result is logged.
     */
    private fun addPomodoroSession(
        tagID: String,
        duration: Long,
    ) {
        val data = mutableMapOf<String, Any?>()
        data["user_id"] = firebaseAuth.uid
        data["tag_id"] = tagID
        data["start_time"] = startTime
        data["end_time"] = Timestamp.now()
        data["duration"] = duration

        val document =
            Firebase.firestore
                .collection("pomodoro_sessions")
                .document()

        document.set(data)
            .addOnSuccessListener {
                Log.d("RecordSaving", "DocumentSnapshot successfully written!")
            }
            .addOnFailureListener { e -> Log.w("RecordSaving", "Error writing document", e) }
    }

    /**
     * The duration is stored in seconds and converted here for display.
     */
    fun getSelectedDurationInMinutes(): Long {
        return appDataStore.selectedDurationInSeconds.toMinutes()
    }

    /**
     * Persists the new length and replaces the whole TimerState, so leftTime and totalTime both
     * start from minute.toSeconds().
     */
    fun setTimer(minute: Long) {
        appDataStore.selectedDurationInSeconds = minute.toSeconds()
        _timerState.value = TimerState(
            leftTime = minute.toSeconds(),
            totalTime = minute.toSeconds(),
        )
    }

    /**
     * DND follows isRunning as it stands after the start or pause.
     */
    fun toggleTimer() {
        if (timerState.value.isPaused) {
            if (startTime == null) {
                startTime = Timestamp.now()
            }
            startTimer()
        } else {
            pauseTimer()
        }
        setDNDModeEnabled(timerState.value.isRunning)
    }

    private fun startTimer() {
        _timerState.value = timerState.value.copy(isRunning = true, isPaused = false)

        // Cancelling any earlier job keeps two loops from counting down at the same time.
        countdownJob?.cancel()
        countdownJob =
            viewModelScope.launch {
                // viewModelScope runs on Main.immediate, so this check runs before launch returns.
                // A timer already at zero finishes at once.
                if (timerState.value.leftTime <= 0L) {
                    finishTimer()
                    return@launch
                }
                // The first tick comes a full second after the start.
                delay(1000L)

                // Example: with leftTime 3, ticks give 2, 1 and then 0, which finishes after about
                // three seconds. The loop also ends when the state is paused, or when the job is
                // cancelled during a delay.
                while (true) {
                    if (!timerState.value.isPaused) {
                        _timerState.value = timerState.value.copy(leftTime = timerState.value.leftTime - 1)

                        val currentTimeFormatted =
                            "${timerState.value.leftTime.formatSeconds().first}:${timerState.value.leftTime.formatSeconds().second}"
                        Log.v("TimeLeft", currentTimeFormatted)
                        if (timerState.value.leftTime <= 0L) {
                            finishTimer()
                            break
                        }
                        delay(1000L)
                    } else {
                        break
                    }
                }
            }

        // Sound playback starts on every start and resume, after the countdown job is launched,
        // unless that job has already finished and reset a timer that had no time left.
        if (!timerState.value.isRunning) return
        // If no sound matches the saved id, nothing plays.
        sounds.value.find {
            it.id == selectedBackgroundSoundID.value
        }?.let {
            playBackgroundSound(it.rawId)
        }
    }

    private fun pauseTimer() {
        _timerState.value = timerState.value.copy(isPaused = true)
        countdownJob?.cancel()
        pauseBackgroundSound()
    }

    /**
     * Runs when the countdown reaches zero and can also be called directly. When no tag is
     * selected, the record gets an empty tag id.
     */
    fun finishTimer() {
        addPomodoroSession(selectedTag.value?.id ?: "", timerState.value.totalTime)
        reset()
    }

    fun initBackgroundPlayer(context: Context) {
        // The player is used only after this call. Until then every playback method does nothing
        // because backgroundPlayer is null. One player serves the view model's whole life, so a
        // re-created screen keeps the sound that is playing; onCleared releases it.
        if (backgroundPlayer != null) return
        backgroundPlayer = ExoPlayer.Builder(context).build()
        // REPEAT_MODE_ALL loops the single media item, so the sound plays until it is paused or
        // stopped.
        backgroundPlayer?.repeatMode = ExoPlayer.REPEAT_MODE_ALL
    }

    fun playBackgroundSound(rawId: Int) {
        backgroundPlayer?.let {
            // A rawId of 0 stops playback and leaves the current media item loaded. A paused saved
            // sound is resumed; any other sound is loaded from its start.
            if (rawId == 0) {
                it.stop()
                return
            } else if (!it.isPlaying && it.currentPosition > 1 && rawId == sounds.value.find { s -> s.id == selectedBackgroundSoundID.value }?.rawId) {
                it.play()
            } else {
                val uri = RawResourceDataSource.buildRawResourceUri(rawId)
                val mediaItem = MediaItem.fromUri(uri)
                it.setMediaItem(mediaItem)
                it.prepare()
                it.play()
            }
        }
    }

    fun pauseBackgroundSound() {
        // Pauses only while sound is playing, so a stopped or empty player is left as it is.
        if (backgroundPlayer?.isPlaying == true) {
            backgroundPlayer?.pause()
        }
    }

    fun resetBackgroundSound() {
        // Clearing the item makes the next playBackgroundSound load the sound again instead of
        // resuming it.
        backgroundPlayer?.let {
            it.stop()
            it.clearMediaItems()
        }
    }

    /**
     * Only stores the choice. Playback picks it up on the next start through
     * selectedBackgroundSoundID.
     */
    fun saveBackgroundSound(soundId: Int) {
        viewModelScope.launch {
            appDataStore.setSelectedBackgroundSoundId(soundId)
        }
    }

    /**
     * Cancels and drops the countdown job first, so no further tick can change the new state. It
     * then restores the stored duration, requests DND off and clears the sound.
     */
    fun reset() {
        startTime = null
        countdownJob?.cancel()
        countdownJob = null
        _timerState.value =
            TimerState(
                leftTime = appDataStore.selectedDurationInSeconds,
                totalTime = appDataStore.selectedDurationInSeconds,
            )
        setDNDModeEnabled(false)
        resetBackgroundSound()
    }

    /**
     * viewModelScope is cancelled by ViewModel itself, so only the Firestore listener and the
     * player need releasing here.
     */
    override fun onCleared() {
        tagsListener?.remove()
        backgroundPlayer?.release()
    }

    /**
     * Passes the event straight to the injected EventLogger.
     */
    fun logEvent(
        eventName: String,
        properties: Map<String, Any?>? = null,
    ) {
        eventLogger.logEvent(eventName, properties)
    }
}
