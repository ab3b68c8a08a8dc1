package com.dorralin.dapur

import android.content.Context

/** Start-up work of the main process: flushes what the outbox still holds from an earlier run. */
object SelfIgnite {
    fun ensureAlive(context: Context) {
        (context.applicationContext as DapurApplication).services.cacheStore.triggerSync()
    }
}
