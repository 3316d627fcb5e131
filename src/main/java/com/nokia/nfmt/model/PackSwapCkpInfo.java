package com.nokia.nfmt.model;

/**
 * A circuit pack of a pack swap: NE, pack name, shelf and slot.
 */
public class PackSwapCkpInfo {
	private Long neId;
	private String packName;
	private String shelfId;
	private String slotId;

	/**
	 * All fields come from the constructor and have no setters; shelfId and slotId are Strings, so
	 * no numeric range is checked.
	 */
	public PackSwapCkpInfo(Long neId, String packName, String shelfId, String slotId) {
		this.neId = neId;
		this.packName = packName;
		this.shelfId = shelfId;
		this.slotId = slotId;
	}

	public Long getNeId() {
		return neId;
	}

	public String getPackName() {
		return packName;
	}

	public String getShelfId() {
		return shelfId;
	}

	public String getSlotId() {
		return slotId;
	}
}
