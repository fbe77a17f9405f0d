/*
 * Holds typed references to the six text views of the list_item_visit_cow_child layout, whose root
 * is a LinearLayout. A caller either uses inflate, which builds the view hierarchy and passes it
 * straight to bind, or calls bind on a view it already has. bind looks up each text view by id in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * On success the views are stored in final fields and never change afterwards.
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

public final class ListItemVisitCowChildBinding implements ViewBinding {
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
   * Private, so bind is the only way to build an instance, and every view passed here has already
   * been checked as non-null.
   */
  private ListItemVisitCowChildBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitCowChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout parameters generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitCowChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to build the root's layout
    // parameters; attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_item_visit_cow_child, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitCowChildBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListItemVisitCowChildBinding((LinearLayout) rootView, txtAction, txtLesion,
          txtLimbType, txtOptTreatments, txtReCheck, txtTreatments);
    }
    // id still holds the id of the lookup that failed: if txtAction and txtLesion are found but
    // txtLimbType is not, id is R.id.txtLimbType, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
