/*
 * Binds the loader layout, exposing its ConstraintLayout root, a LinearLayout and a GifImageView.
 * inflate passes the new tree to bind, which requires both children by id. If either is absent,
 * bind throws and names the first missing one, so no instance is ever created without both views.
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

import pl.droidsonroids.gif.GifImageView;

public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutLoader;

  /**
   * Typed as GifImageView, so the view under loader_image must be that class or a subclass. A
   * plain ImageView there fails the assignment cast in bind with ClassCastException.
   */
  @NonNull
  public final GifImageView loaderImage;

  private LoaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutLoader,
      @NonNull GifImageView loaderImage) {
    this.rootView = rootView;
    this.layoutLoader = layoutLoader;
    this.loaderImage = loaderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout parameters
   * from a parent until the caller adds it to one.
   */
  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_loader;
      LinearLayout layoutLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoader == null) {
        break missingId;
      }

      id = R.id.loader_image;
      GifImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
      if (loaderImage == null) {
        break missingId;
      }

      return new LoaderBinding((ConstraintLayout) rootView, layoutLoader, loaderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
