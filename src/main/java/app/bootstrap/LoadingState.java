/*
 * Stateless singleton for a pairing attempt in progress; the renderer disables both sign-in
 * buttons while it is current.
 */
package app.bootstrap;

public final class LoadingState implements AuthState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, because every LoadingState equals every other.
        return 1231556100;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
