/*
 * Looks up each of WebViewFragment's seven bound views by id and assigns it to the matching field,
 * failing if a required view is missing or of the wrong type. unbind nulls the stored target first
 * and then every field, so a second call finds no target and throws IllegalStateException.
 * WebViewFragment.onDestroyView destroys the WebView before it calls unbind.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // titleLayout and switchLayout are plain Views, so they are found without a type check.
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.btnTitleBack = Utils.findRequiredViewAsType(source, R.id.btn_title_back, "field 'btnTitleBack'", ImageButton.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.switchLayout = Utils.findRequiredView(source, R.id.switchLayout, "field 'switchLayout'");
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.btnTitleBack = null;
    target.titleName = null;
    target.webView = null;
    target.layoutNoData = null;
    target.switchLayout = null;
    target.tvSwitch = null;
  }
}
