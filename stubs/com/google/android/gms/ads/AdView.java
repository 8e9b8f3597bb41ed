// Stand-in for the ad service's banner (com.google.android.gms.ads), which no registry serves here.
// It keeps its place in the layout and stays empty: the stand-in serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad is served.
    }
}
