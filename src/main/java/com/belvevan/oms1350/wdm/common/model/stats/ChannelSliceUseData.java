/*
 * Holds slice counts for one connection: free, used, unusable and total.
 */
package com.belvevan.oms1350.wdm.common.model.stats;

public class ChannelSliceUseData {
	private int freeSlices;
	private int usedSlices;
	private int unusableSlices;
	private long connId;
	/**
	 * Set independently of the other counts. No method checks that free, used and unusable add up
	 * to it, so each setter stores whatever it is given.
	 */
	private int totalSlices;

	public int getFreeSlices() {
		return freeSlices;
	}

	public void setFreeSlices(int freeSlices) {
		this.freeSlices = freeSlices;
	}

	public int getUsedSlices() {
		return usedSlices;
	}

	public void setUsedSlices(int usedSlices) {
		this.usedSlices = usedSlices;
	}

	public int getUnusableSlices() {
		return unusableSlices;
	}

	public void setUnusableSlices(int unusableSlices) {
		this.unusableSlices = unusableSlices;
	}

	public long getConnId() {
		return connId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public int getTotalSlices() {
		return totalSlices;
	}

	public void setTotalSlices(int totalSlices) {
		this.totalSlices = totalSlices;
	}
}
