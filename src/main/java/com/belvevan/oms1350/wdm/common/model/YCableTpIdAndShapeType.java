/*
 * Mutable triple of an otTpId, a tpId and an int shapeComponentType; nothing here relates the two
 * ids or checks the shape code.
 */
package com.belvevan.oms1350.wdm.common.model;

public class YCableTpIdAndShapeType {
	private long otTpId;
	private long tpId;
	private int shapeComponentType;

	public long getOtTpId() {
		return otTpId;
	}

	public void setOtTpId(long otTpId) {
		this.otTpId = otTpId;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public int getShapeComponentType() {
		return shapeComponentType;
	}

	public void setShapeComponentType(int shapeComponentType) {
		this.shapeComponentType = shapeComponentType;
	}
}
