package com.lanvilia.podor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvilia.podor.pages.history.HistoryActivity
import com.lanvilia.podor.pages.history.HistoryViewModel
import com.lanvilia.podor.pages.history.HistoryViewState
import com.lanvilia.podor.pages.paywall.PaywallActivity
import com.lanvilia.podor.pages.stats.events.StatsUIEvent
import com.lanvilia.podor.pages.stats.view.Level
import com.lanvilia.podor.pages.stats.view.StatsActivity
import com.lanvilia.podor.pages.stats.viewmodel.StatsViewModel
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.utils.ColorManager
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Signs in and writes the three tags as the splash does; answers tag ids by name. */
private fun signedInWithTags(): Map<String, String> {
    FirebaseAuth.getInstance().signInAnonymously()
    val tags = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().uid!!).collection("tags")
    return listOf("Focus", "Study", "Work").mapIndexed { i, name ->
        val doc = tags.document()
        // Each tag is merge-set under its generated id, and the tag's own id field equals the
        // document id. The i-th name gets colour i of ColorManager.colors.
        doc.set(Tag(id = doc.id, name = name, color = ColorManager.colors[i]), SetOptions.merge())
        // The map pairs each name with its id, for example "Focus" with the Focus document's id,
        // so tests can tag sessions by name.
        name to doc.id
    }.toMap()
}

/** A finished session stored as MainViewModel's finish path stores it (duration in seconds). */
private fun record(tagId: String, end: Date, seconds: Long, user: String? = FirebaseAuth.getInstance().uid) {
    // Sessions go in a top-level collection keyed by user_id, not under the user's document.
    // start_time is worked back from the end: an end of 09:00 with 1500 seconds starts at 08:35.
    // The default user is read at each call, so it is the signed-in uid, or null before sign-in.
    FirebaseFirestore.getInstance().collection("pomodoro_sessions").document().set(
        mapOf(
            "user_id" to user, "tag_id" to tagId, "start_time" to Timestamp(Date(end.time - seconds * 1000)),
            "end_time" to Timestamp(end), "duration" to seconds
        )
    )
}

/**
 * This is local wall-clock time on the day daysAgo before today, at noon by default. For example,
 * at(1, 23, 30) is yesterday at 23:30 in the system zone.
 */
