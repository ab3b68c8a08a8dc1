/*
 * Handles a click on the temperature dialog: it parses the typed text as a double, shows a toast
 * and stops when the text is not a number, and otherwise hands a LogTemperatureTask to the
 * fragment's view model along with a success message. The which argument is not read, so any
 * button this listener is set on behaves the same.
 */
package app.batch;

import kotlin.text.StringsKt;

public final class TempDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final android.widget.EditText input;

    public final ProduksiFragment fragment;

    public final com.dorralin.core.net.model.ProductionBatch batch;

    public TempDialogClickListener(android.widget.EditText input, ProduksiFragment fragment, com.dorralin.core.net.model.ProductionBatch batch) {
        this.input = input;
        this.fragment = fragment;
        this.batch = batch;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Input that is not a number leaves value null.
        String inputText = input.getText().toString();
        Double value = StringsKt.toDoubleOrNull(inputText);
        if (value == null) {
            // Nothing is saved in this case.
            android.widget.Toast.makeText(fragment.requireContext(), "Masukkan angka suhu.", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        double temperature = value;
        BatchViewModel viewModel = fragment.getViewModel();
        // The fourth argument is whether the reading is at least 60.0: 59.9 gives false, while 60
        // and 75.5 give true.
        viewModel.runAction("Log suhu tersimpan.", new LogTemperatureTask(viewModel, batch, temperature, temperature >= 60.0d, null));
    }
}
