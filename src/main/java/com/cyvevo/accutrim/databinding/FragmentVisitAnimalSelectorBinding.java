/*
 * Binds a RelativeLayout-rooted layout holding an add button, a RecyclerView list and a progress
 * bar. inflate creates the tree from fragment_visit_animal_selector and passes its root to bind.
 * bind looks up the three children in turn and throws a NullPointerException naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_visit_animal_selector. progressBar comes from the id progress_bar.
 */
public final class FragmentVisitAnimalSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddAnimal;

  @NonNull
  public final RecyclerView lstAnimal;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind once all three lookups have succeeded, so every field is non-null.
   */
  private FragmentVisitAnimalSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddAnimal, @NonNull RecyclerView lstAnimal,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnAddAnimal = btnAddAnimal;
    this.lstAnimal = lstAnimal;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitAnimalSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitAnimalSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is added to it below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_visit_animal_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitAnimalSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddAnimal;
      Button btnAddAnimal = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnimal == null) {
        break missingId;
      }

      id = R.id.lstAnimal;
      RecyclerView lstAnimal = ViewBindings.findChildViewById(rootView, id);
      if (lstAnimal == null) {
        break missingId;
      }

      // The id differs from the field name, so a layout that defines the view under another id
      // fails here and the message ends in progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentVisitAnimalSelectorBinding((RelativeLayout) rootView, btnAddAnimal,
          lstAnimal, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
