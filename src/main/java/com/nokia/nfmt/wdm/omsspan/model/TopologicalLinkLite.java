/*
 * Mutable bean holding a link's ncId and, for each of four ends a1, a2, z1 and z2, a node id and a
 * tp id. All of them are primitive longs that read 0 until set.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public class TopologicalLinkLite {
	/**
	 * Ids pair up per end: a1Ne goes with a1Tp, z1Ne with z1Tp, and likewise for a2 and z2.
	 */
	private long a1Ne;
	private long a1Tp;
	private long a2Tp;
	private long ncId;
	private long z1Ne;
	private long z1Tp;
	private long z2Tp;
	private long a2Ne;
	private long z2Ne;

	public long getA1Ne() {
		return a1Ne;
	}

	public long getA1Tp() {
		return a1Tp;
	}

	public long getA2Tp() {
		return a2Tp;
	}

	public long getNcId() {
		return ncId;
	}

	public long getZ1Ne() {
		return z1Ne;
	}

	public long getZ1Tp() {
		return z1Tp;
	}

	public long getZ2Tp() {
		return z2Tp;
	}

	public void setA1Ne(long a1Ne) {
		this.a1Ne = a1Ne;
	}

	public void setA1Tp(long a1Tp) {
		this.a1Tp = a1Tp;
	}

	public void setA2Ne(long a2Ne) {
		this.a2Ne = a2Ne;
	}

	public void setA2Tp(long a2Tp) {
		this.a2Tp = a2Tp;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public void setZ1Ne(long z1Ne) {
		this.z1Ne = z1Ne;
	}

	public void setZ1Tp(long z1Tp) {
		this.z1Tp = z1Tp;
	}

	public void setZ2Ne(long z2Ne) {
		this.z2Ne = z2Ne;
	}

	public void setZ2Tp(long z2Tp) {
		this.z2Tp = z2Tp;
	}
}
