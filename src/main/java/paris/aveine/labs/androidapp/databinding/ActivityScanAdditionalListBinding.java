package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * View binding for the activity_scan_additional_list layout
 */
public final class ActivityScanAdditionalListBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A linear layout holding the loading state
     */
    @NonNull
    public final LinearLayoutCompat loadingDataLayout;
    /**
     * The RecyclerView holding wines
     */
    @NonNull
    public final RecyclerView scanAdditionalWinesList;
    /**
     * The toolbar left action button
     */
    @NonNull
    public final AppCompatImageButton toolbarLeftAction;
    /**
     * This toolbar
     */
    @NonNull
    public final Toolbar toolbarScanAdditional;
    /**
     * The toolbar title holder
     */
    @NonNull
    public final TextView toolbarTitle;

    private ActivityScanAdditionalListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayoutCompat loadingDataLayout,
        @NonNull RecyclerView scanAdditionalWinesList,
        @NonNull AppCompatImageButton toolbarLeftAction,
        @NonNull Toolbar toolbarScanAdditional,
        @NonNull TextView toolbarTitle
    ) {
        this.rootView = rootView;
        this.loadingDataLayout = loadingDataLayout;
        this.scanAdditionalWinesList = scanAdditionalWinesList;
        this.toolbarLeftAction = toolbarLeftAction;
        this.toolbarScanAdditional = toolbarScanAdditional;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates a new ActivityScanAdditionalListBinding instance
     * @param layoutInflater The layout inflater
     * @return The new ActivityScanAdditionalListBinding instance
     */
    @NonNull
    public static ActivityScanAdditionalListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams until a caller adds it
        // to a container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new ActivityScanAdditionalListBinding instance
     * @param layoutInflater The layout inflater
     * @param parent the root view parent
     * @param attachToRoot Whether to attach or not to the root
     * @return The new ActivityScanAdditionalListBinding instance
     */
    @NonNull
    public static ActivityScanAdditionalListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // This always passes false and attaches below, so the inflated root, not the parent,
        // reaches bind.
        View root = layoutInflater.inflate(R.layout.activity_scan_additional_list, parent, false);
        if (attachToRoot) {
            // parent must not be null when attachToRoot is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The bind method to make the link between a layout and Java operations
     * @param view The view to bind
     * @return An ActivityScanAdditionalListBinding instance
     */
    @NonNull
    public static ActivityScanAdditionalListBinding bind(@NonNull View view) {
        int id;
        // The first absent view breaks out of this block to the throw, leaving id on that view.
        missingId: {
            // id is set before each lookup so the error names the view that was missing. Keep this
            // order for any new view.
            id = R.id.loading_data_layout;
            LinearLayoutCompat loadingDataLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (loadingDataLayout == null) {
                break missingId;
            }

            id = R.id.scan_additional_wines_list;
            RecyclerView scanAdditionalWinesList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (scanAdditionalWinesList == null) {
                break missingId;
            }

            id = R.id.toolbar_left_action;
            AppCompatImageButton toolbarLeftAction = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (toolbarLeftAction == null) {
                break missingId;
            }

            id = R.id.toolbar_scan_additional;
            Toolbar toolbarScanAdditional = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbarScanAdditional == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root is not looked up by id, and a root of another class fails this cast with
            // ClassCastException.
            return new ActivityScanAdditionalListBinding((ConstraintLayout) view, loadingDataLayout,
                    scanAdditionalWinesList, toolbarLeftAction, toolbarScanAdditional, toolbarTitle);
        }
        // The name reads like "paris.aveine.labs.androidapp:id/toolbar_title".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
