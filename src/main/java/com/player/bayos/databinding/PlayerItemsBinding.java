/*
 * Binds the player_items layout: a ConstraintLayout root holding one required LinearLayout.
 * inflate creates the root and passes it to bind. bind looks up that child and throws a
 * NullPointerException naming its id if it is absent.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class PlayerItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutPlayerItems;

  private PlayerItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutPlayerItems) {
    this.rootView = rootView;
    this.layoutPlayerItems = layoutPlayerItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attachment, if asked for, is the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.player_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // With a single lookup, any failure always names layout_player_items.
    missingId: {
      id = R.id.layout_player_items;
      LinearLayout layoutPlayerItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerItems == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the lookup succeeds; any other root type gives a
      // ClassCastException.
      return new PlayerItemsBinding((ConstraintLayout) rootView, layoutPlayerItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
