/*
 * Holds, for one connection, two ids, each with an A and a Z pair of NE id and TP id: nccId1 with
 * aNeId, aTpId, zNeId and zTpId, and nccId2 with a2NeId, a2TpId, z2NeId and z2TpId. All fields are
 * long primitives set through plain setters, so an unfilled second set reads as zeros, not null.
 * The one-letter prefix gives accessors such as getaNeId and setzTpId, with a lower-case letter
 * after get or set.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NcNccInfo {
	private long connectionId;
	private long nccId1;
	private long aNeId;
	private long aTpId;
	private long zNeId;
	private long zTpId;
	private long nccId2;
	private long a2NeId;
	private long a2TpId;
	private long z2NeId;
	private long z2TpId;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getNccId1() {
		return nccId1;
	}

	public void setNccId1(long nccId1) {
		this.nccId1 = nccId1;
	}

	public long getaNeId() {
		return aNeId;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public long getaTpId() {
		return aTpId;
	}

	public void setaTpId(long aTpId) {
		this.aTpId = aTpId;
	}

	public long getzNeId() {
		return zNeId;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}

	public long getzTpId() {
		return zTpId;
	}

	public void setzTpId(long zTpId) {
		this.zTpId = zTpId;
	}

	public long getNccId2() {
		return nccId2;
	}

	public void setNccId2(long nccId2) {
		this.nccId2 = nccId2;
	}

	public long getA2NeId() {
		return a2NeId;
	}

	public void setA2NeId(long a2NeId) {
		this.a2NeId = a2NeId;
	}

	public long getA2TpId() {
		return a2TpId;
	}

	public void setA2TpId(long a2TpId) {
		this.a2TpId = a2TpId;
	}

	public long getZ2NeId() {
		return z2NeId;
	}

	public void setZ2NeId(long z2NeId) {
		this.z2NeId = z2NeId;
	}

	public long getZ2TpId() {
		return z2TpId;
	}

	public void setZ2TpId(long z2TpId) {
		this.z2TpId = z2TpId;
	}
}
