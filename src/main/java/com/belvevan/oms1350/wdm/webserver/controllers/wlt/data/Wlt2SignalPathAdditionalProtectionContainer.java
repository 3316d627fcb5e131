package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty rather than null, so a freshly built container can be iterated without a
 * null check.
 */
public class Wlt2SignalPathAdditionalProtectionContainer {

	private List<Wlt2_SignalPathContainer> protectAZ = new ArrayList<Wlt2_SignalPathContainer>();
	private List<Wlt2_SignalPathContainer> protectZA = new ArrayList<Wlt2_SignalPathContainer>();
	
	/**
	 * @return the protectAZ
	 */
	public List<Wlt2_SignalPathContainer> getProtectAZ() {
		return protectAZ;
	}
	/**
	 * @param protectAZ the protectAZ to set
	 */
	public void setProtectAZ(List<Wlt2_SignalPathContainer> protectAZ) {
		this.protectAZ = protectAZ;
	}
	/**
	 * @return the protectZA
	 */
	public List<Wlt2_SignalPathContainer> getProtectZA() {
		return protectZA;
	}
	/**
	 * @param protectZA the protectZA to set
	 */
	public void setProtectZA(List<Wlt2_SignalPathContainer> protectZA) {
		this.protectZA = protectZA;
	}
	
}
