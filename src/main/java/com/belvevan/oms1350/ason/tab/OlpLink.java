/*
 * Carries one OLP link of a physical connection for display: its id and labels, its direction,
 * shape, alarm and operational state as text, and a node id with a port label for each end A and Z
 * and for the protection pair ends A1 and Z1. It is a plain bean with no logic of its own.
 */
package com.belvevan.oms1350.ason.tab;

/** An OLP (optical line protection) link of a physical connection, with its ends and their protection pairs (a1, z1). */
public class OlpLink {

	/**
	 * A boxed Integer, so an unset id is null rather than 0.
	 */
	private Integer id;
	private String guiLabel;
	private String direction;
	private String shape;
	private String alarmStatus;
	private String operationalState;
	/**
	 * Each end is kept as a node id paired with a port label; the a1 and z1 fields repeat that
	 * pairing for the protection side.
	 */
	private Integer aNodeId;
	private String aPortLabel;
	private Integer zNodeId;
	private String zPortLabel;
	private Integer a1NodeId;
	private String a1PortLabel;
	private Integer z1NodeId;
	private String z1PortLabel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getAlarmStatus() {
		return alarmStatus;
	}

	public void setAlarmStatus(String alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	/**
	 * The lowercase letter after get and set keeps the bean property name aNodeId; a getANodeId
	 * style would make JavaBeans and Jackson derive a different property name. The a1, z and z1
	 * accessors follow the same form.
	 */
	public Integer getaNodeId() {
		return aNodeId;
	}

	public void setaNodeId(Integer aNodeId) {
		this.aNodeId = aNodeId;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public void setaPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

	public Integer getzNodeId() {
		return zNodeId;
	}

	public void setzNodeId(Integer zNodeId) {
		this.zNodeId = zNodeId;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setzPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}

	public Integer geta1NodeId() {
		return a1NodeId;
	}

	public void seta1NodeId(Integer a1NodeId) {
		this.a1NodeId = a1NodeId;
	}

	public String geta1PortLabel() {
		return a1PortLabel;
	}

	public void seta1PortLabel(String a1PortLabel) {
		this.a1PortLabel = a1PortLabel;
	}

	public Integer getz1NodeId() {
		return z1NodeId;
	}

	public void setz1NodeId(Integer z1NodeId) {
		this.z1NodeId = z1NodeId;
	}

	public String getz1PortLabel() {
		return z1PortLabel;
	}

	public void setz1PortLabel(String z1PortLabel) {
		this.z1PortLabel = z1PortLabel;
	}
}
