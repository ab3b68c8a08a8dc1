package app.ui

import android.view.View
import android.widget.EditText
import app.delivery.ui.DistribusiFragment
import app.delivery.ui.LocationSaveListener
import app.delivery.ui.RunSubmitListener
import com.dorralin.dapur.v2.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The route button of the Distribusi screen (kind 1): with no active run it asks for the route's name
 * and starts it; with a run it asks to finish it.
 */
class ViewClickListener(private val kind: Int, private val fragment: DistribusiFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val builder = MaterialAlertDialogBuilder(fragment.requireContext()).setNegativeButton(R.string.aksi_batal, null)
        if (fragment.viewModel.uiState.value.activeRunId == null) {
            val input = EditText(fragment.requireContext())
            input.hint = "Nama rute"
            builder.setTitle(R.string.distribusi_mulai_rute).setView(input)
                .setPositiveButton(R.string.aksi_simpan, LocationSaveListener(fragment, input))
        } else {
            builder.setTitle(R.string.distribusi_selesai_rute).setMessage("Selesaikan rute ini?")
                .setPositiveButton(R.string.distribusi_selesai_rute, RunSubmitListener(fragment))
        }
        builder.show()
    }
}
