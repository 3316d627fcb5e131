package com.nokia.oms.ason.proxy;

import java.util.ArrayList;

public class NeData<T> {

	public ArrayList<Object> neData;
	public Long neId;
	private String neName;

	public ArrayList<Object> getNeData() {
		return neData;
	}

	public Long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeData(ArrayList<Object> neData) {
		this.neData = neData;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}
}
