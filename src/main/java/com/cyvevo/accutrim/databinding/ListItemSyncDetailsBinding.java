/*
 * Gives typed access to a row of the list_item_sync_details layout: a container, a nested
 * RecyclerView, three text views and two image views. inflate builds the row and passes its
 * LinearLayout root to bind. bind requires all seven views beneath the root and returns a holder,
 * or throws with the first missing id. The nested RecyclerView is handed back as found, and no
 * adapter or layout manager is set here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ListItemSyncDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contMain;

  @NonNull
  public final RecyclerView lstSyncOtherDetails;

  @NonNull
  public final TextView txtLastSyncDate;

  @NonNull
  public final TextView txtName;

  /**
   * This field is declared as an ImageView, not a TextView, and bind looks it up with that type.
   * txtSuccessResult below is an ImageView as well.
   */
  @NonNull
  public final ImageView txtNotSuccessResult;

  @NonNull
  public final TextView txtOther;

  @NonNull
  public final ImageView txtSuccessResult;

  private ListItemSyncDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contMain, @NonNull RecyclerView lstSyncOtherDetails,
      @NonNull TextView txtLastSyncDate, @NonNull TextView txtName,
      @NonNull ImageView txtNotSuccessResult, @NonNull TextView txtOther,
      @NonNull ImageView txtSuccessResult) {
    this.rootView = rootView;
    this.contMain = contMain;
    this.lstSyncOtherDetails = lstSyncOtherDetails;
    this.txtLastSyncDate = txtLastSyncDate;
    this.txtName = txtName;
    this.txtNotSuccessResult = txtNotSuccessResult;
    this.txtOther = txtOther;
    this.txtSuccessResult = txtSuccessResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSyncDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSyncDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from the parent without
    // adding it. The addView below attaches only when asked, and bind gets the row root either
    // way.
    View root = inflater.inflate(R.layout.list_item_sync_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSyncDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the animal-search rows, contMain is a descendant found by id, not the root itself.
      // A layout where contMain is the top element would therefore fail this lookup.
      id = R.id.contMain;
      LinearLayout contMain = ViewBindings.findChildViewById(rootView, id);
      if (contMain == null) {
        break missingId;
      }

      id = R.id.lstSyncOtherDetails;
      RecyclerView lstSyncOtherDetails = ViewBindings.findChildViewById(rootView, id);
      if (lstSyncOtherDetails == null) {
        break missingId;
      }

      id = R.id.txtLastSyncDate;
      TextView txtLastSyncDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSyncDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // findChildViewById returns the view with the declared type. If the layout's view under this
      // id is not an ImageView, a ClassCastException would occur when the value is assigned.
      id = R.id.txtNotSuccessResult;
      ImageView txtNotSuccessResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNotSuccessResult == null) {
        break missingId;
      }

      id = R.id.txtOther;
      TextView txtOther = ViewBindings.findChildViewById(rootView, id);
      if (txtOther == null) {
        break missingId;
      }

      id = R.id.txtSuccessResult;
      ImageView txtSuccessResult = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemSyncDetailsBinding((LinearLayout) rootView, contMain, lstSyncOtherDetails,
          txtLastSyncDate, txtName, txtNotSuccessResult, txtOther, txtSuccessResult);
    }
    // Reached only by a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
