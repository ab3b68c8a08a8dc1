/*
 * Keeps the app's preferences in one DataStore file. Reads take the latest snapshot through
 * load(), which uses first(). Writes pass edit blocks written in Java to DataStore.edit. Every
 * string key is built by keyFor, and accessKeyFor gives the Java blocks that same builder. The
 * session token is not stored here; token() reads it from SessionStore's SharedPreferences.
 */
package app.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The app's saved preferences (pairing, last sync, theme, server address) in a DataStore file. */
class AuthRepository(private val context: Context, private val ioDispatcher: CoroutineDispatcher) {
    /**
     * The store does its work in its own scope on ioDispatcher. The SupervisorJob keeps one failed
     * child from cancelling that scope. DataStore allows only one active instance per file in a
     * process.
     */
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = CoroutineScope(ioDispatcher + SupervisorJob())) {
            context.preferencesDataStoreFile("dapur_prefs")
        }

    /** The saved server address read by [readPrefs]. */
    class Prefs(val baseUrl: String?)

    /**
     * Emits again on every change to the preferences. An unset themeMode reads as "system", which
     * ThemeManager.apply maps to following the system.
     */
    val themeMode: Flow<String> = dataStore.data.map { it[keyFor("themeMode")] ?: "system" }

    fun keyFor(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    /**
     * Reads the snapshot once. A missing key gives a Prefs whose baseUrl is null.
     */
    suspend fun readPrefs(key: String) = Prefs(load()[keyFor(key)])

    suspend fun load(): Preferences = dataStore.data.first()

    /**
     * Only reads a snapshot; nothing is written.
     */
    suspend fun refreshSession(): Any? = load()

    /** The session token SessionStore keeps. */
    suspend fun token(): String? = withContext(ioDispatcher) { SessionStore(context, ioDispatcher).token }

    /**
     * True as soon as any lastSyncAt value has been stored by setLastSync.
     */
    suspend fun syncCheck(): Boolean = syncState() != null

    suspend fun syncData(): Preferences = load()

    suspend fun syncState(): String? = load()[keyFor("lastSyncAt")]

    /**
     * Each setter builds its Java edit block with this repository and null as the last argument.
     * edit() then casts the block to DataStore's transform type.
     */
    suspend fun setBranch(branch: String?) = edit(SetBranch(this, branch, null))

    suspend fun setBusiness(business: String) = edit(SetBusiness(this, business, null))

    suspend fun setOutlet(outlet: String?) = edit(SetOutlet(this, outlet, null))

    suspend fun setLastSync(syncTime: String) = edit(SetLastSync(this, syncTime, null))

    suspend fun clearLegacyKeys() = edit(ClearLegacyKeys(this, null))

    /** Runs one of the Java edit blocks (a SuspendLambda of arity 2) as the DataStore transform. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun edit(block: Any) {
        // DataStore runs the transform atomically and suspends until the new preferences are
        // written. If the block throws, the stored file stays unchanged.
        dataStore.edit(block as suspend (MutablePreferences) -> Unit)
    }

    companion object {
        /**
         * JvmStatic lets the Java edit blocks call this as a plain static method.
         */
        @JvmStatic
        fun accessKeyFor(store: AuthRepository, key: String): Preferences.Key<String> = store.keyFor(key)
    }
}
