/*
 * Reads LINK_UTILIZATION objects of every type with their profile and a computed category, and
 * findByObjectType narrows them to one type. @Immutable prevents write-backs. The CASE branches
 * are tried in order, so the second test only sees ratios at or above the low threshold. With
 * thresholds 30 and 80, a ratio of 47.9 truncates to 47 and gives 2, while a null ratio counts as
 * 0 and gives 1.
 */
package com.nokia.oms1350.otn.entities;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;

/**
 * One object of LINK_UTILIZATION with its profile and its utilization category (overThreshold): 1 below the
 * low threshold, 2 within the thresholds, 3 over the high threshold, 0 when the profile has no thresholds.
 */
@Entity
@Immutable
@Subselect("select lu.OBJECTID, CAST(lu.OBJECTTYPE AS NUMBER(10)) OBJECTTYPE, lup.PROFILEID, lup.PROFILENAME,"
		+ " case when TRUNC(NVL(lu.UTILIZATIONRATIO, 0)) < lup.LOWUTILIZATIONTHRESHOLD then 1"
		+ " when TRUNC(NVL(lu.UTILIZATIONRATIO, 0)) <= lup.HIGHUTILIZATIONTHRESHOLD then 2"
		+ " when TRUNC(NVL(lu.UTILIZATIONRATIO, 0)) > lup.HIGHUTILIZATIONTHRESHOLD then 3 else 0 end OVERTHRESHOLD"
		+ " from LINK_UTILIZATION lu join LINK_UTILIZATION_PROFILE lup on (lu.UTILIZATIONPROFILEID = lup.PROFILEID)")
@NamedQueries({ @NamedQuery(name = "LinkUtilReport.findByObjectType",
		query = "from LinkUtilReport r where r.objectType = :objecttype") })
public class LinkUtilReport implements Serializable {

	private static final long serialVersionUID = 1L;

	// objectId and objectType together form the key, so the same id under two object types gives
	// two instances. Hibernate needs the class to be Serializable for a composite key declared in
	// the entity itself.
	@Id
	@Column(name = "OBJECTID")
	private Long objectId;
	@Id
	@Column(name = "OBJECTTYPE")
	private Integer objectType;
	@Column(name = "OVERTHRESHOLD")
	private Integer overThreshold;
	@Column(name = "PROFILEID")
	private Integer profileId;
	@Column(name = "PROFILENAME")
	private String profileName;

	public Integer getOverThreshold() {
		return overThreshold;
	}

	public Integer getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}
}
