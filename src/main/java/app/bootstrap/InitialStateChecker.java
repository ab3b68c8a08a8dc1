/*
 * Coroutine body that chooses the starting screen from stored session data. It reads the token
 * through the activity's services and treats null and empty alike as no session. It then writes
 * the chosen screen into the activity's mode state.
 */
package app.bootstrap;

import com.dorralin.dapur.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import screen.ModeSelectScreen;
import screen.SetupScreen;

/** Picks the first screen: mode selection when the session store holds a non-empty value, setup otherwise. */
public final class InitialStateChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public InitialStateChecker(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is dropped; only the activity is carried over to the new instance.
        return new InitialStateChecker(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each launch runs a fresh instance from create, and Unit is passed as the resumed result,
        // so throwOnFailure below does not throw.
        return ((InitialStateChecker) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        CharSequence token = activity.getServices().secureStore.getToken();
        // A whitespace-only token counts as present, because only the length is checked.
        boolean hasToken = token != null && token.length() != 0;
        activity.modeState.setState(hasToken
                ? ModeSelectScreen.INSTANCE
                : SetupScreen.INSTANCE);

        return Unit.INSTANCE;
    }
}
