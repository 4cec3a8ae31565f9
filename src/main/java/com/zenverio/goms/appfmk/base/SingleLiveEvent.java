package com.zenverio.goms.appfmk.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 *
 * 1.驱动 Activity/Fragment 进行事件处理，比如弹出一个 Toast 或者导航到另一个页面。
 * 2.确保事件仅处理一次
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {


    /**
     * setValue sets this and the first wrapped observer call clears it, so each value reaches at
     * most one observer, once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        hasActiveObservers();

        // 因为有且只有一个观察者能收到通知，所以就会存在两方进行抢夺才能值
        //而AtomicBoolean的目的是利用其内存级别的易见性和原子性，使得对它的修改必须原子操作，其它实例能对它的修改能更快的感知到。
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // A later observer, or one registered again, gets nothing until the next setValue.
                if (pending.compareAndSet(true, false)) {
                    // if value is true,  set to false, return true
                    // if value is false, return false
                    observer.onChanged(t);
                }
            }
        });
    }


    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }
}
