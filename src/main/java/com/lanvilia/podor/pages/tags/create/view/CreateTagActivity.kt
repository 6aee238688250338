package com.lanvilia.podor.pages.tags.create.view

import android.os.Bundle
import androidx.activity.compose.setContent
import com.lanvilia.podor.ui.theme.PodorTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateTagActivity : Hilt_CreateTagActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                // Naming onFinish picks the full screen with its view model; closing finishes.
                CreateTagScreen(onFinish = {
                    finish()
                })
            }
        }
    }
}
