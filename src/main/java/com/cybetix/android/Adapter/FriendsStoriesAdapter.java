/*
 * Takes pages from a shared posts list. Because getItemPosition returns POSITION_NONE, the pager
 * rebuilds every page on each notifyDataSetChanged. When a new page becomes primary,
 * setPrimaryItem either starts that page's video or starts a five-second countdown that fills the
 * page's progress bar and then asks the activity for the next page. mVideo and mTimer follow the
 * current page, and the public methods let the owner pause, resume or stop them.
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
import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.CustomClass.CountDownTimerWithPause;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Interface.PerformCustomClickListener;
import com.cybetix.android.Model.ListOfPostSlideShow;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The pages of a friend's stories: an image, a text or a video each. The page on screen runs a
 * timer that moves on to the next post; a tap moves on, a swipe down closes the screen.
 */
public class FriendsStoriesAdapter extends PagerAdapter {
    /**
     * Static, so the flag outlives this adapter and can be read elsewhere. It is set on swipe down
     * and never reset here.
     */
    public static boolean swipe_down;
    final FriendsStoriesActivity mActivity;
    final PerformCustomClickListener mListener;
    final ArrayList<ListOfPostSlideShow.DataBean.PostsBean> mArrayList;
    JzvdStd mVideo;
    CountDownTimerWithPause mTimer;
    /**
     * The page setPrimaryItem handled last, kept so that repeated calls for the same page are
     * skipped.
     */
    private Object mCurrentPage;

    public FriendsStoriesAdapter(FriendsStoriesActivity activity, PerformCustomClickListener listener, ArrayList<ListOfPostSlideShow.DataBean.PostsBean> arrayList) {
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
        // Video and multiclip posts use the player and text posts show decoded text; every other
        // type is loaded as an image.
        if (type.equalsIgnoreCase("video") || type.equalsIgnoreCase("multiclip")) {
            JzvdStd video = view.findViewById(R.id.videoStory);
            video.setVisibility(View.VISIBLE);
            // The edited clip is preferred, and the original plays only when the edited URL is
            // empty; the image branch follows the same rule.
            video.setUp(new JZDataSource(post.getEdited_video().isEmpty() ? post.getOriginal_video() : post.getEdited_video(), ""), 0);
        } else if (type.equalsIgnoreCase("text")) {
            ((TextView) view.findViewById(R.id.tvStoryText)).setText(CommonUtils.decodeString(post.getPost_text()));
        } else {
            Glide.with(mActivity).load(post.getEdited_image().isEmpty() ? post.getOriginal_image() : post.getEdited_image())
                    .into((ImageView) view.findViewById(R.id.ivStoryImage));
        }
        view.setOnTouchListener(new OnSwipeTouchListener(mActivity) {
            @Override
            public void onSwipeDown() {
                swipe_down = true;
                // The timer is stopped first so its onFinish cannot move to another page after the
                // screen closes.
                stopTimer();
                mActivity.onBackPressed();
            }

            @Override
            public void onDoubleClick() {
                mListener.onDoubleTap();
            }
        });
        view.setOnClickListener(v -> mActivity.moveToNextView());
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this again and again for the same page, so work is done only when the
        // primary page changes.
        if (object == mCurrentPage) return;
        mCurrentPage = object;
        View view = (View) object;
        final ProgressBar progressBar = view.findViewById(R.id.progressStory);
        mVideo = view.findViewById(R.id.videoStory);
        stopTimer();
        // Video pages rely on playback instead of the countdown, so mTimer stays null for them.
        if (mVideo.getVisibility() == View.VISIBLE) {
            mVideo.startVideo();
            return;
        }
        // 5000 ms in 50 ms ticks makes 100 steps, so the progress value below runs from 0 to 100.
        mTimer = new CountDownTimerWithPause(5000, 50, true) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 50 counts the steps left. With 2500 ms left that gives 50,
                // so progress reads 50; at the start it reads 0.
                progressBar.setProgress(100 - (int) (millisUntilFinished / 50));
            }

            @Override
            public void onFinish() {
                mActivity.moveToNextView();
            }
        }.create();
    }

    /**
     * A video page is paused; otherwise the countdown is paused or resumed.
     */
    public void performActionOnSingleTap(String postType, String postTextSubType) {
        if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) {
            mVideo.pauseVideo();
        } else if (mTimer != null) {
            if (mTimer.isPaused()) mTimer.resume(); else mTimer.pause();
        }
    }

    public void stopTimer() {
        if (mTimer != null) mTimer.cancel();
        // Nulling the field lets performActionOnSingleTap see that no countdown exists.
        mTimer = null;
    }

    public void playVideo() {
        if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) mVideo.startVideo();
    }

    public void pauseVideo() {
        if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) mVideo.pauseVideo();
    }

    public void stopVideo() {
        Jzvd.releaseAllVideos();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
