/*
 * Immutable snapshot of the delivery screen. It holds the loading flag, the schools, the active
 * run id and location, the delivered stops, and a message shown once. Changes replace the whole
 * value through copy rather than mutating fields. Equality is value-based over all six fields, so
 * the state flow treats an equal new state as no change.
 */
package app.delivery.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final boolean loading;
    public final List<com.dorralin.core.net.model.School> schools;
    public final String activeRunId;
    public final String runLocation;
    public final List<DeliveredStop> delivered;
    public final String message;

    public UiState(boolean loading, List schools, String activeRunId, String runLocation, List delivered, String message) {
        // schools and delivered must be non-null; the other three fields may be null.
        Intrinsics.checkNotNullParameter(schools, "schools");
        Intrinsics.checkNotNullParameter(delivered, "delivered");
        this.loading = loading;
        this.schools = schools;
        this.activeRunId = activeRunId;
        this.runLocation = runLocation;
        this.delivered = delivered;
        this.message = message;
    }

    // each set bit of keepMask keeps the matching field of base instead of the given value
    public static UiState copy(UiState base, boolean loading, List schools, String activeRunId, String runLocation, List delivered, String message, int keepMask) {
        // Bits are 1 loading, 2 schools, 4 activeRunId, 8 runLocation, 16 delivered and 32
        // message. For example, 31 keeps the first five and takes the given message, and 63 keeps
        // everything.
        boolean newLoading = (keepMask & 1) != 0 ? base.loading : loading;
        List newSchools = (keepMask & 2) != 0 ? base.schools : schools;
        String newActiveRunId = (keepMask & 4) != 0 ? base.activeRunId : activeRunId;
        String newRunLocation = (keepMask & 8) != 0 ? base.runLocation : runLocation;
        List newDelivered = (keepMask & 16) != 0 ? base.delivered : delivered;
        String newMessage = (keepMask & 32) != 0 ? base.message : message;
        // A null schools or delivered passed with its keep bit clear throws here.
        Intrinsics.checkNotNullParameter(newSchools, "schools");
        Intrinsics.checkNotNullParameter(newDelivered, "delivered");
        return new UiState(newLoading, newSchools, newActiveRunId, newRunLocation, newDelivered, newMessage);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UiState)) {
            return false;
        }
        UiState other = (UiState) object;
        if (this.loading != other.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schools, other.schools)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activeRunId, other.activeRunId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.runLocation, other.runLocation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.delivered, other.delivered)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in declaration order with factor 31; each null field counts as 0.
        int result = Boolean.hashCode(this.loading);
        result = (result * 31) + this.schools.hashCode();
        result = (result * 31) + (this.activeRunId == null ? 0 : this.activeRunId.hashCode());
        result = (result * 31) + (this.runLocation == null ? 0 : this.runLocation.hashCode());
        result = (result * 31) + this.delivered.hashCode();
        result = (result * 31) + (this.message == null ? 0 : this.message.hashCode());
        return result;
    }

    /**
     * Prints the full lists, so the text grows with the number of schools and stops.
     */
    public String toString() {
        return "UiState(loading=" + this.loading + ", schools=" + this.schools + ", activeRunId=" + this.activeRunId + ", runLocation=" + this.runLocation + ", delivered=" + this.delivered + ", message=" + this.message + ')';
    }
}
