/*
 * Gives typed access to the rows of the list_item_animal_search layout, whose LinearLayout root
 * holds three text views. inflate builds a row and hands it to bind. bind treats the root itself
 * as contMain, looks up the three text views beneath it, and returns a holder or throws with the
 * first missing id.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ListItemAnimalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contMain;

  @NonNull
  public final TextView txtAnimalName;

  @NonNull
  public final TextView txtAnimalParity;

  @NonNull
  public final TextView txtAnimalSubName;

  private ListItemAnimalSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contMain, @NonNull TextView txtAnimalName,
      @NonNull TextView txtAnimalParity, @NonNull TextView txtAnimalSubName) {
    this.rootView = rootView;
    this.contMain = contMain;
    this.txtAnimalName = txtAnimalName;
    this.txtAnimalParity = txtAnimalParity;
    this.txtAnimalSubName = txtAnimalSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAnimalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAnimalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_animal_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAnimalSearchBinding bind(@NonNull View rootView) {
    // contMain is the root itself, cast rather than looked up. findChildViewById searches only the
    // descendants of rootView, so a lookup by the root's own id would not find it. A
    // non-LinearLayout root throws ClassCastException here before any id is checked.
    LinearLayout contMain = (LinearLayout) rootView;

    int id;
    // id records the view currently being sought, so that after a break it names the missing one.
    missingId: {
      id = R.id.txtAnimalName;
      TextView txtAnimalName = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalName == null) {
        break missingId;
      }

      id = R.id.txtAnimalParity;
      TextView txtAnimalParity = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalParity == null) {
        break missingId;
      }

      id = R.id.txtAnimalSubName;
      TextView txtAnimalSubName = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalSubName == null) {
        break missingId;
      }

      // rootView and contMain are the same object, passed once as the root and once as the public
      // field.
      return new ListItemAnimalSearchBinding((LinearLayout) rootView, contMain, txtAnimalName,
          txtAnimalParity, txtAnimalSubName);
    }
    // Only a failed lookup reaches this point. The numeric id becomes its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
