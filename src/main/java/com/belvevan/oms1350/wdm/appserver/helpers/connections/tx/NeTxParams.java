package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx;

/**
* This interface is an enumeration of NE complex transactions parameter types.
*/
public interface NeTxParams {       
 
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           OCH                                        //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////    
    
    /** Transaction param 'OCh TrailTraceActual Tx' */
    public static final String PARAM_TrailTraceActualTx = "TrailTraceActualTx";
    
    /** Transaction param 'OCh TrailTraceExpected Rx' */
    public static final String PARAM_TrailTraceExpectedRx = "TrailTraceExpectedRx";

    /** Transaction param 'OCh TrailTraceMonitor' */
    public static final String PARAM_TrailTraceMonitor = "TrailTraceMonitor";

    /** Transaction param 'TrailTraceActualTxMode' */
    public static final String PARAM_TrailTraceActualTxMode = "TrailTraceActualTxMode";

    /** Transaction param 'TrailTraceActualRxMode' */
    public static final String PARAM_TrailTraceActualRxMode = "TrailTraceActualRxMode";


    /** Transaction param 'TrailTraceExpectedRxMode'  */
    public static final String PARAM_TrailTraceExpectedRxMode = "TrailTraceExpectedRxMode";

    /** Transaction param 'TrailTraceMismatchConsequentAction' */
    public static final String PARAM_TTMismatchConsequentAction = "CAonTIM";

    /** Transaction param 'OCh TrailTraceMonitoring' */
    public static final String PARAM_TTMismatchMonitoring = "TrailTraceEnablePoints";
    
    /** Transaction param 'OCh payloadType' */
    public static final String PARAM_payloadType = "payloadType";
    
    /** Transaction param 'Och payloadType' */
    public static final String PARAM_PayloadType = "payloadType";
    
    /** Transaction param 'Och AEndPayloadType' */
    public static final String PARAM_AEndPayloadType = "AEndPayloadType";
    
    /** Transaction param 'Och ZEndPayloadType' */
    public static final String PARAM_ZEndPayloadType = "ZEndPayloadType";
    
    /** Transaction param 'Och PayloadTypeMismatchRsp' */
    public static final String PARAM_PayloadTypeMismatchRsp = "PayloadTypeMismatchResponse";

    /** Transaction param 'ActualBitRate' */
    public static final String PARAM_ActualBitRate = "ProvisionedBitRate";
    
    /** Transaction param 'signalType' */
    public static final String PARAM_SignalType = "signalType";

    /** Transaction param 'Container' */
    public static final String PARAM_Container = "container";
    
    /** Transaction param 'Och FrameFormat' */
    public static final String PARAM_FrameFormat = "FrameFormat";
    
    /** Transaction param 'fecType' */
    public static final String PARAM_FECType = "fectype";

    /** Transaction param 'AEndFecType' */
    public static final String PARAM_AEndClientFECType = "AEndFecType";

    /** Transaction param 'ZEndFecType' */
    public static final String PARAM_ZEndClientFECType = "ZEndFecType";

    /** Transaction param 'fecMode' */
    public static final String PARAM_FECMode = "fecMode";


    /** Transaction param 'Och direction mode' */
    public static final String PARAM_FCMode = "fcMode";

    
    /** Transaction param 'Och VlanId' */
    public static final String PARAM_VlanId = "vlanID";

    /** Transaction param 'Ingress VlanId' */
    public static final String PARAM_IngressVlanId = "ingressVlanID";

    /** Transaction param 'Egress VlanId' */
    public static final String PARAM_EgressVlanId = "egressVlanID";

    /** Transaction param 'Ingress SVlanId' for S-tagged packets */
    public static final String PARAM_IngressSVlanId = "ingressSVlanID";
    
    /** Transaction param 'Egress SVlanId' for S-tagged packets */
    public static final String PARAM_EgressSVlanId = "egressSVlanID";
    
    /** Transaction param 'sdthr' for Signal Degrade value */
    public static final String PARAM_sdthr = "sdthr";   
    
    /** Transaction param 'sfthr' */
    public static final String PARAM_sfthr = "sfthr";   
    
