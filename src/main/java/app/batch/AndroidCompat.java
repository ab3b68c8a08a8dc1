/*
 * Static helpers that each forward a single platform call: storage-not-low and battery-not-low
 * constraints on a job builder, lookup and construction of a notification channel, setting a
 * configuration's color mode field, and clipping a rectangle out of a canvas.
 */
package app.batch;

// Thin static wrappers around platform calls.
public abstract class AndroidCompat {

    public static void requireStorageNotLow(android.app.job.JobInfo.Builder builder, boolean require) {
        builder.setRequiresStorageNotLow(require);
    }

    public static android.app.NotificationChannel getAvailabilityChannel(android.app.NotificationManager manager) {
       return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Builds a high-importance channel under the same fixed id that getAvailabilityChannel looks
     * up; it is only constructed here and is not registered with any manager.
     */
    public static android.app.NotificationChannel createAvailabilityChannel(String appName) {
        return new android.app.NotificationChannel(
                "com.google.android.gms.availability",
                appName,
                android.app.NotificationManager.IMPORTANCE_HIGH);
    }

    public static void requireBatteryNotLow(android.app.job.JobInfo.Builder builder, boolean require) {
        builder.setRequiresBatteryNotLow(require);
    }

    public static void setColorMode(android.content.res.Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(android.graphics.Canvas canvas, android.graphics.RectF rect) {
        canvas.clipOutRect(rect);
    }
}
