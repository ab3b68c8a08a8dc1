/*
 * The kind fixed at construction picks the branch on every click, so one class serves several
 * views. The mode names go to the activity as plain strings. The back and stop branches act on the
 * activity's mode state and its lifecycle scope.
 */
package app.bootstrap;

import android.view.View;

import com.dorralin.dapur.MainActivity;

import app.mode.ModeState;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import screen.ModeScreen;
import screen.ModeSelectScreen;

/**
 * Kind 0 and 1 switch the mode to "produksi" or "distribusi", kind 2 goes back from the mode screen
 * to mode selection, other kinds start TrackingStopCoroutine.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.switchMode("produksi");
                break;
            case 1:
                activity.switchMode("distribusi");
                break;
            case 2:
                ModeState modeState = activity.modeState;
                // Back only acts from the mode screen; on the selection or setup screen the click
                // does nothing.
                if (Intrinsics.areEqual(modeState.state.getValue(), ModeScreen.INSTANCE)) {
                    modeState.setState(ModeSelectScreen.INSTANCE);
                }
                break;
            default:
                // lifecycleScope cancels this coroutine if the activity is destroyed before it
                // finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackingStopCoroutine(activity));
                break;
        }
    }

}
