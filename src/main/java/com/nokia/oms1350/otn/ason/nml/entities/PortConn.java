/*
 * Maps an ASON_PRTCON row to its two end ports and, through ASON_PRT and ASON_CONNEC, to the ports
 * that name it and its lowest-numbered connection; Port.prtcon and Port.asonLinkFromPort read the
 * same relations from the port side.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.JoinFormula;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/** An ASON port connection: its a and z ports, the ports that name it, and the ASON link over it. */
@Entity
@Table(name = "ASON_PRTCON")
public class PortConn {

	@Id
	@Column(name = "PORTCONNID")
	private Integer id;
	/**
	 * Missing port rows are tolerated: an APORTID that matches no port leaves aPort null instead
	 * of failing the load, and this field never writes the column.
	 */
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "APORTID", insertable = false, updatable = false)
	private Port aPort;
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "ZPORTID", insertable = false, updatable = false)
	private Port zPort;
	/**
	 * Every port whose ASON_PRT.PORTCONNID equals this id, loaded eagerly with its own select each
	 * time a port connection loads.
	 */
	@JsonIgnore
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "ASON_PRT", joinColumns = @JoinColumn(name = "PORTCONNID", insertable = false, updatable = false), inverseJoinColumns = @JoinColumn(name = "PORTID", insertable = false, updatable = false))
	private List<Port> prts;
	/**
	 * Lowest CONNECTID of the ASON_CONNEC rows on this port connection, for example 12 from 12 and
	 * 15; null when there are none.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@JoinFormula("(SELECT MIN(c.CONNECTID) FROM ASON_CONNEC c WHERE c.PORTCONNID = PORTCONNID)")
	private Ason_LinkAson asonLink;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Port getaPort() {
		return aPort;
	}

	public void setaPort(Port aPort) {
		this.aPort = aPort;
	}

	public Port getzPort() {
		return zPort;
	}

	public void setzPort(Port zPort) {
		this.zPort = zPort;
	}

	public List<Port> getPrts() {
		return prts;
	}

	public void setPrts(List<Port> prts) {
		this.prts = prts;
	}

	public Ason_LinkAson getAsonLink() {
		return asonLink;
	}

	public void setAsonLink(Ason_LinkAson asonLink) {
		this.asonLink = asonLink;
	}
}
