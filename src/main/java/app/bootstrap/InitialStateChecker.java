package app.bootstrap;

import com.dorralin.dapur.MainActivity;

import common.UnitValue;
import continuations.ContinuationHandle;
import coroutines.SuspendingBlock;
import functions.BinaryFunction;
import results.ResultSupport;
import scope.TaskScope;
import screen.ModeSelectScreen;
import screen.SetupScreen;
import suspension.SuspensionMarker;

/** Picks the first screen: mode selection when the session store holds a non-empty value, setup otherwise. */
public final class InitialStateChecker extends SuspendingBlock implements BinaryFunction {
    public final MainActivity activity;

    public InitialStateChecker(MainActivity activity, ContinuationHandle completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        // The scope value is not kept, since only the activity is needed.
        return new InitialStateChecker(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((InitialStateChecker) create((TaskScope) value, (ContinuationHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(value);

        CharSequence token = activity.getServices().secureStore.getToken();
        // A null token and an empty token are treated the same and both lead to the setup screen.
        boolean hasToken = token != null && token.length() != 0;
        // A stored token skips pairing and goes straight to mode selection.
        activity.modeState.setState(hasToken
                ? ModeSelectScreen.INSTANCE
                : SetupScreen.INSTANCE);

        return UnitValue.INSTANCE;
    }
}
