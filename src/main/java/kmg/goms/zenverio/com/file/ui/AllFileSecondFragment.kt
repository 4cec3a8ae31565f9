/*
 * Shows the files inside one parent directory, whose id and name arrive as fragment arguments
 * built by newInstance. onViewCreated wires the views in initView and then requests the list. Each
 * emission of the view model's mFiles rebuilds the subdirectory picker and refills mItems from the
 * chosen subdirectory, filtered by file extension. mItems is the one list behind the RecyclerView
 * adapter, so every filter or selection change edits it in place and then notifies the adapter.
 * The select-all and multi-select checkboxes use mCheckListenerEnable so they don't re-enter each
 * other, and the action button sends one collect request for the selected files.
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
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.model.PopupModel
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.session.SelectPopupAdapter
import com.zenverio.goms.dialog.view.PopupListHelper
import com.zenverio.goms.util.ViewHelper

import com.drakeet.multitype.MultiTypeAdapter

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kmg.goms.zenverio.com.file.FileMainActivity
import kmg.goms.zenverio.com.file.R
import kmg.goms.zenverio.com.file.data.DirectoryModel
import kmg.goms.zenverio.com.file.data.FileModel
import kmg.goms.zenverio.com.file.data.SecondDirectoryModel
import kmg.goms.zenverio.com.file.data.SecondDirectoryViewModel

/**
 * 文件二级界面
 */
class AllFileSecondFragment : BaseFragment<SecondDirectoryViewModel>() {

    /**
     * Set in obtainViewModel; every other method reads it, so they depend on that call having run
     * first.
     */
    private lateinit var mViewModel: SecondDirectoryViewModel

    /**
     * Read from the arguments in initView; getFileList requests this id.
     */
    private var mParentDirectoryId: String? = null
    private var mParentDirectoryName: String? = null

    /**
     * The chosen subdirectory; null stands for the All entry that initDirectoryList builds.
     */
    private var mDirectoryId: String? = null
    private var mDirectoryName: String? = null

    /**
     * Extension filter; null shows every file, otherwise file_ext must equal it exactly, e.g.
     * "doc" keeps only items whose file_ext is "doc".
     */
    private var mFileType : String? = null

    /**
     * Set as the adapter's items, so it is cleared and refilled in place and never replaced.
     */
    private val mItems = ArrayList<FileModel>()
    private lateinit var mViewBinder: FileViewBinder
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Entries of the directory picker; after initDirectoryList, index 0 is always the All entry.
     */
    private var mDirectoryList: ArrayList<DirectoryModel> = ArrayList()

    /**
     * Passed to the search screen and matched again in onActivityResult.
     */
    private val mRequestCode = 10

    //文件目录
    private var mDirectoryFiles:ArrayList<FileModel>? = null

    /**
     * Set to false while one checkbox unchecks the other in code, so that listener's body is
     * skipped.
     */
    private var mCheckListenerEnable = true

    /**
     * Gets the view model scoped to this fragment and keeps it in mViewModel.
     */
    override fun obtainViewModel(): SecondDirectoryViewModel {
        mViewModel = ViewModelProviders.of(this).get(SecondDirectoryViewModel::class.java)
        return mViewModel
    }

