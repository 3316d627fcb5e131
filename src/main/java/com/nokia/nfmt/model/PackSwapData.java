/*
 * Describes one pack swap job on an NE: its current pack and slot, the pack and slot it migrates
 * to, the job handle and the job state, read through getters.
 */
package com.nokia.nfmt.model;

public class PackSwapData {
	private String currentPack;
	private String currentSlot;
	/**
	 * Boxed, so it can be null, while neId is a primitive long that reads 0 when unset.
	 */
	private Long jobHandle;
	private String migratePack;
	private String migrateSlot;
	private long neId;
	private PackSwapJobState state;

	public String getCurrentPack() {
		return currentPack;
	}

	public String getCurrentSlot() {
		return currentSlot;
	}

	public Long getJobHandle() {
		return jobHandle;
	}

	public String getMigratePack() {
		return migratePack;
	}

	public String getMigrateSlot() {
		return migrateSlot;
	}

	public long getNeId() {
		return neId;
	}

	public PackSwapJobState getState() {
		return state;
	}
}
