package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This Spring bean builds and launches the service-testing command requests. Collaborators are
 * wired by bean name, so renaming a qualifier leaves a required dependency unresolved and the bean
 * fails to start.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {

    private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
    
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    private List<Map<String, String>> pmCounters = new ArrayList<>();
    
    /**
     * Check if connection is CP or non-CP Oduj type connection (look at connectionCategory)
     */
    public boolean isOdujControlPlane(NetworkConnection netConnODUj) {
        // Any exception, including one from a null connection, is logged and yields false. A
        // caller cannot tell a failed check from a connection that is not control plane. Category
        // 5 qualifies on its own; category 6 qualifies only with rate 236.
        boolean retVal = false;
        try {
            if (netConnODUj.getConnectionCategory() == 5 || (netConnODUj.getConnectionCategory() == 6 && netConnODUj.getConnRate() == 236 )) {
                retVal = true;
                logger.debug("Control Plane Oduj:{},name:{}", netConnODUj.getId(), netConnODUj.getName());
            } else {
                logger.debug("Not a Control Plane Oduj:{},name:{}", netConnODUj.getId(), netConnODUj.getName());
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }
        return retVal;
    }
    
    /**
     * Returns one entry per tunnel of the DSR, mapped to Nominal or Current, in the order
     * getAllTunnelListByDsr gives them. If any lookup throws, the loop stops and the entries built
     * so far are returned. With no tunnels the map is empty.
     */
    public Map<NetworkConnection, String> getRouteTypeForControlPlane(ServiceTestingRequestData stReqData, NetworkConnection netConnDsr) {
        String retVal = "Nominal";
        Map<NetworkConnection, String> tunnelRouteTypeMap = new LinkedHashMap<>();
        try {
            logger.debug("Entering getRouteTypeForControlPlane DsrId:{}", netConnDsr.getId());
            List<NetworkConnection> tunnelNcList = getAllTunnelListByDsr(netConnDsr);
            for (NetworkConnection eachConn : tunnelNcList) {
                logger.info("NetworkConnectionId:{},TrailId:{}", eachConn.getId(), eachConn.getSdhConnectionId());
                // The trail is looked up by the connection's SDH connection id, narrowed to int. A
                // null trail or a null implemented SNC throws and ends the loop.
                AsonTrail asonTrail = (AsonTrail) otnAsonGenericService.get(AsonTrail.class, (int)eachConn.getSdhConnectionId());
                Snc sncImpl = asonTrail.getImplementedSnc();
                logger.info("Operational State:{},Routing State:{}", asonTrail.getOperationalState(), sncImpl.getRoutingSt());
                // only an enabled trail with normal routing state is Nominal, otherwise Current
                if (asonTrail.getOperationalState().equals(OperationalState.OperationalState_enabled) && sncImpl.getRoutingSt() == RoutingSt.RoutingSt_normal) {
                    retVal = "Nominal";
                    logger.debug("Connection :{}, is set to {}"
                            , eachConn, retVal);
                    tunnelRouteTypeMap.put(eachConn, retVal);
                } else {
                    retVal = "Current";
                    logger.debug("Connection :{}, is set to {}"
                            , eachConn, retVal);
                    tunnelRouteTypeMap.put(eachConn, retVal);
                }
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }

        // retVal here is the route type of the last tunnel handled, or Nominal when there were
        // none.
        logger.debug("Exiting getRouteTypeForControlPlane OdujId:{}, RouteType:{}, tunnelRouteTypeMap:{}", stReqData.getConnectionId(), retVal, tunnelRouteTypeMap);
        return tunnelRouteTypeMap;
    }

    /**
     * Keeps only server connections whose rate equals the LR_OTSIG_TUNNEL id, in the order the DAO
     * returns them. This method never returns null. If a lookup throws, the tunnels found before
     * it are returned.
     */
    public List<NetworkConnection> getAllTunnelListByDsr(NetworkConnection netConnDsr) {
        logger.debug("Entering getTunnelConnectionsByDsr with netConnDsr:{}", netConnDsr);
        List<NetworkConnection> tunnelNcList = new ArrayList<>();
        try {                         
            List<Long> allServers = connBrowserDao.getServerConnectionIdListUsingConnServer(netConnDsr.getId());
            if (allServers == null || allServers.isEmpty()) {  
                logger.debug("No servers found for connId: {}", netConnDsr.getId());
                // return an empty list rather than null
                return tunnelNcList; 
                
            }
            logger.debug("Server IDs for connId {}: {}", netConnDsr.getId(), allServers);
            for (Long serverId : allServers) {
                logger.debug("Processing serverId: {}", serverId);
                // A null connection for a server id throws here and ends the scan.
                NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverId);
                int serverConnRate = serverConn.getConnRate();
                logger.debug("Connection rate for serverId {}: {}", serverId, serverConnRate);
                if (serverConnRate == ConnectionRate.LR_OTSIG_TUNNEL.getId()) {
                    tunnelNcList.add(serverConn);
                }
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }
               
        logger.debug("Exiting getTunnelConnectionsByDsr with tunnelNcList:{}", tunnelNcList);
        return tunnelNcList;
    }

    /**
     * Slot strings compare without regard to case. A missing slot on either side is never a match.
     */
    private boolean isSlotInfoMatching(OtnTp odujOtnTp, OtnTp dsrOtnTp) {
        String slotInfoOduj = odujOtnTp.getSlotinfo();
        String slotInfoDsr = dsrOtnTp.getSlotinfo();
        if (slotInfoOduj == null || slotInfoDsr == null) { return false; }
        return(slotInfoDsr.equalsIgnoreCase(slotInfoOduj));
    }

    /**
     * A null or non-positive NE id on either side is never a match. equals compares the boxed
     * values; == would compare references and can fail for ids outside the Integer cache.
     */
    private boolean isNeIdMatching(OtnTp odujOtnTp, OtnTp dsrOtnTp) {
        Integer neIdOduj = odujOtnTp.getNeid();
        Integer neIdDsr = dsrOtnTp.getNeid();
        if (neIdOduj == null || neIdDsr == null || neIdOduj <= 0 || neIdDsr <=0) { return false; }
        return(neIdDsr.equals(neIdOduj));
    }

    /**
     * After creation the order matters. The first command's timeout is set and the request is
     * registered on the context before it is stored, written and its entity persisted. The factory
     * must return an AbstractCmdRequest whose first group holds at least one command, or the casts
     * and get(0) calls throw.
     */
    private CmdRequest createAndStoreRequest(CmdRequestCallingContext context, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequest :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        // Only the first command of the first group gets this timeout; every other command keeps
        // its configured value.
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{}  ID = {}",request.getRequestVerb(), request.getRequestId());

        logger.debug("Number of groups : {}", request.getCommandGroups().size());

        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");

        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());

        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }

    /**
     * Same sequence as createAndStoreRequest, but optional PM commands are pruned first. The first
     * group must still hold a command after filtering.
     */
    private CmdRequest createAndStoreRequestEthernetIdle(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);

          
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
       
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }

    /**
     * Prunes optional commands in place from the two Ethernet retrieve groups and returns the same
     * request. Group verbs compare here without regard to case, unlike the PRBS variant. Verbs in
     * FIXED_COMMANDS always stay. OPR- and OPT- verbs stay only if they start with a requested
     * counter key; every other verb stays only if it starts with a requested PM group.
     */
    private CmdRequest filterOptionalPmCounters(ServiceTestingParameter stParam, CmdRequest request) {

        Map<String, OtnPmCountersData> pmDataMap = stParam.getPmDataMap();
        List<String> allowedPmGroups = new ArrayList<>();

       
        // With no PM data the group list stays empty, so every optional command outside OPR- and
        // OPT- is removed.
        if (pmDataMap != null && !pmDataMap.isEmpty()) {
            allowedPmGroups = pmDataMap.values().stream()
                    .map(OtnPmCountersData::getPmGroup)
                    .filter(group1 -> group1 != null && !group1.isEmpty())
                    .distinct()
                    .collect(Collectors.toList());
        }

        logger.debug("filterOptionalPmCounters - allowedPmGroups from pmDataMap: {}", allowedPmGroups);

        //  Get optional pmCounterKeys
        List<String> pmCounterKeys = getOptionalPmCounters(stParam.getPmCounters());
        logger.debug("filterOptionalPmCounters - pmCounterKeys: {}", pmCounterKeys);

        for (CmdGroup group : request.getCommandGroups()) {
            // Only filter the specific command groups
            if (!"EthernetMeasurementRetrieveACmdGroup".equalsIgnoreCase(group.getCommandVerb()) &&
                    !"EthernetIdleInsertErrorRetrieveACmdGroup".equalsIgnoreCase(group.getCommandVerb())) {
                continue;
            }

            Iterator<Cmd> iterator = group.getCommands().iterator();
            while (iterator.hasNext()) {
                Cmd cmd = iterator.next();
                String cmdVerb = cmd.getCommandVerb();

              
                if (FIXED_COMMANDS.contains(cmdVerb)) {
                    continue;
                }

                boolean matches;
                // check pmCounterKeys for OPR- / OPT- commands
                if (cmdVerb.startsWith("OPR-") || cmdVerb.startsWith("OPT-")) {
                    // This is a prefix match: a key "OPR-A" keeps both "OPR-A" and "OPR-AB".
                    matches = pmCounterKeys.stream().anyMatch(key -> cmdVerb.startsWith(key));
                    logger.debug("OPR/OPT command: {} - checking pmCounterKeys, matches={}", cmdVerb, matches);
                } else {
                    //pmGroup
                    matches = allowedPmGroups.stream().anyMatch(pmGroup -> cmdVerb.startsWith(pmGroup));
                }

                if (!matches) {
                    logger.debug("Removing command: {} (no matching pmGroup/pmCounterKey)", cmdVerb);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the group's command list.
                    iterator.remove();
                } else {
                    logger.debug("Keeping command: {}", cmdVerb);
                }
            }
        }

        logger.debug("filterOptionalPmCounters - Filtered Request complete");
        return request;
    }

    /**
     * Same rules as filterOptionalPmCounters, applied to the two PRBS groups, but their group
     * verbs must match with exact case.
     */
    private CmdRequest filterOptionalPmCountersPSSPRBS (ServiceTestingParameter stParam, CmdRequest request) {

        Map<String, OtnPmCountersData> pmDataMap = stParam.getPmDataMap();
        List<String> allowedPmGroups = new ArrayList<>();

       
        if (pmDataMap != null && !pmDataMap.isEmpty()) {
            allowedPmGroups = pmDataMap.values().stream()
                    .map(OtnPmCountersData::getPmGroup)
                    .filter(group1 -> group1 != null && !group1.isEmpty())
                    .distinct()
                    .collect(Collectors.toList());
        }

        logger.debug("filterOptionalPmCountersPSSPRBS - allowedPmGroups from pmDataMap: {}", allowedPmGroups);

        //  Get optional pmCounterKeys
        List<String> pmCounterKeys = getOptionalPmCounters(stParam.getPmCounters());
        logger.debug("filterOptionalPmCountersPSSPRBS - pmCounterKeys: {}", pmCounterKeys);

        for (CmdGroup group : request.getCommandGroups()) {
            // Only filter the specific command groups
            if (!"PSSPRBSMeasurementRetrieveAendCmdGroup".equals(group.getCommandVerb()) &&
                    !"PSSPRBSInsertErrorRetrieveACmdGroup".equals(group.getCommandVerb())) {
                continue;
            }

            Iterator<Cmd> iterator = group.getCommands().iterator();
            while (iterator.hasNext()) {
                Cmd cmd = iterator.next();
                String cmdVerb = cmd.getCommandVerb();

              
                if (FIXED_COMMANDS_PRBS.contains(cmdVerb)) {
                    continue;
                }

                boolean matches;
                // check pmCounterKeys for OPR- / OPT- commands
                if (cmdVerb.startsWith("OPR-") || cmdVerb.startsWith("OPT-")) {
                    matches = pmCounterKeys.stream().anyMatch(key -> cmdVerb.startsWith(key));
                    logger.debug("PSSPRBS OPR/OPT command: {} - checking pmCounterKeys, matches={}", cmdVerb, matches);
                } 
                else {
                    // pmGroup
                    matches = allowedPmGroups.stream().anyMatch(pmGroup -> cmdVerb.startsWith(pmGroup));
                }

                if (!matches) {
                    logger.debug("Removing command: {} (no matching pmGroup/pmCounterKey)", cmdVerb);
                    iterator.remove();
                } else {
                    logger.debug("Keeping command: {}", cmdVerb);
                }
            }
        }

        logger.debug("filterOptionalPmCountersPSSPRBS - Filtered Request complete");
        return request;
    }

    /**
     * Flattens the keys of every map into one list, in map order. Values are ignored, null maps
     * and null keys are skipped, and duplicates are kept. Null or empty input gives
     * Collections.emptyList(), which cannot be modified.
     */
    public List<String> getOptionalPmCounters(List<Map<String, String>> pmCounters) {
        if (pmCounters == null || pmCounters.isEmpty()) {
            return Collections.emptyList();
        }

        return pmCounters.stream()
                .filter(Objects::nonNull)
                .flatMap(map -> map.keySet().stream())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * PRBS counterpart of createAndStoreRequestEthernetIdle; it prunes with the PRBS filter before
     * the timeout is set and the request is stored.
     */
    private CmdRequest createAndStoreRequestPSS_PRBS(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestPSS_PRBS :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingPSSPRBSCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCountersPSSPRBS(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        
        logger.debug("Invoking Store on Request mgr {} ", req);
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }

    /**
     * Error-insertion form of the Ethernet idle request, pruned by the Ethernet filter. Only
     * groups carrying one of the two Ethernet group verbs are filtered; every other group is sent
     * unchanged.
     */
    private CmdRequest createAndStoreRequestErrorInsertionEthernetIdle(CmdRequestCallingContext context,ServiceTestingParameter stParam,  RequestCompletionCallback callback){
        logger.debug("inside createAndStoreRequestErrorInsertionEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleErrorInsertionCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }

    /**
     * Error-insertion form of the PRBS request, pruned by the PRBS filter. Only groups whose verbs
     * match the two PRBS names exactly are filtered.
     */
    private CmdRequest createAndStoreRequestErrorInsertionPSS_PRBS(CmdRequestCallingContext context,ServiceTestingParameter stParam,  RequestCompletionCallback callback){
        logger.debug("inside createAndStoreRequestErrorInsertionPSS_PRBS :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingPSSPRBSErrorinsertionCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
         
        request = filterOptionalPmCountersPSSPRBS(stParam, request);
        
        AbstractCmd absCmd = (AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        logger.debug("Invoking Store on Request mgr {} ", req);
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }
    /**
     * Same flow as createAndStoreRequestEthernetIdle, built from the request type without latency
     * and pruned by the Ethernet filter.
     */
    private CmdRequest createAndStoreRequestEthernetIdleWithoutLatency(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleWithoutLatencyCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
       
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }
}
