package app.batch;

import android.content.Context;
import android.widget.LinearLayout;

import databinding.ItemBatchBinding;
import m1.d1_2;
import n3.b_2;

public final class BatchViewHolder extends d1_2 {

    public final BatchAdapter adapter;

    public final ItemBatchBinding binding;

    public BatchViewHolder(BatchAdapter adapter, ItemBatchBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Both helpers read resources through the row root view's context.
     */
    public final int getResolvedColor(int colorRes) {
        Context context = ((LinearLayout) binding.root).getContext();
        return y.c_2.a(context, colorRes);
    }

    /**
     * resId must name an existing string resource, or getString throws
     * Resources.NotFoundException.
     */
    public final String getResourceString(int resId) {
        String s = ((LinearLayout) binding.root).getContext().getString(resId);
        b_2.n(s, "getString(...)");
        return s;
    }
}
