/*
 * Holds the parameter set of one network connection as a mutable bean: a numeric id plus a long
 * list of text attributes, each reached through a plain getter and setter. No method validates,
 * converts or derives anything. A setter stores the given reference and the matching getter
 * returns it, so unset text fields read as null and the id reads as 0. getId meets the IMappable
 * contract by boxing the id, and toString joins label=value pairs into one line for logs and
 * debugging. The class has no synchronization, so an instance written from several threads needs
 * outside coordination.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

/**
 * POJO for connection parameters.
 */
public class NCParams implements IMappable {

	/**
	 * Placeholder texts exposed to other classes. As static final String fields set from literals
	 * they are compile-time constants, so any class that reads them gets the value inlined and
	 * must be recompiled if the value here changes.
	 */
	public static final String DEF_VAL = "N/A";
	public static final String DEF_EMPTY = "";
	/**
	 * Primitive, so it can never hold null. A newly built object reports 0 until setId is called,
	 * and any code that treats 0 as "not yet assigned" relies on that default.
	 */
	private long id;
	/**
	 * Every attribute from here on is a String, including those whose names read like flags,
	 * timers, counts or dates. Nothing in this class parses them, so numeric or boolean use needs
	 * a parse step in the reader, and text that fails to parse is only noticed there.
	 */
	private String waveKeyType;
	private String waveKeyConfig;
	/**
	 * Because the field itself is named isYProtected, its accessors are getIsYProtected and
	 * setIsYProtected rather than a boolean-style isYProtected(). JavaBeans introspection
	 * therefore sees a String property named isYProtected.
	 */
	private String isYProtected;
	private String alarmprofileenabled;
	private String wtocm;
	private String signalType;
	private String usedTimeSlot;
	private String encoding;
	private String sbnConnParamScId;
	private String autoInService;
	/**
	 * The timer is kept as bare text with no unit attached, so the unit is whatever the writer
	 * used; a reader must know that convention before turning it into a duration.
	 */
	private String autoInServiceTimer;
	private String nimEnabled;

	private String allowAsonResources;
	private String hasAsonResources;
	/**
	 * Starts with a capital letter, unlike the fields around it. Its accessors still use the usual
	 * getSwitchCapability and setSwitchCapability names, so the bean property is switchCapability
	 * while the field is SwitchCapability. This matters to any mapping that matches by field name
	 * rather than by accessor.
	 */
	private String SwitchCapability;
	private String opsawaittorestore;
	private String opsarevertivemode;
	private String externalEML;
	private String singleFiberChannelPlan;
	private String bandwidth;
	/**
	 * The dm-prefixed fields are independent strings. Nothing here keeps the value, protection
	 * value, timestamp, status, need flag and scheme consistent with each other, so a caller that
	 * updates one must update the related ones itself.
	 */
	private String dmValue;
	private String dmValueProtection;
	private String dmTimestamp;
	private String dmStatus;
	private String dmNeeded;
	private String dmScheme;
	private String latency;
	private String usageTcaThreshold;
	private String linkUtilization;
	/**
	 * This field, clientRevertiveMode, networkRevertiveMode, sbnConnParamRevertivemode and
	 * opsarevertivemode are stored separately. No setter copies or defaults one from another, so
	 * changing one leaves the rest as they were.
	 */
	private String revertivemode;
	private String clientRevertiveMode;
	private String networkRevertiveMode;
	private String sbnConnParamRevertivemode;
	private String isEline;
	private String scheduledJobs;
	private String profileId;
	/**
	 * Its accessors are getiProfileId and setiProfileId, with a lower-case i after the prefix.
	 * Under JavaBeans introspection that yields the property name iProfileId, which matches the
	 * field; reflection code looking for getIProfileId would not find it.
	 */
	private String iProfileId;
	
	/**
	 * These four fields sit together here, but the accessors for bbeMeasurementResult and
	 * hasMultipleSncps come after toString at the end of the class. All four are plain
	 * pass-through values like the rest.
	 */
	private String testStatus;
	private String berMeasurementResult;
	private String bbeMeasurementResult;
	private String hasMultipleSncps;

