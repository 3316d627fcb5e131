/*
 * Pairs the new and the old PackSwapCkpInfo of one pack swap, each filled through its own setter.
 */
package com.nokia.nfmt.model;

public class PackSwapCkpPair {
	private PackSwapCkpInfo newPack;
	private PackSwapCkpInfo oldPack;

	public void setNewPack(PackSwapCkpInfo newPack) {
		this.newPack = newPack;
	}

	public void setOldPack(PackSwapCkpInfo oldPack) {
		this.oldPack = oldPack;
	}
}
