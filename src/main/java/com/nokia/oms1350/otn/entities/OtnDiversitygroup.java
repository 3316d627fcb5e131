/*
 * Maps a DIVERSITYGROUP row and owns its link to network connections. The list is joined on the
 * DIVERSITYGROUPID column of NETWORKCONNECTION and loaded eagerly with the group. The connection
 * maps that column read-only, so changing this list is what writes it. The findByName query looks
 * groups up by name.
 */
package com.nokia.oms1350.otn.entities;

import java.util.List;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

@Entity
@Table(name = "DIVERSITYGROUP")
@NamedQuery(name = "OtnDiversitygroup.findByName", query = "from OtnDiversitygroup d where d.diversitygroupname = :diversitygroupname")
public class OtnDiversitygroup {

	private String diversitygroupname;
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "DIVERSITYGROUPID")
	private List<OtnNetworkconnection> networkconnections1;
	/**
	 * allocationSize 1 makes each insert draw exactly one value from DIVERSITYGROUP_SEQ, with no
	 * block reserved ahead.
	 */
	@Id
	@SequenceGenerator(name = "diversityGroupSeq", sequenceName = "DIVERSITYGROUP_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "diversityGroupSeq")
	private Long diversitygroupid;

	public Long getDiversitygroupid() {
		return diversitygroupid;
	}

	public String getDiversitygroupname() {
		return diversitygroupname;
	}

	public List<OtnNetworkconnection> getNetworkconnections1() {
		return networkconnections1;
	}

	public void setDiversitygroupname(String diversitygroupname) {
		this.diversitygroupname = diversitygroupname;
	}

	public void setNetworkconnections1(List<OtnNetworkconnection> networkconnections1) {
		this.networkconnections1 = networkconnections1;
	}

	/**
	 * Does nothing when the list was never set. Otherwise List.remove drops the first equal
	 * element, and since OtnNetworkconnection defines no equals, the argument must be the very
	 * instance held in the list.
	 */
	public void removeNetworkconnections1(OtnNetworkconnection otnNetworkconnection) {
		if (networkconnections1 != null) {
			networkconnections1.remove(otnNetworkconnection);
		}
	}
}
