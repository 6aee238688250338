/*
 * Checks where the app goes on start. A fresh splash launch signs in anonymously, writes a user
 * document with three tags and opens onboarding. Once the onboarding flag is stored, a second
 * splash launch opens the main screen for the same user and adds no tags. The second class clicks
 * through the onboarding pages with Compose, then checks that finishing opens the main screen with
 * an onboarding extra and saves the flag. In both classes AppRule runs first, so Firebase and an
 * empty settings store exist before any activity starts.
 */
package com.lanvilia.podor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import org.robolectric.Shadows.shadowOf
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.main.view.MainActivity
import com.lanvilia.podor.pages.onboarding.view.OnboardingActivity
import com.lanvilia.podor.pages.splash.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule val rule = AppRule()

    @Test
    fun firstRunSignsInWritesTheUserAndRoutesToOnboardingThenAReturningUserToMain() {
        // launch sets the activity up and idles once; started then keeps idling until the splash
        // has asked for its next activity.
        val splash = rule.launch<SplashActivity>().get()
        assertEquals(OnboardingActivity::class.java.name, rule.started(splash))
        assertTrue(splash.isFinishing)

        // The `!!` makes the test fail here unless the splash signed the user in before it routed.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = FirebaseFirestore.getInstance().collection("users").document(uid)
        // Reading `result` at once needs the Task to be complete already; on an unfinished Task it
        // throws.
        assertTrue(user.get().result.exists())
        val tags = user.collection("tags").get().result.documents.map { it.get("name") }
        assertEquals(setOf("Focus", "Study", "Work"), tags.toSet())

        // Writing the flag straight to the store makes the next launch take the returning-user
        // path.
        runBlocking { AppDataStore(rule.app).setOnboardingSeen(true) }
        val again = rule.launch<SplashActivity>().get()
        assertEquals(MainActivity::class.java.name, rule.started(again))
        // The same uid shows that the second start reused the session instead of signing in again.
        assertEquals(uid, FirebaseAuth.getInstance().uid)
        // Still 3 tags, so a returning user does not get the defaults a second time.
        assertEquals(3, user.collection("tags").get().result.documents.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Order 0 makes AppRule set up Firebase and clear the store before the compose rule launches
     * OnboardingActivity. Frames are left unpaused for this Compose-driven test.
     */
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<OnboardingActivity>()

    @Test
    fun finishingTheThreePagesOpensMainFromOnboarding() {
        // Two Continue clicks pass the first two pages; the click action is invoked through
        // semantics, not by a touch.
        repeat(2) { compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick) }
        compose.onNodeWithText("Get Started").performSemanticsAction(SemanticsActions.OnClick)
        // The route can follow background work such as the store write, so this polls for up to 5
        // s instead of checking once.
        rule.idleUntil { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("is_from_onboarding", false))
        assertTrue(compose.activity.isFinishing)
        // The flag must be in the store by the time the screen has routed.
        assertTrue(runBlocking { AppDataStore(rule.app).isOnboardingSeen.first() })
    }
}
