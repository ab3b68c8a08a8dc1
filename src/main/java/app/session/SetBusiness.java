/*
 * Stores the business string under the business key of a MutablePreferences as a two-argument
 * coroutine lambda. invoke clones itself through create with the preferences attached and runs the
 * single write without suspending.
 */
package app.session;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetBusiness extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final AuthRepository store;
    /**
     * Captured value that create passes on to the copy which performs the write.
     */
    public final String business;

    public SetBusiness(AuthRepository store, String business, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.business = business;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetBusiness) create((MutablePreferences) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        SetBusiness setBusiness = new SetBusiness(this.store, this.business, completion);
        setBusiness.prefs = obj;
        return setBusiness;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.prefs).set(this.store.keyFor("business"), this.business);
        return Unit.INSTANCE;
    }

}
