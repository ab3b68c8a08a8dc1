package app.session;

import k6.p_2;

public final class SetBranch extends d6.i_2 implements p_2 {
    public Object scope;
    public final String branch;
    public final AuthRepository store;

    public SetBranch(AuthRepository store, String branch, b6.e_2 completion) {
        super(2, completion);
        this.branch = branch;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SetBranch) create((z0.b_2) obj, (b6.e_2) completion)).invokeSuspend(w5.j_2.a);
    }

    @Override
    public final b6.e_2 create(Object obj, b6.e_2 completion) {
        // Each run gets its own copy bound to the prefs passed in, carrying the same store and
        // branch.
        SetBranch setBranch = new SetBranch(this.store, this.branch, completion);
        setBranch.scope = obj;
        return setBranch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c6.a_2 coroutineSuspended = c6.a_2.COROUTINE_SUSPENDED;
        p3.a_2.G(obj);
        z0.b_2 prefs = (z0.b_2) this.scope;
        // A null branch deletes the "branch" key instead of writing null. ClearLegacyKeys also
        // removes this key.
        if (this.branch != null) {
            prefs.c(this.store.keyFor("branch"), this.branch);
        } else {
            z0.f_2 key = this.store.keyFor("branch");
            prefs.b();
            prefs.a.remove(key);
        }
        return w5.j_2.a;
    }

}
