/*
 * Maps an ASON_REVERSIONGROUP row; only its state can be set, and a managed group with a new state
 * is written back at flush.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** A group of ASON SNCs reverted together, and whether a reversion of the group is running. */
@Entity
@Table(name = "ASON_REVERSIONGROUP")
public class ReversionGroup {

	@Id
	@Column(name = "GROUPID")
	private Long id;
	@Column(name = "USERLABEL")
	private String guiLabel;
	/**
	 * Stored by constant name, so renaming a ReversionGroupState constant strands stored values,
	 * while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "GROUPSTATE")
	private ReversionGroupState groupState;

	public Long getId() {
		return id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public ReversionGroupState getGroupState() {
		return groupState;
	}

	public void setGroupState(ReversionGroupState groupState) {
		this.groupState = groupState;
	}
}
