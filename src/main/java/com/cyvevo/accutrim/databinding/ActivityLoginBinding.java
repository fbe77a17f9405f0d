/*
 * Holds typed references to a screen whose root is a LinearLayout containing two buttons, a
 * ListView, two TextViews and two EditTexts. The static inflate methods build the view tree and
 * pass its root to bind. bind resolves the seven children by id and returns an instance only if
 * all of them exist; otherwise it throws with the id name of the first one absent. getRoot hands
 * back the same root view the instance was bound to.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and its declared type matches the
   * LinearLayout cast made there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginUserPass;

  @NonNull
  public final Button btnUgentLogin;

  @NonNull
  public final ListView lstAccounts;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtNoAccounts;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtUserName;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginUserPass,
      @NonNull Button btnUgentLogin, @NonNull ListView lstAccounts, @NonNull TextView txtLogin,
      @NonNull TextView txtNoAccounts, @NonNull EditText txtPassword,
      @NonNull EditText txtUserName) {
    this.rootView = rootView;
    this.btnLoginUserPass = btnLoginUserPass;
    this.btnUgentLogin = btnUgentLogin;
    this.lstAccounts = lstAccounts;
    this.txtLogin = txtLogin;
    this.txtNoAccounts = txtNoAccounts;
    this.txtPassword = txtPassword;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // The explicit addView mirrors inflating with attach set to true, but it keeps root pointing
    // at the inflated layout rather than at parent. parent must not be null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnLoginUserPass;
      Button btnLoginUserPass = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginUserPass == null) {
        break missingId;
      }

      id = R.id.btnUgentLogin;
      Button btnUgentLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnUgentLogin == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      ListView lstAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtNoAccounts;
      TextView txtNoAccounts = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAccounts == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, so the two TextViews or the two EditTexts could be swapped without any compile
      // error.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLoginUserPass, btnUgentLogin,
          lstAccounts, txtLogin, txtNoAccounts, txtPassword, txtUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
