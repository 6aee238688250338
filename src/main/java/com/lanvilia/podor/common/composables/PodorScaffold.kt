/*
 * Wraps a page in a Material 3 Scaffold with the app background, a transparent centred top bar and
 * a content box padded by the scaffold's insets. The caller owns all of the state: it passes the
 * title, the loading flag and the back handler, and this composable only draws them. The back
 * arrow is tinted white and the title uses the toolbar title colour at a bold 24 dp converted with
 * dpToSp.
 */
package com.lanvilia.podor.common.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp

/**
 * Page frame with a back arrow and a centred title; while loading, a spinner sits over the content.
 */
@Composable
fun PodorScaffold(
    onBackClick: () -> Unit,
    title: String,
    isLoading: Boolean,
    content: @Composable () -> Unit
) {
    Scaffold(
        containerColor = background,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = title,
                        color = toolbarTitleTextColor,
                        fontSize = 24.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The content is composed first and the spinner after it in the same Box, so the
            // spinner is layered on top. The content is neither hidden nor removed while loading.
            content()
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }
        }
    }
}
