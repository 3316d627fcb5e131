/*
 * Holds one sort criterion in public fields: a field code, an order value and an ascending flag,
 * set directly or through the full constructor.
 */
package com.lucent.oms.idl.FMCommon;

public final class Sort {

	public short sortField;
	public short sortOrder;
	public boolean ascending;

	public Sort() {
	}

	public Sort(short sortField, short sortOrder, boolean ascending) {
		this.sortField = sortField;
		this.sortOrder = sortOrder;
		this.ascending = ascending;
	}
}
