/*
 * JavaBean of connection layout data: private fields, each with one getter and setter, mostly
 * strings, longs and enum types from the types package. Four optional values have a companion has
 * flag that only their setter raises, so a reader can tell an explicit value from the default. The
 * pmParams list stays internal and is handed out as array copies. Setting pmParams replaces the
 * list and adding appends to it. No method validates or converts a value.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsAsapStatusForAllPorts_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionCategory_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionState_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsCreatedBy_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionRole_T;
import com.lucent.oms.xml.LayoutData.types.OmsProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteSelectionMode_T;
import com.lucent.oms.xml.LayoutData.types.OmsRsProtectionClass_T;
import com.lucent.oms.xml.LayoutData.types.OmsServiceState_T;
import com.lucent.oms.xml.LayoutData.types.OmsTrailStateType_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No field is final and no accessor is synchronized, so an instance shared across threads needs
 * outside locking.
 */
public class ConnectionData_T {

	/**
	 * 0 until set; a primitive long cannot show that the id is absent.
	 */
	private long _objectId;
	private String _connectionName;
	private String _connectionAlias;
	private String _connectionNameFormat;
	/**
	 * This enum field and the others of this kind start null, so each getter returns null until
	 * its setter runs.
	 */
	private OmsConnectionCategory_T _category;
	private OmsConnectionShape_T _connectionShape;
	private OmsConnectionDirection_T _directionality;
	private OmsConnectionState_T _connectionState;
	private OmsConnectionType_T _connectionType;
	private OmsServiceState_T _serviceState;
	private OmsAlarmSeverity_T _alarmSeverity;
	private OmsAsapStatusForAllPorts_T _asapStatusForAllPorts;
	private OmsCreatedBy_T _createdBy;
	private OmsProtectionType_T _protection;
	private OmsRsProtectionClass_T _protectionClass;
	private OmsProtectionRole_T _protectionRole;
	private OmsRouteSelectionMode_T _routeSelectionMode;
	private OmsTrailStateType_T _oduTrailState;
	private String _displayProtection;
	private String _staleReason;
	private String _switchMode;
	/**
	 * _layerRate and _layerRateString are independent; setting one leaves the other as it was.
	 */
	private long _layerRate;
	private String _layerRateString;
	private long _serviceType;
	/**
	 * The default 0 looks the same as an explicit 0, so _has_vcgServerLayerRate records whether
	 * setVcgServerLayerRate ever ran.
	 */
	private long _vcgServerLayerRate;
	/**
	 * Raised only by setVcgServerLayerRate and never cleared, so setting the value back to 0 still
	 * reports it present.
	 */
	private boolean _has_vcgServerLayerRate;
	private String _vcgName;
	/**
	 * Same pattern as _vcgServerLayerRate: an int that defaults to 0, paired with a flag set by
	 * its setter.
	 */
	private int _lockedCapacity;
	private boolean _has_lockedCapacity;
	/**
	 * For this String, and for _tandemAssociationTag, the flag does not track null. After
	 * setNprTlId(null), hasNprTlId() is true while getNprTlId() returns null.
	 */
	private String _nprTlId;
	private boolean _has_nprTlId;
	private String _tandemAssociationTag;
	private boolean _has_tandemAssociationTag;
	/**
	 * _discrepancy and _tcmStatus are plain ints with no has flag, so 0 means either never set or
	 * set to 0.
	 */
	private int _discrepancy;
	private int _tcmStatus;
	/**
	 * These primitive booleans default to false. Two use getX getters and the next two use isX,
	 * which matters to anything that finds properties by method name.
	 */
	private boolean _hasRouteComponent;
	private boolean _manualFault;
	private boolean _otdrSupported;
	private boolean _sltePresent;
	/**
	 * Boxed Boolean fields start null, giving a third state besides true and false. Unboxing a
	 * null result from their getters throws NullPointerException.
	 */
	private Boolean _isUsedInSdh;
	private Boolean _opsbProtection;
	private Boolean _ycableProtection;
	/**
	 * A String, not a boolean; whatever text is set comes back unchanged.
	 */
	private String _permanent;
	private String _operationalState;
	/**
	 * Node names for the A, A2, Z and Z2 ends. The capital A and Z carry into getANodeName and
	 * getZNodeName.
	 */
	private String _ANodeName;
	private String _a2NodeName;
	private String _ZNodeName;
	private String _z2NodeName;
	/**
	 * TP ids per end as primitive longs, each 0 until set and with no has flag.
	 */
	private long _ATp;
	private long _ATp2;
	private long _ZTp;
	private long _ZTp2;
	/**
	 * Four independent wavekey strings, two for the az direction and two for za.
	 */
	private String _azWavekey1;
	private String _azWavekey2;
	private String _zaWavekey1;
	private String _zaWavekey2;
	private String _band;
	private String _frequency;
	private String _callID;
	private String _clientTechnology;
	private String _serverTechnology;
	private String _commissioningStatus;
	private String _controlPlanePathInfo;
	private String _controlPlaneType;
	private String _customerName;
	private String _effectiveRate;
	private String _egressSVlanId;
	private String _egressVlanId;
	private String _ingressSVlanId;
	private String _ingressVlanId;
	private String _ethernetOperationalMode;
	private String _indirectSncName;
	private String _omspConnectionName;
	private String _orderStackId;
	private String _rsTrigger;
	private String _sdhClientId;
	private String _sdhConnectionId;
	private String _singleFiberChannelPlan;
	private String _thirdPartyDescription;
	private String _thirdPartyName;
	private String _WTOCM;
	private String _wavekeyConfiguration;
	private String _wavekeyStatus;
	/**
	 * Created eagerly so getPmParams and addPmParams work on a new instance without a null check;
	 * no method ever replaces this list object.
	 */
	private java.util.List<PmParams> _pmParams = new java.util.ArrayList<PmParams>();

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public String getConnectionName() {
		return _connectionName;
	}

