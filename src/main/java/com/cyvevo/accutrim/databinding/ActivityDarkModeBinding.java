/*
 * Wraps an inflated screen layout whose root is a RelativeLayout holding a RadioGroup and three
 * radio buttons, and exposes each of them as a final field. Callers either call inflate, which
 * inflates the layout and hands the root to bind, or call bind on an existing view. bind looks up
 * every child by id and constructs the object only once all four are found, so an instance it
 * returns never holds a null field.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ActivityDarkModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton idRBDark;

  @NonNull
  public final RadioButton idRBDefault;

  @NonNull
  public final RadioButton idRBLight;

  @NonNull
  public final RadioGroup idRGgroup;

  private ActivityDarkModeBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton idRBDark,
      @NonNull RadioButton idRBDefault, @NonNull RadioButton idRBLight,
      @NonNull RadioGroup idRGgroup) {
    this.rootView = rootView;
    this.idRBDark = idRBDark;
    this.idRBDefault = idRBDefault;
    this.idRBLight = idRBLight;
    this.idRGgroup = idRGgroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params for the root, while the literal
    // false defers attaching to the explicit addView below. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.idRBDark;
      RadioButton idRBDark = ViewBindings.findChildViewById(rootView, id);
      if (idRBDark == null) {
        break missingId;
      }

      id = R.id.idRBDefault;
      RadioButton idRBDefault = ViewBindings.findChildViewById(rootView, id);
      if (idRBDefault == null) {
        break missingId;
      }

      id = R.id.idRBLight;
      RadioButton idRBLight = ViewBindings.findChildViewById(rootView, id);
      if (idRBLight == null) {
        break missingId;
      }

      id = R.id.idRGgroup;
      RadioGroup idRGgroup = ViewBindings.findChildViewById(rootView, id);
      if (idRGgroup == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityDarkModeBinding((RelativeLayout) rootView, idRBDark, idRBDefault,
          idRBLight, idRGgroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
