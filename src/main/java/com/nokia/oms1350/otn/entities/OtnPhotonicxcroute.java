/*
 * Maps a read-only PHOTONICXCROUTE row whose composite key combines directionality, PTP id and
 * route sequence number. The findByPtpId query matches on the PTP id alone, so it returns every
 * route row that passes through that PTP.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import org.hibernate.annotations.Immutable;

/** A port on the route of a photonic cross-connection (table PHOTONICXCROUTE). */
@Entity
@Immutable
@Table(name = "PHOTONICXCROUTE")
@NamedQuery(name = "OtnPhotonicxcroute.findByPtpId", query = "from OtnPhotonicxcroute r where r.id.ptpid = :ptpid")
public class OtnPhotonicxcroute {

	@EmbeddedId
	private OtnPhotonicxcroutePK id;

	public OtnPhotonicxcroutePK getId() {
		return id;
	}
}
