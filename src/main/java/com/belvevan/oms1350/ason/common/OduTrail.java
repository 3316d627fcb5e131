/*
 * Holds an ODU trail's ids, name, end labels with their port ids and an inverse-multiplexing flag,
 * and the server trails below it, each with its own main and spare routes. The class declares
 * getters only.
 */
package com.belvevan.oms1350.ason.common;

import java.util.List;

/** An ODU trail of the ASON with its ends and the server trails it rides on. */
public class OduTrail {

	/**
	 * Primitive, so it reads false until set; its getter is named getIsInvMux.
	 */
	private boolean isInvMux;
	private Integer otnTrailId;
	/**
	 * Nothing in this class initialises the list, so the getter can return null.
	 */
	private List<ServerTrail> trailList;
	private Integer _trailId;
	private String _trailName;
	private String aEnd;
	private Integer aEndPortId;
	private String zEnd;
	private Integer zEndPortId;

	public boolean getIsInvMux() {
		return isInvMux;
	}

	public Integer getOtnTrailId() {
		return otnTrailId;
	}

	public List<ServerTrail> getTrailList() {
		return trailList;
	}

	public Integer get_trailId() {
		return _trailId;
	}

	public String get_trailName() {
		return _trailName;
	}

	public String getaEnd() {
		return aEnd;
	}

	public Integer getaEndPortId() {
		return aEndPortId;
	}

	public String getzEnd() {
		return zEnd;
	}

	public Integer getzEndPortId() {
		return zEndPortId;
	}
}
