/*
 * View contract for updating a user. It receives a UserBO, along with the loading callbacks from
 * LoadingView.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.goms.travel.LoadingView;
import com.zenverio.goms.travel.TravelListener;
import com.zenverio.goms.travel.model.UserBO;

public interface UserUpdateView extends LoadingView<TravelListener> {

    void updateUser(UserBO userbean);
}
