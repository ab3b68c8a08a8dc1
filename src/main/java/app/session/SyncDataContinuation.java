package app.session;

public final class SyncDataContinuation extends d6.c_2 {
    public AuthRepository L$0;
    public Object result;
    public int label;
    public final AuthRepository store;

    public SyncDataContinuation(AuthRepository store, b6.e_2 completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets syncData recognise and reuse this resumed
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.store.syncData(this);
    }
}
