/*
 * Drives the home screen (MainActivity) through Compose semantics, its view model and Robolectric
 * shadows. It covers the timer running into Firestore sessions, tag choice, background sounds, DND
 * and keep-screen-on, the what's-new dialog, and paywall routes for non-premium users and
 * remote-config offers. Each test first calls home() or fromSplash(). These sign in, seed
 * settings, launch the activity and wait for it to settle. Rules run in order: AppRule, then a
 * snapshot-notification bridge, then an empty compose rule that attaches to whatever activity
 * ActivityScenario launches. Private fields are reached by reflection, so renaming them breaks
 * these tests only at runtime.
 */
package com.lanvilia.podor

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ActivityScenario
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.view.MainActivity
import com.lanvilia.podor.pages.main.view.state.TimerState
import com.lanvilia.podor.pages.main.viewmodel.MainViewModel
import com.lanvilia.podor.pages.paywallnovember.PaywallNovemberActivity
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyActivity
import com.lanvilia.podor.pages.settings.SettingsActivity
import com.lanvilia.podor.pages.splash.SplashActivity
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.utils.SoundManager
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Every test sees the same screen size, so position-based lookups such as timerButtons pick the
 * same nodes each run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MainTest {
    /**
     * First, so Firebase and the cleared store exist before the snapshot bridge and before any
     * activity; frames stay unpaused.
     */
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    /** Applies global snapshot writes on this test's main looper; Compose's own applier stops after the first test here. */
    @get:Rule(order = 1) val snapshots = object : ExternalResource() {
        // Set in before and disposed in after; the `!!` there relies on before having run.
        private var observer: ObserverHandle? = null
        override fun before() {
            // Pending writes are flushed before the observer is registered, so none are left over
            // from an earlier test.
            Snapshot.sendApplyNotifications()
            val main = Handler(Looper.getMainLooper())
            // Each global snapshot write posts one flush to the main looper, so view model state
            // changes reach composition whenever rule.idle or Compose runs that looper.
            observer = Snapshot.registerGlobalWriteObserver { main.post { Snapshot.sendApplyNotifications() } }
        }
        override fun after() = observer!!.dispose()
    }
    /**
     * It launches nothing itself; it finds the activities that ActivityScenario starts in home()
     * and fromSplash().
     */
    @get:Rule(order = 2) val compose = createEmptyComposeRule()

    /**
     * A new AppDataStore over the app context on every access.
     */
    private val store get() = AppDataStore(rule.app)
    private val firestore get() = FirebaseFirestore.getInstance()
    /**
     * Depends on uid, so it can be used only after home() has set it; before that, reading uid
     * throws UninitializedPropertyAccessException.
     */
    private val tags get() = firestore.collection("users").document(uid).collection("tags")
    private lateinit var uid: String
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** A signed-in user with the tags Focus and Study and the given settings, on the home screen. */
    private fun home(premium: Boolean = true, dndNewsSeen: Boolean = true, edit: suspend AppDataStore.() -> Unit = {}): MainActivity {
        // The sign-in Task must already be complete here, because `result` is read without
        // waiting.
        uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        tags.document("tag_focus").set(Tag(id = "tag_focus", name = "Focus", color = "#FF0000"))
        tags.document("tag_study").set(Tag(id = "tag_study", name = "Study", color = "#00FF00"))
        // Bought before launch so the check at screen start finds the entitlement; otherwise the
        // stored flag alone would not keep the user premium.
        if (premium) buyPremium()
        // The caller's edit runs last, so any setting it passes overrides the premium and DND-news
        // values set just before.
        runBlocking { store.setUserPremium(premium); store.setWhatsNewDNDSeen(dndNewsSeen); store.edit() }
        var activity: MainActivity? = null
        // onActivity runs on the main thread and only captures the instance for the caller.
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Waits until the view model reports the premium status asked for, so the sync at start
        // has settled before any test step runs.
        assertTrue(rule.idleUntil { activity!!.vm.isUserPremium.value == premium })
        compose.waitForIdle()
        return activity!!
    }

    /** Buys through the billing stand-in, so the subscription check on each screen start keeps the user premium. */
    private fun buyPremium() {
        // Makes the next purchase end paid; reset() turns it off after each test.
        Purchases.testPurchaseSucceeds = true
        Purchases.sharedInstance.getOfferingsWith { offerings ->
            val params = PurchaseParams.Builder(Robolectric.buildActivity(Activity::class.java).get(), offerings.current!!.availablePackages.first())
            Purchases.sharedInstance.purchaseWith(params.build()) { _, _ -> }
        }
    }

    /**
     * Both are global, so without this reset a later test would start paid or with this test's
     * remote config values.
     */
    @After fun reset() { Purchases.testPurchaseSucceeds = false; FirebaseRemoteConfig.serverValues.clear() }

    /**
     * ViewModelProvider(this) returns the view model held by the activity's ViewModelStore, which
     * survives recreate; the recreate test relies on this.
     */
    private val MainActivity.vm get() = ViewModelProvider(this)[MainViewModel::class.java]

    /**
     * Reflection on the private backgroundPlayer field; renaming or retyping that field fails
     * these tests only at runtime.
     */
    private val MainViewModel.player get() = MainViewModel::class.java.getDeclaredField("backgroundPlayer")
        .apply { isAccessible = true }.get(this) as ExoPlayer

    /**
     * Exact text match; fails if no node or more than one node matches.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** The play/pause and the check buttons: the two lowest clickable nodes without text, left to right. */
    private fun timerButtons(): List<SemanticsNode> = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.config.getOrNull(SemanticsProperties.Text) == null }
        .sortedBy { it.boundsInRoot.top }.takeLast(2).sortedBy { it.boundsInRoot.left }

    /**
     * Index 0 is the left button of the two that timerButtons returns, and index 1 is the right
     * one.
     */
    private fun playPause() = press(timerButtons()[0])
    private fun check() = press(timerButtons()[1])

    private fun press(node: SemanticsNode) {
        // Invokes the click lambda directly once Compose is idle; the `!!` needs the node to carry
        // an OnClick action.
        compose.runOnIdle { node.config[SemanticsActions.OnClick].action!!.invoke() }
        compose.waitForIdle()
    }

    /** Taps the time readout and picks 30 minutes, which starts the timer. */
    private fun start30() {
        // Matches a node whose text is exactly " : ".
        click(" : ")
        // Waits until the picker shows a "30" option before clicking it.
        settle { compose.onAllNodesWithText("30").fetchSemanticsNodes().isNotEmpty() }
        click("30")
    }

    /** Lets sheets finish closing: runs Compose and the main looper until [done]. */
    private fun settle(done: () -> Boolean) = assertTrue(rule.idleUntil { compose.waitForIdle(); done() })

    /**
     * Adds a Destination plugin to the app's Amplitude instance, reached by reflection, so only
     * events processed after this call are collected. The list is a CopyOnWriteArrayList because
     * Amplitude calls the plugin on its own threads while the test reads the list on the main
     * thread.
     */
    private fun events(activity: MainActivity): List<BaseEvent> {
        val amplitude = EventLogger::class.java.getDeclaredField("amplitude")
            .apply { isAccessible = true }.get(activity.eventLogger) as Amplitude
        val seen = CopyOnWriteArrayList<BaseEvent>()
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Destination
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent) = event.also { seen += it }
        })
        return seen
    }

    /**
     * Sessions are filtered by this user's uid, and `result` must already be complete.
     */
    private fun sessions() = firestore.collection("pomodoro_sessions").whereEqualTo("user_id", uid).get().result.documents

    @Test
    fun timerPickedFromTheReadoutTicksPausesAndFinishesIntoASession() {
        // The end sound is enabled so that finishing plays the ring and creates a player for it.
        val activity = home { setSessionEndSoundEnabled(true) }
        val vm = activity.vm
        val events = events(activity)
        // Counts the ExoPlayer Init logs before the timer runs, so the later count can prove
        // exactly one new player was made.
        val players = ShadowLog.getLogsForTag("ExoPlayerImpl").count { it.msg.startsWith("Init") }
        start30()
        assertEquals(1800L, store.selectedDurationInSeconds)
        // Three one-second idles move the simulated clock 3 s: 1800 becomes 1797.
        repeat(3) { rule.idle(1000) }
        assertEquals(TimerState(1797, 1800, isRunning = true, isPaused = false), vm.timerState.value)

        playPause()
        // Two paused seconds leave leftTime at 1797.
        rule.idle(2000)
        assertEquals(TimerState(1797, 1800, isRunning = true, isPaused = true), vm.timerState.value)
        playPause()
        rule.idle(1000)
        // One more running second after resuming: 1797 becomes 1796.
        assertEquals(1796L, vm.timerState.value.leftTime)
        playPause()
        check()

        // single() fails unless finishing wrote exactly one session.
        val session = sessions().single()
        assertEquals("tag_focus", session.get("tag_id"))
        assertEquals(1800L, session.get("duration"))
        assertTrue((session.get("start_time") as Timestamp) < session.get("end_time") as Timestamp)
        // After finishing, the state resets to the full 1800 s, with the timer neither running nor
        // paused.
        assertEquals(TimerState(1800, 1800), vm.timerState.value)
        assertEquals(players + 1, ShadowLog.getLogsForTag("ExoPlayerImpl").count { it.msg.startsWith("Init") })
        assertTrue(rule.idleUntil { ShadowLog.getLogsForTag("ExoPlayerImpl").any { it.msg.startsWith("Release") } }) // the ring's own player
        // A "Failed" log from ReviewManager shows that a review request was made after the
        // session.
        assertTrue(rule.idleUntil { ShadowLog.getLogsForTag("ReviewManager").any { it.msg.startsWith("Failed") } })
        // The duration property must be the Long 1800L; an Int 1800 would not be equal.
        assertTrue(rule.idleUntil { events.any { it.eventType == "Timer Finished" && it.eventProperties!!["duration"] == 1800L } })
    }

    @Test
    fun theTimerFinishesByItselfAtZero() {
        val vm = home().vm
        // The argument is in minutes, since 1 gives a 60 s timer in the final state.
        vm.setTimer(1)
        vm.toggleTimer()
        // Sixty one-second idles bring 60 down to 0, which finishes the timer with no click.
        repeat(60) { rule.idle(1000) }
        assertEquals(1, sessions().size)
        // Once the timer finishes, the state is back at 60 of 60 and stopped.
        assertEquals(TimerState(60, 60), vm.timerState.value)
    }

    @Test
    fun theChosenTagShowsOnHomeAndGoesIntoTheSession() {
        home()
        // The Work tag is added after launch, so it appears in the picker only through a live
        // listener.
        tags.document("tag_work").set(Tag(id = "tag_work", name = "Work", color = "#0000FF"))
        // Clicking the chip of the selected tag, Focus, opens the tag picker.
        click("Focus")
        compose.onNodeWithText("Work").assertExists()
        click("Study")
        // Waits until the picker has closed and the home chip no longer shows Focus.
        settle { compose.onAllNodesWithText("Focus").fetchSemanticsNodes().isEmpty() }
        start30()
        playPause()
        check()
        assertEquals("tag_study", sessions().single().get("tag_id"))
    }

    @Test
    fun theChosenTagOutlivesOtherTagEditsAndFallsBackWhenDeleted() {
        val vm = home().vm
        // Picks the tag through the view model, skipping the UI.
        vm.selectTag(vm.tags.value.first { it.id == "tag_study" })
        // Renaming a tag that is not selected must not change the selection.
        tags.document("tag_focus").set(Tag(id = "tag_focus", name = "Deep Focus", color = "#FF0000"))
        assertEquals("tag_study", vm.selectedTag.value?.id)
        tags.document("tag_study").delete()
        // With Study deleted, the selection falls back to the remaining tag, Focus.
        assertEquals("tag_focus", vm.selectedTag.value?.id)
        tags.document("tag_focus").delete()
        // With no tags left, nothing is selected.
        assertNull(vm.selectedTag.value)
    }

    @Test
    fun aChosenSoundPlaysLoopedIsSavedAndFollowsTheTimer() {
        val vm = home().vm
        // Builds the raw-resource URI that the player should load for a named entry in
        // SoundManager.sounds.
        val uri = { name: String -> RawResourceDataSource.buildRawResourceUri(SoundManager.sounds.first { it.name == name }.rawId) }
        val birds = uri("Birds")
        click("Sounds")
        SoundManager.sounds.forEach { compose.onNodeWithText(it.name).assertExists() }
        click("Birds")
        assertEquals(birds, vm.player.currentMediaItem?.localConfiguration?.uri)
        // A chosen sound loops: REPEAT_MODE_ALL.
        assertEquals(ExoPlayer.REPEAT_MODE_ALL, vm.player.repeatMode)
        assertTrue(rule.idleUntil { vm.player.isPlaying })
        // Birds is saved as sound id 2; the store write is asynchronous, so this polls.
        assertTrue(rule.idleUntil { runBlocking { store.selectedBackgroundSoundId.first() } == 2 })

        click("Save")
        // Save closes the sheet and empties the player, so the preview stops.
        settle { vm.player.mediaItemCount == 0 }

        start30()
        // Starting the timer loads the saved sound again.
        assertEquals(birds, vm.player.currentMediaItem?.localConfiguration?.uri)
        assertTrue(rule.idleUntil { vm.player.isPlaying })
        playPause()
        // Pausing the timer clears playWhenReady; the next playPause resumes both.
        assertFalse(vm.player.playWhenReady)
        playPause()
        assertTrue(rule.idleUntil { vm.player.isPlaying })

        playPause()
        // Clicks the control labelled with the current sound, then Rain, while the timer is
        // paused.
        click("Birds")
        click("Rain")
        assertEquals(uri("Rain"), vm.player.currentMediaItem?.localConfiguration?.uri)
        // Switching the sound loads Rain and plays it.
        assertTrue(rule.idleUntil { vm.player.isPlaying })
    }

    @Test
    fun aRecreatedHomeKeepsItsPlayerAndClosingHomeReleasesItAndStopsListeningToTags() {
        val vm = home().vm
        val player = vm.player
        // recreate keeps the ViewModelStore, so the view model and its player carry over.
        scenario.recreate()
        scenario.onActivity { assertSame(player, it.vm.player) }
        scenario.close()
        // Closing the scenario destroys the activity for good, which releases the player.
        assertTrue(player.isReleased)
        tags.document("tag_work").set(Tag(id = "tag_work", name = "Work", color = "#0000FF"))
        // A tag written after close does not reach the view model, so its tag listener was
        // removed.
        assertEquals(listOf("tag_focus", "tag_study"), vm.tags.value.map { it.id })
    }

    @Test
    fun premiumSoundsSendANonPremiumUserToThePaywall() {
        val activity = home(premium = false)
        // 600 ms of idling lets the screen-start paywall fire for the non-premium user.
        rule.idle(600)
        // Each nextStartedActivity call removes one intent, so this empties the queue before the
        // sound clicks.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        click("Sounds")
        click("Birds")
        // A premium sound opens the weekly paywall instead of loading.
        assertEquals(PaywallWeeklyActivity::class.java.name, rule.started(activity))
        // Nothing is loaded into the player.
        assertEquals(0, activity.vm.player.mediaItemCount)
        click("Rain")
        // Rain is free: it is saved as id 1 and set to play.
        assertTrue(rule.idleUntil { runBlocking { store.selectedBackgroundSoundId.first() } == 1 })
        assertTrue(activity.vm.player.playWhenReady)
    }

    @Test
    fun autoDndFollowsTheRunningTimerWithTheSettingAndPolicyAccessAndScreenOnFollowsTheSetting() {
        val nm = rule.app.getSystemService(NotificationManager::class.java)!!
        val activity = home { setAutoDNDEnabled(true); setScreenOnEnabled(true) }
        start30()
        // Without policy access, starting the timer leaves the filter at ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.currentInterruptionFilter)
        playPause()
        check()
        shadowOf(nm).setNotificationPolicyAccessGranted(true)
        start30()
        // With access granted, the running timer switches to INTERRUPTION_FILTER_NONE.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, nm.currentInterruptionFilter)
        playPause()
        check()
        // Finishing restores ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.currentInterruptionFilter)

        // True while FLAG_KEEP_SCREEN_ON is set on the activity's window.
        val screenOn = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        assertTrue(rule.idleUntil(screenOn))
        // Moving down to STARTED pauses the activity, which clears the flag; resuming sets it
        // again.
        scenario.moveToState(Lifecycle.State.STARTED)
        assertFalse(screenOn())
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(screenOn())

        start30()
        scenario.recreate() // a configuration change: the timer runs on, and so does DND
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, nm.currentInterruptionFilter)
    }

    @Test
    fun theWhatsNewDndDialogShowsOnceAndExploreOpensSettings() {
        val activity = home(dndNewsSeen = false)
        compose.onNodeWithText("New: Do Not Disturb").assertExists()
        // Explore opens the settings screen and dismisses the dialog.
        click("Explore")
        assertEquals(SettingsActivity::class.java.name, rule.started(activity))
        compose.onNodeWithText("New: Do Not Disturb").assertDoesNotExist()
        // The seen flag is written in the background, so this polls until it is stored.
        assertTrue(rule.idleUntil { store.isWhatsNewDNDSeen() })
        // A fresh launch reads the stored flag and must not show the dialog again.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        compose.onNodeWithText("New: Do Not Disturb").assertDoesNotExist()
    }

    @Test
    fun aNonPremiumUserIsAskedForNotificationsAndShownThePaywallAndTheBannerOpensIt() {
        val activity = home(premium = false)
        rule.idle(600)
        // The only permission requested is POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // A non-premium start opens the weekly paywall.
        assertEquals(PaywallWeeklyActivity::class.java.name, rule.started(activity))
        // The premium banner opens the same paywall.
        click("Unlock Premium")
        assertEquals(PaywallWeeklyActivity::class.java.name, rule.started(activity))

        // With a paid entitlement and the stored flag, a new home launch is treated as premium.
        buyPremium()
        runBlocking { store.setUserPremium(true) }
        var premium: MainActivity? = null
        ActivityScenario.launch(MainActivity::class.java).onActivity { premium = it }
        rule.idle(600)
        // started waits about 5 s and returns null: no paywall opens.
        assertNull(rule.started(premium!!))
        // No permission request is made either.
        assertNull(shadowOf(premium).lastRequestedPermission)
    }

    /** Starts the app as a returning non-premium user: Splash, whose fetch activates the server's values, then home. */
    private fun fromSplash(): MainActivity {
        // A stored onboarding flag makes the splash route to home as a returning user.
        runBlocking { store.setOnboardingSeen(true) }
        val splash = rule.launch<SplashActivity>().get()
        rule.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        var activity: MainActivity? = null
        // Launches home with the exact intent the splash started, so its extras come along.
        scenario = ActivityScenario.launch<MainActivity>(shadowOf(splash).nextStartedActivity).onActivity { activity = it }
        compose.waitForIdle()
        return activity!!
    }

    @Test
    fun theBannerOpensTheOfferFromHomeWhenRemoteConfigEnablesIt() {
        // Set before the splash so that its fetch activates the value.
        FirebaseRemoteConfig.serverValues["is_home_offer_enabled"] = true
        val activity = fromSplash()
        rule.idle(600)
        // Empties the queue of started intents, including any paywall at start, so the next one
        // read is the banner's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        click("Limited Time Offer")
        val offer = shadowOf(activity).nextStartedActivity
        assertEquals(PaywallOfferActivity::class.java.name, offer.component!!.className)
        // The offer is told it was opened from home.
        assertTrue(offer.getBooleanExtra("is_from_home", false))
    }

    @Test
    fun theNovemberPaywallFollowsStartAtMostTwiceADayWhenRemoteConfigEnablesIt() {
        FirebaseRemoteConfig.serverValues["is_november_deal_enabled_daily"] = true
        val activity = fromSplash()
        // With the daily deal enabled, start opens the November paywall.
        assertEquals(PaywallNovemberActivity::class.java.name, rule.started(activity))
        // Calls showPaywall and takes the intent it started, if any.
        fun shown(): String? { activity.showPaywall(); return shadowOf(activity).nextStartedActivity?.component?.className }
        // The second showing today is still November.
        assertEquals(PaywallNovemberActivity::class.java.name, shown())
        // The third today falls back to weekly, so November shows at most twice a day, counting
        // the one at start.
        assertEquals(PaywallWeeklyActivity::class.java.name, shown())
        // Setting the last-shown day to yesterday starts a new day's count, so November shows
        // again.
        store.lastNovemberPaymentShownDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1
        assertEquals(PaywallNovemberActivity::class.java.name, shown())
    }
}
