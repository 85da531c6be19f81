/*
 * Shows one chat message's media full screen, with the sender name and time taken from intent
 * extras. The message type decides between two views. One is a video player that starts at once
 * and uses the image URL for its thumbnail. The other is a plain image view loaded from the same
 * image URL.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetix.android.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class FullScreenMediaViewActivity extends ParentAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_media_view);
        String imageURL = getIntent().getStringExtra("_imageURL");
        ((TextView) findViewById(R.id.tvMediaUserName)).setText(getIntent().getStringExtra("_messageUserName"));
        ((TextView) findViewById(R.id.tvMediaTime)).setText(getIntent().getStringExtra("_messageTime"));
        findViewById(R.id.ivMediaBack).setOnClickListener(v -> finish());
        // Any type other than exactly "video", including a missing extra, takes the image branch.
        if ("video".equals(getIntent().getStringExtra("_messageType"))) {
            JzvdStd video = findViewById(R.id.videoFullScreen);
            video.setVisibility(View.VISIBLE);
            video.setUp(new JZDataSource(getIntent().getStringExtra("_videoURL"), ""), 0);
            Glide.with(this).load(imageURL).into(video.thumbImageView);
            video.startVideo();
        } else {
            ImageView image = findViewById(R.id.ivFullScreenMedia);
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageURL).into(image);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback when the screen leaves the foreground. Nothing here restarts the
        // video on resume.
        Jzvd.releaseAllVideos();
    }
}
