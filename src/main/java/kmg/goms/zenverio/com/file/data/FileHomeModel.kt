/*
 * Data holder carrying a single nullable name value.
 */
package kmg.goms.zenverio.com.file.data

data class FileHomeModel(
    val name: String?
)
