/*
 * Converts one Provisionable connection into an OtnTemplateInstance: the Provisionable constructor
 * fills six parameter groups (connection, ASON, assurance, ODUk, protection, additional), the
 * routing-constraint rows, header info, the transmission-parameter table with its discrepancy
 * rows, and the option lists for editable transmission parameters; getOtnTemplateInstance then
 * copies these fields into the instance. Each value becomes a name/value OtnTemplateParameter
 * keyed by one of the FORM_ constants. createParameter returns null for a null value, so absent
 * data is simply left out. Clone operations leave out identity values such as connection name,
 * alias, ids and port names, while node names and settings are kept. setTxParams must run before
 * setModifyParams, because setModifyParams extends the name list that setTxParams stored in
 * hiddenFields and then replaces it with the computed hidden-field list.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.OtnTxParamsServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.WavekeyConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.OtnTxParamsTransformer;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.OtnTxParamsTransformerImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamEditorArgs;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.SpinnerConfig;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.WdmOSNRMode;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDataPurgePolicy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMReportInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PMTpMonitoring;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionHoldOffTime;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionMethod;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionSignalDegrade;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncProtectionWtrTime;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SncRevertiveMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SoftRevertiveSncpMode;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.nokia.oms1350.otn.entities.LineModeProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OtnTemplateInstanceHelper takes the Provisionable input(connection) and transforms it into a OtnTemplateInstance
 */

public class OtnTemplateInstanceHelper {
	
	/**
	 * Each FORM_ constant is the parameter name that createParameter writes. Several are also used
	 * to look data up: FORM_PayloadType1 is matched against transmission parameter names,
	 * FORM_ZaProfileId is a key into the assurance map, and the OPSA constants are matched against
	 * OPSA constraint keys. Changing a string therefore changes which data is read as well as what
	 * is written.
	 */
	static final String FORM_MODIFY_ConnectionId  = "connectionid";
	static final String FORM_MODIFY_OrderId = "orderid";
	static final String FORM_MODIFY_OrderNumber = "ordernumber";
	static final String FORM_ConnectionShape = "connshape";
	static final String FORM_ServiceRate = "servicerate";
	static final String FORM_CustomerName = "customerName";
	static final String FORM_ConnectionName = "connectionname";
	static final String FORM_ConnectionAlias = "connectionalias";
	static final String FORM_TrailRate = "trailrate";
	static final String FORM_A1NE = "fromne1";
	static final String FORM_A1PORT = "fromport1";
	static final String FORM_A2NE = "fromne2";
	static final String FORM_A2PORT = "fromport2";
	static final String FORM_Z1NE= "tone1";
	static final String FORM_Z1PORT = "toport1";
	static final String FORM_Z2NE = "tone2";
	static final String FORM_Z2PORT = "toport2";		
	static final String FORM_OrderStep = "orderstep";
	static final String FORM_ProtectionType = "protectiontype";
	static final String FORM_protectionBool="protection";
	static final String FORM_Routing = "routing";
	static final String FORM_CurrentState = "currentstate";
	static final String FORM_ConnCategory = "conncategory";
	
	
	/**
	 * Timeslot keys are written only at the end of getConnectionParamGroup, and only for timeslots
	 * that are not blank. The numbering does not follow the end names: A2 uses port3timeslot and
	 * Z1 uses port2timeslot.
	 */
	static final String FORM_A1TimeSlot = "port1timeslot";
	static final String FORM_Z1TimeSlot = "port2timeslot";
	static final String FORM_A2TimeSlot = "port3timeslot";
	static final String FORM_Z2TimeSlot = "port4timeslot";
	
	//PM 15 MIN
	static final String FORM_15MinPmEnabled = "pm15min";
	static final String FORM_15MinPurgePolicy = "pmdata15";
	static final String FORM_15MinDirection = "direction15";
	static final String FORM_15MinTpMonitor = "tpmonitor15";
	static final String FORM_15MinReportInfo = "reportinfo15";
	
	// PM 24HR
	static final String FORM_24HourPmEnabled  = "pm24hr";
	static final String FORM_24HourPurgePolicy = "pmdata24";
	static final String FORM_24HourDirection = "direction24";
	static final String FORM_24HourTpMonitor = "tpmonitor24";
	static final String FORM_24HourReportInfo= "reportinfo24";
	static final String FORM_NimEnabled= "nimEnabled";
	static final String FORM_LinkUtilProfile = "linkUtilProfile";
	
	//Alarm
	static final String FORM_ASAPEnabling= "alarmEnable";

	//AutoInService
	static final String FORM_AutoInService= "autoInService";
	static final String FORM_AutoInServiceTimer= "autoInServiceTimer";
	static final String FORM_PortAdminState = "portAdminState";
	static final String FORM_PortAdminStateTimer= "portAdminStateTimer";
	
	static final String FORM_AlarmProfileName= "alarmProfileName";
	static final String FORM_LOPC = "lopc";
	static final String FORM_ServiceRateType = "serviceratetype";
	static final String FORM_Uncommissioned = "allowUncommissioned";
	static final String FORM_RouteEffort = "routingeffort";
	static final String FORM_RouteDisplay = "routedisplay";
	static final String FORM_a1OSNR = "a1osnr";
	static final String FORM_a2OSNR = "a2osnr";
	static final String FORM_z1OSNR = "z1osnr";
	static final String FORM_z2OSNR = "z2osnr";	
	static final String FORM_AENDTPID = "aendtpid";
	static final String FORM_ZENDTPID = "zendtpid";
	static final String FORM_a1SigOSNR = "a1sigosnr";
	static final String FORM_z1SigOSNR = "z1sigosnr";	
	static final String FORM_Signaltype = "signalType";
	static final String FORM_Container ="containerrate";
	static final String FORM_BandWidth = "bandwidth";
	static final String FORM_FECType = "fec";
	static final String FORM_LOSPropagation ="LOSPropagation";
	static final String FORM_ProvisionedBitRate ="xmnActualBitRate";
	static final String FORM_CommittedInfoRate ="cirrate";
	static final String FORM_ExpectedInfoRate ="eirrate";
	static final String FORM_CommittedBurstSize = "cbs";
	static final String FORM_ExpectedBurstSize ="ebs";
	static final String FORM_CEVlan_id = "cevlan";
	static final String FORM_SVlan_id = "svlan";
	static final String FORM_SSFDelayTimer = "ssfDelayTimer";
	/**
	 * The SSF delay, CSF delay and client-port hold-off range keys are filled in setModifyParams
	 * from the matching parameter's maximum value. They never come from a value the user set.
	 */
	static final String FORM_SSFDelayTimerMaxRange = "ssfMaxRange";
	static final String FORM_ClientPortHoldRange = "clientportHoldOffMaxRange";
	static final String FORM_ClientPortHoldOffTimer = "ClientPortHoldoffTimer";
	static final String FORM_PolarizationTracking = "polarization";
	/**
	 * ODUk Parameter Group
	 */
	static final String FORM_AZTTI = "odukAZSrcTrace";
	static final String FORM_ZATTI = "odukZASrcTrace";
	static final String FORM_TTIMonitor = "odukTraceMismatchDectMode";
	static final String FORM_TTIAction = "odukTraceMismatchAction";
	static final String FORM_OTUKProvisionBitRate ="ProvisionedBitRate";
	static final String FORM_DSRProvisionBitRate ="ProvisionedBitRateDsr";
	static final String FORM_FECEnableMode = "fecEnable";
	static final String FORM_OTU4Interworking = "asymInterwk";
	static final String FORM_Interworking112G = "Odu4InterworkingMode";
	static final String FORM_EncryptionState ="encryptionState";
	static final String FORM_NextKey="encryptionNextKey";
	static final String FORM_WKAT="encryptionWKAT";
	static final String FORM_SwitchOverToNextKey ="encryptionSwitchOverToNextKey";
	static final String FORM_PayloadType = "payloadType";
	static final String FORM_PayloadTypeMismatchResponse  = "PayloadTypeMismatchResponse";
	static final String FORM_Mappingmode = "mappingmode";
	static final String FORM_EncapsulationMode = "EncapsulationMode";
	static final String FORM_APSEnable ="apsEnable";
	static final String FORM_SSMSupport ="ssmSupport";
	static final String FORM_outQl = "outQl";
	static final String FORM_timeSlotL1 = "timeSlotL1";
	static final String FORM_TransmissionMode ="transmissionmode";
	static final String FORM_PhaseEncoding ="phaseEncoding";
	static final String FORM_EncodingMode  = "encoding";
	static final String FORM_WaveShape = "waveShape";
	
	static final String FORM_AsonRouted = "ASONRouted";
	static final String FORM_MRNTUNNEL = "MRNTunnel";
	static final String FORM_asonConnectionType= "ASONConnectionType";
	static final String FORM_asonTCMLevel= "tcmLevel";
	static final String FORM_asonWait4Restoration= "waitForServerRestoration";
	static final String FORM_asonPreferredRestoration= "preferredRestorationMode";
	static final String FORM_asonReversion = "reversionMode";
	static final String FORM_asonMaxLatency = "maxlatency";
	static final String FORM_asonPathAlarmMoveMaxAttempt = "pathAlarmMoveMaxAttempt";
	static final String FORM_asonPathAlarmMoveHoldOffTime = "pathAlarmMoveHoldOffTime";
	static final String FORM_asonMaxRestorationAttempts = "maxRestorationAttempts";
	static final String FORM_asonMaxSpareRestorationAttempts = "maxSpareRestorationAttempts";
	static final String FORM_disableGmreOpticalFeasibility ="disableGmreOpticalFeasibility";
	static final String FORM_autoReversionWithSRGViolation = "autoReversionWithSRGViolation";
	static final String FORM_sncDiversityMode = "sncpLegDiversity";
	static final String FORM_asonSetupPriority = "defaultsetuppriority";
	static final String FORM_asonPriority = "defaultpriority";
	static final String FORM_asonIncludeColorProfile = "includecolorprofile";
	static final String FORM_asonExcludeColorProfile = "excludecolorprofile";
	static final String FORM_asonSubNetworkProtectionType="asonsubntwkprttype";
	static final String FORM_asonOpenSNCP = "OpenSNCP";
	static final String FORM_Ason_L0_L1_Overlay = "asonOverlay";
	static final String FORM_sncpClienttype ="clientprotectiontype";
	static final String FORM_sncpClientSwitchMode   ="clientSwitchMode";
	static final String FORM_sncpClientholdofftime= "clientholdofftime";
	static final String FORM_sncpClientProtectedMethod ="clientprotectedMethod";
	static final String FORM_sncpClientProtectingMethod ="clientprotectingMethod";
	static final String FORM_sncpClientSignalDegrade = "clientsignaldegrade";
	static final String FORM_sncpClientWaitTime = "clientwaittime";
	static final String FORM_sncpClientRevertiveMode = "clientrevertivemode";
	static final String FORM_sncpNetworktype = "nwkprotectiontype";
	static final String FORM_sncpNetworkSwitchMode = "nwkSwitchMode";
	static final String FORM_sncpNetworkholdofftime= "nwkholdofftime";
	static final String FORM_sncpNetworkProtectedMethod= "nwkprotectedMethod";
	static final String FORM_sncpNetworkProtectingMethod ="nwkprotectingMethod";
	static final String FORM_sncpNetworkSignalDegrade ="nwksignaldegrade";
	static final String FORM_sncpNetworkWaitTime = "nwkwaittime";
	static final String FORM_sncpNetworkRevertiveMode = "nwkrevertivemode";
	static final String FORM_IS_REVERTIVEMODE_ENABLE_APPLICABLE = "isRevertiveModeEnabledApplicable";
	static final String FORM_softRevertiveSncpMode = "softRevertiveSncpMode";
	static final String FORM_softRevertiveSncpTimeout = "softRevertiveSncpTimeout";
	
	static final String FORM_wavekey = "provisionwavekey";
	static final String FORM_wavekeyConfig = "wavekeyConfig";
	static final String FORM_wavekeyType = "wavekeytype";
	static final String FORM_wavekeyAZPref = "azwavekeypref";	
	static final String FORM_wavekeyZAPref = "zawavekeypref";
	static final String FORM_wavekeyAssignment = "wavekeyassignment";
	static final String FORM_wavekeyAZpair = "azwavekeypair";
	static final String FORM_wavekeyZApair = "zawavekeypair";
	static final String FORM_wavekeyAZRekeyPair = "azwavekeyrekey";
	static final String FORM_wavekeyZARekeyPair = "zawavekeyrekey";
	static final String FORM_RCFrequency="routefrequency";
	static final String FORM_operationRequestId = "requestId";
	static final String FORM_operationEventChannel = "eventChannel";
	static final String FORM_operationEventServerURL = "eventServerUrl";
	
	static final String FORM_opsbProtected = "hasopsb";
	static final String FORM_opsaProtected = "hasopsa";
	static final String FORM_displayProtectionType = "displayProtectionType";
	static final String FORM_ochpServerProtected = "ochpServerProtected";
	static final String FORM_opsbFromASide= "fromaside";
	static final String FORM_opsbASideFromNE= "asidefromne";
	static final String FORM_opsbASideFromTP= "asidefromport";
	static final String FORM_opsbFromBSide= "frombside";
	static final String FORM_opsbBSideFromNE= "bsidefromne";
	static final String FORM_opsbBSideFromTP= "bsidefromport";
	static final String FORM_opsbToASide= "toaside";
	static final String FORM_opsbASideToNE= "asidetone";
	static final String FORM_opsbASideToTP= "asidetoport";
	static final String FORM_opsbToBSide= "tobside";
	static final String FORM_opsbBSideToNE= "bsidetone";
	static final String FORM_opsbBSideToTP= "bsidetoport";
	static final String FORM_opsbRevertiveMode= "opsbrevertivemode";
	static final String FORM_opsbRestoreTime= "opsbrestoretime";
	static final String FORM_ycableProtected = "hasycable";
	static final String FORM_ycableFromne = "ycablefromne";
	static final String FORM_ycableFromwkTP= "ycablefromwkport";
	static final String FORM_ycableFromprotTP= "ycablefromprotPort";
	static final String FORM_ycableTone = "ycabletone";
	static final String FORM_ycableTowkTP= "ycabletowkport";
	static final String FORM_ycableToprotTP= "ycabletoprotport";
	static final String FORM_ycableSwitchMode= "ycableswitchmode";
	static final String FORM_ycableProtectionMode= "ycableprotectionmode";
	static final String FORM_ycableHoldOffTime= "ycableholdofftime";
	/**
	 * Holds the hold-off value computed by IntegProvisioningHelper. This is separate from the
	 * connection's own Y-cable hold-off time, which is written under FORM_ycableHoldOffTime.
	 */
	static final String FORM_ycableHoldOffTime_Hidden= "ycableholdofftime_hidden";
	static final String FORM_ycableRevertiveMode= "ycablerevertivemode";
	static final String FORM_ycableRestoreTime= "ycablerestoretime";
	static final String FORM_ycaleSignalDegrade = "ycablesignaldegrade";	
	
	static final String FORM_AllowAsonResources = "allowAsonResources";
	static final String FORM_ServiceReservation = "servicereservation";
	static final String FORM_ReservationExpiryDate = "reservationExpiryDate";
	
	static final String FORM_OpsaRevertiveMode = "opsarevertivemode";
	static final String FORM_OpsaWaitToRestoreTime = "opsawaittorestore";
	static final String FORM_opsaHoldoffTime="HoldOffTime";
	static final String FORM_OmspRevertiveMode = "omspRevertiveMode";
	static final String FORM_electricalLayerContribution = "electricalLayerContribution";
	static final String FORM_OmspWaitToRestoreTime = "omspWaitToRestore";
	static final String FORM_OmspHoldoffTime="omspHoldoffTime";
	static final String FORM_OlpRevertiveMode = "olpRevertiveMode";
	static final String FORM_OlpWaitToRestoreTime = "olpWaitToRestore";
	static final String FORM_OlpHoldoffTime="olpHoldoffTime";
	
	static final String FORM_Subsea = "subsea";
	static final String FORM_iprofileid = "iprofileid";

	/**
	 * Written with the transmission profile id in getODUkParamGroup. For optical OCH services
	 * FORM_alienProfile repeats the same id.
	 */
	static final String FORM_Profileid = "lineModeProfile";
	static final String FORM_alienProfile = "alienProfile";
	static final String FORM_PayloadType1 = "payloadtype1";
	static final String FORM_LinkSpan = "linkspan";
	static final String FORM_SpectrumWidth = "spectrumWidth";
	static final String FORM_lBandFrequency = "lBandFreq";

