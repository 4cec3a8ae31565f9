/*
 * Hosts a three-tab file screen. A ViewPager filled by FilePagerAdapter is linked to a TabLayout,
 * and a page listener tells the newly selected fragment that it is showing. getDirectoryList
 * fetches the directories for the session uid. On success it rebuilds the caller's list in place,
 * with an "all" entry first and the entry matching directory_id marked as selected. It then asks
 * the fragment on the current page to show its directory dialog. Fragments are matched to pages by
 * their index in the support fragment manager's list.
 */
package kmg.goms.zenverio.com.file

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenverio.android.network.RetrofitUtils
import com.zenverio.android.util.ioToMain
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.BackPressUtil
import com.google.android.material.tabs.TabLayout
import kmg.goms.zenverio.com.file.data.DirectoryModel
import kmg.goms.zenverio.com.file.data.IFileApi
import kmg.goms.zenverio.com.file.ui.AllFileFirstFragment
import kmg.goms.zenverio.com.file.ui.CollectFileFragment
import kmg.goms.zenverio.com.file.ui.FileBaseFragment
import kmg.goms.zenverio.com.file.ui.MyFileFragment

class FileMainActivity:ActivityBase() {

    var mAllFileFragmentNeedRefresh = false
    var mMyCollectFragmentNeedRefresh = false

    /**
     * Returns null rather than an empty list, so callers handle having no fragments and an empty
     * list the same way.
     */
    private fun getFragments(): List<Fragment>?{
        if(supportFragmentManager.getFragments().size>0){
            return supportFragmentManager.getFragments()
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_main)
        initView()
    }

    private fun initView() {
        val back = findViewById<TextView>(R.id.title_name)
        back.text = getString(R.string.file_title)
        val pagerAdapter = FilePagerAdapter(supportFragmentManager)
        val viewPager = findViewById<androidx.viewpager.widget.ViewPager>(R.id.fileViewPager)
        viewPager.adapter = pagerAdapter
        // Sets the limit to the page count (3), so all three pages keep their fragments while the
        // user swipes between tabs.
        viewPager.offscreenPageLimit = pagerAdapter.count
        val tabs = findViewById<TabLayout>(R.id.fileTabLayout)
        tabs.setupWithViewPager(findViewById<androidx.viewpager.widget.ViewPager>(R.id.fileViewPager))
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.fileViewPager).addOnPageChangeListener(object :androidx.viewpager.widget.ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs only when the fragment list has an entry at this index. AllFileFirstFragment
            // has its own branch, so it receives the call whether or not it is a FileBaseFragment.
            override fun onPageSelected(position: Int) {
                val fragmentList = getFragments()
                if ((fragmentList?.size ?:0)>position){
                    val item = fragmentList!!.get(position)
                    if(item is FileBaseFragment){
                        item.onPageSelected()
                    }else if(item is AllFileFirstFragment){
                        item.onPageSelected()
                    }
                }
            }
        })
    }

     /**
      * Fills directoryList in place rather than returning a result. directory_id is the filter the
      * caller currently has; null means no filter.
      */
     fun getDirectoryList(directoryList: ArrayList<DirectoryModel>,directory_id : String?){
        val map = HashMap<String, Any?>()
        map["uid"] = SessionManager.getUid()
        val api = RetrofitUtils.retrofit.create(IFileApi::class.java)
        api.getDirectory(RequestParams.buildCommonParams(map, null))
            .ioToMain()
            .subscribe(object : LoadingObserver<ArrayList<DirectoryModel>?>(this@FileMainActivity, true) {
                override fun onSuccess(data: ArrayList<DirectoryModel>?) {
                    // If no fragments are attached, the response is dropped and directoryList
                    // keeps its old contents.
                    val fragments = getFragments() ?: return
                    for (index in fragments.indices) {
                        val fragment = fragments[index]
                        if (fragment is FileBaseFragment) {
                            // Only the fragment whose index equals the current page gets the
                            // refreshed list and the dialog call.
                            if(findViewById<androidx.viewpager.widget.ViewPager>(R.id.fileViewPager).currentItem == index){
                                //刷数据
                                directoryList.clear()
                                // hasSelectedFilter becomes true only if some returned id equals
                                // directory_id. totalCount sums file_count, treating null as 0.
                                var hasSelectedFilter = false
                                var totalCount = 0
                                if(data!=null){
                                    for(item in data){
                                        totalCount+=item.file_count?:0
                                        if(item.id == directory_id){
                                            item.isSelected = true
                                            hasSelectedFilter = true
                                        }else{
                                            item.isSelected = false
                                        }
                                        directoryList.add(item)
                                    }
                                }
                                // The "all" entry has a null id and sums every file count. It is
                                // selected when directory_id is null or matched nothing. For
                                // example, directory_id "5" with returned ids 1 and 2 selects
                                // "all".
                                val allItem = DirectoryModel(null,getString(R.string.all_directory), !hasSelectedFilter || directory_id == null,totalCount)
                                directoryList.add(0,allItem)
                                // This simplifies to hasSelectedFilter or a null directory_id. The
                                // argument passed on is therefore true only for a non-null
                                // directory_id that no returned item matched, for example "7"
                                // against ids 1 and 2.
                                val isAll = hasSelectedFilter || (!hasSelectedFilter && directory_id == null)
                                fragment.displayDirectoryDialog(!isAll)

                            }
                        }
                    }
                }

                // On failure the error is logged and shown, and directoryList is left unchanged.
                override fun onFailure(e: Throwable) {
                    ErrorHandler.logAndShowError(this@FileMainActivity, e)
                }
            })
    }

    /**
     * Has a fixed count of 3. Any position outside 0 to 2 falls back to a new
     * AllFileFirstFragment.
     */
    inner class FilePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 3
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 ->{
                    return AllFileFirstFragment.newInstance()
                }
                1 ->{
                    return CollectFileFragment.newInstance()
                }
                2 ->{
                    return MyFileFragment.newInstance()
                }
            }
            return AllFileFirstFragment.newInstance()
        }


        /**
         * Every position other than 0 and 1 gets the my_upload title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.all_file)
                1 -> return getString(R.string.my_collect)
            }
            return getString(R.string.my_upload)
        }
    }

    /**
     * BackPressUtil gets the first chance to handle back. The default behaviour runs only when it
     * returns false.
     */
    override fun onBackPressed() {
        if (BackPressUtil.handleActivityBack(this)) {
            // do nothing
        } else {
            super.onBackPressed()
        }
    }
}
