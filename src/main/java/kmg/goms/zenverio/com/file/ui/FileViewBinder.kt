/*
 * Fills FileItemBinder.ViewHolder rows for FileModel items. All view work goes to
 * FileItemBinder.bindFile, and its collect, cancel-collect and delete clicks are passed to the
 * optional FileActionListener. The selection flag is read on every bind. setSelectAll refreshes
 * nothing itself, so rows show a change only when the adapter binds them again.
 */
package kmg.goms.zenverio.com.file.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import kmg.goms.zenverio.com.file.R
import kmg.goms.zenverio.com.file.data.FileModel

/**
 * The file row of the directory pages; the same row as FileItemBinder with its own listener.
 */
class FileViewBinder(
    private val mIsShowDelete: Boolean,
    private val pMsgActionListener: FileActionListener?
) : ItemViewBinder<FileModel, FileItemBinder.ViewHolder>() {

    /**
     * Row click callbacks. The position is the holder's adapter position at click time, which
     * RecyclerView reports as NO_POSITION (-1) for a row that is being removed.
     */
    interface FileActionListener {
        fun onCollect(item: FileModel, position: Int)
        fun onCancelCollect(item: FileModel, position: Int)
        /**
         * Receives the row's id, or an empty string when the model has none.
         */
        fun onFileDeleted(fileId: String, position: Int)
    }

    /** Selection mode, as in FileItemBinder. */
    private var selectAll = false

    fun isSelectAll(): Boolean = selectAll

    fun setSelectAll(selected: Boolean) {
        selectAll = selected
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FileItemBinder.ViewHolder {
        return FileItemBinder.ViewHolder(inflater.inflate(R.layout.file_item_file, parent, false))
    }

    override fun onBindViewHolder(holder: FileItemBinder.ViewHolder, item: FileModel) {
        // The lambdas read adapterPosition when clicked, not at bind time, so a row moved since
        // binding reports its current place. With a null listener these clicks do nothing.
        FileItemBinder.bindFile(holder, item, mIsShowDelete, selectAll,
            onCollect = { pMsgActionListener?.onCollect(item, holder.adapterPosition) },
            onCancelCollect = { pMsgActionListener?.onCancelCollect(item, holder.adapterPosition) },
            onDelete = { pMsgActionListener?.onFileDeleted(item.id ?: "", holder.adapterPosition) })
    }
}
