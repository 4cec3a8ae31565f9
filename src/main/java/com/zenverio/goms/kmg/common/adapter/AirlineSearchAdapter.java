/*
 * Renders each ModelAirline as one text line. The line shows the Chinese name when it is present,
 * otherwise the English name or a no-data placeholder, followed by two spaces and the IATA code.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class AirlineSearchAdapter extends BaseListAdapter {
	public AirlineSearchAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row brings its cached ViewHolder in the view tag. Inflating and tagging only
		// happen when no row is given.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_airline_company_search_result, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The list must hold ModelAirline objects, because any other element type fails this cast.
		ModelAirline modelAirline = (ModelAirline) getList().get(position);

		String txt = null;
		if (!TextUtils.isEmpty(modelAirline.getCn_name())) {
			txt = modelAirline.getCn_name();
		} else {
			txt = FlightDisplayUtils.valueOrNoData(modelAirline.getEn_name());
		}

		// For example, with an empty Chinese name, English name "X Air" and IATA "XA", the row
		// reads "X Air  XA".
		holder.textView.setText(txt + "  " + FlightDisplayUtils.valueOrNoData(modelAirline.getAirlines_iata()));

		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