	/**
	 * Its accessors are getclearBin and setclearBin, with a lower-case c after the prefix.
	 * Introspection still yields the property clearBin, but reflective lookups by the conventional
	 * getClearBin name will not find them.
	 */
	private String clearBin;
	private String linkSpan;
	private String reversionGroupName;
	private String connectionAlias2;
	private String resourceRestricted;
	private String noofCarrier;
	private String servicereservation;
	/**
	 * Held as raw text, with no date type or time zone attached. Any check against the current
	 * time has to parse this string first, using whatever format the writer chose.
	 */
	private String reservationExpiryDate;
	private String otutype;
	private String alienWaveBank;
	private String is5gtributarysize;
	private String serviceTesting;
	private String ASEControlMode;
	private String openSNCP;
	private String diversityRule;
	private String baseProfileId;
	private String baudRate;
	private String guardBand;
	private String associatedInterleavingNcId;
	
	
	/**
	 * The accessors for these two fields are getPm15minStr/setPm15minStr and
	 * getPm24hrStr/setPm24hrStr. Name-based mapping therefore sees the properties pm15minStr and
	 * pm24hrStr, not pm15min and pm24hrs, and renaming either the field or the accessor changes
	 * what a mapper matches.
	 */
	private String pm15min;
	private String pm24hrs;

	private String wtrTime;
	private String spectrumType;
	private String gridlessFrequency;
	private String hasCascadeLinkToFixedSwitch;
	/**
	 * Capitalised field name. getFrequencyFineOffset exposes it as the bean property
	 * frequencyFineOffset, and the setter must write this.FrequencyFineOffset because its
	 * parameter has the same capitalised name and would otherwise shadow the field.
	 */
	private String FrequencyFineOffset;
	private String importedFromPT;
	private String demandId;
	private String designInfoId;
	private String fiberSensing;
	private String fiberSensingWatchlistedBy;
	private String fiberSensingWatchlistedTime;
	private String multipleOSPFArea;
	private String wavekeyOpaqueLSADistribution;
	/**
	 * The az and za fields come in pairs, one for each direction. Each has its own setter, so
	 * setting one side leaves the other unchanged and possibly null; nothing here mirrors a value
	 * across.
	 */
	private String azBitRateTx;
	private String zaBitRateTx;
	private String azEncodingTx;
	private String zaEncodingTx;
	private String payloadRate;
	private String fecType;
	private String phaseEncoding;
	private String clOtuType;
	private String txShape;
	/**
	 * zaProfileId, zaTxShape and zaAdditionalConfiguration parallel profileId, txShape and
	 * additionalConfiguration. As with the other az/za pairs, each side is set on its own.
	 */
	private String additionalConfiguration;
	private String zaProfileId; 
	private String zaTxShape;
	private String zaAdditionalConfiguration;
        /**
         * When the first two letters after get are both upper case, JavaBeans introspection keeps
         * the capitalisation. getPM15MinTcaProfileName therefore maps to the property
         * PM15MinTcaProfileName, not pM15MinTcaProfileName, and the same holds for
         * PM24HourTcaProfileName below.
         */
        private String PM15MinTcaProfileName;
	private String PM24HourTcaProfileName;

	public String getZaTxShape() {
		return zaTxShape;
	}

	/**
	 * Stores the caller's reference as given. Since String is immutable, later use of the argument
	 * by the caller cannot alter what this object holds, and the same holds for every String
	 * setter in the class.
	 */
	public void setZaTxShape(String zaTxShape) {
		this.zaTxShape = zaTxShape;
	}

	public String getZaAdditionalConfiguration() {
		return zaAdditionalConfiguration;
	}

