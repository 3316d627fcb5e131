/*
 * Holds one row of channel use for a network connection id: availability text, a minimum and a
 * maximum unit, the count of slice ranges and of slices, and a slice status string. Every field is
 * set and read as given, and nothing here derives one from another.
 */
package com.belvevan.oms1350.wdm.common.model.stats;

public class ChannelUseDataMapper {
	private long ncId;
	private String avail;
	/**
	 * minUnit and maxUnit are independent ints, and no code here requires minUnit to be at most
	 * maxUnit.
	 */
	private int minUnit;
	private int maxUnit;
	private int sliceRangeCount;
	private int totalSliceCount;
	private String sliceStatus;

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public String getAvail() {
		return avail;
	}

	public void setAvail(String avail) {
		this.avail = avail;
	}

	public int getMinUnit() {
		return minUnit;
	}

	public void setMinUnit(int minUnit) {
		this.minUnit = minUnit;
	}

	public int getMaxUnit() {
		return maxUnit;
	}

	public void setMaxUnit(int maxUnit) {
		this.maxUnit = maxUnit;
	}

	public int getSliceRangeCount() {
		return sliceRangeCount;
	}

	public void setSliceRangeCount(int sliceRangeCount) {
		this.sliceRangeCount = sliceRangeCount;
	}

	public int getTotalSliceCount() {
		return totalSliceCount;
	}

	public void setTotalSliceCount(int totalSliceCount) {
		this.totalSliceCount = totalSliceCount;
	}

	public String getSliceStatus() {
		return sliceStatus;
	}

	public void setSliceStatus(String sliceStatus) {
		this.sliceStatus = sliceStatus;
	}
}
