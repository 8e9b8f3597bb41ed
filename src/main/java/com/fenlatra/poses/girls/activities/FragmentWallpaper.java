package com.fenlatra.poses.girls.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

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
import com.fenlatra.poses.girls.module.WallpaperData;
import com.fenlatra.poses.girls.services.GetServices;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Grid of wallpapers for one tab. It loads from the JSON API when online and from asset files
 * otherwise.
 */
public class FragmentWallpaper extends Fragment
{
    Context context;

    @BindView(R.id.BindData)
    GridView BindData;

    WallpaperData Response;
    List<String> AllWallpaper;
    int Position = 0;
    String TabName = "";
    GridViewAdapter adapter;
    Dialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Macro
        context = getContext();

        // Get Tab Name
        Bundle Arg=this.getArguments();
        // Arguments must carry "Position" and "TabName". Missing arguments throw here, and a
        // missing TabName throws later in the offline path.
        Position = Arg.getInt("Position");
        TabName =  Arg.getString("TabName");

        // Bind column data with given ID
        AllWallpaper = new ArrayList<String>();
        // The label is shown whenever the grid has no adapter or an empty one, including while the
        // API call is pending.
        View EmptyView = getView().findViewById(R.id.lblEmpty);
        BindData.setEmptyView(EmptyView);

        // Check internet connection
        if (GetServices.GetNetworkStatus(context))
        {
            // Internet connection is available

            // get wallpaper from json api
            LoadJson();
        }
        else
        {
            // No internet connection
            GetServices.ShowMessageInternet(context, "Please check your internet connection");

            // get wallpaper from asset
            AllWallpaper = GetServices.ListAssetFiles(context, TabName.toLowerCase());
            adapter = new GridViewAdapter(AllWallpaper , context);

            // set as data source
            BindData.setAdapter(adapter);
        }

        // Reads AllWallpaper at click time, so it sees the list that replaced the initial one after
        // the API responded.
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Navigate to show wallpaper activity
                ShowWallpaper.AllWallpaper =  AllWallpaper;
                ShowWallpaper.SelectedPosition = position;
                GetServices.NewIntent(context, ShowWallpaper.class);
                getActivity().overridePendingTransition(R.anim.animation_one, R.anim.animation_two);

            }
        });

    }

    @Override
    public void onResume()
    {
        // The adapter stays null until data arrives, but AllWallpaper is then empty, so this check
        // also avoids a null adapter.
        if (AllWallpaper.size() != 0)
            adapter.notifyDataSetChanged();

        super.onResume();
    }

    public void LoadJson()
    {
        // Show loader
        GetServices.showProgressDialog(context);

        // Set URL parameter
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // 60 * 1000 ms gives a 60-second timeout.
        client.setTimeout(60 * 1000);
        client.setURLEncodingEnabled(true);
        client.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705;)");

        // Load API on asynchronous task
        client.get(context, GetServices.URL, params ,new JsonHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // get response data return from API
                Gson gson = new GsonBuilder().create();
                Response  = gson.fromJson(response.toString(), WallpaperData.class);

                // Check success flag
                if (Response.getFlag())
                {
                    // get wallpaper list
                    AllWallpaper = Response.getData();
                    adapter = new GridViewAdapter(AllWallpaper , context);

                    // set as data source
                    BindData.setAdapter(adapter);

                }
                else
                {
                    // show error to user
                    GetServices.ShowToast(context, "Oops!!! Please try again");
                }

                // Hide Loader
                GetServices.hideProgressDialog();

            }

            // Called when the error body parses as a JSON object. The String overload below
            // handles other bodies, and both hide the loader.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                // If api call fail  show error to user
                GetServices.hideProgressDialog();
                GetServices.ShowToast(context, "Oops!!! Please try again");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse,Throwable throwable)
            {
                //If api call fail  show error to user
                GetServices.hideProgressDialog();
                GetServices.ShowToast(context, "Oops!!! Please try again");
            }

        });

    }

    public class GridViewAdapter extends BaseAdapter
    {
        List<String> AdapterList;
        Context AdapterContext;

        /**
         * Keeps the given list itself, so later changes to that list appear after
         * notifyDataSetChanged.
         */
        private GridViewAdapter(List<String> s , Context context)
        {
            this.AdapterList = s;
            this.AdapterContext = context;

        }

        @Override
        public int getCount()
        {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return AdapterList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are plain positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled cell is reused, and a new one is inflated only when none is supplied.
            if (view == null)
            {
                view = inflater.inflate(R.layout.featured_discover_cell, parent, false);

            }

            // find out all element using view id
            ImageView imgData = view.findViewById(R.id.imgData);

            // Set data to element
            Glide.with(AdapterContext)
                    .load(AdapterList.get(position))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.raw.loading)
                            .centerCrop())
                    .into(imgData);
            return view;

        }

    }

}
