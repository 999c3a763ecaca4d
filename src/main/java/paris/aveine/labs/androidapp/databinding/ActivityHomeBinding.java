/*
 * Gives typed access to the views of the activity_home layout. Either inflate builds the view tree
 * and passes it to bind, or a caller passes an existing tree straight to bind. bind looks up each
 * required child by id in a fixed order and hands them all to the private constructor. All fields
 * are final and set once, so a binding stays tied to the tree it was built from, and a re-inflated
 * layout needs a new binding. The toolbar entry is itself a binding, built from the toolbar's own
 * root view.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * The same object as homeActivityMainLayout, because bind casts the tree root for both;
     * getRoot returns this one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView aeratorListLayout;

    @NonNull
    public final ConstraintLayout homeActivityMainLayout;

    @NonNull
    public final NestedScrollView homeNestedScrollview;

    @NonNull
    public final LinearLayout homeScrollableLayout;

    @NonNull
    public final SwipeRefreshLayout homeSwipeRefresh;

    @NonNull
    public final FragmentContainerView menuContainerView;

    @NonNull
    public final RecyclerView newsFeed;

    /**
     * A nested binding, so views inside the toolbar are reached through this object rather than as
     * fields of this class.
     */
    @NonNull
    public final ToolbarBaseBinding toolbarBase;

    private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView aeratorListLayout,
            @NonNull ConstraintLayout homeActivityMainLayout,
            @NonNull NestedScrollView homeNestedScrollview,
            @NonNull LinearLayout homeScrollableLayout,
            @NonNull SwipeRefreshLayout homeSwipeRefresh,
            @NonNull FragmentContainerView menuContainerView, @NonNull RecyclerView newsFeed,
            @NonNull ToolbarBaseBinding toolbarBase) {
        this.rootView = rootView;
        this.aeratorListLayout = aeratorListLayout;
        this.homeActivityMainLayout = homeActivityMainLayout;
        this.homeNestedScrollview = homeNestedScrollview;
        this.homeScrollableLayout = homeScrollableLayout;
        this.homeSwipeRefresh = homeSwipeRefresh;
        this.menuContainerView = menuContainerView;
        this.newsFeed = newsFeed;
        this.toolbarBase = toolbarBase;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so LayoutInflater ignores the root's layout_ attributes from the XML;
        // use the three-argument form when those attributes matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params here and the view is added explicitly below; when attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.aerator_list_layout;
            FragmentContainerView aeratorListLayout = ViewBindings.findChildViewById(rootView, id);
            if (aeratorListLayout == null) {
                break missingId;
            }

            // The root needs no lookup because it is this container itself; the cast throws
            // ClassCastException if bind is given a tree whose root is not a ConstraintLayout.
            ConstraintLayout homeActivityMainLayout = (ConstraintLayout) rootView;

            id = R.id.home_nested_scrollview;
            NestedScrollView homeNestedScrollview = ViewBindings.findChildViewById(rootView, id);
            if (homeNestedScrollview == null) {
                break missingId;
            }

            id = R.id.home_scrollable_layout;
            LinearLayout homeScrollableLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeScrollableLayout == null) {
                break missingId;
            }

            id = R.id.home_swipe_refresh;
            SwipeRefreshLayout homeSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (homeSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.menu_container_view;
            FragmentContainerView menuContainerView = ViewBindings.findChildViewById(rootView, id);
            if (menuContainerView == null) {
                break missingId;
            }

            id = R.id.news_feed;
            RecyclerView newsFeed = ViewBindings.findChildViewById(rootView, id);
            if (newsFeed == null) {
                break missingId;
            }

            id = R.id.toolbar_base;
            View toolbarBase = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBase == null) {
                break missingId;
            }
            // The toolbar's children are looked up by ToolbarBaseBinding.bind against the found
            // toolbar view, not against rootView.
            ToolbarBaseBinding binding_toolbarBase = ToolbarBaseBinding.bind(toolbarBase);

            return new ActivityHomeBinding((ConstraintLayout) rootView, aeratorListLayout,
                    homeActivityMainLayout, homeNestedScrollview, homeScrollableLayout,
                    homeSwipeRefresh, menuContainerView, newsFeed, binding_toolbarBase);
        }
        // Only the first missing view in lookup order is reported. For example, if news_feed and
        // toolbar_base are both absent, id still holds R.id.news_feed when the break is taken, and
        // getResourceName turns it into a package:type/entry name ending in id/news_feed.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException, not an inflation error, when the layout and this
        // class disagree about which views exist.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
