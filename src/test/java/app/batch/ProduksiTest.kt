/*
 * Tests the production mode of a paired app through its batch list, checking both how rows render
 * and how their buttons change the server's batch records. Each test starts a server with
 * AppHarness, pairs an activity, opens the Produksi card and waits until the RecyclerView holds
 * five batches. The helpers scroll to a row, wait for its view holder and read one TextView's text
 * or colour, with hidden views reading as null. Server changes are asynchronous, so every check
 * after a click polls with waitFor on the server record and often the rebound row as well.
 */
package app.batch

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralin.core.net.model.ProductionBatch
import com.dorralin.core.net.model.ZonaAman
import com.dorralin.dapur.v2.R
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppHarness
import testing.AppHarness.waitFor

@RunWith(RobolectricTestRunner::class)
class ProduksiTest {
    /**
     * Field initializers run in declaration order, so the server is started before the activity is
     * created and the list below is opened.
     */
    private val server = AppHarness.startServer()
    private val activity = AppHarness.paired()
    /**
     * Runs once per test instance: it clicks the Produksi card and polls until the adapter reports
     * exactly five items, so each test starts from the full list.
     */
    private val list: RecyclerView = activity.run {
        findViewById<View>(R.id.cardProduksi)!!.performClick()
        waitFor("batches") { findViewById<RecyclerView>(R.id.rvBatches)?.adapter?.itemCount == 5 }
        findViewById(R.id.rvBatches)!!
    }

    @After
    fun stop() = server.stop()

