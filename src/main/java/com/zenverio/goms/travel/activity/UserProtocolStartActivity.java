/*
 * Shows the user agreement in a WebView with agree and disagree buttons, and records agreement in
 * ConfigStore under "user_protocol". When agreement is already stored and the "showButton" extra
 * is not "0", onCreate goes straight on to DriverTravelActivity. An extra of "0" means read-only
 * viewing: the buttons are hidden and the stored flag is ignored. Agreeing saves the flag and
 * opens DriverTravelActivity; back or disagree just close the screen.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;

public class UserProtocolStartActivity extends AppCompatActivity implements View.OnClickListener {

    TextView titleName;
    WebView webView;

    RelativeLayout relayoutButton;
    /**
     * Passing "0" shows the agreement without buttons and without redirecting; any other value, or
     * null, allows both.
     */
    public static Intent getIntent(Context context, String showButton) {
        Intent intent = new Intent(context, UserProtocolStartActivity.class);
        intent.putExtra("showButton", showButton);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.activity_user_protocol_start);
        Boolean hasAgreed = (Boolean) ConfigStore.INSTANCE.getUserValue("user_protocol", false);
        // finish() only schedules the close, so initView still runs after this redirect.
        if (hasAgreed && !"0".equals(getIntent().getStringExtra("showButton"))) {
            Intent intent = new Intent(this, DriverTravelActivity.class);
            startActivity(intent);
            finish();
        }
        initView();
    }

    private void initView() {
        titleName = findViewById(TravelViewIds.title_name);
        webView = findViewById(TravelViewIds.web_view);
        relayoutButton = findViewById(TravelViewIds.relayout_button);
        findViewById(TravelViewIds.btn_back).setOnClickListener(this);
        findViewById(TravelViewIds.btn_disagree).setOnClickListener(this);
        findViewById(TravelViewIds.btn_agree).setOnClickListener(this);

        titleName.setText(TravelStrings.user_protocol_title);
        String show = getIntent().getStringExtra("showButton");
        if (show != null && show.equals("0")) {
            relayoutButton.setVisibility(View.GONE);
        } else {
            relayoutButton.setVisibility(View.VISIBLE);
        }
        // Without a soft config the page is not loaded and no WebViewClient is installed.
        if(SessionManager.INSTANCE.getSoftConfig()==null){
            return;
        }
        webView.loadUrl(SessionManager.INSTANCE.getSoftConfig().getTaxi_agreement());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == TravelViewIds.btn_back || id == TravelViewIds.btn_disagree) {
            finish();
        } else if (id == TravelViewIds.btn_agree) {
            // The flag is saved before leaving, so the next launch with buttons skips this screen.
            ConfigStore.INSTANCE.updateUserValue("user_protocol", true);
            startActivity(new Intent(this, DriverTravelActivity.class));
            finish();
        }
    }
}