    /** Transaction param 'AZOpticalPowerOffOption' */
    public static final String PARAM_AEndLaserState = "AEndLaserState"; 
    
    /** Transaction param 'ZAOpticalPowerOffOption' */
    public static final String PARAM_ZEndLaserState = "ZEndLaserState"; 
    
    /** Transaction param 'LineCode' */
    public static final String PARAM_LineCode = "LineCode";

    /** Transaction param 'CommittedInfoRate' */
    public static final String PARAM_CommittedInfoRate = "CIR";
    
    /** Transaction param 'CommittedBurstSize' */
    public static final String PARAM_CommittedBurstSize = "CBS";
    
    /** Transaction param 'ExcessInfoRate' */
    public static final String PARAM_ExcessInfoRate = "EIR";
    
    /** Transaction param 'ExcessBurstSize' */
    public static final String PARAM_ExcessBurstSize = "EBS";
    
    /** Transaction param 'azCommittedInfoRate' */
    public static final String PARAM_AZCommittedInfoRate = "azCIR";
    
    /** Transaction param 'azCommittedBurstSize' */
    public static final String PARAM_AZCommittedBurstSize = "azCBS";
    
    /** Transaction param 'azExcessInfoRate' */
    public static final String PARAM_AZExcessInfoRate = "azEIR";
    
    /** Transaction param 'azExcessBurstSize' */
    public static final String PARAM_AZExcessBurstSize = "azEBS";
        
    /** Transaction param 'zaCommittedInfoRate' */
    public static final String PARAM_ZACommittedInfoRate = "zaCIR";
    
    /** Transaction param 'zaCommittedBurstSize' */
    public static final String PARAM_ZACommittedBurstSize = "zaCBS";
    
    /** Transaction param 'zaExcessInfoRate' */
    public static final String PARAM_ZAExcessInfoRate = "zaEIR";
    
    /** Transaction param 'zaExcessBurstSize' */
    public static final String PARAM_ZAExcessBurstSize = "zaEBS";
    
    
    /** Transaction param 'Och LinePortTimeslot' */
    public static final String PARAM_LinePortTimeslot = "timeSlotL1";

    /** Transaction param 'Odu TMUX Channel' */
    public static final String PARAM_TMUXChannel = "TMUXChannel";

    /** Transaction param 'Odu TCMLevel' */
    public static final String PARAM_TCMLevel = "TCMLevel";
    
    /** Transaction param Odu0Interworking */
	public static final String PARAM_ODU0Interworking = "odu0Interworking";
    
    /** Transaction param MappingMode */    
    public static final String PARAM_MappingMode = "mappingmode";
    
    /** Transaction param EncapsulationMode */
    public static final String PARAM_EncapsulationMode = "EncapsulationMode";
    
    /** Transaction param ErroredFrameDropMode */
    public static final String PARAM_ErroredFrameDropMode = "ErroredFrameDropMode";
    
    /** Transaction param azAutoNegotiation */
    public static final String PARAM_azAutoNegotiation = "AEndnegotn";
    
    /** Transaction param zaAutoNegotiation */
    public static final String PARAM_zaAutoNegotiation = "ZEndnegotn";  
    
    /** Transaction param azTimeslotActualTx */
    public static final String PARAM_azTimeslotActual = "AEndtimeslotActualTx";
    
    /** Transaction param zaTimeslotActualTx */
    public static final String PARAM_zaTimeslotActual = "ZEndtimeslotActualTx";
    
    /** Transaction param azClientClassificationMode */
    public static final String PARAM_azClientClassificationMode = "classificationModeIngress";
    
    /** Transaction param zaClientClassificationMode */
    public static final String PARAM_zaClientClassificationMode = "classificationModeEgress";
    
    /** Transaction param azLineclassificationMode */
    public static final String PARAM_azLineClassificationMode = "classificationModeIngressLine";
    
    /** Transaction param zaLineclassificationMode */
    public static final String PARAM_zaLineClassificationMode = "classificationModeEgressLine";
    
    /** Transaction param svLanTagProtocolID */
    public static final String PARAM_svLanTagProtocolID = "tagProtocolId";    

    /** Transaction param LCASmode */
    public static final String PARAM_LCASmode = "LCASMode";
    
