/*
 * Immutable data holder for a voice message: its two type fields, file path, time and string
 * attachments.
 */
package com.zenverio.goms.kmg.model.json

data class SocketSendVoiceModel (
       val type: String,
       val msg_type: String,

       val filePath: String,
       val time: Int,
       val attachMsg: java.util.HashMap<String, String>

)
