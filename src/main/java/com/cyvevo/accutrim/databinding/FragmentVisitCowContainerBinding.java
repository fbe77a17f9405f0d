/*
 * Binds a LinearLayout-rooted container of nested LinearLayouts and FrameLayouts, giving each a
 * final field. inflate creates the tree from fragment_visit_cow_container and passes the root to
 * bind. bind looks up the eleven children in a fixed order inside a labelled block and constructs
 * the binding only when all are present. Otherwise it throws a NullPointerException that names the
 * first id it could not find.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_visit_cow_container: the eight fragment frames of a visit and the three
 * panels that group them.
 */
public final class FragmentVisitCowContainerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The three LinearLayout fields below are views found beneath it, not
   * the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout animalLayout;

  @NonNull
  public final LinearLayout animalSelectorLayout;

  @NonNull
  public final FrameLayout frlAddAnimal;

  @NonNull
  public final FrameLayout frlAnimalFilter;

  @NonNull
  public final FrameLayout frlAnimalKeyboard;

  @NonNull
  public final FrameLayout frlAnimalSelector;

  @NonNull
  public final FrameLayout frlEditAnimal;

  @NonNull
  public final FrameLayout frlLimbEditor;

  @NonNull
  public final FrameLayout frlVisitCowEditor;

  @NonNull
  public final FrameLayout frlVisitCowSelector;

  @NonNull
  public final LinearLayout trimLayout;

  /**
   * Reached only from bind after every lookup returned non-null, so the fields are never null and
   * stay fixed for the binding's life.
   */
  private FragmentVisitCowContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout animalLayout, @NonNull LinearLayout animalSelectorLayout,
      @NonNull FrameLayout frlAddAnimal, @NonNull FrameLayout frlAnimalFilter,
      @NonNull FrameLayout frlAnimalKeyboard, @NonNull FrameLayout frlAnimalSelector,
      @NonNull FrameLayout frlEditAnimal, @NonNull FrameLayout frlLimbEditor,
      @NonNull FrameLayout frlVisitCowEditor, @NonNull FrameLayout frlVisitCowSelector,
      @NonNull LinearLayout trimLayout) {
    this.rootView = rootView;
    this.animalLayout = animalLayout;
    this.animalSelectorLayout = animalSelectorLayout;
    this.frlAddAnimal = frlAddAnimal;
    this.frlAnimalFilter = frlAnimalFilter;
    this.frlAnimalKeyboard = frlAnimalKeyboard;
    this.frlAnimalSelector = frlAnimalSelector;
    this.frlEditAnimal = frlEditAnimal;
    this.frlLimbEditor = frlLimbEditor;
    this.frlVisitCowEditor = frlVisitCowEditor;
    this.frlVisitCowSelector = frlVisitCowSelector;
    this.trimLayout = trimLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitCowContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitCowContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for parent but
    // leaves the add to the next step. That step runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_visit_cow_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitCowContainerBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this order down to trimLayout. If, say, frlAnimalFilter and frlLimbEditor
      // are both absent, only frlAnimalFilter is reported.
      id = R.id.animalLayout;
      LinearLayout animalLayout = ViewBindings.findChildViewById(rootView, id);
      if (animalLayout == null) {
        break missingId;
      }

      id = R.id.animalSelectorLayout;
      LinearLayout animalSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (animalSelectorLayout == null) {
        break missingId;
      }

      id = R.id.frlAddAnimal;
      FrameLayout frlAddAnimal = ViewBindings.findChildViewById(rootView, id);
      if (frlAddAnimal == null) {
        break missingId;
      }

      id = R.id.frlAnimalFilter;
      FrameLayout frlAnimalFilter = ViewBindings.findChildViewById(rootView, id);
      if (frlAnimalFilter == null) {
        break missingId;
      }

      id = R.id.frlAnimalKeyboard;
      FrameLayout frlAnimalKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (frlAnimalKeyboard == null) {
        break missingId;
      }

      id = R.id.frlAnimalSelector;
      FrameLayout frlAnimalSelector = ViewBindings.findChildViewById(rootView, id);
      if (frlAnimalSelector == null) {
        break missingId;
      }

      id = R.id.frlEditAnimal;
      FrameLayout frlEditAnimal = ViewBindings.findChildViewById(rootView, id);
      if (frlEditAnimal == null) {
        break missingId;
      }

      id = R.id.frlLimbEditor;
      FrameLayout frlLimbEditor = ViewBindings.findChildViewById(rootView, id);
      if (frlLimbEditor == null) {
        break missingId;
      }

      id = R.id.frlVisitCowEditor;
      FrameLayout frlVisitCowEditor = ViewBindings.findChildViewById(rootView, id);
      if (frlVisitCowEditor == null) {
        break missingId;
      }

      id = R.id.frlVisitCowSelector;
      FrameLayout frlVisitCowSelector = ViewBindings.findChildViewById(rootView, id);
      if (frlVisitCowSelector == null) {
        break missingId;
      }

      id = R.id.trimLayout;
      LinearLayout trimLayout = ViewBindings.findChildViewById(rootView, id);
      if (trimLayout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentVisitCowContainerBinding((LinearLayout) rootView, animalLayout,
          animalSelectorLayout, frlAddAnimal, frlAnimalFilter, frlAnimalKeyboard, frlAnimalSelector,
          frlEditAnimal, frlLimbEditor, frlVisitCowEditor, frlVisitCowSelector, trimLayout);
    }
    // getResourceName turns the integer id into its full name, as package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
