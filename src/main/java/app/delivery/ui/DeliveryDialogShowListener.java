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
    public final AlertDialog dialog;
    public final DistribusiFragment fragment;
    public final TextView tvPhoto;
    public final EditText etPorsi;
    public final School school;
    public final EditText etSigner;
    public final EditText etOut;
    public final EditText etReturn;

    public DeliveryDialogShowListener(AlertDialog dialog, DistribusiFragment fragment, TextView tvPhoto, EditText etPorsi, School school, EditText etSigner, EditText etOut, EditText etReturn) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.tvPhoto = tvPhoto;
        this.etPorsi = etPorsi;
        this.school = school;
        this.etSigner = etSigner;
        this.etOut = etOut;
        this.etReturn = etReturn;
    }
    
    @Override
    public final void onShow(DialogInterface shownDialog) {
        // the dialog's buttons are wired only once it is shown, so they don't dismiss it by themselves
        // The neutral button starts the photo flow for tvPhoto. The positive one records the stop
        // and dismisses the dialog itself.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ActionClickListener(fragment, 0, tvPhoto));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DeliveryConfirmListener(etPorsi, fragment, school, etSigner, etOut, etReturn, dialog));
    }
}
