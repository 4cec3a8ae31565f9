/*
 * View contract that receives the loaded UserBO from its UserInfoPresenter.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.model.UserBO;

public interface UserInfoView extends LoadingView<UserInfoPresenter> {
    void showUserInfo(UserBO bo);
}
