/*
 * Describes a link with ids, a name, direction, layer rate and state as plain numbers, plus TPData
 * ends in a1/z1 and a2/z2 pairs and node names. There is no logic: numeric fields read 0 and
 * object fields read null until they are set.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import com.belvevan.oms1350.wdm.common.model.TPData;

public class TopologicalLink {
	/**
	 * Ids are longs. An unset field also reads 0, so 0 cannot mark "absent" on its own.
	 */
	private long ncId;
	private long tlId;
	/**
	 * First pair of ends. They are stored by reference, so later changes to a passed TPData show
	 * through the getter.
	 */
	private TPData a1TPData;
	private TPData z1TPData;
	private String tlName;
	private String nativeName;
	/**
	 * dir, layerRate and state are raw ints. Nothing here maps them to meanings or checks a range,
	 * so callers must agree on the codes.
	 */
	private int dir;
	private int layerRate;
	private int state;
	private String aNodeName;
	private String zNodeName;
	private String a2NodeName;
	private String z2NodeName;
	/**
	 * Second pair of ends, independent of the first pair; each reads null until set.
	 */
	private TPData a2TPData;
	private TPData z2TPData;

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public long getTlId() {
		return tlId;
	}

	public void setTlId(long tlId) {
		this.tlId = tlId;
	}

	public TPData getA1TPData() {
		return a1TPData;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public TPData getZ1TPData() {
		return z1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public String getTlName() {
		return tlName;
	}

	public void setTlName(String tlName) {
		this.tlName = tlName;
	}

	public String getNativeName() {
		return nativeName;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getaNodeName() {
		return aNodeName;
	}

	public String getzNodeName() {
		return zNodeName;
	}

	public String getA2NodeName() {
		return a2NodeName;
	}

	public String getZ2NodeName() {
		return z2NodeName;
	}

	public TPData getA2TPData() {
		return a2TPData;
	}

	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public TPData getZ2TPData() {
		return z2TPData;
	}

	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}
}
