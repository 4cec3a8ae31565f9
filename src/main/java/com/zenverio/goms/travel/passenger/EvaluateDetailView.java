/*
 * Screen contract that receives the evaluation detail loaded by EvaluatePresenter, besides the
 * loading indicator.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.EvaluateBO;

public interface EvaluateDetailView extends LoadingView<EvaluateView> {

	void showEvaluateDetail(EvaluateBO evaluateBO);
}
