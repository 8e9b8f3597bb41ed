package com.fenlatra.poses.girls.services;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;

/**
 * The wallpaper pager's item animator: the default add, remove, move and change animations, each
 * at the platform's short animation time.
 */
public class ItemAnimator extends DefaultItemAnimator {
    public ItemAnimator(Context context) {
        long duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }
}
