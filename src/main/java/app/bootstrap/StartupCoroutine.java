package app.bootstrap;

import com.dorralin.dapur.DapurApplication;

import common.Outcome;
import common.UnitValue;
import continuations.ContinuationHandle;
import coroutines.SuspendingBlock;
import functions.BinaryFunction;
import results.ResultSupport;
import scope.TaskScope;
import startup.Initializer;
import suspension.SuspensionMarker;

/**
 * Runs the application's startup initialization.
 * A failure is caught and not propagated.
 */
public final class StartupCoroutine extends SuspendingBlock implements BinaryFunction {
    public Object value;
    public final DapurApplication application;

    public StartupCoroutine(DapurApplication application, ContinuationHandle completion) {
        super(2, completion);
        this.application = application;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        StartupCoroutine scheduler = new StartupCoroutine(application, completion);
        scheduler.value = value;
        return scheduler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The instance that runs is a fresh copy made by create. UnitValue is passed in as the
        // resumed result, so the throwOnFailure check below passes.
        return ((StartupCoroutine) create((TaskScope) value, (ContinuationHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed value carries a failure. Nothing in this block
        // suspends, so it runs to the end in one call.
        ResultSupport.throwOnFailure(value);

        TaskScope scope = (TaskScope) this.value;

        com.dorralin.dapur.DapurApplication application = this.application;
        try {
            int flags;
            flags = Outcome.flags;
            // Any Throwable from initialize is caught here, so this block always completes with
            // UnitValue.
            Initializer.INSTANCE.initialize(application);
        } catch (Throwable throwable) {
            int flags = Outcome.flags;
            // The failure is wrapped and discarded.
            ResultSupport.createFailure(throwable);
        }
        return UnitValue.INSTANCE;
    }
}
