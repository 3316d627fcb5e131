/*
 * Maps transmission-parameter names to prototype definitions and turns them into NeTxParameter
 * objects or converted display and server values. One lazily built instance holds a name-keyed map
 * that the private constructor fills once. The many create overloads supply default command, rate,
 * Provisionable and layer, then reach the five-argument create. That method clones the matching
 * prototype by reflection, asks the clone to build the parameter, and applies a case-insensitive
 * "readonly" check to the command. The static getValueForGUI and getValueForServer helpers read
 * the same map and hand conversion to the registered definition itself, returning the input
 * unchanged for unknown names.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 TX parameter factory
*****************************************************************************/
public class NeTxParameterFactory
{
/**
 * Static and shared by the instance and the static helpers. create logs a warning here for any
 * name it cannot turn into a parameter, and getPrototypeParameter logs reflection failures with
 * the exception attached.
 */
static final Logger log = LoggerFactory.getLogger(NeTxParameterFactory.class);

// What to use as the command (passed to NeTxParameter) if not explicitly set.
public static final String DEFAULT_COMMAND = "";

// What to use as the rate (passed to NeTxParameter) if not explicitly set.
public static final int DEFAULT_RATE = 0;

/////////////////////////////////////////////////////////////////////////////
// ATTRIBUTE SECTION /////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////

// Parameter name to prototype definition.

Map<String,NeTxParameterFactoryDefinition> map = new HashMap<String,NeTxParameterFactoryDefinition>();

/////////////////////////////////////////////////////////////////////////////
// METHOD SECTION ////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////

// Singleton-ness.

private volatile static NeTxParameterFactory _instance = null;
/**
 * Lock used only for the one-time construction in getInstance. Because the object is private, no
 * outside code can synchronize on the same monitor and delay that construction.
 */
private static Object _syncObj = new Object();

/**
 * Double-checked lazy initialization. The unlocked first test avoids taking the lock once the
 * instance exists. The second test inside the lock stops two threads that both saw null from each
 * building a factory. Because _instance is volatile, a thread that reads it as non-null also sees
 * every map entry the constructor wrote.
 */
public static NeTxParameterFactory getInstance()
    {
    if (_instance == null)
	{
	synchronized (_syncObj)
	    {
	    // The constructor runs at most once. All of its registrations finish before the volatile
	    // write makes the reference visible to other threads.
	    if (_instance == null) _instance = new NeTxParameterFactory();
	    } // if
	} // if
    // Each caller, including the static getValueFor helpers, gets this same object and so reads
    // the same map.
    return _instance;
    }

// Sets up all the parameters.

private NeTxParameterFactory()
    {
    // Keys are matched exactly and case-sensitively by HashMap lookups, so "fectype", "ch1fectype"
    // and "ClientFecMode" are separate entries and "FecType" finds nothing. Each value's class
    // needs a public no-argument constructor. Without one, getPrototypeParameter logs an error and
    // create returns null for that key.
    map.put		("AEndtimeslotActualTx"                                         , 
                         new NeTxParam_azTimeslotActual                                    ());
    map.put		("ZEndtimeslotActualTx"                                         , 
                         new NeTxParam_zaTimeslotActual                                    ());
    map.put		("signalType"                                                   , 
                         new NeTxParam_SignalType                                          ());
    map.put		("TrailTraceExpectedRx"                                         ,
                         new NeTxParam_TrailTraceExpectedRx                                ());
    map.put		("TrailTraceActualTx"                                           , 
                         new NeTxParam_TrailTraceActualTx                                  ());
    map.put		("TrailTraceMonitor"                                            ,
                         new NeTxParam_TTIMonitor                                          ());
    map.put		("CAonTIM"                                                      ,
                         new NeTxParam_TTIMismatchConsequentAction                         ());
    // "fectype" and "clientFecType" map to different classes. A caller gets line-side or
    // client-side handling purely from which of the two strings it passes.
    map.put		("fectype"                                                      ,
                         new NeTxParam_OTUkFECMode                                         ());
    map.put		("clientFecType"                                                ,
                         new NeTxParam_ClientFecMode                                       ());
    map.put		("regenResponse"                                                ,
                         new NeTxParam_RegenResponse                                       ());
    map.put		("ProvisionedBitRate"                                           ,
                         new NeTxParam_OTUkProvisionedBitRate                              ());
    map.put		("defectHoldOffTimerConfig"                                     ,
                         new NeTxParam_DefectHoldoffTimer                                  ());
    map.put		("ClientPortHoldoffTimer"                                       ,
                         new NeTxParam_ClientPortHoldoffTimer                              ());
    map.put		("dtvPortControl"                                               ,
                         new NeTxParam_DtvPortControl                                      ());
    map.put		("linkGroupId"                                                  ,
                         new NeTxParam_LinkGroupId                                         ());
    map.put		("ssmSupport"                                                   ,
                         new NeTxParam_SSMSupport                                          ());
    map.put		("outQl"                                                        ,
                         new NeTxParam_OutQL                                               ());
    map.put		("ethernetMtu"                                                  ,
                         new NeTxParam_EthernetMTU                                         ());
    map.put		("timeSlotL1"                                                   ,
                         new NeTxParam_TimeSlotL1                                          ());
    map.put		("asymInterwk"                                                  ,
                         new NeTxParam_OTU4Interworking                                    ());
    map.put		("payloadType"                                                  ,
                         new NeTxParam_PayloadType                                         ());
    
    // The AEnd and ZEnd keys register their own definition classes. A per-end value is resolved
    // under its prefixed name and is not derived from the plain "payloadType" entry.
    map.put		("AEndPayloadType"                                              ,
                         new NeTxParam_AEndPayloadType                                     ());
    map.put		("ZEndPayloadType"                                              ,
    		             new NeTxParam_ZEndPayloadType                                     ());
    map.put		("ODUkpayloadType"                                              ,
                         new NeTxParam_ODUkPayloadType                                     ());
    map.put		("PayloadTypeMismatchResponse"                                  ,
                         new NeTxParam_PayloadTypeMismatchResponse                         ());
    map.put		("112Odu4InterworkingMode"                                      ,
                         new NeTxParam_112GInterworking                                    ());
    map.put		("TrailTraceEnablePoints"                                       ,
                         new NeTxParam_TrailTraceEnablePoints                              ());
    // "signalType" is already registered above with the same class. This put replaces that entry
    // with a new instance, so the map still holds a single NeTxParam_SignalType for the key.
    map.put		("signalType"                                                   , 
                         new NeTxParam_SignalType                                          ()); 
    map.put		("odu0Interworking"                                             ,
                         new NeTxParam_ODU0Interworking                                    ());
    map.put		("AEndLaserState"                                               ,
                         new NeTxParam_AEndLaserState                                      ());
    map.put		("ZEndLaserState"                                               ,
                         new NeTxParam_ZEndLaserState                                      ());
    map.put		("apsEnable"                                                    ,
                         new NeTxParam_APSEnabled                                          ());
    map.put		("mappingmode"                                                  ,
                         new NeTxParam_MappingMode                                         ());
    map.put		("odu3Interworking"                                             ,
                         new NeTxParam_ODU3Interworking                                    ());
    map.put		("AEndTrailTraceActualTx"                                       ,
                         new NeTxParam_AEndTrailTraceActualTx                              ());
    map.put		("ZEndTrailTraceActualTx"                                       ,
                         new NeTxParam_ZEndTrailTraceActualTx                              ());
    map.put		("AEndTrailTraceExpectedRx"                                     ,
                         new NeTxParam_AEndTrailTraceExpectedRx                            ());
    map.put		("ZEndTrailTraceExpectedRx"                                     ,
                         new NeTxParam_ZEndTrailTraceExpectedRx                            ());
    map.put		("TrailTraceExpectedRxMode"                                     ,
                         new NeTxParam_TrailTraceExpectedRxMode                            ());
    // Short lowercase keys such as "sdthr" and "sfthr" must be passed exactly as written here. A
    // caller using the longer class-style name gets null from create.
    map.put		("fcMode"                                                       ,
                         new NeTxParam_FCMode                                              ());
    map.put		("sdthr"                                                        ,
                         new NeTxParam_sdthr                                               ());
    map.put		("sfthr"                                                        ,
                         new NeTxParam_sfthr                                               ());
    map.put		("ErroredFrameDropMode"                                         ,
                         new NeTxParam_ErroredFrameDropMode                                ());
    map.put		("AEndnegotn"                                                   ,
                         new NeTxParam_AEndnegotn                                          ());
    map.put		("ZEndnegotn"                                                   ,
                         new NeTxParam_ZEndnegotn                                          ());
    map.put		("EncapsulationMode"                                            ,
                         new NeTxParam_EncapsulationMode                                   ());
    map.put		("classificationModeEgress"                                     ,
                         new NeTxParam_ClassificationModeEgress                            ());
    map.put		("classificationModeIngress"                                    ,
                         new NeTxParam_ClassificationModeIngress                           ());
    map.put		("classificationModeEgressLine"                                 ,
                         new NeTxParam_ClassificationModeEgressLine                        ());
    map.put		("classificationModeIngressLine"                                ,
                         new NeTxParam_ClassificationModeIngressLine                       ());
    map.put		("CIR"                                                          ,
                         new NeTxParam_CommittedInfoRate                                   ());
    // The unprefixed CIR, CBS, EBS and EIR keys and their "az"/"za" variants each have their own
    // class. Which one a caller resolves depends only on the exact key string it supplies.
    map.put		("azCIR"    			                                ,
                         new NeTxParam_azCommittedInfoRate                          ());
    map.put		("zaCIR"    			                                ,
                         new NeTxParam_zaCommittedInfoRate                          ());
    map.put		("CBS"                                                          ,
                         new NeTxParam_CommittedBurstSize                                  ());
    map.put		("azCBS"                                                        ,
                         new NeTxParam_azCommittedBurstSize                                ());
    map.put		("zaCBS"                                                        ,
                         new NeTxParam_zaCommittedBurstSize                                ());
    map.put		("EBS"                                                          ,
                         new NeTxParam_ExcessBurstSize                                     ());
    map.put		("azEBS"                                                        ,
                         new NeTxParam_azExcessBurstSize                                   ());
    map.put		("zaEBS"                                                        ,
                         new NeTxParam_zaExcessBurstSize                                   ());
    map.put		("EIR"                                                          ,
                         new NeTxParam_ExcessInfoRate                                      ());
    map.put		("azEIR"                                                        ,
                         new NeTxParam_azExcessInfoRate                                    ());
    map.put		("zaEIR"                                                        ,
                         new NeTxParam_zaExcessInfoRate                                    ());
    // The ingress/egress and plain/S-VLAN identifiers each have a separate entry, so the four VLAN
    // directions and types never share a definition.
    map.put		("ingressSVlanID"                                               ,
                         new NeTxParam_IngressSVlanID                                      ());
    map.put		("egressSVlanID"                                                ,
                         new NeTxParam_EgressSVlanID                                       ());
    map.put		("ingressVlanID"                                                ,
                         new NeTxParam_IngressVlanID                                       ());
    map.put		("egressVlanID"                                                 ,
                         new NeTxParam_EgressVlanID                                        ());
    map.put		("vlanID"                                                       ,
                         new NeTxParam_VlanID                                              ());
    map.put		("container"                                                    ,
                         new NeTxParam_Container                                           ());
    map.put		("TrailTraceExpectedDestRx"                                     ,
                         new NeTxParam_TrailTraceExpectedDestRx                            ());
    map.put		("TrailTraceActualDestTx"                                       ,
                         new NeTxParam_TrailTraceActualDestTx                              ());
    map.put		("AZTrailTraceActualOsTx"                                       ,
                         new NeTxParam_AZTrailTraceActualOsTx                              ());
    map.put		("ZATrailTraceActualOsTx"                                       ,
                         new NeTxParam_ZATrailTraceActualOsTx                              ());
    map.put		("fecEnable"                                                    ,
                         new NeTxParam_OTUkFECEnableMode                                   ());
    map.put		("tagProtocolId"                                                ,
                         new NeTxParam_TagProtocolId                                       ());
    map.put		("scrammode"                                                    ,
                         new NeTxParam_DoubleScrambling                                    ());
    map.put		("CndResolution"                                                ,
                         new NeTxParam_CndResolution                                       ());
    // These two keys write "csfprop" in lowercase, while the neighbouring "AEndcsftype" keys mix
    // cases. Lookups must use each spelling exactly as registered.
    map.put		("AEndcsfprop"                                               ,
                         new NeTxParam_AEndCSFPropogation                                  ()); 
    map.put		("ZEndcsfprop"                                               ,
                         new NeTxParam_ZEndCSFPropogation                                  ());  
    map.put		("AEndcsftype"                                                  ,		
                         new NeTxParam_AEndCSFType                                         ()); 
    map.put		("ZEndcsftype"                                                  ,		
                         new NeTxParam_ZEndCSFType                                         ()); 
    map.put		("hccsdt"                                                       ,
                         new NeTxParam_HCCSThreshold                                       ());
    // Four frequency keys are registered: the plain one, both ends and the offset. Each resolves
    // to its own definition class.
    map.put		("Frequency"                                                    ,
    		             new NeTxParam_Frequency                                           ());
    map.put		("AEndFrequency"                                                , 
    		             new NeTxParam_AEndFrequency                                       ());
    map.put		("offSetFrequency"    			                        , 
    		             new NeTxParam_FrequencyOffset                                    ());
    map.put		("ZEndFrequency"                                                , 
    		             new NeTxParam_ZEndFrequency                                       ());
    map.put		("Encoding"                                                     ,
                         new NeTxParam_EncodingMode                                        ());
    map.put		("waveShape"                                                    ,
                         new NeTxParam_WaveShape                                           ());
    map.put		("brstintvl"                                                    ,
                         new NeTxParam_BurstIntervalSDDetection                            ());
    map.put		("brstthr"                                                      ,
                         new NeTxParam_BurstThresholdSDDetection                           ());
    map.put		("AEndCsf"                                                      ,
                         new NeTxParam_AEndCSFConsequentAction                             ());
    map.put		("ZEndCsf"                                                      ,
                         new NeTxParam_ZEndCSFConsequentAction                             ());
    map.put		("AEndSsf"                                                      ,
                         new NeTxParam_AEndSSFConsequentAction                             ());
    map.put		("ZEndSsf"                                                      ,
                         new NeTxParam_ZEndSSFConsequentAction                             ());
    // The ch1 and ch2 keys repeat unprefixed ones such as "TrailTraceMonitor", "brstthr" and
    // "CAonTIM", with one class per channel. Settings for the two channels therefore resolve to
    // different definitions.
    map.put		("ch1AZTrailTraceActualOsTx"                                    ,
                         new NeTxParam_ch1AZTrailTraceActualOsTx                           ());
    map.put		("ch2AZTrailTraceActualOsTx"                                    ,
                         new NeTxParam_ch2AZTrailTraceActualOsTx                           ());
    map.put		("ch1ZATrailTraceActualOsTx"                                    ,
                         new NeTxParam_ch1ZATrailTraceActualOsTx                           ());
    map.put		("ch2ZATrailTraceActualOsTx"                                    ,
                         new NeTxParam_ch2ZATrailTraceActualOsTx                           ());
    map.put		("ch1brstintvl"                                                 ,
                         new NeTxParam_ch1BurstIntervalSDDetection                         ());
    map.put		("ch1brstthr"                                                   ,
                         new NeTxParam_ch1BurstThresholdSDDetection                        ());
    map.put		("ch2brstintvl"                                                 ,
                         new NeTxParam_ch2BurstIntervalSDDetection                         ());
    map.put		("ch2brstthr"                                                   ,
                         new NeTxParam_ch2BurstThresholdSDDetection                        ());
    map.put		("ch1TrailTraceExpectedDestRx"                                  ,
                         new NeTxParam_ch1TrailTraceExpectedDestRx                         ());
    map.put		("ch1TrailTraceActualDestTx"                                    ,
                         new NeTxParam_ch1TrailTraceActualDestTx                           ());
    map.put		("ch2TrailTraceExpectedDestRx"                                  ,
                         new NeTxParam_ch2TrailTraceExpectedDestRx                         ());
    map.put		("ch2TrailTraceActualDestTx"                                    ,
                         new NeTxParam_ch2TrailTraceActualDestTx                           ());
    map.put		("ch1TrailTraceActualTx"                                        ,
                         new NeTxParam_ch1TrailTraceActualTx                               ());
    map.put		("ch2TrailTraceActualTx"                                        ,
                         new NeTxParam_ch2TrailTraceActualTx                               ());
    map.put		("ch1TrailTraceExpectedRx"                                      ,
                         new NeTxParam_ch1TrailTraceExpectedRx                             ());
    map.put		("ch2TrailTraceExpectedRx"                                      ,
                         new NeTxParam_ch2TrailTraceExpectedRx                             ());
    map.put		("ch1TrailTraceMonitor"                                         ,
                         new NeTxParam_ch1TTIMonitor                                       ());
    map.put		("ch1CAonTIM"                                                   ,
                         new NeTxParam_ch1TTIMismatchConsequentAction                      ());
    map.put		("ch2TrailTraceMonitor"                                         ,
                         new NeTxParam_ch2TTIMonitor                                       ());
    map.put		("ch2CAonTIM"                                                   ,
                         new NeTxParam_ch2TTIMismatchConsequentAction                      ());
    // The phase encoding and the two chromatic-dispersion compensation keys each have a single
    // unprefixed entry, with no per-end or per-channel variant.
    map.put		("phaseEncoding"                                                ,
                         new NeTxParam_PhaseEncoding                                       ());
    map.put		("cdPreComp"                                                    ,
                         new NeTxParam_CDPreCompensation                                   ());
    map.put		("cdComp"                                                       ,
                         new NeTxParam_CDPostCompensation                                  ());
    map.put		("crcFraming"                                                   ,
                         new NeTxParam_crcFraming                                          ());
    map.put		("AEndinopsb"                                                   ,
                         new NeTxParam_AEndLaserShutdownonEquipmentFailure                 ());
    map.put		("ZEndinopsb"                                                   ,
                         new NeTxParam_ZEndLaserShutdownonEquipmentFailure                 ());
    map.put		("ssfDelayTimer"                                                ,
                         new NeTxParam_SSFDelayTimer                                       ());
    map.put		("polarization"                                                 , 
    		             new NeTxParam_PolarizationTracking                                ());
    map.put		("ASEControlMode"                                               ,
                         new NeTxParam_ASEControlMode                                      ());
    map.put		("ASEHoldOffTimer"                                              ,
                         new NeTxParam_ASEHoldOffTimer                                     ());
    map.put		("AEndFecType"                                                  ,
                         new NeTxParam_AEndClientFecMode                                   ());
    map.put		("ZEndFecType"                                                  ,
                         new NeTxParam_ZEndClientFecMode                                   ());
    map.put		("fecBypass"                                                    ,
                         new NeTxParam_ClientFECBypass                                     ());
    map.put		("AEndSsfdelayca"                                               ,
                         new NeTxParam_AEndSSFDelayConsequentAction                        ());
    map.put		("ZEndSsfdelayca"                                               ,
                         new NeTxParam_ZEndSSFDelayConsequentAction                        ());
    // "bandwidth", "spectrumWidth" and "guardBand" are three separate keys. Changing the class
    // behind one does not affect the other two.
    map.put		("bandwidth"                                                    ,
                         new NeTxParam_Bandwidth                                           ());
    map.put		("spectrumWidth"                                                ,
                         new NeTxParam_ChannelWidth                                        ());
    map.put		("guardBand"                                                    ,
                         new NeTxParam_GuardBand                                           ());
    map.put		("ProfileId"                                                    ,
                         new NeTxParam_ProfileId                                           ());
    map.put		("payloadRateSel"                                               ,
    		             new NeTxParam_PayloadRate                                         ());
    map.put		("payloadtype1"                                                 ,
    		             new NeTxParam_OTUType                                             ());
    map.put		("noOfCarrier"                                                  ,
                         new NeTxParam_NoofCarrier                                         ());
    map.put		("AEndssd"                                                      ,
                         new NeTxParam_AEndSSDConsequentAction                             ());
    map.put		("ZEndssd"                                                      ,
                         new NeTxParam_ZEndSSDConsequentAction                             ());
    map.put		("degUcbThr"                                                    ,
                         new NeTxParam_SignalDegradeThreshold                              ());
    map.put		("degUcbMon"                                                    ,
    		             new NeTxParam_SignalDegradeDetection                              ());
    map.put		("degUcbIntvl"                                                  ,
    		             new NeTxParam_SignalDegradeInterval                               ());
    map.put		("degUcbCa"                                                     ,
    		             new NeTxParam_SignalDegradeConsequentAction                       ());
    map.put		("linkspan"                                                     ,
                         new NeTxParam_LinkSpan                                            ());
    map.put		("sdiRate"                                                      ,
                         new NeTxParam_sdiRate                                             ());
    map.put		("EthernetSpeed"                                                ,
                         new NeTxParam_EthernetSpeed                                       ());
    map.put		("CsfDelayTimer"                                                ,
    		             new NeTxParam_CSFDelayTimer                                       ());
    map.put		("CSFHoldOff"                                                   ,
                         new NeTxParam_CSFHoldOff                                          ());
    map.put		("SSFHoldOff"                                                   ,
                         new NeTxParam_SSFHoldOff                                          ());
    map.put		("AlsEnabled"                                                   ,
                         new NeTxParam_AutomaticLaserShutdown                              ());
    map.put		("etherIngressRate"                                             ,
                         new NeTxParam_EthernetIngressRate                                 ());
    map.put		("AlsWaitToRestart"                                             ,
                         new NeTxParam_LaserWaitToRestartTime                              ());
    map.put		("AlsTxTime"                                                    ,
                         new NeTxParam_RestartTransmitTime                                 ());
    map.put		("otustruct"                                                    ,
                         new NeTxParam_Otustruct                                           ());
    map.put		("brstperiod"                                                   ,
                         new NeTxParam_BurstPeriodSDDetection                              ());
    
    // These channel keys use lowercase "fectype" after the "ch1"/"ch2" prefix, matching the
    // unprefixed "fectype" entry rather than "ClientFecMode".
    map.put		("ch1fectype"                                                   ,
                         new NeTxParam_ch1fectype                                          ());
    map.put		("ch2fectype"                                                   ,
                         new NeTxParam_ch2fectype                                          ());
    map.put		("otsigProtection"                                              ,
                         new NeTxParam_otsigProtection                                     ());
    map.put		("otsigExccb"                                                   ,
                         new NeTxParam_otsigExccb                                          ());
    map.put		("otsigPfSet"                                                   ,
                         new NeTxParam_otsigPfSet                                          ());
    map.put		("otsigPfClear"                                                 ,
                         new NeTxParam_otsigPfClear                                        ());

    // The "ZEnd_" pluggable keys map to ToPort1 classes and the "AEnd_" keys to FromPort1 classes.
    // Any pluggable key added here follows that A-to-From, Z-to-To pairing to stay consistent with
    // these six entries.
    map.put		("ZEnd_pluggableModuleType"                                     ,
                         new NeTxParam_ToPort1PluggableModule                              ());
    map.put		("ZEnd_pluggableModuleSubType"                                  ,
                         new NeTxParam_ToPort1PluggableSubType                             ());
    map.put		("ZEnd_pluggableModulePhyMode"                                  ,
                         new NeTxParam_ToPort1PluggablePhyMode                             ());
    map.put		("AEnd_pluggableModuleType"                                     ,
                         new NeTxParam_FromPort1PluggableModule                            ());
    map.put		("AEnd_pluggableModuleSubType"                                  ,
                         new NeTxParam_FromPort1PluggableSubType                           ());
    map.put		("AEnd_pluggableModulePhyMode"                                  ,
                         new NeTxParam_FromPort1PluggablePhyMode                           ());

    // The entries from here to the end use GX-named classes. "ClientFecMode" sits beside
    // "clientFecType" and differs only in case, so the two resolve to different classes.
    map.put		("TrailTraceMismatchMonitoringMode"                             ,	
                         new NeTxParam_GXTrailTraceMismatchMonitorMode                     ());

    map.put		("TrailTraceType"                                               ,
    			     new NeTxParam_GXTrailTraceType                                    ());
    map.put		("AEndClientDefectConsequentAction"                             ,
    			     new NeTxParam_GXAEndClientDefectConsequentAction                  ());
    map.put		("ZEndClientDefectConsequentAction"                             ,
    			     new NeTxParam_GXZEndClientDefectConsequentAction                  ());
    map.put		("ClientFecMode"                                                ,
                         new NeTxParam_GXFECMode                                           ());
    map.put		("ClientFECGeneration"                                          ,
    			     new NeTxParam_GXClientFECGeneration		       ());
    map.put		("LosPropagationDelayTimer"                                     ,
    			     new NeTxParam_GXLOSDelayTimer                                     ());
    map.put		("MsiSupervision"                                               ,
    			     new NeTxParam_GXMSISupervision                                    ());

    }


/////////////////////////////////////////////////////////////////////////////
// Creator methods.

