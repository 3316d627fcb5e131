/*
 * Plain bean for one map link row with no logic; the linkMapper of PhysConnLightForMapDaoImpl
 * fills every field by column name.
 */
package com.belvevan.oms1350.ason.map;

/** A link of the network map (NPR layer): its ends (type and id), layer, parent, alarm status and connection count per type ("type:count"); a negative id tells a deleted link. */
public class Link {

	/**
	 * A primitive int, so a NULL ID column would read as 0 rather than null.
	 */
	private int id;
	private String className;
	/**
	 * Read from the LINKKEY column.
	 */
	private String key;
	/**
	 * Boxed so that a NULL SUBLAYER column stays null instead of becoming 0; parentId, aID and zID
	 * are boxed for the same reason.
	 */
	private Integer subLayer;
	private Integer parentId;
	private String almStatus;
	/**
	 * Kept as the raw column text; nothing here parses the counts.
	 */
	private String connNumPerType;
	/**
	 * Null when the ATYPE column is null; otherwise the DAO parses it from either the full or the
	 * short enum name, and zType is handled the same way.
	 */
	private TERMINTYPES aType;
	private Integer aID;
	private TERMINTYPES zType;
	private Integer zID;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getSubLayer() {
		return subLayer;
	}

	public void setSubLayer(Integer subLayer) {
		this.subLayer = subLayer;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getAlmStatus() {
		return almStatus;
	}

	public void setAlmStatus(String almStatus) {
		this.almStatus = almStatus;
	}

	public String getConnNumPerType() {
		return connNumPerType;
	}

	public void setConnNumPerType(String connNumPerType) {
		this.connNumPerType = connNumPerType;
	}

	public TERMINTYPES getAType() {
		return aType;
	}

	public void setAType(TERMINTYPES aType) {
		this.aType = aType;
	}

	public Integer getAID() {
		return aID;
	}

	public void setAID(Integer aID) {
		this.aID = aID;
	}

	public TERMINTYPES getZType() {
		return zType;
	}

	public void setZType(TERMINTYPES zType) {
		this.zType = zType;
	}

	public Integer getZID() {
		return zID;
	}

	public void setZID(Integer zID) {
		this.zID = zID;
	}
}
