/*
 * Draws a twelve-column table of abnormal-flight statistics in a ListView-style adapter. Row 0 is
 * a header of fixed column titles, and each later row is filled from one
 * ModelDAExceptionFlightItem. The twelve cells take the date, plan, abnormal and delay values,
 * then half_one_hour, one_two_hour, two_four_hour and four_hour, then cancel, alternate, turnback
 * and slideback, in the same order as the header titles. Each row view keeps an
 * ExceptionFlightHolder in its tag so recycled rows skip the view lookups, and getView logs every
 * call with its position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlightItem;

public class ExceptionFlightAdapter extends BaseListAdapter {

	public ExceptionFlightAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds the header and content containers plus twelve title cells and twelve content cells;
	 * title n and content n are filled in the same column order, so the two sets must stay paired.
	 */
	class ExceptionFlightHolder {
		LinearLayout layoutTitle;
		LinearLayout layoutContent;

		TextView title1;
		TextView title2;
		TextView title3;
		TextView title4;
		TextView title5;
		TextView title6;
		TextView title7;
		TextView title8;
		TextView title9;
		TextView title10;
		TextView title11;
		TextView title12;

		TextView content1;
		TextView content2;
		TextView content3;
		TextView content4;
		TextView content5;
		TextView content6;
		TextView content7;
		TextView content8;
		TextView content9;
		TextView content10;
		TextView content11;
		TextView content12;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs on every call, including each rebind of a recycled row during scrolling.
		Logger.logInfo("绘制 exception listview", position + "");
		ExceptionFlightHolder holder;
		if (convertView == null) {
			holder = new ExceptionFlightHolder();
			// Inflated with a null root, so the row view is built without parent layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_exception_flight_listview, null, false);

			holder.layoutTitle = convertView.findViewById(R.id.layout_title);
			holder.layoutContent = convertView.findViewById(R.id.layout_content);
			holder.title1 = convertView.findViewById(R.id.title_1);
			holder.title2 = convertView.findViewById(R.id.title_2);
			holder.title3 = convertView.findViewById(R.id.title_3);
			holder.title4 = convertView.findViewById(R.id.title_4);
			holder.title5 = convertView.findViewById(R.id.title_5);
			holder.title6 = convertView.findViewById(R.id.title_6);
			holder.title7 = convertView.findViewById(R.id.title_7);
			holder.title8 = convertView.findViewById(R.id.title_8);
			holder.title9 = convertView.findViewById(R.id.title_9);
			holder.title10 = convertView.findViewById(R.id.title_10);
			holder.title11 = convertView.findViewById(R.id.title_11);
			holder.title12 = convertView.findViewById(R.id.title_12);

			holder.content1 = convertView.findViewById(R.id.content_1);
			holder.content2 = convertView.findViewById(R.id.content_2);
			holder.content3 = convertView.findViewById(R.id.content_3);
			holder.content4 = convertView.findViewById(R.id.content_4);
			holder.content5 = convertView.findViewById(R.id.content_5);
			holder.content6 = convertView.findViewById(R.id.content_6);
			holder.content7 = convertView.findViewById(R.id.content_7);
			holder.content8 = convertView.findViewById(R.id.content_8);
			holder.content9 = convertView.findViewById(R.id.content_9);
			holder.content10 = convertView.findViewById(R.id.content_10);
			holder.content11 = convertView.findViewById(R.id.content_11);
			holder.content12 = convertView.findViewById(R.id.content_12);

			convertView.setTag(holder);
		} else {
			holder = (ExceptionFlightHolder) convertView.getTag();
		}

		// Fetched and cast for every position; at position 0 the item is cast but its fields are
		// not shown.
		ModelDAExceptionFlightItem item = (ModelDAExceptionFlightItem) getList().get(position);

		// Both containers are reset on every call because a recycled view may have been either
		// kind of row.
		if (position == 0) {
			holder.layoutTitle.setVisibility(View.VISIBLE);
			holder.layoutContent.setVisibility(View.GONE);

			holder.title1.setText("时间");
			holder.title2.setText("计划航班");
			holder.title3.setText("不正常量");
			holder.title4.setText("延误");
			holder.title5.setText("30-1H");
			holder.title6.setText("1-2H");
			holder.title7.setText("2-4H");
			holder.title8.setText("4H+");
			holder.title9.setText("取消");
			holder.title10.setText("备降");
			holder.title11.setText("返航");
			holder.title12.setText("滑回");
		} else {
			holder.layoutTitle.setVisibility(View.GONE);
			holder.layoutContent.setVisibility(View.VISIBLE);

			// The cells follow the header order set above; a new column needs a title and a
			// content cell with the same index in both branches.
			holder.content1.setText(item.getDate());
			holder.content2.setText(item.getPlan());
			holder.content3.setText(item.getAbnormal());
			holder.content4.setText(item.getDelay());
			holder.content5.setText(item.getHalf_one_hour());
			holder.content6.setText(item.getOne_two_hour());
			holder.content7.setText(item.getTwo_four_hour());
			holder.content8.setText(item.getFour_hour());
			holder.content9.setText(item.getCancel());
			holder.content10.setText(item.getAlternate());
			holder.content11.setText(item.getTurnback());
			holder.content12.setText(item.getSlideback());
		}

		return convertView;
	}
}
