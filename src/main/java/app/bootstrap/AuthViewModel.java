/*
 * Turns a typed pairing code or a Google id token into a login attempt and publishes the pairing
 * UI state. submitCode and loginWithGoogle clean the code with the same steps, then each passes
 * itself and the result to a coroutine launched in viewModelScope, so that work is cancelled when
 * the ViewModel is cleared. Input errors and emitError write an ErrorState into the one mutable
 * flow. Observers read it only through the read-only state view.
 */
package app.bootstrap;

import androidx.lifecycle.ViewModel;

import com.dorralin.core.net.ApiService;

import java.util.Locale;

import app.mode.ModeState;
import app.session.AuthRepository;
import app.session.SessionStore;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.text.StringsKt;

/**
 * Pairing and sign-in ViewModel.
 *
 * Normalizes the entered pairing code (spaces removed, upper-cased when at most 8 characters),
 * starts the login coroutines and exposes the pairing state, starting with Idle.
 */
public final class AuthViewModel extends ViewModel {
    public final ApiService api;
    public final AuthRepository appPrefs;
    public final SessionStore secureStore;
    public final ModeState stateHolder;

    /**
     * Starts at IdleState. As a StateFlow it emits nothing when set to a value equal to the
     * current one, so a repeated identical ErrorState is not delivered again.
     */
    public final MutableStateFlow mutableState;
    public final StateFlow state;

    public AuthViewModel(ApiService api, AuthRepository appPrefs, SessionStore secureStore, ModeState stateHolder) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(appPrefs, "appPrefs");
        Intrinsics.checkNotNullParameter(secureStore, "secureStore");
        Intrinsics.checkNotNullParameter(stateHolder, "stateHolder");
        this.api = api;
        this.appPrefs = appPrefs;
        this.secureStore = secureStore;
        this.stateHolder = stateHolder;

        AuthState idle = IdleState.INSTANCE;
        this.mutableState = StateFlowKt.MutableStateFlow(idle);
        this.state = FlowKt.asStateFlow(this.mutableState);
    }

    public final void submitCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // trim strips only leading and trailing whitespace; the next line removes inner spaces but
        // keeps inner tabs or other whitespace.
        String sanitized = StringsKt.trim((CharSequence) code).toString();
        String normalized = StringsKt.replace(sanitized, " ", "", false);
        // A ten-character code, for example, keeps its original case, because upper-casing is
        // skipped above eight characters.
        if (normalized.length() <= 8) {
            normalized = normalized.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(normalized, "toUpperCase(...)");
        }
        // The length check runs after cleaning, so " ab c1 2 " becomes "ABC12" (5 characters) and
        // is rejected with no network work, while " ab cd12 " becomes "ABCD12" and goes on.
        if (normalized.length() < 6) {
            ErrorState error = new ErrorState("Kode terlalu pendek. Periksa lagi.");
            this.mutableState.setValue(error);
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TokenLoginCoroutine(this, normalized));
    }

    /**
     * Unlike submitCode, a missing or too-short code is not an error here: null, or fewer than six
     * characters after cleaning, becomes null and Google login goes ahead without a code.
     */
    public final void loginWithGoogle(String idToken, String code) {
        Intrinsics.checkNotNullParameter(idToken, "idToken");
        String sanitized = null;
        if (code != null) {
            String trimmed = StringsKt.trim((CharSequence) code).toString();
            if (trimmed != null) {
                sanitized = StringsKt.replace(trimmed, " ", "", false);
                if (sanitized.length() < 6) {
                    sanitized = null;
                }
                if (sanitized != null) {
                    if (sanitized.length() <= 8) {
                        sanitized = sanitized.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(sanitized, "toUpperCase(...)");
                    }
                }
            }
        }
        // Passes the cleaned code or null; the id token is only null-checked, not trimmed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleLoginCoroutine(this, idToken, sanitized));
    }

    /**
     * Puts any message straight into the flow; the Google sign-in click uses it when sign-in is
     * not configured.
     */
    public final void emitError(String message) {
        ErrorState error = new ErrorState(message);
        this.mutableState.setValue(error);
    }

}
