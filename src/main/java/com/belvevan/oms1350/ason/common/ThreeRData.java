package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;

/** The local and remote NPAs (network partitions) a 3R (regenerator) node is associated to. */
public class ThreeRData {

	/**
	 * Each NPA is set on its own, so either one may be null.
	 */
	private Ason_Npa localAssociatedNpa;
	private Ason_Npa remoteAssociatedNpa;

	public Ason_Npa getLocalAssociatedNpa() {
		return localAssociatedNpa;
	}

	public void setLocalAssociatedNpa(Ason_Npa localAssociatedNpa) {
		this.localAssociatedNpa = localAssociatedNpa;
	}

	public Ason_Npa getRemoteAssociatedNpa() {
		return remoteAssociatedNpa;
	}

	public void setRemoteAssociatedNpa(Ason_Npa remoteAssociatedNpa) {
		this.remoteAssociatedNpa = remoteAssociatedNpa;
	}
}
