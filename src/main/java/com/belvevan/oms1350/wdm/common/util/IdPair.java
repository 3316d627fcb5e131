/*
 * Holds two long ids, each zero until set. There is no equals or hashCode, so instances compare by
 * identity.
 */
package com.belvevan.oms1350.wdm.common.util;

public class IdPair {

	private long id1;
	private long id2;

	public long getId1() {
		return id1;
	}

	public long getId2() {
		return id2;
	}

	public void setId1(long id1) {
		this.id1 = id1;
	}

	public void setId2(long id2) {
		this.id2 = id2;
	}
}
