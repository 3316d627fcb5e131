/*
 * Describes a chain of cards from a starting card on one NE: the starting card with its location,
 * type and termination point name, then the cards one over and two over, each with a location,
 * type and port label. Only the card types, the two-over port label and the list of unique
 * starting card locations have getters; the other fields leave the object through field
 * visibility.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsLineCardConnectivity {
	private String oneOverCardType;
	private String startingCardType;
	private String twoOverCardType;
	private String twooverportlabel;
	/**
	 * Has no setter, so unless Jackson fills it through the visible field it stays null and the
	 * getter returns null.
	 */
	private List<String > uniqueStartingCardLocations;
	private String neName;
	/**
	 * Stored as a primitive long, so an unset NE id reads 0.
	 */
	private long nprNeid;
	private String oneOverCardLoc;
	private String oneoverportlabel;
	private String portLabel;
	private String startingCardLoc;
	private String startingTpName;
	private String twoOverCardLoc;

	public String getOneOverCardType() {
		return oneOverCardType;
	}

	public String getStartingCardType() {
		return startingCardType;
	}

	public String getTwoOverCardType() {
		return twoOverCardType;
	}

	public String getTwooverportlabel() {
		return twooverportlabel;
	}

	public List<String > getUniqueStartingCardLocations() {
		return uniqueStartingCardLocations;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNprNeid(long nprNeid) {
		this.nprNeid = nprNeid;
	}

	public void setOneOverCardLoc(String oneOverCardLoc) {
		this.oneOverCardLoc = oneOverCardLoc;
	}

	public void setOneOverCardType(String oneOverCardType) {
		this.oneOverCardType = oneOverCardType;
	}

	public void setOneoverportlabel(String oneoverportlabel) {
		this.oneoverportlabel = oneoverportlabel;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	public void setStartingCardLoc(String startingCardLoc) {
		this.startingCardLoc = startingCardLoc;
	}

	public void setStartingCardType(String startingCardType) {
		this.startingCardType = startingCardType;
	}

	public void setStartingTpName(String startingTpName) {
		this.startingTpName = startingTpName;
	}

	public void setTwoOverCardLoc(String twoOverCardLoc) {
		this.twoOverCardLoc = twoOverCardLoc;
	}

	public void setTwoOverCardType(String twoOverCardType) {
		this.twoOverCardType = twoOverCardType;
	}

	public void setTwooverportlabel(String twooverportlabel) {
		this.twooverportlabel = twooverportlabel;
	}
}
