/*
 * Holds direct references to the two TextViews of the schedule_item layout, whose root is a
 * FlexboxLayout. The inflate overloads turn the layout into views and pass the root to bind. bind
 * looks up each child once by id, then either builds the holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import paris.aveine.labs.androidapp.R;

public final class ScheduleItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView scheduleDay;

  @NonNull
  public final TextView scheduleHoursContainer;

  private ScheduleItemBinding(@NonNull FlexboxLayout rootView, @NonNull TextView scheduleDay,
      @NonNull TextView scheduleHoursContainer) {
    this.rootView = rootView;
    this.scheduleDay = scheduleDay;
    this.scheduleHoursContainer = scheduleHoursContainer;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from that parent. Passing
    // false keeps the returned view the layout's own root, which bind needs, so attaching is left
    // to addView. addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A break leaves id holding the first lookup that failed. For example, if schedule_day is
    // found but schedule_hours_container is not, id is R.id.schedule_hours_container and the
    // message ends with that resource name.
    missingId: {
      id = R.id.schedule_day;
      TextView scheduleDay = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDay == null) {
        break missingId;
      }

      id = R.id.schedule_hours_container;
      TextView scheduleHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHoursContainer == null) {
        break missingId;
      }

      // The layout root must itself be a FlexboxLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      return new ScheduleItemBinding((FlexboxLayout) rootView, scheduleDay,
          scheduleHoursContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
