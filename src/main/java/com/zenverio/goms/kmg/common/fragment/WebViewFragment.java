/*
 * Shows a statistics page in a WebView, taking its URL from the hosting ActivityMain's data
 * config; an empty URL shows the no-data layout instead. Tapping the title toggles a switch panel,
 * and its button asks the activity to leave statistics mode. Links open inside the same WebView.
 * The title back button and the hardware back key both step back through its history, and the back
 * button appears only while the page differs from the start URL. getActivity() is cast to
 * ActivityMain without a check, so the fragment must be hosted there.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.android.util.StatusBarHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.activity.ActivityMain;

public class WebViewFragment extends FragmentBase {

    @BindView(R.id.btn_title_back)
    ImageButton btnTitleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @BindView(R.id.switchLayout)
    View switchLayout;
    @BindView(R.id.tvSwitch)
    TextView tvSwitch;
    @BindView(R.id.titleLayout)
    View titleLayout ;

    private Unbinder unbinder;
    /**
     * Start URL; onPageStarted compares each new page with it to decide whether the back button
     * shows.
     */
    private String mUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onDestroyView() {
        // The WebView is destroyed while the field still holds it, and unbind then clears the
        // remaining bound fields.
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pads the title container by the status bar height so the title sits below the status
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (getContext() != null) {
                View titleContainer = view.findViewById(R.id.layout_title_container);
                titleContainer.setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()), 0, 0);
            }
        }

        // Hidden until a page other than the start URL begins loading.
        btnTitleBack.setVisibility(View.GONE);
        titleName.setText(getString(R.string.tab_data_analysis));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_bold_white);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size, with a 5 dp gap from the title text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleName.setCompoundDrawables(null, null, drawable, null);
        titleName.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(getContext(), 5));

        tvSwitch.setText(getString(R.string.production_statistics));

        webView.canGoForward();
        webView.canGoBack();
        // A wide viewport with overview mode fits the page width to the screen; JavaScript is
        // switched on for the page.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchLayout.isShown()) {
                    switchLayout.setVisibility(View.GONE);
                } else {
                    switchLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the panel itself closes it; a tap on tvSwitch is handled by its own
                // listener.
                switchLayout.setVisibility(View.GONE);
            }
        });
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMain) getActivity()).switchStatisticsMode(false);
                // The panel is closed after asking the activity to switch modes.
                switchLayout.setVisibility(View.GONE);
            }
        });

        mUrl = ((ActivityMain)getActivity()).mDataConfigTemp.getCount().getMode_style();
        // With an empty URL nothing loads, and no WebViewClient or back button listener is
        // installed.
        if(mUrl.equals("")){
            layoutNoData.setVisibility(View.VISIBLE);
        }else{
            webView.loadUrl(((ActivityMain) getActivity()).mDataConfigTemp.getCount().getMode_style());

            btnTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Uses exact string equality. The start URL hides the button, a link to
                    // another address shows it, and going back to the start URL hides it again;
                    // any difference in the text, even a trailing slash, counts as another page.
                    if (!url.equals(mUrl)) {
                        btnTitleBack.setVisibility(View.VISIBLE);
                    } else {
                        btnTitleBack.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps navigation inside this WebView
                    // rather than handing it to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down and only when history exists; returning false otherwise
                // lets the back event reach the activity.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) { //按返回键时的操作
                    if (webView.canGoBack()) {
                        webView.goBack(); //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }
}
