/*
 * Edits the proxy settings held in Environment2: host, port and an on/off flag. Each setting sits
 * in an ObservableField, seeded from Environment2 and exposed to the data-bound layout through the
 * getters. The save button copies the fields back into Environment2 and either applies the proxy
 * through ProxyUtils or clears it. It then rebuilds networking with AppInitializer and closes the
 * screen. Because Environment2 is written before that rebuild, the saved values are already in
 * place when networking is re-created.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.ProxyUtils;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.ProxySettingBinding;
import com.zenverio.goms.kmg.http.Environment2;
import com.zenverio.goms.kmg.util.AppInitializer;

import java.util.Arrays;

public final class ProxySettingActivity extends ActivityBase {
    private ProxySettingBinding binding;
    private ObservableField<String> host = new ObservableField<>(Environment2.INSTANCE.getProxyHost());
    /**
     * The port is shown as a decimal string, e.g. 8080 becomes "8080"; the copied one-element
     * array only serves as the format arguments.
     */
    private ObservableField<String> port = new ObservableField<>(String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf(Environment2.INSTANCE.getProxyPort())}, 1)));
    private ObservableField<Boolean> useProxy = new ObservableField<>(Boolean.valueOf(Environment2.INSTANCE.isUseProxy()));

    public final ObservableField<String> getHost() {
        return this.host;
    }

    public final void setHost(ObservableField<String> observableField) {
        this.host = observableField;
    }

    public final ObservableField<String> getPort() {
        return this.port;
    }

    public final void setPort(ObservableField<String> observableField) {
        this.port = observableField;
    }

    public final ObservableField<Boolean> getUseProxy() {
        return this.useProxy;
    }

    public final void setUseProxy(ObservableField<Boolean> observableField) {
        this.useProxy = observableField;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_proxy_setting);
        ProxySettingBinding proxySettingBinding = (ProxySettingBinding) contentView;
        this.binding = proxySettingBinding;
        // Gives layout expressions access to this activity, and through it to the host, port and
        // useProxy fields.
        proxySettingBinding.setActivity(this);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.proxy_setting);
        ((ImageButton) findViewById(ViewIds.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProxySettingActivity.this.saveProxySetting();
            }
        });
        // Hides the dispatch view that ActivityBase provides globally, since this settings screen
        // does not use it.
        hideDispatchGlobalView();
    }

    private final void saveProxySetting() {
        // The field can hold null if the binding clears it, so a missing flag counts as proxy off.
        Boolean useProxyFlag = this.useProxy.get();
        if (useProxyFlag == null) {
            useProxyFlag = false;
        }
        boolean enabled = useProxyFlag.booleanValue();
        Environment2 environment = Environment2.INSTANCE;
        environment.setUseProxy(enabled);
        String proxyHost = this.host.get();
        // A null host is stored as an empty string rather than null.
        if (proxyHost == null) {
            proxyHost = "";
        }
        environment.setProxyHost(proxyHost);
        // The port text typed by the user is converted here; the same int goes to both
        // Environment2 and ProxyUtils.
        int proxyPort = StringUtils.toInt(this.port.get());
        environment.setProxyPort(proxyPort);
        if (enabled) {
            // Passes the host just stored in Environment2, so the proxy and the environment use
            // the same value.
            ProxyUtils.setProxy(environment.getProxyHost(), proxyPort);
        } else {
            ProxyUtils.clearProxy();
        }
        // Runs only after Environment2 and the proxy state have been updated.
        new AppInitializer().initNetworking();
        // Shows a short confirmation toast, then finish closes the screen without returning a
        // result.
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        finish();
    }
}
