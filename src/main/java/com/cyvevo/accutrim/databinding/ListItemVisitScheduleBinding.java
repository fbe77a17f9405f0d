/*
 * Binds the list_item_visit_schedule layout, whose root is a RelativeLayout rather than the
 * LinearLayout used by the other list item bindings. It exposes a btnDelete Button, a contButtons
 * LinearLayout and two text views, txtHerd and txtVisitDate. inflate builds the views and calls
 * bind, which resolves the four ids in order and throws at the first one not found.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ListItemVisitScheduleBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, which getRoot returns directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final LinearLayout contButtons;

  @NonNull
  public final TextView txtHerd;

  @NonNull
  public final TextView txtVisitDate;

  /**
   * Only bind calls this, once every required view has been found.
   */
  private ListItemVisitScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull LinearLayout contButtons, @NonNull TextView txtHerd,
      @NonNull TextView txtVisitDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.contButtons = contButtons;
    this.txtHerd = txtHerd;
    this.txtVisitDate = txtVisitDate;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_visit_schedule, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitScheduleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.contButtons;
      // contButtons is required as a LinearLayout; the assignment casts the lookup result, so a
      // different view type here throws ClassCastException.
      LinearLayout contButtons = ViewBindings.findChildViewById(rootView, id);
      if (contButtons == null) {
        break missingId;
      }

      id = R.id.txtHerd;
      TextView txtHerd = ViewBindings.findChildViewById(rootView, id);
      if (txtHerd == null) {
        break missingId;
      }

      id = R.id.txtVisitDate;
      TextView txtVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListItemVisitScheduleBinding((RelativeLayout) rootView, btnDelete, contButtons,
          txtHerd, txtVisitDate);
    }
    // For example, if btnDelete and contButtons are present but txtHerd is not, id is R.id.txtHerd
    // and txtVisitDate is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
