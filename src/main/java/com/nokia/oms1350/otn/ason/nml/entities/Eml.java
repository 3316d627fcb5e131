/*
 * Maps the REACHABLE value of SNML.EML per EMLDOMID; it is read as a nullable Integer rather than
 * a boolean, and getReachable is its one accessor.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(schema = "SNML", name = "EML")
public class Eml {
	@Id
	@Column(name = "EMLDOMID")
	private Integer emldomid;
	@Column(name = "REACHABLE")
	private Integer reachable;

	public Integer getReachable() {
		return reachable;
	}
}