    public NeTxParameter create(String parameter)
    {
        // Only the name is supplied. This overload sets a null Provisionable, DEFAULT_COMMAND and
        // DEFAULT_RATE, and the four-argument form below then adds a null layer.
        Provisionable p = null;
        String command = DEFAULT_COMMAND;
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p);
    }            
    
    /**
     * Supplies only a rate; the command takes its default and the Provisionable is null. Trace:
     * create("fectype", 5) becomes create("fectype", 5, DEFAULT_COMMAND, null, null).
     */
    public NeTxParameter create(String parameter, int rate)
    {
        Provisionable p = null;
        String command = DEFAULT_COMMAND;
        return create(parameter, rate, command, p);
    }
    
    /**
     * Supplies only a command. A command such as "readonly" passed here reaches the check in the
     * five-argument create and yields a non-editable parameter.
     */
    public NeTxParameter create(String parameter, String command)
    {
        Provisionable p = null;
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p);
    }            
    
    /**
     * Rate and command are both given. Only the Provisionable (null) and, through the
     * four-argument form, the layer (null) take defaults.
     */
    public NeTxParameter create(String parameter, int rate, String command)
    {
        Provisionable p = null;
        return create(parameter, rate, command, p);
    }           
    
    /**
     * Supplies only the Provisionable. Command and rate take their defaults, and the layer becomes
     * null in the four-argument form.
     */
    public NeTxParameter create(String parameter, Provisionable p)
    {
        String command = DEFAULT_COMMAND;
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p);
    }           
    
    /**
     * Command and Provisionable are given; the rate defaults to DEFAULT_RATE and the layer to
     * null.
     */
    public NeTxParameter create(String parameter, String command, Provisionable p)
    {
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p);
    }                             
    
    /**
     * Rate and Provisionable are given; the command defaults to DEFAULT_COMMAND and the layer to
     * null.
     */
    public NeTxParameter create(String parameter, int rate, Provisionable p)
    {
        String command = DEFAULT_COMMAND;
        return create(parameter, rate, command, p);
    }
    
    /**
     * The layer-aware overloads call the five-argument create directly, so their layer string
     * reaches the definition unchanged. Here only the command takes a default.
     */
    public NeTxParameter create(String parameter, int rate, Provisionable p, String layer)
    {
        String command = DEFAULT_COMMAND;
        return create(parameter, rate, command, p, layer);
    }

    /**
     * Provisionable and layer are given; command and rate both take their defaults.
     */
    public NeTxParameter create(String parameter, Provisionable p, String layer)
    {
        String command = DEFAULT_COMMAND;
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p, layer);
    }

    /**
     * Command, Provisionable and layer are given; only the rate is defaulted.
     */
    public NeTxParameter create(String parameter, String command, Provisionable p, String layer)
    {
        int rate = DEFAULT_RATE;
        return create(parameter, rate, command, p, layer);
    }                             

    /**
     * Every overload without a layer passes through here. This is the only place that sets the
     * layer to null before calling the full form.
     */
    public NeTxParameter create(String parameter, int rate, String command, Provisionable p)
    {
        return create(parameter, rate, command, p, null);
    }
    
    /**
     * The full creation path. It finds and clones the definition for the name, has it build the
     * parameter, then may lock the parameter against editing. It returns null rather than throwing
     * whenever any step yields nothing.
     */
    public NeTxParameter create(String parameter, int rate, String command, Provisionable p, String layer)
    {
        // A null name skips the lookup and falls through to the warning and null return below.
        if (parameter != null) {
            // The definition comes back as a new object, not the one stored in the map. Any state
            // it keeps while building tx lives in an object that no other call of this method
            // receives.
            NeTxParameterFactoryDefinition f = getPrototypeParameter(parameter);
            if (f != null) {
                // The definition takes command before rate, which is the reverse of this method's
                // own parameter order. Keep that in mind when changing either signature.
                NeTxParameter tx = f.create(command, rate, p, layer);
                if (tx != null) {
                    // A command containing "readonly" makes the parameter non-editable.
                    if (command != null && command.toLowerCase().contains("readonly")) { 
                        // Lowercasing first makes the marker case-insensitive. Command
                        // "ReadOnly|x" becomes "readonly|x", contains the marker, and the
                        // parameter is made non-editable. A null command skips the check, leaving
                        // editability as the definition set it.
                        tx.setEditable(false);
                        }
                    // Reached only when the definition built a parameter. Without the marker, its
                    // editability is exactly what the definition chose.
                    return tx;
                }
            }
        }
        // Reached for four cases: a null name, an unregistered name, a failed reflective clone, or
        // a definition whose create returned null. All four log the same "no definition" text, so
        // the message alone does not tell them apart.
        log.warn("{}: no transmission parameter definition for {}", getClass().getSimpleName(), parameter);
        // Callers must check for null, because an unknown or unbuildable parameter produces no
        // exception here.
        return null;
    }          
    
    /**
     * Returns a new instance of the exact class registered for the name, never the stored
     * prototype itself. Unknown names and reflection failures both give null.
     */
    public NeTxParameterFactoryDefinition getPrototypeParameter(String parameter)
    {
        // HashMap accepts a null key. Since the constructor registers none, a null name simply
        // returns null here.
        NeTxParameterFactoryDefinition f = map.get(parameter);
        if (f != null) {
            // Returns a fresh instance of the registered prototype's class.
            try {
                // getClass yields the runtime subclass, such as NeTxParam_FCMode, so the copy is
                // of the registered subclass rather than the base type.
                Class<? extends NeTxParameterFactoryDefinition> c = (Class<? extends NeTxParameterFactoryDefinition>)f.getClass();                
                Constructor<? extends NeTxParameterFactoryDefinition> constructor;
                // getConstructor finds only a public constructor with no parameters. If a
                // definition class lacks one, NoSuchMethodException is thrown and caught below.
                constructor = c.getConstructor();
                // Each call pays for reflection and for running the definition's constructor once.
                return constructor.newInstance();                
            }
            catch (Exception ee) {
                // Any reflective failure, including an exception thrown inside the definition's
                // constructor, is logged with its stack trace because SLF4J treats a trailing
                // Throwable argument as the exception. It is then turned into null, which create
                // reports as a missing definition.
                log.error("Reflection constructor for {}", f.getClass().getName(),ee);
                return null;
            }
        }
        else
            return null;
    }
    
    /**
     * Converts a stored value to its GUI form using the registered prototype directly, without a
     * reflective copy. An unregistered name returns s unchanged, so callers can pass any attribute
     * name safely through it.
     */
    public static String getValueForGUI(String s, String parameterName)
    {
        // Getting the singleton here builds the factory on first use, so these static helpers work
        // even if nothing has called getInstance yet.
        NeTxParameterFactory f = getInstance();
        // Reads the map directly instead of calling getPrototypeParameter. Conversion therefore
        // runs on the one shared prototype stored for the name.
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
        
        if ( def != null )
        {
            // Returns whatever the definition produces; this method adds no null or empty-string
            // handling of its own.
            return def.getValueForGUI( s );
        }
        else
            return s;
    }
    
    /**
     * Rate-aware GUI conversion that passes connectionRate.value() to the definition.
     * connectionRate must be non-null when the name is registered, or value() throws
     * NullPointerException. For an unregistered name it is never read, and s comes back as given.
     */
    public static String getValueForGUI(String s, String parameterName, Wdm_LayerRate connectionRate)
    {
        NeTxParameterFactory f = getInstance();
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
        
        if ( def != null )
        {
            // The definition sees only the rate's value() form, not the Wdm_LayerRate object.
            return def.getValueForGUI( s, connectionRate.value() );
        }
        else
            return s;
    }
    
    /**
     * Card-aware GUI conversion. The A-end and Z-end card strings reach the definition unchanged
     * and in that order, and unknown names return s.
     */
    public static String getValueForGUI(String s, String parameterName, String aendcard, String zendcard)
    {
        NeTxParameterFactory f = getInstance();
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
        
        if ( def != null )
        {
            return def.getValueForGUI( s, aendcard, zendcard );
        }
        else
            return s;
    }
    
    /**
     * Server-side counterpart of the two-argument getValueForGUI. It uses the same lookup on the
     * shared prototype and the same pass-through for unknown names, but calls the definition's
     * getValueForServer.
     */
    public static String getValueForServer(String s, String parameterName)
    {
        NeTxParameterFactory f = getInstance();
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
        
        if ( def != null )
        {
            return def.getValueForServer(s);
        }
        else
            return s;
    }
    
    /**
     * Rate-aware server conversion, with the same rule: a null connectionRate throws only when the
     * name is registered.
     */
    public static String getValueForServer(String s, String parameterName, Wdm_LayerRate connectionRate)
    {
        NeTxParameterFactory f = getInstance();
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
        
        if ( def != null )
        {
            return def.getValueForServer( s, connectionRate.value() );
        }
        else
            return s;
    }
    
    /**
     * Card-aware server conversion. The card strings go to the definition in A-end, Z-end order,
     * and unregistered names return s unchanged.
     */
    public static String getValueForServer(String s, String parameterName, String aendcard, String zendcard)
    {
        NeTxParameterFactory f = getInstance();
        NeTxParameterFactoryDefinition def = f.map.get(parameterName);
    
        if ( def != null )
        {
            return def.getValueForServer( s, aendcard, zendcard );
        }
        else
            return s;
    }

} // NeTxParameterFactory
