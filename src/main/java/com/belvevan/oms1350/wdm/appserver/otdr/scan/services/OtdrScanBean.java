/*
 * Mutable holder for one scan request and its outcome: source and destination node identifiers,
 * ports, connection, profile, alarm, file-name and timing fields, plus a sorted map of numeric
 * values per scan profile. The full constructor fills the source/destination fields, derives the
 * pack name from the connected port and creates an OtdrScanResult that points back to this bean;
 * the no-argument constructor leaves that result null until setOtdrScanResult is called.
 * printJobInfo reads job state through that result, so it needs the result set first. Fields are
 * plain and unsynchronized, and toString renders most of them into one log line.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class OtdrScanBean
{
	private String scanType;
	public String getScanType()
	{
		return scanType;
	}
	public void setScanType(String scanType)
	{
		this.scanType = scanType;
	}


	private String port;
	private String group;
	private String neId;
	private String otnNeId;
	private String connectedOtdrPack;
	private String cardName;
	private String connectedOtdrPort;
	private Long connId;
	private String connectionName;
	private String neName;
	private String destNeGrpId;
	private String destEmlNeId;
	private String destOtnNeId;
	private String destNeModel;
	private String destNeName;
	private String destPortName;
	private String portDirection;
	/**
	 * Starts true, and toString prints it even when nothing has set it.
	 */
	private boolean scanStatus = true;
	private boolean triggerOnAlarm = false;

	/**
	 * File-name fields start as "" rather than null, so toString prints them with empty values
	 * until a file name is set.
	 */
	private String scanFileName = "";
	private String pdfFileName = "";
	private String targetFileName = "";
	/**
	 * Starts at 0.0; toString prints it only once it becomes greater than zero.
	 */
	private Double fiberLength = 0.0;
	private String alarmType;
	private boolean compareToBaseline;
	private String measuredUnits = "";
	private String comments = "";
	private Date scanCompletionTime = null;
	
	/**
	 * Null after the no-argument constructor; the full constructor creates it, and printJobInfo
	 * dereferences it without a null check.
	 */
	private OtdrScanResult otdrScanResult = null;
	private double srcNeVersion;
	private String srcNeModel;
	private String scanPort;
	private String otdrExtPort;
	private boolean isPhysicalConnection;
	
	private boolean isCustomProfileSupported;
	/**
	 * Zero means none is linked; toString prints it only when it is positive and the connection is
	 * physical.
	 */
	private int associatedDfId=0;
	
	/**
	 * Default profile id, kept until a setter replaces it; getOtdrScanProfileIdAsLong converts
	 * whatever string is held here.
	 */
	private String otdrScanProfileId = "PROFILE1";
	private String alarmName;
	private String info = "";
	/**
	 * Both flags start true, so a new bean asks for a scan (and a rescan) unless a caller clears
	 * them.
	 */
	private boolean isReScan = true;
	private boolean isScanRequired = true;
	private Map<String, Object> profileMap;
	private Date scanStartTime = null;
	private Date scanEndTime = null;
	private Long jobId;
	private boolean isAlarmCleared=false;
	private OtdrScanDetails scanDetailsList;
	private java.util.Date fiberCutTime = null;
	private boolean isReport = false;
	private long alarmTime;
	private boolean isSorFileUploaded=false;
	private boolean dcmpresent = false;
	private boolean isMonOtdr = false;
	private boolean isLoweRangeScan = false;
	private boolean isBidirectional = false;
	private boolean isValidBidScan = false;
	private boolean isUniDirScan = false;
	private boolean isBidTsScan = false;
	private boolean isEmailScan = false;
	private String fromId;
	private String toId;	
	private boolean isDfEmailScan = false;
	private String jobName;
	private String alarmID;
	private boolean isUniRamanScan=false;
	//------------------- notes related fields -------------------
	private String notes;
	
	
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getAlarmID() {
		return alarmID;
	}

	public void setAlarmID(String alarmID) {
		this.alarmID = alarmID;
	}
	private long emailRequestTime;
	private boolean isRamanOffScan;
	public boolean isRamanOffScan() {
		return isRamanOffScan;
	}
	public void setRamanOffScan(boolean isRamanOffScan) {
		this.isRamanOffScan = isRamanOffScan;
	}
	
	private String scanFrequency;
	
	
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * Keys are ordered by OtdrScanProfile's natural ordering because no comparator is given, so
	 * the profiles must be mutually comparable or put will throw ClassCastException. This ordering
	 * also sets the order in which getAdditionalInfo(String) searches the entries.
	 */
	private SortedMap<OtdrScanProfile, Map<String, Double>> additionalInfoMap = new TreeMap<OtdrScanProfile, Map<String, Double>>();
	
	public SortedMap<OtdrScanProfile,Map<String, Double>> getAdditionalInfoMap()
	{
		return additionalInfoMap;
	}
	
	public void setAdditionalInfoMap(SortedMap<OtdrScanProfile,Map<String, Double>> additionalInfoMap)
	{
		this.additionalInfoMap = additionalInfoMap;
	}

	/**
	 * Linear search by profile id rather than by key: each entry's profile is asked for its
	 * "otdrScanProfileId" value, and the map of the first match in sorted key order is returned.
	 * Returns null when no profile matches or the map is empty. keyIn must be non-null whenever
	 * the map has entries, because equals is called on it.
	 */
	public Map getAdditionalInfo(String keyIn)
	{
		Iterator<Entry<OtdrScanProfile, Map<String, Double>>> itr = additionalInfoMap.entrySet().iterator();
		while (itr.hasNext())
		{
			Map.Entry<OtdrScanProfile, Map<String, Double>> entry = itr.next();
			String profileName = OtdrScanUtil.fetchValueFromScanProfile(entry.getKey(), "otdrScanProfileId");
			// Comparing keyIn.equals(profileName) tolerates a null profileName, which simply fails
			// to match.
			if (keyIn.equals(profileName))
			{
				return entry.getValue();
			}
		}
		return null;		
	}

	/**
	 * Direct lookup by profile key; it relies on the TreeMap's compareTo, not equals, so a profile
	 * that compares as equal finds the entry.
	 */
	public Object getAdditionalInfo(OtdrScanProfile profileIn)
	{
		return additionalInfoMap.get(profileIn);
	}

	/**
	 * A second put with a profile that compares as equal replaces the earlier value map, because
	 * TreeMap keeps one value per key.
	 */
	public void setAdditionalInfo(OtdrScanProfile profileIn, Map<String, Double> mapKeyValueIn)
	{
		additionalInfoMap.put(profileIn, mapKeyValueIn);
	}
	
	public String getOtdrScanProfileId()
	{
		return otdrScanProfileId;
	}

	public void setOtdrScanProfileId(String otdrScanProfileId)
	{
		this.otdrScanProfileId = otdrScanProfileId;
	}	

	public String getAlarmName()
	{
		return alarmName;
	}

	public void setAlarmName(String alarmName)
	{
		this.alarmName = alarmName;
	}
	
	/**
	 * Delegates the string-to-long conversion of the current profile id to OtdrScanUtil; the
	 * result depends only on otdrScanProfileId.
	 */
	public long getOtdrScanProfileIdAsLong()
	{
		return  OtdrScanUtil.getLogValueFromStringPattern(otdrScanProfileId);
	}	
	
	public String getConnectedOtdrPack() {
		return connectedOtdrPack;
	}

	public void setConnectedOtdrPack(String connectedOtdrPack) {
		this.connectedOtdrPack = connectedOtdrPack;
	}
	
	public String getCardName() { 
		return cardName;
	}
	public void setCardName(String nameIn) { 
		cardName=nameIn;
		
	}

	public double getSrcNeVersion() {
		return srcNeVersion;
	}

	public void setSrcNeVersion(double srcNeVersion) {
		this.srcNeVersion = srcNeVersion;
	}

	public String getSrcNeModel() {
		return srcNeModel;
	}

	public void setSrcNeModel(String srcNeModel) {
		this.srcNeModel = srcNeModel;
	}
	
	public boolean isCustomProfileSupported()
	{
		return isCustomProfileSupported;
	}

	public void setCustomProfileSupported(boolean isCustomProfileSupportedIn)
	{
		this.isCustomProfileSupported = isCustomProfileSupportedIn;
	}
	
	public int getAssociatedDfId() {
		return associatedDfId;
	}

	public void setAssociatedDfId(int id) {
		this.associatedDfId = id;
	}

	public OtdrScanResult getOtdrScanResult()
	{
		return otdrScanResult;
	}

	public void setOtdrScanResult(OtdrScanResult otdrScanResult)
	{
		this.otdrScanResult = otdrScanResult;
	}
	
	public Date getScanCompletionTime()
	{
		return scanCompletionTime;
	}

	/**
	 * Returns "" instead of null when no completion time is set, so callers can concatenate it
	 * directly, for example into a file name.
	 */
	public String getScanCompletionTimeAsString()
	{
		if (scanCompletionTime != null)
		{
			// This pattern gives a compact sortable stamp with no spaces or colons; a time of
			// 14:05:09 produces a time part of "14-05-09". A new formatter is built per call, so
			// no SimpleDateFormat instance, which is not thread-safe, is shared. It uses the JVM
			// default time zone and locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
			return sdf.format(scanCompletionTime);
		}
		return "";
	}

	/**
	 * Same null handling as the file-name variant, but day-first with a space and the zone name,
	 * for display.
	 */
	public String getScanCompletionTimeAsDisplayString()
	{
		if (scanCompletionTime != null)
		{
			// The trailing "z" appends the default time zone's short name, so the same instant can
			// render differently on servers in other zones.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss z");
			return sdf.format(scanCompletionTime);
		}
		return "";
	}
	
	public void setScanCompletionTime(Date dateIn)
	{
		this.scanCompletionTime = dateIn;
	}

	public Double getFiberLength()
	{
		return fiberLength;
	}

	public void setFiberLength(Double fiberLength)
	{
		this.fiberLength = fiberLength;
	}

	public String getAlarmType()
	{
		return alarmType;
	}

	public void setAlarmType(String alarmType)
	{
		this.alarmType = alarmType;
	}
	
	public String getMeasuredUnits() {
		return measuredUnits;
	}

	public void setMeasuredUnits(String measuredUnits) {
		this.measuredUnits = measuredUnits;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isPhysicalConnection() {
		return isPhysicalConnection;
	}

	public void setPhysicalConnection(boolean isPhysicalConnection) {
		this.isPhysicalConnection = isPhysicalConnection;
	}


	public boolean isCompareToBaseline()
	{
		return compareToBaseline;
	}

	public void setCompareToBaseline(boolean compareToBaseline)
	{
		this.compareToBaseline = compareToBaseline;
	}

	/**
	 * Keeps the pack name in step with the port: the pack is the text before the first "-", so
	 * "A-3" yields pack "A". The argument must be non-null and contain a "-"; without one, indexOf
	 * returns -1 and substring throws StringIndexOutOfBoundsException. Calling
	 * setConnectedOtdrPack afterwards overrides the derived pack, and calling this setter later
	 * overwrites it again.
	 */
	public void setConnectedOtdrPort(String connectedOtdrPort) {
		this.connectedOtdrPort = connectedOtdrPort;
		connectedOtdrPack = connectedOtdrPort.substring(0, connectedOtdrPort.indexOf("-"));
	}

	public boolean isReScan()
	{
		return isReScan;
	}

	public void setReScan(boolean reScan)
	{
		this.isReScan = reScan;
	}

	public boolean isScanRequired()
	{
		return isScanRequired;
	}

	public void setScanRequired(boolean scanRequired)
	{
		this.isScanRequired = scanRequired;
	}

	public Map<String, Object> getProfileMap()
	{
		return profileMap;
	}

	public void setProfileMap(Map<String, Object> profileMap)
	{
		this.profileMap = profileMap;
	}

	public Date getScanStartTime()
	{
		return scanStartTime;
	}

	public void setScanStartTime(Date scanStartTime)
	{
		this.scanStartTime = scanStartTime;
	}

	public Date getScanEndTime()
	{
		return scanEndTime;
	}

	public void setScanEndTime(Date scanEndTime)
	{
		this.scanEndTime = scanEndTime;
	}

	public Long getJobId()
	{
		return jobId;
	}

	public void setJobId(Long jobId)
	{
		this.jobId = jobId;
	}

	public boolean isAlarmCleared()
	{
		return isAlarmCleared;
	}

	public void setAlarmCleared(boolean alarmCleared)
	{
		this.isAlarmCleared = alarmCleared;
	}

	public OtdrScanDetails getScanDetailsList()
	{
		return scanDetailsList;
	}

	public void setScanDetailsList(OtdrScanDetails scanDetailsList)
	{
		this.scanDetailsList = scanDetailsList;
	}

	public Date getFiberCutTime()
	{
		return fiberCutTime;
	}

	public void setFiberCutTime(java.util.Date fiberCutTime)
	{
		this.fiberCutTime = fiberCutTime;
	}

	public boolean isReport()
	{
		return isReport;
	}

	public void setReport(boolean report)
	{
		this.isReport = report;
	}

	public long getAlarmTime()
	{
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime)
	{
		this.alarmTime = alarmTime;
	}

	public boolean isSorFileUploaded()
	{
		return isSorFileUploaded;
	}

	public void setSorFileUploaded(boolean isSorFileUploaded)
	{
		this.isSorFileUploaded = isSorFileUploaded;
	}

	public boolean getDcmpresent() {
		return dcmpresent;
	}

	public void setDcmpresent(boolean dcmpresent) {
		this.dcmpresent = dcmpresent;
	}

	public boolean isMonOtdr() {
		return isMonOtdr;
	}

	public void setMonOtdr(boolean isMonOtdr) {
		this.isMonOtdr = isMonOtdr;
	}

	public boolean isLoweRangeScan() {
		return isLoweRangeScan;
	}

	public void setLoweRangeScan(boolean isLoweRangeScan) {
		this.isLoweRangeScan = isLoweRangeScan;
	}

	public boolean isBidirectional() {
		return isBidirectional;
	}

	public void setBidirectional(boolean isBidirectional) {
		this.isBidirectional = isBidirectional;
	}
    public boolean isValidBidScan() {
		return isValidBidScan;
	}

	public void setValidBidScan(boolean isValidBidScan) {
		this.isValidBidScan = isValidBidScan;
	}

	public boolean isUniDirScan() {
		return isUniDirScan;
	}

	public void setUniDirScan(boolean isUniDirScan) {
		this.isUniDirScan = isUniDirScan;
	}

	public boolean isBidTsScan() {
		return isBidTsScan;
	}

	public void setBidTsScan(boolean isBidTsScan) {
		this.isBidTsScan = isBidTsScan;
	}

	public boolean isEmailScan() {
		return isEmailScan;
	}

	public void setEmailScan(boolean isEmailScan) {
		this.isEmailScan = isEmailScan;
	}

public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public boolean isDfEmailScan() {
		return isDfEmailScan;
	}

	public void setDfEmailScan(boolean isDfEmailScan) {
		this.isDfEmailScan = isDfEmailScan;
	}

public String getJobName() {
	return jobName;
}

public void setJobName(String jobName) {
	this.jobName = jobName;
}

public long getEmailRequestTime() {
	return emailRequestTime;
}

public void setEmailRequestTime(long emailRequestTime) {
	this.emailRequestTime = emailRequestTime;
}

public String getScanFrequency()
{
	return scanFrequency;
}

public void setScanFrequency(String scanFrequency)
{
	this.scanFrequency = scanFrequency;
}


public boolean isUniRamanScan() {
	return isUniRamanScan;
}

public void setUniRamanScan(boolean isUniRamanScan) {
	this.isUniRamanScan = isUniRamanScan;
}
private int ramanFlagValue = 0;

public int getRamanFlagValue() {
	return ramanFlagValue;
}

public void setRamanFlagValue(int ramanFlagValue) {
	this.ramanFlagValue = ramanFlagValue;
}

	/**
	 * Leaves otdrScanResult null and every field at its declared default; callers must set the
	 * result before calling printJobInfo.
	 */
	public OtdrScanBean()
	{
	}

	/**
	 * Fills the source and destination fields in one call. connectedOtdrPortIn must be non-null
	 * and contain "-", for the same reason as in setConnectedOtdrPort. connId, connectionName,
	 * destNeGrpId and the file and timing fields are not parameters and stay at their defaults
	 * until set.
	 */
	public OtdrScanBean(String srcGroupIdIn, String srcEmlNeIdIn, String srcOtnNeIdIn, String srcNeNameIn, double srcNeVersionIn, 
						String srcNeModelIn, String srcPortIn, String destEmlNeIdIn, String destOtnNeIdIn, 
						String destNeModelIn, String destNeNameIn,
						String destPortNameIn, String portDirectionIn, String connectedOtdrPortIn, String scanPort, String otdrExtPortIn,
						boolean isPhysicalConnectionIn, boolean isCustomProfileSupportedIn
	)
	{
		port = srcPortIn;
		group = srcGroupIdIn;
		neId = srcEmlNeIdIn;
		otnNeId = srcOtnNeIdIn;
		neName = srcNeNameIn;
		srcNeVersion = srcNeVersionIn;
		srcNeModel = srcNeModelIn;
		destNeModel = destNeModelIn;
		connectedOtdrPort = connectedOtdrPortIn;
		// Derives the pack as in setConnectedOtdrPort; it must run after connectedOtdrPort is
		// assigned, because it reads the field rather than the parameter.
		connectedOtdrPack = connectedOtdrPort.substring(0, connectedOtdrPort.indexOf("-"));
		destNeName = destNeNameIn;
		destPortName = destPortNameIn;
		destEmlNeId = destEmlNeIdIn;
		destOtnNeId = destOtnNeIdIn;
		portDirection = portDirectionIn;
		// Passes this bean to OtdrScanResult while construction is still in progress: scanPort,
		// otdrExtPort and the two connection flags are assigned only after this line, so the
		// result's constructor sees them at their defaults.
		otdrScanResult = new OtdrScanResult(this);
		this.scanPort = scanPort;
		otdrExtPort = otdrExtPortIn;
		isPhysicalConnection = isPhysicalConnectionIn;
		isCustomProfileSupported = isCustomProfileSupportedIn;
	}

	public String getPort(){
		return port;
	}

	public String getGroup()
	{
		return group;
	}

	public String getNeId()
	{
		return neId;
	}

	public String getConnectedOtdrPort()
	{
		return connectedOtdrPort;
	}

	public Long getConnId()
	{
		return connId;
	}

	public void setConnId(Long connId)
	{
		this.connId = connId;
	}

	public String getConnectionName()
	{
		return connectionName;
	}

	public void setConnectionName(String connectionName)
	{
		this.connectionName = connectionName;
	}

	public String getNeName()
	{
		return neName;
	}

	public void setNeName(String neName)
	{
		this.neName = neName;
	}

	public String getDestNeName()
	{
		return destNeName;
	}

	public void setDestNeName(String destNeName)
	{
		this.destNeName = destNeName;
	}

	public String getDestPortName()
	{
		return destPortName;
	}

	public void setDestPortName(String destPortName)
	{
		this.destPortName = destPortName;
	}

	public String getScanFileName()
	{
		return scanFileName;
	}

	public void setScanFileName(String scanFileName)
	{
		this.scanFileName = scanFileName;
	}

	public String getPdfFileName()
	{
		return pdfFileName;
	}

	public void setPdfFileName(String pdfFileName)
	{
		this.pdfFileName = pdfFileName;
	}

	public String getTargetFileName()
	{
		return targetFileName;
	}

	public void setTargetFileName(String targetFileNameIn)
	{
		this.targetFileName = targetFileNameIn;
	}

	/**
	 * True only when neId, port and group each hold at least one non-whitespace character; null,
	 * "" and "   " all fail. The other identifiers are not checked.
	 */
	public boolean isValid()
	{
		return StringUtils.hasText(neId) && StringUtils.hasText(port) && StringUtils.hasText(group);
	}

	public void setTriggerOnAlarm(boolean triggerOnAlarm)
	{
		this.triggerOnAlarm = triggerOnAlarm;
	}

	public boolean getTriggerOnAlarm()
	{
		return triggerOnAlarm;
	}

	public String getOtnNeId()
	{
		return otnNeId;
	}

	public void setOtnNeId(String otnNeId)
	{
		this.otnNeId = otnNeId;
	}

	public String getDestNeGrpId()
	{
		return destNeGrpId;
	}

	public void setDestNeGrpId(String destNeGrpId)
	{
		this.destNeGrpId = destNeGrpId;
	}

	public String getDestOtnNeId()
	{
		return destOtnNeId;
	}

	public void setDestOtnNeId(String destOtnNeId)
	{
		this.destOtnNeId = destOtnNeId;
	}

	public String getDestNeModel()
	{
		return destNeModel;
	}

	public void setDestNeModel(String destNeModel)
	{
		this.destNeModel = destNeModel;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public void setNeId(String neId)
	{
		this.neId = neId;
	}

	public String getPortDirection()
	{
		return portDirection;
	}

	public void setPortDirection(String portDirection)
	{
		this.portDirection = portDirection;
	}

	public void setScanStatus(boolean valueIn)
	{
		scanStatus = valueIn;
	}

	public boolean getScanStatus()
	{
		return scanStatus;
	}

	public String getScanPort() {
		return scanPort;
	}

	public void setScanPort(String scanPort) {
		this.scanPort = scanPort;
	}

	public String getOtdrExtPort() {
		return otdrExtPort;
	}

	public void setOtdrExtPort(String otdrExtPort) {
		this.otdrExtPort = otdrExtPort;
	}
	
	/**
	 * Returns the job-history output only when three conditions hold in turn: the result's current
	 * status has the given ordinal, the run details' output class equals that status constant's
	 * name, and the run details' input equals name. For example, with ordinal 2, the status must
	 * be the constant at position 2, the output class must be that constant's name, and the input
	 * must equal name. Any mismatch gives null.
	 */
	public String printJobInfo(int ordinal, String name)
	{
		// Resolved before the checks; jobStatusEnum.name() is called only after the ordinal
		// comparison succeeds, so the lookup's result is used only when the current status already
		// has that ordinal.
		OtdrScannerJobStatusEnum jobStatusEnum = OtdrScannerJobStatusEnum.getByOrdinal(ordinal);
		if (otdrScanResult.getScanJobStatus().ordinal() == ordinal)
		{
			if (jobStatusEnum.name().equals(otdrScanResult.getJobHistoryRunDetails().getOutputClass()))
			{
				// name is the argument, so a null name does not throw here as long as getInput()
				// returns non-null.
				if (otdrScanResult.getJobHistoryRunDetails().getInput().equals(name))
				{
					return otdrScanResult.getJobHistoryRunDetails().getOuput();
				}
			}
		}
		// null covers every mismatch, so callers cannot tell which of the three checks failed.
		return null;
	}
	
	/**
	 * Builds a one-line dump for logging. Most reference fields are omitted when null, while the
	 * boolean flags, version, models, profileMap and ramanFlagValue are always printed. Separators
	 * vary between ", " and "," and some entries carry a leading comma instead of a trailing one,
	 * so the text is meant to be read rather than parsed.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("OtdrScanBean [");
		
		if (scanType != null)
		{
			builder.append("scanType=");
			builder.append(scanType);
			builder.append(", ");
		}
		
		
		
		if (cardName != null)
		{
			builder.append("cardName=");
			builder.append(cardName);
			builder.append(", ");
		}
		
		
		
		if (scanPort != null)
		{
			builder.append("scanPort=");
			builder.append(scanPort);
			builder.append(", ");
		}
		
		if (port != null)
		{
			builder.append("SrcPort=");
			builder.append(port);
			builder.append(", ");
		}

		if (otdrExtPort != null)
		{
			builder.append("OtdrExtPort=");
			builder.append(otdrExtPort);
			builder.append(", ");
		}

		if (group != null)
		{
			builder.append("SrcGroup=");
			builder.append(group);
			builder.append(", ");
		}

		if (neId != null)
		{
			builder.append("SrcEmlNeId=");
			builder.append(neId);
			builder.append(", ");
		}

		if (otnNeId != null)
		{
			builder.append("SrcOtnNeId=");
			builder.append(otnNeId);
			builder.append(", ");
		}

		if (alarmType != null)
		{
			builder.append("alarmType=");
			builder.append(alarmType);
			builder.append(", ");
		}
		
		if (alarmName != null)
		{
			builder.append("alarmName=");
			builder.append(alarmName);
			builder.append(", ");
		}
		
		builder.append("isReScan=").append(isReScan).append(", ");
		builder.append("isScanRequired=").append(isScanRequired).append(", ");

		builder.append("scanStatus=").append(scanStatus).append(", ");
		builder.append("srcNeVersion=").append(srcNeVersion).append(", ");
		builder.append("srcNeModel=").append(srcNeModel).append(", ");
		builder.append("destNeModel=").append(destNeModel).append(", ");
		
		// ObjectUtils.isEmpty treats both null and "" as empty, so a pack derived from a port
		// starting with "-" is left out.
		if (!ObjectUtils.isEmpty(connectedOtdrPack))
		{
			builder.append("connectedOtdrPack=");
			builder.append(connectedOtdrPack);
			builder.append(", ");
		}
		
		if (connectedOtdrPort != null)
		{
			builder.append("ConnectedOtdrPort=");
			builder.append(connectedOtdrPort);
			builder.append(", ");
		}
		
		// The same connId and connectionName are labelled by connection kind: physical ones print
		// as PhysicalConnection entries plus the linked id when positive, and the others print as
		// DarkFiber entries.
		if (isPhysicalConnection)
		{
			if (connId != null)
			{
				builder.append("PhysicalConnectionId=");
				builder.append(connId);
				builder.append(", ");
			}

			if (connectionName != null)
			{
				builder.append("PhysicalConnectionName=");
				builder.append(connectionName);
				builder.append(", ");
			}
			// The zero default means no link, so only positive ids are printed.
			if (associatedDfId>0)
			{
				builder.append("AssociatedDFId=");
				builder.append(this.getAssociatedDfId());
				builder.append(", ");
			}

		}
		else
		{
			if (connId != null)
			{
				builder.append("DarkFiberId=");
				builder.append(connId);
				builder.append(", ");
			}

			if (connectionName != null)
			{
				builder.append("DarkFiberName=");
				builder.append(connectionName);
				builder.append(", ");
			}
		}
		
		
		if (neName != null)
		{
			builder.append("NeName=");
			builder.append(neName);
			builder.append(", ");
		}
		
		if (destEmlNeId != null)
		{
			builder.append("DestEmlNeId=");
			builder.append(destEmlNeId);
			builder.append(", ");
		}

		if (destOtnNeId != null)
		{
			builder.append("DestOtnNeId=");
			builder.append(destOtnNeId);
			builder.append(", ");
		}

		if (destNeName != null)
		{
			builder.append("DestNeName=");
			builder.append(destNeName);
			builder.append(", ");
		}

		if (portDirection != null)
		{
			builder.append("PortDirection=");
			builder.append(portDirection);
			builder.append(", ");
		}

		if (destPortName != null)
		{
			builder.append("DestPortName=");
			builder.append(destPortName);
			builder.append(", ");
		}

		// These file names default to "", so they are printed (possibly empty) unless a setter has
		// stored null.
		if (scanFileName != null)
		{
			builder.append("ScanFileName=");
			builder.append(scanFileName);
			builder.append(", ");
		}

		if (pdfFileName != null)
		{
			builder.append("PdfFileName=");
			builder.append(pdfFileName);
			builder.append(", ");
		}

		if (targetFileName != null)
		{
			builder.append("TargetFileName=");
			builder.append(targetFileName);
			builder.append(", ");
		}
		
		if (scanCompletionTime != null)
		{
			builder.append("ScanCompletionTime=");
			builder.append(scanCompletionTime);
			builder.append(", ");
		}

		// A null check comes first because fiberLength is a boxed Double and the comparison would
		// unbox it; zero and negative lengths are omitted.
		if (fiberLength != null && fiberLength > 0.0)
		{
			builder.append("FiberLength=");
			builder.append(fiberLength);
			builder.append(",");
		}

		// Empty units are skipped; comments are printed even when empty, because they are tested
		// only for null.
		if (measuredUnits != null && measuredUnits.length() > 0)
		{
			builder.append("MeasuredUnits=");
			builder.append(measuredUnits);
			builder.append(",");
		}

		if (comments != null)
		{
			builder.append("SOR Comments = ");
			builder.append(comments);
			builder.append(",");
		}

		// Prints only the status ordinal, not the whole result. It still requires the result's job
		// status to be non-null, since ordinal() is called on it.
		if (otdrScanResult != null)
		{
			builder.append("otdrScanResult=");
			builder.append(otdrScanResult.getScanJobStatus().ordinal());
		}
		
		// Printed unless the profile id was set to null or "", which means the "PROFILE1" default
		// normally appears.
		if (!ObjectUtils.isEmpty(otdrScanProfileId))
		{
			builder.append(",OtdrScanProfileId=");
			builder.append(otdrScanProfileId);
		}
		
		if(scanStartTime!= null)
		{
			builder.append(",scanStartTime=");
			builder.append(scanStartTime);

		}

		if(scanEndTime!= null)
		{
			builder.append(",scanEndTime=");
			builder.append(scanEndTime);

		}
		if(jobId != null)
		{
			builder.append(",jobId = ");
			builder.append(jobId);
		}
		if(isAlarmCleared)
		{
			builder.append(",isAlarmCleared =");
			builder.append(isAlarmCleared);
		}
		// Unlike its neighbours this entry has no leading comma, so it runs straight into the
		// preceding text.
		if(alarmTime > 0)
		{
			builder.append("alarmTime = ");
			builder.append(alarmTime);
		}

		// Appended without a null check, so an unset map prints as "null".
		builder.append(",profileMap:");
		builder.append(profileMap);

		builder.append(",isReport = ");
		builder.append(isReport);
		builder.append(",isMonOtdr = ");
		builder.append(isMonOtdr);
		
		
		
		builder.append(",isUniDirScan = ");
		builder.append(isUniDirScan);
		builder.append(",isBidTsScan = ");
		builder.append(isBidTsScan);
		builder.append(",isEmailScan = ");
		builder.append(isEmailScan);

		if (fromId != null)
		{
			builder.append(",FromId = ");
			builder.append(fromId);
		}

		if (toId != null)
		{
			builder.append(",ToId = ");
			builder.append(toId);
		}
		if(isDfEmailScan)
		{
			builder.append(",DFEmailScan = ");
			builder.append(isDfEmailScan);
		}


		if(jobName != null)
		{
			builder.append(",JobName = ");
			builder.append(jobName);
		}
		if(emailRequestTime > 0)
		{
			builder.append(",emailRequestTime = ");
			builder.append(emailRequestTime);
		}
		if(isRamanOffScan)
		{
			builder.append(",isRamanOffScan = ");
			builder.append(isRamanOffScan);
		}
		
		// Always printed, including the zero default, unlike the flags above that appear only when
		// true.
		builder.append(",ramanFlagValue = ");
		builder.append(ramanFlagValue); 
		
		if(alarmID != null)
		{
			builder.append(",alarmId=");
			builder.append(alarmID); 
		}
		
		// The closing bracket matches the "OtdrScanBean [" prefix; the text before it may end with
		// a separator, depending on which fields were printed.
		builder.append("]");
		return builder.toString();
	}
}
