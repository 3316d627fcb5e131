package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AlarmStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.MibAlignmentState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NeSubtype;

public class Ne {

	private Long id;
	private ControlPlaneDomain controlPlaneDomain;
	private boolean targetUnreachable;
	private boolean targetInAudit;
	private boolean targetEmlUnreachable;
	private boolean gMREUnreachable;
	private Object accessModule;
	private AlarmStatus alarmStatus;
	private Object alarmSyntesis;
	private Object alarmsEnabledLP;
	private Object alarmsEnabled;
	private Object alignActPend;
	private Object alignAct;
	private Object alignmentState;
	private Object alrAligned;
	private Object alrAlignment;
	private AsonCtrPlaneType asonCtrPlaneType;
	private Ason_ControlPlaneDomain ason_controlPlaneDomain;
	private Object assignSt;
	private Object associatedNodeId;
	private Object associatedNode;
	private Object autoAlarmSyncro;
	private Object autoState;
	private Object availableCapNum;
	private Object boards;
	private Object comments;
	private Object communicationState;
	private Object confDownldSt;
	private Object confMismatchObjsCount;
	private Object confType;
	private AdministrationStatus configNeStatus;
	private Object consistPhase;
	private Object consistSt;
	private Object controlPlaneStatus;
	private Object creationDate;
	private Object dbModByCT;
	private Integer emlDomId;
	private Integer emlNeId;
	private Object emlNeType;
	private Object ethSupported;
	private Object failToAlignObjsCount;
	private Object fdnMapperNum;
	private Object fdnMapper;
	private Object floor;
	private Object granularAlignmentStates;
	private Object granularCommStates;
	private Object granularCommunicationStates;
	private String guiLabel;
	private Object ipAddress;
	private Object isPrimaryNE;
	private Object lastAlignmentTime;
	private Object lastSupervisionTime;
	private Object latitude;
	private Object longitude;
	private Object mainNTPAddress;
	private Object managedInterfaces;
	private Object managerList;
	private MibAlignmentState mibAlignmentState;
	private String model;
	private Object modifiedBy;
	private Object modifiedDate;
	private String nadString;
	private Object namingMask;
	private Object neAlignment;
	private Object neCommProb;
	private Object neCreationDate;
	private Object neFamily;
	private Object neModifiedDate;
	private Object neNativeName;
	private Object neNotEmlAligned;
	private Object neState;
	private NeSubtype neSubType;
	private NEType neType;
	private Object newCommunicationState;
	private Object newSupervisionState;
	private Object nodeType;
	private Node node;
	private Object notAlignObjsCount;
	private Object ntpEnabled;
	private Object ntpReachabilityStatus;
	private Object otnConfDownldSt;
	private Object partnerNEGroupId;
	private Object partnerNEIP;
	private Object partnerNEId;
	private Object pdhSupported;
	private Object pmMisalignment;
	private Object powerAdminState;
	private Object powerConsumptionLevel;
	private Object powerConsumption;
	private Object primLogin;
	private Object primaryOperationalState;
	private String productName;
	private Object quarantineState;
	private Object radioSupported;
	private Object reachable;
	private Object resetSt;
	private Object sdhSupported;
	private Object secondaryAddress;
	private Object secondaryIpAddress;
	private Object secondaryOpState;
	private Object securComm;
	private Object shortProductName;
	private Object siteName;
	private Object snmpVersion;
	private Object snmpv3AuthMethod;
	private Object snmpv3PrivMethod;
	private Object snmpv3SecLevel;
	private Object snmpv3UsmUser;
	private Object sonetSupported;
	private Object spareNTPAddress;
	private Object ssh2PublicKeyFile;
	private Object ssh2User;
	private Object supervisionState;
	private Object supportedConnectId;
	private Object syncProtocol;
	private Object systemMode;
	private Object tid;
	private Object timeZoneMismatch;
	private Object traffAffectNotAlignCount;
	private Object tsdImVersion;
	private Object uploadSt;
	private Object version;
	private Object wdmManagement;
	private Long wdmNodeHandle;
	private Object wdmSupported;
	private Object wrkSt;
	private Object actualRelease;
	private Object cTAccessStatus;
	private Object energyEfficiency;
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

	public Object getAssociatedNodeId() {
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

	public Object getEmlNeType() {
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

	public Object getIpAddress() {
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

	public Object getVersion() {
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

	public void setId(Long id) {
		this.id = id;
	}

	public ControlPlaneDomain getControlPlaneDomain() {
		return controlPlaneDomain;
	}

	public boolean isTargetUnreachable() {
		return targetUnreachable;
	}

	public boolean isTargetInAudit() {
		return targetInAudit;
	}

	public boolean isTargetEmlUnreachable() {
		return targetEmlUnreachable;
	}

	public boolean isGMREUnreachable() {
		return gMREUnreachable;
	}
}
