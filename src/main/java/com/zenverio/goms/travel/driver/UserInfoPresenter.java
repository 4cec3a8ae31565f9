/*
 * Presenter contract with a single call that loads the user's info.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.TravelListener;

public interface UserInfoPresenter extends TravelListener {
    void loadUserInfo();
}
