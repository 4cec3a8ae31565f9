/*
 * Searches a file list by keyword and lets the user collect, uncollect or delete the results,
 * reporting any such change back to the starting fragment. The companion start launches it for a
 * result with an optional dataType, which picks the search-range text and, for "my_file", delete
 * mode instead of collect mode. initView wires a MultiTypeAdapter over mItems, sends search taps
 * to FileListViewModel.getFileList and observes the view model's LiveData. List results replace
 * mItems, errors clear them, and action results update single rows. setupSearchView switches among
 * the progress bar, the list and the empty hint.
 */
package kmg.goms.zenverio.com.file.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.base.BaseActivity
import com.drakeet.multitype.MultiTypeAdapter
import kmg.goms.zenverio.com.file.FileLayoutIds
import kmg.goms.zenverio.com.file.FileResourceIds
import kmg.goms.zenverio.com.file.FileStrings
import kmg.goms.zenverio.com.file.data.FileListViewModel
import kmg.goms.zenverio.com.file.data.FileModel

class FileSearchActivity : BaseActivity<FileListViewModel>() {

    //dataType - ["my_file", "my_collect", ...]
    private var mDataType: String? = null
    // 该页面是否是我的上传页面
    private var mIsMineUploadPage: Boolean = false
    /**
     * Set in initView from the dataType; setupSearchView reads it for the empty hint, so it must
     * be set before any search result arrives.
     */
    private lateinit var mSearchRange: String

    private lateinit var mViewModel: FileListViewModel
    private lateinit var mViewBinder: FileItemBinder
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val mItems: MutableList<FileModel> = arrayListOf()
    /**
     * Reset to 1 on each search; nothing else in this file changes it.
     */
    private var mPage = 1

