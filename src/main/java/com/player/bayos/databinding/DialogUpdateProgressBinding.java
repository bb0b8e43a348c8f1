/*
 * Binds the dialog_update_progress layout: a progress bar and three text views under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks the four required descendants
 * in turn (bar, message, percent, title) and passes them to the private constructor, which stores
 * them as final fields.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.R;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbUpdateProgress;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdatePercent;

  @NonNull
  public final TextView tvUpdateTitle;

  private DialogUpdateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbUpdateProgress, @NonNull TextView tvUpdateMessage,
      @NonNull TextView tvUpdatePercent, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.pbUpdateProgress = pbUpdateProgress;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdatePercent = tvUpdatePercent;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching is done below, so a null parent
    // with attachToParent true throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The first absent view ends the search, so if both message and title are missing, only the
      // message ID is reported.
      id = R.id.pb_update_progress;
      ProgressBar pbUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_message;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_update_percent;
      TextView tvUpdatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePercent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; once all four views are found, another root type
      // fails here with ClassCastException.
      return new DialogUpdateProgressBinding((LinearLayout) rootView, pbUpdateProgress,
          tvUpdateMessage, tvUpdatePercent, tvUpdateTitle);
    }
    // id was last set just before the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
