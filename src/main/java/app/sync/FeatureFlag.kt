/*
 * Holds one on/off switch as a read-only value.
 */
package app.sync

class FeatureFlag(val enabled: Boolean)
