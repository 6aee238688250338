package com.lanvilia.podor

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.performClick
import com.lanvilia.podor.pages.main.view.composables.BackgroundViewPreview
import com.lanvilia.podor.utils.alphaEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.feedback.FeedbackActivity
import com.lanvilia.podor.pages.main.view.MainActivity
import com.lanvilia.podor.pages.main.view.composables.backgroundOptions
import com.lanvilia.podor.pages.main.viewmodel.MainViewModel
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyActivity
import com.lanvilia.podor.pages.settings.SettingsActivity
import com.lanvilia.podor.pages.settings.SettingsViewModel
import com.lanvilia.podor.pages.splash.SplashActivity
import com.lanvilia.podor.pages.splash.SplashViewModel
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.pages.tags.create.view.CreateTagActivity
import com.lanvilia.podor.pages.tags.listing.view.TagsActivity
import com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel
import com.lanvilia.podor.utils.ColorManager
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTagsFeedbackTest {
    /**
     * The lower order makes AppRule the outer rule, so the app is ready before the compose rule
     * starts.
     */
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val store get() = AppDataStore(rule.app)
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Read on each use and throws if no one is signed in, so tests sign in before touching tags or
     * sessions.
     */
    private val uid get() = FirebaseAuth.getInstance().uid!!
    private val tags get() = db.collection("users").document(uid).collection("tags")

    private var scenario: ActivityScenario<*>? = null

    /** Destroys the last screen, so none of its effects (a focused field's cursor) outlives the test. */
    @After fun closeScreen() { scenario?.close() }

    /** Launches [A] as the only screen (the one before is closed, so its nodes are gone). */
    private inline fun <reified A : Activity> open(extras: Bundle = Bundle()): A {
        var activity: A? = null
        // Closing the previous screen first leaves only one screen's nodes, so onNode and indexed
        // lookups find a single match.
        scenario?.close()
        scenario = ActivityScenario.launch<A>(Intent(rule.app, A::class.java).putExtras(extras)).onActivity { activity = it }
        compose.waitForIdle()
        return activity!!
    }

    private fun click(matcher: SemanticsMatcher) {
        compose.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
        // Waiting lets the click's effects, such as started intents and stored values, settle
        // before any assertion.
        compose.waitForIdle()
    }

    private fun click(text: String) = click(hasText(text))

    private fun type(text: String) {
        // The text field is found by its set-text action; onNode fails if the screen ever shows
        // more than one.
        compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
        compose.waitForIdle()
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, so no start is checked
     * twice.
     */
    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Waits for the settings store to hold [value] under [read]. */
    private fun <T> stored(read: AppDataStore.() -> kotlinx.coroutines.flow.Flow<T>, value: T) =
        rule.idleUntil { runBlocking { store.read().first() } == value }

    private fun addTag(id: String, name: String, color: String) =
        tags.document(id).set(mapOf("id" to id, "name" to name, "color" to color, "createdAt" to Timestamp.now()))

    /**
     * Each session is stored with this test's signed-in user, so the delete path counts it as the
     * user's own.
     */
    private fun addSession(tagId: String) =
        db.collection("pomodoro_sessions").add(mapOf("user_id" to uid, "tag_id" to tagId, "duration" to 1500L))

    // Job 10: every settings row reaches its screen, link or action.
    @Test
    fun settingsRowsOpenTagsSupportPaywallStoreLinksRestoreAndBack() {
        val settings = open<SettingsActivity>()
        val vm = ViewModelProvider(settings)[SettingsViewModel::class.java]
        click("Tags"); assertEquals(TagsActivity::class.java.name, next(settings)?.component?.className)
        click("Support"); assertEquals(FeedbackActivity::class.java.name, next(settings)?.component?.className)
        click("Get Pro"); assertEquals(PaywallWeeklyActivity::class.java.name, next(settings)?.component?.className)
        click("Rate Us"); assertEquals("market://details?id=${settings.packageName}", next(settings)?.dataString)
        click("Privacy Policy")
        val privacy = next(settings)!!
        assertEquals("https://legal-pages.example/privacy-policy", privacy.dataString)
        // The Custom Tabs session extra shows the privacy page opens as a custom tab.
        assertTrue(privacy.hasExtra("android.support.customtabs.extra.SESSION"))
        click("Terms & Conditions"); assertEquals("https://legal-pages.example/terms-conditions", next(settings)?.dataString)

        // Without a store app the market link fails and the web page opens instead.
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // The browser handles https only, so the market link still has no handler.
        shadowOf(rule.app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
            })
        }
        // With activity checks on, starting an intent nothing resolves throws, which is what sends
        // Rate Us to the web page.
        shadowOf(rule.app).checkActivities(true)
        click("Rate Us")
        assertEquals("https://play.google.com/store/apps/details?id=${settings.packageName}", next(settings)?.dataString)

        click("Restore Subscription")
        assertEquals("No active subscription found!", ShadowToast.getTextOfLatestToast())
        // The restoring flag is back to false once the restore has finished.
        assertFalse(vm.isRestoring.value)

        click(hasClickAction() and hasAnySibling(hasText("Settings"))) // the back arrow beside the title
        assertTrue(settings.isFinishing)
    }

    // Job 10, the theme sheet: premium swatches send a non-premium user to the paywall; a free one is stored
    // and is what splash and home then show.
    @Test
    fun backgroundSheetGatesPremiumOptionsAndAFreeChoiceShowsOnSplashAndHome() {
        val settings = open<SettingsActivity>()
        click("Background")
        // The sheet's swatches sit beside its title (the settings row of that name is itself clickable).
        val swatches = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Background") and !hasClickAction()))
        // One swatch for each background option.
        swatches.assertCountEquals(backgroundOptions.size)
        // Relies on option 3 being premium and option 1 free in backgroundOptions.
        swatches[3].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(PaywallWeeklyActivity::class.java.name, next(settings)?.component?.className)
        // The collection is looked up again on each index, so it finds the reopened sheet's nodes.
        click("Background")
        swatches[1].performSemanticsAction(SemanticsActions.OnClick)
        val chosen = backgroundOptions[1]
        assertTrue(stored({ backgroundOption }, chosen))

        FirebaseAuth.getInstance().signInAnonymously()
        // Each is destroyed after the check, so its endless animations stop with it.
        val splash = rule.launch<SplashActivity>()
        // Checked in the view model rather than on screen.
        assertEquals(chosen, ViewModelProvider(splash.get())[SplashViewModel::class.java].backgroundOption.value)
        splash.pause().stop().destroy()
        val home = rule.launch<MainActivity>()
        assertEquals(chosen, ViewModelProvider(home.get())[MainViewModel::class.java].backgroundOption.value)
        home.pause().stop().destroy()
    }

    // The gradient background's preview parses its own colours.
    @Test
    fun theBackgroundPreviewDraws() {
        // FeedbackActivity only hosts the preview; its content is replaced, and the test passes if
        // composition does not throw.
        open<FeedbackActivity>().setContent { BackgroundViewPreview() }
        compose.waitForIdle()
    }

    // A control faded out by alphaEnabled(false) takes no taps until it is enabled again.
    @Test
    fun aFadedDisabledControlTakesNoTaps() {
        var taps = 0
        val enabled = mutableStateOf(false)
        // The feedback screen only hosts this content, which replaces its own.
        open<FeedbackActivity>().setContent { Box(Modifier.alphaEnabled(enabled.value)) { Text("Tap", Modifier.clickable { taps++ }) } }
        compose.onNodeWithText("Tap").performClick()
        assertEquals(0, taps)
        enabled.value = true
        compose.onNodeWithText("Tap").performClick()
        assertEquals(1, taps)
    }

    // The store gives the first option while empty, and keeps a premium option's colours (as a premium user
    // stores it), though not its premium flag.
    @Test
    fun backgroundOptionRoundTripsThroughTheStoreAndDefaultsToTheFirst() = runBlocking {
        assertEquals(backgroundOptions.first(), store.backgroundOption.first())
        val premium = backgroundOptions.last()
        store.setBackgroundOption(premium)
        // Worked: the last option goes in premium and comes back with isPremium false and the same
        // colours.
        assertEquals(premium.copy(isPremium = false), store.backgroundOption.first())
    }

    // Job 10, the switches: DND and end sound are premium (else paywall); DND asks for policy access first and
    // is resynced on return and on every creation; keep screen on is stored for everyone.
    @Test
    fun switchesGateByPremiumAndAutoDndFollowsPolicyAccess() {
        val settings = open<SettingsActivity>()
        val vm = ViewModelProvider(settings)[SettingsViewModel::class.java]
        val switches = compose.onAllNodes(isToggleable()) // DND, keep screen on, session end sound
        fun toggle(i: Int) { switches[i].performSemanticsAction(SemanticsActions.OnClick); compose.waitForIdle() }

        // Non-premium: DND and end sound each start the paywall instead of changing.
        toggle(0); assertEquals(PaywallWeeklyActivity::class.java.name, next(settings)?.component?.className)
        toggle(2); assertEquals(PaywallWeeklyActivity::class.java.name, next(settings)?.component?.className)
        // Keep screen on is not gated, so it is stored for a non-premium user.
        toggle(1); assertTrue(stored({ isScreenOnEnabled }, true))

        runBlocking { store.setUserPremium(true) }
        // Without waiting for the view model to see premium, the toggles below would still open
        // the paywall.
        assertTrue(rule.idleUntil { vm.isUserPremium.value })
        toggle(2); assertTrue(stored({ isSessionEndSoundEnabled }, true))
        toggle(0)
        // The switch asks for policy access through an activity started for a result and stays off
        // until that result comes back.
        val policy = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, policy.intent.action)
        assertFalse(vm.isAutoDNDEnabled.value)
        val notifications = shadowOf(rule.app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationPolicyAccessGranted(true)
        // Access is granted before the result arrives, as when the user returns from the system
        // settings.
        shadowOf(settings).receiveResult(policy.intent, Activity.RESULT_OK, null)
        assertTrue(stored({ isAutoDNDEnabled }, true))

        // Access revoked while away: the next settings screen turns auto DND off.
        notifications.setNotificationPolicyAccessGranted(false)
        // Only a newly created settings screen is opened, with no result to return, so the resync
        // comes from creation alone.
        open<SettingsActivity>()
        assertTrue(stored({ isAutoDNDEnabled }, false))
    }

    // Job 11: the live list; edit opens the create screen with the tag; delete shows the sessions message
    // and confirm removes the tag with its sessions.
    @Test
    fun tagsListIsLiveEditOpensTheTagAndDeleteRemovesItsSessionsToo() {
        FirebaseAuth.getInstance().signInAnonymously()
        addTag("t1", "Focus", "#E53935"); addTag("t2", "Work", "#1E88E5")
        // Two sessions on t2, so deleting it shows the sessions message.
        repeat(2) { addSession("t2") }
        val screen = open<TagsActivity>()
        compose.onNodeWithText("Focus").assertExists()
        addTag("t3", "Read", "#43A047")
        compose.onNodeWithText("Read").assertExists()

        // Tags are listed by id: row 0 is t1 and row 1 is t2, with t3 after them.
        rowOptions(0)
        click("Edit Tag")
        val edit = next(screen)!!
        assertEquals(CreateTagActivity::class.java.name, edit.component?.className)
        assertEquals("t1", IntentCompat.getParcelableExtra(edit, "tag", Tag::class.java)?.id)

        rowOptions(1)
        click("Delete")
        compose.onNodeWithText("This tag has sessions. Deleting it also deletes all of its sessions.").assertExists()
        click("Confirm")
        assertFalse(tags.document("t2").get().result.exists())
        assertTrue(db.collection("pomodoro_sessions").get().result.isEmpty)
        compose.onNodeWithText("Work").assertDoesNotExist()

        // A closed screen's view model stops listening to the tags.
        val viewModel = ViewModelProvider(screen)[TagsViewModel::class.java]
        // Closing destroys the screen and clears its view model, which must stop the live
        // listener.
        scenario!!.close()
        scenario = null
        addTag("t4", "Late", "#FFFFFF")
        // t2 was deleted and t4, added after the close, never arrives.
        assertEquals(listOf("t1", "t3"), viewModel.tags.value.map { it.id })
    }

    // Tag limit: a non-premium user creates while under 3 tags, else the paywall; a premium user always creates.
    @Test
    fun addOpensCreateUnderThreeTagsElseThePaywallUnlessPremium() {
        FirebaseAuth.getInstance().signInAnonymously()
        addTag("t1", "Focus", "#E53935"); addTag("t2", "Work", "#1E88E5")
        val screen = open<TagsActivity>()
        val vm = ViewModelProvider(screen)[TagsViewModel::class.java]
        // The add button is the last clickable on the screen.
        fun add() = compose.onAllNodes(hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick).let { next(screen)?.component?.className }

        // Two tags, under the limit of 3.
        assertEquals(CreateTagActivity::class.java.name, add())
        // A third tag reaches the limit, so the next add goes to the paywall.
        addTag("t3", "Read", "#43A047")
        assertEquals(PaywallWeeklyActivity::class.java.name, add())
        runBlocking { store.setUserPremium(true) }
        // The view model must see premium before the add, or it would still open the paywall.
        assertTrue(rule.idleUntil { vm.isUserPremium.value })
        assertEquals(CreateTagActivity::class.java.name, add())
    }

    // Delete path: the user's own sessions of the tag go in one batch with it; with none, the tag alone goes
    // (another user's sessions are not counted nor touched); the last tag cannot be deleted.
    @Test
    fun deleteTakesTheBatchOnlyWithOwnSessionsAndTheLastTagStays() {
        FirebaseAuth.getInstance().signInAnonymously()
        addTag("t1", "Focus", "#E53935"); addTag("t2", "Work", "#1E88E5"); addTag("t3", "Read", "#43A047")
        addSession("t2")
        // Another user's session on t1, which must neither be counted nor deleted.
        db.collection("pomodoro_sessions").add(mapOf("user_id" to "someone-else", "tag_id" to "t1"))
        // Built directly with no screen; each rule.idle() lets its query finish.
        val vm = TagsViewModel(FirebaseAuth.getInstance(), db, store)

        vm.checkIfSessionAvailableFor(Tag("t1", "Focus", "#E53935")); rule.idle()
        assertEquals(0, vm.tagDeleteDialogState.value!!.documents.size)
        vm.delete(vm.tagDeleteDialogState.value)
        assertFalse(tags.document("t1").get().result.exists())
        // Both sessions are left, t2's own and the other user's.
        assertEquals(2, db.collection("pomodoro_sessions").get().result.documents.size)

        vm.checkIfSessionAvailableFor(Tag("t2", "Work", "#1E88E5")); rule.idle()
        assertEquals(1, vm.tagDeleteDialogState.value!!.documents.size)
        vm.delete(vm.tagDeleteDialogState.value)
        assertFalse(tags.document("t2").get().result.exists())
        assertEquals(listOf("someone-else"), db.collection("pomodoro_sessions").get().result.documents.map { it.get("user_id") })
        // The dialog state is cleared after a delete.
        assertEquals(null, vm.tagDeleteDialogState.value)

        // Only t3 is left, so it is row 0.
        open<TagsActivity>()
        rowOptions(0)
        click("Delete")
        assertEquals("You need at least one tag.", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Confirm").assertDoesNotExist()
        assertTrue(tags.document("t3").get().result.exists())
    }

    // Job 12: the full create screen; a name and a colour are needed; save stores the tag under its generated id
    // and closes.
    @Test
    fun createTagSavesTheNamedColouredTagUnderItsGeneratedIdAndCloses() {
        FirebaseAuth.getInstance().signInAnonymously()
        val screen = open<CreateTagActivity>()
        compose.onNodeWithText("Create Tag").assertExists()
        val save = compose.onNode(hasText("Save") and hasClickAction())
        save.assertIsNotEnabled()
        type("Reading")
        save.assertIsNotEnabled()
        // Relies on the picker listing colours in the order of ColorManager.colors.
        colours()[2].performSemanticsAction(SemanticsActions.OnClick)
        save.assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(rule.idleUntil { screen.isFinishing })

        val doc = tags.get().result.documents.single()
        // The generated document id is also stored in the tag's id field.
        assertEquals(doc.id, doc.get("id"))
        assertEquals("Reading", doc.get("name"))
        assertEquals(ColorManager.colors[2], doc.get("color"))
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    // Editing merges the new name and colour into the same tag (id and creation time kept); a blank name
    // cannot be saved.
    @Test
    fun editMergesIntoTheSameTagAndABlankNameCannotBeSaved() {
        FirebaseAuth.getInstance().signInAnonymously()
        addTag("t1", "Focus", "#E53935")
        val createdAt = tags.document("t1").get().result.get("createdAt")
        val screen = open<CreateTagActivity>(bundleOf("tag" to Tag("t1", "Focus", "#E53935")))
        compose.onNodeWithText("Edit Tag").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Focus")).assertExists()
        val save = compose.onNode(hasText("Save") and hasClickAction())
        // A name of spaces only counts as blank.
        type("   ")
        save.assertIsNotEnabled()
        type("Deep Work")
        colours()[5].performSemanticsAction(SemanticsActions.OnClick)
        save.assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(rule.idleUntil { screen.isFinishing })

        val doc = tags.get().result.documents.single()
        assertEquals(listOf("t1", "t1", "Deep Work", ColorManager.colors[5], createdAt),
            listOf(doc.id, doc.get("id"), doc.get("name"), doc.get("color"), doc.get("createdAt")))
    }

    // Job 13: the message goes to feedbacks with the device fields, the success toast shows and the screen
    // closes; close alone sends nothing.
    @Test
    fun feedbackIsStoredWithDeviceFieldsThenToastsAndCloses() {
        FirebaseAuth.getInstance().signInAnonymously()
        // These Build fields are what the feedback stores as the device fields.
        ShadowBuild.setModel("Pixel 8"); ShadowBuild.setDevice("shiba"); ShadowBuild.setBrand("google")
        val screen = open<FeedbackActivity>()
        val send = compose.onNode(hasText("SEND") and hasClickAction())
        // Five letters are too short to send; the longer message below is enough.
        type("short")
        send.assertIsNotEnabled()
        type("The timer helps me focus")
        send.assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(rule.idleUntil { screen.isFinishing })
        assertEquals("Thanks! Your message has been sent.", ShadowToast.getTextOfLatestToast())

        val doc = db.collection("feedbacks").get().result.documents.single()
        assertEquals(
            listOf("The timer helps me focus", uid, "Pixel 8", "shiba", "google", "1.5.7", 38L,
                Locale.getDefault().language, Build.VERSION.SDK_INT.toLong()),
            listOf("message", "userID", "model", "device", "brand", "versionName", "versionCode", "locale", "sdkVersion")
                .map { doc.get(it) })
        assertTrue(doc.get("currentTime") is Timestamp)

        val again = open<FeedbackActivity>()
        // Closing without sending must store nothing.
        click(hasClickAction() and hasAnySibling(hasText("Support"))) // the back arrow beside the title
        assertTrue(rule.idleUntil { again.isFinishing })
        // Still only the one message sent above.
        assertEquals(1, db.collection("feedbacks").get().result.documents.size)
    }

    /** Opens the option sheet of the [row]th tag (tags are listed by id). */
    private fun rowOptions(row: Int) {
        // Tag rows are the clickables directly inside the scrolling list.
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollToIndexAction()))[row].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /**
     * The swatches are the clickables anywhere inside a scrolling list.
     */
    private fun colours() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
}
