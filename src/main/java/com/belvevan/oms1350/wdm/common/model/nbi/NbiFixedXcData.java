package com.belvevan.oms1350.wdm.common.model.nbi;

/**
 * One cross-connection (SNC) of an NE for the NBI: its id, name, whether it is fixed, and its
 * layer rate.
 */
public class NbiFixedXcData {

	private long sncId;
	private String sncName;
	/**
	 * Held as an int rather than a boolean, so the accessor is getIsFixed. Any meaning of zero
	 * versus nonzero is left to the caller.
	 */
	private int isFixed;
	private int layerRate;

	public long getSncId() {
		return sncId;
	}

	public void setSncId(long sncId) {
		this.sncId = sncId;
	}

	public String getSncName() {
		return sncName;
	}

	public void setSncName(String sncName) {
		this.sncName = sncName;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	/**
	 * Prints all four fields, and an unset sncName shows as null.
	 */
	@Override
	public String toString() {
		return "NbiFixedXcData [sncId=" + sncId + ", sncName=" + sncName + ", isFixed=" + isFixed + ", layerRate=" + layerRate + "]";
	}
}
