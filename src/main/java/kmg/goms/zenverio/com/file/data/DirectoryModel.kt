/*
 * Holds one directory entry: id, name, a mutable selection flag and a file count.
 */
package kmg.goms.zenverio.com.file.data

data class DirectoryModel(val id: String?,val directory_name:String?,var isSelected:Boolean,val file_count: Int?)
