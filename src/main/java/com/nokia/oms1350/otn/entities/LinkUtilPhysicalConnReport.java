/*
 * Reads the same joined view of utilization and profile thresholds as the infrastructure report,
 * but only for object type 1 and only through findAll. @Immutable keeps Hibernate from writing any
 * change back. Each field takes the subselect column of the same name.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;

/** One physical link (LINK_UTILIZATION object type 1) with its utilization ratio and its profile's thresholds. */
@Entity
@Immutable
@Subselect("select lu.OBJECTID, lup.PROFILEID, lup.PROFILENAME, TRUNC(NVL(lu.UTILIZATIONRATIO, 0)) UTILIZATIONRATIO,"
		+ " lup.LOWUTILIZATIONTHRESHOLD, lup.HIGHUTILIZATIONTHRESHOLD from LINK_UTILIZATION lu"
		+ " join LINK_UTILIZATION_PROFILE lup on (lu.UTILIZATIONPROFILEID = lup.PROFILEID) where lu.OBJECTTYPE = 1")
@NamedQueries({ @NamedQuery(name = "LinkUtilPhysicalConnReport.findAll", query = "from LinkUtilPhysicalConnReport") })
public class LinkUtilPhysicalConnReport {

	@Column(name = "HIGHUTILIZATIONTHRESHOLD")
	private Integer highUtilizationThreshold;
	@Column(name = "LOWUTILIZATIONTHRESHOLD")
	private Integer lowUtilizationThreshold;
	// OBJECTID is the identity, so within one session two subselect rows with the same id map to a
	// single instance.
	@Id
	@Column(name = "OBJECTID")
	private Long objectId;
	@Column(name = "PROFILEID")
	private Integer profileId;
	@Column(name = "PROFILENAME")
	private String profileName;
	// Null ratios become 0 and fractions are dropped before mapping, so 55.7 arrives as 55 and an
	// absent ratio as 0.
	@Column(name = "UTILIZATIONRATIO")
	private Integer utilizationRatio;

	public Integer getHighUtilizationThreshold() {
		return highUtilizationThreshold;
	}

	public Integer getLowUtilizationThreshold() {
		return lowUtilizationThreshold;
	}

	public Long getObjectId() {
		return objectId;
	}

	public Integer getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}

	public Integer getUtilizationRatio() {
		return utilizationRatio;
	}
}