	public void setZaAdditionalConfiguration(
			String zaAdditionalConfiguration) {
		this.zaAdditionalConfiguration = zaAdditionalConfiguration;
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
        
        
	
	public String getZaProfileId() {
		return zaProfileId;
	}

	public void setZaProfileId(String zaProfileId) {
		this.zaProfileId = zaProfileId;
	}

	public String getBaseProfileId() {
		return baseProfileId;
	}

	public void setBaseProfileId(String baseProfileId) {
		this.baseProfileId = baseProfileId;
	}
	
	public String getiProfileId() {
		return iProfileId;
	}

	public void setiProfileId(String iProfileId) {
		this.iProfileId = iProfileId;
	}
	
	public String getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public String getAlienWaveBank() {
		return alienWaveBank;
	}

	public void setAlienWaveBank(String alienWaveBank) {
		this.alienWaveBank = alienWaveBank;
	}

	/**
	 * Declared to return Long to match IMappable while the field is a primitive long, so
	 * autoboxing wraps the stored value on each call. The result is never null, and an unset
	 * object yields 0. Comparing two results with == is reliable only inside the Long cache range
	 * of -128 to 127; for example, two ids of 1000 may compare unequal, so use equals.
	 */
	@Override
	public Long getId() {
		return id;
	}

	/**
	 * Takes a primitive long, unlike getId's Long. Passing a null Long auto-unboxes and throws
	 * NullPointerException before the assignment runs, leaving the previous id in place.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the waveKeyConfig
	 */
	public String getWaveKeyConfig() {
		return waveKeyConfig;
	}

	/**
	 * @param waveKeyConfig
	 *            the waveKeyConfig to set
	 */
	public void setWaveKeyConfig(String waveKeyConfig) {
		this.waveKeyConfig = waveKeyConfig;
	}

	/**
	 * @return the isYProtected
	 */
	public String getIsYProtected() {
		return isYProtected;
	}

	/**
	 * @param isYProtected
	 *            the isYProtected to set
	 */
	public void setIsYProtected(String isYProtected) {
		this.isYProtected = isYProtected;
	}

	/**
	 * @return the waveKeyType
	 */
	public String getWaveKeyType() {
		return waveKeyType;
	}

	/**
	 * @param waveKeyType
	 *            the waveKeyType to set
	 */
	public void setWaveKeyType(String waveKeyType) {
		this.waveKeyType = waveKeyType;
	}

	/**
	 * @return the alarmprofileenabled
	 */
	public String getAlarmprofileenabled() {
		return alarmprofileenabled;
	}

	/**
	 * @param alarmprofileenabled
	 *            the alarmprofileenabled to set
	 */
	public void setAlarmprofileenabled(String alarmprofileenabled) {
		this.alarmprofileenabled = alarmprofileenabled;
	}

	/**
	 * @return the wtocm
	 */
	public String getWtocm() {
		return wtocm;
	}

	/**
	 * @param wtocm
	 *            the wtocm to set
	 */
	public void setWtocm(String wtocm) {
		this.wtocm = wtocm;
	}

	/**
	 * @return the signalType
	 */
	public String getSignalType() {
		return signalType;
	}

	/**
	 * @param signalType
	 *            the signalType to set
	 */
	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	/**
	 * @return the usedTimeSlot
	 */
	public String getUsedTimeSlot() {
		return usedTimeSlot;
	}

	/**
	 * @param usedTimeSlot
	 *            the usedTimeSlot to set
	 */
	public void setUsedTimeSlot(String usedTimeSlot) {
		this.usedTimeSlot = usedTimeSlot;
	}

	/**
	 * @return the encoding
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * @param encoding
	 *            the encoding to set
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * @return the sbnConnParamScId
	 */
	public String getSbnConnParamScId() {
		return sbnConnParamScId;
	}

	/**
	 * @param sbnConnParamScId
	 *            the sbnConnParamScId to set
	 */
	public void setSbnConnParamScId(String sbnConnParamScId) {
		this.sbnConnParamScId = sbnConnParamScId;
	}

	/**
	 * @return the autoInService
	 */
	public String getAutoInService() {
		return autoInService;
	}

	/**
	 * @param autoInService
	 *            the autoInService to set
	 */
	public void setAutoInService(String autoInService) {
		this.autoInService = autoInService;
	}

	/**
	 * @return the autoInServiceTimer
	 */
	public String getAutoInServiceTimer() {
		return autoInServiceTimer;
	}

	/**
	 * @param autoInServiceTimer
	 *            the autoInServiceTimer to set
	 */
	public void setAutoInServiceTimer(String autoInServiceTimer) {
		this.autoInServiceTimer = autoInServiceTimer;
	}

	/**
	 * @param nimEnabled
	 */
	public void setNimEnabled(String nimEnabled) {
		this.nimEnabled = nimEnabled;
	}

	/**
	 * @return the nimEnabled
	 */
	public String getNimEnabled() {
		return this.nimEnabled;
	}

	/**
	 * @return the allowAsonResources
	 */
	public String getAllowAsonResources() {
		return allowAsonResources;
	}

	/**
	 * @param allowAsonResources
	 *            the allowAsonResources to set
	 */
	public void setAllowAsonResources(String allowAsonResources) {
		this.allowAsonResources = allowAsonResources;
	}

	/**
	 * @return the hasAsonResources
	 */
	public String getHasAsonResources() {
		return hasAsonResources;
	}

	/**
	 * @param hasAsonResources
	 *            the hasAsonResources to set
	 */
	public void setHasAsonResources(String hasAsonResources) {
		this.hasAsonResources = hasAsonResources;
	}

	/**
	 * @return the switchCapability
	 */
	public String getSwitchCapability() {
		return SwitchCapability;
	}

	/**
	 * @param switchCapability
	 *            the switchCapability to set
	 */
	public void setSwitchCapability(String switchCapability) {
		// No this. is needed here because the parameter switchCapability differs in case from the
		// field SwitchCapability. Java names are case sensitive, so the plain name on the left
		// refers to the field.
		SwitchCapability = switchCapability;
	}

	/**
	 * @return the opsawaittorestore
	 */
	public String getOpsawaittorestore() {
		return opsawaittorestore;
	}

	/**
	 * @param opsawaittorestore
	 *            the opsawaittorestore to set
	 */
	public void setOpsawaittorestore(String opsawaittorestore) {
		this.opsawaittorestore = opsawaittorestore;
	}

	/**
	 * @return the opsarevertivemode
	 */
	public String getOpsarevertivemode() {
		return opsarevertivemode;
	}

	/**
	 * @param opsarevertivemode
	 *            the opsarevertivemode to set
	 */
	public void setOpsarevertivemode(String opsarevertivemode) {
		this.opsarevertivemode = opsarevertivemode;
	}

	/**
	 * @return the externalEML
	 */
	public String getExternalEML() {
		return externalEML;
	}

	/**
	 * @param externalEML
	 *            the externalEML to set
	 */
	public void setExternalEML(String externalEML) {
		this.externalEML = externalEML;
	}

	/**
	 * @return singleFiberChannelPlan
	 */
	public String getSingleFiberChannelPlan() {
		return singleFiberChannelPlan;
	}

	/**
	 * @param singleFiberChannelPlan
	 */
	public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
		this.singleFiberChannelPlan = singleFiberChannelPlan;
	}

