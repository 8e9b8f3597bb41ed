/*
 * Connects FirstLoad's view fields to the views in its layout and clears them again later. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id inside the given source view. unbind sets every field back to null and may run
 * only once per binding.
 */
package com.fenlatra.poses.girls.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatra.poses.girls.R;

public class FirstLoad_ViewBinding implements Unbinder {
  private FirstLoad target;

  @UiThread
  public FirstLoad_ViewBinding(FirstLoad target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstLoad_ViewBinding(FirstLoad target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted field name is
    // used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.divGirls = Utils.findRequiredViewAsType(source, R.id.divGirls, "field 'divGirls'", LinearLayout.class);
    target.fabMoreApp = Utils.findRequiredViewAsType(source, R.id.fabMoreApp, "field 'fabMoreApp'", FloatingActionButton.class);
    target.fabShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'fabShare'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstLoad target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navigationView = null;
    target.drawer = null;
    target.divGirls = null;
    target.fabMoreApp = null;
    target.fabShare = null;
  }
}
