package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ExtBoolean;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * An alarm of the control plane correlated to an ASON object: the object's id, type (3 a physical
 * connection, 10 an ASON trail) and class name, the alarm's label and whether it affects service.
 */
@Entity
@Table(schema = "SNML", name = "ALARM")
public class Alarm {

	/**
	 * No setters: alarms are loaded from SNML.ALARM and only read here.
	 */
	@Id
	@Column(name = "ALARMID")
	private Integer id;
	@Column(name = "CORROBJID")
	private Integer corrObjId;
	@Column(name = "CORROBJTYPE")
	private Integer corrObjType;
	@Column(name = "CORROBJSUBTYPE")
	private String corrObjSubType;
	@Column(name = "USERLABEL")
	private String guiLabel;
	/**
	 * Stored as the constant's name, so renaming an ExtBoolean constant breaks reading existing
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SERVICEAFFECTING")
	private ExtBoolean serviceAffecting;

	public Integer getId() {
		return id;
	}

	public Integer getCorrObjId() {
		return corrObjId;
	}

	public Integer getCorrObjType() {
		return corrObjType;
	}

	public String getCorrObjSubType() {
		return corrObjSubType;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public ExtBoolean getServiceAffecting() {
		return serviceAffecting;
	}
}
