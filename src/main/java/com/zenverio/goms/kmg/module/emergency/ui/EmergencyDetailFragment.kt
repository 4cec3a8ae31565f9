package com.zenverio.goms.kmg.module.emergency.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.emergency.helper.EmergencyManager
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel

/**
 * One page of an emergency notice: an HTML file is shown in a web view, an image file in a
 * zoomable image view; the progress bar stays until the content has loaded. In the dialog of
 * unconfirmed notices the page has a confirm button.
 */
class EmergencyDetailFragment : Fragment() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_URL = "url"

        @JvmStatic
        fun create(model: EmergencyDetailModel): EmergencyDetailFragment {
            val fragment = EmergencyDetailFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_ID, model.id)
                putString(KEY_URL, model.url)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_emergency_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog shows the notices not yet confirmed: each page confirms its own on the server.
        val dialog = activity as? EmergencyDialogActivity
        val id = arguments?.getString(KEY_ID)
        if (dialog != null && !id.isNullOrEmpty()) {
            val confirm = view.findViewById<View>(R.id.emergencyDetailConfirm)
            confirm.visibility = View.VISIBLE
            confirm.setOnClickListener {
                EmergencyManager.fetchConfirm(dialog, id, object : EmergencyManager.ConfirmListener {
                    override fun onSuccess() {
                        confirm.visibility = View.GONE
                        dialog.onConfirmed(id)
                    }
                })
            }
        }
        val progressBar = view.findViewById<ProgressBar>(R.id.emergencyDetailProgress)
        val url = arguments?.getString(KEY_URL)
        // A notice without an attachment has no file part: the page shows only its confirm button.
        if (url.isNullOrEmpty()) {
            progressBar.visibility = View.GONE
            return
        }
        val webView = view.findViewById<WebView>(R.id.emergencyDetailWebView)
        val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.emergencyDetailImage)

        if (EmergencyManager.isHtmlFile(url)) {
            imageView.visibility = View.GONE
            webView.visibility = View.VISIBLE
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }
            }
            webView.loadUrl(url)
        } else if (EmergencyManager.isImageFile(url)) {
            webView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            EmergencyManager.loadImage(requireActivity(), imageView, url, object : EmergencyManager.FinishListener {
                override fun onFinish() {
                    progressBar.visibility = View.GONE
                }
            })
        } else {
            progressBar.visibility = View.GONE
        }
    }
}