	/**
	 * @return bandwidth
	 */
	public String getBandwidth() {
		return bandwidth;
	}

	/**
	 * @param bandwidth
	 */
	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	/**
	 * @return the dmValue
	 */
	public String getDmValue() {
		return dmValue;
	}

	/**
	 * @param dmValue
	 */
	public void setDmValue(String dmValue) {
		this.dmValue = dmValue;
	}

	/**
	 * @return the dmValueProtection
	 */
	public String getDmValueProtection() {
		return dmValueProtection;
	}

	/**
	 * @param dmValueProtection
	 */
	public void setDmValueProtection(String dmValueProtection) {
		this.dmValueProtection = dmValueProtection;
	}

	/**
	 * @return the dmTimestamp
	 */
	public String getDmTimestamp() {
		return dmTimestamp;
	}

	/**
	 * @param dmTimestamp
	 */
	public void setDmTimestamp(String dmTimestamp) {
		this.dmTimestamp = dmTimestamp;
	}

	/**
	 * @return the dmStatus
	 */
	public String getDmStatus() {
		return dmStatus;
	}

	/**
	 * @param dmStatus
	 */
	public void setDmStatus(String dmStatus) {
		this.dmStatus = dmStatus;
	}

	/**
	 * @return the dmNeeded
	 */
	public String getDmNeeded() {
		return dmNeeded;
	}

	/**
	 * @param dmNeeded
	 */
	public void setDmNeeded(String dmNeeded) {
		this.dmNeeded = dmNeeded;
	}

