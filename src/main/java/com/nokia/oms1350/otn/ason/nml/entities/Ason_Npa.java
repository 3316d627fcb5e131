/*
 * Entity over ASON_NPA keyed by NPAID, holding a user label and a NAD string. confSt is transient,
 * so it is never loaded and stays null unless assigned elsewhere.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_NPA")
public class Ason_Npa {

	@Transient
	private Object confSt;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "NPAID")
	private Integer id;
	@Column(name = "NADSTRING")
	private String nadString;

	public Object getConfSt() {
		return confSt;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}
}
