package app.delivery.ui;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Passes the input's text to StartRunLambda exactly as typed. The text is not trimmed and not
 * checked for empty.
 */
public final class LocationSaveListener implements DialogInterface.OnClickListener {
    public final EditText $input;
    public final DistribusiFragment this$0;
    
    public LocationSaveListener(DistribusiFragment fragment, EditText input) {
        this.this$0 = fragment;
        this.$input = input;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DistribusiFragment this$0 = this.this$0;
        final EditText $input = this.$input;
        final DeliveryViewModel viewModel = this$0.getViewModel();
        final String text = $input.getText().toString();
        r6.z_2.G0(r6.z_2.x0(viewModel), null, new StartRunLambda(viewModel, text, null), 3);
    }
}
