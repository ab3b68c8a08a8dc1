/*
 * Handles two kinds of button click, chosen by kind. Kind 0 comes from the delivery dialog's
 * neutral button: it stores a photo callback on MainActivity and then either starts the camera or
 * first asks for the camera permission. Any other kind comes from a SchoolAdapter row and passes
 * that row's School to the adapter's onSchoolClick. owner and argument are cast according to kind,
 * so a mismatched pair fails with ClassCastException.
 */
package app.delivery.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorralin.core.net.model.School;
import com.dorralin.dapur.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the photo flow. Every other value, such as the 1 that SchoolAdapter passes,
     * selects the school-click path.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionClickListener(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DistribusiFragment fragment = (DistribusiFragment) this.owner;
                TextView tvPhoto = (TextView) this.argument;
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                // The callback is stored before either launcher starts, so it is set on both the
                // granted path and the permission-request path.
                mainActivity.photoCallback = new CallbackAction(fragment, 0, tvPhoto);
                // take the photo right away when the camera permission is granted, otherwise ask for it
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    mainActivity.takePhotoLauncher.launch(null);
                    return;
                } else {
                    mainActivity.cameraPermissionLauncher.launch("android.permission.CAMERA");
                    return;
                }
            default:
                SchoolAdapter schoolAdapter = (SchoolAdapter) this.owner;
                School school = (School) this.argument;
                schoolAdapter.onSchoolClick.invoke(school);
                return;
        }
    }
}
