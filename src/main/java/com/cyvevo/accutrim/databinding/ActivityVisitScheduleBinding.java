/*
 * Binds a screen whose RelativeLayout root holds a button and two FrameLayout containers, checking
 * all three by id before constructing the instance. Callers can inflate fresh or bind an existing
 * root. Both paths meet in bind, which throws a NullPointerException naming the first absent
 * child.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ActivityVisitScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddVisit;

  /**
   * The two FrameLayouts share a type, so keeping the constructor argument order in step with the
   * fields stops groupListFrame and visitFrame from being swapped.
   */
  @NonNull
  public final FrameLayout groupListFrame;

  @NonNull
  public final FrameLayout visitFrame;

  private ActivityVisitScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddVisit, @NonNull FrameLayout groupListFrame,
      @NonNull FrameLayout visitFrame) {
    this.rootView = rootView;
    this.btnAddVisit = btnAddVisit;
    this.groupListFrame = groupListFrame;
    this.visitFrame = visitFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that root stays the inflated layout even when
    // attachToParent is true. A null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.activity_visit_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitScheduleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnAddVisit;
      Button btnAddVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVisit == null) {
        break missingId;
      }

      id = R.id.groupListFrame;
      FrameLayout groupListFrame = ViewBindings.findChildViewById(rootView, id);
      if (groupListFrame == null) {
        break missingId;
      }

      id = R.id.visitFrame;
      FrameLayout visitFrame = ViewBindings.findChildViewById(rootView, id);
      if (visitFrame == null) {
        break missingId;
      }

      // The instance is built only after all three lookups succeed, and the root must be a
      // RelativeLayout or the cast throws.
      return new ActivityVisitScheduleBinding((RelativeLayout) rootView, btnAddVisit,
          groupListFrame, visitFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
