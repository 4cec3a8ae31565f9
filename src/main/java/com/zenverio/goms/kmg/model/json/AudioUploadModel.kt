/*
 * Describes one audio clip: its local file, playback state and where it lives in OSS storage.
 * Setting audioOriginalPath fills in url and ossUploadObject, and upload() hands the whole model
 * to AudioUploadHelper.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.goms.kmg.oss.AudioUploadHelper
import com.zenverio.goms.kmg.oss.OssStorage
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import java.io.File
import java.util.Calendar
import java.util.UUID

open class AudioUploadModel {
    var audioOriginalPath: String? = null //本地路径
        set(value) {
            field = value
            generateAudioUrl()
        }
    var isPlaying = false       //是否正在播放
    var ossUploadObject: String? = null
    open var url: String = ""   //回音地址
    var isAudioUpload: Boolean = true
    /**
     * This runs at construction, while audioOriginalPath is still null, so it starts false and the
     * setter does not refresh it.
     */
    var isCache = audioOriginalPath != null && File(audioOriginalPath).exists()  //是否已缓存到本地
    var time: Int? = 0  //播放时间


    private fun generateAudioUrl() {
        val urlHead = OssStorage.getBucketUrl()
        // An empty url means a new clip, so a fresh object name is made and the url is built as
        // bucket URL plus name.
        if (url.isEmpty()) {
            val audioName = getAudioName()
            url = urlHead + audioName
            ossUploadObject = audioName
        } else if (ossUploadObject == null) {     //从url中截取对象名
            ossUploadObject = url.substring(urlHead.length)
        }
    }

    private fun getAudioName(): String {
        val sb = StringBuffer()
        val cal = DateUtil.getShanghaiCalendar()
        val sm = SessionManager
        // Gives "<iata>/audio/<year><month>/<day>-<uid>-<uuid>.aac"; the month is Calendar.MONTH
        // plus one and is added right after the year with no padding.
        return sb.append(sm.getAirportIata()).append("/").append("audio").append("/")
                .append(cal.get(Calendar.YEAR)).append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.DAY_OF_MONTH))
                .append("-").append(sm.getUid()).append("-")
                .append(UUID.randomUUID()).append(".aac").toString()

    }

    fun upload() {
        // A new helper is made on each call.
        val helper = AudioUploadHelper()
        helper.upload(this)
    }
}
