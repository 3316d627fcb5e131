/*
 * Maps an NE row of SNML.NE for the ASON pages: a few stored columns (key, label, IP address, NAD
 * string, EML ids, associated node, WDM handle, control-plane type), values fetched per row by SQL
 * subqueries from ASON_NE, ASON_NE_VIEW and ASON_NODE_VIEW, and a large set of transient slots
 * that JPA never fills. The related ControlPlaneDomain and Node objects and the target flags are
 * transient too, so a freshly loaded instance has them null or false until other code or JSON
 * binding fills them. setId is the class's one setter; @Id on a field gives JPA field access, so
 * the mapped columns need no setters.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.MibAlignmentState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NeSubtype;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

/** The NE as the ASON pages see it: SNML.NE with what ASON_NE and the views add to it (entity name UnifiedAsonNE). */
@Entity(name = "UnifiedAsonNE")
@Table(schema = "SNML", name = "NE")
public class Ne {

	/**
	 * Primary key NEID; each formula subquery below correlates on this row's columns, so every
	 * derived value belongs to this NE.
	 */
	@Id
	@Column(name = "NEID")
	private Long id;
	/**
	 * Not loaded with the NE; with no setter in this class it stays null after a database load
	 * unless filled reflectively, for example by JSON binding.
	 */
	@Transient
	private ControlPlaneDomain controlPlaneDomain;
	/**
	 * The three target flags and the GMRE flag are transient primitives, so after a database load
	 * they read false rather than null.
	 */
	@Transient
	private boolean targetUnreachable;
	@Transient
	private boolean targetInAudit;
	@Transient
	private boolean targetEmlUnreachable;
	/**
	 * Annotated on the field as well as on the getter: Jackson's default name for
	 * isGMREUnreachable lowercases the leading capitals to gmreunreachable, and marking both keeps
	 * field and accessor bound to the one property.
	 */
	@Transient
	@JsonProperty("gMREUnreachable")
	private boolean gMREUnreachable;
	/**
	 * Object-typed transient slots like this one, here and below, have getters only; their
	 * declared type says nothing about their content, and after a database load each is null.
	 */
	@Transient
	private Object accessModule;
	/**
	 * The typed transient slots (this one, configNeStatus, mibAlignmentState, neSubType) are
	 * likewise not read from NE; only their type sets them apart from the Object slots.
	 */
	@Transient
	private AlarmStatus alarmStatus;
	@Transient
	private Object alarmSyntesis;
	@Transient
	private Object alarmsEnabledLP;
	@Transient
	private Object alarmsEnabled;
	@Transient
	private Object alignActPend;
	@Transient
	private Object alignAct;
	@Transient
	private Object alignmentState;
	@Transient
	private Object alrAligned;
	@Transient
	private Object alrAlignment;
	@Column(name = "ASONCTRPLANETYPE")
	private AsonCtrPlaneType asonCtrPlaneType;
	/**
	 * A separate transient slot from controlPlaneDomain above, of another type; this class does
	 * not keep the two in step.
	 */
	@Transient
	private Ason_ControlPlaneDomain ason_controlPlaneDomain;
	@Transient
	private Object assignSt;
	/**
	 * The productName formula looks up ASON_NODE_VIEW by this column, so a null here matches no
	 * view row and gives a null productName.
	 */
	@Column(name = "ASSOCIATEDNODEID")
	private Integer associatedNodeId;
	/**
	 * Transient, unlike associatedNodeId: holding the id does not fill this slot.
	 */
	@Transient
	private Object associatedNode;
	@Transient
	private Object autoAlarmSyncro;
	@Transient
	private Object autoState;
	@Transient
	private Object availableCapNum;
	@Transient
	private Object boards;
	@Transient
	private Object comments;
	@Transient
	private Object communicationState;
	@Transient
	private Object confDownldSt;
	@Transient
	private Object confMismatchObjsCount;
	@Transient
	private Object confType;
	@Transient
	private AdministrationStatus configNeStatus;
	@Transient
	private Object consistPhase;
	@Transient
	private Object consistSt;
	@Transient
	private Object controlPlaneStatus;
	@Transient
	private Object creationDate;
	@Transient
	private Object dbModByCT;
	/**
	 * Stored EMLDOMID; Eml uses the same column name as its key, but no relation is mapped, so
	 * reaching the Eml row is a separate lookup.
	 */
	@Column(name = "EMLDOMID")
	private Integer emlDomId;
	@Column(name = "EMLNEID")
	private Integer emlNeId;
	/**
	 * Correlated subquery: Hibernate qualifies the bare NEID with this entity's alias, so it
	 * matches the NE being loaded; no view row gives null, and more than one row makes the scalar
	 * subquery fail.
	 */
	@Formula("(SELECT v.EMLNETYPE FROM ASON_NE_VIEW v WHERE v.NEID = NEID)")
	private String emlNeType;
	@Transient
	private Object ethSupported;
	@Transient
	private Object failToAlignObjsCount;
	@Transient
	private Object fdnMapperNum;
	@Transient
	private Object fdnMapper;
	@Transient
	private Object floor;
	@Transient
	private Object granularAlignmentStates;
	@Transient
	private Object granularCommStates;
	@Transient
	private Object granularCommunicationStates;
	/**
	 * USERLABEL read as the GUI label, as in Node and the ASON entities.
	 */
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Column(name = "IPADDRESS")
	private String ipAddress;
	@Transient
	private Object isPrimaryNE;
	@Transient
	private Object lastAlignmentTime;
	@Transient
	private Object lastSupervisionTime;
	@Transient
	private Object latitude;
	@Transient
	private Object longitude;
	@Transient
	private Object mainNTPAddress;
	@Transient
	private Object managedInterfaces;
	@Transient
	private Object managerList;
	@Transient
	private MibAlignmentState mibAlignmentState;
	/**
	 * model and version come from ASON_NE by NEID rather than from SNML.NE; formula properties are
	 * read-only, so they are never inserted or updated through this entity.
	 */
	@Formula("(SELECT a.MODEL FROM ASON_NE a WHERE a.NEID = NEID)")
	private String model;
	@Transient
	private Object modifiedBy;
	@Transient
	private Object modifiedDate;
	@Column(name = "NADSTRING")
	private String nadString;
	@Transient
	private Object namingMask;
	@Transient
	private Object neAlignment;
	@Transient
	private Object neCommProb;
	@Transient
	private Object neCreationDate;
	@Transient
	private Object neFamily;
	@Transient
	private Object neModifiedDate;
	@Transient
	private Object neNativeName;
	@Transient
	private Object neNotEmlAligned;
	@Transient
	private Object neState;
	@Transient
	private NeSubtype neSubType;
	@Formula("(SELECT v.NETYPE FROM ASON_NE_VIEW v WHERE v.NEID = NEID)")
	private NEType neType;
	@Transient
	private Object newCommunicationState;
	@Transient
	private Object newSupervisionState;
	@Transient
	private Object nodeType;
	/**
	 * Node is a mapped entity, but here it is transient and is not fetched with the NE;
	 * associatedNodeId is the stored link to it.
	 */
	@Transient
	private Node node;
	@Transient
	private Object notAlignObjsCount;
	@Transient
	private Object ntpEnabled;
	@Transient
	private Object ntpReachabilityStatus;
	@Transient
	private Object otnConfDownldSt;
	@Transient
	private Object partnerNEGroupId;
	@Transient
	private Object partnerNEIP;
	@Transient
	private Object partnerNEId;
	@Transient
	private Object pdhSupported;
	@Transient
	private Object pmMisalignment;
	@Transient
	private Object powerAdminState;
	@Transient
	private Object powerConsumptionLevel;
	@Transient
	private Object powerConsumption;
	@Transient
	private Object primLogin;
	@Transient
	private Object primaryOperationalState;
	/**
	 * Same view and column as Node.productName, correlated on ASSOCIATEDNODEID instead of NODEID:
	 * for an NE whose associated node is 3, both that NE and Node 3 read the PRODUCTNAME of the
	 * view row with NODEID 3.
	 */
	@Formula("(SELECT v.PRODUCTNAME FROM ASON_NODE_VIEW v WHERE v.NODEID = ASSOCIATEDNODEID)")
	private String productName;
	@Transient
	private Object quarantineState;
	@Transient
	private Object radioSupported;
	@Transient
	private Object reachable;
	@Transient
	private Object resetSt;
	@Transient
	private Object sdhSupported;
	@Transient
	private Object secondaryAddress;
	@Transient
	private Object secondaryIpAddress;
	@Transient
	private Object secondaryOpState;
	@Transient
	private Object securComm;
	@Transient
	private Object shortProductName;
	@Transient
	private Object siteName;
	@Transient
	private Object snmpVersion;
	@Transient
	private Object snmpv3AuthMethod;
	@Transient
	private Object snmpv3PrivMethod;
	@Transient
	private Object snmpv3SecLevel;
	@Transient
	private Object snmpv3UsmUser;
	@Transient
	private Object sonetSupported;
	@Transient
	private Object spareNTPAddress;
	@Transient
	private Object ssh2PublicKeyFile;
	@Transient
	private Object ssh2User;
	@Transient
	private Object supervisionState;
	@Transient
	private Object supportedConnectId;
	@Transient
	private Object syncProtocol;
	@Transient
	private Object systemMode;
	@Transient
	private Object tid;
	@Transient
	private Object timeZoneMismatch;
	@Transient
	private Object traffAffectNotAlignCount;
	@Transient
	private Object tsdImVersion;
	@Transient
	private Object uploadSt;
	/**
	 * ASON_NE.VERSION for this NE, unrelated to ControlPlaneDomain.version, which is a stored
	 * column of ASON_CTRPLANEDOM.
	 */
	@Formula("(SELECT a.VERSION FROM ASON_NE a WHERE a.NEID = NEID)")
	private String version;
	@Transient
	private Object wdmManagement;
	/**
	 * Stored WDMNODEHANDLE, held as a nullable Long.
	 */
	@Column(name = "WDMNODEHANDLE")
	private Long wdmNodeHandle;
	@Transient
	private Object wdmSupported;
	@Transient
	private Object wrkSt;
	/**
	 * These last four slots have getters such as getactualRelease; as the letter after get is
	 * already lowercase, Jackson keeps the rest unchanged, so their JSON names equal the field
	 * names, for example cTAccessStatus.
	 */
	@Transient
	private Object actualRelease;
	@Transient
	private Object cTAccessStatus;
	@Transient
	private Object energyEfficiency;
	@Transient
	private Object snmpTrapNotification;

