/*
 * Wraps an array of PSEEvent_M; the array is stored by reference, and the no-argument constructor
 * leaves it null.
 */
package com.belvevan.oms1350.model.deser.PSEEventChannel;

public class Event_M {
	public PSEEvent_M[] pseEventList;

	public PSEEvent_M[] getPseEventList() {
		return pseEventList;
	}

	public void setPseEventList(PSEEvent_M[] pseEventList) {
		this.pseEventList = pseEventList;
	}

	public Event_M(){
		
	}
	public Event_M(PSEEvent_M[] pseEventList) {
		this.pseEventList = pseEventList;
	}
}
