/*
 * Binds the epg_item card layout to typed fields: a play icon, time and title texts, and an inner
 * layout. The CardView root doubles as epgItemsGrid, so bind looks up only four descendants. Both
 * inflate overloads route through bind, which either returns a fully filled binding or throws.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class EpgItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, filled by casting the root instead of by a lookup.
   */
  @NonNull
  public final CardView epgItemsGrid;

  @NonNull
  public final ImageView epgPlay;

  @NonNull
  public final TextView epgTime;

  @NonNull
  public final TextView epgTitle;

  @NonNull
  public final LinearLayout layoutEpgItem;

  private EpgItemBinding(@NonNull CardView rootView, @NonNull CardView epgItemsGrid,
      @NonNull ImageView epgPlay, @NonNull TextView epgTime, @NonNull TextView epgTitle,
      @NonNull LinearLayout layoutEpgItem) {
    this.rootView = rootView;
    this.epgItemsGrid = epgItemsGrid;
    this.epgPlay = epgPlay;
    this.epgTime = epgTime;
    this.epgTitle = epgTitle;
    this.layoutEpgItem = layoutEpgItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException even if every child exists.
      CardView epgItemsGrid = (CardView) rootView;

      // Checked in field order (play, time, title, layout); the first absent one stops the search
      // and is the only ID reported.
      id = R.id.epg_play;
      ImageView epgPlay = ViewBindings.findChildViewById(rootView, id);
      if (epgPlay == null) {
        break missingId;
      }

      id = R.id.epg_time;
      TextView epgTime = ViewBindings.findChildViewById(rootView, id);
      if (epgTime == null) {
        break missingId;
      }

      id = R.id.epg_title;
      TextView epgTitle = ViewBindings.findChildViewById(rootView, id);
      if (epgTitle == null) {
        break missingId;
      }

      id = R.id.layout_epg_item;
      LinearLayout layoutEpgItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpgItem == null) {
        break missingId;
      }

      return new EpgItemBinding((CardView) rootView, epgItemsGrid, epgPlay, epgTime, epgTitle,
          layoutEpgItem);
    }
    // Reached only through a break, so id holds the missing view's ID, turned into its resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
