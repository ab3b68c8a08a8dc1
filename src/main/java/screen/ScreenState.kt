package screen

/** The three panels of the main screen. */
sealed interface ScreenState

/** Pairing (setup) panel. */
object SetupScreen : ScreenState

/** Mode selection: the Produksi and Distribusi cards. */
object ModeSelectScreen : ScreenState

/** A mode's fragment in modeContent. */
object ModeScreen : ScreenState
