package com.fenlatra.poses.girls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SubCategory and WallpaperGrid over HTTP against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerTest {
    /**
     * Every test starts on the Girls category, whatever value an earlier test left in the static
     * field.
     */
    @Before
    public void chooseWallpapers() {
        SubCategory.CategoryName = "Girls";
    }

    /**
     * Sets the screen up through resume, then runs the looper for up to 10 s until ImageAdapter is
     * set, which the tests take as the sign that the list request has been answered.
     */
    static SubCategory openCategory() throws Exception {
        SubCategory screen = Robolectric.buildActivity(SubCategory.class).setup().get();
        Screens.idleUntil(() -> screen.ImageAdapter != null, 10000);
        return screen;
    }

    @Test
    public void listsEverySubcategoryWithItsThumbnail() throws Exception {
        SubCategory screen = openCategory();
        assertEquals("Girls", screen.getTitle());
        assertEquals(2, screen.BindData.getAdapter().getCount());
        // Each thumbnail is a path under Wallpaper/Girls/, and its first part is the label:
        // "Beach/beach1.png" expects the label "Beach" and the URL base +
        // "Wallpaper/Girls/Beach/beach1.png".
        String[] thumbnails = {"Beach/beach1.png", "Studio/studio1.png"};
        for (int i = 0; i < thumbnails.length; i++) {
            View cell = screen.ImageAdapter.getView(i, null, screen.BindData);
            assertEquals(thumbnails[i].split("/")[0], ((TextView) cell.findViewById(R.id.lblSubCategoryName)).getText().toString());
            assertEquals(GetServices.URL + "Wallpaper/Girls/" + thumbnails[i], Screens.imageUrl(cell.findViewById(R.id.imgWallpaper)));
        }
    }

    @Test
    public void unknownCategoryShowsTheServersMessageAndAnErrorTheFailureToast() throws Exception {
        SubCategory.CategoryName = "Nope";
        SubCategory screen = openCategory();
        assertEquals("No wallpapers in category 'Nope'", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.BindData.getAdapter().getCount());

        GetServices.URL_GetSubCategory = GetServices.URL + "Missing";
        Robolectric.buildActivity(SubCategory.class).setup();
        Screens.idleUntil(() -> "Please try after some time".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void offlineShowsTheDialogAndLoadsOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later; a null active network makes
        // GetNetworkStatus report offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SubCategory screen = Robolectric.buildActivity(SubCategory.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.idleFor(1500);
        assertNull(screen.ImageAdapter);
        // A screen the user left stops waiting.
        SubCategory left = Robolectric.buildActivity(SubCategory.class).setup().pause().stop().destroy().get();

        shadowOf(network).setActiveNetworkInfo(online);
        // Looper time has to pass before the screen notices the network again; idleUntil then
        // waits for the HTTP answer.
        Screens.idleFor(500);
        Screens.idleUntil(() -> screen.ImageAdapter != null, 10000);
        assertEquals(2, screen.BindData.getAdapter().getCount());
        // A further second shows the destroyed screen never loaded.
        Screens.idleFor(1000);
        assertNull(left.ImageAdapter);
    }

    @Test
    public void aTapOpensTheSubcategorysGridWhoseTapOpensTheViewer() throws Exception {
        SubCategory screen = openCategory();
        // Position 1 is Studio; the grid starts only after its image names come back, hence the
        // wait.
        screen.BindData.performItemClick(null, 1, 1);
        Screens.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperGrid.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("studio1.png", "studio2.png"), WallpaperGrid.AllWallpaper);

        // Built from the started intent so the grid sees whatever extras SubCategory put in it.
        WallpaperGrid grid = Robolectric.buildActivity(WallpaperGrid.class, started).setup().get();
        assertEquals("Studio", grid.getTitle());
        assertEquals(2, grid.BindData.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View cell = grid.adapter.getView(i, null, grid.BindData);
            assertEquals(GetServices.URL + "Wallpaper/Girls/Studio/" + WallpaperGrid.AllWallpaper.get(i), Screens.imageUrl(cell.findViewById(R.id.imgWallpaper)));
        }

        grid.BindData.performItemClick(null, 1, 1);
        assertEquals(ShowWallpaper.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShowWallpaper.SelectedPosition);
        // The viewer gets the grid's list object itself, not an equal copy.
        assertSame(WallpaperGrid.AllWallpaper, ShowWallpaper.AllWallpaper);
    }

    @Test
    public void aTapOnASubcategoryEmptiedSinceTheListShowsTheServersMessage() throws Exception {
        // A temporary server tree holding one Beach image, copied from the stub tree, so the list
        // still offers Beach.
        File image = new File(folder.getRoot(), "Wallpaper/Girls/Beach/a.png");
        image.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/Wallpaper/Girls/Beach/beach1.png").toPath(), image.toPath());
        serve(folder.getRoot());
        SubCategory screen = openCategory();

        // Deleting the only image empties Beach after it was listed, so the tap at position 0 gets
        // the server's message and starts nothing.
        image.delete();
        screen.BindData.performItemClick(null, 0, 0);
        Screens.idleUntil(() -> "No wallpapers in 'Girls/Beach'".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
