/*
 * Events the feedback page emits: a back press, or a send result.
 */
package com.lanvilia.podor.pages.feedback.events

sealed interface FeedbackUIEvent {

    object BackPress : FeedbackUIEvent

    data class FeedbackSent(val isSuccess: Boolean) : FeedbackUIEvent

}
