/*
 * Shows a full-screen picker dialog with three tabs that share one RecyclerView: text emoji from
 * PhotoEditor.getEmojis, a fixed set of drawable stickers, and GIF previews fetched page by page
 * through Retrofit. Each tab method swaps the layout manager and adapter on that list and recolors
 * the three tab labels, and onViewCreated opens the GIF tab. GIF results collect in giphyList, and
 * OFFSET holds how many items the next request skips; the search box, the endless scroll listener
 * and the tab switch reset or advance that pair before calling one of the two fetch methods. A tap
 * on any item reports it through the matching listener, if one was set, and then dismisses the
 * dialog.
 */
package com.cybetix.android.PhotoEditing;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Model.GifTrendingModel;
import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditor;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The listeners are read only when an item is tapped, so a listener left null just makes a tap
 * close the dialog without reporting anything.
 */
public class SmilesDialogFragment extends DialogFragment {

    @BindView(R.id.rvSmiles)
    RecyclerView rvSmiles;
    @BindView(2131364105)
    TextView tvTitle;
    @BindView(R.id.tvSmiles)
    TextView tvSmiles;
    @BindView(R.id.tvStickers)
    TextView tvStickers;
    @BindView(R.id.tvGiphy)
    TextView tvGiphy;
    @BindView(R.id.tvTrendingLabel)
    TextView tvTrendingLabel;
    @BindView(R.id.edtSearchGif)
    TextView edtSearchGif;
    public static final int TOTAL_NUMBER_GIF = 10;
    @BindView(R.id.lnrProgress)
    LinearLayout lnrProgress;

    private SmilesListener mSmilesListener;
    private StickerListener mStickerListener;
    private GiphyListener mGiphyListener;
    private com.cybetix.android.PhotoEditing.SmilesDialogFragment.StickerAdapter mStickerAdapter;
    private com.cybetix.android.PhotoEditing.SmilesDialogFragment.SmilesAdapter mSmilesAdapter;
    private GiphyAdapter mGiphyAdapter;
    /**
     * Created only by selectGiphy; the Smiles and Stickers tabs remove it from the list so that
     * scrolling their grids does not fetch more GIF pages.
     */
    private EndlessScrollListener scrollListener;
    private boolean isShowGIFView;

    public SmilesDialogFragment() {
    }

    public void setSmilesListener(SmilesListener mSmilesListener) {
        this.mSmilesListener = mSmilesListener;
    }

    public void setStickerListener(StickerListener mStickerlistener) {
        this.mStickerListener = mStickerlistener;
    }

    public void setIsShowGIFView(boolean showGIFView) {
        isShowGIFView = showGIFView;
    }

    public void setGiphyListener(GiphyListener mGiphyListener) {
        this.mGiphyListener = mGiphyListener;
    }

    /**
     * The window exists by onStart, so it can be resized here; MATCH_PARENT in both directions
     * plus a transparent background lets the inflated layout cover the whole screen. The null
     * check skips this setup when there is no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_frament_smiles, container, false);
    }

    /**
     * Binding has to come first because every later step touches bound views. The smiles adapter
     * reads its emoji through getActivity() in its constructor, which works here because the
     * fragment is attached by now.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mStickerAdapter = new StickerAdapter();
        mSmilesAdapter = new SmilesAdapter();
        mGiphyAdapter = new GiphyAdapter();

        selectGiphy();
        tvGiphy.setVisibility(View.VISIBLE);

        // Every change to the box restarts paging: the list is cleared, OFFSET goes back to 0, and
        // a new fetch starts. Each fetch cancels the call held in gifCall, so typing "cat" sends
        // searches for "c", "ca" and "cat", and only the "cat" request can append results.
        edtSearchGif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An emptied box, for example after the last letter is deleted, goes back to the
                // trending list from offset 0.
                if (charSequence.length() == 0) {
                    giphyList.clear();
                    mGiphyAdapter.notifyDataSetChanged();
                    OFFSET = 0;
                    getGIFlist();
                } else {
                    //Calling search gif API
                    String search = charSequence.toString().trim();
                    // The query is trimmed, so " cat " searches for "cat".
                    OFFSET = 0;
                    giphyList.clear();
                    mGiphyAdapter.notifyDataSetChanged();
                    getGifForSearch(search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Closes without reporting a pick to any listener.
     */
    @OnClick(2131362682)
    public void OnClickClose() {
        dismiss();
    }

    @OnClick(R.id.tvSmiles)
    public void OnClickSmiles() {
        selectSmiles();
    }

    @OnClick(R.id.tvStickers)
    public void OnClickStickers() {
        selectStickers();
    }

    @OnClick(R.id.tvGiphy)
    public void OnClickGiphy() {
        selectGiphy();
    }

