package app.theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies the saved theme: "light", "dark", or anything else to follow the system. */
object ThemeManager {
    @JvmStatic
    fun apply(mode: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }
}
