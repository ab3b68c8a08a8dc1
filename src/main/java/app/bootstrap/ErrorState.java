/*
 * Immutable error state carrying one message; equality and hash depend on that message alone.
 */
package app.bootstrap;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState implements AuthState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    /**
     * Two errors with the same text are equal, so StateFlow treats a repeat of the current error
     * as no change and observers are not called again.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState that = (ErrorState) other;
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Error(message=");
        return sb.append(this.message).append(")").toString();
    }
}
