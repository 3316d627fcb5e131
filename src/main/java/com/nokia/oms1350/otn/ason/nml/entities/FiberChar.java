/*
 * JPA mapping of ASON_FIBERCHAR rows, each tied to a connection by CONNECTID and to a port by
 * PORTID, with from and to labels, fiber type, length and its source, span loss, OTDR span loss
 * text and its Long time value, and latency. Every column is read through getters, with no way to
 * change it from this class.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberLengthSource;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** The fiber characteristics of one direction (from port to port) of an OTS physical connection. */
@Entity
@Table(name = "ASON_FIBERCHAR")
public class FiberChar {

	@Id
	@Column(name = "FIBERCHARID")
	private Integer id;
	@Column(name = "CONNECTID")
	private Integer connectId;
	@Column(name = "PORTID")
	private Integer portId;
	@Column(name = "FROMLABEL")
	private String fromLabel;
	@Column(name = "TOLABEL")
	private String toLabel;
	/**
	 * fiberType and fiberLengthSource are stored by constant name, so renaming a constant leaves
	 * old rows unreadable, while reordering the constants does not affect them.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "FIBERTYPE")
	private FiberType fiberType;
	@Column(name = "FIBERLENGTH")
	private Float fiberLength;
	@Enumerated(EnumType.STRING)
	@Column(name = "FIBERLENGTHSOURCE")
	private FiberLengthSource fiberLengthSource;
	@Column(name = "SPANLOSS")
	private Float spanLoss;
	@Column(name = "OTDRSPANLOSSSTR")
	private String otdrSpanLossStr;
	@Column(name = "OTDRSPANLOSSDATE")
	private Long otdrSpanLossDate;
	@Column(name = "FIBERLATENCY")
	private Float fiberLatency;

	public Integer getId() {
		return id;
	}

	public Integer getConnectId() {
		return connectId;
	}

	public Integer getPortId() {
		return portId;
	}

	public String getFromLabel() {
		return fromLabel;
	}

	public String getToLabel() {
		return toLabel;
	}

	public FiberType getFiberType() {
		return fiberType;
	}

	public Float getFiberLength() {
		return fiberLength;
	}

	public FiberLengthSource getFiberLengthSource() {
		return fiberLengthSource;
	}

	public Float getSpanLoss() {
		return spanLoss;
	}

	public String getOtdrSpanLossStr() {
		return otdrSpanLossStr;
	}

	public Long getOtdrSpanLossDate() {
		return otdrSpanLossDate;
	}

	public Float getFiberLatency() {
		return fiberLatency;
	}
}
