/*
 * Lists plain strings and colours the first occurrence of the current keyword in each one with the
 * bg_title colour. setKeyword only stores the keyword, and rows use it the next time getView draws
 * them.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.Logger;

/**
 * 条件检索适配器
 * 
 */
public class ReflexConditionAdapter extends BaseListAdapter {
	/**
	 * Null means no text is highlighted.
	 */
	private String keyword=null;
	
	public ReflexConditionAdapter(Context context) {
		super(context);
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_reflex_condition_list, null);
		}
		TextView tv_condition = ViewHolderUtils.findCachedView(view, R.id.reflex_condition_text);
		
		// The list must hold Strings, or this cast fails.
		String text = (String) getList().get(position);
		
		Logger.logInfo("起始位置", text+", "+keyword); 
		// For example, text "ABCD" with keyword "BC" gives sIndex 1 and eIndex 3, so only "BC" is
		// coloured. Later repeats of the keyword stay plain.
		if( keyword!=null && text.contains(keyword)){
			int sIndex = text.indexOf(keyword);
			int eIndex = sIndex+keyword.length() ;
			SpannableString sp = new SpannableString(text);
			Logger.logInfo("起始位置", sIndex+", "+eIndex);
			// The end index is exclusive, and EXCLUSIVE_EXCLUSIVE keeps the colour from extending
			// to text inserted at either edge.
			sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.bg_title)), sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_condition.setText(sp);
		}else{		
			// Without a keyword match, the plain text is set, which replaces any highlighted text
			// left from a reused row.
			tv_condition.setText(text);
		}
		
		return view;
	}
}
