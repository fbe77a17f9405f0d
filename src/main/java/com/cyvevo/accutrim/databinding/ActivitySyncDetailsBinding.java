/*
 * Binds a layout with a LinearLayout root that holds an AppBarLayout, a Toolbar, an inner
 * LinearLayout and a RecyclerView, and exposes each as a final field. inflate produces the tree
 * and defers to bind, which verifies all four children by id before constructing the object. A
 * missing child ends in a NullPointerException that names it.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvevo.accutrim.R;

public final class ActivitySyncDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView lstSyncDetails;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySyncDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView lstSyncDetails,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.linearLayout = linearLayout;
    this.lstSyncDetails = lstSyncDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when a parent is given. The parent only supplies layout
    // params, and attaching, if requested, follows.
    View root = inflater.inflate(R.layout.activity_sync_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups use the layout's ids, which do not always match the field names: the app_bar id
      // binds appBar and the linear_layout id binds linearLayout.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lstSyncDetails;
      RecyclerView lstSyncDetails = ViewBindings.findChildViewById(rootView, id);
      if (lstSyncDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type. A different root type
      // fails here with ClassCastException.
      return new ActivitySyncDetailsBinding((LinearLayout) rootView, appBar, linearLayout,
          lstSyncDetails, toolbar);
    }
    // This runs only after a failed lookup, since id then holds the failing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
