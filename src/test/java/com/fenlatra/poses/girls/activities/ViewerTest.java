/*
 * Drives the wallpaper viewer activity under Robolectric against the HTTP server that ServerTest
 * runs, covering paging, the full-photo popup, the storage-permission gate and the share,
 * set-wallpaper and heart buttons. Before every test, chooseWallpapers sets the viewer's static
 * inputs, and open builds the activity from them. Download tests press a button, wait until
 * ShowWallpaper.SelectedType is back to 0, and check the result. They then stop the server and
 * press again, showing that the second press uses the saved file without the network.
 */
package com.fenlatra.poses.girls.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** ShowWallpaper with its pager, popup and buttons, downloading from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends ServerTest {
    @Before
    public void chooseWallpapers() {
        // Static fields outlive each test in the same JVM, so they are reset here; url() hardcodes
        // Girls/Studio to match these two values.
        SubCategory.CategoryName = "Girls";
        SubCategory.SubCategoryName = "Studio";
        ShowWallpaper.AllWallpaper = Arrays.asList("studio1.png", "studio2.png");
        // Position 1 makes the screen open on studio2.png, the page the tests expect to see first.
        ShowWallpaper.SelectedPosition = 1;
    }

    static ShowWallpaper open() {
        ShowWallpaper screen = Robolectric.buildActivity(ShowWallpaper.class).setup().get();
        Screens.idle();
        return screen;
    }

    static ShowWallpaper openWithStorage() {
        // Granting through the application's shadow lets the permission check pass; open() without
        // this leaves the permission ungranted, which
        // withoutTheStoragePermissionEachButtonOnlyRequestsIt relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open();
    }

    static String url(String name) {
        // For example, url("studio2.png") gives GetServices.URL followed by
        // "Wallpaper/Girls/Studio/studio2.png".
        return GetServices.URL + "Wallpaper/Girls/Studio/" + name;
    }

    /** The page the pager shows in its middle, with its neighbours smaller. */
    static View shownPage(ShowWallpaper screen, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws unless the page is attached.
        View page = screen.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        // The page's midpoint must equal half the pager width; with a width of 480, the left and
        // right edges must average to 240, using integer division on both sides.
        assertEquals(screen.mRecyclerView.getWidth() / 2, (page.getLeft() + page.getRight()) / 2);
        assertEquals(1f, page.getScaleX(), 0.01f);
        for (int i = 0; i < screen.mRecyclerView.getChildCount(); i++) {
            View child = screen.mRecyclerView.getChildAt(i);
            if (child != page) {
                assertEquals(0.9f, child.getScaleX(), 0.01f);
            }
        }
        return page;
    }

    /** A slow drag by dx pixels: too slow for a fling, so the pager settles by itself. */
    static void drag(View view, int dx) {
        // Every event reuses the same down time as its gesture start. The ten moves come 100 ms
        // apart, each adding dx/10, so dx 160 moves 16 px per step over about one second.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            Screens.idleFor(100);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 10f, y, 0));
        }
        Screens.idleFor(100);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        // The two idle seconds let the settle animation finish before the caller checks the
        // centred page.
        Screens.idleFor(2000);
    }

    @Test
    public void opensAtTheChosenPageAndPagingMovesTheSelectionAndBackground() throws Exception {
        ShowWallpaper screen = open();
        List<String> changes = new ArrayList<>();
        // Records each transition as "old>new", so the list shows both the order and the number of
        // page changes.
        screen.mRecyclerView.addOnPageChangedListener((oldPosition, newPosition) -> changes.add(oldPosition + ">" + newPosition));
        assertEquals(2, screen.mRecyclerView.getAdapter().getItemCount());
        shownPage(screen, 1);
        assertEquals(url("studio2.png"), Screens.imageUrl(screen.imgMainBG));

        // A 40 px drag does not leave page 1, and the pager snaps back without firing a change. A
        // 160 px rightward drag then brings page 0 to the centre, so the list holds only "1>0".
        drag(screen.mRecyclerView, 40);
        shownPage(screen, 1);
        drag(screen.mRecyclerView, 160);
        shownPage(screen, 0);
        assertEquals(Arrays.asList("1>0"), changes);
        assertEquals(0, ShowWallpaper.SelectedPosition);
        assertEquals(url("studio1.png"), Screens.imageUrl(screen.imgMainBG));

        // A positive x velocity flings forward from page 0 to page 1, so the page changes without
        // a slow drag having to settle.
        screen.mRecyclerView.fling(3000, 0);
        Screens.idleFor(2000);
        shownPage(screen, 1);
        assertEquals(Arrays.asList("1>0", "0>1"), changes);
        assertEquals(1, ShowWallpaper.SelectedPosition);
        assertEquals(url("studio2.png"), Screens.imageUrl(screen.imgMainBG));
    }

    @Test
    public void anEmptyOrMissingListClosesTheScreen() {
        // Both an empty list and null must make the activity finish during setup.
        ShowWallpaper.AllWallpaper = Collections.emptyList();
        assertTrue(open().isFinishing());
        ShowWallpaper.AllWallpaper = null;
        assertTrue(open().isFinishing());
    }

    @Test
    public void aTapOnAPageOpensItsFullPhotoWhichCloses() throws Exception {
        ShowWallpaper screen = open();
        // A click on the centred page shows a popup, which Robolectric reports as the
        // application's latest popup window.
        shownPage(screen, 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(url("studio2.png"), Screens.imageUrl(popup.getContentView().findViewById(R.id.image)));

        popup.getContentView().findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutTheStoragePermissionEachButtonOnlyRequestsIt() {
        for (int button : new int[]{R.id.btnShare, R.id.btnSetWall, R.id.btnHart}) {
            // A fresh screen for each button keeps one button's permission request and started
            // activities from mixing with the next.
            ShowWallpaper screen = open();
            screen.findViewById(button).performClick();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            // SelectedType staying 0 shows that no download began.
            assertEquals(0, ShowWallpaper.SelectedType);
            // Robolectric records the permission request as a started activity with this action.
            // The null that follows proves no share chooser or other activity was started.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void shareDownloadsTheFileThenOffersItAndLaterSharesItAtOnce() throws Exception {
        ShowWallpaper screen = openWithStorage();
        // GetFile only gives the path under external storage in the folder named after the app;
        // the file is not there until the download finishes.
        File saved = GetServices.GetFile("studio2.png", screen);
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/studio2.png"), saved);
        screen.btnShare.performClick();
        // Waits up to 10000 ms for SelectedType to return to 0, which the tests take as the end of
        // the download.
        Screens.idleUntil(() -> ShowWallpaper.SelectedType == 0, 10000);
        assertTrue(saved.length() > 0);
        assertSharesFile(shadowOf(screen).getNextStartedActivity(), saved);

        // Once the server is down, the share can only succeed from the saved file. It must start
        // the chooser at once, with SelectedType never leaving 0.
        server.stop(0);
        screen.btnShare.performClick();
        assertEquals(0, ShowWallpaper.SelectedType);
        assertSharesFile(shadowOf(screen).getNextStartedActivity(), saved);
    }

    @Test
    public void setWallpaperDownloadsWhenNeededAndSetsIt() throws Exception {
        ShowWallpaper screen = openWithStorage();
        screen.btnSetWall.performClick();
        Screens.idleUntil(() -> ShowWallpaper.SelectedType == 0, 10000);
        // The WallpaperManager shadow keeps the bitmap last set for FLAG_SYSTEM, so non-null means
        // the wallpaper was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper sated successfully", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes sure the next toast checked comes from the second press, which
        // has no server to reach.
        ShadowToast.reset();
        server.stop(0);
        screen.btnSetWall.performClick();
        assertEquals("Wallpaper sated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartDownloadsAndThanksThenSaysItIsAlreadyThere() throws Exception {
        ShowWallpaper screen = openWithStorage();
        screen.btnHart.performClick();
        Screens.idleUntil(() -> ShowWallpaper.SelectedType == 0, 10000);
        assertTrue(GetServices.FileExists("studio2.png", screen));
        assertEquals("Thank you for downloading wallpaper", ShadowToast.getTextOfLatestToast());

        screen.btnHart.performClick();
        assertEquals("You are already downloaded this wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadAnAnswerThatIsNoImageOrAFailedSaveSaysSoAndDoesNothingElse() throws Exception {
        ShowWallpaper.AllWallpaper = Arrays.asList("missing.png");
        ShowWallpaper.SelectedPosition = 0;
        ShowWallpaper screen = openWithStorage();
        screen.btnShare.performClick();
        // SelectedType is 1 right after the click, so the download is under way until the wait in
        // assertSaysTryAgain.
        assertEquals(1, ShowWallpaper.SelectedType);
        assertSaysTryAgain(screen, "missing.png");
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A file where the app's folder should be: the image downloads but can't be saved.
        ShowWallpaper.AllWallpaper = Arrays.asList("studio1.png");
        // GetFile with an empty name gives the app's folder itself; creating a plain file there
        // keeps that folder from being made.
        File blocker = GetServices.GetFile("", screen);
        assertTrue(blocker.createNewFile());
        screen.btnHart.performClick();
        assertSaysTryAgain(screen, "studio1.png");

        blocker.delete();
        // The server is pointed at this test's folder, where studio1.png holds text rather than
        // image bytes.
        File notAnImage = new File(folder.getRoot(), "Wallpaper/Girls/Studio/studio1.png");
        notAnImage.getParentFile().mkdirs();
        Files.write(notAnImage.toPath(), "no image".getBytes());
        serve(folder.getRoot());
        // Robolectric otherwise decodes any bytes into a bitmap; with this set to false, invalid
        // data decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        screen.btnHart.performClick();
        assertSaysTryAgain(screen, "studio1.png");
    }

    static void assertSaysTryAgain(ShowWallpaper screen, String name) throws Exception {
        Screens.idleUntil(() -> ShowWallpaper.SelectedType == 0, 10000);
        // Idling after the wait lets a toast posted after SelectedType was reset be shown before
        // the check.
        Screens.idle();
        assertEquals("Oops!! Please try again", ShadowToast.getTextOfLatestToast());
        // Exactly one toast means no success message came alongside the error; the reset then
        // starts the next check from zero.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(GetServices.FileExists(name, screen));
        ShadowToast.reset();
    }

    static void assertSharesFile(Intent chooser, File file) {
        // The share intent must be wrapped in a chooser, with EXTRA_STREAM being the file Uri of
        // the saved download.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
