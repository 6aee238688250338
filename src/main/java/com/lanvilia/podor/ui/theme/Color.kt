/*
 * These are fixed ARGB colours in which the top byte is alpha, so the last two are faint,
 * translucent whites.
 */
package com.lanvilia.podor.ui.theme

import androidx.compose.ui.graphics.Color

val background = Color(0xFF101014)
val red = Color(0xFFE53935)
val gold = Color(0xFFEDB40D)
val toolbarTitleTextColor = Color(0xFFFFFFFF)
val dialogBackground = Color(0xFF1C1C22)
val paymentDialogBackground = Color(0xFF16161B)
val settingsCellBackground = Color(0x0DFFFFFF)
val settingsCellBorderColor = Color(0x1AFFFFFF)
