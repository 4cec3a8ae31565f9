/*
 * Tracks one signature entry: its current picture, the picture last taken from the server, and the
 * pictures made while editing. resetEditStatus records pic_url as the server picture and clears
 * the edit flag. deleteUselessSignature then removes unneeded pictures from OssStorage.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.goms.kmg.oss.OssStorage

data class SignatureItemModel(
        val id: Int?,
        val type: Int?,
        val name: String?,
        var pic_url: String?
) : TreeViewModel() {

    // 上一次服务器图片,可能为null
    var mServerImageUrl: String? = null
    // 本次修改过程中的其他图片，包含服务器图片
    var mImageList: ArrayList<String>? = null
    //上一次是否编辑过，决定需要删除图片OSS的图片
    var mIsEdited = false
    //是否是这一次首次进行签名，决定需要删除图片的时机
    var mIsFirstSignature = false

    var entry_enable: Boolean = false

    fun initData(){
        resetEditStatus()
    }

    fun resetEditStatus() {
        mServerImageUrl = pic_url
        mIsEdited = false
    }

    fun haveSignature(): Boolean{
        return !pic_url.isNullOrEmpty()
    }

    /**
     * 删除上一次的签名图片
     */
    fun deleteUselessSignature(change: Boolean) {
        //有变更，并且已经编辑过
        if (change && mIsEdited && !mServerImageUrl.isNullOrEmpty()){
            // The old server picture is deleted only when there is a change, the entry was edited,
            // and a server URL was recorded.
            OssStorage.getInstance().delete(mServerImageUrl)
        }
        mImageList?.forEach {
            // When change is true, every listed image except the current pic_url is deleted; when
            // change is false, every listed image is deleted.
            if (!(change && it == pic_url)){
                OssStorage.getInstance().delete(it)
            }
        }
    }

    fun getHttpParams(): HashMap<String,Any> {
        val map = HashMap<String,Any>()
        map["id"] = id?:-1
        map["type"] = type?:-1
        map["pic"] = pic_url?:"-1"//服务器接口，没有图片时，字符串为-1
        return map
    }

    companion object {
        const val CREW_MEMBER_TYPE = 1//成员
        const val STAFF_ON_DUTY_TYPE = 2//值班
        const val TRANSPORT_TYPE = 3//交接
    }

}
