/*
 * OkHttp interceptor that sends requests for mapped hosts to a fixed address. When the URL's host
 * is a key in the table, the host part is replaced by the mapped value and a host header keeps the
 * original name. Requests for other hosts pass through unchanged. The table starts with the pair
 * given to the constructor, and addHostMapping adds entries or replaces existing ones.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.android.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class HostMappingInterceptor implements Interceptor {

   private HashMap<String, String> hostMap;

   /**
    * The argument order here is (ip, host), the reverse of addHostMapping's (host, ip).
    */
   public HostMappingInterceptor(String ip, String host) {
      this.hostMap = new HashMap<>();
      this.hostMap.put(host, ip);
   }

   public final void addHostMapping(String host, String ip) {
      this.hostMap.put(host, ip);
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      System.out.println("imageIntercept execte");
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      HttpUrl url = request.url();
      String originHost = url.host();
      if (this.hostMap.keySet().contains(originHost)) {
         HttpUrl newUrl = request.url().newBuilder().host(this.hostMap.get(originHost)).build();
         builder.url(newUrl);
         // The server still sees the original name in the host header even though the connection
         // goes to the mapped address.
         builder.header("host", originHost);
      }

      Request newRequest = builder.build();
      Logger.logInfo("image request : ", newRequest.url().toString());
      return chain.proceed(newRequest);
   }
}
