/*
 * Hosts the photo editor's drawing controls: a draw/erase toggle, a color slider, a horizontal
 * list of preset colors, and opacity and size seek bars. Each user change is forwarded to the
 * Properties listener set through setPropertiesChangeListener. The slider position, opacity and
 * brush size live in static fields, so all instances share them and a newly created view can
 * restore the last slider position. A small preview image is tinted with the chosen slider color
 * and sized to follow the brush.
 */
package com.cybetix.android.PhotoEditing;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class DrawFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private Properties mProperties;
    /**
     * Static, so the values outlive this instance. onViewCreated reads color_bar_position back
     * into the slider and overwrites opacity and brush_size from the seek bars' current progress.
     */
    static int color_bar_position, opacity, brush_size;
    private ImageView ivDraw, ivErase, iv;
    private TextView tvDraw;
    private ColorSeekBar colorSlider;

    public DrawFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = (SeekBar) view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = (SeekBar) view.findViewById(R.id.sbSize);
        colorSlider = view.findViewById(R.id.colorSlider);
        iv = view.findViewById(R.id.iv);
        colorSlider.setColorSeeds(R.array.loading_colors);
        tvDraw = view.findViewById(R.id.tvDraw);
        // Restores the position saved by the color listener, so reopening the fragment shows the
        // last chosen slider location.
        colorSlider.setColorBarPosition(color_bar_position);
        ivDraw = view.findViewById(R.id.ivDraw);
        ivErase = view.findViewById(R.id.ivErase);
        // Runs only after all views are found, because setDefaultSelection dereferences
        // colorSlider, tvDraw, ivDraw and ivErase. The fragment starts in draw mode with the draw
        // icon highlighted.
        setDefaultSelection();
        ivDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires mProperties to be set already, since this call has no null check,
                // unlike the color and seek bar handlers. The current brush_size is passed so the
                // brush resumes at the last chosen size.
                mProperties.onBrushSelected(brush_size);

                colorSlider.setVisibility(View.VISIBLE);
                tvDraw.setVisibility(View.VISIBLE);
                CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                        R.color.colorAccent), ivDraw);
                CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                        R.color.white), ivErase);

            }
        });
        ivErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the color controls while erasing and moves the accent tint from the draw
                // icon to the eraser icon.
                colorSlider.setVisibility(View.GONE);
                tvDraw.setVisibility(View.GONE);
                mProperties.onEraserSelected(brush_size);

                CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                        R.color.white), ivDraw);
                CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                        R.color.colorAccent), ivErase);
            }
        });
        colorSlider.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Saved even without a listener, so the slider position is still restored next
                // time. The color is forwarded and the preview is tinted only when a listener
                // exists.
                color_bar_position = colorBarPosition;
                if (mProperties != null) {
                    mProperties.onColorChanged(color);
                    // SRC_IN keeps the preview's shape but paints its pixels in the chosen color.
                    iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        });
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mRecyclerView.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Preset colors go to the listener only. Unlike the slider, they neither tint the
                // preview nor change color_bar_position.
                if (mProperties != null)
                    mProperties.onColorChanged(colorCode);
            }
        });
        mRecyclerView.setAdapter(colorPickerAdapter);

        // Initial values come from the seek bars' starting progress. They are only stored here and
        // are not sent to the listener.
        opacity = sbOpacity.getProgress();
        brush_size = sbSize.getProgress();
        // The preview is a square brush_size plus 10 pixels wide, e.g. progress 20 gives a 30 by
        // 30 preview, so a size of 0 still shows a 10 pixel dot.
        iv.getLayoutParams().height = brush_size+10;
        iv.getLayoutParams().width = brush_size+10;
        iv.requestLayout();
    }

    public void setPropertiesChangeListener(Properties properties) {
        this.mProperties = properties;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both seek bars share this callback, so the view id picks which value changed. Values
        // update only when a listener is set, so changes made before then are not stored in
        // opacity or brush_size either.
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (mProperties != null) {
                    opacity = progress;
                    mProperties.onOpacityChanged(opacity);
                }
                break;
            case R.id.sbSize:
                if (mProperties != null) {
                    brush_size = progress;
                    mProperties.onBrushSizeChanged(brush_size);
                    iv.getLayoutParams().height = brush_size+10;
                    iv.getLayoutParams().width = brush_size+10;
                    iv.requestLayout();
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Callbacks the host implements to receive drawing settings. Brush and eraser selection both
     * carry the current brush size.
     */
    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);

        void onBrushSelected(int brushSize);

        void onEraserSelected(int brushSize);
    }

    /**
     * Public, so a host can reset the fragment to draw mode. If it is called before onViewCreated
     * has found the views, the resulting exception is caught and its stack trace is printed.
     */
    public void setDefaultSelection() {
        try {
            colorSlider.setVisibility(View.VISIBLE);
            tvDraw.setVisibility(View.VISIBLE);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                    R.color.colorAccent), ivDraw);
            CommonUtils.setTintColorForImage(ContextCompat.getColor(getActivity(),
                    R.color.white), ivErase);
            colorSlider.setColorBarPosition(color_bar_position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
