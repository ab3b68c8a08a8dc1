/*
 * Tests the uncaught-exception path: the app's default handler kills the process and starts
 * CrashActivity, which shows the app's name and version and the exception, and whose button starts
 * MainActivity and finishes itself. LazyApplication delays creating the application until it is
 * first requested, so the handler is reset before the app installs its own.
 */
package app.core

import android.os.Looper
import android.os.Process
import android.view.ViewGroup
import android.widget.TextView
import com.dorralin.core.crash.CrashActivity
import com.dorralin.dapur.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CrashTest {
    @Test
    fun uncaughtExceptionOpensTheCrashScreenWhoseButtonStartsTheAppAgain() {
        // A fresh process: Robolectric's sandboxes share the JVM's default handler, so clear it before the app starts.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Clearing the flag lets the app install its handler again when getApplication() below
        // creates it.
        AppInfo.handlerInstalled = false
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The handler is called directly with the main thread and an exception, the way the
        // runtime would call it.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, IllegalStateException("boom"))
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // CrashActivity is built from the intent the handler started, so it receives the crash
        // details.
        val crash = Robolectric.buildActivity(CrashActivity::class.java, app.nextStartedActivity).setup().get()
        // The screen's first three children are, in order, the title, the exception text and the
        // restart button.
        val screen = crash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertEquals("Sampleco SPPG Dapur 1.0.0", (screen.getChildAt(0) as TextView).text.toString())
        assertEquals("java.lang.IllegalStateException: boom", (screen.getChildAt(1) as TextView).text.toString())
        screen.getChildAt(2).performClick()
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(crash.isFinishing)
    }
}
