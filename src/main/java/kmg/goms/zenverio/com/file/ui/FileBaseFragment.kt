/*
 * Shows a paged, pull-to-refresh list of files for one tab, and lets the user filter, sort, select
 * and then delete, collect or un-collect files. The subclass supplies the tab's data type and says
 * whether it needs a reload when its page is selected. Every reload goes through getFileList,
 * which asks FileListViewModel for a page. The view model's LiveData then drives the list: fetched
 * pages are appended to or replace mItems, and action results update or remove rows. After a
 * delete, collect or un-collect, the fragment raises refresh flags on FileMainActivity so the
 * other tabs reload the next time they are selected.
 */
package kmg.goms.zenverio.com.file.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter

import com.zenverio.goms.session.SelectPopupAdapter
import com.zenverio.goms.dialog.view.PopupListHelper
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.model.PopupModel
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kmg.goms.zenverio.com.file.FileColors
import kmg.goms.zenverio.com.file.FileLayoutIds
import kmg.goms.zenverio.com.file.FileMainActivity
import kmg.goms.zenverio.com.file.FileResourceIds
import kmg.goms.zenverio.com.file.FileStrings
import kmg.goms.zenverio.com.file.FileStyles
import kmg.goms.zenverio.com.file.data.DirectoryModel
import kmg.goms.zenverio.com.file.data.FileListViewModel
import kmg.goms.zenverio.com.file.data.FileModel

/**
 * Each subclass is one tab, and the value returned by getDataType decides the action button text,
 * which observers are attached and which bulk action onCollectOrDeleteManyFile runs.
 */
abstract class FileBaseFragment : BaseFragment<FileListViewModel>() {
    companion object {
        /**
         * The data type for the user's own uploads; it turns on delete mode in the item binder and
         * the delete observer.
         */
        const val myFile = "my_file"
        /**
         * The data type for the collected-files tab; on this tab, un-collected rows are removed
         * instead of redrawn.
         */
        const val collectFile = "my_collect"

        // null sort type requests the default order
        private val sort = null
        /**
         * Sent as the sort type while the sort button is not selected, which is also the starting
         * state through mSortType.
         */
        const val reverseSort: Int = 1
    }

    /**
     * Assigned near the end of initView; the list observer reads it only for pages after the
     * first, which come from this listener's onLoadMore.
     */
    private lateinit var mOnLoadMoreListener: LoadMoreScrollListener
    /**
     * Passed to FileSearchActivity.start and checked again in onActivityResult to reload the list
     * after a search returns.
     */
    private val mRequestCode = 10
    /**
     * The page number starts at 1. It is reset to 1 by every reset load and incremented by
     * load-more, and the list observer reads it to choose between replacing and appending.
     */
    private var mPage = 1
    /**
     * Cleared while one select checkbox unchecks the other in code, so that the other box's
     * listener does not run its own logic.
     */
    private var mCheckListenerEnable = true

    protected lateinit var mAdapter: MultiTypeAdapter
    /**
     * Backing list shared with mAdapter by reference, so each change here must be followed by a
     * notify call.
     */
    protected val mItems = ArrayList<FileModel>()
    private lateinit var mViewModel: FileListViewModel
    private lateinit var mViewBinder: FileItemBinder
    /**
     * Rows for the directory dialog; selection state is kept on each DirectoryModel.
     */
    private var mDirectoryList: ArrayList<DirectoryModel>? = ArrayList()

    private var mDataType: String? = null
    private var mFileType: String? = null
    /**
     * Null asks for the default order, and reverseSort asks for the reverse order; the sort button
     * switches between the two.
     */
    private var mSortType: Int? = reverseSort
    private var mDirectoryId: String? = null
    private var mIsMineUploadPage: Boolean = false


    /**
     * Returns myFile, collectFile or any other value, such as null, which is treated as the
     * all-files tab that collects files.
     */
    abstract fun getDataType(): String?
    abstract fun needRefresh(): Boolean


