package app.net

import java.io.IOException

/**
 * An error answer from the kitchen server with its HTTP code (503 = busy). An IOException, since OkHttp
 * hands only those from an interceptor to the caller.
 */
class ApiException(val code: Int, message: String?) : IOException(message)
