/*
 * Binds FragmentWallpaper's grid field to the view with that id inside the given fragment view,
 * and clears it on unbind.
 */
package com.fenlatra.poses.girls.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatra.poses.girls.R;

public class FragmentWallpaper_ViewBinding implements Unbinder {
  private FragmentWallpaper target;

  @UiThread
  public FragmentWallpaper_ViewBinding(FragmentWallpaper target, View source) {
    this.target = target;

    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWallpaper target = this.target;
    // target is set to null on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BindData = null;
  }
}
