/*
 * Single-activity shell that switches between sign-in, a two-card home menu and a Produksi or
 * Distribusi fragment hosted in modeContent. onCreate applies the saved theme before
 * super.onCreate, takes the shared services from DapurApplication, builds the AuthViewModel around
 * the same ModeState the activity renders, wires the buttons to listener objects, and collects
 * session, screen and auth flows in lifecycleScope. switchMode swaps the fragment and moves
 * ModeState to ModeScreen, while back presses return from ModeScreen to ModeSelectScreen.
 * onConfigurationChanged recreates the activity only when the system night mode flips under the
 * "system" theme.
 */
package com.dorralin.dapur

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.batch.ProduksiFragment
import app.bootstrap.AppDependencies
import app.bootstrap.AuthViewModel
import app.bootstrap.InitialStateChecker
import app.bootstrap.MenuClickListener
import app.bootstrap.PairCodeEditorListener
import app.bootstrap.PairingStateRenderer
import app.bootstrap.PhotoResultCallback
import app.bootstrap.SessionExpiredToast
import app.bootstrap.SignInClickListener
import app.bootstrap.ViewStateRenderer
import app.databinding.ActivityMainBinding
import app.delivery.ui.DistribusiFragment
import app.events.SessionEvents
import app.mode.ModeState
import app.theme.ThemeManager
import app.ui.FontScaleWrapper
import com.dorralin.dapur.v2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import screen.ModeScreen
import screen.ModeSelectScreen
import screen.ScreenState

/**
 * Shell satu-Activity. Bergantian antara:
 *
 * - sign-in : menunggu kode pairing / Google
 * - home    : menu utama (2 kartu: Produksi & Distribusi)
 * - mode    : Fragment Produksi / Distribusi di modeContent
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var services: AppDependencies
    lateinit var authViewModel: AuthViewModel
    @JvmField val modeState = ModeState()

    // Callback yang menunggu hasil permintaan izin runtime
    private var permissionCallback: ((Boolean) -> Unit)? = null

    // The photo callback pending on the camera result (set by the delivery dialog's photo button).
    @JvmField var photoCallback: Function1<*, *>? = null

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches CREATED; the result is a nullable preview Bitmap.
     */
    @JvmField val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicturePreview(), PhotoResultCallback(this, 0) as ActivityResultCallback<Bitmap?>
    )

    // Hasil izin runtime diteruskan ke callback yang menunggu
    @JvmField val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), PhotoResultCallback(this, 1) as ActivityResultCallback<Boolean>
    )

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> isGranted }

    /**
     * Volatile so a value written on one thread is seen by reads on any other.
     */
    @Volatile var activeRunId: String? = null
    // Lacak uiMode sistem terakhir agar bisa membedakan toggle tema vs. rotasi biasa.
    private var currentUiMode: Int = 0

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(FontScaleWrapper.wrap(newBase, 1.0f))
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreate hanya saat mode "system" dan MODE GELAP/TERANG SISTEM yang berubah.
        val newUiMode = newConfig.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        if (newUiMode != currentUiMode) {
            currentUiMode = newUiMode
            // An explicit light or dark choice does not follow the system, so only "system" needs
            // the rebuilt activity, whose onCreate applies the theme again.
            if (loadThemeMode() == "system") {
                recreate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // LayoutInflater accepts a factory only once, so this must run before super.onCreate or
        // anything else inflates views.
        layoutInflater.factory2 = delegate as LayoutInflater.Factory2

        // Applied before super.onCreate so the first inflation already uses the saved mode.
        ThemeManager.apply(loadThemeMode())
        super.onCreate(savedInstanceState)

        // Seeds the comparison with the launch state; left at 0 it would differ from any real
        // night value and force a needless recreate on the first configuration change.
        currentUiMode = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {}, true)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // DapurApplication assigns services only outside a process whose name ends in ":crash";
        // reading it there throws UninitializedPropertyAccessException.
        services = (application as DapurApplication).services

        authViewModel = AuthViewModel(services.api, services.prefs, services.secureStore, modeState)

        // Wiring sign-in
        val signInRoot = binding.setupLayout.root
        // The !! throws at startup if the sign-in layout lacks this view.
        val etCode = signInRoot.findViewById<EditText>(R.id.etCode)!!
        // Both sign-in buttons share one listener class, told apart by the selector 0 or 1, and
        // both read the same code field.
        signInRoot.findViewById<android.view.View>(R.id.btnPair)!!.setOnClickListener(SignInClickListener(this, etCode, 0))
        etCode.setOnEditorActionListener(PairCodeEditorListener(this, etCode))
        signInRoot.findViewById<android.view.View>(R.id.btnGoogleSignIn)!!.setOnClickListener(SignInClickListener(this, etCode, 1))

        // Menu utama: DUA pilihan saja (Produksi/Distribusi).
        binding.modeLayout.root.findViewById<android.view.View>(R.id.cardProduksi)!!.setOnClickListener(MenuClickListener(this, 0))
        binding.modeLayout.root.findViewById<android.view.View>(R.id.cardDistribusi)!!.setOnClickListener(MenuClickListener(this, 1))
        binding.btnBack.setOnClickListener(MenuClickListener(this, 2))
        binding.btnSignOut.setOnClickListener(MenuClickListener(this, 3))

        // Sesi habis
        SessionEvents.expired.onEach(SessionExpiredToast(this, null) as suspend (Unit) -> Unit).launchIn(lifecycleScope)

        // Render layar aktif
        modeState.state.onEach(ViewStateRenderer(this, null) as suspend (ScreenState) -> Unit).launchIn(lifecycleScope)

        // Render state autentikasi
        authViewModel.state.onEach(PairingStateRenderer(this, null) as suspend (Any?) -> Unit).launchIn(lifecycleScope)

        // Cek sesi tersimpan saat start
        lifecycleScope.launch(block = InitialStateChecker(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * From a mode screen, back returns to the home menu instead of closing the activity.
     */
    override fun onBackPressed() {
        if (modeState.state.value == ModeScreen) {
            modeState.setState(ModeSelectScreen)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Any value other than "produksi", including an empty string, selects DistribusiFragment; the
     * mode string also becomes the fragment tag.
     */
    fun switchMode(mode: String) {
        val fragment: Fragment = if (mode == "produksi") ProduksiFragment() else DistribusiFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.modeContent, fragment, mode)
            .commit()
        binding.tvTitle.text = getString(if (mode == "produksi") R.string.mode_produksi else R.string.mode_distribusi)
        binding.tvSubtitle.text = "Dapur MBG"
        // commit is asynchronous, so the fragment may attach after this state change.
        modeState.setState(ModeScreen)
    }

    /**
     * Blocks the calling thread until the preference flow emits; any failure, such as services not
     * yet built, falls back to "system".
     */
    private fun loadThemeMode(): String =
        runCatching {
            runBlocking { (application as DapurApplication).services.prefs.themeMode.first() }
        }.getOrDefault("system")
}
