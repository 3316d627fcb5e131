/*
 * Pairs a path's protection objects for its two directions, A to Z and Z to A, as untyped lists
 * whose elements callers must cast.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import java.util.List;

public class SignalPathProtectionLayoutInfo {
	private List<Object> protectionAZObjects;
	private List<Object> protectionZAObjects;

	public SignalPathProtectionLayoutInfo() {
	}

	/**
	 * Keeps both lists by reference, so later changes the caller makes to either list show through
	 * the getters.
	 */
	public SignalPathProtectionLayoutInfo(List<Object> protectionAZObjects, List<Object> protectionZAObjects) {
		this.protectionAZObjects = protectionAZObjects;
		this.protectionZAObjects = protectionZAObjects;
	}

	public List<Object> getProtectionAZObjects() {
		return protectionAZObjects;
	}

	public void setProtectionAZObjects(List<Object> protectionAZObjects) {
		this.protectionAZObjects = protectionAZObjects;
	}

	public List<Object> getProtectionZAObjects() {
		return protectionZAObjects;
	}

	public void setProtectionZAObjects(List<Object> protectionZAObjects) {
		this.protectionZAObjects = protectionZAObjects;
	}
}
