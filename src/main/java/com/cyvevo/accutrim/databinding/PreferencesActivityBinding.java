/*
 * Binds the preferences screen layout, whose root is a CoordinatorLayout, to typed fields for its
 * app bar, connection layout, container frame, offline icon and toolbar. Both inflate overloads
 * inflate the layout unattached, add the root to the parent when asked, and then hand it to bind,
 * which finds each child by id and builds the binding.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvevo.accutrim.R;

public final class PreferencesActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout connectionLayout;

  @NonNull
  public final FrameLayout frmContainer;

  @NonNull
  public final ImageView offlineIcon;

  /**
   * This field and rootView hold the same object, because bind casts the root for both instead of
   * looking up a child.
   */
  @NonNull
  public final CoordinatorLayout preferenceActivityCoordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private PreferencesActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout connectionLayout,
      @NonNull FrameLayout frmContainer, @NonNull ImageView offlineIcon,
      @NonNull CoordinatorLayout preferenceActivityCoordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectionLayout = connectionLayout;
    this.frmContainer = frmContainer;
    this.offlineIcon = offlineIcon;
    this.preferenceActivityCoordinatorLayout = preferenceActivityCoordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // never added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root rather
    // than the parent. The view is then added by hand, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.preferences_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before it searches, so a break leaves id naming the view that failed
    // and skips the constructor. For example, if app_bar is found but connection_layout is not,
    // the message names connection_layout and the views after it are never looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connection_layout;
      RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.frmContainer;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      id = R.id.offlineIcon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw a ClassCastException rather
      // than the missing-view exception below.
      CoordinatorLayout preferenceActivityCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PreferencesActivityBinding((CoordinatorLayout) rootView, appBar, connectionLayout,
          frmContainer, offlineIcon, preferenceActivityCoordinatorLayout, toolbar);
    }
    // This line is reached only through a break, and getResourceName turns the stored int id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
