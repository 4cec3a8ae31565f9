/*
 * Carries a response record with a wob string, a description and a publish time held as a long.
 * getDescribe turns each "|" into a line break and writes the result back into the field, so
 * repeated calls return the same text. Only pub_time has a setter.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.io.Serializable;

public class ModelWBaoWenDetail extends ModelHttpResponseMsg implements Serializable {

	private String wob;
	private String describe;
	private long pub_time;
	
	public String getDescribe() {
		if (!FlightDisplayUtils.isEmptyOrNull(describe)) {
			describe = describe.replace("|", "\n");
		}
		return describe;
	}
	public long getPub_time() {
		return pub_time;
	}
	public String getWob() {
		return wob;
	}

	public void setPub_time(long pub_time) {
		this.pub_time = pub_time;
	}
}
