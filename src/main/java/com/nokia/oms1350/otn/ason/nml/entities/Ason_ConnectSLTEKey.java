/*
 * Embeddable key of an SLTE association. JPA requires such a key to be Serializable and to define
 * value-based equals and hashCode, which it does over DIRECTION and PORTCONNID. Both fields are
 * mutable through setters.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

/** The key of an SLTE association: the port connection and the direction. */
@Embeddable
public class Ason_ConnectSLTEKey implements Serializable {

	/**
	 * Fixed version id for Java serialization of the key.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "DIRECTION")
	private Integer direction;
	@Column(name = "PORTCONNID")
	private Integer portConnId;

	public Integer getDirection() {
		return direction;
	}

	public Integer getPortConnId() {
		return portConnId;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public void setPortConnId(Integer portConnId) {
		this.portConnId = portConnId;
	}

	@Override
	public boolean equals(Object o) {
		// Fields compare with Objects.equals, so two keys with null direction and the same port
		// connection are equal. (1, 42) equals (1, 42) but not (2, 42).
		return o instanceof Ason_ConnectSLTEKey && Objects.equals(direction, ((Ason_ConnectSLTEKey) o).direction)
				&& Objects.equals(portConnId, ((Ason_ConnectSLTEKey) o).portConnId);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, so equal keys land in the same hash bucket.
		return Objects.hash(direction, portConnId);
	}
}
