package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** The route of an ASON trail; its hops are the Rouphc rows of the same route id. */
@Entity
@Table(name = "ASON_ROUTE")
public class AsonRoute {

	/**
	 * Only the key is mapped; AsonTrail references it lazily through ROUTEID.
	 */
	@Id
	@Column(name = "ROUTEID")
	private Integer routeid;
}
