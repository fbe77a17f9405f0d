/*
 * Binds a screen layout with a RelativeLayout root to eleven typed fields: four buttons, three
 * LinearLayout containers, two image views and two text inputs. inflate creates the view tree
 * without attaching it, optionally adds it to the parent, and delegates to bind, so both entry
 * points share one validation path. bind fetches the children in a fixed order and builds the
 * instance only when every lookup succeeds. The first absent view aborts with a
 * NullPointerException naming its resource.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ActivityLoginAuth0Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGooglePlusLogin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCredentials;

  @NonNull
  public final Button btnWindowsLogin;

  @NonNull
  public final LinearLayout contBody;

  @NonNull
  public final LinearLayout contHeader;

  @NonNull
  public final LinearLayout contSocial;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final ImageView imgTitle2;

  @NonNull
  public final EditText txtMail;

  @NonNull
  public final EditText txtPassword;

  private ActivityLoginAuth0Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGooglePlusLogin, @NonNull Button btnLogin,
      @NonNull Button btnSendCredentials, @NonNull Button btnWindowsLogin,
      @NonNull LinearLayout contBody, @NonNull LinearLayout contHeader,
      @NonNull LinearLayout contSocial, @NonNull ImageView imgTitle, @NonNull ImageView imgTitle2,
      @NonNull EditText txtMail, @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.btnGooglePlusLogin = btnGooglePlusLogin;
    this.btnLogin = btnLogin;
    this.btnSendCredentials = btnSendCredentials;
    this.btnWindowsLogin = btnWindowsLogin;
    this.contBody = contBody;
    this.contHeader = contHeader;
    this.contSocial = contSocial;
    this.imgTitle = imgTitle;
    this.imgTitle2 = imgTitle2;
    this.txtMail = txtMail;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAuth0Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the root's layout_ attributes are not
    // turned into layout params, and the caller must place getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAuth0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is a literal false, and attaching happens below, so root is always the
    // inflated layout and the same view reaches bind either way.
    View root = inflater.inflate(R.layout.activity_login_auth0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAuth0Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnGooglePlusLogin;
      // Each lookup first stores its id in id, so on a break id names the failing view. For
      // example, if btnGooglePlusLogin and btnLogin are found but btnSendCredentials is not, id
      // still holds the btnSendCredentials id and the exception message names that resource.
      Button btnGooglePlusLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePlusLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSendCredentials;
      Button btnSendCredentials = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCredentials == null) {
        break missingId;
      }

      id = R.id.btnWindowsLogin;
      Button btnWindowsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsLogin == null) {
        break missingId;
      }

      id = R.id.contBody;
      LinearLayout contBody = ViewBindings.findChildViewById(rootView, id);
      if (contBody == null) {
        break missingId;
      }

      id = R.id.contHeader;
      LinearLayout contHeader = ViewBindings.findChildViewById(rootView, id);
      if (contHeader == null) {
        break missingId;
      }

      id = R.id.contSocial;
      LinearLayout contSocial = ViewBindings.findChildViewById(rootView, id);
      if (contSocial == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.imgTitle2;
      ImageView imgTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle2 == null) {
        break missingId;
      }

      id = R.id.txtMail;
      EditText txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned non-null, which is what makes
      // the NonNull annotations on the fields hold. The cast requires the root view to be a
      // RelativeLayout.
      return new ActivityLoginAuth0Binding((RelativeLayout) rootView, btnGooglePlusLogin, btnLogin,
          btnSendCredentials, btnWindowsLogin, contBody, contHeader, contSocial, imgTitle,
          imgTitle2, txtMail, txtPassword);
    }
    // getResourceName turns the numeric id back into its package-qualified name for the message.
    // When several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
