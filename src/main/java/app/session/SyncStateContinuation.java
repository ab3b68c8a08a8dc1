/*
 * Holds the suspended state of AuthRepository.syncState. When resumed, it records the result,
 * flags label and calls syncState again with itself.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStateContinuation extends ContinuationImpl {
    public AuthRepository L$0;
    public Object result;
    public int label;
    public final AuthRepository store;

    public SyncStateContinuation(AuthRepository store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit while keeping the lower bits of label, so syncState can tell this
        // re-entry from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.store.syncState(this);
    }
}
