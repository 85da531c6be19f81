/*
 * Plays the video given as video_path and starts it as soon as the screen opens. The video_thumb
 * image becomes the thumbnail unless the caller flags is_from_advanced_text_post.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.cybetix.android.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class VideoPlayActivity extends ParentAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        JzvdStd videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setUp(new JZDataSource(getIntent().getStringExtra("video_path"), ""), 0);
        if (!getIntent().getBooleanExtra("is_from_advanced_text_post", false)) {
            Glide.with(this).load(getIntent().getStringExtra("video_thumb")).into(videoPlayer.thumbImageView);
        }
        findViewById(R.id.ivVideoBack).setOnClickListener(v -> finish());
        videoPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
