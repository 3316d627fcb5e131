/*
 * Describes one node: label, product, type, name and subtype strings, geographic coordinates and
 * map position as ints, and three free comment strings. The int fields default to 0, so 0 cannot
 * be told apart from an unset value.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeDetails {
	private String userLabel;
	private String productName;
	private String nodeType;
	private String nodeName;
	private String subType;
	/**
	 * Latitude and longitude are ints, so they hold whole numbers only; any int value is stored
	 * without a range check.
	 */
	private int latitude;
	private int longitude;
	/**
	 * Map positions are kept apart from the geographic pair, and nothing here derives one from the
	 * other.
	 */
	private int mapXposition;
	private int mapYposition;
	/**
	 * There are three separate comment fields rather than a list, so a fourth would need a new
	 * field and accessors.
	 */
	private String comment1;
	private String comment2;
	private String comment3;

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public int getMapXposition() {
		return mapXposition;
	}

	public void setMapXposition(int mapXposition) {
		this.mapXposition = mapXposition;
	}

	public int getMapYposition() {
		return mapYposition;
	}

	public void setMapYposition(int mapYposition) {
		this.mapYposition = mapYposition;
	}

	public String getComment1() {
		return comment1;
	}

	public void setComment1(String comment1) {
		this.comment1 = comment1;
	}

	public String getComment2() {
		return comment2;
	}

	public void setComment2(String comment2) {
		this.comment2 = comment2;
	}

	public String getComment3() {
		return comment3;
	}

	public void setComment3(String comment3) {
		this.comment3 = comment3;
	}
}
