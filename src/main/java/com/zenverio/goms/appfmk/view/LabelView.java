/*
 * A compound view that inflates a label-and-content row into itself and fills it from the XML
 * attributes label, textContent and gravity. Child views are looked up once by id through
 * findCachedView and kept in a map, so later setter calls skip findViewById.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.res.StyleableAttrs;

import java.util.HashMap;

public final class LabelView extends LinearLayout {

  public LabelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(LayoutIds.label_view, this, true);

    // The typed array is recycled once all three attributes have been read. An attribute that is
    // absent leaves the inflated layout's own text or gravity untouched.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LabelView);
    int index = StyleableAttrs.LabelView_label;
    if (typedArray.hasValue(index)) {
      setLabel(typedArray.getString(index));
    }
    index = StyleableAttrs.LabelView_textContent;
    if (typedArray.hasValue(index)) {
      setTextContent(typedArray.getString(index));
    }
    index = StyleableAttrs.LabelView_gravity;
    if (typedArray.hasValue(index)) {
      // The gravity applies to the inner layout with id IdRes.layout, not to this view. The LEFT
      // default never takes effect here, since hasValue is already true.
      LinearLayout layout = (LinearLayout) findCachedView(IdRes.layout);
      layout.setGravity(typedArray.getInt(index, Gravity.LEFT));
    }

    typedArray.recycle();
  }

  /**
   * The map is created lazily and keyed by the boxed id. A missing id stores null, so that lookup
   * is repeated on each call.
   */
  public View findCachedView(int key) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(key);
    if (view == null) {
      view = findViewById(key);
      viewCache.put(key, view);
    }
    return view;
  }

  public final TextView getMarkerTextView() {
    TextView tvContentMarker = (TextView) findCachedView(IdRes.tv_content_marker);
    return tvContentMarker;
  }

  public final void setContent(int resId) {
    // 0 is never a valid resource id, so it is ignored. The String overload instead passes null
    // on, which TextView shows as empty text.
    if(resId != 0) {
      ((TextView)this.findCachedView(IdRes.tv_content)).setText(resId);
    }
  }

  public final void setContent(String content) {
    TextView tvContent = (TextView)this.findCachedView(IdRes.tv_content);
    tvContent.setText(content);
  }

  public final void setLabel(int resId) {
    if(resId != 0) {
      ((TextView)this.findCachedView(IdRes.tv_label)).setText(resId);
    }
  }

  public final void setLabel(String label) {
    TextView tvLabel = (TextView)this.findCachedView(IdRes.tv_label);
    tvLabel.setText(label);
  }

  /**
   * The textContent attribute in the constructor goes through this method, which only forwards to
   * setContent.
   */
  public final void setTextContent(String content) {
    this.setContent(content);
  }

  private HashMap viewCache;
}
