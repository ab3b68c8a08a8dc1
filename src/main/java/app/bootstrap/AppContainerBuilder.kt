/*
 * Builds the app's object graph once: auth and session stores, the database, an HTTP client and
 * Retrofit API, then the cache and sync layers that depend on them, returned together as
 * AppDependencies. The base URL is read from stored prefs with runBlocking, so the calling thread
 * waits for that read. LocalRemoteStore and SyncRepository get lambdas that reach CacheStore
 * through a one-slot holder, which is filled only after CacheStore is built. Last, the cache
 * store's online flag is seeded from the active network and a connectivity callback is registered.
 */
package app.bootstrap

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network.AuthInterceptor
import app.network.ErrorInterceptor
import app.manager.SessionManager
import app.session.AuthRepository
import app.session.SessionProvider
import app.session.SessionStore
import app.sync.CacheStore
import app.sync.LocalRemoteStore
import app.sync.SyncRepository
import com.dorralin.core.data.AppDatabase
import com.dorralin.core.net.ApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AppContainerBuilder {
    fun build(app: Application, appScope: CoroutineScope): AppDependencies {
        val config = AppConfig.defaults
        val authRepository =
            AuthRepository(
                context = app,
                ioDispatcher = config.ioDispatcher,
            )
        val sessionStore =
            SessionStore(
                context = app,
                ioDispatcher = config.ioDispatcher,
            )
        val database = AppDatabase.buildFor(app, "acme_dapur.db")
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Each consumer here gets its own SessionProvider over the same sessionStore, each built
        // with a different number.
        val authSessionProvider = SessionProvider(sessionStore, 1)
        // A second Moshi with the same setup, used for the error interceptor and the Retrofit
        // converter; the first goes only to LocalRemoteStore.
        val jsonMoshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val okHttpClient =
            OkHttpClient.Builder()
                .apply {
                    connectTimeout(10, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                    // Failed connections reach the caller instead of being retried by OkHttp.
                    retryOnConnectionFailure(false)
                    // AuthInterceptor is added first, so it handles each outgoing request before
                    // ErrorInterceptor and sees each response after it.
                    interceptors().add(AuthInterceptor(authSessionProvider))
                    interceptors().add(ErrorInterceptor(jsonMoshi))
                }
                .build()
        val baseUrl =
            runBlocking {
                    // A null or blank stored value becomes empty here and falls through to the
                    // fallback below.
                    authRepository.readPrefs(config.prefsKey).baseUrl
                        .orEmpty()
                        .trim()
                        .trimEnd('/')
                }
                .ifEmpty {
                    // The fallback is not trimmed; only the trailing-slash step below applies to
                    // it.
                    config.fallbackBaseUrl ?: "https://dashboard.acme.example"
                }
                .let { raw -> if (raw.endsWith("/")) raw else "$raw/" }
        val retrofit =
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(jsonMoshi))
                .build()
        val apiService = retrofit.create(ApiService::class.java)
        // Lets the callbacks below reach the cache store, which is created after them.
        val realCacheStoreHolder = arrayOfNulls<CacheStore?>(1)
        val localRemoteStore =
            LocalRemoteStore(
                cacheDao = database.cacheDao(),
                api = apiService,
                config = config,
                moshi = moshi,
                authSession = SessionProvider(sessionStore, 3),
                shouldRefreshCache = {
                    realCacheStoreHolder[0]?.shouldRefresh == true
                },
                refreshSession = RefreshSessionCoroutine(authRepository),
                writeLastSync = SaveLastSyncCoroutine(authRepository),
            )
        val syncRepository =
            SyncRepository(
                queueDao = database.queueDao(),
                api = apiService,
                authSession = SessionProvider(sessionStore, 4),
                syncTrigger = {
                    realCacheStoreHolder[0]?.triggerSync()
                },
            )
        val sessionManager = SessionManager(app)
        val cacheStore =
            CacheStore(
                context = app,
                appScope = appScope,
                localRemoteStore = localRemoteStore,
                syncRepository = syncRepository,
                authSession = SessionProvider(sessionStore, 2),
            )
        // From here on, both lambdas above reach this cacheStore.
        realCacheStoreHolder[0] = cacheStore
        // Seed the current online state, then follow connectivity changes.
        val connectivityManager: ConnectivityManager = cacheStore.connectivityManager
        val activeNetwork: Network? = connectivityManager.activeNetwork
        val networkCapabilities: NetworkCapabilities? =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // With no active network, or no capabilities for it, the store starts offline.
        cacheStore.isOnline =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        val request =
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        // If registration throws, the exception is dropped and isOnline keeps only the value
        // seeded above.
        try {
            cacheStore.connectivityManager.registerNetworkCallback(request, cacheStore.networkCallback)
        } catch (e: Exception) {
        }
        return AppDependencies(
            authRepository,
            sessionStore,
            apiService,
            syncRepository,
            cacheStore,
            sessionManager,
        )
    }
}
