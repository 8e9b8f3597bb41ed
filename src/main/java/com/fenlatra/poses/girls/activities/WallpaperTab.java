package com.fenlatra.poses.girls.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenlatra.poses.girls.R;

/**
 * Hosts one FragmentWallpaper: the Girls tab, listed from the server when online and from the
 * "girls" asset folder otherwise.
 */
public class WallpaperTab extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_tab);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("Position", 0);
            arguments.putString("TabName", "Girls");
            FragmentWallpaper fragment = new FragmentWallpaper();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
