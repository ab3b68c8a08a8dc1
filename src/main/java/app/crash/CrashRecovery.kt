package app.crash

import android.content.Context
import android.content.Intent
import com.dorralin.dapur.MainActivity

/** Recovery from the crash screen: starts the app again from MainActivity in a fresh task. */
object CrashRecovery {
    @JvmStatic
    fun recover(context: Context) {
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
