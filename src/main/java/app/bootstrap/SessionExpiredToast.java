/*
 * Coroutine body that shows the session-expired toast each time it runs. invoke accepts Unit
 * values, so it fits a stream of Unit signals, with one toast per signal.
 */
package app.bootstrap;

import android.widget.Toast;

import com.dorralin.dapur.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/** Session expired toast. */
public final class SessionExpiredToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SessionExpiredToast(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Nothing from the Unit argument is kept; each run needs only the activity.
        return new SessionExpiredToast(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast to Unit makes any non-Unit value fail with ClassCastException.
        return ((SessionExpiredToast) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        // Toast.makeText needs a thread with a Looper, so this block must run on one.
        Toast.makeText(activity, "Sesi berakhir. Tautkan ulang perangkat.", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
