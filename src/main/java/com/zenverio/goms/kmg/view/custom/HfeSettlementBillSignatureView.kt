/*
 * Shows one signature slot on a settlement bill and lets a permitted user draw a new signature in
 * a dialog. Tapping the signature button opens SignatureDialog with labels built from
 * signatureType. A saved drawing is shown and uploaded through ImageUploadModel, then reported
 * first to the data-binding change listener and then to OnSignatureListener. Tapping the shown
 * image opens a full-screen browser for the stored URL. The private state is set from outside only
 * through the companion's static methods, so permission, type and listeners must be bound before a
 * tap for them to take effect.
 */
package com.zenverio.goms.kmg.view.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.InverseBindingListener
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.util.SignatureDialog

/**
 * 航食账单签名，自带权限控制
 */
class HfeSettlementBillSignatureView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * Only true allows signing; both false and null make the tap show the no-permission toast
     * instead.
     */
    private var hasPermission: Boolean? = false
    private var signatureType: Int? = null // 1-机组签名，2-值班签名，3-替换签名

    /**
     * Assigned only in showSignatureImage; read back by readSignatureImage and opened by the
     * preview tap.
     */
    private var signatureImageUrl: String? = null
    /**
     * Set by bindChangeListener; its onChange() tells data binding that the signature value
     * changed, so bound data can read it again.
     */
    private var changeListener: InverseBindingListener? = null
    private var signatureListener: OnSignatureListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_hfe_settlement_bill_signature, this, true)

        //签名
        findViewById<ImageView>(R.id.ivSignature).setOnClickListener {
            if (hasPermission == true) {

                // Each label puts the Chinese text above its English text. For type 3 the English
                // hint is empty, so the title ends in a bare line break. Unknown types give "--"
                // followed by a line break.
                val signatureNameEnglish = this.getSignatureName() + "\n" + this.getEnglishSignatureHint()
                val wipeNameEnglish = context.getString(R.string.wipe) + "\n" + context.getString(R.string.wipe_english)
                val backNameEnglish = context.getString(R.string.cancel) + "\n" + context.getString(R.string.cancel_english)
                val updateSignEnglish = context.getString(R.string.submit) + "\n" + context.getString(R.string.submit_english)

                // The cast requires this view to have been inflated with an Activity context.
                SignatureDialog(context as Activity).show2(object : SignatureDialog.SignatureListener {
                    override fun onSaved(signaturePath: String) {
                        val imageUploadModel = ImageUploadModel()
                        imageUploadModel.imageOriginalPath = signaturePath
                        // The model's imageUrl is shown before upload() runs. Because the local
                        // signaturePath is passed too, the local file is what loads whenever that
                        // URL is non-empty.
                        showSignatureImage(imageUploadModel.imageUrl, signaturePath)
                        imageUploadModel.upload()

                        // Binding is notified first, after the image is stored in the field, and
                        // the plain listener follows.
                        changeListener?.onChange()

                        signatureListener?.onSignatureChanged()

                    }

                    override fun onCancel() {}

                }, signatureNameEnglish, wipeNameEnglish, backNameEnglish, updateSignEnglish)
            } else {
                //Toast提示
                Toast.makeText(context, context.getString(R.string.no_signature_permission), Toast.LENGTH_LONG).show()
            }
        }
        //预览签名
        findViewById<ImageView>(R.id.imgSignature).setOnClickListener {
            val url = signatureImageUrl
            // Starting the browser needs an Activity and a non-empty URL; otherwise the tap does
            // nothing.
            if (context is Activity && !url.isNullOrEmpty()) {
                ImageBrowseActivity.startSingle(
                    context, findViewById<ImageView>(R.id.imgSignature),
                    ImageBrowseModel(url, null), url, 0
                )
            }
        }
    }

    /**
     * Only crew (1) and duty (2) have English hints; any other type, including null, yields an
     * empty string.
     */
    private fun getEnglishSignatureHint(): String {
        return when (signatureType) {
            1 -> BaseApplication.getContext().getString(R.string.crew_signature_english)
            2 -> BaseApplication.getContext().getString(R.string.duty_signature_english)
            else -> ""
        }
    }

    /**
     * Types 1 to 3 map to their titles, and null or other values show "--". The strings come from
     * the application context rather than the view's.
     */
    private fun getSignatureName(): String {
        return when (signatureType) {
            1 -> BaseApplication.getContext().getString(R.string.crew_signature)
            2 -> BaseApplication.getContext().getString(R.string.duty_signature)
            3 -> BaseApplication.getContext().getString(R.string.replace_signature)
            else -> "--"
        }
    }

    /**
     * signaturePath takes priority over the URL for loading, so binding writes pass null to load
     * the remote image. A null or empty URL hides the view with INVISIBLE, which keeps its space,
     * and skips loading. The placeholder serves as both the loading and the error drawable.
     */
    private fun showSignatureImage(signatureImageUrl: String?, signaturePath: String?) {
        this.signatureImageUrl = signatureImageUrl

        val ivSignatureDetail = findViewById<ImageView>(R.id.imgSignature)
        ivSignatureDetail.visibility = if (signatureImageUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (!signatureImageUrl.isNullOrEmpty()) {
            ImageUtil.loadImageWithPlaceholder(
                context, ivSignatureDetail, signaturePath
                    ?: signatureImageUrl, R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder
            )
        }
    }


    private fun setOnSignatureListener(signatureListener: OnSignatureListener?) {
        this.signatureListener = signatureListener
    }

    private fun setSignatureType(integer: Int?) {
        this.signatureType = integer
        //替换签名时保留占位
        findViewById<TextView>(R.id.tvPlaceholder).visibility = if (signatureType == 3) View.INVISIBLE else View.GONE
        //签名标题
        findViewById<TextView>(R.id.tvSigner).text = this.getSignatureName()
    }

    /**
     * 供Java调用
     */
    companion object SignatureAccessor {

        @JvmStatic
        fun readSignatureImage(view: HfeSettlementBillSignatureView): String? {
            return view.signatureImageUrl
        }

        @JvmStatic
        fun writeSignatureImage(view: HfeSettlementBillSignatureView, signatureImageUrl: String?) {
            view.showSignatureImage(signatureImageUrl, null)
        }

        @JvmStatic
        fun bindChangeListener(view: HfeSettlementBillSignatureView, listener: InverseBindingListener) {
            view.changeListener = listener
        }

        @JvmStatic
        fun bindSignatureListener(view: HfeSettlementBillSignatureView, signatureListener: OnSignatureListener?) {
            view.setOnSignatureListener(signatureListener)
        }

        @JvmStatic
        fun bindHasPermission(view: HfeSettlementBillSignatureView, hasPermission: Boolean?) {
            view.hasPermission = hasPermission
        }

        @JvmStatic
        fun bindSignatureType(view: HfeSettlementBillSignatureView, integer: Int?) {
            view.setSignatureType(integer)
        }
    }


    /**
     * Fired after each saved drawing, following the binding change listener.
     */
    interface OnSignatureListener {
        fun onSignatureChanged()
    }
}
