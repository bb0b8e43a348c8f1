/*
 * Inflates or wraps the home_menu_item layout and exposes its FrameLayout root and three child
 * views as typed final fields. Both inflate overloads end in bind, which finds each child by id
 * under the root and passes them to the private constructor, so every instance holds non-null
 * views. If the layout lacks any of the three ids, bind throws instead of returning a partial
 * object.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class HomeMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout idMenuHomeGridContent;

  @NonNull
  public final ImageView idMenuHomeGridIcon;

  @NonNull
  public final TextView idMenuHomeGridText;

  /**
   * This constructor is private, so bind is the only way to build an instance; the four references
   * are stored as given and never reassigned.
   */
  private HomeMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout idMenuHomeGridContent, @NonNull ImageView idMenuHomeGridIcon,
      @NonNull TextView idMenuHomeGridText) {
    this.rootView = rootView;
    this.idMenuHomeGridContent = idMenuHomeGridContent;
    this.idMenuHomeGridIcon = idMenuHomeGridIcon;
    this.idMenuHomeGridText = idMenuHomeGridText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so parent only supplies layout
   * parameters and the inflated root is returned. Attaching happens separately below, and passing
   * true with a null parent fails at addView.
   */
  @NonNull
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenuItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.id_menu_home_grid_content;
      LinearLayout idMenuHomeGridContent = ViewBindings.findChildViewById(rootView, id);
      if (idMenuHomeGridContent == null) {
        break missingId;
      }

      id = R.id.id_menu_home_grid_icon;
      ImageView idMenuHomeGridIcon = ViewBindings.findChildViewById(rootView, id);
      if (idMenuHomeGridIcon == null) {
        break missingId;
      }

      id = R.id.id_menu_home_grid_text;
      TextView idMenuHomeGridText = ViewBindings.findChildViewById(rootView, id);
      if (idMenuHomeGridText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed, so a missing child
      // is reported before a root of another type can raise ClassCastException.
      return new HomeMenuItemBinding((FrameLayout) rootView, idMenuHomeGridContent,
          idMenuHomeGridIcon, idMenuHomeGridText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
