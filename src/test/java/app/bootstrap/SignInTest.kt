/*
 * Tests Google sign-in on the setup panel, with ShadowCredentialManager supplying a device account
 * or a cancellation through static fields. With no configured client id the click only shows a
 * message. ConfiguredClientId supplies one, and a device account then reaches mode selection with
 * the server's session token stored. Cancelling shows nothing, and having no account shows its own
 * message. A session revoked on the server makes the next call show the expiry toast.
 */
package app.bootstrap

import android.content.res.Resources
import android.view.View
import com.dorralin.dapur.DapurApplication
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.v2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.shadows.ShadowToast
import stubs.signin.ShadowCredentialManager
import testing.AppHarness
import testing.AppHarness.text
import testing.AppHarness.visible
import testing.AppHarness.waitFor

/** A build configured with the kitchen's web client id (the shipped resource holds the placeholder). */
@Implements(Resources::class)
class ConfiguredClientId : ShadowResources() {
    /**
     * The real Resources instance, used to resolve every string except the client id.
     */
    @RealObject private lateinit var real: Resources

    /**
     * Only google_web_client_id is replaced; every other id is read through
     * getText(id).toString().
     */
    @Implementation
    fun getString(id: Int): String =
        if (id == R.string.google_web_client_id) "1093-dapur-web.apps.googleusercontent.com" else real.getText(id).toString()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCredentialManager::class])
class SignInTest {
    private val server = AppHarness.startServer()

    /**
     * The credential shadow's fields are static and would leak into the next test, so they are
     * reset after each one.
     */
    @After
    fun stop() {
        server.stop()
        ShadowCredentialManager.account = null
        ShadowCredentialManager.cancelled = false
    }

    /**
     * Fills the code field before clicking, since Google sign-in also sends whatever code is
     * typed; it defaults to empty.
     */
    private fun MainActivity.google(code: String = "") {
        findViewById<android.widget.TextView>(R.id.etCode)!!.text = code
        findViewById<View>(R.id.btnGoogleSignIn)!!.performClick()
    }

    @Test
    fun unconfiguredClientIdShowsTheMessage() {
        val activity = AppHarness.launch().apply { google() }
        waitFor("message") { activity.visible(R.id.tvError) }
        assertEquals("Login Google belum dikonfigurasi. Gunakan kode dari pemilik.", activity.text(R.id.tvError))
    }

    @Test
    @Config(shadows = [ConfiguredClientId::class])
    fun signInWithTheDeviceAccountReachesModeSelectionWithTheTokenStored() {
        ShadowCredentialManager.account = "kepala.dapur@sppg-cilandak.example"
        // The code is typed in lower case with spaces; the last assertion shows the server no
        // longer lists it in its normalized form "MBG4821" after sign-in.
        val activity = AppHarness.launch().apply { google(" mbg 4821") }
        waitFor("mode selection") { activity.visible(R.id.cardProduksi) }
        val store = (RuntimeEnvironment.getApplication() as DapurApplication).services.secureStore
        // The stored token must be the one and only session the server issued.
        assertEquals(server.sessions.single(), store.token)
        assertFalse("MBG4821" in server.codes)
    }

    @Test
    @Config(shadows = [ConfiguredClientId::class])
    fun cancelShowsNothingAndNoAccountShowsTheMessage() {
        // A cancelled request must leave the error view hidden; the second attempt, with no
        // account and no cancellation, shows the message.
        ShadowCredentialManager.cancelled = true
        val activity = AppHarness.launch().apply { google() }
        waitFor("idle") { true }
        assertFalse(activity.visible(R.id.tvError))
        ShadowCredentialManager.cancelled = false
        activity.google()
        waitFor("message") { activity.visible(R.id.tvError) }
        assertEquals("Tidak ada akun Google di perangkat ini. Tambah akun atau pakai kode.", activity.text(R.id.tvError))
    }

    @Test
    fun revokedSessionShowsTheExpiryToast() {
        val activity = AppHarness.paired()
        // Revoking the single session makes the Distribusi request fail, which must end in the
        // expiry toast.
        server.revoke(server.sessions.single())
        activity.findViewById<View>(R.id.cardDistribusi)!!.performClick()
        waitFor("toast") { ShadowToast.showedToast("Sesi berakhir. Tautkan ulang perangkat.") }
    }
}