    // 选择目录
    private fun displayDirectoryDialog() {
        // A new dialog and adapter are built on each open, but the entries are the shared
        // DirectoryModel objects, so their selection flags carry over between opens.
        val dialog = Dialog(requireContext())
        val rootView = (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.file_dialog_select_directory, null)

        rootView.findViewById<View>(R.id.mBtnDialogClose).setOnClickListener(DismissDialogListener(dialog))

        val adapter = MultiTypeAdapter()
        // Picking a directory marks only that entry as selected, closes the dialog, stores the id
        // and name, and rebuilds the list.
        adapter.register(DirectoryModel::class.java, DirectoryViewBinder(object : DirectoryViewBinder.DirectorySelectListener {
            override fun onDirectorySelected(item: DirectoryModel) {// 单选目录
                // 改变选中状态
                mDirectoryList.forEach { dir->
                    dir.isSelected = dir ==item
                }
                dialog.dismiss()
                mDirectoryId = item.id
                mDirectoryName = item.directory_name
                requireView().findViewById<TextView>(R.id.tvDirectoryName).text = item.directory_name
                // Reloads the chosen directory's files; displayFilterFiles then applies the
                // current mFileType to them.
                mDirectoryFiles = mViewModel.getFiles(mDirectoryId)
                displayFilterFiles()
                val mCbAll = requireView().findViewById<CheckBox>(R.id.btnAll)
                // With select-all on, the flags on the full file list follow the new directory.
                // Files in that directory become selected, or every file when All is picked, and
                // all other files become unselected.
                if (mCbAll.isChecked) {//勾选"全选"
                   val files = mViewModel.getFiles(null)
                    files.forEach { f->
                        f.isSelected = mDirectoryId == null || f.directory_id == mDirectoryId
                    }
                }
               mAdapter.notifyDataSetChanged()
                // Switches between the list and the empty layout; the empty case also gets the
                // default text.
                setupViewAboutData(mItems.isNotEmpty())
                if (mItems.isEmpty()) {
                    ViewHelper.setDefaultText(requireView().findViewById(R.id.fileNoDataLayout))
                }

            }
        }))
        // The same list instance that initDirectoryList clears and refills.
        adapter.items = mDirectoryList

        val recyclerView = rootView.findViewById<View>(R.id.switchRecyclerView) as RecyclerView
        recyclerView.adapter = adapter

        // Clicks that no child view handles reach the root view and close the dialog.
        rootView.setOnClickListener(DismissDialogListenerAlt(dialog))

        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true)
        // The decor padding is removed and the background made transparent so the layout's own
        // background fills the window. The window is full width, as tall as its content and
        // anchored to the bottom.
        dialog.window?.let{window ->
            window.decorView?.run {
                setPadding(0, 0, 0, 0)
                // 背景透明
                setBackgroundColor(Color.TRANSPARENT)
            }

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.file_dialog_animation_style)
        }
        dialog.show()
    }

    // 过滤选择类型
    private fun displayFilterFiles() {
        // Clearing first keeps repeated calls from adding duplicates; if mDirectoryFiles is null
        // the list stays empty.
        mItems.clear()
        if (mFileType == null) {
            mDirectoryFiles?.let {files->
                if (files.isNotEmpty()) {
                    mItems.addAll(files)
                }
            }
        } else {
            mDirectoryFiles?.let { files->
                for (fileModel in files) {
                    // Compared with case-sensitive String equality.
                    if (fileModel.file_ext == mFileType) {
                        mItems.add(fileModel)
                    }
                }
            }
        }
        // Notifies whatever adapter the RecyclerView holds, which is mAdapter once initView has
        // run.
        requireView().findViewById<RecyclerView>(R.id.fileRecyclerView).adapter?.notifyDataSetChanged()

    }

    // 全部、Word、Excel、PPT、PDF（按文件格式）
    private fun fileTypePopup() {
           // Picking an entry stores its value as mFileType (null for All), sets the button label
           // and filters again.
           val listener = object : SelectPopupAdapter.OnItemClickListener2 {
            override fun onItemClick(item: PopupModel) {
                mFileType = item.value
                requireView().findViewById<TextView>(R.id.btnSwitch).text = item.name
                displayFilterFiles()
            }
        }
        PopupListHelper().showAtCenter(requireContext(),getPopupItems(), requireView().findViewById<TextView>(R.id.btnSwitch),5, listener )
    }

    /**
     * A null parent id is sent as an empty string; only pull-to-refresh passes true for refresh.
     */
    private fun getFileList(refresh: Boolean) {
        val id = if (mParentDirectoryId == null) "" else mParentDirectoryId
        mViewModel.getFiles(id!!, refresh)
    }

    /**
     * Five entries in a fixed order. The third PopupModel argument marks the entry that matches
     * mFileType, and mFileType is only ever set from these values, so exactly one entry is marked.
     */
    private fun getPopupItems(): ArrayList<PopupModel> {
        val items = ArrayList<PopupModel>()
        items.add(
                PopupModel(
                        requireContext().getString(R.string.file_all_directory), null, mFileType == null
                )
        )
        items.add(
                PopupModel(
                        requireContext().getString(R.string.word_type),
                        "doc", mFileType == "doc"
                )
        )
        items.add(
                PopupModel(requireContext().getString(R.string.excel_type), "xls",
                        mFileType == "xls"
                )

        )
        items.add(
                PopupModel(
                        requireContext().getString(R.string.ppt_type),
                        "ppt", mFileType == "ppt"
                )
        )
        items.add(
                PopupModel(
                        requireContext().getString(R.string.pdf_type), "pdf",
                        mFileType == "pdf"
                )
        )
        return items
    }

    /**
     * Rebuilds the picker from the loaded subdirectories. Each entry carries its file count (0
     * when file_list is null) and is selected when its id equals mDirectoryId. hitFlag records
     * whether that id is still present.
     */
    private fun initDirectoryList(fileList: List<SecondDirectoryModel>?) {
        requireView().findViewById<ImageButton>(R.id.btnAllFileDirectory).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.tvDirectoryName).visibility = View.VISIBLE

        mDirectoryList.clear()
        var hitFlag = false // 标记是否有选中目录
        // Total shown on the All entry; e.g. subdirectories holding 3 files and a null list give
        // 3.
        var count = 0
        fileList?.let { sources ->
            sources.forEach {dir ->
                count += dir.file_list?.size?:0
                val directoryModel = DirectoryModel(
                        dir.id, dir.directory_name,
                        dir.id == mDirectoryId, dir.file_list?.size ?: 0
                )
                mDirectoryList.add(directoryModel)
                if (dir.id == mDirectoryId) {
                    hitFlag = true
                }
            }
        }

        // 添加【全部】
        val directoryModel = DirectoryModel(
                null,
                getString(R.string.file_all_directory),
                (mDirectoryId == null || !hitFlag), count
        )
        // The All entry is selected when nothing is chosen or the chosen id is absent from the new
        // data. In that case the label shows its name, otherwise mDirectoryName, or an empty
        // string if that is null.
        requireView().findViewById<TextView>(R.id.tvDirectoryName).text =
                if (directoryModel.isSelected) directoryModel.directory_name else mDirectoryName
                        ?: ""

        // Inserted after the loop so All comes first.
        mDirectoryList.add(0, directoryModel)
    }

    /***
     * 初始化下拉刷新
     * 多选
     * 页面跳转
     */
    private fun initView() {
        // Every lookup goes through requireView, so this must run after the view exists;
        // onViewCreated calls it before the first load.
        requireView().findViewById<ImageButton>(R.id.btnSort).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.allFileTopLayout).visibility = View.VISIBLE
        (requireView().findViewById<View>(R.id.btnAction) as TextView).text = getString(R.string.mcollect1)
        // 接收参数
        mParentDirectoryId = arguments?.getString(KEY_DIRECTORY_ID)
        // Missing arguments leave these null, and getFileList turns a null id into an empty
        // string.
        mParentDirectoryName = arguments?.getString(KEY_DIRECTORY_NAME)
        val noDataText = getString(R.string.mno_file_data1)
        requireView().findViewById<View>(R.id.fileNoDataLayout).findViewById<TextView>(R.id.fmk_no_data_text).text = noDataText
        // Pops the parent fragment's child back stack to return to the previous level.
        requireView().findViewById<TextView>(R.id.mTvWorld).setOnClickListener {
            parentFragment?.childFragmentManager?.popBackStack()
        }

        requireView().findViewById<ImageButton>(R.id.btnAllFileDirectory).setOnClickListener {
            displayDirectoryDialog()
        }

        requireView().findViewById<TextView>(R.id.btnAction).setOnClickListener { onCollectOrDeleteManyFile() }

        // A pull starts a refreshing fetch, and the pull is only allowed when the file list is
        // scrolled to its top.
        requireView().findViewById<MyPtrFrameLayout>(R.id.mPtrFrame).setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getFileList(true)
            }

            override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
            ): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame,
                        requireView().findViewById<RecyclerView>(R.id.fileRecyclerView),
                        header
                )
            }
        })

        // Row actions pass the file id (empty if null), the item and its position. The observers
        // below treat a non-null value as a row to redraw and null as the batch case, which
        // onCollectOrDeleteManyFile starts by passing a null position.
        val actionListener = object : FileViewBinder.FileActionListener {
            override fun onCollect(item: FileModel, position: Int) {
                mViewModel.collectFile(activity!!, item.id?:"", item, position)
            }

            override fun onCancelCollect(item: FileModel, position: Int) {
                mViewModel.cancelCollectFile(activity!!, item.id?:"", item, position)
            }
            // 这这里，全部界面没有删除！
            override fun onFileDeleted(fileId: String, position: Int) {

            }
        }

        // The binder is built with delete hidden, so onFileDeleted has nothing to do here.
        mAdapter = MultiTypeAdapter()
        //隐藏删除
        mViewBinder = FileViewBinder(mIsShowDelete = false, pMsgActionListener = actionListener)

        mAdapter.register(FileModel::class.java, mViewBinder)

        // The adapter holds mItems itself, so in-place edits followed by a notify are enough.
        mAdapter.items = mItems

        val mRvFile = requireView().findViewById<RecyclerView>(R.id.fileRecyclerView)
        mRvFile.adapter = mAdapter

        //监听器--设置数据
        mViewModel.mFiles.observe(viewLifecycleOwner, Observer<List<SecondDirectoryModel>> {fileList->
            mDirectoryFiles = mViewModel.getFiles(mDirectoryId)
            // On each load, mDirectoryFiles has just been fetched again for the current
            // subdirectory. The picker is rebuilt, and new files are marked selected if select-all
            // is on. Then the list is filtered, the refresh indicator stops and the empty view is
            // toggled.
            initDirectoryList(fileList)
            mDirectoryFiles?.let {files  ->
                if (files.isNotEmpty()) {
                    if (requireView().findViewById<CheckBox>(R.id.btnAll).isChecked) {
                        files.forEach { f->
                            f.isSelected = true
                        }
                    }
                }
            }
            displayFilterFiles()
            // Also called on loads that did not start from a pull.
            requireView().findViewById<MyPtrFrameLayout>(R.id.mPtrFrame).refreshComplete()
            setupViewAboutData(mItems.isNotEmpty())
            if (mItems.isEmpty()) {
                ViewHelper.setDefaultText(requireView().findViewById(R.id.fileNoDataLayout))
            }
        })

        //失败:取消选中
        mViewModel.exception.observe(viewLifecycleOwner, Observer<Throwable> {e ->
            mItems.clear()
            // On failure the items are cleared and the list hidden, and the empty layout shows the
            // network error text from ErrorHandler.
            requireView().findViewById<MyPtrFrameLayout>(R.id.mPtrFrame).refreshComplete()
            setupViewAboutData(false)
            ViewHelper.setTextViewText(requireView().findViewById(R.id.fileNoDataLayout), ErrorHandler.getNetErrorMessage(context, e))
        })

        //添加收藏
        mViewModel.mCollectAction.observe(viewLifecycleOwner, Observer<Int> {

            (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = true
            // After flagging the collect screen for a refresh, a position redraws one row. Null
            // applies onCollect to every item whose actionMarker was set by
            // onCollectOrDeleteManyFile.
            Toast.makeText(requireContext(), R.string.mcollect_success, Toast.LENGTH_SHORT).show()
            if (it != null) {
               mAdapter.notifyItemChanged(it)
            } else {
                //对所有选中的文件执行收藏
                for (item in mItems.asReversed()) {
                    if (item.actionMarker) {
                        item.onCollect()
                    }
                }
              mAdapter.notifyDataSetChanged()
            }
        })
        //取消收藏
        mViewModel.mCancelCollectAction.observe(viewLifecycleOwner, Observer<Int>{

            (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = true
            // Mirrors the collect observer, applying onCancelCollect for the null case.
            Toast.makeText(requireContext(), R.string.mcollect_cancel, Toast.LENGTH_SHORT).show()

            if (it != null) {
               mAdapter.notifyItemChanged(it)
            } else {
                //对所有选中的文件执行取消收藏
                for (item in mItems.asReversed()) {
                    if (item.actionMarker) {
                        item.onCancelCollect()
                    }
                }
               mAdapter.notifyDataSetChanged()
            }
        })

        //全选
        requireView().findViewById<CheckBox>(R.id.btnAll).setOnCheckedChangeListener { buttonView, isChecked ->
            if (mCheckListenerEnable) {
                // If multi-select is on, it is turned off with the guard lowered so its listener
                // stays idle. The action button is then toggled and every item's selection set to
                // isChecked.
                if (requireView().findViewById<CheckBox>(R.id.btnMany).isChecked) {
                    mCheckListenerEnable = false
                    requireView().findViewById<CheckBox>(R.id.btnMany).isChecked = false
                    mCheckListenerEnable = true
                }
                setupCheckboxAndButtonStatus(isChecked)

                for (item in mItems) {
                    item.isSelected = isChecked
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        // 多选
        requireView().findViewById<CheckBox>(R.id.btnMany).setOnCheckedChangeListener { buttonView, isChecked ->
            if (mCheckListenerEnable) {
                // Excludes select-all the same way; entering or leaving multi-select clears every
                // item's selection so files are picked one by one.
                if (requireView().findViewById<CheckBox>(R.id.btnAll).isChecked) {
                    mCheckListenerEnable = false
                    requireView().findViewById<CheckBox>(R.id.btnAll).isChecked = false
                    mCheckListenerEnable = true
                }
                setupCheckboxAndButtonStatus(isChecked)
                for (item in mItems) {
                    item.isSelected = false
                }
                mAdapter.notifyDataSetChanged()

            }
        }
        // On RESULT_OK with this request code, onActivityResult reloads the list.
        requireView().findViewById<ImageButton>(R.id.mBtnSearch).setOnClickListener {
            FileSearchActivity.start(this, null, mRequestCode)
        }
        requireView().findViewById<TextView>(R.id.btnSwitch).setOnClickListener { fileTypePopup() }
    }

    /**
     * Reads and resets the activity-wide flag, so each setting yields true once; the host must be
     * a FileMainActivity.
     */
    private fun needRefresh(): Boolean {
        if ((activity as FileMainActivity).mAllFileFragmentNeedRefresh) {
            (activity as FileMainActivity).mAllFileFragmentNeedRefresh = false
            return true
        }
        return false
    }

    // 多文件收藏和删除
    private fun onCollectOrDeleteManyFile() {
        // Only sends a collect request. It builds a comma-separated id list of the selected items
        // whose is_collect is null or 0. actionMarker records each item's selection for the batch
        // observer. E.g. selected A (uncollected), B (is_collect 1) and C (uncollected) give
        // "A,C", and all three are marked.
        val ids = StringBuffer()
        var hitFlag = false
        for (item in mItems) {
            item.actionMarker = item.isSelected
            if (item.isSelected) {
                if (item.is_collect == null || item.is_collect==0) {
                    if (ids.isNotEmpty()) {
                        ids.append(",")
                    }
                    ids.append(item.id)
                }
                hitFlag = true
            }
        }
        // One toast when nothing is selected, another when every selected file is already
        // collected.
        if (!hitFlag) {
            Toast.makeText(requireContext(), R.string.mselect_file, Toast.LENGTH_SHORT).show()
            return
        }
        if (ids.isEmpty()) {
            Toast.makeText(requireContext(), R.string.mhas_collected, Toast.LENGTH_SHORT).show()
            return
        }
        // The null item and position select the batch branch of the collect observer.
        mViewModel.collectFile(activity!!, ids.toString(), null, null)
    }

    /**
     * Updates the binder's select-all mode only when it differs, and shows the action button only
     * while selecting.
     */
    private fun setupCheckboxAndButtonStatus(selectAfter: Boolean) {
        // 更新 CheckBox 状态
        if (mViewBinder.isSelectAll() != selectAfter) {
            mViewBinder.setSelectAll(selectAfter)
        }

        // 设置按钮是否可见
        requireView().findViewById<View>(R.id.btnAction).visibility = if (selectAfter) View.VISIBLE else View.GONE
    }

    /**
     * Shows exactly one of the list and the empty layout.
     */
    private fun setupViewAboutData(hasData: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.fileRecyclerView).visibility = if (hasData) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.fileNoDataLayout).visibility = if (hasData) View.GONE else View.VISIBLE
    }

    /**
     * Only an OK result from the search screen reloads, without refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == mRequestCode) {
            getFileList(false)
        }
    }

    /**
     * Views in this layout that this screen does not use are hidden in initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.file_fragment_allfile, container, false)
    }

    /**
     * Reloads only when another screen has marked the list stale through
     * mAllFileFragmentNeedRefresh.
     */
    fun onPageSelected()
    {
        if (needRefresh()) {
            getFileList(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the first request so the result is not missed.
        initView()

        getFileList(refresh = false)
    }

    companion object {
        /**
         * Argument keys written by newInstance and read in initView.
         */
        private const val KEY_DIRECTORY_ID = "directoryId"
        private const val KEY_DIRECTORY_NAME = "directoryName"

        /**
         * Stores the id and name as fragment arguments, which Android keeps when it recreates the
         * fragment.
         */
        @JvmStatic
        fun newInstance(directoryId: String, directoryName: String): AllFileSecondFragment {
            val fragment = AllFileSecondFragment()
            val data = Bundle()
            data.putString(KEY_DIRECTORY_ID, directoryId)
            data.putString(KEY_DIRECTORY_NAME, directoryName)
            fragment.arguments = data
            return fragment
        }
    }



}
