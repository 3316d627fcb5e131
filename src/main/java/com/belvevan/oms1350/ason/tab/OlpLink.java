package com.belvevan.oms1350.ason.tab;

public class OlpLink {

	private Object a1NodeId;
	private String a1PortLabel;
	private Object z1NodeId;
	private String z1PortLabel;
	private Object alarmStatus;
	private Object direction;
	private String guiLabel;
	private Object id;
	private Object operationalState;
	private Object shape;
	private Object aNodeId;
	private String aPortLabel;
	private Object zNodeId;
	private String zPortLabel;

	public void seta1NodeId(Object a1NodeId) {
		this.a1NodeId = a1NodeId;
	}

	public void seta1PortLabel(String a1PortLabel) {
		this.a1PortLabel = a1PortLabel;
	}

	public void setz1NodeId(Object z1NodeId) {
		this.z1NodeId = z1NodeId;
	}

	public void setz1PortLabel(String z1PortLabel) {
		this.z1PortLabel = z1PortLabel;
	}

	public Object getAlarmStatus() {
		return alarmStatus;
	}

	public Object getDirection() {
		return direction;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public Object getOperationalState() {
		return operationalState;
	}

	public Object getShape() {
		return shape;
	}

	public Object geta1NodeId() {
		return a1NodeId;
	}

	public String geta1PortLabel() {
		return a1PortLabel;
	}

	public Object getaNodeId() {
		return aNodeId;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public Object getz1NodeId() {
		return z1NodeId;
	}

	public String getz1PortLabel() {
		return z1PortLabel;
	}

	public Object getzNodeId() {
		return zNodeId;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}
}
