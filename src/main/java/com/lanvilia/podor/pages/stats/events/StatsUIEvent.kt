/*
 * Closed set of data-free singleton UI events, so a when over them can be exhaustive.
 */
package com.lanvilia.podor.pages.stats.events

sealed interface StatsUIEvent {
    object Error : StatsUIEvent
    object OnBackClick : StatsUIEvent
    object Premium : StatsUIEvent
}
