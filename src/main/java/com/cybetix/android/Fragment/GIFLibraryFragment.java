/*
 * Shows a two-column grid of GIFs fetched from a remote GIF API and lets the user search it, but
 * only when the constructor or restored state allows GIF posting; otherwise a message naming the
 * group or event replaces the grid. onCreateView binds the views, then setIntentData enqueues the
 * trending request and hooks the search box, and initialization builds the adapter over gifData
 * and the tap handler. A tap starts a background download of the GIF and opens a preview for
 * result. onActivityResult copies the confirmed media into the host activity's result and closes
 * the sheet, and the static Constant.strselectedBottomSheetItem is reset on each view creation and
 * set on confirmation.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybetix.android.Activity.PreviewActivity;
import com.cybetix.android.Adapter.GIFNewAdapter;
import com.cybetix.android.Adapter.GalleryAdapter;
import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.Model.GifTrendingModel;
import com.cybetix.android.Model.GiphyGifData;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class GIFLibraryFragment extends Fragment implements View.OnClickListener {

    Unbinder unbinder;

    GIFNewAdapter gifNewAdapter;
    @BindView(R.id.recycler_view_gif)
    RecyclerView recycler_view_gif;

    @BindView(R.id.bottomsheet_gif)
    BottomSheetLayout bottomsheet_gif;

    @BindView(R.id.edtSearchGif)
    EditText edtSearchGif;

    @BindView(R.id.rl_grid_gif)
    RelativeLayout rl_grid_gif;

    String TAG = "";
    /**
     * Backing list for the grid: the trending callback appends to it in place, while a search
     * response points this field at the response's own list and hands that list to the adapter's
     * refresh.
     */
    List<GifTrendingModel.DataBean> gifData = new ArrayList<>();
    Context mContext;
    Activity mActivity;

    public static final int TOTAL_NUMBER_GIF = 10;

    @BindView(R.id.title)
    TextView title;
    /**
     * Permission flags from the host; only isHasPostGif is read here, and it decides between
     * showing the grid and showing the no-permission message.
     */
    boolean isHasPostImage, isHasPostVideo, isHasPostGif;

    /**
     * Appended to the no-permission message; saved and restored with the flags so a recreated
     * fragment shows the same text.
     */
    String groupOREventName = "";


    ArrayList<GiphyGifData> mArrayListUrl = new ArrayList<>();

    /**
     * Keeps four of the five arguments, and these four are exactly what onSaveInstanceState writes
     * and onCreate reads back.
     */
    public GIFLibraryFragment(boolean isHasPostImage, boolean isHasPostVideo, boolean isHasPostGif, String CameraMode, String groupOREventName) {
        this.isHasPostImage = isHasPostImage;
        this.isHasPostVideo = isHasPostVideo;
        this.isHasPostGif = isHasPostGif;
        this.groupOREventName = groupOREventName;
    }

    /**
     * For the framework, which recreates the fragment with the values that onSaveInstanceState
     * kept.
     */
    public GIFLibraryFragment() {
    }

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle; a fresh one keeps its constructor values, and
        // one built with the no-arg constructor and no bundle keeps false flags and an empty name.
        if (savedInstanceState != null) {
            isHasPostImage = savedInstanceState.getBoolean("isHasPostImage");
            isHasPostVideo = savedInstanceState.getBoolean("isHasPostVideo");
            isHasPostGif = savedInstanceState.getBoolean("isHasPostGif");
            groupOREventName = savedInstanceState.getString("groupOREventName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isHasPostImage", isHasPostImage);
        outState.putBoolean("isHasPostVideo", isHasPostVideo);
        outState.putBoolean("isHasPostGif", isHasPostGif);
        outState.putString("groupOREventName", groupOREventName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gif_library, container, false);
        ButterKnife.bind(this, rootView);

        mActivity = getActivity();
        mContext = getContext();

        // setIntentData only enqueues the trending request; its callback arrives later on the main
        // thread, by which time initialization below has created gifNewAdapter, which both that
        // callback and the text watcher use.
        setIntentData();

        initialization();


        return rootView;
    }


    private void setIntentData() {
        // Only with GIF permission is the grid shown and the trending feed requested; without it
        // the grid is hidden, but the search watcher below is still attached.
        if (isHasPostGif) {
            title.setVisibility(View.GONE);
            rl_grid_gif.setVisibility(View.VISIBLE);
            getGif();
        } else {
            title.setText(getString(R.string.has_no_gif_permission) + " " + groupOREventName);

            title.setVisibility(View.VISIBLE);
            rl_grid_gif.setVisibility(View.GONE);
        }

        // search GIFs as the user types
        edtSearchGif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box empties gifData and requests the trending feed once. The
                // response is appended to gifData.
                if (s.length() == 0) {
                    gifData.clear();
                    gifNewAdapter.notifyDataSetChanged();
                    getGif();
                } else {
                    // The query is trimmed, so "cats " and "cats" send the same text, and a box
                    // holding only spaces sends an empty query rather than taking the empty-box
                    // branch.
                    String value = s.toString().trim();
                    getGifForSearch(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initialization() {
        Constant.strselectedBottomSheetItem = "";
        recycler_view_gif.setHasFixedSize(true);
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_view_gif.setLayoutManager(gridLayoutManager);
        // The adapter receives the gifData list object itself, so in-place changes followed by
        // notifyDataSetChanged update the grid.
        gifNewAdapter = new GIFNewAdapter(mActivity, gifData);
        recycler_view_gif.setAdapter(gifNewAdapter);


        bottomsheet_gif.setPeekOnDismiss(true);


        recycler_view_gif.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(mContext, recycler_view_gif, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Log.e(TAG, "onItemClick: url >> " + gifData.get(position).getImages().getOriginal().getUrl());
                String media_url = gifData.get(position).getImages().getOriginal().getUrl();

                // The file name is the last path segment after removing "/giphy.gif" or
                // "/200_d.gif": ".../media/abc123/giphy.gif" becomes ".../media/abc123", whose
                // last segment "abc123" yields "abc123.gif".
                String mediaName = media_url.replace("/giphy.gif", "");
                mediaName = mediaName.replace("/200_d.gif", "");
                String media_name = mediaName.substring(mediaName.lastIndexOf("/") + 1) + ".gif";

                //call services for downloading media in background
                Intent intent = new Intent(mContext, BackgroundFileDownloadService.class);
                intent.putExtra("fileUrl", media_url);
                // The service receives the URL, the external storage root as the target directory
                // and the derived name; the download runs independently of the preview started
                // below.
                intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                intent.putExtra("filename", media_name);
                mContext.startService(intent);


                //start media preview for the gif
                Intent mediaIntent = new Intent(mActivity, PreviewActivity.class);
                mediaIntent.putExtra("media_type", "Gif");
                mediaIntent.putExtra("media_url", media_url);
                // Launched through the activity with request code 5500, the same code
                // onActivityResult checks.
                mActivity.startActivityForResult(mediaIntent, 5500);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getGif() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GifTrendingModel> call = apiService.getTrendingGif("YOUR_GIPHY_API_KEY", "40", "pg-13");
        // Trending results are appended, not swapped in, so a caller wanting a fresh feed clears
        // gifData first, as the search box does when emptied.
        call.enqueue(new Callback<GifTrendingModel>() {
            @Override
            public void onResponse(Call<GifTrendingModel> call, Response<GifTrendingModel> response) {

                // A null body, as Retrofit gives for an error status, leaves the grid unchanged; a
                // network failure is only logged.
                if (response.body() != null) {
                    Log.e(TAG, "onResponse: " + response.body().getData());
                    gifData.addAll(response.body().getData());
                    gifNewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<GifTrendingModel> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t);
            }
        });
    }

    private void getGifForSearch(String text) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GifTrendingModel> call = apiService.getSearchGif("YOUR_GIPHY_API_KEY", "40", "pg-13", text);
        call.enqueue(new Callback<GifTrendingModel>() {
            @Override
            public void onResponse(Call<GifTrendingModel> call, Response<GifTrendingModel> response) {
                if (response.body() == null) {
                    return;
                }
                // Drops a response whose query no longer equals the trimmed box text, so a slower
                // earlier search cannot overwrite a later one: typing "ca" then "cat" keeps only
                // the "cat" results even if "ca" returns last.
                if (edtSearchGif == null || !text.equals(edtSearchGif.getText().toString().trim())) {
                    return;
                }
                Log.e(TAG, "onResponse: " + response.body().getData());
                if (gifData != null) {
                    // Clears the current list object, which the adapter may still hold, then
                    // points gifData at the response list and passes that list to the adapter
                    // through refresh.
                    gifData.clear();
                    gifData = response.body().getData();
                    gifNewAdapter.refresh(gifData);
                }
            }

            @Override
            public void onFailure(Call<GifTrendingModel> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t);
            }
        });
    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5500 matches the preview launch in the tap handler.
        if (requestCode == 5500) {
            // Only a confirmed preview with data sets the shared selection marker and copies url,
            // type and caption into the host activity's result; the activity is not finished here.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Constant.strselectedBottomSheetItem = "GIF_HERE";
                String media_url = data.getStringExtra("media_url");
                String media_type = data.getStringExtra("media_type");
                String media_caption = data.getStringExtra("media_caption");

                Intent intent = new Intent();
                intent.putExtra("media_url", media_url);
                intent.putExtra("media_type", media_type);
                intent.putExtra("media_caption", media_caption);
                mActivity.setResult(Activity.RESULT_OK, intent);


            }
        }
        // Runs for every result, including cancels and other request codes, so the sheet closes
        // whenever any result reaches this method.
        bottomsheet_gif.dismissSheet();

    }
}
