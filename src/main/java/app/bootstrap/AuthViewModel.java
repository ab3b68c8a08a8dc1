package app.bootstrap;

import androidx.lifecycle.ViewModel;

import com.dorralin.core.net.ApiService;

import java.util.Locale;

import app.mode.ModeState;
import app.session.AuthRepository;
import app.session.SessionStore;
import checks.Checks;
import flow.MutableState;
import flow.ReadOnlyState;
import flow.StateDefaults;
import scope.Launcher;
import symbols.Symbol;
import text.Texts;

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

    public final MutableState mutableState;
    public final ReadOnlyState state;

    public AuthViewModel(ApiService api, AuthRepository appPrefs, SessionStore secureStore, ModeState stateHolder) {
        Checks.checkNotNullParameter(api, "api");
        Checks.checkNotNullParameter(appPrefs, "appPrefs");
        Checks.checkNotNullParameter(secureStore, "secureStore");
        Checks.checkNotNullParameter(stateHolder, "stateHolder");
        this.api = api;
        this.appPrefs = appPrefs;
        this.secureStore = secureStore;
        this.stateHolder = stateHolder;

        AuthState Idle = IdleState.INSTANCE;
        Symbol noneSymbol = StateDefaults.NONE;
        this.mutableState = new MutableState(Idle);
        // The state starts as Idle. state is a read-only view over mutableState.
        this.state = new ReadOnlyState(this.mutableState);
    }

    public final void submitCode(String code) {
        Checks.checkNotNullParameter(code, "code");
        String sanitized = Texts.trim(code).toString();
        String normalized = Texts.replace(sanitized, " ", "");
        // Only codes of 8 characters or fewer are upper-cased; longer input keeps its case. For
        // example, " ab 12cd " becomes "AB12CD".
        if (normalized.length() <= 8) {
            normalized = normalized.toUpperCase(Locale.ROOT);
            Checks.checkNotNullExpressionValue(normalized, "toUpperCase(...)");
        }
        // The length is counted after spaces are removed. For example, "ab 12c" becomes "AB12C",
        // which has 5 characters and is rejected without launching a login.
        if (normalized.length() < 6) {
            ErrorState error = new ErrorState("Kode terlalu pendek. Periksa lagi.");
            this.mutableState.setValue(error);
            return;
        }
        // This method sets no Loading state itself. Progress and result states are left to
        // TokenLoginCoroutine.
        Launcher.launch(Launcher.viewModelScope(this), null, new TokenLoginCoroutine(this, normalized, null), 3);
    }

    /**
     * Here the code is optional. A null token, or one shorter than 6 characters after spaces are
     * removed, is sent as null instead of raising an error.
     */
    public final void loginWithGoogle(String idToken, String token) {
        Checks.checkNotNullParameter(idToken, "idToken");
        String sanitized = null;
        if (token != null) {
            String trimmed = Texts.trim(token).toString();
            if (trimmed != null) {
                sanitized = Texts.replace(trimmed, " ", "");
                if (sanitized.length() < 6) {
                    sanitized = null;
                }
                if (sanitized != null) {
                    // The length check runs before upper-casing here, the reverse of submitCode.
                    // The result is the same, since upper-casing keeps the length.
                    if (sanitized.length() <= 8) {
                        sanitized = sanitized.toUpperCase(Locale.ROOT);
                        Checks.checkNotNullExpressionValue(sanitized, "toUpperCase(...)");
                    }
                }
            }
        }
        Launcher.launch(Launcher.viewModelScope(this), null, new GoogleLoginCoroutine(this, idToken, sanitized, null), 3);
    }

    public final void emitError(String message) {
        ErrorState newSt = new ErrorState(message);
        this.mutableState.setValue(newSt);
    }

}
