package com.fenlatra.poses.girls.services;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenlatra.poses.girls.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of every screen: server addresses, ads, navigation, store links, network checks,
 * messages, the progress dialog, storage permission and saved files.
 */
public class GetServices {
    /**
     * Base of the wallpaper server, ending in "/": GET on it lists the tab's images, and images lie
     * under "Wallpaper/". By default the server stand-in on this machine.
     */
    public static String URL = "http://localhost:8080/";
    public static String URL_GetSubCategory = URL + "GetSubCategory";
    public static String URL_GetImages = URL + "GetImages";

    static final String STORE = "https://play.google.com/store/apps/";
    static final String DEVELOPER = "Fenlatra";

    /** The interstitial asked for at start, shown by ShowInterstitialAd. */
    static InterstitialAd interstitialAd;
    /** Held statically, so hideProgressDialog needs no context. */
    static Dialog progressDialog;

    public static void BannerAD(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void GetInterstitialAd(Context context, InterstitialAd ad) {
        interstitialAd = ad;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial once it has loaded, then asks for the next one. */
    public static void ShowInterstitialAd(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void NewIntent(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static Animation ButtonPress(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in);
    }

    /** The maker's page in the store. */
    public static void MoreApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "developer?id=" + DEVELOPER)));
    }

    /** The store page of the given package. */
    public static void GoToApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "details?id=" + packageName)));
    }

    public static void RatingMyApp(Context context) {
        GoToApp(context, context.getPackageName());
    }

    /** Shares this app's store link as text. */
    public static void ShareMyApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE + "details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Like GetNetworkStatus, and offline it also shows the no-internet dialog. */
    public static boolean GetNetworkStatusWithDialog(Context context) {
        if (GetNetworkStatus(context)) {
            return true;
        }
        ShowMessageInternet(context, "Please check your internet connection");
        return false;
    }

    public static void ShowMessageInternet(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("No internet connection").setMessage(message).setPositiveButton("OK", null).show();
    }

    /** A toast from any thread: it is posted to the main thread. */
    public static void ShowMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShowToast(context, message);
            }
        });
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Replaces any progress dialog still showing. */
    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** The files of an asset folder, as URIs that Glide can load. */
    public static List<String> ListAssetFiles(Context context, String folder) {
        List<String> files = new ArrayList<>();
        try {
            for (String name : context.getAssets().list(folder)) {
                files.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    public static boolean IsPermissionsAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /** Where ShowWallpaper.DownloadImage saves an image: external storage / app_name / name. */
    public static File GetFile(String name, Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/" + name);
    }

    public static boolean FileExists(String name, Context context) {
        return GetFile(name, context).exists();
    }

    /** Offers a saved image to other apps. */
    public static void shareOthers(Context context, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Share wallpaper"));
    }
}
