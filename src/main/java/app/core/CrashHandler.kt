/*
 * Handles uncaught exceptions: opens the crash screen in a new task with the error text, then
 * kills its own process.
 */
package app.core

import android.content.Intent
import android.os.Process
import com.dorralin.core.crash.CrashActivity

/** Sends an uncaught exception to CrashActivity (process ":crash"), then ends the failed process. */
class CrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        // A failed launch, such as when the context was never set, is swallowed, so the process is
        // still killed.
        runCatching {
            val context = AppInfo.context
            context.startActivity(
                Intent(context, CrashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(CrashActivity.EXTRA_MESSAGE, error.toString())
            )
        }
        Process.killProcess(Process.myPid())
    }
}
