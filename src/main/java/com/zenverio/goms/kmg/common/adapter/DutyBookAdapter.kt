/*
 * Binds one row of a duty roster list per People item, striping rows by position and offering a
 * call action through a phone icon. A row flagged isUpload is blanked and its icon hidden;
 * otherwise department and user names are shown, with a fallback from FlightDisplayUtils when a
 * value is missing. Tapping the icon dials directly when only one number is present, or opens an
 * ActionSheetDialog offering both numbers when the landline and the mobile number are both set.
 * The Context is taken from the first bound row and reused for colours, dialogs and calls.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.callPhone
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.util.CallTextSpannable
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_duty_book_list.view.*

class DutyBookAdapter: ItemViewBinder<People, DutyBookAdapter.DutyBookHolder>() {

    // Set once, from the first row that is bound, and reused for every later row and click
    // handler.
    private var context: Context? = null

    class DutyBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: DutyBookHolder, item: People) {

        /**
         * Even positions such as 0 and 2 get the bg_dbeff3f8 background and odd positions get
         * white, giving alternating stripes.
         */
        val position = holder.layoutPosition
        val itemView = holder.itemView
        if (context == null){
            context = itemView.layoutDuty.context
        }
        itemView.setBackgroundColor(ContextCompat.getColor(context!!, if (position % 2 == 0) R.color.bg_dbeff3f8 else R.color.white))
        /**
         * Upload rows show no text and no call icon, so none of the name or phone fields of the
         * item are read.
         */
        if (item.isUpload) {
            itemView.mTvDepartment.text = ""
            itemView.mTvPerson.text = ""
            itemView.mIvPhone.visibility = View.INVISIBLE
        } else {
            itemView.mTvDepartment.text = FlightDisplayUtils.valueOrNoData(item.department_name)
            itemView.mTvPerson.text = FlightDisplayUtils.valueOrNoData(item.user_name)

            // Both flags are computed at bind time and captured by the click listener below, so a
            // click uses the numbers the row had when it was bound.
            val isPhoneEmpty = item.user_phone.isNullOrEmpty()
            val isTelEmpty = item.user_tel.isNullOrEmpty()
            val isEmpty = isPhoneEmpty.and(isTelEmpty)

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // whether or not a number exists.
            itemView.mIvPhone.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            if (isEmpty) {
                // Row views are recycled, so a listener left by a previously bound item with a
                // number would otherwise still dial that item's number.
                itemView.mIvPhone.setOnClickListener(null)
            } else {
                itemView.mIvPhone.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        // This branch runs when exactly one number is set. For example, if
                        // user_phone is set and user_tel is null, the trimmed user_phone is
                        // dialled without a dialog.
                        if (isPhoneEmpty || isTelEmpty){
                            if (!isPhoneEmpty){
                                context?:return
                                context?.callPhone(item.user_phone!!.trim())
                            }else{
                                if(isTelEmpty) return
                                context?:return
                                context?.callPhone(item.user_tel!!.trim())
                            }
                        }else{
                            // 座机和手机号都有时弹框选择拨打
                            val tel = item.user_tel!!.trim()
                            val phone = item.user_phone!!.trim()
                            // With both numbers present, the sheet lists the landline first and
                            // the mobile second. Each entry's label comes from CallTextSpannable,
                            // and selecting it dials that trimmed number through callPhone.
                            ActionSheetDialog(context)
                                    .build()
                                    .setTextColor(R.color.text_333945)
                                    .addItem(context?.let { CallTextSpannable.buildCallText(it, tel) }, object :ActionSheetDialog.OnSheetItemClickListener{
                                        override fun onClick(which: Int) {
                                            context?.let { ctx ->
                                                ctx.callPhone(tel.trim())
                                            }
                                        }
                                    })
                                    .addItem(context?.let { CallTextSpannable.buildCallText(it, phone) }, object :ActionSheetDialog.OnSheetItemClickListener{
                                        override fun onClick(which: Int) {
                                            context?.let { ctx ->
                                                ctx.callPhone(phone.trim())
                                            }
                                        }
                                    }).show()
                        }
                    }
                })
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DutyBookHolder {
        return DutyBookHolder(inflater.inflate(R.layout.item_duty_book_list, parent, false))
    }
}
