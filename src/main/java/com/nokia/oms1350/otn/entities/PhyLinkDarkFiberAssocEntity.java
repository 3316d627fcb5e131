package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** The dark fiber that a physical link (NPR link id) runs on: one per link. */
@Entity
@Table(name = "PHYSICALLINK_DARKFIBER_ASSOC")
public class PhyLinkDarkFiberAssocEntity {

	@Column(name = "DFID")
	private Integer darkFiberId;
	/**
	 * The link id alone is the key, so each link has at most one dark fiber row.
	 */
	@Id
	@Column(name = "NPRTLID")
	private Integer phyLinkId;

	/**
	 * No-argument constructor required by JPA.
	 */
	public PhyLinkDarkFiberAssocEntity() {
	}

	public PhyLinkDarkFiberAssocEntity(int phyLinkId, int darkFiberId) {
		this.phyLinkId = phyLinkId;
		this.darkFiberId = darkFiberId;
	}

	public Integer getDarkFiberId() {
		return darkFiberId;
	}

	public Integer getPhyLinkId() {
		return phyLinkId;
	}
}
