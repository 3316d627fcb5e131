/*
 * Maps the id and label of an ASON_TELINK row, loads its color profile eagerly and reads its NPA
 * id from ASON_TELINK_VIEW. All other fields are transient and are never stored.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;
import java.util.Set;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(name = "ASON_TELINK")
public class TeLink {

	@Transient
	private Object bundlingRule;
	@Transient
	private Set<Trail> disjTrails;
	@Transient
	private GmplsOspfAdjacency gmplsOspfAdjacency;
	@Id
	@Column(name = "TELINKID")
	private Integer id;
	@Transient
	private Object npa;
	@Transient
	private Set<SharedRiskGroup> sharedRiskGroups;
	@Transient
	private Set<SnppLink> snppLinks;
	/**
	 * Loaded together with the link; insertable and updatable false make COLORPROFILEID read-only
	 * here, so replacing colorProfile in memory never changes the column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "COLORPROFILEID", insertable = false, updatable = false)
	private ColorProfile colorProfile;
	@Column(name = "USERLABEL")
	private String guiLabel;
	/**
	 * Not stored and given no setter here, so JPA leaves it null.
	 */
	@Transient
	private Long linkMetric;
	/**
	 * NPAID of the view row with this TELINKID, or null when the view has no such row; it is
	 * recomputed on each load and never written.
	 */
	@Formula("(SELECT v.NPAID FROM ASON_TELINK_VIEW v WHERE v.TELINKID = TELINKID)")
	private Integer npaId;

	public ColorProfile getColorProfile() {
		return colorProfile;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Long getLinkMetric() {
		return linkMetric;
	}

	public Integer getNpaId() {
		return npaId;
	}

	public void setBundlingRule(Object bundlingRule) {
		this.bundlingRule = bundlingRule;
	}

	public void setDisjTrails(Set<Trail> disjTrails) {
		this.disjTrails = disjTrails;
	}

	public void setGmplsOspfAdjacency(GmplsOspfAdjacency gmplsOspfAdjacency) {
		this.gmplsOspfAdjacency = gmplsOspfAdjacency;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNpa(Object npa) {
		this.npa = npa;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}

	public void setSnppLinks(Set<SnppLink> snppLinks) {
		this.snppLinks = snppLinks;
	}
}