	public Object getAccessModule() {
		return accessModule;
	}

	public AlarmStatus getAlarmStatus() {
		return alarmStatus;
	}

	public Object getAlarmSyntesis() {
		return alarmSyntesis;
	}

	public Object getAlarmsEnabledLP() {
		return alarmsEnabledLP;
	}

	public Object getAlarmsEnabled() {
		return alarmsEnabled;
	}

	public Object getAlignActPend() {
		return alignActPend;
	}

	public Object getAlignAct() {
		return alignAct;
	}

	public Object getAlignmentState() {
		return alignmentState;
	}

	public Object getAlrAligned() {
		return alrAligned;
	}

	public Object getAlrAlignment() {
		return alrAlignment;
	}

	public AsonCtrPlaneType getAsonCtrPlaneType() {
		return asonCtrPlaneType;
	}

	public Ason_ControlPlaneDomain getAson_controlPlaneDomain() {
		return ason_controlPlaneDomain;
	}

	public Object getAssignSt() {
		return assignSt;
	}

	public Integer getAssociatedNodeId() {
		return associatedNodeId;
	}

	public Object getAssociatedNode() {
		return associatedNode;
	}

	public Object getAutoAlarmSyncro() {
		return autoAlarmSyncro;
	}

	public Object getAutoState() {
		return autoState;
	}

