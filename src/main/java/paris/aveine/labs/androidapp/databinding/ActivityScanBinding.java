/*
 * Gives typed access to the views of the scan screen: nine child views looked up by id, among them
 * the camera PreviewView, plus the ConstraintLayout root. inflate builds the layout and hands its
 * root to bind, and bind is the only caller of the private constructor. bind checks the ids in a
 * fixed order and throws a NullPointerException naming the first one missing, so any binding it
 * returns has every field set. The root doubles as scanActivityMainLayout.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import paris.aveine.labs.androidapp.R;

/**
 * View binding for the activity_scan layout
 */
public final class ActivityScanBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The import button
     */
    @NonNull
    public final AppCompatButton activityScanImportBtn;
    /**
     * The text displayed to the user
     */
    @NonNull
    public final TextView activityScanTitle;
    /**
     * The constraint layout for buttons
     */
    @NonNull
    public final ConstraintLayout bottomButtonsScan;
    /**
     * The close button
     */
    @NonNull
    public final AppCompatImageButton close;
    /**
     * The flash button
     */
    @NonNull
    public final AppCompatImageButton flash;
    /**
     * The scan fab
     */
    @NonNull
    public final FloatingActionButton layoutInitFabScan;
    /**
     * The layer on the layout
     */
    @NonNull
    public final ImageView layoutInitScanLayer;
    /**
     * The main layout
     */
    @NonNull
    public final ConstraintLayout scanActivityMainLayout;
    /**
     * The toolbar layout
     */
    @NonNull
    public final ConstraintLayout toolbarScan;
    /**
     * The camera view
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * Every argument has already been checked for null by bind. Three parameters are
     * ConstraintLayout and two are AppCompatImageButton, so the argument order must match the call
     * in bind exactly.
     */
    private ActivityScanBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton activityScanImportBtn,
        @NonNull TextView activityScanTitle,
        @NonNull ConstraintLayout bottomButtonsScan,
        @NonNull AppCompatImageButton close,
        @NonNull AppCompatImageButton flash,
        @NonNull FloatingActionButton layoutInitFabScan,
        @NonNull ImageView layoutInitScanLayer,
        @NonNull ConstraintLayout scanActivityMainLayout,
        @NonNull ConstraintLayout toolbarScan,
        @NonNull PreviewView viewFinder
    ) {
        this.rootView = rootView;
        this.activityScanImportBtn = activityScanImportBtn;
        this.activityScanTitle = activityScanTitle;
        this.bottomButtonsScan = bottomButtonsScan;
        this.close = close;
        this.flash = flash;
        this.layoutInitFabScan = layoutInitFabScan;
        this.layoutInitScanLayer = layoutInitScanLayer;
        this.scanActivityMainLayout = scanActivityMainLayout;
        this.toolbarScan = toolbarScan;
        this.viewFinder = viewFinder;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The same object as scanActivityMainLayout.
        return this.rootView;
    }

    /**
     * Inflates a new ActivityScanBinding instance
     * @param layoutInflater The layout inflater
     * @return The new ActivityScanBinding instance
     */
    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Nothing is attached and no parent layout params apply, so the caller must place
        // getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new ActivityScanBinding instance
     * @param layoutInflater The layout inflater
     * @param parent the root view parent
     * @param attachToRoot Whether to attach or not to the root
     * @return The new ActivityScanBinding instance
     */
    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches, so it returns the inflated root rather than the parent; a
        // given parent only supplies layout params.
        View root = layoutInflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToRoot) {
            // attachToRoot true requires a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The bind method to make the link between a layout and Java operations
     * @param view The view to bind
     * @return An ActivityScanBinding instance
     */
    @NonNull
    public static ActivityScanBinding bind(@NonNull View view) {
        // After a break, id still holds the id that failed, which the code after the labeled block
        // turns into a readable name.
        int id;
        missingId: {
            // findChildViewById searches below view and returns null on a miss; a wrong widget
            // class throws ClassCastException at the cast instead.
            id = R.id.activity_scan_import_btn;
            AppCompatButton activityScanImportBtn = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (activityScanImportBtn == null) {
                break missingId;
            }

            id = R.id.activity_scan_title;
            TextView activityScanTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (activityScanTitle == null) {
                break missingId;
            }

            id = R.id.bottom_buttons_scan;
            ConstraintLayout bottomButtonsScan = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottomButtonsScan == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageButton close = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.flash;
            AppCompatImageButton flash = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (flash == null) {
                break missingId;
            }

            id = R.id.layout_init_fab_scan;
            FloatingActionButton layoutInitFabScan = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (layoutInitFabScan == null) {
                break missingId;
            }

            id = R.id.layout_init_scan_layer;
            ImageView layoutInitScanLayer = (ImageView) ViewBindings.findChildViewById(view, id);
            if (layoutInitScanLayer == null) {
                break missingId;
            }

            // Not a lookup, so id is unchanged. A root that is not a ConstraintLayout throws
            // ClassCastException here, but only after the seven lookups above have succeeded.
            ConstraintLayout scanActivityMainLayout = (ConstraintLayout) view;

            id = R.id.toolbar_scan;
            ConstraintLayout toolbarScan = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (toolbarScan == null) {
                break missingId;
            }

            // If viewFinder alone is missing, the eight lookups before it pass, the break leaves
            // id as R.id.viewFinder, and the message ends in ":id/viewFinder".
            id = R.id.viewFinder;
            PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(view, id);
            if (viewFinder == null) {
                break missingId;
            }

            // The root is passed both as rootView and, through scanActivityMainLayout, as the main
            // layout.
            return new ActivityScanBinding((ConstraintLayout) view, activityScanImportBtn, activityScanTitle,
                    bottomButtonsScan, close, flash, layoutInitFabScan, layoutInitScanLayer, scanActivityMainLayout,
                    toolbarScan, viewFinder);
        }
        // Reached only by a break, after which getResourceName gives the full package:type/entry
        // name for the failed id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
