/*
 * Holds the ASON settings of one connection: protection, restoration and reversion modes as
 * strings, two priorities and a soft-revertive SNCP mode and timeout. Each setter stores its value
 * without checking it.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonParams {
	private long id;
	private String asonProtection;
	private String restorationMode;
	private String reversionMode;
	/**
	 * priority and setupPriority are independent ints with no range enforced here.
	 */
	private int priority;
	private int setupPriority;
	private int usedSoftRevSncpMode;
	/**
	 * The timeout is kept as a String while its mode is an int, so any conversion happens in the
	 * caller.
	 */
	private String usedSoftRevSncpTimeout;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAsonProtection() {
		return asonProtection;
	}

	public void setAsonProtection(String asonProtection) {
		this.asonProtection = asonProtection;
	}

	public String getRestorationMode() {
		return restorationMode;
	}

	public void setRestorationMode(String restorationMode) {
		this.restorationMode = restorationMode;
	}

	public String getReversionMode() {
		return reversionMode;
	}

	public void setReversionMode(String reversionMode) {
		this.reversionMode = reversionMode;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getSetupPriority() {
		return setupPriority;
	}

	public void setSetupPriority(int setupPriority) {
		this.setupPriority = setupPriority;
	}

	public int getUsedSoftRevSncpMode() {
		return usedSoftRevSncpMode;
	}

	public void setUsedSoftRevSncpMode(int usedSoftRevSncpMode) {
		this.usedSoftRevSncpMode = usedSoftRevSncpMode;
	}

	public String getUsedSoftRevSncpTimeout() {
		return usedSoftRevSncpTimeout;
	}

	public void setUsedSoftRevSncpTimeout(String usedSoftRevSncpTimeout) {
		this.usedSoftRevSncpTimeout = usedSoftRevSncpTimeout;
	}
}
