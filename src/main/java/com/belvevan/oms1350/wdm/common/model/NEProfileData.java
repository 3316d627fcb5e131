package com.belvevan.oms1350.wdm.common.model;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.MibAlignmentState;
import java.util.List;

public class NEProfileData {
	private Long handle;
	private int neProfileId;
	private long totalRecords;
	private String className;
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
	private Object availableCapNum;
	private Object cTAccessStatus;
	private Object comments;
	private Object communicationState;
	private Object confDownldSt;
	private Object confMismatchObjsCount;
	private Object confType;
	private Object consistPhase;
	private Object consistSt;
	private Object controlPlaneStatus;
	private Object creationDate;
	private Object neCreationDate;
	private Object modifiedDate;
	private Object neModifiedDate;
	private Object modifiedBy;
	private Object dbModByCT;
	private Integer emlDomId;
	private Integer emlNeId;
	private Object emlNeType;
	private Object ethSupported;
	private Object failToAlignObjsCount;
	private Object fdnMapper;
	private Object fdnMapperNum;
	private Object ipAddress;
	private Object isPrimaryNE;
	private Object mainNTPAddress;
	private Object managedInterfaces;
	private Object managerList;
	private String nadString;
	private Object namingMask;
	private Object neAlignment;
	private Object systemMode;
	private Object neCommProb;
	private Object neFamily;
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
	private List<Object> productName;
	private Object nodeType;
	private Object radioSupported;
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
	private Object newCommunicationState;
	private Object newSupervisionState;
	private Object alignmentState;
	private Object lastSupervisionTime;
	private Object lastAlignmentTime;
	private Object granularCommState;
	private Object granularAlignmentState;
	private Object granularCommunicationStates;
	private Object secondaryIpAddress;
	private Object autoState;
	private Object floor;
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
	private AlarmStatus alarmStatus;
	private AsonCtrPlaneType asonCtrPlaneType;
	private MibAlignmentState mibAlignmentState;

	public Long getHandle() {
		return handle;
	}

	public void setHandle(long handle) {
		this.handle = handle;
	}

	public int getNeProfileId() {
		return neProfileId;
	}

