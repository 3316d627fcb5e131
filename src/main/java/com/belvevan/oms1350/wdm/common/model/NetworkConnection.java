/*
 * Holds one connection record as a bean on top of Connection: nearly every member is a private
 * field with a plain getter and setter, with no checks or links between fields. Logic lives only
 * in addConnectionParams, which puts into the connectionParams map and recreates it when null, and
 * in dropDupTpsForDisplay, which swaps a second A or Z TPData for an empty one when it repeats the
 * first end's tpId. A few fields are public as well as wrapped by accessors. Object and wrapper
 * fields start null, except the two maps created at declaration and the seven Long fields that
 * start at 0L.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class NetworkConnection extends Connection {
	private int connRate;
	private int displayProtectionType;
	private int connectionType;
	/**
	 * Public and also reachable through getServerConnId and setServerConnId, so a direct
	 * assignment skips the setter; as a Long it is null until set, and unboxing it into a long
	 * before then throws NullPointerException.
	 */
	public Long serverConnId;
	private int connectionCategory;
	private String effectiveRate;
	/**
	 * Created at declaration and only changed in place: getConnectionParams returns this same map
	 * and addConnectionParams puts into it, so an entry added either way is seen by both.
	 */
	private HashMap<String, String> connectionParams = new HashMap<>();
	private String serverProtectionType;
	private String objectType;
	private String mpServerProtectionType;
	private long sncConnId;
	private String sncProtectionType;
	private String operState;
	/**
	 * Also created at declaration; callers fill it through the live map that getExtendedParams
	 * returns, as the class offers no other way to add to it.
	 */
	private Map<String, Object> extendedParams = new HashMap<>();
	/**
	 * Not created here, unlike the two maps above: it stays null until setPmParamsMap stores a
	 * map, so readers must check for null first.
	 */
	private Map<String,Object> pmParamsMap;
	private String routeData;
	/**
	 * Flag-named fields such as this one, isEline, hasAsonResources, isYProtected and nimEnabled
	 * are Strings, not booleans; the class stores any text given and checks no spelling.
	 */
	private String hasMultipleSncps;
	private String serverConnectionRate;
	private int discrepancy;
	/**
	 * modificationTime and creationTime are separate longs that read 0 until assigned;
	 * setModificationTime changes only the first.
	 */
	private long modificationTime;
	private long invariantConnID;
	/**
	 * Kept as a String; nothing here parses it, so callers that need a number must convert it and
	 * handle bad text themselves.
	 */
	private String noofCarrier;
	private String alienWaveBank;
	private String capacity;
	private String serviceCost;
	private String is5gtributarysize;
	private String otutype;
	private String allowAsonResources;
	private String hasAsonResources;
	private String isEline;
	private String sbnConnParamScId;
	private String autoInService;
	private String switchCapability;
	private String autoInServiceTimer;
	private long omspTrailId;
	private String encoding;
	private String linkSpan;
	/**
	 * ncGroupName, ncGroupId, ncGroupType, groupState, groupEntityType and groupClass match
	 * NcGroup's fields by name and type; nothing in this class copies between the two, so each is
	 * set on its own.
	 */
	private String ncGroupName;
	private String alias;
	private String connectionAlias2;
	private String omspConnectionName;
	private String frequencies;
	private String orderNumber;
	private String customerName;
	/**
	 * The four TPData ends start null; besides their own getters, dropDupTpsForDisplay is the only
	 * member that reads them, comparing a1 with a2 and z1 with z2.
	 */
	private TPData a1TPData;
	private TPData z1TPData;
	private TPData a2TPData;
	private TPData z2TPData;
	/**
	 * receivedDate and eventDate are plain longs set by callers; an unset one reads as 0.
	 */
	private long receivedDate;
	private long eventDate;
	private String containerType;
	private String labelName;
	private String servicereservation;
	private int connectionLevel;
	private long ncGroupId;
	/**
	 * Held as a String, so no date parsing or check happens on set; the same holds for dmTimestamp
	 * and fiberSensingWatchlistedTime.
	 */
	private String reservationExpiryDate;
	private int connectionState;
	private String openSNCP;
	private String resourceRestricted;
	private int shape;
	private String guardBand;
	private String ASEControlMode;
	private int associatednprtlid;
	private String gridtype;
	private String serviceTesting;
	private String dmStatus;
	private String dmValue;
	private String dmValueProtection;
	private String dmTimestamp;
	private String dmScheme;
	private String PM15MinTcaProfileName;
	private String PM24HourTcaProfileName;
	private String importedFromPT;
	private long demandId;
	private String planName;
	private String designName;
	private String designBranchName;
	private String publishedComment;
	private String multipleOSPFArea;
	private String wavekeyOpaqueLSADistribution;
	private String azBitRateTx;
	private String zaBitRateTx;
	private String azEncodingTx;
	private String zaEncodingTx;
	private String fiberSensing;
	private String fiberSensingWatchlistedBy;
	private String fiberSensingWatchlistedTime;
	private String bandwidth;
	private String singleFiberChannelPlan;
	private String band;
	private int dir;
	private long vsClientId;
	private String pm24h;
	private String pm15m;
	private String nimEnabled;
	/**
	 * The five Float fields from here start null; unboxing one into a float, as in float r =
	 * getLinkUtilRatio(), throws NullPointerException until a value is set.
	 */
	private Float linkUtilRatio;
	private Float currentlinkUtilRatio;
	private Float overlaplinkUtilRatio;
	private Float lowUtilizationThreshold;
	private Float highUtilizationThreshold;
	private String availableCapacity;
	private String linkUtilProfileName;
	/**
	 * tsCount is an int stored as given; nothing here keeps it in line with usedTimeSlot.
	 */
	private int tsCount;
	private long nprTlId;
	private long sdhConnectionId;
	private long sdhClientId;
	private boolean isUsedInSdh;
	private String thirdPartyName;
	private String thirdPartyDesc;
	/**
	 * The seven Long fields from here start at 0L rather than null, so a new object reports 0 for
	 * each until a setter stores another value, which may be null.
	 */
	private Long slteSupported = 0L;
	private Long subseaSupported = 0L;
	private Long dfSupported = 0L;
	private Long isFiberAssoc = 0L;
	private Long otdrExternalSupported = 0L;
	private Long otdrSupported = 0L;
	private Long otdrSummary = 0L;
	/**
	 * Null until setInconsistentConnInfo stores a NetworkConnectionMismatch; the getter hands back
	 * that same object.
	 */
	private NetworkConnectionMismatch inconsistentConnInfo;
	private long lineGranularity;
	/**
	 * olcState, notesText and externalEML are public and also have getters and setters, so a value
	 * read through a getter may have been assigned directly without the setter.
	 */
	public String olcState;
	public String notesText;
	public String externalEML;
	private long spectrumWidth;
	private String fromospfareaid;
	private long fromospfareaindex;
	private String toospfareaid;
	private long toospfareaindex;
	private String revertiveMode;
	private String clientRevertiveMode;
	private String networkRevertiveMode;
	private String sbnConnParamRevertiveMode;
	private String wtrTime;
	private String scheduledJobs;
	private String linkUtilProfile;
	private String profileId;
	/**
	 * testStatus, berMeasurementResult and bbeMeasurementResult are Strings stored as given; no
	 * parsing of a numeric result happens here.
	 */
	private String testStatus;
	private String berMeasurementResult;
	private String bbeMeasurementResult;
	private String clearBin;
	private String iProfileId;
	private String baseProfileId;
	private String baudRate;
	private String reversionGroupName;
	private String diversityGroupName;
	/**
	 * A Long, so it can be null, which it is until set; setDiversityGroupId accepts null as well.
	 */
	private Long diversityGroupId;
	private String diversityRule;
	private String diversityGroupOperState;
	private String accessControlDomain;
	private long uptimeOpstateMs;
	private long uptimeUasMs;
	/**
	 * The four Timestamp fields hold mutable java.sql.Timestamp objects by reference: getters
	 * return the stored object and setters keep the caller's, so setTime on either side changes
	 * the value this connection reports.
	 */
	private Timestamp opstStartTime;
	private Timestamp opstEndTime;
	private Timestamp startTimeUas;
	private Timestamp endTimeUas;
	private long miPeriodMs;
	private String nmsName;
	private String payloadRate;
	private String fecType;
	private String phaseEncoding;
	private String clOtuType;
	private String txShape;
	private String additionalConfiguration;
	private String zaProfileId;
	private String zaTxShape;
	private String zaAdditionalConfiguration;
	private String opsaRevertiveMode;
	private String almState;
	private String serverAlmState;
	private int vsClientState;
	private int orderType;
	private int tcmStatus;
	private int svcState;
	private String waveKeyConfig;
	/**
	 * serverConnectionCategory and lockState are public ints with accessors as well; both read 0
	 * until assigned.
	 */
	public int serverConnectionCategory;
	public int lockState;
	private int sncConnectionCategory;
	private int protectionType;
	private boolean OPSAConnSwitchable;
	private int protectionRole;
	private int createdBy;
	private String createdByUser;
	private String modifiedByUser;
	private long orderId;
	private int ncGroupType;
	/**
	 * A Long that is null until setAsapId runs; since that setter takes a primitive long, it
	 * cannot put null back once an id is stored.
	 */
	private Long asapId;
	private String alarmProfileEnabled;
	private String userLabel;
	private int reservedBy;
	private int serviceRate;
	private int freqOffset;
	private String waveKeyType;
	private String isYProtected;
	private String wtocm;
	private String signalType;
	private String usedTimeSlot;
	private String opsaWaitToRestoreTime;
	private String latency;
	private String spectrumType;
	private String gridlessFrequency;
	private String frequencyFineOffset;
	private String hasCascadeLinkToFixedSwitch;
	private int designInfoId;
	/**
	 * connectionStateLabel and the other ...Label Strings sit beside int codes such as
	 * connectionState, displayProtectionType, connectionType, orderType and orderState; no code
	 * here derives a label from its code, so setting one leaves the other as it was.
	 */
	private String connectionStateLabel;
	private String displayProtectionTypeLabel;
	private String implementationStatusLabel;
	private String auditStateLabel;
	private String serviceStateLabel;
	private String connectionTypeLabel;
	private String olcStateLabel;
	private String asapName;
	private String categoryLabel;
	private String tcmEnabledLabel;
	private int totalRecordCount;
	private long componentId1;
	private long componentId2;
	private long associatedsfncid;
	private int orderState;
	private long orderStackId;
	private int groupState;
	private int groupEntityType;
	/**
	 * Read by two getters, getNPAGUILabel and getNPAGuiLabel, which differ only in letter case;
	 * setNPAGuiLabel is its one setter.
	 */
	private String NPAGuiLabel;
	private String alias2;
	private boolean LOPC;
	private String clientRouteState;
	private long creationTime;
	private String orderTypeLabel;
	private String orderStateLabel;
	private int groupClass;
	private String modificationUser;
	private String tcmASAP;

	public int getConnRate() {
		return connRate;
	}

	public void setConnRate(int connRate) {
		this.connRate = connRate;
	}

	public int getDisplayProtectionType() {
		return displayProtectionType;
	}

	public void setDisplayProtectionType(int displayProtectionType) {
		this.displayProtectionType = displayProtectionType;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * Returns the Long as stored, possibly null; compare two ids with equals, because == on Long
	 * objects compares references for values outside the small cached range.
	 */
	public Long getServerConnId() {
		return serverConnId;
	}

	/**
	 * Accepts null and writes the same public field that callers may also assign directly.
	 */
	public void setServerConnId(Long serverConnId) {
		this.serverConnId = serverConnId;
	}

	public int getConnectionCategory() {
		return connectionCategory;
	}

	public void setConnectionCategory(int connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	/**
	 * Returns the live HashMap, not a copy, so puts and removes made by a caller change this
	 * connection's parameters.
	 */
	public HashMap<String, String> getConnectionParams() {
		return connectionParams;
	}

	public String getServerProtectionType() {
		return serverProtectionType;
	}

	public void setServerProtectionType(String serverProtectionType) {
		this.serverProtectionType = serverProtectionType;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getMpServerProtectionType() {
		return mpServerProtectionType;
	}

	public void setMpServerProtectionType(String mpServerProtectionType) {
		this.mpServerProtectionType = mpServerProtectionType;
	}

	public long getSncConnId() {
		return sncConnId;
	}

	public void setSncConnId(long sncConnId) {
		this.sncConnId = sncConnId;
	}

	public String getSncProtectionType() {
		return sncProtectionType;
	}

	public void setSncProtectionType(String sncProtectionType) {
		this.sncProtectionType = sncProtectionType;
	}

	public String getOperState() {
		return operState;
	}

	public void setOperState(String operState) {
		this.operState = operState;
	}

	/**
	 * Returns the live map created at declaration; entries a caller adds stay in this object.
	 */
	public Map<String, Object> getExtendedParams() {
		return extendedParams;
	}

	/**
	 * Returns null until setPmParamsMap runs, as the field has no initial map.
	 */
	public Map<String,Object> getPmParamsMap() {
		return pmParamsMap;
	}

	/**
	 * Stores the caller's map reference as is, so later changes the caller makes to that map show
	 * through getPmParamsMap.
	 */
	public void setPmParamsMap(Map<String,Object> pmParamsMap) {
		this.pmParamsMap = pmParamsMap;
	}

	public String getRouteData() {
		return routeData;
	}

	public void setRouteData(String routeData) {
		this.routeData = routeData;
	}

	public String getHasMultipleSncps() {
		return hasMultipleSncps;
	}

	public void setHasMultipleSncps(String hasMultipleSncps) {
		this.hasMultipleSncps = hasMultipleSncps;
	}

	public String getServerConnectionRate() {
		return serverConnectionRate;
	}

	public void setServerConnectionRate(String serverConnectionRate) {
		this.serverConnectionRate = serverConnectionRate;
	}

	/**
	 * An int that reads 0 until setDiscrepancy runs; its values are not checked here.
	 */
	public int getDiscrepancy() {
		return discrepancy;
	}

	public void setDiscrepancy(int discrepancy) {
		this.discrepancy = discrepancy;
	}

	public long getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(long modificationTime) {
		this.modificationTime = modificationTime;
	}

	/**
	 * A long that reads 0 until set; the setter stores any value, negatives included, without
	 * checks.
	 */
	public long getInvariantConnID() {
		return invariantConnID;
	}

	public void setInvariantConnID(long invariantConnID) {
		this.invariantConnID = invariantConnID;
	}

	public String getNoofCarrier() {
		return noofCarrier;
	}

	public void setNoofCarrier(String noofCarrier) {
		this.noofCarrier = noofCarrier;
	}

	public String getAlienWaveBank() {
		return alienWaveBank;
	}

	public void setAlienWaveBank(String alienWaveBank) {
		this.alienWaveBank = alienWaveBank;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getServiceCost() {
		return serviceCost;
	}

	public void setServiceCost(String serviceCost) {
		this.serviceCost = serviceCost;
	}

	public String getIs5gtributarysize() {
		return is5gtributarysize;
	}

	public void setIs5gtributarysize(String is5gtributarysize) {
		this.is5gtributarysize = is5gtributarysize;
	}

	public String getOtutype() {
		return otutype;
	}

	public void setOtutype(String otutype) {
		this.otutype = otutype;
	}

	public String getAllowAsonResources() {
		return allowAsonResources;
	}

	public void setAllowAsonResources(String allowAsonResources) {
		this.allowAsonResources = allowAsonResources;
	}

	public String getHasAsonResources() {
		return hasAsonResources;
	}

	public void setHasAsonResources(String hasAsonResources) {
		this.hasAsonResources = hasAsonResources;
	}

	public String getIsEline() {
		return isEline;
	}

	public void setIsEline(String isEline) {
		this.isEline = isEline;
	}

	public String getSbnConnParamScId() {
		return sbnConnParamScId;
	}

	public void setSbnConnParamScId(String sbnConnParamScId) {
		this.sbnConnParamScId = sbnConnParamScId;
	}

	public String getAutoInService() {
		return autoInService;
	}

	public void setAutoInService(String autoInService) {
		this.autoInService = autoInService;
	}

	public String getSwitchCapability() {
		return switchCapability;
	}

	public void setSwitchCapability(String switchCapability) {
		this.switchCapability = switchCapability;
	}

	public String getAutoInServiceTimer() {
		return autoInServiceTimer;
	}

	public void setAutoInServiceTimer(String autoInServiceTimer) {
		this.autoInServiceTimer = autoInServiceTimer;
	}

	public long getOmspTrailId() {
		return omspTrailId;
	}

	/**
	 * omspTrailId and omspConnectionName are set separately; nothing here keeps the name in step
	 * with the id.
	 */
	public void setOmspTrailId(long omspTrailId) {
		this.omspTrailId = omspTrailId;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getLinkSpan() {
		return linkSpan;
	}

	public void setLinkSpan(String linkSpan) {
		this.linkSpan = linkSpan;
	}

	public String getNcGroupName() {
		return ncGroupName;
	}

	public void setNcGroupName(String ncGroupName) {
		this.ncGroupName = ncGroupName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * connectionAlias2 and alias2 (getAlias2 further on) are distinct fields, so a value set
	 * through one pair of accessors is not seen by the other.
	 */
	public String getConnectionAlias2() {
		return connectionAlias2;
	}

	public void setConnectionAlias2(String connectionAlias2) {
		this.connectionAlias2 = connectionAlias2;
	}

	public String getOmspConnectionName() {
		return omspConnectionName;
	}

	public void setOmspConnectionName(String omspConnectionName) {
		this.omspConnectionName = omspConnectionName;
	}

	public String getFrequencies() {
		return frequencies;
	}

	public void setFrequencies(String frequencies) {
		this.frequencies = frequencies;
	}

	/**
	 * orderNumber is a String kept apart from the long orderId further on; setting one leaves the
	 * other unchanged.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * Returns the stored TPData object itself; edits made through it change this connection's A1
	 * end.
	 */
	public TPData getA1TPData() {
		return a1TPData;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public TPData getZ1TPData() {
		return z1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public TPData getA2TPData() {
		return a2TPData;
	}

	/**
	 * A value set here may later be swapped for a new empty TPData by dropDupTpsForDisplay when
	 * its tpId matches that of a1TPData.
	 */
	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public TPData getZ2TPData() {
		return z2TPData;
	}

	/**
	 * As with setA2TPData, dropDupTpsForDisplay may replace this value with an empty TPData when
	 * its tpId matches that of z1TPData.
	 */
	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}

	public long getEventDate() {
		return eventDate;
	}

	public void setEventDate(long eventDate) {
		this.eventDate = eventDate;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	/**
	 * servicereservation, the int reservedBy and the String reservationExpiryDate are stored
	 * separately; setting one does not clear or check the others.
	 */
	public String getServicereservation() {
		return servicereservation;
	}

	public void setServicereservation(String servicereservation) {
		this.servicereservation = servicereservation;
	}

	public int getConnectionLevel() {
		return connectionLevel;
	}

	public void setConnectionLevel(int connectionLevel) {
		this.connectionLevel = connectionLevel;
	}

	public long getNcGroupId() {
		return ncGroupId;
	}

	public void setNcGroupId(long ncGroupId) {
		this.ncGroupId = ncGroupId;
	}

	public String getReservationExpiryDate() {
		return reservationExpiryDate;
	}

	public void setReservationExpiryDate(String reservationExpiryDate) {
		this.reservationExpiryDate = reservationExpiryDate;
	}

	public int getConnectionState() {
		return connectionState;
	}

	/**
	 * Stores the int code only; connectionStateLabel is a separate field that this setter leaves
	 * untouched.
	 */
	public void setConnectionState(int connectionState) {
		this.connectionState = connectionState;
	}

	public String getOpenSNCP() {
		return openSNCP;
	}

	public void setOpenSNCP(String openSNCP) {
		this.openSNCP = openSNCP;
	}

	public String getResourceRestricted() {
		return resourceRestricted;
	}

	public void setResourceRestricted(String resourceRestricted) {
		this.resourceRestricted = resourceRestricted;
	}

	/**
	 * shape is an int and is separate from the String txShape and zaTxShape fields further on.
	 */
	public int getShape() {
		return shape;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public String getGuardBand() {
		return guardBand;
	}

	public void setGuardBand(String guardBand) {
		this.guardBand = guardBand;
	}

	public String getASEControlMode() {
		return ASEControlMode;
	}

	public void setASEControlMode(String ASEControlMode) {
		this.ASEControlMode = ASEControlMode;
	}

	public int getAssociatednprtlid() {
		return associatednprtlid;
	}

	/**
	 * Takes an int, so a value copied from the long nprTlId must fit the int range or be narrowed
	 * by the caller, which can change it.
	 */
	public void setAssociatednprtlid(int associatednprtlid) {
		this.associatednprtlid = associatednprtlid;
	}

	public String getGridtype() {
		return gridtype;
	}

	public void setGridtype(String gridtype) {
		this.gridtype = gridtype;
	}

	public String getServiceTesting() {
		return serviceTesting;
	}

	public void setServiceTesting(String serviceTesting) {
		this.serviceTesting = serviceTesting;
	}

	/**
	 * dmStatus, dmValue, dmValueProtection, dmTimestamp and dmScheme are independent Strings; no
	 * setter checks or updates another.
	 */
	public String getDmStatus() {
		return dmStatus;
	}

	public void setDmStatus(String dmStatus) {
		this.dmStatus = dmStatus;
	}

	public String getDmValue() {
		return dmValue;
	}

	public void setDmValue(String dmValue) {
		this.dmValue = dmValue;
	}

	public String getDmValueProtection() {
		return dmValueProtection;
	}

	public void setDmValueProtection(String dmValueProtection) {
		this.dmValueProtection = dmValueProtection;
	}

	public String getDmTimestamp() {
		return dmTimestamp;
	}

	public void setDmTimestamp(String dmTimestamp) {
		this.dmTimestamp = dmTimestamp;
	}

	public String getDmScheme() {
		return dmScheme;
	}

	public void setDmScheme(String dmScheme) {
		this.dmScheme = dmScheme;
	}

	public String getPM15MinTcaProfileName() {
		return PM15MinTcaProfileName;
	}

	public void setPM15MinTcaProfileName(String PM15MinTcaProfileName) {
		this.PM15MinTcaProfileName = PM15MinTcaProfileName;
	}

	public String getPM24HourTcaProfileName() {
		return PM24HourTcaProfileName;
	}

	public void setPM24HourTcaProfileName(String PM24HourTcaProfileName) {
		this.PM24HourTcaProfileName = PM24HourTcaProfileName;
	}

	public String getImportedFromPT() {
		return importedFromPT;
	}

	public void setImportedFromPT(String importedFromPT) {
		this.importedFromPT = importedFromPT;
	}

	/**
	 * demandId, planName, designName and designBranchName are independent; nothing here checks
	 * that they refer to one another.
	 */
	public long getDemandId() {
		return demandId;
	}

	public void setDemandId(long demandId) {
		this.demandId = demandId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getDesignName() {
		return designName;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public String getDesignBranchName() {
		return designBranchName;
	}

	public void setDesignBranchName(String designBranchName) {
		this.designBranchName = designBranchName;
	}

	public String getPublishedComment() {
		return publishedComment;
	}

	public void setPublishedComment(String publishedComment) {
		this.publishedComment = publishedComment;
	}

	public String getMultipleOSPFArea() {
		return multipleOSPFArea;
	}

	public void setMultipleOSPFArea(String multipleOSPFArea) {
		this.multipleOSPFArea = multipleOSPFArea;
	}

	public String getWavekeyOpaqueLSADistribution() {
		return wavekeyOpaqueLSADistribution;
	}

	public void setWavekeyOpaqueLSADistribution(String wavekeyOpaqueLSADistribution) {
		this.wavekeyOpaqueLSADistribution = wavekeyOpaqueLSADistribution;
	}

	/**
	 * azBitRateTx and zaBitRateTx, like the az and za encoding pair below, are separate Strings;
	 * setting one direction does not copy to the other.
	 */
	public String getAzBitRateTx() {
		return azBitRateTx;
	}

	public void setAzBitRateTx(String azBitRateTx) {
		this.azBitRateTx = azBitRateTx;
	}

	public String getZaBitRateTx() {
		return zaBitRateTx;
	}

	public void setZaBitRateTx(String zaBitRateTx) {
		this.zaBitRateTx = zaBitRateTx;
	}

	public String getAzEncodingTx() {
		return azEncodingTx;
	}

	public void setAzEncodingTx(String azEncodingTx) {
		this.azEncodingTx = azEncodingTx;
	}

	public String getZaEncodingTx() {
		return zaEncodingTx;
	}

	public void setZaEncodingTx(String zaEncodingTx) {
		this.zaEncodingTx = zaEncodingTx;
	}

	public String getFiberSensing() {
		return fiberSensing;
	}

	public void setFiberSensing(String fiberSensing) {
		this.fiberSensing = fiberSensing;
	}

	public String getFiberSensingWatchlistedBy() {
		return fiberSensingWatchlistedBy;
	}

	public void setFiberSensingWatchlistedBy(String fiberSensingWatchlistedBy) {
		this.fiberSensingWatchlistedBy = fiberSensingWatchlistedBy;
	}

	public String getFiberSensingWatchlistedTime() {
		return fiberSensingWatchlistedTime;
	}

	public void setFiberSensingWatchlistedTime(String fiberSensingWatchlistedTime) {
		this.fiberSensingWatchlistedTime = fiberSensingWatchlistedTime;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getSingleFiberChannelPlan() {
		return singleFiberChannelPlan;
	}

	public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
		this.singleFiberChannelPlan = singleFiberChannelPlan;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	/**
	 * An int that reads 0 until setDir runs; no range of accepted values is enforced.
	 */
	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public long getVsClientId() {
		return vsClientId;
	}

	public void setVsClientId(long vsClientId) {
		this.vsClientId = vsClientId;
	}

	/**
	 * pm24h and pm15m are Strings separate from the PM15MinTcaProfileName and
	 * PM24HourTcaProfileName fields; no setter here updates another.
	 */
	public String getPm24h() {
		return pm24h;
	}

	public void setPm24h(String pm24h) {
		this.pm24h = pm24h;
	}

	public String getPm15m() {
		return pm15m;
	}

	public void setPm15m(String pm15m) {
		this.pm15m = pm15m;
	}

	public String getNimEnabled() {
		return nimEnabled;
	}

	public void setNimEnabled(String nimEnabled) {
		this.nimEnabled = nimEnabled;
	}

	public Float getLinkUtilRatio() {
		return linkUtilRatio;
	}

	public void setLinkUtilRatio(Float linkUtilRatio) {
		this.linkUtilRatio = linkUtilRatio;
	}

	public Float getCurrentlinkUtilRatio() {
		return currentlinkUtilRatio;
	}

	public void setCurrentlinkUtilRatio(Float currentlinkUtilRatio) {
		this.currentlinkUtilRatio = currentlinkUtilRatio;
	}

	public Float getOverlaplinkUtilRatio() {
		return overlaplinkUtilRatio;
	}

	public void setOverlaplinkUtilRatio(Float overlaplinkUtilRatio) {
		this.overlaplinkUtilRatio = overlaplinkUtilRatio;
	}

	public Float getLowUtilizationThreshold() {
		return lowUtilizationThreshold;
	}

	/**
	 * Stores the value with no check against the high threshold, so a low value above the high one
	 * is kept as given; null is accepted too.
	 */
	public void setLowUtilizationThreshold(Float lowUtilizationThreshold) {
		this.lowUtilizationThreshold = lowUtilizationThreshold;
	}

	public Float getHighUtilizationThreshold() {
		return highUtilizationThreshold;
	}

	public void setHighUtilizationThreshold(Float highUtilizationThreshold) {
		this.highUtilizationThreshold = highUtilizationThreshold;
	}

	public String getAvailableCapacity() {
		return availableCapacity;
	}

	public void setAvailableCapacity(String availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	public String getLinkUtilProfileName() {
		return linkUtilProfileName;
	}

	public void setLinkUtilProfileName(String linkUtilProfileName) {
		this.linkUtilProfileName = linkUtilProfileName;
	}

	public int getTsCount() {
		return tsCount;
	}

	public void setTsCount(int tsCount) {
		this.tsCount = tsCount;
	}

	/**
	 * nprTlId is a long, while associatednprtlid is an int field with its own accessors; the two
	 * are not linked here.
	 */
	public long getNprTlId() {
		return nprTlId;
	}

	public void setNprTlId(long nprTlId) {
		this.nprTlId = nprTlId;
	}

	public long getSdhConnectionId() {
		return sdhConnectionId;
	}

	public void setSdhConnectionId(long sdhConnectionId) {
		this.sdhConnectionId = sdhConnectionId;
	}

	public long getSdhClientId() {
		return sdhClientId;
	}

	public void setSdhClientId(long sdhClientId) {
		this.sdhClientId = sdhClientId;
	}

	/**
	 * Reads the boolean with a get prefix rather than is; it returns false until
	 * setIsUsedInSdh(true) is called.
	 */
	public boolean getIsUsedInSdh() {
		return isUsedInSdh;
	}

	public void setIsUsedInSdh(boolean isUsedInSdh) {
		this.isUsedInSdh = isUsedInSdh;
	}

	public String getThirdPartyName() {
		return thirdPartyName;
	}

	public void setThirdPartyName(String thirdPartyName) {
		this.thirdPartyName = thirdPartyName;
	}

	public String getThirdPartyDesc() {
		return thirdPartyDesc;
	}

	public void setThirdPartyDesc(String thirdPartyDesc) {
		this.thirdPartyDesc = thirdPartyDesc;
	}

	/**
	 * Returns 0 for a new object because of the 0L start value; it returns null only after
	 * setSlteSupported(null).
	 */
	public Long getSlteSupported() {
		return slteSupported;
	}

	/**
	 * Accepts null, which replaces the 0L start value; the six other Long fields after this one
	 * behave the same way.
	 */
	public void setSlteSupported(Long slteSupported) {
		this.slteSupported = slteSupported;
	}

	public Long getSubseaSupported() {
		return subseaSupported;
	}

	public void setSubseaSupported(Long subseaSupported) {
		this.subseaSupported = subseaSupported;
	}

	public Long getDfSupported() {
		return dfSupported;
	}

	public void setDfSupported(Long dfSupported) {
		this.dfSupported = dfSupported;
	}

	public Long getIsFiberAssoc() {
		return isFiberAssoc;
	}

	public void setIsFiberAssoc(Long isFiberAssoc) {
		this.isFiberAssoc = isFiberAssoc;
	}

	public Long getOtdrExternalSupported() {
		return otdrExternalSupported;
	}

	public void setOtdrExternalSupported(Long otdrExternalSupported) {
		this.otdrExternalSupported = otdrExternalSupported;
	}

	public Long getOtdrSupported() {
		return otdrSupported;
	}

	public void setOtdrSupported(Long otdrSupported) {
		this.otdrSupported = otdrSupported;
	}

	public Long getOtdrSummary() {
		return otdrSummary;
	}

	public void setOtdrSummary(Long otdrSummary) {
		this.otdrSummary = otdrSummary;
	}

	public NetworkConnectionMismatch getInconsistentConnInfo() {
		return inconsistentConnInfo;
	}

	public void setInconsistentConnInfo(NetworkConnectionMismatch inconsistentConnInfo) {
		this.inconsistentConnInfo = inconsistentConnInfo;
	}

	/**
	 * lineGranularity and spectrumWidth are longs, bandwidth and capacity Strings; they are stored
	 * separately and never derived from each other here.
	 */
	public long getLineGranularity() {
		return lineGranularity;
	}

	public void setLineGranularity(long lineGranularity) {
		this.lineGranularity = lineGranularity;
	}

	/**
	 * Reads the public olcState field, which other code may set directly, so the value need not
	 * have passed through setOlcState.
	 */
	public String getOlcState() {
		return olcState;
	}

	public void setOlcState(String olcState) {
		this.olcState = olcState;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public String getExternalEML() {
		return externalEML;
	}

	public void setExternalEML(String externalEML) {
		this.externalEML = externalEML;
	}

	/**
	 * Returns the same NPAGuiLabel field as getNPAGuiLabel further on; either name gives the same
	 * value.
	 */
	public String getNPAGUILabel() {
		return NPAGuiLabel;
	}

	public long getSpectrumWidth() {
		return spectrumWidth;
	}

	public void setSpectrumWidth(long spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}

	/**
	 * The from and to OSPF area ids are Strings and their indexes are longs, each stored on its
	 * own; nothing here keeps an id and its index in step.
	 */
	public String getFromospfareaid() {
		return fromospfareaid;
	}

	public void setFromospfareaid(String fromospfareaid) {
		this.fromospfareaid = fromospfareaid;
	}

	public long getFromospfareaindex() {
		return fromospfareaindex;
	}

	public void setFromospfareaindex(long fromospfareaindex) {
		this.fromospfareaindex = fromospfareaindex;
	}

	public String getToospfareaid() {
		return toospfareaid;
	}

	public void setToospfareaid(String toospfareaid) {
		this.toospfareaid = toospfareaid;
	}

	public long getToospfareaindex() {
		return toospfareaindex;
	}

	public void setToospfareaindex(long toospfareaindex) {
		this.toospfareaindex = toospfareaindex;
	}

	/**
	 * revertiveMode, clientRevertiveMode, networkRevertiveMode, sbnConnParamRevertiveMode and
	 * opsaRevertiveMode are five independent Strings; setting one does not change any other.
	 */
	public String getRevertiveMode() {
		return revertiveMode;
	}

	public void setRevertiveMode(String revertiveMode) {
		this.revertiveMode = revertiveMode;
	}

	public String getClientRevertiveMode() {
		return clientRevertiveMode;
	}

	public void setClientRevertiveMode(String clientRevertiveMode) {
		this.clientRevertiveMode = clientRevertiveMode;
	}

	public String getNetworkRevertiveMode() {
		return networkRevertiveMode;
	}

	public void setNetworkRevertiveMode(String networkRevertiveMode) {
		this.networkRevertiveMode = networkRevertiveMode;
	}

	public String getSbnConnParamRevertiveMode() {
		return sbnConnParamRevertiveMode;
	}

	public void setSbnConnParamRevertiveMode(String sbnConnParamRevertiveMode) {
		this.sbnConnParamRevertiveMode = sbnConnParamRevertiveMode;
	}

	public String getWtrTime() {
		return wtrTime;
	}

	public void setWtrTime(String wtrTime) {
		this.wtrTime = wtrTime;
	}

	public String getScheduledJobs() {
		return scheduledJobs;
	}

	public void setScheduledJobs(String scheduledJobs) {
		this.scheduledJobs = scheduledJobs;
	}

	public String getLinkUtilProfile() {
		return linkUtilProfile;
	}

	public void setLinkUtilProfile(String linkUtilProfile) {
		this.linkUtilProfile = linkUtilProfile;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public String getBerMeasurementResult() {
		return berMeasurementResult;
	}

	public void setBerMeasurementResult(String berMeasurementResult) {
		this.berMeasurementResult = berMeasurementResult;
	}

	public String getBbeMeasurementResult() {
		return bbeMeasurementResult;
	}

	public void setBbeMeasurementResult(String bbeMeasurementResult) {
		this.bbeMeasurementResult = bbeMeasurementResult;
	}

	/**
	 * These accessor names keep the field's lower-case first letter after get and set, as
	 * getiProfileId below does too.
	 */
	public String getclearBin() {
		return clearBin;
	}

	public void setclearBin(String clearBin) {
		this.clearBin = clearBin;
	}

	public String getiProfileId() {
		return iProfileId;
	}

	public void setiProfileId(String iProfileId) {
		this.iProfileId = iProfileId;
	}

	public String getBaseProfileId() {
		return baseProfileId;
	}

	public void setBaseProfileId(String baseProfileId) {
		this.baseProfileId = baseProfileId;
	}

	public String getBaudRate() {
		return baudRate;
	}

	/**
	 * baudRate is a String stored as given; nothing here parses or validates it as a number.
	 */
	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public String getReversionGroupName() {
		return reversionGroupName;
	}

	public void setReversionGroupName(String reversionGroupName) {
		this.reversionGroupName = reversionGroupName;
	}

	public String getDiversityGroupName() {
		return diversityGroupName;
	}

	public void setDiversityGroupName(String diversityGroupName) {
		this.diversityGroupName = diversityGroupName;
	}

	public Long getDiversityGroupId() {
		return diversityGroupId;
	}

	public void setDiversityGroupId(Long diversityGroupId) {
		this.diversityGroupId = diversityGroupId;
	}

	public String getDiversityRule() {
		return diversityRule;
	}

	public void setDiversityRule(String diversityRule) {
		this.diversityRule = diversityRule;
	}

	public String getDiversityGroupOperState() {
		return diversityGroupOperState;
	}

	public void setDiversityGroupOperState(String diversityGroupOperState) {
		this.diversityGroupOperState = diversityGroupOperState;
	}

	public String getAccessControlDomain() {
		return accessControlDomain;
	}

	public void setAccessControlDomain(String accessControlDomain) {
		this.accessControlDomain = accessControlDomain;
	}

	/**
	 * uptimeOpstateMs, uptimeUasMs and miPeriodMs are plain longs stored as given; an unset one
	 * reads as 0, and no range check stops a negative value.
	 */
	public long getUptimeOpstateMs() {
		return uptimeOpstateMs;
	}

	public void setUptimeOpstateMs(long uptimeOpstateMs) {
		this.uptimeOpstateMs = uptimeOpstateMs;
	}

	public long getUptimeUasMs() {
		return uptimeUasMs;
	}

	public void setUptimeUasMs(long uptimeUasMs) {
		this.uptimeUasMs = uptimeUasMs;
	}

	/**
	 * Returns the stored Timestamp itself, or null if unset; calling setTime on the result changes
	 * this connection's value.
	 */
	public Timestamp getOpstStartTime() {
		return opstStartTime;
	}

	/**
	 * Keeps the caller's Timestamp reference rather than a copy; the three other Timestamp setters
	 * below do the same.
	 */
	public void setOpstStartTime(Timestamp opstStartTime) {
		this.opstStartTime = opstStartTime;
	}

	public Timestamp getOpstEndTime() {
		return opstEndTime;
	}

	public void setOpstEndTime(Timestamp opstEndTime) {
		this.opstEndTime = opstEndTime;
	}

	public Timestamp getStartTimeUas() {
		return startTimeUas;
	}

	public void setStartTimeUas(Timestamp startTimeUas) {
		this.startTimeUas = startTimeUas;
	}

	public Timestamp getEndTimeUas() {
		return endTimeUas;
	}

	public void setEndTimeUas(Timestamp endTimeUas) {
		this.endTimeUas = endTimeUas;
	}

	public long getMiPeriodMs() {
		return miPeriodMs;
	}

	public void setMiPeriodMs(long miPeriodMs) {
		this.miPeriodMs = miPeriodMs;
	}

	/**
	 * nmsName here is its own field; NMSncData carries a field of the same name, and nothing in
	 * this class copies between them.
	 */
	public String getNmsName() {
		return nmsName;
	}

	public void setNmsName(String nmsName) {
		this.nmsName = nmsName;
	}

	public String getPayloadRate() {
		return payloadRate;
	}

	public void setPayloadRate(String payloadRate) {
		this.payloadRate = payloadRate;
	}

	public String getFecType() {
		return fecType;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getClOtuType() {
		return clOtuType;
	}

	/**
	 * clOtuType and otutype are distinct fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	public void setClOtuType(String clOtuType) {
		this.clOtuType = clOtuType;
	}

	public String getTxShape() {
		return txShape;
	}

	public void setTxShape(String txShape) {
		this.txShape = txShape;
	}

	public String getAdditionalConfiguration() {
		return additionalConfiguration;
	}

	public void setAdditionalConfiguration(String additionalConfiguration) {
		this.additionalConfiguration = additionalConfiguration;
	}

	/**
	 * zaProfileId, zaTxShape and zaAdditionalConfiguration are kept apart from profileId, txShape
	 * and additionalConfiguration; a setter for one leaves its counterpart as it was.
	 */
	public String getZaProfileId() {
		return zaProfileId;
	}

	public void setZaProfileId(String zaProfileId) {
		this.zaProfileId = zaProfileId;
	}

	public String getZaTxShape() {
		return zaTxShape;
	}

	public void setZaTxShape(String zaTxShape) {
		this.zaTxShape = zaTxShape;
	}

	public String getZaAdditionalConfiguration() {
		return zaAdditionalConfiguration;
	}

	public void setZaAdditionalConfiguration(String zaAdditionalConfiguration) {
		this.zaAdditionalConfiguration = zaAdditionalConfiguration;
	}

	public String getOpsaRevertiveMode() {
		return opsaRevertiveMode;
	}

	public void setOpsaRevertiveMode(String opsaRevertiveMode) {
		this.opsaRevertiveMode = opsaRevertiveMode;
	}

	/**
	 * almState and serverAlmState are independent Strings; setting one does not update the other.
	 */
	public String getAlmState() {
		return almState;
	}

	public void setAlmState(String almState) {
		this.almState = almState;
	}

	public String getServerAlmState() {
		return serverAlmState;
	}

	public void setServerAlmState(String serverAlmState) {
		this.serverAlmState = serverAlmState;
	}

	/**
	 * vsClientState is an int and vsClientId a long, stored separately; both read 0 until set.
	 */
	public int getVsClientState() {
		return vsClientState;
	}

	public void setVsClientState(int vsClientState) {
		this.vsClientState = vsClientState;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getTcmStatus() {
		return tcmStatus;
	}

	public void setTcmStatus(int tcmStatus) {
		this.tcmStatus = tcmStatus;
	}

	/**
	 * svcState is an int and serviceStateLabel a String with its own setter; the two are never
	 * synced here.
	 */
	public int getSvcState() {
		return svcState;
	}

	public void setSvcState(int svcState) {
		this.svcState = svcState;
	}

	public String getWaveKeyConfig() {
		return waveKeyConfig;
	}

	public void setWaveKeyConfig(String waveKeyConfig) {
		this.waveKeyConfig = waveKeyConfig;
	}

	/**
	 * Returns the public serverConnectionCategory field, which may also be written directly rather
	 * than through the setter.
	 */
	public int getServerConnectionCategory() {
		return serverConnectionCategory;
	}

	public void setServerConnectionCategory(int serverConnectionCategory) {
		this.serverConnectionCategory = serverConnectionCategory;
	}

	/**
	 * lockState is a public field too, so this getter reports whatever was last assigned, by
	 * setter or directly.
	 */
	public int getLockState() {
		return lockState;
	}

	public void setLockState(int lockState) {
		this.lockState = lockState;
	}

	public int getSncConnectionCategory() {
		return sncConnectionCategory;
	}

	public void setSncConnectionCategory(int sncConnectionCategory) {
		this.sncConnectionCategory = sncConnectionCategory;
	}

	/**
	 * protectionType and displayProtectionType are separate ints, and sncProtectionType,
	 * serverProtectionType and mpServerProtectionType are Strings; each setter changes only its
	 * own field.
	 */
	public int getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(int protectionType) {
		this.protectionType = protectionType;
	}

	/**
	 * Reads the flag, which starts false as every boolean field does until assigned.
	 */
	public boolean isOPSAConnSwitchable() {
		return OPSAConnSwitchable;
	}

	public int getProtectionRole() {
		return protectionRole;
	}

	public void setProtectionRole(int protectionRole) {
		this.protectionRole = protectionRole;
	}

	/**
	 * createdBy is an int and createdByUser a String; they are set independently.
	 */
	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedByUser() {
		return createdByUser;
	}

	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}

	public String getModifiedByUser() {
		return modifiedByUser;
	}

	public void setModifiedByUser(String modifiedByUser) {
		this.modifiedByUser = modifiedByUser;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getNcGroupType() {
		return ncGroupType;
	}

	public void setNcGroupType(int ncGroupType) {
		this.ncGroupType = ncGroupType;
	}

	/**
	 * Returns null until setAsapId runs; unboxing the result into a long before then throws
	 * NullPointerException.
	 */
	public Long getAsapId() {
		return asapId;
	}

	/**
	 * Takes a primitive and autoboxes it into the Long field; a null Long argument fails on
	 * unboxing with NullPointerException, so a stored id cannot be cleared back to null here.
	 */
	public void setAsapId(long asapId) {
		this.asapId = asapId;
	}

	public String getAlarmProfileEnabled() {
		return alarmProfileEnabled;
	}

	public void setAlarmProfileEnabled(String alarmProfileEnabled) {
		this.alarmProfileEnabled = alarmProfileEnabled;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public int getReservedBy() {
		return reservedBy;
	}

	public void setReservedBy(int reservedBy) {
		this.reservedBy = reservedBy;
	}

	/**
	 * serviceRate and connRate are separate ints; neither setter updates the other.
	 */
	public int getServiceRate() {
		return serviceRate;
	}

	public void setServiceRate(int serviceRate) {
		this.serviceRate = serviceRate;
	}

	public int getFreqOffset() {
		return freqOffset;
	}

	public void setFreqOffset(int freqOffset) {
		this.freqOffset = freqOffset;
	}

	public String getWaveKeyType() {
		return waveKeyType;
	}

	public void setWaveKeyType(String waveKeyType) {
		this.waveKeyType = waveKeyType;
	}

	public String getIsYProtected() {
		return isYProtected;
	}

	public void setIsYProtected(String isYProtected) {
		this.isYProtected = isYProtected;
	}

	public String getWtocm() {
		return wtocm;
	}

	public void setWtocm(String wtocm) {
		this.wtocm = wtocm;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	/**
	 * usedTimeSlot is a String, stored as given with no parsing or check here.
	 */
	public String getUsedTimeSlot() {
		return usedTimeSlot;
	}

	public void setUsedTimeSlot(String usedTimeSlot) {
		this.usedTimeSlot = usedTimeSlot;
	}

	public String getOpsaWaitToRestoreTime() {
		return opsaWaitToRestoreTime;
	}

	/**
	 * opsaWaitToRestoreTime and wtrTime are separate Strings; each setter changes only its own
	 * field.
	 */
	public void setOpsaWaitToRestoreTime(String opsaWaitToRestoreTime) {
		this.opsaWaitToRestoreTime = opsaWaitToRestoreTime;
	}

	public String getLatency() {
		return latency;
	}

	public void setLatency(String latency) {
		this.latency = latency;
	}

	public String getSpectrumType() {
		return spectrumType;
	}

	public void setSpectrumType(String spectrumType) {
		this.spectrumType = spectrumType;
	}

	/**
	 * gridlessFrequency and frequencyFineOffset are Strings, while freqOffset is an int; none of
	 * the three setters touches the others.
	 */
	public String getGridlessFrequency() {
		return gridlessFrequency;
	}

	public void setGridlessFrequency(String gridlessFrequency) {
		this.gridlessFrequency = gridlessFrequency;
	}

	public String getFrequencyFineOffset() {
		return frequencyFineOffset;
	}

	public void setFrequencyFineOffset(String frequencyFineOffset) {
		this.frequencyFineOffset = frequencyFineOffset;
	}

	public String getHasCascadeLinkToFixedSwitch() {
		return hasCascadeLinkToFixedSwitch;
	}

	public void setHasCascadeLinkToFixedSwitch(String hasCascadeLinkToFixedSwitch) {
		this.hasCascadeLinkToFixedSwitch = hasCascadeLinkToFixedSwitch;
	}

	public int getDesignInfoId() {
		return designInfoId;
	}

	public void setDesignInfoId(int designInfoId) {
		this.designInfoId = designInfoId;
	}

	public String getConnectionStateLabel() {
		return connectionStateLabel;
	}

	public void setConnectionStateLabel(String connectionStateLabel) {
		this.connectionStateLabel = connectionStateLabel;
	}

	public String getDisplayProtectionTypeLabel() {
		return displayProtectionTypeLabel;
	}

	public void setDisplayProtectionTypeLabel(String displayProtectionTypeLabel) {
		this.displayProtectionTypeLabel = displayProtectionTypeLabel;
	}

	public String getImplementationStatusLabel() {
		return implementationStatusLabel;
	}

	public void setImplementationStatusLabel(String implementationStatusLabel) {
		this.implementationStatusLabel = implementationStatusLabel;
	}

	public String getAuditStateLabel() {
		return auditStateLabel;
	}

	public void setAuditStateLabel(String auditStateLabel) {
		this.auditStateLabel = auditStateLabel;
	}

	public String getServiceStateLabel() {
		return serviceStateLabel;
	}

	public void setServiceStateLabel(String serviceStateLabel) {
		this.serviceStateLabel = serviceStateLabel;
	}

	public String getConnectionTypeLabel() {
		return connectionTypeLabel;
	}

	public void setConnectionTypeLabel(String connectionTypeLabel) {
		this.connectionTypeLabel = connectionTypeLabel;
	}

	public String getOlcStateLabel() {
		return olcStateLabel;
	}

	public void setOlcStateLabel(String olcStateLabel) {
		this.olcStateLabel = olcStateLabel;
	}

	public String getAsapName() {
		return asapName;
	}

	public void setAsapName(String asapName) {
		this.asapName = asapName;
	}

	public String getCategoryLabel() {
		return categoryLabel;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public String getTcmEnabledLabel() {
		return tcmEnabledLabel;
	}

	public void setTcmEnabledLabel(String tcmEnabledLabel) {
		this.tcmEnabledLabel = tcmEnabledLabel;
	}

	/**
	 * Stores the count as given; nothing here computes it from any collection.
	 */
	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	/**
	 * componentId1 and componentId2 are independent longs that read 0 until set.
	 */
	public long getComponentId1() {
		return componentId1;
	}

	public void setComponentId1(long componentId1) {
		this.componentId1 = componentId1;
	}

	public long getComponentId2() {
		return componentId2;
	}

	public void setComponentId2(long componentId2) {
		this.componentId2 = componentId2;
	}

	public long getAssociatedsfncid() {
		return associatedsfncid;
	}

	public void setAssociatedsfncid(long associatedsfncid) {
		this.associatedsfncid = associatedsfncid;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public long getOrderStackId() {
		return orderStackId;
	}

	public void setOrderStackId(long orderStackId) {
		this.orderStackId = orderStackId;
	}

	public int getGroupState() {
		return groupState;
	}

	public void setGroupState(int groupState) {
		this.groupState = groupState;
	}

	public int getGroupEntityType() {
		return groupEntityType;
	}

	public void setGroupEntityType(int groupEntityType) {
		this.groupEntityType = groupEntityType;
	}

	/**
	 * Same field as getNPAGUILabel; this getter and setNPAGuiLabel share the same spelling.
	 */
	public String getNPAGuiLabel() {
		return NPAGuiLabel;
	}

	public void setNPAGuiLabel(String NPAGuiLabel) {
		this.NPAGuiLabel = NPAGuiLabel;
	}

	public String getAlias2() {
		return alias2;
	}

	public void setAlias2(String alias2) {
		this.alias2 = alias2;
	}

	/**
	 * Reads the LOPC flag, false until assigned, like any boolean field.
	 */
	public boolean isLOPC() {
		return LOPC;
	}

	/**
	 * Returns null while the field is unassigned.
	 */
	public String getClientRouteState() {
		return clientRouteState;
	}

	/**
	 * Returns 0 while the field is unassigned, the long default.
	 */
	public long getCreationTime() {
		return creationTime;
	}

	public String getOrderTypeLabel() {
		return orderTypeLabel;
	}

	/**
	 * orderTypeLabel and orderStateLabel are stored apart from the int orderType and orderState;
	 * setting a label leaves the code as it was.
	 */
	public void setOrderTypeLabel(String orderTypeLabel) {
		this.orderTypeLabel = orderTypeLabel;
	}

	public String getOrderStateLabel() {
		return orderStateLabel;
	}

	public void setOrderStateLabel(String orderStateLabel) {
		this.orderStateLabel = orderStateLabel;
	}

	public int getGroupClass() {
		return groupClass;
	}

	public void setGroupClass(int groupClass) {
		this.groupClass = groupClass;
	}

	/**
	 * Returns null while the field is unassigned; modifiedByUser is a separate field with its own
	 * accessors.
	 */
	public String getModificationUser() {
		return modificationUser;
	}

	/**
	 * tcmASAP, the int tcmStatus and the String tcmEnabledLabel are three separate fields; none is
	 * derived from another here.
	 */
	public String getTcmASAP() {
		return tcmASAP;
	}

	public void setTcmASAP(String tcmASAP) {
		this.tcmASAP = tcmASAP;
	}

	/**
	 * Empties the second A or Z TP when it is the same TP as the first, so that it is shown once; the
	 * display reads the second TPs without a null check.
	 */
	public void dropDupTpsForDisplay() {
		// Each check needs both ends non-null, so a missing end is never replaced, and the A and Z
		// checks do not affect each other. Example: a1.tpId 42 and a2.tpId 42 give a2 a new empty
		// TPData, while z1.tpId 42 with z2.tpId 43 leaves z2 as it was.
		if (a1TPData != null && a2TPData != null && a1TPData.tpId == a2TPData.tpId) {
			// Replaces the field with a fresh object instead of null, so getA2TPData still returns
			// a TPData afterwards; the old object is not modified and stays as it was for anyone
			// holding it.
			a2TPData = new TPData();
		}
		if (z1TPData != null && z2TPData != null && z1TPData.tpId == z2TPData.tpId) {
			z2TPData = new TPData();
		}
	}

	/**
	 * Adds one entry, or replaces the value when the name is already present; HashMap also accepts
	 * a null name or value.
	 */
	public void addConnectionParams(String name, String value) {
		// Recreates the map when the field is null, so the put below cannot throw
		// NullPointerException; the new map starts empty.
		if (connectionParams == null) {
			connectionParams = new HashMap<>();
		}
		connectionParams.put(name, value);
	}
}
