/*
 * Finds WallpaperGrid's toolbar and grid in a view tree and stores them in its fields; unbind
 * clears those fields and drops the activity, and may run only once.
 */
package com.fenlatra.poses.girls.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatra.poses.girls.R;

/**
 * Binds the toolbar and grid of WallpaperGrid; both views are required, so a layout without them
 * fails when binding.
 */
public class WallpaperGrid_ViewBinding implements Unbinder {
  private WallpaperGrid target;

  @UiThread
  public WallpaperGrid_ViewBinding(WallpaperGrid target) {
    // Searches the activity's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperGrid_ViewBinding(WallpaperGrid target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperGrid target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.BindData = null;
  }
}
