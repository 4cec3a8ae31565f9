/*
 * Holds one directory's files and a comma-separated id order, and sort() rebuilds file_list so it
 * follows that order.
 */
package kmg.goms.zenverio.com.file.data

data class SecondDirectoryModel(
    val id: String?,
    val parent_id: String?,
    val directory_name: String?,
    val file_sort: String?,
    var file_list: List<FileModel>?
    ) {

    companion object {
        private const val SEPARATOR = ","
    }

    /**
     * Reorders [file_list] by the ids listed in [file_sort]; files not listed keep their order at the end.
     */
    fun sort() {
        if (file_sort != null && file_sort.isNotEmpty()) {
            var list = arrayListOf<FileModel>()
            // The outer loop follows file_sort, so "b,a" over files a,b,c gives b,a,c; an id
            // listed twice adds its file twice, and mSorted keeps placed files out of the second
            // pass.
            file_sort.split(SEPARATOR).forEach {
                file_list?.forEach { file ->
                    if (file.id == it) {
                        list.add(file)
                        file.mSorted = true
                    }
                }
            }

            file_list?.forEach { file ->
                if (!file.mSorted) {
                    list.add(file)
                }
            }

            file_list = list
        }
    }
}
