/*
 * View model for the delivery screen. It owns the screen state as a MutableStateFlow<UiState> and
 * also exposes it read-only. It holds the repository, auth prefs and GPS engine for the coroutines
 * that the listeners launch in its viewModelScope. Errors become user-facing text through
 * errorMessage.
 */
package app.delivery.ui;

import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.session.AuthRepository;
import app.elneto.SppgRepository;
import app.gps.GpsEngine;
import app.net.ApiException;

import com.dorralin.core.net.model.School;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DeliveryViewModel extends ViewModel {
    public final SppgRepository repo;
    public final AuthRepository appPrefs;
    public final GpsEngine gpsEngine;
    /**
     * Written by listeners and by the renderer, which clears message after showing it.
     */
    public final MutableStateFlow<UiState> uiState;
    public final StateFlow readonlyState;
    /**
     * Start as no-op actions, so calling them before real ones are assigned does nothing.
     */
    public Function1 onPickSchool;
    public Function0 onPickCancel;

    public DeliveryViewModel(SppgRepository repo, AuthRepository appPrefs, GpsEngine gpsEngine) {
        super();
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(appPrefs, "appPrefs");
        Intrinsics.checkNotNullParameter(gpsEngine, "gpsEngine");
        this.repo = repo;
        this.appPrefs = appPrefs;
        this.gpsEngine = gpsEngine;
        List<School> emptyList = Collections.emptyList();
        // Starts in the loading state, with no schools, no stops, no run, no location and no
        // message.
        UiState initial = new UiState(true, emptyList, null, null, emptyList, null);
        this.uiState = StateFlowKt.MutableStateFlow(initial);
        // A read-only view of the same flow, so every write to uiState shows up here.
        this.readonlyState = FlowKt.asStateFlow(uiState);
        this.onPickSchool = NoOpStringAction.INSTANCE;
        this.onPickCancel = NoOpAction.INSTANCE;
    }

    /**
     * Maps an error to user-facing text. A connection error (an IOException that is not the server's
     * ApiException) gets the connection message. Otherwise
     * the error's own message is used, or the generic text when that is null.
     */
    public final String errorMessage(Throwable error) {
        if (error instanceof IOException && !(error instanceof ApiException)) {
            return "Tidak bisa terhubung. Periksa koneksi.";
        }
        String message = error.getMessage();
        return message != null ? message : "Terjadi kesalahan.";
    }
}
