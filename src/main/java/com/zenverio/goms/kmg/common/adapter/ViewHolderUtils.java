/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so findViewById runs once per
 * id for each row.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Filename:     ViewHolderUtils.java
 * Description:  View Holder 的快速 getView 通用方法
 */
public class ViewHolderUtils {

    public static <T extends View> T findCachedView(View convertView, int viewId) {
        // Assumes the tag is unset or is this SparseArray; a tag of any other type makes the cast
        // throw.
        SparseArray<View> viewArray = (SparseArray<View>) convertView.getTag();
        if (viewArray == null) {
            viewArray = new SparseArray<>();
            convertView.setTag(viewArray);
        }
        View view = viewArray.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            viewArray.put(viewId, view);
        }
        return (T) view;
    }
}
