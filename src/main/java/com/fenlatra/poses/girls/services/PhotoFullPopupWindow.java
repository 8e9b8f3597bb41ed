package com.fenlatra.poses.girls.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatra.poses.girls.R;

/**
 * Full-screen popup with one image: the given bitmap, or else the image at imageUrl. It shows
 * itself over the given view as soon as it is made; its close button or back dismisses it.
 */
public class PhotoFullPopupWindow extends PopupWindow {
    public PhotoFullPopupWindow(Context context, int layout, View view, String imageUrl, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ImageView image = getContentView().findViewById(R.id.image);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            Glide.with(context).load(imageUrl).apply(RequestOptions.placeholderOf(R.raw.loading).error(R.mipmap.ic_launcher)).into(image);
        }
        getContentView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
