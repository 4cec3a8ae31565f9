/*
 * Describes one image or video bound for OSS storage and tracks its upload status and progress.
 * Assigning imageOriginalPath generates, once, a remote name built from the airport code, the
 * Shanghai-time date, the user id and a random UUID. That name yields both the full bucket URL and
 * the bare object name. upload passes the model to ImageUploadHelper; its default listener removes
 * the local files after a successful upload.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.android.util.IoUtils
import com.zenverio.goms.kmg.oss.ImageUploadHelper
import com.zenverio.goms.kmg.oss.ImageUploadListener
import com.zenverio.goms.kmg.oss.OssStorage
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ImageUtil
import java.util.Calendar
import java.util.UUID

/**
 * 图片 上传状态
 */

open class ImageUploadModel {

    /**
     *     1 未上传 ；2正在上传 ；3上传成功 ；4上传失败
     */
    var uploadStatus: Int = 1
    open var imageUrl: String = ""//oss 云 上的头像 路径
    var progress: Int = 0//上传进度
    /**
     * Every assignment calls generateImageUrl, but a name is produced only while imageUrl is still
     * empty, so later paths keep the first name.
     */
    var imageOriginalPath: String? = null  //原始图片路径
        set(value) {
            field = value
            generateImageUrl()
        }

    //path对应的压缩Path
    var imageCompressPath: String? = null
    var ossUploadObject: String? = null

    fun upload(isCompress: Boolean = false, uploadListener: ImageUploadListener? = null,isDeleteOriginalImage:Boolean=true) {
        // Without a caller listener, a success deletes the compressed file, and the original only
        // when isDeleteOriginalImage is true, then nulls those paths. Failure and progress do
        // nothing here, and a caller-supplied listener gets no cleanup.
        val listener = uploadListener ?: object : ImageUploadListener {
            override fun onSuccess() {
                imageOriginalPath?.apply {
                    if (isDeleteOriginalImage) {
                        IoUtils.deleteFile(this)
                        // This goes back through the setter, but imageUrl is already filled, so no
                        // new name is generated.
                        imageOriginalPath = null
                    }
                }
                imageCompressPath?.apply {
                    IoUtils.deleteFile(this)
                    imageCompressPath = null
                }
            }

            override fun onFailure(msg: String) {
            }

            override fun onUploadProgress(progress: Int?) {
            }
        }
        ImageUploadHelper().upload(this, isCompress, listener)
    }

    private fun getImageName(): String =
            StringBuffer().apply {
                val calendar = DateUtil.getShanghaiCalendar()
                append(SessionManager.getAirportIata()).append("/")
                append("image").append("/")
                // Calendar.MONTH is zero-based, hence the +1; the month is appended right after
                // the year with no separator or padding.
                append(calendar[Calendar.YEAR]).append(calendar[Calendar.MONTH] + 1).append("/")
                append(calendar[Calendar.DAY_OF_MONTH]).append("-")
                append(SessionManager.getUid()).append("-")
                // The UUID keeps names distinct across uploads by the same user on the same day.
                append(UUID.randomUUID()).append(".jpg")
            }.toString()

    private fun getVideoName(): String =
            StringBuffer().apply {
                val calendar = DateUtil.getShanghaiCalendar()
                append(SessionManager.getAirportIata()).append("/")
                append("video").append("/")
                append(calendar[Calendar.YEAR]).append(calendar[Calendar.MONTH] + 1).append("/")
                append(calendar[Calendar.DAY_OF_MONTH]).append("-")
                append(SessionManager.getUid()).append("-")
                append(UUID.randomUUID()).append(".mp4")
            }.toString()

    private fun generateImageUrl() {
        // The guard makes the generated URL and object name fixed after the first path is set.
        if (imageUrl.isEmpty()) {
            // An mp4 path selects the video folder and .mp4 suffix; anything else is named as a
            // .jpg image.
            val name = if (ImageUtil.isMp4File(imageOriginalPath)) {
                getVideoName()
            } else {
                getImageName()
            }
            imageUrl = OssStorage.getBucketUrl() + name
            // imageUrl carries the bucket URL prefix, while ossUploadObject keeps the bare name
            // plus whatever getCompressMsg appends.
            ossUploadObject = name + getCompressMsg()
        }
    }

    private fun getCompressMsg(): String {
        return ""
    }

}
