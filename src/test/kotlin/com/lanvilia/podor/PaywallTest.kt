/*
 * Tests every paywall screen, the rule for opening the offer after a paywall closes, and the
 * premium sync at screen start. open() closes the previous scenario and launches the next. On
 * first use it adds an Amplitude plugin that collects events into the shared events list, so
 * counts keep growing across screens within one test. Purchases.testPurchaseSucceeds decides
 * whether a purchase ends paid, and unpaidAgain resets it after each test. Text helpers match by
 * substring and act on the first match.
 */
package com.lanvilia.podor

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvilia.podor.db.AppDataStore
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.pages.paywall.PaywallActivity
import com.lanvilia.podor.pages.paywallalternative.PaywallAlternativeActivity
import com.lanvilia.podor.pages.paywallnovember.PaywallNovemberActivity
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferActivity
import com.lanvilia.podor.pages.paywalloffer.PaywallOfferViewModel
import com.lanvilia.podor.pages.paywallweekly.PaywallWeeklyActivity
import com.lanvilia.podor.utils.PostPaywallHelper
import com.lanvilia.podor.utils.RemoteConfigManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule(order = 0) val rule = AppRule(pausedFrames = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val store get() = AppDataStore(rule.app)
    /**
     * Shared by all screens in a test, so checks compare counts taken before and after a step.
     */
    private val events = CopyOnWriteArrayList<BaseEvent>()
    private var scenario: ActivityScenario<*>? = null
    /**
     * Stops a second plugin from being added. The first one keeps collecting events from later
     * screens too, which the tests rely on.
     */
    private var listening = false

    @After fun unpaidAgain() { Purchases.testPurchaseSucceeds = false }

    /** Starts [A] (closing the one open before), listening to the app's analytics events. */
    private inline fun <reified A : BaseActivity> open(intent: Intent = Intent(rule.app, A::class.java)): A {
        // Only one paywall is open at a time; closing destroys the previous one.
        scenario?.close()
        var activity: A? = null
        scenario = ActivityScenario.launch<A>(intent).onActivity { activity = it }
        compose.waitForIdle()
        // The `!!` needs onActivity to have captured the activity.
        if (!listening) listen(activity!!)
        return activity!!
    }

    private fun listen(activity: BaseActivity) {
        val amplitude = EventLogger::class.java.getDeclaredField("amplitude")
            .apply { isAccessible = true }.get(activity.eventLogger) as Amplitude
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Destination
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent) = event.also { events += it }
        })
        listening = true
    }

    private fun count(name: String) = events.count { it.eventType == name }

    /**
     * Substring match, first node; fails if nothing matches.
     */
    private fun click(text: String) =
        compose.onAllNodesWithText(text, substring = true)[0].performSemanticsAction(SemanticsActions.OnClick)

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The store's premium flag, read directly.
     */
    private fun premium() = store.isUserPremiumDirect()

    // Job 14: each paywall lists the catalogue's packages and prices (with its saving); buying ends
    // unpaid with "Payment Cancelled" and the screen stays; restore finds no subscription.
    @Test
    fun everyPaywallShowsTheCataloguePricesAndEndsAnUnpaidPurchaseAndRestore() {
        // Each case gives the launcher, the price texts to find, the buy button's label and
        // whether the screen has a Restore button.
        class Case(val open: () -> BaseActivity, val texts: List<String>, val buy: String, val restore: Boolean)
        val cases = listOf(
            Case({ open<PaywallActivity>() }, listOf("$4.99 per month", "$29.99 per year", "$49.99"), "Start Free Trial", true),
            Case({ open<PaywallWeeklyActivity>() }, listOf("$2.99 per week", "$29.99 per year", "($0.58 per week)", "Save 80%"), "Continue", true),
            Case({ open<PaywallNovemberActivity>() }, listOf("$49.99", "$19.99", "Save 60% on lifetime access"), "Claim Now", false),
            Case({ open<PaywallOfferActivity>() }, listOf("$49.99", "$19.99"), "Claim Now", false),
            Case({ open<PaywallAlternativeActivity>() }, listOf("$29.99/year ($2.50/month)"), "Start Free Trial", true),
        )
        for (case in cases) {
            val paywall = case.open()
            val name = paywall.javaClass.simpleName
            case.texts.forEach { assertTrue("$name shows $it", shows(it)) }
            // Counted before the click, so each screen's cancel is seen as exactly one new event.
            val cancelled = count("Payment Cancelled")
            click(case.buy)
            assertTrue(name, rule.idleUntil { count("Payment Cancelled") == cancelled + 1 })
            // The latest cancel event carries code 3.
            assertEquals(3, events.last { it.eventType == "Payment Cancelled" }.eventProperties!!["code"])
            // A cancelled purchase leaves the screen open.
            assertFalse(name, paywall.isFinishing)
            if (case.restore) {
                // Clears earlier toasts, so the latest one comes from this restore.
                ShadowToast.reset()
                click("Restore")
                assertEquals(name, "No active subscription found!", ShadowToast.getTextOfLatestToast())
            }
        }
        // The last case leaves PaywallAlternativeActivity open; Other Options shows its monthly
        // and lifetime prices.
        click("Other Options")
        assertTrue(shows("$4.99 /month") && shows("$49.99"))
        assertFalse(premium())
    }

    // Job 14: links open; closing a paywall finishes it and, for a first paywall, opens the offer.
    @Test
    fun aPaywallOpensItsLinksAndClosingItOpensTheOffer() {
        val paywall = open<PaywallActivity>()
        click("Privacy")
        // The privacy link starts an intent whose data is the privacy policy address.
        assertEquals("https://docs.example/privacy-policy", shadowOf(paywall).nextStartedActivity.dataString)
        // The close button is found as the only clickable node without text; onNode fails if
        // several match.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)) // the close button
            .performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(paywall.isFinishing)
        // The offer starts only once the activity is destroyed, not when it finishes.
        scenario!!.moveToState(Lifecycle.State.DESTROYED) // as Android does with a finished activity
        assertEquals(PaywallOfferActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        // The offer logs its own Page Open, named "Post Paywall".
        assertTrue(rule.idleUntil { events.any { it.eventType == "Page Open" && it.eventProperties?.get("name") == "Post Paywall" } })
    }

    // A configuration change re-creates a paywall without closing it: the offer follows only its close.
    @Test
    fun aPaywallRecreatedByAConfigurationChangeOpensTheOfferOnlyWhenItCloses() {
        // The onboarding extra makes each paywall eligible for the offer no matter how many have
        // been seen.
        val fromOnboarding = { paywall: Class<*> -> Intent(rule.app, paywall).putExtra("is_from_onboarding", true) }
        val paywalls = listOf(
            { open<PaywallActivity>(fromOnboarding(PaywallActivity::class.java)) },
            { open<PaywallWeeklyActivity>(fromOnboarding(PaywallWeeklyActivity::class.java)) },
            { open<PaywallAlternativeActivity>(fromOnboarding(PaywallAlternativeActivity::class.java)) },
        )
        for (paywall in paywalls) {
            val activity = paywall()
            scenario!!.recreate()
            // recreate alone starts nothing.
            assertNull(activity.javaClass.simpleName, shadowOf(activity).nextStartedActivity)
            scenario!!.close()
            // Cleared so the next open() does not close this scenario again.
            scenario = null
            // Only the real close starts the offer.
            assertEquals(PaywallOfferActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    // The post-paywall rule: each closed paywall counts as seen; the offer follows the first, then
    // every third, and any from onboarding; never for a premium user.
    @Test
    fun theOfferFollowsTheFirstPaywallEveryThirdAndOnboardingButNeverPremium() {
        // Built straight over the store and remote config, without any screen.
        val helper = PostPaywallHelper(store, RemoteConfigManager(FirebaseRemoteConfig.getInstance()))
        fun closed(fromOnboarding: Boolean = false): Boolean {
            var offer: Boolean? = null
            // The `!!` below needs the callback to have run before isEligibleToShow returns.
            helper.isEligibleToShow(fromOnboarding) { offer = it }
            return offer!!
        }
        // Closes 1 to 5: the offer follows the 1st and the 4th, three apart.
        assertEquals(listOf(true, false, false, true, false), List(5) { closed() })
        // The 6th comes from onboarding and is shown anyway.
        assertTrue(closed(fromOnboarding = true))
        // Closes 7 to 9: false, false, true. The onboarding offer at 6 resets the spacing, so the
        // next one is at 9.
        assertEquals(listOf(false, false, true), List(3) { closed() })
        runBlocking { store.setUserPremium(true) }
        // Premium users never get the offer, even from onboarding.
        assertFalse(closed(fromOnboarding = true))
        // Ten calls but a count of nine, so the premium call is not counted.
        assertEquals(9, store.getPremiumSeenCount())
    }

    // Job 14: the offer's countdown ticks; an unpaid purchase pauses it only while the payment runs.
    @Test
    fun theOfferCountdownTicksAndGoesOnAfterAnUnpaidPurchase() {
        val offer = open<PaywallOfferActivity>()
        val vm = ViewModelProvider(offer)[PaywallOfferViewModel::class.java]
        // Three seconds of the Compose clock take the countdown from 60 to 57.
        compose.mainClock.advanceTimeBy(3_000)
        assertEquals(57, vm.remainingTime.value)
        assertTrue(shows("57"))
        click("Claim Now")
        assertTrue(rule.idleUntil { count("Payment Cancelled") == 1 })
        // After the cancel the countdown runs again.
        assertTrue(vm.isTimerRunning.value)
        compose.mainClock.advanceTimeBy(2_000)
        // Two more seconds: 57 becomes 55.
        assertEquals(55, vm.remainingTime.value)
    }

    // Job 15: every start syncs the premium flag with the customer's entitlements: a stored flag
    // without one is cleared; a purchase that succeeds (test hook) sets it, stops the offer's
    // countdown and closes the screen, and later starts keep it.
    @Test
    fun everyStartSyncsThePremiumFlagAndAPaidPurchaseSetsIt() {
        runBlocking { store.setUserPremium(true) }
        val offer = open<PaywallOfferActivity>()
        // A stored flag with no entitlement is cleared at screen start.
        assertTrue(rule.idleUntil { !premium() })

        Purchases.testPurchaseSucceeds = true
        val vm = ViewModelProvider(offer)[PaywallOfferViewModel::class.java]
        click("Claim Now")
        // A paid purchase sets the flag and closes the screen.
        assertTrue(rule.idleUntil { premium() && offer.isFinishing })
        assertEquals("You are Premium!", ShadowToast.getTextOfLatestToast())
        // It also stops the offer's countdown.
        assertFalse(vm.isTimerRunning.value)
        assertTrue(rule.idleUntil { count("Payment Success") == 1 })

        runBlocking { store.setUserPremium(false) }
        open<PaywallWeeklyActivity>()
        // The entitlement now exists, so the next start sets the cleared flag again.
        assertTrue(rule.idleUntil { premium() })
    }

    // The subscription check logs an entitlement's billing issue; an inactive entitlement is not premium.
    @Test
    fun anEntitlementWithABillingIssueIsLoggedAndLeavesTheUserUnpaid() {
        runBlocking { store.setUserPremium(true) }
        open<PaywallActivity>()
        // Clears the stored flag first, as no entitlement exists yet.
        assertTrue(rule.idleUntil { !premium() })
        val issue = Date()
        // Replaces the customer info with one "premium" entitlement that carries a billing-issue
        // date.
        Purchases.sharedInstance.customerInfo = CustomerInfo(
            EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", false, "pro_annual", issue))), emptySet()
        )
        runBlocking { store.setUserPremium(true) }
        open<PaywallWeeklyActivity>()
        // The next screen start logs a Billing Issue event once.
        assertTrue(rule.idleUntil { count("Billing Issue") == 1 })
        val logged = events.first { it.eventType == "Billing Issue" }.eventProperties!!
        assertEquals("pro_annual", logged["productIdentifier"])
        // The logged date is the same Date that was put in.
        assertEquals(issue, logged["billingIssueDetectedAt"])
        // The stored flag is cleared again, so this entitlement does not count as premium.
        assertTrue(rule.idleUntil { !premium() })
    }
}
