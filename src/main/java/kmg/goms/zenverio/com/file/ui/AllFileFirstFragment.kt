/*
 * Shows the top-level directories in a three-column grid, fed by FileHomeViewModel through
 * LiveData. Both the first load and pull-to-refresh call getFileList, and the list and exception
 * observers hide the loading layout and end the refresh. Tapping a directory shows the
 * nextFragment container and pushes an AllFileSecondFragment onto the child back stack; when that
 * stack empties, the container is hidden again. initView reads mViewModel, so obtainViewModel must
 * have assigned it first.
 */
package kmg.goms.zenverio.com.file.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.util.BackPressUtil
import com.zenverio.goms.util.OnBackPressListener
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kmg.goms.zenverio.com.file.FileLayoutIds
import kmg.goms.zenverio.com.file.FileResourceIds
import kmg.goms.zenverio.com.file.data.DirectoryModel
import kmg.goms.zenverio.com.file.data.FileHomeViewModel

/**
 * 全部文件一级页面。
 */
class AllFileFirstFragment : BaseFragment<FileHomeViewModel>(), OnBackPressListener {

    /**
     * Set only in obtainViewModel; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: FileHomeViewModel
    private val nextFragmentCode = 10

    companion object {

        @JvmStatic
        fun newInstance(): AllFileFirstFragment = create()

        fun create(): AllFileFirstFragment {
            return AllFileFirstFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(FileLayoutIds.fragmentAllFileFirst, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view?.findViewById<MyPtrFrameLayout>(FileResourceIds.fileHomeRefreshLayout)
            ?.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout?,
                    content: View?,
                    header: View?
                ): Boolean {
                    // Pulling starts a refresh only when the grid's RecyclerView is scrolled to
                    // its top; that view is checked instead of the content view the library passes
                    // in.
                    return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame,
                        view?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView),
                        header
                    )
                }

                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    // Passes true, while the first load passes false; the list or exception
                    // observer calls refreshComplete to end the pull.
                    mViewModel.getFileList(true)
                }
            })

        // Fires after each push or pop, and hides the container only once the last second-level
        // page has been popped.
        childFragmentManager.addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                view?.findViewById<FrameLayout>(FileResourceIds.nextFragment)?.visibility = View.GONE
            }
        })

        val adapter = MultiTypeAdapter()
        adapter.register(DirectoryModel::class.java, DirectoryAdapter())

        view?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView)?.layoutManager =
            GridLayoutManager(context, 3)
        view?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView)?.adapter = adapter

        // A null list leaves the adapter's items as they were but still shows the no-data layout;
        // an empty list shows the no-data layout and hides the grid. Every emission hides the
        // loading layout and ends any refresh.
        mViewModel.mFileHomeList.observe(viewLifecycleOwner, Observer<List<DirectoryModel>> { list ->
            list?.let { adapter.items = it;adapter.notifyDataSetChanged() }

            view?.findViewById<View>(FileResourceIds.fileNoDataLayout)?.visibility =
                if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            view?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView)?.visibility =
                if (list?.isNotEmpty() == true) View.VISIBLE else View.GONE
            view?.findViewById<View>(FileResourceIds.fileLoadingLayout)?.visibility = View.GONE
            view?.findViewById<MyPtrFrameLayout>(FileResourceIds.fileHomeRefreshLayout)?.refreshComplete()
        })

        // On an error only the indicators stop, so the grid keeps whatever it showed before.
        mViewModel.exception.observe(viewLifecycleOwner, Observer<Throwable> {
            view?.findViewById<MyPtrFrameLayout>(FileResourceIds.fileHomeRefreshLayout)?.refreshComplete()
            view?.findViewById<View>(FileResourceIds.fileLoadingLayout)?.visibility = View.GONE
        })

        // Shown before the first fetch and hidden by whichever observer fires first.
        view?.findViewById<View>(FileResourceIds.fileLoadingLayout)?.visibility = View.VISIBLE
        mViewModel.getFileList(false)


        view?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView)?.addOnItemTouchListener(object :
            RecyclerItemClickListener(context) {
            override fun onItemClick(view: View, position: Int) {
                // Qualified because the callback's own view parameter shadows the fragment's view.
                val fragmentView = this@AllFileFirstFragment.view
                fragmentView?.findViewById<FrameLayout>(FileResourceIds.nextFragment)?.visibility = View.VISIBLE
                val adapter =
                    fragmentView?.findViewById<RecyclerView>(FileResourceIds.fileHomeRecyclerView)?.adapter as MultiTypeAdapter
                // The position indexes the adapter's items, and only DirectoryModel is registered,
                // so the cast matches the registered type.
                val item = adapter.items[position] as DirectoryModel
                childFragmentManager
                    .beginTransaction()
                    .replace(
                        FileResourceIds.nextFragment,
                        AllFileSecondFragment.newInstance(item.id ?: "", item.directory_name ?: "")
                    )
                    .addToBackStack(null)
                    .commit()
            }
        })
    }

    private fun getFileDataType(): String {
        return ""
    }

    override fun obtainViewModel(): FileHomeViewModel {
        // Scoped to this fragment, so the same ViewModel instance is returned for as long as the
        // fragment's scope lives.
        mViewModel =
            ViewModelProviders.of(this).get(FileHomeViewModel::class.java)
        return mViewModel
    }

    override fun onBackPressed(): Boolean {
        // True means BackPressUtil handled the press for this fragment.
        return BackPressUtil.isFragmentBackHandled(this)
    }

    fun onPageSelected() {
        // Forwards page selection only to the first child fragment, and only when it is an
        // AllFileSecondFragment; with no child, nothing happens.
        if (childFragmentManager.fragments.size > 0) {
            if (childFragmentManager.fragments[0] is AllFileSecondFragment) {
                (childFragmentManager.fragments[0] as AllFileSecondFragment).onPageSelected()
            }
        }
    }

}
