/*
 * onViewCreated binds a LastAdapter over allImages, then fetchImages refills that same list from a
 * MediaStore query and notifies the adapter. Each cell loads its Uri with Glide. A tap returns
 * media_type "image", isFromGallery true and media_url, the path that RealPathUtil resolves from
 * the Uri.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.RealPathUtil
import com.cybetix.android.databinding.RowImageGalleryBinding
import com.cybetix.android.kotlinDataModel.ImageKotlinModel
import com.github.nitrico.lastadapter.LastAdapter
import java.io.File

/**
 * A three-column grid of device pictures read from MediaStore, newest first. Tapping a picture
 * returns it to the hosting activity.
 */
class ImageGalleryFragment : Fragment() {
    private var mAdapter: LastAdapter? = null
    /**
     * The adapter wraps this list, so it is cleared and refilled in place, never replaced.
     */
    private var allImages = ArrayList<ImageKotlinModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied in onCreate, before the view is inflated.
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_video_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recVideo)
        // A grid three columns wide.
        recycler.layoutManager = GridLayoutManager(context, 3)
        mAdapter = LastAdapter(allImages, BR.item).map<ImageKotlinModel, RowImageGalleryBinding>(R.layout.row_image_gallery) {
            onBind { holder ->
                val item = holder.binding.item
                Glide.with(requireContext()).load(item?.path).centerCrop().into(holder.binding.imageGallery)
                holder.binding.imageGallery.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("media_type", "image")
                    intent.putExtra("isFromGallery", true)
                    intent.putExtra("media_url", RealPathUtil.getPath(context, item?.path))
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
        }.into(recycler)
        fetchImages()
    }

    private fun fetchImages() {
        allImages.clear()
        // Only _ID and DATA are read, newest DATE_TAKEN first. A null cursor skips the loop, and
        // use closes the cursor.
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            null, null, "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column 1 is DATA, by the order of the projection. Rows with a null path are
                // skipped, and rows whose file no longer exists are left out.
                val file = File(cursor.getString(1) ?: continue)
                if (file.exists()) allImages.add(ImageKotlinModel().apply { path = Uri.fromFile(file) })
            }
        }
        mAdapter?.notifyDataSetChanged()
    }
}
