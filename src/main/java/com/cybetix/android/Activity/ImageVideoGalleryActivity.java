/*
 * Switches one container between the image and video gallery fragments, either when a tab is
 * tapped or from the media_type extra on first launch.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;

import com.cybetix.android.Fragment.ImageGalleryFragment;
import com.cybetix.android.Fragment.VideoGalleryFragment;
import com.cybetix.android.R;

public class ImageVideoGalleryActivity extends ParentAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video_gallery);
        findViewById(R.id.tvGalleryImages).setOnClickListener(v -> show(false));
        findViewById(R.id.tvGalleryVideos).setOnClickListener(v -> show(true));
        // Images are the default: any media_type other than media_type_video, or none at all,
        // shows images. This is skipped on recreation, so the restored fragment stays.
        if (savedInstanceState == null) show("media_type_video".equals(getIntent().getStringExtra("media_type")));
    }

    private void show(boolean videos) {
        getSupportFragmentManager().beginTransaction().replace(R.id.galleryContainer,
                videos ? new VideoGalleryFragment() : new ImageGalleryFragment()).commit();
    }
}
