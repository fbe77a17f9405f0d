/*
 * Gives typed access to the rows of the list_item_animal_search_dark_mode layout. These rows
 * expose the same fields as ListItemAnimalSearchBinding but are built from a separate layout
 * resource. inflate creates the row, and bind casts the LinearLayout root to contMain. bind then
 * requires the three text views beneath it and returns a holder, or throws naming the first id
 * that is absent.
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

public final class ListItemAnimalSearchDarkModeBinding implements ViewBinding {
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

  private ListItemAnimalSearchDarkModeBinding(@NonNull LinearLayout rootView,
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
  public static ListItemAnimalSearchDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAnimalSearchDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets up the root's layout params. Attachment happens below when
    // attachToParent is true, and bind receives the row root in both cases.
    View root = inflater.inflate(R.layout.list_item_animal_search_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAnimalSearchDarkModeBinding bind(@NonNull View rootView) {
    // The root doubles as contMain because findChildViewById never matches rootView itself. This
    // cast fails with ClassCastException if the layout's top element is not a LinearLayout.
    LinearLayout contMain = (LinearLayout) rootView;

    int id;
    // Each lookup sets id first, so a break leaves id pointing at the missing view. Views checked
    // later are not reported.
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

      return new ListItemAnimalSearchDarkModeBinding((LinearLayout) rootView, contMain,
          txtAnimalName, txtAnimalParity, txtAnimalSubName);
    }
    // This runs only after a break. getResourceName gives the readable id name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
