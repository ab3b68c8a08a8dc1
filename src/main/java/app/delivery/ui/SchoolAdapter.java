/*
 * Binds School rows from the item_school layout through a hand-built binding. Each row shows the
 * name, the kind ("Sekolah" when absent) and a done marker, plus a POD button. The button is
 * enabled only while actionEnabled is set and the school is not in doneSchoolIds. A button tap
 * goes through ActionClickListener with kind 1 to onSchoolClick.
 */
package app.delivery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralin.core.net.model.School;
import com.dorralin.dapur.v2.R;
import com.google.android.material.button.MaterialButton;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.delivery.databinding.ItemSchoolBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

/**
 * Lists the schools for a delivery run. schools, actionEnabled and doneSchoolIds are replaced from
 * outside and followed by a full notify. getItemCount() reports the list size.
 */
public final class SchoolAdapter extends RecyclerView.Adapter<SchoolViewHolder> {
    /**
     * Receives the School of the tapped row.
     */
    public final Function1 onSchoolClick;
    /**
     * Holds School objects; onBindViewHolder casts each element.
     */
    public List schools;
    public boolean actionEnabled;
    /**
     * Matched against School.getId() values.
     */
    public Set doneSchoolIds;

    public SchoolAdapter(Function1 onSchoolClick) {
        this.onSchoolClick = onSchoolClick;
        this.schools = Collections.emptyList();
        this.doneSchoolIds = Collections.emptySet();
    }

    @Override
    public final int getItemCount() {
        return this.schools.size();
    }

    @Override
    public final void onBindViewHolder(SchoolViewHolder holder, int position) {
        School school = (School) this.schools.get(position);
        Intrinsics.checkNotNullParameter(school, "school");
        ItemSchoolBinding binding = holder.binding;
        binding.tvSchoolName.setText(school.getName());
        String kind = school.getKind();
        binding.tvSchoolKind.setText(kind != null ? kind : "Sekolah");
        SchoolAdapter adapter = holder.adapter;
        // For example, a school whose id is in the set shows the done label, and its button is
        // disabled.
        boolean isDone = adapter.doneSchoolIds.contains(school.getId());
        binding.tvSchoolDone.setVisibility(isDone ? View.VISIBLE : View.GONE);
        // Enabled only when a run is active and the school is not done. Every other combination
        // disables the button.
        binding.btnPod.setEnabled(adapter.actionEnabled && !isDone);
        // A new listener is set on each bind because recycled holders show other schools.
        binding.btnPod.setOnClickListener(new ActionClickListener(adapter, 1, school));
    }

    @Override
    public final SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school, parent, false);
        // id always holds the id of the view just looked up. When a view is missing, the exception
        // names the first absent one, checked in the order btnPod, tvSchoolDone, tvSchoolKind,
        // tvSchoolName.
        int id = R.id.btnPod;
        MaterialButton btnPod = ViewBindings.findChildViewById(inflate, id);
        if (btnPod != null) {
            id = R.id.tvSchoolDone;
            TextView tvDone = ViewBindings.findChildViewById(inflate, id);
            if (tvDone != null) {
                id = R.id.tvSchoolKind;
                TextView tvKind = ViewBindings.findChildViewById(inflate, id);
                if (tvKind != null) {
                    id = R.id.tvSchoolName;
                    TextView tvName = ViewBindings.findChildViewById(inflate, id);
                    if (tvName != null) {
                        ItemSchoolBinding binding = new ItemSchoolBinding();
                        // The layout root must be a LinearLayout, or this cast throws.
                        binding.root = (LinearLayout) inflate;
                        binding.btnPod = btnPod;
                        binding.tvSchoolDone = tvDone;
                        binding.tvSchoolKind = tvKind;
                        binding.tvSchoolName = tvName;
                        return new SchoolViewHolder(this, binding);
                    }
                }
            }
        }
        // Reports the name of the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
