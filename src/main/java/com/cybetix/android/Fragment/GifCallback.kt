/*
 * Handles the trending-GIF response. It stores the returned list on the fragment and binds it to
 * the grid through a new adapter. Each tap collapses the GIF bottom sheet and starts a background
 * service that downloads that GIF to external storage.
 */
package com.cybetix.android.Fragment

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.widget.AdapterView.OnItemClickListener
import com.cybetix.android.Adapter.CustomGIFAdapter
import com.cybetix.android.Model.GifTrendingModel
import com.cybetix.android.Service.BackgroundFileDownloadService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GifCallback(private val fragment: P2pChatFragment) : Callback<GifTrendingModel> {
    override fun onResponse(call: Call<GifTrendingModel>, response: Response<GifTrendingModel>) {
        val responseBody = response.body()
        if (responseBody != null) {
            // Handle the response data here
            if (responseBody.data != null) {
                Log.e(fragment.TAG, "onResponse: " + responseBody.data)
                fragment.gifData = responseBody.data
            }
        }
        // The adapter is rebuilt even when the body or its data is null, so the grid then shows
        // whatever gifData already held.
        fragment.customGIFAdapter = CustomGIFAdapter(fragment.context, fragment.gifData)
        fragment.gridView?.adapter = (fragment.customGIFAdapter)
        fragment.gridView?.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            Log.e(fragment.TAG, "onItemClick: url >> " + fragment.gifData!![position].images.original.url)

            val gifData = fragment.gifData!![position]
            val gifUrl = gifData.images.original.url
            fragment.gifBottomSheetBehavior?.setState(
                BottomSheetBehavior.STATE_COLLAPSED
            )
            val fileUrl =
                gifUrl.replace("/giphy.gif", "").replace("/200_d.gif", "")
            val filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1) + ".gif"

            // Start the background file download service with the GIF URL and filename as parameters
            val intent = Intent(
                fragment.context,
                BackgroundFileDownloadService::class.java
            )
            // The service gets the untrimmed URL, so the original GIF is downloaded under the
            // derived name.
            intent.putExtra("fileUrl", gifUrl)
            intent.putExtra(
                "directoryPath",
                Environment.getExternalStorageDirectory().toString()
            )
            intent.putExtra("filename", filename)
            fragment.context!!.startService(intent)
        })
    }

    /**
     * On failure the grid is neither rebound nor cleared.
     */
    override fun onFailure(call: Call<GifTrendingModel>, t: Throwable) {
        Log.e(fragment.TAG, "onFailure: $t")
    }
}
