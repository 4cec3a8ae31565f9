/*
 * Shows one signature slot as a LinearLayout and keeps its state in step with two-way data
 * binding. A tap opens a SignatureDialog only when signing is enabled; otherwise it shows a toast.
 * A saved drawing is uploaded through ImageUploadModel and then displayed. The flags and the
 * collected path list are then updated, and each InverseBindingListener is fired after the state
 * it reports. The companion's read functions return the current state, and its write/set functions
 * store data or listeners on the view. Only some of them carry @BindingAdapter here.
 */
package com.zenverio.goms.kmg.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.util.SignatureDialog
import kotlinx.android.synthetic.main.view_electronic_signature_item.view.*

/**
 * 电子签名 + 电子服务单的信息单元的子View
 *
 */
class ElectronicSignatureItemView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    // Set to true after a successful save, and read back through readSigned.
    private var signed = false      // 是否已被签名
    // Holds the uploaded URL given to showSignatureImage; null or empty means the hint is shown
    // instead of an image.
    private var signaturePath: String? = null   // 已签名图片的地址
    // Stays null until writeImageList runs; until then, saves add nothing because the add uses a
    // safe call.
    private var imageList: ArrayList<String>? = null    // 已签名图片的地址集合，供主页面提交使用
    private var signatureChangeListener: InverseBindingListener? = null    // 签名改变的回调监听
    private var uploadCompleteListener: InverseBindingListener? = null     // 图片上传成功后的回调监听
    private var listChangeListener: InverseBindingListener? = null         // 签名改变的回调监听，回调增加了签名的图片path的list集合
    // Only values 1, 2 and 3 map to strings; null or any other value gives the title "--" and an
    // empty English hint.
    private var signatureType: Int? = null      // 签名的类型 1为空勤签名，2为值班签名，3为运输签名
    // Signing is allowed only when this is exactly true; both false and null lead to the
    // no-permission toast.
    private var signatureEnabled: Boolean? = false      // 是否可签名，用于区分当前是否有签名权限

    init {
        LayoutInflater.from(context).inflate(R.layout.view_electronic_signature_item, this, true)
        layoutSignature.setOnClickListener {
            if (signatureEnabled == true) {
                // The title shows the Chinese name over the English hint, e.g. type 2 gives the
                // duty name, a newline, then the duty English hint.
                val titleStr = getSignatureName() + "\n" + getEnglishSignatureHint()
                val wipeStr =
                    context.getString(R.string.wipe) + "\n" + context.getString(R.string.wipe_english)
                val cancelStr =
                    context.getString(R.string.cancel) + "\n" + context.getString(R.string.cancel_english)
                val saveStr =
                    context.getString(R.string.save) + "\n" + context.getString(R.string.save_english)

                // The cast requires the view to be inflated with an Activity context, or the click
                // throws ClassCastException.
                SignatureDialog(context as Activity).show2(object : SignatureDialog.SignatureListener {
                    override fun onSaved(it: String) {
                        val uploadModel = ImageUploadModel()
                        uploadModel.imageOriginalPath = it
                        uploadModel.upload()
                        // Shows the freshly drawn local file while storing the uploaded URL as
                        // signaturePath; this must run before the list append below, which reads
                        // that field.
                        showSignatureImage(uploadModel.imageUrl, it)
                        uploadCompleteListener?.onChange()
                        signed = true
                        signatureChangeListener?.onChange()
                        // The appended value is the uploaded URL set by showSignatureImage, not
                        // the local file path.
                        imageList?.add(signaturePath!!)
                        listChangeListener?.onChange()
                    }

                    // Cancelling leaves every field and listener untouched.
                    override fun onCancel() {
                    }

                }, titleStr, wipeStr, cancelStr, saveStr)
            }else Toast.makeText(context,context.getString(R.string.no_signature_permission),Toast.LENGTH_LONG).show()
        }
    }

    private fun setIsFirstSignatureItem(firstItem: Boolean?) {
        // A null flag counts as false, so the top line and spacer appear only on the first item.
        lineTop.visibility = if (firstItem == true) View.VISIBLE else View.GONE
        blankTop.visibility = if (firstItem == true) View.VISIBLE else View.GONE
    }

    private fun setSignatureType(type: Int?) {
        signatureType = type
        // 设置标题
        tvSigner.text = getSignatureName()
        // The hint repeats the name with the English text so it can be read before anything is
        // signed.
        tvSignatureHint.text = getSignatureName()  + "\n" + getEnglishSignatureHint()
    }

    private fun setImageList(noteList: List<String>?) {
        // Builds a new list, so later saves never modify the caller's list; a null input gives an
        // empty list.
        imageList = ArrayList()
        noteList?.forEach {
            imageList!!.add(it)
        }
    }

    // 获取此签名Item的名称
    private fun getSignatureName() : String {
        var signaturStr = "--"
        when (signatureType) {
            1 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.crew_signature)
            }
            2 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.duty_signature)
            }
            3 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.transport_signature)
            }
        }
        return signaturStr
    }

    // 获取此签名Item的英文提示
    private fun getEnglishSignatureHint() : String {
        var signaturStr = ""
        when (signatureType) {
            1 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.crew_signature_english)
            }
            2 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.duty_signature_english)
            }
            3 -> {
                signaturStr = BaseApplication.getContext().getString(R.string.transport_signature_english)
            }
        }
        return signaturStr
    }

    private fun showSignatureImage(filePath: String?, localPath: String?) {
        signaturePath = filePath
        // Only a non-null, non-empty path counts as a signature to show.
        val showImage = filePath != null && filePath.isNotEmpty()

        // INVISIBLE rather than GONE keeps both views' space, so swapping the image and the hint
        // does not resize the slot.
        imgSignature.visibility = if (showImage) View.VISIBLE else View.INVISIBLE
        tvSignatureHint.visibility = if (showImage) View.INVISIBLE else View.VISIBLE

        if (showImage) {
            // Prefers the local file when given; writeSignaturePath passes null, so the URL is
            // loaded instead.
            ImageUtil.loadImageWithPlaceholder(context, imgSignature, localPath ?: filePath!!, R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder)
        }
    }

    companion object {

        // 签名地址集合
        @JvmStatic
        fun readImageList(view: ElectronicSignatureItemView): ArrayList<String>? = view.imageList

        // 签名路径
        @JvmStatic
        fun readSignaturePath(view: ElectronicSignatureItemView): String? = view.signaturePath

        // 是否签名
        @JvmStatic
        fun readSigned(view: ElectronicSignatureItemView): Boolean = view.signed

        /**
         * 设置所有签名对应的imageList用作后期提交
         */
        @JvmStatic
        @BindingAdapter(value = ["signatureImageList"])
        fun writeImageList(view: ElectronicSignatureItemView, noteList: List<String>?) {
            // Replaces any previously collected paths with a fresh copy of the bound list.
            view.setImageList(noteList)
        }

        // 监听签名集合改变
        @JvmStatic
        fun writeListChangeListener(view: ElectronicSignatureItemView, listener: InverseBindingListener) {
            view.listChangeListener = listener
        }

        /**
         * 设置签名已上传的路径，完成本地图片显示的刷新
         */
        @JvmStatic
        fun writeSignaturePath(view: ElectronicSignatureItemView, url: String?) {
            // Sets signaturePath without touching signed or firing listeners.
            view.showSignatureImage(url, null)
        }

        // 监听上传完成
        @JvmStatic
        fun setUploadCompleteListener(view: ElectronicSignatureItemView, listener: InverseBindingListener) {
            view.uploadCompleteListener = listener
        }

        // 设置是否已签名
        @JvmStatic
        fun setSigned(view: ElectronicSignatureItemView, signed: Boolean) {
            view.signed = signed
        }

        // 设置签名改变监听
        @JvmStatic
        fun setSignatureChangeListener(view: ElectronicSignatureItemView, listener: InverseBindingListener) {
            view.signatureChangeListener = listener
        }

        /**
         * 设置是否为第一个签名Item
         */
        @JvmStatic
        @BindingAdapter(value = ["isFirstSignatureItem"])
        fun setFirstSignatureItem(view: ElectronicSignatureItemView, firstItem: Boolean?) {
            view.setIsFirstSignatureItem(firstItem)
        }

        @JvmStatic
        @BindingAdapter(value = ["isSignatureEnabled"])
        fun setSignatureEnabled(view: ElectronicSignatureItemView, enabled: Boolean?) {
            // Passing null disables signing just like false.
            view.signatureEnabled = enabled
        }

        @JvmStatic
        @BindingAdapter(value = ["signatureType"])
        fun setSignatureType2(view: ElectronicSignatureItemView, type: Int?) {
            // Updates both the title and the hint text at once.
            view.setSignatureType(type)
        }
    }
}
