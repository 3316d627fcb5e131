package com.nokia.oms.ason.proxy;

import java.util.List;

/**
 * The rows read from one NE, mapped to objects of type T.
 */
public class NeData<T> {

	/**
	 * neData and neId are public as well as reachable through accessors; neName only through its
	 * accessors.
	 */
	public List<T> neData;
	public Integer neId;
	private String neName;

	public List<T> getNeData() {
		return neData;
	}

	public void setNeData(List<T> neData) {
		this.neData = neData;
	}

	public Integer getNeId() {
		return neId;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}
}
