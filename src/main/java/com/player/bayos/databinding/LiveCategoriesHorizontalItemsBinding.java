/*
 * Binds the live_categories_horizontal_items layout, whose FrameLayout root holds one ImageView
 * looked up by id. bind checks that single child, then reuses the root itself as
 * layoutLiveCategoriesHorizontalItems. The missing-view exception can therefore be thrown only
 * when the image id is absent.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class LiveCategoriesHorizontalItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idMenuHomeCategoriesHorizontalGridImage;

  /**
   * Refers to the same FrameLayout as rootView and getRoot(); it is set from a cast of the root,
   * not by a lookup.
   */
  @NonNull
  public final FrameLayout layoutLiveCategoriesHorizontalItems;

  private LiveCategoriesHorizontalItemsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView idMenuHomeCategoriesHorizontalGridImage,
      @NonNull FrameLayout layoutLiveCategoriesHorizontalItems) {
    this.rootView = rootView;
    this.idMenuHomeCategoriesHorizontalGridImage = idMenuHomeCategoriesHorizontalGridImage;
    this.layoutLiveCategoriesHorizontalItems = layoutLiveCategoriesHorizontalItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCategoriesHorizontalItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCategoriesHorizontalItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_categories_horizontal_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCategoriesHorizontalItemsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.id_menu_home_categories_horizontal_grid_image;
      ImageView idMenuHomeCategoriesHorizontalGridImage = ViewBindings.findChildViewById(rootView, id);
      if (idMenuHomeCategoriesHorizontalGridImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout twice, here and in the constructor call. If it is another
      // type, the ClassCastException comes from this line, after the image lookup has already
      // passed.
      FrameLayout layoutLiveCategoriesHorizontalItems = (FrameLayout) rootView;

      return new LiveCategoriesHorizontalItemsBinding((FrameLayout) rootView,
          idMenuHomeCategoriesHorizontalGridImage, layoutLiveCategoriesHorizontalItems);
    }
    // At this point id can only hold R.id.id_menu_home_categories_horizontal_grid_image, since
    // that is the single lookup that can break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
