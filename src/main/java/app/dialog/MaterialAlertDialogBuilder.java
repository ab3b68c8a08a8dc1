/*
 * Builds an AlertDialog whose window background is a Material shape drawable inset from the window
 * edges. The constructor runs two static helpers before super(). One wraps the context in the
 * dialog theme and the other supplies the theme id. It then reads four insets and a fill color
 * from the dialog style and prepares the drawable. create() copies the decor view's elevation into
 * that drawable, wraps it in an InsetDrawable and installs a touch listener using the same insets.
 * title, positiveButton and cancelButton are thin setters over the base builder.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dorralin.dapur.v2.R;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Pixel insets in left, top, right, bottom order, with start and end already mapped to the
     * layout direction; public and mutable until create() reads it.
     */
    public final Rect backgroundInsets;
    /**
     * Shape drawable built once in the constructor; create() wraps this same instance each time,
     * so several dialogs created from one builder share it.
     */
    public final MaterialShapeDrawable background;

    public MaterialAlertDialogBuilder(Context context) {
        // Both helpers must be static because nothing may run before super(); each resolves
        // materialAlertDialogTheme on its own from the caller's context.
        super(wrapThemeContext(context), resolveThemeResId(context));
        Context themedContext = getContext();
        Resources.Theme theme = themedContext.getTheme();
        int[] attrs = com.google.android.material.R.styleable.MaterialAlertDialog;
        // Each getDimensionPixelSize below falls back to an mtrl dimen when the style leaves that
        // index unset; indices 2, 3, 1 and 0 feed start, top, end and bottom in that order.
        TypedArray insetAttributes = themedContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int insetStart = insetAttributes.getDimensionPixelSize(2, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = insetAttributes.getDimensionPixelSize(3, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = insetAttributes.getDimensionPixelSize(1, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = insetAttributes.getDimensionPixelSize(0, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled here; a second obtainStyledAttributes call below reopens the same style to read
        // the color.
        insetAttributes.recycle();
        // Start and end insets trade places in right-to-left layouts
        if (themedContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int endInset = insetEnd;
            insetEnd = insetStart;
            insetStart = endInset;
        }
        this.backgroundInsets = new Rect(insetStart, insetTop, insetEnd, insetBottom);
        // Throws if the theme cannot resolve colorSurface, so a dialog cannot be built from a
        // theme lacking it.
        TypedValue surfaceValue = MaterialAttributes.resolveTypedValueOrThrow(themedContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        int surfaceResId = surfaceValue.resourceId;
        int surfaceColor;
        // A nonzero resourceId means the attribute points at a color resource that ContextCompat
        // resolves; otherwise data already holds the packed ARGB value.
        if (surfaceResId != 0) {
            surfaceColor = ContextCompat.getColor(themedContext, surfaceResId);
        } else {
            surfaceColor = surfaceValue.data;
        }
        TypedArray colorAttributes = themedContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 overrides the surface color when the style sets it; otherwise surfaceColor is
        // the fill.
        int color = colorAttributes.getColor(4, surfaceColor);
        colorAttributes.recycle();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(themedContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Enables elevation-based tinting from the theme; the elevation value itself is only set
        // later in create().
        drawable.initializeElevationOverlay(themedContext);
        drawable.setFillColor(ColorStateList.valueOf(color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            // Converts with display metrics, so a radius of 8dp at density 3.0 gives 24 px.
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            // Only a non-negative dimension rounds all four
            // corners. Below API 28 the drawable keeps its own shape.
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                // Starts from the drawable's current shape model, so only the corner sizes change
                // and its other settings carry over.
                ShapeAppearanceModel.Builder shapeBuilder = drawable.getShapeAppearanceModel().toBuilder();
                shapeBuilder.setTopLeftCornerSize(new AbsoluteCornerSize(dimension));
                shapeBuilder.setTopRightCornerSize(new AbsoluteCornerSize(dimension));
                shapeBuilder.setBottomRightCornerSize(new AbsoluteCornerSize(dimension));
                shapeBuilder.setBottomLeftCornerSize(new AbsoluteCornerSize(dimension));
                drawable.setShapeAppearanceModel(shapeBuilder.build());
            }
        }
        this.background = drawable;
    }

    private static Context wrapThemeContext(Context context) {
        int themeResId;
        // resolve returns null when the attribute is unset in this context, and then no extra
        // theme layer is added.
        TypedValue themeValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        if (themeValue == null) {
            themeResId = 0;
        } else {
            themeResId = themeValue.data;
        }
        // The Material overlay is applied first and the materialAlertDialogTheme layer, when
        // present, wraps it, so that theme's values take precedence.
        Context wrapped = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeResId != 0 ? new ContextThemeWrapper(wrapped, themeResId) : wrapped;
    }

    /**
     * Repeats the wrapThemeContext lookup against the unwrapped context and returns the theme
     * resource id, or 0 when the attribute is unset.
     */
    private static int resolveThemeResId(Context context) {
        TypedValue themeValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        if (themeValue == null) {
            return 0;
        }
        return themeValue.data;
    }

    @Override
    public final AlertDialog create() {
        // The window and decor view are only used after super.create() has built the dialog.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        // The decor view's elevation is copied into the drawable so its elevation tint matches the
        // window.
        View decorView = window.getDecorView();
        MaterialShapeDrawable background = this.background;
        // The constructor always assigns background, so this check passes.
        if (background instanceof MaterialShapeDrawable) {
            background.setElevation(ViewCompat.getElevation(decorView));
        }
        Rect rect = this.backgroundInsets;
        // The same Rect insets the background and goes to the touch listener, so changing backgroundInsets
        // affects both.
        window.setBackgroundDrawable(new InsetDrawable(background, rect.left, rect.top, rect.right, rect.bottom));
        // The listener receives the dialog and the inset Rect so it can tell touches in the
        // transparent inset band from touches on the visible surface.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, rect));
        return dialog;
    }

    public final void title(String title) {
        // Returns void rather than the builder, so calls cannot be chained.
        setTitle(title);
    }

    public final void positiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        // Resolves textId against the themed context first; an unknown id throws
        // Resources.NotFoundException.
        setPositiveButton(getContext().getText(textId), onClickListener);
    }

    public final void cancelButton() {
        // Sets the negative button to the aksi_batal string with no listener, dropping anything set there before.
        setNegativeButton(getContext().getText(R.string.aksi_batal), null);
    }

}
