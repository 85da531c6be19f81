/*
 * Previews one image, GIF or video given by a URL in the launching intent, lets the user add a
 * caption, and returns the media to the caller. getIntentData reads media_type and media_url, and
 * initialization picks the image, video or GIF path by a case-insensitive match on the type; any
 * other type shows nothing. Send puts the URL, type and trimmed caption into the result with
 * RESULT_OK and finishes. Cancel finishes with no result set. Video playback is started on create
 * and on resume, and paused on pause.
 */
package com.cybetix.android.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.MutedVideoView;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PreviewActivity extends ParentAppCompatActivity {
    @BindView(R.id.ivMessageImage)
    ImageView mIvMessageImage;

    @BindView(R.id.etCaption)
    EditText mEtCaption;

    @BindView(R.id.videoView)
    MutedVideoView mVideoView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Empty defaults keep the equalsIgnoreCase checks from failing on null. A missing extra also
     * leaves them empty, which matches no media type.
     */
    private String media_url = "", media_type = "";

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(PreviewActivity.this);
        // Restarts the video each time the screen comes back, since onPause pauses it. The first
        // onResume follows setVideoMedia, which has already called start.
        if (media_type.equalsIgnoreCase("video")) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while the video is playing, so an image preview or a video that has not
        // started is left alone.
        if (mVideoView.isPlaying())
            mVideoView.pause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        CommonUtils.hideSoftKeyboard(this);
        getIntentData();
        initialization();
    }

    private void getIntentData() {
        // getExtras() must return non-null here, so the activity has to be started with extras.
        Bundle bundle = getIntent().getExtras();
        media_type = bundle.getString("media_type", "");
        media_url = bundle.getString("media_url", "");
    }

    private void initialization() {

        if (media_type.equalsIgnoreCase("image")) {
            setImageMedia();
        } else if (media_type.equalsIgnoreCase("video")) {
            setVideoMedia();
        } else if (media_type.equalsIgnoreCase("gif")) {
            setGifMedia();
        }

    }

    private void setImageMedia() {
        mVideoView.setVisibility(View.GONE);
        mIvMessageImage.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(media_url)
                .dontAnimate()
                .into(mIvMessageImage);
    }

    private void setVideoMedia() {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until the player is prepared. The prepared callback then
        // turns on looping so the preview repeats, and hides the progress bar.
        mIvMessageImage.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(media_url);
        mVideoView.start();
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(true);
            progressBar.setVisibility(View.GONE);
        });
    }

    private void setGifMedia() {
        mVideoView.setVisibility(View.GONE);
        mIvMessageImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The same URL is loaded twice: once as the main image and once as a thumbnail request.
        // Only the thumbnail request carries the listener that hides the progress bar on success
        // or failure. Returning false from both callbacks lets Glide go on to set the resource or
        // error image as usual.
        Glide.with(mContext)
                .load(media_url)
                .thumbnail(Glide.with(mContext)
                        .load(media_url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })).dontAnimate()
                .into(mIvMessageImage);

        // Focus moves to the caption field only on the GIF path.
        mEtCaption.requestFocus();
    }

    @OnClick({R.id.ivSend, R.id.ivCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                finish();
                break;
            case R.id.ivSend:
                CommonUtils.hideSoftKeyboard(this);
                // The image, GIF and video branches put the same three extras into the result. For
                // any other type, a send tap only hides the keyboard, and the screen stays open.
                if (media_type.equalsIgnoreCase("image") || media_type.equalsIgnoreCase("gif")) {

                    Intent intent = new Intent();
                    intent.putExtra("media_url", media_url);
                    intent.putExtra("media_type", media_type);
                    intent.putExtra("media_caption", mEtCaption.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (media_type.equalsIgnoreCase("video")) {
                    Intent intent = new Intent();
                    intent.putExtra("media_url", media_url);
                    intent.putExtra("media_type", media_type);
                    intent.putExtra("media_caption", mEtCaption.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
