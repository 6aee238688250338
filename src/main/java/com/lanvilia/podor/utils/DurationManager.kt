package com.lanvilia.podor.utils

/**
 * The timer lengths offered by the duration picker, in minutes.
 */
object DurationManager {
    /**
     * Every five minutes from 5 to 120, giving 24 values.
     */
    fun getMinutes(): List<Long> = (1..24).map { it * 5L }
}
