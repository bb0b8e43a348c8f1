/*
 * Binds one playlist_player_item view, whose root is a CardView, to typed fields for its grid
 * layout, image and text. inflate builds the view and passes it to bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first one missing. The root CardView
 * serves both as getRoot's result and as the playlistPlayerItemsGrid field.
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

public final class PlaylistPlayerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutPlaylistPlayerItemGrid;

  /**
   * Holds the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final CardView playlistPlayerItemsGrid;

  @NonNull
  public final ImageView playlistPlayerItemsGridImage;

  @NonNull
  public final TextView playlistPlayerItemsGridText;

  private PlaylistPlayerItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutPlaylistPlayerItemGrid,
      @NonNull CardView playlistPlayerItemsGrid,
      @NonNull ImageView playlistPlayerItemsGridImage,
      @NonNull TextView playlistPlayerItemsGridText) {
    this.rootView = rootView;
    this.layoutPlaylistPlayerItemGrid = layoutPlaylistPlayerItemGrid;
    this.playlistPlayerItemsGrid = playlistPlayerItemsGrid;
    this.playlistPlayerItemsGridImage = playlistPlayerItemsGridImage;
    this.playlistPlayerItemsGridText = playlistPlayerItemsGridText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here supplies the item's layout params without attaching it. Attachment happens
    // only through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.playlist_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistPlayerItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layout_playlist_player_item_grid;
      LinearLayout layoutPlaylistPlayerItemGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaylistPlayerItemGrid == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no id lookup and no null check. A root that
      // is not a CardView fails here with a ClassCastException before the remaining lookups run.
      CardView playlistPlayerItemsGrid = (CardView) rootView;

      id = R.id.playlist_player_items_grid_image;
      ImageView playlistPlayerItemsGridImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerItemsGridImage == null) {
        break missingId;
      }

      id = R.id.playlist_player_items_grid_text;
      TextView playlistPlayerItemsGridText = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerItemsGridText == null) {
        break missingId;
      }

      // The same CardView is passed twice: once as the root and once as playlistPlayerItemsGrid.
      return new PlaylistPlayerItemBinding((CardView) rootView, layoutPlaylistPlayerItemGrid,
          playlistPlayerItemsGrid, playlistPlayerItemsGridImage, playlistPlayerItemsGridText);
    }
    // Reached only when the grid layout, image or text was not found. id still holds that view's
    // id, which getResourceName turns into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
