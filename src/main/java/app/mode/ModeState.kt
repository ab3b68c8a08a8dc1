package app.mode

import app.events.LoginSucceeded
import app.events.ModeCleared
import kotlinx.coroutines.flow.MutableStateFlow
import screen.ModeSelectScreen
import screen.ScreenState
import screen.SetupScreen

/** Screen router of MainActivity; login and sign-out events move it to mode selection or setup. */
class ModeState {
    @JvmField
    val state = MutableStateFlow<ScreenState>(SetupScreen)

    fun setState(screen: ScreenState) {
        state.value = screen
    }

    fun tryEmit(event: Any): Boolean {
        state.value = when (event) {
            LoginSucceeded -> ModeSelectScreen
            ModeCleared -> SetupScreen
            else -> return false
        }
        return true
    }
}
