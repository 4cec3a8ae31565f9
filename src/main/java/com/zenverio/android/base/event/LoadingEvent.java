/*
 * Value object for a loading request: a non-null message plus the optional Disposable of the
 * request it belongs to. Equality and hashing cover both fields.
 */
package com.zenverio.android.base.event;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingEvent {
   private String msg;
   private Disposable disposable;

   public final Disposable getDisposable() {
      return this.disposable;
   }

   public LoadingEvent(String msg, Disposable disposable) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      this.msg = msg;
      this.disposable = disposable;
   }

   // disposable defaults to null, as the default-argument constructor below gives it.
   public LoadingEvent(String msg) {
      this(msg, null);
   }

   // Default-argument constructor: bit 2 of mask means disposable was not given.
   public LoadingEvent(String msg, Disposable disposable, int mask, DefaultConstructorMarker marker) {
      this(msg, (mask & 2) != 0 ? null : disposable);
   }

   @Override
   public String toString() {
      return "LoadingEvent(msg=" + this.msg + ", disposable=" + this.disposable + ")";
   }

   @Override
   public int hashCode() {
      // Null fields hash as 0. For example, msg "a" (hash 97) with no disposable gives 97 * 31 + 0
      // = 3007.
      int msgHash = this.msg != null ? this.msg.hashCode() : 0;
      int disposableHash = this.disposable != null ? this.disposable.hashCode() : 0;
      return msgHash * 31 + disposableHash;
   }

   @Override
   public boolean equals(Object other) {
      // An identical reference is equal at once. Otherwise the other object must be a LoadingEvent
      // whose msg and disposable are both equal by equals, with null matching null.
      if(this != other) {
         if(other instanceof LoadingEvent) {
            LoadingEvent event = (LoadingEvent)other;
            if(Intrinsics.areEqual(this.msg, event.msg) && Intrinsics.areEqual(this.disposable, event.disposable)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }
}
