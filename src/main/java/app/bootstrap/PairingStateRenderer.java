package app.bootstrap;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorralin.dapur.MainActivity;
import com.dorralin.dapur.v2.R;

import checks.Checks;
import common.UnitValue;
import continuations.ContinuationHandle;
import coroutines.SuspendingBlock;
import functions.BinaryFunction;
import results.ResultSupport;
import suspension.SuspensionMarker;

/**
 * Pairing state renderer.
 *
 * Updates the pairing progress bar, the enabled state of the pair and Google buttons,
 * and the error text for each AuthState.
 */
public final class PairingStateRenderer extends SuspendingBlock implements BinaryFunction {
    public Object value;
    public final MainActivity activity;

    public PairingStateRenderer(MainActivity activity, ContinuationHandle completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        PairingStateRenderer renderer = new PairingStateRenderer(activity, completion);
        renderer.value = value;
        return renderer;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PairingStateRenderer) create((AuthState) value, (ContinuationHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(value);

        Object st = this.value;

        // All four views below must exist in the setup layout. A missing id gives null and then a
        // NullPointerException.
        ScrollView setupView = (ScrollView) activity.binding.setupLayout.root;
        Checks.checkNotNullExpressionValue(setupView, "getRoot(...)");

        View pb = setupView.findViewById(R.id.progressPair);
        View btnPair = setupView.findViewById(R.id.btnPair);
        View btnGoogle = setupView.findViewById(R.id.btnGoogleSignIn);
        TextView tvError = setupView.findViewById(R.id.tvError);

        // Idle and Loading are matched by equality with their singletons. Errors are matched by
        // type because each carries its own message.
        if (Checks.areEqual(st, IdleState.INSTANCE)) {
            pb.setVisibility(8);
            btnPair.setEnabled(true);
            btnGoogle.setEnabled(true);
            tvError.setVisibility(8);
        } else if (Checks.areEqual(st, LoadingState.INSTANCE)) {
            // Loading disables both buttons, so a second login cannot start while one runs.
            pb.setVisibility(0);
            btnPair.setEnabled(false);
            btnGoogle.setEnabled(false);
            tvError.setVisibility(8);
        } else if (st instanceof ErrorState) {
            pb.setVisibility(8);
            btnPair.setEnabled(true);
            btnGoogle.setEnabled(true);
            tvError.setText(((ErrorState) st).message);
            // States other than these three leave the views unchanged.
            tvError.setVisibility(0);
        }

        return UnitValue.INSTANCE;
    }
}
