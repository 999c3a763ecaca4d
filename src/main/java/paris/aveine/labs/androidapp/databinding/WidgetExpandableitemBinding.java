/*
 * Binds the widget_expandableitem layout, whose header and content FrameLayouts are placed inside
 * a caller-supplied parent. inflate adds the layout's content to parent and then binds parent
 * itself, so getRoot returns that parent; bind can also be called on any view that already holds
 * both FrameLayouts.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class WidgetExpandableitemBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout widgetExpandableitemContentlayout;

  @NonNull
  public final FrameLayout widgetExpandableitemHeaderlayout;

  private WidgetExpandableitemBinding(@NonNull View rootView,
      @NonNull FrameLayout widgetExpandableitemContentlayout,
      @NonNull FrameLayout widgetExpandableitemHeaderlayout) {
    this.rootView = rootView;
    this.widgetExpandableitemContentlayout = widgetExpandableitemContentlayout;
    this.widgetExpandableitemHeaderlayout = widgetExpandableitemHeaderlayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExpandableitemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent at runtime despite the annotation, since the layout is inflated into it
    // and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's content to parent.
    inflater.inflate(R.layout.widget_expandableitem, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetExpandableitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widget_expandableitem_contentlayout;
      FrameLayout widgetExpandableitemContentlayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetExpandableitemContentlayout == null) {
        break missingId;
      }

      id = R.id.widget_expandableitem_headerlayout;
      FrameLayout widgetExpandableitemHeaderlayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetExpandableitemHeaderlayout == null) {
        break missingId;
      }

      // rootView is kept uncast, so a root of any View type works.
      return new WidgetExpandableitemBinding(rootView, widgetExpandableitemContentlayout,
          widgetExpandableitemHeaderlayout);
    }
    // Example: a missing header layout leaves id at R.id.widget_expandableitem_headerlayout, whose
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