	/**
	 * @return the dmScheme
	 */
	public String getDmScheme() {
		return dmScheme;
	}

	/**
	 * @param dmScheme
	 */
	public void setDmScheme(String dmScheme) {
		this.dmScheme = dmScheme;
	}

	public String getLatency() {
		return latency;
	}

	public void setLatency(String latency) {
		this.latency = latency;
	}

	/**
	 * @return the revertivemode
	 */
	public String getRevertivemode() {
		return revertivemode;
	}

	/**
	 * @param revertivemode
	 */
	public void setRevertivemode(String revertivemode) {
		this.revertivemode = revertivemode;
	}

	/**
	 * @return the clientRevertiveMode
	 */
	public String getClientRevertiveMode() {
		return clientRevertiveMode;
	}

	/**
	 * @param clientRevertiveMode
	 */
	public void setClientRevertiveMode(String clientRevertiveMode) {
		this.clientRevertiveMode = clientRevertiveMode;
	}

	/**
	 * @return the networkRevertiveMode
	 */
	public String getNetworkRevertiveMode() {
		return networkRevertiveMode;
	}

	/**
	 * @param networkRevertiveMode
	 */
	public void setNetworkRevertiveMode(String networkRevertiveMode) {
		this.networkRevertiveMode = networkRevertiveMode;
	}

	/**
	 * @return the sbnConnParamRevertivemode
	 */
	public String getSbnConnParamrevertivemode() {
		// The accessor names spell revertivemode with a lower-case r, while the field uses an
		// upper-case R. The bean property is therefore sbnConnParamrevertivemode, and mappings
		// must use that spelling rather than the field's.
		return sbnConnParamRevertivemode;
	}

	/**
	 * @param sbnConnParamrevertivemode
	 */
	public void setSbnConnParamrevertivemode(String sbnConnParamrevertivemode) {

		this.sbnConnParamRevertivemode = sbnConnParamrevertivemode;

	}

	/**
	 * @return the isEline
	 */
	public String getIsEline() {
		return isEline;
	}

	/**
	 * @param isEline
	 */
	public void setIsEline(String isEline) {
		this.isEline = isEline;
	}

	/**
	 * @return the scheduledJobs
	 */
	public String getScheduledJobs() {
		return scheduledJobs;
	}

	/**
	 * @param scheduledJobs
	 */
	public void setScheduledJobs(String scheduledJobs) {
		this.scheduledJobs = scheduledJobs;
	}

	/**
	 * @return the profileId
	 */
	public String getProfileId() {
		return profileId;
	}

	/**
	 * @param profileId
	 */
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	/**
	 * @return the testStatus
	 */
	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	/**
	 * @return the berMeasurementResult
	 */
	public String getBerMeasurementResult() {
		return berMeasurementResult;
	}

	public void setBerMeasurementResult(String berMeasurementResult) {
		this.berMeasurementResult = berMeasurementResult;
	}

	/**
	 * @return the clearBin
	 */
	public String getclearBin() {
		return clearBin;
	}

	public void setclearBin(String clearBin) {
		this.clearBin = clearBin;
	}

	/**
	 * @return the serviceTesting
	 */
	public String getServiceTesting() {
		return serviceTesting;
	}

	public void setServiceTesting(String serviceTesting) {
		this.serviceTesting = serviceTesting;
	}

	/**
	 * @return the linkSpan
	 */
	public String getLinkSpan() {
		return linkSpan;
	}

	public void setLinkSpan(String linkSpan) {
		this.linkSpan = linkSpan;
	}

	/**
	 * @return the reversionGroupName
	 */
	public String getReversionGroupName() {
		return reversionGroupName;
	}

	/**
	 * @param reversionGroupName
	 */
	public void setReversionGroupName(String reversionGroupName) {
		this.reversionGroupName = reversionGroupName;
	}

	/**
	 * @return the connectionAlias2
	 */
	public String getConnectionAlias2() {
		return connectionAlias2;
	}

	/**
	 * @param connectionAlias2
	 */
	public void setConnectionAlias2(String connectionAlias2) {
		this.connectionAlias2 = connectionAlias2;
	}

	/**
	 * @return the resourceRestricted
	 */
	public String getResourceRestricted() {
		return resourceRestricted;
	}

