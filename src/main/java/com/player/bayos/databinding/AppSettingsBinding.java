/*
 * Typed view binding for the app_settings layout, whose root is a ConstraintLayout holding a web
 * view, two image views and eight linear-layout containers. inflate builds the tree and hands the
 * root to bind, which finds eleven required children in a fixed order and freezes them into final
 * fields. A caller holding the binding reads these fields directly. The binding keeps no other
 * state and never looks views up again.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class AppSettingsBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns so the caller can set it as content or add it
   * to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomSettingBack;

  @NonNull
  public final LinearLayout layoutSettings;

  @NonNull
  public final LinearLayout layoutSettingsBottomCommands;

  @NonNull
  public final LinearLayout layoutSettingsBottomCommandsRight;

  @NonNull
  public final LinearLayout layoutSettingsLogo;

  @NonNull
  public final LinearLayout layoutSettingsMiddle;

  @NonNull
  public final LinearLayout layoutSettingsTopLeft;

  @NonNull
  public final LinearLayout layoutSettingsTopRight;

  @NonNull
  public final LinearLayout playlistSettingsBottomCommandsLeft;

  @NonNull
  public final ImageView settingsTopLogoImage;

  /**
   * The binding only holds this reference; nothing here loads content into the WebView or
   * configures it.
   */
  @NonNull
  public final WebView webviewSettings;

  /**
   * Private, so instances come only from bind, which ensures every argument was found and is
   * non-null.
   */
  private AppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomSettingBack, @NonNull LinearLayout layoutSettings,
      @NonNull LinearLayout layoutSettingsBottomCommands,
      @NonNull LinearLayout layoutSettingsBottomCommandsRight,
      @NonNull LinearLayout layoutSettingsLogo, @NonNull LinearLayout layoutSettingsMiddle,
      @NonNull LinearLayout layoutSettingsTopLeft, @NonNull LinearLayout layoutSettingsTopRight,
      @NonNull LinearLayout playlistSettingsBottomCommandsLeft,
      @NonNull ImageView settingsTopLogoImage, @NonNull WebView webviewSettings) {
    this.rootView = rootView;
    this.bottomSettingBack = bottomSettingBack;
    this.layoutSettings = layoutSettings;
    this.layoutSettingsBottomCommands = layoutSettingsBottomCommands;
    this.layoutSettingsBottomCommandsRight = layoutSettingsBottomCommandsRight;
    this.layoutSettingsLogo = layoutSettingsLogo;
    this.layoutSettingsMiddle = layoutSettingsMiddle;
    this.layoutSettingsTopLeft = layoutSettingsTopLeft;
    this.layoutSettingsTopRight = layoutSettingsTopRight;
    this.playlistSettingsBottomCommandsLeft = playlistSettingsBottomCommandsLeft;
    this.settingsTopLogoImage = settingsTopLogoImage;
    this.webviewSettings = webviewSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached first, so bind runs on the new root alone. When
    // attachToParent is true, the root is added to parent explicitly, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, on failure, it still names the view that could not be
    // found.
    int id;
    missingId: {
      // Lookups follow field order. The first null breaks out, so later ids are never checked and
      // only one missing view is ever reported.
      id = R.id.bottom_setting_back;
      ImageView bottomSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (bottomSettingBack == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = R.id.layout_settings_bottom_commands;
      LinearLayout layoutSettingsBottomCommands = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsBottomCommands == null) {
        break missingId;
      }

      id = R.id.layout_settings_bottom_commands_right;
      LinearLayout layoutSettingsBottomCommandsRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsBottomCommandsRight == null) {
        break missingId;
      }

      id = R.id.layout_settings_logo;
      LinearLayout layoutSettingsLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsLogo == null) {
        break missingId;
      }

      id = R.id.layout_settings_middle;
      LinearLayout layoutSettingsMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsMiddle == null) {
        break missingId;
      }

      id = R.id.layout_settings_top_left;
      LinearLayout layoutSettingsTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsTopLeft == null) {
        break missingId;
      }

      id = R.id.layout_settings_top_right;
      LinearLayout layoutSettingsTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsTopRight == null) {
        break missingId;
      }

      id = R.id.playlist_settings_bottom_commands_left;
      LinearLayout playlistSettingsBottomCommandsLeft = ViewBindings.findChildViewById(rootView, id);
      if (playlistSettingsBottomCommandsLeft == null) {
        break missingId;
      }

      id = R.id.settings_top_logo_image;
      ImageView settingsTopLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsTopLogoImage == null) {
        break missingId;
      }

      id = R.id.webview_settings;
      // The last lookup. If the element with this id is not a WebView, nothing catches the
      // mismatch, and it surfaces as a ClassCastException at this assignment.
      WebView webviewSettings = ViewBindings.findChildViewById(rootView, id);
      if (webviewSettings == null) {
        break missingId;
      }

      // All eleven children were found; only now is the root cast to ConstraintLayout and the
      // binding built.
      return new AppSettingsBinding((ConstraintLayout) rootView, bottomSettingBack, layoutSettings,
          layoutSettingsBottomCommands, layoutSettingsBottomCommandsRight, layoutSettingsLogo,
          layoutSettingsMiddle, layoutSettingsTopLeft, layoutSettingsTopRight,
          playlistSettingsBottomCommandsLeft, settingsTopLogoImage, webviewSettings);
    }
    // Turns the failing id into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
