package com.zenverio.goms.kmg.http;

import com.zenverio.android.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import k.d0;
import k.f0;
import k.x;
import k.y;

public final class HostMappingInterceptor implements y {

   private HashMap<String, String> hostMap;

   /**
    * The arguments here are in the order (ip, host), while addHostMapping takes (host, ip).
    */
   public HostMappingInterceptor(String ip, String host) {
      this.hostMap = new HashMap<>();
      this.hostMap.put(host, ip);
   }

   /**
    * A host that is already present is remapped to the new ip.
    */
   public final void addHostMapping(String host, String ip) {
      this.hostMap.put(host, ip);
   }

   @Override
   public f0 intercept(y.a chain) throws IOException {
      System.out.println("imageIntercept execte");
      d0 request = chain.request();
      d0.a builder = request.h();
      x url = request.j();
      String originHost = url.i();
      // Only hosts that are map keys get the mapped ip applied and originHost passed under "host".
      // All other requests go on unchanged.
      if (this.hostMap.keySet().contains(originHost)) {
         x newUrl = request.j().k().g(this.hostMap.get(originHost)).c();
         builder.n(newUrl);
         builder.h("host", originHost);
      }

      d0 newRequest = builder.b();
      Logger.logInfo("image request : ", newRequest.j().toString());
      return chain.a(newRequest);
   }
}