	static final String FORM_OmsProtectionMode = "omsProtectionMode";
	
	static final String FROM_Latency = "Latency";
	static final String FORM_NoOfCarrier = "noOfCarrier";
	static final String FORM_AEndCard = "aEndCard";
	static final String FORM_ZEndCard = "zEndCard";
	static final String FORM_SNCSwitchMode = "valueForSncSwitchMode";
	static final String FORM_PhysicalLinkDiversity = "physicalLinkDiversity";
	static final String FORM_DiversityRule = "diversityRule";
	static final String FORM_DiversityGroupName = "diversitygroup";
	static final String FORM_DiversityGroupPartnerName = "diversitygroupPartnerName";
	static final String FORM_ASEControlMode = "ASEControlMode";
	static final String FORM_ASEHoldOffTimer = "ASEHoldOffTimer";
	
	static final String FORM_FromPort1Cpeflag = "fromport1cpeflag";
	static final String FORM_FromPort2Cpeflag = "fromport2cpeflag";
	static final String FORM_ToPort1Cpeflag ="toport1cpeflag";
	static final String FORM_ToPort2Cpeflag = "toport2cpeflag";
	static final String FORM_AZ_BitRate_Tx = "azBitRateTx";
	static final String FORM_AZ_Encoding_Tx = "azEncodingTx";
	static final String FORM_ZA_BitRate_Tx = "zaBitRateTx";
	static final String FORM_ZA_Encoding_Tx = "zaEncodingTx";
	static final String FORM_CSFDelayTimer = "CsfDelayTimer";
	static final String FORM_CSFDelayTimerMaxRange = "csfMaxRange";
	static final String FORM_CSFHoldOff = "CSFHoldOff";
	static final String FORM_SSFHoldOff = "SSFHoldOff";
	static final String FORM_BrstPeriod = "brstperiod";
	static final String FORM_BrstIntvl = "brstintvl";
	static final String FORM_BrstThr = "brstthr";
	static final String FORM_OptimizeTimer = "optimizeTimerTotalSeconds";
	static final String FORM_OptimizeMode = "optimizeMode";
	static final String FORM_DiversityMode = "diversityMode";
	static final String FORM_ZaProfileId = "zaProfileId";
	static final String FORM_ZaLineModeProfile = "zaLineModeProfile";
	
	static final Logger log = LoggerFactory.getLogger(OtnTemplateInstanceHelper.class);
	
	/**
	 * Six parameter groups built by setData(Provisionable), in the order connection, ASON,
	 * assurance, ODUk, protection, additional.
	 */
	public OtnTemplateGroups data;
	/**
	 * One row per connection or regen routing constraint, built by setConstraints(Provisionable).
	 * Connection constraints come first, then regen constraints.
	 */
	public List<OtnRoutingConstraints> constraints;
	public OtnTemplateInfo info;
	/**
	 * Option groups for editable transmission parameters. OtnTxParamsTransformer produces them
	 * from the name-to-options map that setModifyParams assembles.
	 */
	ArrayList<OtnTransmissionParamsGroup> modifyGroup;
	
	/**
	 * Holds two different lists over the object's life. After setTxParams it lists the names of
	 * parameters not shown in the table. setModifyParams appends more names to that same list and
	 * then replaces it with the hidden-field names computed from it.
	 */
	public List<String> hiddenFields;
	/**
	 * Table rows: parameters that are shown in the table and are not discrepancy-only.
	 */
	public List<OtnConnTxParams> txParams;
	/**
	 * Rows for every non-readonly parameter, whether or not it is shown in the table, so the two
	 * lists can overlap.
	 */
	public List<OtnConnTxParams> discrepancies;
	public List<String> getHiddenFields() {
		return hiddenFields;
	}
	public void setHiddenFields(List<String> hiddenFields) {
		this.hiddenFields = hiddenFields;
	}
	public ArrayList<OtnTransmissionParamsGroup> getModifyGroup() {
		return modifyGroup;
	}
	public void setModifyGroup(ArrayList<OtnTransmissionParamsGroup> modifyGroup) {
		this.modifyGroup = modifyGroup;
	}
	public void setData(OtnTemplateGroups l) {
		this.data = l;	
	
	}
	public OtnTemplateGroups getData() {
		return data;
	}
	public void setConstraints(List<OtnRoutingConstraints> l) {
		constraints = l;
		
	}
	public List<OtnRoutingConstraints> getConstraints() {
		return constraints;
	}
	public void setInfo(OtnTemplateInfo l) {
		this.info = l;
		
	}
	public OtnTemplateInfo getInfo() {
		return info;
	}
	public void setTxParams(List<OtnConnTxParams> l) {
		txParams = l;
		
	}
	public List<OtnConnTxParams> getTxParams() {
		
		return txParams;
	}
	public void setDiscrepancies(List<OtnConnTxParams> l) {
		discrepancies = l;
		
	}
	public List<OtnConnTxParams> getDiscrepancies() {
		
		return discrepancies;
	}
	/**
	 * Leaves every field null. A caller using this constructor must fill the fields through the
	 * setters before calling getOtnTemplateInstance, because that method passes the fields through
	 * without checking them.
	 */
	public OtnTemplateInstanceHelper() {
		
	}
	/**
	 * Builds all state from one Provisionable. The call order matters: setModifyParams reads the
	 * list that setTxParams stored via setHiddenFields and appends to it, so it needs that list to
	 * exist. Swapping the two calls would have it add to a null list.
	 */
	public OtnTemplateInstanceHelper(Provisionable p) {
		setData(p);
		setInfo(p);
		setConstraints(p);
		setTxParams(p);
		setModifyParams(p);
	}
	/**
	 * Copies each current field into a new OtnTemplateInstance. Nothing is recomputed here, so any
	 * setter called after construction changes what the next instance receives.
	 */
	public OtnTemplateInstance getOtnTemplateInstance() {
		OtnTemplateInstance inst = new OtnTemplateInstance();
		inst.setData(getData());
		inst.setInfo(getInfo());
		inst.setConstraints(getConstraints());
		inst.setTxParamTableData(getTxParams());
		inst.setDiscrepancies(getDiscrepancies());
		inst.setModifyParamGroup(getModifyGroup());
		inst.setHiddenTxFields(getHiddenFields());
		return inst;
	}
	/**
	 * Group order follows the calls below. Each builder returns a group even when its parameter
	 * list is empty, so the list always holds six groups.
	 */
	public void setData(Provisionable p) {
		
		OtnTemplateGroups groups = new OtnTemplateGroups();
		
		ArrayList<OtnTemplateParameterGroup> arr = new ArrayList<OtnTemplateParameterGroup>();
		
		arr.add(getConnectionParamGroup(p));		
		arr.add(getASONParamGroup(p));
		arr.add(getAssuranceParamGroup(p));
		arr.add(getODUkParamGroup(p));
		arr.add(getProtectionParamGroup(p));
		arr.add(getAdditionalParams(p));
		
		groups.setGroups(arr);
		setData(groups);
	}
	/**
	 * Turns every routing constraint, connection ones and then regen ones, into an
	 * OtnRoutingConstraints row, copying ids, NE and port names, frequency, DCT, timeslot and
	 * protection data field by field.
	 */
	public void setConstraints(Provisionable p) {
		ArrayList<OtnRoutingConstraints> arr = new ArrayList<OtnRoutingConstraints>();
		RoutingConstraintConfigurationImpl impl = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());	
		
