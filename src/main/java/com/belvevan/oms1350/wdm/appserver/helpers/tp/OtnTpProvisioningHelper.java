/*
 * Provisions the physical ports of a connection request and reports the outcome through a
 * provisioning job, connection job-update events and GenericException keys. provisionPHNPorts
 * collects up to four endpoint TPs, each with a role label. It creates the job and a port
 * sub-task, prepares each TP according to the connection rate, then sends the whole set to
 * eqmProvHelper in one call. Each per-port answer drives a TP state change through otnTPServices
 * and a sub-task update. Any failure un-provisions the ports that did succeed through
 * rollBackProvisionedPort. The two static tables turn a service rate into a layer rate and a
 * hyphenated signal type for the DSR path.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.nwc.tpm.OtnTPServices;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.nfmt.provisioning.helper.ProvisioningJobHelper;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * All the operations related to Port provisioning goes here.
 */
public class OtnTpProvisioningHelper {
    static final Logger log = LoggerFactory.getLogger(OtnTpProvisioningHelper.class);
    /**
     * Used by updateDBAfterPortProv to activate or remove TPs by id list; it is injected by the
     * bean named otnTpService and can also be replaced through setOtnTPServices.
     */
    @Autowired
    @Qualifier("otnTpService")
    private OtnTPServices otnTPServices;

    /**
     * Sends the provisioning and un-provisioning requests; a per-port result string counts as
     * success only when it starts with "SUCCESS".
     */
    @Autowired
    private EQMPortProvisioningHelper eqmProvHelper;
    
    /**
     * Injection is optional, so this field can be null.
     */
    @Autowired(required=false)
    NEcacheIf neCache;
    
    /**
     * Receives the job-update events built in sendJobUpdateEvent.
     */
    @Autowired
    JobEventSubscriberPublisher eventPublisher;
    
    /**
     * Used only on the failure path, to read each endpoint NE's software version.
     */
    @Autowired
    NEBrowserHelper otnNeBrowserHelper;
    
    /**
     * Creates the provisioning job and tracks the port sub-task; it is reached through
     * getProvisioningJobHelper, so a helper supplied through the setter is used as well.
     */
    @Autowired
    private ProvisioningJobHelper provisioningJobHelper;

    /**
     * Role labels stored as the values of the port map; they form the port-name list passed with
     * the PortProvFailed, ProvNotSupported and PortAlreadyProvisioned errors.
     */
    private static final String A1_PORT = "From Port";
    private static final String A2_PORT = "From Port 1";
    private static final String Z1_PORT = "To Port";
    private static final String Z2_PORT = "To Port 1";
    
