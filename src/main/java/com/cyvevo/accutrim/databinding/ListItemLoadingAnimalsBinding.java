/*
 * Gives typed access to a row of the list_item_loading_animals layout, which holds a progress bar
 * and a text view. inflate builds the row and hands it to bind. bind requires both views under the
 * LinearLayout root, then returns a holder, or throws naming the first id it could not find.
 */
package com.cyvevo.accutrim.databinding;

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

import com.cyvevo.accutrim.R;

public final class ListItemLoadingAnimalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar prgCows;

  @NonNull
  public final TextView txtDownCows;

  private ListItemLoadingAnimalsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar prgCows, @NonNull TextView txtDownCows) {
    this.rootView = rootView;
    this.prgCows = prgCows;
    this.txtDownCows = txtDownCows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoadingAnimalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoadingAnimalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment is left to the explicit addView
    // below, so bind receives the row root in both cases.
    View root = inflater.inflate(R.layout.list_item_loading_animals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoadingAnimalsBinding bind(@NonNull View rootView) {
    int id;
    // prgCows is looked up before txtDownCows. The first one that fails stops the search, and id
    // keeps its value for the message.
    missingId: {
      id = R.id.prgCows;
      ProgressBar prgCows = ViewBindings.findChildViewById(rootView, id);
      if (prgCows == null) {
        break missingId;
      }

      id = R.id.txtDownCows;
      TextView txtDownCows = ViewBindings.findChildViewById(rootView, id);
      if (txtDownCows == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemLoadingAnimalsBinding((LinearLayout) rootView, prgCows, txtDownCows);
    }
    // Only a failed lookup leads here. getResourceName turns the id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
