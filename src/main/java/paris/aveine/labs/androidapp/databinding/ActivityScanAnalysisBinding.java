package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * View binding for the activity_scan_analysis layout
 */
public final class ActivityScanAnalysisBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The main layout
     */
    @NonNull
    public final ConstraintLayout activityScanAnalysisMainLayout;
    /**
     * The capture preview
     */
    @NonNull
    public final AppCompatImageView capturePreview;
    /**
     * The textview label displayed to the user
     */
    @NonNull
    public final TextView layoutProcessingAnalysingLabel;

    /**
     * Private so that only bind creates instances. rootView and activityScanAnalysisMainLayout
     * receive the same object.
     */
    private ActivityScanAnalysisBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout activityScanAnalysisMainLayout,
        @NonNull AppCompatImageView capturePreview,
        @NonNull TextView layoutProcessingAnalysingLabel
    ) {
        this.rootView = rootView;
        this.activityScanAnalysisMainLayout = activityScanAnalysisMainLayout;
        this.capturePreview = capturePreview;
        this.layoutProcessingAnalysingLabel = layoutProcessingAnalysingLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates a new ActivityScanAnalysisBinding instance
     * @param layoutInflater The layout inflater
     * @return The new ActivityScanAnalysisBinding instance
     */
    @NonNull
    public static ActivityScanAnalysisBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes are not applied until it is added to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new ActivityScanAnalysisBinding instance
     * @param layoutInflater The layout inflater
     * @param parent the root view parent
     * @param attachToRoot Whether to attach or not to the root
     * @return The new ActivityScanAnalysisBinding instance
     */
    @NonNull
    public static ActivityScanAnalysisBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // This always passes false so that the inflated root, not the parent, is bound.
        View root = layoutInflater.inflate(R.layout.activity_scan_analysis, parent, false);
        if (attachToRoot) {
            // parent must not be null when attachToRoot is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The bind method to make the link between a layout and Java operations
     * @param view The view to bind
     * @return An ActivityScanAnalysisBinding instance
     */
    @NonNull
    public static ActivityScanAnalysisBinding bind(@NonNull View view) {
        int id;
        // A break leaves this block with id naming the absent view.
        missingId: {
            // The main layout is the root itself, taken with no id or null check. A root of
            // another class throws ClassCastException before any lookup runs.
            ConstraintLayout activityScanAnalysisMainLayout = (ConstraintLayout) view;

            // id is set before each lookup so the error reports the right view.
            id = R.id.capture_preview;
            AppCompatImageView capturePreview = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (capturePreview == null) {
                break missingId;
            }

            id = R.id.layout_processing_analysing_label;
            TextView layoutProcessingAnalysingLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (layoutProcessingAnalysingLabel == null) {
                break missingId;
            }

            return new ActivityScanAnalysisBinding((ConstraintLayout) view, activityScanAnalysisMainLayout,
                    capturePreview, layoutProcessingAnalysingLabel);
        }
        // For a missing label, this yields
        // "paris.aveine.labs.androidapp:id/layout_processing_analysing_label".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
