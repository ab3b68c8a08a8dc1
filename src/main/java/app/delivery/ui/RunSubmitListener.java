package app.delivery.ui;

import android.content.DialogInterface;

public final class RunSubmitListener implements DialogInterface.OnClickListener {
    public final DistribusiFragment this$0;
    
    public RunSubmitListener(DistribusiFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DistribusiFragment this$0 = this.this$0;
        final DeliveryViewModel viewModel = this$0.getViewModel();
        // The run id is read from the current state at click time. When no run is active, the
        // click does nothing.
        final String activeRunId = ((UiState) viewModel.uiState.getValue()).activeRunId;
        if (activeRunId != null) {
            r6.z_2.G0(r6.z_2.x0(viewModel), null, new FinishRunLambda(viewModel, activeRunId, null), 3);
        }
    }
}
