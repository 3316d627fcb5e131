/*
 * Carries one virtual NE equipment entry (a shelf, a card or a port) as a mutable bean. It holds
 * the entry's naming and AID data, its type, its position numbers, its parent and two nested
 * attribute maps. Setters and getters store and return values as given, with no checks and no
 * copying.
 */
package com.belvevan.oms1350.ason.common;

import java.util.Map;

/** One equipment (shelf, card) or port of a virtual NE, as imported from a file. */
public class VNeEquipmentDetails {

	private String vneEquipDisplayName;
	private String actualVneEquipName;
	/**
	 * Card, shelf and port numbers are strings, so they compare as text: "10" sorts before "9"
	 * unless a caller parses them.
	 */
	private String cardNumber;
	/**
	 * The map has two levels of string keys. This class does not fix which keys it holds, and the
	 * caller's map is stored itself, so later changes to that map show here.
	 */
	private Map<String,Map<String,String>> equipAttrMap;
	/**
	 * The parent is referenced by its id string only; this class does not check that the id
	 * matches any other entry.
	 */
	private String parentId;
	/**
	 * This map is built the same way as equipAttrMap and is shared with the caller in the same
	 * way.
	 */
	private Map<String,Map<String,String>> portAttrMap;
	private String portNumber;
	private String shelfNumber;
	private String vneEquipName;
	private String vneEquipType;
	private String vneUserLabel;
	/**
	 * This AID is kept separate from vneEquipAid, so the two can differ for the same entry.
	 */
	private String actualPortEquipAid;
	private String vneEquipAid;

	public void setActualVneEquipName(String actualVneEquipName) {
		this.actualVneEquipName = actualVneEquipName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setEquipAttrMap(Map<String,Map<String,String>> equipAttrMap) {
		this.equipAttrMap = equipAttrMap;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPortAttrMap(Map<String,Map<String,String>> portAttrMap) {
		this.portAttrMap = portAttrMap;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public void setShelfNumber(String shelfNumber) {
		this.shelfNumber = shelfNumber;
	}

	public void setVneEquipName(String vneEquipName) {
		this.vneEquipName = vneEquipName;
	}

	public void setVneEquipType(String vneEquipType) {
		this.vneEquipType = vneEquipType;
	}

	public void setVneUserLabel(String vneUserLabel) {
		this.vneUserLabel = vneUserLabel;
	}

	public String getActualPortEquipAid() {
		return actualPortEquipAid;
	}

	public String getActualVneEquipName() {
		return actualVneEquipName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public String getShelfNumber() {
		return shelfNumber;
	}

	public String getVneEquipAid() {
		return vneEquipAid;
	}

	public String getVneEquipName() {
		return vneEquipName;
	}

	public String getVneUserLabel() {
		return vneUserLabel;
	}

	public String getVneEquipDisplayName() {
		return vneEquipDisplayName;
	}

	public void setVneEquipDisplayName(String vneEquipDisplayName) {
		this.vneEquipDisplayName = vneEquipDisplayName;
	}

	public void setActualPortEquipAid(String actualPortEquipAid) {
		this.actualPortEquipAid = actualPortEquipAid;
	}

	public void setVneEquipAid(String vneEquipAid) {
		this.vneEquipAid = vneEquipAid;
	}

	public Map<String,Map<String,String>> getEquipAttrMap() {
		return equipAttrMap;
	}

	public String getParentId() {
		return parentId;
	}

	public Map<String,Map<String,String>> getPortAttrMap() {
		return portAttrMap;
	}

	public String getVneEquipType() {
		return vneEquipType;
	}
}
