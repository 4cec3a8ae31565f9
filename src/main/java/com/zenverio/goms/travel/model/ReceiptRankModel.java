/*
 * Holds the ranking reply of ITravelApi.getRank. user is a single ListsBean for the current user,
 * and lists holds the ranked rows in the same shape.
 */
package com.zenverio.goms.travel.model;

import java.util.List;

/**
 * The drivers' ranking: the current user's own line (user) and the ranked drivers (lists).
 */
public class ReceiptRankModel {

    /**
     * user and lists share ListsBean, so one row view can render either of them.
     */
    private ListsBean user;
    private List<ListsBean> lists;

    public ListsBean getUser() {
        return user;
    }

    public void setUser(ListsBean user) {
        this.user = user;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /** One line of the ranking. */
    public static class ListsBean {
        /**
         * ListsBean has getters only, so its fields are set only when the reply is deserialized.
         * rank, order_count and grade are all strings and need parsing before arithmetic or
         * sorting.
         */
        private String userphoto;
        private String uname;
        private String rank;
        private String order_count;
        private String grade;

        public String getUserphoto() {
            return userphoto;
        }

        public String getUname() {
            return uname;
        }

        public String getRank() {
            return rank;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getGrade() {
            return grade;
        }
    }
}
