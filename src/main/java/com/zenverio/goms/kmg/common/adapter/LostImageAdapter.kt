/*
 * Binds the images of a lost-item report in one of two modes chosen by showDelete. In edit mode, a
 * placeholder item becomes an "add" tile whose action sheet posts a LostImageAddEvent, and each
 * real image gets a delete icon. Deleting cleans up the stored media, removes the item from the
 * adapter's own list, refreshes the list and posts a LostImageClearEvent. In view mode, images are
 * loaded and a tap opens ImageBrowseActivity over the separately supplied images list.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.ImageLoader
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.module.lost.LostMediaManager
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import de.greenrobot.event.EventBus
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_lost_images_list.view.*

/**
 * 类说明：丢失物品图片上传列表适配器
 */
class LostImageAdapter(private val mActivity: Activity, private val showDelete: Boolean = false,
                       private val images: ArrayList<ImageBrowseModel>? = null)
    : ItemViewBinder<ModelLostImage, LostImageAdapter.LostImageHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostImageHolder {
        return LostImageHolder(inflater.inflate(R.layout.item_lost_images_list, parent, false))
    }

    override fun onBindViewHolder(holder: LostImageHolder, item: ModelLostImage) {
        // Edit mode. The image's click listener is decided per item by the expression below and
        // applied afterwards.
        if (showDelete) {
            // The placeholder tile gets a listener that opens the add sheet. Real images get null,
            // so tapping the picture does nothing and removal works only through the delete icon.
            val listener: View.OnClickListener? = if (item.isPlaceHolder) {
                holder.itemView.ivLostImageDelete.visibility = View.GONE
                holder.itemView.ivLostImage.setImageDrawable(mActivity.resources.getDrawable(R.drawable.ic_lost_add_image))
                View.OnClickListener {
                    ActionSheetDialog(mActivity)
                            .build()
                            .addItem(mActivity.getString(R.string.take_photo), ActionSheetDialog.OnSheetItemClickListener {
                                // "take photo" posts code 0x01 and "upload" posts 0x00. Whoever
                                // handles the event tells the two sources apart by this value.
                                EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(0x01))
                            })
                            .addItem(mActivity.getString(R.string.upload), ActionSheetDialog.OnSheetItemClickListener {
                                EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(0x00))
                            })
                            .show()
                }
            } else {
                holder.itemView.ivLostImageDelete.visibility = View.VISIBLE
                ImageLoader.create(mActivity).load(item.img, holder.itemView.ivLostImage)
                // Order matters here. The media is cleaned up first, then the item is removed from
                // the list the adapter displays, then the whole list is redrawn, and only then is
                // the clear event posted, so subscribers see the shortened list.
                holder.itemView.ivLostImageDelete.setOnClickListener {
                    LostMediaManager.cleanImageAsync(item.uploadModel, item.isFromCamera)
                    (adapter.items as java.util.ArrayList<Any>).remove(item)
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(LostReportEvent.LostImageClearEvent())
                }
                null
            }
            // Passing null also removes a listener left from a recycled placeholder row.
            holder.itemView.ivLostImage.setOnClickListener(listener)
        } else {
            ImageLoader.create(mActivity).load(item.img, holder.itemView.ivLostImage)
            // View mode requires images to be non-null. The tapped row's adapterPosition is used
            // as the start index into images, so that list is expected to line up with the
            // adapter's items.
            holder.itemView.ivLostImage.setOnClickListener {
                (ImageBrowseActivity.Companion as ImageBrowseActivity.Companion).startBrowse(mActivity, holder.itemView.ivLostImage, images!!, "", holder.adapterPosition)
            }
            // The delete icon is always hidden in view mode.
            holder.itemView.ivLostImageDelete.visibility = View.GONE
        }
    }

    class LostImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
