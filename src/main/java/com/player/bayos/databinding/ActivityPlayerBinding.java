/*
 * Typed view binding for the activity_player layout. inflate builds the view tree, and bind looks
 * up each required child once and keeps it in a final field, so callers reach the views without
 * repeated findViewById calls. The root must be a CoordinatorLayout, and bind throws if any of the
 * three looked-up children is absent.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;
import com.player.bayos.dtpv.DoubleTapPlayerView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layoutHomeCommandsRight;

  @NonNull
  public final ImageView layoutHomeIconGo;

  @NonNull
  public final DoubleTapPlayerView videoView;

  private ActivityPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout layoutHomeCommandsRight, @NonNull ImageView layoutHomeIconGo,
      @NonNull DoubleTapPlayerView videoView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutHomeCommandsRight = layoutHomeCommandsRight;
    this.layoutHomeIconGo = layoutHomeIconGo;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params, and attaching is then done by
    // hand. A true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, so when a lookup fails the error can name the exact
    // missing view.
    int id;
    missingId: {
      // The root itself is the coordinator, so this cast throws ClassCastException if the layout's
      // root is another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.layout_home_commands_right;
      // Lookups run in this order, and the first one that returns null jumps out of the block to
      // the throw below.
      LinearLayout layoutHomeCommandsRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeCommandsRight == null) {
        break missingId;
      }

      id = R.id.layout_home_icon_go;
      ImageView layoutHomeIconGo = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeIconGo == null) {
        break missingId;
      }

      id = R.id.video_view;
      DoubleTapPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((CoordinatorLayout) rootView, coordinatorLayout,
          layoutHomeCommandsRight, layoutHomeIconGo, videoView);
    }
    // Resolves the numeric id to its resource name, so a missing video_view is reported by name
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
