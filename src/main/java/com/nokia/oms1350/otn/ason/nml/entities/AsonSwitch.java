/*
 * Entity over SWITCH_VIEW. Each row, keyed by CONNINTOPID, names the trail it belongs to through
 * BELONGTRAILID.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "SWITCH_VIEW")
public class AsonSwitch {
	@Id
	@Column(name = "CONNINTOPID")
	private Integer id;
	@Column(name = "BELONGTRAILID")
	private Integer belongTrailId;

	public Integer getBelongTrailId() {
		return belongTrailId;
	}
}
