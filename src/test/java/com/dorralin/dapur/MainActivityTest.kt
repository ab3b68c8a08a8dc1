/*
 * Tests MainActivity's routing between its panels: the setup panel without a token and mode
 * selection with one. Pairing rejects a short code locally and an unknown one through the server,
 * and accepts a normalized code, storing the session and branch. The cards open fragments tagged
 * "produksi" and "distribusi", and both the back button and system back return to the cards.
 * Sign-out clears the token, and a saved dark theme is applied when the activity is created.
 */
package com.dorralin.dapur

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import app.batch.ProduksiFragment
import app.delivery.ui.DistribusiFragment
import com.dorralin.dapur.v2.R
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
import testing.AppHarness
import testing.AppHarness.pair
import testing.AppHarness.text
import testing.AppHarness.visible
import testing.AppHarness.waitFor

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = AppHarness.startServer()
    private val services = (RuntimeEnvironment.getApplication() as DapurApplication).services

    @After
    fun stop() = server.stop()

    @Test
    fun startShowsSetupWithoutTokenAndModeSelectionWithOne() {
        val fresh = AppHarness.launch()
        assertTrue(fresh.visible(R.id.etCode))
        assertFalse(fresh.visible(R.id.topBar))
        // commit() writes synchronously, so the next launch already finds the token.
        services.secureStore.prefs.value.edit().putString(services.secureStore.key, "tok").commit()
        val again = AppHarness.launch()
        assertTrue(again.visible(R.id.cardProduksi))
        assertEquals("Dapur MBG", again.text(R.id.tvSubtitle))
    }

    @Test
    fun pairingNormalizesTheCodeStoresTheSessionAndRejectsBadCodes() {
        val activity = AppHarness.launch()
        // A five-character code is rejected on the device as too short, before any request is
        // made.
        activity.pair("ab12c")
        AppHarness.waitFor("error") { activity.visible(R.id.tvError) }
        assertEquals("Kode terlalu pendek. Periksa lagi.", activity.text(R.id.tvError))
        // A well-formed code the server does not know gets the invalid-or-expired message.
        activity.pair("ZZZZ9999")
        waitFor("rejection") { activity.text(R.id.tvError) == "Kode tidak valid atau kedaluwarsa." }
        // Spaces are removed and letters upper-cased, so the server receives DPR7K2QX.
        activity.pair(" dpr7 k2qx ")
        waitFor("mode selection") { activity.visible(R.id.cardProduksi) }
        assertEquals(server.sessions.single(), services.secureStore.token)
        // Pairing also stores the branch id returned by the server.
        assertEquals("br-cilandak", runBlocking { services.prefs.load()[services.prefs.keyFor("branch")] })
    }

    @Test
    fun cardsOpenTheirModeAndBackReturns() {
        val activity = AppHarness.paired()
        activity.findViewById<View>(R.id.cardProduksi)!!.performClick()
        waitFor("produksi") { activity.supportFragmentManager.findFragmentByTag("produksi") is ProduksiFragment }
        assertEquals("Produksi", activity.text(R.id.tvTitle))
        assertTrue(activity.visible(R.id.modeContent) && !activity.visible(R.id.cardProduksi))
        activity.findViewById<View>(R.id.btnBack)!!.performClick()
        assertTrue(activity.visible(R.id.cardDistribusi))
        activity.findViewById<View>(R.id.cardDistribusi)!!.performClick()
        waitFor("distribusi") { activity.supportFragmentManager.findFragmentByTag("distribusi") is DistribusiFragment }
        assertEquals("Distribusi", activity.text(R.id.tvTitle))
        // System back, like btnBack above, returns from a mode to the cards.
        activity.onBackPressed()
        assertTrue(activity.visible(R.id.cardProduksi))
    }

    @Test
    fun signOutDropsTheTokenAndShowsSetup() {
        val activity = AppHarness.paired()
        activity.findViewById<View>(R.id.btnSignOut)!!.performClick()
        waitFor("setup") { activity.visible(R.id.etCode) }
        assertNull(services.secureStore.token)
    }

    @Test
    fun savedDarkThemeIsAppliedAtStart() {
        // The theme preference is written before the activity is created, because creation reads
        // and applies it.
        runBlocking { services.prefs.dataStore.edit { it[services.prefs.keyFor("themeMode")] = "dark" } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The night mode is process-wide, so it is reset to follow the system so that later tests
        // are not affected.
        controller.destroy()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
