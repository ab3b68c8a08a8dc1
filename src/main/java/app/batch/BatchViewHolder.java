/*
 * Holds one row's binding and its adapter, and resolves colors and strings through the row root's
 * context for onBindViewHolder.
 */
package app.batch;

import android.content.Context;

import databinding.ItemBatchBinding;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BatchViewHolder extends RecyclerView.ViewHolder {

    public final BatchAdapter adapter;

    public final ItemBatchBinding binding;

    public BatchViewHolder(BatchAdapter adapter, ItemBatchBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    public final int getResolvedColor(int colorRes) {
        Context context = binding.root.getContext();
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    public final String getResourceString(int resId) {
        String s = binding.root.getContext().getString(resId);
        // The Kotlin intrinsic throws NullPointerException if getString returned null, so callers
        // always get a non-null string.
        Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
        return s;
    }
}
