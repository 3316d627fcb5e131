/*
 * Entity over ASON_COLORPROFILE keyed by COLORPROFILEID. It persists the color string, the colors
 * value and the user label. comment1, createdBy, ownerEnum and owner are transient, so their
 * setters change only the object and never the row. createdBy and ownerEnum have setters but no
 * getters.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_COLORPROFILE")
public class ColorProfile {

	@Column(name = "COLORSTRING")
	private String colorString;
	@Column(name = "COLORS")
	private Integer colors;
	/**
	 * Transient, like the three other fields listed in the class overview.
	 */
	@Transient
	private String comment1;
	@Transient
	private String createdBy;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "COLORPROFILEID")
	private Integer id;
	@Transient
	private Integer ownerEnum;
	@Transient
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

	public Integer getId() {
		return id;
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

	/**
	 * The id is set by the caller; no generation strategy is declared, so it must be set before a
	 * new profile is persisted.
	 */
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
