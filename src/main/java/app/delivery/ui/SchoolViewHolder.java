/*
 * Holds one row's binding and the adapter that created it. The binding's root becomes the
 * itemView, and onBindViewHolder reads the adapter's done set and enabled flag through the adapter
 * field.
 */
package app.delivery.ui;

import app.delivery.databinding.ItemSchoolBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SchoolViewHolder extends RecyclerView.ViewHolder {
    public final SchoolAdapter adapter;
    public final ItemSchoolBinding binding;

    public SchoolViewHolder(SchoolAdapter schoolAdapter, ItemSchoolBinding binding) {
        super(binding.root);
        this.adapter = schoolAdapter;
        this.binding = binding;
    }
}
