package com.zenverio.goms.kmg.util;

import com.zenverio.android.util.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Keeps only the codes found in a reference list. Subclasses supply that list through
 * getCodeList2; it is loaded on first use and then kept through setCodeList.
 */
public abstract class CodeListFilter {
    private List<String> codeList;

    public abstract Observable<List<String>> getCodeList2();



    /**
     * codeListStr must be non-null. An empty string returns early, so nothing is split and the
     * reference list is not loaded.
     */
    public final Observable<List<String>> splitCodeList(String codeListStr, String split) {
        if (codeListStr.length() == 0) {
            Observable<List<String>> just = Observable.just(CollectionsKt.emptyList());
            return just;
        }
        List codeList = StringsKt.split(codeListStr, new String[]{split}, false, 0);
        return filterCodeList(codeList);
    }

    // Uses " " as the separator when bit 2 of the mask is set.
    public static Observable checkList(CodeListFilter $super, String str, String str2, int i2, Object obj) {
        // Any non-null obj throws; only a null obj reaches the split.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkList");
        } else if ((i2 & 2) != 0) {
            str2 = " ";
        }
        return $super.splitCodeList(str, str2);
    }

    /**
     * The result keeps input order and duplicates. Matching ignores case, but each code keeps the
     * input's spelling. Once a list is set the result is emitted directly; otherwise it waits for
     * getCodeList2.
     */
    public final Observable<List<String>> filterCodeList(final List<String> list) {
        if (list.isEmpty()) {
            Observable<List<String>> just = Observable.just(CollectionsKt.emptyList());
            return just;
        }

        final List<String> temp = new ArrayList<>();

        if (codeList != null) {
            for (String v : list) {
                if (containsIgnoreCase(v)) {
                    temp.add(v);
                }
            }
            Observable<List<String>> just = Observable.just(temp);
            return just;
        } else {
            // Code list not loaded yet: load it first, then filter against it
            Observable<List<String>> just = RxUtils.switchThread(getCodeList2()).map(new Function<List<String>, List<String>>() {
                @Override
                public final List<String> apply(List<String> l2) {
                    // Storing the loaded list here sends later calls down the direct branch.
                    setCodeList(l2);
                    List<String> result = new ArrayList<>();
                    for (String str : list) {
                        if (containsIgnoreCase(str)) {
                            result.add(str);
                        }
                    }
                    return result;
                }
            });
            return just;
        }
    }




    /**
     * An empty input counts as all present. The check stops at the first code that is not found.
     */
    public final Observable<Boolean> allCodesPresent(final List<String> list) {
        if (list.isEmpty()) {
            Observable<Boolean> just = Observable.just(Boolean.valueOf(true));
            return just;
        } else if (this.codeList != null) {
            for (String containsIgnoreCase : list) {
                if (!containsIgnoreCase(containsIgnoreCase)) {
                    Observable<Boolean> just2 = Observable.just(Boolean.valueOf(false));
                    return just2;
                }
            }
            Observable<Boolean> just3 = Observable.just(Boolean.valueOf(true));
            return just3;
        } else {
            // Code list not loaded yet: load it first, then check against it
            Observable<Boolean> just4 = RxUtils.switchThread(getCodeList2()).map(new Function<List<String>, Boolean>() {
                @Override
                public final Boolean apply(List<String> l2) {
                    CodeListFilter.this.setCodeList(l2);
                    for (String str : list) {
                        if (!containsIgnoreCase(str)) {
                            return false;
                        }
                    }
                    return true;
                }
            });
            return just4;
        }
    }

    // True if the loaded code list contains the code, ignoring case.
    private final boolean containsIgnoreCase(final String code) {
        List $this$firstOrNull$iv = this.codeList;
        Object obj = null;
        if ($this$firstOrNull$iv != null) {
            Iterator it = $this$firstOrNull$iv.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object element$iv = it.next();
                if (StringsKt.equals((String) element$iv, code, true)) {
                    obj = element$iv;
                    break;
                }
            }
            return obj != null;
        }
        return false;
    }

    public final void setCodeList(List<String> list) {
        this.codeList = list;
    }
}
