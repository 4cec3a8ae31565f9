/*
 * Lets the user pick one or more departments from a two-level list and returns the picked ids and
 * names to the caller as an activity result. The list comes from the JSON extra set by newIntent,
 * or else from the JSON cached in ConfigStore, or else ServiceDepartmentList is started and a
 * local broadcast reports when the cache has been filled. display() puts a synthetic "all" entry
 * at index 0 and binds the list, and most later code relies on that position. A search overlay
 * filters the same model objects into mQueryList, and onQueryDepartmentConfirm copies its choices
 * into the main selection. onConfirm turns the selection into comma-joined ids and names and sends
 * the whole list back as JSON.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.common.adapter.DepartmentAdapter
import com.zenverio.goms.kmg.common.adapter.DepartmentAdapter2
import com.zenverio.goms.kmg.common.adapter.DepartmentSelectAdapter
import com.zenverio.goms.kmg.common.service.ServiceDepartmentList
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.util.ConfigStore
import com.google.gson.reflect.TypeToken

class ActivitySelectDepartment : ActivityBase() {

    /**
     * Full department list, with the "all" entry at index 0 once display() has run; selection
     * state lives in these model objects.
     */
    private var mDepartmentList : ArrayList<DepartmentModel>? = null
    /**
     * Search results; the query adapter holds this same list instance, so filling it in place and
     * then notifying refreshes the overlay.
     */
    private var mQueryList : ArrayList<DepartmentModel>? = null
    /**
     * Rebuilt by each getDepartmentId() call and read by onConfirm() right after it.
     */
    private val mSelectedDepartmentName = StringBuffer()
    /**
     * Set only when the service route is taken, so it is null when the data came from the extra or
     * the cache.
     */
    private var mReceiver : LocalBroadcastReceiver ? = null

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_department)
        ButterKnife.bind(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister only when a receiver was registered in initView.
        if (mReceiver != null) {
            val broadcastManger = LocalBroadcastManager.getInstance(this@ActivitySelectDepartment)
            broadcastManger.unregisterReceiver(mReceiver!!)
        }
    }

    private fun initView() {
        val titleView = findViewById<TextView>(R.id.title_name)
        titleView.text = getString(R.string.send_department)

        val actionBack = findViewById<ImageView>(R.id.action_back)
        actionBack.setColorFilter(this.resources.getColor(R.color.bg_555658), PorterDuff.Mode.SRC_IN)

        val actionQuery = findViewById<FrameLayout>(R.id.action_query)
        // Opens the search overlay over the main list.
        actionQuery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ActivitySelectDepartment.onQueryBtnClicked()
            }
        })

        val btnConfirm = findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ActivitySelectDepartment.onConfirm()
            }
        })

        val btnCancel = findViewById<TextView>(R.id.btn_cancel)
        // Closes the overlay without copying search choices into the main selection, unlike
        // onQueryDepartmentConfirm.
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val listView = this@ActivitySelectDepartment.findViewById<RecyclerView>(R.id.recyclerView)
                listView.visibility = View.VISIBLE
                val titleLayout = this@ActivitySelectDepartment.findViewById<RelativeLayout>(R.id.layoutNormalTitle)
                titleLayout.visibility = View.VISIBLE
                val queryLayout = this@ActivitySelectDepartment.findViewById<LinearLayout>(R.id.layoutQuery)
                queryLayout.visibility = View.INVISIBLE
                val queryList = this@ActivitySelectDepartment.findViewById<RelativeLayout>(R.id.layoutQueryResult)
                queryList.visibility = View.GONE
                FlightDisplayUtils.hideKeyboard(this@ActivitySelectDepartment)
            }
        })

        val editView = this@ActivitySelectDepartment.findViewById<EditText>(R.id.edit_word)
        editView.addTextChangedListener(getTextWatcher())

        // Filled by newIntent, possibly with the department_list JSON a previous run returned, so
        // its entry 0 may already be the "all" entry.
        val departmentstr = intent.getStringExtra(KEY_DEPARTMENT)
        if (!TextUtils.isEmpty(departmentstr)) {
            mDepartmentList = InstanceHolder.getInstance().fromJson(departmentstr, object :TypeToken<ArrayList<DepartmentModel>>(){}.type)
            display()
        } else {
            // The cache is tried first; the loading dialog and the service are used only when it
            // yields no items.
            if (!getDepartmentFromCache()) {
                // Cancelling the loading dialog closes the whole screen, since there is nothing to
                // pick from.
                LoadingDialog.getInstance().show(this, object : DialogInterface.OnCancelListener {
                    override fun onCancel(dialog: DialogInterface?) {
                        dialog!!.dismiss()
                        this@ActivitySelectDepartment.finish()
                    }
                })

                val intentFilter = IntentFilter()
                // The same string is passed to the service as its "action" extra at the lines
                // below.
                intentFilter.addAction(".department.list")

                // The receiver is registered before the service starts, so a quick reply is not
                // missed.
                mReceiver = LocalBroadcastReceiver()
                val localBroadcastReceiver = LocalBroadcastManager.getInstance(this)
                localBroadcastReceiver.registerReceiver(mReceiver!!, intentFilter)

                //去获取
                val service = Intent()
                service.putExtra("action", ".department.list")
                service.setClass(this,  ServiceDepartmentList::class.java)
                startService(service)
            }
        }

        val editWord = this@ActivitySelectDepartment.findViewById<EditText>(R.id.edit_word)
        // edit_word is the same view that got the TextWatcher above; Done on the keyboard applies
        // the search choices.
        editWord.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    this@ActivitySelectDepartment.onQueryDepartmentConfirm()
                }
                // Returning false leaves the IME action to its default handling as well.
                return false
            }
        })
    }

    /**
     * Handles the service's reply and dismisses the loading dialog in both outcomes.
     */
    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra gives 0, which differs from RESULT_OK, so it takes the failure
            // branch.
            val result = intent.getIntExtra("result", 0)
            if (Activity.RESULT_OK == result) {
                // On success the data is read from the cache again rather than from the intent.
                getDepartmentFromCache()
            } else {
               val msg = intent.getStringExtra("msg")
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this@ActivitySelectDepartment, msg, Toast.LENGTH_SHORT).show()
                }
            }
            LoadingDialog.getInstance().dismiss()
        }
    }

    // 从缓存读取部门列表，读取到数据时返回 true
    private fun getDepartmentFromCache():Boolean {
        // Despite its name this flag is true when data was found; callers read the return value as
        // success.
        var isFailure = false
        val departmentStr = ConfigStore.getAppValue(KEY_DEPARTMENT_CACHE_CHM, "") as String
        // Each call parses a fresh list, so reloading cannot stack a second "all" entry on an old
        // list.
        mDepartmentList = JsonUtils.fromJson(departmentStr, object : TypeToken<ArrayList<DepartmentModel>>(){}.type)
        // display() is called even when nothing was read; its own guard makes that a no-op.
        display()
        if (mDepartmentList != null && mDepartmentList!!.isNotEmpty()) {
            isFailure = true
        }
        return isFailure
    }


    /**
     * Binds mDepartmentList to the main RecyclerView, first making sure index 0 is the "all"
     * entry.
     */
    private fun display() {
        if (mDepartmentList == null || mDepartmentList!!.isEmpty()) {
            return
        }

        // Checking allButton on entry 0 keeps a list that already has the entry, such as one
        // returned by onConfirm and passed back in, from getting a second one.
        if (!mDepartmentList!![0].allButton) {
            val alldepartment = DepartmentModel()
            alldepartment.setAllButton(true)
            alldepartment.department_name=getString(R.string.place_all)
            mDepartmentList!!.add(0, alldepartment) //全部
        }

        val adapter = MultiTypeAdapter()
        // Each item picks its binder by isChildItem: true gives index 1 (DepartmentSelectAdapter),
        // false gives index 0 (DepartmentAdapter2).
        adapter.register(DepartmentModel::class.java).to(DepartmentAdapter2(), DepartmentSelectAdapter()).withLinker { _, item ->
                   if (item.isChildItem)
                       1
                    else
                       0
               }
        // Only top-level items go into the adapter; the references are shared, so later select
        // changes show after notifyDataSetChanged.
        val listTemp : ArrayList<Any> = ArrayList()
        for (item in mDepartmentList!!) {
            listTemp.add(item)
        }
        adapter.items = listTemp
        val listView = findViewById<RecyclerView>(R.id.recyclerView)
        listView.adapter = adapter
    }


    /**
     * Ends the screen with the selection, or, while the search overlay is open, only applies the
     * search choices and stays.
     */
    private fun onConfirm() {
        val queryLayout = this@ActivitySelectDepartment.findViewById<LinearLayout>(R.id.layoutQuery)
        if (queryLayout.isShown) {
            onQueryDepartmentConfirm()
            return
        }

        val department_id = getDepartmentId()

        if (department_id == null) {
            Toast.makeText(this@ActivitySelectDepartment, "请选择发送部门", Toast.LENGTH_LONG).show()
            return
        }

        // Names are stored with a trailing ", " each; for A and B the buffer is "A, B, " and is
        // trimmed to "A, B".
        var selectedDepartmentName = mSelectedDepartmentName.toString()
        if (selectedDepartmentName.endsWith(", ")) {
            selectedDepartmentName = selectedDepartmentName.substring(0, selectedDepartmentName.length - 2)
        }
        
        if (mDepartmentList != null) {
            for (item in mDepartmentList!! ) {
                // reset() runs on every item before the list is serialized into department_list.
                item.reset()
            }
        }

        val data = Intent()
        data.putExtra("department_id", department_id)
        data.putExtra("department_name", selectedDepartmentName)
        data.putExtra("department_list", InstanceHolder.getInstance().toJson(mDepartmentList))
        this@ActivitySelectDepartment.setResult(Activity.RESULT_OK, data)
        this@ActivitySelectDepartment.finish()
    }

    /**
     * Builds the comma-joined id string and, as a side effect, mSelectedDepartmentName; returns
     * null when no id text was gathered.
     */
    private fun getDepartmentId() : String? {
        // Cleared first so repeated confirms do not pile names onto earlier ones.
        mSelectedDepartmentName.setLength(0)
        if (mDepartmentList == null || mDepartmentList!!.isEmpty()) {
            return null
        }

        val departments = StringBuffer()

        // A selected "all" entry wins: its id and the place_all text are used and the rest of the
        // list is not scanned.
        if (mDepartmentList!![0].select) {
            mSelectedDepartmentName.append(getString(R.string.place_all))
            departments.append(mDepartmentList!![0].department_id)
        } else {
            val size = mDepartmentList!!.size
            // Starts at 1 to skip the "all" entry at index 0.
            for (i in 1 until size) {
                val item = mDepartmentList!![i]
                // A selected parent contributes itself only; its children are looked at only when
                // the parent is not selected.
                if (item.select) {
                    var department_id = item.department_id
                    // A null id becomes "", which still adds a separator once ids exist, e.g. "1"
                    // then "" then "3" gives "1,,3".
                    if (department_id == null) {
                        department_id = ""
                    }
                    appendData(departments, department_id)
                    mSelectedDepartmentName.append(item.department_name + ", ")
                } else {
                    val son = item.son
                    if (son != null) {
                        for(subItem in son) {
                            if (subItem.select) {
                                var department_id = subItem.department_id
                                if (department_id == null) {
                                    department_id = ""
                                }
                                appendData(departments, department_id)
                                mSelectedDepartmentName.append(subItem.department_name+ ", ")
                            }
                        }
                    }
                }
            }
        }

        var department_id : String? = null;
        // If every picked item had an empty id the buffer stays empty and null is returned, even
        // though names were gathered.
        if (departments.isNotEmpty()) {
            department_id = departments.toString()
        }
        return department_id
    }

    /**
     * Adds a comma only between entries: "" plus "12" gives "12", then plus "7" gives "12,7".
     */
    private fun appendData(data : StringBuffer, text: String) {
        if (data.isNotEmpty()) {
            data.append(",")
        }
        data.append(text)
    }

    /**
     * Shows the search overlay over the main list and builds the query adapter the first time it
     * opens.
     */
    private fun onQueryBtnClicked() {
        val listView = findViewById<RecyclerView>(R.id.recyclerView)
        listView.visibility = View.INVISIBLE

        val titleLayout = findViewById<RelativeLayout>(R.id.layoutNormalTitle)
        titleLayout.visibility = View.INVISIBLE

        val queryLayout = findViewById<LinearLayout>(R.id.layoutQuery)
        queryLayout.visibility = View.VISIBLE

        val queryList = findViewById<RelativeLayout>(R.id.layoutQueryResult)
        queryList.visibility = View.VISIBLE

        val editView = findViewById<EditText>(R.id.edit_word)
        editView.requestFocus()
        // Clearing the text fires afterTextChanged; on the first open the query adapter does not
        // exist yet, so queryDepartment returns early.
        editView.setText("")
        FlightDisplayUtils.showKeyboard(this)

        var existAdapter = false
        val listViewQuery = findViewById<RecyclerView>(R.id.queryRecyclerView)
        if (listViewQuery.adapter != null) {
            existAdapter = true
        }

        // The adapter is created once and keeps mQueryList as its items, so later searches must
        // change that list in place rather than replace it.
        if (!existAdapter) {
            mQueryList = ArrayList<DepartmentModel>()
            val adapter = MultiTypeAdapter()
            adapter.register(DepartmentModel::class.java, DepartmentAdapter())
            adapter.items = mQueryList!!
            val listView = findViewById<RecyclerView>(R.id.queryRecyclerView)
            listView.adapter = adapter
        }
    }

    /**
     * Copies choices made in the search overlay into the main selection, recomputes the "all" flag
     * and returns to the main list.
     */
    private fun onQueryDepartmentConfirm() {
        if (mDepartmentList == null || mDepartmentList!!.isEmpty()) {
            return
        }
        
        var isAllDepartment = true
        for (item in mDepartmentList!!) {
           // The "all" entry is skipped here and set from the result below.
           if (item.allButton) {
               continue
           }
            // Only items marked queryEdited take their querySelect value; others keep their
            // current select.
            if (item.queryEdited) {
                item.select = item.querySelect
            }
            if (!item.select) {
                isAllDepartment = false
            }
            val son = item.son
            if (son != null) {
                for (subitem in son) {
                    if (subitem.queryEdited) {
                        subitem.select = subitem.querySelect
                    }
                    // Every child counts as well as every parent: one unselected child anywhere
                    // makes the "all" entry unselected.
                    if (!subitem.select) {
                        isAllDepartment = false
                    }
                }
                
            }
        }
        // Relies on display() having put the "all" entry at index 0.
        mDepartmentList?.get(0)?.select =  isAllDepartment

        val listView = findViewById<RecyclerView>(R.id.recyclerView)
        listView.adapter?.notifyDataSetChanged()
        listView.visibility= View.VISIBLE
        val titleLayout = findViewById<RelativeLayout>(R.id.layoutNormalTitle)
        titleLayout.visibility = View.VISIBLE

        val queryLayout = findViewById<LinearLayout>(R.id.layoutQuery)
        queryLayout.visibility = View.INVISIBLE

        val queryList = findViewById<RelativeLayout>(R.id.layoutQueryResult)
        queryList.visibility= View.INVISIBLE

        val emptyView = findViewById<TextView>(R.id.tvNoQueryResult)
        emptyView.visibility = View.GONE

        FlightDisplayUtils.hideKeyboard(this@ActivitySelectDepartment)
    }

    private fun getTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                this@ActivitySelectDepartment.queryDepartment(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * Refills mQueryList with every parent and child whose name contains the text, ignoring case.
     */
    private fun queryDepartment(text: String) {
        if (mDepartmentList == null || mDepartmentList!!.isEmpty()) {
            return
        }
        val listView = findViewById<RecyclerView>(R.id.queryRecyclerView)
        // No adapter means the overlay has not been opened yet, so there is nothing to refresh.
        if (listView.adapter == null) {
            return
        }
        // Empty text shows no results rather than the whole list.
        if (TextUtils.isEmpty(text)) {
            mQueryList?.clear()
            val listView = findViewById<RecyclerView>(R.id.queryRecyclerView)
            listView.adapter!!.notifyDataSetChanged()
            return
        }

        val queryText = text.toLowerCase()
        mQueryList?.clear()

        if (mDepartmentList != null) {
            for (firstItem in mDepartmentList!!) {
                // A null name is treated as "" and matches only when the query text is also empty,
                // which is handled above.
                val firstText = firstItem.department_name?.toLowerCase() ?: ""
                // Parents and children are matched on their own, so a parent and its child can
                // both be listed, parent first; the "all" entry's place_all name can match too.
                if (firstText.contains(queryText)) {
                    mQueryList?.add(firstItem)
                }
                val son = firstItem.son
                if (son != null) {
                    for (secondItem in son) {
                        val secondText = secondItem.department_name?.toLowerCase() ?: ""
                        if (secondText.contains(queryText)) {
                            mQueryList?.add(secondItem)
                        }
                    }
                }
            }
        }

        val listViewQuery = findViewById<RecyclerView>(R.id.queryRecyclerView)
        listViewQuery.adapter!!.notifyDataSetChanged()

        val emptyView = findViewById<TextView>(R.id.tvNoQueryResult)
        // The no-result text is shown only when the filtered list is empty.
        if (mQueryList == null || mQueryList!!.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Back first closes an open search overlay, without applying its choices, and leaves the
     * screen only when the overlay is hidden.
     */
    override fun onBackPressed() {
        val queryFloatListView = findViewById<LinearLayout>(R.id.layoutQuery)
        if (queryFloatListView.isShown) {
            val queryFloatListView = findViewById<LinearLayout>(R.id.layoutQuery)
            queryFloatListView!!.visibility = View.INVISIBLE

            val queryList = findViewById<RelativeLayout>(R.id.layoutNormalTitle)
            queryList.visibility = View.VISIBLE

            val listView = findViewById<RecyclerView>(R.id.recyclerView)
            listView.visibility = View.VISIBLE
            val queryResult = findViewById<RelativeLayout>(R.id.layoutQueryResult)
            queryResult.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * ConfigStore key of the cached department JSON read by getDepartmentFromCache.
         */
        private const val KEY_DEPARTMENT_CACHE_CHM = ".user.flight.list.filter.setting.department"
        /**
         * Extra key shared by newIntent and initView.
         */
        var KEY_DEPARTMENT = "key_department"
        fun newIntent(context: Context, department:String ?) : Intent{
            val selectDepartment = Intent(context, ActivitySelectDepartment::class.java)
            // A null or empty value adds no extra, so the screen falls back to the cache or the
            // service.
            if (department != null && department.isNotEmpty()) {
                selectDepartment.putExtra(KEY_DEPARTMENT, department)
            }
            return selectDepartment
        }
    }

}
