/*
 * Screen that lists the subcategories of the category held in the static CategoryName and opens a
 * wallpaper grid for the one the user picks. onCreate binds the views, sets up the toolbar and
 * banner, then FirstLoad posts the category to the subcategory endpoint; when offline, Loop polls
 * until the network returns. A successful reply fills AllSubCategory with names and AllImages with
 * thumbnail file names, and GridViewAdapter reads both by the same index. Tapping a cell stores
 * its name in the static SubCategoryName and calls GetWallpaper, which passes the returned image
 * names to WallpaperGrid through its static AllWallpaper field before starting it.
 */
package com.fenlatra.poses.girls.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.module.CategoryImageResponse;
import com.fenlatra.poses.girls.module.SubCategoryImageResponse;
import com.fenlatra.poses.girls.services.GetServices;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubCategory extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.BindData)
    GridView BindData;
    Context context;
    /**
     * Parsed reply of the latest subcategory request; replaced on every success callback.
     */
    CategoryImageResponse Response;
    /**
     * Thumbnail file names, read by index alongside AllSubCategory in GridViewAdapter.getView.
     */
    List<String> AllImages;
    List<String> AllSubCategory;
    List<String> AllSubImages;
    /**
     * Read in onCreate for the title and in both requests, so it has to hold the category before
     * this activity is created.
     */
    public static String CategoryName = "";
    /**
     * Written when a cell is tapped and read later by WallpaperGrid for its title and image paths.
     */
    public static String SubCategoryName = "";
    SubCategoryImageResponse ImageResponse;
    GridViewAdapter ImageAdapter;
    /**
     * Created with the activity, so the retries posted by Loop run on the main thread and can
     * touch views.
     */
    Handler LoopHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category);
        ButterKnife.bind(this);
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(CategoryName);
        GetServices.BannerAD(context, findViewById(R.id.adView));
        FirstLoad();
    }

    public void FirstLoad() {
        // The click listener is safe to attach before the reply arrives because the grid has no
        // adapter, and so no cells, until a success callback sets one.
        GetSubCategory();
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes AllSubCategory, the same list the current adapter was built
                // from.
                SubCategoryName = AllSubCategory.get(position);
                GetWallpaper();
            }
        });
    }

    public void GetSubCategory() {
        // Offline, this variant is used for the first check, then Loop takes over with the
        // dialog-free check until the network is back.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            RequestParams params = new RequestParams();
            params.add("Category", CategoryName);
            // Plain and TLS ports for the client; the timeout below is 60 × 1000 = 60,000 ms.
            AsyncHttpClient client = new AsyncHttpClient(80, 443);
            client.setTimeout(60 * 1000);
            client.setURLEncodingEnabled(true);
            client.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705;)");
            client.post(GetServices.URL_GetSubCategory, params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog shown here is hidden in onFinish, which runs after either success
                    // or failure.
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }


                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // Fresh empty lists replace earlier data; if the body is null nothing further
                    // happens and the grid keeps its previous adapter.
                    Response = new CategoryImageResponse();
                    AllImages = new ArrayList<>();
                    AllSubCategory = new ArrayList<>();
                    if (response != null) {
                        Gson gson = new GsonBuilder().create();
                        Response = gson.fromJson(response.toString(), CategoryImageResponse.class);
                        if (Response.getStatus()) {
                            AllImages = Response.getDataImg();
                            AllSubCategory = Response.getData();
                            ImageAdapter = new GridViewAdapter(AllSubCategory, context);
                            BindData.setAdapter(ImageAdapter);
                        } else {
                            GetServices.ShowToast(context, Response.getMsg());
                            ImageAdapter = new GridViewAdapter(AllSubCategory, context);
                            BindData.setAdapter(ImageAdapter);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Please try after some time");
                }
            });
        } else {
            Loop();
        }
    }

    /**
     * Re-posts itself every 500 ms while offline; the first online check sends the subcategory
     * request. It stops when the screen is destroyed.
     */
    public void Loop() {
        if (GetServices.GetNetworkStatus(context)) {
            GetSubCategory();
        } else {
            LoopHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Loop();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending Loop retry so none runs against a destroyed activity.
        LoopHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void GetWallpaper() {
        // Unlike GetSubCategory, an offline check here only shows the dialog and does not retry.
        if (GetServices.GetNetworkStatusWithDialog(context)) {
            RequestParams params = new RequestParams();
            params.add("Category", CategoryName);
            params.add("SubCategory", SubCategoryName);
            AsyncHttpClient client = new AsyncHttpClient(80, 443);
            client.setTimeout(60 * 1000);
            client.setURLEncodingEnabled(true);
            client.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705;)");
            client.post(GetServices.URL_GetImages, params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    GetServices.showProgressDialog(context);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    GetServices.hideProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    ImageResponse = new SubCategoryImageResponse();
                    AllSubImages = new ArrayList<>();
                    if (response != null) {
                        Gson gson = new GsonBuilder().create();
                        ImageResponse = gson.fromJson(response.toString(), SubCategoryImageResponse.class);
                        if (ImageResponse.getStatus()) {
                            AllSubImages = ImageResponse.getData();
                            // WallpaperGrid reads this static list in its FirstLoad, so it is
                            // assigned before the new screen is started.
                            WallpaperGrid.AllWallpaper = AllSubImages;
                            GetServices.NewIntent(context, WallpaperGrid.class);
                            overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
                            GetServices.ShowInterstitialAd(context);
                        } else {
                            GetServices.ShowToast(context, ImageResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    GetServices.ShowToast(context, "Oops!! Please try again");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    GetServices.ShowToast(context, "Please try after some time");
                }
            });
        }
    }

    /**
     * Count and items come from AdapterList, while getView takes the label from AllSubCategory and
     * the thumbnail from AllImages at the same index.
     */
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
            // A recycled cell is reused; otherwise the cell layout is inflated without a parent.
            if (convertView == null)
                grid = ((LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.walpaper_cell, null);
            else
                grid = convertView;
            ImageView img = grid.findViewById(R.id.imgWallpaper);
            TextView lbl = grid.findViewById(R.id.lblSubCategoryName);
            lbl.setText(AllSubCategory.get(i));
            // The image path joins base URL, category and file name, so category Sitting with file
            // a.jpg loads URL + "Wallpaper/Sitting/a.jpg"; a loading placeholder shows meanwhile
            // and the launcher icon on error.
            Glide.with(AdapterContext).load(GetServices.URL + "Wallpaper/" + CategoryName + "/" + AllImages.get(i)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).centerCrop().placeholder(R.raw.loading).error(R.mipmap.ic_launcher)).into(img);
            // Scrolling direction picks the animation: with lastPosition 5, cell 6 slides up from
            // the bottom while cell 2 drops down from the top.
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
