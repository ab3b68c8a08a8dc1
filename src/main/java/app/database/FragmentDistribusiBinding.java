/*
 * Holds the distribution screen's views as public final fields, all passed in by the caller. The
 * constructor only stores them and does no lookup or null check.
 */
package app.database;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** View binding of fragment_distribusi: one field per view id. */
public final class FragmentDistribusiBinding {
    public final LinearLayout root;
    public final MaterialButton btnRunAction;
    public final LinearLayout emptyDistribusi;
    public final ProgressBar progressDistribusi;
    public final LinearLayout runBanner;
    public final RecyclerView rvSchools;
    public final TextView tvDistribusiEmpty;
    public final TextView tvDistribusiTitle;
    public final TextView tvRunStatus;

    /**
     * Arguments are positional, and several share a type (three LinearLayouts and three
     * TextViews), so swapping two of them still compiles. The caller's order must match the
     * parameter names.
     */
    public FragmentDistribusiBinding(LinearLayout root, MaterialButton btnRunAction, LinearLayout emptyDistribusi,
            ProgressBar progressDistribusi, LinearLayout runBanner, RecyclerView rvSchools, TextView tvDistribusiEmpty,
            TextView tvDistribusiTitle, TextView tvRunStatus) {
        this.root = root;
        this.btnRunAction = btnRunAction;
        this.emptyDistribusi = emptyDistribusi;
        this.progressDistribusi = progressDistribusi;
        this.runBanner = runBanner;
        this.rvSchools = rvSchools;
        this.tvDistribusiEmpty = tvDistribusiEmpty;
        this.tvDistribusiTitle = tvDistribusiTitle;
        this.tvRunStatus = tvRunStatus;
    }
}
