package paris.aveine.labs.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import paris.aveine.labs.androidapp.R;

/**
 * Holds the views of the account settings layout: the name field, the language field with its
 * choice list, and the delete-account row with its progress overlay. Every field is non-null once
 * bind returns.
 */
public final class ActivityAccountSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public rootView field is the same object, passed twice by bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The overlay shown while the account is being deleted.
   */
  @NonNull
  public final ConstraintLayout clAnimDeleteAccount;

  @NonNull
  public final ConstraintLayout clDeleteAccount;

  /**
   * Typed as EditText, so any EditText subclass under this id satisfies the lookup.
   */
  @NonNull
  public final EditText editSettingsName;

  /**
   * Binding for the included single toolbar, built from the view found under the include id.
   */
  @NonNull
  public final ToolbarSingleBinding include;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLangChoices;

  @NonNull
  public final TextInputLayout settingsLangLayout;

  @NonNull
  public final AutoCompleteTextView settingsLangValue;

  private ActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnimDeleteAccount, @NonNull ConstraintLayout clDeleteAccount,
      @NonNull EditText editSettingsName, @NonNull ToolbarSingleBinding include,
      @NonNull ConstraintLayout rootView2, @NonNull RecyclerView rvLangChoices,
      @NonNull TextInputLayout settingsLangLayout,
      @NonNull AutoCompleteTextView settingsLangValue) {
    this.rootView_ = rootView;
    this.clAnimDeleteAccount = clAnimDeleteAccount;
    this.clDeleteAccount = clDeleteAccount;
    this.editSettingsName = editSettingsName;
    this.include = include;
    this.rootView = rootView2;
    this.rvLangChoices = rvLangChoices;
    this.settingsLangLayout = settingsLangLayout;
    this.settingsLangValue = settingsLangValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view that was not found, so the
    // exception names the first missing view in lookup order.
    missingId: {
      id = R.id.cl_anim_delete_account;
      ConstraintLayout clAnimDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAnimDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cl_delete_account;
      ConstraintLayout clDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteAccount == null) {
        break missingId;
      }

      id = R.id.edit_settings_name;
      EditText editSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (editSettingsName == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the null check above, so the child binding always gets a real view.
      ToolbarSingleBinding binding_include = ToolbarSingleBinding.bind(include);

      // The root itself fills the public rootView field. A root of another type fails here with
      // ClassCastException instead of a missing-view message.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.rv_lang_choices;
      RecyclerView rvLangChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvLangChoices == null) {
        break missingId;
      }

      id = R.id.settings_lang_layout;
      TextInputLayout settingsLangLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLangLayout == null) {
        break missingId;
      }

      id = R.id.settings_lang_value;
      AutoCompleteTextView settingsLangValue = ViewBindings.findChildViewById(rootView, id);
      if (settingsLangValue == null) {
        break missingId;
      }

      return new ActivityAccountSettingsBinding((ConstraintLayout) rootView, clAnimDeleteAccount,
          clDeleteAccount, editSettingsName, binding_include, rootView2, rvLangChoices,
          settingsLangLayout, settingsLangValue);
    }
    // Converts the id into its resource name so the message reads as a layout id rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