    /**
     * RecyclerView binds view holders only for positions it has laid out, so the row is scrolled
     * into view first and polled until its holder exists.
     */
    private fun row(i: Int): View {
        list.scrollToPosition(i)
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun v(i: Int, id: Int) = row(i).findViewById<TextView>(id)!!

    /**
     * A view that is not VISIBLE yields null, so assertions can express an element being hidden,
     * as with the first row's zone.
     */
    private fun text(i: Int, id: Int) = v(i, id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    private fun color(i: Int, id: Int) = v(i, id).currentTextColor

    /**
     * Resolves a colour resource to the same ARGB int that currentTextColor returns, so the two
     * can be compared directly.
     */
    private fun c(res: Int) = ContextCompat.getColor(activity, res)

    @Test
    fun rowsShowTierPorsiStatusAndSafeZone() {
        val zone = List(5) { text(it, R.id.tvBatchZona) }
        assertEquals(listOf("SD kelas 1-3", "SD kelas 4-6", "PAUD / TK", "Balita", "Ibu hamil / menyusui"), List(5) { text(it, R.id.tvBatchTier) })
        assertEquals(listOf("320 porsi", "280 porsi", "90 porsi", "58 porsi", "40 porsi"), List(5) { text(it, R.id.tvBatchPorsi) })
        assertEquals(listOf("Rencana", "Masak", "Selesai", "Diporsikan", "Selesai"), List(5) { text(it, R.id.tvBatchStatus) })
        // The first two statuses (Rencana, Masak) use the warn colour and the three finished ones
        // use the safe colour.
        assertEquals(listOf(c(R.color.sppg_warn), c(R.color.sppg_warn)) + List(3) { c(R.color.sppg_safe) }, List(5) { color(it, R.id.tvBatchStatus) })
        // The first batch shows no zone; the others show the remaining time in hours and minutes,
        // or KEDALUWARSA once it has run out.
        assertEquals(listOf(null, "Zona aman: 3 jam 59 menit", "Zona aman: 3 jam 4 menit", "Zona aman: 0 jam 44 menit", "Zona aman: KEDALUWARSA"), zone)
        assertEquals(listOf(c(R.color.sppg_blue), c(R.color.sppg_danger)), listOf(color(1, R.id.tvBatchZona), color(4, R.id.tvBatchZona)))
        // The adapter's list is replaced directly with three batches whose zone values are an
        // unparseable string, a time one hour ahead with the flag set, and a time one minute past;
        // all three must render as expired.
        val later = Instant.now().plusSeconds(3600).toString()
        val adapter = list.adapter as BatchAdapter
        adapter.batches = listOf(ZonaAman("besok"), ZonaAman(later, true), ZonaAman(Instant.now().minusSeconds(60).toString()))
            .map { ProductionBatch("x", "LANSIA", 10, 0, "DIKIRIM", it) }
        // Without this the visible rows keep their old bindings and the reads below would see the
        // previous batches.
        adapter.notifyDataSetChanged()
        assertEquals(List(3) { "Zona aman: KEDALUWARSA" }, List(3) { text(it, R.id.tvBatchZona) })
        // An unknown tier and an unknown status are shown as given, and the unknown status takes
        // the safe colour.
        assertEquals(listOf("LANSIA", "10 porsi", "DIKIRIM"), listOf(R.id.tvBatchTier, R.id.tvBatchPorsi, R.id.tvBatchStatus).map { text(0, it) })
        assertEquals(c(R.color.sppg_safe), color(0, R.id.tvBatchStatus))
    }

    @Test
    fun cookButtonStartsThenFinishesCooking() {
        // Row 2 is already Selesai, so it has no cook button; row 0 is Rencana and offers to start
        // cooking.
        assertEquals(null, text(2, R.id.btnCook))
        assertEquals("Mulai masak", text(0, R.id.btnCook))
        v(0, R.id.btnCook).performClick()
        // Both the server status and the rebound row are awaited, because the row only updates
        // after the request returns.
        waitFor("cooking") { server.batches["b-101"]!!.status == "COOKING" && text(0, R.id.tvBatchStatus) == "Masak" }
        assertEquals("Selesai masak", text(0, R.id.btnCook))
        v(0, R.id.btnCook).performClick()
        waitFor("done") { server.batches["b-101"]!!.status == "DONE" && text(0, R.id.tvBatchStatus) == "Selesai" }
        // Once the batch is DONE the button is hidden again.
        assertEquals(null, text(0, R.id.btnCook))
    }

    @Test
    fun sampleIsTakenOnceThenTheButtonIsDisabled() {
        // The button is looked up again on every call because the row may be rebound after the
        // server replies.
        val button = { v(3, R.id.btnSample) }
        assertTrue(button().isEnabled)
        button().performClick()
        waitFor("sample") { button().text == "Sampel diambil" }
        assertFalse(button().isEnabled)
        // The single click stored exactly one sample on batch b-104, which is row 3.
        assertEquals(1, server.batches["b-104"]!!.samples.size)
        assertEquals("Sampel tersimpan.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun temperatureDialogRejectsTextAndLogsSafeAndUnsafe() {
        // A live reference to the server's log list for b-102 (row 1), so it grows across the
        // loop's iterations.
        val logs = server.batches["b-102"]!!.logs
        // Inputs run in order: text is rejected, then 61.5 is logged as safe and 59.9 as unsafe,
        // so the expected log count is cumulative.
        for (input in listOf("abc", "61.5", "59.9")) {
            v(1, R.id.btnTemp).performClick()
            // Each click opens a new dialog, so the latest one is fetched every time; its EditText
            // is the first child of the custom content area.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            (dialog.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as EditText).setText(input)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            if (input == "abc") waitFor("rejection") { ShadowToast.getTextOfLatestToast() == "Masukkan angka suhu." && logs.isEmpty() }
            else waitFor("log $input") { logs.size == (if (input == "61.5") 1 else 2) }
        }
        // Each log carries scope BATCH, the temperature as a number and the safe flag, in the
        // order the values were entered.
        assertEquals(listOf(listOf("BATCH", 61.5, true), listOf("BATCH", 59.9, false)), logs.map { listOf(it["scope"], it["temperatureC"], it["safe"]) })
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Log suhu tersimpan." }
    }
}
