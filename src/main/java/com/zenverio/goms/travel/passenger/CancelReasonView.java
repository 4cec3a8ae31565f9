/*
 * Screen contract for cancel reasons: on top of the loading indicator from LoadingView, it
 * receives the list that CancelPresenter fetched.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.CancelReasonBO;

import java.util.List;

public interface CancelReasonView extends LoadingView<PassengerView> {

	void showCancelReasonList(List<CancelReasonBO> cancelReasonList);
}
