/*
 * Shows a list of strings in a RecyclerView and colours the row at currentPos white and every
 * other row gray. setData replaces the whole list and changeTextColor moves the highlight, and
 * both redraw every row. Every row shares one click listener, which passes the clicked view (not
 * its position) to the optional Callback.
 */
package com.example.nbtk.slider

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R

class SliderAdapter(var mActivity: Activity) :
    RecyclerView.Adapter<SliderItemViewHolder>() {
    private val data = ArrayList<String>()
    var callback: Callback? = null
    var currentPos = 0

    /**
     * A single listener instance is set on each new row, and clicks do nothing while callback is
     * null.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.run { callback?.onItemClicked(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_slider_camera_item, parent, false)
        view.setOnClickListener(clickListener)
        return SliderItemViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SliderItemViewHolder, position: Int) {
        holder.tvItem?.text = data[position]
        // For example, after changeTextColor(2), only position 2 binds white.
        if (currentPos == position) {
            holder.tvItem?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
        } else {
            holder.tvItem?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray))
        }
    }

    fun setData(data: ArrayList<String>) {
        // The caller's elements are copied, so later edits to the passed list don't reach the
        // adapter.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun changeTextColor(pos: Int) {
        // Not checked against the list size: a position outside 0 until size leaves every row
        // gray.
        currentPos = pos
        notifyDataSetChanged()
    }

    interface Callback {
        fun onItemClicked(view: View)
    }

}
