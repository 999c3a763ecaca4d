/*
 * Binds the activity_more_reviews layout to typed fields. inflate builds the view tree and calls
 * bind, which fetches six children by id and stores them with the root. bind stops at the first
 * child it cannot find, and a binding is only ever built when all six are present. The toolbar is
 * held as a plain Toolbar, not as a nested binding, and every view is searched for from the same
 * rootView.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityMoreReviewsBinding implements ViewBinding {
    /**
     * The root of the inflated tree, returned by getRoot; bind obtains it by casting the view it
     * is given rather than by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycleviewReviews;

    @NonNull
    public final TextView reviewsNumber;

    @NonNull
    public final SwipeRefreshLayout reviewsSwipeLayout;

    @NonNull
    public final Toolbar toolbarBase;

    @NonNull
    public final AppCompatImageButton toolbarLeftAction;

    @NonNull
    public final TextView toolbarTitle;

    private ActivityMoreReviewsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recycleviewReviews, @NonNull TextView reviewsNumber,
            @NonNull SwipeRefreshLayout reviewsSwipeLayout, @NonNull Toolbar toolbarBase,
            @NonNull AppCompatImageButton toolbarLeftAction, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.recycleviewReviews = recycleviewReviews;
        this.reviewsNumber = reviewsNumber;
        this.reviewsSwipeLayout = reviewsSwipeLayout;
        this.toolbarBase = toolbarBase;
        this.toolbarLeftAction = toolbarLeftAction;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoreReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not applied until the
        // view is added to a container elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoreReviewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params during inflation; attaching happens
        // explicitly afterwards, and attachToParent true with a null parent cannot work.
        View root = inflater.inflate(R.layout.activity_more_reviews, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoreReviewsBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookups run in this order, so the first null decides which id the exception names.
            id = R.id.recycleview_reviews;
            RecyclerView recycleviewReviews = ViewBindings.findChildViewById(rootView, id);
            if (recycleviewReviews == null) {
                break missingId;
            }

            id = R.id.reviews_number;
            TextView reviewsNumber = ViewBindings.findChildViewById(rootView, id);
            if (reviewsNumber == null) {
                break missingId;
            }

            id = R.id.reviews_swipe_layout;
            SwipeRefreshLayout reviewsSwipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (reviewsSwipeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_base;
            // toolbar_base is bound directly as a Toolbar; a view of another type at that id makes
            // this assignment throw ClassCastException.
            Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBase == null) {
                break missingId;
            }

            id = R.id.toolbar_left_action;
            AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLeftAction == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reaching this line means all six lookups succeeded; the cast still throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityMoreReviewsBinding((ConstraintLayout) rootView, recycleviewReviews,
                    reviewsNumber, reviewsSwipeLayout, toolbarBase, toolbarLeftAction,
                    toolbarTitle);
        }
        // id still holds the value set just before the failed lookup. For example, a missing
        // reviews_number yields a name ending in id/reviews_number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning a partly filled binding, so every
        // public field is non-null once bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