    /** Transaction param vcat */
    public static final String PARAM_vcat = "vcat";
    
    
    /** Transaction param Och signal defect response */
    public static final String PARAM_SignalDefectRsp = "ochsigdefresp";
    
    /** Transaction param Och ExpectedPayloadType */
    public static final String PARAM_ExpectedPayloadType = "ExpectedPayloadTypeRx";

    /** Transaction param PsiActualTx */
    public static final String PARAM_azPayloadTrailTrace = "PsiActualTx";
    
    /** Transaction param PsiExpectedRx */
    public static final String PARAM_zaPayloadTrailTrace = "PsiExpectedRx";
    
    /** Transaction param PsiActualTxMode */
    public static final String PARAM_azPayloadTTIMode = "PsiActualTxMode";
    
    /** Transaction param PsiExpectedRxMode */
    public static final String PARAM_zaPayloadTTIMode = "PsiExpectedRxMode";
    
    /** Transaction param PsiCAonTIM */
    public static final String PARAM_PayloadConsequentAction = "PsiCAonTIM";    
    
    /** Transaction param sfsdMethod */
    public static final String PARAM_SFSDMethod = "sfsdMethod";
    
    /** Transaction param regenResponse */
    public static final String PARAM_Regenresponse = "regenResponse";
    
    
    /** Transaction param PayloadTypeMismatch */ 
    public static final String PARAM_ODUkPayloadTypeMismatchResponse = "PayloadTypeMismatchResponse";
    
    /** Transaction param TrailTraceMonitor */
    public static final String PARAM_ODUkTrailTraceMonitor = "TrailTraceMonitor";

    /** Transaction param ConsequentAction TrailTraceMismatch */
    public static final String PARAM_ODUkCAonTIM = "CAonTIM";

    /** Transaction param Trail Trace Actual Tx */
    public static final String PARAM_ODUkTrailTraceActualTx = "TrailTraceActualTx";
    
    /** Transaction param TrailTraceExpectedRx */
    public static final String PARAM_ODUkTrailTraceExpectedRx = "TrailTraceExpectedRx";
    
    /** Transaction param OTUk FEC mode */
    public static final String PARAM_OTUkFECMode = "fectype";
    
    /** Transaction param client FEC type */
    public static final String PARAM_ClientFecMode = "clientFecType";
    
    /** Transaction param OTUkProvisionedBitRate */
	public static final String PARAM_OTUkProvisionedBitRate = "ProvisionedBitRate";

    /** Transaction param SSMSupport */
    public static final String PARAM_ssmSupport = "ssmSupport";
    
    /** Transaction param OutQL */
    public static final String PARAM_outQl = "outQl";    

    /** Transaction param DefectHoldOffTimerConfig */
    public static final String PARAM_defectHoldOffTimerConfig = "defectHoldOffTimerConfig";
    
    /** Transaction param ClientPortHoldoffTimer */
    public static final String PARAM_ClientPortHoldoffTimer = "ClientPortHoldoffTimer";    
    
    /** Transaction param Odu3Interworking */
    public static final String PARAM_odu3Interworking = "odu3Interworking";
    
    /** Transaction param 'fecEnable' for enabling the fec*/
    public static final String PARAM_fecEnable ="fecEnable";
    
    /** Transaction param 'TrailTraceActualDestTx' */
    public static final String PARAM_TrailTraceActualDestTx = "TrailTraceActualDestTx";
    
    /** Transaction param 'TrailTraceExpectedDestRx' */
    public static final String PARAM_TrailTraceExpectedDestRx = "TrailTraceExpectedDestRx";
    
    /** Transaction param 'AZTrailTraceActualOsTx' */
    public static final String PARAM_AZTrailTraceActualOsTx = "AZTrailTraceActualOsTx";
    
    /** Transaction param 'ZATrailTraceActualOsTx' */
    public static final String PARAM_ZATrailTraceActualOsTx = "ZATrailTraceActualOsTx";
    
    /** Transaction param 'AEndTrailTraceExpectedRx' */
    public static final String PARAM_ATrailTraceExpectedRx = "AEndTrailTraceExpectedRx";
    
