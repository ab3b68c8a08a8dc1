package app.bootstrap;

import com.dorralin.dapur.DapurApplication;
import com.dorralin.dapur.SelfIgnite;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the application's startup initialization.
 * A failure is caught and not propagated.
 */
public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DapurApplication application;

    public StartupCoroutine(DapurApplication application, Continuation completion) {
        super(2, completion);
        this.application = application;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is not kept, since only the application is needed.
        return new StartupCoroutine(application, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The instance that runs is a fresh copy made by create. Unit is passed in as the
        // resumed result, so the throwOnFailure check below passes.
        return ((StartupCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // throwOnFailure rethrows when the resumed value carries a failure. Nothing in this block
        // suspends, so it runs to the end in one call.
        ResultKt.throwOnFailure(value);

        try {
            // Any Throwable from ensureAlive is caught here, so this block always completes with
            // Unit.
            SelfIgnite.INSTANCE.ensureAlive(application);
        } catch (Throwable throwable) {
            // The failure is wrapped and discarded.
            ResultKt.createFailure(throwable);
        }
        return Unit.INSTANCE;
    }
}
