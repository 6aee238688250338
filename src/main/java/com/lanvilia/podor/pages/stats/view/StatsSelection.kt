/*
 * Time ranges the stats view model filters sessions by.
 */
package com.lanvilia.podor.pages.stats.view

enum class StatsSelection {
    TODAY,
    WEEK,
    MONTH,
    YEAR
}
