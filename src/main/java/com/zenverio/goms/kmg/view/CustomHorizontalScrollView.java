/*
 * Horizontal scroll view that reports each scroll change to an optional ScrollListener, passing
 * only the new and old horizontal offsets.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public final class CustomHorizontalScrollView extends HorizontalScrollView {
   private ScrollListener scrollListener;

   public final ScrollListener getScrollListener() {
      return this.scrollListener;
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      if (scrollListener != null) {
         // The vertical offsets t and oldt are not forwarded. With no listener set, the change is
         // handled only by the superclass.
         scrollListener.onScrolled(l, oldl);
      }

   }

   public final void setScrollListener(ScrollListener listener) {
      this.scrollListener = listener;
   }

   public interface ScrollListener {
      void onScrolled(final int scrollX, final int oldScrollX);
   }

   public CustomHorizontalScrollView(Context context, AttributeSet attr) {
      super(context, attr);
   }
}
