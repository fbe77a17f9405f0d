/*
 * Gives typed access to the views of the fragment_visit_lists layout: a selection container, a
 * frame for the list, and three spinners. The inflate methods produce the root view and pass it to
 * bind. bind checks that each required view exists and then returns a holder whose getRoot returns
 * the RelativeLayout.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class FragmentVisitListsBinding implements ViewBinding {
  /**
   * This field is private and is exposed only through getRoot. The public fields below are
   * assigned once by the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contSelection;

  @NonNull
  public final FrameLayout frlList;

  @NonNull
  public final Spinner spnListTypes;

  @NonNull
  public final Spinner spnMargin;

  @NonNull
  public final Spinner spnVisits;

  private FragmentVisitListsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contSelection, @NonNull FrameLayout frlList,
      @NonNull Spinner spnListTypes, @NonNull Spinner spnMargin, @NonNull Spinner spnVisits) {
    this.rootView = rootView;
    this.contSelection = contSelection;
    this.frlList = frlList;
    this.spnListTypes = spnListTypes;
    this.spnMargin = spnMargin;
    this.spnVisits = spnVisits;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given. The parent only supplies layout
    // params, and attaching is done explicitly below so that bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_visit_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitListsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first missing id stops the search. id keeps that
    // value for the error message after the break.
    missingId: {
      id = R.id.contSelection;
      LinearLayout contSelection = ViewBindings.findChildViewById(rootView, id);
      if (contSelection == null) {
        break missingId;
      }

      id = R.id.frlList;
      FrameLayout frlList = ViewBindings.findChildViewById(rootView, id);
      if (frlList == null) {
        break missingId;
      }

      id = R.id.spnListTypes;
      Spinner spnListTypes = ViewBindings.findChildViewById(rootView, id);
      if (spnListTypes == null) {
        break missingId;
      }

      id = R.id.spnMargin;
      Spinner spnMargin = ViewBindings.findChildViewById(rootView, id);
      if (spnMargin == null) {
        break missingId;
      }

      id = R.id.spnVisits;
      Spinner spnVisits = ViewBindings.findChildViewById(rootView, id);
      if (spnVisits == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentVisitListsBinding((RelativeLayout) rootView, contSelection, frlList,
          spnListTypes, spnMargin, spnVisits);
    }
    // This point is reached only when a lookup returned null. The id is turned into its resource
    // name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
