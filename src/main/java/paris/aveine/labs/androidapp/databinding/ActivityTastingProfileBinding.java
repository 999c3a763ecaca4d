/*
 * Gives typed access to the views of the activity_tasting_profile layout. The layout has toolbar
 * parts and five card sections, each pairing a CardView, a RecyclerView and a LinearLayoutCompat
 * title. inflate builds the tree and passes its root to bind. bind looks up each required id
 * beneath the root, stops at the first one absent and reports it by resource name in a
 * NullPointerException. The private constructor runs only after every lookup succeeds, so every
 * public field of a returned binding is non-null. Unlike the settings binding, the root is held
 * only privately, and the toolbar views are bound directly rather than through a nested binding.
 */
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import paris.aveine.labs.androidapp.R;

/**
 * Instances come only from bind, and each field refers into the one view tree that was bound.
 */
public final class ActivityTastingProfileBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; no public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final AppCompatImageButton toolbarLeftAction;

  @NonNull
  public final AppCompatImageButton toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final CardView tpColorCard;

  @NonNull
  public final RecyclerView tpColorRecycler;

  @NonNull
  public final LinearLayoutCompat tpColorTitle;

  @NonNull
  public final CardView tpGrapesCard;

  @NonNull
  public final RecyclerView tpGrapesRecycler;

  @NonNull
  public final LinearLayoutCompat tpGrapesTitle;

  @NonNull
  public final CardView tpRegionCard;

  @NonNull
  public final RecyclerView tpRegionsRecycler;

  @NonNull
  public final LinearLayoutCompat tpRegionsTitle;

  @NonNull
  public final CardView tpSpecCard;

  @NonNull
  public final RecyclerView tpSpecRecycler;

  @NonNull
  public final LinearLayoutCompat tpSpecTitle;

  @NonNull
  public final CardView tpTypesCard;

  @NonNull
  public final RecyclerView tpTypesRecycler;

  @NonNull
  public final LinearLayoutCompat tpTypesTitle;

  /**
   * Plain field stores. With five CardViews, five RecyclerViews and five titles among the
   * parameters, only the argument order of the call in bind matches each view to its field, and a
   * swap would compile.
   */
  private ActivityTastingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbarBase, @NonNull AppCompatImageButton toolbarLeftAction,
      @NonNull AppCompatImageButton toolbarRightAction, @NonNull TextView toolbarTitle,
      @NonNull CardView tpColorCard, @NonNull RecyclerView tpColorRecycler,
      @NonNull LinearLayoutCompat tpColorTitle, @NonNull CardView tpGrapesCard,
      @NonNull RecyclerView tpGrapesRecycler, @NonNull LinearLayoutCompat tpGrapesTitle,
      @NonNull CardView tpRegionCard, @NonNull RecyclerView tpRegionsRecycler,
      @NonNull LinearLayoutCompat tpRegionsTitle, @NonNull CardView tpSpecCard,
      @NonNull RecyclerView tpSpecRecycler, @NonNull LinearLayoutCompat tpSpecTitle,
      @NonNull CardView tpTypesCard, @NonNull RecyclerView tpTypesRecycler,
      @NonNull LinearLayoutCompat tpTypesTitle) {
    this.rootView = rootView;
    this.toolbarBase = toolbarBase;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
    this.tpColorCard = tpColorCard;
    this.tpColorRecycler = tpColorRecycler;
    this.tpColorTitle = tpColorTitle;
    this.tpGrapesCard = tpGrapesCard;
    this.tpGrapesRecycler = tpGrapesRecycler;
    this.tpGrapesTitle = tpGrapesTitle;
    this.tpRegionCard = tpRegionCard;
    this.tpRegionsRecycler = tpRegionsRecycler;
    this.tpRegionsTitle = tpRegionsTitle;
    this.tpSpecCard = tpSpecCard;
    this.tpSpecRecycler = tpSpecRecycler;
    this.tpSpecTitle = tpSpecTitle;
    this.tpTypesCard = tpTypesCard;
    this.tpTypesRecycler = tpTypesRecycler;
    this.tpTypesTitle = tpTypesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTastingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTastingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout root itself, while a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_tasting_profile, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the same order as the fields are declared. A wrong view type raises
   * ClassCastException at its assignment rather than producing the missing-id message.
   */
  @NonNull
  public static ActivityTastingProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last attempted lookup so the code after the block can name it. For instance, a
    // layout lacking tp_spec_card passes thirteen lookups and stops at that check with id equal to
    // R.id.tp_spec_card.
    missingId: {
      // The toolbar, its two action buttons and its title are each looked up beneath the root, so
      // they must be descendants of it under these exact ids.
      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      AppCompatImageButton toolbarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_right_action;
      AppCompatImageButton toolbarRightAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tp_color_card;
      CardView tpColorCard = ViewBindings.findChildViewById(rootView, id);
      if (tpColorCard == null) {
        break missingId;
      }

      id = R.id.tp_color_recycler;
      RecyclerView tpColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tpColorRecycler == null) {
        break missingId;
      }

      id = R.id.tp_color_title;
      LinearLayoutCompat tpColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpColorTitle == null) {
        break missingId;
      }

      id = R.id.tp_grapes_card;
      CardView tpGrapesCard = ViewBindings.findChildViewById(rootView, id);
      if (tpGrapesCard == null) {
        break missingId;
      }

      id = R.id.tp_grapes_recycler;
      RecyclerView tpGrapesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tpGrapesRecycler == null) {
        break missingId;
      }

      id = R.id.tp_grapes_title;
      LinearLayoutCompat tpGrapesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpGrapesTitle == null) {
        break missingId;
      }

      id = R.id.tp_region_card;
      CardView tpRegionCard = ViewBindings.findChildViewById(rootView, id);
      if (tpRegionCard == null) {
        break missingId;
      }

      id = R.id.tp_regions_recycler;
      RecyclerView tpRegionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tpRegionsRecycler == null) {
        break missingId;
      }

      id = R.id.tp_regions_title;
      LinearLayoutCompat tpRegionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpRegionsTitle == null) {
        break missingId;
      }

      id = R.id.tp_spec_card;
      CardView tpSpecCard = ViewBindings.findChildViewById(rootView, id);
      if (tpSpecCard == null) {
        break missingId;
      }

      id = R.id.tp_spec_recycler;
      RecyclerView tpSpecRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tpSpecRecycler == null) {
        break missingId;
      }

      id = R.id.tp_spec_title;
      LinearLayoutCompat tpSpecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpSpecTitle == null) {
        break missingId;
      }

      id = R.id.tp_types_card;
      CardView tpTypesCard = ViewBindings.findChildViewById(rootView, id);
      if (tpTypesCard == null) {
        break missingId;
      }

      id = R.id.tp_types_recycler;
      RecyclerView tpTypesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tpTypesRecycler == null) {
        break missingId;
      }

      id = R.id.tp_types_title;
      LinearLayoutCompat tpTypesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpTypesTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast here, so a root that is
      // not a ConstraintLayout throws ClassCastException only after every child was found.
      return new ActivityTastingProfileBinding((ConstraintLayout) rootView, toolbarBase,
          toolbarLeftAction, toolbarRightAction, toolbarTitle, tpColorCard, tpColorRecycler,
          tpColorTitle, tpGrapesCard, tpGrapesRecycler, tpGrapesTitle, tpRegionCard,
          tpRegionsRecycler, tpRegionsTitle, tpSpecCard, tpSpecRecycler, tpSpecTitle, tpTypesCard,
          tpTypesRecycler, tpTypesTitle);
    }
    // Runs only after a break and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never hold a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
