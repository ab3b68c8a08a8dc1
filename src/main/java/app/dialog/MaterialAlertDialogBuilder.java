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

import com.dorralin.dapur.v2.R;

import f.i_2;
import f.m_2;
import f.n_2;

import h.e_2;

import j0.i0_2;
import j0.t0_2;

import java.util.WeakHashMap;

import t4.k_2;

import y.c_2;

import z4.h_2;

public final class MaterialAlertDialogBuilder extends m_2 {
    public final Rect j;
    public final h_2 i;

    public MaterialAlertDialogBuilder(Context context) {
        // Both helpers read materialAlertDialogTheme. If it is missing they give 0, the context is
        // left unwrapped, and 0 goes to super.
        super(wrapThemeContext(context), resolveThemeResId(context));
        i_2 params = (i_2) this.h;
        Context themedContext = params.a;
        Resources.Theme theme = themedContext.getTheme();
        int[] attrs = h4.a_2.i;
        int[] emptyAttrs = new int[0];
        k_2.a(themedContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        k_2.b(themedContext, null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, emptyAttrs);
        TypedArray obtainStyledAttributes = themedContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Indexes 2, 3, 1 and 0 are read as start, top, end and bottom. Each falls back to its
        // mtrl dimension resource.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(2, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(3, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(1, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(0, themedContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled here because attrs is obtained a second time further down to read the colour.
        obtainStyledAttributes.recycle();
        // Start and end insets trade places in right-to-left layouts
        if (themedContext.getResources().getConfiguration().getLayoutDirection() == 1) {
            int endInset = dimensionPixelSize3;
            dimensionPixelSize3 = dimensionPixelSize;
            dimensionPixelSize = endInset;
        }
        // Rect takes left, top, right and bottom. For example, start 24 and end 16 in
        // right-to-left give left 16 and right 24.
        this.j = new Rect(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        TypedValue surfaceValue = n3.a_2.A(themedContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        int surfaceResId = surfaceValue.resourceId;
        int surfaceColor;
        // A resource id of 0 means the attribute held a literal colour in data. Otherwise the
        // colour resource is resolved against the themed context.
        if (surfaceResId != 0) {
            Object obj = y.e_2.a;
            surfaceColor = c_2.a(themedContext, surfaceResId);
        } else {
            surfaceColor = surfaceValue.data;
        }
        TypedArray obtainStyledAttributes2 = themedContext.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 overrides the surface colour when it is present.
        int color = obtainStyledAttributes2.getColor(4, surfaceColor);
        obtainStyledAttributes2.recycle();
        h_2 drawable = new h_2(themedContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        drawable.i(themedContext);
        drawable.k(ColorStateList.valueOf(color));
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(((i_2) this.h).a.getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. Only a non-negative dimension rounds all four
            // corners. Below API 28 the drawable keeps its own shape.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                z4.k_2 shapeBuilder = drawable.g.a.e();
                shapeBuilder.e = new z4.a_2(dimension);
                shapeBuilder.f = new z4.a_2(dimension);
                shapeBuilder.g = new z4.a_2(dimension);
                shapeBuilder.h = new z4.a_2(dimension);
                drawable.setShapeAppearanceModel(shapeBuilder.a());
            }
        }
        this.i = drawable;
    }

    private static Context wrapThemeContext(Context context) {
        int themeResId;
        TypedValue themeValue = n3.a_2.y(context, R.attr.materialAlertDialogTheme);
        if (themeValue == null) {
            themeResId = 0;
        } else {
            themeResId = themeValue.data;
        }
        Context wrapped = e5.a_2.a(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeResId != 0 ? new e_2(wrapped, themeResId) : wrapped;
    }

    private static int resolveThemeResId(Context context) {
        TypedValue themeValue = n3.a_2.y(context, R.attr.materialAlertDialogTheme);
        if (themeValue == null) {
            return 0;
        }
        return themeValue.data;
    }

    @Override
    public final n_2 a() {
        n_2 dialog = super.a();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        h_2 background = this.i;
        // The constructor always assigns i, so this check passes.
        if (background instanceof h_2) {
            WeakHashMap weakHashMap = t0_2.a;
            background.j(i0_2.i(decorView));
        }
        Rect rect = this.j;
        // The same Rect insets the background and goes to the touch listener, so changing j
        // affects both.
        window.setBackgroundDrawable(new InsetDrawable(background, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new a_2(dialog, rect));
        return dialog;
    }

    public final void e(String message) {
        ((i_2) this.h).d = message;
    }

    public final void c(int textId, DialogInterface.OnClickListener onClickListener) {
        i_2 params = (i_2) this.h;
        // The text is resolved once, at call time, from the themed context.
        params.g = params.a.getText(textId);
        params.h = onClickListener;
    }

    public final void b() {
        i_2 params = (i_2) this.h;
        // Sets i to the aksi_batal string and clears j, dropping anything set there before.
        params.i = params.a.getText(R.string.aksi_batal);
        params.j = null;
    }

}
