/*
 * Wraps a screen that is a LinearLayout containing a single WebView, so a caller reaches the
 * WebView through wvLogin and the container through getRoot. Both inflate overloads end in bind,
 * which confirms the WebView exists before building the instance.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvevo.accutrim.R;

public final class ActivityUgentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvLogin;

  private ActivityUgentLoginBinding(@NonNull LinearLayout rootView, @NonNull WebView wvLogin) {
    this.rootView = rootView;
    this.wvLogin = wvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView below fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_ugent_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgentLoginBinding bind(@NonNull View rootView) {
    // Reports the resource name of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.wvLogin;
      WebView wvLogin = ViewBindings.findChildViewById(rootView, id);
      if (wvLogin == null) {
        break missingId;
      }

      // Construction is reached only after the single lookup succeeds, and the root must be a
      // LinearLayout for the cast to pass.
      return new ActivityUgentLoginBinding((LinearLayout) rootView, wvLogin);
    }
    // When the WebView is absent, id still holds its id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
