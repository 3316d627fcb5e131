/*
 * Entity over ASON_CTRPLANEDOM keyed by CONTROLPLANEDOMID. Its NE is joined eagerly, so each
 * domain load also loads the NE. NEID is mapped insertable and updatable false, so the NE link
 * cannot be changed through this entity.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_CTRPLANEDOM")
public class Ason_ControlPlaneDomain {
	@Id
	@Column(name = "CONTROLPLANEDOMID")
	private Integer id;
	/** The NE through which the domain is managed. */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "NEID", insertable = false, updatable = false)
	private Ason_Ne ne;
	@Column(name = "ASONCTRPLANETYPE")
	private AsonCtrPlaneType asonCtrPlaneType;

	public AsonCtrPlaneType getAsonCtrPlaneType() {
		return asonCtrPlaneType;
	}
}
