/*
 * Maps an ASON_THREER row: its node, the trail it belongs to, its system label, and the port in
 * column APORTID, exposed as aLocalPortId.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_THREER")
public class ThreeR {

	/**
	 * Not stored and given no setter here, so JPA leaves it null.
	 */
	@Transient
	private String className;
	@Id
	@Column(name = "THREERID")
	private Integer id;
	@Column(name = "NODEID")
	private Integer nodeId;
	@Column(name = "BELONGTRAILID")
	private Integer belongTrailId;
	@Column(name = "SYSTEMLABEL")
	private String systemLabel;
	@Column(name = "APORTID")
	private Integer aLocalPortId;

	public String getClassName() {
		return className;
	}

	public Integer getId() {
		return id;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public String getSystemLabel() {
		return systemLabel;
	}

	public Integer getaLocalPortId() {
		return aLocalPortId;
	}
}
