/*
 * Binds a layout whose root is itself a single TextView, which is exposed both as the root and as
 * text1. The inflate overloads inflate it unattached, add it to the parent when asked, and then
 * call bind, which only casts the root.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvevo.accutrim.R;

public final class TeamDropTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private TeamDropTitleBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamDropTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamDropTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_drop_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDropTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is the only thing that rejects a
    // null view before the binding is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, so a root of any other view type throws a ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new TeamDropTitleBinding((TextView) rootView, text1);
  }
}