    companion object {
        private const val dataTypeKey = "dataType"

        fun start(fragment: Fragment, dataType: String?, requestCode: Int) {
            val intent = Intent(fragment.context, FileSearchActivity::class.java)
            // Without a dataType the extra is absent, getStringExtra returns null, and the default
            // search range and collect mode apply.
            if (dataType != null) {
                intent.putExtra(dataTypeKey, dataType)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun obtainViewModel(): FileListViewModel {
        // mViewModel is lateinit and initView reads it, so this must run before initView or an
        // UninitializedPropertyAccessException is thrown.
        mViewModel = ViewModelProviders.of(this).get(FileListViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FileLayoutIds.activity_file_search)
        initView()
    }

    private fun initView() {
        mDataType = intent.getStringExtra(dataTypeKey)
        // Only "my_file" enables delete mode; any other or missing dataType gives collect and
        // uncollect mode.
        mIsMineUploadPage = mDataType == "my_file"

        // mSearchRange
        val resId = when(mDataType) {
            "my_file" -> FileStrings.search_range_my_file
            "my_collect" -> FileStrings.search_range_my_collect
            else -> FileStrings.search_range_default
        }
        mSearchRange = getString(resId)

        // Adapter
        val actionListener = object : FileItemBinder.FileItemActionListener {
            override fun onCollect(item: FileModel, position: Int) {
                // A null id is sent as an empty string rather than skipping the call.
                mViewModel.collectFile(this@FileSearchActivity, item.id ?: "", item, position)
            }

            override fun onCancelCollect(item: FileModel, position: Int) {
                mViewModel.cancelCollectFile(this@FileSearchActivity, item.id ?: "", item, position)
            }

            override fun onDelete(fileId: String, position: Int) {
                mViewModel.deleteFile(this@FileSearchActivity, fileId, position)
            }
        }
        mViewBinder = FileItemBinder(mIsMineUploadPage, actionListener)
        mAdapter.register(FileModel::class.java, mViewBinder)
        // The observers below change mItems and then notify the adapter instead of assigning a new
        // list.
        mAdapter.items = mItems


        // RecyclerView
        val recyclerView = findViewById<RecyclerView>(FileResourceIds.searchRecyclerView)
        recyclerView.adapter = mAdapter

        // 搜索返回数据，数据处理
        mViewModel.mFileList.observe(this) { list ->
            mItems.clear()
            // On a null or empty list the old rows are cleared but notifyDataSetChanged is not
            // called; setupSearchView then hides the list because mItems is empty.
            if (list != null && list.isNotEmpty()) {
                mItems.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
            setupSearchView(false, mItems.isNotEmpty())
        }
        mViewModel.exception.observe(this) { ex ->
            mItems.clear()
            mAdapter.notifyDataSetChanged()

            // After an error the list stays visible though empty, so the no-result hint is not
            // shown.
            setupSearchView(false, true)
        }

        // 搜索操作
        val searchIb = findViewById<ImageButton>(FileResourceIds.searchButton)
        searchIb.setOnClickListener {
            val keyword = getKeyword()
            // A keyword of only spaces is trimmed to empty and starts no search.
            if (keyword.isEmpty()) {
                return@setOnClickListener
            }

            mPage = 1
            mViewModel.getFileList(mPage, mDataType, null, null, 1, keyword, true)
            // Shows only the progress bar until the mFileList or exception observer calls
            // setupSearchView again.
            setupSearchView(true, false)
        }

        // 删除、收藏、取消收藏结果
        if (mIsMineUploadPage) {
            // Only one set of action observers is registered, matching the mode FileItemBinder was
            // built with.
            mViewModel.mDeleteAction.observe(this) { index ->
                Toast.makeText(this@FileSearchActivity, FileStrings.delete_toast, Toast.LENGTH_SHORT).show()

                if (index != null) {
                    val realIndex = index
                    // An index past the end (the list changed since the tap) removes nothing, so
                    // no removal is notified.
                    if (mItems.size > realIndex) {
                        mItems.removeAt(realIndex)
                        mAdapter.notifyItemRemoved(realIndex)
                    }

                    // Marks the result OK so the starting fragment sees a change, even when the
                    // index was out of range and no row was removed.
                    setResult()
                }
            }

        } else {
            mViewModel.mCollectAction.observe(this) { index ->
                Toast.makeText(this@FileSearchActivity, FileStrings.collect_toast, Toast.LENGTH_SHORT).show()

                if (index != null) {
                    // Only the tapped row is rebound; the list size stays the same.
                    mAdapter.notifyItemChanged(index)

                    setResult()
                }
            }

            mViewModel.mCancelCollectAction.observe(this) { index ->
                Toast.makeText(this@FileSearchActivity, FileStrings.cancel_collect_toast, Toast.LENGTH_SHORT).show()

                if (index != null) {
                    mAdapter.notifyItemChanged(index)

                    setResult()
                }
            }
        }


    }

    private fun getKeyword(): String {
        val etVw = findViewById<EditText>(FileResourceIds.editSearch)
        val keywords = etVw.text.toString()
        // Trimmed so the empty check and the hint text ignore surrounding spaces.
        return keywords.trim()
    }

    private fun setResult() {
        setResult(Activity.RESULT_OK)
    }

    private fun setupSearchView(progressShow: Boolean, listViewShow: Boolean) {
        // ProgressBar
        val progressBar = findViewById<ProgressBar>(FileResourceIds.searchProgressBar)
        progressBar.visibility = if (progressShow) View.VISIBLE else View.GONE

        // RecyclerView
        val recyclerView = findViewById<RecyclerView>(FileResourceIds.searchRecyclerView)
        recyclerView.visibility = if (listViewShow) View.VISIBLE else View.GONE

        // 无搜索结果
        val noItemTipsTv = findViewById<TextView>(FileResourceIds.tvSearchHint)
        // Only (false, false) shows the hint, for example after a search returns an empty list;
        // (true, false) while loading hides everything but the progress bar.
        noItemTipsTv.visibility = if (progressShow || listViewShow) View.GONE else View.VISIBLE
        if (!progressShow && !listViewShow) {
            noItemTipsTv.text = getString(FileStrings.search_empty_hint, mSearchRange, getKeyword())
        }
    }
}
