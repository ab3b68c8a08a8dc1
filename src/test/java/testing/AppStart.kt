package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.v2.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness.pair
import testing.AppHarness.visible
import testing.AppHarness.waitFor

/**
 * The app's start (README): the kitchen server stand-in, then the app under Robolectric from its manifest,
 * paired with a seeded code, through both modes, printing the visible texts after each step.
 * Not a test (the test pattern skips it): run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = AppHarness.startServer()
        val activity = AppHarness.launch()
        show("start", activity)
        activity.pair("DPR7K2QX")
        waitFor("mode selection") { activity.visible(R.id.cardProduksi) }
        show("paired with DPR7K2QX", activity)
        activity.findViewById<View>(R.id.cardProduksi)!!.performClick()
        waitFor("batches") { activity.visible(R.id.rvBatches) && !activity.visible(R.id.progressProduksi) }
        show("Produksi", activity)
        activity.findViewById<View>(R.id.btnBack)!!.performClick()
        activity.findViewById<View>(R.id.cardDistribusi)!!.performClick()
        waitFor("schools") { activity.visible(R.id.rvSchools) && !activity.visible(R.id.progressDistribusi) }
        show("Distribusi", activity)
        server.stop()
    }

    private fun show(step: String, activity: MainActivity) {
        println("== $step")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
