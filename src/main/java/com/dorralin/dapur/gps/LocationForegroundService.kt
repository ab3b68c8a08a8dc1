/*
 * A location-type foreground service that shows an ongoing notification while a route is recorded.
 * Other code uses start and stop to control it. Each start command makes sure the GPS notification
 * channel exists, builds the notification and promotes the service to the foreground. START_STICKY
 * asks the system to recreate the service after it is killed. The service does no tracking itself
 * and refuses binding.
 */
package com.dorralin.dapur.gps

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import app.bootstrap.NotificationHelper

/** Foreground service that keeps the route recording alive while a distribution run is active. */
class LocationForegroundService : Service() {
    companion object {
        /**
         * A fixed id, so repeated start commands update the same notification instead of adding
         * new ones.
         */
        private const val NOTIFICATION_ID = 4101

        fun start(context: Context) {
            NotificationHelper.startTrackingService(context, Intent(context, LocationForegroundService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LocationForegroundService::class.java))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)!!
        // The channel is created only when it is missing, so later starts skip this step.
        if (NotificationHelper.getGpsChannel(manager) == null) {
            val channel = NotificationHelper.createGpsChannel()
            NotificationHelper.setChannelDescription(channel)
            NotificationHelper.hideChannelBadge(channel)
            manager.createNotificationChannel(channel)
        }
        val notification = NotificationHelper.hideBadgeIcon(NotificationHelper.createBuilder(this))
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("GPS Rute Distribusi")
            .setContentText("Merekam rute pengiriman MBG")
            .setOngoing(true)
            .build()
        // The location type argument needs a matching foregroundServiceType declared for the
        // service, or the call throws.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        return START_STICKY
    }

    /**
     * Returns null, so clients cannot bind to this service.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
