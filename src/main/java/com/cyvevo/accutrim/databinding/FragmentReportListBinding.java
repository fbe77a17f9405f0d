/*
 * Inflates fragment_report_list and binds its two required views, the visit list and the
 * swipe-refresh container. A missing view stops binding with an exception naming its id.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_report_list: the visit-date list inside its pull-to-refresh container.
 */
public final class FragmentReportListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lstVisit;

  @NonNull
  public final SwipeRefreshLayout swRefreshVisit;

  /**
   * Private; bind calls it only after both views were found, so neither field is null.
   */
  private FragmentReportListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lstVisit,
      @NonNull SwipeRefreshLayout swRefreshVisit) {
    this.rootView = rootView;
    this.lstVisit = lstVisit;
    this.swRefreshVisit = swRefreshVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout parameters. An explicit addView
    // attaches it when asked, and the binding wraps the layout's root either way.
    View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break out of this block reports the view that was
    // missing. Example: with lstVisit absent, the first check breaks and the message names
    // lstVisit.
    missingId: {
      id = R.id.lstVisit;
      RecyclerView lstVisit = ViewBindings.findChildViewById(rootView, id);
      if (lstVisit == null) {
        break missingId;
      }

      id = R.id.swRefreshVisit;
      SwipeRefreshLayout swRefreshVisit = ViewBindings.findChildViewById(rootView, id);
      if (swRefreshVisit == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires a LinearLayout root.
      return new FragmentReportListBinding((LinearLayout) rootView, lstVisit, swRefreshVisit);
    }
    // The failed id becomes its full package:type/entry resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
