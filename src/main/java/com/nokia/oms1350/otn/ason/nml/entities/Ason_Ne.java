/*
 * Entity over ASON_NE keyed by NEID. Plain columns hold the label, IP address, model, NAD string,
 * version, EML domain and communication state. Several other values come from @Formula subqueries
 * on SNML.NE and ASON_NE_VIEW that run when the entity loads; they are read-only and refresh only
 * on a new load. The associated Node is joined by ASSOCIATEDNODEID with a separate select. Five
 * fields are @Transient and stay at their defaults unless assigned elsewhere.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.nfmt.npr.nodestate.SupervisionState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GlobConfDwnldSt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "ASON_NE")
public class Ason_Ne {

	/**
	 * A missing node row gives null here instead of an exception; the join column is read-only.
	 */
	@ManyToOne
	@Fetch(FetchMode.SELECT)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "ASSOCIATEDNODEID", insertable = false, updatable = false)
	private Node asonNode;
	@Transient
	private AdministrationStatus configNeStatus;
	@Column(name = "EMLDOMID")
	private Integer emlDomId;
	/**
	 * The bare NEID refers to this row's own column, so the subquery picks the SNML.NE row with
	 * the same id.
	 */
	@Formula("(SELECT s.EMLNEID FROM SNML.NE s WHERE s.NEID = NEID)")
	private Integer emlNeId;
	@Formula("(SELECT v.EMLNETYPE FROM ASON_NE_VIEW v WHERE v.NEID = NEID)")
	private String emlNeType;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "NEID")
	private Integer id;
	@Column(name = "IPADDRESS")
	private String ipAddress;
	@Column(name = "MODEL")
	private String model;
	@Column(name = "NADSTRING")
	private String nadString;
	/**
	 * The NE type comes from ASON_NE_VIEW, not from an ASON_NE column.
	 */
	@Formula("(SELECT v.NETYPE FROM ASON_NE_VIEW v WHERE v.NEID = NEID)")
	private NEType neType;
	@Column(name = "COMMUNICATIONSTATE")
	private CommunicationState newCommunicationState;
	/** The NE's supervision state as SNML keeps it (2 supervised, as the alarm queries read it). */
	@Formula("(SELECT s.SUPERVISIONSTATE FROM SNML.NE s WHERE s.NEID = NEID)")
	private SupervisionState newSupervisionState;
	@Transient
	private GlobConfDwnldSt otnConfDownldSt;
	@Transient
	private Object systemMode;
	@Column(name = "VERSION")
	private String version;
	/**
	 * Transient primitive, so it reads 0 unless set elsewhere.
	 */
	@Transient
	private int wdmNodeHandle;

	public Node getAsonNode() {
		return asonNode;
	}

	public AdministrationStatus getConfigNeStatus() {
		return configNeStatus;
	}

	public Integer getEmlDomId() {
		return emlDomId;
	}

	public Integer getEmlNeId() {
		return emlNeId;
	}

	public String getEmlNeType() {
		return emlNeType;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getModel() {
		return model;
	}

	public String getNadString() {
		return nadString;
	}

	public NEType getNeType() {
		return neType;
	}

	public CommunicationState getNewCommunicationState() {
		return newCommunicationState;
	}

	/**
	 * Returns the supervision state as Object, so callers must cast it to SupervisionState.
	 */
	public Object getNewSupervisionState() {
		return newSupervisionState;
	}

	public GlobConfDwnldSt getOtnConfDownldSt() {
		return otnConfDownldSt;
	}

	public Object getSystemMode() {
		return systemMode;
	}

	public String getVersion() {
		return version;
	}

	public int getWdmNodeHandle() {
		return wdmNodeHandle;
	}
}
