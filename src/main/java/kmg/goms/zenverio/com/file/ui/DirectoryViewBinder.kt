/*
 * Shows the same row as DirectoryItemBinder and binds it through that class's bindDirectory; it
 * differs only in the listener interface a tap reports to.
 */
package kmg.goms.zenverio.com.file.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import kmg.goms.zenverio.com.file.FileLayoutIds
import kmg.goms.zenverio.com.file.data.DirectoryModel

/**
 * The directory row of the directory pages' dialog (single choice).
 */
class DirectoryViewBinder(
    private val mListener: DirectorySelectListener?
) : ItemViewBinder<DirectoryModel, FileItemBinder.ViewHolder>() {

    interface DirectorySelectListener {
        fun onDirectorySelected(item: DirectoryModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FileItemBinder.ViewHolder {
        return FileItemBinder.ViewHolder(inflater.inflate(FileLayoutIds.item_directory, parent, false))
    }

    override fun onBindViewHolder(holder: FileItemBinder.ViewHolder, item: DirectoryModel) {
        // The highlight comes from item.isSelected; the listener has to update the models and
        // rebind the rows for it to move.
        DirectoryItemBinder.bindDirectory(holder, item) { mListener?.onDirectorySelected(item) }
    }
}
