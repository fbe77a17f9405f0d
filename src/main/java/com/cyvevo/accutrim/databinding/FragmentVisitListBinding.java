/*
 * Gives typed access to the views of the fragment_visit_list layout, so callers need no lookups of
 * their own. Each inflate method builds the view tree and passes its root to bind. bind finds
 * every required descendant by id and stops at the first one that is absent, throwing with that
 * view's resource name. Otherwise it returns a holder that cannot change, and its getRoot gives
 * the RelativeLayout the caller puts on screen.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class FragmentVisitListBinding implements ViewBinding {
  /**
   * The root of the layout is kept private, so callers reach it only through getRoot as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The constructor sets each public field once, from values that bind has already found. A holder
   * therefore stays tied to one inflated tree, and binding another tree needs a new instance.
   */
  @NonNull
  public final ExpandableListView expList;

  @NonNull
  public final ProgressBar progressBar;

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

  private FragmentVisitListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView expList, @NonNull ProgressBar progressBar,
      @NonNull TextView txtEvent, @NonNull TextView txtLesion, @NonNull TextView txtLimb,
      @NonNull TextView txtRecheck, @NonNull TextView txtRecheckDate,
      @NonNull TextView txtSeverity, @NonNull TextView txtTheraTrim, @NonNull TextView txtTopical,
      @NonNull TextView txtTreatment) {
    this.rootView = rootView;
    this.expList = expList;
    this.progressBar = progressBar;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so no container supplies layout params for the root and nothing is
   * attached.
   */
  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build the root's layout
    // params from the parent. The attach step is left to the check below, which keeps bind working
    // on the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_visit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that it still names the view that failed when the block is
    // left. For example, if expList is found but progress_bar is not, the exception names
    // progress_bar and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.expList;
      ExpandableListView expList = ViewBindings.findChildViewById(rootView, id);
      if (expList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentVisitListBinding((RelativeLayout) rootView, expList, progressBar, txtEvent,
          txtLesion, txtLimb, txtRecheck, txtRecheckDate, txtSeverity, txtTheraTrim, txtTopical,
          txtTreatment);
    }
    // Only a break reaches this point. getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
