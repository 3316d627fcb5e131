/*
 * Entity over ASON_CONNECTSLTE, keyed by an embedded (DIRECTION, PORTCONNID) pair, so one port
 * connection can have a row per direction. It holds the SLTE node id, port label and CONNECTID.
 * The key has no generation, so setCompositeKey must be called before the row is persisted.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

/** The SLTE (submarine line terminal) associated with a port of a physical connection, in one direction. */
@Entity
@Table(name = "ASON_CONNECTSLTE")
public class Ason_ConnectSLTE {

	/**
	 * Both key columns live in Ason_ConnectSLTEKey; there is no separate id column.
	 */
	@EmbeddedId
	private Ason_ConnectSLTEKey compositeKey;
	@Column(name = "NODEID")
	private Integer nodeId;
	@Column(name = "CONNECTID")
	private Integer physicalConnId;
	@Column(name = "PORTLABEL")
	private String portLabel;

	public Ason_ConnectSLTEKey getCompositeKey() {
		return compositeKey;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public String getPortLabel() {
		return portLabel;
	}

	public void setCompositeKey(Ason_ConnectSLTEKey compositeKey) {
		this.compositeKey = compositeKey;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * CONNECTID can be written but has no getter, so it is not read back through this class.
	 */
	public void setPhysicalConnId(Integer physicalConnId) {
		this.physicalConnId = physicalConnId;
	}

	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}
}
