/*
 * Binds the list_item_visit_info_light layout: a LinearLayout root holding two ImageViews,
 * btnDelete and btnDeleteDarkMode, and a txtVisitDate text view. Both image views are required;
 * the layout must contain each of them for bind to succeed. inflate builds the hierarchy and calls
 * bind, which resolves the three ids in order and throws on the first absent one, naming it.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ListItemVisitInfoLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once built, because bind rejects a layout that lacks this id.
   */
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnDeleteDarkMode;

  @NonNull
  public final TextView txtVisitDate;

  /**
   * bind is the sole caller, after all three lookups have succeeded.
   */
  private ListItemVisitInfoLightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView btnDeleteDarkMode,
      @NonNull TextView txtVisitDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDeleteDarkMode = btnDeleteDarkMode;
    this.txtVisitDate = txtVisitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitInfoLightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitInfoLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_visit_info_light, parent, false);
    // parent must not be null if this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitInfoLightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // The generic lookup is cast to ImageView on assignment, so a view with this id of an
      // unrelated type throws ClassCastException.
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDeleteDarkMode;
      ImageView btnDeleteDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDarkMode == null) {
        break missingId;
      }

      id = R.id.txtVisitDate;
      TextView txtVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ListItemVisitInfoLightBinding((LinearLayout) rootView, btnDelete, btnDeleteDarkMode,
          txtVisitDate);
    }
    // id holds whichever of the three ids failed first; a missing btnDelete stops the search
    // before btnDeleteDarkMode is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
