package app.session;

import java.util.Map;

import k6.p_2;

/**
 * Removes six stored keys from the preferences given to invoke. The 2 passed to super matches the
 * two arguments that invoke takes.
 */
public final class ClearLegacyKeys extends d6.i_2 implements p_2 {
    public Object session;
    public final AuthRepository store;

    public ClearLegacyKeys(AuthRepository store, b6.e_2 completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ClearLegacyKeys) create((z0.b_2) obj, (b6.e_2) completion)).invokeSuspend(w5.j_2.a);
    }

    @Override
    public final b6.e_2 create(Object obj, b6.e_2 completion) {
        ClearLegacyKeys clearLegacyKeys = new ClearLegacyKeys(this.store, completion);
        clearLegacyKeys.session = obj;
        return clearLegacyKeys;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c6.a_2 coroutineSuspended = c6.a_2.COROUTINE_SUSPENDED;
        p3.a_2.G(obj);
        z0.b_2 prefs = (z0.b_2) this.session;
        AuthRepository store = this.store;
        // Drops the stored pairing data one key at a time
        z0.f_2 legacyKey = AuthRepository.accessKeyFor(store, "legacyPaired");
        // b() runs before every single removal. Keep that pairing when adding keys to this list.
        prefs.b();
        Map values = prefs.a;
        // Map.remove on a key that is absent returns null, so clearing twice does no harm.
        values.remove(legacyKey);
        z0.f_2 outletKey = store.keyFor("outlet");
        prefs.b();
        values.remove(outletKey);
        z0.f_2 cashierKey = store.keyFor("cashier");
        prefs.b();
        values.remove(cashierKey);
        z0.f_2 branchKey = store.keyFor("branch");
        prefs.b();
        values.remove(branchKey);
        z0.f_2 vendorKey = store.keyFor("vendor");
        prefs.b();
        values.remove(vendorKey);
        z0.f_2 lastSyncKey = store.keyFor("lastSyncAt");
        prefs.b();
        values.remove(lastSyncKey);
        return w5.j_2.a;
    }

}
