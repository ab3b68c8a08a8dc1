package app.session

/** Hands the stored session token to AuthInterceptor (kind 1), CacheStore (2), LocalRemoteStore (3) and SyncRepository (4). */
class SessionProvider(private val store: SessionStore, private val kind: Int) : () -> String? {
    override fun invoke(): String? = store.token
}
