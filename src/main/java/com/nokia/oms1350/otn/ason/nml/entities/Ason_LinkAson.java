/*
 * Entity over ASON_CONNEC, keyed by CONNECTID, with its user label, OTN mapper and ASON admin
 * state. It links to a PortConn row; internal cable, latering type and 3R data are transient and
 * never loaded. Only getters exist, except that asonAdmState has none.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.InternalCable;
import com.nokia.oms1350.otn.ason.nml.entities.enums.LateringType;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AdminState;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "ASON_CONNEC")
public class Ason_LinkAson {

	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "CONNECTID")
	private Integer id;
	@Transient
	private InternalCable internalCable;
	@Transient
	private LateringType lateringType;
	@Column(name = "OTNMAPPER")
	private Integer otnMapper;
	@Column(name = "ASONADMSTATE")
	private AdminState asonAdmState;
	/**
	 * Fetched by a separate select. A PORTCONNID with no matching row yields null instead of an
	 * error, and JSON output skips the field.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "PORTCONNID", insertable = false, updatable = false)
	private PortConn portConn;
	@Transient
	private ThreeR threeR;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public InternalCable getInternalCable() {
		return internalCable;
	}

	public LateringType getLateringType() {
		return lateringType;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public PortConn getPortConn() {
		return portConn;
	}

	public ThreeR getThreeR() {
		return threeR;
	}
}
