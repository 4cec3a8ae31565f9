/*
 * An empty class with only a no-argument constructor; an instance carries no data.
 */
package com.zenverio.goms.kmg.model.json;

public class PlaceholderModel {

    public PlaceholderModel() {
    }

}
