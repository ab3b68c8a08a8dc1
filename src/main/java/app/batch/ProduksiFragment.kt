/*
 * Shows the batch list. View creation wires three BatchActionCallback instances into the adapter,
 * subscribes to the view model's state while the view lives, and then requests a load. Each state
 * redraws progress, the empty text and the whole list, and a pending message is shown once as a
 * toast and then cleared.
 */
package app.batch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.credentials.MergedSupplierLambda
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralin.dapur.v2.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Produksi mode: the kitchen's batches with cooking, sample and temperature actions. */
class ProduksiFragment : Fragment() {
    /**
     * Lives in the activity's ViewModelStore, so the state survives the fragment's view being
     * recreated.
     */
    val viewModel: BatchViewModel by createViewModelLazy(
        BatchViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        MergedSupplierLambda(9, this)::viewModelFactory,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_produksi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = BatchAdapter(BatchActionCallback(this, 0), BatchActionCallback(this, 1), BatchActionCallback(this, 2))
        val list = view.findViewById<RecyclerView>(R.id.rvBatches)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val progress = view.findViewById<View>(R.id.progressProduksi)!!
        val empty = view.findViewById<View>(R.id.tvProduksiEmpty)!!
        // Collection is bound to the view lifecycle scope, so it stops when the view is destroyed
        // and starts again with the new view.
        viewModel.state.onEach { state ->
            progress.visibility = if (state.loading) View.VISIBLE else View.GONE
            empty.visibility = if (!state.loading && state.batches.isEmpty()) View.VISIBLE else View.GONE
            adapter.batches = state.batches
            adapter.notifyDataSetChanged()
            state.message?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                // Clearing the message emits a new state without one, which runs this block again
                // but shows no second toast.
                viewModel.messageShown()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.load()
    }
}
