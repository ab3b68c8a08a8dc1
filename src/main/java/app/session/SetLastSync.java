package app.session;

import k6.p_2;

public final class SetLastSync extends d6.i_2 implements p_2 {
    public Object scope;
    public final AuthRepository store;
    public final String syncTime;

    public SetLastSync(AuthRepository store, String syncTime, b6.e_2 completion) {
        super(2, completion);
        this.store = store;
        this.syncTime = syncTime;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetLastSync) create((z0.b_2) obj, (b6.e_2) completion)).invokeSuspend(w5.j_2.a);
    }

    @Override
    public final b6.e_2 create(Object obj, b6.e_2 completion) {
        // Each run gets its own copy bound to the prefs passed in, carrying the same store and
        // time.
        SetLastSync setLastSync = new SetLastSync(this.store, this.syncTime, completion);
        setLastSync.scope = obj;
        return setLastSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c6.a_2 coroutineSuspended = c6.a_2.COROUTINE_SUSPENDED;
        p3.a_2.G(obj);
        ((z0.b_2) this.scope).c(this.store.keyFor("lastSyncAt"), this.syncTime);
        return w5.j_2.a;
    }

}
