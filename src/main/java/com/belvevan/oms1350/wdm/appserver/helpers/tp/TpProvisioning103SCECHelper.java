/*
 * Checks the four endpoints (A1, A2, Z1, Z2) of a DSR connection request and, for the client ports
 * that need it, provisions an ODU-rate port on the node before the connection is built.
 * provision103SCECPorts drives the flow: it classifies the endpoints by card and port name,
 * validates NE and packet-switch state, chooses an ODU container from the service rate and
 * transmission parameters, and may create client FTPs on the fly. It then provisions each port
 * through the EQM helper, rolls back the ports already done if any port fails, and polls the TP
 * database until the new ports show up. Progress and success are published as job update events.
 * The only state kept across calls is the injected collaborators and the static rate lookup
 * tables.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.nfmt.tp.intf.TPGenService;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GlobConfDwnldSt;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class TpProvisioning103SCECHelper {
    static final Logger log = LoggerFactory.getLogger(TpProvisioning103SCECHelper.class);
    @Autowired
    private EQMPortProvisioningHelper eqmProvHelper;
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Optional bean; when it is absent getNeGroupId returns an empty id, which makes
     * provisionEachport throw NEGroupIDisEmpty.
     */
    @Autowired(required = false)
    NEcacheIf neCache;

    @Autowired
    JobEventSubscriberPublisher eventPublisher;

    /**
     * Not injected by annotation; it must be supplied through setTpBrowserDao before any request
     * runs the packet-switch checks or the database polling.
     */
    private TPBrowserDao tpBrowserDao;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    @Autowired
    @Qualifier("tpGenService")
    TPGenService tpGenService;
    
    @Autowired
    @Qualifier("genericOtnTpUtil")
    GenericOtnTpUtil otnTpUtil;

    /**
     * Human-readable endpoint labels, stored as the map values in provision103SCECPorts and joined
     * into the error parameters that name the failed endpoints.
     */
    private static final String A1_PORT = "From Port";
    private static final String A2_PORT = "From Port 1";
    private static final String Z1_PORT = "To Port";
    private static final String Z2_PORT = "To Port 1";

    @PostConstruct
    public void init() {
    }

    public TPBrowserDao getTpBrowserDao() {
        return tpBrowserDao;
    }

    public void setTpBrowserDao(TPBrowserDao tpBrowserDao) {
        this.tpBrowserDao = tpBrowserDao;
    }

    /**
     * Matches a name of four dash-separated fields whose last field is 1 followed by two digits,
     * and captures the second and third fields.
     */
    @SuppressWarnings("unused")
    private static final Pattern PATTERN = Pattern.compile("^[^-]+-(\\d+)-(\\d+)-1[0-9]{2}$");
    // <card>-r-s-1xy

    public boolean NeedtoCreateClientFTPontheFly(TPData tpData) {
        // The result is true only when the capability wrapper says client FTPs must be created on
        // the fly for this NE model, software version and card, and the same card is not an Add4
        // card.
        String neModel = tpData.getNeModel();
        String neSoftwareVersion = tpData.getNeSoftwareVersion();
        String cardName = tpData.getCardName();
        String tpName = tpData.getTpName();
        
        log.debug("Evaluating conditions for neModel: {}, neSoftwareVersion: {}, cardName: {}, tpName: {}", 
                  neModel, neSoftwareVersion, cardName, tpName);

        return (ccsWrapper.isNeedtoCreateClientFTPonTheFly(neModel, neSoftwareVersion, cardName) &&
                !ccsWrapper.isAdd4Card(neModel, neSoftwareVersion, cardName));
    }

    /**
     * Runs the whole port step for one request and returns normally only when every qualifying
     * port was provisioned; every failure path is thrown as a GenericException. When no endpoint
     * qualifies, nothing is done and no event is sent.
     */
    public void provision103SCECPorts(
        WdmRequest req,
        Provisionable prov,
        WdmI18nMessageFactory wdmI18nMessageFactory
    ) throws GenericException, Exception {

        if (log.isTraceEnabled()) {
            log.trace("Provisionable: {}", prov.allGetterstoString());
        }

        // Keyed by endpoint TP data, with values from the four label constants; an endpoint is put
        // in only when its name passes the checks below.
        Map<TPData, String> map103SCECPorts = new HashMap<TPData, String>();
        Wdm_SignalType container = null;
        boolean connectionNotSupported = false;

        // Packet-switch ports are collected separately from the Interlaken variant because each
        // set is checked by its own DAO query.
        Set<Long> packSwitchIds = new HashSet<>();
        Set<Long> packSwitchWithInterlakenIds = new HashSet<>();

        // An endpoint is considered only when both the TP and its card name are present.
        if (prov.getTP_A1() != null && prov.getTP_A1().getCardName() != null) {
            String a1TP = prov.getTP_A1().getTpName();
            String[] fTP = a1TP.split("-");
            // Since && binds tighter than ||, a name qualifies if it starts with 103SCEC or
            // 11OCEC, contains SE300, or is an S13X100, S13X400-card PORT or 20P200 name with more
            // than three dash fields whose fourth field matches one of the two patterns. For
            // example, fourth field 110 matches 1[1-8]0 and qualifies, while 100 matches neither
            // pattern. The length test comes before fTP[3] is read, so short names never index
            // past the array.
            if (a1TP.startsWith("103SCEC") || a1TP.startsWith("11OCEC")
                || a1TP.contains("SE300")
                || ((a1TP.startsWith("S13X100") || ((prov.getTP_A1().getCardName().contains("S13X400") && a1TP.startsWith("PORT")) || (a1TP.startsWith("20P200"))) && fTP.length > 3)
                    && (Pattern.compile("(1[0-7][1-9])").matcher(fTP[3]).matches()
                        || Pattern.compile("(1[1-8]0)").matcher(fTP[3]).matches()))
            ) {
                map103SCECPorts.put(prov.getTP_A1(), A1_PORT);
            }
            // Packet-switch membership depends only on the name and card, not on the fourth-field
            // patterns, so a port can enter this set without qualifying for provisioning.
            if (a1TP.startsWith("S13X100")
                    || (prov.getTP_A1().getCardName().contains("S13X400") && a1TP.startsWith("PORT"))
                    || (a1TP.contains("SE300"))) {
                packSwitchIds.add(prov.getTP_A1().tpId);
            }

            if (a1TP.startsWith("20P200")) {
                packSwitchWithInterlakenIds.add(prov.getTP_A1().tpId);
            }
        }
        // The A2, Z1 and Z2 blocks repeat the A1 rules, each with its own label constant.
        if (prov.getTP_A2() != null && prov.getTP_A2().getCardName() != null) {
            String a2TP = prov.getTP_A2().getTpName();
            String[] fTP = a2TP.split("-");
            if (a2TP.startsWith("103SCEC") || a2TP.startsWith("11OCEC") || a2TP.contains("SE300")
                || ((a2TP.startsWith("S13X100") || ((prov.getTP_A2().getCardName().contains("S13X400") && a2TP.startsWith("PORT")) || (a2TP.startsWith("20P200"))) && fTP.length > 3)
                    && (Pattern.compile("(1[0-7][1-9])").matcher(fTP[3]).matches()
                        || Pattern.compile("(1[1-8]0)").matcher(fTP[3]).matches()))
            ) {
                map103SCECPorts.put(prov.getTP_A2(), A2_PORT);
            }
            if (a2TP.startsWith("S13X100") || (prov.getTP_A2().getCardName().contains("S13X400") && a2TP.startsWith("PORT"))
                    || (a2TP.contains("SE300"))) {
                packSwitchIds.add(prov.getTP_A2().tpId);
            }
            if (a2TP.startsWith("20P200")) {
                packSwitchWithInterlakenIds.add(prov.getTP_A2().tpId);
            }
        }
        if (prov.getTP_Z1() != null && prov.getTP_Z1().getCardName() != null) {
            String z1TP = prov.getTP_Z1().getTpName();
            String[] fTP = z1TP.split("-");
            if (z1TP.startsWith("103SCEC") || z1TP.startsWith("11OCEC") || z1TP.contains("SE300")
                || ((z1TP.startsWith("S13X100") || ((prov.getTP_Z1().getCardName().contains("S13X400") && z1TP.startsWith("PORT")) || (z1TP.startsWith("20P200"))) && fTP.length > 3)
                    && (Pattern.compile("(1[0-7][1-9])").matcher(fTP[3]).matches()
                        || Pattern.compile("(1[1-8]0)").matcher(fTP[3]).matches()))
            ) {
                map103SCECPorts.put(prov.getTP_Z1(), Z1_PORT);
            }
            if (z1TP.startsWith("S13X100") || (prov.getTP_Z1().getCardName().contains("S13X400") && z1TP.startsWith("PORT"))
                    || (z1TP.contains("SE300"))) {
                packSwitchIds.add(prov.getTP_Z1().tpId);
            }
            if (z1TP.startsWith("20P200")) {
                packSwitchWithInterlakenIds.add(prov.getTP_Z1().tpId);
            }
        }
        if (prov.getTP_Z2() != null && prov.getTP_Z2().getCardName() != null) {
            String z2TP = prov.getTP_Z2().getTpName();
            String[] fTP = z2TP.split("-");
            if (z2TP.startsWith("103SCEC") || z2TP.startsWith("11OCEC") || z2TP.contains("SE300")
                || ((z2TP.startsWith("S13X100") || ((prov.getTP_Z2().getCardName().contains("S13X400") && z2TP.startsWith("PORT")) || (z2TP.startsWith("20P200"))) && fTP.length > 3)
                    && (Pattern.compile("(1[0-7][1-9])").matcher(fTP[3]).matches()
                        || Pattern.compile("(1[1-8]0)").matcher(fTP[3]).matches()))
            ) {
                map103SCECPorts.put(prov.getTP_Z2(), Z2_PORT);
            }
            if (z2TP.startsWith("S13X100") || (prov.getTP_Z2().getCardName().contains("S13X400") && z2TP.startsWith("PORT"))
                    || (z2TP.contains("SE300"))) {
                packSwitchIds.add(prov.getTP_Z2().tpId);
            }
            if (z2TP.startsWith("20P200")) {
                packSwitchWithInterlakenIds.add(prov.getTP_Z2().tpId);
            }
        }

        // No further processing unless 103SCEC/11OCEC ports are
        // found in a1 a2 z1 z2.
        log.debug("No of 103SCEC/11OCEC ports in request: {}", map103SCECPorts.size());

        // Everything below runs only if at least one endpoint qualified.
        if (map103SCECPorts.size() > 0) {

            // Validation covers every qualifying port before any port is provisioned, so a failure
            // here leaves nothing to roll back.
            doValidations(map103SCECPorts);
            String a1TP = prov.getTP_A1().getTpName();
            // The packet-switch check below throws only when the set is non-empty, neither
            // endpoint name contains "-C" or "-1", and the DAO reports the packet switch as not
            // valid.
            String z1TP = prov.getTP_Z1().getTpName();
            // Throw exception if A1 or Z1 is a packet switch port and packet switch is not enabled

            if ((packSwitchIds.size() > 0 && prov.getTP_Z1() != null && !z1TP.contains("-C") && !a1TP.contains("-1"))
                && (packSwitchIds.size() > 0 && prov.getTP_A1() != null && !a1TP.contains("-C") && !z1TP.contains("-1"))
                && (!getPacketSwitchStatus(packSwitchIds))) {
                log.error("Packet switch not created for {}", packSwitchIds);
                throw new GenericException("I18N_OPERATION_INVALID_PACKETSWITCH");
            }

            // For 20P200 ports the switch must be both valid and Interlaken-capable; either check
            // failing raises the same error key.
            if ((packSwitchWithInterlakenIds.size() > 0) && (!getPacketSwitchWithInterlakenStatus(packSwitchWithInterlakenIds))) {
                log.error("Packet switch not created for {}", packSwitchWithInterlakenIds);
                throw new GenericException("I18N_OPERATION_INVALID_PACKETSWITCH");
            }
            // Every exception in this block is turned into a GenericException, and the flag
            // decides whether its key is ConnectionNotSupported or the generic processing error.
            try {
                if (log.isDebugEnabled()) {
                    log.debug("is trail:{} rate: {}", prov.isTrail(), prov.getConnectionrate().toExternalString());
                }
                // The in-progress event goes out before the rate check, so a request rejected for
                // a non-DSR rate has already published PORT_PROV_INPROG.
                sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_INPROG");
                if (prov.getConnectionrate() != Wdm_LayerRate.Wdm_LayerRate_DSR) {
                    log.debug("103SCEC/11OCEC not supported for this connection");
                    connectionNotSupported = true;
                    throw new Exception("ConnectionNotSupported");
                } else {
                    log.debug("This is DSR provisioning");
                    Wdm_SignalType serviceRate = prov.getServicerate();
                    // Starts from the default container for the service rate; the branches below
                    // replace it for 1GbE with an ODUFLEX parameter, for 10GbE with an odu2e
                    // parameter, and always for 40GbE and 100GbE.
                    container = Provisionable.getDefaultContainer(serviceRate);

                    // Parameters of any other type are ignored; a match with the name "container"
                    // and the value ODUFLEX (case-insensitive) selects ODUFLEX, and the last
                    // matching parameter wins.
                    if (serviceRate == Wdm_SignalType.Wdm_SignalType_1GbE && prov.getTransmissionParameters() != null) {
                        for (Object txp : prov.getTransmissionParameters()) {
                            if (txp instanceof NeTxParameter) {
                                NeTxParameter txParam = (NeTxParameter) txp;
                                log.debug("1 gbe tx param Name: {}  value:{}", txParam.getName(), txParam.getValue());
                                if ("container".equalsIgnoreCase(txParam.getName())
                                    && "ODUFLEX".equalsIgnoreCase(txParam.getValue())) {
                                    container = Wdm_SignalType.Wdm_SignalType_ODUFLEX;
                                }
                            }
                        }
                    }
                    // 10GbE stays on the default container unless a "container" parameter with the
                    // value odu2e is present.
                    if (serviceRate == Wdm_SignalType.Wdm_SignalType_10GbE) {
                        if (prov.getTransmissionParameters() != null) {
                            for (Object txp : prov.getTransmissionParameters()) {
                                if (txp instanceof NeTxParameter) {
                                    NeTxParameter txParam = (NeTxParameter) txp;
                                    log.debug("Name: {}  value:{}", txParam.getName(), txParam.getValue());
                                    if (txParam.getName().equalsIgnoreCase("container") && txParam.getValue().equalsIgnoreCase("odu2e")) {
                                        container = Wdm_SignalType.Wdm_SignalType_ODU2E;
                                    }
                                }
                            }
                        }
                        log.debug("serviceRate ={}, container {} ", serviceRate, container);
                    } else if (serviceRate == Wdm_SignalType.Wdm_SignalType_40GbE) {
                        // 40GbE and 100GbE ignore the transmission parameters and map straight to
                        // ODU3 and ODU4.
                        container = Wdm_SignalType.Wdm_SignalType_ODU3;
                        log.debug("serviceRate ={}, container {} ", serviceRate, container);
                    } else if (serviceRate == Wdm_SignalType.Wdm_SignalType_100GbE) {
                        container = Wdm_SignalType.Wdm_SignalType_ODU4;
                        log.debug("serviceRate ={}, container {} ", serviceRate, container);
                    }
                }
            } catch (Exception e) {
                log.error("Exception Occured {}", e);
                // The flag tells the deliberate non-DSR rejection apart from any other failure
                // caught here, such as one raised while building the event.
                if (connectionNotSupported) {
                    log.debug("ConnectionNotSupported ,,,,,,,,,,,,,,,,,,,,");
                    throw new GenericException("ConnectionNotSupported", new Vector<String>());
                }
                log.debug("Exception while processing{}", e.getMessage(), e);
                throw new GenericException("Exception while processing", new Vector<String>());
            }

            // Filled only from the map returned by provisionEachport; it holds the ports that must
            // be unprovisioned if another port failed.
            List<TPData> completedPortProvList = new ArrayList<TPData>();
            boolean portProcSuccess = true;
            StringBuilder portNameList = new StringBuilder();
            StringBuilder errorReasonList = new StringBuilder();
            Map<TPData, String> rspMap = new HashMap<>();
            try {
                boolean creFtp =false;
                log.info("Bandwidth value {}", prov.getBandwidth());
                TPData tpDataA1 = prov.getTP_A1();
                TPData tpDataZ1 = prov.getTP_Z1();
                // FTPs are created only when both A1 and Z1 need on-the-fly creation; the boolean
                // result is only logged and does not stop provisioning.
                if (NeedtoCreateClientFTPontheFly(tpDataA1) && NeedtoCreateClientFTPontheFly(tpDataZ1)) {
                    creFtp = createDynamicFTP(prov, container.toExternalString());
                    log.debug(" NeedtoCreateClientFTPontheFly creFtp : {}", creFtp);
                }

                // provisionEachport returns at the first failed port, so the map holds the
                // successes made so far plus at most one failing entry.
                rspMap = provisionEachport(map103SCECPorts, container.toExternalString(), prov);
                if (rspMap != null && rspMap.size() > 0) {
                    for (Map.Entry<TPData, String> eachPortResult : rspMap.entrySet()) {
                        TPData portData = eachPortResult.getKey();
                        String portResult = eachPortResult.getValue();
                        // Any result not starting with SUCCESS, including the "ERROR" placeholder
                        // for a null reply, counts as a failure.
                        if (portResult != null && portResult.startsWith("SUCCESS")) {
                            completedPortProvList.add(portData);
                        } else {
                            log.debug("Error in createTP TPName :{} Error Reason {} {}", portData.getTpName(), portResult);
                            // The first failure is appended without a separator and later ones
                            // with ", ", so two failures give "From Port, To Port" and the
                            // matching reasons in the same order.
                            if (portProcSuccess) {
                                portNameList.append(map103SCECPorts.get(portData));
                                errorReasonList.append(portResult);
                            } else {
                                portNameList.append(", ").append(map103SCECPorts.get(portData));
                                errorReasonList.append(", ").append(portResult);
                            }
                            portProcSuccess = false;
                        }
                    }
                } else {
                    log.debug("Error in response message ");
                }
            } catch (GenericException gEx) {
                /* Throwing the same Generic Exception */
                throw gEx;
            } catch (Exception e) {
                log.error("Exception while sending request to EQM: {}", e);
                log.error("Exception: {}", (Object[]) e.getStackTrace());
                // Ports recorded as completed before the exception are rolled back.
                // completedPortProvList is filled only after provisionEachport returns; an
                // exception thrown inside it has already rolled back the ports it provisioned.
                String rollbackProvResult = rollBackProvisionedPort(completedPortProvList, container.toExternalString());
                log.error("rollbackProvResult is : {}", rollbackProvResult);
                throw new GenericException("SendProvCmdFail", new Vector<String>());
            }

            // Failure handling depends on whether any port succeeded, because only then is there
            // something to unprovision.
            if (!portProcSuccess) {
                if (completedPortProvList.size() > 0) {
                    // Rollback of 103SCEC/11OCEC ports
                    log.debug("Reverting the changes");
                    String rollbackProvResult = rollBackProvisionedPort(completedPortProvList, container.toExternalString());
                    log.debug("Rollback Prov Result : {}", rollbackProvResult);
                    Vector<String> params = new Vector<>();
                    params.add(portNameList.toString());
                    params.add(errorReasonList.toString());
                    // A non-empty rollback result means at least one unprovision failed, which
                    // gets its own error key so both problems are reported.
                    if (rollbackProvResult.length() != 0) {
                        throw new GenericException("PortProvFailed and PortUnProvFailed", params);
                    } else {
                        params.add(portNameList.toString());
                        params.add(errorReasonList.toString());
                        throw new GenericException("PortProvFailed", params);
                    }
                } else {
                    // No port succeeded, so the error carries only the failed port labels and
                    // reasons.
                    Vector<String> params = new Vector<>();
                    params.add(portNameList.toString());
                    params.add(errorReasonList.toString());
                    throw new GenericException("PortProvFailed", params);
                }
            } else {
                // The poll works on a copy, so the request's port map is not touched.
                Map<TPData, String> provisionedPortInfo = new HashMap<>(map103SCECPorts);
                log.debug("Check if the database has provisioned ports.......");
                // The polling never throws; the success event is sent whether or not every port
                // was found within the retry limit.
                checkDbForProvisionedPort(provisionedPortInfo, container.toExternalString());
                sendJobUpdateEvent(req, prov, wdmI18nMessageFactory, "PORT_PROV_SUCCESS");
            }
        }
    }
    
    private boolean getPacketSwitchStatus(Set<Long> packSwitchTpIds) {
        log.debug("Check Packet Switch status from DB");

        // Goes through the getter, so tpBrowserDao must have been set first.
        boolean retValue = getTpBrowserDao().isPacketSwitchValid(packSwitchTpIds);
        log.debug("Packet switch is enabled or not {}", retValue);
        return retValue;
    }

    /**
     * Wraps the single lookup result in a list because getOrCreateFTPs takes a list of ODU TPs.
     */
    private List<OtnTp> getOtnTpsByTpId(long tpId) {
        List<OtnTp> otnTps = new ArrayList<>();
        OtnTp otnTp = otnTpUtil.getOtnTpByTpId(tpId);
        otnTps.add(otnTp);
        return otnTps;
    }
    
    /**
     * Returns the FTPs created for the endpoint, or an empty list when a matching FTP already
     * exists on the NE.
     */
    private List<OtnTp> createFTPsForTpData(TPData tpData, LayerRate layerRate, String signalType) throws GenericException {
        
        List<OtnTp> oduTps = getOtnTpsByTpId(tpData.getTpId());
        
        log.debug("createFTPsForTpData oduTps {}  ", oduTps);
        List<OtnTp> odTps = new ArrayList<OtnTp>();
        OtnTp otnTp = oduTps.get(0);
        String regex = ".*-(\\d+-\\d+-\\d+)$";
        // The label is the layer rate name in upper case, a dash, and the last three numeric dash
        // fields of the ODU TP label; for a label ending "-1-2-3" and rate odu2 this gives
        // "ODU2-1-2-3". A label that does not end in three numeric fields is used whole.
        String dispalylable = layerRate.toString().toUpperCase() +"-"+otnTp.getTpdisplaylabel().replaceAll(regex, "$1");
        // Only the first FTP found by label prefix, NE id and rate database value is examined; its
        // presence alone decides that nothing is created.
        Optional<? extends OtnTp> otnFtp = otnTpUtil.getFtpsByPortNamePrefixAndNeIdAndPortRate((int)tpData.getNeId(), dispalylable, (short)layerRate.getOtnDbValue()).stream().findFirst();
        log.debug("createFTPsForTpData otnFtp {}", otnFtp);
        log.debug(" layerRate.getOtnDbValue() {} layerRate.toString() {} otnFtp.isEmpty()", layerRate.getOtnDbValue(), layerRate.toString(), otnFtp.isEmpty());
        // A single FTP is requested, using the connection's signal type.
        if (otnFtp.isEmpty()) {
           odTps = tpGenService.getOrCreateFTPs((int)tpData.getNeId(), layerRate, oduTps, 1, signalType);
        }
        return odTps;
    }
    
    /**
     * Returns true only when FTPs were newly created for both A1 and Z1; any exception, including
     * one from the layer-rate lookup, is logged and yields false.
     */
    private boolean createDynamicFTP(Provisionable provisionable, String container) {
        boolean creFtp = false;
        try {
            // The container's external string is lower-cased before it is resolved to a layer
            // rate.
            LayerRate layerRate = LayerRate.fromEffectiveRate(container.toLowerCase());
            log.debug("390  layerRate\t : {} container {} ", layerRate, container);
            TPData sourceTpData = provisionable.getTP_A1();
            TPData sinkTpData = provisionable.getTP_Z1();

            log.debug("sourceTpData : {} ", sourceTpData);
            String signalType = provisionable.getSignalType();
            List<OtnTp> srcList = createFTPsForTpData(sourceTpData, layerRate, signalType);
            
            log.debug("sinkTpData : {}", sinkTpData);
            List<OtnTp> sinkList = createFTPsForTpData(sinkTpData, layerRate, signalType);
            // Because an existing FTP yields an empty list, this is false whenever either end
            // already had one.
            creFtp = !sinkList.isEmpty() && !srcList.isEmpty();
        } catch (Exception e) {
            log.error("Exception in createDynamicFTP: {}", e);
        }
        return creFtp;
    }

    /**
     * Waits until every provisioned port's ODU-rate name is present in the TP table for its NE,
     * giving up after five rounds.
     */
    private void checkDbForProvisionedPort(Map<TPData, String> provisionedPortInfo, String containerString) {
        List<String> provisionedList = new LinkedList<String>();

        log.debug("Inside checkDbForProvisionedPort");
        try {
            for (Map.Entry<TPData, String> eachTP : provisionedPortInfo.entrySet()) {
                TPData tpData = eachTP.getKey();
                provisionedList.add(tpData.getTpName());
            }
            if (provisionedList.size() > 0) {
                log.debug("Checking the DB for provisioned port ");
                // Each round rechecks only the names still pending, and each port not yet found
                // costs a 5-second sleep, so two missing ports wait up to 10 seconds per round.
                // The empty-list check runs at the start of a round, so a list that empties in the
                // fifth round simply ends the loop.
                for (int loopNum = 0; loopNum < 5; loopNum++) {
                    if (provisionedList.size() == 0) {// All the provisioned
                                                      // ports available in DB
                        log.debug("Found all provisioned ports in DataBase hence breaking :  {}", loopNum);
                        break;
                    }
                    for (Map.Entry<TPData, String> eachTP : provisionedPortInfo.entrySet()) {
                        TPData tpData = eachTP.getKey();
                        if (provisionedList.contains(tpData.getTpName())) {
                            // Converts the port name the same way it was converted for
                            // provisioning, so the lookup uses the name the node was asked to
                            // create.
                            String oduPtfPortString = change103SCECToODURate(tpData.getTpName(), containerString, tpData);

                            log.debug("NEId ={} , TPName = {} , ODUPTFString = {}", tpData.getNeId(), tpData.getTpName(), oduPtfPortString);

                            // Check in the database for all ODU ports associated with this port
                            List<TPDetailedDataDO> portList = tpBrowserDao.getPortsByNeIdAndTpName(tpData.getNeId(),
                                    oduPtfPortString);
                            log.debug("DB: Retrieved port list size = {}", portList.size());
                            if (portList.size() > 0) {
                                log.debug("Data found in the DB..........");
                                for (TPDetailedDataDO tpx : portList) {
                                    // Only an exact match, ignoring case and surrounding spaces,
                                    // removes the port; partial results from the DAO query do not
                                    // count.
                                    if (tpx.tpName.trim().equalsIgnoreCase(oduPtfPortString)) {
                                        provisionedList.remove(tpData.getTpName());
                                    }
                                }
                            } else {
                                log.debug("Data not found in the DB.......... {}", loopNum);
                                // Wait 5 sec before checking again
                                try {
                                    // The sleep happens only when the query returns no rows at
                                    // all, not when rows return without an exact match.
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    log.debug("InterruptedException message received {}", e.getMessage(), e);
                                    log.error("Exception: {}", (Object[]) e.getStackTrace());

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exp) {
            // Any failure, including a null port list from the DAO, ends the polling silently and
            // lets the caller go on to report success.
            log.debug("Excpetion Received and the message is {}", exp.getMessage(), exp);
            log.error("Exception: {}", (Object[]) exp.getStackTrace());
        }
    }

    /**
     * Provisions the ports one at a time in HashMap iteration order and stops at the first port
     * whose reply does not start with SUCCESS, returning the entries collected so far. Only a
     * thrown exception triggers rollback here; a returned failure is rolled back by the caller.
     */
    private Map<TPData, String> provisionEachport(Map<TPData, String> mdlPorts, String containerInfo, Provisionable prov) throws GenericException, Exception {
        String portResult = null;

        log.trace("provisionEachport ENTRY");
        Map<TPData, String> resultResponse = new HashMap<TPData, String>();
        String bandwidth = prov.getBandwidth();
        String neGrouID;

        try {
            if (mdlPorts != null) {
                for (Map.Entry<TPData, String> eachTP : mdlPorts.entrySet()) {
                    TPData tpData = eachTP.getKey();
                    neGrouID = "";
                    // An empty group id means the NE cache is missing, the NE is unknown, or the
                    // lookup failed; any of these aborts the whole request.
                    neGrouID = getNeGroupId(tpData);
                    if (!neGrouID.equals("")) {

                        if (log.isTraceEnabled()) {
                            log.trace("provisionEachport neGrouID {}  , NEID : {} , tpName={}", neGrouID, Long.toString(tpData.getNeId()), tpData.getTpName());
                        }

                        String oduPtfPortString = change103SCECToODURate(tpData.getTpName(), containerInfo, tpData);
                        log.trace("provisionEachport oduPtfPortString = {}", oduPtfPortString);

                        log.info("Bandwidth value {}", bandwidth);
                        log.info("cardname {}", tpData.getCardName());
                        // Three request forms: ODUFLEX sends a flexSize parameter with the
                        // bandwidth; SE300, S13X100 and S13X400 PORT ports with an ODU2E or ODU4
                        // container send ODUTYPE with the container; all other ports send no extra
                        // parameter.
                        if (containerInfo != null && tpData.getCardName() != null
                            && ((Wdm_SignalType.from_str(containerInfo) == Wdm_SignalType.Wdm_SignalType_ODUFLEX))) {//ODUFlex
                            
                            // Bandwidth defaults to the flex size for the service rate and
                            // container only for these cards. The variable is method-wide, so a
                            // value filled in here is reused for the remaining ports.
                            if(bandwidth==null && (tpData.getTpName().contains("6SE300") || tpData.getTpName().contains("30SE300")
                                    || tpData.getTpName().contains("11OCEC") || tpData.getCardName().equalsIgnoreCase("20P200") || tpData.getCardName().contains ( "S13X100" ))){					
                                bandwidth = LayerRate.getFlexSize(prov.getServicerate().toExternalString(), containerInfo);
                                log.info("Since, Bandwidth is null now, Resetting its value to {}", bandwidth);
                            }
                            portResult = eqmProvHelper.provision103SCECPort(neGrouID, Long.toString(tpData.getNeId()), oduPtfPortString, "flexSize", bandwidth);
                        }  else if((containerInfo != null) && ((tpData.getTpName().contains("SE300") || tpData.getTpName().contains ( "S13X100" ) 
                                                || (tpData.getCardName().contains("S13X400") && tpData.getTpName().contains("PORT")))&&
                                (((Wdm_SignalType.from_str(containerInfo) == Wdm_SignalType.Wdm_SignalType_ODU2E) || 
                                (Wdm_SignalType.from_str(containerInfo) == Wdm_SignalType.Wdm_SignalType_ODU4))))) {
                            portResult = eqmProvHelper.provision103SCECPort(neGrouID, Long.toString(tpData.getNeId()), oduPtfPortString, "ODUTYPE", containerInfo);
                        }else {
                            portResult = eqmProvHelper.provision103SCECPort(neGrouID, Long.toString(tpData.getNeId()), oduPtfPortString, null, null);
                        }
                        if (portResult != null && portResult.startsWith("SUCCESS")) {
                            log.debug("port Provision for: {} Success.", tpData.getTpName());
                            resultResponse.put(tpData, portResult);
                        } else {
                            log.debug("port Provision for: {} Failure. So stopping the further processing {}", tpData.getTpName());
                            if (portResult != null) {
                                resultResponse.put(tpData, portResult);
                            } else {
                                resultResponse.put(tpData, "ERROR");
                            }
                            // Returning early leaves later ports unprovisioned, and the caller
                            // rolls back the successes already in the map.
                            return resultResponse;
                        }
                    } else {
                        log.debug("neGrouID is empty, so throwing error");
                        // Thrown after earlier ports may already be provisioned; the
                        // GenericException handler below unprovisions them before rethrowing.
                        throw new GenericException("NEGroupIDisEmpty", new Vector<String>());
                    }
                }
            }
            // The first call's result is discarded; the string is built again only when trace
            // logging is on.
            printEqmResponseData(resultResponse);
            if (log.isTraceEnabled()) {
                log.trace("Printing the Response Received from EQM : \n {}", printEqmResponseData(resultResponse));
            }
            log.trace("provisionEachport EXIT ");

        } catch (GenericException gEx) {
            // At this point every entry in the map is a success, because a failure returns instead
            // of throwing, so only provisioned ports are unprovisioned.
            log.debug("Rollback Prov Result : {}", rollBackProvisionedPort(new ArrayList<TPData>(resultResponse.keySet()), containerInfo));
            throw gEx;
        } catch (Exception ex) {
            log.debug("Exception While Processing : {}", ex.getMessage(), ex);
            log.debug("Rollback Prov Result : {}", rollBackProvisionedPort(new ArrayList<TPData>(resultResponse.keySet()), containerInfo));
            throw new Exception("Exception While Processing : " + ex.getMessage());
        }
        return resultResponse;
    }

    /**
     * Builds one line per entry in the form "Record <tp> , Status:<result>".
     */
    private String printEqmResponseData(Map<TPData, String> resultResponse) {
        StringBuilder resultData = new StringBuilder();
        for (Map.Entry<TPData, String> rspRec : resultResponse.entrySet()) {
            TPData key = rspRec.getKey();
            String value = rspRec.getValue();
            resultData.append("Record ").append(key.getTpName()).append(" , Status").append(':').append(value).append('\n');
        }
        return resultData.toString();
    }

    /**
     * Derives the ODU-rate port name by swapping the card part of the TP name for the container
     * name. For example "103SCEC-1-2-X3" with container ODU2 loses every X and becomes
     * "ODU2-1-2-3". The name checks are tried in order and the first match wins. A null name
     * returns null, and a name matching no rule returns an empty string.
     */
    private String change103SCECToODURate(String tpName, String containerInfo, TPData tpData) {
        log.trace("change103SCECToODURate/change11OCECToODURate ENTRY with tpName {}  containerInfo: {}", tpName, containerInfo);
        String oduptfString = "";

        if (tpName != null) {
            if (tpName.contains("103SCEC")) {
                // Every uppercase X is removed before the swap, and only for 103SCEC and 11OCEC
                // names.
                tpName = tpName.replace("X", "");
                oduptfString = tpName.replace("103SCEC", containerInfo);
            } else if (tpName.contains("11OCEC")) {
                tpName = tpName.replace("X", "");
                oduptfString = tpName.replace("11OCEC", containerInfo);
            } else if (tpName.contains ( "S13X100" )) {
                // S13X100 names keep their X characters, so "S13X100-1-2-101" with ODU4 becomes
                // "ODU4-1-2-101".
                oduptfString = tpName.replace ( "S13X100", containerInfo);
            } else if (tpData.getCardName().contains("S13X400") && tpName.contains("PORT")) {
                // Everything before the first dash is replaced wherever it occurs in the name, so
                // "PORT-1-2-101" becomes "ODU4-1-2-101". The name needs at least one dash, because
                // without one substring would be called with -1.
                oduptfString = tpName.replace(tpName.substring(0, tpName.indexOf("-")), containerInfo);
            } else if (tpName.contains("20P200")){
            	oduptfString = tpName.replace ( "20P200", containerInfo);
            } else if(tpName.contains("SE300")) {
                log.trace("change103SCECToODURate/change11OCECToODURate inside SE300");
                oduptfString = tpName.replace(tpName.substring(0, tpName.indexOf("-")), containerInfo);
            }
            log.trace("change103SCECToODURate/change11OCECToODURate EXIT with oduptfString: {}", oduptfString);
        } else {
            return tpName;
        }
        return oduptfString;
    }

    /**
     * Publishes a connection job update whose text comes from the given message key. Order number
     * is "PP" plus the request id, and connection name comes from the request. Synchronized on the
     * helper instance, so concurrent requests publish one at a time.
     */
    private synchronized void sendJobUpdateEvent(WdmRequest req, Provisionable prov, WdmI18nMessageFactory wdmI18nMessageFactory, String message) {

        OtnI18nMessage msg = wdmI18nMessageFactory.otnI18nMessage(message);
        JUData_M jobupdate = new JUData_M();
        ClientParam_M[] clientParamList = { new ClientParam_M("ORDER_STEP", "planned"), new ClientParam_M("ORDER_STATE", "IN_PROGRESS"),
            new ClientParam_M("ORDER_NUMBER", "PP" + Long.toString(req.getRequestId())), new ClientParam_M("CONNECTION_ID", ""),
            new ClientParam_M("CONNECTION_NAME", prov.getConnectionname()) };

        jobupdate.setClientParamList(clientParamList);
        jobupdate.setEventContext("CONNECTION_EVENT");
        jobupdate.setMsg(msg.getMessage());
        // Percentage and status are fixed at 0 and IN_PROGRESS for every message key, including
        // PORT_PROV_SUCCESS.
        jobupdate.setPercentComplete(0.0);
        jobupdate.setResponseStatus("IN_PROGRESS");
        jobupdate.setServerId(req.getClientName());
        jobupdate.setTranId(Long.toString(req.getRequestId()));
        jobupdate.setUserId(req.getUserLabel());

        eventPublisher.handleEvent("", jobupdate);
    }

    /**
     * Throws on the first port that fails, so later ports are not checked. SE300 ports must have
     * an allowed fourth name field. Every port whose NE id is positive must also belong to an NE
     * that is communicating and has its configuration download enabled.
     */
    private void doValidations(Map<TPData, String> map103Ports) throws GenericException {
        log.debug("Do validations for 103SCEC/11OCEC port provisioning");
        for (Map.Entry<TPData, String> eachTP : map103Ports.entrySet()) {
            TPData tpData = eachTP.getKey();
            if (tpData.getTpName().contains("SE300")) {
                String[] fTP = tpData.getTpName().split("-");
                // SE300 names with three or fewer dash fields skip the field check.
                if (fTP.length > 3) {
                    String fTP3 = fTP[3];
                    // Accepted fields include, for example, 101 to 409 with a middle 0 and last
                    // digit 1 to 9, 110 to 149 and 310 to 349, and exactly 210, 410, 150 and 350.
                    if (!(Pattern.compile("([1-4]0[1-9])").matcher(fTP3).matches()
                        || Pattern.compile("([1,3][1-4][0-9])").matcher(fTP3).matches()
                        || Pattern.compile("([2,4]10)").matcher(fTP3).matches()
                        || Pattern.compile("([1,3]50)").matcher(fTP[3]).matches())) {
                        Vector<String> params = new Vector<String>();
                        params.add(tpData.getNeName());
                        params.add(tpData.getTpName());
                        throw new GenericException("invalidPortName " + tpData.getTpName(), params);
                    }
                }
            }
            // check node status
            if (tpData.getNeId() > 0 && otnAsonGenericService != null) {
                // The NE is looked up by its GUI label, matched to the TP's NE name, and only the
                // first match is checked.
                try {
                    List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class, Filter.eq("guiLabel", tpData.getNeName()));

                    // When no NE matches the label, the state checks are skipped and the port
                    // passes.
                    if (asonNEs != null && !asonNEs.isEmpty()) {
                        Ason_Ne ne = asonNEs.get(0);
                        CommunicationState commState = ne.getNewCommunicationState();
                        GlobConfDwnldSt downloadState = ne.getOtnConfDownldSt();
                        log.debug(" NeId: {} CommState:{}  Download Status: {}", tpData.getNeId(), commState, downloadState);
                        // Communication is checked before configuration download, so an NE failing
                        // both reports only CommStateFail.
                        if (commState != CommunicationState.COMMUNICATION_STATE_UP) {
                            Vector<String> params = new Vector<String>();
                            params.add(tpData.getNeName());
                            throw new GenericException("CommStateFail", params);
                        }
                        if (downloadState != GlobConfDwnldSt.GlobConfDwnldSt_enabled) {
                            Vector<String> params = new Vector<String>();
                            params.add(tpData.getNeName());
                            throw new GenericException("ConfigDwldFail", params);
                        }
                    }
                } catch (NullPointerException ex) {
                    // A NullPointerException anywhere in the lookup or the state checks is
                    // reported as NeNotInCache with no parameters.
                    log.error("The Ne is Unavailable in node cache ");
                    Vector<String> params = new Vector<String>();
                    throw new GenericException("NeNotInCache", params);
                }
            }
        }
    }

    /**
     * Returns the NE's EML domain id as a decimal string, or an empty string when the cache is
     * absent, the NE is unknown, or the lookup throws.
     */
    private String getNeGroupId(TPData tpData) {
        String emlGroupId = "";
        if (neCache != null) {
            try {
                Oms1350NE ne = neCache.getOms1350NEUsingOtnNeId(tpData.getNeId());
                if (ne != null) {
                    emlGroupId = Integer.toString(ne.getEmlDomainId());
                } else {
                    emlGroupId = "";
                }
            } catch (Exception ex) {
                log.error("The Ne is Unavailable in node cache ");
                emlGroupId = "";
            }
        }
        return emlGroupId;
    }

    /**
     * Unprovisions each listed port and returns an empty string when every unprovision succeeds or
     * the list is null or empty. Otherwise it returns "ne/tp:result" entries joined by ", ". It
     * never throws for a failed reply, so every port in the list is attempted.
     */
    private String rollBackProvisionedPort(List<TPData> completedPortProvList, String container) {
        String portResult;
        boolean portUnProvSuccess = true;
        String unProvPortError = "";
        StringBuilder errMsg = new StringBuilder();
        if (log.isTraceEnabled()) {
            log.trace("rollBackProvisionedPort ENTRY");
        }
        if (completedPortProvList != null && completedPortProvList.size() > 0) {
            for (TPData eachTP : completedPortProvList) {
                // The group id is not checked here, so an empty id is passed on to the unprovision
                // call.
                String neGrouID = getNeGroupId(eachTP);

                if (log.isTraceEnabled()) {
                    log.trace("unprovisionEachport neGrouID {}  , NEID : {} , tpName={}", neGrouID, Long.toString(eachTP.getNeId()), eachTP.getTpName());
                }

                // Uses the same container and name conversion as provisioning, so the port removed
                // is the one that was created.
                String oduPtfPortString = change103SCECToODURate(eachTP.getTpName(), container, eachTP);
                log.trace("unprovisionEachport oduPtfPortString = {}", oduPtfPortString);

                portResult = eqmProvHelper.unprovision103SCECPort(neGrouID, Long.toString(eachTP.getNeId()), oduPtfPortString);
                if (portResult != null && portResult.startsWith("SUCCESS")) {
                    log.debug("port Un-Provision for: {} Success.", eachTP.tpName);
                } else {
                    log.debug("port Un-Provision for: {} Failured.", eachTP.tpName);
                    if (portUnProvSuccess) {
                        errMsg.append(eachTP.neName);
                        errMsg.append('/');
                        errMsg.append(eachTP.tpName);
                        errMsg.append(':');
                        errMsg.append(portResult);
                    } else {
                        errMsg.append(", ");
                        errMsg.append(eachTP.neName);
                        errMsg.append('/');
                        errMsg.append(eachTP.tpName);
                        errMsg.append(':');
                        errMsg.append(portResult);
                    }
                    portUnProvSuccess = false;
                }
            }
            unProvPortError = errMsg.toString();
        }
        log.trace("Printing the Response Received {}", unProvPortError);
        log.trace("rollBackProvisionedPort EXIT ");
        return unProvPortError;
    }

    // Maps each Wdm_SignalType service rate to its Wdm_LayerRate
    private static Map<Wdm_SignalType, Wdm_LayerRate> serviceRateToLayerRateConverter = new HashMap<Wdm_SignalType, Wdm_LayerRate>();
    private static Map<String, String> serviceRateToSignalTypeConverter;
    private static Map<String, String> serviceRateToPortPrefixConverter;

    static {
        // Each service rate maps to one layer rate. SONET and SDH rates of the same speed share a
        // layer rate, for example OC3 and STM1 both map to OC3_STS3_MS_STM1.
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_100GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_100Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_10GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_10Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_1GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_1Gbe);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC3, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC12, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC48, Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC192, Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_OC768, Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM1, Wdm_LayerRate.Wdm_LayerRate_OC3_STS3_MS_STM1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM4, Wdm_LayerRate.Wdm_LayerRate_OC12_STS12_MS_STM4);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM16, Wdm_LayerRate.Wdm_LayerRate_OC48_STS48_MS_STM16);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM64, Wdm_LayerRate.Wdm_LayerRate_OC192_STS192_MS_STM64);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_STM256, Wdm_LayerRate.Wdm_LayerRate_OC768_STS768_MS_STM256);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU0, Wdm_LayerRate.Wdm_LayerRate_ODU0);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU1, Wdm_LayerRate.Wdm_LayerRate_ODU1);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2, Wdm_LayerRate.Wdm_LayerRate_ODU2);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU2E, Wdm_LayerRate.Wdm_LayerRate_ODU2E);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU3, Wdm_LayerRate.Wdm_LayerRate_ODU3);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_ODU4, Wdm_LayerRate.Wdm_LayerRate_ODU4);
        serviceRateToLayerRateConverter.put(Wdm_SignalType.Wdm_SignalType_40GbE, Wdm_LayerRate.Wdm_LayerRate_DSR_40Gbe);

        // Maps compact rate names to their hyphenated forms, for example "OC48" to "OC-48".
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

        // Maps upper-case Ethernet rate names to port name prefixes, for example "10GBE" to
        // "GBE10".
        serviceRateToPortPrefixConverter = new HashMap<String, String>();
        serviceRateToPortPrefixConverter.put("1GBE", "GBE");
        serviceRateToPortPrefixConverter.put("10GBE", "GBE10");
        serviceRateToPortPrefixConverter.put("100GBE", "GBE100");
        serviceRateToPortPrefixConverter.put("40GBE", "GBE40");
    }

    /**
     * True only when the DAO reports the ports as both a valid packet switch and Interlaken; the
     * second query runs only if the first passes.
     */
    private boolean getPacketSwitchWithInterlakenStatus(Set<Long> packSwitchTpIds) {
        boolean retValue = false;

        log.debug("Check Packet Switch with Interlaken status from DB");
        if (getTpBrowserDao().isPacketSwitchValid(packSwitchTpIds) && getTpBrowserDao().isInterLaken(packSwitchTpIds)) {
            retValue = true;
        }
        log.debug("Packet switch with Interlaken is enabled or not {}", retValue);
        return retValue;
    }

}
