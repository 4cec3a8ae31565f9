/*
 * Fetches a text forecast from the country weather service with no parameters and shows it in a
 * WebView. onCreate sets up the WebView and its client, then postData sends the request. The
 * response content is trimmed and formatted into the dataModel HTML template, then loaded as data.
 * The client closes the loading dialog once the page finishes loading.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.bean.WeatherThreeDayBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *  天气预览 页面
 */

public class WeatherWebViewActivity extends ActivityBase {


    private String title = "";  // 标题
    private String url = "";    // 预览URL连接

    private TextView title_name;
    WebView weather_web;

    /**
     * Stores title and url under the same keys that onSaveInstanceState writes.
     */
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WeatherWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * A String.format template: %1$s takes the forecast text, and %% yields one literal % so
     * images fill the page width.
     */
    String dataModel = "<html><head><meta charset='utf-8' name=\"viewport\" content=\"width=device-width, initial-scale=1.0 \" /><style type=\"text/css\">  img {width:100%%} </style></head><body >%1$s</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_web_view);


		initView();

		title_name.setText(getResources().getString(R.string.coming_weather));

        MyWebViewClient weatherWebViewClient = new MyWebViewClient();
        weather_web.setWebViewClient(weatherWebViewClient);


        postData();
    }

    private void initView(){
        title_name = findViewById(R.id.title_name);
        weather_web = findViewById(R.id.weather_web);

        weather_web.getSettings().setJavaScriptEnabled(true);
        weather_web.getSettings().setDefaultTextEncodingName("utf-8");
        // Colour 0 is fully transparent, so the layout's background shows behind the page.
        weather_web.setBackgroundColor(0);

        weather_web.getSettings().setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        weather_web.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        // Wide viewport and overview mode are off, and SINGLE_COLUMN lays content out in one
        // column as wide as the view.
        weather_web.getSettings().setUseWideViewPort(false);
        weather_web.getSettings().setLoadWithOverviewMode (false);

        weather_web.getSettings().setLayoutAlgorithm (WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        weather_web.setVisibility(View.VISIBLE);

    }

    private class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the shared loading dialog when any page finishes, including the data page
            // loaded by postData.
            LoadingDialog.getInstance().dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link loads in this same WebView, and returning true keeps the system
            // from handling it elsewhere.
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys getIntent uses for its extras.
        outState.putString("url", url);
        outState.putString("title", title);
    }


    private void postData(){

        mDisposable_1 = HttpRequests.<WeatherThreeDayBean>requestWithClass(
                ApiUrls.countryWeatherUrl(),
                null,
                null,
                WeatherThreeDayBean.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object modelHttpResponse) {
                        super.onResponse(modelHttpResponse);

                        // A null response or null content loads nothing, so the view stays blank.
                        if (modelHttpResponse != null) {
                            WeatherThreeDayBean bean =  (WeatherThreeDayBean)modelHttpResponse;

                            if (bean.getContent() != null) {

                                // drop the last character and turn "|" separators into line breaks
                                String content = bean.getContent().isEmpty() ? "" : bean.getContent().substring(0,bean.getContent().length()-1);

                                // For content "Sunny|Cloudy|" the body becomes "Sunny<br>Cloudy";
                                // in the escaping that follows, % is replaced before # so the %23
                                // made from # is not turned into %2523.
                                String htmlData = String.format(dataModel, content.replace("|", "<br>"));

                                // Null encoding means the data is read as URL text, not base64,
                                // so % and # are escaped to show as they are.
                                weather_web.loadData(htmlData.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                            }
                        }

                    }


                });
        showLoadingDialog(mDisposable_1);
    }
}
