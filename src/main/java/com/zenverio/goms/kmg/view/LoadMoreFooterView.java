/*
 * Acts as a load-more footer for a cube-views container, showing or hiding one tip text as the
 * container reports its loading state through LoadMoreUIHandler callbacks. Loading and
 * waiting-to-load always show the view. A finished load hides it unless no more data remains.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView tipText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        // Passes zero as the default style attribute, so no theme style is applied.
        this(context, attrs,0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, which lets
        // findViewById on this view find the tip text.
        LayoutInflater.from(getContext()).inflate(R.layout.view_flight_list_load_more_footer, this);
        tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        tipText.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // The empty flag is ignored; only hasMore decides between showing "no more data" and
        // hiding the footer.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            tipText.setText("无更多数据");
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        tipText.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    // cube-sdk 1.0.44's LoadMoreUIHandler has no onLoadError, so this is a plain method here.
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // Visibility is left unchanged, so if the footer was hidden by a finished load, this
        // message stays invisible.
        tipText.setText("网络不给力，请稍后再试");
    }
}
