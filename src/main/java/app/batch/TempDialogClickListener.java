package app.batch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TempDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final android.widget.EditText input;

    public final ProduksiFragment dialog;

    public final com.dorralin.core.net.model.ProductionBatch batch;

    public TempDialogClickListener(android.widget.EditText input, ProduksiFragment dialog, com.dorralin.core.net.model.ProductionBatch batch) {
        this.input = input;
        this.dialog = dialog;
        this.batch = batch;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(android.content.DialogInterface dialog, int which) {
        android.widget.EditText input = this.input;
        Intrinsics.checkNotNullParameter(input, "$input");
        ProduksiFragment dialogFragment = this.dialog;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        com.dorralin.core.net.model.ProductionBatch batch = this.batch;
        Intrinsics.checkNotNullParameter(batch, "$batch");
        // Input that is not a number leaves d null.
        String inputText = input.getText().toString();
        Intrinsics.checkNotNullParameter(inputText, "<this>");
        Double d = null;
        d = StringsKt.toDoubleOrNull(inputText);
        Double valueOf = d;
        if (valueOf == null) {
            // Duration 0 is Toast.LENGTH_SHORT; nothing is saved in this case.
            android.widget.Toast.makeText(dialogFragment.requireContext(), "Masukkan angka suhu.", 0).show();
            return;
        }
        double doubleValue = valueOf;
        BatchViewModel vM = dialogFragment.getViewModel();
        vM.getClass();
        // The flag is true from 60.0 up: 59.9 gives false, 60.0 gives true. The temperature is
        // passed unrounded.
        vM.runAction("Log suhu tersimpan.", new LogTemperatureTask(vM, batch, doubleValue, doubleValue >= 60.0d, null));
    }
}