	public void setConnectionName(String connectionName) {
		_connectionName = connectionName;
	}

	public String getConnectionAlias() {
		return _connectionAlias;
	}

	public void setConnectionAlias(String connectionAlias) {
		_connectionAlias = connectionAlias;
	}

	public String getConnectionNameFormat() {
		return _connectionNameFormat;
	}

	public void setConnectionNameFormat(String connectionNameFormat) {
		_connectionNameFormat = connectionNameFormat;
	}

	public OmsConnectionCategory_T getCategory() {
		return _category;
	}

	public void setCategory(OmsConnectionCategory_T category) {
		_category = category;
	}

	public OmsConnectionShape_T getConnectionShape() {
		return _connectionShape;
	}

	public void setConnectionShape(OmsConnectionShape_T connectionShape) {
		_connectionShape = connectionShape;
	}

	public OmsConnectionDirection_T getDirectionality() {
		return _directionality;
	}

	public void setDirectionality(OmsConnectionDirection_T directionality) {
		_directionality = directionality;
	}

	public OmsConnectionState_T getConnectionState() {
		return _connectionState;
	}

	public void setConnectionState(OmsConnectionState_T connectionState) {
		_connectionState = connectionState;
	}

	public OmsConnectionType_T getConnectionType() {
		return _connectionType;
	}

	public void setConnectionType(OmsConnectionType_T connectionType) {
		_connectionType = connectionType;
	}

	public OmsServiceState_T getServiceState() {
		return _serviceState;
	}

	public void setServiceState(OmsServiceState_T serviceState) {
		_serviceState = serviceState;
	}

	public OmsAlarmSeverity_T getAlarmSeverity() {
		return _alarmSeverity;
	}

	public void setAlarmSeverity(OmsAlarmSeverity_T alarmSeverity) {
		_alarmSeverity = alarmSeverity;
	}

	public OmsAsapStatusForAllPorts_T getAsapStatusForAllPorts() {
		return _asapStatusForAllPorts;
	}

	public void setAsapStatusForAllPorts(OmsAsapStatusForAllPorts_T asapStatusForAllPorts) {
		_asapStatusForAllPorts = asapStatusForAllPorts;
	}

	public OmsCreatedBy_T getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(OmsCreatedBy_T createdBy) {
		_createdBy = createdBy;
	}

	public OmsProtectionType_T getProtection() {
		return _protection;
	}

	public void setProtection(OmsProtectionType_T protection) {
		_protection = protection;
	}

	public OmsRsProtectionClass_T getProtectionClass() {
		return _protectionClass;
	}

	public void setProtectionClass(OmsRsProtectionClass_T protectionClass) {
		_protectionClass = protectionClass;
	}

	public OmsProtectionRole_T getProtectionRole() {
		return _protectionRole;
	}

	public void setProtectionRole(OmsProtectionRole_T protectionRole) {
		_protectionRole = protectionRole;
	}

