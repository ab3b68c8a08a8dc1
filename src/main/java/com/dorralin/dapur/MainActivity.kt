package com.dorralin.dapur

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.batch.ProduksiFragment
import app.bootstrap.AppDependencies
import app.bootstrap.AuthViewModel
import app.databinding.ActivityMainBinding
import app.delivery.ui.DistribusiFragment
import app.events.SessionEvents
import app.state.ModeState
import app.theme.ThemeManager
import app.ui.FontScaleWrapper
import app.ui.ModeScreen
import com.dorralin.dapur.v2.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Shell satu-Activity. Bergantian antara:
 *
 * - sign-in : menunggu kode pairing / Google
 * - home    : menu utama (2 kartu: Produksi & Distribusi)
 * - mode    : Fragment Produksi / Distribusi di modeContent
 */
class MainActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_MODE_INDEX = 0
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var services: AppDependencies
    private lateinit var authViewModel: AuthViewModel
    private val modeState = ModeState()

    // Callback yang menunggu hasil permintaan izin runtime
    private var permissionCallback: ((Boolean) -> Unit)? = null

    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A cancelled or empty result is ignored and the auth state is left unchanged.
        val idToken = data.getStringExtra(GoogleSignInHelper.EXTRA_ID_TOKEN) ?: return@registerForActivityResult
        // Without a timestamp extra the token is treated as taken now.
        val takenAt = data.getLongExtra(GoogleSignInHelper.EXTRA_TAKEN_AT, System.currentTimeMillis())
        authViewModel.signInWithGoogle(idToken, takenAt)
    }

    // Hasil izin runtime diteruskan ke callback yang menunggu
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionCallback?.invoke(isGranted)
        // Cleared after one use so a later permission result never reaches a stale callback.
        permissionCallback = null
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> isGranted }

    @Volatile private var cachedThemeMode: String? = null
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
            if (loadThemeMode() == "system") {
                recreate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutInflater.factory2 = e1.a0_2(delegate)

        // Applied before super.onCreate so the first inflation already uses the saved theme.
        ThemeManager.apply(loadThemeMode())
        super.onCreate(savedInstanceState)

        // Seeds the baseline; left at 0, the first config change would look like a theme toggle.
        currentUiMode = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

        supportFragmentManager.registerFragmentLifecycleCallbacks(androidx.credentials.playservices.a_2(), true)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Needs services set in DapurApplication.onCreate, which skips it in the ":crash" process.
        services = (application as DapurApplication).services

        authViewModel = AuthViewModel(services.api, services.secureStore, services.tokenStore, modeState)

        // Wiring sign-in
        val signInRoot = binding.containerSignIn.root
        val etCode = signInRoot.findViewById<EditText>(R.id.etCode)
        signInRoot.findViewById<View>(R.id.btnPair).setOnClickListener {
            // A null text becomes "", so pairWithCode always receives a string, possibly empty.
            val code = etCode.text?.toString().orEmpty()
            authViewModel.pairWithCode(code)
        }
        etCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                authViewModel.pairWithCode(etCode.text?.toString().orEmpty())
                true
            } else false
        }
        signInRoot.findViewById<View>(R.id.btnGoogleSignIn).setOnClickListener {
            signInLauncher.launch(GoogleSignInHelper.intentSignIn(this))
        }

        // Menu utama: DUA pilihan saja (Produksi/Distribusi).
        binding.containerHome.root.findViewById<View>(R.id.cardProduksi).setOnClickListener { switchMode("produksi") }
        binding.containerHome.root.findViewById<View>(R.id.cardDistribusi).setOnClickListener { switchMode("distribusi") }
        binding.btnBack.setOnClickListener { modeState.show(ModeScreen.Home) }
        binding.btnSignOut.setOnClickListener { authViewModel.signOut() }

        // Sesi habis
        SessionEvents.expired.onEach {
            Toast.makeText(this, "Sesi habis - masuk ulang", Toast.LENGTH_SHORT).show()
        }.launchIn(lifecycleScope)

        // Render layar aktif
        modeState.screen.onEach { screen ->
            binding.containerSignIn.root.visibility = if (screen == ModeScreen.SignIn) View.VISIBLE else View.GONE
            binding.containerHome.root.visibility = if (screen == ModeScreen.Home) View.VISIBLE else View.GONE
            binding.modeContent.visibility = if (screen == ModeScreen.Mode) View.VISIBLE else View.GONE
            binding.btnBack.visibility = if (screen == ModeScreen.Mode) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // Render state autentikasi
        authViewModel.state.onEach { state ->
            val pairing = state is AuthViewModel.State.Pairing
            binding.containerSignIn.progressPair.visibility = if (pairing) View.VISIBLE else View.GONE
            // Disabled while pairing so repeated taps can't start a second pairing request.
            binding.containerSignIn.btnPair.isEnabled = !pairing
        }.launchIn(lifecycleScope)

        // Cek sesi tersimpan saat start
        lifecycleScope.launch { authViewModel.restoreSession() }
    }

    override fun onBackPressed() {
        // Back in a mode screen returns to Home instead of finishing the Activity.
        if (modeState.current == ModeScreen.Mode) {
            modeState.show(ModeScreen.Home)
        } else {
            super.onBackPressed()
        }
    }

    private fun switchMode(mode: String) {
        // Any value other than "produksi" opens Distribusi. replace drops the previous mode's
        // fragment, tagged by the mode string.
        val fragment: Fragment = if (mode == "produksi") ProduksiFragment() else DistribusiFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.modeContent, fragment, mode)
            .commit()
        binding.tvTopTitle.text = getString(if (mode == "produksi") R.string.mode_produksi else R.string.mode_distribusi)
        binding.tvTopSubtitle.text = "Dapur MBG"
        modeState.show(ModeScreen.Mode)
    }

    private fun loadThemeMode(): String =
        runCatching {
            // Runs on the calling thread and blocks it; an error here, including services not yet
            // set, falls back to "system".
            runBlocking { (application as DapurApplication).services.prefs.themeMode.first() }
        }.getOrDefault("system")
}
