/*
 * Holds typed references to the views of the playlist_player layout: a grid, a search field, icons
 * and the LinearLayouts around them. inflate builds the view tree from R.layout.playlist_player
 * and passes the root to bind. bind finds eleven required children by id in a fixed order. It
 * constructs the binding only if all are present; otherwise it throws a NullPointerException
 * naming the first id that was missing. The root must be a ConstraintLayout, which getRoot returns
 * unchanged.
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

public final class PlaylistPlayerBinding implements ViewBinding {
  /**
   * The view bind received, cast once and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exoFavorite;

  @NonNull
  public final ImageView exoUnfavorite;

  /**
   * Typed as GridView, so a view with this id of another type makes bind fail with a
   * ClassCastException at its lookup, not with the missing-view error.
   */
  @NonNull
  public final GridView gridviewPlaylistPlayer;

  @NonNull
  public final LinearLayout layoutPlaylistPlayer;

  @NonNull
  public final LinearLayout layoutPlaylistPlayerContainer;

  @NonNull
  public final LinearLayout layoutPlaylistPlayerTop;

  @NonNull
  public final ImageView playlistPlayerFakeFocus;

  @NonNull
  public final ImageView playlistPlayerIconBack;

  @NonNull
  public final LinearLayout playlistPlayerOptions;

  /**
   * Typed as EditText. As with the grid, a different view type at this id fails the typed
   * assignment in bind.
   */
  @NonNull
  public final EditText playlistPlayerSearchView;

  @NonNull
  public final LinearLayout sublayoutPlaylistPlayer;

  /**
   * Private; bind calls it only after every lookup returned non-null, so each field is set once
   * and is never null.
   */
  private PlaylistPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exoFavorite,
      @NonNull ImageView exoUnfavorite, @NonNull GridView gridviewPlaylistPlayer,
      @NonNull LinearLayout layoutPlaylistPlayer,
      @NonNull LinearLayout layoutPlaylistPlayerContainer,
      @NonNull LinearLayout layoutPlaylistPlayerTop, @NonNull ImageView playlistPlayerFakeFocus,
      @NonNull ImageView playlistPlayerIconBack, @NonNull LinearLayout playlistPlayerOptions,
      @NonNull EditText playlistPlayerSearchView, @NonNull LinearLayout sublayoutPlaylistPlayer) {
    this.rootView = rootView;
    this.exoFavorite = exoFavorite;
    this.exoUnfavorite = exoUnfavorite;
    this.gridviewPlaylistPlayer = gridviewPlaylistPlayer;
    this.layoutPlaylistPlayer = layoutPlaylistPlayer;
    this.layoutPlaylistPlayerContainer = layoutPlaylistPlayerContainer;
    this.layoutPlaylistPlayerTop = layoutPlaylistPlayerTop;
    this.playlistPlayerFakeFocus = playlistPlayerFakeFocus;
    this.playlistPlayerIconBack = playlistPlayerIconBack;
    this.playlistPlayerOptions = playlistPlayerOptions;
    this.playlistPlayerSearchView = playlistPlayerSearchView;
    this.sublayoutPlaylistPlayer = sublayoutPlaylistPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a parent; the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still decides
    // which layout params the root gets.
    View root = inflater.inflate(R.layout.playlist_player, parent, false);
    // Manual attach: true requires a non-null parent. Because bind runs afterwards, the root is
    // already attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may come from any inflation of this layout, but it must be a ConstraintLayout
   * containing all eleven ids.
   */
  @NonNull
  public static PlaylistPlayerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was not
      // found. If exo_favorite is absent, no other lookup runs and the error names exo_favorite.
      id = R.id.exo_favorite;
      ImageView exoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (exoFavorite == null) {
        break missingId;
      }

      id = R.id.exo_unfavorite;
      ImageView exoUnfavorite = ViewBindings.findChildViewById(rootView, id);
      if (exoUnfavorite == null) {
        break missingId;
      }

      id = R.id.gridview_playlist_player;
      GridView gridviewPlaylistPlayer = ViewBindings.findChildViewById(rootView, id);
      if (gridviewPlaylistPlayer == null) {
        break missingId;
      }

      id = R.id.layout_playlist_player;
      LinearLayout layoutPlaylistPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaylistPlayer == null) {
        break missingId;
      }

      id = R.id.layout_playlist_player_container;
      LinearLayout layoutPlaylistPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaylistPlayerContainer == null) {
        break missingId;
      }

      id = R.id.layout_playlist_player_top;
      LinearLayout layoutPlaylistPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaylistPlayerTop == null) {
        break missingId;
      }

      id = R.id.playlist_player_fake_focus;
      ImageView playlistPlayerFakeFocus = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerFakeFocus == null) {
        break missingId;
      }

      id = R.id.playlist_player_icon_back;
      ImageView playlistPlayerIconBack = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerIconBack == null) {
        break missingId;
      }

      id = R.id.playlist_player_options;
      LinearLayout playlistPlayerOptions = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerOptions == null) {
        break missingId;
      }

      id = R.id.playlist_player_search_view;
      EditText playlistPlayerSearchView = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerSearchView == null) {
        break missingId;
      }

      id = R.id.sublayout_playlist_player;
      LinearLayout sublayoutPlaylistPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sublayoutPlaylistPlayer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast to ConstraintLayout happens only
      // at this point.
      return new PlaylistPlayerBinding((ConstraintLayout) rootView, exoFavorite, exoUnfavorite,
          gridviewPlaylistPlayer, layoutPlaylistPlayer, layoutPlaylistPlayerContainer,
          layoutPlaylistPlayerTop, playlistPlayerFakeFocus, playlistPlayerIconBack,
          playlistPlayerOptions, playlistPlayerSearchView, sublayoutPlaylistPlayer);
    }
    // getResourceName gives the readable package:id/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
