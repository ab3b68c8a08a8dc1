/*
 * Tests distribution mode end to end: loading the school list, starting a route from a GPS fix,
 * proof of delivery with the camera, finishing the route, and fixes reaching the server until
 * sign-out. Fixes are injected through the LocationManager shadow using a test clock that advances
 * 10 s per fix, and the main looper is idled briefly after UI steps so posted work runs.
 * startRoute chains pairing, opening Distribusi, waiting for five schools, a start fix and the
 * name dialog, and returns once the run banner shows. The tall h1500dp qualifier lets all five
 * rows be laid out at once.
 */
package app.delivery.ui

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorralin.dapur.DapurApplication
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.gps.LocationForegroundService
import com.dorralin.dapur.v2.R
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppHarness
import testing.AppHarness.text
import testing.AppHarness.visible
import testing.AppHarness.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class DistribusiTest {
    private val server = AppHarness.startServer()
    private val app = RuntimeEnvironment.getApplication() as DapurApplication

    @After
    fun stop() = server.stop()

    /**
     * Advances the main looper by 20 ms of fake time, running posted tasks and any delayed ones
     * due within that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Starts at wall time and advances 10 s with each fix, so every location is newer than the one
     * before.
     */
    private var clock = System.currentTimeMillis()

    private fun fix(lat: Double, lng: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // Both timestamps come from the same clock value, e.g. clock 1000 ms gives
            // elapsedRealtimeNanos 1_000_000_000.
            latitude = lat; longitude = lng; accuracy = 5f; time = clock; elapsedRealtimeNanos = clock * 1_000_000; clock += 10_000
        })
        idle()
    }

    /**
     * childCount counts laid-out rows, not adapter items; it reaches five only because the tall
     * qualifier fits every row on screen.
     */
    private fun MainActivity.rows(): Int = findViewById<RecyclerView>(R.id.rvSchools)!!.also { idle() }.childCount

    /**
     * Uses the child index, which matches the adapter position only while the list is not
     * scrolled.
     */
    private fun <T : View> MainActivity.row(i: Int, id: Int): T = findViewById<RecyclerView>(R.id.rvSchools)!!.getChildAt(i).findViewById<T>(id)!!

    /**
     * Idling after fetching lets the dialog's posted layout and button setup finish before it is
     * used.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { idle() }

    /**
     * Walks the view tree depth first and collects every view of the given type, including this
     * view itself.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    private fun queued() = runBlocking(Dispatchers.IO) { app.services.syncRepository.queueDao.all() }

    /**
     * Fine location is granted before the card is clicked, so opening the mode does not trigger a
     * permission request.
     */
    private fun openDistribusi(a: MainActivity): MainActivity = a.apply {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        findViewById<View>(R.id.cardDistribusi)!!.performClick()
    }

    private fun startRoute(name: String): MainActivity = openDistribusi(AppHarness.paired()).apply {
        waitFor("schools") { rows() == 5 }
        // A fix is supplied before the route starts because the run is opened with start
        // coordinates.
        fix(-6.2842, 106.7968)
        findViewById<View>(R.id.btnRunAction)!!.performClick()
        // single() requires the name dialog to hold exactly one EditText.
        dialog().window!!.decorView.all(EditText::class.java).single().setText(name)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("route") { visible(R.id.runBanner) }
    }

    /** Answers the camera request as the camera app would, with a preview bitmap. */
    private fun MainActivity.camera(bitmap: Bitmap) {
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", bitmap))
        idle()
    }

    @Test
    fun schoolsAreListedWithTheirKindProgressAndEmptyView() {
        val a = AppHarness.paired()
        // With the server busy the load fails: the empty view shows, the progress view is hidden
        // and a busy toast appears.
        server.busy = true
        openDistribusi(a)
        waitFor("empty view") { a.visible(R.id.emptyDistribusi) }
        assertFalse(a.visible(R.id.progressDistribusi))
        assertEquals("Server sedang sibuk", ShadowToast.getTextOfLatestToast())
        server.busy = false
        a.findViewById<View>(R.id.btnBack)!!.performClick()
        // While the test holds the server's monitor, the reopened mode must show its progress view
        // and not the empty view.
        synchronized(server) {
            openDistribusi(a)
            idle()
            assertTrue(a.visible(R.id.progressDistribusi) && !a.visible(R.id.emptyDistribusi))
        }
        waitFor("schools") { a.rows() == 5 }
        assertFalse(a.visible(R.id.progressDistribusi) || a.visible(R.id.emptyDistribusi))
        assertEquals("SDN Cilandak Barat 01", a.row<TextView>(0, R.id.tvSchoolName).text)
        // The kind label differs by school: row 0 reads "SD" and row 4 reads "Sekolah".
        assertEquals("SD", a.row<TextView>(0, R.id.tvSchoolKind).text)
        assertEquals("Sekolah", a.row<TextView>(4, R.id.tvSchoolKind).text)
    }

    @Test
    fun startingARouteOpensTheRunWithNameSchoolsAndFixAndRecordsGps() {
        val a = startRoute("Rute Pagi")
        val run = server.runs.values.single()
        assertEquals("Rute Pagi", run.name)
        // The run's manifest lists all five schools in list order.
        assertEquals(listOf("sch-01", "sch-02", "sch-03", "sch-04", "sch-05"), run.manifest!!.map { (it as Map<*, *>)["schoolId"] })
        assertEquals(listOf(-6.2842, 106.7968), listOf(run.startLat, run.startLng))
        // The status names the school nearest to the start fix.
        assertEquals("Rute aktif. GPS merekam. Dekat SDN Cilandak Barat 01", a.text(R.id.tvRunStatus))
        // The service is built from the intent the app started, so its foreground notification can
        // be checked.
        val service = Robolectric.buildService(LocationForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        assertEquals("GPS Rute Distribusi", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        // The session manager holds an active job for as long as the route runs.
        assertTrue(app.services.sessionManager.job!!.isActive)
    }

    @Test
    fun proofOfDeliveryIsStoredForTheRunAndTheSchoolMarkedDone() {
        val a = startRoute("Rute Pagi")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        a.row<View>(0, R.id.btnPod).performClick()
        val d = dialog()
        // zip pairs the dialog's EditTexts in view order with portions, recipient, trays out and
        // trays back; the server stores the numbers as doubles.
        d.window!!.decorView.all(EditText::class.java).zip(listOf("120", "Bu Sari", "12", "10")).forEach { (e, v) -> e.setText(v) }
        // The neutral button asks for the photo, and CAMERA was already granted, so the camera
        // intent starts at once.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        a.camera(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val run = server.runs.values.single()
        // Waits until the row's done marker is shown, which happens only after the stop is stored.
        waitFor("done") { a.row<View>(0, R.id.tvSchoolDone).isShown }
        val stop = run.stops.single()
        assertEquals(listOf("sch-01", 120.0, "Bu Sari", 12.0, 10.0), listOf("schoolId", "porsi", "recipientName", "trayOut", "trayBack").map { stop[it] })
        // The photo is sent inline as a base64 JPEG data URL.
        assertTrue((stop["photo"] as String).startsWith("data:image/jpeg;base64,"))
        assertFalse(a.row<View>(0, R.id.btnPod).isEnabled)
        // Only the delivered school's button is disabled; the next row stays available.
        assertTrue(a.row<View>(1, R.id.btnPod).isEnabled)
        assertEquals("Bukti terima SDN Cilandak Barat 01 tersimpan.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun proofPhotoAsksForTheCameraScalesTheShotAndFailsOnDenial() {
        val a = startRoute("Rute Pagi")
        a.row<View>(0, R.id.btnPod).performClick()
        // The status line is located by its "Foto bukti" prefix and kept, so both rounds of the
        // loop read the same view.
        val status = dialog().window!!.decorView.all(TextView::class.java).single { it.text.startsWith("Foto bukti") }
        // The first round denies the camera and the second grants it; each neutral click starts a
        // fresh permission request, answered here through receiveResult.
        for (granted in listOf(false, true)) {
            dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
            val ask = shadowOf(a).nextStartedActivityForResult
            val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            assertEquals(listOf(Manifest.permission.CAMERA), names.toList())
            // The grant is also recorded on the application, so later permission checks agree with
            // the result returned.
            if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val results = intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
            shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
            idle()
            if (!granted) {
                assertEquals("Izin kamera ditolak. Simpan tanpa foto.", ShadowToast.getTextOfLatestToast())
                assertEquals("Foto bukti: gagal", status.text)
            }
        }
        // The 2048x1536 shot is stored as a 1024x768 JPEG, keeping the 4:3 shape.
        a.camera(Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888))
        assertEquals("Foto bukti: siap", status.text)
        // The data-URL prefix is stripped before Base64 decoding, so the stored image's size can
        // be read back.
        val jpeg = Base64.decode((a.supportFragmentManager.findFragmentByTag("distribusi") as DistribusiFragment).photoPath!!.removePrefix("data:image/jpeg;base64,"), Base64.DEFAULT)
        val shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(listOf(1024, 768), listOf(shot.width, shot.height))
    }

    @Test
    fun finishingTheRouteSendsTheEndFixAndStopsGps() {
        // A name of only spaces makes the server store the default "Rute distribusi".
        val a = startRoute("  ")
        val run = server.runs.values.single()
        assertEquals("Rute distribusi", run.name)
        // This fix is taken as the route's end point, which the server records in run.end.
        fix(-6.2905, 106.8041)
        a.findViewById<View>(R.id.btnRunAction)!!.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("finish") { !a.visible(R.id.runBanner) }
        assertTrue(run.closed)
        assertEquals(listOf(-6.2905, 106.8041), run.end)
        assertEquals("Rute selesai.", ShadowToast.getTextOfLatestToast())
        // Finishing clears the session manager's job and stops the location service.
        assertNull(app.services.sessionManager.job)
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // A fix arriving after the route ends must be neither sent nor queued; the sleep gives
        // background work time to act before the queue is checked.
        fix(-6.2937, 106.7949)
        Thread.sleep(200)
        assertTrue(queued().none { it.lat == -6.2937 })
    }

    @Test
    fun gpsPositionsReachTheServerInOrderUntilSignOut() {
        val a = startRoute("Rute Pagi")
        val run = server.runs.values.single()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Reports the active network as available so the fixes are sent directly rather than
        // queued.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        fix(-6.2850, 106.7970)
        fix(-6.2860, 106.7980)
        waitFor("fixes") { run.fixes.size == 2 }
        // The two fixes reach the server in the order they were taken.
        assertEquals(listOf(-6.2850, -6.2860), run.fixes.map { it["lat"] })
        a.findViewById<View>(R.id.btnSignOut)!!.performClick()
        waitFor("setup") { a.visible(R.id.etCode) }
        // After sign-out a new fix must not reach the server, and the queue must stay empty.
        fix(-6.2870, 106.7990)
        Thread.sleep(200)
        idle()
        assertEquals(2, run.fixes.size)
        assertTrue(queued().isEmpty())
    }
}
