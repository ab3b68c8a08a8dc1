package testing

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.v2.R
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.KitchenServer

/** Test helpers: the kitchen server stand-in on the port the app's server setting names, and the app's screen. */
object AppHarness {
    fun startServer(): KitchenServer = KitchenServer(System.getProperty("stub.port")!!.toInt()).start()

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until [done] holds (network answers arrive from other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun MainActivity.visible(id: Int): Boolean = findViewById<View>(id)?.let { it.isShown } == true

    fun MainActivity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    /** Types a pairing code and taps "Tautkan", as a user pairs the phone. */
    fun MainActivity.pair(code: String) {
        findViewById<TextView>(R.id.etCode)!!.text = code
        findViewById<View>(R.id.btnPair)!!.performClick()
    }

    fun paired(code: String = "DPR7K2QX"): MainActivity = launch().apply {
        pair(code)
        waitFor("mode selection") { visible(R.id.cardProduksi) }
    }
}
