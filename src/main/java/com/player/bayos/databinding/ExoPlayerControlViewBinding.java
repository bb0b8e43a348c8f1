/*
 * Holds typed references to the views of the player control layout so callers can reach each
 * control without their own lookups. A caller either gets an instance from inflate, which adds the
 * layout into a given parent and then binds that parent, or calls bind directly on a view that
 * already contains the layout. bind resolves every ID in a fixed order, stops at the first one it
 * cannot find and throws, so an instance only exists when all views were found. The private
 * constructor just stores those results in final fields that never change afterwards, and getRoot
 * returns the view that was searched.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.CustomDefaultTimeBar;
import com.player.bayos.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * The view passed to bind and searched for children; after inflate it is the caller's parent
   * container rather than a view created from the layout, so it may also hold views this layout
   * did not add.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is final and set once by the constructor from a lookup in bind; its
   * declared class must match the class of the view carrying that ID, or bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageButton delete;

  @NonNull
  public final TextView epgDay;

  @NonNull
  public final ImageView epgDayNext;

  @NonNull
  public final ImageView epgDayPrev;

  @NonNull
  public final ImageView epgFullscreen;

  @NonNull
  public final TextView epgHorloge;

  @NonNull
  public final ImageView epgIcon;

  @NonNull
  public final ImageView epgRefresh;

  @NonNull
  public final EditText epgSearchText;

  @NonNull
  public final ImageView exoBack;

  /**
   * Container fields such as this one are bound like any control, so bind requires them to be
   * present even if no caller ever uses them.
   */
  @NonNull
  public final LinearLayout exoBasicControls;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoBottomBarLeftLayout;

  @NonNull
  public final ImageView exoCast;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final FrameLayout exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final LinearLayout exoExtraControls;

  @NonNull
  public final HorizontalScrollView exoExtraControlsScrollView;

  @NonNull
  public final LinearLayout exoMinimalControls;

  @NonNull
  public final ImageButton exoMinimalFullscreen;

  @NonNull
  public final ImageView exoMinimise;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoOverflowHide;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final ImageView exoPlaylist;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Typed as the project's own CustomDefaultTimeBar, so the view under R.id.exo_progress must be
   * that class or a subclass; any other time bar fails the cast in bind.
   */
  @NonNull
  public final CustomDefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoSettings;

  @NonNull
  public final ImageButton exoSubtitle;

  @NonNull
  public final LinearLayout exoTime;

  @NonNull
  public final GridView gridEpg;

  @NonNull
  public final LinearLayout layoutControlEpg;

  @NonNull
  public final LinearLayout layoutEpgBottom;

  @NonNull
  public final LinearLayout layoutEpgIcon;

  @NonNull
  public final LinearLayout layoutEpgSearchText;

  @NonNull
  public final LinearLayout layoutEpgTop;

  @NonNull
  public final LinearLayout layoutEpgTopLeft;

  /**
   * Each field name matches its layout ID in camel case, e.g. R.id.exo_bottom_bar_left_layout is
   * read into exoBottomBarLeftLayout in bind.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageButton next;

  /**
   * Private so the only way to get an instance is through bind, which passes views it has already
   * checked for null; argument order must match the call at the end of bind, since many parameters
   * share a type and a swap would still compile.
   */
  private ExoPlayerControlViewBinding(@NonNull View rootView, @NonNull ImageButton delete,
      @NonNull TextView epgDay, @NonNull ImageView epgDayNext, @NonNull ImageView epgDayPrev,
      @NonNull ImageView epgFullscreen, @NonNull TextView epgHorloge, @NonNull ImageView epgIcon,
      @NonNull ImageView epgRefresh, @NonNull EditText epgSearchText, @NonNull ImageView exoBack,
      @NonNull LinearLayout exoBasicControls, @NonNull FrameLayout exoBottomBar,
      @NonNull LinearLayout exoBottomBarLeftLayout, @NonNull ImageView exoCast,
      @NonNull LinearLayout exoCenterControls, @NonNull FrameLayout exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull LinearLayout exoExtraControls,
      @NonNull HorizontalScrollView exoExtraControlsScrollView,
      @NonNull LinearLayout exoMinimalControls, @NonNull ImageButton exoMinimalFullscreen,
      @NonNull ImageView exoMinimise, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoOverflowHide, @NonNull ImageButton exoPlayPause,
      @NonNull ImageView exoPlaylist, @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
      @NonNull CustomDefaultTimeBar exoProgress, @NonNull ImageButton exoSettings,
      @NonNull ImageButton exoSubtitle, @NonNull LinearLayout exoTime, @NonNull GridView gridEpg,
      @NonNull LinearLayout layoutControlEpg, @NonNull LinearLayout layoutEpgBottom,
      @NonNull LinearLayout layoutEpgIcon, @NonNull LinearLayout layoutEpgSearchText,
      @NonNull LinearLayout layoutEpgTop, @NonNull LinearLayout layoutEpgTopLeft,
      @NonNull ProgressBar loading, @NonNull ImageButton next) {
    // Plain assignments only; no view is checked or changed here, since bind has done all
    // validation.
    this.rootView = rootView;
    this.delete = delete;
    this.epgDay = epgDay;
    this.epgDayNext = epgDayNext;
    this.epgDayPrev = epgDayPrev;
    this.epgFullscreen = epgFullscreen;
    this.epgHorloge = epgHorloge;
    this.epgIcon = epgIcon;
    this.epgRefresh = epgRefresh;
    this.epgSearchText = epgSearchText;
    this.exoBack = exoBack;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoBottomBarLeftLayout = exoBottomBarLeftLayout;
    this.exoCast = exoCast;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoExtraControls = exoExtraControls;
    this.exoExtraControlsScrollView = exoExtraControlsScrollView;
    this.exoMinimalControls = exoMinimalControls;
    this.exoMinimalFullscreen = exoMinimalFullscreen;
    this.exoMinimise = exoMinimise;
    this.exoNext = exoNext;
    this.exoOverflowHide = exoOverflowHide;
    this.exoPlayPause = exoPlayPause;
    this.exoPlaylist = exoPlaylist;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoSettings = exoSettings;
    this.exoSubtitle = exoSubtitle;
    this.exoTime = exoTime;
    this.gridEpg = gridEpg;
    this.layoutControlEpg = layoutControlEpg;
    this.layoutEpgBottom = layoutEpgBottom;
    this.layoutEpgIcon = layoutEpgIcon;
    this.layoutEpgSearchText = layoutEpgSearchText;
    this.layoutEpgTop = layoutEpgTop;
    this.layoutEpgTopLeft = layoutEpgTopLeft;
    this.loading = loading;
    this.next = next;
  }

  /**
   * Returns the same view that was given to bind; for an instance from inflate that is the parent
   * passed in.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attach flag: the layout is always added into parent, and parent itself is what gets
   * bound.
   */
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a NullPointerException naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; its return value is not needed because the lookups below run on parent.
    inflater.inflate(R.layout.exo_player_control_view, parent);
    // Binding parent means the search covers all of parent's children, and the first match in
    // child order is the one kept for each ID.
    return bind(parent);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding holding all
   * of them, or throws NullPointerException naming the first ID that is absent.
   */
  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, declared outside the block so it still names the
    // failing ID after a break.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path below; reaching the return inside it means no view was null.
    missingId: {
      // id is set before each lookup, never after, so that when the lookup fails the error path
      // reports this exact ID.
      id = R.id.delete;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself; the result is cast to the declared type on assignment.
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this ID exists under rootView; the remaining lookups are
      // skipped, so only the first missing view is reported.
      if (delete == null) {
        break missingId;
      }

      id = R.id.epg_day;
      TextView epgDay = ViewBindings.findChildViewById(rootView, id);
      if (epgDay == null) {
        break missingId;
      }

      id = R.id.epg_day_next;
      ImageView epgDayNext = ViewBindings.findChildViewById(rootView, id);
      if (epgDayNext == null) {
        break missingId;
      }

      id = R.id.epg_day_prev;
      ImageView epgDayPrev = ViewBindings.findChildViewById(rootView, id);
      if (epgDayPrev == null) {
        break missingId;
      }

      id = R.id.epg_fullscreen;
      ImageView epgFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (epgFullscreen == null) {
        break missingId;
      }

      id = R.id.epg_horloge;
      TextView epgHorloge = ViewBindings.findChildViewById(rootView, id);
      if (epgHorloge == null) {
        break missingId;
      }

      id = R.id.epg_icon;
      ImageView epgIcon = ViewBindings.findChildViewById(rootView, id);
      if (epgIcon == null) {
        break missingId;
      }

      id = R.id.epg_refresh;
      ImageView epgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (epgRefresh == null) {
        break missingId;
      }

      id = R.id.epg_search_text;
      EditText epgSearchText = ViewBindings.findChildViewById(rootView, id);
      if (epgSearchText == null) {
        break missingId;
      }

      id = R.id.exo_back;
      ImageView exoBack = ViewBindings.findChildViewById(rootView, id);
      if (exoBack == null) {
        break missingId;
      }

      id = R.id.exo_basic_controls;
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, id);
      if (exoBasicControls == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar;
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar_left_layout;
      LinearLayout exoBottomBarLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBarLeftLayout == null) {
        break missingId;
      }

      id = R.id.exo_cast;
      ImageView exoCast = ViewBindings.findChildViewById(rootView, id);
      if (exoCast == null) {
        break missingId;
      }

      id = R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      FrameLayout exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_extra_controls;
      LinearLayout exoExtraControls = ViewBindings.findChildViewById(rootView, id);
      if (exoExtraControls == null) {
        break missingId;
      }

      id = R.id.exo_extra_controls_scroll_view;
      HorizontalScrollView exoExtraControlsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exoExtraControlsScrollView == null) {
        break missingId;
      }

      id = R.id.exo_minimal_controls;
      LinearLayout exoMinimalControls = ViewBindings.findChildViewById(rootView, id);
      if (exoMinimalControls == null) {
        break missingId;
      }

      id = R.id.exo_minimal_fullscreen;
      ImageButton exoMinimalFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoMinimalFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_minimise;
      ImageView exoMinimise = ViewBindings.findChildViewById(rootView, id);
      if (exoMinimise == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_overflow_hide;
      ImageButton exoOverflowHide = ViewBindings.findChildViewById(rootView, id);
      if (exoOverflowHide == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_playlist;
      ImageView exoPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaylist == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      CustomDefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_settings;
      ImageButton exoSettings = ViewBindings.findChildViewById(rootView, id);
      if (exoSettings == null) {
        break missingId;
      }

      id = R.id.exo_subtitle;
      ImageButton exoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitle == null) {
        break missingId;
      }

      id = R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      id = R.id.grid_epg;
      GridView gridEpg = ViewBindings.findChildViewById(rootView, id);
      if (gridEpg == null) {
        break missingId;
      }

      id = R.id.layout_control_epg;
      LinearLayout layoutControlEpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlEpg == null) {
        break missingId;
      }

      id = R.id.layout_epg_bottom;
      LinearLayout layoutEpgBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgBottom == null) {
        break missingId;
      }

      id = R.id.layout_epg_icon;
      LinearLayout layoutEpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgIcon == null) {
        break missingId;
      }

      id = R.id.layout_epg_search_text;
      LinearLayout layoutEpgSearchText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgSearchText == null) {
        break missingId;
      }

      id = R.id.layout_epg_top;
      LinearLayout layoutEpgTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgTop == null) {
        break missingId;
      }

      id = R.id.layout_epg_top_left;
      LinearLayout layoutEpgTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgTopLeft == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The last lookup; once it passes, every local above is non-null and the binding can be
      // built.
      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with rootView first.
      return new ExoPlayerControlViewBinding(rootView, delete, epgDay, epgDayNext, epgDayPrev,
          epgFullscreen, epgHorloge, epgIcon, epgRefresh, epgSearchText, exoBack, exoBasicControls,
          exoBottomBar, exoBottomBarLeftLayout, exoCast, exoCenterControls, exoControlsBackground,
          exoDuration, exoExtraControls, exoExtraControlsScrollView, exoMinimalControls,
          exoMinimalFullscreen, exoMinimise, exoNext, exoOverflowHide, exoPlayPause, exoPlaylist,
          exoPosition, exoPrev, exoProgress, exoSettings, exoSubtitle, exoTime, gridEpg,
          layoutControlEpg, layoutEpgBottom, layoutEpgIcon, layoutEpgSearchText, layoutEpgTop,
          layoutEpgTopLeft, loading, next);
    }
    // Reached only through a break; getResourceName turns the stored int into a name of the form
    // package:id/entry, so if delete is found but epg_day is not, id still holds R.id.epg_day and
    // the message ends in id/epg_day.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflating a layout that lacks any of these views fails at bind
    // time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
