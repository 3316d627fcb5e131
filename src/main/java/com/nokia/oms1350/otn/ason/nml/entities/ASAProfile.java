/*
 * JPA entity over SNML.ASAP keyed by ASAPID, with USERLABEL exposed as guiLabel. Only the label
 * has a setter; the id has none.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(schema = "SNML", name = "ASAP")
public class ASAProfile {

	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "ASAPID")
	private Integer id;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
}
