/*
 * Lets the user reorder flight-list tabs by dragging and then saves that order. The tabs arrive as
 * JSON under KEY_JSON and fill mItems, which the adapter shows. Each drag move updates mItems and
 * sets mIsSortChanged. The back paths and the finish button read that flag: with no change they
 * just close, otherwise they send uid and the comma-joined attributes to the server. After the
 * request, onFinish returns the list to the caller as JSON and also writes it to ConfigStore.
 */
package com.zenverio.goms.kmg.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.common.adapter.FlightSortSettingAdapter
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel
import com.zenverio.goms.kmg.drag.DragItemTouchCallback

import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_flight_list_sort.*

import java.util.ArrayList

class FlightListTabSortActivity: ActivityBase() {
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: ArrayList<FlightListTabSortModel>
    private lateinit var titleRight: TextView
    /**
     * Set only by a drag move and never cleared, so a single move is enough to make leaving ask to
     * save or send the order.
     */
    private var mIsSortChanged = false

    companion object {

        const val KEY_JSON = "key_json"

        /**
         * Starts the activity with request code 100, so the fragment gets the reordered list as a
         * KEY_JSON extra with RESULT_OK.
         */
        fun startForResult(fragment: Fragment, items: List<FlightListTabSortModel>) {
            Intent(fragment.context, FlightListTabSortActivity::class.java).apply {
                putExtra(KEY_JSON, JsonUtils.toJson(items))
                fragment.startActivityForResult(this, 100)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flight_list_sort)
        initView()
    }

    /**
     * The title-bar back and the system back both go through checkSort, so a changed order always
     * prompts before the activity closes.
     */
    override fun onBack(v: View?) {
        checkSort()
    }

    override fun onBackPressed() {
        checkSort()
    }

    private fun checkSort() {
        if (mIsSortChanged) {
            // Confirm saves the order to the server. Cancel closes without setting a result, so
            // the caller keeps its old order.
            AlertDialog.Builder(this).setMessage(R.string.is_save_setting)
                    .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            getHttpData()
                        }
                    }).setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finish()
                        }
                    }).create().show()
        } else {
            finish()
        }
    }

    private fun getHttpData() {
        val map = hashMapOf<String, Any?>()
        map["uid"] = SessionManager.getUid()
        map["tab_config"] = getTabSort()
        // On success onFinish closes the activity. On failure the error is shown, and
        // onFinish(true) still sets the result and writes the local copy but leaves the activity
        // open.
        RxUtils.rx(HttpManager.instance.retrofit.create(IFlightApi::class.java).setFlightListTabSort(HttpRequests.buildParams(map, null))).subscribe(object : LoadingObserver<Any>(this, true) {
            override fun onSuccess(data: Any?) {
                onFinish()
            }

            override fun onFailure(error: Throwable) {
                ErrorHandler.logAndShowError(this@FlightListTabSortActivity, error)
                onFinish(true)
            }
        })
    }

    /**
     * Joins the attributes in their current list order, adding a comma only once the buffer has
     * text, e.g. attributes a, b, c give "a,b,c".
     */
    private fun getTabSort(): String {
        val buffer = StringBuffer()
        mItems.forEach {
            buffer.apply {
                if (isNotEmpty()) append(",")
                append(it.attribute)
            }
        }
        return buffer.toString()
    }

    private fun initView() {
        title_name.text = getString(R.string.edit_sort)

        titleRight = title_text_right

        titleRight.apply {
            text = getString(R.string.finish)
            visibility = View.GONE
        }

        val typeToken = object : TypeToken<ArrayList<FlightListTabSortModel>>(){}.type
        val list: ArrayList<FlightListTabSortModel>? = JsonUtils.fromJson(intent.getStringExtra(KEY_JSON), typeToken)
        if (list != null) mItems = list

        mAdapter = MultiTypeAdapter()
        val binder = FlightSortSettingAdapter()
        mAdapter.register(FlightListTabSortModel::class.java, binder)
        mAdapter.items = mItems

        binder.setLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // The finish button appears on the first long press only, scaling 0 → 1.5 → 1 over
                // 1000 ms. Returning false leaves the long click unconsumed.
                if (!titleRight.isShown) {
                    titleRight.visibility = View.VISIBLE
                    val objectAnim = ObjectAnimator.ofFloat(titleRight, "scaleX", 0.0F, 1.5F, 1.0F)
                    val objectAnimator = ObjectAnimator.ofFloat(titleRight, "scaleY", 0.0F, 1.5F, 1.0F)
                    AnimatorSet().apply {
                        play(objectAnim).with(objectAnimator)
                        duration = 1000L
                        start()
                    }
                }
                return false
            }
        })
        titleRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // With no moves there is nothing to save, so it closes like the back paths.
               if (mIsSortChanged) {
                   getHttpData()
               } else {
                   finish()
               }
            }
        })
        val listener = object : DragItemTouchCallback.OnItemDragListener {
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                // Removing the item and inserting it at the target moves one item. For example,
                // [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A]. notifyItemMoved then
                // keeps the rows in step with the list.
                mItems.add(toPosition, mItems.removeAt(fromPosition))
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                mIsSortChanged = true
            }
        }
        val callback = DragItemTouchCallback(listener) //构造拖拽回调类
        val it = ItemTouchHelper(callback) //构造拖拽辅助类
        it.attachToRecyclerView(recyclerView)
        recyclerView.adapter = mAdapter
    }

    /**
     * Packs the current mItems as the RESULT_OK intent under KEY_JSON and also caches it in
     * ConfigStore. Pass skipFinish = true to stay on this screen.
     */
    private fun onFinish(skipFinish: Boolean = false) {
        Intent().apply {
            putExtra(KEY_JSON, JsonUtils.toJson(mItems))
            setResult(Activity.RESULT_OK, this)
        }

        ConfigStore.putAppValue("key_flight_list_tab_sort", JsonUtils.toJson(mItems))

        if (!skipFinish) finish()
    }
}
