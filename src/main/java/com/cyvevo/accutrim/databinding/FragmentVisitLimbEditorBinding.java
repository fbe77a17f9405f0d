/*
 * Holds typed references to every view of the limb editor layout that the screen needs, so callers
 * reach its buttons, checkboxes, radio buttons, radio groups, containers and image without doing
 * their own lookups. Instances are created only by bind, either on a view hierarchy that already
 * exists or through inflate, which first inflates the layout resource and then passes its root to
 * bind. bind looks up each required id beneath the root and stops at the first one it cannot find,
 * throwing an exception that names it, so a binding either holds every view or is never created.
 * All fields are final and set once in the private constructor, and the root LinearLayout is
 * exposed both through getRoot and as mainCont.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

/**
 * A binding only holds references into one inflated hierarchy and sets no listeners or state on
 * those views, so it stays valid for as long as that hierarchy is in use; binding the same root
 * twice yields two objects pointing at the same views.
 */
public final class FragmentVisitLimbEditorBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, kept as the ViewBinding root; it is the same object as
   * mainCont, so changes made through either field affect one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is guaranteed non-null once construction succeeds, because bind refuses to
   * build a binding when any of these ids is absent from the hierarchy.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDeleteLimb;

  @NonNull
  public final Button btnMoreLesions;

  @NonNull
  public final Button btnNextAnimal;

  @NonNull
  public final Button btnNextLimb;

  @NonNull
  public final Button btnOptTreatment1;

  @NonNull
  public final Button btnRemoveLesion;

  /**
   * These checkboxes are found by id anywhere below the root, not only among its direct children,
   * so moving one into a nested container in the layout does not change how it is bound.
   */
  @NonNull
  public final CheckBox chkActBlock;

  @NonNull
  public final CheckBox chkActWrap;

  @NonNull
  public final CheckBox chkAntibiotics;

  @NonNull
  public final CheckBox chkConventional;

  /**
   * Eighteen lesion checkboxes whose names end in two digits, the first running 0 to 2 and the
   * second 0 to 5; the binding treats them as independent fields and keeps no array or index over
   * them.
   */
  @NonNull
  public final CheckBox chkLesion00;

  @NonNull
  public final CheckBox chkLesion01;

  @NonNull
  public final CheckBox chkLesion02;

  @NonNull
  public final CheckBox chkLesion03;

  @NonNull
  public final CheckBox chkLesion04;

  @NonNull
  public final CheckBox chkLesion05;

  @NonNull
  public final CheckBox chkLesion10;

  @NonNull
  public final CheckBox chkLesion11;

  @NonNull
  public final CheckBox chkLesion12;

  @NonNull
  public final CheckBox chkLesion13;

  @NonNull
  public final CheckBox chkLesion14;

  @NonNull
  public final CheckBox chkLesion15;

  @NonNull
  public final CheckBox chkLesion20;

  @NonNull
  public final CheckBox chkLesion21;

  @NonNull
  public final CheckBox chkLesion22;

  @NonNull
  public final CheckBox chkLesion23;

  @NonNull
  public final CheckBox chkLesion24;

  @NonNull
  public final CheckBox chkLesion25;

  @NonNull
  public final CheckBox chkTherapeuticTrim;

  @NonNull
  public final CheckBox chkTopical;

  /**
   * Container layouts are bound like any other view, so code that shows or hides a whole section
   * can toggle these fields without finding the child views first.
   */
  @NonNull
  public final LinearLayout contAction;

  @NonNull
  public final LinearLayout contLesions1;

  @NonNull
  public final LinearLayout contLesions2;

  @NonNull
  public final LinearLayout contLesions3;

  @NonNull
  public final LinearLayout contSeverities;

  @NonNull
  public final LinearLayout contTreatment;

  /**
   * Must be an ImageView or a subclass in the layout, since the generic lookup result is assigned
   * to this type and a different view class would fail with a ClassCastException during bind.
   */
  @NonNull
  public final ImageView imgFullSeverity;

  /**
   * Unlike every other field, this one is not looked up by id; bind fills it by casting the root
   * itself, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout mainCont;

  /**
   * The binding does not record which RadioGroup each radio button belongs to; that grouping comes
   * only from where the buttons sit in the inflated layout.
   */
  @NonNull
  public final RadioButton rbtnReCheck1Month;

  @NonNull
  public final RadioButton rbtnReCheck2Months;

  @NonNull
  public final RadioButton rbtnReCheck2wks;

  @NonNull
  public final RadioButton rbtnReCheck3Months;

  @NonNull
  public final RadioButton rbtnReCheckNo;

  @NonNull
  public final RadioButton rbtnSev1;

  @NonNull
  public final RadioButton rbtnSev1Null;

  @NonNull
  public final RadioButton rbtnSev2;

  @NonNull
  public final RadioButton rbtnSev2Null;

  @NonNull
  public final RadioButton rbtnSev3;

  @NonNull
  public final RadioButton rbtnSev4;

  @NonNull
  public final RadioButton rbtnSev5;

  /**
   * The three radio groups are bound separately from their buttons, so a checked-change listener
   * or getCheckedRadioButtonId call goes through these fields rather than through the individual
   * buttons.
   */
  @NonNull
  public final RadioGroup rdgRecheck;

  @NonNull
  public final RadioGroup rdgSev1;

  @NonNull
  public final RadioGroup rdgSev2;

  /**
   * Private so the only way to obtain an instance is through bind, which guarantees every argument
   * is a view already found in the hierarchy.
   */
  private FragmentVisitLimbEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDeleteLimb, @NonNull Button btnMoreLesions, @NonNull Button btnNextAnimal,
      @NonNull Button btnNextLimb, @NonNull Button btnOptTreatment1,
      @NonNull Button btnRemoveLesion, @NonNull CheckBox chkActBlock,
      @NonNull CheckBox chkActWrap, @NonNull CheckBox chkAntibiotics,
      @NonNull CheckBox chkConventional, @NonNull CheckBox chkLesion00,
      @NonNull CheckBox chkLesion01, @NonNull CheckBox chkLesion02, @NonNull CheckBox chkLesion03,
      @NonNull CheckBox chkLesion04, @NonNull CheckBox chkLesion05, @NonNull CheckBox chkLesion10,
      @NonNull CheckBox chkLesion11, @NonNull CheckBox chkLesion12, @NonNull CheckBox chkLesion13,
      @NonNull CheckBox chkLesion14, @NonNull CheckBox chkLesion15, @NonNull CheckBox chkLesion20,
      @NonNull CheckBox chkLesion21, @NonNull CheckBox chkLesion22, @NonNull CheckBox chkLesion23,
      @NonNull CheckBox chkLesion24, @NonNull CheckBox chkLesion25,
      @NonNull CheckBox chkTherapeuticTrim, @NonNull CheckBox chkTopical,
      @NonNull LinearLayout contAction, @NonNull LinearLayout contLesions1,
      @NonNull LinearLayout contLesions2, @NonNull LinearLayout contLesions3,
      @NonNull LinearLayout contSeverities, @NonNull LinearLayout contTreatment,
      @NonNull ImageView imgFullSeverity, @NonNull LinearLayout mainCont,
      @NonNull RadioButton rbtnReCheck1Month, @NonNull RadioButton rbtnReCheck2Months,
      @NonNull RadioButton rbtnReCheck2wks, @NonNull RadioButton rbtnReCheck3Months,
      @NonNull RadioButton rbtnReCheckNo, @NonNull RadioButton rbtnSev1,
      @NonNull RadioButton rbtnSev1Null, @NonNull RadioButton rbtnSev2,
      @NonNull RadioButton rbtnSev2Null, @NonNull RadioButton rbtnSev3,
      @NonNull RadioButton rbtnSev4, @NonNull RadioButton rbtnSev5, @NonNull RadioGroup rdgRecheck,
      @NonNull RadioGroup rdgSev1, @NonNull RadioGroup rdgSev2) {
    // Pure field assignment with no checks, since bind has already rejected any null; argument
    // order must match the parameter list exactly, because several parameters share a type and a
    // swap would compile without error.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteLimb = btnDeleteLimb;
    this.btnMoreLesions = btnMoreLesions;
    this.btnNextAnimal = btnNextAnimal;
    this.btnNextLimb = btnNextLimb;
    this.btnOptTreatment1 = btnOptTreatment1;
    this.btnRemoveLesion = btnRemoveLesion;
    this.chkActBlock = chkActBlock;
    this.chkActWrap = chkActWrap;
    this.chkAntibiotics = chkAntibiotics;
    this.chkConventional = chkConventional;
    this.chkLesion00 = chkLesion00;
    this.chkLesion01 = chkLesion01;
    this.chkLesion02 = chkLesion02;
    this.chkLesion03 = chkLesion03;
    this.chkLesion04 = chkLesion04;
    this.chkLesion05 = chkLesion05;
    this.chkLesion10 = chkLesion10;
    this.chkLesion11 = chkLesion11;
    this.chkLesion12 = chkLesion12;
    this.chkLesion13 = chkLesion13;
    this.chkLesion14 = chkLesion14;
    this.chkLesion15 = chkLesion15;
    this.chkLesion20 = chkLesion20;
    this.chkLesion21 = chkLesion21;
    this.chkLesion22 = chkLesion22;
    this.chkLesion23 = chkLesion23;
    this.chkLesion24 = chkLesion24;
    this.chkLesion25 = chkLesion25;
    this.chkTherapeuticTrim = chkTherapeuticTrim;
    this.chkTopical = chkTopical;
    this.contAction = contAction;
    this.contLesions1 = contLesions1;
    this.contLesions2 = contLesions2;
    this.contLesions3 = contLesions3;
    this.contSeverities = contSeverities;
    this.contTreatment = contTreatment;
    this.imgFullSeverity = imgFullSeverity;
    this.mainCont = mainCont;
    this.rbtnReCheck1Month = rbtnReCheck1Month;
    this.rbtnReCheck2Months = rbtnReCheck2Months;
    this.rbtnReCheck2wks = rbtnReCheck2wks;
    this.rbtnReCheck3Months = rbtnReCheck3Months;
    this.rbtnReCheckNo = rbtnReCheckNo;
    this.rbtnSev1 = rbtnSev1;
    this.rbtnSev1Null = rbtnSev1Null;
    this.rbtnSev2 = rbtnSev2;
    this.rbtnSev2Null = rbtnSev2Null;
    this.rbtnSev3 = rbtnSev3;
    this.rbtnSev4 = rbtnSev4;
    this.rbtnSev5 = rbtnSev5;
    this.rdgRecheck = rdgRecheck;
    this.rdgSev1 = rdgSev1;
    this.rdgSev2 = rdgSev2;
  }

  /**
   * Returns the root stored at construction, which is the view a fragment would hand back as its
   * content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not resolved
   * against any container and the result is left detached.
   */
  @NonNull
  public static FragmentVisitLimbEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout resource and then binds it; when attachToParent is true, parent must not
   * be null, because it is used directly to add the new root.
   */
  @NonNull
  public static FragmentVisitLimbEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching, because with true LayoutInflater
    // returns the parent rather than the inflated root, and bind needs the root; passing parent
    // still lets the root's layout parameters be generated for that container type.
    View root = inflater.inflate(R.layout.fragment_visit_limb_editor, parent, false);
    // Attaching is done by hand after inflation so the returned binding wraps the inflated root
    // while the root still ends up as a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflate fails in the same way when any required id is missing from the
    // inflated layout.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout whose descendants carry every required id; on success
   * it returns a fully populated binding, otherwise it throws before any binding exists.
   */
  @NonNull
  public static FragmentVisitLimbEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the failing id so the exception below can name it.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // path, with id still holding the value set just before that lookup.
    missingId: {
      // Lookups run in the same order as the fields, so when several ids are missing only the
      // first one in this sequence is reported; for example, if both chkActWrap and chkTopical
      // were absent, the message would name chkActWrap.
      id = R.id.btnCancel;
      // ViewBindings.findChildViewById searches the descendants of rootView but skips rootView
      // itself, which is why the root's own id is never looked up this way.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteLimb;
      Button btnDeleteLimb = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLimb == null) {
        break missingId;
      }

      id = R.id.btnMoreLesions;
      Button btnMoreLesions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreLesions == null) {
        break missingId;
      }

      id = R.id.btnNextAnimal;
      Button btnNextAnimal = ViewBindings.findChildViewById(rootView, id);
      if (btnNextAnimal == null) {
        break missingId;
      }

      id = R.id.btnNextLimb;
      Button btnNextLimb = ViewBindings.findChildViewById(rootView, id);
      if (btnNextLimb == null) {
        break missingId;
      }

      id = R.id.btnOptTreatment1;
      Button btnOptTreatment1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOptTreatment1 == null) {
        break missingId;
      }

      id = R.id.btnRemoveLesion;
      Button btnRemoveLesion = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveLesion == null) {
        break missingId;
      }

      id = R.id.chkActBlock;
      CheckBox chkActBlock = ViewBindings.findChildViewById(rootView, id);
      if (chkActBlock == null) {
        break missingId;
      }

      id = R.id.chkActWrap;
      CheckBox chkActWrap = ViewBindings.findChildViewById(rootView, id);
      if (chkActWrap == null) {
        break missingId;
      }

      id = R.id.chkAntibiotics;
      CheckBox chkAntibiotics = ViewBindings.findChildViewById(rootView, id);
      if (chkAntibiotics == null) {
        break missingId;
      }

      id = R.id.chkConventional;
      CheckBox chkConventional = ViewBindings.findChildViewById(rootView, id);
      if (chkConventional == null) {
        break missingId;
      }

      // The lesion checkboxes are checked one after another in the same pattern, so a missing
      // chkLesion13 stops the search before chkLesion14 onward is looked up.
      id = R.id.chkLesion00;
      CheckBox chkLesion00 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion00 == null) {
        break missingId;
      }

      id = R.id.chkLesion01;
      CheckBox chkLesion01 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion01 == null) {
        break missingId;
      }

      id = R.id.chkLesion02;
      CheckBox chkLesion02 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion02 == null) {
        break missingId;
      }

      id = R.id.chkLesion03;
      CheckBox chkLesion03 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion03 == null) {
        break missingId;
      }

      id = R.id.chkLesion04;
      CheckBox chkLesion04 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion04 == null) {
        break missingId;
      }

      id = R.id.chkLesion05;
      CheckBox chkLesion05 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion05 == null) {
        break missingId;
      }

      id = R.id.chkLesion10;
      CheckBox chkLesion10 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion10 == null) {
        break missingId;
      }

      id = R.id.chkLesion11;
      CheckBox chkLesion11 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion11 == null) {
        break missingId;
      }

      id = R.id.chkLesion12;
      CheckBox chkLesion12 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion12 == null) {
        break missingId;
      }

      id = R.id.chkLesion13;
      CheckBox chkLesion13 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion13 == null) {
        break missingId;
      }

      id = R.id.chkLesion14;
      CheckBox chkLesion14 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion14 == null) {
        break missingId;
      }

      id = R.id.chkLesion15;
      CheckBox chkLesion15 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion15 == null) {
        break missingId;
      }

      id = R.id.chkLesion20;
      CheckBox chkLesion20 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion20 == null) {
        break missingId;
      }

      id = R.id.chkLesion21;
      CheckBox chkLesion21 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion21 == null) {
        break missingId;
      }

      id = R.id.chkLesion22;
      CheckBox chkLesion22 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion22 == null) {
        break missingId;
      }

      id = R.id.chkLesion23;
      CheckBox chkLesion23 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion23 == null) {
        break missingId;
      }

      id = R.id.chkLesion24;
      CheckBox chkLesion24 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion24 == null) {
        break missingId;
      }

      id = R.id.chkLesion25;
      CheckBox chkLesion25 = ViewBindings.findChildViewById(rootView, id);
      if (chkLesion25 == null) {
        break missingId;
      }

      id = R.id.chkTherapeuticTrim;
      CheckBox chkTherapeuticTrim = ViewBindings.findChildViewById(rootView, id);
      if (chkTherapeuticTrim == null) {
        break missingId;
      }

      id = R.id.chkTopical;
      CheckBox chkTopical = ViewBindings.findChildViewById(rootView, id);
      if (chkTopical == null) {
        break missingId;
      }

      // Containers are required just like leaf widgets; an id that exists but belongs to a view
      // that is not a LinearLayout fails at assignment with a ClassCastException instead of
      // reaching the missing-id path.
      id = R.id.contAction;
      LinearLayout contAction = ViewBindings.findChildViewById(rootView, id);
      if (contAction == null) {
        break missingId;
      }

      id = R.id.contLesions1;
      LinearLayout contLesions1 = ViewBindings.findChildViewById(rootView, id);
      if (contLesions1 == null) {
        break missingId;
      }

      id = R.id.contLesions2;
      LinearLayout contLesions2 = ViewBindings.findChildViewById(rootView, id);
      if (contLesions2 == null) {
        break missingId;
      }

      id = R.id.contLesions3;
      LinearLayout contLesions3 = ViewBindings.findChildViewById(rootView, id);
      if (contLesions3 == null) {
        break missingId;
      }

      id = R.id.contSeverities;
      LinearLayout contSeverities = ViewBindings.findChildViewById(rootView, id);
      if (contSeverities == null) {
        break missingId;
      }

      id = R.id.contTreatment;
      LinearLayout contTreatment = ViewBindings.findChildViewById(rootView, id);
      if (contTreatment == null) {
        break missingId;
      }

      id = R.id.imgFullSeverity;
      ImageView imgFullSeverity = ViewBindings.findChildViewById(rootView, id);
      if (imgFullSeverity == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so if every earlier id is found but the root is
      // not a LinearLayout, bind fails with a ClassCastException rather than the missing-id
      // exception.
      LinearLayout mainCont = (LinearLayout) rootView;

      // The recheck radio buttons are resolved before their group; both are looked up separately,
      // so a layout that drops the group but keeps its buttons still fails at rdgRecheck.
      id = R.id.rbtnReCheck1Month;
      RadioButton rbtnReCheck1Month = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReCheck1Month == null) {
        break missingId;
      }

      id = R.id.rbtnReCheck2Months;
      RadioButton rbtnReCheck2Months = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReCheck2Months == null) {
        break missingId;
      }

      id = R.id.rbtnReCheck2wks;
      RadioButton rbtnReCheck2wks = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReCheck2wks == null) {
        break missingId;
      }

      id = R.id.rbtnReCheck3Months;
      RadioButton rbtnReCheck3Months = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReCheck3Months == null) {
        break missingId;
      }

      id = R.id.rbtnReCheckNo;
      RadioButton rbtnReCheckNo = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReCheckNo == null) {
        break missingId;
      }

      id = R.id.rbtnSev1;
      RadioButton rbtnSev1 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev1 == null) {
        break missingId;
      }

      id = R.id.rbtnSev1Null;
      RadioButton rbtnSev1Null = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev1Null == null) {
        break missingId;
      }

      id = R.id.rbtnSev2;
      RadioButton rbtnSev2 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev2 == null) {
        break missingId;
      }

      id = R.id.rbtnSev2Null;
      RadioButton rbtnSev2Null = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev2Null == null) {
        break missingId;
      }

      id = R.id.rbtnSev3;
      RadioButton rbtnSev3 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev3 == null) {
        break missingId;
      }

      id = R.id.rbtnSev4;
      RadioButton rbtnSev4 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev4 == null) {
        break missingId;
      }

      id = R.id.rbtnSev5;
      RadioButton rbtnSev5 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSev5 == null) {
        break missingId;
      }

      // The radio groups are checked last, so a missing group is reported only after every button
      // and checkbox has been found.
      id = R.id.rdgRecheck;
      RadioGroup rdgRecheck = ViewBindings.findChildViewById(rootView, id);
      if (rdgRecheck == null) {
        break missingId;
      }

      id = R.id.rdgSev1;
      RadioGroup rdgSev1 = ViewBindings.findChildViewById(rootView, id);
      if (rdgSev1 == null) {
        break missingId;
      }

      id = R.id.rdgSev2;
      RadioGroup rdgSev2 = ViewBindings.findChildViewById(rootView, id);
      if (rdgSev2 == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a non-null view; the root is passed twice,
      // once as rootView and once as mainCont, so both fields refer to the same object.
      return new FragmentVisitLimbEditorBinding((LinearLayout) rootView, btnCancel, btnDeleteLimb,
          btnMoreLesions, btnNextAnimal, btnNextLimb, btnOptTreatment1, btnRemoveLesion,
          chkActBlock, chkActWrap, chkAntibiotics, chkConventional, chkLesion00, chkLesion01,
          chkLesion02, chkLesion03, chkLesion04, chkLesion05, chkLesion10, chkLesion11, chkLesion12,
          chkLesion13, chkLesion14, chkLesion15, chkLesion20, chkLesion21, chkLesion22, chkLesion23,
          chkLesion24, chkLesion25, chkTherapeuticTrim, chkTopical, contAction, contLesions1,
          contLesions2, contLesions3, contSeverities, contTreatment, imgFullSeverity, mainCont,
          rbtnReCheck1Month, rbtnReCheck2Months, rbtnReCheck2wks, rbtnReCheck3Months,
          rbtnReCheckNo, rbtnSev1, rbtnSev1Null, rbtnSev2, rbtnSev2Null, rbtnSev3, rbtnSev4,
          rbtnSev5, rdgRecheck, rdgSev1, rdgSev2);
    }
    // Turns the numeric id of the first missing view into its resource name, so the error message
    // shows something readable, such as the name of btnDeleteLimb, instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a layout that lacks a required view fails at bind time
    // with its name, rather than later when a caller touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
