/*
 * Holds the views of one batch row: the root layout, three action buttons and four text views.
 * Each view is passed in once through the constructor and kept in a final public field.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** View binding of item_batch: one field per view id. */
public final class ItemBatchBinding {
    public final LinearLayout root;
    public final MaterialButton btnCook;
    public final MaterialButton btnSample;
    public final MaterialButton btnTemp;
    public final TextView tvBatchPorsi;
    public final TextView tvBatchStatus;
    public final TextView tvBatchTier;
    public final TextView tvBatchZona;

    /**
     * After root, the arguments come in the same order as the fields. Swapping two arguments of
     * the same type still compiles but binds the wrong view.
     */
    public ItemBatchBinding(LinearLayout root, MaterialButton btnCook, MaterialButton btnSample, MaterialButton btnTemp,
            TextView tvBatchPorsi, TextView tvBatchStatus, TextView tvBatchTier, TextView tvBatchZona) {
        this.root = root;
        this.btnCook = btnCook;
        this.btnSample = btnSample;
        this.btnTemp = btnTemp;
        this.tvBatchPorsi = tvBatchPorsi;
        this.tvBatchStatus = tvBatchStatus;
        this.tvBatchTier = tvBatchTier;
        this.tvBatchZona = tvBatchZona;
    }
}
