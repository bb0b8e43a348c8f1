/*
 * Holds direct references to the views of the series_info layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated view to bind. Both paths end in bind, which finds all 32
 * required child views by resource ID and passes them, with the root, to the private constructor.
 * The root must be a FrameLayout and every looked-up ID must be present below it, otherwise bind
 * throws before any object is built. All fields are final, so a built object keeps the same view
 * references for its whole life.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class SeriesInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and handed out only through getRoot, which
   * returns it typed as FrameLayout rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The seasons list is the only RecyclerView here, so an adapter must be set on it before it
   * shows any items.
   */
  @NonNull
  public final RecyclerView gridviewSeriesSeasons;

  @NonNull
  public final LinearLayout layoutGridviewSeriesSeasons;

  @NonNull
  public final LinearLayout layoutSeriesInfo;

  @NonNull
  public final LinearLayout layoutSeriesInfoActionsBar;

  @NonNull
  public final LinearLayout layoutSeriesInfoAddFavorite;

  @NonNull
  public final LinearLayout layoutSeriesInfoBg;

  @NonNull
  public final LinearLayout layoutSeriesInfoBottom;

  @NonNull
  public final LinearLayout layoutSeriesInfoBottomCommandsRight;

  /**
   * Despite the layout prefix in its name, this reference is an ImageView, which matches the type
   * that the lookup in bind reads for its ID.
   */
  @NonNull
  public final ImageView layoutSeriesInfoBottomIconPlay;

  @NonNull
  public final LinearLayout layoutSeriesInfoBottomLeftList;

  @NonNull
  public final LinearLayout layoutSeriesInfoDescription;

  @NonNull
  public final LinearLayout layoutSeriesInfoDirector;

  @NonNull
  public final LinearLayout layoutSeriesInfoImage;

  @NonNull
  public final LinearLayout layoutSeriesInfoImageContainer;

  @NonNull
  public final LinearLayout layoutSeriesInfoMiddle;

  @NonNull
  public final LinearLayout layoutSeriesInfoMiddleContent;

  @NonNull
  public final LinearLayout layoutSeriesInfoStar;

  @NonNull
  public final LinearLayout layoutSeriesInfoStarBg;

  @NonNull
  public final LinearLayout layoutSeriesInfoTitle;

  @NonNull
  public final LinearLayout layoutSeriesInfoTitleRate;

  @NonNull
  public final LinearLayout layoutSeriesInfoType;

  /**
   * The add and remove favourite buttons are both held at once; nothing in this class decides
   * which of them is visible.
   */
  @NonNull
  public final Button seriesAddFavorite;

  @NonNull
  public final Button seriesDelFavorite;

  @NonNull
  public final ImageView seriesInfoBackButton;

  @NonNull
  public final ImageView seriesInfoBgImage;

  @NonNull
  public final TextView seriesInfoDescription;

  @NonNull
  public final TextView seriesInfoDirector;

  @NonNull
  public final ImageView seriesInfoImage;

  @NonNull
  public final TextView seriesInfoNbSeasons;

  @NonNull
  public final ImageView seriesInfoStar;

  @NonNull
  public final TextView seriesInfoTitle;

  @NonNull
  public final TextView seriesInfoType;

  /**
   * Private, so that instances come only from bind, which ensures every argument is a non-null
   * view found under rootView. The constructor only stores the references.
   */
  private SeriesInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView gridviewSeriesSeasons,
      @NonNull LinearLayout layoutGridviewSeriesSeasons, @NonNull LinearLayout layoutSeriesInfo,
      @NonNull LinearLayout layoutSeriesInfoActionsBar,
      @NonNull LinearLayout layoutSeriesInfoAddFavorite, @NonNull LinearLayout layoutSeriesInfoBg,
      @NonNull LinearLayout layoutSeriesInfoBottom,
      @NonNull LinearLayout layoutSeriesInfoBottomCommandsRight,
      @NonNull ImageView layoutSeriesInfoBottomIconPlay,
      @NonNull LinearLayout layoutSeriesInfoBottomLeftList,
      @NonNull LinearLayout layoutSeriesInfoDescription, @NonNull LinearLayout layoutSeriesInfoDirector,
      @NonNull LinearLayout layoutSeriesInfoImage,
      @NonNull LinearLayout layoutSeriesInfoImageContainer,
      @NonNull LinearLayout layoutSeriesInfoMiddle,
      @NonNull LinearLayout layoutSeriesInfoMiddleContent,
      @NonNull LinearLayout layoutSeriesInfoStar, @NonNull LinearLayout layoutSeriesInfoStarBg,
      @NonNull LinearLayout layoutSeriesInfoTitle,
      @NonNull LinearLayout layoutSeriesInfoTitleRate, @NonNull LinearLayout layoutSeriesInfoType,
      @NonNull Button seriesAddFavorite, @NonNull Button seriesDelFavorite,
      @NonNull ImageView seriesInfoBackButton, @NonNull ImageView seriesInfoBgImage,
      @NonNull TextView seriesInfoDescription, @NonNull TextView seriesInfoDirector,
      @NonNull ImageView seriesInfoImage, @NonNull TextView seriesInfoNbSeasons,
      @NonNull ImageView seriesInfoStar, @NonNull TextView seriesInfoTitle,
      @NonNull TextView seriesInfoType) {
    this.rootView = rootView;
    this.gridviewSeriesSeasons = gridviewSeriesSeasons;
    this.layoutGridviewSeriesSeasons = layoutGridviewSeriesSeasons;
    this.layoutSeriesInfo = layoutSeriesInfo;
    this.layoutSeriesInfoActionsBar = layoutSeriesInfoActionsBar;
    this.layoutSeriesInfoAddFavorite = layoutSeriesInfoAddFavorite;
    this.layoutSeriesInfoBg = layoutSeriesInfoBg;
    this.layoutSeriesInfoBottom = layoutSeriesInfoBottom;
    this.layoutSeriesInfoBottomCommandsRight = layoutSeriesInfoBottomCommandsRight;
    this.layoutSeriesInfoBottomIconPlay = layoutSeriesInfoBottomIconPlay;
    this.layoutSeriesInfoBottomLeftList = layoutSeriesInfoBottomLeftList;
    this.layoutSeriesInfoDescription = layoutSeriesInfoDescription;
    this.layoutSeriesInfoDirector = layoutSeriesInfoDirector;
    this.layoutSeriesInfoImage = layoutSeriesInfoImage;
    this.layoutSeriesInfoImageContainer = layoutSeriesInfoImageContainer;
    this.layoutSeriesInfoMiddle = layoutSeriesInfoMiddle;
    this.layoutSeriesInfoMiddleContent = layoutSeriesInfoMiddleContent;
    this.layoutSeriesInfoStar = layoutSeriesInfoStar;
    this.layoutSeriesInfoStarBg = layoutSeriesInfoStarBg;
    this.layoutSeriesInfoTitle = layoutSeriesInfoTitle;
    this.layoutSeriesInfoTitleRate = layoutSeriesInfoTitleRate;
    this.layoutSeriesInfoType = layoutSeriesInfoType;
    this.seriesAddFavorite = seriesAddFavorite;
    this.seriesDelFavorite = seriesDelFavorite;
    this.seriesInfoBackButton = seriesInfoBackButton;
    this.seriesInfoBgImage = seriesInfoBgImage;
    this.seriesInfoDescription = seriesInfoDescription;
    this.seriesInfoDirector = seriesInfoDirector;
    this.seriesInfoImage = seriesInfoImage;
    this.seriesInfoNbSeasons = seriesInfoNbSeasons;
    this.seriesInfoStar = seriesInfoStar;
    this.seriesInfoTitle = seriesInfoTitle;
    this.seriesInfoType = seriesInfoType;
  }

  /**
   * Returns the root FrameLayout of the inflated layout, which is the view to set as content or
   * add to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent. It delegates to the three-argument form.
   */
  @NonNull
  public static SeriesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the parent only supplies layout parameters,
   * then adds the root to the parent itself when attachToParent is true. Either way the root then
   * goes through bind, so a layout that lacks any required ID fails here.
   */
  @NonNull
  public static SeriesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView in a fixed order inside the labeled block missingId.
   * The first lookup that returns null breaks out of the block, which skips the constructor call
   * and reaches the throw with id still set to the ID that failed.
   */
  @NonNull
  public static SeriesInfoBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and tells the error
    // path which ID was missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no view carries the ID. Each lookup first reassigns id, so a break
      // always leaves the matching value behind.
      id = R.id.gridview_series_seasons;
      RecyclerView gridviewSeriesSeasons = ViewBindings.findChildViewById(rootView, id);
      if (gridviewSeriesSeasons == null) {
        break missingId;
      }

      id = R.id.layout_gridview_series_seasons;
      LinearLayout layoutGridviewSeriesSeasons = ViewBindings.findChildViewById(rootView, id);
      if (layoutGridviewSeriesSeasons == null) {
        break missingId;
      }

      id = R.id.layout_series_info;
      LinearLayout layoutSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfo == null) {
        break missingId;
      }

      id = R.id.layout_series_info_actions_bar;
      LinearLayout layoutSeriesInfoActionsBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoActionsBar == null) {
        break missingId;
      }

      id = R.id.layout_series_info_add_favorite;
      LinearLayout layoutSeriesInfoAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoAddFavorite == null) {
        break missingId;
      }

      id = R.id.layout_series_info_bg;
      LinearLayout layoutSeriesInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoBg == null) {
        break missingId;
      }

      id = R.id.layout_series_info_bottom;
      LinearLayout layoutSeriesInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoBottom == null) {
        break missingId;
      }

      id = R.id.layout_series_info_bottom_commands_right;
      LinearLayout layoutSeriesInfoBottomCommandsRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoBottomCommandsRight == null) {
        break missingId;
      }

      // The lookup casts to the declared type, ImageView here, so a view of another class under
      // this ID raises ClassCastException rather than the missing-view error.
      id = R.id.layout_series_info_bottom_icon_play;
      ImageView layoutSeriesInfoBottomIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoBottomIconPlay == null) {
        break missingId;
      }

      id = R.id.layout_series_info_bottom_left_list;
      LinearLayout layoutSeriesInfoBottomLeftList = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoBottomLeftList == null) {
        break missingId;
      }

      id = R.id.layout_series_info_description;
      LinearLayout layoutSeriesInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoDescription == null) {
        break missingId;
      }

      id = R.id.layout_series_info_director;
      LinearLayout layoutSeriesInfoDirector = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoDirector == null) {
        break missingId;
      }

      id = R.id.layout_series_info_image;
      LinearLayout layoutSeriesInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoImage == null) {
        break missingId;
      }

      id = R.id.layout_series_info_image_container;
      LinearLayout layoutSeriesInfoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoImageContainer == null) {
        break missingId;
      }

      id = R.id.layout_series_info_middle;
      LinearLayout layoutSeriesInfoMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoMiddle == null) {
        break missingId;
      }

      id = R.id.layout_series_info_middle_content;
      LinearLayout layoutSeriesInfoMiddleContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoMiddleContent == null) {
        break missingId;
      }

      id = R.id.layout_series_info_star;
      LinearLayout layoutSeriesInfoStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoStar == null) {
        break missingId;
      }

      id = R.id.layout_series_info_star_bg;
      LinearLayout layoutSeriesInfoStarBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoStarBg == null) {
        break missingId;
      }

      id = R.id.layout_series_info_title;
      LinearLayout layoutSeriesInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoTitle == null) {
        break missingId;
      }

      id = R.id.layout_series_info_title_rate;
      LinearLayout layoutSeriesInfoTitleRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoTitleRate == null) {
        break missingId;
      }

      id = R.id.layout_series_info_type;
      LinearLayout layoutSeriesInfoType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesInfoType == null) {
        break missingId;
      }

      // Both favourite buttons are required, so removing either one from the layout makes bind
      // throw.
      id = R.id.series_add_favorite;
      Button seriesAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (seriesAddFavorite == null) {
        break missingId;
      }

      id = R.id.series_del_favorite;
      Button seriesDelFavorite = ViewBindings.findChildViewById(rootView, id);
      if (seriesDelFavorite == null) {
        break missingId;
      }

      id = R.id.series_info_back_button;
      ImageView seriesInfoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoBackButton == null) {
        break missingId;
      }

      id = R.id.series_info_bg_image;
      ImageView seriesInfoBgImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoBgImage == null) {
        break missingId;
      }

      id = R.id.series_info_description;
      TextView seriesInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoDescription == null) {
        break missingId;
      }

      id = R.id.series_info_director;
      TextView seriesInfoDirector = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoDirector == null) {
        break missingId;
      }

      id = R.id.series_info_image;
      ImageView seriesInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoImage == null) {
        break missingId;
      }

      id = R.id.series_info_nb_seasons;
      TextView seriesInfoNbSeasons = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoNbSeasons == null) {
        break missingId;
      }

      id = R.id.series_info_star;
      ImageView seriesInfoStar = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoStar == null) {
        break missingId;
      }

      id = R.id.series_info_title;
      TextView seriesInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoTitle == null) {
        break missingId;
      }

      // This is the last lookup. When two or more IDs are absent, the error names whichever comes
      // first in this order, because the block is left at the first null.
      id = R.id.series_info_type;
      TextView seriesInfoType = ViewBindings.findChildViewById(rootView, id);
      if (seriesInfoType == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout, a failure that the missing-ID message does not cover.
      return new SeriesInfoBinding((FrameLayout) rootView, gridviewSeriesSeasons,
          layoutGridviewSeriesSeasons, layoutSeriesInfo, layoutSeriesInfoActionsBar,
          layoutSeriesInfoAddFavorite, layoutSeriesInfoBg, layoutSeriesInfoBottom,
          layoutSeriesInfoBottomCommandsRight, layoutSeriesInfoBottomIconPlay,
          layoutSeriesInfoBottomLeftList, layoutSeriesInfoDescription, layoutSeriesInfoDirector,
          layoutSeriesInfoImage, layoutSeriesInfoImageContainer, layoutSeriesInfoMiddle,
          layoutSeriesInfoMiddleContent, layoutSeriesInfoStar, layoutSeriesInfoStarBg,
          layoutSeriesInfoTitle, layoutSeriesInfoTitleRate, layoutSeriesInfoType, seriesAddFavorite,
          seriesDelFavorite, seriesInfoBackButton, seriesInfoBgImage, seriesInfoDescription,
          seriesInfoDirector, seriesInfoImage, seriesInfoNbSeasons, seriesInfoStar, seriesInfoTitle,
          seriesInfoType);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/entry. For
    // example, with series_add_favorite absent, the message reads "Missing required view with ID:
    // " followed by a name ending in id/series_add_favorite.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