	/**
	 * @param resourceRestricted
	 */
	public void setResourceRestricted(String resourceRestricted) {
		this.resourceRestricted = resourceRestricted;
	}

	/**
	 * @return the servicereservation
	 */
	public String getServicereservation() {
		return servicereservation;
	}

	/**
	 * @param servicereservation
	 */
	public void setServicereservation(String servicereservation) {
		this.servicereservation = servicereservation;
	}

	/**
	 * @return the reservationExpiryDate
	 */
	public String getReservationExpiryDate() {
		return reservationExpiryDate;
	}

	/**
	 * @param reservationExpiryDate
	 */
	public void setReservationExpiryDate(String reservationExpiryDate) {
		this.reservationExpiryDate = reservationExpiryDate;
	}

	/**
	 * @return the ASEControlMode
	 */
	public String getASEControlMode() {
		return ASEControlMode;
	}

	/**
	 * @param ASEControlMode
	 */
	public void setASEControlMode(String ASEControlMode) {
		this.ASEControlMode = ASEControlMode;
	}

	/**
	 * @return the noofCarrier
	 */
	public String getNoofCarrier() {
		return noofCarrier;
	}

	/**
	 * @param noofCarrier
	 */
	public void setNoofCarrier(String noofCarrier) {
		this.noofCarrier = noofCarrier;
	}

	/**
	 * @return the otutype
	 */
	public String getOtutype() {
		return otutype;
	}

	/**
	 * @param otutype
	 */
	public void setOtutype(String otutype) {
		this.otutype = otutype;
	}

	public String getIs5gtributarysize() {
		return is5gtributarysize;
	}

	/**
	 * @param is5gtributarysize
	 */
	public void setIs5gtributarysize(String is5gtributarysize) {
		this.is5gtributarysize = is5gtributarysize;
	}

	public String getOpenSNCP() {
		return openSNCP;
	}

	/**
	 * @param openSNCP
	 */
	public void setOpenSNCP(String openSNCP) {
		this.openSNCP = openSNCP;
	}

	public String getDiversityRule() {
		return diversityRule;
	}

	public void setDiversityRule(String diversityRule) {
		this.diversityRule = diversityRule;
	}

	public String getGuardBand() {
		return guardBand;
	}

	public void setGuardBand(String guardBand) {
		this.guardBand = guardBand;
	}

	public String getAssociatedInterleavingNcId() {
		return associatedInterleavingNcId;
	}

	public void setAssociatedInterleavingNcId(String associatedInterleavingNcId) {
		this.associatedInterleavingNcId = associatedInterleavingNcId;
	}
	/**
	 * Returns pm15min unchanged. The Str suffix exists only in the accessor name, not in the field
	 * or its value.
	 */
	public String getPm15minStr() {
		return pm15min;
	}
	public void setPm15minStr(String pm15min) {
		this.pm15min=pm15min;
	}
	/**
	 * Returns pm24hrs. The accessor says hr while the field says hrs, so searches by either
	 * spelling find only one side.
	 */
	public String getPm24hrStr() {
		return pm24hrs;
	}
	public void setPm24hrStr(String pm24hrs) {
		this.pm24hrs=pm24hrs;
	}

	public String getSpectrumType() {
		return spectrumType;
	}

	public void setSpectrumType(String spectrumType) {
		this.spectrumType = spectrumType;
	}

	public String getGridlessFrequency() {
		return gridlessFrequency;
	}

	public void setGridlessFrequency(String gridlessFrequency) {
		this.gridlessFrequency = gridlessFrequency;
	}

	/**
	 * Exposes the capitalised field under the conventional getter name. Introspection reports the
	 * property as frequencyFineOffset, with a lower-case f.
	 */
	public String getFrequencyFineOffset() {
		return FrequencyFineOffset;
	}

	public void setFrequencyFineOffset(String FrequencyFineOffset) {
		this.FrequencyFineOffset = FrequencyFineOffset;
	}

	public String getHasCascadeLinkToFixedSwitch() {
		return hasCascadeLinkToFixedSwitch;
	}

