package app.delivery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.RunFinishedCallback
import app.bootstrap.RunStartedCallback
import app.database.FragmentDistribusiBinding
import app.ui.ViewClickListener
import com.dorralin.dapur.MainActivity
import com.dorralin.dapur.v2.R
import com.google.android.material.button.MaterialButton
import e1.d1_2
import r6.z_2

class DistribusiFragment : e1.u_2() {

  /**
   * Set in y and cleared in A, so it is valid only between those two calls.
   */
  private var binding: FragmentDistribusiBinding? = null

  private val viewModel: DeliveryViewModel by g2.d_2.m(
    this,
    DeliveryViewModel::class,
    d1_2(1, this),
    DatabaseSupplier(this, 0),
    androidx.credentials.b0_2(7, this),
  )
  private lateinit var adapter: SchoolAdapter
  var photoPath: String? = null

  /**
   * Dropping the binding stops the fragment from holding views that no longer exist.
   */
  override fun A() {
    I = true
    binding = null
  }

  override fun H(view: View) {
    // The adapter must exist before it is attached to the list below.
    adapter = SchoolAdapter(androidx.credentials.o_2(4, this))
    val schoolList = binding!!.rvSchools
    L()
    schoolList.layoutManager = LinearLayoutManager(1)
    binding!!.rvSchools.adapter = adapter
    // The cast fails unless K() returns a MainActivity.
    val activity = K() as MainActivity
    viewModel.onPickSchool = RunStartedCallback(activity, 1)
    viewModel.onPickCancel = RunFinishedCallback(activity, 1)
    binding!!.btnRunAction.setOnClickListener(ViewClickListener(1, this))
    val states = u6.n_2(viewModel.uiState, UiStateRenderContinuation(this), 1)
    // The view's lifecycle owner only exists while the view does
    val lifecycleOwner = T ?: throw IllegalStateException(
      "Can't access the Fragment View's LifecycleOwner for " + this +
        " when getView() is null i.e., before onCreateView() or after onDestroyView()"
    )
    // UI state is collected against the view's lifecycle owner, not the fragment's.
    n3.b_2.O(states, n5.r_2.j(lifecycleOwner))
    // Schools are fetched again each time a view is created.
    z_2.G0(z_2.x0(viewModel), null, LoadSchoolsCoroutine(viewModel), 3)
  }

  override fun y(inflater: LayoutInflater, group: ViewGroup?): View {
    val view = inflater.inflate(R.layout.fragment_distribusi, group, false)
    // Tracks the view being looked up so a missing one can be reported by name
    var id = R.id.btnRunAction
    // Each view is looked up in turn. The first one missing ends the chain, and its ID is reported
    // below.
    val button = p3.a_2.k(view, R.id.btnRunAction) as MaterialButton?
    if (button != null) {
      id = R.id.emptyDistribusi
      val emptyLayout = p3.a_2.k(view, R.id.emptyDistribusi) as LinearLayout?
      if (emptyLayout != null) {
        id = R.id.progressDistribusi
        val progress = p3.a_2.k(view, R.id.progressDistribusi) as ProgressBar?
        if (progress != null) {
          id = R.id.runBanner
          val banner = p3.a_2.k(view, R.id.runBanner) as LinearLayout?
          if (banner != null) {
            id = R.id.rvSchools
            val schools = p3.a_2.k(view, R.id.rvSchools) as RecyclerView?
            if (schools != null) {
              id = R.id.tvDistribusiEmpty
              val emptyText = p3.a_2.k(view, R.id.tvDistribusiEmpty) as TextView?
              if (emptyText != null) {
                id = R.id.tvDistribusiTitle
                val title = p3.a_2.k(view, R.id.tvDistribusiTitle) as TextView?
                if (title != null) {
                  id = R.id.tvRunStatus
                  val runStatus = p3.a_2.k(view, R.id.tvRunStatus) as TextView?
                  if (runStatus != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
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
    // Only reached when a required view is absent. id holds the one that failed.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object
}
