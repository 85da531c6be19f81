/*
 * Offers brightness, contrast and saturation sliders in a fragment and turns each slider position
 * into a value kept in a field. When the user lets go of any slider, all three current values go
 * together to the registered ColorAdjustmentListener, so the listener must be set before the first
 * drag ends.
 */
package com.cybetix.android.PhotoEditing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

public class ColorAdjustmentFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.sbBrightness)
    SeekBar sbBrightness;
    public static final String TAG = "ColorAdjustmentFragment";
    @BindView(R.id.sbContras)
    SeekBar sbContras;
    @BindView(R.id.sbSaturation)
    SeekBar sbSaturation;
    /**
     * These defaults equal the values the starting slider positions produce, so a slider that was
     * never touched still reports its neutral value.
     */
    int brightnessFinal = 0;
    float saturationFinal = 1.0f;
    float contrastFinal = 1.0f;
    private ColorAdjustmentListener mColorAdjustmentListener;

    public ColorAdjustmentFragment() {
    }

    public void setOnColorAdjustmentListener(ColorAdjustmentListener colorAdjustmentListener) {
        mColorAdjustmentListener = colorAdjustmentListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_adjustment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The ranges and starting points set here define the mappings below: brightness 0..200
        // starting at 100, contrast 0..20 starting at 0, saturation 0..30 starting at 10.
        sbBrightness.setMax(200);
        sbBrightness.setProgress(100);
        sbContras.setMax(20);
        sbContras.setProgress(0);
        sbSaturation.setMax(30);
        sbSaturation.setProgress(10);
        sbBrightness.setOnSeekBarChangeListener(this);
        sbContras.setOnSeekBarChangeListener(this);
        sbSaturation.setOnSeekBarChangeListener(this);


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == R.id.sbBrightness) {
            // Centres brightness on zero: progress 0..200 gives −100..100, and the starting 100
            // gives 0.
            brightnessFinal = progress - 100;
            Filter myFilter = new Filter();
            myFilter.addSubFilter(new BrightnessSubFilter(brightnessFinal));
        }

        if (seekBar.getId() == R.id.sbContras) {
            // Progress 0..20 maps to contrast 1.0..3.0 in steps of 0.1, so 5 gives 1.5.
            contrastFinal = (progress + 10) * .1f;
            Filter myFilter = new Filter();
            myFilter.addSubFilter(new ContrastSubFilter(contrastFinal));
        }
        if (seekBar.getId() == R.id.sbSaturation) {
            // Progress 0..30 maps to 0.0..3.0, so the starting 10 gives 1.0.
            saturationFinal = progress * .1f;
            Filter myFilter = new Filter();
            myFilter.addSubFilter(new SaturationSubfilter(saturationFinal));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires once per drag, on release rather than on each progress step, and reports all three
        // values even if only one slider moved.
        mColorAdjustmentListener.onAdjustmentComplete(brightnessFinal, saturationFinal, contrastFinal);

    }


    public interface ColorAdjustmentListener {
        void onAdjustmentComplete(int brightness, float saturation, float contrast);
    }
}
