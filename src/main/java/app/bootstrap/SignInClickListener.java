/*
 * Click handler shared by the pair and Google buttons and told apart by kind. The Google branch
 * reads the raw code text and checks the web client id resource. It then either launches the
 * sign-in coroutine in the activity's lifecycle scope or reports a setup error through
 * AuthViewModel as an ErrorState.
 */
package app.bootstrap;

import android.view.View;
import android.widget.EditText;

import com.dorralin.dapur.MainActivity;
import com.dorralin.dapur.v2.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

/** Kind 0 submits the pairing code; other kinds start Google sign-in when a web client id is configured. */
public final class SignInClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final EditText codeEdit;

    public SignInClickListener(MainActivity activity, EditText editText, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.codeEdit = editText;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AuthViewModel authViewModel = activity.authViewModel;
                if (authViewModel == null) {
                    Intrinsics.throwUninitializedProperty("authViewModel");
                    throw null;
                }
                // Only the raw text is passed; trimming, space removal and the length check happen
                // inside submitCode.
                authViewModel.submitCode(codeEdit.getText().toString());
                break;
            default:
                // The code is passed uncleaned, so whatever the field holds, including an empty
                // string, goes to the coroutine.
                String code = codeEdit.getText().toString();
                String webClientId = activity.getString(R.string.google_web_client_id);
                Intrinsics.checkNotNullExpressionValue(webClientId, "getString(...)");
                // A blank id, or one still starting with the REPLACE_WITH prefix (case-sensitive),
                // counts as not configured.
                if (!StringsKt.isBlank(webClientId) && !StringsKt.startsWith(webClientId, "REPLACE_WITH", false)) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleSignInCoroutine(activity, webClientId, code));
                } else {
                    AuthViewModel viewModel = activity.authViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedProperty("authViewModel");
                        throw null;
                    }
                    viewModel.emitError("Login Google belum dikonfigurasi. Gunakan kode dari pemilik.");
                }
                break;
        }
    }

}
