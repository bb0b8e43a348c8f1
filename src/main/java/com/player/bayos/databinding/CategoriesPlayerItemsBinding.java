/*
 * Binds the card layout categories_player_items to typed fields, one binding per inflated card.
 * The root CardView itself fills categoriesPlayerItemsGrid, so bind looks up only three
 * descendants. Both inflate overloads end in bind, the single place where references are checked
 * before the private constructor stores them.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class CategoriesPlayerItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, reachable through this public field as well as through getRoot.
   */
  @NonNull
  public final CardView categoriesPlayerItemsGrid;

  @NonNull
  public final ImageView categoriesPlayerItemsGridImage;

  @NonNull
  public final TextView categoriesPlayerItemsGridText;

  @NonNull
  public final LinearLayout layoutCategoriesPlayerItemsGrid;

  private CategoriesPlayerItemsBinding(@NonNull CardView rootView,
      @NonNull CardView categoriesPlayerItemsGrid,
      @NonNull ImageView categoriesPlayerItemsGridImage,
      @NonNull TextView categoriesPlayerItemsGridText,
      @NonNull LinearLayout layoutCategoriesPlayerItemsGrid) {
    this.rootView = rootView;
    this.categoriesPlayerItemsGrid = categoriesPlayerItemsGrid;
    this.categoriesPlayerItemsGridImage = categoriesPlayerItemsGridImage;
    this.categoriesPlayerItemsGridText = categoriesPlayerItemsGridText;
    this.layoutCategoriesPlayerItemsGrid = layoutCategoriesPlayerItemsGrid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesPlayerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesPlayerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here, and attaching happens afterwards by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.categories_player_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesPlayerItemsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Taken from the root by a cast instead of a lookup, so it can never be reported missing. A
      // root that is not a CardView throws ClassCastException before any ID is checked.
      CardView categoriesPlayerItemsGrid = (CardView) rootView;

      // Checked in order (image, text, inner layout); when several are absent, only the first one
      // is named in the exception.
      id = R.id.categories_player_items_grid_image;
      ImageView categoriesPlayerItemsGridImage = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPlayerItemsGridImage == null) {
        break missingId;
      }

      id = R.id.categories_player_items_grid_text;
      TextView categoriesPlayerItemsGridText = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPlayerItemsGridText == null) {
        break missingId;
      }

      id = R.id.layout_categories_player_items_grid;
      LinearLayout layoutCategoriesPlayerItemsGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesPlayerItemsGrid == null) {
        break missingId;
      }

      return new CategoriesPlayerItemsBinding((CardView) rootView, categoriesPlayerItemsGrid,
          categoriesPlayerItemsGridImage, categoriesPlayerItemsGridText,
          layoutCategoriesPlayerItemsGrid);
    }
    // id still holds the ID of the lookup that failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
