/*
 * Holds one destination leg's from and to ends as read-only data behind getters only. Its int NE
 * ids read 0 and its strings read null until they are filled by a means outside these methods.
 */
package com.belvevan.oms1350.ason.data;

/** The stored copy of a destination leg of a connection request. */
public class OtnDestinationLegsClone {

	private String fromNeName;
	private int fromNeid;
	private String fromPortid;
	private String fromPortname;
	private String timeslot;
	private String toNeName;
	private int toNeid;
	private String toPortid;
	private String toPortname;
	private String toprotPortid;
	private String toprotPortname;
	private String towkPortid;
	private String towkPortname;
	/**
	 * A public untyped field, separate from the private toNeName string. getToNeName reads
	 * toNeName, never this field.
	 */
	public Object tonename;

	public String getFromNeName() {
		return fromNeName;
	}

	public int getFromNeid() {
		return fromNeid;
	}

	public String getFromPortid() {
		return fromPortid;
	}

	public String getFromPortname() {
		return fromPortname;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public String getToNeName() {
		return toNeName;
	}

	public int getToNeid() {
		return toNeid;
	}

	public String getToPortid() {
		return toPortid;
	}

	public String getToPortname() {
		return toPortname;
	}

	public String getToprotPortid() {
		return toprotPortid;
	}

	public String getToprotPortname() {
		return toprotPortname;
	}

	public String getTowkPortid() {
		return towkPortid;
	}

	public String getTowkPortname() {
		return towkPortname;
	}
}
