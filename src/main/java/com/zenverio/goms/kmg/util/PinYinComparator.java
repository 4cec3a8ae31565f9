/*
 * Orders airports by pinyin using the Chinese-locale Collator; sortByPinYin sorts the given list
 * in place and returns that same list.
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PinYinComparator implements Comparator {
    public static List sortByPinYin(List list) {
        Collections.sort(list, new PinYinComparator());
        return list;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String p1 = ((ModelAirdrome) o1).getCompactPinYin();
        String p2 = ((ModelAirdrome) o2).getCompactPinYin();
        // An airport without compact pinyin is ranked by its first-letter label instead; every
        // element must be a ModelAirdrome or the cast fails.
        if (TextUtils.isEmpty(p1)) {
            p1 = ((ModelAirdrome) o1).getFirstLetter();
        }

        if (TextUtils.isEmpty(p2)) {
            p2 = ((ModelAirdrome) o2).getFirstLetter();
        }

        return Collator.getInstance(Locale.CHINA).compare(p1, p2);
    }
}
