/*
 * Maps the id and routing state of an ASON_SNC row; testMode is not stored.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_SNC")
public class Snc {

	@Id
	@Column(name = "SNCID")
	private Integer id;
	@Column(name = "ROUTINGST")
	private RoutingSt routingSt;
	@Transient
	private Object testMode;

	public Integer getId() {
		return id;
	}

	public RoutingSt getRoutingSt() {
		return routingSt;
	}

	public Object getTestMode() {
		return testMode;
	}
}
