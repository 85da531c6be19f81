/*
 * The fragment shows one thumbnail per filter name. On a touch it finds the name's position in
 * NAMES and passes the string at the same position in CONFIGS to the listener. Original maps to an
 * empty string, which the video editor stores as its filter part. The listener must be set before
 * the first touch, because the click code calls it without a null check.
 */
package com.cybetix.android.PhotoEditing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.PhotoEditing.GpuFilters.GPUThumbnailsAdapter;
import com.cybetix.android.R;

import java.util.Arrays;

import butterknife.ButterKnife;

/** The video filter strip: one thumbnail a filter; a touch hands the filter's configuration (as CGEFFmpegNativeLibrary reads it) to the listener. */
public class VideoFiltersFragment extends Fragment {
    /**
     * NAMES and CONFIGS are parallel: index i of one belongs to index i of the other, so both must
     * change together.
     */
    private static final String[] NAMES = {"Original", "Mono", "Vivid", "Bright", "Dark", "Contrast", "Soft"};
    private static final String[] CONFIGS = {"", "@adjust saturation 0", "@adjust saturation 2", "@adjust brightness 0.2", "@adjust brightness -0.2", "@adjust contrast 1.6", "@adjust contrast 0.6"};
    LinearLayout llFilterContainer;
    RecyclerView rvThumbnails;
    private GPUThumbnailsAdapter.GPUThumbnailCallback listener;

    public void setOnVideoFilterListener(GPUThumbnailsAdapter.GPUThumbnailCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_filters, container, false);
        ButterKnife.bind(this, view);
        rvThumbnails.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // indexOf finds the first matching name. Touching Vivid gives index 2 and "@adjust
        // saturation 2".
        rvThumbnails.setAdapter(new GPUThumbnailsAdapter(NAMES, name -> listener.onGPUThumbnailClick(CONFIGS[Arrays.asList(NAMES).indexOf(name)])));
        return view;
    }
}
