/*
 * Sets or clears the process-wide proxy by writing proxyHost, proxyPort and proxySet into the
 * system properties.
 */
package com.zenverio.goms.util;

import java.util.Map;

public final class ProxyUtils {

    public static final ProxyUtils INSTANCE = new ProxyUtils();

    private ProxyUtils() {
    }

    /**
     *
     *  设置代理服务器地址
     *
     * @param host 地址
     * @param port 端口
     */
    public static final void setProxy(String host, int port) {
        Map prop = System.getProperties();

        prop.put("proxyHost", host);
        prop.put("proxyPort", String.valueOf(port));
        prop.put("proxySet", "true");
    }

    /**
     *
     * 清除代理地址、端口及设置
     *
     */
    public static final void clearProxy() {
        Map prop = System.getProperties();
        // Clearing writes empty strings rather than removing the keys.
        prop.put("proxyHost", "");
        prop.put("proxyPort", "");
        prop.put("proxySet", "false");
    }
}
