/*
 * Wraps the layout_bgapp layout: a ConstraintLayout root with five ImageViews and five
 * LinearLayouts reached by id. inflate passes the inflated tree to bind, which resolves the ten
 * children in a fixed order, stops at the first absent one and reports it, and otherwise hands all
 * of them with the root to the private constructor. The root appears twice in the result, as
 * rootView and as layoutBgapp, and both fields reference the same object.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class LayoutBgappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgappImage;

  @NonNull
  public final ImageView bgappImageHome;

  @NonNull
  public final ImageView bgappImageLogin;

  @NonNull
  public final ImageView bgappImagePlaylist;

  @NonNull
  public final ImageView bgappImageSettings;

  /**
   * Same object as rootView; bind takes it from the root by a cast, not by an id lookup, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout layoutBgapp;

  @NonNull
  public final LinearLayout layoutBgappImage;

  @NonNull
  public final LinearLayout layoutBgappImageHome;

  @NonNull
  public final LinearLayout layoutBgappImageLogin;

  @NonNull
  public final LinearLayout layoutBgappImagePlaylist;

  @NonNull
  public final LinearLayout layoutBgappImageSettings;

  /**
   * Arguments are positional, and five share the ImageView type while five share the LinearLayout
   * type. Swapping two of the same type still compiles but binds the wrong views, so keep this
   * order in step with the call in bind.
   */
  private LayoutBgappBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgappImage,
      @NonNull ImageView bgappImageHome, @NonNull ImageView bgappImageLogin,
      @NonNull ImageView bgappImagePlaylist, @NonNull ImageView bgappImageSettings,
      @NonNull ConstraintLayout layoutBgapp, @NonNull LinearLayout layoutBgappImage,
      @NonNull LinearLayout layoutBgappImageHome, @NonNull LinearLayout layoutBgappImageLogin,
      @NonNull LinearLayout layoutBgappImagePlaylist,
      @NonNull LinearLayout layoutBgappImageSettings) {
    this.rootView = rootView;
    this.bgappImage = bgappImage;
    this.bgappImageHome = bgappImageHome;
    this.bgappImageLogin = bgappImageLogin;
    this.bgappImagePlaylist = bgappImagePlaylist;
    this.bgappImageSettings = bgappImageSettings;
    this.layoutBgapp = layoutBgapp;
    this.layoutBgappImage = layoutBgappImage;
    this.layoutBgappImageHome = layoutBgappImageHome;
    this.layoutBgappImageLogin = layoutBgappImageLogin;
    this.layoutBgappImagePlaylist = layoutBgappImagePlaylist;
    this.layoutBgappImageSettings = layoutBgappImageSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBgappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. Inflating with attach false and then
   * calling addView still lets parent produce the root's layout parameters, and it returns the
   * inflated root rather than the parent.
   */
  @NonNull
  public static LayoutBgappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bgapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBgappBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // The ImageViews are checked first. For example, if bgapp_image is present but
    // bgapp_image_home is absent, the break leaves id at R.id.bgapp_image_home, and the exception
    // text ends with that entry name.
    missingId: {
      id = R.id.bgapp_image;
      ImageView bgappImage = ViewBindings.findChildViewById(rootView, id);
      if (bgappImage == null) {
        break missingId;
      }

      id = R.id.bgapp_image_home;
      ImageView bgappImageHome = ViewBindings.findChildViewById(rootView, id);
      if (bgappImageHome == null) {
        break missingId;
      }

      id = R.id.bgapp_image_login;
      ImageView bgappImageLogin = ViewBindings.findChildViewById(rootView, id);
      if (bgappImageLogin == null) {
        break missingId;
      }

      id = R.id.bgapp_image_playlist;
      ImageView bgappImagePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (bgappImagePlaylist == null) {
        break missingId;
      }

      id = R.id.bgapp_image_settings;
      ImageView bgappImageSettings = ViewBindings.findChildViewById(rootView, id);
      if (bgappImageSettings == null) {
        break missingId;
      }

      // This cast sits between the ImageView and LinearLayout lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, after five successful lookups and before
      // the remaining five run.
      ConstraintLayout layoutBgapp = (ConstraintLayout) rootView;

      id = R.id.layout_bgapp_image;
      LinearLayout layoutBgappImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgappImage == null) {
        break missingId;
      }

      id = R.id.layout_bgapp_image_home;
      LinearLayout layoutBgappImageHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgappImageHome == null) {
        break missingId;
      }

      id = R.id.layout_bgapp_image_login;
      LinearLayout layoutBgappImageLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgappImageLogin == null) {
        break missingId;
      }

      id = R.id.layout_bgapp_image_playlist;
      LinearLayout layoutBgappImagePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgappImagePlaylist == null) {
        break missingId;
      }

      id = R.id.layout_bgapp_image_settings;
      LinearLayout layoutBgappImageSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgappImageSettings == null) {
        break missingId;
      }

      return new LayoutBgappBinding((ConstraintLayout) rootView, bgappImage, bgappImageHome,
          bgappImageLogin, bgappImagePlaylist, bgappImageSettings, layoutBgapp, layoutBgappImage,
          layoutBgappImageHome, layoutBgappImageLogin, layoutBgappImagePlaylist,
          layoutBgappImageSettings);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // missing entry rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
