/*
 * Binds the activity_web layout, whose root is a ConstraintLayout holding a WebView. inflate
 * builds the tree and bind returns both views, throwing a NullPointerException if the WebView ID
 * is absent.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout webActivityMainLayout;

  @NonNull
  public final WebView webview;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout webActivityMainLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webActivityMainLayout = webActivityMainLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly after
    // inflating unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as webActivityMainLayout. It is cast, not looked up by ID, so this field
      // and getRoot return the same view, and a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout webActivityMainLayout = (ConstraintLayout) rootView;

      // webview is the only lookup, so it is the only ID the exception below can ever report.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, webActivityMainLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