		List<RoutingConstraintConnectionInfo> constraints = impl.getConnectionConstraints();
		// Regen constraints are appended after the connection constraints, so regen rows follow
		// the connection rows in the output.
		constraints.addAll(impl.getRegenConstraints());
		for(int x=0;x<constraints.size();x++) {
			RoutingConstraintConnectionInfo info = constraints.get(x);		
			OtnRoutingConstraints c = new OtnRoutingConstraints();		
			c.setType(info.getObjectType());
			c.setAendName(info.getA1NE());
			c.setAneid(info.intA1NEId());
			
			c.setCol4(info.getConstraintType());
			c.setConnid(info.getConnectionId());
			c.setDct(info.getDCT());
			c.setDctAsString(info.getDCTAsString());
			c.setFrequency(info.getFrequency());
			c.setFrequencyWithOffset(info.getfrequencyWithOffset());
			// A missing layer rate is only logged. The row is still added, with no layer rate set.
			if(info.getLayerRate()!=null)
				c.setLayerrate(info.getLayerRate().toExternalString());
			else {
				log.error("RC missing layer rate for: {}", info.getConnectionName());
			}
				c.setLccid(info.getLccid());
			c.setLcnumber(info.intLcId());
		
			c.setLcprotection(info.getLcProtection());
			c.setServername(info.getConnectionName());
			
			// For a 3RPort object, the server name and the name both become the A-end NE with each
			// port, joined by a colon. For example, NE1 with ports P1 and P2 gives NE1/P1:NE1/P2.
			// The equalsIgnoreCase match also accepts 3rport.
			if(info.getObjectType()!=null && info.getObjectType().equalsIgnoreCase("3RPort")) {
				
				c.setServername(c.getAendName()+"/"+info.getPort1Name()+":"+c.getAendName()+"/"+info.getPort2Name());
			}
		
			c.setName(info.getConnectionName());
			if(info.getObjectType()!=null && info.getObjectType().equalsIgnoreCase("3RPort")) {
				c.setName(c.getAendName()+"/"+info.getPort1Name()+":"+c.getAendName()+"/"+info.getPort2Name());
			}
			c.setTimeslot(info.getTimeslot());
			c.setZendName(info.getZ1NE());
			c.setZneid(info.intZ1NEId());
			// A 3RPort row gets an id built with + from the A-end NE id and both port ids. Every
			// other row keeps the constraint's own id.
			if(info.getObjectType()!=null && info.getObjectType().equalsIgnoreCase("3RPort")) {
				
				c.setId(c.getAneid()+info.getPort1Id()+info.getPort2Id());			
			}else {
				c.setId(info.getId());
			}
			c.setPk(info.getKey());
			c.setPortname1(info.getPort1Name());
			c.setPortid1(info.getPort1Id());
			c.setPortname2(info.getPort2Name());
			c.setPortid2(info.getPort2Id());
			// Connection availability is blank on every row built here.
			c.setConnectionAvailability("");
			// The role is Service when lcProtection contains silver or unprot, ignoring case; for
			// example Unprotected and Silver both match. Any other value, including null, gives
			// Protection.
			String lcprotection = info.getLcProtection();
			if(lcprotection!=null && 
				(lcprotection.toLowerCase().indexOf("silver")!=-1 || lcprotection.toLowerCase().indexOf("unprot")!=-1)) {
				c.setRole("Service");
			}else {
				c.setRole("Protection");
			}
			
			arr.add(c);	
		
		}
		setConstraints(arr);
	}
	/**
	 * Builds three outputs from the NE transmission parameters: the table rows, the discrepancy
	 * list and the list of names not shown in the table. Each parameter gets its editor type,
	 * options or limits, its current value, an optional hex form, and discrepancy values for the A
	 * and Z ends.
	 */
	public void setTxParams(Provisionable p) {
		ArrayList<OtnConnTxParams> arr = new ArrayList<OtnConnTxParams>();
		ArrayList<OtnConnTxParams> discrepancies = new ArrayList<OtnConnTxParams>();
		ArrayList<String> visibleFields = new ArrayList<String>();
		// The configuration wrapper reads the connection's raw transmission parameters.
		// getNeTxParameters yields one NeTxParameter per entry, carrying name, label, type, value,
		// value list, limits and discrepancy data.
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		NeTxParameter[] params = impl.getNeTxParameters();
		for(int x=0;x<params.length;x++) {
			OtnConnTxParams c = new OtnConnTxParams();
			 // waveShape and Encoding, matched ignoring case, never become rows. setModifyParams
			 // folds them into the combined transmission-mode options instead.
			 if (params[x].getName().equalsIgnoreCase("waveShape") || params[x].getName().equalsIgnoreCase("Encoding")) {
				//skip these
			}else {
				c.setParameter(params[x].getLabel());
				c.setName(params[x].getName());
				c.setType(params[x].getType());	
				c.setDisabled(params[x].isReadonly());
				String value = params[x].getValue();
				
				// For an enumeration whose value is null, the first item of the comma-separated
				// list becomes the default value.
				if(c.getType().equalsIgnoreCase("ENUMERATION")) {
					OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
					String str = params[x].getValueList();
					// The options keep the order of the comma list. For example, value list A,B,C
					// with a null value gives options A, B and C, and the value A.
					String[] items = str.split(",");
					ArrayList<String> options = new ArrayList<String>();
					for(String i:items) {
						options.add(i);
					}
					
					editorArgs.setOptions(options);
					c.setEditorArgs(editorArgs);
					if(value==null) {
						value = items[0];
					}
				}
				// A STRING type is renamed String. It gets a maximum length only when the NE
				// supplies one, and that maximum must parse as an integer, or Integer.parseInt
				// throws NumberFormatException.
				if(c.getType().equalsIgnoreCase("STRING")) {
					c.setType("String");
					if(params[x].getMaxLength()!=null) {
						OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
						editorArgs.setMaxlength(Integer.parseInt(params[x].getMaxLength()));
						c.setEditorArgs(editorArgs);
					}
				}
				
				// An Integer type becomes a numberSpinner. The minimum, maximum and step are
				// attached only when a maximum is present; without one the spinner has no editor
				// arguments.
				if(c.getType().equalsIgnoreCase("Integer")) {
					c.setType("numberSpinner");
					if(params[x].getMaxVal()!=null) {
						SpinnerConfig config = new SpinnerConfig();
						OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
						config.setMax(params[x].getMaxVal());
						config.setMin(params[x].getMinVal());
						config.setStep(params[x].getStepValue());
						editorArgs.setSpinnerConfig(config);
						c.setEditorArgs(editorArgs);
					}
				}
			
				// The current value and the value start out equal. For an ENUMERATION with no
				// value, both hold the first option.
				c.setCurrentValue(value);
				c.setValue(value);
				// A 32-bit or 64-bit TTI parameter also carries a hex form of its value, produced
				// by NeTxTTIParameter. This is skipped when the value is null or exactly Use NE
				// Value.
				if (c.getCurrentValue() != null && !c.getCurrentValue().equals("Use NE Value")) {
					if (TransmissionParamConfigurationImpl.is32BitTTI(c.getName())
							|| TransmissionParamConfigurationImpl.is64BitTTI(c.getName())) {
						c.setHexValue(convertStringToHexValue(c.getCurrentValue()));						
					}
				}
				// Each discrepancy column defaults to an empty string. A non-empty network value
				// at that end replaces it, so the row never carries null for either end.
				c.setDiscA("");
				String discrepancy = params[x].getNtwkValueA();
				if(discrepancy!=null && discrepancy.length()>0) {
					c.setDiscA(discrepancy);
				}
				c.setDiscZ("");
				discrepancy = params[x].getNtwkValueZ();
				if(discrepancy!=null && discrepancy.length()>0) {
					c.setDiscZ(discrepancy);
				}
				// The discrepancy type is copied unchanged from the NE parameter.
				c.setDiscrepancy(params[x].getDiscrepancyType());				
				// A parameter shown in the table becomes a row unless it is discrepancy-only. A
				// parameter not shown in the table adds its name to the list that is later stored
				// as hiddenFields.
				if(params[x].isShownInTable()) {
				    if(params[x].isDiscrepancyOnly()) {				    	
				    }else {
				    	arr.add(c);
				    }
				}else {
					visibleFields.add(params[x].getName());
				}
				
				// Every non-readonly parameter goes into the discrepancy list, including
				// parameters that are not shown in the table and discrepancy-only ones.
				if(!params[x].isReadonly()) {
					discrepancies.add(c);
				}
			}
		}
		// These three setters store the results. setModifyParams later reads the third one back
		// through getHiddenFields.
		setTxParams(arr);
		setDiscrepancies(discrepancies);
		setHiddenFields(visibleFields);
		
	}
	/**
	 * Delegates the conversion to NeTxTTIParameter.convertToHEX. The StringBuilder only wraps that
	 * single result.
	 */
	private String convertStringToHexValue(String currentValue) {
		StringBuilder hexOutput = new StringBuilder();
		NeTxTTIParameter neTxTTIParameter = new NeTxTTIParameter();
		hexOutput.append(neTxTTIParameter.convertToHEX(currentValue));

		return hexOutput.toString();
	}
	
	
	/**
	 * Builds the option lists used when editing transmission parameters. Options for fectype,
	 * phaseEncoding, Encoding, waveShape, payload type 1, the combined transmission modes and the
	 * laser states, plus the timer maximums, go into a name-to-array map that
	 * OtnTxParamsTransformer turns into modify groups. The names collected alongside decide which
	 * fields are hidden.
	 */
	public void setModifyParams(Provisionable p) {
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		// Reuses the list stored by setTxParams, so the names added here are appended to those
		// gathered there.
		List<String> visibleFields =getHiddenFields();
		NeTxParameter[] params = impl.getNeTxParameters();	
		// Keys are parameter names or range keys. Values are either option arrays or one-item
		// arrays holding a maximum.
		Map<String, String[]> txParamsMap = new HashMap<String, String[]>();
		NeTxParameter encoding = null;
		NeTxParameter waveShape = null;
		NeTxParameter alos = null;
		NeTxParameter zlos = null;
		String[] transmissionModeList = null;
		for(int i=0; i<params.length; i++) {
			// fectype and phaseEncoding contribute options only when they are not
			// discrepancy-only. In that case their names are also added to the visible list.
			if(params[i].getName().equals("fectype") && !params[i].isDiscrepancyOnly()) {
				String str = params[i].getValueList();
				String[] items = str.split(",");
				txParamsMap.put(params[i].getName(), items); 
				visibleFields.add(params[i].getName());
				}
			if(params[i].getName().equals("phaseEncoding") && !params[i].isDiscrepancyOnly()) {
				String str = params[i].getValueList();
				String[] items = str.split(",");
				txParamsMap.put(params[i].getName(), items); 
				visibleFields.add(params[i].getName());
				}
			// The transmissionmode parameter is kept in a variable named encoding. Its value list
			// drives the combined mode options built after the loop.
			if(params[i].getName().equals( "transmissionmode")) {
				encoding = params[i];
			}
			// Encoding options work as follows: a one-item value list yields just the current
			// value, a longer list yields every item, and a null list yields an empty array. In
			// every case the name is marked visible.
			if(params[i].getName().equals("Encoding")) {
				String[] encodinglist = new String[0];
				if(params[i].getValueList() != null) {
					if(params[i].getValueList().split(",").length == 1 ) {
						encodinglist = new String[] {params[i].getValue()};
					}
					else if(params[i].getValueList().split(",").length > 1 ) {
						encodinglist = params[i].getValueList().split(",");
					}
				}
					txParamsMap.put(params[i].getName(), encodinglist);
					visibleFields.add(params[i].getName());
				} 
			// When waveShape has no value list, a new parameter whose only option is Single
			// replaces it, so the split below never sees null. The options are still stored under
			// the original parameter's name.
			if(params[i].getName().equals("waveShape")) {
				waveShape = params[i];
				String[] waveshapelist = new String[0];
				if(waveShape.getValueList() == null) {
					String[] waveshapeDefault = new String[] {"Single"};
					waveShape = new NeTxParameter();
					waveShape.setLabel("waveShape");
					waveShape.setName("waveShape");
					waveShape.setValueList(waveshapeDefault);
				}
				if(waveShape.getValueList().split(",").length == 1 ) {
					waveshapelist = new String[] {waveShape.getValue()};
				}
				else if(waveShape.getValueList().split(",").length > 1 ){
					waveshapelist= waveShape.getValueList().split(",");
				}
				
				txParamsMap.put(params[i].getName(), waveshapelist);
				visibleFields.add(params[i].getName());
			}			
			// Laser-state parameters are kept only when they are not discrepancy-only. Which of
			// the two ends is present decides the options written after the loop.
			if(params[i].getName().equals("AEndLaserState") && !params[i].isDiscrepancyOnly()) {
					alos = params[i];
			}
			if(params[i].getName().equals("ZEndLaserState") && !params[i].isDiscrepancyOnly()) {
				zlos = params[i];
			}	
			// For ssfDelayTimer, CsfDelayTimer and ClientPortHoldoffTimer, only the maximum value
			// is passed on, as a one-item array under the matching range key.
			// ClientPortHoldoffTimer is also marked visible, but only when it has a maximum.
			if(params[i].getName().equals("ssfDelayTimer")) {
				NeTxParameter param = params[i];	
				if (param.getMaxVal() != null) {
					String ssfMaxRange[] = new String[1];	
					ssfMaxRange[0] = param.getMaxVal();
					txParamsMap.put(FORM_SSFDelayTimerMaxRange, ssfMaxRange);					
				}			
			}	 
		 
			if(params[i].getName().equals("CsfDelayTimer")) {
				NeTxParameter param = params[i];	
				if (param.getMaxVal() != null) {
					String csfMaxRange[] = new String[1];	
					csfMaxRange[0] = param.getMaxVal();
					txParamsMap.put(FORM_CSFDelayTimerMaxRange, csfMaxRange);					
				}	
			}
			if(params[i].getName().equals("ClientPortHoldoffTimer"))	{
				NeTxParameter param = params[i];
				if (param.getMaxVal() != null) {
				String holdOffRange[] = new String[1];
				holdOffRange[0] = param.getMaxVal();
				txParamsMap.put(FORM_ClientPortHoldRange, holdOffRange);
				
				visibleFields.add(params[i].getName());
				}
			}
			// Payload type 1 options are stored under the key payloadtype1. Unlike fectype, its
			// name is not added to the visible list, and it is used even when discrepancy-only.
			if(params[i].getName().equals(FORM_PayloadType1)) {
			
				String str = params[i].getValueList();
				String[] items = str.split(",");
				txParamsMap.put(FORM_PayloadType1, items); 
				
			}
			
		}
		// The combined transmission-mode options are built only when a transmissionmode parameter
		// exists. Without a waveShape parameter, a single shape, Single, is used.
		if(encoding!=null) {
			if(waveShape == null) {
				String[] waveshapeDefault = new String[] {"Single"};
				waveShape = new NeTxParameter();
				waveShape.setLabel("waveShape");
				waveShape.setName("waveShape");
				waveShape.setValueList(waveshapeDefault);
			}
			// With a single mode, the one option is txmode followed by the current mode value, an
			// underscore and the current wave shape value.
			if(encoding.getValueList().split(",").length == 1) {
				transmissionModeList = new String[] {"txmode"+encoding.getValue()+"_"+waveShape.getValue()};
			}
			else if(encoding.getValueList().split(",").length > 1) {
				// Worked example: mode list Use NE Value,M1,M2 and shape list Single,S2 allocate 3
				// x 2 = 6 slots. They are filled in order with usenevalue, txmodeM1_Single,
				// txmodeM1_S2, txmodeM2_Single, txmodeM2_S2, because Use NE Value takes one slot
				// rather than one per shape.
				String[] encodinglist = encoding.getValueList().split(",");
				String[] waveshapelist = waveShape.getValueList().split(",");
				transmissionModeList = new String[encodinglist.length*waveshapelist.length];
				int temp = 0 ;
				for(int i = 0;i<encodinglist.length;i++) {
					if(encodinglist[i].equals("Use NE Value")) {
						transmissionModeList[temp]="usenevalue";
						temp++;
					}
					else {
						for(int j = 0;j<waveshapelist.length;j++) {
							transmissionModeList[temp]="txmode"+encodinglist[i]+"_"+waveshapelist[j];
							temp++;
						}
					}
				}	
            }
			// These option keys use the same txmode form as the value that getODUkParamGroup
			// writes under FORM_TransmissionMode, so the current selection can match one of them.
			txParamsMap.put( "transmissionmode", transmissionModeList);
		} 
		// When only one laser-state end is present, its option list starts with the current state.
		// Laser On puts the on option first, Laser Off puts the off option first, and any other
		// value puts usenevalue first. The comparison ignores case.
		if(alos!=null && zlos==null) {
			if (alos.getValue().equalsIgnoreCase("Laser On")) {
				txParamsMap.put("AEndLaserState", new String[] { "AendOnly", "AendOnlyOff", "usenevalue" });
			} else if (alos.getValue().equalsIgnoreCase("Laser Off")) {
				txParamsMap.put("AEndLaserState", new String[] { "AendOnlyOff", "AendOnly", "usenevalue" });				
			} else {
				txParamsMap.put("AEndLaserState", new String[] { "usenevalue", "AendOnly", "AendOnlyOff" });
			}
		}else if(alos==null && zlos!=null ) {
			if (zlos.getValue().equalsIgnoreCase("Laser On")) {
				txParamsMap.put("ZEndLaserState", new String[] { "ZendOnly", "ZendOnlyOff", "usenevalue" });
			} else if (zlos.getValue().equalsIgnoreCase("Laser Off")) {
				txParamsMap.put("ZEndLaserState", new String[] { "ZendOnlyOff", "ZendOnly", "usenevalue" });
			} else {
				txParamsMap.put("ZEndLaserState", new String[] { "usenevalue", "ZendOnly", "ZendOnlyOff" });
			}
		}else if(alos!=null && zlos!=null){
			txParamsMap.put("AZEndLaserState",new String[] {""});	
		}
		
		// The transformer converts the finished map into the modify groups, which are stored for
		// getOtnTemplateInstance.
		OtnTxParamsTransformer txTransformer = new OtnTxParamsTransformerImpl();
		ArrayList<OtnTransmissionParamsGroup> txParamGroup = txTransformer.transform(txParamsMap);		
		setModifyGroup(txParamGroup);
		
		// identifyHiddenFields receives the names gathered in setTxParams plus those added here.
		// Its result, not the input list, becomes hiddenFields.
		OtnTxParamsServiceHelper helpr = new OtnTxParamsServiceHelper();		
		List<String> hiddenTxFields= helpr.identifyHiddenFields(visibleFields);
		
		TPData tp1 = p.getTP_A1();
		String tp1CardName = tp1.getCardName();
		// For A1 cards named CHM7, CHM6 or CHM6L, matched ignoring case, the ASE, SSF delay, CSF
		// delay and timeSlotL1 fields and their labels are hidden on top of the computed list.
		if(tp1CardName!= null && (tp1CardName.equalsIgnoreCase("CHM7") || tp1CardName.equalsIgnoreCase("CHM6")|| tp1CardName.equalsIgnoreCase("CHM6L"))){
			hiddenTxFields.add("ASEControlMode");
			hiddenTxFields.add("ASEHoldOffTimer");
			hiddenTxFields.add("ssfdelaytimerLabel");
			hiddenTxFields.add("ssfDelayTimer");
			hiddenTxFields.add("CsfDelayTimerLabel");
			hiddenTxFields.add("CsfDelayTimer");
			hiddenTxFields.add("timeSlotL1");
		}
		setHiddenFields(hiddenTxFields);		
	}
	
	/**
	 * Header info takes its ids from the connection id and the order id. Name, folder, owner and
	 * last-modified start empty, the template type is Connection, and it is unpublished.
	 */
	public void setInfo(Provisionable p) {
		OtnTemplateInfo info = new OtnTemplateInfo();
		info.setId(p.intConnectionid());
		info.setFolderId(p.intOrderid());
		info.setName("");
		info.setFolder("");
		info.setOwner("");
		info.setLastmodified("");
		info.setTemplateType("Connection");
		info.setIsPublished(false);
		setInfo(info);
	}
	/**
	 * Returns true when the A1 or the Z1 port name starts with 11OPE8, checking A1 first. Both end
	 * points must be non-null for the check to run.
	 */
	private boolean is11OPE8Connection(Provisionable p) {
		TPData a1 = p.getTP_A1();
		if(a1.tpName!= null && a1.tpName.startsWith("11OPE8")) {
			return true;
		}
		TPData z1 = p.getTP_Z1();
		if(z1.tpName!= null && z1.tpName.startsWith("11OPE8")) {
			return true;
		}	
		return false;
	}
	/**
	 * Managed-plane connections count as ASON routed only when an SNC protection type or a TCM
	 * level is configured. Edge HO connections never count, and all other connections always do.
	 * getASONParamGroup applies the same rule when it writes ASONRouted.
	 */
	private boolean isAsonRouted(Provisionable p) {
		AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
		
		if(p.isManagedPlane()) {
			if(ason.getSubnetworkProtectionType()==null && ason.getTCMLevel() == null) {
				return false;
			}
			else {
				return true;
			}
		}else if(p.isEdgeHO()) {
			return false;
		}else {
			return true;
		}
	}
	/**
	 * The service rate comes from the signal type's transmission-parameter value, falling back to
	 * the connection rate's external string. The method returns true only when the service-rate
	 * type is optical and that rate equals OCH, ignoring case.
	 */
	private boolean isOCHService(Provisionable p) {
		
		if(!p.isOpticalServiceRateType()) {
			return false;
		}
		
		Wdm_SignalType signalt = p.getServicerate();
		String servicerate = null;
		if(signalt!=null) {
			servicerate =signalt.toTransmissionParameterValue();			
		}
		
		if(servicerate == null) {
			Wdm_LayerRate lr = p.getConnectionrate();
			if(lr !=null) {			
				servicerate = lr.toExternalString();
			}
		}	
		if(servicerate!=null && servicerate.equalsIgnoreCase("OCH")) {
			return true;
		}else {
			return false;
		}			
	}
	
	/**
	 * Resolves the displayed service rate in this order: the signal type first; 10GbE for an
	 * 11OPE8 DSR connection, even over a signal type; the connection rate when still null; then an
	 * underscore and the SDI rate, unless the SDI rate is empty or Use NE Value. For example, rate
	 * R with SDI rate S gives R_S.
	 */
	public String getServiceRate(Provisionable p) {
		
		Wdm_SignalType signalt = p.getServicerate();
		String servicerate = null;	
		boolean  is11OPE8dsr = is11OPE8Connection(p) && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR ;
		if(signalt!=null) {
			servicerate =signalt.toTransmissionParameterValue();			
		}
		if(is11OPE8dsr) {
			servicerate = "10GbE"; 
		}
		if(servicerate == null) {
			Wdm_LayerRate lr = p.getConnectionrate();
			if(lr !=null) {			
				servicerate = lr.toExternalString();
			}
		}	
		
		TransmissionParamConfigurationImpl txsdiRate= new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		String sdiRate = txsdiRate.getSdiRate();
		if (sdiRate != null && sdiRate.length() > 0) {
			if(!sdiRate.equals("Use NE Value")) {
				servicerate = servicerate + "_" + sdiRate;
			}
		}
		return servicerate;
	}
	/**
	 * Builds the connection group: identity, service rate and its type, shape, LOPC, protection,
	 * the end points, state, plane category, routing mode, clone extras, the frequency constraint,
	 * wavekey and protection-scheme settings, reservation values, directional bit rates and
	 * encodings, and timeslots.
	 */
	public OtnTemplateParameterGroup getConnectionParamGroup(Provisionable p) {
	
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		// A DSR connection on an 11OPE8 port is reported as Ethernet for the service-rate type
		// further down.
		boolean is11OPE8dsr = is11OPE8Connection(p) && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR ;
		
		// Name, alias, connection id, order id, order number and the port names are left out on a
		// clone. Customer name, service rate and NE names are still written.
		String paramName = FORM_ConnectionName;
		OtnTemplateParameter paramValue = createParameter(paramName,p.getConnectionname());
		if(paramValue!=null && !p.isCloneOperation()) {
			arr.add(paramValue);
		}
		paramName = FORM_ConnectionAlias;
		paramValue = createParameter(paramName,p.getConnectionalias());
		if(paramValue!=null && !p.isCloneOperation()) {
			arr.add(paramValue);
		}
		paramName = FORM_CustomerName;
		paramValue = createParameter(paramName,p.getCustomername());
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		paramName = FORM_ServiceRate;
		String servicerate = getServiceRate(p);
		paramValue = createParameter(paramName,servicerate);
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		paramName = FORM_MODIFY_ConnectionId;		
		paramValue = createParameter(paramName,p.getConnectionid());
		if(paramValue!=null && !p.isCloneOperation()) {
			arr.add(paramValue);
		}	
		paramName = FORM_MODIFY_OrderId;
		paramValue = createParameter(paramName,p.getOrderid());
		if(paramValue!=null && !p.isCloneOperation()) {
			arr.add(paramValue);
		}
		paramName = FORM_MODIFY_OrderNumber;
		paramValue = createParameter(paramName,p.getOrdernumber());
		if(paramValue!=null && !p.isCloneOperation()) {
			arr.add(paramValue);
		}
		paramName = FORM_ConnectionShape;
		// An unset connection shape defaults to simple before its numeric value is read.
		int connShape = p.getConnectionshape("simple").value();
		if ("CD_BID".equalsIgnoreCase(p.getXhrConnectionType()) && connShape == 9) {
			// shape 9 of a CD_BID connection is reported as 99
			connShape = 99;
		}
		paramValue = createParameter(paramName,connShape);
		if(paramValue!=null) {
			arr.add(paramValue);
		}	
		
		paramName = FORM_LOPC;
		
		// LOPC is always written, as true or false.
		if(p.isLOPC()) {
			paramValue = createParameter(paramName,"true");
		}else {
			paramValue = createParameter(paramName,"false");
		}
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		
		paramName = FROM_Latency;
			
		if(p.isLatency()) {
			boolean value = p.getLatency();
			if(value) {
				paramValue = createParameter( paramName ,"true");
			}else {
				paramValue = createParameter( paramName ,"false");
			}
		}
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		
		// noOfCarrier and zaProfileId are written only when the connection has them.
		paramName = FORM_NoOfCarrier;
		String noOfCarrier = p.getNoOfCarrier();
		if(noOfCarrier!=null) {
			paramValue = createParameter(paramName,noOfCarrier);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName=FORM_ZaProfileId;
		String zaProfileId = p.getZaProfileId();
		if(zaProfileId!=null) {
			paramValue= createParameter(paramName,zaProfileId);
			if (paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// On a clone, a display protection type that Wdm_DisplayProtectionType reports as
		// server-protected forces the protection type to platinum below.
		boolean isServerProtected = false;
		if(p.isCloneOperation()) {
			AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(p.getAssuranceParameters());
			Wdm_DisplayProtectionType displayProtectionType = Wdm_DisplayProtectionType.from_str(assurance.getDisplayProtection());
			isServerProtected= Wdm_DisplayProtectionType.isServerProtected(displayProtectionType);
		}
		
		
		paramName = FORM_ProtectionType;		
		// The protection type defaults to PT_SILVER. PT_OLP also adds omsProtectionMode OLP. Then
		// every non-silver type is written as PT_PLATINUM, so only the silver or platinum value
		// reaches the template.
		Wdm_ProtectionType pt= p.getProtectiontype("PT_SILVER");
		if(pt!=null) {
			if(pt == Wdm_ProtectionType.PT_OLP) {
				paramValue = createParameter(FORM_OmsProtectionMode,"OLP");
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			if(pt!=Wdm_ProtectionType.PT_SILVER) {
				pt =Wdm_ProtectionType.PT_PLATINUM;
			}
			if (isServerProtected && p.isCloneOperation() ) {
				pt = Wdm_ProtectionType.PT_PLATINUM;
			}			
			paramValue = createParameter(paramName,String.valueOf(pt.value()));
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// The protection flag is true exactly when the final type is not PT_SILVER. For example,
		// an OLP connection gives true, and an unset type gives false.
		paramName = FORM_protectionBool;
		if(pt!=null ) {
			paramValue = createParameter(paramName,String.valueOf(pt != Wdm_ProtectionType.PT_SILVER));
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		Wdm_SignalType signalt = p.getServicerate();
		// Trail connections get type Physical or Trail, plus the trail rate. Other connections
		// take the first matching type: Ethernet (SubrateEthernet when a valid CIR or EIR is set),
		// Data, SDH, SONET, CBR, and Optical otherwise. An 11OPE8 DSR connection is forced to
		// Ethernet.
		if(p.isTrail()) {
			paramName = FORM_ServiceRateType;
			String serverratetype = "Trail";
			if(p.isPhysical()) {
				serverratetype = "Physical";
			}	
			paramValue = createParameter(paramName,serverratetype);	
			if(paramValue!=null) {
				arr.add(paramValue);
			}	
			paramName = FORM_TrailRate;			
			Wdm_SignalType trailRateT = p.getServicerate();
			String trailRate = null;
			if(signalt!=null) {
				trailRate = trailRateT.toTransmissionParameterValue();
			}			
			paramValue = createParameter(paramName, trailRate);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else {
			
			String serverratetype = "Optical";
			paramName = FORM_ServiceRateType;
			if(p.isEthernetServiceRateType()) {
				serverratetype = "Ethernet";
				TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
				String cir = tx.getCommittedInfoRate();
				String eir = tx.getExcessInfoRate();
				if (NeTxParamsImpl_Mapper.isValidTxParameterValue(cir) || NeTxParamsImpl_Mapper.isValidTxParameterValue(eir)) {
					serverratetype = "SubrateEthernet";
				}
			}else if(p.isDataServiceRateType()) {
				serverratetype = "Data";
			}else if(p.isSDHServiceRateType()) {
				serverratetype = "SDH";
			}else if (p.isSONETServiceRateType()) {
				serverratetype = "SONET";
			}else if(p.isCBRServiceRateType()) {
				serverratetype = "CBR";
			}
			
			if(is11OPE8dsr){
				serverratetype = "Ethernet";
			}			
		
			paramValue = createParameter(paramName,serverratetype);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}	
		// Each end point writes its NE name, preferring the node name over the NE name. A name
		// containing #OCS loses its last four characters; for example, NODE1#OCS becomes NODE1.
		TPData a1 = p.getTP_A1();
		if(a1!=null) {
			paramName = FORM_A1NE;			
			String nodeName=a1.getNeName();
			if(a1.getNodeName()!=null) {
				nodeName=a1.getNodeName();
			}
			if(nodeName.indexOf("#OCS")>-1) {
				nodeName = nodeName.substring(0,nodeName.length()-4);
			}
			paramValue = createParameter(paramName,nodeName);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			paramName = FORM_A1PORT;
			paramValue = createParameter(paramName,a1.getTpName());
			if(paramValue!=null && !p.isCloneOperation()) {
				arr.add(paramValue);
			}
			if (a1 instanceof TPDetailedData && paramValue != null) {
				TPDetailedData a1Detailed = (TPDetailedData) a1;
				// The card name is written into the type of the port parameter, even when that
				// parameter was left out because of a clone. A port with no tpName has no parameter,
				// so nothing is written.
				paramValue.type = a1Detailed.cardName;
			}
			// The A-end card parameter is written only when the port has a name, the operation is
			// not a clone, and the TP data is detailed.
			paramName = FORM_AEndCard;
			String cardName=a1.getTpName();		
			if(cardName!=null && !p.isCloneOperation() && a1 instanceof TPDetailedData) {					
				paramValue = createParameter(paramName, ((TPDetailedData) a1).cardName);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		// The A-end PTP id is written as its String.valueOf text.
		paramName = FORM_AENDTPID;
		String aendtpid = String.valueOf(a1.getPtpId());
		if(aendtpid!=null) {
			paramValue = createParameter(paramName,aendtpid);
		}
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		// The Z end repeats the A-end steps: NE name, port name, card name in the port's type, PTP
		// id and card parameter.
		TPData z1 = p.getTP_Z1();
		if(z1!=null) {
			paramName = FORM_Z1NE;			
			String nodeName=z1.getNeName();
			if(z1.getNodeName()!=null) {
				nodeName=z1.getNodeName();
			}
			if(nodeName.indexOf("#OCS")>-1) {
				nodeName = nodeName.substring(0,nodeName.length()-4);
			}
			paramValue = createParameter(paramName,nodeName);
			if(paramValue!=null) {
				arr.add(paramValue);
			}			
			paramName = FORM_Z1PORT;
			paramValue = createParameter(paramName,z1.getTpName());
			if(paramValue!=null && !p.isCloneOperation())  {
				arr.add(paramValue);
			}
			// As at the A end, the card name goes into the type of the port parameter.
			if (z1 instanceof TPDetailedData && paramValue != null) {
				TPDetailedData z1Detailed = (TPDetailedData) z1;
				paramValue.type = z1Detailed.cardName;
			}
			
			paramName = FORM_ZENDTPID;
			String zendtpid = String.valueOf(z1.getPtpId());
			if(zendtpid!=null) {
				paramValue = createParameter(paramName,zendtpid);
			}
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			paramName = FORM_ZEndCard;
			String cardName=z1.getTpName();
			if(cardName!=null && !p.isCloneOperation() && z1 instanceof TPDetailedData) {					
				paramValue = createParameter(paramName, ((TPDetailedData) z1).cardName);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		
		// A2 and Z2 are written only when present. They carry NE and port names, with the card
		// name in the port's type, but no PTP id and no card parameter.
		TPData a2 = p.getTP_A2();
		
		if(a2!=null) {
			paramName = FORM_A2NE;			
			String nodeName=a2.getNeName();
			if(a2.getNodeName()!=null) {
				nodeName=a2.getNodeName();
			}
			if(nodeName.indexOf("#OCS")>-1) {
				nodeName = nodeName.substring(0,nodeName.length()-4);
			}
			paramValue = createParameter(paramName,nodeName);
			if(paramValue!=null) {
				arr.add(paramValue);
			}			
			paramName = FORM_A2PORT;
			paramValue = createParameter(paramName,a2.getTpName());
			if(paramValue!=null && !p.isCloneOperation()) {
				arr.add(paramValue);
			}
			if (a2 instanceof TPDetailedData && paramValue != null) {
				TPDetailedData a2Detailed = (TPDetailedData) a2;
				paramValue.type = a2Detailed.cardName;
			}
			
		}
		TPData z2 = p.getTP_Z2();
		
		if(z2!=null) {
			paramName = FORM_Z2NE;			
			String nodeName=z2.getNeName();
			if(z2.getNodeName()!=null) {
				nodeName=z2.getNodeName();
			}
			if(nodeName.indexOf("#OCS")>-1) {
				nodeName = nodeName.substring(0,nodeName.length()-4);
			}
			paramValue = createParameter(paramName,nodeName);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			paramName = FORM_Z2PORT;
			paramValue = createParameter(paramName,z2.getTpName());
			if(paramValue!=null && !p.isCloneOperation()) {
				arr.add(paramValue);
			}
			if (z2 instanceof TPDetailedData && paramValue != null) {
				TPDetailedData z2Detailed = (TPDetailedData) z2;
				paramValue.type = z2Detailed.cardName;
			}
		
		}

		
		
		// The order step value is written as the current state. getOrderstep must return a value
		// here, because its value() is read without a null check.
		paramName = FORM_CurrentState;
		Wdm_NtwConnProvWizOrderStep currentstate = p.getOrderstep();

		paramValue = createParameter(paramName,String.valueOf(currentstate.value()));
		if(paramValue!=null) {
			arr.add(paramValue);
		}		
		// The plane category is ControlledPlane when that check holds, then MixedPlane, and
		// ManagedPlane otherwise.
		paramName = FORM_ConnCategory;		
		if(p.isControlledPlane()) {
			paramValue = createParameter(paramName,"ControlledPlane");
		}else if(p.isMixedPlane()) {        
			paramValue = createParameter(paramName,"MixedPlane");
		}else {
			paramValue = createParameter(paramName,"ManagedPlane");
		}
		if(paramValue!=null) {
			arr.add(paramValue);
		}	
		// Apart from clones, routing is automatic for a request that is not a parameter modify and
		// not ASON routed, and for a modify of an ASON-routed trail at OTSiG tunnel rate. Every
		// other case stays Manual.
		paramName = FORM_Routing;
		Wdm_NtwConnProvWizRoutingMode routing = Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Manual;
		boolean isAsonRouted = isAsonRouted(p);
		if(p.isCloneOperation()) {	 // a clone is always routed automatically
			routing= Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic;			
		}else if(!p.isModifyParam() && !isAsonRouted) {
			routing= Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic;
		}else if(p.getOperation().equalsIgnoreCase("modify") && p.isTrail() && isAsonRouted && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel ) 
		{			
			routing= Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic;
		}
	
		paramValue = createParameter(paramName,String.valueOf(routing.value()));
		if(paramValue!=null) {
			arr.add(paramValue);			
		}
		
		NetworkConnection nc = p.getCurrentNc();
		// On a clone, routedisplay is true unless the current NC has group id 0 and either end is
		// a BBOX. With no current NC the group id is taken as -1, so routedisplay stays true. The
		// order step is then set to 9.
		if (p.isCloneOperation()) {
			paramName = FORM_RouteDisplay;
			paramValue = createParameter(paramName,"true");
			
			long ncGroupId = nc!=null? nc.getNcGroupId() : -1;
			
			if ( ncGroupId == 0 && (NEResolver.isBBOX(p.getTP_A1()) || NEResolver.isBBOX(p.getTP_Z1()))) {
				paramValue = createParameter(paramName,"false");
			}
			arr.add(paramValue);
			paramName = FORM_OrderStep;
			paramValue = createParameter(paramName,9);
			arr.add(paramValue);
		}
		
		RoutingConstraintConfigurationImpl impl = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
		paramName = FORM_RCFrequency;
		
		// The frequency constraint is written only when the routing constraints contain one.
		if (impl.containsFrequencyConstraint()) {			
			paramValue = createParameter(paramName, impl.getFrequencyConstraint());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// Wavekey, OPSB, OPSA and Y-cable settings are appended to this same list by helper
		// methods. Each scheme's helper runs only when the connection is protected by that scheme.
		addWavekeyConfiguration(p,arr);
		
		if (p.isOPSBProtected()) {			
			addOPSBParams(p,arr);
		}
		if(p.isOPSAProtected()) {
			addOPSAParams(p,arr);
		}
		
		if(p.isYCABLEProtected()) {
			addYCABLEParams(p,arr);
		}
		// Reservation, directional bit rate and encoding, L-band and subsea values are added only
		// when the connection contains them. Non-string values are written through String.valueOf.
		if(p.containsAllowAsonResources()) {
			paramValue = createParameter( FORM_AllowAsonResources, String.valueOf(p.getAllowAsonResources()));
			arr.add(paramValue);
		}
		
		if(p.containsServiceReservation()) {
			paramValue = createParameter( FORM_ServiceReservation, String.valueOf(p.getServiceReservation()));
			arr.add(paramValue);
		}
		if (p.containsReservationExpiryDate()) {
			paramValue = createParameter( FORM_ReservationExpiryDate, p.getReservationExpiryDate());
			arr.add(paramValue);
		}
		
		if(p.containsAZBitRateTx()) {
			paramValue = createParameter( FORM_AZ_BitRate_Tx, p.getAZBitRateTx());
			arr.add(paramValue);
		}
		
		if(p.containsAZEncodingTx()) {
			paramValue = createParameter( FORM_AZ_Encoding_Tx, p.getAZEncodingTx());
			arr.add(paramValue);
		}
		
		if(p.containsZABitRateTx()) {
			paramValue = createParameter( FORM_ZA_BitRate_Tx, p.getZABitRateTx());
			arr.add(paramValue);
		}
		if(p.containsZAEncodingTx()) {
			paramValue = createParameter( FORM_ZA_Encoding_Tx, p.getZAEncodingTx());
			arr.add(paramValue);
		}
		if(p.containsBandSelection()) {
			paramValue = createParameter( FORM_lBandFrequency, String.valueOf(p.isLBandSelection()));
			arr.add(paramValue);
		}
		if(p.containsSubsea()) {
			paramValue = createParameter( FORM_Subsea, String.valueOf(p.getSubsea()));
			arr.add(paramValue);
		}
		
		OtnTemplateParameterGroup pgroup = new OtnTemplateParameterGroup();
		pgroup.setParamList(arr);
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_Connection);
		
		// A timeslot is added only when it is not blank, meaning not null, empty or whitespace, as
		// StringUtils.isNotBlank defines it.
		if(StringUtils.isNotBlank(p.getTimeslot_A1())){
			paramValue = createParameter(FORM_A1TimeSlot, p.getTimeslot_A1());
			arr.add(paramValue);
		}
		if(StringUtils.isNotBlank(p.getTimeslot_A2())){
			paramValue = createParameter(FORM_A2TimeSlot, p.getTimeslot_A2());
			arr.add(paramValue);
		}
		if(StringUtils.isNotBlank(p.getTimeslot_Z1())){
			paramValue = createParameter(FORM_Z1TimeSlot, p.getTimeslot_Z1());
			arr.add(paramValue);
		}
		if(StringUtils.isNotBlank(p.getTimeslot_Z2())){
			paramValue = createParameter(FORM_Z2TimeSlot, p.getTimeslot_Z2());
			arr.add(paramValue);
		}

		return pgroup;
	}
	
	/**
	 * Writes provisionwavekey and, when wavekey provisioning is present, the wavekey type, the AZ
	 * and ZA preferences, the assignment, the pairs and the rekey settings.
	 */
	private void addWavekeyConfiguration(Provisionable p,ArrayList<OtnTemplateParameter> arr) {
	
		WavekeyConfigurationImpl wavekey = new WavekeyConfigurationImpl(p.getWavekeyParameters());
		OtnTemplateParameter paramValue;
		String paramName;		
		
		paramName = FORM_wavekey;		
		// Without wavekey provisioning, only provisionwavekey is written: usenevalue for
		// ASON-routed connections, na otherwise. The method then returns, skipping every other
		// wavekey value.
		if(!wavekey.containsWavekeyProvisioning()) {
			if(isAsonRouted(p)) {
				paramValue = createParameter(paramName,"usenevalue");
			}else {
				paramValue = createParameter(paramName,"na");
			}			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			return;
		}		
		paramValue = createParameter(paramName,wavekey.getWavekeyProvisioning());
		
		String provisionwavekey = wavekey.getWavekeyProvisioning();
		// Any provisioning value containing unkey (case-sensitive) becomes unkeyed. Everything
		// else becomes keyed.
		if (provisionwavekey.contains("unkey")){
			paramValue = createParameter(paramName,"unkeyed");
			arr.add(paramValue);
		} else {			
			paramValue = createParameter(paramName,"keyed");
			arr.add(paramValue);	
		}	
		paramName = FORM_wavekeyType;
		
		// An explicit wavekey type takes precedence. Otherwise the type is inferred from the
		// provisioning string: manual if it contains Manual, auto if it contains Auto, and nothing
		// if it contains neither.
		if(wavekey.containsWavekeyType()) {
			
			if (wavekey.isManualWavekeyType()) {
				paramValue = createParameter(paramName,"manual");	
				}else {
				paramValue = createParameter(paramName,	"auto");	
				}
			if(paramValue!=null) {
				arr.add(paramValue);
				}
		}else {			

				if (provisionwavekey != null && provisionwavekey.contains("Manual")) {
				paramValue = createParameter(paramName,"manual");
				arr.add(paramValue);
				} else if(provisionwavekey != null && provisionwavekey.contains("Auto")) {	

				paramValue = createParameter(paramName,"auto");
				arr.add(paramValue);		
				}
			}
		
		// Preference mapping, ignoring case: none stays none, duplicate or DupsOK becomes
		// duplicate, and any other non-null value becomes noduplicate. The ZA preference below
		// uses the same mapping.
		paramName = FORM_wavekeyAZPref;
		if(wavekey.containsAZWavekeyPref()) {
			String v = wavekey.getAZWavekeyPref();			
			if(v!=null) {
				if(v.equalsIgnoreCase("none")) {
					paramValue = createParameter(paramName,"none");	
				}else if(v.equalsIgnoreCase("duplicate") || v.equalsIgnoreCase("DupsOK")) {
					paramValue = createParameter(paramName,	"duplicate");	
				}else {
					paramValue = createParameter(paramName,	"noduplicate");	
				}
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_wavekeyZAPref;
		if(wavekey.containsZAWavekeyPref()) {
			// The ZA preference is read from the ZA getter.
			String v = wavekey.getZAWavekeyPref();			
			if(v!=null) {
				if(v.equalsIgnoreCase("none")) {
					paramValue = createParameter(paramName,"none");	
				}else if(v.equalsIgnoreCase("duplicate") || v.equalsIgnoreCase("DupsOK")) {
					paramValue = createParameter(paramName,	"duplicate");	
				}else {
					paramValue = createParameter(paramName,	"noduplicate");	
				}
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
		}
		// The assignment is user for user or userselected, ignoring case, and system for any other
		// non-null value.
		paramName = FORM_wavekeyAssignment;
		if(wavekey.containsWavekeyAssignment()) {
			String v = wavekey.getWavekeyAssignment();
			if(v!=null) {
				if(v.equalsIgnoreCase("user") || v.equalsIgnoreCase("userselected")) {
					paramValue = createParameter(paramName,"user");						
				}else {
					paramValue = createParameter(paramName,"system");	
				}
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}		
							
		}
		// The AZ and ZA pairs are passed through unchanged when present and non-null.
		paramName = FORM_wavekeyAZpair;
		if(wavekey.containsAZWavekeyPair()) {
			String value = wavekey.getAZWavekeyPair();
			if(value!=null) {
				paramValue = createParameter(paramName,value);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_wavekeyZApair;
		if(wavekey.containsZAWavekeyPair()) {
			String value = wavekey.getZAWavekeyPair();
			if(value!=null) {
				paramValue = createParameter(paramName,value);	
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		// Rekey mapping, ignoring case: NoRekey gives NORekey, RekeyDupsOK gives RekeywithDup, and
		// RekeyNoDups gives RekeyNoDup.
		paramName = FORM_wavekeyAZRekeyPair;
		if(wavekey.containsAZwavekeyrekey()) 
		{
		String v = wavekey.getAZwavekeyrekey();			
			if(v!=null) {
			if(v.equalsIgnoreCase("NoRekey")) 
				{paramValue = createParameter(paramName,"NORekey");	
			}
			if (v.equalsIgnoreCase("RekeyDupsOK")) 
				{paramValue = createParameter(paramName,"RekeywithDup");	
			}
			if (v.equalsIgnoreCase("RekeyNoDups"))
				{paramValue = createParameter(paramName,"RekeyNoDup");	
			}
			if(paramValue!=null) {
			arr.add(paramValue);
			}	
			}		
		}
		// The ZA rekey setting uses the same mapping as the AZ one.
		paramName = FORM_wavekeyZARekeyPair;
		if(wavekey.containsZAwavekeyrekey()) 
			{
			String v = wavekey.getZAwavekeyrekey();			
				if(v!=null){
				if(v.equalsIgnoreCase("NoRekey")) 
					{paramValue = createParameter(paramName,"NORekey");	
				}
				if (v.equalsIgnoreCase("RekeyDupsOK")) 
					{paramValue = createParameter(paramName,"RekeywithDup");	
				}
				if (v.equalsIgnoreCase("RekeyNoDups"))
					{paramValue = createParameter(paramName,"RekeyNoDup");	
				}
				if(paramValue!=null) {
				arr.add(paramValue);
				}	
				}		
			}
		
	}
	
	
	/**
	 * Writes hasopsa as yes or no, depending on isOPSAProtected.
	 */
	private void addOPSAParams(Provisionable p,ArrayList<OtnTemplateParameter> arr) {
		
		String paramName = FORM_opsaProtected;
		
		if(p.isOPSAProtected()) {	
			OtnTemplateParameter paramValue = createParameter(paramName,"yes");		
		
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		}
		else {
			OtnTemplateParameter paramValue = createParameter(paramName,"no");	
		
		if(paramValue!=null) {
			arr.add(paramValue);
		}
		}
	
		
}

	/**
	 * Writes the OPSB protection settings: the hasopsb flag, the revertive mode and restore time,
	 * then the A-side and B-side NE and port names for the from end and for the to end.
	 */
	private void addOPSBParams(Provisionable p,ArrayList<OtnTemplateParameter> arr) {
		String paramName1,paramName2,paramName3,paramName4,paramName5,paramName6;
		
		paramName1 = FORM_opsbProtected;
		OtnTemplateParameter paramValue;
		// hasopsb is yes only when the connection is protected and not being cloned, so a clone
		// writes no.
		if (p.isOPSBProtected() && !p.isCloneOperation() ) {	
			paramValue = createParameter(paramName1,"yes");		
		
		if(paramValue!=null) {
			arr.add(paramValue);
			}
		
		}else	{
			paramValue = createParameter(paramName1,"no");	
			
		if(paramValue!=null) {
			arr.add(paramValue);
			}		
			
		}
		paramName1 = FORM_opsbRevertiveMode;
		if (p.getOPSBRevertivemode() != null ){			
			paramValue = createParameter(paramName1,p.getOPSBRevertivemode());				 
			 
		 if(paramValue!=null) {
			arr.add(paramValue);
			}
		}
		
		paramName1 = FORM_opsbRestoreTime;
		if (p.getOPSBRestoretime() != null ){
			paramValue = createParameter(paramName1,p.getOPSBRestoretime());				 
			 
			 if(paramValue!=null) {
				arr.add(paramValue);
				}
		}
		
		// The from-side values need the from type and both from TPs. NE names keep only the text
		// before the first #; for example, NE1#X gives NE1.
		if(p.getOpsbFromType() != null && p.getTP_Fromwk() != null && p.getTP_Fromprot() != null) {
			paramName1 = FORM_opsbFromASide;
			paramName2 = FORM_opsbFromBSide;
			paramName3 = FORM_opsbASideFromNE;
			paramName4 = FORM_opsbASideFromTP;
			paramName5 = FORM_opsbBSideFromNE;
			paramName6 = FORM_opsbBSideFromTP;
			TPData fromwkTP = p.getTP_Fromwk();
			TPData fromprotTP = p.getTP_Fromprot();
			String fromwkNode=fromwkTP.getNeName().split("#")[0];
			String fromwkPortNE=null;
			if(fromwkNode!=null) {
			     fromwkPortNE=fromwkNode;
			}
			String fromwkPort=fromwkTP.getTpName();
			String fromprotNode=fromprotTP.getNeName().split("#")[0];
			String fromprotPortNE=null;
			if(fromprotNode!=null) {
				fromprotPortNE=fromprotNode;
			}
			String fromprotPort=fromprotTP.getTpName();
			
			// From type A puts the working TP on the A side and the protecting TP on the B side;
			// type B swaps them. Any other type writes no side values. Port names are skipped on a
			// clone, while NE names are kept.
			if(p.getOpsbFromType().equalsIgnoreCase("A")) {
				paramValue = createParameter(paramName1,"working");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName2,"protection");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName3, fromwkPortNE);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName4,fromwkPort);
				if(paramValue!=null &&  !p.isCloneOperation()) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName5,fromprotPortNE);
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName6,fromprotPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) {
					arr.add(paramValue);
				}
			} else if(p.getOpsbFromType().equalsIgnoreCase("B")) {
				paramValue = createParameter(paramName1,"protection");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName2,"working");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName3, fromprotPortNE);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName4,fromprotPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName5,fromwkPortNE);
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName6,fromwkPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) {
					arr.add(paramValue);
				}
				
			}
			
			
		
		}	if(p.getOpsbToType() != null && p.getTP_Towk() != null && p.getTP_Toprot() != null) {
			paramName1 = FORM_opsbToASide;
			paramName2 = FORM_opsbToBSide;
			paramName3 = FORM_opsbASideToNE;
			paramName4 = FORM_opsbASideToTP;
			paramName5 = FORM_opsbBSideToNE;
			paramName6 = FORM_opsbBSideToTP;
			TPData towkTP = p.getTP_Towk();
			TPData toprotTP = p.getTP_Toprot();
			String towkNode=towkTP.getNeName().split("#")[0];
			String towkPortNE=null;
			if(towkNode!=null) {
			     towkPortNE=towkNode;
			}
			String towkPort=towkTP.getTpName();
			String toprotNode=toprotTP.getNeName().split("#")[0];
			String toprotPortNE=null;
			if(toprotNode!=null) {
				toprotPortNE=toprotNode;
			}
			String toprotPort=toprotTP.getTpName();
			
			if(p.getOpsbToType().equalsIgnoreCase("A")) {
				paramValue = createParameter(paramName1,"working");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName2,"protection");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName3, towkPortNE);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName4,towkPort);
				if(paramValue!=null &&  !p.isCloneOperation()) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName5,toprotPortNE);
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName6,toprotPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) {
					arr.add(paramValue);
				}
			} else if(p.getOpsbToType().equalsIgnoreCase("B")) {
				paramValue = createParameter(paramName1,"protection");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName2,"working");
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName3, toprotPortNE);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName4,toprotPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName5,towkPortNE);
				if(paramValue!=null) { 
					arr.add(paramValue);
				}
				paramValue = createParameter(paramName6,towkPort);
				if(paramValue!=null &&  !p.isCloneOperation() ) {
					arr.add(paramValue);
				}
				
			}
			
			
		
		}	
		
	}
	
	/**
	 * Writes the Y-cable settings. hasycable is yes only when the connection is protected and not
	 * being cloned.
	 */
	public void addYCABLEParams(Provisionable p,ArrayList<OtnTemplateParameter> arr) {
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		String paramName = FORM_ycableProtected;
		OtnTemplateParameter paramValue;
		if(p.isYCABLEProtected() && !p.isCloneOperation() ) {	
				paramValue = createParameter(paramName,"yes");		
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			}
			else {
				paramValue = createParameter(paramName,"no");	
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}	 
			}		
		
		// Switch modes map Bidirectional to bi, Unidirectional to uni and Unidirectional_wo_APS to
		// uniAps, ignoring case. Any other value is written as an empty string.
		paramName = FORM_ycableSwitchMode;
		if (p.getYCABLESwitchmode()!= null){
			String str = "";
			if(p.getYCABLESwitchmode().equalsIgnoreCase("Bidirectional")){
				str = "bi";
			}
			else if (p.getYCABLESwitchmode().equalsIgnoreCase("Unidirectional")) {
				str = "uni";
			}
			else if (p.getYCABLESwitchmode().equalsIgnoreCase("Unidirectional_wo_APS")) {
				str = "uniAps";
			}
			paramValue = createParameter(paramName,str);			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The protection mode is written as Standard or Legacy in that exact casing when either
		// matches, ignoring case. Other values become an empty string.
		paramName = FORM_ycableProtectionMode;
		if (p.getYCABLEProtectionmode()!= null){
			String str = "";
			if(p.getYCABLEProtectionmode().equalsIgnoreCase("Standard")){
				str = "Standard";
			}
			else if (p.getYCABLEProtectionmode().equalsIgnoreCase("Legacy")) {
				str = "Legacy";
			}
			paramValue = createParameter(paramName,str);			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableHoldOffTime;
		if (p.getYCABLEHoldOffTime()!= null){
			String str = p.getYCABLEHoldOffTime();
			paramValue = createParameter(paramName,str);			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The hidden hold-off value comes from IntegProvisioningHelper, which is called once for
		// the null check and again for the value itself.
		paramName = FORM_ycableHoldOffTime_Hidden;
		if (helper.identifyHoldOffTimeValueInYcablePanel(p)!= null){
			String str = helper.identifyHoldOffTimeValueInYcablePanel(p);
			paramValue = createParameter(paramName,str);			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableRevertiveMode;
		if (p.getYCABLERevertivemode()!= null){
			paramValue = createParameter(paramName,p.getYCABLERevertivemode());			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableRestoreTime;
		if (p.getYCABLERestoretime()!= null){
			paramValue = createParameter(paramName,p.getYCABLERestoretime());			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableFromne;
		if (p.getYCABLEFromNE()!= null){
			paramValue = createParameter(paramName,p.getYCABLEFromNE());			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The working and protecting port names on both ends are skipped on a clone. The NE names
		// and other settings are kept.
		paramName = FORM_ycableFromwkTP;
		if (p.getTP_YCABLEFromwk()!= null){
			paramValue = createParameter(paramName,p.getTP_YCABLEFromwk().getTpName());			
			
			if(paramValue!=null &&  !p.isCloneOperation()) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableFromprotTP;
		if (p.getTP_YCABLEFromprot()!= null){
			paramValue = createParameter(paramName,p.getTP_YCABLEFromprot().getTpName());			
			
			if(paramValue!=null &&  !p.isCloneOperation()) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableTone;
		if (p.getYCABLEToNE()!= null){
			paramValue = createParameter(paramName,p.getYCABLEToNE());			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableTowkTP;
		if (p.getTP_YCABLETowk()!= null){
			paramValue = createParameter(paramName,p.getTP_YCABLETowk().getTpName());			
			
			if(paramValue!=null &&  !p.isCloneOperation()) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycableToprotTP;
		if (p.getTP_YCABLEToprot()!= null){
			paramValue = createParameter(paramName,p.getTP_YCABLEToprot().getTpName());			
			
			if(paramValue!=null &&  !p.isCloneOperation()) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ycaleSignalDegrade;
		if (p.getYCABLESignaldegrade()!= null){
			paramValue = createParameter(paramName,p.getYCABLESignaldegrade());			
			
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
	}
	
	/**
	 * Builds the ASON group. ASONRouted is written first. Only when the connection is routed does
	 * the group add tunnel, overlay, TCM, latency, alarm-move, burst, optimize, diversity,
	 * restoration, priority, colour-profile, subnetwork-protection and soft-revertive values.
	 */
	public OtnTemplateParameterGroup getASONParamGroup(Provisionable p) {
		
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
		
		OtnTemplateParameter paramValue;
		String paramName = FORM_AsonRouted;
		// Applies the same decision as isAsonRouted. Setting the flag on the configuration is what
		// makes the isAsonRouted check below take the detailed branch.
		if(p.isManagedPlane()) {
			paramValue = createParameter(paramName,"false");
			if(ason.getSubnetworkProtectionType()!=null || ason.getTCMLevel() != null) {	
				paramValue = createParameter(paramName,"true");
				ason.setAsonRouted(true);
			}
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else if(p.isEdgeHO()) {
			paramValue = createParameter(paramName,"false");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else {
			paramValue = createParameter(paramName,"true");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
			ason.setAsonRouted(true);
		}
		
		if(ason.isAsonRouted()) {			
			// For routed connections, MRNTunnel is always written, as true or false. The
			// connection type is written only for terminated or unterminated tunnels, and the
			// overlay only when it is true.
			paramName = FORM_MRNTUNNEL;
			if(ason.isMrnTunnel()) {
				paramValue = createParameter(paramName,"true");
			if(paramValue!=null) {
				arr.add(paramValue);
				}
			}else {
				paramValue = createParameter(paramName,"false");
			if(paramValue!=null) {
				arr.add(paramValue);
				}
			}					
			paramName = FORM_asonConnectionType;			
			if(ason.isTerminatedTunnel()) {
				paramValue = createParameter(paramName,"TermTunnel");
			if(paramValue!=null) {
				arr.add(paramValue);
				}
			}else if(ason.isUnTerminatedTunnel()) {
				paramValue = createParameter(paramName,"UntermTunnel");
			if(paramValue!=null) {
				arr.add(paramValue);
				}
			}	
			paramName = FORM_Ason_L0_L1_Overlay;			
			if(ason.isL0L1Overlay()) {
				paramValue = createParameter(paramName,"true");
			if(paramValue!=null) {
				arr.add(paramValue);
				}
			}
			// TCM level value 0 maps to notcm, and values 1 to 6 map to level1 to level6. Any
			// other value keeps notcm.
			paramName = FORM_asonTCMLevel;
			if(ason.getTCMLevel()!=null) {
				String tcm = "notcm";
				switch(ason.getTCMLevel().value()) {		
					case 0: tcm="notcm";break;
					case 1: tcm="level1";break;
					case 2: tcm="level2";break;
					case 3: tcm="level3";break;
					case 4: tcm="level4";break;
					case 5: tcm="level5";break;
					case 6: tcm="level6";break;
				}
				paramValue = createParameter(paramName,tcm);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			paramName = FORM_asonMaxLatency;
			// Latency, alarm-move, burst, optimize, diversity, restoration-attempt and feasibility
			// values are passed through unchanged when non-null.
			if(ason.getMaxLatency()!=null) {
				String v = ason.getMaxLatency();
				paramValue = createParameter(paramName,v);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}						
					
			paramName = FORM_asonPathAlarmMoveMaxAttempt;
			if( ason.getPathAlarmMoveMaxAttempt() !=null) {
					String maxAttemptValue = ason.getPathAlarmMoveMaxAttempt();
					paramValue = createParameter(paramName,maxAttemptValue);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			paramName = FORM_asonPathAlarmMoveHoldOffTime;
			if( ason.getPathAlarmMoveHoldOffTime() !=null) {
					String holdOffTime = ason.getPathAlarmMoveHoldOffTime();
					paramValue = createParameter(paramName,holdOffTime);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			paramName = FORM_BrstPeriod;
			if( ason.getAsonBrstperiod() !=null) {
				String brstperiod = ason.getAsonBrstperiod();
				paramValue=createParameter(paramName,brstperiod);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_BrstIntvl;
			if( ason.getAsonBrstintvl() !=null) {
				String brstintvl= ason.getAsonBrstintvl();
				paramValue=createParameter(paramName,brstintvl);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_BrstThr;
			if( ason.getAsonBrstthr() !=null) {
				String brstintvl= ason.getAsonBrstthr();
				paramValue=createParameter(paramName,brstintvl);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_OptimizeMode;
			if( ason.getAsonOptimizeMode() !=null) {
				String optimizeMode= ason.getAsonOptimizeMode();
				paramValue=createParameter(paramName,optimizeMode);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_OptimizeTimer;
			if( ason.getAsonOptimizeTimer() !=null) {
				String optimizeTimer= ason.getAsonOptimizeTimer();
				paramValue=createParameter(paramName,optimizeTimer);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_DiversityMode;
			if( ason.getAsonDiversityMode() !=null) {
				String diversityMode= ason.getAsonDiversityMode();
				paramValue=createParameter(paramName,diversityMode);
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			paramName = FORM_asonMaxRestorationAttempts;
			if( ason.getMaxRestorationAttempts() !=null) {
					String maxAttemptValue = ason.getMaxRestorationAttempts();
					paramValue = createParameter(paramName,maxAttemptValue);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			paramName = FORM_asonMaxSpareRestorationAttempts;
			if( ason.getMaxSpareRestorationAttempts() !=null) {
					String holdOffTime = ason.getMaxSpareRestorationAttempts();
					paramValue = createParameter(paramName,holdOffTime);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}			
			paramName = FORM_disableGmreOpticalFeasibility;
			if( ason.getDisableGmreOpticalFeasibility() !=null) {
					String disableGmreOpticalFeasibility= ason.getDisableGmreOpticalFeasibility();
					paramValue = createParameter(paramName,disableGmreOpticalFeasibility);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			
			paramName = FORM_autoReversionWithSRGViolation;
			if( ason.getAutoReversionWithSRGViolation() !=null) {
					String autoReversionWithSRGViolation= ason.getAutoReversionWithSRGViolation();
					paramValue = createParameter(paramName,autoReversionWithSRGViolation);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			
			paramName = FORM_sncDiversityMode;
			if( ason.getASON_SncpDiversityMode() !=null) {
					String sncDiversityMode= ason.getASON_SncpDiversityMode();
					paramValue = createParameter(paramName,sncDiversityMode);
					if(paramValue!=null) {
						arr.add(paramValue);
				}
			}
			
			// Wait-for-restoration values 0, 1 and 2 map to na, true and false. Other values keep
			// na.
			paramName = FORM_asonWait4Restoration;
			if(ason.getWaitForRestoration() !=null) {
				String w4r = "na";
				switch(ason.getWaitForRestoration().value()) {
					case 0: w4r="na";break;
					case 1: w4r="true";break;
					case 2: w4r="false";break;
				}
				paramValue = createParameter(paramName,w4r);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			// Preferred-restoration values 0, 1 and 2 map to norestore, SBR and GR. Other values
			// keep norestore.
			paramName = FORM_asonPreferredRestoration;
			if(ason.getPreferredRestorationMode() !=null) {			
				String prm = "norestore";
				switch(ason.getPreferredRestorationMode().value()) {
					case 0: prm="norestore";break;
					case 1: prm="SBR";break;
					case 2: prm="GR";break;
				}
				paramValue = createParameter(paramName,prm);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			// The reversion mode is written with the enum's own UI key.
			paramName = FORM_asonReversion;
			if(ason.getReversionMode() !=null) {
				String value = ason.getReversionMode().toUIKey();
				paramValue = createParameter(paramName,value);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			
			paramName = FORM_asonPriority;//defaultpriority
			if(ason.getPriority() !=null) {
				String value = ason.getPriority();
				paramValue = createParameter(paramName,value);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}	
			
			paramName = FORM_asonSetupPriority;//defaultsetuppriority
			if(ason.getSetupPriority() !=null) {
			String value = ason.getSetupPriority();
				paramValue = createParameter(paramName,value);			
			if(paramValue!=null) {
			arr.add(paramValue);
			}
			}	

			paramName = FORM_asonIncludeColorProfile;
			if(ason.getIncludeColorProfile() !=null) {
				String profile = ason.getIncludeColorProfile();
				paramValue = createParameter(paramName,profile);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}	
			
			paramName = FORM_asonExcludeColorProfile;
			// The exclude profile is written only when an exclude profile exists.
			if(ason.getExcludeColorProfile() !=null) {
				String profile = ason.getExcludeColorProfile();
				paramValue = createParameter(paramName,profile);			
				if(paramValue!=null) {
					arr.add(paramValue);
			}
			}	
		
			// The subnetwork protection type is written here. It is also one of the two values
			// that make a managed-plane connection ASON routed.
			paramName = FORM_asonSubNetworkProtectionType;
			if(ason.getSubnetworkProtectionType() !=null) {
				String profile = ason.getSubnetworkProtectionType();
				paramValue = createParameter(paramName,profile);			
				if(paramValue!=null) {
					arr.add(paramValue);
			}
			}	
			
			// Open SNCP and the soft revertive values are written only when the configuration
			// contains them. The soft revertive mode uses its short string.
			if(ason.containOpenSNCP()) {
				paramName = FORM_asonOpenSNCP;
				
				String openSNCP = ason.getOpenSNCP();
				paramValue = createParameter(paramName, openSNCP);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			if(ason.containsSoftRevertiveSncpMode()) {
				paramName = FORM_softRevertiveSncpMode;
				
				Wdm_SoftRevertiveSncpMode revertiveSncpMode = ason.getSoftRevertiveSncpMode();
				paramValue = createParameter(paramName, revertiveSncpMode.toShortString());			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
			if(ason.containssoftRevertiveSncpTimeout()) {
				paramName = FORM_softRevertiveSncpTimeout;
				
				String revertiveSncpTimeout = ason.getsoftRevertiveSncpTimeout();
				paramValue = createParameter(paramName, revertiveSncpTimeout);			
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
		}	
		
		OtnTemplateParameterGroup  pgroup = new OtnTemplateParameterGroup();
		pgroup.setParamList(arr);
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_ASON);
		
		return pgroup; 
	}
	/**
	 * Builds the assurance group: 15-minute and 24-hour PM, server protection and display type,
	 * alarm profile, auto-in-service, NIM, link utilisation and OSNR settings. A null
	 * Provisionable gives an empty group.
	 */
	public OtnTemplateParameterGroup getAssuranceParamGroup(Provisionable p) {
		
		OtnTemplateParameterGroup  pgroup = new OtnTemplateParameterGroup();
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_Assurance);
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		
		OtnTemplateParameter paramValue;
		String paramName;
		
		if(p==null) {
			pgroup.setParamList(arr);
			return pgroup;
		}
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(p.getAssuranceParameters());
		
		// The PM enabled flags are always written, as true or false. Purge policy, direction, TP
		// monitoring and report info follow only when present, each written as its numeric enum
		// value.
		paramName = FORM_15MinPmEnabled;
		if(assurance.is15MinutePMEnabled()) {
			paramValue = createParameter(paramName,"true");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else {
			paramValue = createParameter(paramName,"false");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// ochpServerProtected is yes only when the display protection string is exactly 9. Null or
		// any other value gives no.
		paramName=FORM_ochpServerProtected;
		if(assurance.getDisplayProtection() !=null && assurance.getDisplayProtection().equals(String.valueOf(9))) {
			paramValue = createParameter(paramName,"yes");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		} else {
			paramValue = createParameter(paramName,"no");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
	
		// The display protection type is written as its external string, but only when from_str
		// recognises the stored value.
		paramName = FORM_displayProtectionType;
		if(assurance.getDisplayProtection() !=null ) {
			Wdm_DisplayProtectionType v = Wdm_DisplayProtectionType.from_str(assurance.getDisplayProtection());
			if(v != null) {
				paramValue = createParameter(paramName,v.toExternalString());
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			
		}
		paramName = FORM_15MinPurgePolicy;
		if(assurance.contains15MinutePurgePolicy()) {
			Wdm_PMDataPurgePolicy pp = assurance.get15MinutePurgePolicy();
			if(pp!=null) {
				paramValue = createParameter(paramName,String.valueOf(pp.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_15MinDirection;
		if(assurance.contains15MinuteDirection()) {
			Wdm_PMDirection d = assurance.get15MinuteDirection();
			if(d!=null) {
				paramValue = createParameter(paramName,String.valueOf(d.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_15MinTpMonitor;
		if(assurance.contains15MinuteTPMonitoring()) {
			Wdm_PMTpMonitoring m = assurance.get15MinuteTPMonitoring();
			if(m!=null) {
				paramValue = createParameter(paramName,String.valueOf(m.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_15MinReportInfo;
		if(assurance.contains15MinuteReportInfo()) {
			Wdm_PMReportInfo r = assurance.get15MinuteReportInfo();
			if(r!=null) {
				paramValue = createParameter(paramName,String.valueOf(r.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		
		paramName = FORM_24HourPmEnabled;
		if(assurance.is24HourPMEnabled()) {
			paramValue = createParameter(paramName,"true");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else {
			paramValue = createParameter(paramName,"false");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_24HourPurgePolicy;
		if(assurance.contains24HourPurgePolicy()) {
			Wdm_PMDataPurgePolicy pp = assurance.get24HourPurgePolicy();
			if(pp!=null) {
				paramValue = createParameter(paramName,String.valueOf(pp.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
	
		paramName = FORM_24HourDirection;
		if(assurance.contains24HourDirection()) {
			Wdm_PMDirection d = assurance.get24HourDirection();
			if(d!=null) {
				paramValue = createParameter(paramName,String.valueOf(d.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_24HourTpMonitor;
		if(assurance.contains24HourTPMonitoring()) {
			Wdm_PMTpMonitoring m = assurance.get24HourTPMonitoring();
			if(m!=null) {
				paramValue = createParameter(paramName,String.valueOf(m.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		paramName = FORM_24HourReportInfo;
		if(assurance.contains24HourReportInfo()) {
			Wdm_PMReportInfo r = assurance.get24HourReportInfo();
			if(r!=null) {
				paramValue = createParameter(paramName,String.valueOf(r.value()));
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
		}
		
		// The alarm profile state is Enable or Disable from the two checks, and NOTSET when
		// neither holds.
		paramName = FORM_ASAPEnabling;
		if(assurance.isAlarmProfileEnabled()) {
			paramValue = createParameter(paramName,"Enable");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else if(assurance.isAlarmProfileDisabled()) {
			paramValue = createParameter(paramName,"Disable"); 
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}else {
			paramValue = createParameter(paramName,"NOTSET");
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_AlarmProfileName;
		String v= assurance.getAlarmProfileName();
		if(v != null) {			

			paramValue = createParameter(paramName,v);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}	
		
		// The auto-in-service timer and flag come from the Provisionable itself, not from the
		// assurance map. yes, ignoring case, gives Enable; any other non-null value gives Disable.
		// getODUkParamGroup reuses the same two values for the port admin state.
		paramName = FORM_AutoInServiceTimer;
		v= p.getAutoInServiceTimer();
		if(v != null) {				
			paramValue = createParameter(paramName,v);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
	
		
		paramName = FORM_AutoInService;
		 v= p.getAutoInService();
		 
		if(v != null) {
			if (v.equalsIgnoreCase("yes")){
				paramValue = createParameter(paramName,"Enable");		
			}
			else {
				paramValue = createParameter(paramName,"Disable");
			}
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The NIM and link-utilisation values are passed through when present.
		paramName = FORM_NimEnabled;		
		if(assurance.isNimEnabled() != null) {		
			paramValue = createParameter(paramName,assurance.isNimEnabled());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_LinkUtilProfile;
		if(assurance.getLinkUtilProfile() != null) {
			paramValue = createParameter(paramName,assurance.getLinkUtilProfile());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// OSNR values are written only for the connection rate whose value is 30. osnrFound
		// records whether an A1 or a Z1 OSNR mode was written; the signal OSNR modes do not set
		// it.
		boolean osnrFound = false;
		Wdm_LayerRate layerRate = p.getConnectionrate();
		if(layerRate != null && layerRate.value() == 30){
			paramName = FORM_a1OSNR;		
			WdmOSNRMode mode = assurance.getA1MeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					osnrFound = true;
					arr.add(paramValue);
				}
			}			
			paramName = FORM_z1OSNR;
			mode = assurance.getZ1MeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					osnrFound = true;
					arr.add(paramValue);
				}
			}		
			paramName = FORM_a1SigOSNR;
			mode = assurance.getA1SigMeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			paramName = FORM_z1SigOSNR;
			mode = assurance.getZ1SigMeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			paramName = FORM_a1SigOSNR;
			mode = assurance.getA1SigMeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}
			paramName = FORM_z1SigOSNR;
			mode = assurance.getZ1SigMeasureOSNR();
			if(mode != null) {				
				paramValue = createParameter(paramName,mode.toString());
				if(paramValue!=null) {
					arr.add(paramValue);
				}
			}			
			
			// Second-end OSNR depends on the shape value: 1 writes A2, 2 writes Z2, 5 and 9 write
			// both, and any other value writes neither. A missing mode is written as NOTSET only
			// when an A1 or Z1 mode was found.
			Wdm_ConnectionShape shape = p.getConnectionshape();
			
			switch(shape.value()) {
				case 1:
					paramName = FORM_a2OSNR;
					mode = assurance.getA2MeasureOSNR();
					if(mode != null) {						
						paramValue = createParameter(paramName,mode.toString());
						if(paramValue!=null) {
							arr.add(paramValue);
						} 
					}else {
						if(osnrFound) {
							paramValue = createParameter(paramName,"NOTSET");	
							if(paramValue!=null) {
								arr.add(paramValue);
							}
						}
					}
					break;
				case 2:
					paramName = FORM_z2OSNR;
					mode = assurance.getZ2MeasureOSNR();
					if(mode != null) {					
						paramValue = createParameter(paramName,mode.toString());
						if(paramValue!=null) {
							arr.add(paramValue);
						} 
					}else {
						if(osnrFound) {
							paramValue = createParameter(paramName,"NOTSET");	
							if(paramValue!=null) {
								arr.add(paramValue);
							}
						}
					}
					break;
				case 5:
				case 9:
					paramName = FORM_a2OSNR;
					mode = assurance.getA2MeasureOSNR();
					if(mode != null) {						
						paramValue = createParameter(paramName,mode.toString());
						if(paramValue!=null) {
							arr.add(paramValue);
						} 
					}else {
						if(osnrFound) {
							paramValue = createParameter(paramName,"NOTSET");	
							if(paramValue!=null) {
								arr.add(paramValue);
							}
						}
					}					
					
					paramName = FORM_z2OSNR;
					mode = assurance.getZ2MeasureOSNR();
					if(mode != null) {					
						paramValue = createParameter(paramName,mode.toString());
						if(paramValue!=null) {
							arr.add(paramValue);
						} 
					}else {
						if(osnrFound) {
							paramValue = createParameter(paramName,"NOTSET");	
							if(paramValue!=null) {
								arr.add(paramValue);
							}
						}
					}
					break;
				default:
					break;
			}		
		
		}	
		pgroup.setParamList(arr);		
		return pgroup;
	}
	/**
	 * Builds the ODUk group from the transmission parameters: TTI, FEC, LOS propagation,
	 * container, rates, timers, encryption, payload, Ethernet rates and VLANs, transmission mode
	 * and encoding, port admin state, profiles and two helper-derived flags.
	 */
	public OtnTemplateParameterGroup getODUkParamGroup(Provisionable p) {
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		
		String paramName = FORM_AZTTI;
		String tti = tx.getTTI_AZ();
		OtnTemplateParameter paramValue;
		if(tti!=null) {
			 paramValue = createParameter(paramName,tti);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_ZATTI;
		 tti = tx.getTTI_ZA();
		if(tti!=null) {
			 paramValue = createParameter(paramName,tti);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_TTIMonitor;
		String ttimon = tx.getTTIMonitor();
		if(ttimon!=null) {
                         // The monitor mapping is case-sensitive for two values: enabled gives
                         // SourceandDestinationenabled and Enabled gives Sourceenabled. Other
                         // spellings are matched ignoring case; for example, SOURCEENABLED gives
                         // Sourceenabled. A value that matches nothing, such as ENABLED, is
                         // written unchanged.
                         if (ttimon.equals("enabled")){
                          ttimon= "SourceandDestinationenabled";
                          }
                         else if(ttimon.equals("Enabled")) {
                          ttimon="Sourceenabled";
                           }
                           
                         else if(ttimon.equalsIgnoreCase("sourceenabled")) {
                             ttimon="Sourceenabled";
                        }
                        
                        else if(ttimon.equalsIgnoreCase("destinationenabled")) {
                           ttimon="Destinationenabled";

                         }
                       
                        else if(ttimon.equalsIgnoreCase("sourceanddestinationenabled")) {
                        	ttimon="SourceandDestinationenabled";

                         }
                      else if(ttimon.equalsIgnoreCase("disabled")) {
                         ttimon="Disabled";

                         }
			 paramValue = createParameter(paramName,ttimon);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_TTIAction;
		String ttica = tx.getTTIConsequentAction();
		if(ttica!=null) {
			 paramValue = createParameter(paramName,ttica);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_FECType;
		String fecmode = tx.getFECType();
		if(fecmode!=null) {
			paramValue = createParameter(paramName,fecmode);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// LOS propagation combines both ends. Both null give UseNEValue. With one end set, Use NE
		// Value gives UseNEValue, otherwise that end's Only or OnlyOff by its enabled flag. With
		// both set, UseNEValue results only when both are Use NE Value; otherwise the two enabled
		// flags give BothAZ, AendOnly, ZendOnly or NeitherAZ.
		paramName= FORM_LOSPropagation;
		String aEndLaser =null;
		aEndLaser = tx.getAzLOSPropogation();
		String zEndLaser =null;
		zEndLaser = tx.getZaLOSPropogation();
		if(aEndLaser == null && zEndLaser == null){
			paramValue = createParameter(paramName,"UseNEValue");			
		}
		else if(aEndLaser != null && zEndLaser == null) {
			if(aEndLaser.equals("Use NE Value")) {
				paramValue = createParameter(paramName,"UseNEValue");
			}
			else {
					if(tx.isAzLOSPropogationEnabled()) {	
						paramValue = createParameter(paramName,"AendOnly");				
					} else {
						paramValue = createParameter(paramName,"AendOnlyOff");
					}
			}
		}
		else if(aEndLaser == null && zEndLaser != null) {
			if(zEndLaser.equals("Use NE Value")) {
				paramValue = createParameter(paramName,"UseNEValue");
			}
			else {
					if(tx.isZaLOSPropogationEnabled()) {
						paramValue = createParameter(paramName,"ZendOnly");
					}else {
						paramValue = createParameter(paramName,"ZendOnlyOff");
					}
				}
			}
		else {
				if(aEndLaser.equals("Use NE Value") && zEndLaser.equals("Use NE Value")) {
					paramValue = createParameter(paramName,"UseNEValue");
				} 
				else {
					if(tx.isAzLOSPropogationEnabled()) {
						if(tx.isZaLOSPropogationEnabled()) {
						paramValue = createParameter(paramName,"BothAZ");
						}
						else {
							paramValue = createParameter(paramName,"AendOnly");
						}					
					}  
					else {
						if(tx.isZaLOSPropogationEnabled()) {
							paramValue = createParameter(paramName,"ZendOnly");
						}
						else {
							paramValue = createParameter(paramName,"NeitherAZ");
						}
						
					}	
					
				}			
			}

		// Every branch above creates a non-null value, so LOS propagation is always written.
		if(paramValue!=null) {
			arr.add(paramValue);
		}		
	
		
		
		// Container, signal type and bandwidth are passed through unchanged when present.
		paramName = FORM_Container;
		String container = tx.getContainer();
		if(container!=null) {
			paramValue = createParameter(paramName,container);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_Signaltype;
		String signalType = tx.getSignalType();
		if(signalType!=null) {
			paramValue = createParameter(paramName,signalType);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_BandWidth;
		String bandwidth = tx.getBandwidth();
		if(bandwidth!=null) {
			paramValue = createParameter(paramName,bandwidth);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// A timer set to Use NE Value, ignoring case, is written as an empty string, so the key is
		// still present but holds no value. The CSF delay and client-port hold-off timers below
		// follow the same rule.
		paramName = FORM_SSFDelayTimer;
	    String ssfDelayTimer= tx.getSSFDelayTimer();
		if(ssfDelayTimer!=null) {
			if(ssfDelayTimer.equalsIgnoreCase("Use NE Value")) {
				ssfDelayTimer = "";
			}		
			paramValue = createParameter(paramName,ssfDelayTimer);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}

		paramName = FORM_CSFDelayTimer;
	    String CsfDelayTimer= tx.getCSFDelayTimer();
		if(CsfDelayTimer!=null) {
			if(CsfDelayTimer.equalsIgnoreCase("Use NE Value")) {
				CsfDelayTimer = "";
			}		
			paramValue = createParameter(paramName,CsfDelayTimer);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}

		paramName = FORM_ClientPortHoldOffTimer;
		String ClientPortHoldoffTimer = tx.getClientPortHoldoffTimer();
		if(ClientPortHoldoffTimer!= null) {
			if(ClientPortHoldoffTimer.equalsIgnoreCase("Use NE Value")) {
				ClientPortHoldoffTimer = "";
			}
			paramValue = createParameter(paramName, ClientPortHoldoffTimer );
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}		
		// The CSF and SSF hold-off values are logged at debug level and passed through unchanged.
		// Unlike the delay timers, a Use NE Value here is not blanked.
		paramName = FORM_CSFHoldOff;
		String CsfHoldoff= tx.getCSFHoldOff();
		log.debug("+++ printing csfholdoff : {}", CsfHoldoff);
		if(CsfHoldoff!=null) {			
			paramValue = createParameter(paramName,CsfHoldoff);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_SSFHoldOff;
		String SsfHoldoff= tx.getSSFHoldOff();
		log.debug("+++ printing ssfholdoff : {}", SsfHoldoff);
		if(SsfHoldoff!=null) {			
			paramValue = createParameter(paramName,SsfHoldoff);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}		
		paramName = FORM_PolarizationTracking;
		String polarization= tx.getPolarizationTracking();
		if(polarization!=null) {
			paramValue = createParameter(paramName,polarization);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_OTUKProvisionBitRate;
		String otukprovisionbitrate = tx.getOtukProvisionedBitRate();
		if(otukprovisionbitrate!=null) {
			paramValue = createParameter(paramName,otukprovisionbitrate);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// The DSR bit rate 1.485/1.001 is written without its slash, as 1.4851.001. Other rates
		// pass through unchanged.
		paramName = FORM_DSRProvisionBitRate;
		
		String dsrprovisionbitrate = tx.getProvisionedBitRate();
		if(dsrprovisionbitrate!=null) {
			if (dsrprovisionbitrate != null && dsrprovisionbitrate.equals("1.485/1.001"))
				dsrprovisionbitrate = "1.4851.001";
			
			paramValue = createParameter(paramName,dsrprovisionbitrate);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_FECEnableMode;
		String fecenablemode = tx.getFecEnable();
		if(fecenablemode!=null) {
			paramValue = createParameter(paramName,fecenablemode);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_OTU4Interworking;
		String otu4interworking = tx.getAsymInterwk();
		if(otu4interworking!=null) {
			paramValue = createParameter(paramName,otu4interworking);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_Interworking112G;
		String interworking112G = tx.get112GInterworkingMode();
		if(interworking112G!=null) {
			paramValue = createParameter(paramName,interworking112G);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// The encryption state, next key, WKAT and switch-over values are passed through unchanged
		// when present.
		paramName = FORM_EncryptionState;
		String encryptionstate = tx.getEncryptionState();
		if(encryptionstate !=null) {
			paramValue=createParameter(paramName, encryptionstate);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_NextKey;
		String nextkey = tx.getEncryptionNextKey();
		if(nextkey !=null) {
			paramValue=createParameter(paramName, nextkey);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_WKAT;
		String wkat= tx.getEncryptionWKAT();
		if(wkat !=null) {
			paramValue=createParameter(paramName, wkat);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_SwitchOverToNextKey;
		String switchover2nextkey= tx.getEncryptionSwitchOVerToNextKey();
		if(switchover2nextkey !=null) {
			paramValue=createParameter(paramName, switchover2nextkey);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_PayloadType;
		String payloadtype= tx.getPayloadType();
		if(payloadtype !=null) {
			paramValue=createParameter(paramName, payloadtype);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_PayloadTypeMismatchResponse;
		String payloadmismatch= tx.getPayloadTypeMismatchResponse();
		if(payloadmismatch !=null) {
			paramValue=createParameter(paramName, payloadmismatch);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_Mappingmode;
		String mappingmode= tx.getMappingMode();
		if(mappingmode !=null) {
			paramValue=createParameter(paramName, mappingmode);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_EncapsulationMode;
		String encapsulationmode= tx.getEncapsulationMode();
		if(encapsulationmode !=null) {
			paramValue=createParameter(paramName, encapsulationmode);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_APSEnable;
		String apsenable= tx.getApsEnable();
		if(apsenable !=null) {
			paramValue=createParameter(paramName, apsenable);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_SSMSupport;
		String ssmsupport= tx.getSsmSupport();
		if(ssmsupport !=null) {
			paramValue=createParameter(paramName, ssmsupport);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_outQl;
		String outQl= tx.getOutQl();
		if(outQl !=null) {
			paramValue=createParameter(paramName, outQl);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_timeSlotL1;
		String lineport= tx.getTimeSlotL1();
		if(lineport !=null) {
			paramValue=createParameter(paramName, lineport);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// CIR and EIR are written raw here. getConnectionParamGroup uses the same two values to
		// decide whether the type is SubrateEthernet.
		paramName = FORM_CommittedInfoRate;
		String  cir= tx.getCommittedInfoRate();
		if(cir !=null) {
			paramValue=createParameter(paramName, cir);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ExpectedInfoRate;
		String eir= tx.getExcessInfoRate();
		if(eir !=null) {
			paramValue=createParameter(paramName, eir);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The committed burst size is written with a CBS prefix; for example, 64 becomes CBS64.
		paramName = FORM_CommittedBurstSize;
		String cbs= tx.getCommittedBurstSize();
		if(cbs!=null) {
			paramValue=createParameter(paramName, "CBS"+cbs);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_ExpectedBurstSize;
		String ebs= tx.getExcessBurstSize();
		if(ebs!=null) {
			paramValue=createParameter(paramName, "CBS"+ebs);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_CEVlan_id;
		String vlan= tx.getVlanId();
		if(vlan!=null) {
			paramValue=createParameter(paramName, vlan);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_SVlan_id;
		String slan= tx.getSvlanId();
		if(slan!=null) {
			paramValue=createParameter(paramName, slan);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// The transmission mode needs both an encoding and a wave shape. It is written as txmode,
		// the encoding, an underscore and the shape; for example, E1 and Single give
		// txmodeE1_Single, matching the option keys built in setModifyParams.
		paramName = FORM_TransmissionMode;
		String encodingvalue = tx.getEncodingMode();
		String waveshapevalue = tx.getWaveShape();
		if(encodingvalue!=null && waveshapevalue != null) {
			String txmodevalue = "txmode"+encodingvalue+"_"+waveshapevalue; 
			paramValue = createParameter(paramName, txmodevalue);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// A phase encoding of Use NE Value is replaced by the A1 TP's value, else by the Z1 TP's
		// value, and kept unchanged when neither has one. The encoding and wave shape below follow
		// the same rule.
		paramName = FORM_PhaseEncoding;
		String phaseEncodingValue = tx.getPhaseEncoding();
		if(phaseEncodingValue != null) {
			if(phaseEncodingValue.equalsIgnoreCase("Use NE Value")) {	
				TPData tp1 = p.getTP_A1();
				TPData tp2 = p.getTP_Z1();
				if(tp1.getPhaseEncoding() != null) {
					phaseEncodingValue = tp1.getPhaseEncoding();
				}else if(tp2.getPhaseEncoding() != null) {
					phaseEncodingValue = tp2.getPhaseEncoding();
				}
			}
			paramValue = createParameter(paramName,phaseEncodingValue);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_EncodingMode;
		String encodingValue = tx.getEncodingMode();
		if(encodingValue!=null) {
			if(encodingValue.equalsIgnoreCase("Use NE Value")) { 
				TPData tp1 = p.getTP_A1();
				TPData tp2 = p.getTP_Z1();
				if(tp1.getEncoding() != null) {
					encodingValue = tp1.getEncoding();
				}else if(tp2.getEncoding() != null) {
					encodingValue = tp2.getEncoding();
				}
			}
			paramValue = createParameter(paramName,encodingValue);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_WaveShape;
		String waveShapeValue = tx.getWaveShape();
		if(waveShapeValue!=null) {
			if(waveShapeValue.equalsIgnoreCase("Use NE Value")) { 
				TPData tp1 = p.getTP_A1();
				TPData tp2 = p.getTP_Z1();
				if(tp1.getWaveShape() != null) {
					waveShapeValue = tp1.getWaveShape();
				}else if(tp2.getWaveShape() != null) {
					waveShapeValue = tp2.getWaveShape();
				}
			}
			paramValue = createParameter(paramName,waveShapeValue);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		// The port admin state reuses the auto-in-service timer and flag: yes, ignoring case,
		// gives AINS, and any other non-null value gives IS.
		paramName = FORM_PortAdminStateTimer;
		String v = p.getAutoInServiceTimer();
		if(v != null) {				
			paramValue = createParameter(paramName,v);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
	
		
		paramName = FORM_PortAdminState;
		 v= p.getAutoInService();
		 
		if(v != null) {
			if (v.equalsIgnoreCase("yes")){
				paramValue = createParameter(paramName,"AINS");		
			}
			else {
				paramValue = createParameter(paramName,"IS");
			}
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
						
        paramName = FORM_Profileid;               
        String profileid= tx.getProfileId();               
        if(profileid!=null) {               
        paramValue=createParameter(paramName, profileid);              
        if(paramValue!=null) {              
        arr.add(paramValue);              
        }              
        }               
        // For optical OCH services, the profile id is written again as alienProfile. A null
        // profile id writes nothing.
        paramName = FORM_alienProfile;               
        if(p.isOpticalServiceRateType() && getServiceRate(p)!=null && getServiceRate(p).equalsIgnoreCase("OCH")) {
        	paramValue=createParameter(paramName, profileid);              
            if(paramValue!=null) {              
            arr.add(paramValue);              
            }
        }
       
        // The iProfile id uses the explicit non-empty string when there is one, else the line mode
        // profile's id when it is above zero.
        paramName = FORM_iprofileid;
        LineModeProfile lmp = p.getLineModeProfile();
        if (p.getiProfileId() != null && !p.getiProfileId().isEmpty()) {
            paramValue = createParameter(paramName, p.getiProfileId());
            if (paramValue != null) {
                arr.add(paramValue);
            }
        } else if (lmp != null && lmp.getiProfileid() > 0) {
            paramValue = createParameter(paramName, lmp.getiProfileid());
            if (paramValue != null) {
                arr.add(paramValue);
            }
        }
		
		// The ZA line mode profile is read from the assurance map under the zaProfileId key, and
		// the value must be a String for the cast to succeed. Empty values are skipped.
		paramName= FORM_ZaLineModeProfile;
		if(p.getAssuranceParameters()!=null && p.getAssuranceParameters().containsKey(FORM_ZaProfileId)) {
		String zaLineModeProfile = (String) p.getAssuranceParameters().get(FORM_ZaProfileId);
		log.debug("zaLineModeProfile:{}",zaLineModeProfile);
		if(zaLineModeProfile!=null && !zaLineModeProfile.isEmpty()) {
			paramValue = createParameter(paramName,zaLineModeProfile);
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		}

		paramName = FORM_PayloadType1;
		String payloadType1 = tx.getPayloadType1();
		if (StringUtils.isNotBlank(payloadType1)) {            
			paramValue=createParameter(paramName, payloadType1);
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		// A link span of Use NE Value (exact match) is written as usenevalue. Other values pass
		// through unchanged.
		paramName = FORM_LinkSpan;
		String linkspan= tx.getLinkSpan();
		if(linkspan!=null) {
			if (linkspan.equals("Use NE Value")) {
				paramValue = createParameter(paramName, "usenevalue");
			}else {
				paramValue = createParameter(paramName, linkspan);
			}
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		paramName = FORM_SpectrumWidth;
		String spectrumWidth= tx.getSpectrumWidth();
		if(spectrumWidth!=null) {
			paramValue=createParameter(paramName, spectrumWidth);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// The ASE control mode and hold-off timer are written whenever present. setModifyParams
		// hides these fields for CHM6, CHM6L and CHM7 A1 cards.
		paramName = FORM_ASEControlMode;
		String aseControlMode= tx.getASEControlMode();
		if(aseControlMode!=null) {
			paramValue=createParameter(paramName, aseControlMode);
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		 
		paramName = FORM_ASEHoldOffTimer;
		String aseHoldOffTimer = tx.getASEHoldOffTimer();
		if(aseHoldOffTimer!= null) {
			paramValue = createParameter(paramName, aseHoldOffTimer);
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		
		// isDual and isPortRateOTU4HalfType come from IntegProvisioningHelper, using the A1 and Z1
		// ends. Each is written only when non-null.
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		
		paramName = "isDual";
		Boolean isDual = helper.isDualCarrierType(p.getTP_A1(),p.getTP_Z1());
		if(isDual != null) {
			paramValue = createParameter(paramName, isDual.toString());
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		paramName = "isPortRateOTU4HalfType";
		String isPortRateOTU4HalfType = helper.isPtpSignalTypeOtu4HalfType (p.getTP_A1(),p.getTP_Z1());
		if(isPortRateOTU4HalfType != null) {
			paramValue = createParameter(paramName, isPortRateOTU4HalfType);
			if (paramValue != null) {
				arr.add(paramValue);
            }
		}
		
		
		OtnTemplateParameterGroup  pgroup = new OtnTemplateParameterGroup();
		pgroup.setParamList(arr);
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_ODUk);
		
		return pgroup;
	}
	/**
	 * Builds the protection group: the client and network SNC protection settings first, then
	 * values taken from the OPSA constraint map.
	 */
	public OtnTemplateParameterGroup getProtectionParamGroup(Provisionable p) {
		
				
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl(p.getSncProtectionParameters());
		
		OtnTemplateParameter paramValue;
		String paramName;
		
		paramName = FORM_sncpClienttype;
		// The client and network protection settings are read with the default arguments none (for
		// the type) and 0 (for the rest). Each is written as its enum value, except the switch
		// modes, which use their short string.
		Wdm_SncProtectionType pt = sncp.getSncProtectionClientType("none");		
		if(pt!=null) {
			paramValue = createParameter(paramName,pt.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpClientSwitchMode;
		WdmSwitchMode clientSwitchMode = sncp.getSncClientSwitchMode();		
		if(clientSwitchMode!=null) {
			paramValue = createParameter(paramName,clientSwitchMode.toShortString());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpClientholdofftime;
		Wdm_SncProtectionHoldOffTime holdofftime = sncp.getSncProtectionClientHoldOffTime("0"); 
		if(holdofftime!=null) {
			paramValue = createParameter(paramName,holdofftime.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpClientProtectedMethod;
		Wdm_SncProtectionMethod protectedMethod = sncp.getSncProtectionClientProtectedMethod("0");
		if(protectedMethod!=null) {
			paramValue = createParameter(paramName,protectedMethod.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpClientProtectingMethod;
		Wdm_SncProtectionMethod protectingMethod = sncp.getSncProtectionClientProtectingMethod("0");
		if(protectingMethod!=null) {
			paramValue = createParameter(paramName,protectingMethod.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpClientSignalDegrade;
		Wdm_SncProtectionSignalDegrade degrade = sncp.getSncProtectionClientSignalDegrade("0");
		if(degrade!=null) {
			paramValue = createParameter(paramName,degrade.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpClientWaitTime;
		Wdm_SncProtectionWtrTime wtr = sncp.getSncProtectionClientWaitTime("0");
		if(wtr!=null) {
			paramValue = createParameter(paramName,wtr.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpClientRevertiveMode;
		Wdm_SncRevertiveMode rm = sncp.getSncProtectionClientRevertiveMode("0");
		if(rm!=null) {
			paramValue = createParameter(paramName,rm.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpNetworktype;
		pt = sncp.getSncProtectionNetworkType("none");
		if(pt!=null) {
			paramValue = createParameter(paramName,pt.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpNetworkSwitchMode;
		WdmSwitchMode networkSwitchMode = sncp.getSncNetworkSwitchMode();		
		if(networkSwitchMode!=null) {
			paramValue = createParameter(paramName,networkSwitchMode.toShortString());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpNetworkholdofftime;
		holdofftime = sncp.getSncProtectionNetworkHoldOffTime("0"); 
		if(holdofftime!=null) {
			paramValue = createParameter(paramName,holdofftime.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpNetworkProtectedMethod;
		protectedMethod = sncp.getSncProtectionNetworkProtectedMethod("0");
		if(protectedMethod!=null) {
			paramValue = createParameter(paramName,protectedMethod.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpNetworkProtectingMethod;
		protectingMethod = sncp.getSncProtectionNetworkProtectingMethod("0");
		if(protectingMethod!=null) {
			paramValue = createParameter(paramName,protectingMethod.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		paramName = FORM_sncpNetworkSignalDegrade;
		degrade = sncp.getSncProtectionNetworkSignalDegrade("0");
		if(degrade!=null) {
			paramValue = createParameter(paramName,degrade.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpNetworkWaitTime;
		wtr = sncp.getSncProtectionNetworkWaitTime("0");
		if(wtr!=null) {
			paramValue = createParameter(paramName,wtr.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		paramName = FORM_sncpNetworkRevertiveMode;
		rm = sncp.getSncProtectionNetworkRevertiveMode("0");
		if(rm!=null) {
			paramValue = createParameter(paramName,rm.value());
			if(paramValue!=null) {
				arr.add(paramValue);
			}
		}
		
		// OPSA Protection
		Map<String,Object> opsaMap = p.getOpsaConstraints();
		 // Only four OPSA keys are used: opsarevertivemode (ignoring case), and opsawaittorestore,
		 // HoldOffTime and electricalLayerContribution (exact match). Any other key is ignored.
		 for(Map.Entry<String,Object> entry : opsaMap.entrySet()) {
			 if(entry.getKey()!=null && entry.getKey().equalsIgnoreCase("opsarevertivemode")) {
				 String v = String.valueOf(entry.getValue());
				 // The value is written under a renamed key such as opsaRevertiveMode. The cast
				 // requires a String value, while the String.valueOf copy v is used for the OMSP
				 // and OLP forms.
				 paramValue = createParameter("opsaRevertiveMode", (String) entry.getValue());				 
				 // For a parameter modify of an OMS trail, OMSP protection renames the key to
				 // omspRevertiveMode and OLP to olpRevertiveMode. The wait-to-restore and hold-off
				 // branches follow the same pattern.
				 if(p.isModifyParam() && p.isTrail() && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OMS)
				 {
					 if(p.getProtectiontype() == Wdm_ProtectionType.PT_OMSP) 
					 {
						 paramValue = createParameter(FORM_OmspRevertiveMode, v);
					 }
					 else if(p.getProtectiontype() == Wdm_ProtectionType.PT_OLP) 
					 {
						 paramValue = createParameter(FORM_OlpRevertiveMode, v);
					 }
				 }
				 
				 if(paramValue!=null) {
						arr.add(paramValue);
					}				 
			}
			else if(entry.getKey()!=null && entry.getKey().equals(FORM_OpsaWaitToRestoreTime)) 
			{
				
				 String v = String.valueOf(entry.getValue());
				 paramValue = createParameter( "opsaWaitToRestore", (String) entry.getValue());
				 if(p.isModifyParam() && p.isTrail() && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OMS) 
				 {
					 if(p.getProtectiontype() == Wdm_ProtectionType.PT_OMSP) 
					 {
						 paramValue = createParameter(FORM_OmspWaitToRestoreTime, v);
					 }
					 else if(p.getProtectiontype() == Wdm_ProtectionType.PT_OLP) 
					 {
						 paramValue = createParameter(FORM_OlpWaitToRestoreTime, v);
					 }
				 }
				 if(paramValue!=null) {
						arr.add(paramValue);
					}
			}
			else if(entry.getKey()!=null && entry.getKey().equals(FORM_opsaHoldoffTime)) 
			{
				 String v = String.valueOf(entry.getValue());
				 paramValue = createParameter( "opsaHoldoffTime", (String) entry.getValue());
				 if(p.isModifyParam() && p.isTrail() && p.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OMS) 
				 {
					 if(p.getProtectiontype() == Wdm_ProtectionType.PT_OMSP) 
					 {
						 paramValue = createParameter(FORM_OmspHoldoffTime, v);
					 }
					 else if(p.getProtectiontype() == Wdm_ProtectionType.PT_OLP) 
					 {
						 paramValue = createParameter(FORM_OlpHoldoffTime, v);
					 }
				 }
				 if(paramValue!=null) {
					arr.add(paramValue);
				}
			}else if(entry.getKey()!=null && entry.getKey().equals(FORM_electricalLayerContribution)) {
				String v = String.valueOf(entry.getValue());
				 paramValue=createParameter( FORM_electricalLayerContribution, v);
				 if(paramValue!=null) {
						arr.add(paramValue);
					}
			}
		 }		
		OtnTemplateParameterGroup  pgroup = new OtnTemplateParameterGroup();
		pgroup.setParamList(arr);
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_Protection);
		return pgroup;
	}
	/**
	 * Builds the additional group: SNC switch-mode support, physical link diversity, the diversity
	 * rule and the diversity group names, each written only when non-null.
	 */
	public OtnTemplateParameterGroup getAdditionalParams(Provisionable p) {
		
		ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		OtnTemplateParameter paramValue;
		String paramName;	
		
		RoutingConstraintConfigurationImpl impl = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());	
		IntegProvisioningHelper helper = new IntegProvisioningHelper();		
		
		paramName = FORM_SNCSwitchMode;
		// The helper returns the SNC switch-mode value, or null, in which case nothing is written.
		String value = helper.supportSncSwitchMode(p);
		if( value != null) {
			paramValue = createParameter(paramName, value);
			arr.add(paramValue);
		}
		
		String phyicalLinkDiversity = impl.getPhysicalLinkDiversity();
		if(phyicalLinkDiversity != null)
		{
			paramValue = createParameter(FORM_PhysicalLinkDiversity,phyicalLinkDiversity); 
			arr.add(paramValue);
		}
		
		String diversityrule = impl.getDiversityRule();
		// The diversity values are logged at both info and debug level before being written.
		log.info("in otntomplateInstancehelper, diversity rule is :{}",diversityrule);
		log.debug("in otntomplateInstancehelper, diversity rule is :{}",diversityrule);

		if(diversityrule != null)
		{
			paramValue = createParameter(FORM_DiversityRule,diversityrule); 
			arr.add(paramValue);
		}
		
		String diversitygroupname = p.getDiversitygroup();
		 log.info("in otntomplateInstancehelper, diversitygroupname is :{}",diversitygroupname);
		 log.debug("in otntomplateInstancehelper, diversitygroupname is :{}",diversitygroupname);

		if(diversitygroupname != null)
			{
				paramValue = createParameter(FORM_DiversityGroupName,diversitygroupname); 
				arr.add(paramValue);
			}
		
		String diversitygrouppartnername = p.getDiversitygroupPartnerName();
		if(diversitygrouppartnername != null)
		{
			
			 log.info("in otntomplateInstancehelper, diversitygrouppartnername is :{}",diversitygrouppartnername);
			 log.debug("in otntomplateInstancehelper, diversitygrouppartnername is :{}",diversitygrouppartnername);

			paramValue = createParameter(FORM_DiversityGroupPartnerName,diversitygrouppartnername); 
			arr.add(paramValue);
		}
		
		OtnTemplateParameterGroup pgroup = new OtnTemplateParameterGroup();
		pgroup.setParamList(arr);
		pgroup.setGroupname(OtnTemplateParameterGroup.GROUP_Additional);
		return pgroup;
	
    }
	/**
	 * A null layer rate gives null, as a null string does, so callers can skip it.
	 */
	public OtnTemplateParameter createParameter(String name, Wdm_LayerRate lr) {
		if(lr==null) {
			return null;
		}
		return createParameter(name, lr.toExternalString());
	}
	/**
	 * A primitive value is always written, as its decimal text; for example, 99 gives 99.
	 */
	public OtnTemplateParameter createParameter(String name, int value) {

		return createParameter(name, String.valueOf(value));
	}	
	/**
	 * Central factory for all parameters. A null value gives null, which the callers' null checks
	 * rely on to leave the parameter out. Label and type start empty; for port parameters, the
	 * type is later set to the card name.
	 */
	public OtnTemplateParameter createParameter(String name, String value) {
		
		if(value == null) return null;
		
		OtnTemplateParameter param = new OtnTemplateParameter();
		param.setName(name);
		param.setValue(value);
		param.setLabel("");
		param.setType("");
		return param;
	}
	

}
