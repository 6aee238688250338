package com.lanvilia.podor.pages.player.viewmodel

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerViewModel @Inject constructor() : ViewModel() {

    private var mediaPlayer: MediaPlayer? = null

    private val _currentSound = MutableStateFlow<Int?>(null)
    val currentSound: StateFlow<Int?> = _currentSound.asStateFlow()

    // Plays the sound and updates the state
    fun playSound(context: Context, soundResourceId: Int) {
        // Releasing first keeps only one player alive, so a new sound never overlaps the old one
        // and native resources are not leaked.
        mediaPlayer?.release() // Stop any previous sound
        // MediaPlayer.create returns null when the resource cannot be prepared, so the following
        // start is skipped through the safe call.
        mediaPlayer = MediaPlayer.create(context, soundResourceId)
        mediaPlayer?.start()
        // The id is published even if creation failed, so observers see the requested sound, not
        // proof that it is playing.
        _currentSound.value = soundResourceId
    }

    // Cleans up the player when the ViewModel is destroyed
    override fun onCleared() {
        super.onCleared()
        mediaPlayer?.release()
    }
}
