/*
 * Gathers the app-wide services into one immutable object. The constructor stores each of the six
 * references in a public final field. The static build call hands the Application and a coroutine
 * scope to the builder singleton, which assembles the instance.
 */
package app.bootstrap;

import android.app.Application;

import com.dorralin.core.net.ApiService;

import app.manager.SessionManager;
import app.session.AuthRepository;
import app.session.SessionStore;
import app.sync.CacheStore;
import app.sync.SyncRepository;
import kotlinx.coroutines.CoroutineScope;

/** Holds the app's shared dependencies. */
public final class AppDependencies {
    public final AuthRepository prefs;
    public final SessionStore secureStore;
    public final ApiService api;
    public final SyncRepository syncRepository;
    public final CacheStore cacheStore;
    public final SessionManager sessionManager;

    public AppDependencies(AuthRepository prefs, SessionStore secureStore, ApiService api, SyncRepository syncRepository, CacheStore cacheStore, SessionManager sessionManager) {
        this.prefs = prefs;
        this.secureStore = secureStore;
        this.api = api;
        this.syncRepository = syncRepository;
        this.cacheStore = cacheStore;
        this.sessionManager = sessionManager;
    }

    /**
     * Both this field and build point at the one builder singleton, so every call to build goes
     * through the same builder object.
     */
    public static final AppContainerBuilder Companion = AppContainerBuilder.INSTANCE;

    /** Builds the app's services with AppContainerBuilder. */
    public static AppDependencies build(Application app, CoroutineScope appScope) {
        return Companion.build(app, appScope);
    }
}
