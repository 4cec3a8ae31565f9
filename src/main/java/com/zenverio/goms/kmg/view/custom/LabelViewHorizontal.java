/*
 * A horizontal label and content pair inflated from a layout. Its two text views are found by id
 * once and then served from a cache. XML attribute 0 sets the label and attribute 1 the content,
 * and the int setters take string resource ids and ignore 0.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.AttributeIds;
import com.zenverio.goms.attrs.ViewIds;

import java.util.HashMap;

/**
 *
 * @description: 水平展示的 label
 *
 **/

public final class LabelViewHorizontal extends LinearLayout {


   private HashMap viewCache;

   public final void setLabel(String label) {
      ((TextView)findCachedView( ViewIds.tv_label)).setText(label);
   }

   public final void setLabel(int label) {
      if (label != 0) {
         ((TextView)findCachedView( ViewIds.tv_label)).setText(label);
      }

   }

   public final void setContent( String value) {
      TextView tv_content = (TextView)findCachedView(ViewIds.tv_content);
      tv_content.setText(value);
   }

   public final void setContent(int value) {
      if (value != 0) {
         ((TextView)findCachedView( ViewIds.tv_content)).setText(value);
      }

   }

   /**
    * The map is created on first use. A null result is stored too, so a missing id is looked up
    * again on every call.
    */
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   public LabelViewHorizontal(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.view_horizontallabel_view, this , true);
      TypedArray typeArray = context.obtainStyledAttributes(attrs, AttributeIds.LabelView);
      // Each attribute is applied only when present, so otherwise the layout's own text stays.
      if (typeArray.hasValue(0)) {
         this.setLabel(typeArray.getString(0));
      }

      if (typeArray.hasValue(1)) {
         this.setContent(typeArray.getString(1));
      }

      typeArray.recycle();
   }
}
