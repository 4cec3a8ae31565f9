/*
 * OkHttp interceptor that adds every stored header to each outgoing request. It then reads the
 * response's Date header and records, through LocaleTimeUtil, how far the server clock is from the
 * device clock. Headers live in a map, so addHeader with an existing key replaces that key's
 * value.
 */
package com.zenverio.android.network;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.LocaleTimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {
    private Map<String, String> headers = new HashMap();

    public void addHeader(String key, String value) {
        headers.put(key,value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no stored headers the request goes out unchanged. The builder's addHeader appends,
        // so a header already on the request is kept alongside the added one.
        if (!headers.isEmpty()) {
            Iterator it = headers.keySet().iterator();
            Request.Builder builder = request.newBuilder();
            while (it.hasNext()) {
                String key = (String) it.next();
                builder.addHeader(key, headers.get(key));
            }
            request = builder.build();
        }
        Context context = BaseApplication.getContext();
        Response response =  chain.proceed(request);

        String dateHeader = response.header("DATE");

        System.out.println("header date:" + dateHeader);

        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and
        // requests can run at the same time. The pattern reads GMT dates with English day and
        // month names.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // A missing Date header, or one that fails to parse, leaves the stored interval as it was.
        if (dateHeader == null) {
            return response;
        }

        try {
            Date date = format.parse(dateHeader);
            // The parsed GMT time is the server time in ms since the epoch.
            long serverTime = date.getTime();
            System.out.println("header time:" + serverTime);

            // Stores the server time minus the device clock in ms. It is positive when the
            // server is ahead.
            LocaleTimeUtil.setServerTimeInterval(context,serverTime - System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return response;
    }
}
