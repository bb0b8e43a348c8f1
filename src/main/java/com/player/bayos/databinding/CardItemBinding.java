/*
 * Typed view binding for the card_item layout: a CardView root with a container frame, two images
 * and a text row. inflate creates the tree, and bind resolves the five children in declaration
 * order into final fields. bind fails fast with a NullPointerException that names the first absent
 * id.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class CardItemBinding implements ViewBinding {
  /**
   * The root card, returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout cardItemsContainer;

  @NonNull
  public final ImageView cardItemsGridFavorite;

  @NonNull
  public final ImageView cardItemsGridImage;

  @NonNull
  public final TextView cardItemsText;

  @NonNull
  public final LinearLayout cardLayoutItemsText;

  private CardItemBinding(@NonNull CardView rootView, @NonNull FrameLayout cardItemsContainer,
      @NonNull ImageView cardItemsGridFavorite, @NonNull ImageView cardItemsGridImage,
      @NonNull TextView cardItemsText, @NonNull LinearLayout cardLayoutItemsText) {
    this.rootView = rootView;
    this.cardItemsContainer = cardItemsContainer;
    this.cardItemsGridFavorite = cardItemsGridFavorite;
    this.cardItemsGridImage = cardItemsGridImage;
    this.cardItemsText = cardItemsText;
    this.cardLayoutItemsText = cardLayoutItemsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attachment happens in
    // the if below and relies on parent being non-null.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still equals the missing one.
    int id;
    missingId: {
      // For example, if card_items_grid_image is missing, the first two lookups succeed, id is set
      // to that image's id, the null check breaks, and the message names it.
      id = R.id.card_items_container;
      FrameLayout cardItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsContainer == null) {
        break missingId;
      }

      id = R.id.card_items_grid_favorite;
      ImageView cardItemsGridFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsGridFavorite == null) {
        break missingId;
      }

      id = R.id.card_items_grid_image;
      ImageView cardItemsGridImage = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsGridImage == null) {
        break missingId;
      }

      id = R.id.card_items_text;
      TextView cardItemsText = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsText == null) {
        break missingId;
      }

      id = R.id.card_layout_items_text;
      LinearLayout cardLayoutItemsText = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutItemsText == null) {
        break missingId;
      }

      // Reached only when all five children are non-null; the cast requires the inflated root to
      // be a CardView.
      return new CardItemBinding((CardView) rootView, cardItemsContainer, cardItemsGridFavorite,
          cardItemsGridImage, cardItemsText, cardLayoutItemsText);
    }
    // The id's resource name is looked up only on the failure path, so a successful bind makes no
    // resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
