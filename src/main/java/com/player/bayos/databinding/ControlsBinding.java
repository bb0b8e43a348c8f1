/*
 * Binds the controls layout, whose root is a HorizontalScrollView holding a LinearLayout with the
 * ID controls. bind makes one lookup for that child, and fills the scroll view field from the root
 * itself.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class ControlsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout controls;

  /**
   * The same object as rootView, exposed both here and through getRoot.
   */
  @NonNull
  public final HorizontalScrollView controlsScrollView;

  private ControlsBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout controls,
      @NonNull HorizontalScrollView controlsScrollView) {
    this.rootView = rootView;
    this.controls = controls;
    this.controlsScrollView = controlsScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so an exception from this bind always names controls.
      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      // The cast comes after the check, so a root missing controls reports that ID first; a root
      // of another type that has the child throws ClassCastException here.
      HorizontalScrollView controlsScrollView = (HorizontalScrollView) rootView;

      return new ControlsBinding((HorizontalScrollView) rootView, controls, controlsScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
