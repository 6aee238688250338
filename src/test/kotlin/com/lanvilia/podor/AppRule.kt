package com.lanvilia.podor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvilia.podor.db.dataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Does the host's part before each test, as Android does before an app starts: runs the manifest's
 * Firebase init provider (Robolectric skips providers) on an empty settings store; frames follow the
 * simulated clock so endless animations let the looper idle. After each test the analytics SDKs finish
 * their queued work first, then Firebase instances go.
 */
class AppRule(private val pausedFrames: Boolean = true) : ExternalResource() {
    /**
     * Read on each access rather than kept, since every test has its own application.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        // The tests that also use a Compose rule pass false.
        if (pausedFrames) {
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvilia.podor.firebaseinitprovider")
        // The store is cleared after Firebase is set up and before any activity, so each test
        // begins as a first run.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    override fun after() {
        // Order matters: Firebase is cleared only after the analytics threads go quiet.
        awaitAnalytics()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Waits (at most 5 s) until no thread has run Amplitude's or Mixpanel's code for 0.2 s. Their threads outlive
     * the test; if the host's teardown comes first, Amplitude fails on the torn-down context and Mixpanel's crash
     * handler then ends the whole test JVM (exit code 10). Unlike [idleUntil] it leaves the main looper and its
     * clock alone, so no more of the app's own work runs at teardown.
     */
    private fun awaitAnalytics() {
        var quiet = 0
        // 50 polls 100 ms apart give at most about 5 s. Three quiet polls in a row span 0.2 s. On
        // timeout it returns without failing.
        repeat(50) {
            val busy = Thread.getAllStackTraces().values.any { trace ->
                trace.any { it.className.startsWith("com.amplitude.") || it.className.startsWith("com.mixpanel.") }
            }
            quiet = if (busy) 0 else quiet + 1
            if (quiet == 3) return
            Thread.sleep(100)
        }
    }

    /** Runs the main looper for [millis] of simulated time. */
    fun idle(millis: Long = 0) {
        // idleFor moves the clock and runs what falls due; idle then runs whatever those tasks
        // posted at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified T : Activity> launch(intent: Intent = Intent(app, T::class.java)): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }

    /** Runs the main looper, giving background work (the settings store) real time, until [done] or 5 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        // Each round is 100 ms simulated plus 100 ms real, so 50 rounds last about 5 s. On timeout
        // it returns false and does not throw.
        repeat(50) { idle(100); if (done()) return true; Thread.sleep(100) }
        return false
    }

    /** The class of the next activity that [activity] started, waiting for it a while. */
    fun started(activity: Activity): String? {
        // The wait's result is ignored: on timeout, the next line yields null. peek leaves the
        // intent in place, while next consumes it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity?.component?.className
    }
}
