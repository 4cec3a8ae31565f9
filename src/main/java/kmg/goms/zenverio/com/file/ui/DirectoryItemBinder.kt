/*
 * Binds DirectoryModel rows into the item_directory layout, using FileItemBinder.ViewHolder as a
 * plain holder. The companion's bindDirectory sets the name and its selected or normal color and
 * installs the click callback. onBindViewHolder supplies a callback that forwards the item to the
 * listener.
 */
package kmg.goms.zenverio.com.file.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drakeet.multitype.ItemViewBinder
import kmg.goms.zenverio.com.file.FileColors
import kmg.goms.zenverio.com.file.FileLayoutIds
import kmg.goms.zenverio.com.file.FileResourceIds
import kmg.goms.zenverio.com.file.data.DirectoryModel

/**
 * A directory row of the directory dialog; the selected directory is highlighted and a tap
 * reports the row to the listener.
 */
class DirectoryItemBinder(
    private val mListener: DirectoryItemListener?
) : ItemViewBinder<DirectoryModel, FileItemBinder.ViewHolder>() {

    interface DirectoryItemListener {
        fun onSelect(item: DirectoryModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FileItemBinder.ViewHolder {
        return FileItemBinder.ViewHolder(inflater.inflate(FileLayoutIds.item_directory, parent, false))
    }

    override fun onBindViewHolder(holder: FileItemBinder.ViewHolder, item: DirectoryModel) {
        // With a null listener a tap does nothing.
        bindDirectory(holder, item) { mListener?.onSelect(item) }
    }

    companion object {

        /** Shared by DirectoryItemBinder and DirectoryViewBinder. */
        fun bindDirectory(holder: FileItemBinder.ViewHolder, item: DirectoryModel, onClick: () -> Unit) {
            val nameView = holder.itemView.findViewById<TextView>(FileResourceIds.tvFileName)
            // A null directory name shows "--".
            nameView.text = item.directory_name ?: "--"
            // The color reflects isSelected only when the row is bound, so changing the flag needs
            // a rebind to move the highlight.
            nameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (item.isSelected) FileColors.sort_selected else FileColors.sort_normal
                )
            )
            // The click handler is replaced on every bind, so a recycled row reports the item it
            // now shows.
            holder.itemView.setOnClickListener { onClick() }
        }
    }
}
