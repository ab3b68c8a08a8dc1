package app.batch;

import n3.b_2;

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
        b_2.o(input, "$input");
        ProduksiFragment dialogFragment = this.dialog;
        b_2.o(dialogFragment, "this$0");
        com.dorralin.core.net.model.ProductionBatch batch = this.batch;
        b_2.o(batch, "$batch");
        // Input that fails the q6.g_2.a.a check or parseDouble leaves d null; a
        // NumberFormatException is swallowed and handled the same way.
        String inputText = input.getText().toString();
        b_2.o(inputText, "<this>");
        Double d = null;
        try {
            if (q6.g_2.a.a(inputText)) {
                d = Double.parseDouble(inputText);
            }
        } catch (NumberFormatException e) {}
        Double valueOf = d;
        if (valueOf == null) {
            // Duration 0 is Toast.LENGTH_SHORT; nothing is saved in this case.
            android.widget.Toast.makeText(dialogFragment.L(), "Masukkan angka suhu.", 0).show();
            return;
        }
        double doubleValue = valueOf;
        ProduksiViewModel vM = dialogFragment.getViewModel();
        vM.getClass();
        // The flag is true from 60.0 up: 59.9 gives false, 60.0 gives true. The temperature is
        // passed unrounded.
        vM.runAction("Log suhu tersimpan.", new LogTemperatureTask(vM, batch, doubleValue, doubleValue >= 60.0d, null, null));
    }
}
