/*
 * Maps LINK_UTILIZATION_PROFILE rows, the table that the link utilization report views join on
 * PROFILEID. findAll returns profiles ordered by id, and the two lookups take an id or a name. The
 * update query rewrites both thresholds and the name of one profile in a single bulk statement.
 * That statement needs a transaction and leaves instances already loaded in the persistence
 * context unchanged.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.LinkUtilization.LinkUtilizationProfileType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/** A link utilization profile: the low and high utilization thresholds, in percent, that rate a link. */
@Entity
@Table(name = "LINK_UTILIZATION_PROFILE")
@NamedQueries({
		@NamedQuery(name = "LinkUtilizationProfile.findAll", query = "from LinkUtilizationProfile p order by p.id"),
		@NamedQuery(name = "LinkUtilizationProfile.findByProfileId",
				query = "from LinkUtilizationProfile p where p.id = :id"),
		@NamedQuery(name = "LinkUtilizationProfile.findByProfileName",
				query = "from LinkUtilizationProfile p where p.name = :name"),
		@NamedQuery(name = "LinkUtilizationProfile.updateLinkUtilProfileThresholdByProfileId",
				query = "update LinkUtilizationProfile p set p.lowlinkUtilThreshold = :lowlinkUtilThreshold,"
						+ " p.highlinkUtilThreshold = :highlinkUtilThreshold, p.name = :name where p.id = :id") })
public class LinkUtilizationProfile {

	// Float here, while the report views read these columns as Integer; the comparisons in those
	// views run in SQL on the stored values.
	@Column(name = "HIGHUTILIZATIONTHRESHOLD")
	private Float highlinkUtilThreshold;
	@Id
	@Column(name = "PROFILEID")
	private Integer id;
	@Column(name = "LOWUTILIZATIONTHRESHOLD")
	private Float lowlinkUtilThreshold;
	@Column(name = "PROFILENAME")
	private String name;
	// Stored by constant name, so renaming a LinkUtilizationProfileType constant breaks loading
	// rows saved under the old name.
	@Enumerated(EnumType.STRING)
	@Column(name = "PROFILETYPE")
	private LinkUtilizationProfileType type;

	public Float getHighlinkUtilThreshold() {
		return highlinkUtilThreshold;
	}

	public Integer getId() {
		return id;
	}

	public Float getLowlinkUtilThreshold() {
		return lowlinkUtilThreshold;
	}

	public String getName() {
		return name;
	}

	public LinkUtilizationProfileType getType() {
		return type;
	}

	public void setHighlinkUtilThreshold(Float highlinkUtilThreshold) {
		this.highlinkUtilThreshold = highlinkUtilThreshold;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLowlinkUtilThreshold(Float lowlinkUtilThreshold) {
		this.lowlinkUtilThreshold = lowlinkUtilThreshold;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(LinkUtilizationProfileType type) {
		this.type = type;
	}
}
