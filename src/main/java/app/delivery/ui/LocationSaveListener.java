/*
 * Dialog button handler that starts a delivery run. It reads the location text and launches
 * StartRunCoroutine in the DeliveryViewModel's scope.
 */
package app.delivery.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes the input's text to StartRunCoroutine exactly as typed. The text is not trimmed and not
 * checked for empty.
 */
public final class LocationSaveListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final DistribusiFragment fragment;
    
    public LocationSaveListener(DistribusiFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DeliveryViewModel viewModel = fragment.getViewModel();
        final String text = input.getText().toString();
        // The coroutine is bound to the view model's scope, not the dialog, so closing the dialog
        // does not cancel it. The which argument is ignored.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRunCoroutine(viewModel, text));
    }
}