	public void setNeProfileId(int neProfileId) {
		this.neProfileId = neProfileId;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setAccessModule(Object accessModule) {
		this.accessModule = accessModule;
	}

	public void setAlarmSyntesis(Object alarmSyntesis) {
		this.alarmSyntesis = alarmSyntesis;
	}

	public void setAlarmsEnabled(Object alarmsEnabled) {
		this.alarmsEnabled = alarmsEnabled;
	}

	public void setAlarmsEnabledLP(Object alarmsEnabledLP) {
		this.alarmsEnabledLP = alarmsEnabledLP;
	}

	public void setAlignAct(Object alignAct) {
		this.alignAct = alignAct;
	}

	public void setAlignActPend(Object alignActPend) {
		this.alignActPend = alignActPend;
	}

	public void setAlrAligned(Object alrAligned) {
		this.alrAligned = alrAligned;
	}

	public void setAlrAlignment(Object alrAlignment) {
		this.alrAlignment = alrAlignment;
	}

	public void setAssignSt(Object assignSt) {
		this.assignSt = assignSt;
	}

	public void setAssociatedNode(Object associatedNode) {
		this.associatedNode = associatedNode;
	}

	public void setAssociatedNodeId(Object associatedNodeId) {
		this.associatedNodeId = associatedNodeId;
	}

	public void setAutoAlarmSyncro(Object autoAlarmSyncro) {
		this.autoAlarmSyncro = autoAlarmSyncro;
	}

	public void setAvailableCapNum(Object availableCapNum) {
		this.availableCapNum = availableCapNum;
	}

	public void setcTAccessStatus(Object cTAccessStatus) {
		this.cTAccessStatus = cTAccessStatus;
	}

	public void setComments(Object comments) {
		this.comments = comments;
	}

	public void setCommunicationState(Object communicationState) {
		this.communicationState = communicationState;
	}

	public void setConfDownldSt(Object confDownldSt) {
		this.confDownldSt = confDownldSt;
	}

	public void setConfMismatchObjsCount(Object confMismatchObjsCount) {
		this.confMismatchObjsCount = confMismatchObjsCount;
	}

	public void setConfType(Object confType) {
		this.confType = confType;
	}

	public void setConsistPhase(Object consistPhase) {
		this.consistPhase = consistPhase;
	}

	public void setConsistSt(Object consistSt) {
		this.consistSt = consistSt;
	}

	public void setControlPlaneStatus(Object controlPlaneStatus) {
		this.controlPlaneStatus = controlPlaneStatus;
	}

	public void setCreationDate(Object creationDate) {
		this.creationDate = creationDate;
	}

	public void setNeCreationDate(Object neCreationDate) {
		this.neCreationDate = neCreationDate;
	}

	public void setModifiedDate(Object modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setNeModifiedDate(Object neModifiedDate) {
		this.neModifiedDate = neModifiedDate;
	}

	public void setModifiedBy(Object modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setDbModByCT(Object dbModByCT) {
		this.dbModByCT = dbModByCT;
	}

	public void setEmlDomId(Integer emlDomId) {
		this.emlDomId = emlDomId;
	}

	public void setEmlNeId(Integer emlNeId) {
		this.emlNeId = emlNeId;
	}

	public void setEmlNeType(Object emlNeType) {
		this.emlNeType = emlNeType;
	}

	public void setEthSupported(Object ethSupported) {
		this.ethSupported = ethSupported;
	}

	public void setFailToAlignObjsCount(Object failToAlignObjsCount) {
		this.failToAlignObjsCount = failToAlignObjsCount;
	}

	public void setFdnMapper(Object fdnMapper) {
		this.fdnMapper = fdnMapper;
	}

	public void setFdnMapperNum(Object fdnMapperNum) {
		this.fdnMapperNum = fdnMapperNum;
	}

	public void setIpAddress(Object ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setIsPrimaryNE(Object isPrimaryNE) {
		this.isPrimaryNE = isPrimaryNE;
	}

	public void setMainNTPAddress(Object mainNTPAddress) {
		this.mainNTPAddress = mainNTPAddress;
	}

	public void setManagedInterfaces(Object managedInterfaces) {
		this.managedInterfaces = managedInterfaces;
	}

	public void setManagerList(Object managerList) {
		this.managerList = managerList;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	public void setNamingMask(Object namingMask) {
		this.namingMask = namingMask;
	}

	public void setNeAlignment(Object neAlignment) {
		this.neAlignment = neAlignment;
	}

	public void setSystemMode(Object systemMode) {
		this.systemMode = systemMode;
	}

	public void setNeCommProb(Object neCommProb) {
		this.neCommProb = neCommProb;
	}

	public void setNeFamily(Object neFamily) {
		this.neFamily = neFamily;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNeNotEmlAligned(Object neNotEmlAligned) {
		this.neNotEmlAligned = neNotEmlAligned;
	}

	public void setNeSubType(Object neSubType) {
		this.neSubType = neSubType;
	}

	public void setNeType(Object neType) {
		this.neType = neType;
	}

	public void setNotAlignObjsCount(Object notAlignObjsCount) {
		this.notAlignObjsCount = notAlignObjsCount;
	}

	public void setNtpEnabled(Object ntpEnabled) {
		this.ntpEnabled = ntpEnabled;
	}

	public void setNtpReachabilityStatus(Object ntpReachabilityStatus) {
		this.ntpReachabilityStatus = ntpReachabilityStatus;
	}

	public void setQuarantineState(Object quarantineState) {
		this.quarantineState = quarantineState;
	}

	public void setOtnConfDownldSt(Object otnConfDownldSt) {
		this.otnConfDownldSt = otnConfDownldSt;
	}

	public void setPartnerNEGroupId(Object partnerNEGroupId) {
		this.partnerNEGroupId = partnerNEGroupId;
	}

	public void setPartnerNEIP(Object partnerNEIP) {
		this.partnerNEIP = partnerNEIP;
	}

	public void setPartnerNEId(Object partnerNEId) {
		this.partnerNEId = partnerNEId;
	}

	public void setPdhSupported(Object pdhSupported) {
		this.pdhSupported = pdhSupported;
	}

	public void setPmMisalignment(Object pmMisalignment) {
		this.pmMisalignment = pmMisalignment;
	}

	public void setPrimLogin(Object primLogin) {
		this.primLogin = primLogin;
	}

	public void setPrimaryOperationalState(Object primaryOperationalState) {
		this.primaryOperationalState = primaryOperationalState;
	}

	public void setProductName(List<Object> productName) {
		this.productName = productName;
	}

	public void setNodeType(Object nodeType) {
		this.nodeType = nodeType;
	}

	public void setRadioSupported(Object radioSupported) {
		this.radioSupported = radioSupported;
	}

	public void setReachable(Object reachable) {
		this.reachable = reachable;
	}

	public void setResetSt(Object resetSt) {
		this.resetSt = resetSt;
	}

	public void setSdhSupported(Object sdhSupported) {
		this.sdhSupported = sdhSupported;
	}

	public void setSecondaryAddress(Object secondaryAddress) {
		this.secondaryAddress = secondaryAddress;
	}

	public void setSecondaryOpState(Object secondaryOpState) {
		this.secondaryOpState = secondaryOpState;
	}

	public void setSecurComm(Object securComm) {
		this.securComm = securComm;
	}

	public void setShortProductName(Object shortProductName) {
		this.shortProductName = shortProductName;
	}

	public void setSiteName(Object siteName) {
		this.siteName = siteName;
	}

	public void setSnmpVersion(Object snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public void setSnmpv3AuthMethod(Object snmpv3AuthMethod) {
		this.snmpv3AuthMethod = snmpv3AuthMethod;
	}

	public void setSnmpv3PrivMethod(Object snmpv3PrivMethod) {
		this.snmpv3PrivMethod = snmpv3PrivMethod;
	}

	public void setSnmpv3SecLevel(Object snmpv3SecLevel) {
		this.snmpv3SecLevel = snmpv3SecLevel;
	}

	public void setSnmpv3UsmUser(Object snmpv3UsmUser) {
		this.snmpv3UsmUser = snmpv3UsmUser;
	}

	public void setsnmpTrapNotification(Object snmpTrapNotification) {
		this.snmpTrapNotification = snmpTrapNotification;
	}

	public void setSonetSupported(Object sonetSupported) {
		this.sonetSupported = sonetSupported;
	}

	public void setSpareNTPAddress(Object spareNTPAddress) {
		this.spareNTPAddress = spareNTPAddress;
	}

	public void setSsh2PublicKeyFile(Object ssh2PublicKeyFile) {
		this.ssh2PublicKeyFile = ssh2PublicKeyFile;
	}

	public void setSsh2User(Object ssh2User) {
		this.ssh2User = ssh2User;
	}

	public void setSupervisionState(Object supervisionState) {
		this.supervisionState = supervisionState;
	}

	public void setSupportedConnectId(Object supportedConnectId) {
		this.supportedConnectId = supportedConnectId;
	}

	public void setTid(Object tid) {
		this.tid = tid;
	}

	public void setTraffAffectNotAlignCount(Object traffAffectNotAlignCount) {
		this.traffAffectNotAlignCount = traffAffectNotAlignCount;
	}

	public void setTsdImVersion(Object tsdImVersion) {
		this.tsdImVersion = tsdImVersion;
	}

	public void setUploadSt(Object uploadSt) {
		this.uploadSt = uploadSt;
	}

	public void setGuiLabel(Object guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setVersion(Object version) {
		this.version = version;
	}

	public void setWdmManagement(Object wdmManagement) {
		this.wdmManagement = wdmManagement;
	}

	public void setWdmSupported(Object wdmSupported) {
		this.wdmSupported = wdmSupported;
	}

	public void setWrkSt(Object wrkSt) {
		this.wrkSt = wrkSt;
	}

	public void setAson_controlPlaneDomain(Object ason_controlPlaneDomain) {
		this.ason_controlPlaneDomain = ason_controlPlaneDomain;
	}

	public void setNeNativeName(Object neNativeName) {
		this.neNativeName = neNativeName;
	}

	public void setBoards(Object boards) {
		this.boards = boards;
	}

	public void setSyncProtocol(Object syncProtocol) {
		this.syncProtocol = syncProtocol;
	}

	public void setNeState(Object neState) {
		this.neState = neState;
	}

	public void setNewCommunicationState(Object newCommunicationState) {
		this.newCommunicationState = newCommunicationState;
	}

	public void setNewSupervisionState(Object newSupervisionState) {
		this.newSupervisionState = newSupervisionState;
	}

	public void setAlignmentState(Object alignmentState) {
		this.alignmentState = alignmentState;
	}

	public void setLastSupervisionTime(Object lastSupervisionTime) {
		this.lastSupervisionTime = lastSupervisionTime;
	}

	public void setLastAlignmentTime(Object lastAlignmentTime) {
		this.lastAlignmentTime = lastAlignmentTime;
	}

	public void setGranularCommState(Object granularCommState) {
		this.granularCommState = granularCommState;
	}

	public void setGranularAlignmentState(Object granularAlignmentState) {
		this.granularAlignmentState = granularAlignmentState;
	}

	public void setGranularCommunicationStates(Object granularCommunicationStates) {
		this.granularCommunicationStates = granularCommunicationStates;
	}

	public void setSecondaryIpAddress(Object secondaryIpAddress) {
		this.secondaryIpAddress = secondaryIpAddress;
	}

	public void setAutoState(Object autoState) {
		this.autoState = autoState;
	}

	public void setFloor(Object floor) {
		this.floor = floor;
	}

	public void setLatitude(Object latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Object longitude) {
		this.longitude = longitude;
	}

	public void setTimeZoneMismatch(Object timeZoneMismatch) {
		this.timeZoneMismatch = timeZoneMismatch;
	}

	public void setPowerConsumption(Object powerConsumption) {
		this.powerConsumption = powerConsumption;
	}

	public void setPowerConsumptionLevel(Object powerConsumptionLevel) {
		this.powerConsumptionLevel = powerConsumptionLevel;
	}

	public void setPowerAdminState(Object powerAdminState) {
		this.powerAdminState = powerAdminState;
	}

	public void setactualRelease(Object actualRelease) {
		this.actualRelease = actualRelease;
	}

	public void setConfigNeStatus(Object configNeStatus) {
		this.configNeStatus = configNeStatus;
	}

	public void setenergyEfficiency(Object energyEfficiency) {
		this.energyEfficiency = energyEfficiency;
	}

	public void setWdmNodeHandle(Object wdmNodeHandle) {
		this.wdmNodeHandle = wdmNodeHandle;
	}

	public void setAlarmStatus(AlarmStatus alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public void setAsonCtrPlaneType(AsonCtrPlaneType asonCtrPlaneType) {
		this.asonCtrPlaneType = asonCtrPlaneType;
	}

	public void setMibAlignmentState(MibAlignmentState mibAlignmentState) {
		this.mibAlignmentState = mibAlignmentState;
	}
}
