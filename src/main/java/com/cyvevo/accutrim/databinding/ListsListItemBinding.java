/*
 * Holds typed references to the nine text views of the lists_list_item layout under a LinearLayout
 * root. Callers get an instance from inflate, which builds the hierarchy and calls bind, or by
 * calling bind on an existing view. bind resolves the ids in the same order as the fields are
 * declared and stops at the first one missing, throwing with its resource name. Every field of a
 * returned binding is therefore non-null and final. Callers are expected to read and write the
 * views through these fields.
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

public final class ListsListItemBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtEvent;

  @NonNull
  public final TextView txtLesion;

  @NonNull
  public final TextView txtLimb;

  @NonNull
  public final TextView txtRecheck;

  @NonNull
  public final TextView txtRecheckDate;

  @NonNull
  public final TextView txtSeverity;

  @NonNull
  public final TextView txtTheraTrim;

  @NonNull
  public final TextView txtTopical;

  @NonNull
  public final TextView txtTreatment;

  /**
   * Private; bind is the only caller and passes nine views it has already checked against null.
   */
  private ListsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtEvent,
      @NonNull TextView txtLesion, @NonNull TextView txtLimb, @NonNull TextView txtRecheck,
      @NonNull TextView txtRecheckDate, @NonNull TextView txtSeverity,
      @NonNull TextView txtTheraTrim, @NonNull TextView txtTopical,
      @NonNull TextView txtTreatment) {
    this.rootView = rootView;
    this.txtEvent = txtEvent;
    this.txtLesion = txtLesion;
    this.txtLimb = txtLimb;
    this.txtRecheck = txtRecheck;
    this.txtRecheckDate = txtRecheckDate;
    this.txtSeverity = txtSeverity;
    this.txtTheraTrim = txtTheraTrim;
    this.txtTopical = txtTopical;
    this.txtTreatment = txtTreatment;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached and gets no parent-based
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters and
    // attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.lists_list_item, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListsListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order; this first one sets id before searching, so a miss here
      // leaves id as R.id.txtEvent.
      id = R.id.txtEvent;
      TextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtLesion;
      TextView txtLesion = ViewBindings.findChildViewById(rootView, id);
      if (txtLesion == null) {
        break missingId;
      }

      id = R.id.txtLimb;
      TextView txtLimb = ViewBindings.findChildViewById(rootView, id);
      if (txtLimb == null) {
        break missingId;
      }

      id = R.id.txtRecheck;
      TextView txtRecheck = ViewBindings.findChildViewById(rootView, id);
      if (txtRecheck == null) {
        break missingId;
      }

      id = R.id.txtRecheckDate;
      TextView txtRecheckDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRecheckDate == null) {
        break missingId;
      }

      id = R.id.txtSeverity;
      TextView txtSeverity = ViewBindings.findChildViewById(rootView, id);
      if (txtSeverity == null) {
        break missingId;
      }

      id = R.id.txtTheraTrim;
      TextView txtTheraTrim = ViewBindings.findChildViewById(rootView, id);
      if (txtTheraTrim == null) {
        break missingId;
      }

      id = R.id.txtTopical;
      TextView txtTopical = ViewBindings.findChildViewById(rootView, id);
      if (txtTopical == null) {
        break missingId;
      }

      id = R.id.txtTreatment;
      TextView txtTreatment = ViewBindings.findChildViewById(rootView, id);
      if (txtTreatment == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ListsListItemBinding((LinearLayout) rootView, txtEvent, txtLesion, txtLimb,
          txtRecheck, txtRecheckDate, txtSeverity, txtTheraTrim, txtTopical, txtTreatment);
    }
    // id is whatever the last lookup attempted: if the first five views are found but txtSeverity
    // is missing, id is R.id.txtSeverity and txtTheraTrim, txtTopical and txtTreatment are never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
