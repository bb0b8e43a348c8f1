/*
 * Binds the views of the categories_player layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already-inflated root to bind. Both paths end in bind, which finds seven required
 * descendants and passes them, with the root, to the private constructor. The binding holds only
 * these final references, so each instance stays tied to one inflated view tree.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class CategoriesPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoriesPlayerIconBack;

  @NonNull
  public final EditText categoriesPlayerSearchView;

  @NonNull
  public final GridView gridviewCategoriesPlayer;

  @NonNull
  public final LinearLayout layoutCategoriesPlayer;

  @NonNull
  public final LinearLayout layoutCategoriesPlayerContainer;

  @NonNull
  public final LinearLayout layoutCategoriesPlayerTop;

  @NonNull
  public final LinearLayout sublayoutCategoriesPlayer;

  private CategoriesPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoriesPlayerIconBack, @NonNull EditText categoriesPlayerSearchView,
      @NonNull GridView gridviewCategoriesPlayer, @NonNull LinearLayout layoutCategoriesPlayer,
      @NonNull LinearLayout layoutCategoriesPlayerContainer,
      @NonNull LinearLayout layoutCategoriesPlayerTop,
      @NonNull LinearLayout sublayoutCategoriesPlayer) {
    // Only bind calls this, after every reference has been checked for null, so no field here is
    // ever null.
    this.rootView = rootView;
    this.categoriesPlayerIconBack = categoriesPlayerIconBack;
    this.categoriesPlayerSearchView = categoriesPlayerSearchView;
    this.gridviewCategoriesPlayer = gridviewCategoriesPlayer;
    this.layoutCategoriesPlayer = layoutCategoriesPlayer;
    this.layoutCategoriesPlayerContainer = layoutCategoriesPlayerContainer;
    this.layoutCategoriesPlayerTop = layoutCategoriesPlayerTop;
    this.sublayoutCategoriesPlayer = sublayoutCategoriesPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, inflated without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to that container, but
    // attaching is done by hand below. With attachToParent true, the parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.categories_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesPlayerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only that ID is reported.
      // For example, if the icon exists but the search view does not, id holds
      // R.id.categories_player_search_view when the block is left.
      id = R.id.categories_player_icon_back;
      ImageView categoriesPlayerIconBack = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPlayerIconBack == null) {
        break missingId;
      }

      id = R.id.categories_player_search_view;
      EditText categoriesPlayerSearchView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPlayerSearchView == null) {
        break missingId;
      }

      id = R.id.gridview_categories_player;
      GridView gridviewCategoriesPlayer = ViewBindings.findChildViewById(rootView, id);
      if (gridviewCategoriesPlayer == null) {
        break missingId;
      }

      id = R.id.layout_categories_player;
      LinearLayout layoutCategoriesPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesPlayer == null) {
        break missingId;
      }

      id = R.id.layout_categories_player_container;
      LinearLayout layoutCategoriesPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesPlayerContainer == null) {
        break missingId;
      }

      id = R.id.layout_categories_player_top;
      LinearLayout layoutCategoriesPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesPlayerTop == null) {
        break missingId;
      }

      id = R.id.sublayout_categories_player;
      LinearLayout sublayoutCategoriesPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sublayoutCategoriesPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CategoriesPlayerBinding((ConstraintLayout) rootView, categoriesPlayerIconBack,
          categoriesPlayerSearchView, gridviewCategoriesPlayer, layoutCategoriesPlayer,
          layoutCategoriesPlayerContainer, layoutCategoriesPlayerTop, sublayoutCategoriesPlayer);
    }
    // Reached only through a break, so id names the view that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
