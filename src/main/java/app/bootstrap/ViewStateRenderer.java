/*
 * Coroutine body run once per emitted ScreenState: create stores the state, invoke casts it, and
 * invokeSuspend switches the binding's panels and top bar. The three screen singletons are matched
 * by equality; any other ScreenState leaves the layout unchanged.
 */
package app.bootstrap;

import android.view.View;

import com.dorralin.dapur.MainActivity;
import com.dorralin.dapur.v2.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import screen.ModeScreen;
import screen.ModeSelectScreen;
import screen.ScreenState;
import screen.SetupScreen;

/**
 * Shows the setup, mode selection or mode panels of the main layout for each ScreenState.
 */
public final class ViewStateRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The ScreenState handed to create, read back by invokeSuspend.
     */
    public Object value;
    public final MainActivity activity;

    public ViewStateRenderer(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ViewStateRenderer renderer = new ViewStateRenderer(activity, completion);
        renderer.value = value;
        return renderer;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Non-ScreenState values fail here with ClassCastException before any view is touched.
        return ((ViewStateRenderer) create((ScreenState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        ScreenState state = (ScreenState) this.value;
        // Each branch sets all four containers, so only one of setup, mode selection or mode
        // content is visible at a time.
        if (Intrinsics.areEqual(state, SetupScreen.INSTANCE)) {
            activity.binding.setupLayout.root.setVisibility(View.VISIBLE);
            activity.binding.modeLayout.root.setVisibility(View.GONE);
            activity.binding.modeContent.setVisibility(View.GONE);
            // On setup the whole top bar is hidden, so the back button, title and subtitle are
            // left as they were.
            activity.binding.topBar.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(state, ModeSelectScreen.INSTANCE)) {
            activity.binding.setupLayout.root.setVisibility(View.GONE);
            activity.binding.modeLayout.root.setVisibility(View.VISIBLE);
            activity.binding.modeContent.setVisibility(View.GONE);
            activity.binding.topBar.setVisibility(View.VISIBLE);
            // Back is hidden because MenuClickListener's back branch only acts from the mode
            // screen.
            activity.binding.btnBack.setVisibility(View.GONE);
            // The title comes from the app_name string resource; the subtitle is a fixed literal.
            activity.binding.tvTitle.setText(activity.getString(R.string.app_name));
            activity.binding.tvSubtitle.setText("Dapur MBG");
        } else if (Intrinsics.areEqual(state, ModeScreen.INSTANCE)) {
            activity.binding.setupLayout.root.setVisibility(View.GONE);
            activity.binding.modeLayout.root.setVisibility(View.GONE);
            activity.binding.modeContent.setVisibility(View.VISIBLE);
            activity.binding.topBar.setVisibility(View.VISIBLE);
            // Title and subtitle are not set here, so the mode screen keeps whatever text was last
            // written to them.
            activity.binding.btnBack.setVisibility(View.VISIBLE);
        }

        return Unit.INSTANCE;
    }
}
