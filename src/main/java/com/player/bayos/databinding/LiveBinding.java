/*
 * Binds the live layout, a ConstraintLayout root holding twenty child views of five types: seven
 * ImageViews, two EditTexts, two GridViews, eight LinearLayouts and one TextView. The inflate
 * overloads build the tree and pass it to bind, which fetches each child by id in the same order
 * as the field declarations. bind breaks on the first absent child and reports it; otherwise it
 * hands all twenty plus the root to the private constructor. Every field is final and non-null
 * once an instance exists, so callers need no checks. A layout change that drops an id surfaces as
 * an exception at bind time instead.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class LiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoriesLiveIconBack;

  @NonNull
  public final ImageView categoriesLiveIconBack2;

  @NonNull
  public final EditText categorySearchView;

  @NonNull
  public final GridView gridviewCategories;

  @NonNull
  public final GridView gridviewPlaylistLive;

  @NonNull
  public final LinearLayout layoutCategoriesLiveTop;

  @NonNull
  public final LinearLayout layoutLive;

  @NonNull
  public final LinearLayout layoutLiveCategories;

  @NonNull
  public final LinearLayout layoutLiveGridview;

  @NonNull
  public final LinearLayout layoutLiveSort;

  @NonNull
  public final LinearLayout playlistLiveLayout;

  @NonNull
  public final TextView playlistLiveTitle;

  @NonNull
  public final LinearLayout playlistLiveTop;

  @NonNull
  public final EditText playlistSearchView;

  @NonNull
  public final ImageView playlistSort;

  @NonNull
  public final ImageView playlistSortDown;

  @NonNull
  public final ImageView playlistSortUp;

  @NonNull
  public final ImageView playlistWideIcon;

  @NonNull
  public final ImageView playlistWideIcon2;

  @NonNull
  public final LinearLayout sublayoutLiveCategories;

  /**
   * All twenty-one parameters are positional, and seven share ImageView and eight share
   * LinearLayout. Two swapped arguments of the same type compile without complaint but bind the
   * wrong views, so this order must stay aligned with the call at the end of bind.
   */
  private LiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoriesLiveIconBack, @NonNull ImageView categoriesLiveIconBack2,
      @NonNull EditText categorySearchView, @NonNull GridView gridviewCategories,
      @NonNull GridView gridviewPlaylistLive, @NonNull LinearLayout layoutCategoriesLiveTop,
      @NonNull LinearLayout layoutLive, @NonNull LinearLayout layoutLiveCategories,
      @NonNull LinearLayout layoutLiveGridview, @NonNull LinearLayout layoutLiveSort,
      @NonNull LinearLayout playlistLiveLayout, @NonNull TextView playlistLiveTitle,
      @NonNull LinearLayout playlistLiveTop, @NonNull EditText playlistSearchView,
      @NonNull ImageView playlistSort, @NonNull ImageView playlistSortDown,
      @NonNull ImageView playlistSortUp, @NonNull ImageView playlistWideIcon,
      @NonNull ImageView playlistWideIcon2, @NonNull LinearLayout sublayoutLiveCategories) {
    this.rootView = rootView;
    this.categoriesLiveIconBack = categoriesLiveIconBack;
    this.categoriesLiveIconBack2 = categoriesLiveIconBack2;
    this.categorySearchView = categorySearchView;
    this.gridviewCategories = gridviewCategories;
    this.gridviewPlaylistLive = gridviewPlaylistLive;
    this.layoutCategoriesLiveTop = layoutCategoriesLiveTop;
    this.layoutLive = layoutLive;
    this.layoutLiveCategories = layoutLiveCategories;
    this.layoutLiveGridview = layoutLiveGridview;
    this.layoutLiveSort = layoutLiveSort;
    this.playlistLiveLayout = playlistLiveLayout;
    this.playlistLiveTitle = playlistLiveTitle;
    this.playlistLiveTop = playlistLiveTop;
    this.playlistSearchView = playlistSearchView;
    this.playlistSort = playlistSort;
    this.playlistSortDown = playlistSortDown;
    this.playlistSortUp = playlistSortUp;
    this.playlistWideIcon = playlistWideIcon;
    this.playlistWideIcon2 = playlistWideIcon2;
    this.sublayoutLiveCategories = sublayoutLiveCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View returned by ViewBinding.getRoot to ConstraintLayout, so callers get the
    // root's concrete type without casting.
    return rootView;
  }

  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root. The return value is
   * always the binding for the newly inflated root, whether or not attachToParent is set.
   */
  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Only the first absent id is ever reported. For example, with the first ten ids present and
    // playlist_live_layout absent, id holds R.id.playlist_live_layout at the break and the ten
    // earlier results are discarded. Later ids are not checked, so a second missing id shows up
    // only after the first is restored.
    missingId: {
      id = R.id.categories_live_icon_back;
      ImageView categoriesLiveIconBack = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLiveIconBack == null) {
        break missingId;
      }

      id = R.id.categories_live_icon_back2;
      ImageView categoriesLiveIconBack2 = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLiveIconBack2 == null) {
        break missingId;
      }

      id = R.id.category_search_view;
      EditText categorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchView == null) {
        break missingId;
      }

      id = R.id.gridview_categories;
      // findChildViewById is generic and its result is cast on assignment. A view of some other
      // class under this id therefore raises ClassCastException here, not the missing-view
      // exception below.
      GridView gridviewCategories = ViewBindings.findChildViewById(rootView, id);
      if (gridviewCategories == null) {
        break missingId;
      }

      id = R.id.gridview_playlist_live;
      GridView gridviewPlaylistLive = ViewBindings.findChildViewById(rootView, id);
      if (gridviewPlaylistLive == null) {
        break missingId;
      }

      id = R.id.layout_categories_live_top;
      LinearLayout layoutCategoriesLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesLiveTop == null) {
        break missingId;
      }

      id = R.id.layout_live;
      LinearLayout layoutLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutLive == null) {
        break missingId;
      }

      id = R.id.layout_live_categories;
      LinearLayout layoutLiveCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveCategories == null) {
        break missingId;
      }

      id = R.id.layout_live_gridview;
      LinearLayout layoutLiveGridview = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveGridview == null) {
        break missingId;
      }

      id = R.id.layout_live_sort;
      LinearLayout layoutLiveSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveSort == null) {
        break missingId;
      }

      id = R.id.playlist_live_layout;
      LinearLayout playlistLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLiveLayout == null) {
        break missingId;
      }

      id = R.id.playlist_live_title;
      // This is the only TextView field. Because EditText extends TextView, an EditText under
      // playlist_live_title would still pass the assignment cast.
      TextView playlistLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistLiveTitle == null) {
        break missingId;
      }

      id = R.id.playlist_live_top;
      LinearLayout playlistLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (playlistLiveTop == null) {
        break missingId;
      }

      id = R.id.playlist_search_view;
      EditText playlistSearchView = ViewBindings.findChildViewById(rootView, id);
      if (playlistSearchView == null) {
        break missingId;
      }

      id = R.id.playlist_sort;
      ImageView playlistSort = ViewBindings.findChildViewById(rootView, id);
      if (playlistSort == null) {
        break missingId;
      }

      id = R.id.playlist_sort_down;
      ImageView playlistSortDown = ViewBindings.findChildViewById(rootView, id);
      if (playlistSortDown == null) {
        break missingId;
      }

      id = R.id.playlist_sort_up;
      ImageView playlistSortUp = ViewBindings.findChildViewById(rootView, id);
      if (playlistSortUp == null) {
        break missingId;
      }

      id = R.id.playlist_wide_icon;
      ImageView playlistWideIcon = ViewBindings.findChildViewById(rootView, id);
      if (playlistWideIcon == null) {
        break missingId;
      }

      id = R.id.playlist_wide_icon2;
      ImageView playlistWideIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (playlistWideIcon2 == null) {
        break missingId;
      }

      id = R.id.sublayout_live_categories;
      LinearLayout sublayoutLiveCategories = ViewBindings.findChildViewById(rootView, id);
      if (sublayoutLiveCategories == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twenty lookups have succeeded,
      // so a wrong root type is detected only once every child is found.
      return new LiveBinding((ConstraintLayout) rootView, categoriesLiveIconBack,
          categoriesLiveIconBack2, categorySearchView, gridviewCategories, gridviewPlaylistLive,
          layoutCategoriesLiveTop, layoutLive, layoutLiveCategories, layoutLiveGridview,
          layoutLiveSort, playlistLiveLayout, playlistLiveTitle, playlistLiveTop, playlistSearchView,
          playlistSort, playlistSortDown, playlistSortUp, playlistWideIcon, playlistWideIcon2,
          sublayoutLiveCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
