/*
 * Collects the profile attributes of one network element as a wide mutable bean with a getter and
 * setter for each field. Most attributes are typed as Object, so any value, including null, is
 * stored as given and handed back unchanged, and readers must know and cast the runtime type
 * themselves. A few fields have concrete types: boxed ids, three String fields, a record count and
 * three enums from the ASON entity package. No accessor validates, converts or copies its
 * argument, so a mutable object passed to a setter is shared with whoever reads it back.
 */
package com.belvevan.oms1350.wdm.common.model;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.MibAlignmentState;

public class NEProfileData {
	/**
	 * Boxed Long, null until setHandle runs; because the setter takes a primitive long, the field
	 * cannot go back to null once set.
	 */
	private Long handle;
	/**
	 * Primitive int, so an unset profile id reads as 0.
	 */
	private int neProfileId;
	/**
	 * Primitive long that defaults to 0; the class keeps no link between this count and any other
	 * field.
	 */
	private long totalRecords;
	private String className;
	/**
	 * From here on most attributes are declared as Object, so the compiler checks nothing about
	 * what is stored; each reader casts to the type it expects, and a wrong cast fails at run time
	 * with ClassCastException.
	 */
	private Object accessModule;
	private Object alarmSyntesis;
	private Object alarmsEnabled;
	private Object alarmsEnabledLP;
	private Object alignAct;
	private Object alignActPend;
	private Object alrAligned;
	private Object alrAlignment;
	private Object assignSt;
	private Object associatedNode;
	private Object associatedNodeId;
	private Object autoAlarmSyncro;
	/**
	 * Typed as Object like its neighbours, so a caller reading a count must cast to whatever
	 * numeric type the writer stored.
	 */
	private Object availableCapNum;
	/**
	 * Its accessors are getCTAccessStatus and setcTAccessStatus, which differ in the case of the
	 * first letter after get or set, so callers must use each name exactly.
	 */
	private Object cTAccessStatus;
	private Object comments;
	private Object communicationState;
	private Object confDownldSt;
	private Object confMismatchObjsCount;
	private Object confType;
	private Object consistPhase;
	private Object consistSt;
	private Object controlPlaneStatus;
	/**
	 * These dates are held as Object with no conversion, so their runtime type is whatever the
	 * writer stored.
	 */
	private Object creationDate;
	private Object neCreationDate;
	private Object modifiedDate;
	private Object neModifiedDate;
	private Object modifiedBy;
	private Object dbModByCT;
	/**
	 * Boxed Integer with a boxed setter, so callers can set it back to null; unboxing a null
	 * result throws NullPointerException.
	 */
	private Integer emlDomId;
	private Integer emlNeId;
	private Object emlNeType;
	private Object ethSupported;
	private Object failToAlignObjsCount;
	private Object fdnMapper;
	private Object fdnMapperNum;
	private Object ipAddress;
	/**
	 * Held as Object, not boolean, so its getter is getIsPrimaryNE rather than an is-prefixed
	 * accessor, and a caller must cast before testing it.
	 */
	private Object isPrimaryNE;
	private Object mainNTPAddress;
	private Object managedInterfaces;
	private Object managerList;
	/**
	 * One of three String fields, with className and productName; unlike the Object fields, the
	 * compiler rejects non-String values here.
	 */
	private String nadString;
	private Object namingMask;
	private Object neAlignment;
	private Object systemMode;
	private Object neCommProb;
	private Object neFamily;
	/**
	 * Boxed Long set through a Long parameter, so unlike handle it can be cleared back to null.
	 */
	private Long id;
	private Object neNotEmlAligned;
	private Object neSubType;
	private Object neType;
	private Object notAlignObjsCount;
	private Object ntpEnabled;
	private Object ntpReachabilityStatus;
	private Object quarantineState;
	private Object otnConfDownldSt;
	private Object partnerNEGroupId;
	private Object partnerNEIP;
	private Object partnerNEId;
	private Object pdhSupported;
	private Object pmMisalignment;
	private Object primLogin;
	private Object primaryOperationalState;
	private String productName;
	private Object nodeType;
	private Object radioSupported;
	/**
	 * Also an Object rather than a boolean, so a stored null is distinct from any stored false.
	 */
	private Object reachable;
	private Object resetSt;
	private Object sdhSupported;
	private Object secondaryAddress;
	private Object secondaryOpState;
	private Object securComm;
	private Object shortProductName;
	private Object siteName;
	private Object snmpVersion;
	private Object snmpv3AuthMethod;
	private Object snmpv3PrivMethod;
	private Object snmpv3SecLevel;
	private Object snmpv3UsmUser;
	private Object snmpTrapNotification;
	private Object sonetSupported;
	private Object spareNTPAddress;
	private Object ssh2PublicKeyFile;
	private Object ssh2User;
	private Object supervisionState;
	private Object supportedConnectId;
	private Object tid;
	private Object traffAffectNotAlignCount;
	private Object tsdImVersion;
	private Object uploadSt;
	private Object guiLabel;
	private Object version;
	private Object wdmManagement;
	private Object wdmSupported;
	private Object wrkSt;
	private Object ason_controlPlaneDomain;
	private Object neNativeName;
	private Object boards;
	private Object syncProtocol;
	private Object neState;
	/**
	 * Independent of communicationState; setting one leaves the other untouched.
	 */
	private Object newCommunicationState;
	private Object newSupervisionState;
	private Object alignmentState;
	/**
	 * Like the dates above, these timestamps are untyped Object values.
	 */
	private Object lastSupervisionTime;
	private Object lastAlignmentTime;
	private Object granularCommState;
	private Object granularAlignmentState;
	/**
	 * Separate from granularCommState two lines up; each has its own accessors and nothing keeps
	 * them in step.
	 */
	private Object granularCommunicationStates;
	private Object secondaryIpAddress;
	private Object autoState;
	private Object floor;
	/**
	 * Latitude and longitude are Object like the rest, so numeric use needs a cast or parse by the
	 * reader.
	 */
	private Object latitude;
	private Object longitude;
	private Object timeZoneMismatch;
	private Object powerConsumption;
	private Object powerConsumptionLevel;
	private Object powerAdminState;
	private Object actualRelease;
	private Object configNeStatus;
	private Object energyEfficiency;
	private Object wdmNodeHandle;
	/**
	 * The three enum fields that follow are the only ones typed by imported classes; each is null
	 * until set, and their setters accept null.
	 */
	private AlarmStatus alarmStatus;
	private AsonCtrPlaneType asonCtrPlaneType;
	private MibAlignmentState mibAlignmentState;

