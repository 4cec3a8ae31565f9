/*
 * Contract for a presenter that loads evaluations page by page.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.TravelListener;

public interface EvaluatePresenter extends TravelListener {
    void loadEvaluates(int page, int pageSize);
}
