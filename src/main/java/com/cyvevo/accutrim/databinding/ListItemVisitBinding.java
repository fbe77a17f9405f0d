/*
 * Gives typed access to a row of the list_item_visit layout, which has a single text view for the
 * visit date. inflate builds the row and passes it to bind. bind returns a holder around the
 * LinearLayout root, or throws when that one view is absent.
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

public final class ListItemVisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtVisitDate;

  private ListItemVisitBinding(@NonNull LinearLayout rootView, @NonNull TextView txtVisitDate) {
    this.rootView = rootView;
    this.txtVisitDate = txtVisitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The row is attached separately
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitBinding bind(@NonNull View rootView) {
    // There is only one view to check, so bind uses a single direct test, not a chain of labeled
    // breaks. The id is kept to name the view if it is missing.
    int id = R.id.txtVisitDate;
    TextView txtVisitDate = ViewBindings.findChildViewById(rootView, id);
    if (txtVisitDate == null) {
      // getResourceName converts the numeric id into its readable resource name for the exception
      // text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top element to be a LinearLayout, or ClassCastException is
    // thrown.
    return new ListItemVisitBinding((LinearLayout) rootView, txtVisitDate);
  }
}