    /** Transaction param 'ZEndTrailTraceExpectedRx' */
    public static final String PARAM_ZTrailTraceExpectedRx = "ZEndTrailTraceExpectedRx";
    
    /** Transaction param 'AEndTrailTraceActualTx' */
    public static final String PARAM_AEndTrailTraceActualTx = "AEndTrailTraceActualTx";

    /** Transaction param 'ZEndTrailTraceActualTx' */
    public static final String PARAM_ZEndTrailTraceActualTx = "ZEndTrailTraceActualTx";
    
    
    /** Transaction param 'Och Section trail Expected Rx Mode' */
    public static final String PARAM_SectionTraceActualRxMode = "TrailTraceExpectedRxMode";
    
    /** Transaction param 'Section ConsequentAction TrailTraceMismatch' */
    public static final String PARAM_SectionCAonTIM = "CAonTIM";
    
    /** Transaction param 'Section TrailTraceMonitor' */
    public static final String PARAM_SectionTrailTraceMonitor = "TrailTraceMonitor";

  
    /** Transaction param 'payloadType' */
    public static final String PARAM_ODUkPayloadType = "payloadType";
    
    /** Transaction param 'TrailTraceActualDestTx' */
    public static final String PARAM_ODUkTrailTraceActualDestTx = "TrailTraceActualDestTx";
    
    /** Transaction param 'TrailTraceExpectedDestRx' */
    public static final String PARAM_ODUkTrailTraceExpectedDestRx = "TrailTraceExpectedDestRx";
    
    /** Transaction param 'AZTrailTraceActualOsTx' */
    public static final String PARAM_ODUkAZTrailTraceActualOsTx = "AZTrailTraceActualOsTx";
    
    /** Transaction param 'ZATrailTraceActualOsTx' */
    public static final String PARAM_ODUkZATrailTraceActualOsTx = "ZATrailTraceActualOsTx";

    /** Transaction param 'ODUk Trail Trace MismatchMonitoring' */
    public static final String PARAM_ODUkTrailTraceMismatchMonitoring = "TrailTraceEnablePoints";
    
    
    /** Transaction param 'Consequent Action on LTCDef' */
    public static final String PARAM_CAonLTCDef = "CAonLTCDef";
    
    
    /**
     * For TCM monitoring.
     */
    /** Transaction param 'TCMCAonTIM' */
    public static final String PARAM_TCMCAonTIM = "CAonTCMTIM";
    
    /** Transaction param 'TCMTrailTraceMonitor' */
    public static final String PARAM_TCMTrailTraceMonitor = "TCMTrailTraceMonitor";
    
    /** Transaction param 'TCMTrailTraceActualTx' */
    public static final String PARAM_TCMTrailTraceActualTx = "TCMTrailTraceActualTx";
    
    /** Transaction param 'TCMTrailTraceExpectedRx' */
    public static final String PARAM_TCMTrailTraceExpectedRx = "TCMTrailTraceExpectedRx";
    
    /** Transaction param 'TCMTrailTraceActualDestTx' */
    public static final String PARAM_TCMTrailTraceActualDestTx = "TCMTrailTraceActualDestTx";
    
    /** Transaction param 'TCMTrailTraceExpectedDestRx' */
    public static final String PARAM_TCMTrailTraceExpectedDestRx = "TCMTrailTraceExpectedDestRx";
    
    /** Transaction param 'TCMazTrailTraceActualOs' */
    public static final String PARAM_TCMazTrailTraceActualOsTx = "TCMAZTrailTraceActualOsTx";
    
    /** Transaction param 'TCMzaTrailTraceActualOs' */
    public static final String PARAM_TCMzaTrailTraceActualOsTx = "TCMZATrailTraceActualOsTx";
    
    /** Transaction param 'TCMTrailTraceActualOsTx' */
    public static final String PARAM_TCMTrailTraceActualOsTx = "TCMTrailTraceActualOsTx";
    
            
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           OMS                                        //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////

    /** Transaction param 'APSEnabled' */   
    public static final String PARAM_APSEnabled  = "apsEnable";
    
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           OTU                                        //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
    /** Transaction param 'Otu Encryption State' */ 
    public static final String PARAM_EncryptionState = "encryptionState";

