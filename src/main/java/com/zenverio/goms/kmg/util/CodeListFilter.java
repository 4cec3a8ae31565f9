/*
 * Keeps only the codes that appear, ignoring case, in a reference code list supplied by the
 * subclass through `getCodeList2()`. The reference list is loaded lazily: the first check
 * subscribes to `getCodeList2()` on switched threads, caches the result in `codeList`, and later
 * checks run synchronously against the cache. `splitCodeList` turns a delimited string into a list
 * before filtering, and `allCodesPresent` answers whether every code is known.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.android.util.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class CodeListFilter {
    /**
     * Cached reference list, null until it is loaded or set. While it is null, every check loads
     * it first.
     */
    private List<String> codeList;

    /**
     * Source of the reference codes. It is only subscribed to while `codeList` is null.
     */
    public abstract Observable<List<String>> getCodeList2();



    public final Observable<List<String>> splitCodeList(String codeListStr, String split) {
        // An empty input gives an empty list without loading the reference list.
        if (codeListStr.length() == 0) {
            return Observable.just(CollectionsKt.emptyList());
        }
        // Splits on the literal separator, case-sensitively and with no limit, and keeps empty
        // pieces. For example, "A1,,b2" with "," gives ["A1", "", "b2"].
        List codeList = StringsKt.split(codeListStr, new String[]{split}, false, 0);
        return filterCodeList(codeList);
    }

    // Uses " " as the separator when bit 2 of the mask is set.
    public static Observable checkList(CodeListFilter $super, String codeListStr, String split, int mask, Object obj) {
        // A non-null trailing argument is rejected. Otherwise the mask only decides whether
        // `split` is replaced by the default.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkList");
        } else if ((mask & 2) != 0) {
            split = " ";
        }
        return $super.splitCodeList(codeListStr, split);
    }

    /**
     * The result keeps the input order and any duplicates. For example, ["a", "X", "a"] against
     * the reference list ["A"] gives ["a", "a"].
     */
    public final Observable<List<String>> filterCodeList(final List<String> list) {
        if (list.isEmpty()) {
            return Observable.just(CollectionsKt.emptyList());
        }

        final List<String> temp = new ArrayList<>();

        if (codeList != null) {
            for (String v : list) {
                if (containsIgnoreCase(v)) {
                    temp.add(v);
                }
            }
            return Observable.just(temp);
        } else {
            // Code list not loaded yet: load it first, then filter against it
            return RxUtils.switchThread(getCodeList2()).map(new Function<List<String>, List<String>>() {
                @Override
                public final List<String> apply(List<String> loadedCodes) {
                    // Caching here means the next call takes the synchronous branch and does not
                    // load the list again.
                    setCodeList(loadedCodes);
                    List<String> result = new ArrayList<>();
                    for (String code : list) {
                        if (containsIgnoreCase(code)) {
                            result.add(code);
                        }
                    }
                    return result;
                }
            });
        }
    }




    /**
     * An empty list counts as all present. The loop returns false at the first code that is not
     * found.
     */
    public final Observable<Boolean> allCodesPresent(final List<String> list) {
        if (list.isEmpty()) {
            return Observable.just(Boolean.valueOf(true));
        } else if (this.codeList != null) {
            for (String code : list) {
                if (!containsIgnoreCase(code)) {
                    return Observable.just(Boolean.valueOf(false));
                }
            }
            return Observable.just(Boolean.valueOf(true));
        } else {
            // Code list not loaded yet: load it first, then check against it
            return RxUtils.switchThread(getCodeList2()).map(new Function<List<String>, Boolean>() {
                @Override
                public final Boolean apply(List<String> loadedCodes) {
                    // Stores the loaded list so that later checks skip reloading it.
                    CodeListFilter.this.setCodeList(loadedCodes);
                    for (String code : list) {
                        if (!containsIgnoreCase(code)) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        }
    }

    // True if the loaded code list contains the code, ignoring case.
    private final boolean containsIgnoreCase(final String code) {
        List codes = this.codeList;
        Object match = null;
        if (codes != null) {
            Iterator it = codes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object element = it.next();
                // The `true` argument makes the comparison ignore case, so "abc" matches "ABC".
                // The loop stops at the first hit.
                if (StringsKt.equals((String) element, code, true)) {
                    match = element;
                    break;
                }
            }
            return match != null;
        }
        return false;
    }

    public final void setCodeList(List<String> list) {
        this.codeList = list;
    }
}