private fun at(daysAgo: Long, hour: Int = 12, minute: Int = 0): Date =
    Date.from(LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant())

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    // Order 0 makes AppRule the outer rule around the empty Compose rule. The empty rule launches
    // no activity itself, so each test launches its own through rule.launch.
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    // testPurchaseSucceeds lives in the Purchases companion object and so outlives a test.
    // Clearing it stops the premium test from making later tests' purchases succeed.
    @After fun unpaid() { Purchases.testPurchaseSucceeds = false }

    @Test
    fun todaysSessionsShowByTagWithTotalsAFreeFilterTapOpensThePaywallAndAnErrorToastsAndCloses() {
        // The activity is launched before any sign-in, so it has no uid; it must toast
        // problem_occurred and finish.
        val signedOut = rule.launch<StatsActivity>() // no user: nothing to read
        assertEquals(signedOut.get().getString(R.string.problem_occurred), ShadowToast.getTextOfLatestToast())
        assertTrue(signedOut.get().isFinishing)
        // This activity is torn down before the signed-in launch, so only the second StatsActivity
        // is live for the checks below.
        signedOut.pause().stop().destroy()

        val tags = signedInWithTags()
        // Today's own sessions are Focus 25m + 10m = 35m and Study 5m, which makes 40m over three
        // sessions. Work's session three days ago and the other user's 50m fall outside today's
        // view.
        record(tags.getValue("Focus"), at(0, 9), 1500)
        record(tags.getValue("Focus"), at(0, 10), 600)
        record(tags.getValue("Study"), at(0, 11), 300)
        record(tags.getValue("Work"), at(3), 1200)
        record(tags.getValue("Focus"), at(0), 3000, user = "someone-else")

        val stats = rule.launch<StatsActivity>().get()
        compose.waitForIdle()
        compose.onNodeWithText("40m").assertExists()
        compose.onNodeWithText("3").assertExists()
        compose.onAllNodesWithText("35m").assertCountEquals(2) // details grid and progress bar
        compose.onAllNodesWithText("5m").assertCountEquals(2)
        // The fullest bar leaves its duration room: "35m" stays wider than "5m".
        fun narrowest(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().minOf { it.size.width }
        assertTrue(narrowest("35m") > narrowest("5m"))
        // Work's only session is three days back, so no node in today's view reads Work.
        compose.onAllNodesWithText("Work").assertCountEquals(0)

        // Week is not free. Without the premium entitlement the tap starts PaywallActivity, and
        // the next check shows the view still on today's 40m.
        compose.onNodeWithText("Week").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(PaywallActivity::class.java.name, rule.started(stats))
        compose.onNodeWithText("40m").assertExists()

        // With the activity as owner, ViewModelProvider gives the activity's own StatsViewModel,
        // so the Error event reaches the live screen. rule.idle lets the event run before the
        // toast and finishing checks.
        ViewModelProvider(stats)[StatsViewModel::class.java].onUIEvent(StatsUIEvent.Error)
        rule.idle()
        assertEquals(stats.getString(R.string.problem_occurred), ShadowToast.getTextOfLatestToast())
        assertTrue(stats.isFinishing)
    }

    @Test
    fun aPremiumUsersFiltersKeepTheirWindowsAndAnUntaggedRangeListsEveryTagAtZero() {
        Purchases.testPurchaseSucceeds = true
        // The purchase runs synchronously on the first package of the current offering, so
        // customerInfo is premium before StatsActivity launches. The throwaway Activity only
        // serves to build PurchaseParams.
        Purchases.sharedInstance.getOfferingsWith { offerings ->
            val activity = Robolectric.buildActivity(Activity::class.java).get()
            Purchases.sharedInstance.purchaseWith(PurchaseParams.Builder(activity, offerings.current!!.availablePackages.first()).build()) { _, _ -> }
        }
        val tags = signedInWithTags()
        // The filter windows trace as follows. Today holds only this untagged 60s. Week adds days
        // 1 and 6 (Focus 600, Study 1200) but not day 7. Month adds days 7 and 20 (Study 1500,
        // Work 1800). Year adds day 200 (Focus 3600) but not day 400.
        record("", at(0), 60)
        record(tags.getValue("Focus"), at(1), 600)
        record(tags.getValue("Study"), at(6), 1200)
        record(tags.getValue("Work"), at(7), 1800)
        record(tags.getValue("Study"), at(20), 300)
        record(tags.getValue("Focus"), at(200), 3000)
        record(tags.getValue("Work"), at(400), 9999)

        val stats = rule.launch<StatsActivity>().get()
        val viewModel = ViewModelProvider(stats)[StatsViewModel::class.java]
        // The test must wait until the ViewModel reports premium. A filter tap before that would
        // start the paywall instead.
        assertTrue(rule.idleUntil { viewModel.isUserPremium.value })
        // shown() pairs the filtered session count with each listed tag's total in seconds.
        fun shown() = viewModel.filteredPomodoroSessions.value.size to
            viewModel.tagDurations.value.associate { it.tag.name to it.totalDuration }

        compose.waitForIdle()
        // The untagged session counts as one session but belongs to no tag, so all three tags list
        // 0.
        assertEquals(1 to mapOf("Focus" to 0L, "Study" to 0L, "Work" to 0L), shown())
        compose.onAllNodesWithText("0m").assertCountEquals(6)
        compose.onNodeWithText("Week").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(3 to mapOf("Focus" to 600L, "Study" to 1200L), shown())
        compose.onNodeWithText("Month").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(5 to mapOf("Focus" to 600L, "Study" to 1500L, "Work" to 1800L), shown())
        compose.onNodeWithText("Year").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(6 to mapOf("Focus" to 3600L, "Study" to 1500L, "Work" to 1800L), shown())
        // The Year total is 3600 + 1500 + 1800 = 6900s of tagged time plus the untagged 60s, which
        // gives 6960s, or 116 minutes.
        compose.onNodeWithText("116m").assertExists()
        // None of the filter taps started the paywall for the premium user.
        assertNull(shadowOf(stats).nextStartedActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHeatMapShowsTheDaysWithASessionActiveAndTheOthersDeactive() {
        val tags = signedInWithTags()
        record(tags.getValue("Focus"), at(0), 600)
        record(tags.getValue("Study"), at(3), 300)
        val view = rule.launch<StatsActivity>().get().window.decorView
        compose.waitForIdle()
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        /** Day cells drawn in [level]'s colour: solid squares of it, counted by their top left corners. */
        fun cells(level: Level): Int {
            // The level colour is blended over the background as it is drawn, which gives the
            // opaque ARGB value to look for.
            val colour = level.color.compositeOver(background).toArgb()
            fun isLevel(x: Int, y: Int) = x >= 0 && y >= 0 &&
                listOf(16, 8, 0).all { abs((screen.getPixel(x, y) shr it and 255) - (colour shr it and 255)) <= 2 }
            // A pixel counts as a corner when it matches, its left and upper neighbours do not,
            // and the next 8 pixels down the diagonal also match. So each solid square of at least
            // 9 by 9 pixels counts once, while text or thin lines in that colour fail the
            // diagonal.
            return (0 until screen.width).sumOf { x -> (0 until screen.height).count { y -> isLevel(x, y) && !isLevel(x - 1, y) && !isLevel(x, y - 1) && (1..8).all { isLevel(x + it, y + it) } } }
        }
        // The sessions today and three days ago give exactly two active cells. The inactive count
        // is only bounded below.
        assertEquals(2, cells(Level.Active))
        assertTrue(cells(Level.Deactive) >= 26)
    }
}

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun sessionsGroupByLocalDayNewestFirstWithTheirTags() {
        val tags = signedInWithTags()
        // Sessions group by the local day of their end time. This Focus session ends at 00:30
        // today although it started at 23:55 yesterday, so it sits under today. Within a day,
        // later ends come first: 12:00 before 00:30.
        record(tags.getValue("Focus"), at(0, 0, 30), 1500)
        record(tags.getValue("Study"), at(0, 12), 60)
        record(tags.getValue("Work"), at(1, 23, 30), 1200)
        // An empty tag id matches no tag, so this session's tag comes out null.
        record("", at(1, 0, 30), 600)
        record(tags.getValue("Focus"), at(3), 300)
        // This is another user's session, and it must stay out of all three day groups.
        record(tags.getValue("Focus"), at(0, 13), 900, user = "someone-else")

        val history = rule.launch<HistoryActivity>().get()
        compose.waitForIdle()
        val days = history.viewModel.viewState.value.data!!
        assertEquals(
            listOf(listOf(at(0, 12), at(0, 0, 30)), listOf(at(1, 23, 30), at(1, 0, 30)), listOf(at(3))),
            days.values.map { day -> day.map { it.end_time } }
        )
        assertEquals(
            listOf(listOf("Study", "Focus"), listOf("Work", null), listOf("Focus")),
            days.values.map { day -> day.map { it.tag?.name } }
        )
        // The newest day's key is itself shown as text.
        compose.onNodeWithText(days.keys.first()).assertExists()
        compose.onNodeWithText("Study").assertExists()
        // Durations are rendered from seconds: the 60s Study session as 1 minute and the 1500s
        // Focus session as 25 minutes.
        compose.onNodeWithText("1 minute").assertExists()
        compose.onNodeWithText("25 minutes").assertExists()
    }

    @Test
    fun aUserWithoutSessionsSeesTheEmptyMessageAReloadShowsLoadingAndAnErrorOneToast() {
        // The user is signed in with tags but has no sessions, so the history loads empty.
        signedInWithTags()
        val history = rule.launch<HistoryActivity>().get()
        compose.onNodeWithText(history.getString(R.string.no_history_message)).assertExists()

        val viewModel = history.viewModel
        // getHistory marks the state as loading at once, before the read lands. After idling, data
        // is an empty map, not null.
        viewModel.getHistory()
        assertTrue(viewModel.viewState.value.isLoading)
        rule.idle()
        assertEquals(emptyMap<String, Any>(), viewModel.viewState.value.data)

        // The stand-in store never fails a read, so the failure listener's state is set directly.
        @Suppress("UNCHECKED_CAST")
        val state = HistoryViewModel::class.java.getDeclaredField("_viewState").apply { isAccessible = true }
            .get(viewModel) as MutableState<HistoryViewState<*>>
        state.value = HistoryViewState<Any>(isLoading = false, isError = true)
        compose.waitForIdle()
        rule.idle(1000)
        assertEquals(history.getString(R.string.problem_occurred), ShadowToast.getTextOfLatestToast())
        // A count of 1 checks that the error state toasted once over the idle period, not on every
        // later frame.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withoutASignedInUserTheHistoryToastsAnError() {
        val history = rule.launch<HistoryActivity>().get()
        compose.waitForIdle()
        // With no sign-in, the state turns to error and exactly one problem_occurred toast is
        // shown.
        assertTrue(history.viewModel.viewState.value.isError)
        assertEquals(history.getString(R.string.problem_occurred), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
