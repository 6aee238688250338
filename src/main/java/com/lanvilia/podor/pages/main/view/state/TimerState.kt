/*
 * Immutable timer snapshot; its defaults describe a stopped, paused timer with zero time.
 */
package com.lanvilia.podor.pages.main.view.state

data class TimerState(
	val leftTime: Long = 0L,
	val totalTime: Long = 0L,
	val isRunning: Boolean = false,
	val isPaused: Boolean = true,
)
