/*
 * Immutable record of one delivered stop: a school id and its portion count. Equality and hashing
 * use both fields, and UiStateRenderContinuation gathers the schoolIds into the adapter's done
 * set.
 */
package app.delivery.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveredStop {
    public final String schoolId;
    public final int porsi;

    public DeliveredStop(String schoolId, int porsi) {
        // schoolId must be non-null; porsi may be any int, including zero or negative.
        Intrinsics.checkNotNullParameter(schoolId, "schoolId");
        this.schoolId = schoolId;
        this.porsi = porsi;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeliveredStop)) {
            return false;
        }
        DeliveredStop other = (DeliveredStop) object;
        if (!Intrinsics.areEqual(this.schoolId, other.schoolId)) {
            return false;
        }
        return this.porsi == other.porsi;
    }

    public int hashCode() {
        // Gives 31 times the id hash plus porsi. For example, ids with hashes 2 and 1 and porsi 5
        // give 67 and 36.
        return Integer.hashCode(this.porsi) + (this.schoolId.hashCode() * 31);
    }

    public String toString() {
        return "DeliveredStop(schoolId=" + this.schoolId + ", porsi=" + this.porsi + ')';
    }
}
