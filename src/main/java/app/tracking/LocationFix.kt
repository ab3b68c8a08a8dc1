package app.tracking

/** One GPS sample of the route. */
data class LocationFix(val latitude: Double, val longitude: Double, val accuracy: Float?, val isMock: Boolean)