    /**
     * Port provisioning which involves preparing the TP data and sending
     * the port prov request to EQM.
     * 
     * @param provRequestResponse
     * @param req
     * @param prov
     * @param callback
     * @param wdmI18nMessageFactory
     * @throws GenericException
     * @throws Exception
     */
    public void provisionPHNPorts(final ProvisioningRequestResponse provRequestResponse, WdmRequest req, Provisionable prov,
            final OtnAsonServiceCallback callback, WdmI18nMessageFactory wdmI18nMessageFactory) throws GenericException, Exception {

        if (log.isTraceEnabled()) {
            log.trace("Provisionable: {}", prov.allGetterstoString());
        }
        // A blank connection name (null, empty or whitespace only) falls back to the request id,
        // so the job always gets a name.
        String jobName = provRequestResponse.getProvisionableRequest().getConnectionname();
        if (StringUtils.isBlank(jobName)) {
            jobName = provRequestResponse.getRequestId().toString();
        }
        String jobDesc = "Provision Connection(Multi layered)";
        int action = 11;
        Map<String, Object> jobDetailsMap = getProvisioningJobHelper().createProvisioningJobAndTask(provRequestResponse, jobName,
                jobDesc, action);
        // Hands the job details to the callback, whose getResponseData is then read by every
        // sub-task call below.
        callback.update(jobDetailsMap);

        String taskName = "Provisioning Port";
        String taskDetail = "Provisioning Port";
        getProvisioningJobHelper().addSubTaskToProvisioningJob(callback.getResponseData(), taskName, taskDetail);

        // Holds database TP ids per port; the per-port state update and both rollbacks look ports
        // up here, and a port without an entry passes null to updateDBAfterPortProv.
        Map<TPData, List<Long>> insertedPortIdMap = new HashMap<TPData, List<Long>>();

        // Keyed by TPData, so equal TPs collapse into one entry and the later role label wins; for
        // example, if A1 and Z1 are equal, the port is provisioned once under "To Port".
        Map<TPData, String> phnPorts = new HashMap<TPData, String>();
        Wdm_SignalType container = null;
        boolean connectionNotSupported = false;
        if (prov.getTP_A1() != null) {
            phnPorts.put(prov.getTP_A1(), A1_PORT);
        }
        if (prov.getTP_A2() != null) {
            phnPorts.put(prov.getTP_A2(), A2_PORT);
        }
        if (prov.getTP_Z1() != null) {
            phnPorts.put(prov.getTP_Z1(), Z1_PORT);
        }
        if (prov.getTP_Z2() != null) {
            phnPorts.put(prov.getTP_Z2(), Z2_PORT);
        }

        log.debug("No of MDL ports in request: {}", phnPorts.size());

        // With no endpoint TP set, nothing more happens: no job-update event is sent and the
        // method returns normally, leaving the job and sub-task already created.
        if (phnPorts.size() > 0) {

            // If these validations fail, port prov won't be initiated. i.e.
            // Connection Provisioning Job will be marked as Failed.
            doValidations(phnPorts);

            // preparing layer TP data.
            try {

                if (log.isDebugEnabled()) {
                    log.debug("is trail: {} rate: {}", prov.isTrail(), prov.getConnectionrate().toExternalString());
                }
                // Sent before any TP preparation, so even a ConnectionNotSupported outcome follows
                // an in-progress event.
                sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_INPROG");

                // There are three branches: DSR prepares layer TPs with a container, trails and
                // non-ODU rates are rejected, and the remaining ODU rates only get a transparent
                // display label.
                if (prov.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR) {

                    log.debug("This is DSR provisioning");

                    Wdm_SignalType serviceRate = prov.getServicerate();
                    // Starts from the default container for the service rate; only 10GbE and 40GbE
                    // change it below.
                    container = Provisionable.getDefaultContainer(serviceRate);

                    if (serviceRate == Wdm_SignalType.Wdm_SignalType_10GbE) {
                        if (prov.getTransmissionParameters() != null) {
                            for (Object o : prov.getTransmissionParameters()) {
                                if (o instanceof NeTxParameter) {
                                    NeTxParameter txParam = (NeTxParameter) o;
                                    log.debug("Name:{} value:{}", txParam.getName(), txParam.getValue());
                                    // Example: a parameter named "Container" with value "ODU2E"
                                    // matches regardless of case and switches a 10GbE service to
                                    // the ODU2E container; entries that are not NeTxParameter, or
                                    // carry other names or values, are ignored.
                                    if (txParam.getName().equalsIgnoreCase("container")
                                            && txParam.getValue().equalsIgnoreCase("odu2e")) {
                                        container = Wdm_SignalType.Wdm_SignalType_ODU2E;
                                    }
                                }
                            }
                        }
                    } else if (serviceRate == Wdm_SignalType.Wdm_SignalType_40GbE) {
                        // 40GbE uses its own rate as the container, whatever the transmission
                        // parameters say.
                        container = Wdm_SignalType.Wdm_SignalType_40GbE;
                    }
                    boolean isDSR = true;
                    insertDSRLayerTPs(phnPorts, serviceRate, container, insertedPortIdMap, isDSR);
                } else if (prov.isTrail() || !prov.getConnectionrate().toExternalString().startsWith("ODU")) {
                    log.debug("MDL not supported for this connection");
                    // Set before throwing so that the catch below can tell this deliberate
                    // rejection from a preparation failure and skip the database rollback.
                    connectionNotSupported = true;
                    throw new Exception("ConnectionNotSupported");

                } else {
                    log.debug("This is ODUk provisioning");
                    insertTransparentTP(phnPorts);
                }
            } catch (Exception e) {
                log.error("Exception Occured ", e);
                // A rejection maps to ConnectionNotSupported with no parameters. Any other
                // exception, including a NullPointerException from an unmapped rate in
                // insertDSRLayerTPs, removes the recorded TP ids and maps to InsertDbFail.
                if (connectionNotSupported) {
                    throw new GenericException("ConnectionNotSupported", new Vector<String>());
                } else {
                    log.debug("Exception while inserting tp into DB {}", e.getStackTrace());
                    // rollback helper func.
                    removeAllInsertedTPs(insertedPortIdMap);
                    throw new GenericException("InsertDbFail", new Vector<String>());
                }
            }

            // Lets send the ports to EQM for Provisioning
            List<TPData> completedPortProvList = new ArrayList<TPData>();
            // Stays true until the first failed port; it decides whether a separator is needed and
            // whether the rollback path runs after the loop.
            boolean portProcSuccess = true;
            String portNameList = "";
            String errorReasonList = "";
            StringBuilder portName = new StringBuilder();
            StringBuilder errorReason = new StringBuilder();
            try {
                // All ports go in one request; the container is passed as its external string, or
                // as "" on the ODU path, where it is never set.
                Map<TPData, String> portProvResult = eqmProvHelper.ProvisionPhnPorts(new ArrayList<TPData>(phnPorts.keySet()),
                        container == null ? "" : container.toExternalString());
                boolean fail = false;
                // A null result map means there are no per-port answers, so portProcSuccess stays
                // true and the method ends with the success event.
                if (portProvResult != null) {
                    for (Entry<TPData, String> eachPortResult : portProvResult.entrySet()) {
                        TPData portData = eachPortResult.getKey();
                        String portResult = eachPortResult.getValue();
                        log.info("Response from EQM for port: {} neId: {} is: {}", portData.tpName, portData.neId, portResult);

                        // A null result, or anything not starting with "SUCCESS", counts as a
                        // failure.
                        if (portResult != null && portResult.startsWith("SUCCESS")) {
                            completedPortProvList.add(portData);
                            // update DB to active state
                            // after prov success
                            updateDBAfterPortProv(insertedPortIdMap.get(portData), true);
                            // The sub-task is marked successful once for each port that succeeded.
                            getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetail, true, callback.getResponseData(),
                                    null);
                        } else {
                            fail = true;
                            // remove TP from DB
                            // after prov fail
                            if (portProcSuccess) {
                                portName.append(phnPorts.get(portData));
                                errorReason.append(portResult);
                            } else {
                                portName.append(", ");
                                portName.append(phnPorts.get(portData));
                                errorReason.append(", ");
                                errorReason.append(portResult);
                            }

                            portProcSuccess = false;
                            updateDBAfterPortProv(insertedPortIdMap.get(portData), false);

                        } // end of prov response on port basis
                    } // end of for loop for all ports response processing

                    portNameList = portName.toString();
                    errorReasonList = errorReason.toString();
                    // A single failed sub-task update carries all the joined reasons; it is made
                    // after the loop, so it follows every per-port success update.
                    if (fail) {
                        getProvisioningJobHelper().updateProvisioningJobSubTasks(taskDetail, false, callback.getResponseData(),
                                errorReasonList);
                    }
                } // end of port prov response != null check
            } // end of try block for sending port prov request to EQM.
            catch (Exception e) {
                log.error("Exception while sending request to EQM: ", e);
                log.error("Exception: {}", e.getStackTrace());
                // rollback helper func.
                removeAllInsertedTPs(insertedPortIdMap);
                rollBackProvisionedPort(completedPortProvList);
                throw new GenericException("SendProvCmdFail", new Vector<String>());
            }

            if (portProcSuccess == false) {
                log.debug("Port provisioning failed for one or more port. Un-provision and Exit connection provisioning.");
                // The result is empty only when every un-provisioning answer started with
                // "SUCCESS", or when no answers came back; an empty result selects Case 1 below.
                String rollbackProvResult = rollBackProvisionedPort(completedPortProvList);
                log.debug("Rollback Prov Result : {}", rollbackProvResult);
                // Every error below takes its parameters in this order: port names, then reasons,
                // and for PortProvUnProvFailed also the rollback text.
                Vector<String> params = new Vector<String>();
                params.add(portNameList);
                params.add(errorReasonList);

                // Since port prov failed, for the connection.
                // Lets bubble up the failure of connection operation as well.
                // Case 1 : All port unprov was success.

                if (rollbackProvResult.length() == 0) {

                    // This branch reads TP_A1 and TP_Z1 directly, so both must be set in the
                    // request; the second endpoints are optional and otherwise leave empty lists.
                    List<NetworkElement> a1NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_A1().getNeId());
                    List<NetworkElement> z1NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_Z1().getNeId());
                    List<NetworkElement> a2NEList = new ArrayList<NetworkElement>();
                    List<NetworkElement> z2NEList = new ArrayList<NetworkElement>();
                    if (prov.getTP_A2() != null) {
                        a2NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_A2().getNeId());
                    }
                    if (prov.getTP_Z2() != null) {
                        z2NEList = otnNeBrowserHelper.getNetworkElementsByNeId(prov.getTP_Z2().getNeId());
                    }
                    // Because indexOf must be greater than zero, a match counts only when the
                    // phrase starts after the first character of the joined reasons.
                    if (errorReasonList != null && errorReasonList.indexOf("Equipment Holder not found") > 0) {
                        throw new GenericException("PortAlreadyProvisioned ", params);
                    } else if (errorReasonList != null
                            && ((a1NEList != null
                                    && a1NEList.size() > 0
                                    && Double.parseDouble(a1NEList.get(new Integer(0)).getSwVersion().substring(1)) <= 9.0)
                                    || (z1NEList != null
                                            && z1NEList.size() > 0
                                            && Double.parseDouble(z1NEList.get(new Integer(0)).getSwVersion().substring(1)) <= 9.0)
                                    || (a2NEList != null
                                            && a2NEList.size() > 0
                                            && Double.parseDouble(a2NEList.get(new Integer(0)).getSwVersion().substring(1)) <= 9.0 && prov
                                            .getTP_A2() != null) || (z2NEList != null
                                    && z2NEList.size() > 0
                                    && Double.parseDouble(z2NEList.get(new Integer(0)).getSwVersion().substring(1)) <= 9.0 && prov
                                    .getTP_Z2() != null))
                            && errorReasonList.indexOf("ProvisionEquipment  Input, Data Not Valid ") > 0) {
                        // Reached when any endpoint NE's first listed element has a software
                        // version that, after its first character is dropped, parses to at most
                        // 9.0, and the reasons also contain the "Data Not Valid" phrase past
                        // position zero. For example, a version "X8.1" parses to 8.1 and
                        // qualifies, while "X10.2" does not. A version whose remainder is not
                        // numeric throws NumberFormatException instead.
                        throw new GenericException("ProvNotSupported", params);
                    } else {
                        // Covers any other port failure where the rollback itself succeeded.
                        throw new GenericException("PortProvFailed", params);
                    }
                } else {
                    // Case 2 : some of the port unProv was failed.
                    params.add(rollbackProvResult);
                    // The rollback left provisioned ports behind, so its neName/tpName:result list
                    // is added as the third parameter.
                    throw new GenericException("PortProvUnProvFailed", params);
                }
            } else {
                // Reached when no answered port failed.
                sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_SUCCESS");
            }
        }// end of check for phnPortSize > 0

    }

    /**
     * Insert the Transparent TP. This will be supported only for ODUk trails.
     * 
     * @param phnPorts
     */
    private void insertTransparentTP(Map<TPData, String> phnPorts) {
        // For ODU rates, the only preparation is copying each TP's name into its display label; no
        // ids are recorded in insertedPortIdMap here.
        for (Entry<TPData, String> eachPort : phnPorts.entrySet()) {

            TPData port = eachPort.getKey();

            port.setTpDisplayLabel(port.getTpName());
        } // end of for loop for transparent ports

    }

    //This function will send job_update event for connection provisioning with status IN-PROGRESS
    private synchronized void sendJobUpdateEvent(WdmRequest req, Provisionable prov,
            WdmI18nMessageFactory wdmI18nMessageFactory, String message) {
        // Synchronized on the helper instance, so concurrent requests publish one event at a time.
        // The message key, such as PORT_PROV_INPROG or PORT_PROV_SUCCESS, is resolved through the
        // factory. Every call publishes state IN_PROGRESS with 0 percent complete; only the
        // message text differs.
        OtnI18nMessage msg = wdmI18nMessageFactory.otnI18nMessage(message);
        JUData_M jobupdate = new JUData_M();
        com.nokia.nfmt.events.model.ClientParam_M[] clientParamList = {
                new com.nokia.nfmt.events.model.ClientParam_M("ORDER_STEP", "planned"),
                new com.nokia.nfmt.events.model.ClientParam_M("ORDER_STATE", "IN_PROGRESS"),
                new com.nokia.nfmt.events.model.ClientParam_M("ORDER_NUMBER", "PP" + Long.toString(req.getRequestId())),
                new com.nokia.nfmt.events.model.ClientParam_M("CONNECTION_ID", ""),
                new com.nokia.nfmt.events.model.ClientParam_M("CONNECTION_NAME", prov.getConnectionname()) };
        jobupdate.setClientParamList(clientParamList);
        jobupdate.setEventContext("CONNECTION_EVENT");
        jobupdate.setMsg(msg.getMessage());
        jobupdate.setPercentComplete(0);
        jobupdate.setResponseStatus("IN_PROGRESS");
        jobupdate.setServerId(req.getClientName());
        jobupdate.setTranId(Long.toString(req.getRequestId()));
        jobupdate.setUserId(req.getUserLabel());
        // Published with an empty string as the first argument of handleEvent.
        eventPublisher.handleEvent("", jobupdate);

    }

    // Map<TPData, String> phnPorts contains map of TPData and String, where
    // String value for each of the port is a string like "From Port",
    // "To Port 1".. Etc
    private void doValidations(Map<TPData, String> phnPorts) throws GenericException {

        log.debug("Do validations for PHN port provisioning");
    }

    /**
     * Prepare all DSR layer TP data for port provisioning. This function is common for
     * DSR trail and also for DSR part of MDL trail
     * 
     * @param mdlPorts
     * @param serviceRate
     * @param container
     * @param insertedPortIdMap
     * @param isDSR
     */
    private void insertDSRLayerTPs(Map<TPData, String> mdlPorts, Wdm_SignalType serviceRate, Wdm_SignalType container,
            Map<TPData, List<Long>> insertedPortIdMap, boolean isDSR) {
        log.info("Ports are: {}", mdlPorts);
        // Both serviceRate and container must be keys of serviceRateToLayerRateConverter; for an
        // absent key, get returns null and value() throws NullPointerException, which the caller
        // reports as InsertDbFail.
        int layerRate = serviceRateToLayerRateConverter.get(serviceRate).value();
        // The hyphenated form is used when the external string is a table key, so "STM16" becomes
        // "STM-16"; otherwise the external string itself is used.
        String signalType = serviceRateToSignalTypeConverter.get(serviceRate.toExternalString());
        if (signalType == null) {
            signalType = serviceRate.toExternalString();
        }
        log.info("signalType is: {}", signalType);

        @SuppressWarnings("unused")
        int containerLayerRate = serviceRateToLayerRateConverter.get(container).value();
        String containerType = serviceRateToSignalTypeConverter.get(container.toExternalString());
        if (containerType == null) {
            containerType = container.toExternalString();
        }

        for (Entry<TPData, String> eachPort : mdlPorts.entrySet()) {
            List<Long> d5ids = new ArrayList<Long>();

            TPData port = eachPort.getKey();

            // Non-DSR callers get clientSel set before the label and name are read. DSR callers
            // get it after the log line, along with the TP name written back unchanged. Either
            // way, clientSel ends as signalType.
            if (!isDSR) {
                port.setClientSel(signalType);
            }
            port.setTpDisplayLabel(port.getTpName());
            String ptpNativeName = port.getTpName();
            String cardName = "";
            // The card name is available only from TPDetailedData and is used only in the log
            // line.
            if (port instanceof TPDetailedData) {
                TPDetailedData data = (TPDetailedData) port;
                cardName = data.cardName;
            }
            long neId = port.getNeId();
            log.debug("Inserting tp as: neId={} tytype=0 layerrate={} signalType={} tpname={} tpDisplayLabel={} cardname={}", neId,
                    layerRate, signalType, ptpNativeName, port.getTpDisplayLabel(), cardName);

            if (isDSR) {
                // insert the signal type in the signalType field
                port.setClientSel(signalType);
                // put dsr tp name in tpname field
                port.setTpName(ptpNativeName);
            }
            log.info("TPData is: {}", port);

        } // end of for loop for DSR ports

    }

    // this function will be called when some of the operation in the try block
    // of provisioning connection fails.
    private void removeAllInsertedTPs(Map<TPData, List<Long>> insertedPortIdMap) {
        // Marks every recorded port as failed, which removes its TP ids through otnTPServices;
        // updateDBAfterPortProv swallows each port's errors, so the loop always finishes.
        for (Entry<TPData, List<Long>> eachData : insertedPortIdMap.entrySet()) {
            updateDBAfterPortProv(eachData.getValue(), false);
        } // end of for loop for DSR ports & children ports
    }

    // This function will initiate un-provisioning of all the ports which has
    // been provisioned successfully after exception occured in connection
    // provisioning operation
    private String rollBackProvisionedPort(List<TPData> completedPortProvList) {
        // Stays true until the first failed answer; it decides whether a ", " separator comes
        // before the next entry.
        boolean portUnProvSuccess = true;
        String unProvPortError = "";
        StringBuilder errMsg = new StringBuilder();
        try {
            // Once we reach this section we can still check the port
            // provisioning task to decide whether to unprovision the
            // port or not. but we decided to do without checking for the tasks,
            // Since this call will return result immediately on failure.
            Map<TPData, String> portUnProvResult = eqmProvHelper.unProvisionPorts(completedPortProvList, "");
            if (portUnProvResult != null) {
                for (Entry<TPData, String> eachPortResult : portUnProvResult.entrySet()) {
                    TPData portData = eachPortResult.getKey();
                    String portResult = eachPortResult.getValue();
                    log.debug("Response from EQM for port Un-Provision : {} neId: {} is: {}", portData.tpName, portData.neId,
                            portResult);

                    if (portResult != null && portResult.startsWith("SUCCESS")) {
                        // Do nothing. Success have no action here.
                        log.debug("port Un-Provision for: {} Success.", portData.tpName);
                    } else {
                        // Each failure adds "neName/tpName:result"; for example, two failures give
                        // "ne1/p1:ERR, ne2/p2:ERR".
                        if (portUnProvSuccess) {
                            errMsg.append(portData.neName);
                            errMsg.append("/");
                            errMsg.append(portData.tpName);
                            errMsg.append(":");
                            errMsg.append(portResult);
                        } else {
                            errMsg.append(", ");
                            errMsg.append(portData.neName);
                            errMsg.append("/");
                            errMsg.append(portData.tpName);
                            errMsg.append(":");
                            errMsg.append(portResult);
                        }

                        portUnProvSuccess = false;
                    }
                } // end of loop for port unprov result. (i.e. for each port.)
                unProvPortError = errMsg.toString();
            } // end of port Unprov response (i.e. result) != null check
        } catch (Exception e) {
            log.error("Exception while sending un-provision request to EQM: ", e);
            log.error("Exception: {}", e.getStackTrace());
            // There are ports which has been provisioned. we can't rollback
            // back the changes. hopefully rather than having manual
            // un-provisioning. we can attempt in future by Advanced
            // Troubleshooting
            log.error("Current Un-Provision Error Result : {}", portUnProvSuccess);
            // If sending fails before any failed answer was recorded, a fixed message is returned,
            // so the caller sees a non-empty result and throws PortProvUnProvFailed.
            if (portUnProvSuccess == true) {
                portUnProvSuccess = false;
                unProvPortError = " Port Un-provision Failed due to error in sending request to EQM";
            }
        } // end of catch block.
        if (portUnProvSuccess == false) {
            log.debug("Port Un-provisioning failed for one or more port. unProvPortError : {}", unProvPortError);
        }

        // An empty string tells provisionPHNPorts that the rollback left no port provisioned.
        return unProvPortError;
    }

    // This function will adjust the DB details after DSR or MDL port
    // provisioning is done. Adjusting TP state or removing the TP
    private void updateDBAfterPortProv(List<Long> tpIdList, boolean success) {
        // Exceptions from otnTPServices are logged and not rethrown, so a database error never
        // changes the provisioning outcome or stops a rollback loop.
        try {
            if (success) {
                // call SDK fun to update tp state to active state.
                log.debug("Update TP state to active for tp ids: {}", tpIdList);
                otnTPServices.updateTpStateToActive(tpIdList);
            } else {
                log.debug("Delete TP from DB for tp Ids: {}", tpIdList);
                otnTPServices.removeTP(tpIdList);
            }
        } catch (Exception e) {
            log.debug("Exception occured while updating db after port provisioning");
            log.error("Exception: {}", e.getStackTrace());
        }
    }

    public OtnTPServices getOtnTPServices() {
        return otnTPServices;
    }

    public void setOtnTPServices(OtnTPServices otnTPServices) {
        this.otnTPServices = otnTPServices;
    }

    /**
     * Maps a service rate to the layer rate used by insertDSRLayerTPs. SONET and SDH equivalents
     * share a rate (OC48 and STM16 both give OC48_STS48_MS_STM16), as do 1GbE and 1GbEConv. A rate
     * missing here makes DSR preparation fail.
     */
    private static Map<Wdm_SignalType, Wdm_LayerRate> serviceRateToLayerRateConverter = new HashMap<Wdm_SignalType, Wdm_LayerRate>();
    static {
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_100GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_100Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_10GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_10Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_1GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_1Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_1GbEConv, Wdm_LayerRate.Wdm_LayerRate_DSR_1Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC3, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC12, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC48, Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC192,
                Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC768, Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM1, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM4, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
        serviceRateToLayerRateConverter
                .put(Wdm_SignalType.Wdm_SignalType_STM16, Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
        serviceRateToLayerRateConverter
                .put(Wdm_SignalType.Wdm_SignalType_STM64, Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM256,
                Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU0, Wdm_LayerRate.Wdm_LayerRate_ODU0);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU1, Wdm_LayerRate.Wdm_LayerRate_ODU1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2, Wdm_LayerRate.Wdm_LayerRate_ODU2);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2E, Wdm_LayerRate.Wdm_LayerRate_ODU2E);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU3, Wdm_LayerRate.Wdm_LayerRate_ODU3);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU4, Wdm_LayerRate.Wdm_LayerRate_ODU4);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_40GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_40Gbe);
    }

    /**
     * Keyed by external string, not by enum; only SONET and SDH names are listed, so Ethernet and
     * ODU rates fall back to their own external string.
     */
    private static Map<String, String> serviceRateToSignalTypeConverter;
    static {
        serviceRateToSignalTypeConverter = new HashMap<String, String>();
        serviceRateToSignalTypeConverter.put("OC3", "OC-3");
        serviceRateToSignalTypeConverter.put("OC12", "OC-12");
        serviceRateToSignalTypeConverter.put("OC48", "OC-48");
        serviceRateToSignalTypeConverter.put("OC192", "OC-192");
        serviceRateToSignalTypeConverter.put("OC768", "OC-768");
        serviceRateToSignalTypeConverter.put("STM1", "STM-1");
        serviceRateToSignalTypeConverter.put("STM4", "STM-4");
        serviceRateToSignalTypeConverter.put("STM16", "STM-16");
        serviceRateToSignalTypeConverter.put("STM64", "STM-64");
        serviceRateToSignalTypeConverter.put("STM256", "STM-256");
    }

    /**
     * Every job call in provisionPHNPorts goes through this getter instead of the field, so a
     * helper set through setProvisioningJobHelper takes effect.
     */
    public ProvisioningJobHelper getProvisioningJobHelper() {
        return provisioningJobHelper;
    }

    public void setProvisioningJobHelper(ProvisioningJobHelper provisioningJobHelper) {
        this.provisioningJobHelper = provisioningJobHelper;
    }
}
