/*
 * Gives typed access to a row of the list_item_hooftrim_list layout with two text views, animal
 * and visitDate. inflate produces the row and passes it to bind. bind requires both views under
 * the LinearLayout root and returns a holder, or throws with the name of the first one missing.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ListItemHooftrimListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView animal;

  @NonNull
  public final TextView visitDate;

  private ListItemHooftrimListBinding(@NonNull LinearLayout rootView, @NonNull TextView animal,
      @NonNull TextView visitDate) {
    this.rootView = rootView;
    this.animal = animal;
    this.visitDate = visitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHooftrimListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHooftrimListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater derives layout params from it but does not attach. The explicit
    // addView below does the attaching, so the returned root is always the row.
    View root = inflater.inflate(R.layout.list_item_hooftrim_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHooftrimListBinding bind(@NonNull View rootView) {
    int id;
    // animal is checked before visitDate, so if both are absent, only animal is reported.
    missingId: {
      id = R.id.animal;
      TextView animal = ViewBindings.findChildViewById(rootView, id);
      if (animal == null) {
        break missingId;
      }

      id = R.id.visitDate;
      TextView visitDate = ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and any other type throws ClassCastException.
      return new ListItemHooftrimListBinding((LinearLayout) rootView, animal, visitDate);
    }
    // Reached only through a break. The numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
