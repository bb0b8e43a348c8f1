/*
 * Typed view binding for the categories_item layout, whose root CardView doubles as the
 * categoriesItemsGrid field. bind checks the two child views in order and throws, naming the first
 * missing id. inflate feeds bind a freshly built root.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class CategoriesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, not to a child.
   */
  @NonNull
  public final CardView categoriesItemsGrid;

  @NonNull
  public final TextView categoriesItemsGridText;

  @NonNull
  public final LinearLayout layoutCategoriesItemGrid;

  private CategoriesItemBinding(@NonNull CardView rootView,
      @NonNull CardView categoriesItemsGrid, @NonNull TextView categoriesItemsGridText,
      @NonNull LinearLayout layoutCategoriesItemGrid) {
    this.rootView = rootView;
    this.categoriesItemsGrid = categoriesItemsGrid;
    this.categoriesItemsGridText = categoriesItemsGridText;
    this.layoutCategoriesItemGrid = layoutCategoriesItemGrid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent, so its layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the explicit addView below does that, and passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesItemBinding bind(@NonNull View rootView) {
    // Records each child id before its lookup, so the throw below can name the one not found.
    int id;
    missingId: {
      // The root is taken directly as the grid card, so a root of another type fails this cast
      // with ClassCastException rather than the missing-view error.
      CardView categoriesItemsGrid = (CardView) rootView;

      id = R.id.categories_items_grid_text;
      TextView categoriesItemsGridText = ViewBindings.findChildViewById(rootView, id);
      if (categoriesItemsGridText == null) {
        break missingId;
      }

      id = R.id.layout_categories_item_grid;
      LinearLayout layoutCategoriesItemGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesItemGrid == null) {
        break missingId;
      }

      // Both children exist. rootView is passed twice, once as the root and once as the grid card.
      return new CategoriesItemBinding((CardView) rootView, categoriesItemsGrid,
          categoriesItemsGridText, layoutCategoriesItemGrid);
    }
    // getResourceName gives the id's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
