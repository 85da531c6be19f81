/*
 * Shows the shared edited bitmap from PhotoEditingActivity full screen in a GL view that runs a
 * brightness, contrast and saturation filter chain, and lets three sliders tune it live. Each
 * slider position becomes a 0..1 fraction that its AdjustConfig maps to a filter value and applies
 * to one filter in the chain. Saving asks the view for the rendered result, stores it back into
 * the same shared static bitmap and returns RESULT_OK. Back just closes the screen.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.R;

import org.wysaid.myUtils.ImageUtil;
import org.wysaid.view.ImageGLSurfaceView;

public class ColorAdjustmentActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Brightness, contrast and saturation sit at positions 0, 1 and 2 of this chain, which are the
     * indexes the AdjustConfig objects are built with, so the two must stay in the same order.
     */
    protected static final String BASIC_FILTER_CONFIG = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1";
    public static final String TAG = "ColorAdjustmentActivity";

    @BindView(R.id.sbBrightness)
    SeekBar sbBrightness;
    @BindView(R.id.sbContras)
    SeekBar sbContras;
    @BindView(R.id.sbSaturation)
    SeekBar sbSaturation;
    @BindView(R.id.mainImageView)
    ImageGLSurfaceView mImageView;
    boolean isFromGallery = false;
    AdjustConfig mBrightnessConfig;
    AdjustConfig mContrastConfig;
    AdjustConfig mSaturationConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_adjustment);
        ButterKnife.bind(this);
        // Angles 0, 180 and 360 lock portrait, 90 locks reverse landscape and 270 locks landscape.
        // A missing extra counts as 0 and gives portrait, and any other value leaves the
        // orientation as it is.
        int orientedTo = getIntent().getIntExtra("orientation", 0);
        isFromGallery = getIntent().getBooleanExtra("isFromGallery", false);
        if (orientedTo == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientedTo == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientedTo == 180) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientedTo == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientedTo == 360) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Each slider starts at half its range because slierIntensity defaults to 0.5, and
        // calcIntensity maps 0.5 to the origin value. The start therefore matches the neutral
        // values in BASIC_FILTER_CONFIG: brightness 0, contrast 1, saturation 1.
        mBrightnessConfig = new AdjustConfig(0, -1.0f, 0.0f, 1.0f);
        sbBrightness.setProgress((int) (mBrightnessConfig.slierIntensity * sbBrightness.getMax()));
        mContrastConfig = new AdjustConfig(1, 0.1f, 1.0f, 3.0f);
        sbContras.setProgress((int) (mContrastConfig.slierIntensity * sbContras.getMax()));
        mSaturationConfig = new AdjustConfig(2, 0.0f, 1.0f, 3.0f);
        sbSaturation.setProgress((int) (mSaturationConfig.slierIntensity * sbSaturation.getMax()));
        // Listeners are attached only after the initial progress is set, so those setup calls
        // never reach onProgressChanged.
        sbBrightness.setOnSeekBarChangeListener(this);
        sbContras.setOnSeekBarChangeListener(this);
        sbSaturation.setOnSeekBarChangeListener(this);
        // The bitmap and filter chain are applied only once the GL surface exists, reading the
        // shared bitmap at that moment.
        mImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                mImageView.setImageBitmap(PhotoEditingActivity.mFinalBitmap);
                mImageView.setFilterWithConfig(BASIC_FILTER_CONFIG);
            }
        });

        if (isFromGallery) {
            mImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        } else {
            mImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL);
        }

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == R.id.sbBrightness) {
            // Progress is scaled by the bar's own max, so 75 on a max of 100 gives 0.75.
            float val = ((float) progress) / seekBar.getMax();
            mBrightnessConfig.setIntensity(val, true);
        }

        if (seekBar.getId() == R.id.sbContras) {
            float val = ((float) progress) / seekBar.getMax();
            mContrastConfig.setIntensity(val, true);
        }
        if (seekBar.getId() == R.id.sbSaturation) {
            float val = ((float) progress) / seekBar.getMax();
            mSaturationConfig.setIntensity(val, true);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    class AdjustConfig {
        public int index;
        public float minValue;
        public float originValue;
        public float maxValue;
        public float slierIntensity = 0.5f;
        public float intensity;

        public AdjustConfig(int i, float minV, float orignV, float maxV) {
            index = i;
            minValue = minV;
            originValue = orignV;
            maxValue = maxV;
            intensity = orignV;
        }

        /**
         * Interpolates linearly from min to origin over the lower half and from origin to max over
         * the upper half, clamping at the ends. For contrast (0.1, 1, 3), a slider value of 0.25
         * gives 0.1 + 0.9 × 0.5 = 0.55, and 0.75 gives 3 − 2 × 0.25 × 2 = 2.0.
         */
        protected float calcIntensity(float slierVal) {
            if (slierVal <= 0.0f) {
                return minValue;
            } else if (slierVal >= 1.0f) {
                return maxValue;
            } else if (slierVal <= 0.5f) {
                return minValue + (originValue - minValue) * slierVal * 2.0f;
            } else {
                return maxValue + (originValue - maxValue) * (1.0f - slierVal) * 2.0f;
            }
        }

        public void setIntensity(float progress, boolean forDisplay) {
            // Once the view field has been cleared nothing is stored, so the slider fraction and
            // intensity keep their last values.
            if (mImageView != null) {
                slierIntensity = progress;
                intensity = this.calcIntensity(progress);
                mImageView.setFilterIntensityForIndex(intensity, index, forDisplay);
            }
        }
    }

    /* Main Btn Functions */
    @OnClick(R.id.ivSave)
    public void onClickSave() {
        saveImageBtnClicked();
    }

    public void saveImageBtnClicked() {
        // The result arrives in a callback, where it is saved and then replaces the shared bitmap
        // so the calling screen reads the adjusted image. Only after that does the activity report
        // success and close.
        mImageView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bmp) {
                ImageUtil.saveBitmap(bmp);
                PhotoEditingActivity.mFinalBitmap = bmp;
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, for save and back alike, and turns off the exit animation.
        overridePendingTransition(0, 0);
    }
}
