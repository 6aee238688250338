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
                // The trailing lambda is onCloseClicked; the back arrow finishes this activity.
                CreateTagScreen {
                    finish()
                }
            }
        }
    }
}
