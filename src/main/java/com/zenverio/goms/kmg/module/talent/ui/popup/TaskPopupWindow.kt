package com.zenverio.goms.kmg.module.talent.ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.talent.data.model.NewTaskPopupModel
import com.zenverio.goms.kmg.module.talent.ui.adapter.NewTaskPopupAdapter

/**
 * Option list shown under the new-task title. Rows are bound by NewTaskPopupAdapter, which hands
 * each pick to the item listener; the confirm button (only shown when a confirm listener is set)
 * closes a multi-select list.
 */
class TaskPopupWindow(
    private val context: Context,
    itemSelectListener: NewTaskPopupAdapter.OnItemSelectListener,
    useCheckbox: Boolean
) : PopupWindow(context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    private val mAdapter = MultiTypeAdapter()
    private val tvTitle: TextView
    private val tvConfirm: TextView
    private var confirmListener: OnConfirmListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_talent_task_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        // A background drawable is needed for touches outside the popup to dismiss it.
        setBackgroundDrawable(ColorDrawable())

        val popupAdapter = NewTaskPopupAdapter(useCheckbox)
        popupAdapter.setListener(itemSelectListener)
        mAdapter.register(NewTaskPopupModel::class.java, popupAdapter)

        view.findViewById<RecyclerView>(R.id.popupRecyclerView).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = mAdapter
        }
        tvTitle = view.findViewById(R.id.tvPopupTitle)
        tvConfirm = view.findViewById(R.id.tvPopupConfirm)
        tvConfirm.visibility = View.GONE
        tvConfirm.setOnClickListener { confirmListener?.onConfirm() }
        view.findViewById<View>(R.id.tvPopupCancel).setOnClickListener { dismiss() }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setListener(listener: OnConfirmListener) {
        confirmListener = listener
        tvConfirm.visibility = View.VISIBLE
    }

    /**
     * Shows the given options below the anchor, or closes the popup when it is already showing.
     */
    fun toggle(anchor: View, items: List<NewTaskPopupModel>) {
        if (isShowing) {
            dismiss()
            return
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
        showAsDropDown(anchor)
    }
}
