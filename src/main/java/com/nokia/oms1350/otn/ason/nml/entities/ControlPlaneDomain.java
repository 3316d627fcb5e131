/*
 * JPA mapping of ASON_CTRPLANEDOM rows, keyed by CONTROLPLANEDOMID, with the user label and two
 * separate version strings.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_CTRPLANEDOM")
public class ControlPlaneDomain {

	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "CONTROLPLANEDOMID")
	private Integer id;
	@Column(name = "INSTALLEDVERSION")
	private String installedVersion;
	@Column(name = "VERSION")
	private String version;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getInstalledVersion() {
		return installedVersion;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * VERSION is the one writable column here; on a managed instance the new value is written at
	 * flush, while INSTALLEDVERSION keeps what was loaded.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
}
