package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.ason.dao.CommonDb;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean named "ServiceTestingHelper". The measurement settings are held in public static
 * fields, so each call to setRequestData changes them for every user of this class.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,ServiceTestingHelperInterface{

    
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser; 
    
    @Autowired
    private OtnNodeUtil otnNodeUtil;   
    
    /**
     * Created lazily by initCommonDb() the first time a test id is needed.
     */
    private CommonDb cdb = null;
    
    @Autowired
    @Qualifier("otnTpBrowserHelper")
    private TPBrowserHelper otnTpBrowserHelper;
    
    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;
    
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
    
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil  otnNcUtil;
    
    
    private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);
    /**
     * Both constants come from the enum's toString() and are compared case-insensitively with the
     * requested test signal.
     */
    public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
    public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();  
    
    /**
     * The error-insertion settings are written only when a custom request is processed. Between
     * custom requests they keep the last custom values, and they are shared by every caller of
     * this class.
     */
    public static long errorObservationPeriod = 0L;
    public static long errorInterval = 0L;
    public static long errorMeasurementFrequency = 0L;
    public static int errorinsertionMaxRetries = 0;
    public static String errorinsertionDirection = "Rx";

    /**
     * The custom settings are static and are overwritten by each custom request. This method
     * assigns isCustomServiceTesting only in the custom branch, where the assigned value is always
     * true.
     */
    public static boolean isCustomServiceTesting = false;
    public static String testType="";
    public static String testDirection = "";
    public static String testScope = "";
    public static String externalFiberJumpers = "";
    public static String customberDirection = "";
    public static long customFailureThresholdForODUUAS = 0L;
    public static long customFailureThresholdForFEC_UCB = 0L;
    public static String customFailureThresholdForOneWayPrbsMeasurement = "";
    public static String customFailureThresholdForRoundTripPrbsMeasurement = "";
    private List<Map<String, String>> pmCounters = new ArrayList<>();

    /**
     * All *Interval values are stored in milliseconds: the measurement frequency in seconds times
     * 1000, so a frequency of 15 gives 15000. The observation periods are stored as passed in.
     */
    public static long berObservationPeriod =0;
    public static long bbeObservationPeriod = 0L;
    public static long latencyObservationPeriod = 0L;
    public static long berInterval = 0L;
    public static long latencyInterval = 0L;
    public static int berMaxRetries = 0;
    public static int latencyMaxRetries = 0;
    public static long bbeInterval = 0L;
    public static int bbeMaxRetries = 0;
    /**
     * The default direction is Rx. This method changes it only for ETHERNETIDLE or PSSPRBS
     * requests and for custom requests. For any other signal, the previous request's value is
     * carried into stReqData.
     */
    public static String bbeDirection = "Rx";
    /**
     * Compared case-insensitively with the TrailTraceEnablePoints connection parameter.
     */
    public static String isEnableAll = "Enable All";

    /**
     * These are the connection parameter names under which the generated test id is stored for
     * each leg.
     */
    public static String WORK_TEST_ID = "workTestId";
    public static String PROT_TEST_ID = "protTestId";
    public static String WORKING = "Working";
    public static String PROTECTION = "Protection";
       
    
    
       
   /**
    * Fills stReqData for one test run. The ODUj connection (odujId) supplies the TP data and rate,
    * and the DSR connection (connectId) supplies the PTP data, signal type and parameters. Both
    * ids must resolve to connections, since each result is dereferenced without a null check. The
    * steps run in this order: PSSPRBS trail trace, base fields, counter reset, ENE end-point
    * override, leg selection and trail map, test id, then measurement settings. Later steps
    * overwrite the TP data set by earlier ones.
    */
   private  void setRequestData(ServiceTestingRequestData stReqData,ServiceTestingParameter stParam) {


        NetworkConnection netConnODUj=null;
        NetworkConnection netConnDsr =null;

        netConnODUj = otnConnBrowser.getNetworkConnectionById(stParam.getOdujId());
        netConnDsr = otnConnBrowser.getNetworkConnectionById(stParam.getConnectId());

        String connName = netConnDsr.getName();
        connBrowserDao.getAllTrails();

        // Any exception in this block is logged and swallowed. The rest of the request is still
        // filled, but trail trace per TP is not set.
        if (stParam.getSupportedTestSignal()!= null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS) ){
            try{
            Set<Long> routeTps = new HashSet<>();
            Map<Long, String> trailTracePerTp = new HashMap<>();
            String trailTraceMonitor = getConnectionParameterValue(netConnDsr.getId(), "TrailTraceMonitor");
            logger.debug("trailTraceMonitor: {} ",trailTraceMonitor);
            // A missing TrailTraceMonitor value is treated the same as "disabled".
            if (trailTraceMonitor != null && !trailTraceMonitor.equalsIgnoreCase("disabled")) {
                // Trail trace is enabled: collect the TPs on which it has to be set
                stReqData.setTrailtraceNeededForNNI(true); //to enable trailtrace in NNI
                String trailTraceEnablePoints = getConnectionParameterValue(netConnDsr.getId(), "TrailTraceEnablePoints");
                logger.debug("trailTraceEnablePoints: {} ",trailTraceEnablePoints);
                // With "Enable All", trail trace is set on the source and sink of every route
                // component of every NC component. The Set keeps a TP shared by adjacent
                // components only once.
                if (trailTraceEnablePoints != null && trailTraceEnablePoints.equalsIgnoreCase(isEnableAll)) {
                    OtnNetworkconnection dsrConnection = otnNcUtil.getNcByNcId(stParam.getConnectId());
                    List<OtnNccomponent> ncComponents = dsrConnection.getNccomponents();
                    if (ncComponents != null && ncComponents.size() > 0) {
                        for (OtnNccomponent ncComponent : ncComponents) {
                            List<OtnRoutecomponent> routeComponentList = ncComponent.getRoutecomponents();
                            logger.debug("routeComponentList: {} ",routeComponentList);
                            for (OtnRoutecomponent routeComponent : routeComponentList) {
                                routeTps.add(routeComponent.getSrctpid());
                                routeTps.add(routeComponent.getSinktpid());
                                logger.debug("routeTps src: {} ",routeComponent.getSrctpid());
                                logger.debug("routeTps sink: {} ",routeComponent.getSinktpid());
                            } 
                        }
                    }
                } else {
                    logger.debug("Else condition ");
                    // When there is no OPSB data, routeTps stays empty and no trail trace map is
                    // set.
                    if (stParam.getServiceTestingOPSBData() != null) {
                        OtnTp fromWorkingPortDSR = stParam.getServiceTestingOPSBData().getFromWorkingPortDSR();
                        OtnTp fromProtectionPortDSR = stParam.getServiceTestingOPSBData().getFromProtectionPortDSR();
                        OtnTp toWorkingPortDSR = stParam.getServiceTestingOPSBData().getToWorkingPortDSR();
                        OtnTp toProtectionPortDSR = stParam.getServiceTestingOPSBData().getToProtectionPortDSR();
                        boolean isOPSBService = false;

                        String isOPSB = getConnectionParameterValue(netConnDsr.getId(), "OPSBProtected");
                        if ("yes".equalsIgnoreCase(isOPSB)) {
                            isOPSBService = true;
                        }
                        if (isOPSBService) {
                            logger.debug("Else condition OPSB Case");
                            // The OPSB end points are chosen by counter: 0 for the working leg, 1
                            // for the protection leg. Any other counter adds no TPs.
                            if (stParam.getCounter() == 0) {                     
                                // parseLong throws if the parameter is missing or not numeric. The
                                // catch at the end of this block then drops trail trace per TP for
                                // the whole request, though the NNI flag set above stays true.
                                Long fromWorkingPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromWorkingPort"));
                                OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromWorkingPort);
                                logger.debug("Otn TP for Working Leg from port {}", odujAOtnTp);

                                boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                                // The NE comparison runs only when the slot already matches.
                                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                                if (slot && ne) {
                                    // The first CTP found at this rate is used. If there is none,
                                    // the leg's own TP is used, and since the sink falls back to
                                    // that same TP, the Set may then hold a single id.
                                    List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromWorkingPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSource {} ", ctpForPtpSource);

                                    List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toWorkingPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSink {} ", ctpForPtpSink);
                                    routeTps.add(ctpForPtpSource.getTpid());
                                    routeTps.add(ctpForPtpSink.getTpid());
                                }
                            }
                            if (stParam.getCounter() == 1) {
                                Long fromProtectionPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromProtectionPort"));
                                logger.debug("Otn TP for Protection Leg {}", fromProtectionPort);
                                OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromProtectionPort);
                                logger.debug("Otn TP for Protection Leg tpId {}", odujAOtnTp);

                                boolean slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);

                                if (slot && ne) {
                                    List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromProtectionPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSource Protection{} ", ctpForPtpSource);

                                    List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toProtectionPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSink Protection {} ", ctpForPtpSink);
                                    routeTps.add(ctpForPtpSource.getTpid());
                                    routeTps.add(ctpForPtpSink.getTpid());
                                }
                            }
                        } else {
                            logger.debug("Else condition NON OPSB Case ");
                            // For ENE end points, the OT ends are used instead. Both ends must
                            // resolve, otherwise neither is added.
                            if (isConnectionEndPointENE(netConnDsr)) {
                                TPData aEndTpData = getOTEndFromENE(netConnDsr.getA1TPData(), netConnDsr);
                                TPData zEndTpdata = getOTEndFromENE(netConnDsr.getZ1TPData(), netConnDsr);
                                if (aEndTpData != null && zEndTpdata != null) {
                                    routeTps.add(aEndTpData.getTpId());
                                    routeTps.add(zEndTpdata.getTpId());
                                }
                            } else {
                                routeTps.add(netConnDsr.getA1TPData().getTpId());
                                routeTps.add(netConnDsr.getZ1TPData().getTpId());
                            }
                        logger.debug("routeTps {} ",routeTps);
                        }
                    }
                }
                // Only TPs with a non-empty value for this parameter get an entry. Each TP gets
                // one entry, keeping the first value found.
                for (Long routeTp : routeTps) {
                    String networkValue = genericOtnTpUtil.getOtnTpParamByTpIdParamName(routeTp, 4);
                    logger.debug("The Network Value:{}, for tpid:{}", networkValue, routeTp);
                    if (networkValue != null && !networkValue.isEmpty()) {
                        if (trailTracePerTp.isEmpty() || !trailTracePerTp.containsKey(routeTp)) {
                            trailTracePerTp.put(routeTp, networkValue);
                        }
                    }
                }
            }
            // The map is passed on only when it has entries. Otherwise stReqData keeps its
            // previous trail trace per TP.
            if (trailTracePerTp != null && !trailTracePerTp.isEmpty() && trailTracePerTp.size() > 0) {
                stReqData.setTrailTracePerTp(trailTracePerTp);
            } 
            } catch (Exception e) {
                logger.error("Exception:" + e.getMessage());
            }
        }
        
        stReqData.setConnectionId(stParam.getOdujId());
        stReqData.setSourceTPData(netConnODUj.getA1TPData());
        stReqData.setSinkTPData(netConnODUj.getZ1TPData());
        stReqData.setRate(netConnODUj.getConnRate());
        
        stReqData.setDsrRate(netConnDsr.getSignalType());
        stReqData.setJobHandle(stParam.getJobHandle());
        stReqData.setConnectId(stParam.getConnectId());

        stReqData.setSourcePTPData(netConnDsr.getA1TPData());
        stReqData.setSinkPTPData(netConnDsr.getZ1TPData());
        stReqData.setPtpMappingRate(netConnDsr.getA1TPData().getLayerRate());
        stReqData.setRequestId(stParam.getRequestId());
        stReqData.setSessionId(stParam.getSessionId());        
        stReqData.setIsUser(stParam.getIsUser());
        stReqData.setClogStatus(stParam.getClogStatus());
        stReqData.setJobId(stParam.getJobId());
        stReqData.setServerConnIdList(stParam.getServerConnIdList());

        Ason_Ne sourceAsonNe;
        // The EML domain and NE ids are found through the NE's NPR component id. A null NPR
        // component id throws at intValue().
        Integer sourceNprId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSourceTPData().getNeId()).getNprcomponentneid();
        sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId.intValue());
    
        Ason_Ne sinkAsonNe;
        Integer sinkNprNeId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSinkTPData().getNeId()).getNprcomponentneid();
        sinkAsonNe = otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId.intValue());
        
        stReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
        stReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
        stReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
        stReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
        
        stReqData.setInvarientConnId(stParam.getInvarientConnectId());
        
        
        // Every per-command counter starts at zero for this request.
        stReqData.setPrbsAZCmdCount(0L);
        stReqData.setPrbsZACmdCount(0L);
        stReqData.setLatencyCmdCount(0L);
        stReqData.setEthernetIdleCmdCount(0L);
        stReqData.setcvPcsACmdCount(0L);
        stReqData.setcvPcsZCmdCount(0L);
        stReqData.setfecUcbEthernetIdleCmdCount(0L);
      
        stReqData.setfecUcbZEndEthernetIdleCmdCount(0L);
        stReqData.setqMargingAEndEthernetIdleCmdCount(0L);
        stReqData.setqMargingZEndEthernetIdleCmdCount(0L);
        stReqData.setPssPrbsCmdCount(0L);
        stReqData.setFecUcbAEndPssPrbsCmdCount(0L);
        stReqData.setFecUcbZEndPssPrbsCmdCount(0L);
        stReqData.setqMargingAEndPssPrbsCmdCount(0L);
        stReqData.setqMargingZEndPssPrbsCmdCount(0L);

        stReqData.setOptionalEthernetIdleCmdCount(0L);
        stReqData.setOptionalPssPrbsCmdCount(0L);
        stReqData.setOptionalErrorInsertionCmdCount(0L);
        
        stReqData.setSourcePTPData(netConnDsr.getA1TPData());
        stReqData.setSinkPTPData(netConnDsr.getZ1TPData());
        stReqData.setPtpMappingRate(netConnDsr.getA1TPData().getLayerRate());
        
        // This is the default Q-margin flag; a custom request replaces it with its own Q-margin
        // monitoring setting.
        stReqData.setQMarginEnabled(isQMarginEnabled());
        stReqData.setBasicTestModeSupport(isBasicTestModeSupport());

        String odujTestId = "";
        // Unlike the check at the start of the method, this requires getSupportedTestSignal() to
        // be non-null.
        if (stParam.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){
            // The ENE check is made on the DSR connection, but the OT ends are taken from the ODUj
            // end points. If either end does not resolve, the earlier TP, PTP and EML values stay.
            if (isConnectionEndPointENE(netConnDsr)) {
                logger.debug("Reset endtps for ENE PSSPRBS case with conn:{}", netConnDsr);
                TPData aEndTpData = getOTEndFromENE(netConnODUj.getA1TPData(), netConnODUj);
                TPData zEndTpData = getOTEndFromENE(netConnODUj.getZ1TPData(), netConnODUj);
                if (aEndTpData != null && zEndTpData != null) {
                    stReqData.setSourceTPData(aEndTpData);
                    stReqData.setSinkTPData(zEndTpData);
                    stReqData.setSourcePTPData(aEndTpData);
                    stReqData.setSinkPTPData(zEndTpData);
                    stReqData.setPtpMappingRate(aEndTpData.getLayerRate());

                    sourceNprId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSourceTPData().getNeId()).getNprcomponentneid();
                    sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId.intValue());
                    sinkNprNeId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSinkTPData().getNeId()).getNprcomponentneid();
                    sinkAsonNe = otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId.intValue());
                    stReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
                    stReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
                    stReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
                    stReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
                }
            }
        }        
        
        // Without OPSB data, odujTestId stays empty and no test id is written to the connection
        // parameters.
        if (stParam.getServiceTestingOPSBData() != null) {
            OtnTp fromWorkingPortDSR = stParam.getServiceTestingOPSBData().getFromWorkingPortDSR();
            OtnTp fromProtectionPortDSR = stParam.getServiceTestingOPSBData().getFromProtectionPortDSR();
            OtnTp toWorkingPortDSR = stParam.getServiceTestingOPSBData().getToWorkingPortDSR();
            OtnTp toProtectionPortDSR = stParam.getServiceTestingOPSBData().getToProtectionPortDSR();
        
            logger.debug("A end working {} ", fromWorkingPortDSR);
            logger.debug("A end Prot {} ", fromProtectionPortDSR);
            logger.debug("Z end working {} ", toWorkingPortDSR);
            logger.debug("Z end Prot {}", toProtectionPortDSR);
        
            // The ODUj A-end TP is the reference for the slot and NE matching below. The PSSPRBS
            // OPSB branch replaces it with the TP of the stored port parameter.
            OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(netConnODUj.getA1TPData().tpId);
            logger.debug("Otn TP of oduj {} ",odujAOtnTp);
        
            boolean isOPSBService = false;
            String isOPSB = getConnectionParameterValue(netConnDsr.getId(), "OPSBProtected");
            if("yes".equalsIgnoreCase(isOPSB)){
                isOPSBService=true;

            }
            logger.debug(" OPSB check {} ",isOPSBService);
            // There are three cases. PSSPRBS with OPSBProtected=yes picks the leg by counter. When
            // all four ports are present, the leg is picked by which port matches the ODUj A end.
            // Anything else is handled as non-OPSB.
            if (stParam.getSupportedTestSignal() != null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS) && isOPSBService) {
                stReqData.setOPSBConnection(true);
                List<NetworkConnection> tunnelNcList = getAllTunnelListByDsr(netConnDsr);
                List<Long> tunnelList = new ArrayList<Long>();
                // Insertion order matters here. Position 0 is taken as the working leg's trail and
                // position 1 as the protection leg's trail. With putAll, a trail id seen again
                // from a later tunnel gets the later value but keeps its first position. If there
                // are fewer entries than the leg's position, trailConnIdMap is left unset.
                Map<Long, List<TPData>> trailMap = new LinkedHashMap<Long, List<TPData>>();
                if (tunnelNcList != null && !tunnelNcList.isEmpty()) {
                    for (NetworkConnection tunnel : tunnelNcList) {
                        tunnelList.add(tunnel.getId());
                    }
                }
                logger.debug("tunnel value:{}", tunnelList);
                if (tunnelList != null && !tunnelList.isEmpty()) {
                    for (Long tunnel : tunnelList) {
                        trailMap.putAll(getAllTrailsListByTunnelId(tunnel));
                    }
                }
                logger.debug("TrailID Map before setting {} ", trailMap);
                logger.debug("STPARAM counter {} ", stParam.getCounter());
                // Counter 0 selects the working leg and counter 1 the protection leg. Any other
                // counter leaves odujTestId empty, so no test id is stored, and leaves the
                // protection role unset.
                if (stParam.getCounter() == 0) {
                    
                    Long fromWorkingPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromWorkingPort"));
                    odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromWorkingPort);
                    logger.debug("Otn TP for Working Leg from port {}", odujAOtnTp);

                    boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                    boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                    if (slot && ne) {
                        List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromWorkingPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSource {} ", ctpForPtpSource);

                        List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toWorkingPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSink {} ", ctpForPtpSink);
                        
                        // The source and sink TPs are replaced only when slot and NE both match.
                        // The test id and protection role below are set even when they do not
                        // match.
                        stReqData.setSourceTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSource.getTpid()));
                        stReqData.setSinkTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSink.getTpid()));
                    }
                    odujTestId = WORK_TEST_ID;
                    stReqData.setProtectionRole(WORKING);
                    
                    if (trailMap != null) {
                        logger.debug("TrailID Map {} ", trailMap);
                        int count = 0;
                        for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            if (count == 0) {
                                // Working leg uses the first trail
                                Map<Long, List<TPData>> secondEntryMap = new HashMap<>();
                                secondEntryMap.put(entry.getKey(), entry.getValue());
                                stReqData.setTrailConnIdMap(secondEntryMap);
                                logger.debug("First entry added to stReqData: ", secondEntryMap);
                                break;
                            }
                            count++;
                        }
                    }
                    logger.debug("setTrailConnIdMap working{} ", stReqData.getTrailConnIdMap());
                    
                    // The route type comes from the entry at the leg's position in the returned
                    // map's iteration order: the first entry for working, the second for
                    // protection. If the map has fewer entries, the route type stays unset.
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {

                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                            int i = 0;
                            while (entry.hasNext()) {
                                Map.Entry<NetworkConnection, String> firstEntry = (Map.Entry<NetworkConnection, String>) entry.next();
                                if (i == 0) {
                                    stReqData.setRouteType(firstEntry.getValue()); 
                                    break;
                                }
                                i++;
                            }
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
                if (stParam.getCounter() == 1) {
                    Long fromProtectionPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromProtectionPort"));
                    logger.debug("Otn TP for Protection Leg {}", fromProtectionPort);
                    odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromProtectionPort);
                    logger.debug("Otn TP for Protection Leg tpId {}", odujAOtnTp);

                    boolean slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                    boolean ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);

                    if (slot && ne) {
                        List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromProtectionPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSource Protection{} ", ctpForPtpSource);

                        List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toProtectionPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSink Protection {} ", ctpForPtpSink);
                        
                        stReqData.setSourceTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSource.getTpid()));
                        stReqData.setSinkTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSink.getTpid()));
                    }
                    odujTestId = PROT_TEST_ID;
                    stReqData.setProtectionRole(PROTECTION);
                    
                    if (trailMap != null) {
                        logger.debug("TrailID Map {} ", trailMap);
                        int count = 0;
                        for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            if (count == 1) {
                                Map<Long, List<TPData>> secondEntryMap = new HashMap<>();
                                secondEntryMap.put(entry.getKey(), entry.getValue());
                                stReqData.setTrailConnIdMap(secondEntryMap);
                                logger.debug("Second entry added to stReqData: ", secondEntryMap);
                                break;
                            }
                            count++;
                        }
                    }
                    logger.debug("setTrailConnIdMap prot{} ", stReqData.getTrailConnIdMap());
                    

                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {

                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                            int i = 0;
                            while (entry.hasNext()) {
                                Map.Entry<NetworkConnection, String> secondEntry = (Map.Entry<NetworkConnection, String>) entry.next();
                                if (i == 1) {
                                    stReqData.setRouteType(secondEntry.getValue());
                                    break;
                                }
                                i++;
                            }
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
            } else if (fromWorkingPortDSR != null && fromProtectionPortDSR != null && toWorkingPortDSR != null && toProtectionPortDSR != null) {
                stReqData.setOPSBConnection(true);
                boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                if (slot && ne) {
                                        
                    stReqData.setSourcePTPData(otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid()));
                    stReqData.setSinkPTPData(otnTpBrowserHelper.getTPDataByTpId(toWorkingPortDSR.getTpid()));
                    stReqData.setPtpMappingRate(otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid()).getLayerRate());

                    logger.debug("TPData fromwrk {}" ,otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid().longValue()));
                    logger.debug("TPData towrk {} " ,otnTpBrowserHelper.getTPDataByTpId(toWorkingPortDSR.getTpid().longValue()));          
                    logger.debug("oduj passed was from Working path");
                    odujTestId = WORK_TEST_ID;
                    
                    // The trail details are looked up by the ODUj connection id here, whereas the
                    // non-OPSB branch passes connectId.
                    Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(netConnODUj.getId());
                    stReqData.setTrailConnIdMap(trailIdMap);
                    logger.debug("oduj passed was from Working path called for trailIdMap {}", trailIdMap);
                    
                    stReqData.setProtectionRole(WORKING);
                    
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {
                        // next() is called without hasNext(), so a non-null but empty route-type
                        // map throws NoSuchElementException. Nothing in this method catches it.
                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();                     
                                Map.Entry<NetworkConnection, String> secondEntry = (Map.Entry<NetworkConnection, String>) entry.next();                                                      
                                stReqData.setRouteType(secondEntry.getValue());
                                logger.debug("The RouteType:{}, for tunnel:{}", secondEntry.getValue(), secondEntry.getKey().getId());                        
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
                // The protection port is checked independently of the working-port result above.
                // If both ports match, the protection values overwrite the working ones, so the
                // last match wins.
                slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);
                if (slot && ne) {
                
                    stReqData.setSourcePTPData(otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid()));
                    stReqData.setSinkPTPData(otnTpBrowserHelper.getTPDataByTpId(toProtectionPortDSR.getTpid()));
                    stReqData.setPtpMappingRate(otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid()).getLayerRate());
                                        
                    logger.debug("TPData fromprot{}",otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid().longValue()));
                    logger.debug("TPData toprot{}" ,otnTpBrowserHelper.getTPDataByTpId(toProtectionPortDSR.getTpid().longValue()));             
                    logger.debug("oduj passed was from Protection path");
                    odujTestId = PROT_TEST_ID;
                   
                    Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(netConnODUj.getId());
                    stReqData.setTrailConnIdMap(trailIdMap);
                    logger.debug("oduj passed was from Protection path called for trailIdMap {}", trailIdMap);
                    
                    stReqData.setProtectionRole(PROTECTION);
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {
                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                                Map.Entry<NetworkConnection, String> secondEntry = (Map.Entry<NetworkConnection, String>) entry.next();
                                stReqData.setRouteType(secondEntry.getValue());
                                logger.debug("The RouteType:{}, for tunnel:{}", secondEntry.getValue(), secondEntry.getKey().getId());                        
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
            } else {
                // The non-OPSB case always stores its test id under the working key. A failed
                // trail lookup is logged and leaves trailConnIdMap unset.
                logger.debug("Non OPSB case");
                odujTestId = WORK_TEST_ID;
                try{
                Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(stParam.getConnectId());
                stReqData.setTrailConnIdMap(trailIdMap);
                }catch(Exception e){
                    logger.error("Exception:" + e.getMessage());
                }

            // This control-plane check runs only in the non-OPSB branch. Unlike the OPSB branches,
            // it passes the DSR connection rather than the ODUj, and it takes the route type from
            // the first entry of the returned map.
            if (isOdujControlPlane(netConnODUj)) {
                stReqData.setControlPlaneOduj(true);
                Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnDsr);
                if (tunnelRouteTypeMap != null) {
                    Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                    Map.Entry<NetworkConnection, String> firstEntry = (Map.Entry<NetworkConnection, String>) entry.next();
                    stReqData.setRouteType(firstEntry.getValue());
                    logger.debug("The RouteType:{}, for tunnel:{}", firstEntry.getValue(), firstEntry.getKey().getId());                        
                }
            } else {
                stReqData.setControlPlaneOduj(false);
            }
            }
        }
        
        // The CommonDb handle is created on first use. If initialisation or the sequence fails, it
        // is logged, and the parameter update below still runs with whatever getTestId() returns.
        try {
            if (cdb == null) {
                initCommonDb();
                
            }
            
            stReqData.setTestId(cdb.getSequence("SERVICETESTING_TESTID_SEQ"));
              
        
        } catch (Exception e )
        {
            logger.error("",e);    
            
        }
        // The test id is stored on the DSR connection under the workTestId or protTestId
        // parameter, so each leg keeps its own id.
        if (!StringUtils.isEmpty(odujTestId)) {
            updateConnectionParameterValue(stParam.getConnectId(), odujTestId, String.valueOf(stReqData.getTestId()));
        }

         String supportedTestSignal = stParam.getSupportedTestSignal();

        if (!stParam.isCustomServiceTesting()){            
            // The configured frequencies are in seconds and converted to milliseconds; for
            // example, 10 becomes 10000.
            berInterval = (getBERMeasurementFrequency()*1000L);
            latencyInterval = (getLatencyMeasurementFrequency()*1000L);
            berMaxRetries = getBERMaxRetries();
            latencyMaxRetries = getLatencyMaxRetries();

            bbeInterval = (getBBEMeasurementFrequency()*1000L);                 
            bbeMaxRetries = getBBEMaxRetries();

            if (supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE)){
                bbeDirection = getBBEMonitoringDirection();
            }else if(supportedTestSignal.equalsIgnoreCase(PSSPRBS)){
                bbeDirection = getPRBSMonitoringDirection();
            }

        }else{

            logger.debug("Enters here for Custom Scenarios");
          
            stReqData.setConnectionName(connName);          
            stReqData.setEthernetIdleZEndCmdCount(0L);
            stReqData.setCustomPrbsZCmdCount(0L);
            stReqData.setEthernetIdleErrorAEndCmdCount(0L);
            stReqData.setEthernetIdleErrorZEndCmdCount(0L);

            stReqData.setPssprbsErrorAEndCmdCount(0L);
            stReqData.setPssprbsErrorZEndCmdCount(0L);
            
            isCustomServiceTesting = stParam.isCustomServiceTesting();
            stReqData.setCustomServiceTesting(isCustomServiceTesting);
            
            testType = stParam.getTestType();            
            stReqData.setTestType(testType);
            
            testDirection = stParam.getTestDirection();   
            stReqData.setTestDirection(testDirection);
            
            testScope = stParam.getTestScope();
            stReqData.setTestScope(testScope);
            
            externalFiberJumpers = stParam.getExternalFiberJumpers();
            stReqData.setExternalFiberJumpers(externalFiberJumpers);            
            

            stReqData.setQMarginEnabled(stParam.isQmarginMonitoring());
                 
            Map<Long, List<TPData>>  otsigIdMap   =   getAllOtsigDetailsByDsrConnId(stParam.getConnectId());
            stReqData.setOtsigConnIdMap(otsigIdMap);
            logger.debug("Custom Parameters isCustomServiceTest,testType,testDirection,testScope,externalFiberJumpers,qmarginEnabled,otsigIdMap:{}{}{}{}{}{}{}",isCustomServiceTesting, testType, testDirection, testScope, externalFiberJumpers,stReqData.isQMarginEnabled(), otsigIdMap);
            
            String bbeCustomThreshold = getFailureThresholdForCustomBBE(netConnODUj.getConnRate(), stParam);
            stReqData.setBbeCustomThreshold(bbeCustomThreshold);
           
            customFailureThresholdForODUUAS = stParam.getFailureThresholdForODUUAS();           
            stReqData.setFailureThresholdForODUUAS(customFailureThresholdForODUUAS);
                  
            customFailureThresholdForFEC_UCB = stParam.getFailureThresholdForFEC_UCB();
            stReqData.setFailureThresholdForFEC_UCB(customFailureThresholdForFEC_UCB);
            
            long cvpcsCustomThreshold = getFailureThresholdForCustomPCS(netConnDsr.getSignalType(), stParam);
            stReqData.setCvpcsCustomThreshold(cvpcsCustomThreshold);
                      
            
            customFailureThresholdForOneWayPrbsMeasurement= stParam.getFailureThresholdForOneWayPrbsMeasurement();
            stReqData.setFailureThresholdForOneWayPrbsMeasurement(customFailureThresholdForOneWayPrbsMeasurement);

            customFailureThresholdForRoundTripPrbsMeasurement = stParam.getFailureThresholdForRoundTripPrbsMeasurement();
            stReqData.setFailureThresholdForRoundTripPrbsMeasurement(customFailureThresholdForRoundTripPrbsMeasurement);

            stReqData.setSignalType(netConnDsr.getSignalType());
            stReqData.setOduType(netConnODUj.getConnRate());
            
            pmCounters = stParam.getPmCounters();
            stReqData.setPmCounters(pmCounters);
            stReqData.setPmDataMap(stParam.getPmDataMap());
            
            customberDirection = stParam.getPrbsMonitoringDirection();    
            stReqData.setPrbsMonitoringDirection(customberDirection);
            
            berObservationPeriod = stParam.getPrbsObservationPeriod();            
            stReqData.setPrbsObservationPeriod(berObservationPeriod);
            
            // The value passed to setPrbsMeasurementFrequency is in milliseconds, not the seconds
            // given in stParam.
            berInterval = (stParam.getPrbsMeasurementFrequency()*1000L);  
            stReqData.setPrbsMeasurementFrequency(berInterval);
            
            bbeDirection = stParam.getEthernetIdleMonitoringDirection(); 
            // For PSSPRBS, when no Ethernet-idle direction is given, the PRBS monitoring direction
            // is used instead.
            if(bbeDirection==null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS)  && stParam.getPrbsMonitoringDirection()!=null)                
                bbeDirection = stParam.getPrbsMonitoringDirection();
            stReqData.setDirection(bbeDirection);
            
            bbeObservationPeriod = stParam.getEthernetIdleObservationPeriod();
            stReqData.setEthernetIdleObservationPeriod(bbeObservationPeriod);
            
            bbeInterval = (stParam.getEthernetIdleMeasurementFrequency()*1000L);  
            stReqData.setEthernetIdleMeasurementFrequency(bbeInterval);
            
            latencyObservationPeriod = stParam.getLatencyObservationPeriod();
            stReqData.setLatencyObservationPeriod(latencyObservationPeriod);
            
            latencyInterval = (stParam.getLatencyMeasurementFrequency()*1000L);
            stReqData.setLatencyMeasurementFrequency(latencyInterval);

            // The retry counts are derived from the observation period and the raw frequency in
            // seconds, not the millisecond intervals computed above.
            bbeMaxRetries = getCustomBBEMaxRetries(bbeObservationPeriod, stParam.getEthernetIdleMeasurementFrequency());
            berMaxRetries = getCustomBERMaxRetries(berObservationPeriod,stParam.getPrbsMeasurementFrequency());
            latencyMaxRetries = getCustomLatencyMaxRetries(latencyObservationPeriod,stParam.getLatencyMeasurementFrequency());

            logger.debug("ServiceTestingHelper Custom Scenarios bbeInterval: {} bbeMaxRetries:{} bbeDirection:{} supportedTestSignal:{} latencyObservationPeriod:{} latencyInterval:{} latencyMaxRetries:{} berObservationPeriod:{} berInterval:{}",bbeInterval,bbeMaxRetries , bbeDirection ,supportedTestSignal ,latencyObservationPeriod ,latencyInterval ,latencyMaxRetries,berObservationPeriod ,berInterval);

            errorinsertionDirection = stParam.getErrorInsertionMonitoringDirection(); 
            
            // errorInterval is in milliseconds, while errorMeasurementFrequency keeps the unit
            // given in stParam.
            errorInterval = (stParam.getErrorInsertionMeasurementFrequency()*1000L);
            errorMeasurementFrequency = stParam.getErrorInsertionMeasurementFrequency();
            errorObservationPeriod = stParam.getErrorInsertionObservationPeriod();
            
            errorinsertionMaxRetries = getCustomErrorMaxRetries(errorObservationPeriod,stParam.getErrorInsertionMeasurementFrequency());
            
            stReqData.setErrorInsertionMonitoringDirection(errorinsertionDirection);
             
        }

        // This applies to both branches. For non-custom requests, it is the only place the
        // direction is set on stReqData.
        stReqData.setDirection(bbeDirection);
        
        supportedTestSignal = stParam.getSupportedTestSignal();
        stReqData.setSupportedTestSignal(supportedTestSignal);

        logger.debug("ServiceTestingHelper bbeInterval: {} bbeMaxRetries:{} bbeDirection:{} supportedTestSignal:{}",bbeInterval,bbeMaxRetries , bbeDirection ,supportedTestSignal);

        logger.debug("ServiceTestingHelper setReqData :: {}",stReqData);
        

    }


}
