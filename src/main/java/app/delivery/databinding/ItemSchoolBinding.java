package app.delivery.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** View binding of item_school; SchoolAdapter fills the fields after looking the views up. */
public final class ItemSchoolBinding {
    public LinearLayout root;
    public MaterialButton btnPod;
    public TextView tvSchoolDone;
    public TextView tvSchoolKind;
    public TextView tvSchoolName;
}
