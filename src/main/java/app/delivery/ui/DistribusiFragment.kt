/*
 * Fragment that lists schools for a distribution run and drives that run through a shared view
 * model. onCreateView inflates the layout and builds the binding. onViewCreated then relies on
 * that binding to set up the list, the activity callbacks and the run button. It also collects UI
 * state while the view exists and starts loading the schools.
 */
package app.delivery.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.credentials.MergedSupplierLambda
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.bootstrap.LocationCallbackLambda
import app.bootstrap.TrackingStateLambda
import app.database.FragmentDistribusiBinding
import app.ui.ViewClickListener
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.v2.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DistribusiFragment : Fragment() {

  /**
   * Set in onCreateView and cleared in onDestroyView, so it is valid only between those two calls.
   */
  @JvmField var binding: FragmentDistribusiBinding? = null

  /**
   * The view model lives in the activity's ViewModelStore. It therefore survives recreation of
   * this fragment's view and is shared with that activity.
   */
  val viewModel: DeliveryViewModel by createViewModelLazy(
    DeliveryViewModel::class,
    { requireActivity().viewModelStore },
    DatabaseSupplier(this, 0),
    MergedSupplierLambda(7, this)::viewModelFactory,
  )
  /**
   * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var adapter: SchoolAdapter
  /**
   * Written by CallbackAction code 0 when a proof photo result arrives; null means none is ready.
   */
  @JvmField var photoPath: String? = null

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops references to the destroyed views. Any binding!! after this point throws
    // NullPointerException.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adapter = SchoolAdapter(androidx.credentials.MergedFunctionLambda(4, this))
    // Safe to dereference only because onCreateView has already set binding.
    val schoolList = binding!!.rvSchools
    schoolList.layoutManager = LinearLayoutManager(requireContext())
    binding!!.rvSchools.adapter = adapter
    // The cast fails unless requireActivity() returns a MainActivity.
    val activity = requireActivity() as MainActivity
    // StartRunCoroutine calls onPickSchool once a run opens, and StartRouteCoroutine calls
    // onPickCancel once a run finishes. Both callbacks are reset to the current activity each time
    // the view is created.
    viewModel.onPickSchool = LocationCallbackLambda(activity, 1)
    viewModel.onPickCancel = TrackingStateLambda(activity, 1)
    binding!!.btnRunAction.setOnClickListener(ViewClickListener(1, this))
    // Each emitted UI state is passed to UiStateRenderContinuation bound to this fragment.
    val states = viewModel.uiState.onEach(UiStateRenderContinuation(this, null) as suspend (Any?) -> Unit)
    // The view's lifecycle owner only exists while the view does
    val lifecycleOwner = viewLifecycleOwner
    // Collection runs in the view's lifecycle scope, so it is cancelled in onDestroyView. It never
    // renders into views that have been cleared.
    states.launchIn(lifecycleOwner.lifecycleScope)
    // Runs in the view model's scope, so a load outlives the view. Each view creation starts a new
    // load.
    viewModel.viewModelScope.launch(block = LoadSchoolsCoroutine(viewModel))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_distribusi, container, false)
    // Tracks the view being looked up so a missing one can be reported by name
    var id = R.id.btnRunAction
    val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnRunAction)
    // Before each lookup the id is moved forward, so the exception names the first missing view.
    // Example: if progressDistribusi is absent, the message names that view.
    if (button != null) {
      id = R.id.emptyDistribusi
      val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyDistribusi)
      if (emptyLayout != null) {
        id = R.id.progressDistribusi
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressDistribusi)
        if (progress != null) {
          id = R.id.runBanner
          val banner = ViewBindings.findChildViewById<LinearLayout>(view, R.id.runBanner)
          if (banner != null) {
            id = R.id.rvSchools
            val schools = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSchools)
            if (schools != null) {
              id = R.id.tvDistribusiEmpty
              val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.tvDistribusiEmpty)
              if (emptyText != null) {
                id = R.id.tvDistribusiTitle
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvDistribusiTitle)
                if (title != null) {
                  id = R.id.tvRunStatus
                  val runStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvRunStatus)
                  if (runStatus != null) {
                    // Throws ClassCastException if the layout's root is not a LinearLayout.
                    val root = view as LinearLayout
                    binding = FragmentDistribusiBinding(
                      root, button, emptyLayout, progress, banner,
                      schools, emptyText, title, runStatus
                    )
                    return root
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup above returned null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object
}
