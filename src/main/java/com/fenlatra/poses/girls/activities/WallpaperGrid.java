/*
 * Screen that shows the wallpapers of the subcategory picked in SubCategory, taking its image list
 * from the static AllWallpaper and its title and image paths from SubCategory's static
 * CategoryName and SubCategoryName. FirstLoad wraps the list in GridViewAdapter, which loads each
 * image by file name under the Wallpaper folder for that category and subcategory. Tapping a cell
 * hands the same list and the tapped index to ShowWallpaper through its static fields, starts it,
 * and shows an interstitial ad.
 */
package com.fenlatra.poses.girls.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;

import java.util.List;

public class WallpaperGrid extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.BindData)
    GridView BindData;
    Context context;
    GridViewAdapter adapter;
    /**
     * Read once in FirstLoad; getCount calls size on it, so it must be non-null before this screen
     * is created.
     */
    public static List<String> AllWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_grid);
        ButterKnife.bind(this);
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the subcategory name stored when the user tapped it in SubCategory.
        setTitle(SubCategory.SubCategoryName);
        GetServices.BannerAD(context, findViewById(R.id.adView));
        FirstLoad();
    }

    public void FirstLoad() {
        adapter = new GridViewAdapter(AllWallpaper, context);
        BindData.setAdapter(adapter);
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShowWallpaper receives the list and the tapped index through static fields,
                // assigned before it is started.
                ShowWallpaper.AllWallpaper = AllWallpaper;
                ShowWallpaper.SelectedPosition = position;
                GetServices.NewIntent(context, ShowWallpaper.class);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
                GetServices.ShowInterstitialAd(context);
            }
        });
    }

    public class GridViewAdapter extends BaseAdapter {
        Context AdapterContext;
        List<String> AdapterList;
        /**
         * Starts at -1 so the first cell drawn, position 0, counts as moving downward.
         */
        int lastPosition = -1;

        public GridViewAdapter(List<String> list, Context context) {
            AdapterContext = context;
            AdapterList = list;
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int i) {
            return AdapterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View grid;
            // A recycled cell is reused; otherwise the shared cell layout is inflated without a
            // parent.
            if (convertView == null)
                grid = ((LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.walpaper_cell, null);
            else
                grid = convertView;
            ImageView img = grid.findViewById(R.id.imgWallpaper);
            TextView lbl = grid.findViewById(R.id.lblSubCategoryName);
            // The cell layout is shared with SubCategory, so its name label is hidden here to show
            // the image alone.
            lbl.setVisibility(View.GONE);
            // The path adds the subcategory folder, so category Sitting, subcategory Chair and
            // file a.jpg load URL + "Wallpaper/Sitting/Chair/a.jpg".
            Glide.with(AdapterContext).load(GetServices.URL + "Wallpaper/" + SubCategory.CategoryName + "/" + SubCategory.SubCategoryName + "/" + AdapterList.get(i)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).centerCrop().placeholder(R.raw.loading).error(R.mipmap.ic_launcher)).into(img);
            // With lastPosition 5, cell 6 slides up from the bottom and cell 2 drops down from the
            // top.
            Animation animation = AnimationUtils.loadAnimation(AdapterContext, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            grid.startAnimation(animation);
            lastPosition = i;
            return grid;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish ends this activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
