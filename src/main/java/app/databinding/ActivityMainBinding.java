/*
 * Inflates activity_main with no parent and finds each view by id from the root once, in the
 * private constructor, so inflate is the only way to get an instance. The setup and mode panels
 * are wrapped in nested bindings that keep only their root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorralin.dapur.v2.R;

/** View binding of activity_main: one field per view id, the two included panels as nested bindings. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final LinearLayout topBar;
    public final Button btnBack;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final Button btnSignOut;
    public final SetupLayoutBinding setupLayout;
    public final ModeLayoutBinding modeLayout;
    public final FrameLayout modeContent;

    private ActivityMainBinding(LinearLayout root) {
        this.root = root;
        topBar = root.findViewById(R.id.topBar);
        btnBack = root.findViewById(R.id.btnBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvSubtitle = root.findViewById(R.id.tvSubtitle);
        btnSignOut = root.findViewById(R.id.btnSignOut);
        // findViewById takes its type from the constructor parameter, so if an included panel's
        // root is not a ScrollView or LinearLayout, the cast fails here during construction.
        setupLayout = new SetupLayoutBinding(root.findViewById(R.id.setupLayout));
        modeLayout = new ModeLayoutBinding(root.findViewById(R.id.modeLayout));
        modeContent = root.findViewById(R.id.modeContent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root view gets no LayoutParams from the XML until the caller
        // attaches it.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    /** The setup (pairing) panel, layout_setup: etCode, btnPair, btnGoogleSignIn, progressPair, tvError. */
    public static final class SetupLayoutBinding {
        public final ScrollView root;

        SetupLayoutBinding(ScrollView root) {
            this.root = root;
        }
    }

    /** The mode-selection panel, layout_mode: cardProduksi, cardDistribusi. */
    public static final class ModeLayoutBinding {
        public final LinearLayout root;

        ModeLayoutBinding(LinearLayout root) {
            this.root = root;
        }
    }
}
