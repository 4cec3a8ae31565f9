/*
 * View contract that receives an EvaluateListModel from its EvaluatePresenter.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.EvaluateListModel;

public interface EvaluateView extends LoadingView<EvaluatePresenter> {
    void showEvaluateList(EvaluateListModel list);
}
