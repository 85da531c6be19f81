/*
 * Shows the device's videos in a three-column grid, loaded from the MediaStore. When the view is
 * created, init attaches a LastAdapter over allImages and then calls fetchImages. fetchImages
 * refills that same list in place and notifies the adapter. A query row is kept only if its DATA
 * path exists as a file; it is stored as a file Uri, with the newest DATE_TAKEN first. Row binding
 * and the pick action are handled by VideoGalleryTypeBinder.
 */
package com.cybetix.android.Fragment

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.RowVideoGalleryBinding
import com.cybetix.android.kotlinDataModel.ImageKotlinModel
import com.github.nitrico.lastadapter.LastAdapter

import java.io.File

class VideoGalleryFragment : Fragment() {
    private var mAdapter: LastAdapter? = null
    lateinit var viewMain: View
    /**
     * The adapter holds this list itself, so it is only cleared and refilled, never replaced.
     */
    private var allImages = ArrayList<ImageKotlinModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewMain = inflater!!.inflate(R.layout.fragment_video_gallery, container, false)
        return viewMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs requireView, so it can only run once the view exists.
        init()
    }

    private fun init() {
        requireView().findViewById<RecyclerView>(R.id.recVideo).layoutManager =
            GridLayoutManager(context, 3)
        mAdapter = LastAdapter(allImages, BR.item).map<ImageKotlinModel, RowVideoGalleryBinding>(
            R.layout.row_video_gallery,
            f = VideoGalleryTypeBinder(this)
        )
            .into(requireView().findViewById<RecyclerView>(R.id.recVideo))
        // Runs after the adapter is attached so the notify at the end reaches it.
        fetchImages()
    }

    private fun fetchImages() {
        try {
            allImages.clear()
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MIME_TYPE
            )
            val cursor = context!!.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "${MediaStore.Video.Media.DATE_TAKEN} DESC"
            )
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    val model = ImageKotlinModel()
                    // Column 1 is DATA, the second entry of the projection.
                    val path = cursor.getString(1)
                    val file = File(path)
                    if (file.exists()) {
                        model.path = Uri.fromFile(file)
                        allImages.add(model)
                    }

                }
                } finally {
                    // The cursor is closed even if reading a row throws.
                    cursor.close()
                }
            }
          mAdapter?.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
            mAdapter?.notifyDataSetChanged()
        }
    }
}
