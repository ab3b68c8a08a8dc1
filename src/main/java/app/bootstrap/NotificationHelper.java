/*
 * Thin static wrappers around Android notification calls for the route-recording notification. The
 * channel id literal appears in three methods and must stay identical in all of them, or builders
 * post to a channel that was never created. createGpsChannel only builds a channel object. It must
 * still be registered with NotificationManager before getGpsChannel can return it.
 */
package app.bootstrap;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Notification channel and builder helpers for the GPS route recording channel.
 *
 * Channel importance: IMPORTANCE_LOW (2).
 * Badge: BADGE_ICON_NONE (0).
 */
public abstract class NotificationHelper {

    public static NotificationChannel createGpsChannel() {
        // Low importance: the notification is shown without sound.
        return new NotificationChannel(
                "dorralin_dapur_gps",
                "GPS Rute Distribusi",
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static void setChannelDescription(NotificationChannel ch) {
        ch.setDescription("Merekam rute pengiriman MBG");
    }

    public static Notification.Builder createBuilder(Context ctx) {
        return new Notification.Builder(ctx, "dorralin_dapur_gps")
                ;
    }
    public static NotificationChannel getGpsChannel(NotificationManager mgr) {
        // Returns null while no channel with this id has been registered.
        return mgr.getNotificationChannel("dorralin_dapur_gps");
    }

    public static void startTrackingService(Context app, Intent tracking) {
        // startForegroundService requires the started service to call startForeground shortly
        // afterwards, or the system stops it with an error.
        app.startForegroundService(tracking);
    }

    public static Notification.Builder hideBadgeIcon(Notification.Builder builder) {
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    /**
     * Same as createBuilder but for any channel id, which must already be registered for the
     * notification to appear.
     */
    public static Notification.Builder createBuilderForChannel(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void noOp() {}

    public static void setGroupAlertAll(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static void hideChannelBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

}
