/*
 * Shows an image whose URL is passed in the intent. On confirm, it captures the on-screen image
 * container as a PNG in the app cache and returns the file path to the caller. onClickConfirm
 * starts SaveImage, which copies the container's drawing on the UI thread, writes the file on a
 * worker thread, then sets the result and finishes. Cancel and back finish without setting a
 * result.
 */
package com.cybetix.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MessageSendPreviewActivity extends ParentAppCompatActivity {
    private static final String TAG = "MessageSendPreviewActivity";
    @BindView(R.id.rlImageContainer)
    RelativeLayout rlImageContainer;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMessageImage)
    ImageView ivMessageImage;
    private Context mContext;
    /**
     * Both default to empty so Glide gets a non-null string when the intent carries no extras at
     * all.
     */
    private String media_url = "", media_type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_send_preview);
        ButterKnife.bind(this);
        mContext = this;
        initialization();
    }

    private void initialization() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            media_type = extras.getString("media_type");
            media_url = extras.getString("media_url");
        }
        // Glide loads asynchronously, so a later capture copies whatever the image view is drawing
        // at that moment.
        Glide.with(this).load(media_url).centerCrop().into(ivMessageImage);
    }

    @OnClick({R.id.tvCancel, R.id.ivBack})
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tvConfirm)
    public void onClickConfirm() {
        // A new task runs per tap; each run writes its own file and finishes the activity.
        new SaveImage().execute();
    }

    // Renders the image container to a PNG file and returns its path to the caller
    class SaveImage extends AsyncTask<Void, Integer, String> {
        /**
         * Created in the constructor on the UI thread and shown before the capture starts.
         */
        RippleProgressDialog progressDialog;
        Bitmap bitmap;

        public SaveImage() {
            progressDialog = new RippleProgressDialog(MessageSendPreviewActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            View view = findViewById(R.id.rlImageContainer);
            // The cache is enabled just for this capture and turned off right after copying it, so
            // a later capture redraws.
            view.setDrawingCacheEnabled(true);
            Bitmap cache = view.getDrawingCache();
            // The cache is copied because disabling it on the next line frees the cached bitmap; a
            // null cache leaves bitmap null.
            bitmap = cache == null ? null : Bitmap.createBitmap(cache);
            view.setDrawingCacheEnabled(false);
            view.invalidate();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The millisecond timestamp gives each confirm its own file name, such as
            // Image_<millis>.png, so earlier captures are not overwritten.
            String imagePath = getCacheDir().getAbsolutePath() + "/Image_" + System.currentTimeMillis() + ".png";
            File imageFile = new File(imagePath);
            FileOutputStream out = null;
            try {
                if (!imageFile.exists())
                    imageFile.createNewFile();
                out = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality argument 10 does not change the output. If
                // bitmap is null this call throws, and the catch returns null.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return imageFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result_path) {
            super.onPostExecute(result_path);
            progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("media_url", result_path);
            // The caller reads the path under "media_url". A null path from a failed write is
            // reported as RESULT_CANCELED, with that extra null.
            setResult(result_path != null ? RESULT_OK : RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the application's current one each time it returns to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }


}