	public OmsRouteSelectionMode_T getRouteSelectionMode() {
		return _routeSelectionMode;
	}

	public void setRouteSelectionMode(OmsRouteSelectionMode_T routeSelectionMode) {
		_routeSelectionMode = routeSelectionMode;
	}

	public OmsTrailStateType_T getOduTrailState() {
		return _oduTrailState;
	}

	public void setOduTrailState(OmsTrailStateType_T oduTrailState) {
		_oduTrailState = oduTrailState;
	}

	public String getDisplayProtection() {
		return _displayProtection;
	}

	public void setDisplayProtection(String displayProtection) {
		_displayProtection = displayProtection;
	}

	public String getStaleReason() {
		return _staleReason;
	}

	public void setStaleReason(String staleReason) {
		_staleReason = staleReason;
	}

	public String getSwitchMode() {
		return _switchMode;
	}

	public void setSwitchMode(String switchMode) {
		_switchMode = switchMode;
	}

	public long getLayerRate() {
		return _layerRate;
	}

	public void setLayerRate(long layerRate) {
		_layerRate = layerRate;
	}

	public String getLayerRateString() {
		return _layerRateString;
	}

	public void setLayerRateString(String layerRateString) {
		_layerRateString = layerRateString;
	}

	public long getServiceType() {
		return _serviceType;
	}

	public void setServiceType(long serviceType) {
		_serviceType = serviceType;
	}

	public long getVcgServerLayerRate() {
		return _vcgServerLayerRate;
	}

	/**
	 * Stores the value and raises the flag. For example, setVcgServerLayerRate(0) leaves
	 * getVcgServerLayerRate() at 0 but makes hasVcgServerLayerRate() true.
	 */
	public void setVcgServerLayerRate(long vcgServerLayerRate) {
		_vcgServerLayerRate = vcgServerLayerRate;
		_has_vcgServerLayerRate = true;
	}

	/**
	 * False until the setter has run at least once; no method resets it.
	 */
	public boolean hasVcgServerLayerRate() {
		return _has_vcgServerLayerRate;
	}

	public String getVcgName() {
		return _vcgName;
	}

	public void setVcgName(String vcgName) {
		_vcgName = vcgName;
	}

	public int getLockedCapacity() {
		return _lockedCapacity;
	}

	/**
	 * Stores the int with no range check and raises _has_lockedCapacity, even for 0 or negative
	 * values.
	 */
	public void setLockedCapacity(int lockedCapacity) {
		_lockedCapacity = lockedCapacity;
		_has_lockedCapacity = true;
	}

	public boolean hasLockedCapacity() {
		return _has_lockedCapacity;
	}

	public String getNprTlId() {
		return _nprTlId;
	}

	/**
	 * Raises the flag whatever the argument, null included.
	 */
	public void setNprTlId(String nprTlId) {
		_nprTlId = nprTlId;
		_has_nprTlId = true;
	}

	public boolean hasNprTlId() {
		return _has_nprTlId;
	}

	public String getTandemAssociationTag() {
		return _tandemAssociationTag;
	}

	/**
	 * Like setNprTlId, this marks the tag present even when the argument is null.
	 */
	public void setTandemAssociationTag(String tandemAssociationTag) {
		_tandemAssociationTag = tandemAssociationTag;
		_has_tandemAssociationTag = true;
	}

	public boolean hasTandemAssociationTag() {
		return _has_tandemAssociationTag;
	}

	public int getDiscrepancy() {
		return _discrepancy;
	}

	public void setDiscrepancy(int discrepancy) {
		_discrepancy = discrepancy;
	}

	public int getTcmStatus() {
		return _tcmStatus;
	}

	public void setTcmStatus(int tcmStatus) {
		_tcmStatus = tcmStatus;
	}

	/**
	 * Uses the get prefix rather than is for a primitive boolean.
	 */
	public boolean getHasRouteComponent() {
		return _hasRouteComponent;
	}

	public void setHasRouteComponent(boolean hasRouteComponent) {
		_hasRouteComponent = hasRouteComponent;
	}

	public boolean getManualFault() {
		return _manualFault;
	}

	public void setManualFault(boolean manualFault) {
		_manualFault = manualFault;
	}

	public boolean isOtdrSupported() {
		return _otdrSupported;
	}

	public void setOtdrSupported(boolean otdrSupported) {
		_otdrSupported = otdrSupported;
	}

