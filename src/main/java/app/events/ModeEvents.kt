package app.events

/** A pairing or Google login stored its session. */
object LoginSucceeded

/** The session was signed out and cleared. */
object ModeCleared
