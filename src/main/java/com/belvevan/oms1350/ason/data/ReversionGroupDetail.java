package com.belvevan.oms1350.ason.data;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** One member of a reversion group: an ASON SNC and the group it belongs to. */
@Entity
@Table(name = "ASON_REVERSIONGROUPDETAIL")
public class ReversionGroupDetail {

	/**
	 * The SNC id is the primary key, so an SNC belongs to at most one reversion group. There are
	 * no setters, and JPA fills the annotated fields directly.
	 */
	@Id
	@Column(name = "SNCID")
	private Integer id;
	@Column(name = "GROUPID")
	private Long groupId;
	@Column(name = "USERLABEL")
	private String guiLabel;

	public Integer getId() {
		return id;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getGuiLabel() {
		return guiLabel;
	}
}
