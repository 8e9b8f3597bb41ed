// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads), which no registry serves
// here. A request never fills, so isLoaded stays false and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // No ad is served.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never reached: isLoaded is false.
    }
}
