/*
 * Inflates activity_visit_selector and looks up its three required views once, keeping them in
 * final fields. bind stops with the missing view's resource name as soon as one lookup returns
 * null.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for activity_visit_selector. The fragment frames groupListFrame and reportFrame are
 * reached through the fragment manager, so only the toolbar, the add button and the sync bar are
 * bound.
 */
public final class ActivityVisitSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddVisit;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after all three views were found; no field is ever
   * null.
   */
  private ActivityVisitSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddVisit, @NonNull ProgressBar syncProgressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAddVisit = btnAddVisit;
    this.syncProgressBar = syncProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent used only for layout parameters.
    // Attaching is a separate addView, so the binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.activity_visit_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor. id is reassigned before
    // each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.btnAddVisit;
      // findChildViewById searches the views below the root, not the root itself.
      Button btnAddVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVisit == null) {
        break missingId;
      }

      id = R.id.syncProgressBar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVisitSelectorBinding((RelativeLayout) rootView, btnAddVisit,
          syncProgressBar, toolbar);
    }
    // Example: with the toolbar absent, the first two checks pass, id is R.id.toolbar, and the
    // message ends with that id's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
