/*
 * Opens a web page in the shared web-view screen under a given title. The static getIntent
 * builders pack the title, the URL and, optionally, a title-bar colour into extras. onCreate reads
 * these extras back once the base class has inflated the layout and bound the views. When the
 * colour flag is set, the status bar and the title bar are repainted with that colour.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenverio.goms.acdm.R;

public class WebViewActivity extends WebViewActivityBase {

  protected static final String KEY_TITLE = "key_title";
  protected static final String KEY_URL = "key_url";
  protected static final String KEY_TITLE_BACKGROUND_COLOR = "key_title_text_color";
  protected static final String KEY_CHANGE_TITLE_BACKGROUND_COLOR = "key_change_title_background_color";

  public static Intent getIntent(Context context, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(KEY_TITLE, title);
    intent.putExtra(KEY_URL, url);
    return intent;
  }

  public static Intent getIntent(Context context, String title,
          String url, boolean isChangeTitleBackgroundColor, int titleBgColor) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(KEY_TITLE, title);
    intent.putExtra(KEY_URL, url);
    intent.putExtra(KEY_CHANGE_TITLE_BACKGROUND_COLOR, isChangeTitleBackgroundColor);
    intent.putExtra(KEY_TITLE_BACKGROUND_COLOR, titleBgColor);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Must run first, because the base onCreate sets the content view and assigns mTvTitle and
    // mWebView, which the lines below use.
    super.onCreate(savedInstanceState);
    // The three-argument builder never puts this flag, so it reads as false and the layout's own
    // title colour stays.
    if (getIntent().getBooleanExtra(KEY_CHANGE_TITLE_BACKGROUND_COLOR, false)) {
      // If the flag is true but no colour extra was put, the bg_title resource colour is used
      // instead.
      int titleColor = getIntent().getIntExtra(KEY_TITLE_BACKGROUND_COLOR, getResources().getColor(R.color.bg_title));
      setStatusBarColor(titleColor);
      findViewById(R.id.title_layout).setBackgroundColor(titleColor);
    }
    String title = getIntent().getStringExtra(KEY_TITLE);
    String url = getIntent().getStringExtra(KEY_URL);
    mTvTitle.setText(title);
    mWebView.loadUrl(url);
  }
}
