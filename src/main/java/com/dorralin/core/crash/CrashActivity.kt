/*
 * Shows a crash screen built in code, with no layout file. It stacks the app's name and version,
 * the message passed in EXTRA_MESSAGE (empty when absent), and a button. The button runs a
 * MergedSupplierLambda with this activity, then closes the screen.
 */
package com.dorralin.core.crash

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.MergedSupplierLambda
import app.core.AppInfo

/** Crash screen (process ":crash"): the app's name, version and the error, and a button that recovers. */
class CrashActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key for the error text shown on this screen.
         */
        const val EXTRA_MESSAGE = "crash_message"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // These padding values are raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48)
        layout.addView(TextView(this).apply { text = "${AppInfo.appName} ${AppInfo.appVersion}" })
        layout.addView(TextView(this).apply { text = intent.getStringExtra(EXTRA_MESSAGE).orEmpty() })
        layout.addView(Button(this).apply {
            text = "Buka ulang aplikasi"
            setOnClickListener {
                MergedSupplierLambda(5, this@CrashActivity).invoke()
                finish()
            }
        })
        setContentView(layout)
    }
}
