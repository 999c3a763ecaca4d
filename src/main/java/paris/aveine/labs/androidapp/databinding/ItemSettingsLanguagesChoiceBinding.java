/*
 * Binds the item_settings_languages_choice layout, whose root is a LinearLayout, to its two text
 * views. The inflate overloads create the view tree and hand it to bind. bind requires both
 * children to be present: it returns a binding when it finds them and otherwise throws a
 * NullPointerException naming the first missing ID in lookup order.
 */
package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

public final class ItemSettingsLanguagesChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageLocale;

  @NonNull
  public final TextView languageVo;

  private ItemSettingsLanguagesChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView languageLocale, @NonNull TextView languageVo) {
    this.rootView = rootView;
    this.languageLocale = languageLocale;
    this.languageVo = languageVo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsLanguagesChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsLanguagesChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent, if any, only provides layout params, and the
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_settings_languages_choice, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsLanguagesChoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.language_locale;
      TextView languageLocale = ViewBindings.findChildViewById(rootView, id);
      if (languageLocale == null) {
        break missingId;
      }

      id = R.id.language_vo;
      TextView languageVo = ViewBindings.findChildViewById(rootView, id);
      if (languageVo == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout, or the cast throws a
      // ClassCastException.
      return new ItemSettingsLanguagesChoiceBinding((LinearLayout) rootView, languageLocale,
          languageVo);
    }
    // Only breaks reach this point. If language_locale was found and language_vo was not, id is
    // R.id.language_vo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
