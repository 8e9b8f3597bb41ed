/*
 * Checks the start and home screens without a server. The splash hands over to FirstLoad, the
 * Girls tile opens SubCategory, and the buttons and drawer items start store and share intents,
 * which are read back from the Robolectric shadow rather than run. Back-press handling is checked
 * against the looper clock.
 */
package com.fenlatra.poses.girls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.fenlatra.poses.girls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Same prefix as GetServices.STORE, which is package-private to the services package and so
     * out of reach here.
     */
    static final String STORE = "https://play.google.com/store/apps/";

    @Test
    public void splashOpensHomeAfterItsWaitAndFinishes() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(Screens.showsText(splash, splash.getString(R.string.app_name)));
        assertFalse(splash.isFinishing());

        // Up to 5 s of real time while the looper runs; the splash must finish itself and have
        // started FirstLoad.
        Screens.idleUntil(() -> splash.isFinishing(), 5000);
        assertEquals(FirstLoad.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void girlsTileOpensTheGirlsCategory() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        home.divGirls.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategory.class.getName(), started.getComponent().getClassName());
        // The category travels in a static field, not in the intent.
        assertEquals("Girls", SubCategory.CategoryName);
    }

    @Test
    public void buttonsOpenTheMakersPageAndShareTheAppLink() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        home.fabMoreApp.performClick();
        assertEquals(STORE + "developer?id=Fenlatra", shadowOf(home).getNextStartedActivity().getDataString());

        home.fabShare.performClick();
        assertSharesAppLink(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void everyDrawerItemStartsItsIntentAndClosesTheDrawer() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        // items and pages run in parallel; the null marks the share item, whose chooser is checked
        // apart, while every other item must open its store page.
        int[] items = {R.id.menuApp1, R.id.menuApp2, R.id.menuApp3, R.id.menuApp4, R.id.menuMoreApp, R.id.menuRateUs, R.id.menuShareApp};
        String[] pages = {"details?id=com.security.privacyapplock", "details?id=com.four.pics.one_word",
                "details?id=com.forsight.whatsapp.status.download", "details?id=com.whatsapp_data",
                "developer?id=Fenlatra", "details?id=com.fenlatra.poses.girls", null};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so the drawer counts as open at once, before each item is
            // run.
            home.drawer.openDrawer(GravityCompat.START, false);
            assertTrue(home.drawer.isDrawerOpen(GravityCompat.START));
            // Runs the menu item as if it were tapped.
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            settle(home.drawer);

            Intent started = shadowOf(home).getNextStartedActivity();
            if (pages[i] == null) {
                assertSharesAppLink(started);
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(STORE + pages[i], started.getDataString());
            }
            // Each item must also close the drawer again once its slide has played.
            assertFalse(home.drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksForASecondPressWithinTwoSeconds() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        home.drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // With the drawer open, back only closes it: no exit hint yet.
        settle(home.drawer);
        assertFalse(home.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(Screens.showsText(home, "Click again to exit"));

        home.onBackPressed();
        Screens.idle();
        assertTrue(Screens.showsText(home, "Click again to exit"));
        assertFalse(home.isFinishing());

        // 2.1 s passes the two-second window, so the next back counts as a first press again and
        // the one after it finishes.
        Screens.idleFor(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Plays the drawer's slide: its animation moves on when the drawer is drawn, which the test does by hand. */
    static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about 960 ms of clock, each followed by a scroll step of the drawer.
        for (int frame = 0; frame < 60; frame++) {
            Screens.idleFor(16);
            drawer.computeScroll();
        }
    }

    static void assertSharesAppLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must be this app's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + "details?id=com.fenlatra.poses.girls", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
