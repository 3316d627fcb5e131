/*
 * Pairs an NE name with a single long id; the id reads 0 until set, and the class does not tie it
 * to any particular id space.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeInfo {
	private String neName;
	private long neId;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}
}
