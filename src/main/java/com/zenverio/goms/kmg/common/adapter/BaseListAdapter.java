/*
 * Keeps one list of rows for a ListView or GridView and refreshes the view after each change:
 * appendToList adds at the end, appendToTopList adds at the front and clear empties the list.
 * getView hands every row to getExView, so a subclass supplies the row views by overriding either
 * method.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：持有数据列表，子类实现 getView 或 getExView。
 */
public class BaseListAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list is owned here and exposed by getList; changes made through that reference show only
     * after notifyDataSetChanged.
     */
    private final List mList = new ArrayList();

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List getList() {
        return mList;
    }

    /** 追加到末尾并刷新。 */
    public void appendToList(List list) {
        // A null list adds nothing, but the view is still refreshed.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 插入到开头并刷新。 */
    public void appendToTopList(List list) {
        if (list != null) {
            mList.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /** 清空数据并刷新。 */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after appendToTopList the same row gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    /** 子类的行视图（未覆写 getView 时使用）。 */
    protected View getExView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
