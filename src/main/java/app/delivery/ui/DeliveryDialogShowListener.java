package app.delivery.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorralin.core.net.model.School;

/**
 * Holds the views and school that the dialog's buttons need. The constructor sets every field
 * once, and only onShow reads them.
 */
public final class DeliveryDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog $dialog;
    public final DistribusiFragment this$0;
    public final TextView $tvPhoto;
    public final EditText $etPorsi;
    public final School $school;
    public final EditText $etSigner;
    public final EditText $etOut;
    public final EditText $etReturn;

    public DeliveryDialogShowListener(AlertDialog dialog, DistribusiFragment fragment, TextView photoView, EditText porsiInput, School school, EditText signerInput, EditText outputInput, EditText returnInput) {
        this.$dialog = dialog;
        this.this$0 = fragment;
        this.$tvPhoto = photoView;
        this.$etPorsi = porsiInput;
        this.$school = school;
        this.$etSigner = signerInput;
        this.$etOut = outputInput;
        this.$etReturn = returnInput;
    }
    
    @Override
    public final void onShow(DialogInterface dialog) {
        final AlertDialog $dialog = this.$dialog;
        final DistribusiFragment this$0 = this.this$0;
        final TextView $tvPhoto = this.$tvPhoto;
        final EditText $etPorsi = this.$etPorsi;
        final School $school = this.$school;
        final EditText $etSigner = this.$etSigner;
        final EditText $etOut = this.$etOut;
        final EditText $etReturn = this.$etReturn;
        // the dialog's buttons are wired only once it is shown, so they don't dismiss it by themselves
        // The neutral button starts the photo flow for tvPhoto. The positive one records the stop
        // and dismisses the dialog itself.
        $dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new app.delivery.ui.ActionClickListener(this$0, 0, $tvPhoto));
        $dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new app.delivery.ui.DeliveryConfirmListener($etPorsi, this$0, $school, $etSigner, $etOut, $etReturn, $dialog));
    }
}
