/*
 * Binds the settings_activity layout, whose LinearLayout root is also exposed as settingsLayout,
 * and the FrameLayout with ID settings below it. Both inflate methods end in bind, which throws
 * with the resource name if settings is missing.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final LinearLayout settingsLayout;

  private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout settings,
      @NonNull LinearLayout settingsLayout) {
    this.rootView = rootView;
    this.settings = settings;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // settingsLayout is the root itself rather than a looked-up child, because findChildViewById
      // searches only below rootView and would never return it. The same object is therefore
      // stored in both rootView and settingsLayout.
      LinearLayout settingsLayout = (LinearLayout) rootView;

      return new SettingsActivityBinding((LinearLayout) rootView, settings, settingsLayout);
    }
    // Only the settings lookup can break out of the block, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
