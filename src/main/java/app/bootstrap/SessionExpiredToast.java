package app.bootstrap;

import android.widget.Toast;

import com.dorralin.dapur.MainActivity;

import common.UnitValue;
import continuations.ContinuationHandle;
import coroutines.SuspendingBlock;
import functions.BinaryFunction;
import results.ResultSupport;
import suspension.SuspensionMarker;

/** Session expired toast. */
public final class SessionExpiredToast extends SuspendingBlock implements BinaryFunction {
    public final MainActivity activity;

    public SessionExpiredToast(MainActivity activity, ContinuationHandle completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        // No input value is kept, since the toast needs only the activity.
        return new SessionExpiredToast(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SessionExpiredToast) create((UnitValue) value, (ContinuationHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the block is resumed with a failure.
        ResultSupport.throwOnFailure(value);

        MainActivity activity = this.activity;
        // Toast.makeText needs a thread with a Looper, so this block must run on one. Duration 0
        // is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Sesi berakhir. Tautkan ulang perangkat.", 0).show();
        return UnitValue.INSTANCE;
    }
}
