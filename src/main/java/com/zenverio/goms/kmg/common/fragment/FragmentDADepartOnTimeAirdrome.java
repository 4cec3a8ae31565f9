/*
 * Sets the shared on-time screen to airports: title, ranking label and request URL, with chart
 * labels made by MsgUndoHelper.formatDateUnit from the key and the value read as a long.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.util.MsgUndoHelper;

public class FragmentDADepartOnTimeAirdrome extends FragmentDADepartOnTimeBase {

	@Override
	protected String getTitleName() {
		return getString(R.string.depart_ontime_airdrome);
	}

	@Override
	protected String getListLabel() {
		
        return getString(R.string.airdrome_rankking_of_depart_ontime);
	}

	@Override
	protected String getUrl() {
		
		return ApiUrls.airportOnTimeUrl();
	}

	@Override
	protected String getChartLabel(String key, String value) {
		
		// Long.valueOf throws NumberFormatException when the value is not a whole number.
		return MsgUndoHelper.formatDateUnit(key, Long.valueOf(value));
	}

}
