/*
 * Shows a horizontal, paged gallery of wallpapers from one subcategory, with a blurred copy of the
 * current page behind it, and lets the user share, set or save the current image. The static
 * AllWallpaper list and SelectedPosition must be filled before launch; initViewPager builds the
 * pager, its scaling listeners and the first background, and each page change updates
 * SelectedPosition so the buttons act on the visible image. A button first looks for a local copy;
 * if there is none, it records the wanted action in the static SelectedType and starts
 * DownloadImage, whose onPostExecute completes that action and resets SelectedType to 0. Image
 * addresses are always GetServices.URL plus Wallpaper/, the category, the subcategory and the file
 * name.
 */
package com.fenlatra.poses.girls.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatra.poses.girls.R;
import com.fenlatra.poses.girls.services.GetServices;
import com.fenlatra.poses.girls.services.ItemAnimator;
import com.fenlatra.poses.girls.services.PhotoFullPopupWindow;
import com.fenlatra.poses.girls.view_pager.RecyclerViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShowWallpaper extends AppCompatActivity implements View.OnClickListener
{
    Context context;
    Activity activity;
    @BindView(R.id.imgMainBG) ImageView imgMainBG;
    @BindView(R.id.toolbar)  Toolbar toolbar;
    @BindView(R.id.viewpager) RecyclerViewPager mRecyclerView;
    @BindView(R.id.btnShare) FloatingActionButton btnShare;
    @BindView(R.id.btnSetWall) FloatingActionButton btnSetWall;
    @BindView(R.id.btnHart) FloatingActionButton btnHart;

    /**
     * File names of the wallpapers to page through; each one is appended to the server path to
     * load it and is also used as the local file name when saved.
     */
    public static List<String> AllWallpaper;
    /**
     * Index of the page shown; read at start to scroll there, then rewritten by each page change
     * and read by every button action and by DownloadImage when it finishes.
     */
    public static int SelectedPosition;
    /**
     * Pending action for a running download: 1 share, 2 set as wallpaper, 3 only keep the file; 0
     * when nothing is pending.
     */
    public static int SelectedType = 0;

    LayoutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_wallpaper);
        ButterKnife.bind(this);
        context = this;
        activity = this;

        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(SubCategory.SubCategoryName);
        }
        // Without wallpapers there is nothing to page, so the activity closes; initViewPager calls
        // AllWallpaper.get(SelectedPosition) and needs a non-empty list.
        if (AllWallpaper == null || AllWallpaper.size() == 0)
        {
            finish();
        }
        else
        {
            GetServices.BannerAD(context, findViewById(R.id.adView));
            initViewPager();
        }
    }

    protected void initViewPager()
    {
        // Horizontal and not reversed, so pages run left to right.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);

        adapter = new LayoutAdapter(context, AllWallpaper);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setItemAnimator(new ItemAnimator(context));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Rescales every visible child so the page nearest the centre is full size and its
                // neighbours shrink toward 0.9. padding is the gap left on each side when a child
                // is centred; with a 1080 px pager and 800 px pages it is 140.
                int childCount = mRecyclerView.getChildCount();
                int width = mRecyclerView.getChildAt(0).getWidth();
                int padding = (mRecyclerView.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++)
                {
                    View v = recyclerView.getChildAt(j);
                    //往左 从padding位置向左 获取scale
                    if (v.getLeft() <= padding)
                    {
                        if (v.getLeft() >= padding - v.getWidth())
                        {
                            float rate = (padding - v.getLeft()) * 1f / v.getWidth();
                            float scale = 1 - rate * 0.1f;
                            v.setScaleY(scale);
                            v.setScaleX(scale);
                        }
                        else
                        {
                            float scale = 1 - 0.1f;
                            v.setScaleY(scale);
                            v.setScaleX(scale);
                        }
                    }
                    //往右 padding的位置 向右 恢复
                    else
                    {
                        // For a child right of the centred spot, scale grows from 0.9 at left =
                        // width - padding up to 1.0 near padding: with the numbers above, left =
                        // 540 gives rate 0.5 and scale 0.95, and a child starting beyond 940 stays
                        // at 0.9.
                        float scale = 0.9f;
                        if (v.getLeft() <= recyclerView.getWidth() - padding)
                        {
                            float rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                            scale = 0.9f + rate * 0.1f;
                        }
                        v.setScaleY(scale);
                        v.setScaleX(scale);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
            }
        });

        mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener()
        {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition)
            {
                // Loads the new page's image with a blur radius of 25 into the full-screen
                // background, fading it in.
                Glide.with(context).load(GetServices.URL + "Wallpaper/" + SubCategory.CategoryName + "/" +  SubCategory.SubCategoryName + "/" + AllWallpaper.get(newPosition)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imgMainBG);
                // Recorded so that onClick and DownloadImage act on the page now shown.
                SelectedPosition = newPosition;
            }
        });
        
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // onScrolled only runs while scrolling, so after each layout the side pages are
                // set to the 0.9 edge scale here. With fewer than three children, only two pages
                // are attached: at position 0 the second one is the neighbour, otherwise the first
                // is. With three or more, children 0 and 2 are treated as the pages on either side
                // of child 1.
                if (mRecyclerView.getChildCount() < 3)
                {
                    if (mRecyclerView.getChildAt(1) != null)
                    {
                        if (mRecyclerView.getCurrentPosition() == 0)
                        {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                        else
                        {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                }
                else
                {
                    if (mRecyclerView.getChildAt(0) != null)
                    {
                        View v0 = mRecyclerView.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }
 
                    if (mRecyclerView.getChildAt(2) != null)
                    {
                        View v2 = mRecyclerView.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }
            }
        });

        // Starts on the page chosen before launch; the background for that page is loaded directly
        // on the next line.
        mRecyclerView.scrollToPosition(SelectedPosition);

        Glide.with(context).load(GetServices.URL + "Wallpaper/" + SubCategory.CategoryName+ "/" + SubCategory.SubCategoryName + "/" + AllWallpaper.get(SelectedPosition)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imgMainBG);

        // All three buttons go to onClick, which tells them apart by reference.
        btnShare.setOnClickListener(this);
        btnSetWall.setOnClickListener(this);
        btnHart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Every action needs permission; without it, the tap only asks for permission and does
        // nothing else, so the user must tap again after granting it.
        if (GetServices.IsPermissionsAllowed(context))
        {
            if (v == btnShare)
            {
                // A saved copy is shared at once; otherwise SelectedType 1 makes DownloadImage
                // share the file after saving it.
                if (GetServices.FileExists(AllWallpaper.get(SelectedPosition), context))
                {
                    File attachedFile = GetServices.GetFile(AllWallpaper.get(SelectedPosition), context);
                    Uri uri = Uri.fromFile(attachedFile);
                    GetServices.shareOthers(context, uri);
                }
                else
                {
                    ShowWallpaper.SelectedType = 1;
                    new DownloadImage().execute(AllWallpaper.get(SelectedPosition));
                }
            }

            if (v == btnSetWall)
            {
                if (GetServices.FileExists(AllWallpaper.get(SelectedPosition), context))
                {
                    File attachedFile = GetServices.GetFile(AllWallpaper.get(SelectedPosition), context);
                    // The wallpaper is decoded and applied on the UI thread while the progress
                    // dialog is shown; both outcomes hide the dialog before the toast.
                    GetServices.showProgressDialog(context);
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try
                    {
                        myWallpaperManager.setBitmap(BitmapFactory.decodeFile(attachedFile.getAbsolutePath()));
                        GetServices.hideProgressDialog();
                        GetServices.ShowToast(context, "Wallpaper sated successfully");
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        GetServices.hideProgressDialog();
                        GetServices.ShowToast(context, "Oops!! Pleas try again");
                    }
                }
                else
                {
                    // With type 2, DownloadImage sets the wallpaper once the file is saved.
                    ShowWallpaper.SelectedType  = 2;
                    new DownloadImage().execute(AllWallpaper.get(SelectedPosition));
                }
            }

            if (v == btnHart)
            {
                // A file already on disk is not fetched again.
                if (GetServices.FileExists(AllWallpaper.get(SelectedPosition), context))
                {
                    GetServices.ShowToast(context, "You are already downloaded this wallpaper");
                }
                else
                {
                    // Type 3 only saves the file and thanks the user.
                    ShowWallpaper.SelectedType  = 3;
                    new DownloadImage().execute(AllWallpaper.get(SelectedPosition));
                }
            }
        }
        else
        {
            GetServices.RequestPermission(activity);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow behaves like Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    /**
     * Fetches one wallpaper by file name on a background thread, saves it to external storage and
     * hands the string "true" or "false" to onPostExecute, which finishes the action named by
     * SelectedType. A progress dialog stays up from onPreExecute until onPostExecute.
     */
    public class DownloadImage extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            GetServices.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                URL url = new URL(GetServices.URL + "Wallpaper/" + SubCategory.CategoryName + "/" + SubCategory.SubCategoryName + "/" + strings[0]);
                // The stream is decoded fully into a Bitmap before anything is written; a response
                // that does not decode gives null, which is turned into an IOException caught by
                // the outer handler, returning "false".
                InputStream in = url.openConnection().getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                if (bmp == null)
                {
                    throw new IOException("Not an image: " + url);
                }

                // Saved as external storage/app name/file name; mkdir creates only the last
                // missing directory level.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + strings[0]);
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdir();
                }
                // Any earlier copy is removed so the new one replaces it.
                if (file.exists())
                {
                    file.delete();
                }
                try
                {
                    OutputStream fOut = new FileOutputStream(file);
                    // Any path containing .jp, such as .jpg or .jpeg, is written as JPEG and
                    // everything else as PNG; quality 100 is the maximum, and lossless PNG ignores
                    // it.
                    Bitmap.CompressFormat format = file.getAbsolutePath().contains(".jp") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                    bmp.compress(format, 100, fOut);
                    fOut.close();

                    return "true";
                }
                catch (FileNotFoundException e)
                {
                    // FileNotFoundException is caught before its superclass IOException; both show
                    // a message and return "false".
                    e.printStackTrace();
                    GetServices.ShowMessage(context, "Oops!! Please try again");
                    return "false";
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    GetServices.ShowMessage(context, "Oops!! Please try again");
                    return "false";
                }
            }
            catch (MalformedURLException e)
            {
                // A malformed address returns "false" without a message.
                e.printStackTrace();
                return "false";
            }
            catch (IOException e)
            {
                e.printStackTrace();
                GetServices.ShowMessage(context, "Oops!! Please try again");
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            GetServices.hideProgressDialog();
            // On "false", no action runs, but SelectedType is still reset below.
            if (s.equalsIgnoreCase("true"))
            {
                if (ShowWallpaper.SelectedType == 1)
                {
                    // Reads SelectedPosition as it stands when the download ends, and checks again
                    // that the file exists before sharing.
                    if (GetServices.FileExists(AllWallpaper.get(SelectedPosition), context))
                    {
                        File attachedFile = GetServices.GetFile(AllWallpaper.get(SelectedPosition), context);
                        Uri uri = Uri.fromFile(attachedFile);
                        GetServices.shareOthers(context, uri);
                    }
                }
                else if (ShowWallpaper.SelectedType == 2)
                {
                    if (GetServices.FileExists(AllWallpaper.get(SelectedPosition), context))
                    {
                        File attachedFile = GetServices.GetFile(AllWallpaper.get(SelectedPosition), context);
                        GetServices.ShowToast(context, "Please wait... wallpaper is sated");
                        // Unlike the path in onClick, no progress dialog is shown here; a toast
                        // announces the change instead.
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        try
                        {
                            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(attachedFile.getAbsolutePath()));
                            GetServices.ShowToast(context, "Wallpaper sated successfully");
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            GetServices.ShowToast(context, "Oops!! Pleas try again");
                        }
                    }
                }
                else
                {
                    GetServices.ShowToast(context, "Thank you for downloading wallpaper");
                }
            }
            // Reset on every outcome so a later download does not repeat an old action.
            ShowWallpaper.SelectedType = 0;
        }
    }

    /**
     * Adapter for the pager: one cell per file name, each loading its image from the server and
     * opening a full-size popup when tapped.
     */
    public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SimpleViewHolder>
    {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        Context AdapterContext;
        List<String> AdapterList;
        /**
         * Highest position animated by setAnimation so far; it starts at -1 so that position 0
         * counts as new.
         */
        private int lastPosition = -1;

        public LayoutAdapter(Context context, List<String> arrayList)
        {
            AdapterContext = context;
            AdapterList = arrayList;
        }

        public class SimpleViewHolder extends RecyclerView.ViewHolder
        {
            public final ImageView image;

            public SimpleViewHolder(View view)
            {
                super(view);
                image = view.findViewById(R.id.imgData);
            }
        }

        @Override
        public LayoutAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            View view = LayoutInflater.from(AdapterContext).inflate(R.layout.show_wallpaper_cell, viewGroup, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LayoutAdapter.SimpleViewHolder holder, final int position)
        {
            // The tap handler captures this bind's position, so a recycled cell gets a fresh
            // listener pointing at its new item each time it is bound.
            Glide.with(holder.itemView.getContext()).load(GetServices.URL + "Wallpaper/" + SubCategory.CategoryName + "/" +  SubCategory.SubCategoryName + "/" + AdapterList.get(position)).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, GetServices.URL + "Wallpaper/" + SubCategory.CategoryName + "/" + SubCategory.SubCategoryName + "/" + AdapterList.get(position), null);
                }
            });
            // Every bind grows the cell from zero to full size about its centre over 500 ms.
            setScaleAnimation(holder.itemView);
        }

        @Override
        public int getItemCount()
        {
            return AdapterList.size();
        }

        private void setScaleAnimation(View view)
        {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(500);
            view.startAnimation(anim);
        }

        /**
         * Animates a cell only when its position is higher than any animated before, so scrolling
         * back does not slide cells in again.
         */
        private void setAnimation(View viewToAnimate, int position)
        {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > lastPosition)
            {
                Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            }
        }

        /**
         * Maps a page offset to scale, shift and alpha: beyond one page on either side the view is
         * hidden; within that range, scale is 1 - |position| but at least 0.85, and alpha runs
         * linearly from 0.5 at scale 0.85 to 1 at scale 1. For position -0.1 on an 800 x 1200
         * page, scale is 0.9, the margins are 40 and 60, translation is 40 - 30 = 10 px, and alpha
         * is 0.5 + 0.05 / 0.15 * 0.5, about 0.67.
         */
        public void transformPage(View view, float position)
        {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1)
            {
                view.setAlpha(0);
            }
            else if (position <= 1)
            {
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                if (position < 0)
                {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                }
                else
                {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }
            else
            {
                view.setAlpha(0);
            }
        }
    }
}