	/**
	 * Returns the boxed value, so a caller that assigns it to a long before setHandle has run gets
	 * a NullPointerException.
	 */
	public Long getHandle() {
		return handle;
	}

	/**
	 * The long argument is autoboxed into the Long field.
	 */
	public void setHandle(long handle) {
		this.handle = handle;
	}

	public int getNeProfileId() {
		return neProfileId;
	}

	/**
	 * Any int is accepted, including 0 and negatives, and reads back unchanged.
	 */
	public void setNeProfileId(int neProfileId) {
		this.neProfileId = neProfileId;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	/**
	 * Accepts any long, including negatives; no range is enforced.
	 */
	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Returns the stored reference itself, not a copy, so changes made through it to a mutable
	 * object are seen by every holder of this instance.
	 */
	public Object getAccessModule() {
		return accessModule;
	}

	/**
	 * As in every setter here, this. picks the field over the same-named parameter; without it the
	 * assignment would change only the parameter. Null is accepted and later read back as null.
	 */
	public void setAccessModule(Object accessModule) {
		this.accessModule = accessModule;
	}

	public Object getAlarmSyntesis() {
		return alarmSyntesis;
	}

	public void setAlarmSyntesis(Object alarmSyntesis) {
		this.alarmSyntesis = alarmSyntesis;
	}

	public Object getAlarmsEnabled() {
		return alarmsEnabled;
	}

	public void setAlarmsEnabled(Object alarmsEnabled) {
		this.alarmsEnabled = alarmsEnabled;
	}

	public Object getAlarmsEnabledLP() {
		return alarmsEnabledLP;
	}

	public void setAlarmsEnabledLP(Object alarmsEnabledLP) {
		this.alarmsEnabledLP = alarmsEnabledLP;
	}

	public Object getAlignAct() {
		return alignAct;
	}

	public void setAlignAct(Object alignAct) {
		this.alignAct = alignAct;
	}

	public Object getAlignActPend() {
		return alignActPend;
	}

	public void setAlignActPend(Object alignActPend) {
		this.alignActPend = alignActPend;
	}

	public Object getAlrAligned() {
		return alrAligned;
	}

	public void setAlrAligned(Object alrAligned) {
		this.alrAligned = alrAligned;
	}

	public Object getAlrAlignment() {
		return alrAlignment;
	}

	public void setAlrAlignment(Object alrAlignment) {
		this.alrAlignment = alrAlignment;
	}

	public Object getAssignSt() {
		return assignSt;
	}

	public void setAssignSt(Object assignSt) {
		this.assignSt = assignSt;
	}

	public Object getAssociatedNode() {
		return associatedNode;
	}

	public void setAssociatedNode(Object associatedNode) {
		this.associatedNode = associatedNode;
	}

	public Object getAssociatedNodeId() {
		return associatedNodeId;
	}

	public void setAssociatedNodeId(Object associatedNodeId) {
		this.associatedNodeId = associatedNodeId;
	}

	public Object getAutoAlarmSyncro() {
		return autoAlarmSyncro;
	}

	public void setAutoAlarmSyncro(Object autoAlarmSyncro) {
		this.autoAlarmSyncro = autoAlarmSyncro;
	}

	public Object getAvailableCapNum() {
		return availableCapNum;
	}

	public void setAvailableCapNum(Object availableCapNum) {
		this.availableCapNum = availableCapNum;
	}

	public Object getCTAccessStatus() {
		return cTAccessStatus;
	}

	public void setcTAccessStatus(Object cTAccessStatus) {
		this.cTAccessStatus = cTAccessStatus;
	}

	public Object getComments() {
		return comments;
	}

	public void setComments(Object comments) {
		this.comments = comments;
	}

	public Object getCommunicationState() {
		return communicationState;
	}

	public void setCommunicationState(Object communicationState) {
		this.communicationState = communicationState;
	}

	public Object getConfDownldSt() {
		return confDownldSt;
	}

	public void setConfDownldSt(Object confDownldSt) {
		this.confDownldSt = confDownldSt;
	}

	public Object getConfMismatchObjsCount() {
		return confMismatchObjsCount;
	}

	public void setConfMismatchObjsCount(Object confMismatchObjsCount) {
		this.confMismatchObjsCount = confMismatchObjsCount;
	}

	public Object getConfType() {
		return confType;
	}

	public void setConfType(Object confType) {
		this.confType = confType;
	}

	public Object getConsistPhase() {
		return consistPhase;
	}

	public void setConsistPhase(Object consistPhase) {
		this.consistPhase = consistPhase;
	}

	public Object getConsistSt() {
		return consistSt;
	}

	public void setConsistSt(Object consistSt) {
		this.consistSt = consistSt;
	}

	public Object getControlPlaneStatus() {
		return controlPlaneStatus;
	}

	public void setControlPlaneStatus(Object controlPlaneStatus) {
		this.controlPlaneStatus = controlPlaneStatus;
	}

	public Object getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Object creationDate) {
		this.creationDate = creationDate;
	}

