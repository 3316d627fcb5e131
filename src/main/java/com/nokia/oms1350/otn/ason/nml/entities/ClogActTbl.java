package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** An action recorded in the user activity (command) log, with its priority. */
@Entity
@Table(name = "ASON_CLOGACT")
public class ClogActTbl {

	/**
	 * Read-only mapping: no setters, so actions and priorities come only from the table.
	 */
	@Id
	@Column(name = "ID")
	private Long id;
	@Column(name = "ACT")
	private String act;
	@Column(name = "PRIORITY")
	private Integer priority;

	public String getAct() {
		return act;
	}

	public Long getId() {
		return id;
	}

	public Integer getPriority() {
		return priority;
	}
}