    /** Transaction param 'Otu encryption next key' */ 
    public static final String PARAM_NextKey = "encryptionNextKey";

    /** Transaction param 'Otu encryption wkat' */ 
    public static final String PARAM_EncryptionWKAT = "encryptionWKAT";

    /** Transaction param 'Otu encryption Switch to next key' */ 
    public static final String PARAM_SwitchToNK = "encryptionSwitchOverToNextKey";
    
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           ODU4                                       //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
    /** Transaction param EthernetMTU */    
    public static final String PARAM_EthernetMTU = "ethernetMtu";
    
    /** Transaction param Odu4Interworking */
	public static final String PARAM_ODU4Interworking = "Odu4Interworking";      

    /** Transaction param PARAM_ODUk_AEndLOS */
    public static final String PARAM_ODUk_AEndLOS = "AEndLaserState";

    /** Transaction param PARAM_ODUk_ZEndLOS */
    public static final String PARAM_ODUk_ZEndLOS = "ZEndLaserState";

   //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           OTU4                                       //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
    
	/** Transaction param OtuInterworking */
	public static final String PARAM_OTU4Interworking = "asymInterwk";

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           OTSI                                       //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
	/** Transaction param Frequency  */
	public static final String PARAM_Frequency = "Frequency";
	
	/** Transaction param InterworkingMode for 112G-AisLFD */
	public static final String PARAM_112GInterworkingMode = "112Odu4InterworkingMode";
	
	
	/* DTV params */
	/** Transaction param dtvPortControl */
	public static final String PARAM_dtvPortControl = "dtvPortControl";
	/** Transaction param linkGroupId */
	public static final String PARAM_linkGroupId = "linkGroupId";
	
	
	//For E100 Card
	
	/** Transaction param 'ch1TrailTraceActualTx' */
    public static final String PARAM_ch1TrailTraceActualTx = "ch1TrailTraceActualTx";
    
    /** Transaction param 'ch1TrailTraceExpectedRx' */
    public static final String PARAM_ch1TrailTraceExpectedRx = "ch1TrailTraceExpectedRx";
    
    /** Transaction param 'ch1TrailTraceMonitor' */
    public static final String PARAM_ch1TrailTraceMonitor = "ch1TrailTraceMonitor";
    
    /** Transaction param 'ch1TTMismatchConsequentAction' */
    public static final String PARAM_ch1TTMismatchConsequentAction = "ch1CAonTIM";
    
    /** Transaction param 'ch2TrailTraceActualTx' */
    public static final String PARAM_ch2TrailTraceActualTx = "ch2TrailTraceActualTx";
    
    /** Transaction param 'ch2TrailTraceExpectedRx' */
    public static final String PARAM_ch2TrailTraceExpectedRx = "ch2TrailTraceExpectedRx";
    
    /** Transaction param 'ch2TrailTraceMonitor' */
    public static final String PARAM_ch2TrailTraceMonitor = "ch2TrailTraceMonitor";
    
    /** Transaction param 'ch2TTMismatchConsequentAction' */
    public static final String PARAM_ch2TTMismatchConsequentAction = "ch2CAonTIM";
    
    
    /** Transaction param PARAM_DoubleScrambling */
    public static final String PARAM_DoubleScrambling = "scrammode";
    
    /**Transaction param PARAM_CnD_Resolution*/
    public static final String PARAM_CnDResolution = "CndResolution";
    
    /**Transaction param PARAM_AZ_CSFPropagation_Option*/
    public static final String PARAM_AEndCSFPropagation = "AEndcsfprop";
    
    /**Transaction param PARAM_AZ_CSFType*/
    public static final String PARAM_AEndCSFType = "AEndcsftype";
    
    /**Transaction param PARAM_ZA_CSFPropagation*/
    public static final String PARAM_ZEndCSFPropagation = "ZEndcsfprop";
    
    /**Transaction param PARAM_ZA_CSFType*/
    public static final String PARAM_ZEndCSFType = "ZEndcsftype";
    
    /**Transaction param PARAM_HCCS_Threshold*/
    public static final String PARAM_HCCSThreshold = "hccsdt";
    
