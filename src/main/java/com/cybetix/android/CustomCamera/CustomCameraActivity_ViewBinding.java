/*
 * Connects the views of a CustomCameraActivity layout to the activity's fields and routes their
 * clicks to the activity's handler methods, then undoes all of it on request. The second
 * constructor looks up each view by id under a root view, casts it and stores it on the activity.
 * For clickable views it also keeps a private reference and attaches a debouncing listener that
 * calls the matching activity method. Many controls exist in portrait, landscape and
 * reverse-landscape copies that share one handler. unbind() must come after construction and only
 * once; it clears the activity's view fields and detaches every listener this class set.
 */
package com.cybetix.android.CustomCamera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

/**
 * Each instance is tied to one activity, and unbind() drops every reference it holds, so an
 * instance cannot be reused once unbound.
 */
public class CustomCameraActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null and checks it to detect a second call.
     */
    private CustomCameraActivity target;

    /**
     * Clickable views whose listeners were set in the constructor, kept so unbind() can remove
     * those listeners; views bound without a listener get no field here.
     */
    private View view2131361925;
    private View view2131361926;
    private View view2131361933;
    private View view2131361952;
    private View view2131361927;
    private View view2131361930;
    private View view2131361928;
    private View view2131361931;
    private View view2131361895;
    private View view2131361898;
    private View view2131361951;
    private View view2131361942;
    private View view2131361945;
    private View view2131361948;
    private View view2131361897;
    private View view2131361950;
    private View view2131361956;
    private View view2131361959;
    private View view2131361962;

    /**
     * Uses the window's decor view as the root for every lookup, so the activity's content view
     * must already be set or the required lookups fail.
     */
    @UiThread
    public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
        // Delegates to the two-argument constructor, which does all the binding.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws an IllegalStateException whose message
     * includes the quoted description, and a view of the wrong type fails the cast with the same
     * kind of exception. Lookups run in order, so if one fails, the fields bound before it are
     * already set on the activity.
     */
    @UiThread
    public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the found view long enough to cast it for the
        // activity field, store it in its own field and attach the listener.
        View view;
        // A combined lookup and type check, used for views that need no click handler.
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", FrameLayout.class);
        target.mFrontFlashFrame = Utils.findRequiredViewAsType(source, R.id.mFrontFlashFrame, "field 'mFrontFlashFrame'", FrameLayout.class);
        // The untyped view is found first so the same reference can be cast for the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.ibCapture, "field 'ibCapture' and method 'onClickCapture'");
        target.ibCapture = Utils.castView(view, R.id.ibCapture, "field 'ibCapture'", ImageButton.class);
        // Kept so unbind() can detach this listener later.
        view2131361925 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a fast double tap on capture reaches onClickCapture once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Reads the final constructor parameter, not this.target, so clearing the field in
                // unbind() does not stop these calls; only detaching the listener there does.
                target.onClickCapture();
            }
        });
        // The moon-light button and its landscape and reverse-landscape copies all call
        // onClickMoonPortrait, so one handler serves all three orientations.
        view = Utils.findRequiredView(source, R.id.ibMoonLight, "field 'ibMoonLight' and method 'onClickMoonPortrait'");
        target.ibMoonLight = Utils.castView(view, R.id.ibMoonLight, "field 'ibMoonLight'", ImageView.class);
        view2131361926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMoonPortrait();
            }
        });
        // The flip-camera buttons in all three orientations share onClickFlipCamera.
        view = Utils.findRequiredView(source, R.id.ibFlipCamera, "field 'ibFlipCamera' and method 'onClickFlipCamera'");
        target.ibFlipCamera = Utils.castView(view, R.id.ibFlipCamera, "field 'ibFlipCamera'", ImageView.class);
        view2131361933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlipCamera();
            }
        });
        // The flash toggles in portrait, landscape and reverse landscape all call onClickFlash.
        view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClickFlash'");
        target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
        view2131361952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlash();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibMoonLightLandscape, "field 'ibMoonLightLandscape' and method 'onClickMoonPortrait'");
        target.ibMoonLightLandscape = Utils.castView(view, R.id.ibMoonLightLandscape, "field 'ibMoonLightLandscape'", ImageView.class);
        view2131361927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMoonPortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibFlipCameraLandscape, "field 'ibFlipCameraLandscape' and method 'onClickFlipCamera'");
        target.ibFlipCameraLandscape = Utils.castView(view, R.id.ibFlipCameraLandscape, "field 'ibFlipCameraLandscape'", ImageView.class);
        view2131361930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlipCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibMoonLightReverseLandscape, "field 'ibMoonLightReverseLandscape' and method 'onClickMoonPortrait'");
        target.ibMoonLightReverseLandscape = Utils.castView(view, R.id.ibMoonLightReverseLandscape, "field 'ibMoonLightReverseLandscape'", ImageView.class);
        view2131361928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMoonPortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibFlipCameraReverseLandscape, "field 'ibFlipCameraReverseLandscape' and method 'onClickFlipCamera'");
        target.ibFlipCameraReverseLandscape = Utils.castView(view, R.id.ibFlipCameraReverseLandscape, "field 'ibFlipCameraReverseLandscape'", ImageView.class);
        view2131361931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlipCamera();
            }
        });
        // The close buttons in every orientation call onClickClosePortrait, including the
        // landscape and reverse-landscape copies.
        view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onClickClosePortrait'");
        target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageView.class);
        view2131361895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickClosePortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibCloseLandscape, "field 'ibCloseLandscape' and method 'onClickClosePortrait'");
        target.ibCloseLandscape = Utils.castView(view, R.id.ibCloseLandscape, "field 'ibCloseLandscape'", ImageView.class);
        view2131361898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickClosePortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFlashLandscape, "field 'ivFlashLandscape' and method 'onClickFlash'");
        target.ivFlashLandscape = Utils.castView(view, R.id.ivFlashLandscape, "field 'ivFlashLandscape'", ImageView.class);
        view2131361951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlash();
            }
        });
        // The gallery buttons in all three orientations share onClickGallery.
        view = Utils.findRequiredView(source, R.id.ivGallery, "field 'ivGallery' and method 'onClickGallery'");
        target.ivGallery = Utils.castView(view, R.id.ivGallery, "field 'ivGallery'", ImageView.class);
        view2131361942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGalleryLandscape, "field 'ivGalleryLandscape' and method 'onClickGallery'");
        target.ivGalleryLandscape = Utils.castView(view, R.id.ivGalleryLandscape, "field 'ivGalleryLandscape'", ImageView.class);
        view2131361945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGalleryReverseLandscape, "field 'ivGalleryReverseLandscape' and method 'onClickGallery'");
        target.ivGalleryReverseLandscape = Utils.castView(view, R.id.ivGalleryReverseLandscape, "field 'ivGalleryReverseLandscape'", ImageView.class);
        view2131361948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibCloseReverseLandscape, "field 'ibCloseReverseLandscape' and method 'onClickClosePortrait'");
        target.ibCloseReverseLandscape = Utils.castView(view, R.id.ibCloseReverseLandscape, "field 'ibCloseReverseLandscape'", ImageView.class);
        view2131361897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickClosePortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFlashReverseLandscape, "field 'ivFlashReverseLandscape' and method 'onClickFlash'");
        target.ivFlashReverseLandscape = Utils.castView(view, R.id.ivFlashReverseLandscape, "field 'ivFlashReverseLandscape'", ImageView.class);
        view2131361950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlash();
            }
        });
        // The text-tool buttons in all three orientations share onClickTextTool.
        view = Utils.findRequiredView(source, R.id.ivTextTool, "field 'ivTextTool' and method 'onClickTextTool'");
        target.ivTextTool = Utils.castView(view, R.id.ivTextTool, "field 'ivTextTool'", ImageView.class);
        view2131361956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTextTool();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTextToolLandscape, "field 'ivTextToolLandscape' and method 'onClickTextTool'");
        target.ivTextToolLandscape = Utils.castView(view, R.id.ivTextToolLandscape, "field 'ivTextToolLandscape'", ImageView.class);
        view2131361959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTextTool();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTextToolReverseLandscape, "field 'ivTextToolReverseLandscape' and method 'onClickTextTool'");
        target.ivTextToolReverseLandscape = Utils.castView(view, R.id.ivTextToolReverseLandscape, "field 'ivTextToolReverseLandscape'", ImageView.class);
        view2131361962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTextTool();
            }
        });
        // These views are read or updated by the activity but have no click handler, so no private
        // reference is kept for them.
        target.pbVideoRecordingProgress = Utils.findRequiredViewAsType(source, R.id.pbVideoRecordingProgress, "field 'pbVideoRecordingProgress'", ProgressBar.class);
        target.txtTapToTakePicture = Utils.findRequiredViewAsType(source, R.id.txtTapToTakePicture, "field 'txtTapToTakePicture'", TextView.class);
        target.txtTapToTakePictureLandscape = Utils.findRequiredViewAsType(source, R.id.txtTapToTakePictureLandscape, "field 'txtTapToTakePictureLandscape'", TextView.class);
        target.txtTapToTakePictureReverseLandscape = Utils.findRequiredViewAsType(source, R.id.txtTapToTakePictureReverseLandscape, "field 'txtTapToTakePictureReverseLandscape'", TextView.class);
    }

    /**
     * Must run once, after construction; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomCameraActivity target = this.target;
        // This check is what makes a repeated unbind() fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so any later call fails fast instead of touching the
        // activity again.
        this.target = null;

        // Nulls every view field on the activity so the activity no longer holds the layout's
        // views; code in the activity that reads these fields after unbind() sees null.
        target.cameraView = null;
        target.mFrontFlashFrame = null;
        target.ibCapture = null;
        target.ibMoonLight = null;
        target.ibFlipCamera = null;
        target.ivFlash = null;
        target.ibMoonLightLandscape = null;
        target.ibFlipCameraLandscape = null;
        target.ibMoonLightReverseLandscape = null;
        target.ibFlipCameraReverseLandscape = null;
        target.ibClose = null;
        target.ibCloseLandscape = null;
        target.ivFlashLandscape = null;
        target.ivGallery = null;
        target.ivGalleryLandscape = null;
        target.ivGalleryReverseLandscape = null;
        target.ibCloseReverseLandscape = null;
        target.ivFlashReverseLandscape = null;
        target.ivTextTool = null;
        target.ivTextToolLandscape = null;
        target.ivTextToolReverseLandscape = null;
        target.pbVideoRecordingProgress = null;
        target.txtTapToTakePicture = null;
        target.txtTapToTakePictureLandscape = null;
        target.txtTapToTakePictureReverseLandscape = null;

        // Removing each listener stops clicks from reaching the activity through the captured
        // target; dropping the stored reference afterwards lets this object release the view.
        view2131361925.setOnClickListener(null);
        view2131361925 = null;
        view2131361926.setOnClickListener(null);
        view2131361926 = null;
        view2131361933.setOnClickListener(null);
        view2131361933 = null;
        view2131361952.setOnClickListener(null);
        view2131361952 = null;
        view2131361927.setOnClickListener(null);
        view2131361927 = null;
        view2131361930.setOnClickListener(null);
        view2131361930 = null;
        view2131361928.setOnClickListener(null);
        view2131361928 = null;
        view2131361931.setOnClickListener(null);
        view2131361931 = null;
        view2131361895.setOnClickListener(null);
        view2131361895 = null;
        view2131361898.setOnClickListener(null);
        view2131361898 = null;
        view2131361951.setOnClickListener(null);
        view2131361951 = null;
        view2131361942.setOnClickListener(null);
        view2131361942 = null;
        view2131361945.setOnClickListener(null);
        view2131361945 = null;
        view2131361948.setOnClickListener(null);
        view2131361948 = null;
        view2131361897.setOnClickListener(null);
        view2131361897 = null;
        view2131361950.setOnClickListener(null);
        view2131361950 = null;
        view2131361956.setOnClickListener(null);
        view2131361956 = null;
        view2131361959.setOnClickListener(null);
        view2131361959 = null;
        view2131361962.setOnClickListener(null);
        view2131361962 = null;
    }
}
