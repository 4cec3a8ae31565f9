/*
 * Null-tolerant list checks: emptiness and case-insensitive string membership.
 */
package com.zenverio.goms.util;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class ListUtil {
   public static final ListUtil INSTANCE;

   static {
      INSTANCE = new ListUtil();
   }

   private ListUtil() {
   }

   /**
    * A null list counts as empty, so null and an empty list both return true.
    */
   public static final boolean isNullOrEmpty(List<?> list) {
      return list != null ? list.isEmpty() : true;
   }

   // The name the layouts' binding expressions use.
   public static final boolean isListEmpty(List<?> list) {
      return isNullOrEmpty(list);
   }

   /**
    * Scans until an element equals content ignoring case; a null list gives false. The found
    * element itself is tested for null, so a null content matching a null element also gives
    * false.
    */
   public static final boolean containsIgnoreCase(List<String> list, String content) {
      boolean contains;
      Object o;
      if (list != null) {
         Iterator<String> iterator = list.iterator();

         while (true) {
            if (!iterator.hasNext()) {
               o = null;
               break;
            }

            o = iterator.next();
            String it = (String) o;
            if (StringsKt.equals(it, content, true)) {
               break;
            }
         }

         contains = o != null;
      } else {
         contains = false;
      }

      return contains;
   }
}
