/*
 * Shows a full-width dialog over a blurred snapshot of the hosting screen and turns the user's
 * choice into LiveData values on LostListViewModel. Choosing take photo sets mAddLostLiveData to
 * 0, upload sets it to 1, and my lost sets mShowMyLostLiveData to true; each choice dismisses this
 * dialog first. The context must be a LostItemsActivity, which owns the shared view model.
 */
package com.zenverio.goms.kmg.module.lost

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.activity.LostItemsActivity
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import jp.wasabeef.blurry.Blurry

class LostReportDialog(private val context: Context): Dialog(context, R.style.FmkBaseDialogTheme)  {

    /**
     * Scoped to the activity, so whatever that activity observes receives the values posted here.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(context as LostItemsActivity).get(LostListViewModel::class.java)
    }

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_lost_report_add, null)) //得到加载view
        val win = window
        // The attributes are changed and then assigned back so the window applies the new width
        // and height.
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }.also {
            window!!.attributes = it
        }
        win?.setWindowAnimations(R.style.fmk_dialog_style_2)
        val activity = context as LostItemsActivity
        // Blurs the activity's root layout with radius 25 and no downsampling, tints it with the
        // given colour and draws it into blur_img off the main thread.
        val blurring = Blurry.with(activity).radius(25) .sampling(1)
            .color(activity.resources.getColor(R.color.bg_a6f0f0f0)) .async()

        blurring .capture((context as Activity).findViewById<RelativeLayout>(com.zenverio.goms.attrs.R.id.main_root)) //该参数为Activity的根控件
            .into(findViewById<ImageView>(com.zenverio.goms.attrs.R.id.blur_img)) //该参数为Dialog中显示模糊背景的图片

        findViewById<TextView>(com.zenverio.goms.attrs.R.id.item_take_photo).setOnClickListener {

            // A second sheet choosing between the photo sources; its items close this dialog
            // before posting 0 or 1.
            val dialog: ActionSheetDialog = ActionSheetDialog(context).build()
                .addItem(context.getString(R.string.take_photo), object: ActionSheetDialog.OnSheetItemClickListener{
                    override fun onClick(which: Int) {
                        dismiss()
                        viewModel.mAddLostLiveData.value = 0
                    }
                }).addItem(
                    context.getString(R.string.upload),
                    object: ActionSheetDialog.OnSheetItemClickListener {
                        override fun onClick(which: Int) {
                            dismiss()
                            viewModel.mAddLostLiveData.value = 1
                        }
                    }
                )
            dialog.show()
        }
        findViewById<TextView>(com.zenverio.goms.attrs.R.id.item_my_lost).setOnClickListener {
            dismiss()
            viewModel.mShowMyLostLiveData.value = true
        }

        findViewById<FrameLayout>(com.zenverio.goms.attrs.R.id.dialog_root)
            .setOnClickListener { dismiss() }

        findViewById<ImageView>(com.zenverio.goms.attrs.R.id.close_img).setOnClickListener { dismiss() }
    }

}