    /**Transaction param PARAM_AZ_Frequency*/
    public static final String PARAM_AEndFrequency = "AEndFrequency";
    
    /**Transaction param PARAM_ZA_Frequency*/
    public static final String PARAM_ZEndFrequency = "ZEndFrequency";
    
    /**Transaction param PARAM_Encoding_Mode*/
    public static final String PARAM_EncodingMode = "Encoding";
    
    /**Transaction param PARAM_Waveshape*/
    public static final String PARAM_WaveShape = "waveShape";
    
    /**Transaction param PARAM_Burst_Interval_SD_Detection*/
    public static final String PARAM_BurstIntervalSDDetection = "brstintvl";
    
    /**Transaction param PARAM_Burst_Threshold_SD_Detection*/
    public static final String PARAM_BurstThresholdSDDetection = "brstthr";
    
    /**Transaction param PARAM_AZEnd_CSF_Consequent_Action*/
    public static final String PARAM_AEndCSFConsequenctAction = "AEndCsf";
    
    /**Transaction param PARAM_ZAEnd_CSF_Consequent_Action*/
    public static final String PARAM_ZEndCSFConsequenctAction = "ZEndCsf";
    
    /**Transaction param PARAM_AZEnd_SSF_Consequent_Action*/
    public static final String PARAM_AEndSSFConsequenctAction = "AEndSsf";
    
    /**Transaction param PARAM_ZAEnd_SSF_Consequent_Action*/
    public static final String PARAM_ZEndSSFConsequenctAction = "ZEndSsf";

    /** Transaction param 'ch1TrailTraceActualDestTx' */
    public static final String PARAM_ch1TrailTraceActualDestTx = "ch1TrailTraceActualDestTx";
    
    /** Transaction param 'ch1TrailTraceExpectedDestRx' */
    public static final String PARAM_ch1TrailTraceExpectedDestRx = "ch1TrailTraceExpectedDestRx";
    
    /** Transaction param 'ch1AZTrailTraceActualOsTx' */
    public static final String PARAM_ch1AZTrailTraceActualOsTx = "ch1AZTrailTraceActualOsTx";
    
    /** Transaction param 'ch1ZATrailTraceActualOsTx' */
    public static final String PARAM_ch1ZATrailTraceActualOsTx = "ch1ZATrailTraceActualOsTx";
    
    /** Transaction param 'PARAM_Burst_Interval_SD_Detection' */
    public static final String PARAM_ch1BurstIntervalSDDetection = "ch1brstintvl";
    
    /** Transaction param 'PARAM_Burst_Threshold_SD_Detection' */
    public static final String PARAM_ch1BurstThresholdSDDetection = "ch1brstthr";
    
    /** Transaction param 'ch2TrailTraceActualDestTx' */
    public static final String PARAM_ch2TrailTraceActualDestTx = "ch2TrailTraceActualDestTx";
    
    /** Transaction param 'ch2TrailTraceExpectedDestRx' */
    public static final String PARAM_ch2TrailTraceExpectedDestRx = "ch2TrailTraceExpectedDestRx";
    
    /** Transaction param 'ch2AZTrailTraceActualOsTx' */
    public static final String PARAM_ch2AZTrailTraceActualOsTx = "ch2AZTrailTraceActualOsTx";
    
    /** Transaction param 'ch2ZATrailTraceActualOsTx' */
    public static final String PARAM_ch2ZATrailTraceActualOsTx = "ch2ZATrailTraceActualOsTx";
    
    /** Transaction param 'PARAM_Burst_Interval_SD_Detection' */
    public static final String PARAM_ch2BurstIntervalSDDetection = "ch2brstintvl";
    
    /** Transaction param 'PARAM_Burst_Threshold_SD_Detection' */
    public static final String PARAM_ch2BurstThresholdSDDetection = "ch2brstthr";
    
    /**Transaction param PARAM_Phase_Encoding*/
    public static final String PARAM_PhaseEncoding = "phaseEncoding";
    
    /**Transaction param PARAM_CDP_PreCompensation*/
    public static final String PARAM_CDPreCompensation = "cdPreComp";
    
