/*
 * Renders a ranked table of airline on-time figures in a ListView-style adapter. Row 0 is a header
 * with five fixed column titles, and each later row shows a rank, name, rate, normal count and
 * total count from one item. Each inflated row keeps an AirlineOnTimeHolder in its tag, so a
 * recycled convertView skips the findViewById lookups. The item at index 0 is still fetched and
 * cast, but its fields are not shown, so data rows begin at index 1.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompanyItem;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class AirlineOnTimeAdapter extends BaseListAdapter {

	public AirlineOnTimeAdapter(Context context) {
		super(context);
	}

	/**
	 * Caches the row's header and content containers and their text cells; one instance lives in
	 * each row view's tag and is created only on first inflation.
	 */
	class AirlineOnTimeHolder {
		FrameLayout layoutTitle;
		FrameLayout layoutContent;

		TextView title1;
		TextView title2;
		TextView title3;
		TextView title4;
		TextView title5;

		View lineLeft;

		TextView content1;
		TextView content2;
		TextView content3;
		TextView content4;
		TextView content5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AirlineOnTimeHolder holder;
		if (convertView == null) {
			holder = new AirlineOnTimeHolder();
			// Inflated with a null root, so the row view is built without the list's layout
			// params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_flight_ontime_airline_company, null, false);

			holder.layoutTitle = convertView.findViewById(R.id.layout_title);
			holder.layoutContent = convertView.findViewById(R.id.layout_content);
			holder.title1 = convertView.findViewById(R.id.title_1);
			holder.title2 = convertView.findViewById(R.id.title_2);
			holder.title3 = convertView.findViewById(R.id.title_3);
			holder.title4 = convertView.findViewById(R.id.title_4);
			holder.title5 = convertView.findViewById(R.id.title_5);

			holder.content1 = convertView.findViewById(R.id.content_1);
			holder.content2 = convertView.findViewById(R.id.content_2);
			holder.content3 = convertView.findViewById(R.id.content_3);
			holder.content4 = convertView.findViewById(R.id.content_4);
			holder.content5 = convertView.findViewById(R.id.content_5);
			holder.lineLeft = convertView.findViewById(R.id.line_left);
			convertView.setTag(holder);
		} else {
			holder = (AirlineOnTimeHolder) convertView.getTag();
		}

		ModelDAFlightOnTimeAirlineCompanyItem item = (ModelDAFlightOnTimeAirlineCompanyItem) getList().get(position);

		// Both containers are set on every call, since a recycled view may come from either a
		// header row or a content row.
		if (position == 0) {
			holder.layoutTitle.setVisibility(View.VISIBLE);
			holder.layoutContent.setVisibility(View.GONE);

			holder.title1.setText("排名");
			holder.title2.setText("航司");
			holder.title3.setText("准点率");
			holder.title4.setText("正常量");
			holder.title5.setText("航班量");
		} else {
			holder.layoutTitle.setVisibility(View.GONE);
			holder.layoutContent.setVisibility(View.VISIBLE);

			// Rows 1 to 3 get their own accent colour on the left bar and the rank text, and row 4
			// onwards gets the plain line and text colours. Each branch sets both values, so a
			// recycled top-three row never keeps its accent.
			if (position == 1) {
				holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
				holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));

			} else if (position == 2) {
				holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
				holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
			} else if (position == 3) {
				holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
				holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
			} else {
				holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
				holder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
			}

			// The rank is the list position itself: position 1 reads No.1, because the header
			// occupies position 0.
			holder.content1.setText("No." + position);
			holder.content2.setText(FlightDisplayUtils.valueOrNoData(item.getName()));
			// The rate is scaled by 100 before formatting, so a rate of 0.8567 passes 85.67 to
			// formatTwoDecimal, and a percent sign is appended.
			holder.content3.setText(FlightDisplayUtils.formatTwoDecimal(item.getRate() * 100.0) + "%");
			holder.content4.setText(item.getNormal() + "");
			holder.content5.setText(item.getAll() + "");
		}

		return convertView;
	}
}
