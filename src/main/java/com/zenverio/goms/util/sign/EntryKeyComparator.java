/*
 * Orders map entries by key for ParamSigner.
 */
package com.zenverio.goms.util.sign;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<String, ?>> {
   public static final EntryKeyComparator INSTANCE;

   static {
      INSTANCE = new EntryKeyComparator();
   }

   EntryKeyComparator() {
   }

   @Override
   public final int compare(Map.Entry<String, ?> entry1, Map.Entry<String, ?> entry2) {
      // Plain String comparison is case-sensitive, so "B" sorts before "a".
      return entry1.getKey().compareTo(entry2.getKey());
   }
}
