/*
 * Holds the two views of one series_seasons_item layout, a LinearLayout and a Button, so code that
 * shows a season entry can reach them directly. Both inflate methods end in bind, which looks up
 * both IDs under a ConstraintLayout root and throws, naming the first ID it cannot find.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class SeriesSeasonsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSeriesSeasonsButton;

  @NonNull
  public final Button seriesSeasonsButton;

  private SeriesSeasonsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSeriesSeasonsButton, @NonNull Button seriesSeasonsButton) {
    this.rootView = rootView;
    this.layoutSeriesSeasonsButton = layoutSeriesSeasonsButton;
    this.seriesSeasonsButton = seriesSeasonsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesSeasonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesSeasonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout parameters. The root is
    // added by hand only when attachToParent is true, so callers whose container attaches rows
    // itself pass false.
    View root = inflater.inflate(R.layout.series_seasons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesSeasonsItemBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in this order. If both IDs are absent, id still holds
    // layout_series_seasons_button when the block is left, so that is the name in the error.
    missingId: {
      id = R.id.layout_series_seasons_button;
      LinearLayout layoutSeriesSeasonsButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesSeasonsButton == null) {
        break missingId;
      }

      id = R.id.series_seasons_button;
      Button seriesSeasonsButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesSeasonsButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown here instead of the missing-view error.
      return new SeriesSeasonsItemBinding((ConstraintLayout) rootView, layoutSeriesSeasonsButton,
          seriesSeasonsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