    /**Transaction param PARAM_CDP_PostCompensation*/
    public static final String PARAM_CDPostCompensation = "cdComp";
    
    /**Transaction param PARAM_CRC_Framing*/
    public static final String PARAM_CRCFraming = "crcFraming";
    
    /** Transaction param PARAM_AZEnd_Laser*/
    public static final String PARAM_AEndLaserShutdownonEquipmentFailure = "AEndinopsb";
    
    /** Transaction param PARAM_ZAEnd_Laser*/
    public static final String PARAM_ZEndLaserShutdownonEquipmentFailure = "ZEndinopsb";
    
    /**Transaction param PARAM_SSF_DelayTimer*/
    public static final String PARAM_SSFDelayTimer = "ssfDelayTimer";
    
    /**Transaction param PARAM_Polarization_Tracking*/
    public static final String PARAM_PolarizationTracking = "polarization";
    
    /**Transaction param PARAM_Clientfec_Bypass*/
    public static final String PARAM_ClientFECBypass = "fecBypass";
    
    /**Transaction param PARAM_Tx_AZEnd_SSF_DelayConsequent_Action*/
    public static final String PARAM_AEndSSFDelayConsequentAction = "AEndSsfdelayca";
    
    /**Transaction param PARAM_Tx_ZAEnd_SSF_DelayConsequent_Action*/
    public static final String PARAM_ZEndSSFDelayConsequentAction = "ZEndSsfdelayca";
    
    /**Transaction param PARAM_Bandwidth*/
    public static final String PARAM_Bandwidth = "bandwidth";
    
    /**Transaction param PARAM_Channel_Width*/
    public static final String PARAM_ChannelWidth = "spectrumWidth";
    
    /**Transaction param PARAM_Tx_AZEnd_SSD_Consequent_Action*/
    public static final String PARAM_AEndSSDConsequenctAction = "AEndssd";
    
    /**Transaction param PARAM_Tx_ZAEnd_SSD_Consequent_Action*/
    public static final String PARAM_ZEndSSDConsequenctAction = "ZEndssd";
    
    /**Transaction param PARAM_Frequency_offset*/
    public static final String PARAM_FrequencyOffset = "offSetFrequency";
    
    /**Transaction param PARAM_Guard*/
    public static final String PARAM_GuardBand = "guardBand";
    
    /**Transaction param Profile ID*/
    public static final String PARAM_ProfileId = "ProfileId";
    
    /**Transaction param Payload Type*/
    public static final String PARAM_Payloadtype1 = "payloadtype1";
    
    /**Transaction param Carrier Count*/
    public static final String PARAM_NoOfCarrier = "noOfCarrier";
    
    /**Transaction param Payload RateSel*/
    public static final String PARAM_PayloadRateSel = "payloadRateSel";
    
    /**Transaction param Link Span*/
    public static final String PARAM_LinkSpan = "linkspan";
    
    /**Transaction param Signal Degrade Threshold*/
    public static final String PARAM_SignalDegradeThreshold = "degUcbThr";
    
    /**Transaction param Signal Degrade Interval*/
    public static final String PARAM_SignalDegradeInterval = "degUcbIntvl";
    
    /**Transaction param Signal Degrade Detection*/
    public static final String PARAM_SignalDegradeDetection = "degUcbMon";
    
    /**Transaction param Signal Degrade Consequent Action*/
    public static final String PARAM_SignalDegradeConsequentAction = "degUcbCa";
    
    /**Transaction param 'isD5X500Assoc' */
    public static final String PARAM_IsD5X500Assoc = "isD5X500Assoc";

    /**Transaction param ASE control mode*/
    public static final String PARAM_ASEControlMode = "ASEControlMode";
    
    /** Transaction param PARAM_ASEHoldOffTimer */
    public static final String  PARAM_ASEHoldOffTimer ="ASEHoldOffTimer";
    
    /**Transaction param SdiRate*/
    public static final String PARAM_sdiRate = "sdiRate";

    /**   Ethernet Speed  */
    public static final String PARAM_EthernetSpeed = "EthernetSpeed";

    /**   CSF Delay Timer  */
    public static final String PARAM_CSFDelayTimer = "CsfDelayTimer";

