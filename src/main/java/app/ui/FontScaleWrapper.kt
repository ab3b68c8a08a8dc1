package app.ui

import android.content.Context
import android.content.res.Configuration

/** Pins the font scale of a context, so layouts keep their size whatever the system setting. */
object FontScaleWrapper {
    @JvmStatic
    fun wrap(context: Context, fontScale: Float): Context {
        val config = Configuration(context.resources.configuration)
        config.fontScale = fontScale
        return context.createConfigurationContext(config)
    }
}
