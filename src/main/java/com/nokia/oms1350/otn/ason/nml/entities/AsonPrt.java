/*
 * Read-only JPA view of an ASON_PRT port row: its card type, pluggable module type and subtype,
 * role and two labels. USERLABEL (guiLabel) and DISPLAYLABEL are separate columns. Only getters
 * exist, so nothing here changes a port.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "ASON_PRT")
public class AsonPrt {

	@Column(name = "CARDTYPE")
	private String cardType;
	@Column(name = "DISPLAYLABEL")
	private String displayLabel;
	@Column(name = "USERLABEL")
	private String guiLabel;
	/**
	 * PORTID is the primary key; it is not generated here, because no generation strategy is
	 * declared.
	 */
	@Id
	@Column(name = "PORTID")
	private Integer id;
	@Column(name = "PLUGGABLEMODULETYPE")
	private String pluggableModuleType;
	@Column(name = "PLUGGABLESUBTYPE")
	private String pluggableSubType;
	@Column(name = "PORTROLE")
	private String portRole;

	public String getCardType() {
		return cardType;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getPluggableModuleType() {
		return pluggableModuleType;
	}

	public String getPluggableSubType() {
		return pluggableSubType;
	}

	public String getPortRole() {
		return portRole;
	}
}
