package com.fenlatra.poses.girls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WallpaperTab's FragmentWallpaper, from the server stand-in online and from the assets offline. */
@RunWith(RobolectricTestRunner.class)
public class TabTest extends ServerTest {
    /**
     * The fragment WallpaperTab put into its container.
     */
    static FragmentWallpaper openTab() {
        WallpaperTab tab = Robolectric.buildActivity(WallpaperTab.class).setup().get();
        return (FragmentWallpaper) tab.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The list field, the adapter count and each cell's image URL must all match urls in order,
     * and the empty label must be hidden.
     */
    static void assertGridShows(FragmentWallpaper tab, List<String> urls) throws Exception {
        assertEquals(urls, tab.AllWallpaper);
        assertEquals(urls.size(), tab.BindData.getAdapter().getCount());
        for (int i = 0; i < urls.size(); i++) {
            View cell = tab.adapter.getView(i, null, tab.BindData);
            assertEquals(urls.get(i), Screens.imageUrl(cell.findViewById(R.id.imgData)));
        }
        assertEquals(View.GONE, tab.getView().findViewById(R.id.lblEmpty).getVisibility());
    }

    @Test
    public void onlineTheGridShowsEveryImageOfTheServer() throws Exception {
        FragmentWallpaper tab = openTab();
        Screens.idleUntil(() -> tab.adapter != null, 10000);
        String base = GetServices.URL + "Wallpaper/Girls/";
        assertGridShows(tab, Arrays.asList(base + "Beach/beach1.png", base + "Beach/beach2.png", base + "Studio/studio1.png", base + "Studio/studio2.png"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFalseFlagOrAFailingServerSaysTryAgainAndHidesTheLoader() throws Exception {
        serve(folder.getRoot());
        assertSaysTryAgain();
        GetServices.URL += "Missing";
        assertSaysTryAgain();
    }

    static void assertSaysTryAgain() throws Exception {
        // Cleared so a toast from an earlier open can't satisfy the wait.
        ShadowToast.reset();
        FragmentWallpaper tab = openTab();
        Screens.idleUntil(() -> "Oops!!! Please try again".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The latest dialog must be the progress loader, already dismissed once the failure
        // arrives, with the empty label shown.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog);
        assertFalse(loader.isShowing());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.lblEmpty).getVisibility());
    }

    @Test
    public void offlineItSaysSoAndListsTheAssetFolder() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        FragmentWallpaper tab = openTab();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please check your internet connection", message.getText().toString());
        String assets = "file:///android_asset/girls/";
        assertGridShows(tab, Arrays.asList(assets + "1.png", assets + "2.png", assets + "3.png"));
    }

    @Test
    public void aTapOpensTheViewerAtThatImageOfTheList() throws Exception {
        FragmentWallpaper tab = openTab();
        Screens.idleUntil(() -> tab.adapter != null, 10000);
        // A leftover value that the tap must overwrite, so the check below proves position 2 came
        // from this tap.
        ShowWallpaper.SelectedPosition = 7;
        tab.BindData.performItemClick(null, 2, 2);
        assertEquals(ShowWallpaper.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tab.AllWallpaper, ShowWallpaper.AllWallpaper);
        assertEquals(2, ShowWallpaper.SelectedPosition);
    }
}
