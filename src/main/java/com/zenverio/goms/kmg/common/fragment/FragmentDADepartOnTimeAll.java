/*
 * Sets the shared on-time screen to all airline companies: title, ranking list label and request
 * URL, with each chart label taken from the value as it is and the key ignored.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;

public class FragmentDADepartOnTimeAll extends FragmentDADepartOnTimeBase {

	@Override
	protected String getTitleName() {
		return getString(R.string.depart_ontime_all_airline_company);
	}

	@Override
	protected String getListLabel() {
		return getString(R.string.all_airline_company_ranking_of_depart_ontime);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.airlineOnTimeUrl();
	}

	@Override
	protected String getChartLabel(String key, String value) {
		
		return value;
	}

}
