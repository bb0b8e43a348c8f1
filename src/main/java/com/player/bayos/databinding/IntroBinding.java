/*
 * Binds the intro layout, whose root is a ConstraintLayout, to an object holding its
 * RelativeLayout and VideoView. inflate builds the view tree and hands it to bind, which looks up
 * both children by id and throws if either is absent. getRoot returns the same root that was
 * passed to bind.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class IntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutVideoVod;

  @NonNull
  public final VideoView myvideoviewIntro;

  private IntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutVideoVod, @NonNull VideoView myvideoviewIntro) {
    this.rootView = rootView;
    this.layoutVideoVod = layoutVideoVod;
    this.myvideoviewIntro = myvideoviewIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the returned root has no parent and the caller must add getRoot()
   * to the hierarchy itself; with true, parent must be non-null.
   */
  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run layout_video_vod first, then myvideoview_intro. If both are absent, id still
    // holds R.id.layout_video_vod at the break, so the message names layout_video_vod.
    missingId: {
      id = R.id.layout_video_vod;
      RelativeLayout layoutVideoVod = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoVod == null) {
        break missingId;
      }

      id = R.id.myvideoview_intro;
      VideoView myvideoviewIntro = ViewBindings.findChildViewById(rootView, id);
      if (myvideoviewIntro == null) {
        break missingId;
      }

      return new IntroBinding((ConstraintLayout) rootView, layoutVideoVod, myvideoviewIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
