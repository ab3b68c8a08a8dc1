/*
 * Each instance runs one row action on the fragment's view model, chosen by kind. Kinds 0 and 1
 * pass a repository call straight to runAction. Any other kind first opens a decimal-number
 * dialog, whose save button passes the input, fragment and batch to TempDialogClickListener.
 */
package app.batch

import android.text.InputType
import android.widget.EditText
import com.dorralin.core.net.model.ProductionBatch
import com.dorralin.dapur.v2.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The batch row's actions: kind 0 start / finish cooking, 1 take a sample, 2 log a temperature. */
class BatchActionCallback(private val fragment: ProduksiFragment, private val kind: Int) : (ProductionBatch) -> Unit {
    override fun invoke(batch: ProductionBatch) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                // Only PLANNED moves to COOKING; any other status, including DONE itself, is
                // patched to DONE.
                val next = if (batch.status == "PLANNED") "COOKING" else "DONE"
                viewModel.runAction("Status batch tersimpan.") { viewModel.repo.patchBatch(batch.id, status = next) }
            }
            1 -> viewModel.runAction("Sampel tersimpan.") { viewModel.repo.submitSample(batch.id, null) }
            else -> {
                val input = EditText(fragment.requireContext())
                input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                input.hint = "Suhu (°C)"
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle("Catat suhu")
                    .setView(input)
                    .setPositiveButton(R.string.aksi_simpan, TempDialogClickListener(input, fragment, batch))
                    .setNegativeButton(R.string.aksi_batal, null)
                    .show()
            }
        }
    }
}
