/*
 * Site screen: a loading indicator and the site list to display.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.SiteBO;

import java.util.List;

public interface SiteView extends LoadingView<SitePresenterContract> {
    void showList(List<SiteBO> list);
}
