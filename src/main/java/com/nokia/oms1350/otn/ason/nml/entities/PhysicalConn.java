/*
 * Maps SNML.CONNEC rows as physical connections and folds in ASON data: mapper, operational state,
 * link type, band, the four port labels and the shape flag come from ASON_CONNEC by correlated
 * subqueries on CONNECTID, and the end node ids by walking from PORTCONNID through SNML.PRTCON and
 * SNML.PRT to SNML.NE. Shared risk groups load eagerly through ASON_PCSRG, the join table LinkAson
 * also maps. PM, OTDR scan and fiber association states are transient: null after a load, set
 * through setters where they exist.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.BandIdentification;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.LinkType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.Shape;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmLinkType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;
import java.util.Set;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(schema = "SNML", name = "CONNEC")
public class PhysicalConn {

	/**
	 * Public, transient, Object-typed fields read and written directly, outside the JPA mapping.
	 */
	@Transient
	public Object EventType;
	@Transient
	public Object ObjectId;
	@Id
	@Column(name = "CONNECTID")
	private Integer id;
	/**
	 * ASON_CONNEC.OTNMAPPER for the row with the same CONNECTID; null when ASON_CONNEC has no such
	 * row.
	 */
	@Formula("(SELECT a.OTNMAPPER FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private Integer otnMapper;
	/**
	 * pm15m and pm24h are transient and come from their setters; a loaded instance has both null.
	 */
	@Transient
	private PmStatus pm15m;
	@Transient
	private PmStatus pm24h;
	/**
	 * Eager: each PhysicalConn load also reads its ASON_PCSRG links and the SharedRiskGroup rows
	 * they point to.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "ASON_PCSRG", joinColumns = @JoinColumn(name = "CONNECTID"), inverseJoinColumns = @JoinColumn(name = "SRGID"))
	private Set<SharedRiskGroup> sharedRiskGroups;
	/**
	 * The type is the project's Boolean enum, not java.lang.Boolean, hence the full name; STRING
	 * stores the constant's name, so renaming a constant breaks reading existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SLTEPRESENT")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean sltePresent;
	@Column(name = "WDMCONNECTIONTYPE")
	private WdmPortType wdmConnectionType;
	@Transient
	private Object allPathCost;
	@Transient
	private Object className;
	@Transient
	private Object flexGridSupport;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Column(name = "IMPLST")
	private ImplementationState implSt;
	@Transient
	private String labelName;
	@Transient
	private Object linkUtilProfileName;
	@Column(name = "NADSTRING")
	private String nadString;
	@Column(name = "OLPASSOCIATEDLINK")
	private Integer olpAssociatedLink;
	@Formula("(SELECT a.OPERATIONALSTATE FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private OperationalState operationalState;
	@Enumerated(EnumType.STRING)
	@Column(name = "OTDRDFSUPPORTED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrDfSupported;
	@Enumerated(EnumType.STRING)
	@Column(name = "OTDREXTASSOCSUPPORTED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrExtAssocSupported;
	@Enumerated(EnumType.STRING)
	@Column(name = "ISDARKFIBERASSOCIATED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean isDarkFiberAssociated;
	@Transient
	private ScanStatus otdrScanStatus;
	@Enumerated(EnumType.STRING)
	@Column(name = "OTDRSUPPORTED")
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrSupported;
	/**
	 * Transient, unlike the stored OTDR flags around it; set through setFiberAscStatus and null
	 * after a load.
	 */
	@Transient
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean fiberAscStatus;
	// the second a and z ports make a four-ended connection
	@Formula("COALESCE((SELECT CASE WHEN a.A2PORTLABEL IS NOT NULL AND a.Z2PORTLABEL IS NOT NULL THEN 1 ELSE 0 END FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID), 0)")
	private Shape shape;
	@Transient
	private WdmLinkType wdmLinkType;
	@Formula("(SELECT a.LINKTYPE FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private LinkType linkType;
	/**
	 * The raw WDMBANDIDENT value becomes a BandIdentification through the DbValue converter
	 * instead of the default enum mapping.
	 */
	@Formula("(SELECT a.WDMBANDIDENT FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	@Convert(converter = BandIdentification.DbValue.class)
	private BandIdentification band;
	@Column(name = "WRKST")
	private String wrkSt;
	/**
	 * a2PortLabel and z2PortLabel are the second ends; when either of them is null, getShape
	 * reports 0.
	 */
	@Formula("(SELECT a.A2PORTLABEL FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private String a2PortLabel;
	/**
	 * Walks from this row's PORTCONNID to SNML.PRTCON, takes its APORTID, finds that port's NE and
	 * returns the NE's ASSOCIATEDNODEID: A port 55 on NE 7 whose associated node is 3 gives 3. A
	 * break at any step gives null; more than one match makes the subquery fail.
	 */
	@Formula("(SELECT n.ASSOCIATEDNODEID FROM SNML.PRTCON pc, SNML.PRT p, SNML.NE n WHERE pc.PORTCONNID = PORTCONNID AND p.PORTID = pc.APORTID AND n.NEID = p.NEID)")
	private Integer aNodeId;
	@Formula("(SELECT a.APORTLABEL FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private String aPortLabel;
	@Formula("(SELECT a.Z2PORTLABEL FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private String z2PortLabel;
	@Formula("(SELECT n.ASSOCIATEDNODEID FROM SNML.PRTCON pc, SNML.PRT p, SNML.NE n WHERE pc.PORTCONNID = PORTCONNID AND p.PORTID = pc.ZPORTID AND n.NEID = p.NEID)")
	private Integer zNodeId;
	@Formula("(SELECT a.ZPORTLABEL FROM ASON_CONNEC a WHERE a.CONNECTID = CONNECTID)")
	private String zPortLabel;

	public Object getAllPathCost() {
		return allPathCost;
	}

	public Object getClassName() {
		return className;
	}

	public Object getFlexGridSupport() {
		return flexGridSupport;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public ImplementationState getImplSt() {
		return implSt;
	}

	public String getLabelName() {
		return labelName;
	}

	public Object getLinkUtilProfileName() {
		return linkUtilProfileName;
	}

	public String getNadString() {
		return nadString;
	}

	public Integer getOlpAssociatedLink() {
		return olpAssociatedLink;
	}

	public OperationalState getOperationalState() {
		return operationalState;
	}

	public Object getOtdrDfSupported() {
		return otdrDfSupported;
	}

	public ScanStatus getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getOtdrSupported() {
		return otdrSupported;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public PmStatus getPm15m() {
		return pm15m;
	}

	public PmStatus getPm24h() {
		return pm24h;
	}

	public Shape getShape() {
		return shape;
	}

	public Set<SharedRiskGroup> getSharedRiskGroups() {
		return sharedRiskGroups;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getSltePresent() {
		return sltePresent;
	}

	public WdmPortType getWdmConnectionType() {
		return wdmConnectionType;
	}

	public WdmLinkType getWdmLinkType() {
		return wdmLinkType;
	}

	public String getWrkSt() {
		return wrkSt;
	}

	public String geta2PortLabel() {
		return a2PortLabel;
	}

	public Integer getaNodeId() {
		return aNodeId;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public String getz2PortLabel() {
		return z2PortLabel;
	}

	public Integer getzNodeId() {
		return zNodeId;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Formula properties are read-only in Hibernate: this changes only the in-memory value,
	 * nothing reaches ASON_CONNEC, and a reload brings back the subquery result.
	 */
	public void setOtnMapper(Integer otnMapper) {
		this.otnMapper = otnMapper;
	}

	public void setPm15m(PmStatus pm15m) {
		this.pm15m = pm15m;
	}

	public void setPm24h(PmStatus pm24h) {
		this.pm24h = pm24h;
	}

	public void setSharedRiskGroups(Set<SharedRiskGroup> sharedRiskGroups) {
		this.sharedRiskGroups = sharedRiskGroups;
	}

	public void setSltePresent(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean sltePresent) {
		this.sltePresent = sltePresent;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getFiberAscStatus() {
		return fiberAscStatus;
	}

	public void setFiberAscStatus(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean fiberAscStatus) {
		this.fiberAscStatus = fiberAscStatus;
	}

	public void setWdmConnectionType(WdmPortType wdmConnectionType) {
		this.wdmConnectionType = wdmConnectionType;
	}
}
