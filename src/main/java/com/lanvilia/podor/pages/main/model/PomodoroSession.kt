/*
 * Session record holding user and tag ids; every field has a default, and the mutable tag starts
 * null.
 */
package com.lanvilia.podor.pages.main.model

import com.lanvilia.podor.pages.tags.common.Tag
import java.util.Date

data class PomodoroSession(
    val user_id: String = "",
    val tag_id: String = "",
    val end_time: Date = Date(),
    val duration: Long = 0,
    var tag: Tag? = null
)
