/*
 * Base for pick-list activities. It declares a single-select mode (0), a multiple-select mode (1)
 * and a key name. getSelectedCode returns one list per activity instance: it is created empty on
 * first access through the lazy delegate and reused afterwards.
 */
package com.zenverio.goms.appfmk.base;

import java.util.ArrayList;

import com.zenverio.android.base.LoadingViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseSelectActivity<VM extends LoadingViewModel> extends BaseActivity<VM> {

    //是单选页面
    public static final int TYPE_SINGLE_SELECT = 0;
    //是多选页面
    public static final int TYPE_MULTIPLE_SELECT = 1;

    public static final String KEY_TYPE = "key_type";

    protected final ArrayList<String> getSelectedCode() {
        return (ArrayList) selectedCode$delegate.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final BaseSelectActivity.Companion Companion = new BaseSelectActivity.Companion(null);

    /**
     * LazyKt.lazy with no mode is synchronized, so concurrent first calls still create only one
     * list.
     */
    private final Lazy selectedCode$delegate = LazyKt.lazy(ArrayListInitializer.INSTANCE);
}
