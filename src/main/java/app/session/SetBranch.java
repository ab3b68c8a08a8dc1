/*
 * Writes a branch value into a MutablePreferences as a two-argument coroutine lambda, or removes
 * the entry when the value is null. invoke copies store and branch into a fresh instance via
 * create, attaches the preferences and runs invokeSuspend at once; the body never suspends.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetBranch extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Captured at construction and copied into each instance that create makes.
     */
    public final String branch;
    public final AuthRepository store;

    public SetBranch(AuthRepository store, String branch, Continuation completion) {
        super(2, completion);
        this.branch = branch;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetBranch) create((MutablePreferences) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetBranch setBranch = new SetBranch(this.store, this.branch, completion);
        setBranch.prefs = obj;
        return setBranch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        // A null branch clears the key rather than storing null, so later reads find no entry at
        // all.
        if (this.branch != null) {
            prefs.set(this.store.keyFor("branch"), this.branch);
        } else {
            Preferences.Key key = this.store.keyFor("branch");
            prefs.remove(key);
        }
        return Unit.INSTANCE;
    }

}
