/*
 * Hosts the home screen by rendering the Compose MainScreen from the view model's state and
 * turning its callbacks into navigation, paywall display, analytics events and the end-of-timer
 * ring. On creation it logs the page open, hands itself to the view model to set up the background
 * player, starts collecting the keep-screen-on setting and then, after a short delay, asks
 * non-premium users for notification permission and shows the paywall. The keep-screen-on window
 * flag is set from the view model's value in onResume and cleared in onPause, so it only holds
 * while this screen is in front. Do Not Disturb is switched off when the activity is finally
 * destroyed.
 */
package com.lanvilia.podor.pages.main.view

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.pages.history.HistoryActivity
import com.lanvilia.podor.pages.main.view.composables.MainScreen
import com.lanvilia.podor.pages.main.viewmodel.MainViewModel
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.pages.settings.SettingsActivity
import com.lanvilia.podor.pages.stats.view.StatsActivity
import com.lanvilia.podor.ui.theme.PodorTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Registered as a field initializer because activity result launchers have to be registered
     * before the activity reaches the started state. The callback only logs the outcome, so a
     * refusal changes nothing else here.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Log.v("NotificationPermission", "Granted")
            } else {
                Log.v("NotificationPermission", "Not grandted")
            }
        }

    /**
     * Obtained through viewModels(), so the same instance and its timer state outlive a
     * configuration change, which onDestroy relies on.
     */
    private val viewModel : MainViewModel by viewModels()

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var notificationManager: NotificationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PodorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // When the timer finishes, onFinish marks it finished in the view model, then
                    // rings, then asks for a rating, and last logs the total time read from the
                    // timer state.
                    MainScreen(
                        viewModel = viewModel,
                        onStatsClick = {
                            startActivity(
                                Intent(this, StatsActivity::class.java).apply {
                                    putExtras(bundleOf())
                                }
                            )
                        },
                        onSettingsClick = {
                            startActivity(
                                Intent(this, SettingsActivity::class.java).apply {
                                    putExtras(bundleOf())
                                }
                            )
                        },
                        onHistoryClick = {
                            if (viewModel.isUserPremium.value) {
                                startActivity(
                                    Intent(this, HistoryActivity::class.java).apply {
                                        putExtras(bundleOf())
                                    }
                                )
                            } else {
                                showPaywall()
                            }
                        },
                        onExploreClick = {
                            startActivity(
                                Intent(this, SettingsActivity::class.java).apply {
                                    putExtras(bundleOf())
                                }
                            )
                        },
                        onProClick = {
                            showPaywall()
                        },
                        onOfferClick = {
                            eventLogger.logEvent("Page Open", mapOf("name" to "Post Paywall", "where" to "Home"))
                            startActivity(
                                Intent(this, PaywallOfferActivity::class.java).apply {
                                    // The offer page receives is_from_home set to true, alongside
                                    // the event logged just above with "Home" as the source.
                                    putExtras(bundleOf("is_from_home" to true))
                                }
                            )
                        },
                        onPremiumFeature = {
                            showPaywall()
                        },
                        onFinish = {
                            viewModel.finishTimer()
                            playRing()
                            showInAppRating()
                            eventLogger.logEvent("Timer Finished",  mapOf("duration" to viewModel.timerState.value.totalTime))
                        }
                    )
                }
            }
        }

        // The page open is logged twice: once through eventLogger with a name property, and once
        // as a Firebase Analytics event with no parameters.
        eventLogger.logEvent("Page Open", mapOf("name" to "Home"))
        firebaseAnalytics.logEvent("home_screen_open", null)

        initBackgroundPlayer()
        attachObservers()
        // This only launches a coroutine, so onCreate returns without waiting for the delay inside
        // it.
        checkForOnboarding()
    }

    private fun initBackgroundPlayer() {
        viewModel.initBackgroundPlayer(this)
    }

    private fun checkForOnboarding() {
        lifecycleScope.launch {
            // A single read of the stored premium state, so a premium user gets neither the paywall
            // nor the permission request.
            val isPremium = appDataStore.isUserPremiumDirect()
            // A missing extra counts as false. Worked delay: arriving from onboarding waits 1750
            // ms before the prompts, and any other launch waits 500 ms. The coroutine is tied to
            // lifecycleScope, so it is cancelled if the activity is destroyed during the wait.
            val isFromOnboarding = intent.getBooleanExtra("is_from_onboarding", false)
            delay(if (isFromOnboarding) 1750L else 500L)
            if (!isPremium) {
                askNotificationPermission()
                // Both prompts are triggered back to back: the permission dialog first, then the
                // paywall, with the onboarding flag passed through.
                showPaywall(isFromOnboarding)
            }
        }
    }

    private fun attachObservers() {
        lifecycleScope.launch {
            // Collection runs until lifecycleScope is cancelled on destroy. Null values are
            // skipped, so the window flag is left as it is until the setting is known.
            viewModel.isScreenOnEnabled.collect {
                if (it != null) {
                    keepScreenOn(it)
                }
            }
        }
    }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // Already granted, nothing to request.
            } else {
                // The outcome arrives in requestPermissionLauncher's callback, which only logs it.
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun playRing() {
        if (viewModel.isSessionEndSoundEnabled.value == true) {
            // A new player is built on every finished timer that has the end sound enabled, and
            // it releases itself once the ring has played to its end.
            val exoPlayer = ExoPlayer.Builder(this).build()
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) exoPlayer.release()
                }
            })
            val uri = RawResourceDataSource.buildRawResourceUri(R.raw.ring2)
            exoPlayer.setMediaItem(MediaItem.fromUri(uri))
            // Preparation loads the raw resource ring2. play only marks the player to start, so
            // sound begins once preparation completes.
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    private fun keepScreenOn(enable: Boolean) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        // A null setting counts as off, so the screen may sleep until the value is known.
        keepScreenOn(viewModel.isScreenOnEnabled.value ?: false)
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared whatever the setting, so the screen can sleep whenever the home
        // screen is not in the foreground. onResume restores it on return.
        keepScreenOn(false)
    }

    override fun onDestroy() {
        // Do Not Disturb is turned off before the activity goes away, so the mode does not outlast
        // the home screen. A configuration change keeps the view model and its running timer, so
        // the mode stays on then.
        if (!isChangingConfigurations) viewModel.setDNDModeEnabled(false)
        super.onDestroy()
    }
}
