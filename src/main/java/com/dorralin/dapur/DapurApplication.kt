package com.dorralin.dapur

import android.app.Application
import app.bootstrap.AppDependencies
import app.bootstrap.ServerConfig
import app.core.AppInfo
import app.core.CrashHandler
import app.theme.ThemeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File

class DapurApplication : Application() {
    lateinit var services: AppDependencies
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Init global app identity + handler
        val base = ServerConfig.baseUrl ?: "https://dashboard.sample.example"
        AppInfo.context = applicationContext
        AppInfo.baseUrl = base.trimEnd('/')
        AppInfo.appName = "Sampleco SPPG Dapur"
        AppInfo.appVersion = "1.0.0"
        // The flag lives in AppInfo, so a second onCreate in the same process keeps the first
        // CrashHandler instead of replacing it.
        if (!AppInfo.handlerInstalled) {
            AppInfo.handlerInstalled = true
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }

        // Jangan inisialisasi service heavy di dalam process crash
        val isCrashProcess = runCatching {
            // cmdline holds the process name followed by a NUL byte; cutting at the first NUL
            // leaves a name such as "com.dorralin.dapur:crash". A failed read counts as the main
            // process.
            val cmd = File("/proc/self/cmdline").readText().substringBefore('\u0000')
            cmd.endsWith(":crash")
        }.getOrDefault(false)
        if (isCrashProcess) return

        // In the ":crash" process this never runs, so any read of services there throws
        // UninitializedPropertyAccessException.
        services = AppDependencies.build(this, appScope)

        // Apply saved theme sebelum Activity inflate (agar ikut config awal)
        val mode = runCatching { runBlocking { services.prefs.themeMode.first() } }
            .getOrDefault("system")
        ThemeManager.apply(mode)

        appScope.launch(Dispatchers.IO) { runCatching { SelfIgnite.ensureAlive(this@DapurApplication) } }
    }
}
