/*
 * Collected-files tab on FileBaseFragment that supplies the "my_collect" data type and refreshes
 * only when the host activity asks.
 */
package kmg.goms.zenverio.com.file.ui

import kmg.goms.zenverio.com.file.FileMainActivity

class CollectFileFragment : FileBaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): CollectFileFragment = create()

        fun create(): CollectFileFragment {
            return CollectFileFragment()
        }
    }

    override fun getDataType(): String {
        return "my_collect"
    }

    /**
     * Consumes FileMainActivity's flag, returning true once after it is set and false until it is
     * set again.
     */
    override fun needRefresh(): Boolean {
        if ((activity as FileMainActivity).mMyCollectFragmentNeedRefresh) {
            (activity as FileMainActivity).mMyCollectFragmentNeedRefresh = false
            return true
        }

        return false
    }

}
