/*
 * Positive-button handler of the delivery dialog. It reads the portion, signer and ompreng fields
 * plus the fragment's photo path. When the view model has an active run, it launches
 * DeliverStopCoroutine in the view model's scope. The dialog is then dismissed in every case.
 */
package app.delivery.ui;

import android.view.View;
import android.widget.EditText;

import com.dorralin.core.net.model.School;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeliveryConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DistribusiFragment fragment;
    public final School school;
    public final EditText etPorsi;
    public final EditText etOut;
    public final EditText etReturn;
    public final EditText etSigner;

    public DeliveryConfirmListener(EditText etPorsi, DistribusiFragment fragment, School school, EditText etSigner, EditText etOut, EditText etReturn, AlertDialog dialog) {
        this.etPorsi = etPorsi;
        this.fragment = fragment;
        this.school = school;
        this.etSigner = etSigner;
        this.etOut = etOut;
        this.etReturn = etReturn;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String etPorsiText = etPorsi.getText().toString();
        // Unparseable portion text falls back to 0. For example, "" or "12a" give 0, and "12"
        // gives 12.
        int porsiCount = 0;
        Integer porsi = StringsKt.toIntOrNull(etPorsiText);
        if (porsi != null) {
            porsiCount = porsi.intValue();
        }
        DeliveryViewModel viewModel = fragment.getViewModel();
        String signer = etSigner.getText().toString();
        boolean blank = StringsKt.isBlank(signer);
        // A signer that is empty or only whitespace, such as "   ", is sent as null.
        String signerName = blank ? null : signer;
        // Unlike the portion, the ompreng counts stay null when they are not valid integers.
        Integer omprengOut = StringsKt.toIntOrNull(etOut.getText().toString());
        Integer omprengBack = StringsKt.toIntOrNull(etReturn.getText().toString());
        // Read at click time, so it is whatever photo the fragment holds right now.
        String photoPath = fragment.photoPath;
        // a stop is only recorded while a run is active
        String activeRunId = viewModel.uiState.getValue().activeRunId;
        if (activeRunId != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeliverStopCoroutine(viewModel, activeRunId, school, porsiCount, photoPath, signerName, omprengOut, omprengBack));
        }
        // Also runs when no run is active, in which case the input is dropped without notice.
        dialog.dismiss();
    }
}
