/*
 * Holds one row of a query result as a JPA entity that is filled through its private fields, and
 * Jackson writes the same fields out because field visibility is ANY and there are no getters.
 * JSON keys follow the field names, so connectionId and connectionName come out in camel case
 * while the rest stay lower case.
 */
package com.belvevan.oms1350.wdm.appserver.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

/**
 * One network connection component row of the data snapshot (DataSnapshotQueries.GET_NC_COMP_SUMMARY).
 */
@Entity
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NccSummary {

	/**
	 * The only key column: rows with the same component id are treated as one entity within a
	 * persistence context.
	 */
	@Id
	@Column(name = "NCCOMPONENTID")
	private Long nccomponentid;

	@Column(name = "CONNECTIONID")
	private Long connectionId;

	@Column(name = "CONNECTIONNAME")
	private String connectionName;

	@Column(name = "CONNECTIONRATE")
	private Integer connectionrate;

	@Column(name = "PROTECTIONTYPE")
	private Integer protectiontype;

	@Column(name = "CONNECTIONCATEGORY")
	private Integer connectioncategory;

	@Column(name = "CONNECTIONSHAPE")
	private Integer connectionshape;

	@Column(name = "CONNECTIONSTATE")
	private Integer connectionstate;

	@Column(name = "ROUTESELECTIONMODE")
	private Integer routeselectionmode;

	@Column(name = "CONTAINERTYPE")
	private Integer containertype;

	/**
	 * The effective rate is read as text here, while the connection rate above is a number.
	 */
	@Column(name = "EFFECTIVERATE")
	private String effectiverate;

	@Column(name = "SPECTRUMWIDTH")
	private Integer spectrumwidth;

	@Column(name = "DIRECTION")
	private Integer direction;

	@Column(name = "SRCTPID")
	private Long srctpid;

	@Column(name = "SRCNEID")
	private Long srcneid;

	/**
	 * This _A block follows the source ids above it, as the _Z block follows the sink ids.
	 */
	@Column(name = "TPNATIVENAME_A")
	private String tpnativename_a;

	@Column(name = "TPPRIMARYRATE_A")
	private Integer tpprimaryrate_a;

	@Column(name = "FREQUENCY_A")
	private String frequency_a;

	@Column(name = "EFFECTIVERATE_A")
	private String effectiverate_a;

	@Column(name = "NODE_A")
	private String node_a;

	@Column(name = "SINKTPID")
	private Long sinktpid;

	@Column(name = "SINKNEID")
	private Long sinkneid;

	@Column(name = "TPNATIVENAME_Z")
	private String tpnativename_z;

	@Column(name = "TPPRIMARYRATE_Z")
	private Integer tpprimaryrate_z;

	@Column(name = "FREQUENCY_Z")
	private String frequency_z;

	@Column(name = "EFFECTIVERATE_Z")
	private String effectiverate_z;

	@Column(name = "NODE_Z")
	private String node_z;
}
