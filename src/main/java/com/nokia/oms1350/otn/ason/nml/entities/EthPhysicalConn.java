/*
 * JPA mapping of ASON_ETHCONNEC rows: the CONNECTID key and USERLABEL as the GUI label.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_ETHCONNEC")
public class EthPhysicalConn {

	@Id
	@Column(name = "CONNECTID")
	private Integer id;
	@Column(name = "USERLABEL")
	private String guiLabel;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Sets only the key, for a new or detached instance; the label stays as loaded.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
}
