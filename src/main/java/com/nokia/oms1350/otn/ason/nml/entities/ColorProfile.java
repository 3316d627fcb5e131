package com.nokia.oms1350.otn.ason.nml.entities;

public class ColorProfile {

	private String colorString;
	private Integer colors;
	private String comment1;
	private String createdBy;
	private String guiLabel;
	private Integer id;
	private Integer ownerEnum;
	private Integer owner;

	public String getColorString() {
		return colorString;
	}

	public Integer getColors() {
		return colors;
	}

	public String getComment1() {
		return comment1;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getOwner() {
		return owner;
	}

	public void setColorString(String colorString) {
		this.colorString = colorString;
	}

	public void setColors(Integer colors) {
		this.colors = colors;
	}

	public void setComment1(String comment1) {
		this.comment1 = comment1;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOwnerEnum(Integer ownerEnum) {
		this.ownerEnum = ownerEnum;
	}

	public void setOwner(Integer owner) {
		this.owner = owner;
	}
}
