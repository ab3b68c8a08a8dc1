/*
 * Writes an outlet value into a MutablePreferences as a two-argument coroutine lambda, or removes
 * the entry when the value is null. invoke copies store and outlet into a fresh instance through
 * create, attaches the preferences and runs invokeSuspend without suspending.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetOutlet extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Captured at construction and passed by create to each running copy.
     */
    public final String outlet;
    public final AuthRepository store;

    public SetOutlet(AuthRepository store, String outlet, Continuation completion) {
        super(2, completion);
        this.outlet = outlet;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetOutlet) create((MutablePreferences) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetOutlet setOutlet = new SetOutlet(this.store, this.outlet, completion);
        setOutlet.prefs = obj;
        return setOutlet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        // A null outlet deletes the key instead of storing null, so readers see no entry.
        if (this.outlet != null) {
            prefs.set(this.store.keyFor("outlet"), this.outlet);
        } else {
            Preferences.Key key = this.store.keyFor("outlet");
            prefs.remove(key);
        }
        return Unit.INSTANCE;
    }

}
