/*
 * Lets the user preview a photo under a set of filters and return the chosen result to the caller.
 * onCreate decodes the image named by the image_uri extra and scales it to 500 px on its long
 * side, then builds a horizontal thumbnail list whose adapter calls back into onThumbnailClick.
 * Each click renders the filter on a fresh copy of that scaled original into both the preview and
 * mFilterBitmap. Saving stores mFilterBitmap, or the original when no filter was picked, in the
 * media store and returns its URI as the result.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class PhotoFiltersActivity extends AppCompatActivity implements
		ThumbnailCallback {

	static {
		// Runs once when the class loads, before any instance exists; if the library can't be
		// found, loading the class fails.
		System.loadLibrary("NativeImageProcessor");
	}

	private RecyclerView thumbListView;
	private Activity activity;
	private ImageView placeHolderImageView;
	private Uri image_uri;
	private Bitmap mOriginalBitmap, mFilterBitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_filters);

		ButterKnife.bind(this);
		this.activity = this;

		// The caller must supply the image_uri string extra; without it getStringExtra returns
		// null and toString throws.
		image_uri = Uri.parse(getIntent().getStringExtra("image_uri").toString());
		mOriginalBitmap = decodeUriToBitmap(image_uri);
		// Decoding failures come back as null, so the screen closes instead of showing an empty
		// preview.
		if (mOriginalBitmap == null) {
			finish();
			return;
		}
		initUIWidgets();
	}

	private void initUIWidgets(){
		this.thumbListView = findViewById(R.id.thumbnails);
		this.placeHolderImageView = findViewById(R.id.place_holder_imageview);
		placeHolderImageView.setImageBitmap(mOriginalBitmap);
		initHorizontalList();
	}

	private void initHorizontalList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.scrollToPosition(0);
		thumbListView.setLayoutManager(layoutManager);
		thumbListView.setHasFixedSize(true);
		bindDataToAdapter();
	}


	private void bindDataToAdapter() {
		final Context context = this.getApplication();
		// Posting to the main thread's queue defers thumbnail building until after onCreate
		// returns; the work still runs on the UI thread.
		Handler handler = new Handler();
		Runnable r = new Runnable() {

			@Override
			public void run() {
				// ThumbnailsManager is used through static calls, so it is cleared before one item
				// per filter is added, each sharing the same scaled original bitmap.
				ThumbnailsManager.clearThumbs();
				List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());

				for(Filter filter : filters) {
					ThumbnailItem item = new ThumbnailItem();
					item.image = mOriginalBitmap;
					item.filter = filter;
					ThumbnailsManager.addThumb(item);
				}

				List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

				ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity);
				thumbListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		};
		handler.post(r);
	}


	@Override
	public void onThumbnailClick(Filter filter, String filterName) {
		// Each call filters a new mutable ARGB_8888 copy, so the original stays untouched and
		// filters never stack when the user switches between them.
		placeHolderImageView.setImageBitmap(filter.processFilter(mOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
		mFilterBitmap = filter.processFilter(mOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true));
	}

	public Bitmap decodeUriToBitmap(Uri uri){
		Bitmap resized = null;
		try {
			// Any failure, including an undecodable stream where decodeStream yields null and the
			// resize then throws, is caught and leaves null as the result.
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				resized = BitmapFactory.decodeStream(in);
				resized = getResizedBitmap(resized, 500);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return  resized ;
	}

	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float)width / (float) height;
		// Fits the long side to maxSize and keeps the aspect ratio, enlarging small images too:
		// 2000x1000 has ratio 2.0 and becomes 500x250, 1000x2000 becomes 250x500, and a square
		// takes the else branch to 500x500.
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	//    ================ Save Button Click ==================
	@OnClick(R.id.tvSaveImage)
	public void onClickSaveImage(){
		Intent intent = new Intent();
		image_uri = getImageUri(mFilterBitmap != null ? mFilterBitmap : mOriginalBitmap);
		// If the media store insert fails, the screen stays open and no result is set.
		if (image_uri == null) {
			return;
		}
		intent.putExtra("image_uri", image_uri.toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public  Uri getImageUri(Bitmap bitmap) {
		 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		 String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, "image_uri", null);
		// insertImage returns the new entry's URI as a string, or null when the insert fails.
		return path == null ? null : Uri.parse(path);
	}


	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 removes the transition animation when the screen closes.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		overridePendingTransition(0, 0);
	}
}