	public Object getAvailableCapNum() {
		return availableCapNum;
	}

	public Object getBoards() {
		return boards;
	}

	public Object getComments() {
		return comments;
	}

	public Object getCommunicationState() {
		return communicationState;
	}

	public Object getConfDownldSt() {
		return confDownldSt;
	}

	public Object getConfMismatchObjsCount() {
		return confMismatchObjsCount;
	}

	public Object getConfType() {
		return confType;
	}

	public AdministrationStatus getConfigNeStatus() {
		return configNeStatus;
	}

	public Object getConsistPhase() {
		return consistPhase;
	}

	public Object getConsistSt() {
		return consistSt;
	}

	public Object getControlPlaneStatus() {
		return controlPlaneStatus;
	}

	public Object getCreationDate() {
		return creationDate;
	}

	public Object getDbModByCT() {
		return dbModByCT;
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

	public Object getEthSupported() {
		return ethSupported;
	}

	public Object getFailToAlignObjsCount() {
		return failToAlignObjsCount;
	}

	public Object getFdnMapperNum() {
		return fdnMapperNum;
	}

	public Object getFdnMapper() {
		return fdnMapper;
	}

	public Object getFloor() {
		return floor;
	}

	public Object getGranularAlignmentStates() {
		return granularAlignmentStates;
	}

	public Object getGranularCommStates() {
		return granularCommStates;
	}

	public Object getGranularCommunicationStates() {
		return granularCommunicationStates;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Long getId() {
		return id;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Object getIsPrimaryNE() {
		return isPrimaryNE;
	}

	public Object getLastAlignmentTime() {
		return lastAlignmentTime;
	}

	public Object getLastSupervisionTime() {
		return lastSupervisionTime;
	}

	public Object getLatitude() {
		return latitude;
	}

	public Object getLongitude() {
		return longitude;
	}

	public Object getMainNTPAddress() {
		return mainNTPAddress;
	}

	public Object getManagedInterfaces() {
		return managedInterfaces;
	}

	public Object getManagerList() {
		return managerList;
	}

	public MibAlignmentState getMibAlignmentState() {
		return mibAlignmentState;
	}

	public String getModel() {
		return model;
	}

	public Object getModifiedBy() {
		return modifiedBy;
	}

	public Object getModifiedDate() {
		return modifiedDate;
	}

	public String getNadString() {
		return nadString;
	}

	public Object getNamingMask() {
		return namingMask;
	}

	public Object getNeAlignment() {
		return neAlignment;
	}

	public Object getNeCommProb() {
		return neCommProb;
	}

	public Object getNeCreationDate() {
		return neCreationDate;
	}

	public Object getNeFamily() {
		return neFamily;
	}

	public Object getNeModifiedDate() {
		return neModifiedDate;
	}

	public Object getNeNativeName() {
		return neNativeName;
	}

	public Object getNeNotEmlAligned() {
		return neNotEmlAligned;
	}

	public Object getNeState() {
		return neState;
	}

	public NeSubtype getNeSubType() {
		return neSubType;
	}

	public NEType getNeType() {
		return neType;
	}

	public Object getNewCommunicationState() {
		return newCommunicationState;
	}

	public Object getNewSupervisionState() {
		return newSupervisionState;
	}

	public Object getNodeType() {
		return nodeType;
	}

	/**
	 * Returns the transient Node slot, null after a load; from a loaded NE the node is reached by
	 * looking it up with getAssociatedNodeId.
	 */
	public Node getNode() {
		return node;
	}

	public Object getNotAlignObjsCount() {
		return notAlignObjsCount;
	}

	public Object getNtpEnabled() {
		return ntpEnabled;
	}

	public Object getNtpReachabilityStatus() {
		return ntpReachabilityStatus;
	}

	public Object getOtnConfDownldSt() {
		return otnConfDownldSt;
	}

	public Object getPartnerNEGroupId() {
		return partnerNEGroupId;
	}

	public Object getPartnerNEIP() {
		return partnerNEIP;
	}

	public Object getPartnerNEId() {
		return partnerNEId;
	}

	public Object getPdhSupported() {
		return pdhSupported;
	}

	public Object getPmMisalignment() {
		return pmMisalignment;
	}

	public Object getPowerAdminState() {
		return powerAdminState;
	}

	public Object getPowerConsumptionLevel() {
		return powerConsumptionLevel;
	}

	public Object getPowerConsumption() {
		return powerConsumption;
	}

	public Object getPrimLogin() {
		return primLogin;
	}

	public Object getPrimaryOperationalState() {
		return primaryOperationalState;
	}

	public String getProductName() {
		return productName;
	}

	public Object getQuarantineState() {
		return quarantineState;
	}

	public Object getRadioSupported() {
		return radioSupported;
	}

	public Object getReachable() {
		return reachable;
	}

	public Object getResetSt() {
		return resetSt;
	}

	public Object getSdhSupported() {
		return sdhSupported;
	}

	public Object getSecondaryAddress() {
		return secondaryAddress;
	}

	public Object getSecondaryIpAddress() {
		return secondaryIpAddress;
	}

	public Object getSecondaryOpState() {
		return secondaryOpState;
	}

	public Object getSecurComm() {
		return securComm;
	}

	public Object getShortProductName() {
		return shortProductName;
	}

	public Object getSiteName() {
		return siteName;
	}

	public Object getSnmpVersion() {
		return snmpVersion;
	}

	public Object getSnmpv3AuthMethod() {
		return snmpv3AuthMethod;
	}

	public Object getSnmpv3PrivMethod() {
		return snmpv3PrivMethod;
	}

	public Object getSnmpv3SecLevel() {
		return snmpv3SecLevel;
	}

	public Object getSnmpv3UsmUser() {
		return snmpv3UsmUser;
	}

	public Object getSonetSupported() {
		return sonetSupported;
	}

	public Object getSpareNTPAddress() {
		return spareNTPAddress;
	}

	public Object getSsh2PublicKeyFile() {
		return ssh2PublicKeyFile;
	}

	public Object getSsh2User() {
		return ssh2User;
	}

	public Object getSupervisionState() {
		return supervisionState;
	}

	public Object getSupportedConnectId() {
		return supportedConnectId;
	}

	public Object getSyncProtocol() {
		return syncProtocol;
	}

	public Object getSystemMode() {
		return systemMode;
	}

	public Object getTid() {
		return tid;
	}

	public Object getTimeZoneMismatch() {
		return timeZoneMismatch;
	}

	public Object getTraffAffectNotAlignCount() {
		return traffAffectNotAlignCount;
	}

	public Object getTsdImVersion() {
		return tsdImVersion;
	}

	public Object getUploadSt() {
		return uploadSt;
	}

	public String getVersion() {
		return version;
	}

	public Object getWdmManagement() {
		return wdmManagement;
	}

	public Long getWdmNodeHandle() {
		return wdmNodeHandle;
	}

	public Object getWdmSupported() {
		return wdmSupported;
	}

	public Object getWrkSt() {
		return wrkSt;
	}

	public Object getactualRelease() {
		return actualRelease;
	}

	public Object getcTAccessStatus() {
		return cTAccessStatus;
	}

	public Object getenergyEfficiency() {
		return energyEfficiency;
	}

	public Object getsnmpTrapNotification() {
		return snmpTrapNotification;
	}

	/**
	 * JPA does not allow the id of a managed entity to change, so this is for new or detached
	 * instances.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public ControlPlaneDomain getControlPlaneDomain() {
		return controlPlaneDomain;
	}

	/**
	 * False after a database load, since the field is a transient primitive.
	 */
	public boolean isTargetUnreachable() {
		return targetUnreachable;
	}

	public boolean isTargetInAudit() {
		return targetInAudit;
	}

	public boolean isTargetEmlUnreachable() {
		return targetEmlUnreachable;
	}

	// the field's own name in JSON, so that an NE written as JSON reads back (NetworkElementInventoryHelper)
	@JsonProperty("gMREUnreachable")
	public boolean isGMREUnreachable() {
		return gMREUnreachable;
	}
}
