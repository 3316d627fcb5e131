/*
 * Maps an NCCOMPONENT row as read-only: the entity is immutable, so changes to a loaded instance
 * are not written back. Each end appears twice. The raw id column is the field Hibernate writes,
 * and an OtnTp many-to-one on that same column, marked neither insertable nor updatable, is only
 * loaded from it.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.util.List;
import org.hibernate.annotations.Immutable;

/** A component of a network connection (table NCCOMPONENT), read with its connection: its end NEs and TPs. */
@Entity
@Immutable
@Table(name = "NCCOMPONENT")
public class OtnNccomponent {

	@Id
	private Integer nccomponentid;
	private Integer sinkneid;
	private Integer srcneid;
	/**
	 * Transient, like the three fields after it. The CONNECTIONID column that links the row to its
	 * connection is mapped only from OtnNetworkconnection.nccomponents, so a read does not fill
	 * this field.
	 */
	@Transient
	private Integer connectionid;
	@Transient
	private ConnectionDirection direction;
	@Transient
	private ProtectionRole protectionrole;
	@Transient
	private List<OtnRoutecomponent> routecomponents;
	@ManyToOne
	@JoinColumn(name = "SINKTPID", insertable = false, updatable = false)
	private OtnTp sinkTp;
	private Long sinktpid;
	@ManyToOne
	@JoinColumn(name = "SRCTPID", insertable = false, updatable = false)
	private OtnTp srcTp;
	private Long srctpid;

	public Integer getConnectionid() {
		return connectionid;
	}

	public ConnectionDirection getDirection() {
		return direction;
	}

	public Integer getNccomponentid() {
		return nccomponentid;
	}

	public ProtectionRole getProtectionrole() {
		return protectionrole;
	}

	public List<OtnRoutecomponent> getRoutecomponents() {
		return routecomponents;
	}

	public OtnTp getSinkTp() {
		return sinkTp;
	}

	public Integer getSinkneid() {
		return sinkneid;
	}

	public Long getSinktpid() {
		return sinktpid;
	}

	public OtnTp getSrcTp() {
		return srcTp;
	}

	public Integer getSrcneid() {
		return srcneid;
	}

	public Long getSrctpid() {
		return srctpid;
	}

	public void setNccomponentid(Integer nccomponentid) {
		this.nccomponentid = nccomponentid;
	}

	public void setSinkneid(Integer sinkneid) {
		this.sinkneid = sinkneid;
	}

	public void setSrcneid(Integer srcneid) {
		this.srcneid = srcneid;
	}
}
