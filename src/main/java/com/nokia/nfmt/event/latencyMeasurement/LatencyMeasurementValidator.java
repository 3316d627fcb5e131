/*
 * Decides whether latency measurement may run for a network connection or a TCM trail, and records
 * each decision as job tasks, clog event messages and latency attributes. The validation methods
 * (validate, validateTCM, validateForAutoLatency) check NE and SNA reachability, NE software
 * versions, ENE models and, through CcsWrapper, per-end card support for delay measurement.
 * continueMeasurement and continueMeasurementForInfra decide from system parameters, the event
 * type and the stored Latency connection parameter whether an automatic run goes ahead. Each
 * validation opens a task under the caller's job handle in progress, then moves it to completed or
 * failed with an error reason. addUAL, tcmAddUAL and updateJOB later read the job's failed tasks
 * to post the final clog message and job status.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_STATE;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.State_T;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.TASK_STATUS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ComputeServiceTestingHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.idl.connectionDefs.DisplayProtectionType_T;
import com.lucent.oms.idl.orderDefs.OrderType_T;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import com.nokia.util.cmd.CommandJobUtil;

import guira.data.RAGUIInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that overrides validate and validateTCM from OtnValidator and adds the
 * automatic-latency checks; all collaborators are injected fields, so the methods below work only
 * on a container-managed instance.
 */
@Component("LatencyMeasurementValidator")
public class LatencyMeasurementValidator extends OtnValidator {

    /**
     * Source of every system parameter read here: the discovered-connection latency switch, the
     * card check switch, the requeue switch, the global automatic latency switch and the service
     * testing switches.
     */
    @Autowired
    @Qualifier("otnSysParamProperties")
    private OmsAppSystemParameters otnSysParamProperties;
    @Autowired
    @Qualifier("otnTpBrowserHelper")
    public TPBrowserHelper otnTpBrowserHelper;
    @Autowired
    ComputeServiceTestingHelper serviceTestHelper;
    @Autowired
    @Qualifier("otnNodeUtil")
    private OtnNodeUtil otnNodeUtil;
    @Autowired
    CommandJobUtil commandJobUtil;
    /**
     * Every failure path here reports through this utility, both the clog event messages and the
     * NOT SUPPORTED or DMF latency attributes written on the connection.
     */
    @Autowired
    public LatencyMeasurementUtil lmUtil;
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;
    /**
     * JDBC access to connection parameters such as Latency and TESTSTATUS, connection rates and
     * immediate server connection ids, used by continueMeasurement, continueMeasurementForInfra
     * and setConnParamForDiscConnection.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
    @Autowired
    private OtnTpUtil otnTpUtil;
    /**
     * Answers, for one end, whether delay measurement is supported for a given NE model, software
     * version, card name, effective rate, signal type and TP name; isValidCards turns any
     * exception it throws into code -1.
     */
    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;
    @Autowired
    private ServiceTestingManager serviceTestingManager;

    /**
     * validate, validateTCM and validateForAutoLatency hand this node utility to each new
     * IntegProvisioningHelper before asking it about NE reachability, so replacing it through the
     * setter also changes those checks.
     */
    public OtnNodeUtil getOtnNodeUtil() {
        return otnNodeUtil;
    }

