/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelHttpResponseMsg {

}