	public boolean isSltePresent() {
		return _sltePresent;
	}

	public void setSltePresent(boolean sltePresent) {
		_sltePresent = sltePresent;
	}

	/**
	 * Returns the stored Boolean, which is null if never set.
	 */
	public Boolean getIsUsedInSdh() {
		return _isUsedInSdh;
	}

	public void setIsUsedInSdh(Boolean isUsedInSdh) {
		_isUsedInSdh = isUsedInSdh;
	}

	public Boolean getOpsbProtection() {
		return _opsbProtection;
	}

	public void setOpsbProtection(Boolean opsbProtection) {
		_opsbProtection = opsbProtection;
	}

	public Boolean getYcableProtection() {
		return _ycableProtection;
	}

	public void setYcableProtection(Boolean ycableProtection) {
		_ycableProtection = ycableProtection;
	}

	public String getPermanent() {
		return _permanent;
	}

	public void setPermanent(String permanent) {
		_permanent = permanent;
	}

	public String getOperationalState() {
		return _operationalState;
	}

	public void setOperationalState(String operationalState) {
		_operationalState = operationalState;
	}

	public String getANodeName() {
		return _ANodeName;
	}

	public void setANodeName(String ANodeName) {
		_ANodeName = ANodeName;
	}

	public String getA2NodeName() {
		return _a2NodeName;
	}

	public void setA2NodeName(String a2NodeName) {
		_a2NodeName = a2NodeName;
	}

	public String getZNodeName() {
		return _ZNodeName;
	}

	public void setZNodeName(String ZNodeName) {
		_ZNodeName = ZNodeName;
	}

	public String getZ2NodeName() {
		return _z2NodeName;
	}

	public void setZ2NodeName(String z2NodeName) {
		_z2NodeName = z2NodeName;
	}

	public long getATp() {
		return _ATp;
	}

	public void setATp(long ATp) {
		_ATp = ATp;
	}

	public long getATp2() {
		return _ATp2;
	}

	public void setATp2(long ATp2) {
		_ATp2 = ATp2;
	}

	public long getZTp() {
		return _ZTp;
	}

	public void setZTp(long ZTp) {
		_ZTp = ZTp;
	}

	public long getZTp2() {
		return _ZTp2;
	}

	public void setZTp2(long ZTp2) {
		_ZTp2 = ZTp2;
	}

	public String getAzWavekey1() {
		return _azWavekey1;
	}

	public void setAzWavekey1(String azWavekey1) {
		_azWavekey1 = azWavekey1;
	}

	public String getAzWavekey2() {
		return _azWavekey2;
	}

	public void setAzWavekey2(String azWavekey2) {
		_azWavekey2 = azWavekey2;
	}

	public String getZaWavekey1() {
		return _zaWavekey1;
	}

	public void setZaWavekey1(String zaWavekey1) {
		_zaWavekey1 = zaWavekey1;
	}

	public String getZaWavekey2() {
		return _zaWavekey2;
	}

	public void setZaWavekey2(String zaWavekey2) {
		_zaWavekey2 = zaWavekey2;
	}

	public String getBand() {
		return _band;
	}

	public void setBand(String band) {
		_band = band;
	}

	public String getFrequency() {
		return _frequency;
	}

	public void setFrequency(String frequency) {
		_frequency = frequency;
	}

	public String getCallID() {
		return _callID;
	}

	public void setCallID(String callID) {
		_callID = callID;
	}

	public String getClientTechnology() {
		return _clientTechnology;
	}

	public void setClientTechnology(String clientTechnology) {
		_clientTechnology = clientTechnology;
	}

	public String getServerTechnology() {
		return _serverTechnology;
	}

	public void setServerTechnology(String serverTechnology) {
		_serverTechnology = serverTechnology;
	}

	public String getCommissioningStatus() {
		return _commissioningStatus;
	}

	public void setCommissioningStatus(String commissioningStatus) {
		_commissioningStatus = commissioningStatus;
	}

	public String getControlPlanePathInfo() {
		return _controlPlanePathInfo;
	}

	public void setControlPlanePathInfo(String controlPlanePathInfo) {
		_controlPlanePathInfo = controlPlanePathInfo;
	}

	public String getControlPlaneType() {
		return _controlPlaneType;
	}

	public void setControlPlaneType(String controlPlaneType) {
		_controlPlaneType = controlPlaneType;
	}

