/*
 * Stores a sync timestamp string under the lastSyncAt key of a MutablePreferences as a
 * two-argument coroutine lambda. invoke clones itself through create with the preferences attached
 * and runs the write immediately.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetLastSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final AuthRepository store;
    /**
     * The time value kept as a string; create hands it to the copy that runs.
     */
    public final String syncTime;

    public SetLastSync(AuthRepository store, String syncTime, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.syncTime = syncTime;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetLastSync) create((MutablePreferences) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetLastSync setLastSync = new SetLastSync(this.store, this.syncTime, completion);
        setLastSync.prefs = obj;
        return setLastSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.prefs).set(this.store.keyFor("lastSyncAt"), this.syncTime);
        return Unit.INSTANCE;
    }

}