    /**
     * Shows the emoji in a 5-column grid and hides the search box and trending label, which belong
     * to the GIF tab.
     */
    public void selectSmiles() {
        edtSearchGif.setVisibility(View.GONE);
        tvTrendingLabel.setVisibility(View.GONE);
        // Changing the title away from "Giphy" is what lets the next selectGiphy pass its guard
        // and reload from offset 0.
        tvTitle.setText("Smiles");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvSmiles.setLayoutManager(gridLayoutManager);
        rvSmiles.setAdapter(mSmilesAdapter);
        rvSmiles.removeOnScrollListener(scrollListener);
        tvSmiles.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        tvStickers.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvGiphy.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        // This listener does nothing. Each tab switch adds one more.
        rvSmiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Same steps as selectSmiles, but with a 4-column grid of sticker drawables.
     */
    public void selectStickers() {
        edtSearchGif.setVisibility(View.GONE);
        tvTrendingLabel.setVisibility(View.GONE);
        tvTitle.setText("Stickers");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvSmiles.setLayoutManager(gridLayoutManager);
        rvSmiles.setAdapter(mStickerAdapter);
        rvSmiles.removeOnScrollListener(scrollListener);
        tvSmiles.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvStickers.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        tvGiphy.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        rvSmiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The title check makes a second tap on the GIF tab while it is showing do nothing. Otherwise
     * it starts a trending fetch, empties and shows the search box, sets a 3-column staggered grid
     * and attaches a new endless scroll listener. The fetch is asynchronous, so its result arrives
     * after this method has attached the adapter.
     */
    public void selectGiphy() {
        if (!tvTitle.getText().toString().equals("Giphy")) {
            OFFSET = 0;
            getGIFlist();

            edtSearchGif.setText("");
            edtSearchGif.setVisibility(View.VISIBLE);

            tvTitle.setText("Giphy");
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rvSmiles.setLayoutManager(staggeredGridLayoutManager);
            rvSmiles.setAdapter(mGiphyAdapter);
            tvSmiles.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvStickers.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvGiphy.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            // Called by EndlessScrollListener when it wants another page. The next page uses the
            // current OFFSET and comes from the search when the box has text, using the untrimmed
            // text, or from the trending list when the box is empty.
            scrollListener = new EndlessScrollListener(new EndlessScrollListener.RefreshList() {
                @Override
                public void onRefresh(int page) {
                    if (scrollListener != null) {
                        scrollListener.notifyMorePages();
                    }
                    if (edtSearchGif.getText().length() > 0) {
                        getGifForSearch(edtSearchGif.getText().toString());
                    } else {
                        getGIFlist();
                    }
                }
            });
            rvSmiles.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Loads the emoji strings once at construction; position n shows the nth string, and a tap
     * passes that same string on.
     */
    public class SmilesAdapter extends RecyclerView.Adapter<SmilesAdapter.ViewHolder> {

        ArrayList<String> smilesList;

        public SmilesAdapter() {
            smilesList = PhotoEditor.getEmojis(getActivity());
        }

        @NonNull
        @Override
        public SmilesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_smile, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SmilesAdapter.ViewHolder viewHolder, int position) {
            viewHolder.tvSmile.setText(smilesList.get(position));
        }

        @Override
        public int getItemCount() {
            return smilesList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvSmile;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSmile = itemView.findViewById(R.id.tvSmile);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSmilesListener != null) {
                            // getLayoutPosition is the row's current place in the list, so the
                            // reported string is the one shown in the tapped row.
                            mSmilesListener.onSmileClick(smilesList.get(getLayoutPosition()));
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Backed by a fixed array of 17 drawable resource ids; position n shows stickerList[n], and
     * getItemCount is the array length.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        int stickerList[] = new int[]{
                R.drawable.aa, R.drawable.bb,
                R.drawable.icn_sticker_batman, R.drawable.icn_sticker_bell, R.drawable.icn_sticker_flower,
                R.drawable.icn_sticker_ghost, R.drawable.icn_sticker_joker_hat, R.drawable.icn_sticker_king,
                R.drawable.icn_sticker_lip, R.drawable.icn_sticker_magic, R.drawable.icn_sticker_nose,
                R.drawable.icn_sticker_rain_blow, R.drawable.icn_sticker_gun_man, R.drawable.icn_sticker_mustache,
                R.drawable.icn_sticker_power, R.drawable.icn_sticker_puppy, R.drawable.icn_sticker_scates};

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            viewHolder.imgSticker.setImageResource(stickerList[position]);
        }

        @Override
        public int getItemCount() {
            return stickerList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imgSticker;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mStickerListener != null) {
                            // The Bitmap is decoded from the resource only on tap; rows show the
                            // drawable through setImageResource.
                            mStickerListener.onStickerClick(BitmapFactory.decodeResource(getResources(), stickerList[getLayoutPosition()]));
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Has no list of its own and reads the fragment's giphyList directly, so the fetch callbacks
     * must call notifyDataSetChanged after changing that list.
     */
    public class GiphyAdapter extends RecyclerView.Adapter<GiphyAdapter.ViewHolder> {

        View view;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gif, parent,
                    false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Loads the item's preview GIF URL resized to 300x300 and caches the decoded resource
            // on disk. The placeholder shows while loading and stays on error, and dontAnimate
            // turns off the fade-in.
            Glide.with(getActivity())
                    .load(giphyList.get(position).getImages().getPreview_gif().getUrl())
                    .placeholder(R.drawable.ic_gif_placeholder)
                    .error(R.drawable.ic_gif_placeholder)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(holder.imageView);
            // Set at bind time, this listener reports the preview URL of the item at the bound
            // position, the same URL the cell displays.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGiphyListener != null) {
                        mGiphyListener.onGiphyClick(giphyList.get(position).getImages().getPreview_gif().getUrl());
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return giphyList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Receives the emoji text of the tapped row just before the dialog dismisses.
     */
    public interface SmilesListener {
        void onSmileClick(String smile);
    }

    public interface StickerListener {
        /**
         * Receives a Bitmap decoded from the tapped sticker's drawable at tap time.
         */
        void onStickerClick(Bitmap sticker);
    }

    public interface GiphyListener {
        /**
         * Receives the preview GIF URL of the tapped cell, not image data.
         */
        void onGiphyClick(String gifUrl);
    }

    //Loaded GIFs and the paging offset for the next request
    private ArrayList<GifTrendingModel.DataBean> giphyList = new ArrayList<>();
    /**
     * Advanced by each response's pagination count: starting at 0, a response reporting 40 makes
     * the next request start at 40, then 80.
     */
    public int OFFSET = 0;
    /**
     * The most recent request from either fetch method. Each new fetch cancels it first, so a
     * slower earlier response cannot append stale items after a newer request.
     */
    private Call<GifTrendingModel> gifCall;


    //Gif API calling
    private void getGIFlist() {
        // Shows the progress row and the trending label, then requests 40 trending items rated
        // pg-13, starting at OFFSET.
        lnrProgress.setVisibility(View.VISIBLE);
        tvTrendingLabel.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GifTrendingModel> call = apiService.getGifStickers("YOUR_GIPHY_API_KEY", "40", "" + OFFSET, "pg-13");
        // In Retrofit a cancelled call finishes in onFailure, and that handler here only hides the
        // progress row.
        if (gifCall != null) gifCall.cancel();
        gifCall = call;
        call.enqueue(new Callback<GifTrendingModel>() {
            @Override
            public void onResponse(Call<GifTrendingModel> call, Response<GifTrendingModel> response) {
                lnrProgress.setVisibility(View.GONE);
                // An unsuccessful response has a null body, so nothing is appended and OFFSET
                // stays the same; the progress row is still hidden and the adapter refreshed.
                GifTrendingModel gifTrendingModel = response.body();
                if (gifTrendingModel != null) {
                    giphyList.addAll(gifTrendingModel.getData());
                    OFFSET = OFFSET + gifTrendingModel.getPagination().getCount();
                }
                if (mGiphyAdapter != null)
                    mGiphyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GifTrendingModel> call, Throwable t) {
                lnrProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike the trending call, this neither shows nor hides the progress row. A failed request
     * shows a short message.
     */
    private void getGifForSearch(String search) {
        // Hides the trending label and requests 40 items rated g matching the query at the current
        // OFFSET, cancelling any pending fetch.
        tvTrendingLabel.setVisibility(View.GONE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GifTrendingModel> call = apiService.searchGifStickers("YOUR_GIPHY_API_KEY", "40", "" + OFFSET, "g", search);
        if (gifCall != null) gifCall.cancel();
        gifCall = call;
        call.enqueue(new Callback<GifTrendingModel>() {
            @Override
            public void onResponse(Call<GifTrendingModel> call, Response<GifTrendingModel> response) {
                GifTrendingModel gifTrendingModel = response.body();
                if (gifTrendingModel != null) {
                    // The adapter is refreshed only when a body arrives, and OFFSET moves only
                    // when that body also carries pagination.
                    giphyList.addAll(response.body().getData());
                    if (mGiphyAdapter != null) mGiphyAdapter.notifyDataSetChanged();
                    if (gifTrendingModel.getPagination() != null) {
                        OFFSET = OFFSET + gifTrendingModel.getPagination().getCount();
                    }
                }
            }

            @Override
            public void onFailure(Call<GifTrendingModel> call, Throwable t) {
                // A call cancelled by a newer fetch also ends up here; isCanceled keeps those
                // silent, and the getActivity check skips the toast once the fragment is detached.
                if (!call.isCanceled() && getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load GIFs", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