    /**   CSF Hold Off  */
    public static final String PARAM_CSFHoldOff = "CSFHoldOff";

    /**   SSF Hold Off  */
    public static final String PARAM_SSFHoldOff = "SSFHoldOff";

    /**   Automatic Laser Shutdown  */
    public static final String PARAM_AutomaticLaserShutdown = "AlsEnabled";

    /**  LaserWait To Restart Time  */
    public static final String PARAM_LaserWaitToRestartTime = "AlsWaitToRestart";

    /**   Restart Transmit Time  */
    public static final String PARAM_RestartTransmitTime = "AlsTxTime";

    /**   OTU structure  */
    public static final String PARAM_Otustruct = "otustruct";

    /**Transaction param Burst Period SD detection*/
    public static final String PARAM_BurstPeriodSDDetection = "brstperiod";

    /**Transaction param Ethernet Ingress Rate*/
    public static final String PARAM_EthernetIngressRate = "etherIngressRate";

    /**Transaction param ch 1 fec type*/
    public static final String PARAM_ch1fectype = "ch1fectype";

    /**Transaction param ch 2 fec type*/
    public static final String PARAM_ch2fectype = "ch2fectype";

    /** Transaction param PARAM_otsigExccb */
    public static final String PARAM_otsigExccb = "otsigExccb";

    /**Transaction param PARAM_otsigPfClear*/
    public static final String PARAM_otsigPfClear = "otsigPfClear";

    /**Transaction param PARAM_otsigPfSet*/
    public static final String PARAM_otsigPfSet = "otsigPfSet";

    /**Transaction param PARAM_otsigProtection */
    public static final String PARAM_otsigProtection = "otsigProtection";

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           GXP402                                     //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
    /** Transaction param Trail Trace Mismatch Monitor Mode GX */
    public static final String PARAM_GXTrailTraceMismatchMonitorMode = "TrailTraceMismatchMonitoringMode";
    
    /** Transaction param Trail Trace Type GX*/
    public static final String PARAM_GXTrailTraceType = "TrailTraceType";
    
    /** Transaction param AZ End Client Defect ConsequentAction GX*/
    public static final String PARAM_GXAEndClientDefectConsequentAction = "AEndClientDefectConsequentAction";
    
    /** Transaction param ZA End Client Defect ConsequentAction GX*/
    public static final String PARAM_GXZEndClientDefectConsequentAction = "ZEndClientDefectConsequentAction";
    
    /** Transaction param FEC ModeGX*/
    public static final String PARAM_GXFECMode = "ClientFecMode";
    
    /** Transaction param ClientFECGeneration GX*/
    public static final String PARAM_GXClientFECGeneration = "ClientFECGeneration";
        
    /**Transaction param LOS propagation delay timer GX*/
    public static final String PARAM_GXLOSDelayTimer = "LosPropagationDelayTimer";
    
    /** Transaction param MSI supervision GX*/
    public static final String PARAM_GXMSISupervision = "MsiSupervision";
       
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                           MLTTC100                                   //
    //                                                                      // 
    //////////////////////////////////////////////////////////////////////////
    
    /** Transaction param From Port 1 pluggable module */
    public static final String PARAM_fromPort1PluggableModule = "AEnd_pluggableModuleType";
    
    /** Transaction param From Port 1 pluggable module subtype */
    public static final String PARAM_fromPort1PluggableSubType = "AEnd_pluggableModuleSubType";
    
    /** Transaction param From Port 1 pluggable module PhyMode */
    public static final String PARAM_fromPort1PluggablePhyMode = "AEnd_pluggableModulePhyMode"; 
    
    /** Transaction param To Port 1 pluggable module */
    public static final String PARAM_toPort1PluggableModule = "ZEnd_pluggableModuleType"; 
    
    /** Transaction param To Port 1 pluggable module subtype */
    public static final String PARAM_toPort1PluggableSubType = "ZEnd_pluggableModuleSubType";
    
    /** Transaction param To Port 1 pluggable module PhyMode */
    public static final String PARAM_toPort1PluggablePhyMode = "ZEnd_pluggableModulePhyMode";
    
  
}
