/*
 * JPA mapping of ASON_CONNEC as an ASON link: key, user label, link type, OTN mapper, ASON admin
 * state and TE link id, plus shared risk groups loaded through ASON_PCSRG and an NPA id found by
 * subquery. category is transient and comes from setCategory.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.LinkType;
import java.util.Set;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AdminState;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(name = "ASON_CONNEC")
public class LinkAson {
	@Id
	@Column(name = "CONNECTID")
	private Integer id;
	@Transient
	private String category;
	@Column(name = "LINKTYPE")
	private LinkType linkType;
	/**
	 * Eager: each LinkAson load also reads its SharedRiskGroup rows; PhysicalConn maps the same
	 * ASON_PCSRG join table.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "ASON_PCSRG", joinColumns = @JoinColumn(name = "CONNECTID"), inverseJoinColumns = @JoinColumn(name = "SRGID"))
	private Set<SharedRiskGroup> sharedRiskGroups;
	@Column(name = "USERLABEL")
	private String guiLabel;
	/**
	 * NPAID from ASON_TRANSOBJNPA for this CONNECTID with TRANSOBJTYPE 0; null when no such row
	 * exists, and a SQL error when more than one does.
	 */
	@Formula("(SELECT t.NPAID FROM ASON_TRANSOBJNPA t WHERE t.TRANSOBJID = CONNECTID AND t.TRANSOBJTYPE = 0)")
	private Integer npaId;
	@Column(name = "OTNMAPPER")
	private Integer otnMapper;
	@Column(name = "ASONADMSTATE")
	private AdminState asonAdmState;
	@Column(name = "TELINKID")
	private Integer teLinkId;

	public AdminState getAsonAdmState() {
		return asonAdmState;
	}

	public String getCategory() {
		return category;
	}

	public Integer getId() {
		return id;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getNpaId() {
		return npaId;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public Set<SharedRiskGroup> getSharedRiskGroups() {
		return sharedRiskGroups;
	}

	public Integer getTeLinkId() {
		return teLinkId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLinkType(LinkType linkType) {
		this.linkType = linkType;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}
}