    public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
        this.otnNodeUtil = otnNodeUtil;
    }

    /**
     * isLatencyForDiscoveredConnections reads through this getter while the other methods read the
     * field directly; both see a value installed by the setter.
     */
    public OmsAppSystemParameters getOtnSysParamProperties() {
        return otnSysParamProperties;
    }

    public void setOtnSysParamProperties(OmsAppSystemParameters otnSysParamProperties) {
        this.otnSysParamProperties = otnSysParamProperties;
    }

    private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementValidator.class);

    /**
     * Cards whose client ports run at several rates; for a TP on one of these two cards the
     * effective rate passed to CCS comes from the server connection instead of from the TP itself.
     */
    private static List<String> MULTI_RATE_CLIENT_PORT_CARDS = Arrays.asList("11DPM8", "11DPM12");

    /**
     * Runs the card/NE validation for a connection and returns 1 when validation passes (with card
     * check off, or with isValidCards holding), 2 when everything else passes while card check is
     * on and isValidCards does not hold, and 0 otherwise. All reachability, version and ENE checks
     * use the server connection's endpoints, while rate and order type come from both connections.
     */
    @Override
    public int validate(Object obj, Object serverConnObj, String sessionId, String requestId, Long handle,
                        Boolean isUser, String eventType, String latencyValueInDb) {

        //validations for connection rate & version
        boolean isValidConnectionRate = false;
        boolean isValidCards = false;
        // Both arguments must be NetworkConnection instances; anything else fails here with a
        // ClassCastException before any task is created.
        NetworkConnection connectionObj = (NetworkConnection) obj;
        NetworkConnection srvrConn = (NetworkConnection) serverConnObj;
        boolean isDiscoveredConneciton = false;
        boolean isSystemVariableEnabled = false;
        // Sequence number for the clog messages of this call, starting at 1 and incremented after
        // each message so that several messages in one request keep their order.
        int msgIndex = 1;
        String errorReason = "";
        int retVal = 0;
        State_T state = State_T.S_INPROGRESS;

        //get a and z ne names
        TPData aTpData = otnTpBrowserHelper.getTPDataByTpId(srvrConn.getA1TPData().getTpId());
        TPData zTpData = otnTpBrowserHelper.getTPDataByTpId(srvrConn.getZ1TPData().getTpId());
        String aNeName = aTpData.getNeName();
        String zNeName = zTpData.getNeName();
        boolean neVersion = true;
        boolean notENE = true;
        List<TPData> endPoints = new ArrayList<>();
        // Collects only the server endpoints whose NE name is set, so a connection without A2/Z2
        // ends is checked on A1 and Z1 alone; the version and ENE loops iterate this list.
        if (srvrConn.getA1TPData().getNeName() != null) endPoints.add(srvrConn.getA1TPData());
        if (srvrConn.getZ1TPData().getNeName() != null) endPoints.add(srvrConn.getZ1TPData());
        if (srvrConn.getA2TPData().getNeName() != null) endPoints.add(srvrConn.getA2TPData());
        if (srvrConn.getZ2TPData().getNeName() != null) endPoints.add(srvrConn.getZ2TPData());

        String taskName = "Latency support validation : " + srvrConn.getName();
        String taskDetail = "Card/NE validations";

        // The task is created in progress first so that it exists in the job even if a later step
        // throws; state is then preset to completed and only a failed check lowers it.
        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                state, taskName, taskDetail, errorReason);
        state = JOB_LIST_DB_ENUMS.State_T.S_COMPLETED;
        int orderType = srvrConn.getOrderType();
        logger.debug("orderType: {}", orderType);

        IntegProvisioningHelper helper = new IntegProvisioningHelper();
        helper.setOtnNodeUtil(getOtnNodeUtil());
        boolean aNeState = helper.isNeReachable(aNeName);
        boolean zNeState = helper.isNeReachable(zNeName);
        // SNA reachability is derived from the A-end TP data only, while both NE names are checked
        // for reachability.
        boolean isSnaReachable = helper.isAssociatedEmlimReachable(aTpData);

        logger.debug("isSnaReachable: {}", isSnaReachable);
        boolean neStatus = false;
        // An order type of 2 on either the server or the service connection marks the request as a
        // discovered connection.
        if (orderType == 2 || connectionObj.getOrderType() == 2) {
            /* Check for orderType for discovered connections */
            isDiscoveredConneciton = true;
        }
        isSystemVariableEnabled = isLatencyForDiscoveredConnections();
        logger.debug("isSystemVariableEnabled: {}", isSystemVariableEnabled);
        if (isSnaReachable && aNeState && zNeState) {
            neStatus = true;
        }
        if (neStatus) {
            logger.debug("neStatus : {}", neStatus);
            // Three rate rules: a discovered connection with the system parameter on needs service
            // rate 200; a discovered connection on a non-USER event without the parameter goes
            // through the event/latency test below; everything else, including USER on a
            // discovered connection, needs service rate 200 and a server rate other than 20.
            if (isDiscoveredConneciton && isSystemVariableEnabled) {
                if (connectionObj.getConnRate() == 200) {
                    logger.debug("Discoverd connection");
                    isValidConnectionRate = true;
                }
            } else if (!eventType.equals("USER") && isDiscoveredConneciton) {
                if (connectionObj.getConnRate() == 200 && isDiscoveredConneciton && !isSystemVariableEnabled) {
                    // Groups as (not attribute-change and not rearrange) or latency not "true".
                    // Example: CET_ADD with latency "true" makes the first part true and fails;
                    // CET_REARRANGE with "true" makes both parts false and passes. With one of
                    // those two events, latencyValueInDb must be non-null.
                    if (!eventType.equals("CET_ATTRIBUTE_VALUE_CHANGE") && !eventType.equals("CET_REARRANGE")
                            || !latencyValueInDb.equalsIgnoreCase("true")) {
                        logger.debug("Discoverd connection But latency value is false");
                        lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                                RequestType.Error, "Latency measurement is not supported if system param is not enabled on discovered connections" + srvrConn.getName(),
                                new String[]{"Compute latency validation failed"}, isUser);
                        errorReason = "Latency measurement is not supported if system param is not enabled on discovered connections";
                        state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
                        // The NOT SUPPORTED value is written twice, once with the final flag false
                        // and once with true, so both variants of the connection's latency
                        // attribute carry it.
                        lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), false);
                        lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), true);
                    } else {
                        isValidConnectionRate = true;
                        logger.debug("Discoverd connection But latency value is true");
                    }
                }
            } else {
                if (connectionObj.getConnRate() == 200 && srvrConn.getConnRate() != 20) {
                    isValidConnectionRate = true;
                    logger.debug("Not Discoverd connection");
                }
            }
            String intMsg = srvrConn.getName() + ": ";
            // Each endpoint's NE version comes from the EML entry found through the node's NPR
            // component id; every failing NE is appended both to the clog message (prefixed by the
            // connection name) and to errorReason, so several NEs can be listed at once.
            for (TPData tpData : endPoints) {
                Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpData.getNeId()).getNprcomponentneid();
                Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
                String aNeVersion = asonNe.getVersion();
                HashMap<String, String> resp = neVersionValidate(tpData, aNeVersion);
                // When the EML version is null, neVersionValidate returns an empty map, get yields
                // null, and the comparison with "false" is false, so that endpoint does not fail
                // the version check.
                if ("false".equals(resp.get("neVersionCheck"))) {
                    neVersion = false;
                    StringBuilder bld1 = new StringBuilder();
                    bld1.append(intMsg).append(tpData.getNeName()).append(" NE version is less than ").append(resp.get("targetVersion")).append(". ");
                    intMsg = bld1.toString();
                    StringBuilder bld2 = new StringBuilder();
                    bld2.append(errorReason).append(tpData.getNeName()).append(" NE version is less than ").append(resp.get("targetVersion")).append(". ");
                    errorReason = bld2.toString();
                }
            }
            // One clog error and one pair of NOT SUPPORTED attributes are written for all failing
            // NEs together, not one per NE.
            if (!neVersion) {
                lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                        RequestType.Error, intMsg,
                        new String[]{"Compute latency validation failed"}, isUser);
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;

                lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), false);
                lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), true);
            }

            //Compute Latency is not supported on ENE (BBOX) NE. Display warning and fail measurement.
            intMsg = srvrConn.getName() + ": ";
            for (TPData tpData : endPoints) {
                // check_ENE returns false for an ENE model, so a false result here is the failure
                // case.
                boolean resp = check_ENE(tpData);
                if (!resp) {
                    notENE = false;
                    StringBuilder bld = new StringBuilder();
                    bld.append(intMsg).append("ENE doesn't support latency measurement").append("{NE: ").append(tpData.getNeName()).append("}");
                    intMsg = bld.toString();
                    StringBuilder bld1 = new StringBuilder();
                    bld1.append(errorReason).append("ENE doesn't support latency measurement").append("{NE: ").append(tpData.getNeName()).append("}");
                    errorReason = bld1.toString();
                }
            }
            if (!notENE) {
                lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                        RequestType.Error, intMsg,
                        new String[]{"Compute latency validation failed"}, isUser);
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
                lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), false);
                lmUtil.updateLatencyAttributes("NOT SUPPORTED", "0", "", connectionObj.getId(), true);
            }

            if (neVersion && notENE && isCardValidationEnabled()) {
            }
        } else {
            String neInfo = "";
            // The reasons are tested in priority order: a down SNA wins over unreachable NEs, and
            // both NEs down wins over a single one; exactly one branch applies because neStatus is
            // false only when one of the three flags is false.
            if (!isSnaReachable) {
                errorReason = "SNA is Down, please check the System Control";
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
            } else if (!aNeState && !zNeState) {
                errorReason = aNeName + " and " + zNeName + " NE's are unreachable state";
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
            } else if (!aNeState && zNeState) {
                errorReason = aNeName + " NE are unreachable state";
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
            } else if (aNeState && !zNeState) {
                errorReason = zNeName + " NE are unreachable state";
                state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
            }
            // Unreachability writes DMF with value 0 on both attribute variants, unlike the NOT
            // SUPPORTED value used for unsupported NEs.
            lmUtil.updateLatencyAttributes("DMF", "0", "", connectionObj.getId(), false);
            lmUtil.updateLatencyAttributes("DMF", "0", "", connectionObj.getId(), true);
            lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason,
                    new String[]{"Compute latency validation failed"}, isUser);
            logger.debug("NE Status {}", neInfo);
            neStatus = false;
        }

        // The task is closed with the final state and the accumulated errorReason on every path,
        // including success, where errorReason is still empty.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, taskDetail);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        logger.debug("isValidConnectionRate = {}, neStatus ={}, neVersion ={}, notENE={}", isValidConnectionRate, neStatus, neVersion, notENE);
        // All four conditions must hold for a non-zero result; for example, a reachable,
        // version-compliant non-ENE connection with an invalid rate still returns 0.
        if (isValidConnectionRate && neStatus && neVersion && notENE) {
            if (isCardValidationEnabled()) {
                if (isValidCards) retVal = 1;
                else retVal = 2;
            } else {
                retVal = 1;
            }
        } else {
            retVal = 0;
        }
        return retVal;
    }

    /**
     * Decides per end whether the NEs' cards support delay measurement and reports a code: 1 (the
     * default) when both checked ends pass, 0 when an end or the service type is unsupported, 2
     * when an end has no signal type assigned, and -1 when the CCS call throws. The A end is
     * checked first and a failing A end returns without checking Z.
     */
    private ValidationInfo isValidCards(NetworkConnection connectionObj, NetworkConnection srvrConn) {
        logger.debug("connectionObj : connectionObj.getConnRate() = {} \n connectionObj.getDisplayProtectionType() = {}",
                connectionObj.getConnRate(), connectionObj.getDisplayProtectionType());
        logger.debug("Connection objects TP Data for TP Ids {},{}",
                connectionObj.getA1TPData().getTpId(), connectionObj.getZ1TPData().getTpId());
        logger.debug("ServiceConnection objects TP Data for TP Ids {},{}",
                srvrConn.getA1TPData().getTpId(), srvrConn.getZ1TPData().getTpId());

        boolean isValidCards = false;
        ValidationInfo resp = new ValidationInfo();

        try {
            // Service rate 230 is rejected up front with code 0, before any TP lookup.
            if (230 == connectionObj.getConnRate()) {
                logger.debug("OCHT case");
                resp.code = 0;
                resp.message = "Delay Measurement not supported for OCH service";
                return resp;
            }
            // Display protection types 3 and 5 (the OPSB/Y-Cable case) use only the server
            // connection's TPs, and their signal type is looked up per connection and NE rather
            // than read from the TP.
            if (connectionObj.getDisplayProtectionType() == 3
                    || connectionObj.getDisplayProtectionType() == 5) {
                // Case A) OPSB/Y-Cable
                logger.debug("OPSB/Y-Cable case");
                // One query fetches the TP data for both server ends, keyed by TP id; both ends
                // are then read from this map.
                Map<Long, TPData> tpDataMapSrv = otnTpBrowserHelper.getTPDataForDMSupport(List.of(Long.valueOf(srvrConn.getA1TPData().getTpId()), Long.valueOf(srvrConn.getZ1TPData().getTpId())));

                logger.debug("tpDataMapSrv {}", tpDataMapSrv);
                // buildPattern turns the TP name into a percent-wrapped pattern, which the lookup
                // below receives as the tpSuffix shown in the debug log.
                String a1tpnativename = buildPattern(srvrConn.getA1TPData().getTpName());

                String signalType = otnTpBrowserHelper.getSignalTypeForDmCaseOpsb(srvrConn.getId(), srvrConn.getA1TPData().getNeId(), a1tpnativename);

                if (logger.isDebugEnabled()) {
                    logger.debug("SignalType returned {}, for query with \nconnectionid= {}, neId = {}, tpSuffix = {}", signalType, srvrConn.getId(), srvrConn.getA1TPData().getNeId(), a1tpnativename);
                }
                TPData aTpDataSrv = tpDataMapSrv.get(srvrConn.getA1TPData().getTpId());

                // A blank or "-" signal type gives code 2 only when check_ENE is true, that is,
                // for a non-ENE model; on an ENE model the check proceeds to CCS with the
                // unassigned signal type.
                if ((StringUtils.isBlank(signalType) || "-".equals(signalType.trim())) && check_ENE(aTpDataSrv)) {
                    resp.code = 2;
                    resp.message = "signalType is not assigned on A end";
                    return resp;
                } else {
                    logger.debug("retrieved TP data = {}", aTpDataSrv);
                    try {
                        logger.debug("checking CCS with \n  neModel ={}, neSoftwareVersion ={}, cardName={}, effectiverate={}, signalType={}, tpName={}"
                                , aTpDataSrv.getNeModel(), aTpDataSrv.getNeSoftwareVersion(), aTpDataSrv.getCardName(), aTpDataSrv.getEffectiveRate(), signalType, aTpDataSrv.getTpName());
                        String effectiveRate = aTpDataSrv.getEffectiveRate();
                        // For the multi-rate client port cards, the server connection's effective
                        // rate replaces the TP's own rate before CCS is asked.
                        if (MULTI_RATE_CLIENT_PORT_CARDS.contains(aTpDataSrv.getCardName())) {
                            effectiveRate = srvrConn.getEffectiveRate();
                            logger.debug("Using effective rate from server for {} as {}", aTpDataSrv.getCardName(), effectiveRate);
                        }
                        isValidCards = ccsWrapper.isDelayMeasurementSupported(aTpDataSrv.getNeModel(), aTpDataSrv.getNeSoftwareVersion(),
                                aTpDataSrv.getCardName(), effectiveRate, signalType, aTpDataSrv.getTpName());
                    } catch (Exception e) {
                        // Case A2) Exception case
                        logger.error("unabled to fetch CCS for A end", e);
                        resp.code = -1;
                        resp.message = "Generic Exception, check logs";
                        return resp;
                    }
                    // A failing A end ends the check with code 0 and a message saying Z was
                    // skipped, so Z-end data is never read in that case.
                    if (!isValidCards) {
                        logger.debug("A End not supporting");
                        resp.code = 0;
                        resp.message = "A End does not support Delay Measurement, skipping Z end check";
                        return resp;
                    }


                    String z1tpnativename = buildPattern(srvrConn.getZ1TPData().getTpName());

                    signalType = otnTpBrowserHelper.getSignalTypeForDmCaseOpsb(srvrConn.getId(), srvrConn.getZ1TPData().getNeId(), z1tpnativename);

                    if (logger.isDebugEnabled()) {
                        logger.debug("SignalType returned {}, for query with \nconnectionid= {}, neId = {}, tpSuffix = {}", signalType, srvrConn.getId(), srvrConn.getZ1TPData().getNeId(), z1tpnativename);
                    }
                    TPData zTpDataSrv = tpDataMapSrv.get(srvrConn.getZ1TPData().getTpId());
                    if ((StringUtils.isBlank(signalType) || "-".equals(signalType.trim())) && check_ENE(zTpDataSrv)) {
                        resp.code = 2;
                        resp.message = "signalType is not assigned on Z end";
                        return resp;
                    }

                    logger.debug("retrieved TP data = {}", zTpDataSrv);
                    try {
                        logger.debug("checking CCS with \n  neModel ={}, neSoftwareVersion ={}, cardName={}, effectiverate={}, signalType={}, tpName={}"
                                , zTpDataSrv.getNeModel(), zTpDataSrv.getNeSoftwareVersion(), zTpDataSrv.getCardName(), zTpDataSrv.getEffectiveRate(), signalType, zTpDataSrv.getTpName());
                        String effectiveRate = zTpDataSrv.getEffectiveRate();
                        if (MULTI_RATE_CLIENT_PORT_CARDS.contains(zTpDataSrv.getCardName())) {
                            effectiveRate = srvrConn.getEffectiveRate();
                            logger.debug("Using effective rate from server for {} as {}", zTpDataSrv.getCardName(), effectiveRate);
                        }
                        isValidCards = ccsWrapper.isDelayMeasurementSupported(zTpDataSrv.getNeModel(), zTpDataSrv.getNeSoftwareVersion(),
                                zTpDataSrv.getCardName(), effectiveRate, signalType, zTpDataSrv.getTpName());

                        if (!isValidCards) {
                            logger.debug("Z End not supporting");
                            resp.code = 0;
                            resp.message = "Z End does not support Delay Measurement, A end does";
                            return resp;
                        }
                        // Both ends passed; resp still holds code 1 and a null message.
                        return resp;
                    } catch (Exception e) {
                        // Case A5) Exception case
                        logger.error("unabled to fetch CCS for Z end", e);
                        resp.code = -1;
                        resp.message = "Generic Exception, check logs";
                        return resp;
                    }


                }

            } else if (connectionObj.getConnRate() == 200) {
                // Case B) DSR
                logger.debug("DSR case");
                // DSR (service rate 200) reads TPs from both connections: NE model, software
                // version, card name and signal type come from the service connection's ends,
                // while the effective rate and TP name come from the matching server connection
                // ends.
                Map<Long, TPData> tpDataMapSvc = otnTpBrowserHelper.getTPDataForDMSupport(List.of(Long.valueOf(connectionObj.getA1TPData().getTpId()), Long.valueOf(connectionObj.getZ1TPData().getTpId())));
                Map<Long, TPData> tpDataMapSrv = otnTpBrowserHelper.getTPDataForDMSupport(List.of(Long.valueOf(srvrConn.getA1TPData().getTpId()), Long.valueOf(srvrConn.getZ1TPData().getTpId())));
                logger.debug("tpDataMapSrv {}", tpDataMapSrv);
                TPData aTpDataSrv = tpDataMapSrv.get(srvrConn.getA1TPData().getTpId());
                TPData aTpData = tpDataMapSvc.get(connectionObj.getA1TPData().getTpId());

                try {
                    logger.debug("checking CCS with \n neModel ={}, neSoftwareVersion ={}, cardName={}, serverTpEffectiverate={}, signalType={}, tpName={}"
                            , aTpData.getNeModel(), aTpData.getNeSoftwareVersion(), aTpData.getCardName(), aTpDataSrv.getEffectiveRate(), aTpData.getSignalType(), aTpDataSrv.getTpName());

                    // The signal-type test uses the service-side TP here, unlike the OPSB case,
                    // which queries it separately.
                    if ((StringUtils.isBlank(aTpData.getSignalType()) || "-".equals(aTpData.getSignalType().trim())) && check_ENE(aTpData)) {
                        resp.code = 2;
                        resp.message = "signalType is not assigned on A end";
                        return resp;
                    }

                    String effectiveRate = aTpDataSrv.getEffectiveRate();
                    // The multi-rate card test looks at the server TP's card name, and the
                    // replacement rate is the server connection's effective rate.
                    if (MULTI_RATE_CLIENT_PORT_CARDS.contains(aTpDataSrv.getCardName())) {
                        effectiveRate = srvrConn.getEffectiveRate();
                        logger.debug("Using effective rate from server for {} as {}", aTpDataSrv.getCardName(), effectiveRate);
                    }

                    isValidCards = ccsWrapper.isDelayMeasurementSupported(aTpData.getNeModel(), aTpData.getNeSoftwareVersion(),
                            aTpData.getCardName(), effectiveRate, aTpData.getSignalType(), aTpDataSrv.getTpName());
                } catch (Exception e) {
                    // Case B2) Exception case
                    logger.error("unabled to fetch CCS for A end", e);
                    resp.code = -1;
                    resp.message = "Generic Exception, check logs";
                    return resp;
                }
                if (!isValidCards) {
                    logger.debug("A End not supporting");
                    resp.code = 0;
                    resp.message = "A End does not support Delay Measurement, skipping Z end check";
                    return resp;
                }

                // Z-end TPs are read from the same two maps built for the A end, so no further
                // query is made.
                TPData zTpData = tpDataMapSvc.get(connectionObj.getZ1TPData().getTpId());
                TPData zTpDataSrv = tpDataMapSrv.get(srvrConn.getZ1TPData().getTpId());

                try {
                    logger.debug("checking CCS with \n  neModel ={}, neSoftwareVersion ={}, cardName={}, serverTpEffectiverate={}, signalType={}, tpName={}"
                            , zTpData.getNeModel(), zTpData.getNeSoftwareVersion(), zTpData.getCardName(), zTpDataSrv.getEffectiveRate(), zTpData.getSignalType(), zTpDataSrv.getTpName());
                    if ((StringUtils.isBlank(zTpData.getSignalType()) || "-".equals(zTpData.getSignalType().trim())) && check_ENE(zTpData)) {
                        resp.code = 2;
                        resp.message = "signalType is not assigned on Z end";
                        return resp;
                    }

                    String effectiveRate = zTpDataSrv.getEffectiveRate();
                    if (MULTI_RATE_CLIENT_PORT_CARDS.contains(zTpDataSrv.getCardName())) {
                        effectiveRate = srvrConn.getEffectiveRate();
                        logger.debug("Using effective rate from server for {} as {}", zTpDataSrv.getCardName(), effectiveRate);
                    }

                    isValidCards = ccsWrapper.isDelayMeasurementSupported(zTpData.getNeModel(), zTpData.getNeSoftwareVersion(),
                            zTpData.getCardName(), effectiveRate, zTpData.getSignalType(), zTpDataSrv.getTpName());
                    if (!isValidCards) {
                        logger.debug("Z End not supporting");
                        resp.code = 0;
                        resp.message = "Z End does not support Delay Measurement, A end does";
                        return resp;
                    }
                    return resp;
                } catch (Exception e) {
                    // Case B5) Exception case
                    logger.error("unabled to fetch CCS for Z end", e);
                    resp.code = -1;
                    resp.message = "Generic Exception, check logs";
                    return resp;
                }
            } else {
                if (connectionObj.getConnRate() == 230) {
                    return resp;
                } else {
                    // The remaining services (not OCH rate 230, not protection 3/5, not rate 200)
                    // are checked on the service connection's own TPs for every CCS argument,
                    // including effective rate and signal type, with no signal-type or multi-rate
                    // handling.
                    logger.debug("NNI case");
                    Map<Long, TPData> tpDataMapSvc = otnTpBrowserHelper.getTPDataForDMSupport(List.of(Long.valueOf(connectionObj.getA1TPData().getTpId()), Long.valueOf(connectionObj.getZ1TPData().getTpId())));
                    TPData aTpData = tpDataMapSvc.get(connectionObj.getA1TPData().getTpId());
                    // Case C) NNI and any other case left other than OPSB/Y-Cable, DSR and OCH
                    try {
                        logger.debug("checking CCS with \n  neModel ={}, neSoftwareVersion ={}, cardName={}, effectiverate={}, signalType={}, tpName={}"
                                , aTpData.getNeModel(), aTpData.getNeSoftwareVersion(), aTpData.getCardName(), aTpData.getEffectiveRate(), aTpData.getSignalType(), aTpData.getTpName());
                        isValidCards = ccsWrapper.isDelayMeasurementSupported(aTpData.getNeModel(), aTpData.getNeSoftwareVersion(),
                                aTpData.getCardName(), aTpData.getEffectiveRate(), aTpData.getSignalType(), aTpData.getTpName());
                    } catch (Exception e) {
                        // Case C2) Exception case
                        logger.error("unabled to fetch CCS for A end", e);
                        resp.code = -1;
                        resp.message = "Generic Exception, check logs";
                        return resp;
                    }
                    // Unlike the other cases, an NNI failure on either end gives the same message
                    // without saying which end failed.
                    if (!isValidCards) {
                        logger.debug("A End not supporting");
                        resp.code = 0;
                        resp.message = "Delay Measurement not supported";
                        return resp;
                    }
                    TPData zTpData = tpDataMapSvc.get(connectionObj.getZ1TPData().getTpId());

                    try {
                        logger.debug("checking CCS with \n  neModel ={}, neSoftwareVersion ={}, cardName={}, effectiverate={}, signalType={}, tpName={}"
                                , zTpData.getNeModel(), zTpData.getNeSoftwareVersion(), zTpData.getCardName(), zTpData.getEffectiveRate(), zTpData.getSignalType(), zTpData.getTpName());
                        isValidCards = ccsWrapper.isDelayMeasurementSupported(zTpData.getNeModel(), zTpData.getNeSoftwareVersion(),
                                zTpData.getCardName(), zTpData.getEffectiveRate(), zTpData.getSignalType(), zTpData.getTpName());
                        if (!isValidCards) {
                            logger.debug("Z End not supporting");
                            resp.code = 0;
                            resp.message = "Delay Measurement not supported";
                            return resp;
                        }
                        return resp;
                    } catch (Exception e) {
                        // Case C5) Exception case
                        logger.error("unabled to fetch CCS for Z end", e);
                        resp.code = -1;
                        resp.message = "Generic Exception, check logs";
                        return resp;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("error checking card support for DM", e);
        }
        return resp;
    }

    /**
     * Validates a TCM trail before an on-demand latency run and returns null when it may proceed,
     * or a message explaining why not. Reachability failures are also written to a task under the
     * trail's belong-trail id, while the FTP rejections only return their message.
     */
    @Override
    public String validateTCM(TCMTrail tcmTrail, String sessionId, String requestId,
                              Long task_id, Boolean isUser, String eventType) {

        boolean isValidCards = false;
        int msgIndex = 1;
        String errorReason = "";
        boolean retVal = false;

        State_T state = State_T.S_INPROGRESS;

        //create task for validation.

        Long aTpId = Long.valueOf(tcmTrail.getaEndTcmTpId());
        Long zTpId = Long.valueOf(tcmTrail.getzEndTcmTpId());
        Long aNeId = Long.valueOf(tcmTrail.getaNeId());
        Long zNeId = Long.valueOf(tcmTrail.getzNeId());
        String aNeName = tcmTrail.getaEndTcmNode();
        String zNeName = tcmTrail.getzEndTcmNode();
        RAGUIInfo ra = RAGUIInfo.getInstance();

        String taskName = "Latency support validation : " + tcmTrail.getBelongTrailId();

        TaskInfo taskInfo = new TaskInfo();
        String taskDetail = "Card/NE validations";

        // The task is filed under the trail's belong-trail id rather than under task_id.
        taskInfo = commandJobUtil.createTaskInfoDetails(
                tcmTrail.getBelongTrailId(), JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, state,
                taskName, taskDetail, errorReason);

        state = JOB_LIST_DB_ENUMS.State_T.S_COMPLETED;

        IntegProvisioningHelper helper = new IntegProvisioningHelper();
        helper.setOtnNodeUtil(getOtnNodeUtil());
        boolean aNeState = helper.isNeReachable(aNeName);
        boolean zNeState = helper.isNeReachable(zNeName);
        // Unlike validate, SNA reachability is checked separately for each end's NE name, and both
        // must be reachable.
        boolean isSnaReachableForANeName = helper.isAssociatedEmlimReachable(aNeName);
        boolean isSnaReachableForZNeName = helper.isAssociatedEmlimReachable(zNeName);
        logger.debug("isSnaReachableForANeName: {}", isSnaReachableForANeName);
        logger.debug("isSnaReachableForZNeName: {}", isSnaReachableForZNeName);
        boolean neStatus = false;
        if (isSnaReachableForANeName && isSnaReachableForZNeName && aNeState && zNeState) {
            neStatus = true;
        } else {
            // One message covers either NE being unreachable, since the trail check does not
            // distinguish which one failed; a down SNA on either end takes priority.
            errorReason = (!isSnaReachableForANeName || !isSnaReachableForZNeName)
                    ? "SNA is Down, please check the System Control"
                    : aNeName + " or " + zNeName + " NE is in unreachable state";
            state = JOB_LIST_DB_ENUMS.State_T.S_FAILED;
        }
        // The task is closed before returning, so a reachability failure is recorded even though
        // the caller only receives the message.
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, taskDetail);
        commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
        if (!neStatus) {
            return errorReason;
        }
        // Each end's CTP is mapped to its PTP; if that PTP is of type TptFtp the trail is
        // rejected, and the A end is tested first, so its message returns before the Z end is
        // looked at.
        OtnTp tp = otnTpUtil.getOtnTpByTpId(tcmTrail.getaEndCtpId());
        OtnTp ptp = otnTpUtil.getPtpByOtnTp(tp);
        if (ptp != null && ptp.getTptype() == TPType.TptFtp) {
            return "On Demand Latency is not supported for selected TCM TP(s)";
        }

        tp = otnTpUtil.getOtnTpByTpId(tcmTrail.getzEndCtpId());
        ptp = otnTpUtil.getPtpByOtnTp(tp);
        if (ptp != null && ptp.getTptype() == TPType.TptFtp) {
            return "On Demand Latency is not supported for selected TCM TP(s)";
        }

        // Null signals that all checks passed.
        return null;
    }

    /**
     * Returns true when the NE model is not an ENE (its model does not contain the BBOX_NE marker)
     * and false for an ENE, so callers treat false as the unsupported case. The TP's NE model must
     * be non-null.
     */
    private boolean check_ENE(TPData tpData) {
        String neModel = tpData.getNeModel();
        logger.debug("ENE check NE model {}", neModel);
        if (neModel.contains("BBOX_NE")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares an NE's version with a minimum chosen from its model: 11.1 for models containing
     * the first marker, 1.1 for the second, and 0.0 for any other model. Returns a map with
     * neVersionCheck ("true"/"false") and targetVersion (for example "11.1"), or an empty map when
     * the NE version is null.
     */
    private HashMap<String, String> neVersionValidate(TPData tpData, String aNeVersion) {
        String neModel = tpData.getNeModel();
        boolean neVersion = true;
        double targetVersion = 0;
        HashMap<String, String> hm = new HashMap<>();
        if (neModel.contains("PSS")) {
            targetVersion = 11.1;

        } else if (neModel.contains("PSD")) {
            targetVersion = 1.1;
        }
        if (aNeVersion != null) {

            // String.valueOf on the double gives forms such as "11.1" or "0.0", which NEResolver
            // compares with the NE's version; a result of 0 or more passes.
            neVersion = NEResolver.compareVersions(aNeVersion, String.valueOf(targetVersion)) >= 0;
            hm.put("neVersionCheck", String.valueOf(neVersion));
            hm.put("targetVersion", String.valueOf(targetVersion));
        }
        return hm;
    }

    /**
     * True only when the NWC.LATENCY_FOR_DISCOVERED_CONNECTIONS parameter equals ENABLED, ignoring
     * case; a missing value or any exception from the lookup yields false.
     */
    public boolean isLatencyForDiscoveredConnections() {
        boolean isSystemVariableEnabled = false;
        try {
            String latency = getOtnSysParamProperties().getProperty("NWC.LATENCY_FOR_DISCOVERED_CONNECTIONS");

            if (null != latency && latency.equalsIgnoreCase("ENABLED")) {
                logger.debug("Enable true");
                isSystemVariableEnabled = true;
            }
        } catch (Exception exp) {
            isSystemVariableEnabled = false;
        }

        logger.debug("LATENCY_FOR_DISCOVERED_CONNECTIONS at sys  level : {}", isSystemVariableEnabled);
        return isSystemVariableEnabled;
    }

    /**
     * The OTN_LTNCY_MSRMNT_CARD_CHK_ENBLD parameter defaults to true, so card validation is on
     * unless the parameter explicitly turns it off.
     */
    public boolean isCardValidationEnabled() {
        logger.debug("Inside isCardValidationEnabled : otnSysParamProperties is ok = {}", otnSysParamProperties != null);
        boolean cardValidation = otnSysParamProperties.getPropertyAsBoolean("OTN_LTNCY_MSRMNT_CARD_CHK_ENBLD", true);
        logger.debug("cardValidation check on == {}", cardValidation);
        return cardValidation;
    }

    /**
     * Posts the final clog message for one server connection of a latency job: Info with a success
     * text when the job has no failed tasks for that connection id, Error otherwise. Any
     * exception, including a failed cast of the command's object, is caught and logged.
     */
    public void addUAL(AbstractCmd command) {
        try {
            LatencyMeasurementRequestData req1 = (LatencyMeasurementRequestData) command.getObjectActedUpon();
            int msgIndex = 1;
            NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req1.getSrvConnId());
            // Failed tasks are matched by job handle, the ordinal of S_FAILED and the server
            // connection id as a string, so failures of other connections in the same job do not
            // affect this message.
            List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatusandConnId(req1.getJobHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal(), req1.getSrvConnId().toString());
            for (TaskInfo ti : tiList) {
                logger.debug("failed taskinfos {}", ti.getTaskName());
            }
            if (CollectionUtils.isEmpty(tiList)) {
                logger.debug("no tasks failed{}", req1.getSrvConnId());
                lmUtil.updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++),
                        RequestType.Info, "Compute Latency is successful " + serverConn.getName(),
                        new String[]{"Compute latency successful"}, req1.getIsUser());
            } else {
                logger.debug("tasks failed {}", serverConn.getName());
                lmUtil.updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++),
                        RequestType.Error, "Compute Latency is failed " + serverConn.getName(),
                        new String[]{"Compute latency validation failed"}, req1.getIsUser());
            }
        } catch (Exception e) {
            logger.error("Exception", e.getMessage());
        }
    }

    /**
     * TCM counterpart of addUAL, matching failed tasks by the trail id; unlike addUAL it has no
     * try block, so a cast or lookup exception reaches the caller.
     */
    public void tcmAddUAL(AbstractCmd command, TCMTrail tcmTrail) {
        TCMLatencyMeasurementRequestData req1 = (TCMLatencyMeasurementRequestData) command.getObjectActedUpon();
        int msgIndex = 1;
        List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatusandConnId(req1.getJobHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal(), req1.getTcmTrailId().toString());

        for (TaskInfo ti : tiList) {
            logger.debug("failed TCM Task Infos {}", ti.getTaskName());
        }
        if (CollectionUtils.isEmpty(tiList)) {
            logger.debug("no TCM tasks failed{}", req1.getTcmTrailId());
            lmUtil.updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++),
                    RequestType.Info, "TCM Compute Latency is successful " + tcmTrail.getBelongTrailId(),
                    new String[]{"TCM Compute latency successful"}, req1.getIsUser());
        } else {
            logger.debug("TCM tasks failed {}", tcmTrail.getBelongTrailId());
            lmUtil.updateClogEvent(req1.getSessionId(), req1.getRequestId(), String.valueOf(msgIndex++),
                    RequestType.Error, "TCM Compute Latency is failed " + tcmTrail.getBelongTrailId(),
                    new String[]{"TCM Compute latency validation failed"}, req1.getIsUser());
        }
    }


    /**
     * Finishes a latency job: any failed task in the job marks the job's task FAILURE and the clog
     * Failed, otherwise SUCCESS and Success. The job itself is set to COMPLETED only when the job
     * task read at the start has status 0 or 2, and the clog event is stopped last with the chosen
     * status.
     */
    public void updateJOB(LatencyMeasurementRequestData req) {
        JobTaskDAO jobTaskDao = commandJobUtil.getJobTask(req.getJobHandle());
        RequestStatus clogStatus = null;
        List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal());
        for (TaskInfo ti : tiList)
            logger.debug(ti.getTaskName());
        if (CollectionUtils.isNotEmpty(tiList)) {
            logger.debug("Task failed {}", req.getJobHandle());
            clogStatus = RequestStatus.Failed;
            commandJobUtil.updateTaskWithStatus(req.getJobHandle(), TASK_STATUS.FAILURE.ordinal());
        } else {
            clogStatus = RequestStatus.Success;
            commandJobUtil.updateTaskWithStatus(req.getJobHandle(), TASK_STATUS.SUCCESS.ordinal());
        }
        if (jobTaskDao.getTaskStatus() == 0 || jobTaskDao.getTaskStatus() == 2)
            commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(), JOB_STATE.COMPLETED.ordinal());
        lmUtil.stopClogEvent(req.getSessionId(), req.getRequestId(), clogStatus, req.getIsUser());
    }

    /**
     * Validation for automatic latency runs. Returns 1 when card support is missing so DLC is
     * chosen, -1 when the method cannot be chosen, 3 when SNA or an NE is unreachable (2 instead
     * for a system trigger with requeue on), and 0 once reachability passes.
     */
    public int validateForAutoLatency(NetworkConnection connectionObj, NetworkConnection srvrConn, String sessionId,
                                      String requestId, Long handle, Boolean isUser) {
        int msgIndex = 1;
        String errorReason = "";
        int retVal = 0;
        State_T state = State_T.S_INPROGRESS;
        logger.debug("DisplayProtectionType of connectionObj = {}", DisplayProtectionType_T.from_int(connectionObj.getDisplayProtectionType()));
        // For display protection types 3 and 5 the server connection supplies the TPs; otherwise
        // the service connection does, and these TPs give the NE names for the reachability check.
        NetworkConnection connectionObjToCheck = (connectionObj.getDisplayProtectionType() == 3
                || connectionObj.getDisplayProtectionType() == 5) ? srvrConn : connectionObj;
        logger.debug("Gettting TP Data for TP Ids {}", List.of(Long.valueOf(connectionObjToCheck.getA1TPData().getTpId()), Long.valueOf(connectionObjToCheck.getZ1TPData().getTpId())));
        Map<Long, TPData> tpDataMap = otnTpBrowserHelper.getTPDataForDMSupport(List.of(Long.valueOf(connectionObjToCheck.getA1TPData().getTpId()), Long.valueOf(connectionObjToCheck.getZ1TPData().getTpId())));
        TPData aTpData = tpDataMap.get(connectionObjToCheck.getA1TPData().getTpId());
        TPData zTpData = tpDataMap.get(connectionObjToCheck.getZ1TPData().getTpId());

        //get a and z ne names
        String taskName = "Latency support validation : " + srvrConn.getName();
        String taskDetail = "Card/NE validations";

        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(handle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                state, taskName, taskDetail, errorReason);
        state = JOB_LIST_DB_ENUMS.State_T.S_COMPLETED;


        // The card check runs before reachability, so a card-support result of 0 or 2 returns
        // without ever checking whether the NEs are reachable.
        if (isCardValidationEnabled()) {
            ValidationInfo cardSupVal = isValidCards(connectionObj, srvrConn);

            // Code 0 records a DLC subtask as completed and returns 1 at once.
            if (cardSupVal.code == 0) {
                logger.debug("Card Validations enabled and DM not supported, will do DLC for conn  = {}", connectionObj.getId());
                taskName = "Latency Method chosen : DLC";
                taskDetail = "Since DM support not present on NE";
                state = State_T.S_COMPLETED;
                commandJobUtil.createTaskInfo(taskInfo.getHandle(),
                        JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, state, taskName,
                        taskDetail);
                commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, null);

                return 1;
            } else if (cardSupVal.code == 2) {
                logger.debug("Card Validations enabled and cannot decide DM or DLC {}", connectionObj.getId());
                taskName = "Cannot choose DM or DLC";
                taskDetail = cardSupVal.message;
                state = State_T.S_FAILED;
                commandJobUtil.createTaskInfo(taskInfo.getHandle(),
                        JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, state, taskName, taskDetail);
                lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++),
                        RequestType.Error, errorReason,
                        new String[]{"Compute latency validation failed"}, isUser);
                commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, null);
                commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
                return -1;
            } else {
                taskName = "Latency Method chosen : DM";
                taskDetail = "Since DM support present on NE";
                state = State_T.S_COMPLETED;
                commandJobUtil.createTaskInfo(taskInfo.getHandle(),
                        JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, state, taskName, taskDetail);
                commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, null);
            }
        }

        String aNeName = aTpData.getNeName();
        String zNeName = zTpData.getNeName();
        IntegProvisioningHelper helper = new IntegProvisioningHelper();
        helper.setOtnNodeUtil(getOtnNodeUtil());
        boolean aNeState = helper.isNeReachable(aNeName);
        boolean zNeState = helper.isNeReachable(zNeName);
        boolean isSnaReachable = helper.isAssociatedEmlimReachable(aTpData);

        logger.debug("isSnaReachable: {}", isSnaReachable);
        if (isSnaReachable && aNeState && zNeState) {
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, "");
        } else {
            // A user request is marked failed, while a system trigger is marked aborted; both
            // return 3 unless requeue applies below.
            state = isUser ? State_T.S_FAILED : State_T.S_ABORT;
            retVal = 3;
            if (!isSnaReachable) {
                errorReason = "SNA is Down, please check the System Control";
            } else if (!aNeState && !zNeState) {
                errorReason = aNeName + " and " + zNeName + " NE's are unreachable state";
            } else if (!aNeState && zNeState) {
                errorReason = aNeName + " NE are unreachable state";
            } else if (aNeState && !zNeState) {
                errorReason = zNeName + " NE are unreachable state";
            }
            lmUtil.updateLatencyAttributes("DMF", "0", "", connectionObj.getId(), false);
            lmUtil.updateLatencyAttributes("DMF", "0", "", connectionObj.getId(), true);
            lmUtil.updateClogEvent(sessionId, requestId, String.valueOf(msgIndex++), RequestType.Error, errorReason,
                    new String[]{"Compute latency validation failed"}, isUser);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), state, taskDetail);
            commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);

            // Only system triggers are eligible for requeue, and only when
            // OTN_AUTO_LTNCY_REQUEUE_ENABLED is on; the task state stays aborted either way.
            if (!isUser && isRequeueEnabled()) retVal = 2;


        }
        return retVal;
    }

    /**
     * Records, under the given job, a completed validation task with a completed DLC subtask
     * explaining that DM is not supported for NNI; nothing is checked.
     */
    public void handleJobsForNNI(NetworkConnection connectionObj, Long jobHandle) {

        String taskName = "Latency support validation : " + connectionObj.getName();
        String taskDetail = "Connection Rate Validation";

        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(jobHandle, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                State_T.S_COMPLETED, taskName, taskDetail, " ");

        taskName = "Latency Method chosen : DLC";
        taskDetail = "Since DM not supported for NNI Service";
        commandJobUtil.createTaskInfo(taskInfo.getHandle(),
                JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, State_T.S_COMPLETED, taskName,
                taskDetail);
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_COMPLETED, null);

    }

    /**
     * OTN_AUTO_LTNCY_REQUEUE_ENABLED defaults to false, so requeueing happens only when the
     * parameter is set.
     */
    boolean isRequeueEnabled() {
        return (otnSysParamProperties.getPropertyAsBoolean("OTN_AUTO_LTNCY_REQUEUE_ENABLED", false)) ? true : false;
    }

    /**
     * Result of isValidCards: code starts at 1, the value that means both ends passed, and each
     * rejecting path sets code and message before returning.
     */
    private class ValidationInfo {
        int code = 1;
        String message = null;
    }


    /**
     * Decides whether a latency run for a service connection should proceed. USER events always
     * proceed. Rate-200 services where service testing applies are aborted when testing is on and
     * the event is CET_ADD or testing is in progress; otherwise global automatic latency, or for
     * add/rearrange/attribute-change events the stored Latency flag, decides. eventType must not
     * be null, because the immutable event lists reject a null lookup.
     */
    public boolean continueMeasurement(long svcConnId, String eventType, long jobtaskId, String latencyValueInDb) {
        boolean isSvcTestingInProgress = false;

        logger.debug("svcConnId = {}, eventType = {}, jobtaskId = {}, otnSysParamProperties", svcConnId,
                eventType, jobtaskId, otnSysParamProperties);

        NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(svcConnId);
        // The discovered-connection default is written before the stored value is read below, so a
        // discovered connection with no Latency value reads "true" here instead of nothing.
        setConnParamForDiscConnection(conn);

        // Latency value not passed. Get the value from Conn Params
        latencyValueInDb = (latencyValueInDb == null) ? connBrowser.getLatencyValue(Long.toString(svcConnId)) : latencyValueInDb;

        boolean isGlobalAutoLatEnabled = otnSysParamProperties.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", false);
        // Service testing counts as enabled only when both OTN_ST and the
        // automatic-service-testing parameter are on, each defaulting to false.
        boolean isServiceTestingEnabled = otnSysParamProperties.getPropertyAsBoolean("OTN_ST", false) &&
                otnSysParamProperties.getPropertyAsBoolean("OTN_ST_Automatic_Service_Testing_For_PSS", false);
        String supportedTestSignal = serviceTestingManager.getSupportedTestSignal(conn);

        logger.debug("latencyValueInDb = {}, isGlobalAutoLatEnabled = {}, isServiceTestingEnabled = {}", latencyValueInDb,
                isGlobalAutoLatEnabled, isServiceTestingEnabled);

        // Y-cable and OPSB services are recognised by comparing the display protection type with
        // the enum ordinals, not with fixed numbers.
        boolean isYcableOPSB = (conn.getDisplayProtectionType() == DisplayProtectionType.DptOpsb.ordinal() ||
                conn.getDisplayProtectionType() == DisplayProtectionType.DptYcable.ordinal());

        // Events on which a running service test can block the measurement; the TESTSTATUS lookup
        // below runs only for these events.
        List<String> svcTestingInProgressEvents = List.of("CET_CURR_RTE_UPDATE", "CET_PROT_SWITCH", "CET_PROT_SWITCH_CP",
                "CET_FIBER_LENGTH_CHANGE", "CET_REARRANGE", "CET_RESTORATION", "CET_STARTUP_OR_MIGRATION", "CET_INSERT_NODE");

        if (svcTestingInProgressEvents.contains(eventType)) {

            logger.debug("Service testing in progress check");
            List<NameStrVal> params = new ArrayList<NameStrVal>();
            Map<String, Object> input = new HashMap<String, Object>();

            // For Y-cable/OPSB the service's own id is added to its immediate server ids, and
            // TESTSTATUS is gathered only from those whose rate is one of the ODU rates.
            if (isYcableOPSB) {
                logger.trace("Service testing in progress check for opsb");
                List<Long> immSrvrIds = connBrowser.getImmediateServerConnIds(svcConnId);
                immSrvrIds.add(svcConnId);

                logger.trace("opsb immediate servers: {}", immSrvrIds);

                for (long srvrId : immSrvrIds) {
                    int serverConnRate = connBrowser.getConnectionRate(srvrId);
                    if (LatencyMeasurementConstants.oduRates.contains(serverConnRate)) {
                        input.put("connectionid", srvrId);
                        input.put("paramName", "TESTSTATUS");

                        params.addAll(connBrowser.getConnectionParameter(input));
                    }
                }
            } else {
                input.put("connectionid", svcConnId);
                input.put("paramName", "TESTSTATUS");

                params = connBrowser.getConnectionParameter(input);
            }

            // Each entry overwrites the flag, so the last TESTSTATUS value in params decides
            // whether testing counts as in progress; an empty or null list leaves it false.
            if (params != null && !params.isEmpty()) {
                for (NameStrVal paramNameValue : params) {
                    logger.trace("Service testing job status: {} for connection id - {}", paramNameValue.getVal(), paramNameValue.getId());
                    if (paramNameValue.getVal().equals("ST_INPROGRESS")) {
                        isSvcTestingInProgress = true;
                    } else {
                        isSvcTestingInProgress = false;
                    }
                }
            }
            logger.debug("isSvcTestingInProgress - {}", isSvcTestingInProgress);
        }

        if ("USER".equalsIgnoreCase(eventType)) {
            logger.debug("User requested latency measurement, allowing");
            return true;

        } else {
            logger.debug("automatic trigger case");

            // This branch covers rate-200 services where the helper finds service testing
            // applicable for the test signal from serviceTestingManager; all other services fall
            // to the global/Latency rules.
            if (((conn.getConnRate() == 200) && serviceTestHelper.isServiceTestingApplicable(conn, supportedTestSignal))) {
                if ((isServiceTestingEnabled && eventType.equals("CET_ADD")) ||
                        (isServiceTestingEnabled && svcTestingInProgressEvents.contains(eventType) && isSvcTestingInProgress)) {
                    logger.debug("service testing applicable and is On, ignore");
                    addtaskForSvcTestingWithAutoLatency(jobtaskId, conn, "Aborting Latency Measurement", "Service Testing Applicable");
                    // Before returning false, an aborted-measurement task is recorded and the
                    // current time in milliseconds is stored as the connection's DM failed
                    // timestamp.
                    lmUtil.updateDmFailedTimeStamp(svcConnId, String.valueOf(System.currentTimeMillis()));
                    return false;
                } else {
                    logger.debug("service testing applicable and is Off");
                    return true;
                }

            } else {
                if (isGlobalAutoLatEnabled) {
                    logger.debug("Service testing not applicable and global autolat is on");
                    return true;
                } else {
                    // With global automatic latency off, only these three events consult the
                    // stored Latency flag; for example CET_ADD with "TRUE" proceeds, since the
                    // comparison ignores case, while "false" or null records an abort task and
                    // returns false.
                    if (List.of("CET_ADD", "CET_REARRANGE", "CET_ATTRIBUTE_VALUE_CHANGE").contains(eventType)) {
                        logger.debug("User selected compute latency = {}", latencyValueInDb);
                        boolean isComputeLatencyTicked = "true".equalsIgnoreCase(latencyValueInDb);

                        if (!isComputeLatencyTicked) {
                            addtaskForSvcTestingWithAutoLatency(jobtaskId, conn, "Aborting Latency Measurement",
                                    "\'Compute Latency\' is not checked");
                        }

                        return isComputeLatencyTicked;
                    } else {
                        logger.debug("global autolat off and eventype = {}, ignoring", eventType);
                        addtaskForSvcTestingWithAutoLatency(jobtaskId, conn, "Aborting Latency Measurement",
                                "Automatic Latency for Service is Off");
                        return false;
                    }
                }
            }

        }
    }

    /**
     * Infra connections proceed when global automatic latency is on and the user is System, or,
     * for add/rearrange/attribute-change events, when the stored Latency flag is "true" ignoring
     * case; any other combination returns false, including the global switch on with another user
     * name and an unlisted event.
     */
    public boolean continueMeasurementForInfra(long infraConnId, String userName, String eventType) {

        logger.debug("infraConnId = {}, eventType = {}, userName = {}", infraConnId, eventType, userName);
        boolean continueMeasurement = false;

        boolean isGlobalAutoLatEnabled = otnSysParamProperties.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", false);

        if (isGlobalAutoLatEnabled && "System".equals(userName)) {
            // global automatic latency on
            continueMeasurement = true;
        } else if (List.of("CET_ADD", "CET_REARRANGE", "CET_ATTRIBUTE_VALUE_CHANGE").contains(eventType)) {
            // check compute latency attribute of infra connection
            String latencyValueInDb = connBrowser.getLatencyValue(Long.toString(infraConnId));
            logger.trace("Latency Value in DB = {}", latencyValueInDb);
            continueMeasurement = "true".equalsIgnoreCase(latencyValueInDb);
        } else {
            continueMeasurement = false;
        }
        logger.debug("continue measurement for infra connId: {}, {}", infraConnId, continueMeasurement);
        return continueMeasurement;
    }

    /**
     * Gives connections with no stored Latency value a default of "true" when the connection
     * itself is discovered, or when it has rate 200 and its first immediate server connection is
     * discovered. A stored "true" or "false" is left untouched, and any exception is logged rather
     * than thrown.
     */
    private void setConnParamForDiscConnection(NetworkConnection conn) {
        try {
            String latencyValueInDb = connBrowser.getLatencyValue(Long.toString(conn.getId()));
            logger.debug("Latency Value in DB = {}", latencyValueInDb);

            // The match is case-sensitive, so a stored value such as "TRUE" is treated as unset
            // and may be overwritten with "true".
            if ("true".equals(latencyValueInDb) || "false".equals(latencyValueInDb)) {
                // latency value is already set. Nothing to do
                return;
            }

            logger.debug("Latency Value Not in DB(Discovery Connection) = {}", latencyValueInDb);
            List<ParentChildTuple> serverIdList;

            if (conn.getOrderType() == OrderType_T.OT_DISCOVERED.value()) {
                Map<String, Object> input = new HashMap<>();
                input.put("connectionid", conn.getId());
                input.put("paramName", "Latency");
                input.put("paramValue", "true");
                connBrowser.insertOrUpdateConnectionParamOfNC(input);
                logger.debug("Setting Compute Latency to true for connection id = {}", conn.getId());
            } else if (conn.getConnRate() == 200) {
                // Only the first tuple's parent is used as the server connection, so for a
                // connection with several servers only that one's order type decides.
                serverIdList = connBrowserDao.getImmediateServerConnectionIdMap(conn.getId());

                if (serverIdList.size() >= 1) {
                    ParentChildTuple parentChildTuple = serverIdList.get(0);
                    logger.debug("Inside LatencyMeasurementManager parent= {}  :: child {} {}", parentChildTuple.getParent(), parentChildTuple.getChild());
                    Long serverConnId = serverIdList.get(0).getParent();
                    NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);

                    if (serverConn.getOrderType() == OrderType_T.OT_DISCOVERED.value()) {
                        Map<String, Object> input = new HashMap<>();
                        input.put("connectionid", conn.getId());
                        input.put("paramName", "Latency");
                        input.put("paramValue", "true");
                        connBrowser.insertOrUpdateConnectionParamOfNC(input);
                        logger.debug("Setting Compute Latency to true for connection id = {}", conn.getId());
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Unabled to set Latency value", e);
        }
    }

    /**
     * Records, under the given job, a completed task named after the connection with one completed
     * subtask whose name is reason1 and whose detail is reason2, used to explain why a run was
     * skipped.
     */
    private void addtaskForSvcTestingWithAutoLatency(long jobtaskId, NetworkConnection conn, String reason1, String reason2) {

        // A job task id of 0 or below means no job to record against, so nothing is written.
        if (jobtaskId < 1) return;
        String taskName = "Latency run allowed check : " + conn.getName();
        String taskDetail = " ";

        TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(jobtaskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
                State_T.S_COMPLETED, taskName, taskDetail, " ");

        commandJobUtil.createTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
                State_T.S_COMPLETED, reason1, reason2);
        commandJobUtil.updateTaskInfo(taskInfo.getHandle(), State_T.S_COMPLETED, null);

    }

    /**
     * Builds a percent-wrapped pattern from the part of a TP name starting at its first dash.
     * Names ending in an "L<digits>-<digits>" pair drop that pair: "1-1-L1-2" gives "%-1%".
     * Otherwise the text up to and including the last dash is kept: "1-5-3" gives "%-5-%". A name
     * without dashes is wrapped whole, for example "%ABC%".
     */
    public static String buildPattern(String tpName) {
        try {
            int firstDash = tpName.indexOf("-");
            int lastDash = tpName.lastIndexOf("-");
            int secondLastDash = tpName.lastIndexOf("-", lastDash - 1);

            if (firstDash == -1 || lastDash == -1) {
                return "%" + tpName + "%";
            }

            // With a single dash the first and last dash coincide, so the core is just that dash;
            // for example "A-B" gives "%-%".
            if (secondLastDash == -1) {
                String core = tpName.substring(firstDash, lastDash + 1);
                return "%" + core + "%";
            }

            String lastSeg = tpName.substring(lastDash + 1);
            String secondLastSeg = tpName.substring(secondLastDash + 1, lastDash);

            String core;
            // Both segment patterns must match in full, so "L1" with "2" qualifies but "L1a" or
            // "x1" does not.
            if (secondLastSeg.matches("L\\d+") && lastSeg.matches("\\d+")) {
                core = tpName.substring(firstDash, secondLastDash);
            } else {
                core = tpName.substring(firstDash, lastDash + 1);
            }
            return "%" + core + "%";
        } catch (Exception e) {
            return "%" + tpName + "%";
        }
    }

}
