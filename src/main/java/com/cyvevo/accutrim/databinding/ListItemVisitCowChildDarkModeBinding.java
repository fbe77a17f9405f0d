/*
 * Binds the list_item_visit_cow_child_dark_mode layout and exposes the same six text view ids as
 * the light cow child binding, under a LinearLayout root. inflate creates the hierarchy from that
 * layout resource and hands it to bind, and bind can also be called on an existing view. Each id
 * is resolved in turn; the first one not found stops the search and raises a NullPointerException
 * naming it. A returned instance therefore always has all six fields set.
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

public final class ListItemVisitCowChildDarkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtLesion;

  @NonNull
  public final TextView txtLimbType;

  @NonNull
  public final TextView txtOptTreatments;

  @NonNull
  public final TextView txtReCheck;

  @NonNull
  public final TextView txtTreatments;

  /**
   * Reachable only through bind, which calls it only after all six lookups have returned non-null
   * views.
   */
  private ListItemVisitCowChildDarkModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAction, @NonNull TextView txtLesion, @NonNull TextView txtLimbType,
      @NonNull TextView txtOptTreatments, @NonNull TextView txtReCheck,
      @NonNull TextView txtTreatments) {
    this.rootView = rootView;
    this.txtAction = txtAction;
    this.txtLesion = txtLesion;
    this.txtLimbType = txtLimbType;
    this.txtOptTreatments = txtOptTreatments;
    this.txtReCheck = txtReCheck;
    this.txtTreatments = txtTreatments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitCowChildDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, so no layout parameters come from a container and the caller
    // must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitCowChildDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.list_item_visit_cow_child_dark_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitCowChildDarkModeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtAction;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txtLesion;
      TextView txtLesion = ViewBindings.findChildViewById(rootView, id);
      if (txtLesion == null) {
        break missingId;
      }

      id = R.id.txtLimbType;
      TextView txtLimbType = ViewBindings.findChildViewById(rootView, id);
      if (txtLimbType == null) {
        break missingId;
      }

      id = R.id.txtOptTreatments;
      TextView txtOptTreatments = ViewBindings.findChildViewById(rootView, id);
      if (txtOptTreatments == null) {
        break missingId;
      }

      id = R.id.txtReCheck;
      TextView txtReCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtReCheck == null) {
        break missingId;
      }

      id = R.id.txtTreatments;
      TextView txtTreatments = ViewBindings.findChildViewById(rootView, id);
      if (txtTreatments == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a LinearLayout.
      return new ListItemVisitCowChildDarkModeBinding((LinearLayout) rootView, txtAction, txtLesion,
          txtLimbType, txtOptTreatments, txtReCheck, txtTreatments);
    }
    // getResourceName turns the numeric id left over from the failed step into its
    // package:type/name form, so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
