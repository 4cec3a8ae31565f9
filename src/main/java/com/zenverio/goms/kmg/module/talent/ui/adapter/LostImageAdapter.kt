/*
 * Binds each ModelLostImage to an item view with an image and a delete button for the lost-image
 * list. In editable mode a placeholder item shows an add icon. A real image shows a delete button
 * that cleans up its media, removes the item from the adapter's list, refreshes the list and posts
 * LostImageClearEvent. In read-only mode images load with the delete button hidden. Tapping a
 * placeholder opens an action sheet whose two entries post LostImageAddEvent through
 * PhotoAlbumClickListener and TakePhotoClickListener, while tapping a real image reports its
 * position to loadingListener.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenverio.android.util.ImageLoader
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.module.lost.LostMediaManager

import de.greenrobot.event.EventBus

import com.drakeet.multitype.ItemViewBinder

class LostImageAdapter(private val activity: Activity,editable:Boolean) : ItemViewBinder<ModelLostImage, LostImageAdapter.LostImageViewHolder>() {

    /**
     * Fixed at construction; it picks between the editing and read-only binding branches for every
     * item.
     */
    private val editable: Boolean = editable

    interface OnLoadingLargeImageListener {
        fun onLoadingLargeImage(position: Int)
    }

    /**
     * Only set through setOnLoadingLargeImageListener; while it is null, taps on real images do
     * nothing.
     */
    var loadingListener: OnLoadingLargeImageListener? = null
        private set

    fun setOnLoadingLargeImageListener(listener: OnLoadingLargeImageListener) {
        this.loadingListener = listener
    }

    class LostImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostImageViewHolder {
        val view = inflater.inflate(R.layout.item_lost_images_list, parent, false)
        return LostImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LostImageViewHolder, item: ModelLostImage) {
        if (editable) {
            if (item.isPlaceHolder) {
                // Views are recycled, so each branch sets the delete button's visibility
                // explicitly instead of relying on the layout default.
                holder.itemView.findViewById<ImageView>(ViewIds.ivLostImageDelete).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(ViewIds.ivLostImage).setImageDrawable(activity.resources.getDrawable(R.drawable.ic_lost_add_image))
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.ivLostImageDelete).visibility = View.VISIBLE
                val imageLoader = ImageLoader.create(activity)
                imageLoader.load(item.img, holder.itemView.findViewById(ViewIds.ivLostImage))
                // The removal casts adapter.items to ArrayList, so the list given to the adapter
                // must be a mutable ArrayList or the tap throws ClassCastException.
                holder.itemView.findViewById<ImageView>(ViewIds.ivLostImageDelete).setOnClickListener {
                    LostMediaManager.cleanImageAsync(item.uploadModel, item.isFromCamera)
                    (adapter.items as ArrayList<Any>).remove(item)
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(LostReportEvent.LostImageClearEvent())
                }
            }
        }else{
            val imageLoader = ImageLoader.create(activity)
            imageLoader.load(item.img, holder.itemView.findViewById(ViewIds.ivLostImage))
            holder.itemView.findViewById<ImageView>(ViewIds.ivLostImageDelete).visibility = View.GONE
        }
        // A placeholder opens the photo source sheet. A real image reports holder.adapterPosition, which is
        // evaluated when clicked rather than when bound.
        if (item.isPlaceHolder) {
            holder.itemView.findViewById<ImageView>(ViewIds.ivLostImage).setOnClickListener {
                ActionSheetDialog(activity)
                        .build()
                        .addItem(activity.getString(R.string.take_photo), TakePhotoClickListener)
                        .addItem(activity.getString(R.string.photo_album), PhotoAlbumClickListener)
                        .show()
            }
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds.ivLostImage).setOnClickListener {
                val listener = loadingListener
                // adapterPosition is RecyclerView.NO_POSITION (-1) if the item was removed before
                // the tap is handled.
                listener?.onLoadingLargeImage(holder.adapterPosition)
            }
        }

    }
}
