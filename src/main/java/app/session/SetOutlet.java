package app.session;

import k6.p_2;

public final class SetOutlet extends d6.i_2 implements p_2 {
    public Object scope;
    public final String outlet;
    public final AuthRepository store;

    public SetOutlet(AuthRepository store, String outlet, b6.e_2 completion) {
        super(2, completion);
        this.outlet = outlet;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetOutlet) create((z0.b_2) obj, (b6.e_2) completion)).invokeSuspend(w5.j_2.a);
    }

    @Override
    public final b6.e_2 create(Object obj, b6.e_2 completion) {
        // Each run gets its own copy bound to the prefs passed in, carrying the same store and
        // outlet.
        SetOutlet setOutlet = new SetOutlet(this.store, this.outlet, completion);
        setOutlet.scope = obj;
        return setOutlet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c6.a_2 coroutineSuspended = c6.a_2.COROUTINE_SUSPENDED;
        p3.a_2.G(obj);
        z0.b_2 prefs = (z0.b_2) this.scope;
        // A null outlet deletes the "outlet" key instead of writing null. ClearLegacyKeys also
        // removes this key.
        if (this.outlet != null) {
            prefs.c(this.store.keyFor("outlet"), this.outlet);
        } else {
            z0.f_2 key = this.store.keyFor("outlet");
            prefs.b();
            prefs.a.remove(key);
        }
        return w5.j_2.a;
    }

}
