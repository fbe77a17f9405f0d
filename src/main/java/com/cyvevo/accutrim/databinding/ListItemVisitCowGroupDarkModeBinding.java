/*
 * Binds the list_item_visit_cow_group_dark_mode layout and exposes the same six ids as the cow
 * group binding under a LinearLayout root. inflate creates the views from that resource and calls
 * bind; bind can also wrap a view inflated elsewhere. The ids are resolved in order, and the first
 * missing one ends the search with a NullPointerException carrying its resource name. Once built,
 * the binding's references are final.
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

public final class ListItemVisitCowGroupDarkModeBinding implements ViewBinding {
  /**
   * Held so getRoot can return the container as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEvent;

  @NonNull
  public final TextView txtLf;

  @NonNull
  public final TextView txtLr;

  @NonNull
  public final TextView txtRf;

  @NonNull
  public final TextView txtRr;

  /**
   * Only bind constructs this, and only with non-null views.
   */
  private ListItemVisitCowGroupDarkModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDate, @NonNull TextView txtEvent, @NonNull TextView txtLf,
      @NonNull TextView txtLr, @NonNull TextView txtRf, @NonNull TextView txtRr) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtEvent = txtEvent;
    this.txtLf = txtLf;
    this.txtLr = txtLr;
    this.txtRf = txtRf;
    this.txtRr = txtRr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitCowGroupDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitCowGroupDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the explicit addView below handles that when
    // requested.
    View root = inflater.inflate(R.layout.list_item_visit_cow_group_dark_mode, parent, false);
    // A null parent with this flag set makes addView fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitCowGroupDarkModeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEvent;
      TextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtLf;
      TextView txtLf = ViewBindings.findChildViewById(rootView, id);
      if (txtLf == null) {
        break missingId;
      }

      id = R.id.txtLr;
      TextView txtLr = ViewBindings.findChildViewById(rootView, id);
      if (txtLr == null) {
        break missingId;
      }

      id = R.id.txtRf;
      TextView txtRf = ViewBindings.findChildViewById(rootView, id);
      if (txtRf == null) {
        break missingId;
      }

      id = R.id.txtRr;
      TextView txtRr = ViewBindings.findChildViewById(rootView, id);
      if (txtRr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is some other view type.
      return new ListItemVisitCowGroupDarkModeBinding((LinearLayout) rootView, txtDate, txtEvent,
          txtLf, txtLr, txtRf, txtRr);
    }
    // If, for example, txtDate, txtEvent and txtLf are found but txtLr is not, id is R.id.txtLr
    // and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
