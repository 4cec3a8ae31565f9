/*
 * Describes one file record with nullable fields and a collect state stored as an Int. onCollect
 * and onCancelCollect switch that state between the yes and no constants.
 */
package kmg.goms.zenverio.com.file.data

data class FileModel(val id:String?,
                     val file_path: String?,
                     val directory_id: String?,
                     val client_name: String?,
                     val file_type: String?,
                     val file_ext: String?,
                     val file_size: Long?,
                     val user_id: String?,
                     val add_time: Long?,
                     val truename: String?,
                     var is_collect: Int?,
                     val is_self: Int?,
                     val down_url: String?) {

    /**
     * File type names as strings, and the yes/no values that is_collect holds.
     */
    companion object{
        const val pdf = "pdf"
        const val doc = "doc"
        const val xls = "xls"
        const val excel = "excel"
        const val word = "word"
        const val ppt = "ppt"

        const val yes = 1
        const val no = 0
    }

    /**
     * These flags are declared outside the primary constructor, so equals, hashCode, toString and
     * copy ignore them.
     */
    var mSorted = false
    var type: String? = null
    var actionMarker = false
    var isSelected = false

    /**
     * Sets is_collect to yes (1); onCancelCollect sets it back to no (0).
     */
    fun onCollect(){
        is_collect = FileModel.yes
    }

    fun onCancelCollect() {
        is_collect = FileModel.no
    }
}
