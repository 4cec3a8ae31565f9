/*
 * Sends a tap on a lost-item row to one of two detail screens: in edit mode, the report detail
 * screen keyed by the item id; otherwise, the plain detail screen built from the item's category,
 * place, time and code fields.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.view.View
import com.zenverio.goms.kmg.activity.ActivityLostReportDetailOrSend
import com.zenverio.goms.kmg.activity.LostItemsDetailNormalActivity
import com.zenverio.goms.kmg.model.json.ModelLostList

class LostItemClickListener(private val isInEditMode: Boolean,
                            private val model: ModelLostList,
                            private val context: Context,
                            private val addTime: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (isInEditMode) {
            // A null id makes a tap in edit mode do nothing.
            model.id?.let {
                context.startActivity(ActivityLostReportDetailOrSend.createDetailIntent(context, it.toInt()))
            }
        } else {
            // addTime is the caller's preformatted string, not a field of the model.
            context.startActivity(LostItemsDetailNormalActivity.createIntent(context, model.categpory_son_name, model.categpory_name
                    , model.pickup_place, addTime, model.ewm))
        }
    }


}
