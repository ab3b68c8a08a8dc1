/*
 * Coroutine body run once per emitted AuthState. create stores the state on a new instance, invoke
 * runs that instance, and invokeSuspend maps the state onto four views inside the setup layout.
 * Views are looked up by id on every run, so the setup layout must contain all four ids.
 */
package app.bootstrap;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorralin.dapur.MainActivity;
import com.dorralin.dapur.v2.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Pairing state renderer.
 *
 * Updates the pairing progress bar, the enabled state of the pair and Google buttons,
 * and the error text for each AuthState.
 */
public final class PairingStateRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The AuthState handed to create, read back in invokeSuspend.
     */
    public Object value;
    public final MainActivity activity;

    public PairingStateRenderer(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PairingStateRenderer renderer = new PairingStateRenderer(activity, completion);
        renderer.value = value;
        return renderer;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast means this renderer only accepts AuthState values; anything else fails with
        // ClassCastException.
        return ((PairingStateRenderer) create((AuthState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        Object state = this.value;

        ScrollView setupView = activity.binding.setupLayout.root;
        Intrinsics.checkNotNullExpressionValue(setupView, "getRoot(...)");

        View pb = setupView.findViewById(R.id.progressPair);
        View btnPair = setupView.findViewById(R.id.btnPair);
        View btnGoogle = setupView.findViewById(R.id.btnGoogleSignIn);
        TextView tvError = setupView.findViewById(R.id.tvError);

        // Only Idle, Loading and ErrorState are handled; any other AuthState leaves the views as
        // they were.
        if (Intrinsics.areEqual(state, IdleState.INSTANCE)) {
            pb.setVisibility(View.GONE);
            btnPair.setEnabled(true);
            btnGoogle.setEnabled(true);
            tvError.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(state, LoadingState.INSTANCE)) {
            pb.setVisibility(View.VISIBLE);
            btnPair.setEnabled(false);
            btnGoogle.setEnabled(false);
            tvError.setVisibility(View.GONE);
        } else if (state instanceof ErrorState) {
            pb.setVisibility(View.GONE);
            btnPair.setEnabled(true);
            btnGoogle.setEnabled(true);
            // Idle and Loading only hide tvError, so its old text stays until the next error
            // replaces it here.
            tvError.setText(((ErrorState) state).message);
            tvError.setVisibility(View.VISIBLE);
        }

        return Unit.INSTANCE;
    }
}
