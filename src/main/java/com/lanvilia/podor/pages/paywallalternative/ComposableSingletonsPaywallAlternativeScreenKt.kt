package com.lanvilia.podor.pages.paywallalternative

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.red
import com.lanvilia.podor.utils.dpToSp

// Shared composable content used by the alternative paywall screen.
object ComposableSingletonsPaywallAlternativeScreenKt {
  // Label of the "view other plans" text button.
  internal var viewOtherPlansLabel: @Composable RowScope.() -> Unit = {
    Text("View other plans", color = red, fontSize = 16.dp.dpToSp())
  }

  // Close icon.
  internal var closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.close_icon),
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = Color.White
    )
  }

  // Drag handle of the bottom sheet.
  @OptIn(ExperimentalMaterial3Api::class)
  internal var dragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
  }

  // Label of the terms text button.
  internal var termsLabel: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.paywall_terms),
      color = Color.White.copy(alpha = 0.7f),
      fontSize = 14.dp.dpToSp()
    )
  }

  // Label of the privacy text button.
  internal var privacyLabel: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.paywall_privacy),
      color = Color.White.copy(alpha = 0.7f),
      fontSize = 14.dp.dpToSp()
    )
  }

  // Label of the restore text button.
  internal var restoreLabel: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.paywall_restore),
      color = Color.White.copy(alpha = 0.7f),
      fontSize = 14.dp.dpToSp()
    )
  }
}
