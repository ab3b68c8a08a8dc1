/*
 * Removes six session entries from a MutablePreferences passed in as a two-argument coroutine
 * lambda, leaving all other entries untouched. invoke builds a fresh instance through create that
 * carries the same store plus the given preferences, then runs invokeSuspend, which has no
 * suspension point and returns Unit.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearLegacyKeys extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The MutablePreferences to edit; create sets it on each copy, and it stays null on an
     * instance made by the constructor alone.
     */
    public Object prefs;
    public final AuthRepository store;

    public ClearLegacyKeys(AuthRepository store, Continuation completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // A new instance runs each call, so the one holding only the store is never edited itself
        // and can be reused.
        return ((ClearLegacyKeys) create((MutablePreferences) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ClearLegacyKeys clearLegacyKeys = new ClearLegacyKeys(this.store, completion);
        clearLegacyKeys.prefs = obj;
        return clearLegacyKeys;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if obj carries a failed Result, before any key is touched.
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        AuthRepository store = this.store;
        // Drops the stored pairing data one key at a time
        Preferences.Key legacyKey = AuthRepository.accessKeyFor(store, "legacyPaired");
        // Removing a key that is absent does nothing, so clearing twice does no harm.
        prefs.remove(legacyKey);
        // The remaining five keys come from keyFor on the store, while the first went through the
        // static accessKeyFor.
        Preferences.Key outletKey = store.keyFor("outlet");
        prefs.remove(outletKey);
        Preferences.Key cashierKey = store.keyFor("cashier");
        prefs.remove(cashierKey);
        Preferences.Key branchKey = store.keyFor("branch");
        prefs.remove(branchKey);
        Preferences.Key vendorKey = store.keyFor("vendor");
        prefs.remove(vendorKey);
        Preferences.Key lastSyncKey = store.keyFor("lastSyncAt");
        prefs.remove(lastSyncKey);
        return Unit.INSTANCE;
    }

}
