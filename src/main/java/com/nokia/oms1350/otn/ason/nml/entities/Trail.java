/*
 * Maps an ASON_TRAIL row with its label, NAD string, status columns and the id of its end-to-end
 * OTN trail; the operational state is kept only in memory.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_TRAIL")
public class Trail {

	@Column(name = "ALARMSTATUS")
	private AlarmStatus alarmStatus;
	/**
	 * A plain id, not an entity link.
	 */
	@Column(name = "ENDTOENDOTNTRAILID")
	private Integer endToEndOtnTrailId;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "TRAILID")
	private Integer id;
	@Column(name = "NADSTRING")
	private String nadString;
	@Transient
	private OperationalState operationalState;
	@Column(name = "PROTTYPE")
	private ProtectionPathType protType;
	@Column(name = "TRANSPORTNTW")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType transportNtw;

	public AlarmStatus getAlarmStatus() {
		return alarmStatus;
	}

	public Integer getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public OperationalState getOperationalState() {
		return operationalState;
	}

	public ProtectionPathType getProtType() {
		return protType;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType getTransportNtw() {
		return transportNtw;
	}
}
