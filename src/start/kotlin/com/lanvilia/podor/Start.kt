package com.lanvilia.podor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvilia.podor.pages.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (see README): launches the launcher activity as Android would, after running the
 * manifest's Firebase init provider (Robolectric skips providers), follows each activity the app starts for
 * -Dstart.seconds simulated seconds, and writes each screen reached to target/screens/ with its texts.
 * -Dstart.returning=true launches the app a second time in the same run, as a returning user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    /**
     * The path is relative to the working directory, and it is created up front so capture never
     * checks.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Numbers captures across both runs, so the files sort in the order the screens were reached.
     */
    private var shot = 0

    @Test
    fun start() {
        // Frames follow the simulated clock, so endless animations (the splash loader) let the looper idle.
        ShadowChoreographer.setPaused(true)
        // At 16 ms per frame, each simulated second draws about 62 frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // This runs before any activity is built, as providers start first on a device.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvilia.podor.firebaseinitprovider")
        // A non-numeric value throws here, before anything launches.
        val seconds = System.getProperty("start.seconds", "10").toInt()
        run(seconds)
        // A missing property reads as false, so there is one run by default.
        if (System.getProperty("start.returning").toBoolean()) run(seconds)
    }

    private fun run(seconds: Int) {
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.lanvilia.podor", SplashActivity::class.java.name)
        var activity: Activity? = null
        // The range is inclusive, giving seconds + 1 steps; the last step always captures.
        for (second in 0..seconds) {
            // A null intent means no new activity was started, so the current screen stays.
            intent?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            // Advance one simulated second, give background threads 100 ms of real time, then run
            // whatever they posted.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            val current = activity ?: return
            // Intents for other apps (a permission request, a browser) have no class here: the screen stays.
            intent = shadowOf(current).nextStartedActivity?.takeIf { it.component != null }
            // Capture the screen being left, plus the final one, so a screen that stays is shot
            // only once.
            if (intent != null || second == seconds) capture(current)
        }
    }

    private fun capture(activity: Activity) {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, which the view has before its first layout.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the third capture of SplashActivity becomes 03-SplashActivity.png.
        val file = File(screens, "%02d-%s.png".format(++shot, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        // The unmerged tree lists texts inside merged nodes, such as buttons, one by one.
        roots(view).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        println("== ${activity.javaClass.simpleName} -> $file\n" + texts.joinToString("\n") { "  $it" })
    }

    /**
     * The search stops at the first RootForTest on each branch and never looks inside it.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
