package app.net

import com.squareup.moshi.Moshi

/** Holds the app's Moshi for adapters made on first use. */
class JsonCodec(val moshi: Moshi)
