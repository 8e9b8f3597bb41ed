/*
 * Entry screen that prepares an interstitial ad through GetServices and then moves on after a
 * fixed delay. The wait runs on a separate thread so it does not block the UI thread, and the
 * navigation itself is posted back to the UI thread.
 */
package com.fenlatra.poses.girls.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

/**
 * Shows the splash layout for about 2 seconds, then opens FirstLoad unless the user backed out.
 */
public class SplashScreen extends AppCompatActivity
{
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        context = this;

        // Started before the delay, so the ad request runs while the splash is on screen.
        GetServices.GetInterstitialAd(context, new InterstitialAd(context));

        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Only this worker thread sleeps; finishing and starting activities must
                    // happen on the UI thread, hence runOnUiThread.
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // A user who backed out of the splash has left the app.
                            if (isFinishing())
                            {
                                return;
                            }
                            // Finishing first keeps the splash off the back stack, so Back from
                            // FirstLoad does not return to it.
                            finish();
                            GetServices.NewIntent(context, FirstLoad.class);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                }
                catch (InterruptedException e)
                {
                    // If the sleep is interrupted, no navigation happens and the splash stays
                    // open.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
