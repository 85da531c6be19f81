/*
 * Turns each post into a full-screen page chosen by its post type and leaves pacing to
 * StoriesActivity. A tap moves to the next story and a long press reports onDoubleTap to the
 * listener. When the pager makes a page primary, the adapter stores that page's progress bar and
 * video view in progressBar and mVideo. It then starts the video or asks the activity to start its
 * timer. playVideo and pauseVideo act only on the stored video; stopVideo releases every Jzvd
 * player.
 */
package com.cybetix.android.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cybetix.android.Activity.StoriesActivity;
import com.cybetix.android.Interface.PerformCustomClickListener;
import com.cybetix.android.Model.ListOfPostSlideShow;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The slideshow pages of StoriesActivity: an image, a text or a video each. The page on screen
 * holds progressBar, which the activity's timer fills; images and texts start that timer.
 */
public class StoriesAdapter extends PagerAdapter {
    public ProgressBar progressBar;
    final StoriesActivity mActivity;
    final PerformCustomClickListener mListener;
    final ArrayList<ListOfPostSlideShow.DataBean.PostsBean> mArrayList;
    /**
     * The current page's player. Every page layout has one, visible only for video posts, which is
     * why callers check its visibility.
     */
    JzvdStd mVideo;
    /**
     * The page last made primary, so the start logic runs once per page.
     */
    private Object mCurrentPage;

    public StoriesAdapter(StoriesActivity activity, PerformCustomClickListener listener, ArrayList<ListOfPostSlideShow.DataBean.PostsBean> arrayList) {
        mActivity = activity;
        mListener = listener;
        mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_story_page, container, false);
        ListOfPostSlideShow.DataBean.PostsBean post = mArrayList.get(position);
        ((TextView) view.findViewById(R.id.tvStoryUser)).setText(post.getUser_data().getFirst_name() + " " + post.getUser_data().getLast_name());
        String type = post.getPost_type();
        // Video and multiclip posts both play a single video file.
        if (type.equalsIgnoreCase("video") || type.equalsIgnoreCase("multiclip")) {
            JzvdStd video = view.findViewById(R.id.videoStory);
            video.setVisibility(View.VISIBLE);
            // The edited video is used when its path is non-empty, otherwise the original.
            video.setUp(new JZDataSource(post.getEdited_video().isEmpty() ? post.getOriginal_video() : post.getEdited_video(), ""), 0);
        } else if (type.equalsIgnoreCase("text")) {
            ((TextView) view.findViewById(R.id.tvStoryText)).setText(CommonUtils.decodeString(post.getPost_text()));
        } else {
            // Any other type, including an unknown one, is shown as an image, preferring the
            // edited one the same way as videos.
            Glide.with(mActivity).load(post.getEdited_image().isEmpty() ? post.getOriginal_image() : post.getEdited_image())
                    .into((ImageView) view.findViewById(R.id.ivStoryImage));
        }
        // A tap anywhere on the page moves on without waiting for the timer or the video to end.
        view.setOnClickListener(v -> mActivity.moveToNextView());
        view.setOnLongClickListener(v -> {
            mListener.onDoubleTap();
            return true;
        });
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on each layout pass for the same page. Without this check the video
        // or timer would restart again and again.
        if (object == mCurrentPage) return;
        mCurrentPage = object;
        View view = (View) object;
        progressBar = view.findViewById(R.id.progressStory);
        mVideo = view.findViewById(R.id.videoStory);
        // Video pages run for the video's own length; every other page starts the activity's
        // timer.
        if (mVideo.getVisibility() == View.VISIBLE) mVideo.startVideo();
        else mActivity.startCountDownTimer(5000, 50);
    }

    public void playVideo() {
        if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) mVideo.startVideo();
    }

    public void pauseVideo() {
        if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) mVideo.pauseVideo();
    }

    public void stopVideo() {
        // Releases every Jzvd player in the process, not only mVideo, so pages left behind stop
        // too.
        Jzvd.releaseAllVideos();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and rebuild every page on notifyDataSetChanged. The rebuilt current
        // page is a new object, so its playback or timer starts again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
