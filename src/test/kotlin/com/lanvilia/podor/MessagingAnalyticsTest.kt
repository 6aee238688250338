/*
 * Checks that the messaging service stores a new push token only for a signed-in user, merging it
 * into that user's token document. It also checks that events logged by the splash screen reach
 * Amplitude, through an added plugin, and Mixpanel, read back from Mixpanel's local event
 * database. Those events must carry the signed-in uid and an isPremium value of false.
 */
package com.lanvilia.podor

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvilia.podor.notification.MyFirebaseMessagingService
import com.lanvilia.podor.pages.splash.SplashActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingAnalyticsTest {
    @get:Rule val rule = AppRule()

    @Test
    fun aNewTokenIsStoredForTheSignedInUserAndDroppedWhenSignedOut() {
        val tokens = FirebaseFirestore.getInstance().collection("messaging_tokens")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // With no user signed in, no token document is written.
        service.onNewToken("early")
        assertTrue(tokens.get().result.documents.isEmpty())

        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        // A field written before the token, to show that the later write merges rather than
        // replaces.
        tokens.document(uid).set(mapOf("in_app_id" to "install-1"))
        // Goes through the service's handleIntent dispatch with the NEW_TOKEN action instead of
        // calling onNewToken directly.
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"))
        val stored = tokens.document(uid).get().result
        assertEquals("token-2", stored.get("push_token"))
        // The earlier field survives, so the token write merges into the document.
        assertEquals("install-1", stored.get("in_app_id"))
    }

    @Test
    fun splashEventsReachAmplitudeAndMixpanelWithTheUserIdAndSuperProperty() {
        val first = rule.launch<SplashActivity>().get()
        // Waiting for the route makes sure the sign-in has finished before uid is read.
        rule.started(first)
        val uid = FirebaseAuth.getInstance().uid!!
        // The plugin is added to the Amplitude instance behind the first splash's eventLogger;
        // events from the second launch arrive there too.
        val amplitude = EventLogger::class.java.getDeclaredField("amplitude")
            .apply { isAccessible = true }.get(first.eventLogger) as Amplitude
        val seen = CopyOnWriteArrayList<BaseEvent>()
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Destination
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent) = event.also { seen += it }
        })

        // A second launch, so a Page Open event is logged after the plugin is in place.
        rule.started(rule.launch<SplashActivity>().get())
        assertTrue(rule.idleUntil { seen.any { it.eventType == "Page Open" && it.userId == uid } })
        // The first Page Open collected is named Splash.
        assertEquals("Splash", seen.first { it.eventType == "Page Open" }.eventProperties!!["name"])

        // Reads the Mixpanel instance for this token and context, with the same third argument as
        // given here.
        val mixpanel = MixpanelAPI.getInstance(rule.app, "YOUR_MIXPANEL_TOKEN", true)
        assertEquals(uid, mixpanel.distinctId)
        // False because AppRule cleared the store, so the user is not premium.
        assertFalse(mixpanel.superProperties.getBoolean("isPremium"))
        var pageOpen: JSONObject? = null
        // Up to three polls of 5 s each while Mixpanel writes the event to its database; once
        // found, later rounds are skipped.
        repeat(3) { if (pageOpen == null) rule.idleUntil { mixpanelPageOpen(uid).also { pageOpen = it } != null } }
        assertNotNull(pageOpen)
        assertEquals("Splash", pageOpen!!.getString("name"))
        assertFalse(pageOpen!!.getBoolean("isPremium"))
    }

    /** Properties of a queued Mixpanel "Page Open" event sent as [uid], read from Mixpanel's own database. */
    private fun mixpanelPageOpen(uid: String): JSONObject? {
        // Returns null until Mixpanel has created its database, so the poll keeps going.
        val file = rule.app.getDatabasePath("mixpanel").takeIf { it.exists() } ?: return null
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { rows ->
                while (rows.moveToNext()) {
                    // Each row's data column holds one event as JSON, with "event" and
                    // "properties" keys.
                    val event = JSONObject(rows.getString(0))
                    val properties = event.getJSONObject("properties")
                    // Returns the first Page Open sent as this uid.
                    if (event.getString("event") == "Page Open" && properties.optString("distinct_id") == uid) return properties
                }
            }
        }
        return null
    }
}
