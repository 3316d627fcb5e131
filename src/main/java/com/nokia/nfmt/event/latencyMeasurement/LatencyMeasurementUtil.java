/*
 * Reads a connection's client hierarchy and stores delay-measurement results as per-connection
 * name/value parameter rows. getServicesForServer and getInfraConnecionsForServer both flatten the
 * client map returned by otnConnBrowser.getAllClientConnections into one deduplicated set, and
 * isProtectLeg walks the same map for a single connection. updateLatencyAttributes writes one row
 * per call and uses getMappedStatus to turn failure statuses into "DMF", while
 * updateComputedLatencyValuesBoth sends its rows as one batch. The clog methods only pass progress
 * and stop messages to the replies factory, and only when the request comes from a user.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionShape;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LatencyMeasurementUtil {

    /**
     * Used for every parameter write in this class and for the per-connection service lookup in
     * getServicesForServer.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    
    
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;
    
    /**
     * Source of the client hierarchy; its client map is keyed by parent connection id, and each
     * value is that parent's list of client ids.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    NetworkConnectionBrowser otnConnBrowser;
    
  /**
   * Receives intermediate and stop messages only when the isUser flag passed in is true.
   */
  @Autowired   
  private MultipleRepliesFactoryImpl multipleRepliesFactory;
    
    static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementUtil.class);
    
    /**
     * Checks whether the given connection is carried on the protection leg of one of its
     * DSR primary client connections.
     */
    public boolean isProtectLeg(Long connectionId, long srcTpId, long sinkTpId) {
        boolean isProtectionLegValue = false;
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        req.setConnectionId(connectionId);
        HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
        // Only the direct clients listed under connectionId's own key are checked, not clients of
        // those clients.
        List<Long> clients = (List<Long>) (List) hierarchy.getClientMap().get(connectionId);
        logger.debug("hierarchy = {}, clients = {}", hierarchy, clients);
        
        for(Long cid : clients) {
            OtnNetworkconnection aNetConn = otnNcUtil.getNcByNcId(cid);
            logger.debug("serverConnectionId : {}", aNetConn.getConnectionid());
            // Only DSR connections at the primary client level can mark the leg as protection;
            // other clients are skipped whole.
            if (aNetConn.getConnectionlevel() == ConnectionLevel.ClPrimary &&
                    aNetConn.getConnectionrate() == ConnectionRate.DSR) {
                List<OtnNccomponent> nccList = aNetConn.getNccomponents();
                if (nccList != null) {
                    for(OtnNccomponent ncc : nccList) {
                        logger.debug("nccomponent = {}", ncc.getNccomponentid());
                        List<OtnRoutecomponent> rcList = ncc.getRoutecomponents();
                        
                        for(OtnRoutecomponent rc : rcList) {
                            logger.debug("Printing rccomponent = {} with Protectiontype {} with server {}",
                                    rc.getRouteid(),
                                    rc.getRouteprotectiontype(), rc.getServerid());
                            // First test: a route component whose server is this connection and
                            // whose route protection type equals 3.
                            if (rc.getServerid().longValue() == connectionId.longValue()
                                    && rc.getRouteprotectiontype() == 3) {
                                isProtectionLegValue = true;
                            }
                        }
                        
                        // Second test, used only for bidirectional double-simple shapes or double
                        // add-drop shapes shown as OPSB: a protection-role component whose source
                        // or sink TP matches the given ids.
                        if ((aNetConn.getConnectionshape() == ConnectionShape.CsDoubleSimple
                                && aNetConn.getConnectiondirection() == ConnectionDirection.CdBid)
                                || (aNetConn.getConnectionshape() == ConnectionShape.CsDoubleAddDrop
                                && aNetConn.getDisplayprotectiontype() == DisplayProtectionType.DptOpsb)) {
                            logger.debug("4 Ended service with protection role:{}, srctpid: {}, sinkTP: {}",
                                    ncc.getProtectionrole(), ncc.getSrctpid(), ncc.getSinktpid());
                            if (ncc.getProtectionrole() == ProtectionRole.PrProtection
                                    && (ncc.getSrctpid() == srcTpId || ncc.getSinktpid() == sinkTpId)) {
                                // The flag is only ever set to true, never reset, and there is no
                                // early exit, so every client and component is still visited after
                                // a match.
                                isProtectionLegValue = true;
                            }
                        }
                    }
                }
            }
        }
        logger.debug("returning isProtectionLegValue={}", isProtectionLegValue);
        return isProtectionLegValue;
    }

    public List<OtnNccomponent> getNCComponentForLatency(long ncid) {
        // Loads the connection by id and returns its NC component list as it is stored on that
        // entity.
        OtnNetworkconnection oduJconn = otnNcUtil.getNcByNcId(ncid);
        return oduJconn.getNccomponents();
    }

    public List<Long> getServicesForServer(long ncid) {
        List<Long> services = new ArrayList<Long>();
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        req.setConnectionId(ncid);
        HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
        // A set, so a client listed under more than one parent is tested only once.
        Set<Long> allClients = new HashSet<Long>();
        for(Long parent : hierarchy.getClientMap().keySet()) {
            for(Long client : (List<Long>) (List) hierarchy.getClientMap().get(parent)) {
                allClients.add(client);
            }
        }
        logger.debug("allClients of {} are {}", ncid, allClients);
        
        // With no clients, the server connection itself is tested, so a server that is itself a
        // service is returned as the only entry.
        if(allClients.isEmpty()) {
            allClients.add(ncid);
        }
        
        for (Long cid : allClients) {
            List<Long> aNetConn = connBrowser.getServiceConn(cid);
            logger.debug("Client is service ( == 1) connection = {}", aNetConn);
            // A client counts as a service only when the lookup's first element equals 1; for
            // example [1] is kept, while [0] or an empty result is dropped.
            if (CollectionUtils.isNotEmpty(aNetConn) && aNetConn.get(0) == 1) {
                services.add(cid);
            }
        }

        return services;
    }
    
    /**
     * Writes each parameter with its own call: dmScheme "DM" first, then dmStatus, the failed
     * timestamp, dmTimestamp and the value, each only when its input is non-null.
     */
    public void updateLatencyAttributes(String dmStatus, String dmValue, String dmTimeStamp, Long connectionId, boolean isProtectionLegValue) {
        logger.debug("updateLatencyAttributes : dmStatus = {}, dmValue = {}, dmTimeStamp = {}, connectionId = {}, isProtectionLegValue = {}",
                dmStatus, dmValue, dmTimeStamp, connectionId, isProtectionLegValue);
        String mappedStatus;
        Map<String, Object> input = new HashMap<String, Object>();

        input.put("connectionid", connectionId);
        input.put("paramName", "dmScheme");
        input.put("paramValue", "DM");
        // dmScheme is written even when status, value and timestamp are all null.
        connBrowser.insertOrUpdateConnectionParamOfNC(input);       
      
        if (dmStatus != null) {
            logger.debug("dmStatus invoked");
            mappedStatus=getMappedStatus(dmStatus);
            input = new HashMap<String, Object>();
            input.put("connectionid", connectionId);
            input.put("paramName", "dmStatus");
            input.put("paramValue", mappedStatus);
            connBrowser.insertOrUpdateConnectionParamOfNC(input);
            
            /*
             * Record the current time as DM_TIMESTAMP_FAILED,
             * because the DM Status is mapped to DMF.
             */
            if ("DMF".equals(mappedStatus)) {
                // Stored as epoch milliseconds here, while updateDmFailedTimeStamp writes whatever
                // string its caller passes.
                final long dmft = System.currentTimeMillis() ;
                logger.debug("status is DMF, updating DMFAILEDTIMESTAMP to {}", dmft);
                input = new HashMap<String, Object>();
                input.put("connectionid", connectionId);
                input.put("paramName", LatencyMeasurementConstants.DM_TIMESTAMP_FAILED);
                input.put("paramValue", dmft);
                connBrowser.insertOrUpdateConnectionParamOfNC(input);
            }
        }
        
        if (dmTimeStamp != null) {
            logger.debug("dmTimeStamp invoked");
            input = new HashMap<String, Object>();
            // getMappedStatus turns a null status into "", so this check does not fail when only a
            // timestamp is given. For example, status "FAILED" with value "12" stores DMF, the
            // current time as the failed timestamp, an empty dmTimestamp and a value of "0".
            if (getMappedStatus(dmStatus).equals("DMF")) {
                dmTimeStamp = "";
            }
            input.put("connectionid", connectionId);
            input.put("paramName", "dmTimestamp");
            input.put("paramValue", dmTimeStamp);

            connBrowser.insertOrUpdateConnectionParamOfNC(input);
        }

        if (dmValue != null) {
            logger.debug("dmValue invoked");
            input = new HashMap<String, Object>();
            if (getMappedStatus(dmStatus).equals("DMF")) {
                dmValue = "0";
            }
            input.put("connectionid", connectionId);

            // A measurement on the protection leg goes to dmValueProtection and leaves dmValue as
            // it was.
            if (isProtectionLegValue) {
                input.put("paramName", "dmValueProtection");

            } else {
                input.put("paramName", "dmValue");
            }
            input.put("paramValue", dmValue);
            connBrowser.insertOrUpdateConnectionParamOfNC(input);
        }
    }
    
    
    /**
     * Compares without regard to case: Invalid, NotAvailable, terminated, FAILED and UNAVAILABLE
     * all become "DMF", any other status is returned unchanged, and null becomes "".
     */
    public String getMappedStatus(String dmStatus){
        String mappedStatus="";
        
        if(dmStatus != null){
            if(dmStatus.equalsIgnoreCase("Invalid") || dmStatus.equalsIgnoreCase("NotAvailable") || dmStatus.equalsIgnoreCase("terminated") || dmStatus.equalsIgnoreCase("FAILED") || dmStatus.equalsIgnoreCase("UNAVAILABLE")){
                mappedStatus="DMF";
            }
            else{
                mappedStatus=dmStatus;
                
            }            
        }
        return mappedStatus;
    }
    
    public void updateClogEvent(String sessionId, String requestId, String indexValue, RequestType statusType,  String validationInfo , String [] latecnyInfo, Boolean isUser ){
             // Messages are sent only for user requests; for any other request the call does
             // nothing.
             if (isUser) {
                 multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, indexValue, statusType, validationInfo, latecnyInfo);
        }
                    
    }
    /**
     * Ends the request's message stream with the given status, again only when the request comes
     * from a user.
     */
    public void stopClogEvent( String sessionId, String requestId, RequestStatus clogStatus, boolean isUser) {
         if (isUser) {
              multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);
            }
    }
   /**
    * Builds five rows (dmStatus, dmScheme "DLC", dmTimestamp, dmValueProtection, dmValue), plus
    * dmValueCurrent when requested, and sends them in one batch call. The values are stored
    * exactly as passed, and there is no DMF mapping as in updateLatencyAttributes.
    */
   public void updateComputedLatencyValuesBoth(long ncId, String status, String value, String valueProt, String timestamp, boolean updateDmCurrent, String valueCurrent) {
       List<Map<String, Object>> paramsList=new ArrayList<>();
       Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", "dmStatus");
        input.put("paramValue", status);
        paramsList.add(input);
        input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", "dmScheme");
        input.put("paramValue", "DLC");
        paramsList.add(input);
        input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", "dmTimestamp");
        input.put("paramValue", timestamp);
        paramsList.add(input);
        input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", "dmValueProtection");
        input.put("paramValue", valueProt);
        paramsList.add(input);
        input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", "dmValue");
        input.put("paramValue", value);
        paramsList.add(input);
        // valueCurrent is ignored unless updateDmCurrent is true.
        if(updateDmCurrent) {
            logger.debug("updating valueCurrent for id - {} as {} ", ncId, valueCurrent);
            input = new HashMap<String, Object>();
            input.put("connectionid", ncId);
            input.put("paramName", "dmValueCurrent");
            input.put("paramValue", valueCurrent);
            paramsList.add(input);
        }
       connBrowser.insertOrUpdateConnectionParamOfNCBatch(paramsList);
   }
   
   /**
    * Writes a single failed-timestamp row using the caller's string.
    */
   public void updateDmFailedTimeStamp(long ncId, String timestamp){
       Map<String, Object> input = new HashMap<String, Object>();
        input.put("connectionid", ncId);
        input.put("paramName", LatencyMeasurementConstants.DM_TIMESTAMP_FAILED);
        input.put("paramValue", timestamp);
       connBrowser.insertOrUpdateConnectionParamOfNC(input);
   }
   
    /**
     * Flattens the client map in the same way as getServicesForServer, but with no service filter
     * and no fallback to the server itself, so a server with no clients gives an empty list. The
     * list order follows the HashSet, so callers cannot rely on it.
     */
    public List<Long> getInfraConnecionsForServer(long ncid) {
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        req.setConnectionId(ncid);
        HierConnectionBrowserResponse hierarchy = otnConnBrowser.getAllClientConnections(req);
        Set<Long> allClients = new HashSet<Long>();
        for(Long parent : hierarchy.getClientMap().keySet()) {
            for(Long client : (List<Long>) (List) hierarchy.getClientMap().get(parent)) {
                allClients.add(client);
            }
        }
        
        logger.debug("allClients of {} are {}", ncid, allClients);
        
        List<Long> infraConnIds = new ArrayList<Long>();
        infraConnIds.addAll(allClients);
        logger.debug("infraConnIds = {} ", infraConnIds);
        return infraConnIds;
    }
}
