package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_visit_cow_selector. No child is bound; the cow list is looked up by id in
 * the fragment. bind is also applied to fragment_visit_cow_selector_dark.
 */
public final class FragmentVisitCowSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentVisitCowSelectorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitCowSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitCowSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_cow_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitCowSelectorBinding bind(@NonNull View rootView) {
    // With no child to look up, only a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentVisitCowSelectorBinding((LinearLayout) rootView);
  }
}
