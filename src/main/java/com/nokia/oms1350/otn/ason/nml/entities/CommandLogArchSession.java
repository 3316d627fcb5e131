/*
 * Read-only JPA mapping of ASON_CLOGARCHSESSION: each row gives a SESSIONID key and its FILENAME,
 * which the class hands out as the GUI label.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_CLOGARCHSESSION")
public class CommandLogArchSession {
	@Id
	@Column(name = "SESSIONID")
	private Integer id;
	@Column(name = "FILENAME")
	private String guiLabel;

	public Integer getId() {
		return id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}
}
