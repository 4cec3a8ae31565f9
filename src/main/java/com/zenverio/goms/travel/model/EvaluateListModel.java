/*
 * Wraps the reply of ITravelApi.evaluateList. user and lists are filled from that reply and stay
 * null when it lacks them.
 */
package com.zenverio.goms.travel.model;

import java.util.List;

/**
 * A driver's rating (user.grade) and the evaluations he got.
 */
public class EvaluateListModel {

    private UserBean user;
    private List<ListsBean> lists;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }
}
