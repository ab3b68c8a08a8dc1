package app.bootstrap

/** Pairing / sign-in state: IdleState, LoadingState or ErrorState. */
interface AuthState
