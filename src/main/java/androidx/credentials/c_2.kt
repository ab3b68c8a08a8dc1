/*
 * Turns a type string and a Bundle into a create-credential response. It falls back to a custom
 * response when the type is unknown or its bundle can't be parsed.
 */
package androidx.credentials

import android.os.Bundle

object CreateCredentialResponseCompanion {
    /**
     * Create a [CreateCredentialResponse] from the give [type] and [data].
     */
    fun createFrom(type: String, data: Bundle): CreateCredentialResponse {
        return try {
            when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" ->
                    CreatePasswordResponseCompanion.createFrom(data)
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" ->
                    CreatePublicKeyCredentialResponseCompanion.createFrom(data)
                else -> throw IllegalArgumentException()
            }
        } catch (e: IllegalArgumentException) {
            // A known type with a bad bundle lands here too. An empty type reaches the require and
            // throws IllegalArgumentException with "type should not be empty".
            val response = CreateCustomCredentialResponse(type, data)
            require(type.length > 0) { "type should not be empty" }
            response
        }
    }
}
