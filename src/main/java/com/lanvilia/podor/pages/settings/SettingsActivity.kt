/*
 * Hosts the settings screen and hands it one callback per user action: opening tags or feedback,
 * system notification-policy access, the store, legal pages, the paywall, background choice,
 * restore and close. SettingsViewModel keeps the state, while this activity supplies the actions
 * that need a context. Auto DND is kept in line with the do-not-disturb permission both on
 * creation and on return from the system access page.
 */
package com.lanvilia.podor.pages.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.lanvilia.podor.pages.feedback.FeedbackActivity
import com.lanvilia.podor.pages.tags.listing.view.TagsActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.openGooglePlay
import com.lanvilia.podor.utils.openWebUrl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Registered as a field initializer because registerForActivityResult throws once the activity
     * is started. The result code is ignored; the permission is read directly instead.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            //Sync the autoDND value with the current DND permission state.
            viewModel.setAutoDNDEnabled(viewModel.isDNDPermissionGranted())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PodorTheme {
                SettingsScreen(
                    viewModel,
                    {
                        Intent(this, TagsActivity::class.java).apply {
                            putExtras(bundleOf())
                            startActivity(this)
                        }
                    },
                    {
                        // Launched for result so the callback above re-syncs auto DND when the
                        // user returns.
                        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                            startForResult.launch(this)
                        }
                    },
                    {
                        openGooglePlay()
                    },
                    { openWebUrl("https://legal-pages.example/privacy-policy") },
                    { openWebUrl("https://legal-pages.example/terms-conditions") },
                    {
                        Intent(this, FeedbackActivity::class.java).apply {
                            putExtras(bundleOf())
                            startActivity(this)
                        }
                    },
                    { showPaywall() },
                    { option ->
                        if (!viewModel.isUserPremium.value && option.isPremium) {
                            // A premium option picked by a non-premium user opens the paywall and
                            // is not saved; any other pick is stored.
                            showPaywall()
                        } else {
                            viewModel.setBackgroundOption(option)
                        }
                    },
                    { finish() },
                    { restorePayment { viewModel.setRestoring(it) } }
                )
            }
        }
        checkIfNotificationEnabled()
    }

    //If DND is not allowed, set the autoDND value back to false.
    private fun checkIfNotificationEnabled() {
        // Only switches auto DND off, never on, so an enabled setting survives while permission is
        // still granted.
        if (!viewModel.isDNDPermissionGranted()) {
            viewModel.setAutoDNDEnabled(false)
        }
    }
}
