/*
 * Runs the app's main screen. onCreate sets the layout, binds the annotated view fields, loads a
 * banner ad, then calls BindView to attach click listeners, the toolbar, the drawer toggle and the
 * navigation menu. Taps on the buttons, the category panel and drawer items are all handed to
 * GetServices helpers. The category panel passes its name to SubCategory through a static field
 * before launching it. Back first closes an open drawer, and otherwise needs two presses within
 * two seconds to exit.
 */
package com.fenlatra.poses.girls.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

import de.mateware.snacky.Snacky;

/**
 * Listens for its own drawer items and view clicks, so both listener interfaces are registered
 * with this instance.
 */
public class FirstLoad extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    // Main activity with navigation drawer, title bar and category entry.

    ActionBarDrawerToggle toggle;
    Menu nav_Menu;
    /**
     * Both context and activity point to this activity once onCreate has run, and are used
     * wherever helpers need a Context.
     */
    Context context;
    Activity activity;

    // Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.divGirls)
    LinearLayout divGirls;
    @BindView(R.id.fabMoreApp)
    FloatingActionButton fabMoreApp;
    @BindView(R.id.fabShare)
    FloatingActionButton fabShare;

    // Static Variable
    static boolean IsFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_load);
        // Fills the annotated view fields from the layout, so it must come after setContentView
        // and before anything that uses those fields.
        ButterKnife.bind(this);

        // Macro
        context = this;
        activity = this;
        // The static flag outlives any single activity instance, so it is reset each time the
        // activity is created.
        IsFirstTime = true;

        // Banner Ads
        GetServices.BannerAD(context, findViewById(R.id.adView));

        // Runs only after binding, because it dereferences every bound view and would throw on
        // null fields otherwise.
        BindView();

    }

    public void BindView() {

        // Click listeners
        divGirls.setOnClickListener(this);
        fabMoreApp.setOnClickListener(this);
        fabShare.setOnClickListener(this);

        // Application title bar section
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // An empty title hides the default activity label on the toolbar.
            setTitle("");
        }

        //Hide Keyboard from Drawable
        toggle = new ActionBarDrawerToggle(this,drawer, toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close){
            // Hides the soft keyboard when the drawer opens; getCurrentFocus returns null when no
            // view has focus, so the null check skips the hide call in that case.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // Tints the drawer icon white; SRC_ATOP keeps the icon's own shape and transparency.
        toggle.getDrawerArrowDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        toggle.syncState();

        // Navigation view section
        if (navigationView != null) {
            navigationView.getHeaderView(0);
            navigationView.setNavigationItemSelectedListener(this);
            nav_Menu = navigationView.getMenu();

            // keep the original icon colors
            navigationView.setItemIconTintList(null);
        }

    }

    @Override
    public void onClick(View view) {

        // Every tapped view gets the press animation before the action is chosen.
        view.setAnimation(GetServices.ButtonPress(context));

        // Views are matched by reference against the bound fields, so only these three views
        // trigger an action.
        if (view==fabMoreApp)
        {
            GetServices.MoreApp(context);
        }
        else if (view==fabShare)
        {
            GetServices.ShareMyApp(context);
        }
        else if (view==divGirls)
        {
            // Navigate to sub category activity
            SubCategory.CategoryName = "Girls";
            // The category is passed in a static field rather than as an intent extra, so it has
            // to be set before the launch.
            GetServices.NewIntent(context, SubCategory.class);
            // Called right after the new activity starts so that its entrance uses the fade
            // animations.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            GetServices.ShowInterstitialAd(context);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        FirstLoad.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Any item id not listed here does nothing, but the drawer still closes below.
        switch (item.getItemId()) {
            case R.id.menuApp1:
                GetServices.GoToApp(context, "com.security.privacyapplock");
                break;
            case R.id.menuApp2:
                GetServices.GoToApp(context, "com.four.pics.one_word");
                break;
            case R.id.menuApp3:
                GetServices.GoToApp(context, "com.forsight.whatsapp.status.download");
                break;
            case R.id.menuApp4:
                GetServices.GoToApp(context, "com.whatsapp_data");
                break;
            case R.id.menuMoreApp:
                GetServices.MoreApp(context);
                break;
            case R.id.menuShareApp:
                GetServices.ShareMyApp(context);
                break;
            case R.id.menuRateUs:
                GetServices.RatingMyApp(context);
                break;
        }
        drawer.closeDrawers();
        // Returning true marks the tapped item as handled so it is shown as selected.
        return true;

    }

    // Handle back press
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it and does not count toward exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {

            // Only a second press while the flag is still set exits.
            if (doubleBackToExitPressedOnce) {
                this.finish();
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Snacky.builder().setActivty(this).setText("Click again to exit").success().show();
            // Clears the flag after 2000 ms. For example, a press at 0 s shows the message; a
            // press at 1.5 s exits, but a press at 2.5 s finds the flag cleared and shows the
            // message again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);

        }
    }

}
