/*
 * Stateless singleton for the resting pairing state, which is the initial value in AuthViewModel.
 */
package app.bootstrap;

public final class IdleState implements AuthState {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdleState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Any fixed value works here, since all IdleState objects are equal.
        return -225540084;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
