/*
 * Holds one cancel reason as the server lists it: a numeric id and the title shown for it.
 */
package com.zenverio.goms.travel.model;

/**
 * A reason offered for canceling an order.
 */
public class CancelReasonBO {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
