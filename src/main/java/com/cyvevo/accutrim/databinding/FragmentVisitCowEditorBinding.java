/*
 * Binds a LinearLayout-rooted editor layout with two buttons, seven check boxes, an image view and
 * a radio group. inflate creates the tree from fragment_visit_cow_editor and passes the root to
 * bind. bind looks up each child by id in declaration order and builds the binding only when all
 * eleven are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * Binding for fragment_visit_cow_editor. bind is also applied to
 * fragment_visit_cow_editor_dark_mode, which holds the same ids.
 */
public final class FragmentVisitCowEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnimal;

  @NonNull
  public final Button btnSaveChanges;

  @NonNull
  public final CheckBox chkAllLimbOk;

  @NonNull
  public final CheckBox chkLimbFOk;

  @NonNull
  public final CheckBox chkLimbLf;

  @NonNull
  public final CheckBox chkLimbLr;

  @NonNull
  public final CheckBox chkLimbROk;

  @NonNull
  public final CheckBox chkLimbRf;

  @NonNull
  public final CheckBox chkLimbRr;

  /**
   * Bound as a plain ImageView: the layout must declare editAnimal as an ImageView or a subclass,
   * or the lookup's implicit cast fails with ClassCastException.
   */
  @NonNull
  public final ImageView editAnimal;

  /**
   * Only the RadioGroup container is bound; its individual radio buttons get no fields here.
   */
  @NonNull
  public final RadioGroup rdgEvents;

  /**
   * Invoked only from bind after all lookups succeed, so no parameter is null and the fields never
   * change afterwards.
   */
  private FragmentVisitCowEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnimal,
      @NonNull Button btnSaveChanges, @NonNull CheckBox chkAllLimbOk, @NonNull CheckBox chkLimbFOk,
      @NonNull CheckBox chkLimbLf, @NonNull CheckBox chkLimbLr, @NonNull CheckBox chkLimbROk,
      @NonNull CheckBox chkLimbRf, @NonNull CheckBox chkLimbRr, @NonNull ImageView editAnimal,
      @NonNull RadioGroup rdgEvents) {
    this.rootView = rootView;
    this.btnAnimal = btnAnimal;
    this.btnSaveChanges = btnSaveChanges;
    this.chkAllLimbOk = chkAllLimbOk;
    this.chkLimbFOk = chkLimbFOk;
    this.chkLimbLf = chkLimbLf;
    this.chkLimbLr = chkLimbLr;
    this.chkLimbROk = chkLimbROk;
    this.chkLimbRf = chkLimbRf;
    this.chkLimbRr = chkLimbRr;
    this.editAnimal = editAnimal;
    this.rdgEvents = rdgEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitCowEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitCowEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout parameters. Attaching is
    // done separately, and attachToParent true with a null parent ends in NullPointerException.
    View root = inflater.inflate(R.layout.fragment_visit_cow_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitCowEditorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.btnAnimal;
      Button btnAnimal = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimal == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      Button btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      // The check boxes follow the two buttons in lookup order, so with chkLimbLf and rdgEvents
      // both missing the message names chkLimbLf.
      id = R.id.chkAllLimbOk;
      CheckBox chkAllLimbOk = ViewBindings.findChildViewById(rootView, id);
      if (chkAllLimbOk == null) {
        break missingId;
      }

      id = R.id.chkLimbFOk;
      CheckBox chkLimbFOk = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbFOk == null) {
        break missingId;
      }

      id = R.id.chkLimbLf;
      CheckBox chkLimbLf = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbLf == null) {
        break missingId;
      }

      id = R.id.chkLimbLr;
      CheckBox chkLimbLr = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbLr == null) {
        break missingId;
      }

      id = R.id.chkLimbROk;
      CheckBox chkLimbROk = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbROk == null) {
        break missingId;
      }

      id = R.id.chkLimbRf;
      CheckBox chkLimbRf = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbRf == null) {
        break missingId;
      }

      id = R.id.chkLimbRr;
      CheckBox chkLimbRr = ViewBindings.findChildViewById(rootView, id);
      if (chkLimbRr == null) {
        break missingId;
      }

      id = R.id.editAnimal;
      ImageView editAnimal = ViewBindings.findChildViewById(rootView, id);
      if (editAnimal == null) {
        break missingId;
      }

      id = R.id.rdgEvents;
      RadioGroup rdgEvents = ViewBindings.findChildViewById(rootView, id);
      if (rdgEvents == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast needs a LinearLayout root or throws
      // ClassCastException.
      return new FragmentVisitCowEditorBinding((LinearLayout) rootView, btnAnimal, btnSaveChanges,
          chkAllLimbOk, chkLimbFOk, chkLimbLf, chkLimbLr, chkLimbROk, chkLimbRf, chkLimbRr,
          editAnimal, rdgEvents);
    }
    // The full resource name, as package:id/entry, replaces the bare integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
