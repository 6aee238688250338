/*
 * Shows the onboarding pages and hands off to the main screen when the user finishes. onCreate
 * renders the three pages inside the app theme. It marks onboarding as seen in a coroutine tied to
 * the activity lifecycle and logs a page-open event. Finishing starts MainActivity with
 * is_from_onboarding set to true, then closes this activity so Back does not return here.
 */
package com.lanvilia.podor.pages.onboarding.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.view.MainActivity
import com.lanvilia.podor.pages.onboarding.data.OnboardingPageData
import com.lanvilia.podor.pages.onboarding.view.composables.OnboardingScreen
import com.lanvilia.podor.ui.theme.PodorTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

	val pages = listOf(
		OnboardingPageData(
			R.drawable.onboarding_image_one,
			R.string.onboarding_title_one,
			R.string.onboarding_subtitle_one,
		),
		OnboardingPageData(
			R.drawable.onboarding_image_three,
			R.string.onboarding_title_three,
			R.string.onboarding_subtitle_three,
		),
		OnboardingPageData(
			R.drawable.onboarding_image_four,
			R.string.onboarding_title_four,
			R.string.onboarding_subtitle_four,
		),
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContent {
			PodorTheme {
				OnboardingScreen(
					pages = pages,
					onOnboardingFinish = {
						val intent = Intent(this, MainActivity::class.java)
						intent.putExtras(
							bundleOf("is_from_onboarding" to true),
						)
						startActivity(intent)
						finish()
					},
				)
			}
		}
		// The flag is written when the screen opens, not when the user finishes, so a user who
		// leaves before the last page is also marked as seen.
		lifecycleScope.launch {
			appDataStore.setOnboardingSeen(true)
		}
		eventLogger.logEvent("Page Open", mapOf("name" to "Onboarding"))
	}
}
