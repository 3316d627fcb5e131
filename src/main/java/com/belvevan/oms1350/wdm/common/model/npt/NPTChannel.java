/*
 * Holds one channel: four NPTPort ends in a1/z1 and a2/z2 pairs, a protection role, a server link
 * name and a frequency.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTChannel {
	/**
	 * Ports are held by reference, so later changes to a passed NPTPort show through the getter.
	 */
	private NPTPort a1End;
	private NPTPort z1End;
	private String protRole;
	private String serverLinkName;
	/**
	 * The frequency is kept as text; nothing here converts it to a number.
	 */
	private String frequency;
	private NPTPort a2End;
	private NPTPort z2End;

	public NPTPort getA1End() {
		return a1End;
	}

	public void setA1End(NPTPort a1End) {
		this.a1End = a1End;
	}

	public NPTPort getZ1End() {
		return z1End;
	}

	public void setZ1End(NPTPort z1End) {
		this.z1End = z1End;
	}

	public String getProtRole() {
		return protRole;
	}

	public void setProtRole(String protRole) {
		this.protRole = protRole;
	}

	public String getServerLinkName() {
		return serverLinkName;
	}

	public void setServerLinkName(String serverLinkName) {
		this.serverLinkName = serverLinkName;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public NPTPort getA2End() {
		return a2End;
	}

	public NPTPort getZ2End() {
		return z2End;
	}
}
