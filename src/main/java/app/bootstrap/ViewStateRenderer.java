package app.bootstrap;

import android.widget.ScrollView;

import com.dorralin.dapur.MainActivity;
import com.dorralin.dapur.v2.R;

import checks.Checks;
import common.UnitValue;
import continuations.ContinuationHandle;
import coroutines.SuspendingBlock;
import functions.BinaryFunction;
import results.ResultSupport;
import screen.ModeScreen;
import screen.ModeSelectScreen;
import screen.ScreenState;
import screen.SetupScreen;
import suspension.SuspensionMarker;

/**
 * Shows the setup, mode selection or mode panels of the main layout for each ScreenState.
 */
public final class ViewStateRenderer extends SuspendingBlock implements BinaryFunction {
    public Object value;
    public final MainActivity activity;

    public ViewStateRenderer(MainActivity activity, ContinuationHandle completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        ViewStateRenderer renderer = new ViewStateRenderer(activity, completion);
        renderer.value = value;
        return renderer;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ViewStateRenderer) create((ScreenState) value, (ContinuationHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspensionMarker suspended = SuspensionMarker.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(value);

        // This is the ScreenState handed to create. States other than the three below change no
        // views.
        ScreenState state = (ScreenState) this.value;
        int i = MainActivity.defaultIndex;

        MainActivity activity = this.activity;
        // Each branch sets all four containers, so only one of setup, mode selection or mode
        // content is visible at a time. 0 is VISIBLE and 8 is GONE.
        if (Checks.areEqual(state, SetupScreen.INSTANCE)) {
            ((ScrollView)activity.binding.setupLayout.root).setVisibility(0);
            ((android.widget.LinearLayout)activity.binding.modeLayout.root).setVisibility(8);
            // The setup screen also hides the top bar, so no title or back button shows during
            // pairing.
            activity.binding.modeContent.setVisibility(8);
            ((android.widget.LinearLayout)activity.binding.topBar).setVisibility(8);
        } else if (Checks.areEqual(state, ModeSelectScreen.INSTANCE)) {
            ((ScrollView)activity.binding.setupLayout.root).setVisibility(8);
            ((android.widget.LinearLayout)activity.binding.modeLayout.root).setVisibility(0);
            activity.binding.modeContent.setVisibility(8);
            ((android.widget.LinearLayout)activity.binding.topBar).setVisibility(0);
            // Mode selection is the top level, so back is hidden. It is shown again only on the
            // mode screen.
            activity.binding.btnBack.setVisibility(8);
            activity.binding.tvTitle.setText(activity.getString(R.string.app_name));
            activity.binding.tvSubtitle.setText("Dapur MBG");
        } else if (Checks.areEqual(state, ModeScreen.INSTANCE)) {
            ((ScrollView)activity.binding.setupLayout.root).setVisibility(8);
            ((android.widget.LinearLayout)activity.binding.modeLayout.root).setVisibility(8);
            // Title and subtitle are left unchanged here and keep whatever was set last.
            activity.binding.modeContent.setVisibility(0);
            ((android.widget.LinearLayout)activity.binding.topBar).setVisibility(0);
            activity.binding.btnBack.setVisibility(0);
        }

        return UnitValue.INSTANCE;
    }
}
