/*
 * Dialog button handler that launches StartRouteCoroutine for the current active run in the view
 * model's scope. When uiState holds no activeRunId, it does nothing.
 */
package app.delivery.ui;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RunSubmitListener implements DialogInterface.OnClickListener {
    public final DistribusiFragment fragment;
    
    public RunSubmitListener(DistribusiFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DeliveryViewModel viewModel = fragment.getViewModel();
        // Read when the button is pressed, so it reflects the run active at that moment.
        final String activeRunId = viewModel.uiState.getValue().activeRunId;
        if (activeRunId != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRouteCoroutine(viewModel, activeRunId));
        }
    }
}
