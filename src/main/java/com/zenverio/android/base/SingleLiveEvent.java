/*
 * LiveData that hands each value to observers at most once. setValue raises a shared pending flag,
 * and each wrapped observer delivers only if it can clear that flag. postValue ends up here too,
 * because LiveData's posted task calls setValue.
 */
package com.zenverio.android.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
   public static final SingleLiveEvent.Companion Companion = new SingleLiveEvent.Companion(null);
   // Set by setValue, cleared when the value is delivered, so each value reaches observers only once.
   private final AtomicBoolean pending = new AtomicBoolean(false);

   public static final AtomicBoolean access$getPending$p(SingleLiveEvent singleLiveEvent) {
       return singleLiveEvent.pending;
   }

   @Override
   public void observe(LifecycleOwner owner, Observer<? super T> observer) {
       Intrinsics.checkParameterIsNotNull(owner, "owner");
       Intrinsics.checkParameterIsNotNull(observer, "observer");
       this.hasActiveObservers();
       // Each observer is wrapped. When several observers are registered, only the first wrapper
       // to run gets a given value. An observer added after delivery gets nothing, because the
       // flag is already cleared.
       super.observe(owner, new Observer<T>() {
           @Override
           public final void onChanged(T t) {
               if(SingleLiveEvent.access$getPending$p(SingleLiveEvent.this).compareAndSet(true, false)) {
                   observer.onChanged(t);
               }

           }
       });
   }

   @Override
   public void setValue(T t) {
       this.pending.set(true);
       super.setValue(t);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
