/*
 * Keyboard action hook for the code field: only the done action submits the field's current text,
 * through the activity's AuthViewModel read at key-press time.
 */
package app.bootstrap;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralin.dapur.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Submits the pairing code when the keyboard's done action is pressed. */
public final class PairCodeEditorListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final EditText codeField;

    public PairCodeEditorListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.codeField = editText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the done action; other action ids return false, so the keyboard
        // keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AuthViewModel authViewModel = activity.authViewModel;
            if (authViewModel != null) {
                authViewModel.submitCode(this.codeField.getText().toString());
                return true;
            }
            // authViewModel must be assigned before the keyboard can send done; otherwise this
            // throws UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedProperty("authViewModel");
            throw null;
        }
        return false;
    }
}
