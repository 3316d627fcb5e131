/*
 * Serves the wavelength tracker's view and modify requests for a single port. viewDetails resolves
 * an optional network connection, takes a cached job and fetches the port's details through
 * WdmWltCorbaServices, adding the parent PTP's data for some port names. wlt2ModifyPortDetails
 * resolves the NE by name, then takes one of two paths. CTP edits go through modifyDetails, which
 * builds TpParameters_T and sends a CORBA modifyParamsForTpsSync request, then waits on a listener
 * for the asynchronous reply. Other edits go as a ProvisionedEntity to the equipment provisioning
 * service. The collaborators are injected through setters and must be set before these calls; most
 * failures become failed responses, but a missing NE or missing port id throws.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerDetails;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltViewModifyDetailsDataInfo;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.resourceDefs.DomainType_T;
import com.lucent.oms.idl.tpParameters.TpParameters_T;
import com.nokia.eqm.eqmws.provisioning.EntityParameter;
import com.nokia.eqm.eqmws.provisioning.ProvisionedEntity;
import com.nokia.eqm.eqmws.provisioning.ProvisioningServiceInterface;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmWltViewModifyDetailsServiceHelper extends WdmCorbaBeanPropertiesImpl
{
    /**
     * Class-wide logger, used by neResolver and modifyWltParamsTps; the public entry points use
     * the request's own logger instead.
     */
    static final Logger log = LoggerFactory.getLogger(WdmWltViewModifyDetailsServiceHelper.class);
    /**
     * Named interface logger that receives the full dump of each outgoing CORBA modify request,
     * written at error level so it shows whenever that logger is on.
     */
    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("otn.wlt.log");
    /**
     * Parameter names sent in TpParameters_T on the CORBA path; the provisioning path spells its
     * own names inline.
     */
    static String paramExpectedPower = "expectedPower";
    static String paramExpectedPowerDeviation = "expectedPowerDeviation";
    
    /**
     * Injected collaborators, null until their setters run; each is dereferenced without a null
     * check.
     */
    NetworkConnectionBrowser connectionBrowser = null;
    TPBrowserService tpBrowser = null;
    Properties wltProperties;
    OtnNodeUtil otnNodeUtil;
    ProvisioningServiceInterface eqptProvisioningService;
    
    public Properties getWltProperties()
    {
        return wltProperties;
    }

    public void setWltProperties(Properties properties)
    {
        this.wltProperties = properties;
    }
    
    public WdmWltViewModifyDetailsServiceHelper()
    {
    }
    
    
    public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser)
    {
        this.connectionBrowser = connectionBrowser;
    }

    public NetworkConnectionBrowser getConnectionBrowser()
    {
        return connectionBrowser;
    }
    
    public TPBrowserService getTpBrowser()
    {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowserService tpBrowser)
    {
        this.tpBrowser = tpBrowser;
    }

    public OtnNodeUtil getOtnNodeUtil()
    {
        return otnNodeUtil;
    }

    public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil)
    {
        this.otnNodeUtil = otnNodeUtil;
    }

    public ProvisioningServiceInterface getEqptProvisioningService() 
    {
        return eqptProvisioningService;
    }

    public void setEqptProvisioningService(ProvisioningServiceInterface eqptProvisioningService) 
    {
        this.eqptProvisioningService = eqptProvisioningService;
    }

    /**
     * Returns a response carrying either the details data or a failure message; no exception
     * leaves this method.
     */
    public WLTrackerResponse viewDetails(WdmRequest req, WLTrackerFilterParams filter)
    {
        // Shadows the class logger so output goes to the request's own logger.
        Logger log = req.getLogger();
        WLTrackerResponse rsp = new WLTrackerResponse(req);
        NetworkConnection conn = null;
        
        // A fresh services object per call shares this bean's CORBA interface and message factory.
        WdmWltCorbaServices wlt = new WdmWltCorbaServices();
        wlt.setWdmCorbaInterface(getWdmCorbaInterface());
        wlt.setI18nMessageFactory(getI18nMessageFactory());
        
        WdmWltJob job = null;
        if (log.isInfoEnabled()) {
            log.info(toStringService(req, filter));
        }
        
        StringBuilder dbg = new StringBuilder(100);
        dbg.append(" WLT View Details: ");
        try {
            long id_conn = filter.getConnectionId();
            long id_tp = filter.getTpId();
            
            // Only a positive connection id is resolved, and a failed lookup also throws from
            // inside getNetworkConnectionsByNcIds. A zero id passes both checks here, so conn
            // stays null.
            if (id_conn > 0) {
                conn = getNetworkConnectionsByNcIds(id_conn, log);
                if (conn == null) {
                    throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
                }
            }
            // Rejects the request only when both ids are negative; either one alone is enough to
            // build the job.
            if (id_conn < 0 && id_tp < 0) {
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId/tpId");
            }
            
            // Overwrites whatever display type the caller sent; the filter object itself is
            // changed, so the caller sees the new value afterwards.
            filter.setDisplayType(Wdm_WltDisplayType.OPDT_THRESHOLD);
        	
            // The job is looked up from the cache by connection (possibly null) and filter;
            // addReference ties this request to it before any data is read.
            job = WdmWltCache.getInstance().getJob(conn, filter);
            job.addReference(req);
            WdmWltViewModifyDetailsDataInfo detailsInfo = wlt.getDetailsData(job, log);
            // Example: an AID starting with "A" and containing "SIG" matches the first test, so
            // the PTP's data is merged into detailsInfo. An AID containing neither SIG nor LINEOUT
            // keeps the port-only details.
            String portAid = detailsInfo.wltViewModifyDetailsPortAid;
            // these ports also get the details of their PTP
            if ((portAid.startsWith("A") && portAid.contains("SIG"))
                    || (portAid.contains("PSS1AHP") && portAid.contains("SIG"))
                    || (portAid.startsWith("AM") && portAid.contains("LINEOUT"))) {

                TPBrowserRequest tpReq = new TPBrowserRequest();
                // Request type value is passed through as given; only the tp id from the filter
                // selects the port.
                tpReq.requestType = 8;
                tpReq.setTpId(filter.getTpId());

                TPBrowserResponse tpRsp = getTpBrowser().getAllPorts(req, tpReq);
                // Only the first port in the browser reply is used; an empty list throws here and
                // ends up as a failed response in the catch below.
                TPDetailedData portDetail = tpRsp.getTPList().get(0);
                detailsInfo = wlt.getPTPDetailsData(detailsInfo, portDetail, job, log);
            }
            rsp.setDetailsDataInfo(detailsInfo);
            // The finished response is also stored on the cached job.
            job.setResponse(rsp);
        } catch (Throwable t) {
            // something went wrong, so return a failure response
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            // Any Throwable, including the RuntimeException message keys thrown above, is turned
            // into an i18n message by the factory and marks the response failed.
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            if (t instanceof GenericCorbaException) { 
                // Do not print exception stack , when it has application level exceptions.
                log.error(dbg.toString());
            } else {
                log.error(dbg.toString(), t);
            }
        }
        return rsp;
    }
    
    /**
     * Builds the TP parameter array from the client's details and hands it to modifyWltParamsTps,
     * which does the actual CORBA call.
     */
    public WLTrackerResponse modifyDetails(WdmRequest req, WLTrackerFilterParams filter)
    {
        WLTrackerDetails details = filter.getWltDetails();
        
        // port details common
        int tpId = (int) details.getPortId();
        // Ids arrive as long and are narrowed to int, so values beyond int range wrap.
        int nodeId = (int) details.getNeId();
        String tpName = details.getPortName();
        String nodeName = details.getNeName();
        // Stays -1 unless the CTP branch parses a rate, so a PTP-only edit sends its gain
        // parameters with rate -1.
        short tpRateShort = (short) -1;
        String dir = details.getDirection();
        
        String expectedPowerStr = "";
        String expectedPowerDevStr = "";
        
        // Both power values must be present; otherwise the strings stay empty, split yields a
        // single empty element, and an empty value is sent.
        if (details.getExpectedPower() != null && 
        		details.getExpectedPowerDeviation() != null) {
        	// Values are scaled by 100 before sending. Example: "-3.5" becomes -350.0f, then
        	// "-350.0", and splitting on "." below keeps "-350".
        	expectedPowerStr = String.valueOf(getFloatValue(details.getExpectedPower()));
        	expectedPowerDevStr = String.valueOf(getFloatValue(details.getExpectedPowerDeviation()));
        }
        
        // port details for PTPs
        String gainStr = "";
        String minGainStr = "";
        String maxGainStr = "";
        
        // All three gain values must be present for any of them to be converted; otherwise the min
        // and max strings stay empty.
        if (details.getGain() != null &&
        		details.getMaxGain() != null &&
        		details.getMinGain() != null) {
        	gainStr = String.valueOf(getFloatValue(details.getGain()));
        	minGainStr = String.valueOf(getFloatValue(details.getMinGain()));
        	maxGainStr = String.valueOf(getFloatValue(details.getMaxGain()));
        }
        
        TpParameters_T[] miscParams = null;
        
        if (details.isCTPModify()) {
            // parse port rate
            try {
                // The rate may come as a number or as a layer-rate name; a non-numeric string is
                // looked up by name through Wdm_LayerRate.from_str.
                tpRateShort = Short.valueOf(details.getTpRate()).shortValue();
            }
            catch (NumberFormatException e) {
                tpRateShort = (short) Wdm_LayerRate.from_str(details.getTpRate()).value();
            }
            // Branch order matters. A name with CWR and OMD sends only the deviation, even if it
            // also contains "-VA". CWR with CLS does the same, but only for direction IN.
            if (tpName != null && tpName.indexOf("CWR") != -1 && tpName.indexOf("OMD") != -1) {
                miscParams = new TpParameters_T[2];
                // add params for expected power deviation and direction
                String[] expectedPwrDev = expectedPowerDevStr.split("\\.");
                miscParams[0] = new TpParameters_T(tpRateShort, paramExpectedPowerDeviation, expectedPwrDev[0], "");
                miscParams[1] = new TpParameters_T(tpRateShort, "direction", dir, "");
            }
            else if (tpName != null && tpName.indexOf("CWR") != -1 && tpName.indexOf("CLS") != -1 &&
                    dir != null && dir.equalsIgnoreCase("IN")) {
                miscParams = new TpParameters_T[2];
                // add params for expected power deviation and direction
                String[] expectedPwrDev = expectedPowerDevStr.split("\\.");
                miscParams[0] = new TpParameters_T(tpRateShort, paramExpectedPowerDeviation, expectedPwrDev[0], "");
                miscParams[1] = new TpParameters_T(tpRateShort, "direction", dir, "");
            }
            else if (tpName != null && tpName.indexOf("-VA") >= 0) {
                miscParams = new TpParameters_T[2];
                // add params for expected power and direction
                String[] expectedPwr = expectedPowerStr.split("\\.");
                miscParams[0] = new TpParameters_T(tpRateShort, paramExpectedPower, expectedPwr[0], "");
                miscParams[1] = new TpParameters_T(tpRateShort, "direction", dir, "");
            }
            else {
                // Every other CTP sends expected power, deviation and direction.
                miscParams = new TpParameters_T[3];
                // add params for expected power, its deviation and direction
                String[] expectedPwr = expectedPowerStr.split("\\.");
                miscParams[0] = new TpParameters_T(tpRateShort, paramExpectedPower, expectedPwr[0], "");
                String[] expectedPwrDev = expectedPowerDevStr.split("\\.");
                miscParams[1] = new TpParameters_T(tpRateShort, paramExpectedPowerDeviation, expectedPwrDev[0], "");
                miscParams[2] = new TpParameters_T(tpRateShort, "direction", dir, "");
            }
        }
        
        // A PTP edit replaces the target id, name and the whole parameter array, so when both
        // flags are set the CTP parameters built above are dropped.
        if (details.isPTPModify()) {
            tpId = (int) details.getPtpId();
            tpName = details.getPtpName();
            miscParams = new TpParameters_T[2];
            // add min gain
            String[] minGain = minGainStr.split("\\.");
            miscParams[0] = new TpParameters_T(tpRateShort, "minGain", minGain[0], "");
            // add max gain
            String[] maxGain = maxGainStr.split("\\.");
            miscParams[1] = new TpParameters_T(tpRateShort, "maxGain", maxGain[0], "");
        }
        
        return modifyWltParamsTps(tpId, tpName, nodeId, nodeName, miscParams, req, filter);
    }
    
    /**
     * Sends CTP edits down the CORBA path and all other edits to the equipment provisioning
     * service, logging the elapsed time.
     */
    public WLTrackerResponse wlt2ModifyPortDetails(WdmRequest req, WLTrackerFilterParams filter)
    {
        Logger log = req.getLogger();
        WLTrackerResponse rsp = new WLTrackerResponse(req);
        WLTrackerDetails details = filter.getWltDetails();
        StringBuilder dbg = new StringBuilder(100);
        dbg.append(getClass().getSimpleName());
        dbg.append(".wlt2ModifyPortDetails() ");
        dbg.append(" port(");
        dbg.append(details.getPortName());
        dbg.append(") ");
        
        // An NE that cannot be resolved throws out of this method, unlike the other failures here,
        // which become failed responses.
        Ason_Ne asonNe = neResolver(details.getNeName());
        
        if (asonNe == null) {
            if (log.isErrorEnabled()) {
                log.error("{} - no ne can be found !!!", dbg.toString());
            }
            throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1 neId ");
        } 
        String neGroupId =String.valueOf(asonNe.getEmlDomId())  ;
        String neId = String.valueOf(asonNe.getEmlNeId())  ;
        String neType =String.valueOf(asonNe.getEmlNeType());
        dbg.append("eml(");
        dbg.append(neGroupId);
        dbg.append(") emlNeId(");
        dbg.append(neId);
        dbg.append(") ");
        
        // The entity is built before the branch and its description goes into the debug line, but
        // only the provisioning path sends it.
        ProvisionedEntity proEntity = getProvisionedEntity(details, asonNe);
        dbg.append("Modified Entity: ");
        dbg.append(proEntity.toString());
        long startTime = System.currentTimeMillis();
        if (details.isCTPModify()) {
            rsp = modifyDetails(req, filter);
        } else {
            rsp = modifyTPParameter(asonNe, proEntity,  rsp,  dbg,  log);
        }
        dbg.append("elapsedTime(");
        // Elapsed time is whole seconds, truncated; 1999 ms logs as 1s.
        dbg.append((System.currentTimeMillis()-startTime)/1000);
        dbg.append("s) ");
        if (log.isDebugEnabled()) {
            dbg.append(" - Complete");
            log.debug(dbg.toString());
        }
        return rsp;
    }
    /**
     * Sends one modifyEntity call and maps its Status to the response. A null status gives a
     * generic failure and a non-SUCCESS status uses the status message. Success sets response
     * status 11.
     */
    private WLTrackerResponse modifyTPParameter(Ason_Ne asonNe, ProvisionedEntity provEntity,WLTrackerResponse rsp,StringBuilder dbg, Logger log)
    {
        dbg.append(" service(");
        dbg.append("modifyEntity");
        dbg.append(") ");
        try {
            String neGroupId =String.valueOf(asonNe.getEmlDomId())  ;
            String neId = String.valueOf(asonNe.getEmlNeId())  ;
            String neType =String.valueOf(asonNe.getEmlNeType());
            // Group, NE and type strings come from the EML ids of the resolved NE, matching those
            // already placed in the entity.
            Status status = getEqptProvisioningService().modifyEntity(neGroupId, neId, neType,provEntity); 
            if (status == null) {
                String [] params = new String[1];
                params[0] = "could not modify port data for "+ provEntity.getEntityName();
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_UnknownException_1", params);
                rsp.setResponseFailed(err);
                dbg.append(" ** error");
                dbg.append(err.getMessage());
                if (log.isErrorEnabled()) {
                    log.error("{}", dbg.toString());
                }
            } else if(!status.getOpStatus().equals("SUCCESS")){
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(status.getMsg());
                rsp.setResponseFailed(err);
                dbg.append(" ** error ");
                dbg.append(err.getMessage());
                if (log.isErrorEnabled()) {
                    log.error("{}", dbg.toString());
                }
            } else {
                rsp.setResponseStatus(11);
                dbg.append(" Modification Succeed");
                if (log.isDebugEnabled()) {
                    log.debug("{}", dbg.toString());
                }
            }
        } catch (Exception ee) {
                // Exceptions from the provisioning call are logged with their stack and become a
                // failed response; nothing is rethrown.
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ee);
                rsp.setResponseFailed(err);
                StringBuilder edbg = new StringBuilder(5000);
                edbg.append(dbg.toString());
                edbg.append(" **exception ");
                edbg.append(err.getMessage());
                log.error(edbg.toString(), ee);
        }
        
        
        return rsp;
    }

    /**
     * Two-step lookup: name to OTN node, then that node's NPR component id to the EML NE. Any
     * exception on the way is logged and turned into a null result.
     */
    private Ason_Ne neResolver(String neName) {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("neResolver(");
        dbg.append(neName);
        dbg.append(") ");

        Ason_Ne asonNe;
        try {
            asonNe = getOtnNodeUtil().getEmlByNprcomponentId(getOtnNodeUtil().getOtnNodeByName(neName).getNprcomponentneid()
                    .intValue());

            if (asonNe != null ) {
                dbg.append(" - NE found!");
                if (log.isInfoEnabled()) {
                    log.info("{}", dbg.toString());
                }
                return asonNe;
            }
        } catch (Exception ee) {
            dbg.append(" ** exception");
            log.error(dbg.toString(), ee);
        }
        dbg.append(" ** NE ");
        dbg.append(neName);
        dbg.append(" NOT found !!!!");
        if (log.isInfoEnabled()) {
            log.info("{}", dbg.toString());
        }
        return null;
    }

    /**
     * Names the entity by port for CTP edits and by PTP otherwise, and fills EML group and NE ids
     * from the resolved NE.
     */
    private ProvisionedEntity getProvisionedEntity(WLTrackerDetails tpDetails, Ason_Ne asonNe) {
        ProvisionedEntity provEntity = new ProvisionedEntity();
        if (tpDetails.isCTPModify()) {
            provEntity.setEntityName(tpDetails.getPortName());
        } else {
            provEntity.setEntityName(tpDetails.getPtpName());
        }
        provEntity.setEntityType("PORT");
        provEntity.setGroupId(String.valueOf(asonNe.getEmlDomId()));
        provEntity.setNeId(String.valueOf(asonNe.getEmlNeId()));
        List <EntityParameter> paramList = new ArrayList<EntityParameter>();
        // Values are scaled by 100 and truncated to int. Example: an expected power of "-2.35"
        // becomes -235. A null value makes BigDecimal throw, which propagates out of
        // wlt2ModifyPortDetails.
        if (tpDetails.isCTPModify()) {
            paramList.add(getEntityParameter("expectedPower",String.valueOf(getIntegerValue(tpDetails.getExpectedPower()))));
            paramList.add(getEntityParameter("expectedPowerDeviation",String.valueOf(getIntegerValue(tpDetails.getExpectedPowerDeviation()))));
        } else if (tpDetails.isPTPModify()) {
            paramList.add(getEntityParameter("tnAmplifierPortPowerGainMin",String.valueOf(getIntegerValue(tpDetails.getMinGain()))));
            paramList.add(getEntityParameter("tnAmplifierPortPowerGainMax",String.valueOf(getIntegerValue(tpDetails.getMaxGain()))));
        }
        provEntity.setParamList(paramList);
        return provEntity;
    }
    
    private EntityParameter getEntityParameter(String name, String value) { 
        EntityParameter entityParam = new EntityParameter();
        entityParam.setName(name);
        entityParam.setValue(value);
        return entityParam;
    }
    /**
     * Sends one synchronous CORBA modify for a single TP and then blocks until the asynchronous
     * result arrives or the request's timeout passes.
     */
    private WLTrackerResponse modifyWltParamsTps(int tpId, 
            String tpName, int nodeId, 
            String nodeName, TpParameters_T[] miscParams,
            WdmRequest req, WLTrackerFilterParams filter)
    {
        StringBuilder dbg = new StringBuilder(200);
        dbg.append("WLT modify details: ");
        if (log.isInfoEnabled()) {
            log.info(toStringService(req, filter));
        }
     
        HelperWltServiceListener juListener = null;
        WLTrackerResponse rsp = new WLTrackerResponse(req);
        WdmWltJob job = null;
        
        try {
            // A failed cache lookup is ignored; the call then goes ahead with the given port id
            // alone.
            job = WdmWltCache.getInstance().getJob(filter);
        } catch (Exception ee) {
            // no cached job, the port id is used instead
        }
        
        // Either a cached job or a non-negative port id is needed. The message key and id are
        // joined without a space, so -1 yields "I18N_INPUT_INCORRECT_VALUE_1-1".
        if (job == null && tpId < 0) {
            throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1" + tpId);
        }
        
        
        dbg.append("key(");
        // Logs -1 as the key when no job was found.
        dbg.append(job == null ? (Object) Integer.valueOf(-1) : (Object) job.getKey());
        dbg.append(") ne(");
        dbg.append(nodeName);
        dbg.append("/");
        dbg.append(nodeId);
        dbg.append(") port(");
        dbg.append(tpName);
        dbg.append("/");
        dbg.append(tpId);
        dbg.append(") ");
        // One-element list; the TP name fills all three name fields of the reference, and the same
        // pattern is used for the NE.
        ObjectReference_T[] tpList = new ObjectReference_T[] { 
                new ObjectReference_T(tpId, tpName, tpName, tpName, "", "")
                };
        ObjectReference_T neInfo = new ObjectReference_T(nodeId, nodeName, nodeName, nodeName, "", "");
        DomainType_T domainType = DomainType_T.from_int(1);
        CmdOriginator_T cmdOriginator = new CmdOriginator_T( (short) 0, OriginatorType_T.OT_TP, "", OriginatorInterface_T.OI_USER );
        
        
        // Request manager wrapper over this bean's CORBA interface; its module name goes into the
        // message header.
        Wdm_RequestManager_I reqm = new Wdm_RequestManager_I(getWdmCorbaInterface());
        // ============ Send Corba request to MMI 
        StringBuilder qqq = new StringBuilder(8000);
        qqq.append("requestManager.modify details(): "); 
        qqq.append(Debug.print_fields(tpList));
        qqq.append(Debug.print_fields(neInfo));
        qqq.append(Debug.print_fields(miscParams));

        // The dump is built before the check, so its cost is paid even when this logger is off.
        if (INTERFACE_LOG.isErrorEnabled()) {
            INTERFACE_LOG.error("{}", qqq.toString());
        }
        
        // send request to the MMS via corba
        try {
            String hostip = getWdmCorbaInterface().getLocalHostname();
            // The header's user comes from the cached job, or is empty without one.
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
                    reqm.getModuleName(), job == null ? "" : job.getUser(),
                            "modifyParamsForTpsSync");

            // The listener is created and given the header's refNum before the CORBA call, so a
            // reply arriving during the call can still be matched to this request.
            juListener = new HelperWltServiceListener(rsp, log);
            juListener.addRequestId(hdr.refNum);
            
            reqm.getRequestManager_I().modifyParamsForTpsSync(hdr, tpList, neInfo, domainType, miscParams, cmdOriginator, true);
            
            // Timeout in milliseconds, as the division by 1000 in the log text shows.
            long tmout = req.getTimeout();
            if (log.isDebugEnabled()) {
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("requestId(");
                dud.append(hdr.refNum);
                dud.append(") corba request successful, ");
                dud.append("awaiting async response ");
                log.debug("{}", dud.toString());
            }
            // wait for MMS async response, if it hasn't already arrived
            if (juListener.waitForResponse(tmout) == false) {
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
                rsp.setResponseFailed(err);
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dbg.append(" - job event timeout(");
                dbg.append(tmout / 1000);
                dbg.append("s) returning: ");
                dbg.append(err.getMessageUnformatted());
                if (log.isErrorEnabled()) {
                    log.error("{}", dbg.toString());
                }
            } 
        } catch (Throwable t) {
            // something went wrong
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            // CORBA and other failures become a failed response; only GenericCorbaException is
            // logged without its stack.
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            if (t instanceof GenericCorbaException) { 
                // Do not print exception stack , when it has application level exceptions.
                log.error(dbg.toString());
            } else {
                log.error(dbg.toString(), t);
            }
        }
        
        // Closed after both the success and the failure paths; a null check covers failures before
        // the listener was created.
        if (juListener != null) {
            juListener.close();
        }
        return rsp;
    }
    
    /**
     * Produces one log line, for example "Helper: svc id(7) conn(12) tpId(34) direction(IN)", with
     * the class's simple name first.
     */
    public String toStringService(WdmRequest req, WLTrackerFilterParams filter)
    {
        StringBuilder dud = new StringBuilder(500);
       
        dud.append(this.getClass().getSimpleName());
        dud.append(": ");
        dud.append(req.getServiceName());
        dud.append(" id(");
        dud.append(req.getRequestId());
        dud.append(") conn(");
        dud.append(filter.getConnectionId());
        dud.append(") tpId(");
        dud.append(filter.getTpId());
        dud.append(") direction(");
        dud.append(filter.getDirection());
        dud.append(")");
        return dud.toString();
    }
    
    /**
     * Looks up one connection id and returns a single match. When several come back, it picks the
     * one with the highest orderId; on ties the first in list order is kept. Browser errors are
     * logged and treated as no match. No match throws I18N_FAILED_TO_RESOLVE_CONN.
     */
    public NetworkConnection getNetworkConnectionsByNcIds(long connectionId, Logger log)
    {
        HashSet<Long> s = new HashSet<Long>();
        
        s.add(connectionId);

        NetworkConnectionBrowserResponse resp = null;
        StringBuilder dud = new StringBuilder(200);
        dud.append("RtrvProvisionable:  getNetworkConnectionsByNcIds(");
        dud.append(connectionId);
        dud.append(") ");
        
        try {
            resp = this.getConnectionBrowser().getNetworkConnectionsByNcIds(s);
        } catch (Exception ee) {
            log.error("{} ** exception", dud.toString(), ee);
            resp = null;
        }
        if (resp != null) {
            List<NetworkConnection> l = resp.getConnections();
            // A null list is treated as empty, which falls through to the throw below.
            if (l == null) {
                l = new ArrayList<NetworkConnection>();
            }
            dud.append("noConnectionsFound(");
            dud.append(l.size());
            dud.append(") ");
            if (l.size() == 1) {
                NetworkConnection conn = l.get(0);
                dud.append("- connection found with orderId(");
                dud.append(conn.getOrderId());
                dud.append(") orderNumber(");
                dud.append(conn.getOrderNumber());
                dud.append(")");
                if (log.isDebugEnabled()) {
                    log.debug("{}", dud.toString());
                }
                return conn;
            } else {
                if (l.size() > 1) {
                    // we have multiple connections, lets deal
                    // with the most appropriate one
                    NetworkConnection bestMatch = null;
                    // Example: order ids 4, 9, 9 select the first connection with 9, because only
                    // a strictly greater id replaces the current best.
                    for (int x=0; x<l.size(); x++) {
                        if (bestMatch == null) {
                            bestMatch = l.get(x);
                        } else {
                            NetworkConnection thisConn = l.get(x);
                            if (thisConn.getOrderId() > bestMatch.getOrderId()) {
                                bestMatch = thisConn;
                            }
                        }
                    }
                    if (bestMatch != null) {
                        return bestMatch;
                    }
                }
            }
        }
        dud.append(" ** failed to find connection by id");
        if (log.isErrorEnabled()) {
            log.error("{}", dud.toString());
        }
        throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
    }
    
    /**
     * Multiplies exactly in BigDecimal and converts to float only at the end. Example: "1.25"
     * gives 125.0f. A non-numeric string throws NumberFormatException.
     */
    private float getFloatValue(String input){
    	BigDecimal multiplyValue = new BigDecimal(input);
    	BigDecimal multiplyBy = new BigDecimal(100);
    	BigDecimal result = multiplyValue.multiply(multiplyBy);
    	return result.floatValue();
    }
    
    /**
     * Same scaling as getFloatValue, but intValue drops the fraction toward zero. Example:
     * "-1.239" gives -123.9, then -123.
     */
    private int getIntegerValue(String input) {
    	BigDecimal multiplyValue = new BigDecimal(input);
    	BigDecimal multiplyBy = new BigDecimal(100);
    	BigDecimal result = multiplyValue.multiply(multiplyBy);
    	return result.intValue();
    }
}
