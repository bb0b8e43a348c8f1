/*
 * Holds typed references to the views of the login layout, so callers reach them through fields
 * instead of repeated id lookups. Either inflate overload inflates R.layout.login and hands the
 * new root to bind, which looks up each required child by id in a fixed order. It builds the
 * binding only once every lookup has found a view. The first id that finds nothing ends the search
 * and raises a NullPointerException naming that resource. The root must be a ConstraintLayout, and
 * getRoot returns that same object.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class LoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view bind was given, cast to
   * ConstraintLayout, not the result of a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field matches one id looked up in bind. A new view that needs a field therefore
   * needs a field here, a constructor parameter, an assignment and a lookup step in bind.
   */
  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutLoginBottomCommands;

  @NonNull
  public final LinearLayout layoutLoginBottomCommandsRight;

  @NonNull
  public final ImageView layoutLoginBottomIconExit;

  @NonNull
  public final ImageView layoutLoginBottomIconSettings;

  @NonNull
  public final ImageButton layoutLoginButton;

  @NonNull
  public final LinearLayout layoutLoginButtons;

  @NonNull
  public final LinearLayout layoutLoginFrame;

  @NonNull
  public final ImageView layoutLoginIconWhatsapp;

  @NonNull
  public final LinearLayout layoutLoginLogo;

  @NonNull
  public final LinearLayout layoutLoginText;

  @NonNull
  public final LinearLayout layoutLoginTop;

  @NonNull
  public final LinearLayout layoutLoginTopLeft;

  @NonNull
  public final LinearLayout layoutLoginTopMiddle;

  @NonNull
  public final LinearLayout layoutLoginTopRight;

  @NonNull
  public final ImageButton layoutSelectButton;

  @NonNull
  public final ImageView loginButtonBack;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final EditText loginUsernameText;

  @NonNull
  public final LinearLayout playlistLoginBottomCommandsLeft;

  /**
   * Private, so bind is the only caller, and by then every argument has passed its null check; a
   * binding never holds a null view.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutLogin,
      @NonNull LinearLayout layoutLoginBottomCommands,
      @NonNull LinearLayout layoutLoginBottomCommandsRight,
      @NonNull ImageView layoutLoginBottomIconExit,
      @NonNull ImageView layoutLoginBottomIconSettings, @NonNull ImageButton layoutLoginButton,
      @NonNull LinearLayout layoutLoginButtons, @NonNull LinearLayout layoutLoginFrame,
      @NonNull ImageView layoutLoginIconWhatsapp, @NonNull LinearLayout layoutLoginLogo,
      @NonNull LinearLayout layoutLoginText, @NonNull LinearLayout layoutLoginTop,
      @NonNull LinearLayout layoutLoginTopLeft, @NonNull LinearLayout layoutLoginTopMiddle,
      @NonNull LinearLayout layoutLoginTopRight, @NonNull ImageButton layoutSelectButton,
      @NonNull ImageView loginButtonBack, @NonNull ImageView loginIcon,
      @NonNull ImageView loginLogo, @NonNull TextView loginText, @NonNull EditText loginUsernameText,
      @NonNull LinearLayout playlistLoginBottomCommandsLeft) {
    this.rootView = rootView;
    this.layoutLogin = layoutLogin;
    this.layoutLoginBottomCommands = layoutLoginBottomCommands;
    this.layoutLoginBottomCommandsRight = layoutLoginBottomCommandsRight;
    this.layoutLoginBottomIconExit = layoutLoginBottomIconExit;
    this.layoutLoginBottomIconSettings = layoutLoginBottomIconSettings;
    this.layoutLoginButton = layoutLoginButton;
    this.layoutLoginButtons = layoutLoginButtons;
    this.layoutLoginFrame = layoutLoginFrame;
    this.layoutLoginIconWhatsapp = layoutLoginIconWhatsapp;
    this.layoutLoginLogo = layoutLoginLogo;
    this.layoutLoginText = layoutLoginText;
    this.layoutLoginTop = layoutLoginTop;
    this.layoutLoginTopLeft = layoutLoginTopLeft;
    this.layoutLoginTopMiddle = layoutLoginTopMiddle;
    this.layoutLoginTopRight = layoutLoginTopRight;
    this.layoutSelectButton = layoutSelectButton;
    this.loginButtonBack = loginButtonBack;
    this.loginIcon = loginIcon;
    this.loginLogo = loginLogo;
    this.loginText = loginText;
    this.loginUsernameText = loginUsernameText;
    this.playlistLoginBottomCommandsLeft = playlistLoginBottomCommandsLeft;
  }

  /**
   * Satisfies ViewBinding but narrows the return type, so callers get the ConstraintLayout without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself. A non-null parent still
    // supplies layout params that suit its own layout type.
    View root = inflater.inflate(R.layout.login, parent, false);
    // Attaching happens here instead. If attachToParent is true, parent must be non-null, or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws while the root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, for example by an adapter. rootView must be a
   * ConstraintLayout that contains every id below, or this throws.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if the top-level views exist but layout_login_frame does not, id stops at
      // R.id.layout_login_frame.
      id = R.id.layout_login;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        // Lookups stop at the first miss, so when several views are absent, only the earliest in
        // this order is named in the error.
        break missingId;
      }

      id = R.id.layout_login_bottom_commands;
      LinearLayout layoutLoginBottomCommands = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBottomCommands == null) {
        break missingId;
      }

      id = R.id.layout_login_bottom_commands_right;
      LinearLayout layoutLoginBottomCommandsRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBottomCommandsRight == null) {
        break missingId;
      }

      id = R.id.layout_login_bottom_icon_exit;
      ImageView layoutLoginBottomIconExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBottomIconExit == null) {
        break missingId;
      }

      id = R.id.layout_login_bottom_icon_settings;
      ImageView layoutLoginBottomIconSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginBottomIconSettings == null) {
        break missingId;
      }

      id = R.id.layout_login_button;
      ImageButton layoutLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginButton == null) {
        break missingId;
      }

      id = R.id.layout_login_buttons;
      LinearLayout layoutLoginButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginButtons == null) {
        break missingId;
      }

      id = R.id.layout_login_frame;
      LinearLayout layoutLoginFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginFrame == null) {
        break missingId;
      }

      id = R.id.layout_login_icon_whatsapp;
      ImageView layoutLoginIconWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginIconWhatsapp == null) {
        break missingId;
      }

      id = R.id.layout_login_logo;
      LinearLayout layoutLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginLogo == null) {
        break missingId;
      }

      id = R.id.layout_login_text;
      LinearLayout layoutLoginText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginText == null) {
        break missingId;
      }

      id = R.id.layout_login_top;
      LinearLayout layoutLoginTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTop == null) {
        break missingId;
      }

      id = R.id.layout_login_top_left;
      LinearLayout layoutLoginTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTopLeft == null) {
        break missingId;
      }

      id = R.id.layout_login_top_middle;
      LinearLayout layoutLoginTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTopMiddle == null) {
        break missingId;
      }

      id = R.id.layout_login_top_right;
      LinearLayout layoutLoginTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTopRight == null) {
        break missingId;
      }

      id = R.id.layout_select_button;
      ImageButton layoutSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectButton == null) {
        break missingId;
      }

      id = R.id.login_button_back;
      ImageView loginButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonBack == null) {
        break missingId;
      }

      id = R.id.login_icon;
      ImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_username_text;
      // The generic lookup is assigned to an EditText. A view with this id of another type fails
      // with a ClassCastException here, not with the missing-view error.
      EditText loginUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameText == null) {
        break missingId;
      }

      id = R.id.playlist_login_bottom_commands_left;
      LinearLayout playlistLoginBottomCommandsLeft = ViewBindings.findChildViewById(rootView, id);
      if (playlistLoginBottomCommandsLeft == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a ConstraintLayout then
      // fails with a ClassCastException, not the missing-view message.
      return new LoginBinding((ConstraintLayout) rootView, layoutLogin, layoutLoginBottomCommands,
          layoutLoginBottomCommandsRight, layoutLoginBottomIconExit, layoutLoginBottomIconSettings,
          layoutLoginButton, layoutLoginButtons, layoutLoginFrame, layoutLoginIconWhatsapp,
          layoutLoginLogo, layoutLoginText, layoutLoginTop, layoutLoginTopLeft,
          layoutLoginTopMiddle, layoutLoginTopRight, layoutSelectButton, loginButtonBack, loginIcon,
          loginLogo, loginText, loginUsernameText, playlistLoginBottomCommandsLeft);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name of the
    // form package:id/entry, such as one ending in id/layout_login_frame.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
