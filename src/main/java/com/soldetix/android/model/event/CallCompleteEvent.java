/*
 * Event carrying a map of call parameters, stored by reference and returned unchanged.
 */
package com.soldetix.android.model.event;

import java.util.HashMap;
import java.util.Map;

public class CallCompleteEvent extends Event {

	private Map callParams = new HashMap();

	public CallCompleteEvent(Map callParams) {
		this.callParams = callParams;
	}

	public Map getCallParams() {
		return callParams;
	}
}
