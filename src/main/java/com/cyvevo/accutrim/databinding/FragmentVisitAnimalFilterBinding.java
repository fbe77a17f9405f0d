/*
 * Wraps a LinearLayout-rooted layout so code reaches its sixteen child views through final fields
 * instead of repeated id lookups. inflate builds the view tree from fragment_visit_animal_filter,
 * adds it to a parent if asked, and hands the root to bind. bind looks up every child by id in a
 * fixed order inside a labelled block. It builds the binding only when all sixteen are found; the
 * first missing id ends the block and becomes the text of a NullPointerException.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_visit_animal_filter, the filter box with its number keypad. bind is also
 * applied to fragment_visit_animal_filter_dark_mode, which holds the same ids.
 */
public final class FragmentVisitAnimalFilterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the passed view to LinearLayout, so a
   * root of any other type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten digit-named buttons are looked up from btn0 to btn9 before the other controls, so when
   * several ids are missing the error names the lowest-numbered one.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnClearFilter;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnErase;

  @NonNull
  public final Button btnShowKeyboard;

  @NonNull
  public final CheckBox chkNumberSearchOnly;

  @NonNull
  public final EditText txtFilter;

  private FragmentVisitAnimalFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnClearFilter, @NonNull Button btnConfirm,
      @NonNull Button btnErase, @NonNull Button btnShowKeyboard,
      @NonNull CheckBox chkNumberSearchOnly, @NonNull EditText txtFilter) {
    // Only bind calls this, after every lookup returned non-null, so the fields need no checks of
    // their own and never change afterwards.
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClearFilter = btnClearFilter;
    this.btnConfirm = btnConfirm;
    this.btnErase = btnErase;
    this.btnShowKeyboard = btnShowKeyboard;
    this.chkNumberSearchOnly = chkNumberSearchOnly;
    this.txtFilter = txtFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitAnimalFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitAnimalFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters from parent
    // without adding it yet. The add happens below only when asked, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_visit_animal_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitAnimalFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // The block is left normally only by the return at its end; each failed lookup breaks out to
    // the error path below.
    missingId: {
      id = R.id.btn0;
      // findChildViewById searches the views below the root and returns null when none has this
      // id; a view of the wrong type fails the implicit cast instead.
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnClearFilter;
      Button btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnErase;
      Button btnErase = ViewBindings.findChildViewById(rootView, id);
      if (btnErase == null) {
        break missingId;
      }

      id = R.id.btnShowKeyboard;
      Button btnShowKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnShowKeyboard == null) {
        break missingId;
      }

      id = R.id.chkNumberSearchOnly;
      CheckBox chkNumberSearchOnly = ViewBindings.findChildViewById(rootView, id);
      if (chkNumberSearchOnly == null) {
        break missingId;
      }

      id = R.id.txtFilter;
      EditText txtFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtFilter == null) {
        break missingId;
      }

      return new FragmentVisitAnimalFilterBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnClearFilter, btnConfirm, btnErase, btnShowKeyboard,
          chkNumberSearchOnly, txtFilter);
    }
    // getResourceName gives the id's full name, as package:id/entry, so a missing btnErase is
    // reported by that name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
