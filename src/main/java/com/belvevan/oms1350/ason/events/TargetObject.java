package com.belvevan.oms1350.ason.events;

/** The object an event is about: its id and class name. */
public class TargetObject {

	/**
	 * The fields are public and also have getters, so direct writes and setters change the same
	 * value.
	 */
	public String id;
	public String myclass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMyclass() {
		return myclass;
	}

	public void setMyclass(String myclass) {
		this.myclass = myclass;
	}
}
