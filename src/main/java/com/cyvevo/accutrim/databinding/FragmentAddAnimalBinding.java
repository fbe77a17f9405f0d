/*
 * Inflates fragment_add_animal and resolves its nine required views in a fixed order, holding them
 * in final fields for the fragment. The first view that cannot be found stops binding with a
 * NullPointerException naming its id.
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

import com.google.android.material.textfield.TextInputLayout;
import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_add_animal. It binds the same nine views as FragmentEditAnimalBinding; the
 * camel-cased textInputLayout comes from the id text_input_layout.
 */
public final class FragmentAddAnimalBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox chkFemale;

  @NonNull
  public final CheckBox chkGenerateEartag;

  @NonNull
  public final CheckBox chkMale;

  @NonNull
  public final EditText edtEartag;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtNumber;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private: instances come only from bind once every view has been found, so none of the public
   * fields is ever null.
   */
  private FragmentAddAnimalBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull CheckBox chkFemale, @NonNull CheckBox chkGenerateEartag,
      @NonNull CheckBox chkMale, @NonNull EditText edtEartag, @NonNull EditText edtName,
      @NonNull EditText edtNumber, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.chkFemale = chkFemale;
    this.chkGenerateEartag = chkGenerateEartag;
    this.chkMale = chkMale;
    this.edtEartag = edtEartag;
    this.edtName = edtName;
    this.edtNumber = edtNumber;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAnimalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the case with no parent: the layout gets no layout parameters from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAnimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, the root is added by a separate
    // addView, so the returned binding still wraps the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_add_animal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAnimalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is set before each one, so when a break leaves the block it
    // names the lookup that failed. findChildViewById only searches below the root.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chkFemale;
      CheckBox chkFemale = ViewBindings.findChildViewById(rootView, id);
      if (chkFemale == null) {
        break missingId;
      }

      id = R.id.chkGenerateEartag;
      CheckBox chkGenerateEartag = ViewBindings.findChildViewById(rootView, id);
      if (chkGenerateEartag == null) {
        break missingId;
      }

      id = R.id.chkMale;
      CheckBox chkMale = ViewBindings.findChildViewById(rootView, id);
      if (chkMale == null) {
        break missingId;
      }

      id = R.id.edtEartag;
      EditText edtEartag = ViewBindings.findChildViewById(rootView, id);
      if (edtEartag == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNumber;
      EditText edtNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtNumber == null) {
        break missingId;
      }

      // Example: a layout that has every view except text_input_layout passes the first eight
      // checks and breaks here, so the exception names text_input_layout.
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentAddAnimalBinding((LinearLayout) rootView, btnCancel, btnSave, chkFemale,
          chkGenerateEartag, chkMale, edtEartag, edtName, edtNumber, textInputLayout);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