    /**
     * Keeps the instance in mViewModel so that initView and the action callbacks can use it
     * without casting.
     */
    override fun obtainViewModel(): FileListViewModel {
        mViewModel = ViewModelProviders.of(this).get(FileListViewModel::class.java)
        return mViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            LayoutInflater.from(context).inflate(FileLayoutIds.file_fragment_list, container, false)

    /**
     * initView has to run first, because the first getFileList result is handled by the observers
     * that initView registers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getFileList(true, false)
    }

    /**
     * Reloads from page 1 only when the subclass reports that another tab has changed its data.
     */
    fun onPageSelected() {
        if (needRefresh()) {
            getFileList(true, false)
        }
    }

    /**
     * Reads the data type, labels the action button, and attaches pull-to-refresh, the adapter,
     * the LiveData observers, the checkbox, load-more, search, type and sort handlers.
     */
    private fun initView() {
        mDataType = getDataType()
        mIsMineUploadPage = mDataType == myFile

        val mTxtCollectAndDelete: TextView = view!!.findViewById(FileResourceIds.btnAction)
        // The action button matches the tab: delete on own uploads, cancel-collect on the collect
        // tab, and collect otherwise.
        val halfString = when (mDataType) {
            myFile -> {
                FileStrings.file_delete
            }
            collectFile -> {
                FileStrings.file_cancel_collect
            }
            else -> {
                FileStrings.file_collect
            }
        }
        mTxtCollectAndDelete.text = getString(halfString)
        view!!.findViewById<View>(FileResourceIds.fileNoDataLayout).findViewById<TextView>(FileResourceIds.fmk_no_data_text).text = getString(FileStrings.file_no_data)

        mTxtCollectAndDelete.setOnClickListener {
            onCollectOrDeleteManyFile()
        }

        view!!.findViewById<MyPtrFrameLayout>(FileResourceIds.filePtrFrameLayout).setPtrHandler(object : PtrHandler {
            // Pull-to-refresh starts only when the RecyclerView is scrolled to its top, not based
            // on the content view passed in.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                    PtrDefaultHandler.checkContentCanBePulledDown(frame, view!!.findViewById<RecyclerView>(FileResourceIds.fileRecyclerView), header)

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getFileList(reset = true, showLoading = true)
            }
        })

        mAdapter = MultiTypeAdapter()
        // Row actions act on a single file and pass its position, so the result observers can
        // update that one row. A null id is sent as an empty string.
        mViewBinder = FileItemBinder(mIsMineUploadPage, mListener = object : FileItemBinder.FileItemActionListener{
            override fun onCollect(model: FileModel, position: Int) {
                mViewModel.collectFile(activity!!, model.id ?: "", model, position)
            }

            override fun onCancelCollect(model: FileModel, position: Int) {
                mViewModel.cancelCollectFile(activity!!, model.id ?: "", model, position)
            }

            override fun onDelete(fileId: String, position: Int) {
                mViewModel.deleteFile(activity!!, fileId, position)
            }
        })
        mAdapter.register(FileModel::class.java, mViewBinder)
        mAdapter.items = mItems

        val mRecyclerView = view!!.findViewById<RecyclerView>(FileResourceIds.fileRecyclerView).apply {
            adapter = mAdapter
        }

        // A page-1 result replaces the list, while a later page closes the load-more state and
        // shows a toast when it adds nothing. When select-all is checked, newly loaded rows arrive
        // already selected. The empty-state view is shown whenever mItems ends up empty.
        mViewModel.mFileList.observe(viewLifecycleOwner, Observer {
            // 如果是第一页，则清空列表
            if (mPage == 1) {
                mItems.clear()
            } else {
                mOnLoadMoreListener.finishLoadMore(true)
                if (it.isNullOrEmpty()) {
                    Toast.makeText(context, FileStrings.file_no_more_data, Toast.LENGTH_SHORT).show()
                }
            }
            if (!it.isNullOrEmpty()) {
                if (view!!.findViewById<CheckBox>(FileResourceIds.btnAll).isChecked) {
                    it.forEach {
                        it.isSelected = true
                    }
                }
                mItems.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
            view!!.findViewById<MyPtrFrameLayout>(FileResourceIds.filePtrFrameLayout).refreshComplete()
            setupViewAboutData(mItems.isNotEmpty())
            if (mItems.isEmpty()) {
                ViewHelper.setDefaultText(view!!.findViewById<View>(FileResourceIds.fileNoDataLayout))
            }
        })

        // Any error clears the list and shows the network error text in the empty-state view
        // instead of the rows.
        mViewModel.exception.observe(viewLifecycleOwner, Observer {
            mItems.clear()
            view!!.findViewById<MyPtrFrameLayout>(FileResourceIds.filePtrFrameLayout).refreshComplete()
            setupViewAboutData(false)
            ViewHelper.setTextViewText(view!!.findViewById<View>(FileResourceIds.fileNoDataLayout), ErrorHandler.getNetErrorMessage(context, it))
        })

        // Own uploads only delete. The other tabs observe collect and cancel-collect results.
        if(mIsMineUploadPage){
            // A position means one row was deleted. Null means a bulk delete, and the rows flagged
            // with actionMarker by onCollectOrDeleteManyFile are removed.
            mViewModel.mDeleteAction.observe(viewLifecycleOwner, Observer {
                (activity as FileMainActivity).mAllFileFragmentNeedRefresh = true
                (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = true
                Toast.makeText(context, FileStrings.file_delete_success, Toast.LENGTH_SHORT).show()

                it?.let {
                    // The bounds check skips the removal if the list has shrunk since the request,
                    // for example after a reload.
                    if(mItems.size > it) {
                        mItems.removeAt(it)
                        mAdapter.notifyItemRemoved(it)
                    }
                } ?: run {
                    // Iterates over a copy, so removing from mItems inside the loop does not break
                    // the iteration.
                    mItems.toList().forEach {
                        if (it.actionMarker)
                            mItems.remove(it)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
        }else{
            // Tells the other tab to reload: the all-files tab when acting from the collect tab,
            // or the collect tab otherwise. A single-row result only redraws that row, and a bulk
            // result calls onCollect on each flagged row.
            mViewModel.mCollectAction.observe(viewLifecycleOwner, Observer {
                if (mDataType == collectFile) {
                    (activity as FileMainActivity).mAllFileFragmentNeedRefresh = true
                } else {
                    (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = true
                }
                Toast.makeText(context, FileStrings.file_collect_success, Toast.LENGTH_SHORT).show()
                it?.let {
                    mAdapter.notifyItemChanged(it)
                } ?: run {
                    mItems.toList().forEach {
                        if (it.actionMarker)
                            it.onCollect()
                    }

                    mAdapter.notifyDataSetChanged()
                }

            })

            // On the collect tab, un-collected rows are removed, by position or by actionMarker.
            // On other tabs, rows stay and are only redrawn or updated through onCancelCollect.
            mViewModel.mCancelCollectAction.observe(viewLifecycleOwner, Observer {
                if (mDataType == collectFile) {
                    (activity as FileMainActivity).mAllFileFragmentNeedRefresh = true
                } else {
                    (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = true
                }
                Toast.makeText(context, FileStrings.file_cancel_collect_success, Toast.LENGTH_SHORT).show()
                if (mDataType == collectFile) {
                    it?.let {
                        if(mItems.size > it) {
                            mItems.removeAt(it)
                            mAdapter.notifyItemRemoved(it)
                        }
                    } ?: run {
                        mItems.toList().forEach {
                            if (it.actionMarker)
                                mItems.remove(it)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    it?.let {
                        mAdapter.notifyItemChanged(it)
                    } ?: run {
                        mItems.toList().forEach {
                            if (it.actionMarker)
                                it.onCancelCollect()
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }

            })
        }

        // Select-all unchecks the multi-select box first, with the listener guard off, and then
        // marks every row as selected or not.
        view!!.findViewById<CheckBox>(FileResourceIds.btnAll).setOnCheckedChangeListener { _, isChecked ->
            if (mCheckListenerEnable) {
                if (view!!.findViewById<CheckBox>(FileResourceIds.btnMany).isChecked) {
                    mCheckListenerEnable = false
                    view!!.findViewById<CheckBox>(FileResourceIds.btnMany).isChecked = false
                    mCheckListenerEnable = true
                }
                setupCheckboxAndButtonStatus(isChecked)
                mItems.forEach {
                    it.isSelected = isChecked
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        // Multi-select turns on selection mode with no rows selected, leaving the user to pick
        // rows one by one.
        view!!.findViewById<CheckBox>(FileResourceIds.btnMany).setOnCheckedChangeListener { _, isChecked ->
            if (mCheckListenerEnable) {
                if (view!!.findViewById<CheckBox>(FileResourceIds.btnAll).isChecked) {
                    mCheckListenerEnable = false
                    view!!.findViewById<CheckBox>(FileResourceIds.btnAll).isChecked = false
                    mCheckListenerEnable = true
                }
                setupCheckboxAndButtonStatus(isChecked)
                mItems.forEach {
                    it.isSelected = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }


        //滑动到底部加载更多
        mOnLoadMoreListener = object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                mPage++
                getFileList(false, true)
            }
        }
        mRecyclerView.addOnScrollListener(mOnLoadMoreListener)

        view!!.findViewById<ImageButton>(FileResourceIds.btnSearch).setOnClickListener {
            FileSearchActivity.start(this@FileBaseFragment, mDataType, mRequestCode)
        }

        view!!.findViewById<TextView>(FileResourceIds.btnSwitch).setOnClickListener {
            fileTypePopup()
        }

        // Toggling the button switches between the default and reverse order, changes its tint,
        // and reloads from page 1.
        view!!.findViewById<ImageButton>(FileResourceIds.btnSort).setOnClickListener {
            view!!.findViewById<ImageButton>(FileResourceIds.btnSort).isSelected = !view!!.findViewById<ImageButton>(FileResourceIds.btnSort).isSelected
            val color = resources.getColor(if (view!!.findViewById<ImageButton>(FileResourceIds.btnSort).isSelected) FileColors.sort_selected else FileColors.sort_normal)
            view!!.findViewById<ImageButton>(FileResourceIds.btnSort).setColorFilter(color)
            mSortType = if (view!!.findViewById<ImageButton>(FileResourceIds.btnSort).isSelected) sort else reverseSort
            getFileList(true, false)
            Toast.makeText(context, if (view!!.findViewById<ImageButton>(FileResourceIds.btnSort).isSelected) FileStrings.file_sort_normal else FileStrings.file_sort_reverse, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The chosen value becomes the file type filter, and its name becomes the button label. A null
     * value, the "all" entry, removes the filter.
     */
    private fun fileTypePopup() {
        val listener = object : SelectPopupAdapter.OnItemClickListener2 {
            override fun onItemClick(popModel: PopupModel) {
                mFileType = popModel.value
                view!!.findViewById<TextView>(FileResourceIds.btnSwitch).text = popModel.name
                getFileList(true, false)
            }
        }
        PopupListHelper().showAtCenter(context!!, getPopupItems(), view!!.findViewById<TextView>(FileResourceIds.btnSwitch), 5, listener)
    }

    /**
     * The third argument marks the entry that matches the current filter. For example, with
     * mFileType "pdf", only the last entry is marked.
     */
    private fun getPopupItems(): ArrayList<PopupModel> {
        val datas = java.util.ArrayList<PopupModel>()
        datas.add(PopupModel(context!!.getString(FileStrings.file_all_directory), null, mFileType == null))
        datas.add(PopupModel(context!!.getString(FileStrings.word_type), "word", mFileType == "word"))
        datas.add(PopupModel(context!!.getString(FileStrings.excel_type), "excel", mFileType == "excel"))
        datas.add(PopupModel(context!!.getString(FileStrings.ppt_type), "ppt", mFileType == "ppt"))
        datas.add(PopupModel(context!!.getString(FileStrings.pdf_type), "pdf", mFileType == "pdf"))
        return datas
    }

    /**
     * A reset load starts from page 1. Otherwise the current mPage is used, which onLoadMore has
     * already incremented. The filters, the directory and the sort type are sent with every call.
     */
    private fun getFileList(reset: Boolean, showLoading: Boolean) {
        if (reset)
            mPage = 1
        mViewModel.getFileList(mPage
                , mDataType, mFileType, mDirectoryId, mSortType, null, showLoading)
    }

    /**
     * Sets actionMarker on every row to its selection state, so the bulk-result observers know
     * which rows to change. It then joins the ids with commas, for example "a,b,c".
     */
    private fun onCollectOrDeleteManyFile() {
        var hasSelectedFiles = false
        val idBuffer = StringBuffer()
        mItems.forEach {
            it.apply {
                actionMarker = it.isSelected
                if (it.isSelected) {
                    // With a null data type, only selected rows with is_collect 0 add their id.
                    // Rows that were already collected are still counted as a selection.
                    if (mDataType == null) {
                        if (it.is_collect == 0) {
                            if(idBuffer.isNotEmpty()){
                                idBuffer.append(",")
                            }
                            idBuffer.append(it.id)

                        }
                    } else {
                        if(idBuffer.isNotEmpty()){
                            idBuffer.append(",")
                        }
                        idBuffer.append(it.id)
                    }
                    hasSelectedFiles = true
                }
            }
        }
        // Shows a no-selection toast when nothing was picked, and an already-collected toast when
        // rows were picked but none added an id.
        if (!hasSelectedFiles) {
            Toast.makeText(context, FileStrings.file_no_selection, Toast.LENGTH_SHORT).show()
            return
        }
        if (idBuffer.isEmpty()) {
            Toast.makeText(context, FileStrings.file_already_collected, Toast.LENGTH_SHORT).show()
            return
        }

        // Bulk calls pass null positions, which makes the observers use the actionMarker path.
        when (mDataType) {
            FileBaseFragment.myFile -> {
                mViewModel.deleteFile(activity!!, idBuffer.toString(), null)
            }
            FileBaseFragment.collectFile -> {
                mViewModel.cancelCollectFile(activity!!, idBuffer.toString(), null, null)
            }
            else -> {
                mViewModel.collectFile(activity!!, idBuffer.toString(), null, null)
            }
        }
    }

    /**
     * Switches the binder into or out of selection mode, only when the state changes, and shows
     * the action button only while selecting.
     */
    private fun setupCheckboxAndButtonStatus(check: Boolean) {
        if (mViewBinder.isAllSelected() != check) {
            mViewBinder.setAllSelected(check)
        }

        val mTxtCollectAndDelete = view!!.findViewById<TextView>(FileResourceIds.btnAction)
        mTxtCollectAndDelete.visibility = if (check) View.VISIBLE else View.GONE
    }

    /**
     * Shows either the list or the empty-state view, never both.
     */
    private fun setupViewAboutData(hasData: Boolean) {
        val mRecyclerView = view!!.findViewById<RecyclerView>(FileResourceIds.fileRecyclerView)
        mRecyclerView.visibility = if (hasData) View.VISIBLE else View.GONE

        val mLlytNoData = view!!.findViewById<View>(FileResourceIds.fileNoDataLayout)
        mLlytNoData.visibility = if (hasData) View.GONE else View.VISIBLE
    }


    //显示筛选目录的对话框
    fun displayDirectoryDialog(reset: Boolean) {
        if (reset)
            mDirectoryId = null
        val dialog = Dialog(context)
        val contentView = (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(FileLayoutIds.file_dialog_directory, null)
        contentView.findViewById<View>(FileResourceIds.btnClose).setOnClickListener { dialog.dismiss() }
        val adapter = MultiTypeAdapter()
        adapter.register(DirectoryModel::class.java, DirectoryItemBinder(mListener = object : DirectoryItemBinder.DirectoryItemListener {
            override fun onSelect(item: DirectoryModel) {
                // Only the tapped entry stays selected. The dialog then closes, and page 1 is
                // loaded for that directory.
                mDirectoryList?.forEach {
                    it.isSelected = it == item
                }
                dialog.dismiss()
                mDirectoryId = item.id
                getFileList(true, false)
            }
        }))
        adapter.items = mDirectoryList!!
        contentView.findViewById<RecyclerView>(FileResourceIds.switchRecyclerView).adapter = adapter
        dialog.setContentView(contentView)
        // Removes the default window padding and background so that the layout fills the screen
        // width and slides in at the bottom.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(FileStyles.dialog_animation)  //添加动画
        dialog.show()
    }



    /**
     * Reloads from page 1 only when the search screen, started with mRequestCode, returns
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == mRequestCode)
            getFileList(true, false)
    }


}