	public Object getNeCreationDate() {
		return neCreationDate;
	}

	public void setNeCreationDate(Object neCreationDate) {
		this.neCreationDate = neCreationDate;
	}

	public Object getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Object modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Object getNeModifiedDate() {
		return neModifiedDate;
	}

	public void setNeModifiedDate(Object neModifiedDate) {
		this.neModifiedDate = neModifiedDate;
	}

	public Object getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(Object modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public Object getDbModByCT() {
		return dbModByCT;
	}

	public void setDbModByCT(Object dbModByCT) {
		this.dbModByCT = dbModByCT;
	}

	public Integer getEmlDomId() {
		return emlDomId;
	}

	/**
	 * Passing an int autoboxes it; passing null clears the field.
	 */
	public void setEmlDomId(Integer emlDomId) {
		this.emlDomId = emlDomId;
	}

	public Integer getEmlNeId() {
		return emlNeId;
	}

	/**
	 * Same boxed contract as setEmlDomId.
	 */
	public void setEmlNeId(Integer emlNeId) {
		this.emlNeId = emlNeId;
	}

	public Object getEmlNeType() {
		return emlNeType;
	}

	public void setEmlNeType(Object emlNeType) {
		this.emlNeType = emlNeType;
	}

	public Object getEthSupported() {
		return ethSupported;
	}

	public void setEthSupported(Object ethSupported) {
		this.ethSupported = ethSupported;
	}

	public Object getFailToAlignObjsCount() {
		return failToAlignObjsCount;
	}

	public void setFailToAlignObjsCount(Object failToAlignObjsCount) {
		this.failToAlignObjsCount = failToAlignObjsCount;
	}

	public Object getFdnMapper() {
		return fdnMapper;
	}

	public void setFdnMapper(Object fdnMapper) {
		this.fdnMapper = fdnMapper;
	}

	public Object getFdnMapperNum() {
		return fdnMapperNum;
	}

	public void setFdnMapperNum(Object fdnMapperNum) {
		this.fdnMapperNum = fdnMapperNum;
	}

	public Object getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(Object ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Object getIsPrimaryNE() {
		return isPrimaryNE;
	}

	public void setIsPrimaryNE(Object isPrimaryNE) {
		this.isPrimaryNE = isPrimaryNE;
	}

	public Object getMainNTPAddress() {
		return mainNTPAddress;
	}

	public void setMainNTPAddress(Object mainNTPAddress) {
		this.mainNTPAddress = mainNTPAddress;
	}

	public Object getManagedInterfaces() {
		return managedInterfaces;
	}

	public void setManagedInterfaces(Object managedInterfaces) {
		this.managedInterfaces = managedInterfaces;
	}

	public Object getManagerList() {
		return managerList;
	}

	public void setManagerList(Object managerList) {
		this.managerList = managerList;
	}

	public String getNadString() {
		return nadString;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	public Object getNamingMask() {
		return namingMask;
	}

	public void setNamingMask(Object namingMask) {
		this.namingMask = namingMask;
	}

	public Object getNeAlignment() {
		return neAlignment;
	}

	public void setNeAlignment(Object neAlignment) {
		this.neAlignment = neAlignment;
	}

	public Object getSystemMode() {
		return systemMode;
	}

	public void setSystemMode(Object systemMode) {
		this.systemMode = systemMode;
	}

	public Object getNeCommProb() {
		return neCommProb;
	}

	public void setNeCommProb(Object neCommProb) {
		this.neCommProb = neCommProb;
	}

	public Object getNeFamily() {
		return neFamily;
	}

	public void setNeFamily(Object neFamily) {
		this.neFamily = neFamily;
	}

	/**
	 * Returns a Long, so comparing two ids with == compares references, while equals compares
	 * values.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Unlike setHandle, the parameter is boxed, so null is stored as is.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Object getNeNotEmlAligned() {
		return neNotEmlAligned;
	}

	public void setNeNotEmlAligned(Object neNotEmlAligned) {
		this.neNotEmlAligned = neNotEmlAligned;
	}

	public Object getNeSubType() {
		return neSubType;
	}

	public void setNeSubType(Object neSubType) {
		this.neSubType = neSubType;
	}

	public Object getNeType() {
		return neType;
	}

	public void setNeType(Object neType) {
		this.neType = neType;
	}

	public Object getNotAlignObjsCount() {
		return notAlignObjsCount;
	}

	public void setNotAlignObjsCount(Object notAlignObjsCount) {
		this.notAlignObjsCount = notAlignObjsCount;
	}

	public Object getNtpEnabled() {
		return ntpEnabled;
	}

	public void setNtpEnabled(Object ntpEnabled) {
		this.ntpEnabled = ntpEnabled;
	}

	public Object getNtpReachabilityStatus() {
		return ntpReachabilityStatus;
	}

	public void setNtpReachabilityStatus(Object ntpReachabilityStatus) {
		this.ntpReachabilityStatus = ntpReachabilityStatus;
	}

	public Object getQuarantineState() {
		return quarantineState;
	}

	public void setQuarantineState(Object quarantineState) {
		this.quarantineState = quarantineState;
	}

	public Object getOtnConfDownldSt() {
		return otnConfDownldSt;
	}

	public void setOtnConfDownldSt(Object otnConfDownldSt) {
		this.otnConfDownldSt = otnConfDownldSt;
	}

	public Object getPartnerNEGroupId() {
		return partnerNEGroupId;
	}

	public void setPartnerNEGroupId(Object partnerNEGroupId) {
		this.partnerNEGroupId = partnerNEGroupId;
	}

	public Object getPartnerNEIP() {
		return partnerNEIP;
	}

	public void setPartnerNEIP(Object partnerNEIP) {
		this.partnerNEIP = partnerNEIP;
	}

	public Object getPartnerNEId() {
		return partnerNEId;
	}

	public void setPartnerNEId(Object partnerNEId) {
		this.partnerNEId = partnerNEId;
	}

	public Object getPdhSupported() {
		return pdhSupported;
	}

	public void setPdhSupported(Object pdhSupported) {
		this.pdhSupported = pdhSupported;
	}

	public Object getPmMisalignment() {
		return pmMisalignment;
	}

	public void setPmMisalignment(Object pmMisalignment) {
		this.pmMisalignment = pmMisalignment;
	}

	public Object getPrimLogin() {
		return primLogin;
	}

	public void setPrimLogin(Object primLogin) {
		this.primLogin = primLogin;
	}

	public Object getPrimaryOperationalState() {
		return primaryOperationalState;
	}

	public void setPrimaryOperationalState(Object primaryOperationalState) {
		this.primaryOperationalState = primaryOperationalState;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Typed String, so unlike shortProductName it cannot receive a non-String value.
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Object getNodeType() {
		return nodeType;
	}

	public void setNodeType(Object nodeType) {
		this.nodeType = nodeType;
	}

	public Object getRadioSupported() {
		return radioSupported;
	}

	public void setRadioSupported(Object radioSupported) {
		this.radioSupported = radioSupported;
	}

	public Object getReachable() {
		return reachable;
	}

	public void setReachable(Object reachable) {
		this.reachable = reachable;
	}

	public Object getResetSt() {
		return resetSt;
	}

	public void setResetSt(Object resetSt) {
		this.resetSt = resetSt;
	}

	public Object getSdhSupported() {
		return sdhSupported;
	}

	public void setSdhSupported(Object sdhSupported) {
		this.sdhSupported = sdhSupported;
	}

	public Object getSecondaryAddress() {
		return secondaryAddress;
	}

	public void setSecondaryAddress(Object secondaryAddress) {
		this.secondaryAddress = secondaryAddress;
	}

	public Object getSecondaryOpState() {
		return secondaryOpState;
	}

	public void setSecondaryOpState(Object secondaryOpState) {
		this.secondaryOpState = secondaryOpState;
	}

	public Object getSecurComm() {
		return securComm;
	}

	public void setSecurComm(Object securComm) {
		this.securComm = securComm;
	}

	public Object getShortProductName() {
		return shortProductName;
	}

	/**
	 * Takes Object, so a value of any type is kept; readers expecting text must cast it or call
	 * toString on it.
	 */
	public void setShortProductName(Object shortProductName) {
		this.shortProductName = shortProductName;
	}

	public Object getSiteName() {
		return siteName;
	}

	public void setSiteName(Object siteName) {
		this.siteName = siteName;
	}

	public Object getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(Object snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public Object getSnmpv3AuthMethod() {
		return snmpv3AuthMethod;
	}

	public void setSnmpv3AuthMethod(Object snmpv3AuthMethod) {
		this.snmpv3AuthMethod = snmpv3AuthMethod;
	}

	public Object getSnmpv3PrivMethod() {
		return snmpv3PrivMethod;
	}

	public void setSnmpv3PrivMethod(Object snmpv3PrivMethod) {
		this.snmpv3PrivMethod = snmpv3PrivMethod;
	}

	public Object getSnmpv3SecLevel() {
		return snmpv3SecLevel;
	}

	public void setSnmpv3SecLevel(Object snmpv3SecLevel) {
		this.snmpv3SecLevel = snmpv3SecLevel;
	}

	public Object getSnmpv3UsmUser() {
		return snmpv3UsmUser;
	}

	public void setSnmpv3UsmUser(Object snmpv3UsmUser) {
		this.snmpv3UsmUser = snmpv3UsmUser;
	}

	public Object getSnmpTrapNotification() {
		return snmpTrapNotification;
	}

	/**
	 * The lowercase letter after set differs from the getter getSnmpTrapNotification, so code that
	 * builds setter names from the property name must use this exact spelling.
	 */
	public void setsnmpTrapNotification(Object snmpTrapNotification) {
		this.snmpTrapNotification = snmpTrapNotification;
	}

	public Object getSonetSupported() {
		return sonetSupported;
	}

	public void setSonetSupported(Object sonetSupported) {
		this.sonetSupported = sonetSupported;
	}

	public Object getSpareNTPAddress() {
		return spareNTPAddress;
	}

	public void setSpareNTPAddress(Object spareNTPAddress) {
		this.spareNTPAddress = spareNTPAddress;
	}

	public Object getSsh2PublicKeyFile() {
		return ssh2PublicKeyFile;
	}

	public void setSsh2PublicKeyFile(Object ssh2PublicKeyFile) {
		this.ssh2PublicKeyFile = ssh2PublicKeyFile;
	}

	public Object getSsh2User() {
		return ssh2User;
	}

	public void setSsh2User(Object ssh2User) {
		this.ssh2User = ssh2User;
	}

	public Object getSupervisionState() {
		return supervisionState;
	}

	public void setSupervisionState(Object supervisionState) {
		this.supervisionState = supervisionState;
	}

	public Object getSupportedConnectId() {
		return supportedConnectId;
	}

	public void setSupportedConnectId(Object supportedConnectId) {
		this.supportedConnectId = supportedConnectId;
	}

	public Object getTid() {
		return tid;
	}

	public void setTid(Object tid) {
		this.tid = tid;
	}

	public Object getTraffAffectNotAlignCount() {
		return traffAffectNotAlignCount;
	}

	public void setTraffAffectNotAlignCount(Object traffAffectNotAlignCount) {
		this.traffAffectNotAlignCount = traffAffectNotAlignCount;
	}

	public Object getTsdImVersion() {
		return tsdImVersion;
	}

	public void setTsdImVersion(Object tsdImVersion) {
		this.tsdImVersion = tsdImVersion;
	}

	public Object getUploadSt() {
		return uploadSt;
	}

	public void setUploadSt(Object uploadSt) {
		this.uploadSt = uploadSt;
	}

	public Object getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(Object guiLabel) {
		this.guiLabel = guiLabel;
	}

	public Object getVersion() {
		return version;
	}

	public void setVersion(Object version) {
		this.version = version;
	}

	public Object getWdmManagement() {
		return wdmManagement;
	}

	public void setWdmManagement(Object wdmManagement) {
		this.wdmManagement = wdmManagement;
	}

	public Object getWdmSupported() {
		return wdmSupported;
	}

	public void setWdmSupported(Object wdmSupported) {
		this.wdmSupported = wdmSupported;
	}

	public Object getWrkSt() {
		return wrkSt;
	}

	public void setWrkSt(Object wrkSt) {
		this.wrkSt = wrkSt;
	}

	/**
	 * The underscore in the field name carries into both accessor names.
	 */
	public Object getAson_controlPlaneDomain() {
		return ason_controlPlaneDomain;
	}

	public void setAson_controlPlaneDomain(Object ason_controlPlaneDomain) {
		this.ason_controlPlaneDomain = ason_controlPlaneDomain;
	}

	public Object getNeNativeName() {
		return neNativeName;
	}

	public void setNeNativeName(Object neNativeName) {
		this.neNativeName = neNativeName;
	}

	public Object getBoards() {
		return boards;
	}

	public void setBoards(Object boards) {
		this.boards = boards;
	}

	public Object getSyncProtocol() {
		return syncProtocol;
	}

	public void setSyncProtocol(Object syncProtocol) {
		this.syncProtocol = syncProtocol;
	}

	public Object getNeState() {
		return neState;
	}

	public void setNeState(Object neState) {
		this.neState = neState;
	}

	public Object getNewCommunicationState() {
		return newCommunicationState;
	}

	public void setNewCommunicationState(Object newCommunicationState) {
		this.newCommunicationState = newCommunicationState;
	}

	public Object getNewSupervisionState() {
		return newSupervisionState;
	}

	public void setNewSupervisionState(Object newSupervisionState) {
		this.newSupervisionState = newSupervisionState;
	}

	public Object getAlignmentState() {
		return alignmentState;
	}

	public void setAlignmentState(Object alignmentState) {
		this.alignmentState = alignmentState;
	}

	public Object getLastSupervisionTime() {
		return lastSupervisionTime;
	}

	public void setLastSupervisionTime(Object lastSupervisionTime) {
		this.lastSupervisionTime = lastSupervisionTime;
	}

	public Object getLastAlignmentTime() {
		return lastAlignmentTime;
	}

	public void setLastAlignmentTime(Object lastAlignmentTime) {
		this.lastAlignmentTime = lastAlignmentTime;
	}

	public Object getGranularCommState() {
		return granularCommState;
	}

	public void setGranularCommState(Object granularCommState) {
		this.granularCommState = granularCommState;
	}

	public Object getGranularAlignmentState() {
		return granularAlignmentState;
	}

	public void setGranularAlignmentState(Object granularAlignmentState) {
		this.granularAlignmentState = granularAlignmentState;
	}

	public Object getGranularCommunicationStates() {
		return granularCommunicationStates;
	}

	public void setGranularCommunicationStates(Object granularCommunicationStates) {
		this.granularCommunicationStates = granularCommunicationStates;
	}

	public Object getSecondaryIpAddress() {
		return secondaryIpAddress;
	}

	public void setSecondaryIpAddress(Object secondaryIpAddress) {
		this.secondaryIpAddress = secondaryIpAddress;
	}

	public Object getAutoState() {
		return autoState;
	}

	public void setAutoState(Object autoState) {
		this.autoState = autoState;
	}

	public Object getFloor() {
		return floor;
	}

	public void setFloor(Object floor) {
		this.floor = floor;
	}

	public Object getLatitude() {
		return latitude;
	}

	public void setLatitude(Object latitude) {
		this.latitude = latitude;
	}

	public Object getLongitude() {
		return longitude;
	}

	public void setLongitude(Object longitude) {
		this.longitude = longitude;
	}

	public Object getTimeZoneMismatch() {
		return timeZoneMismatch;
	}

	public void setTimeZoneMismatch(Object timeZoneMismatch) {
		this.timeZoneMismatch = timeZoneMismatch;
	}

	public Object getPowerConsumption() {
		return powerConsumption;
	}

	public void setPowerConsumption(Object powerConsumption) {
		this.powerConsumption = powerConsumption;
	}

	public Object getPowerConsumptionLevel() {
		return powerConsumptionLevel;
	}

	public void setPowerConsumptionLevel(Object powerConsumptionLevel) {
		this.powerConsumptionLevel = powerConsumptionLevel;
	}

	public Object getPowerAdminState() {
		return powerAdminState;
	}

	public void setPowerAdminState(Object powerAdminState) {
		this.powerAdminState = powerAdminState;
	}

	public Object getActualRelease() {
		return actualRelease;
	}

	/**
	 * Spelled with a lowercase a after set, like setenergyEfficiency and setsnmpTrapNotification,
	 * so callers must use it exactly.
	 */
	public void setactualRelease(Object actualRelease) {
		this.actualRelease = actualRelease;
	}

	public Object getConfigNeStatus() {
		return configNeStatus;
	}

	public void setConfigNeStatus(Object configNeStatus) {
		this.configNeStatus = configNeStatus;
	}

	public Object getEnergyEfficiency() {
		return energyEfficiency;
	}

	/**
	 * Lowercase e after set; the getter is getEnergyEfficiency.
	 */
	public void setenergyEfficiency(Object energyEfficiency) {
		this.energyEfficiency = energyEfficiency;
	}

	public Object getWdmNodeHandle() {
		return wdmNodeHandle;
	}

	/**
	 * Held as Object even though handle above is a Long; the two fields are independent and
	 * nothing keeps them in step.
	 */
	public void setWdmNodeHandle(Object wdmNodeHandle) {
		this.wdmNodeHandle = wdmNodeHandle;
	}

	/**
	 * Returns null until setAlarmStatus is called, so switching on the result without a null check
	 * throws NullPointerException.
	 */
	public AlarmStatus getAlarmStatus() {
		return alarmStatus;
	}

	public void setAlarmStatus(AlarmStatus alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public AsonCtrPlaneType getAsonCtrPlaneType() {
		return asonCtrPlaneType;
	}

	/**
	 * The parameter type limits values to the enum's constants or null.
	 */
	public void setAsonCtrPlaneType(AsonCtrPlaneType asonCtrPlaneType) {
		this.asonCtrPlaneType = asonCtrPlaneType;
	}

	public MibAlignmentState getMibAlignmentState() {
		return mibAlignmentState;
	}

	/**
	 * Last of the three enum setters; like the others it performs no check and keeps whatever
	 * constant or null it receives.
	 */
	public void setMibAlignmentState(MibAlignmentState mibAlignmentState) {
		this.mibAlignmentState = mibAlignmentState;
	}
}