	public String getCustomerName() {
		return _customerName;
	}

	public void setCustomerName(String customerName) {
		_customerName = customerName;
	}

	public String getEffectiveRate() {
		return _effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		_effectiveRate = effectiveRate;
	}

	public String getEgressSVlanId() {
		return _egressSVlanId;
	}

	public void setEgressSVlanId(String egressSVlanId) {
		_egressSVlanId = egressSVlanId;
	}

	public String getEgressVlanId() {
		return _egressVlanId;
	}

	public void setEgressVlanId(String egressVlanId) {
		_egressVlanId = egressVlanId;
	}

	public String getIngressSVlanId() {
		return _ingressSVlanId;
	}

	public void setIngressSVlanId(String ingressSVlanId) {
		_ingressSVlanId = ingressSVlanId;
	}

	public String getIngressVlanId() {
		return _ingressVlanId;
	}

	public void setIngressVlanId(String ingressVlanId) {
		_ingressVlanId = ingressVlanId;
	}

	public String getEthernetOperationalMode() {
		return _ethernetOperationalMode;
	}

	public void setEthernetOperationalMode(String ethernetOperationalMode) {
		_ethernetOperationalMode = ethernetOperationalMode;
	}

	public String getIndirectSncName() {
		return _indirectSncName;
	}

	public void setIndirectSncName(String indirectSncName) {
		_indirectSncName = indirectSncName;
	}

	public String getOmspConnectionName() {
		return _omspConnectionName;
	}

	public void setOmspConnectionName(String omspConnectionName) {
		_omspConnectionName = omspConnectionName;
	}

	public String getOrderStackId() {
		return _orderStackId;
	}

	public void setOrderStackId(String orderStackId) {
		_orderStackId = orderStackId;
	}

	public String getRsTrigger() {
		return _rsTrigger;
	}

	public void setRsTrigger(String rsTrigger) {
		_rsTrigger = rsTrigger;
	}

	public String getSdhClientId() {
		return _sdhClientId;
	}

	public void setSdhClientId(String sdhClientId) {
		_sdhClientId = sdhClientId;
	}

	public String getSdhConnectionId() {
		return _sdhConnectionId;
	}

	public void setSdhConnectionId(String sdhConnectionId) {
		_sdhConnectionId = sdhConnectionId;
	}

	public String getSingleFiberChannelPlan() {
		return _singleFiberChannelPlan;
	}

	public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
		_singleFiberChannelPlan = singleFiberChannelPlan;
	}

	public String getThirdPartyDescription() {
		return _thirdPartyDescription;
	}

	public void setThirdPartyDescription(String thirdPartyDescription) {
		_thirdPartyDescription = thirdPartyDescription;
	}

	public String getThirdPartyName() {
		return _thirdPartyName;
	}

	public void setThirdPartyName(String thirdPartyName) {
		_thirdPartyName = thirdPartyName;
	}

	public String getWTOCM() {
		return _WTOCM;
	}

	public void setWTOCM(String WTOCM) {
		_WTOCM = WTOCM;
	}

	public String getWavekeyConfiguration() {
		return _wavekeyConfiguration;
	}

	public void setWavekeyConfiguration(String wavekeyConfiguration) {
		_wavekeyConfiguration = wavekeyConfiguration;
	}

	public String getWavekeyStatus() {
		return _wavekeyStatus;
	}

	public void setWavekeyStatus(String wavekeyStatus) {
		_wavekeyStatus = wavekeyStatus;
	}

	/**
	 * Builds a new array on every call, so writing into its slots leaves the list unchanged,
	 * though the PmParams objects are shared. An empty list gives a zero-length array, not null.
	 */
	public PmParams[] getPmParams() {
		return _pmParams.toArray(new PmParams[0]);
	}

	/**
	 * Replaces rather than merges: after [p0], setting [p1, p2] leaves exactly [p1, p2]. A null
	 * array throws NullPointerException from Collections.addAll after the clear has already
	 * emptied the list.
	 */
	public void setPmParams(PmParams[] values) {
		_pmParams.clear();
		// Null entries in the array are kept as they are, since ArrayList accepts null, and
		// getPmParams returns them too.
		java.util.Collections.addAll(_pmParams, values);
	}

	/**
	 * Appends one entry, duplicates and null included, so the next getPmParams copy ends with it.
	 */
	public void addPmParams(PmParams value) {
		_pmParams.add(value);
	}
}
