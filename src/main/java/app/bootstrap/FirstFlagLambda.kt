/*
 * Reports whether the first flag in the array is enabled, giving false when that slot is null;
 * both modes behave the same.
 */
package app.bootstrap

import app.sync.FeatureFlag

class FirstFlagLambda(private val flags: Array<FeatureFlag?>, private val mode: Int) : () -> Any? {
    val finalFlags: Boolean
        get() = when (mode) {
            0 -> flags[0]?.enabled ?: false
            else -> flags[0]?.enabled ?: false
        }
    override fun invoke(): Any? = when (mode) {
        0 -> finalFlags
        else -> finalFlags
    }
}
