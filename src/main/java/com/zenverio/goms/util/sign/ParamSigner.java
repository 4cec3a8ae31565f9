/*
 * Signs request parameters. Entries sorted by key are joined as "&key=value" pairs, prefixed with
 * the given key, and hashed to lowercase hex by Md5Util.md5HexString.
 */
package com.zenverio.goms.util.sign;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class ParamSigner {
   public static final ParamSigner INSTANCE;

   static {
      INSTANCE = new ParamSigner();
   }

   private ParamSigner() {
   }

   public final String sign(String key,  Map<String, ?> params) {
      ArrayList param = new ArrayList(params.entrySet());
      CollectionsKt.sortWith(param, EntryKeyComparator.INSTANCE);
      String params_info = "";

      String param_list;
      Entry entry;
      // Every pair carries a leading "&": key "k" with {b=2, a=1} hashes "k&a=1&b=2". Empty params
      // hash the key alone, and a null value is written as "null".
      for(Iterator iterator = param.iterator(); iterator.hasNext(); params_info = param_list + "&" + entry.getKey() + "=" + entry.getValue()) {
         entry = (Entry)iterator.next();
         param_list = params_info;
      }

      StringBuilder builder = new StringBuilder();
      String parm = Md5Util.md5HexString(builder.append(key).append(params_info).toString());
      return parm;
   }
}