	public void setHasCascadeLinkToFixedSwitch(String hasCascadeLinkToFixedSwitch) {
		this.hasCascadeLinkToFixedSwitch = hasCascadeLinkToFixedSwitch;
	}

	public String getWtrTime() {
		return wtrTime;
	}

	public void setWtrTime(String wtrTime) {
		this.wtrTime = wtrTime;
	}

	public String getImportedFromPT() {
		return importedFromPT;
	}

	public void setImportedFromPT(String importedFromPT) {
		this.importedFromPT = importedFromPT;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public String getDesignInfoId() {
		return designInfoId;
	}

	public void setDesignInfoId(String designInfoId) {
		this.designInfoId = designInfoId;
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

	public String getMultipleOSPFArea() {
		return multipleOSPFArea;
	}

	public void setMultipleOSPFArea(String multipleOSPFArea) {
		this.multipleOSPFArea = multipleOSPFArea;
	}

	public String getWavekeyOpaqueLSADistribution() {
		return wavekeyOpaqueLSADistribution;
	}

	public void setWavekeyOpaqueLSADistribution(
			String wavekeyOpaqueLSADistribution) {
		this.wavekeyOpaqueLSADistribution = wavekeyOpaqueLSADistribution;
	}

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
	 * Builds a one-line description by appending a fixed label and then the field's value for each
	 * entry. StringBuilder.append writes a null String reference as the text null, so unset fields
	 * appear as null rather than being skipped. For example, an object with only id 7 set starts
	 * "NCParams [id=7, waveKeyType=null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NCParams [id=");
		// append(long) writes the primitive id as a decimal number, so an unset id shows as 0
		// rather than null.
		builder.append(id);
		builder.append(", waveKeyType=");
		builder.append(waveKeyType);
		builder.append(", waveKeyConfig=");
		builder.append(waveKeyConfig);
		builder.append(", isYProtected=");
		builder.append(isYProtected);
		builder.append(", alarmprofileenabled=");
		builder.append(alarmprofileenabled);
		builder.append(", wtocm=");
		builder.append(wtocm);
		builder.append(", signalType=");
		builder.append(signalType);
		builder.append(", usedTimeSlot=");
		builder.append(usedTimeSlot);
		builder.append(", encoding=");
		builder.append(encoding);
		builder.append(", sbnConnParamScId=");
		builder.append(sbnConnParamScId);
		builder.append(", autoInService=");
		builder.append(autoInService);
		builder.append(", autoInServiceTimer=");
		builder.append(autoInServiceTimer);
		builder.append(", nimEnabled=");
		builder.append(nimEnabled);
		builder.append(", linkSpan=");
		builder.append(linkSpan);
		builder.append(", allowAsonResources=");
		builder.append(allowAsonResources);
		builder.append(", hasAsonResources=");
		builder.append(hasAsonResources);
		builder.append(", SwitchCapability=");
		builder.append(SwitchCapability);
		builder.append(", opsawaittorestore=");
		builder.append(opsawaittorestore);
		builder.append(", opsarevertivemode=");
		builder.append(opsarevertivemode);
		builder.append(", externalEML=");
		builder.append(externalEML);
		builder.append(", singleFiberChannelPlan=");
		builder.append(singleFiberChannelPlan);
		builder.append(", bandwidth=");
		builder.append(bandwidth);
		builder.append(", dmValue=");
		builder.append(dmValue);
		builder.append(", dmValueProtection=");
		builder.append(dmValueProtection);
		builder.append(", dmTimestamp=");
		builder.append(dmTimestamp);
		builder.append(", dmStatus=");
		builder.append(dmStatus);
		builder.append(", dmScheme=");
		builder.append(dmScheme);
		builder.append(", revertivemode=");
		builder.append(revertivemode);
		builder.append(", clientRevertiveMode=");
		builder.append(clientRevertiveMode);
		builder.append(", networkRevertiveMode=");
		builder.append(networkRevertiveMode);
		builder.append(", sbnConnParamRevertivemode=");
		builder.append(sbnConnParamRevertivemode);
		builder.append(", usageTcaThreshold=");
		builder.append(usageTcaThreshold);
		builder.append(
				", isEline="); 
		builder.append(isEline);
		builder.append(", linkUtilization=");
		builder.append(linkUtilization);
		builder.append(", scheduledJobs=");
		builder.append(scheduledJobs);
		builder.append(", reversionGroupName=");
		builder.append(reversionGroupName);
		builder.append("]");
		builder.append(", profileId=");
		builder.append(profileId);
		builder.append(", baseProfileId=");
		builder.append(baseProfileId);
		builder.append(", baudRate=");
		builder.append(baudRate);
		builder.append(", testStatus=");
		builder.append(testStatus);
		builder.append(", berMeasurementResult=");
		builder.append(berMeasurementResult);
		builder.append(", bbeMeasurementResult=");
		builder.append(bbeMeasurementResult);
		builder.append(", hasMultipleSncps=");
		builder.append(hasMultipleSncps);		
		builder.append(", serviceTesting=");
		builder.append(serviceTesting);
		builder.append(", connectionAlias2=");
		builder.append(connectionAlias2);
		builder.append(", resourceRestricted=");
		builder.append(resourceRestricted);
		builder.append(", noofCarrier=");
		builder.append(noofCarrier);
		builder.append(", servicereservation=");
		builder.append(servicereservation);
		builder.append(", reservationExpiryDate=");
		builder.append(reservationExpiryDate);
		builder.append(", openSNCP=");
		builder.append(openSNCP);
		builder.append(", otutype=");
		builder.append(otutype);
		builder.append(", alienWaveBank=");
		builder.append(alienWaveBank);
		builder.append(", ASEControlMode=");
		builder.append(ASEControlMode);
		builder.append(", clearBin=");
		builder.append(clearBin);
		builder.append(", is5gtributarysize=");
		builder.append(is5gtributarysize);
		builder.append(", diversityRule=");
		builder.append(diversityRule);
		builder.append(", guardBand=");
		builder.append(guardBand);
		builder.append(", associatedInterleavingNcId=");
		builder.append(associatedInterleavingNcId);
		builder.append(", pm15min=");
		builder.append(pm15min);
		builder.append(", pm24hrs=");
		builder.append(pm24hrs);
		builder.append(", gridlessFrequency=");
		builder.append(gridlessFrequency);
		builder.append(", FrequencyFineOffset=");
		builder.append(FrequencyFineOffset);
		builder.append(", hasCascadeLinkToFixedSwitch=");
		builder.append(hasCascadeLinkToFixedSwitch);
		builder.append(", wtrTime=");
		builder.append(wtrTime);
		builder.append(", spectrumType=");
		builder.append(spectrumType);
		builder.append(", associatedInterleavingNcId=");
		builder.append(associatedInterleavingNcId);
		builder.append(", payloadRate=");
		builder.append(payloadRate);
		builder.append(", fecType=");
		builder.append(fecType);
		builder.append(", phaseEncoding=");
		builder.append(phaseEncoding);
		builder.append(", clOtuType=");
		builder.append(clOtuType);
		builder.append(", txShape=");
		builder.append(txShape);
		builder.append(", additionalConfiguration=");
		builder.append(additionalConfiguration);
		builder.append(", zaProfileId=");
		builder.append(zaProfileId);
		builder.append(", zaTxShape=");
		builder.append(zaTxShape);
		builder.append(", zaAdditionalConfiguration=");
		builder.append(zaAdditionalConfiguration);

		// The text is rebuilt on every call with no caching, so values changed by setters since
		// the last call show up in the next result.
		return builder.toString();
	}

	/**
	 * A plain pass-through pair placed after toString. toString already prints this field as
	 * bbeMeasurementResult.
	 */
	public String getBbeMeasurementResult() {
		return bbeMeasurementResult;
	}

	public void setBbeMeasurementResult(String bbeMeasurementResult) {
		this.bbeMeasurementResult = bbeMeasurementResult;
	}
	
	/**
	 * Stored as text, like the other flag-style fields. A caller must compare or parse the string
	 * itself, since no boolean view is offered here.
	 */
	public String getHasMultipleSncps() {
		return hasMultipleSncps;
	}

	public void setHasMultipleSncps(String hasMultipleSncps) {
		this.hasMultipleSncps = hasMultipleSncps;
	}

}
