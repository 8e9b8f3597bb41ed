/*
 * Fills the six view fields that ShowWallpaper marks with @BindView, looking each one up by id in
 * a root view, and clears them again in unbind, which may run only once per binding.
 */
package com.fenlatra.poses.girls.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.view_pager.RecyclerViewPager;

public class ShowWallpaper_ViewBinding implements Unbinder {
  private ShowWallpaper target;

  @UiThread
  public ShowWallpaper_ViewBinding(ShowWallpaper target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWallpaper_ViewBinding(ShowWallpaper target, View source) {
    this.target = target;

    // The text passed with each id names the field in the error Butter Knife raises when a
    // required view is missing or has another type.
    target.imgMainBG = Utils.findRequiredViewAsType(source, R.id.imgMainBG, "field 'imgMainBG'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mRecyclerView'", RecyclerViewPager.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", FloatingActionButton.class);
    target.btnSetWall = Utils.findRequiredViewAsType(source, R.id.btnSetWall, "field 'btnSetWall'", FloatingActionButton.class);
    target.btnHart = Utils.findRequiredViewAsType(source, R.id.btnHart, "field 'btnHart'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWallpaper target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.imgMainBG = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.btnShare = null;
    target.btnSetWall = null;
    target.btnHart = null;
  }
}
