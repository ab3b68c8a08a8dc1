package app.bootstrap;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.dorralin.dapur.MainActivity;

import java.io.ByteArrayOutputStream;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Activity result callback for camera capture and camera permission.
 *
 * Kind 0: the captured Bitmap is scaled so its longest side is at most 1024 px,
 * compressed as JPEG at quality 72 and passed as a "data:image/jpeg;base64,..." string
 * (or null when there is no bitmap) to the callback pending on the activity.
 *
 * Other kinds: when the permission is granted the camera is launched, otherwise a toast is
 * shown and the pending callback receives null.
 */
public final class PhotoResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public PhotoResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        String dataUrl = null;
        // Kind 0 handles the camera result. Every other kind handles the permission result.
        switch (kind) {
            case 0:
                Bitmap bitmap = (Bitmap) result;
                Function1 callback = activity.photoCallback;
                // The pending callback is cleared before it is used, so it fires at most once.
                activity.photoCallback = null;
                if (callback != null) {
                    if (bitmap != null) {
                        int maxDim = Math.max(bitmap.getWidth(), bitmap.getHeight());
                        if (maxDim > 1024) {
                            // Example: for a 4000x3000 image, scale is 0.256, giving 1024x768.
                            float scale = (float) 1024 / maxDim;
                            int width = (int) (bitmap.getWidth() * scale);
                            // Each side is clamped to the range 1 to 1024. A very thin image, such
                            // as 5000x2, would otherwise get a height of 0.
                            if (width < 1) width = 1;
                            width = Math.min(1024, width);
                            int height = (int) (bitmap.getHeight() * scale);
                            if (height < 1) height = 1;
                            height = Math.min(1024, height);
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(...)");
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 72, baos);
                        // NO_WRAP: the data URL contains no line breaks.
                        dataUrl = "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                    }
                    // The callback receives null when no bitmap arrived.
                    callback.invoke(dataUrl);
                }
                break;
            default:
                Boolean granted = (Boolean) result;
                Intrinsics.checkNotNull(granted);
                if (granted.booleanValue()) {
                    // On grant, the callback stays pending so it can take the later result.
                    activity.takePhotoLauncher.launch(null);
                } else {
                    Function1 cb = activity.photoCallback;
                    activity.photoCallback = null;
                    // On denial, the callback is cleared and gets null.
                    Toast.makeText(activity, "Izin kamera ditolak. Simpan tanpa foto.", Toast.LENGTH_SHORT).show();
                    if (cb != null) cb.invoke(null);
                }
                break;
        }
    }

}
