/*
 * Typed view binding for the alert layout, which has a ConstraintLayout root. inflate creates the
 * tree, then bind resolves six required children in a fixed order and stores them in final fields
 * for callers. If any child is missing, bind stops at the first absent id and throws a
 * NullPointerException naming it. A layout edit that drops or renames one of these ids therefore
 * fails at bind time, not later when the view is used.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class AlertBinding implements ViewBinding {
  /**
   * Kept private; callers get it, typed as ConstraintLayout, through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutAlert;

  @NonNull
  public final LinearLayout layoutAlertButtons;

  @NonNull
  public final ImageButton layoutAlertCancel;

  @NonNull
  public final ImageButton layoutAlertConfirm;

  @NonNull
  public final LinearLayout layoutAlertFrame;

  @NonNull
  public final TextView layoutText;

  private AlertBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout layoutAlert,
      @NonNull LinearLayout layoutAlertButtons, @NonNull ImageButton layoutAlertCancel,
      @NonNull ImageButton layoutAlertConfirm, @NonNull LinearLayout layoutAlertFrame,
      @NonNull TextView layoutText) {
    this.rootView = rootView;
    this.layoutAlert = layoutAlert;
    this.layoutAlertButtons = layoutAlertButtons;
    this.layoutAlertCancel = layoutAlertCancel;
    this.layoutAlertConfirm = layoutAlertConfirm;
    this.layoutAlertFrame = layoutAlertFrame;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree that has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater only borrows the parent for layout params. The explicit addView
    // below does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the failure path after the labeled block can report
    // which view was missing.
    int id;
    missingId: {
      // Each lookup either yields the view or breaks out. For example, if layout_alert_confirm is
      // absent, id holds that id and the cancel button found earlier is discarded.
      id = R.id.layout_alert;
      RelativeLayout layoutAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }

      id = R.id.layout_alert_buttons;
      LinearLayout layoutAlertButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertButtons == null) {
        break missingId;
      }

      id = R.id.layout_alert_cancel;
      ImageButton layoutAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertCancel == null) {
        break missingId;
      }

      id = R.id.layout_alert_confirm;
      ImageButton layoutAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertConfirm == null) {
        break missingId;
      }

      id = R.id.layout_alert_frame;
      LinearLayout layoutAlertFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertFrame == null) {
        break missingId;
      }

      id = R.id.layout_text;
      TextView layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new AlertBinding((ConstraintLayout) rootView, layoutAlert, layoutAlertButtons,
          layoutAlertCancel, layoutAlertConfirm, layoutAlertFrame, layoutText);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
