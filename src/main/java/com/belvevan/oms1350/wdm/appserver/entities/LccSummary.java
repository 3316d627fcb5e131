/*
 * Holds one row of a query result as a JPA entity with no accessors. Because @Id sits on a field,
 * JPA fills the private fields directly. Jackson's ANY field visibility writes the same fields
 * out, so each JSON key is the Java field name, not the column name.
 */
package com.belvevan.oms1350.wdm.appserver.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

/**
 * One link connection component row of the data snapshot (DataSnapshotQueries.GET_ALL_LCC).
 */
@Entity
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LccSummary {

	/**
	 * The only key column, so rows that share a component id are taken as the same entity within
	 * one persistence context.
	 */
	@Id
	@Column(name = "LCCOMPONENTID")
	private Long lccomponentid;

	@Column(name = "NCID")
	private Long ncid;

	@Column(name = "LCTYPE")
	private Integer lctype;

	@Column(name = "SERVERRATE")
	private Integer serverrate;

	@Column(name = "LCRATE")
	private Integer lcrate;

	/**
	 * The underscore stays in the JSON key, as it does with the _A and _Z names below.
	 */
	@Column(name = "REL_TS")
	private Integer rel_ts;

	@Column(name = "UNIT")
	private Integer unit;

	@Column(name = "SUMMARYAVAIL")
	private Integer summaryavail;

	@Column(name = "LCID")
	private Long lcid;

	@Column(name = "SHAPECOMPONENTTYPE")
	private Integer shapecomponenttype;

	@Column(name = "DIRECTIONCOMPONENTTYPE")
	private Integer directioncomponenttype;

	@Column(name = "SRCNEID")
	private Long srcneid;

	@Column(name = "SRCTP")
	private String srctp;

	@Column(name = "SINKNEID")
	private Long sinkneid;

	@Column(name = "SINKTP")
	private String sinktp;

	@Column(name = "DIRECTIONALITY")
	private Integer directionality;

	@Column(name = "INUSECONNECTIONID")
	private Long inuseconnectionid;

	@Column(name = "AVAILABILITY")
	private Integer availability;

	@Column(name = "CANXC")
	private String canxc;

	@Column(name = "CANAUTOROUTE")
	private String canautoroute;

	@Column(name = "SERVERPROTTYPE")
	private Integer serverprottype;

	/**
	 * MYMASK is read as a number, while the two used masks that follow are read as text.
	 */
	@Column(name = "MYMASK")
	private Long mymask;

	@Column(name = "AZUSEDMASK")
	private String azusedmask;

	@Column(name = "ZAUSEDMASK")
	private String zausedmask;

	@Column(name = "INUSESPECTRUMWIDTH")
	private Integer inusespectrumwidth;

	@Column(name = "TPNATIVENAME_A")
	private String tpnativename_a;

	@Column(name = "NODENAME_A")
	private String nodename_a;

	@Column(name = "TPNATIVENAME_Z")
	private String tpnativename_z;

	@Column(name = "NODENAME_Z")
	private String nodename_z;

	@Column(name = "FREQUENCY")
	private String frequency;
}
