/*
 * Maps a port row of SNML.PRT and reads its ASON data from the ASON_PRT row with the same PORTID
 * through formulas and join formulas: card type, FDN mapper, inverse multiplexing port, port
 * connection, clone relation and first ASON link. These subqueries run on every load and are never
 * written back, so setting such a value changes only the object in memory. The entity links are
 * fetched with separate selects and left out of JSON, so a serialized port never reaches PortConn,
 * whose end ports would lead back to ports.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.JoinFormula;

@Entity
@Table(schema = "SNML", name = "PRT")
public class Port {

	@Transient
	private String compModule;
	/**
	 * Hibernate qualifies the bare PORTID with this PRT row's alias, so the subquery reads the
	 * ASON_PRT row of the same port; with no such row the value is null.
	 */
	@Formula("(SELECT a.FDNMAPPER FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private String fdnMapper;
	@Transient
	private String boardType;
	@Formula("(SELECT a.CARDTYPE FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private String cardType;
	@Column(name = "CONNECTIVITYPOINTER")
	private String connectivityPointer;
	@Transient
	private String frequency;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "PORTID")
	private Integer id;
	@Transient
	private Object ifGroup;
	/**
	 * Same subquery as invMuxPrtId, resolved to a Port; a null INVMUXPRTID leaves it null.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@JoinFormula("(SELECT a.INVMUXPRTID FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private Port inverseMuxPort;
	@Formula("(SELECT a.INVMUXPRTID FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private Integer invMuxPrtId;
	@Transient
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean involvedIn3R;
	@Column(name = "NEID")
	private Integer neId;
	/**
	 * The port connection that ASON_PRT.PORTCONNID names; PortConn.prts is the reverse side and
	 * lists the ports that name it.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@JoinFormula("(SELECT a.PORTCONNID FROM ASON_PRT a WHERE a.PORTID = PORTID)")
	private PortConn prtcon;
	// a clone is the port that the CLONEID of another port names (0 is the ordinal of Boolean_true)
	@Formula("(CASE WHEN EXISTS (SELECT 1 FROM ASON_PRT r WHERE r.CLONEID = PORTID) THEN 0 ELSE 1 END)")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isClonedPort;
	/**
	 * Lowest-numbered port whose CLONEID is this port: if ports 7 and 9 both have CLONEID 5, port
	 * 5 gets port 7; a port that no row names gets null.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@JoinFormula("(SELECT MIN(r.PORTID) FROM ASON_PRT r WHERE r.CLONEID = PORTID)")
	private Port realPort;
	// the ports whose inverse multiplexing port this is
	@JsonIgnore
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "ASON_PRT", joinColumns = @JoinColumn(name = "INVMUXPRTID", insertable = false, updatable = false), inverseJoinColumns = @JoinColumn(name = "PORTID", insertable = false, updatable = false))
	private List<Port> muxPortList;
	/**
	 * Lowest CONNECTID among the ASON_CONNEC rows on this port's port connection, so connections
	 * 12 and 15 give 12. It is null without a port connection or a connection, and it is the same
	 * link that PortConn.asonLink finds.
	 */
	@JsonIgnore
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@JoinFormula("(SELECT MIN(c.CONNECTID) FROM ASON_CONNEC c, ASON_PRT a WHERE a.PORTID = PORTID AND c.PORTCONNID = a.PORTCONNID)")
	private Ason_LinkAson asonLinkFromPort;

	public String getBoardType() {
		return boardType;
	}

	public String getCardType() {
		return cardType;
	}

	public String getConnectivityPointer() {
		return connectivityPointer;
	}

	public String getFdnMapper() {
		return fdnMapper;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Object getIfGroup() {
		return ifGroup;
	}

	public Port getInverseMuxPort() {
		return inverseMuxPort;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getInvolvedIn3R() {
		return involvedIn3R;
	}

	public Integer getInvMuxPrtId() {
		return invMuxPrtId;
	}

	public Integer getNeId() {
		return neId;
	}

	public PortConn getPrtcon() {
		return prtcon;
	}

	public void setCompModule(String compModule) {
		this.compModule = compModule;
	}

	public void setFdnMapper(String fdnMapper) {
		this.fdnMapper = fdnMapper;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getIsClonedPort() {
		return isClonedPort;
	}

	public void setIsClonedPort(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isClonedPort) {
		this.isClonedPort = isClonedPort;
	}

	public Port getRealPort() {
		return realPort;
	}

	public void setRealPort(Port realPort) {
		this.realPort = realPort;
	}

	public List<Port> getMuxPortList() {
		return muxPortList;
	}

	public void setMuxPortList(List<Port> muxPortList) {
		this.muxPortList = muxPortList;
	}

	public Ason_LinkAson getAsonLinkFromPort() {
		return asonLinkFromPort;
	}

	public void setAsonLinkFromPort(Ason_LinkAson asonLinkFromPort) {
		this.asonLinkFromPort = asonLinkFromPort;
	}
}
