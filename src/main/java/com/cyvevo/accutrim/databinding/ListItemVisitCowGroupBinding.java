/*
 * Gives typed access to the list_item_visit_cow_group layout: a LinearLayout root plus the text
 * views txtDate, txtEvent, txtLf, txtLr, txtRf and txtRr. inflate builds the hierarchy and
 * delegates to bind. bind resolves the six ids in declaration order and throws on the first absent
 * one, so a constructed binding always has every field filled. The fields are final and public,
 * and callers write to the views through them.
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

public final class ListItemVisitCowGroupBinding implements ViewBinding {
  /**
   * The hierarchy's top view, exposed through getRoot.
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
   * Called only from bind, after every lookup has succeeded.
   */
  private ListItemVisitCowGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDate,
      @NonNull TextView txtEvent, @NonNull TextView txtLf, @NonNull TextView txtLr,
      @NonNull TextView txtRf, @NonNull TextView txtRr) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtEvent = txtEvent;
    this.txtLf = txtLf;
    this.txtLr = txtLr;
    this.txtRf = txtRf;
    this.txtRr = txtRr;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitCowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitCowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only shapes the root's layout
    // parameters here.
    View root = inflater.inflate(R.layout.list_item_visit_cow_group, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitCowGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtDate;
      // If this returns null, id keeps R.id.txtDate and the block is left at once, so txtEvent and
      // the rest are never looked up.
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

      // Requires the root view to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new ListItemVisitCowGroupBinding((LinearLayout) rootView, txtDate, txtEvent, txtLf,
          txtLr, txtRf, txtRr);
    }
    // Reached only by a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
