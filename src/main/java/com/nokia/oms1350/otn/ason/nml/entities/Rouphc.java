/*
 * Maps an ASON_ROUPHC row that joins a route to the connection it crosses; both are loaded lazily
 * on first access, and the class exposes no accessors.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/** One hop of an ASON route: the link (connection) it crosses. */
@Entity
@Table(name = "ASON_ROUPHC")
public class Rouphc {

	@Id
	@Column(name = "ROUPHCID")
	private Integer id;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROUTEID")
	private AsonRoute route;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CONNECTID")
	private Ason_LinkAson connec;
}
