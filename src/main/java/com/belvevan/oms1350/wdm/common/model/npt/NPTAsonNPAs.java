/*
 * Holds one NPA entry as an id, a name, two state strings and three lists of linked records, each
 * with a plain get/set pair.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTAsonNPAs {
	/**
	 * The boxed Long starts null, but setNpaId takes a primitive long, so this setter can never
	 * put null back. Passing a null Long to it throws NullPointerException on unboxing.
	 */
	private Long npaId;
	private String npaName;
	private String npaWrkState;
	private String npaOprState;
	/**
	 * The lists are stored as passed, not copied, and each reads null rather than empty until set.
	 */
	private List<NPTNpaTelinks> teLinks;
	private List<NPTNpaAsonlinks> asonLinks;
	private List<NPTNpa3rList> threeRList;

	public Long getNpaId() {
		return npaId;
	}

	public void setNpaId(long npaId) {
		this.npaId = npaId;
	}

	public String getNpaName() {
		return npaName;
	}

	public void setNpaName(String npaName) {
		this.npaName = npaName;
	}

	public String getNpaWrkState() {
		return npaWrkState;
	}

	public void setNpaWrkState(String npaWrkState) {
		this.npaWrkState = npaWrkState;
	}

	public String getNpaOprState() {
		return npaOprState;
	}

	public void setNpaOprState(String npaOprState) {
		this.npaOprState = npaOprState;
	}

	public List<NPTNpaTelinks> getTeLinks() {
		return teLinks;
	}

	public void setTeLinks(List<NPTNpaTelinks> teLinks) {
		this.teLinks = teLinks;
	}

	public List<NPTNpaAsonlinks> getAsonLinks() {
		return asonLinks;
	}

	public void setAsonLinks(List<NPTNpaAsonlinks> asonLinks) {
		this.asonLinks = asonLinks;
	}

	public List<NPTNpa3rList> getThreeRList() {
		return threeRList;
	}

	public void setThreeRList(List<NPTNpa3rList> threeRList) {
		this.threeRList = threeRList;
	}
}
