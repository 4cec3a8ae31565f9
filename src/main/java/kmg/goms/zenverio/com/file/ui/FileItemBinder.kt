/*
 * Binds FileModel rows into file_item_file through the companion's bindFile. onBindViewHolder
 * calls bindFile with this binder's delete flag, its selection flag and callbacks that forward to
 * the listener. bindFile fills in the text and shows either the selection check box or the action
 * buttons. A row tap either toggles the check box or opens FileDisplayActivity. The selection flag
 * is read only at bind time, so after setAllSelected the rows must be rebound.
 */
package kmg.goms.zenverio.com.file.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.util.DateUtil
import kmg.goms.zenverio.com.file.FileResourceIds
import kmg.goms.zenverio.com.file.FileStrings
import kmg.goms.zenverio.com.file.R
import kmg.goms.zenverio.com.file.data.FileModel

/**
 * One file row: name, uploader, time and size; a collect / cancel-collect button, and a delete
 * button only on the user's own uploads (isShowDelete). Tapping the row opens the file.
 */
class FileItemBinder(
    private val isShowDelete: Boolean,
    private val mListener: FileItemActionListener?
) : ItemViewBinder<FileModel, FileItemBinder.ViewHolder>() {

    interface FileItemActionListener {
        fun onCollect(model: FileModel, position: Int)
        fun onCancelCollect(model: FileModel, position: Int)
        fun onDelete(fileId: String, position: Int)
    }

    /**
     * Holds no view references; bindFile looks the views up on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Selection mode: rows show a check box bound to FileModel.isSelected instead of actions. */
    private var allSelected = false

    fun isAllSelected(): Boolean = allSelected

    fun setAllSelected(selected: Boolean) {
        allSelected = selected
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.file_item_file, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FileModel) {
        // adapterPosition is read when the button is clicked, not when the row is bound, so it
        // follows later moves; it is -1 (NO_POSITION) once the row has left the adapter.
        bindFile(holder, item, isShowDelete, allSelected,
            onCollect = { mListener?.onCollect(item, holder.adapterPosition) },
            onCancelCollect = { mListener?.onCancelCollect(item, holder.adapterPosition) },
            onDelete = { mListener?.onDelete(item.id ?: "", holder.adapterPosition) })
    }

    companion object {

        /** Shared by FileItemBinder and FileViewBinder. */
        fun bindFile(
            holder: RecyclerView.ViewHolder, item: FileModel, isShowDelete: Boolean, selectionMode: Boolean,
            onCollect: () -> Unit, onCancelCollect: () -> Unit, onDelete: () -> Unit
        ) {
            val context = holder.itemView.context
            holder.itemView.findViewById<TextView>(FileResourceIds.tvFileName).text = item.client_name ?: "--"
            // add_time is multiplied by 1000, so it is taken as seconds and formatted from
            // milliseconds; a null time gives an empty part.
            val time = item.add_time?.let { DateUtil.formatTime("yyyy-MM-dd HH:mm", it * 1000L) } ?: ""
            val size = item.file_size?.let { formatSize(it) } ?: ""
            holder.itemView.findViewById<TextView>(R.id.tvFileInfo).text =
                listOf(item.truename ?: "", time, size).filter { it.isNotEmpty() }.joinToString("  ")

            val checkBox = holder.itemView.findViewById<CheckBox>(R.id.cbFileSelect)
            // The old listener is cleared first, so setting isChecked on a recycled row does not
            // write into the item it showed before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            checkBox.isChecked = item.isSelected
            // The check box writes straight into the model, so the checked set is read from the
            // items' isSelected.
            checkBox.setOnCheckedChangeListener { _, isChecked -> item.isSelected = isChecked }

            val btnAction = holder.itemView.findViewById<TextView>(FileResourceIds.btnAction)
            val collected = item.is_collect == FileModel.yes
            btnAction.text = context.getString(if (collected) FileStrings.file_cancel_collect else FileStrings.file_collect)
            btnAction.visibility = if (selectionMode) View.GONE else View.VISIBLE
            // is_collect is read again at click time, so which callback runs follows the model
            // even if the label was set from an older value.
            btnAction.setOnClickListener { if (item.is_collect == FileModel.yes) onCancelCollect() else onCollect() }

            val btnDelete = holder.itemView.findViewById<TextView>(R.id.btnFileDelete)
            btnDelete.visibility = if (isShowDelete && !selectionMode) View.VISIBLE else View.GONE
            btnDelete.text = context.getString(FileStrings.file_delete)
            btnDelete.setOnClickListener { onDelete() }

            holder.itemView.setOnClickListener {
                if (selectionMode) {
                    // Toggling the box fires its change listener, which updates item.isSelected.
                    checkBox.isChecked = !checkBox.isChecked
                    return@setOnClickListener
                }
                // down_url is preferred, with file_path as the fallback, and a null size is passed
                // as 0.
                FileDisplayActivity.Companion.start(context, item.down_url ?: item.file_path, item.client_name, item.file_size ?: 0L)
            }
        }

        /** Sizes are in KB, e.g. 2048 gives "2.0M". */
        private fun formatSize(kb: Long): String {
            // String.format uses the default locale, so the decimal mark can be a comma; 1536
            // gives "1.5M" and 1023 gives "1023K".
            return if (kb >= 1024) String.format("%.1fM", kb / 1024.0) else "${kb}K"
        }
    }
}
