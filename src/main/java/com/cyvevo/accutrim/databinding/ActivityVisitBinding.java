/*
 * Gives typed access to a screen built on a RelativeLayout root. The root holds an app bar, a
 * toolbar, a TabLayout, a ViewPager, a FrameLayout, a LinearLayout, an ImageView, a TextView and a
 * MaterialProgressBar. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and then calls bind. bind resolves the nine children in a fixed order and constructs
 * the binding only once every lookup has returned a view, so every public field is non-null on any
 * instance it returns.
 */
package com.cyvevo.accutrim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cyvevo.accutrim.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityVisitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnSyncIssue;

  @NonNull
  public final FrameLayout frlContainer;

  @NonNull
  public final LinearLayout syncDetails;

  /**
   * This type comes from the me.zhanghai materialprogressbar library, so that library must be on
   * the classpath for this class to load.
   */
  @NonNull
  public final MaterialProgressBar syncProgressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLastSync;

  @NonNull
  public final ViewPager viewPager;

  private ActivityVisitBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnSyncIssue, @NonNull FrameLayout frlContainer,
      @NonNull LinearLayout syncDetails, @NonNull MaterialProgressBar syncProgressBar,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView txtLastSync,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSyncIssue = btnSyncIssue;
    this.frlContainer = frlContainer;
    this.syncDetails = syncDetails;
    this.syncProgressBar = syncProgressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.txtLastSync = txtLastSync;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent to produce layout params
    // for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is non-null, it only provides layout params for the root here; attaching waits for
    // the check below.
    View root = inflater.inflate(R.layout.activity_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names. So if both btnSyncIssue and
      // txtLastSync are absent, the exception names btnSyncIssue, because it is checked first.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSyncIssue;
      ImageView btnSyncIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncIssue == null) {
        break missingId;
      }

      id = R.id.frlContainer;
      FrameLayout frlContainer = ViewBindings.findChildViewById(rootView, id);
      if (frlContainer == null) {
        break missingId;
      }

      id = R.id.syncDetails;
      LinearLayout syncDetails = ViewBindings.findChildViewById(rootView, id);
      if (syncDetails == null) {
        break missingId;
      }

      id = R.id.syncProgressBar;
      MaterialProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtLastSync;
      TextView txtLastSync = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSync == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must hold up to the RelativeLayout cast, and the argument order is what maps each
      // found view to its field.
      return new ActivityVisitBinding((RelativeLayout) rootView, appBar, btnSyncIssue, frlContainer,
          syncDetails, syncProgressBar, tabLayout, toolbar, txtLastSync, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
