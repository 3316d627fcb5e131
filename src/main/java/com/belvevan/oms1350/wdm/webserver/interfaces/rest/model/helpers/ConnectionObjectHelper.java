/*
 * Turns network connection records into the REST connection objects that the web layer returns.
 * Numeric codes are resolved through the Wdm_* enums, and NE, node and port details come from a
 * SupplementalConnectionData lookup. The single-connection mapConnectionData is the core: it
 * starts from getBasicConnObjectWithAlarmData, copies and normalizes several dozen fields, and
 * adds switch and SNC settings through setProtectedConnectionInfo for protected connections; later
 * steps read values that earlier steps stored on the target object, so their order matters.
 * transformConnectionData and the list mappers wrap it after reading the PM-installed flag and the
 * latency notation preference, and mapConnectionDataForUsedPorts adds per-TP port state and
 * optical power, then appends defined-state physical links for one NE. Shared state is the
 * ProfileMap cache of line mode profiles, filled at init and reloaded on a miss, and packRateMap,
 * which stays empty until setOtnPackRates runs.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.ason.sna.enumeration.OperationalStateEnum;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LineModeProfileListService;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnectionMismatch;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CreatedBy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_GroupOrderType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LockState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtRevertiveMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_StepState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchReason;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchableProtection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMStatus;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.MOtnEndPoint;
import com.belvevan.oms1350.wdm.rest.model.MOtnWdmConnection;
import com.belvevan.oms1350.wdm.rest.model.RoutingConstraintConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.YCablePgObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.PGObjectHelperInterface;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.model.MOtnRequest;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;
import com.nokia.oms1350.otn.common.interfaces.GenericOtnNodeUtilInterface;
import com.nokia.oms1350.otn.common.interfaces.NetworkConnectionDelegateForMOtnSharedInterface;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ConnectionObjectHelper extends BaseObjectHelper {
    /**
     * Static because the static getStepState logs through it; getLogger hands the same logger to
     * code that asks for it, such as addAlarmStateData and the connection type mappers.
     */
    final static Logger log = LoggerFactory.getLogger(ConnectionObjectHelper.class);

    /**
     * Returns this class's static logger, so calls made through getLogger() are attributed to this
     * helper.
     */
    @Override
    Logger getLogger() {
        return log;
    }
    /**
     * Compared against skipCCSlookup in mapIsPMSupported. The default after the colon applies when
     * the property is not defined, and that default is not in the skip set, so by default card
     * capability lookups run.
     */
    @Value("${client.application.name:WSNOC}")
    private String applicationName;

    /**
     * Used only by isTestStatusValidWithCCS to ask whether each endpoint's NE model, software
     * version and card support test signals.
     */
    @Autowired
    @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    /**
     * Application names for which mapIsPMSupported returns "Not Required" at once, before any card
     * capability or property lookups are made.
     */
    private static final Set<String> skipCCSlookup = new HashSet<>(
            Arrays.asList("NETWORK_REPORT")
    );

    /**
     * Interprets OtnPSEData in setProtectedConnectionInfo: which end a switch sits at, its switch
     * reason, its active leg, and whether that leg is unknown or on the protection path.
     */
    @Autowired
    private PGObjectHelperInterface pgObjHelper;

    /**
     * Source of line mode profiles; init and getDescriptionForLineModeProfileId replace ProfileMap
     * with the map it returns.
     */
    @Autowired
    private LineModeProfileListService lmProfile;

    /**
     * Builds the FDN as the instance number, a slash and the id. The instance number comes from
     * the OTN_INSTANCE_NUM system property, or "222" when that is unset, so id 4711 with the
     * property unset gives "222/4711". The property is read on every call, so a change to it
     * affects later objects.
     */
    public String getFDN(long id) {
        StringBuilder fdn = new StringBuilder(200);

        fdn.append(System.getProperty("OTN_INSTANCE_NUM", "222"));
        fdn.append("/");
        fdn.append(id);

        return fdn.toString();
    }

    /**
     * Cache of line mode profiles keyed by profile id. The empty map only stands until init
     * replaces it, and each lookup miss replaces it again with a fresh map from lmProfile.
     */
    private Map<String, LineModeProfileData> ProfileMap = new HashMap<String, LineModeProfileData>();

    /**
     * Supplies the defined-state physical links for one NE in
     * mapDataForPhysicalDefinedConnections.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    /**
     * Runs once after injection so that the first description lookup usually hits the cache
     * instead of loading every profile.
     */
    @PostConstruct
    public void init() {
        ProfileMap = lmProfile.toMapLineModeProfiles();
    }

    /**
     * Looks the id up in the cache and, on a miss, reloads the whole profile map once and tries
     * again, so a profile added after startup is found on its first request. A null id, a missing
     * service or a null cache gives "", as does an id that is still absent after the reload. Each
     * request for such an unknown id costs a full reload.
     */
    private String getDescriptionForLineModeProfileId(String id) {
        if ( id == null || lmProfile == null || ProfileMap == null) {
            return "";
        }

        LineModeProfileData d = ProfileMap.get(id);
        if (d != null) {
            return d.getLinemodedescription();
        }
        // Replaces the shared cache for all callers, not just for this lookup.
        ProfileMap = lmProfile.toMapLineModeProfiles();
        d = ProfileMap.get(id);
        if (d != null) {
            return d.getLinemodedescription();
        }

        return "";
    }

    /**
     * Optional. When no such bean exists this stays null, and isPmInstalled then treats PM as
     * installed.
     */
    @Autowired(required = false)
    DiscoveryServiceListener discoveryServiceListener;

    /**
     * Builds the alien lambda request data per connection id in transformMotnConnectionData.
     */
    @Autowired
    @Qualifier("networkConnectionDelegateForMOtnShared")
    NetworkConnectionDelegateForMOtnSharedInterface mOtnHelper;

    /**
     * Resolves NE handles to OtnNode objects for the A and Z ends in transformMotnConnectionData.
     */
    @Autowired
    @Qualifier("genericOtnNodeUtil")
    private GenericOtnNodeUtilInterface genericOtnNodeUtil;

    /**
     * Holds the OTN_dmDlc preference that getLatencyNotationFromPreferences reads. When this is
     * null the notation is null and latency values pass through unchanged.
     */
    @Autowired
    private SystemPreferencesCommonService preferences;    

    public SystemPreferencesCommonService getPreferences() {
		return preferences;
	}

	public void setPreferences(SystemPreferencesCommonService preferences) {
		this.preferences = preferences;
	}

    /**
     * Builds 100 connections with ids 0 to 99, names "cName+0" to "cName+99", and fixed rate,
     * state and category values. Alias and user label are derived from the name, so id 7 gets
     * "cName+7_alias". The object type is never set, so mapConnType sees whatever a new
     * NetworkConnection holds and, if that is null, logs a warning and returns the trail class
     * name.
     */
    public List<NetworkConnection> createFakeData() {
        List<NetworkConnection> conns = new ArrayList<NetworkConnection>();
        int i = 0;
        for (i = 0; i < 100; i++) {
            NetworkConnection conn = new NetworkConnection();
            //Set Attributes here
            conn.setName("cName+" + i);
            conn.setId(i);
            conn.setObjectType(mapConnType(conn.getObjectType(), conn));
            conn.setAlias(conn.getName() + "_alias");
            conn.setUserLabel(conn.getName() + "_userlabel");
            conn.setConnRate(220);
            conn.setOperState("enabled");
            conn.setConnectionCategory(1);
            conn.setEffectiveRate("OTU2");
            conns.add(conn);
        }
        return conns;
    }

    /**
     * Maps one connection and reads the PM-installed flag and the latency notation preference on
     * each call; the list form of mapConnectionData reads them once for the whole list instead.
     */
    public ConnectionObject transformConnectionData(NetworkConnection conn,
                                                    SupplementalConnectionData supplData
    ) {
        boolean isPMInstalled = isPmInstalled();
        return mapConnectionData(conn, supplData, isPMInstalled, getLatencyNotationFromPreferences());
    }

    /**
     * Builds only the basic fields and the alarm data, which is all an alarm event update needs;
     * no SupplementalConnectionData is involved.
     */
    public ConnectionObject mapConnectionDataForAlarmEvent(NetworkConnection conn) {
        return getBasicConnObjectWithAlarmData(conn);
    }

    /**
     * Core mapping from one NetworkConnection to a ConnectionObject. conn, supplData, all four
     * TPData ends, the object type and the effective rate must be non-null, because they are
     * dereferenced without checks. Several later steps read values stored earlier on connObject:
     * the category uses the class name from the basic object, setProtectedConnectionInfo uses node
     * ids, display protection type and effective rate, and setRevertiveModeAsConnectionType uses
     * display protection type and category. Reordering the setters can therefore change the
     * results.
     */
    protected ConnectionObject mapConnectionData(NetworkConnection conn,
                                                 SupplementalConnectionData supplData,
                                                 boolean isPMInstalled, String latencyNotation) {
        ConnectionObject connObject = getBasicConnObjectWithAlarmData(conn);
        conn.getExtendedParams();
        // NEs keyed by NE id. getNeName, getNodeName, getNodeId and getNodeType look TP ends up
        // here, and a null map makes them fall back to their defaults.
        Map<Long, BasicNetworkElement> basicNetworkElements = supplData.getNes();
        Map<Long, String> nmlAsap = supplData.getNmlAsap();
        Map<String, Object> pmParam = conn.getPmParamsMap();
        // The PM parameter map is copied only when it has entries, so an empty or null map leaves
        // the object's own default.
        if(pmParam != null && !pmParam.isEmpty()){
        	log.trace("PMParam map : {}",pmParam);
        	connObject.setPmParamsMap(pmParam);
        }
        
      //set route data
    	String routeData = conn.getRouteData();
    	// Route data is copied only when it is non-empty.
    	if(routeData != null && !routeData.isEmpty()) {
    		log.trace("connectionId:{} for routeData:{}", conn.getId(), routeData);
    		connObject.setRouteData(routeData);
    	}
        
        connObject.setServerConnId(conn.getServerConnId());
        connObject.setHasMultipleSncps(conn.getHasMultipleSncps());
        connObject.setServerConnectionCategory(getServerConnectionCategory(conn));
        connObject.setServerConnectionCategory(getServerConnectionCategory(conn));
        connObject.setServerConnectionRate(conn.getServerConnectionRate());
        connObject.setServerProtectionType(conn.getServerProtectionType());
        connObject.setMpServerProtectionType(conn.getMpServerProtectionType());
        connObject.setDiscrepancy(conn.getDiscrepancy());
        // transformDiscrepancyValue turns the same numeric discrepancy into a consistency status
        // string, so both the raw number and the string are sent.
        connObject.setDiscrepancyString(transformDiscrepancyValue(conn));
        connObject.setSncConnectionCategory(getSncConnectionCategory(conn));
        connObject.setSncProtectionType(conn.getSncProtectionType());
        connObject.setSncConnId(conn.getSncConnId());
        connObject.setLockState(getLockState(conn));
        /* Get ModificationTime from NC */
        connObject.setModificationTime(conn.getModificationTime());
        log.trace("isdiscreapncy={}, time={}", connObject.getDiscrepancy(), connObject.getModificationTime());
        String invariantConnID = String.valueOf(conn.getInvariantConnID());
        connObject.setInvariantConnID(invariantConnID);
        connObject.setNoofCarrier(conn.getNoofCarrier());
        connObject.setAlienWaveBank(conn.getAlienWaveBank());
        connObject.setCapacity(conn.getCapacity());
        connObject.setServiceCost(conn.getServiceCost());
        // "true" or "yes" in any case gives "True"; null and any other text give "N/A".
        if (conn.getIs5gtributarysize() != null && (conn.getIs5gtributarysize().equalsIgnoreCase("true") ||
        		conn.getIs5gtributarysize().equalsIgnoreCase("yes"))) {
        	connObject.setIs5gtributarysize("True");
        } else {
        	connObject.setIs5gtributarysize("N/A");
        }

        //for OTSig connections obtain the tunnel id
        if(conn.getEffectiveRate().contains("OTSIG"))
        {
        	// For OTSIG effective rates a tunnel id is looked up only when the carrier count is
        	// exactly "2". Any other count, and any lookup failure, leaves the id as "". When the
        	// carrier count is null the tunnel id is not set at all.
        	if(null!= conn.getNoofCarrier()) {
        		String otSigTunnelId = "";
            	try
            	{
            		if (conn.getNoofCarrier().equalsIgnoreCase("2")) {
            		otSigTunnelId  = getClientConnectionID(conn.getId());

            	}
            	}
            	catch(Exception e)
            	{
            		log.debug("exception in calling getClientConnectionId");
            	}

            	connObject.setOtSigTunnelId(otSigTunnelId);

        	}
        	// OTSIG rates with a blank OTU type are shown as "OTU4"; other rates copy the OTU type
        	// as is, including null.
        	connObject.setOtutype(StringUtils.isBlank(conn.getOtutype()) ? "OTU4" : conn.getOtutype());
        }
        else
        {
        	connObject.setOtutype(conn.getOtutype());
        }
        
        

        // Normalizes the allow flag to "Yes", "No" or "NA": yes/true and no/false in any case map
        // to Yes and No, while null and any other text give "NA".
        if ( conn.getAllowAsonResources() == null) {
            connObject.setAllowAsonResources("NA");
        }
        else if ((conn.getAllowAsonResources().equalsIgnoreCase("yes") ||
                conn.getAllowAsonResources().equalsIgnoreCase("true" ) ) ) {
            connObject.setAllowAsonResources("Yes");
        }
        else if ((conn.getAllowAsonResources().equalsIgnoreCase("no") ||
                conn.getAllowAsonResources().equalsIgnoreCase("false" ) ) ) {
            connObject.setAllowAsonResources("No");
        } else {
            connObject.setAllowAsonResources("NA");
        }

        // Derives the has-resources flag from the normalized allow flag. "NA" gives "NA", and "No"
        // (false to BooleanUtils) gives "No". "Yes" gives "Yes" only when the connection's own
        // flag is true to BooleanUtils, such as "true", "yes" or "on". With "Yes" and a false own
        // flag nothing is set, so the object keeps its default.
        if ( connObject.getAllowAsonResources().equalsIgnoreCase("NA") ) {
            connObject.setHasAsonResources("NA");
        } else if ( !BooleanUtils.toBoolean(connObject.getAllowAsonResources()) ) {
            connObject.setHasAsonResources("No");
        } else if (BooleanUtils.toBoolean(conn.getHasAsonResources()) ) {
            connObject.setHasAsonResources("Yes");
        }

        log.trace("isEline chk={}", conn.getIsEline());
        // Only "yes" in any case gives "Yes"; null, "true" and everything else give "No".
        if (conn.getIsEline() == null) {
            connObject.setIsEline("No");
        } else if (conn.getIsEline().equalsIgnoreCase("yes")) {
            connObject.setIsEline("Yes");
        } else {
            connObject.setIsEline("No");
        }

        // A null SBN scId, auto-in-service flag or timer is shown as "N/A"; other values are
        // copied unchanged.
        if (conn.getSbnConnParamScId() == null) {
            connObject.setScId("N/A");
        } else {
            connObject.setScId(conn.getSbnConnParamScId());
        }


        if (conn.getAutoInService() == null) {
            connObject.setAutoInService("N/A");
        } else {
            connObject.setAutoInService(conn.getAutoInService());
        }

        connObject.setSwitchCapability(conn.getSwitchCapability());

        if (conn.getAutoInServiceTimer() == null) {
            connObject.setAutoInServiceTimer("N/A");
        } else {
            connObject.setAutoInServiceTimer(conn.getAutoInServiceTimer());
        }
        connObject.setOmspTrailId(conn.getOmspTrailId());
        connObject.setEncoding(conn.getEncoding());
        connObject.setLinkSpan(conn.getLinkSpan());

        // getOrderID and getGroupOrderID turn the numeric ids into text and fall back to "" if
        // reading them throws; the group order type goes through Wdm_GroupOrderType.
        connObject.setOrderId(getOrderID(conn));
        connObject.setGroupOrderName(conn.getNcGroupName());
        connObject.setGroupOrderId(getGroupOrderID(conn));
        connObject.setGroupOrderType(getGroupOrderType(conn));

        connObject.setConnectionAlias(conn.getAlias());
        connObject.setConnectionAlias2(conn.getConnectionAlias2());
        connObject.setOmspConnectionName(conn.getOmspConnectionName());
        // Order step, step state and order type all come from numeric codes through the Wdm_*
        // enums. Each falls back to the code 0 name, or to an NA step state, when the lookup
        // throws.
        connObject.setOrderStep(getOrderStep(conn));
        connObject.setStepState(getStepState(conn).toString());
        connObject.setOrderType(getOrderTypeString(conn));
        // The layer rate is the external string of the numeric rate; later checks, such as the
        // ODUflex test, compare against this string.
        connObject.setLayerRate(Wdm_LayerRate.from_int(conn.getConnRate()).toExternalString());
        connObject.setEffectiveRate(mapEffectiveRate(conn));
        // Set Display Protection Type
        connObject.setDisplayProtectionType(getDisplayProtectionType(conn));
        connObject.setProtectionRole(getProtectionRole(conn));
        connObject.setState(getConnectionState(conn));

        // The category depends on the class name set by getBasicConnObject, so that value must
        // already be on connObject.
        connObject.setCategory(getConnectionCategory(conn,connObject.getClassName()));

        connObject.setAlarmEnabling(getAlarmProfileEnabling(conn));
        // The PM support string is computed once and reused below to decide whether the 24-hour
        // and 15-minute PM states are mapped.
        String pmSupported = mapIsPMSupported(conn, connObject);
        connObject.setIsPMSupported(pmSupported);
        // Both the TCM flag and the TCM ASAP flag are set from the same TCM status.
        connObject.setTCMEnabled(getTCMStatus(conn));

        connObject.setTCMASAPEnabled(getTCMStatus(conn));

        // Empty or null frequencies are shown as "N/A".
        if(conn.getFrequencies()!=null && !conn.getFrequencies().isEmpty()){
        	connObject.setFrequency(conn.getFrequencies()); 
        }else{
        	connObject.setFrequency("N/A");
        }
        connObject.setOrderNumber(conn.getOrderNumber());
        connObject.setCustomerName(conn.getCustomerName());

        connObject.setServiceState(getServiceState(conn));
        connObject.setProvisionableWavekey(getProvisionWavekey(conn));
        // All four ends are read without null checks, so every TPData must be present, even for
        // two-ended connections.
        connObject.setA1CardName(conn.getA1TPData().getCardName());
        connObject.setZ1CardName(conn.getZ1TPData().getCardName());
        connObject.setA2CardName(conn.getA2TPData().getCardName());
        connObject.setZ2CardName(conn.getZ2TPData().getCardName());
        connObject.setA1NeName(getNeName( conn.getA1TPData(), basicNetworkElements) );
        connObject.setA1PortName(conn.getA1TPData().getTpDisplayLabel());
        connObject.setZ1NeName(getNeName(conn.getZ1TPData(), basicNetworkElements) );
        connObject.setZ1PortName(conn.getZ1TPData().getTpDisplayLabel());
        connObject.setA2NeName(getNeName(conn.getA2TPData(), basicNetworkElements));
        connObject.setA2PortName(conn.getA2TPData().getTpDisplayLabel());
        connObject.setZ2NeName(getNeName(conn.getZ2TPData(), basicNetworkElements));
        connObject.setZ2PortName(conn.getZ2TPData().getTpDisplayLabel());
        // Received and event dates go through convertTime and then convertDate. The modified date
        // does the same only for positive times and is "" otherwise.
        String receivedDate = convertDate(convertTime(conn.getReceivedDate()));
        connObject.setReceivedDate(receivedDate);
        connObject.setModifiedDate(getModifiedDate(conn.getModificationTime()));
        connObject.setEventDate(convertDate(convertTime(conn.getEventDate())));
        connObject.setContainerType(conn.getContainerType());
        connObject.setLabelName(conn.getLabelName());

        connObject.setServicereservation(conn.getServicereservation());
        connObject.setConnectionlevel(conn.getConnectionLevel());

        connObject.setNcgroupid(conn.getNcGroupId());

        // Reservation expiry is set only for reserved connections, meaning servicereservation is
        // "true" in any case. A blank date gives "", a connection state of 5 or lower gets the
        // reformatted date, and higher states get "". Connections that are not reserved keep the
        // object's default.
        if(StringUtils.equalsIgnoreCase("true", conn.getServicereservation())){
        	if(StringUtils.isBlank(conn.getReservationExpiryDate()) || StringUtils.isEmpty(conn.getReservationExpiryDate())){
        		connObject.setReservationExpiryDate("");
        	}else if(conn.getConnectionState() <= 5){
            	String reservationExpDt = convertDateintoValidFormat(conn.getReservationExpiryDate());
                connObject.setReservationExpiryDate(reservationExpDt);
        	}else{
        		connObject.setReservationExpiryDate("");
        	}
        }

        connObject.setOpenSNCP(conn.getOpenSNCP());
        connObject.setResourceRestricted(conn.getResourceRestricted());
        // The numeric shape code is turned into its Wdm_ConnectionShape name.
        connObject.setConnectionShape(Wdm_ConnectionShape.from_int(conn.getShape()).toString());
        // formatGuardBand divides the guard band by 1000, so "12500" becomes "12.5". A non-numeric
        // value is only logged at trace level and leaves the guard band unset.
        if (conn.getGuardBand() != null && !conn.getGuardBand().isEmpty()) {
            try {
                connObject.setGuardBand(formatGuardBand (conn.getGuardBand() ));
            } catch (Exception e) {
                log.trace("Error in formatting guardBand ", e);
            }
        }
        // Copies the NcIdsInNcGroup entry from the connection parameter map when that map exists;
        // a missing key sets null.
        if(null != conn.getConnectionParams()){
        	log.trace("connParams = {} , NcIdsInNcGroup = {}", conn.getConnectionParams(), conn.getConnectionParams().get("NcIdsInNcGroup"));
        	connObject.setNcIdsinNcGroup(conn.getConnectionParams().get("NcIdsInNcGroup"));
        }
        
        // Connection categories listed in isASEapplicable show "ASE Disabled". Otherwise, for the
        // listed connection rates a blank control mode shows "Use NE Value" and a set mode is
        // copied; every other rate shows "NA".
        if (isASEapplicable(conn)) {
            connObject.setASEControlMode("ASE Disabled");
        } else {
            switch(conn.getConnRate()) {
                case 100:
                case 230:
                case 231:
                case 232:
                case 234:
                case 239:
                case 242:
                case 244:
                case 249:
                case 251:
                    if (conn.getASEControlMode() == null || conn.getASEControlMode().length() == 0) {
                        connObject.setASEControlMode("Use NE Value");
                    } else {
                        connObject.setASEControlMode(conn.getASEControlMode());
                    }
                    break;
                default:
                    connObject.setASEControlMode("NA");
                    break;
            }
        }

        connObject.setAssociatednprtlid(conn.getAssociatednprtlid());
        connObject.setGridtype(conn.getGridtype());
        connObject.setServiceTesting(conn.getServiceTesting());
        // Delay measurement fields apply to connection type "path" or "trail" and to LOPC objects.
        // If isLatencyValidForInfra is false the status is "NOT SUPPORTED", and a null status
        // gives "NOT COMPUTED"; both use zero values. Otherwise the values are doubled when the
        // notation is round trip. The timestamp is "" for status "DMF"; for any other status it is
        // parsed as a long and converted. A non-numeric or null timestamp throws out of this
        // method, and the list mappers then skip the connection.
        if ( connObject.getConnectionType().equals("path") || conn.getObjectType().equalsIgnoreCase("lopc")
                || connObject.getConnectionType().equals("trail") ) {
            if ( !isLatencyValidForInfra(connObject, conn) ) {
                connObject.setDmStatus("NOT SUPPORTED");
                connObject.setDmValue("0.0");
                connObject.setDmValueProtection("0.0");
            }
            else if (conn.getDmStatus() == null) {
                connObject.setDmStatus("NOT COMPUTED");
                connObject.setDmValue("0.0");
                connObject.setDmValueProtection("0.0");
            }
            else {
                connObject.setDmStatus(conn.getDmStatus());
                connObject.setDmValue( getTransformedLatencyValue(conn.getDmValue(), latencyNotation));
                connObject.setDmValueProtection(getTransformedLatencyValue(conn.getDmValueProtection(), latencyNotation));
                if (conn.getDmStatus().equals("DMF")) {
                    connObject.setDmTimestamp("");
                }
                else {
                    String latencyDate = convertDate(convertTime(Long.parseLong(conn.getDmTimestamp())));
                    connObject.setDmTimestamp(latencyDate);
                }
                connObject.setDmScheme(conn.getDmScheme());
            }
        }

        connObject.setPM15MinTcaProfileName(conn.getPM15MinTcaProfileName());
        connObject.setPM24HourTcaProfileName(conn.getPM24HourTcaProfileName());

        // These planning and bit-rate fields are copied for every connection. The trail and path
        // blocks below set them again with the same values and add their own extra fields.
        connObject.setImportedFromPT(conn.getImportedFromPT());
        connObject.setDemandId(conn.getDemandId());
        connObject.setPlanName(conn.getPlanName());
        connObject.setDesignName(conn.getDesignName());
        connObject.setDesignBranchName(conn.getDesignBranchName());
        connObject.setpublishedComment(conn.getPublishedComment());
        connObject.setMultipleOSPFArea(conn.getMultipleOSPFArea());
        connObject.setWavekeyOpaqueLSADistribution(conn.getWavekeyOpaqueLSADistribution());
        connObject.setAzBitRateTx(conn.getAzBitRateTx());
        connObject.setZaBitRateTx(conn.getZaBitRateTx());
        connObject.setAzEncodingTx(conn.getAzEncodingTx());
        connObject.setZaEncodingTx(conn.getZaEncodingTx());

        if (connObject.getConnectionType().equals("trail")) {
            // The second delay measurement block further down sets this trail timestamp again
            // whenever it reaches its timestamp step. Trails with a valid, non-null, non-"DMF"
            // status therefore still end up with a date.
            connObject.setDmTimestamp("");
            connObject.setImportedFromPT(conn.getImportedFromPT());
            connObject.setDemandId(conn.getDemandId());
            connObject.setPlanName(conn.getPlanName());
            connObject.setDesignName(conn.getDesignName());
            connObject.setDesignBranchName(conn.getDesignBranchName());
            connObject.setpublishedComment(conn.getPublishedComment());
            connObject.setMultipleOSPFArea(conn.getMultipleOSPFArea());
            connObject.setWavekeyOpaqueLSADistribution(conn.getWavekeyOpaqueLSADistribution());
            connObject.setAzBitRateTx(conn.getAzBitRateTx());
            connObject.setZaBitRateTx(conn.getZaBitRateTx());
            connObject.setAzEncodingTx(conn.getAzEncodingTx());
            connObject.setZaEncodingTx(conn.getZaEncodingTx());
            // Only trails carry the fiber sensing fields.
            connObject.setFiberSensing(conn.getFiberSensing());
            connObject.setFiberSensingWatchlistedBy(conn.getFiberSensingWatchlistedBy());
            connObject.setFiberSensingWatchlistedTime(conn.getFiberSensingWatchlistedTime());
        }

        // Unlike the trail block, this test uses the class name from mapConnType rather than the
        // connection type from mapConnTypes; the two can differ for tandem and broadcast
        // connections. Only this block sets the bandwidth.
        if ("path".equalsIgnoreCase(connObject.getClassName())) {
            connObject.setImportedFromPT(conn.getImportedFromPT());
            connObject.setDemandId(conn.getDemandId());
            connObject.setPlanName(conn.getPlanName());
            connObject.setDesignName(conn.getDesignName());
            connObject.setDesignBranchName(conn.getDesignBranchName());
            connObject.setpublishedComment(conn.getPublishedComment());
            connObject.setMultipleOSPFArea(conn.getMultipleOSPFArea());
            connObject.setWavekeyOpaqueLSADistribution(conn.getWavekeyOpaqueLSADistribution());
            connObject.setAzBitRateTx(conn.getAzBitRateTx());
            connObject.setZaBitRateTx(conn.getZaBitRateTx());
            connObject.setAzEncodingTx(conn.getAzEncodingTx());
            connObject.setZaEncodingTx(conn.getZaEncodingTx());
            connObject.setBandwidth(conn.getBandwidth());
        }

        // Only the exact values "RedBlue" and "sFC" are recognized, as "Y-Cable" and "SFC";
        // everything else, null included, is "N/A".
        String singleFiberChannelPlan = conn.getSingleFiberChannelPlan();
        if ("RedBlue".equals(singleFiberChannelPlan)) {
            connObject.setSingleFiberChannelPlan("Y-Cable");
        } else if ("sFC".equals(singleFiberChannelPlan)) {
            connObject.setSingleFiberChannelPlan("SFC");
        } else {
            connObject.setSingleFiberChannelPlan("N/A");
        }

        // For the listed rates an empty band defaults to "C"; for other rates a band that is null
        // or only whitespace shows "NA". The first branch checks the length without trimming, so a
        // band made only of spaces is copied as is there.
        switch(conn.getConnRate()) {
            case 231:
            case 232:
            case 251:
            case 299:
                if (conn.getBand() == null || conn.getBand().length() == 0) {
                    connObject.setBand("C");
                } else {
                    connObject.setBand(conn.getBand());
                }
                break;
            default:
                if (null != conn.getBand() && (conn.getBand().trim().length() > 0))
                {
                    connObject.setBand(conn.getBand());
                }
                else {
                    connObject.setBand("NA");
                }
                break;
        }
        // Direction code 1 is "CD_UNI", 2 is "CD_BID", and anything else is "CD_NA".
        connObject.setConnectionDirection( getConnDirection(conn.getDir()));
        // Counts endpoints as two, plus one for each non-blank A2 and Z2 display label, so a
        // connection with only an A2 label counts 3.
        connObject.setEndpoints(2);

        if (conn.getA2TPData().getTpDisplayLabel()!=null && conn.getA2TPData().getTpDisplayLabel().trim().length()>0) {
            connObject.setEndpoints(connObject.getEndpoints()+1);
        }
        if (conn.getZ2TPData().getTpDisplayLabel()!=null && conn.getZ2TPData().getTpDisplayLabel().trim().length()>0) {
            connObject.setEndpoints(connObject.getEndpoints()+1);
        }
        connObject.setaPortId(conn.getA1TPData().tpId);
        connObject.setzPortId(conn.getZ1TPData().tpId);

        if (conn.getA2TPData() != null) {
            connObject.setA2PortId(conn.getA2TPData().tpId);
        }
        if (conn.getZ2TPData() != null) {
            connObject.setZ2PortId(conn.getZ2TPData().tpId);
        }

        // The NML ASAP name is set only when the supplemental data holds a map; a connection whose
        // ASAP id is absent from it gets "".
        if (nmlAsap != null) {
            connObject.setNmlASAPName( mapnmlAsap(conn, nmlAsap) );
        }

        // mapIsVirtualServer dereferences the object type, so the type must be non-null here.
        connObject.setIsVirtualServer(mapIsVirtualServer(conn.getObjectType()));
        connObject.setVsClientState( mapVsClientState(conn) );
        connObject.setVsClientId(conn.getVsClientId());
        // Node names prefer the NPR node name found through the NE map, and fall back to the TP's
        // own NE name when that lookup gives null or blank text.
        String nodeName_a1 = getNodeName(conn.getA1TPData(),basicNetworkElements);
        if (nodeName_a1 == null || nodeName_a1.trim().length() == 0)
            nodeName_a1 = conn.getA1TPData().getNeName();
        String nodeName_z1 = getNodeName(conn.getZ1TPData(),basicNetworkElements);
        if (nodeName_z1 == null || nodeName_z1.trim().length() == 0)
            nodeName_z1 = conn.getZ1TPData().getNeName();
        String nodeName_a2 = getNodeName(conn.getA2TPData(),basicNetworkElements);
        if (nodeName_a2 == null || nodeName_a2.trim().length() == 0)
            nodeName_a2 = conn.getA2TPData().getNeName();
        String nodeName_z2 = getNodeName(conn.getZ2TPData(),basicNetworkElements);
        if (nodeName_z2 == null || nodeName_z2.trim().length() == 0)
            nodeName_z2 = conn.getZ2TPData().getNeName();
        // getNodeId returns -1 when the TP or NE cannot be resolved; the TP's own NE id is then
        // used instead.
        long nodeId_a1 = getNodeId(conn.getA1TPData(),basicNetworkElements);
        if ( nodeId_a1 == -1)
            nodeId_a1 = conn.getA1TPData().getNeId();
        long nodeId_z1 = getNodeId(conn.getZ1TPData(),basicNetworkElements);
        if ( nodeId_z1 == -1)
            nodeId_z1 = conn.getZ1TPData().getNeId();
        long nodeId_a2 = getNodeId(conn.getA2TPData(),basicNetworkElements);
        if ( nodeId_a2 == -1)
            nodeId_a2 = conn.getA2TPData().getNeId();
        long nodeId_z2 = getNodeId(conn.getZ2TPData(),basicNetworkElements);
        if ( nodeId_z2 == -1)
            nodeId_z2 = conn.getZ2TPData().getNeId();

        connObject.setCreatedBy(getCreatedBy(conn));
        connObject.setCreatedByUser(getCreatedByUser(conn));
        connObject.setModifiedBy(getModifiedBy(conn));
        connObject.setA1NodeName( nodeName_a1 );
        connObject.setZ1NodeName( nodeName_z1 );
        connObject.setA2NodeName( nodeName_a2 );
        connObject.setZ2NodeName( nodeName_z2 );
        connObject.setaNodeId(nodeId_a1);
        connObject.setzNodeId(nodeId_z1);
        connObject.setA2NodeId(nodeId_a2);
        connObject.setZ2NodeId(nodeId_z2);

        connObject.setaNodeType( getNodeType(conn.getA1TPData(),basicNetworkElements) );
        connObject.setzNodeType( getNodeType(conn.getZ1TPData(),basicNetworkElements) );
        connObject.setA2NodeType( getNodeType(conn.getA2TPData(),basicNetworkElements) );
        connObject.setZ2NodeType( getNodeType(conn.getZ2TPData(),basicNetworkElements) );
        // Port labels join the NE name and the port name with a slash, for example "NE-A/1-2"; a
        // null part appears as the text "null".
        connObject.setAPortLabel( connObject.getA1NeName() + "/" + connObject.getA1PortName());
        connObject.setZPortLabel( connObject.getZ1NeName() + "/" + connObject.getZ1PortName());

        // mapPMData returns "NotEnabled" unless PM is installed and the support string differs
        // from "NotRequired".
        connObject.setPm24hour( mapPMData(conn.getPm24h(), isPMInstalled, pmSupported) );
        connObject.setPm15min( mapPMData(conn.getPm15m(), isPMInstalled, pmSupported) );
        connObject.setNimEnabled( mapNIMData(conn.getNimEnabled()) );

        connObject.setLinkUtilRatio(conn.getLinkUtilRatio());
        connObject.setCurrentlinkUtilRatio(conn.getCurrentlinkUtilRatio());
        connObject.setOverlaplinkUtilRatio(conn.getOverlaplinkUtilRatio());
        connObject.setLowUtilizationThreshold(conn.getLowUtilizationThreshold());
        connObject.setHighUtilizationThreshold(conn.getHighUtilizationThreshold());
        connObject.setAvailableCapacity(conn.getAvailableCapacity());
        connObject.setLinkUtilProfileName(conn.getLinkUtilProfileName());
        connObject.setFdn(getFDN(conn.getId()) );
        // The mismatch type is always "NA" here; the inconsistency details go into the separate
        // inconsistent* fields set by setInconsistentConnectionInfo.
        connObject.setMismatchType("NA");
        // Numeric ids and counts are sent as decimal strings, and a null isUsedInSdh becomes
        // "false".
        connObject.setTsCount(Integer.toString(conn.getTsCount()));
        connObject.setNprTlId(Long.toString(conn.getNprTlId()));
        connObject.setSdhConnectionId(Long.toString(conn.getSdhConnectionId()));
        connObject.setSdhClientId(Long.toString(conn.getSdhClientId()));
        connObject.setIsUsedInSdh(mapIsUsedInSdh(conn.getIsUsedInSdh()).toString());

        // A link counts as third party when its name is non-empty and not "-1", "N/A" or "NA".
        // When the name is null or "-1", the description is tested by the same rule instead.
        connObject.setIs3rdPartyLink(getIs3rdPartyLink(conn.getThirdPartyName(), conn.getThirdPartyDesc()));
        // Each of these flags is "true" only for a positive count.
        connObject.setIsSlteSupported(getIsSupported(conn.getSlteSupported()));

        connObject.setSubseaSupported(getIsSubseaSupported(conn.getSubseaSupported()));

        // getNetworkDetails copies usable text and turns null, empty, "-1" or "N/A" into "".
        connObject.setThirdPartyName(getNetworkDetails(conn.getThirdPartyName()));
        connObject.setThirdPartyDesc(getNetworkDetails(conn.getThirdPartyDesc()));
        connObject.setIsDarkFiberAssociated(getIsSupported(conn.getDfSupported()));

        connObject.setFiberAscStatus(getIsSupported(conn.getIsFiberAssoc()));
        connObject.setIsOtdrExternalSupported(getIsSupported(conn.getOtdrExternalSupported()));
        // OTDR counts as supported when any of the OTDR, dark fiber or external OTDR values is
        // positive.
        connObject.setIsOtdrSupported(getIsOtdrSupported(conn.getOtdrSupported(), conn.getDfSupported(), conn.getOtdrExternalSupported()));
        // The summary code is matched against OtdrScanStatusEnum ordinals; codes outside the range
        // give NO_SCAN.
        connObject.setOtdrSummary(getOtdrSummaryStatus(conn.getOtdrSummary()));
        
        // The A1 and Z1 strings are always built. A2 and Z2 are built only when a node name
        // exists, and that name can be null when both the NE map and the TP lack one.
        connObject.setA1NodeAndPort(connObject.getA1NodeName() + "/" + connObject.getA1PortName());
        connObject.setZ1NodeAndPort(connObject.getZ1NodeName() + "/" + connObject.getZ1PortName());
        if(null != connObject.getA2NodeName())
            connObject.setA2NodeAndPort(connObject.getA2NodeName() + "/" + connObject.getA2PortName());
        if(null != connObject.getZ2NodeName())
            connObject.setZ2NodeAndPort(connObject.getZ2NodeName() + "/" + connObject.getZ2PortName());
        
        // For ODUflex, by the connection's own rate or its server rate, the time slot count is
        // written again with the same value set above.
        if ((Wdm_LayerRate.Wdm_LayerRate_ODUflex.toExternalString()).equalsIgnoreCase(connObject.getLayerRate()) ||
        		(Wdm_LayerRate.Wdm_LayerRate_ODUflex.toExternalString()).equalsIgnoreCase(connObject.getServerConnectionRate())) {
        	connObject.setTsCount(Integer.toString(conn.getTsCount()));	
        }

        // The client route state and the two restoration flags always start as fixed defaults
        // here.
        connObject.setClientRouteState("NA");
        connObject.setIsL0CRRD("false");
        connObject.setIsCurrentRouteRD("false");

        setInconsistentConnectionInfo(connObject, conn.getInconsistentConnInfo());
        // Protection details are added for directly protected and server-protected types;
        // hasProtectionOnConnection also answers true when its lookup fails. The supplemental PSE
        // map must be present here, because it is read without a null check.
        if (hasProtectionOnConnection(conn)) {
            // **********************************
            // Protection Info
            // **********************************
            Object pseData = supplData.getNcOtnPseData().get(conn.getId());
            Object ncParams = null;
            if(supplData.getNcParams() != null)
            {
            	// NC parameters are stored per connection as a list, and only the first element is
            	// used. Any other shape leaves ncParams null, so setProtectedConnectionInfo skips
            	// the SNC settings.
            	Object ncParamsList = supplData.getNcParams().get(conn.getId());
            	if(ncParamsList != null && ncParamsList instanceof ArrayList<?>)
            	{
            		ArrayList<Object> list = (ArrayList<Object>)ncParamsList;
            		ncParams = list.get(0);
            	}
            }
            else
            {
            	StringBuilder sb = new StringBuilder();
            	sb.append("NcParams is null for ");
            	sb.append(conn.getName());
            	log.debug("{}", sb);

            }
            setProtectedConnectionInfo( connObject, pseData, ncParams );
            // The switchable layer is set only for protected connections; unprotected ones keep
            // the object's default.
            connObject.setSwitchableLayer(getSwitchableLayer(conn));

        }
        connObject.setLineGranularity(conn.getLineGranularity());
        connObject.setOlcState(mapOlcState(conn.getOlcState()));
        connObject.setMostRecentNote(conn.getNotesText());
        // setNEModel returns null unless the endpoints match one of its two fixed patterns.
        connObject.setNeModel(setNEModel(conn, connObject));
        connObject.setExternalEML(conn.getExternalEML());
        connObject.setNPAUserLabel(conn.getNPAGUILabel());
        if (conn.getNPAGUILabel()  == null) {
        	connObject.setNPAUserLabel("");
        }
        // formatSpectrumWidth unboxes the width, so a null width throws and the list mappers skip
        // the connection.
        connObject.setSpectrumWidth(formatSpectrumWidth(conn.getSpectrumWidth()));
        connObject.setGridtype(conn.getGridtype());
        connObject.setFromospfareaid(conn.getFromospfareaid());
        connObject.setFromospfareaindex(conn.getFromospfareaindex());
        connObject.setToospfareaid(conn.getToospfareaid());
        connObject.setToospfareaindex(conn.getToospfareaindex());

        // Repeats the delay measurement mapping with the same inputs, so it produces the values
        // set above. It runs after the trail block, so it decides the trail timestamp. A change to
        // one block needs the same change in the other, or this later block wins.
        if ( connObject.getConnectionType().equals("path") || conn.getObjectType().equalsIgnoreCase("lopc")
                      || connObject.getConnectionType().equals("trail") ) {
                  if ( !isLatencyValidForInfra(connObject, conn) ) {
                      connObject.setDmStatus("NOT SUPPORTED");
                      connObject.setDmValue("0.0");
                      connObject.setDmValueProtection("0.0");
                  }
                  else if (conn.getDmStatus() == null) {
                      connObject.setDmStatus("NOT COMPUTED");
                      connObject.setDmValue("0.0");
                      connObject.setDmValueProtection("0.0");
                  }
                  else {
                      connObject.setDmStatus(conn.getDmStatus());
                      connObject.setDmValue( getTransformedLatencyValue(conn.getDmValue(), latencyNotation));
                      connObject.setDmValueProtection(getTransformedLatencyValue(conn.getDmValueProtection(), latencyNotation));
                      if (conn.getDmStatus().equals("DMF")) {
                          connObject.setDmTimestamp("");
                      }
                      else {
                          String latencyDate = convertDate(convertTime(Long.parseLong(conn.getDmTimestamp())));
                          connObject.setDmTimestamp(latencyDate);
                      }
                      connObject.setDmScheme(conn.getDmScheme());
                  }
              }

        // When all four revertive mode sources are null, only the input NetworkConnection's
        // revertive mode is set to "", and the object's revertive mode stays unset. Otherwise
        // setRevertiveModeAsConnectionType picks the source from the display protection type. It
        // runs after setProtectedConnectionInfo, so for display type 9 its network reversion mode
        // replaces the one set there.
        if (conn.getRevertiveMode() == null &&
                conn.getClientRevertiveMode() == null &&
                conn.getNetworkRevertiveMode() == null &&
                conn.getSbnConnParamRevertiveMode() == null
                ) {
        	conn.setRevertiveMode("");
        } else {
        	setRevertiveModeAsConnectionType(connObject, conn);
        }
		connObject.setWaitToRestoreTime(conn.getWtrTime() != null ? conn.getWtrTime() : "");
		connObject.setScheduledJobs(conn.getScheduledJobs());
		connObject.setLinkUtilProfile(conn.getLinkUtilProfile());
		connObject.setLineModeProfile(conn.getProfileId());
		// Test status "ST_NOT_RUN" becomes "ST_NA" when isTestStatusValidWithCCS reports that the
		// cards cannot run test signals; every other status is copied. An exception here is logged
		// and leaves the test status unset instead of failing the whole mapping.
		try {
			log.debug("Connection name: {}: Test status:{}", conn.getName(), conn.getTestStatus());
			if("ST_NOT_RUN".equalsIgnoreCase(conn.getTestStatus()) &&
					!isTestStatusValidWithCCS(conn.getA1TPData(), conn.getZ1TPData())){
				connObject.setTestStatus("ST_NA");
				log.debug("After CCS -> Connection name: {}: Test status:", conn.getName(), conn.getTestStatus());
			} else {
				connObject.setTestStatus(conn.getTestStatus());
			}
	        
		}catch(Exception excp) {
			log.error(excp.getMessage(), excp);
		}
        /* Get berMeasurentResult from NC */
        connObject.setBerMeasurementResult(conn.getBerMeasurementResult());
        connObject.setBbeMeasurementResult(conn.getBbeMeasurementResult());
        connObject.setclearBin(conn.getclearBin());
        // The description is looked up through getiProfileId, a different getter from the
        // getProfileId copied into the line mode profile field above.
        connObject.setLineModeProfileDescription (getDescriptionForLineModeProfileId(conn.getiProfileId()));
        connObject.setBaseProfileId(conn.getBaseProfileId());
        connObject.setBaudRate(conn.getBaudRate());
        connObject.setReversionGroupName(conn.getReversionGroupName());
        // The diversity name and rule use returnValidValue, so null or the text "null" becomes "".
        // The group's operational state uses returnOperationalState, which gives "NA" for those
        // inputs.
        connObject.setDiversityGroupName(returnValidValue(conn.getDiversityGroupName()));
        connObject.setDiversityGroupId(conn.getDiversityGroupId());
        connObject.setDiversityRule(returnValidValue(conn.getDiversityRule()));
        connObject.setDiversityGroupOperState(returnOperationalState(conn.getDiversityGroupOperState()));
        connObject.setAccessCtrlDomain(conn.getAccessControlDomain());
        connObject.setUptimeOpstate(conn.getUptimeOpstateMs());
        connObject.setUptimeUas(conn.getUptimeUasMs());
        connObject.setOpstateStartTime(conn.getOpstStartTime());
        connObject.setOpstateEndTime(conn.getOpstEndTime());
        connObject.setUasStartTime(conn.getStartTimeUas());
        connObject.setUasEndTime(conn.getEndTimeUas());
        connObject.setMiPeriodMs(conn.getMiPeriodMs());
        connObject.setNmsName(conn.getNmsName());
        connObject.setPayloadRate(conn.getPayloadRate());
        connObject.setFecType(conn.getFecType());
        connObject.setPhaseEncoding(conn.getPhaseEncoding());
        connObject.setClOtuType(conn.getClOtuType());
        connObject.setTxShape(conn.getTxShape());
        connObject.setAdditionalConfiguration(conn.getAdditionalConfiguration());
        connObject.setZaProfileId(conn.getZaProfileId());
        connObject.setZaTxShape(conn.getZaTxShape());
        connObject.setZaAdditionalConfiguration(conn.getZaAdditionalConfiguration());

        return connObject;
    }
    /**
     * Expects exactly two ends, A first and Z second. If any end lacks a card name, NE model or
     * software version, the answer is true and the status is left as is. If either card's
     * capability service exists and reports card capability unsupported, the answer is also true.
     * Only then is ccsWrapper asked about each end, and the answer is true only when every reply
     * is Boolean.TRUE; a null or false reply for either end gives false.
     */
    private boolean isTestStatusValidWithCCS(TPData... tpDataArray) {
		boolean allValid = Arrays.stream(tpDataArray)
	            .allMatch(tpData -> StringUtils.isNotBlank(tpData.getCardName())
	                    && StringUtils.isNotBlank(tpData.getNeModel())
	                    && StringUtils.isNotBlank(tpData.getNeSoftwareVersion()));
		log.debug("allValid:{}", allValid);
		if(!allValid) {
			return true;
		};
		boolean isSupported;
		CardCapabilityGuiServices aCCS = getCardCapabilityServices(tpDataArray[0]);
        CardCapabilityGuiServices zCCS = getCardCapabilityServices(tpDataArray[1]);
        if((aCCS != null && !aCCS.isCardCapabilitySupported()) ||
        		(zCCS != null && !zCCS.isCardCapabilitySupported())) {
        	isSupported = true;
        } else {
        	isSupported = Arrays.stream(tpDataArray)
		            .map(tpData -> ccsWrapper.isSupportedTestSignals(tpData.getNeModel(),
		                    tpData.getNeSoftwareVersion(),
		                    tpData.getCardName()))
		            .allMatch(ccs -> ccs == Boolean.TRUE);
		    log.debug("isSupportedTestSignals: {}", isSupported);
        }
		return isSupported;
	}
    /**
     * Returns the value, or an empty string when it is null or the literal "null".
     *
     * @param v
     * @return
     */
    private String returnValidValue(String v) {
        if ((v != null) && !(v.equalsIgnoreCase("null"))) {
            return v;
        } else {
            return "";
        }
    }

    /**
     * Normalizes the case of known operational states; null or the literal "null" gives "NA".
     *
     * @param v
     * @return
     */
    private String returnOperationalState(String v) {
        if ((v != null) && !(v.equalsIgnoreCase("null"))) {
            // Known states are matched in any case and returned in a fixed spelling, so "DOWN"
            // becomes "Down"; any other text is returned unchanged.
            if (v.equalsIgnoreCase("Up")) {
                return "Up";
            }
            if (v.equalsIgnoreCase("Down")) {
                return "Down";
            }
            if (v.equalsIgnoreCase("Degraded")) {
                return "Degraded";
            }
            if (v.equalsIgnoreCase("PartiallyDegraded")) {
                return "PartiallyDegraded";
            }
            return v;
        } else {
            return "NA";
        }
    }

    /**
     * Walks every constant and keeps the one whose ordinal equals the code. Codes outside 0 to
     * values().length-1, including negative codes, keep NO_SCAN.
     */
    private String getOtdrSummaryStatus(long otdrSummary){
        String otdrStatus = OtdrScanStatusEnum.NO_SCAN.toString();
        for(OtdrScanStatusEnum summaryType :OtdrScanStatusEnum.values()){
            if(summaryType.ordinal() == otdrSummary){
                otdrStatus = summaryType.toString();
            }
        }
        return otdrStatus;

    }

    /**
     * Chooses which revertive mode field of the NetworkConnection feeds the object. It uses the
     * display protection type string and the category already stored on conn, so both must be set
     * first. One connection category always uses the SBN parameter; for all others the numeric
     * display protection type picks the source.
     */
    public ConnectionObject setRevertiveModeAsConnectionType(ConnectionObject conn, NetworkConnection NConn) {
		int connType = Wdm_DisplayProtectionType.from_str(conn.getDisplayProtectionType()).value();

		if (Wdm_ConnectionCategory.from_str(conn.getCategory()) == Wdm_ConnectionCategory.CC_GMRE_CONNECTION) {
			conn.setRevertiveMode(Wdm_ProtRevertiveMode.from_str(NConn.getSbnConnParamRevertiveMode()).toString());
		} else
		switch (connType) {
		  // Types 3 and 5 use the plain revertive mode, type 4 the OPSA mode, and the listed NA
		  // types get "RevertiveMode_NA". Type 9 sets the network reversion mode instead and
		  // leaves the revertive mode untouched.
		  case 3:
		  case 5:
			conn.setRevertiveMode(Wdm_ProtRevertiveMode.from_str(NConn.getRevertiveMode()).toString());
			break;
  	      case 4:
  	    	conn.setRevertiveMode(Wdm_ProtRevertiveMode.from_str(NConn.getOpsaRevertiveMode()).toString());
  		    break;
  	      case 6:
  	      case 7:
  	      case 8:
  	      case 10:
  	      case 14:
  	      case 15:
  	      case 20:
  	    	conn.setRevertiveMode("RevertiveMode_NA");
  		    break;
  	      case 9:
  	    	conn.setNetworkReversionMode(Wdm_ProtRevertiveMode.from_str(NConn.getOpsaRevertiveMode()).toString());
  		    break;
  	      // Types 16 to 18 prefer the network mode, then the client mode, skipping any source
  	      // whose value is "N/A". Both values must be non-null here, because they are compared
  	      // directly. When both are "N/A" the result is "RevertiveMode_NA".
  	      case 16:
  	      case 17:
  	      case 18:
  	    	if(!NConn.getNetworkRevertiveMode().equalsIgnoreCase("N/A"))
  	    		conn.setRevertiveMode(Wdm_ProtRevertiveMode.from_str(NConn.getNetworkRevertiveMode()).toString());
  	    	else if(!NConn.getClientRevertiveMode().equalsIgnoreCase("N/A"))
  	    		conn.setRevertiveMode(Wdm_ProtRevertiveMode.from_str(NConn.getClientRevertiveMode()).toString());
  	    	else
        	    conn.setRevertiveMode("RevertiveMode_NA");
  	    	break;
  	      default:
  	    	conn.setRevertiveMode("RevertiveMode_NA");
  	    	break;
		}

		return conn;
	}



    /**
     * Builds the basic connection object (id, name, type) and adds the alarm data.
     * @param conn
     * @return
     */
    public ConnectionObject getBasicConnObjectWithAlarmData(NetworkConnection conn) {
        ConnectionObject connObj = getBasicConnObject(conn);
        addAlarmStateData(conn, connObj);
        return connObj;
    }

    /**
     * The class name comes from mapConnType and the connection type from mapConnTypes; they match
     * except where mapConnTypes applies its tandem and broadcast overrides. The key combines the
     * id and the class name through getKey.
     */
    public ConnectionObject getBasicConnObject(NetworkConnection conn) {

        String className = mapConnType(conn.getObjectType(), conn);

        String id = Long.toString(conn.getId());

        String invariantid = Long.toString(conn.getInvariantConnID());
        ConnectionObject connObject = new ConnectionObject();
        connObject.setId(id);
        connObject.setGuiLabel(conn.getName());
        connObject.setConnectionType(mapConnTypes(conn.getObjectType(),conn));
        connObject.setClassName(className);
        connObject.setKey(getKey(id, className));
        connObject.setInvariantConnID(invariantid);
        /* Get Service State from NC */
        connObject.setServiceState(getServiceState(conn));
        return connObject;
    }

    /**
     * Only null, empty and "cleared" alarm states are logged, each with its own marker so the
     * three cases can be told apart. The alarm severity receives the same string as the alarm
     * state.
     */
    public void addAlarmStateData(NetworkConnection conn, ConnectionObject connObject) {
        String almSt = conn.getAlmState();
        String almMsg = null;
        if (almSt == null) {
            almMsg = "null";
        } else if (almSt.isEmpty()) {
            almMsg = "emptyStr";
        } else if (almSt.equals("cleared")) {
            almMsg = almSt;
        }
        if (almMsg != null) {
            String str = ">>> AlarmState = " + almMsg + ", connid = " + conn.getId() + ", name = " + conn.getName();
            getLogger().debug(str);
        }
        connObject.setAlarmState(conn.getAlmState());
        connObject.setServerAlmState(conn.getServerAlmState());
        connObject.setAlarmSeverity(conn.getAlmState());
        connObject.setOperationalState(returnOperationalState(conn.getOperState()));
    }

    /**
     * Client state 0 is terminated, 1 is unterminated, and every other value is not applicable.
     */
    public String mapVsClientState(NetworkConnection conn) {
        String vsClientState = "VSCS_NOT_APPLICABLE";
        if (conn.getVsClientState() == 0) {
            vsClientState = "VSCS_TERMINATED";
        } else if (conn.getVsClientState() == 1) {
            vsClientState = "VSCS_UNTERMINATED";
        }
        return vsClientState;
    }

    /**
     * The connection parameter map must be non-null. A missing or empty value, or any value when
     * the connection rate is 236, gives "NA".
     */
    private String getOpsaWaitToRestoreTimeValue(NetworkConnection conn) {
        String tmp = conn.getConnectionParams().get("opsawaittorestore");
        if (tmp != null && !"".equals(tmp) && conn.getConnRate() != 236) {
            return tmp;
        }
        return "NA";
    }

    /**
     * Same rule as getOpsaWaitToRestoreTimeValue, applied to the OPSA revertive mode key.
     */
    private String getOpsaRevertiveModeValue(NetworkConnection conn) {
        String tmp = conn.getConnectionParams().get("opsarevertivemode");
        if (tmp != null && !"".equals(tmp) && conn.getConnRate() != 236) {
            return tmp;
        }
        return "NA";
    }

    /**
     * Each missing part becomes "". An acknowledgement date whose epoch millisecond value is 0
     * counts as no date, so Date(0) gives an empty ack date; other dates use Date.toGMTString.
     */
    protected void setInconsistentConnectionInfo(ConnectionObject c, NetworkConnectionMismatch m) {
        String mtype = "";
        String ackby = "";
        String ackdate = "";
        String isValidAckdate="";
        String eventdate = "";
        if (m != null) {
            if (m.getMismatchType() != null) {
                mtype = m.getMismatchType();
            }

            if (m.getAcknowledgedBy() != null) {
                ackby = m.getAcknowledgedBy();
            }

            if (m.getAckDate() != null) {
                ackdate = m.getAckDate().toGMTString();
                isValidAckdate = Long.toString(m.getAckDate().getTime());
                if(isValidAckdate.equalsIgnoreCase("0"))
                {
                ackdate = "";
                }
            }
            if (m.getEventDate() != null) {
                eventdate = m.getEventDate().toGMTString();
            }
        }
        c.setInconsistentMismatchType(mtype);
        c.setInconsistentAcknowledgedBy(ackby);
        c.setinconsistentAckDate(ackdate);
        c.setInconsistentEventDate(eventdate);
    }

    /**
     * This finds all the switches on this current connection.
     * @param c
     * @param otnPseDataAsObject
     * @param ncParamsAsObject
     */
    protected void setProtectedConnectionInfo(ConnectionObject c, Object otnPseDataAsObject, Object ncParamsAsObject) {
    	// All switch fields start as NA. A PSE list selects per-end switch data and a summary.
    	// Without one, an effective rate of exactly "OTSIGTunnel" reads the tunnel's servers and
    	// trails from the DAO; otherwise the NA defaults are stored. The SNC settings at the end
    	// are independent of both branches and need ncParams to be a Map.
    	String protectionSummaryStatus = Wdm_ProtectionRole.PR_NA.toString();
        String aSwitchLocation = Wdm_ProtectionRole.PR_NA.toString();
        String aSwitchReason = Wdm_SwitchReason.SR_NA.toString();
        String zSwitchLocation = Wdm_ProtectionRole.PR_NA.toString();
        String zSwitchReason = Wdm_SwitchReason.SR_NA.toString();
        OtnPSEData aSwitchPseData = null;
        OtnPSEData zSwitchPseData = null;
        
        if(otnPseDataAsObject != null && otnPseDataAsObject instanceof List<?>){
        	List<OtnPSEData> otnPSEs = (List<OtnPSEData>) otnPseDataAsObject;
        	// With more than two PSE entries, only those whose NPR component NE id is among the
        	// component ids the DAO returns for the connection's A, Z, A2 and Z2 nodes are kept.
        	// The filtered list replaces the original only when exactly two remain. Any other
        	// count, or a DAO failure, keeps the full list.
        	if(otnPSEs != null && otnPSEs.size() > 2) {
        		Set<Long> neListSet = new HashSet<>();
                if(c.getaNodeId() != null) neListSet.add(c.getaNodeId());
                if(c.getzNodeId() != null) neListSet.add(c.getzNodeId());
                if(c.getA2NodeId() != null) neListSet.add(c.getA2NodeId());
                if(c.getZ2NodeId() != null) neListSet.add(c.getZ2NodeId());
                // Distinct node ids joined with commas; for example, nodes 12 and 34 give "12,34"
                // in HashSet order.
                String filterValueString = neListSet.stream().map(String::valueOf).collect(Collectors.joining(","));
                try {
                    List<Long> otnNprComponentIds = Collections.emptyList();
                    if(!filterValueString.isEmpty()) {
                        NCBrowserJdbcDao helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
                        otnNprComponentIds = helper.getNprComponentIdsByNprNeIds(filterValueString);
                    }
                    List<OtnPSEData> filteredOtnPSEs =  new ArrayList<>();
                    for(OtnPSEData pseData : otnPSEs) {
                        if(otnNprComponentIds.contains(pseData.getNprComponentNeId())) {
                            filteredOtnPSEs.add(pseData);
                        }
                    }
                    if(filteredOtnPSEs.size() ==2) {
                        otnPSEs = filteredOtnPSEs;
                    }
                }catch (Exception e) {
                    log.debug("Exception while fetching Npr Component NE IDs in getNprComponentIdsByNprNeIds ::: {}", e.getMessage(), e);
                }
        	}
        	// Null entries are skipped. When several entries report the same end the last one
        	// wins, and entries at neither end are ignored.
        	for (OtnPSEData pseData : otnPSEs) {
        		if (pseData == null) {
        			continue;
        		}
        		String whichEndIsSwitch = pgObjHelper.getLocationWithinConnection(pseData);
        		String switchReason = pgObjHelper.getSwitchReason(pseData);
        		String activeLeg = pgObjHelper.getActiveLeg(pseData);
        		if (whichEndIsSwitch.equals(PGObjectHelper.PGLOC_A_END)) {
        			aSwitchPseData = pseData;
        			aSwitchLocation= activeLeg;
        			aSwitchReason = switchReason;
        		} else if (whichEndIsSwitch.equals(PGObjectHelper.PGLOC_Z_END)) {
        			zSwitchPseData = pseData;
        			zSwitchLocation= activeLeg;
        			zSwitchReason = switchReason;
        		}
        	}
        	// An unknown active leg at either end makes the summary NA. If neither end is on the
        	// protection path the summary is service; otherwise it is protection.
        	if (pgObjHelper.isActiveLegUnknown(aSwitchPseData) || pgObjHelper.isActiveLegUnknown(zSwitchPseData)) {
        		protectionSummaryStatus = Wdm_ProtectionRole.PR_NA.toString();
        	}
        	else if (!pgObjHelper.isActiveLegOnProtectionPath(aSwitchPseData) &&
        			!pgObjHelper.isActiveLegOnProtectionPath(zSwitchPseData)) {
        		protectionSummaryStatus = Wdm_ProtectionRole.PR_SERVICE.toString();        		
        	}
        	else {
        		protectionSummaryStatus = Wdm_ProtectionRole.PR_PROTECTION.toString();
        	}
        	
        } else if(c.getEffectiveRate().equals("OTSIGTunnel")){
        	// For OTSIG tunnels the summary comes from the first server whose active unit names a
        	// main or spare route. Each end's location and reason come from trail PSE data tagged
        	// "AEND" or "ZEND".
        	protectionSummaryStatus =  checkActiveUnitOnServers( Long.parseLong(c.getId()));
        	log.debug("protectionSummaryStatus for the OTSig Tunnel ::: {}" , protectionSummaryStatus);
        	List<OtnPSEData> pseDataList = getPSEParamsOfOtSigTrailsUsingTunnelId(Long.parseLong(c.getId()));
        	try {
        		if (pseDataList !=null) {
        			for(OtnPSEData pseData:pseDataList) {
        				// A null position throws; the catch keeps whatever end values were already
        				// filled.
        				if(pseData.getPosition().equalsIgnoreCase("AEND")){
        					aSwitchLocation = mapActiveRouteToEnumStr(pseData.getActiveUnit());
        					aSwitchReason = pseData.getSwitchReason();
        				} else if(pseData.getPosition().equalsIgnoreCase("ZEND")){
        					zSwitchLocation = mapActiveRouteToEnumStr(pseData.getActiveUnit());
        					zSwitchReason = pseData.getSwitchReason();
        				}							
        			}
        			if (log.isDebugEnabled()) {
        			    log.debug("The PSEData values set for the OTSigTunnel are -- aSwitchLocation : {} | setaSwitchReason : {} | setzSwitchLocation : {} | setzSwitchReason : {} |", aSwitchLocation ,aSwitchReason, zSwitchLocation, zSwitchReason);
        			}
        		}
        		else {
        			log.debug("The PSEData list is null in setPseDataParamsOfOTSigTunnel");
        		}
        	}
        	catch(Exception e)	{
        		log.debug("-- Error caught in setPseDataParamsOfOTSigTunnel() -- :: " , e);
        	}
      }
        //  Protection Summary Status (AB, ZB, AP, ZP, NA)
        c.setProtectionSummaryStatus(protectionSummaryStatus);
        c.setaSwitchLocation( aSwitchLocation);
        c.setaSwitchReason(aSwitchReason);
        c.setzSwitchLocation(zSwitchLocation);
        c.setzSwitchReason(zSwitchReason);

        // Inconsistent PG
        c.setInconsistentPgInfo(getInconsistentPgInfo(aSwitchPseData, zSwitchPseData));

        // SNC settings come from the parameter map through SncProtectionConfigurationImpl, with
        // "-1" passed as the default for absent values. Y-cable types first get updateForYCable.
        // OPSA and OPSB types also get their own revertive, wait-to-restore and contribution
        // fields, and the OPSB wait-to-restore shows "N/A" unless reversion is exactly "Enabled".
        if(ncParamsAsObject != null && ncParamsAsObject instanceof Map<?, ?>)
        {
        	Map<String, Object> ncParams = (Map<String, Object>) ncParamsAsObject;
        	SncProtectionConfigurationImpl protMapper = new SncProtectionConfigurationImpl();
        	protMapper.setControls(ncParams);

        	// set strings to defaults to avoid SW failures if data is missing.
        	String dflt = "-1";
        	String DPT_yCable = Wdm_DisplayProtectionType.DPT_YCABLE.toString();
        	if (c.getDisplayProtectionType().equalsIgnoreCase(DPT_yCable)) {
        		protMapper.updateForYCable(DPT_yCable);
        	}
        	String DPT_opsa = Wdm_DisplayProtectionType.DPT_OPSA.toString();
        	if (c.getDisplayProtectionType().equalsIgnoreCase(DPT_opsa)) {
        		c.setOpsaRevertiveMode((String) protMapper.getControl("opsarevertivemode"));
        		c.setOpsaWaitToRestoreTime((String) protMapper.getControl("opsawaittorestore"));
        		c.setElectricalLayerContribution((String) protMapper.getControl("electricalLayerContribution"));
        	}
        	String DPT_opsb = Wdm_DisplayProtectionType.DPT_OPSB.toString();
        	if (c.getDisplayProtectionType().equalsIgnoreCase(DPT_opsb)) {
        		c.setOpsbRevertiveMode((String) protMapper.getControl("reversionMode"));
        		//If OPSB reversion mode is disabled - donot display OPSB WTR Time
        		if(c.getOpsbRevertiveMode().equals("Enabled"))
        			c.setOpsbWaitToRestoreTime((String) protMapper.getControl("wtrTime"));
        		else
        			c.setOpsbWaitToRestoreTime("N/A");
        	}
        	c.setNetworkHoldOffTime(protMapper.getSncProtectionNetworkHoldOffTime(dflt).toString());
        	c.setNetworkWaitToRestoreTime(protMapper.getSncProtectionNetworkWaitTime(dflt).toString());
        	c.setNetworkProtectedProtectionMethod(protMapper.getSncProtectionNetworkProtectedMethod(dflt).toString());
        	c.setNetworkProtectingProtectionMethod(protMapper.getSncProtectionNetworkProtectingMethod(dflt).toString());
        	c.setNetworkProtectionType(protMapper.getSncProtectionNetworkType(dflt).toString());
        	c.setNetworkReversionMode(protMapper.getSncProtectionNetworkRevertiveMode(dflt).toString());
        	c.setNetworkSignalDegrade(protMapper.getSncProtectionNetworkSignalDegrade(dflt).toString());
        	c.setNetworkSwitchMode(protMapper.getSncNetworkSwitchMode(WdmSwitchMode.from_str(dflt)).toString());
        	c.setClientHoldOffTime(protMapper.getSncProtectionClientHoldOffTime(dflt).toString());
        	c.setClientWaitToRestoreTime(protMapper.getSncProtectionClientWaitTime(dflt).toString());
        	c.setClientProtectedProtectionMethod(protMapper.getSncProtectionClientProtectedMethod(dflt).toString());
        	c.setClientProtectingProtectionMethod(protMapper.getSncProtectionClientProtectingMethod(dflt).toString());
        	c.setClientProtectionType(protMapper.getSncProtectionClientType(dflt).toString());
        	c.setClientReversionMode(protMapper.getSncProtectionClientRevertiveMode(dflt).toString());
        	c.setClientSignalDegrade(protMapper.getSncProtectionClientSignalDegrade(dflt).toString());
        }
    }

    /**
     * If the enum lookup throws for the state, the step name for code 0 is returned after logging.
     */
    protected String getOrderStep(NetworkConnection conn){
        try{
          return Wdm_OrderStep.from_int(conn.getConnectionState()).toString();
        }catch(Exception ee){
            log.error("getOrderStep", ee);
            return  Wdm_OrderStep.from_int(0).toString();
        }
    }

    /**
     * Folds each in-progress and failed state into the state it leads to. 6, 7 and 8 give the name
     * of 8; 3, 4 and 5 give the name of 5; 12 and 13 give the name of 12; other codes map
     * directly. State 7 therefore shows the name for 8, while getStepState still reports it as
     * failed. If the lookup throws, the fallback comes from Wdm_ConnectionState rather than
     * Wdm_OrderStep.
     */
    protected String getConnectionState(NetworkConnection conn){
        try{
            // implementation in progress / failed / implemented are all shown as implemented
            if ( (conn.getConnectionState() == 6)
                || (conn.getConnectionState() == 7)
                || (conn.getConnectionState() == 8)) {

                if ( conn.getConnectionState() == 6) {
                    log.debug("CST_IMPLEMENTATION_IN_PROGRESS, but status != IN_PROGRESS but == Implemented");
                }
                else if ( conn.getConnectionState() == 7) {
                    log.debug("CST_IMPLEMENTATION_FAILED, but status != FAILED but == Implemented");
                }

                log.debug("connection id={}, Connection Name={}, State={}",
                          conn.getId(), conn.getName(), conn.getConnectionState());
                return Wdm_OrderStep.from_int(8).toString();
            }
            else if (conn.getConnectionState() == 3
                     || conn.getConnectionState() == 4
                     || conn.getConnectionState() == 5) {

                if ( conn.getConnectionState() == 3) {
                    log.debug("CST_LOW_LEVEL_DESIGN_IN_PROGRESS, but status != IN_PROGRESS but == Fully Allocated");
                }
                else if ( conn.getConnectionState() == 4) {
                    log.debug("CST_LOW_LEVEL_DESIGN_FAILED, but status != FAILED but == Fully Allocated");
                }

                log.debug("connection id={}, Connection Name={}, State={}",
                          conn.getId(), conn.getName(), conn.getConnectionState());

                return Wdm_OrderStep.from_int(5).toString();
            }
            else if (conn.getConnectionState() == 12
                     || conn.getConnectionState() == 13) {

                if ( conn.getConnectionState() == 12) {
                    log.debug("CST_LOCAL_DESIGN_IN_PROGRESS, but status != IN_PROGRESS but == Partially Allocated");
                }
                else if ( conn.getConnectionState() == 13) {
                    log.debug("CST_LOCAL_DESIGN_FAILED, but status != FAILED but == Partially Allocated");
                }

                log.debug("connection id={} , Connection Name={} , State={}",
                        conn.getId(), conn.getName(), conn.getConnectionState());
                return Wdm_OrderStep.from_int(12).toString();
            }
            else {
                return  Wdm_OrderStep.from_int(conn.getConnectionState()).toString();
            }
        } catch(Exception ee) {
            log.error("getConnectionState", ee);
            return  Wdm_ConnectionState.from_int(0).toString();
        }
    }

    /**
     * Codes 3 and 4 are checking, 5 and 6 are misaligned, 7 is normal, and every other code is not
     * applicable.
     */
    protected String transformDiscrepancyValue(NetworkConnection conn){

        int disc = conn.getDiscrepancy();
        switch(disc){
        case 3:
        case 4:
            return "ConsistencyStatus_checking";
        case 5:
        case 6:
            return "ConsistencyStatus_misaligned";
        case 7:
            return "ConsistencyStatus_normal";
        default:
            return "ConsistencyStatus_na";
        }
    }

    /**
     * A failing lookup is logged as a warning with the connection name and the raw order type, and
     * the name for type 0 is returned.
     */
    protected String getOrderTypeString(NetworkConnection conn){
        try{
            return Wdm_OrderType.from_int(conn.getOrderType()).toString();
        }catch(Exception ee){
            StringBuilder err = new StringBuilder(200);
            err.append(this.getClass().getSimpleName());
            err.append(".getOrderTypeString(): ");
            err.append(" connName(");err.append(conn.getName());err.append(") ");
            err.append("orderType(");err.append(conn.getOrderType());err.append(") ");
            err.append(" ");err.append(ee.toString());
            log.warn(err.toString());
            return  Wdm_OrderType.from_int(0).toString();
        }
    }

    /**
     * TCM status and service state follow the same pattern: the enum name for the code, or the
     * name for code 0 when the lookup throws.
     */
    protected String getTCMStatus(NetworkConnection conn){
        try
        {
            return Wdm_TCMStatus.from_int(conn.getTcmStatus()).toString();
        } catch(Exception ee){
            log.error("getTCMStatus", ee);
            return  Wdm_TCMStatus.from_int(0).toString();
        }
    }

    protected String getServiceState(NetworkConnection conn){
        try
        {
            return Wdm_ServiceState.from_int(conn.getSvcState()).toString();
        } catch(Exception ee){
            log.error("getServiceState", ee);
            return  Wdm_ServiceState.from_int(0).toString();
        }
    }

    /**
     * A non-empty wave key configuration is kept. An empty one becomes "usenevalue" for the listed
     * connection categories and "N/A" for all others.
     */
    protected String getProvisionWavekey(NetworkConnection conn){

       String wkcnfg = conn.getWaveKeyConfig();

       conn.getObjectType().toLowerCase();
       conn.getEffectiveRate();
       if ( wkcnfg == null || wkcnfg.isEmpty() ) {
           if (conn.getConnectionCategory() == 5 ||
                   conn.getConnectionCategory() == 4 ||
                   conn.getConnectionCategory() == 6 ||
                   conn.getConnectionCategory() == 19 ||
                   conn.getConnectionCategory() == 15 ||
                   conn.getConnectionCategory() == 20 ||
                   conn.getConnectionCategory() == 10 ) {
               wkcnfg = "usenevalue";  // bad NMS value, but best thing to disp for gui
           }
           else {
               wkcnfg = "N/A";
           }
       }

       return (wkcnfg);
    }

    protected String getConnDirection(int connDir){

            String direction = "CD_NA";
            if (connDir == 1){
                direction="CD_UNI";
            }
            else if (connDir == 2){
               direction="CD_BID";
            }
       return direction;
    }

    /**
     * A connection whose SBN scId is neither null nor "N/A" and whose class name is "Path" in any
     * case is reported as category 999. Otherwise the connection's own category is mapped, and
     * lookup failures fall back to category 0.
     */
    protected String getConnectionCategory(NetworkConnection conn, String className) {
        try{
        	if (conn.getSbnConnParamScId() != null && !(("N/A").equalsIgnoreCase(conn.getSbnConnParamScId())) && ("Path").equalsIgnoreCase(className))
        	{
        		return Wdm_ConnectionCategory.from_int(999).toString();
        	}
            else
            {
            return Wdm_ConnectionCategory.from_int(conn.getConnectionCategory()).toString();
            }
        }catch(Exception ee){
            log.error("getConnectionCategory", ee);
            return  Wdm_ConnectionCategory.from_int(0).toString();
        }
    }

    /**
     * The server category, lock state and SNC category each map their own numeric code and fall
     * back to code 0 when the lookup throws.
     */
    protected String getServerConnectionCategory(NetworkConnection conn){
        try{
            return Wdm_ConnectionCategory.from_int(conn.getServerConnectionCategory()).toString();
        }catch(Exception ee){
            log.error("getServerConnectionCategory", ee);
            return  Wdm_ConnectionCategory.from_int(0).toString();
        }
    }

    protected String getLockState(NetworkConnection conn){
        try{
            return Wdm_LockState.from_int(conn.getLockState()).toString();
        }catch(Exception ee){
            log.error("getServerConnectionCategory", ee);
            return  Wdm_LockState.from_int(0).toString();
        }
    }

    protected String getSncConnectionCategory(NetworkConnection conn){
        try{
            return Wdm_ConnectionCategory.from_int(conn.getSncConnectionCategory()).toString();
        }catch(Exception ee){
            log.error("getServerConnectionCategory", ee);
            return  Wdm_ConnectionCategory.from_int(0).toString();
        }
    }

    protected String getProtectionType(NetworkConnection conn){
        try{
            return Wdm_ProtectionType.from_int(conn.getProtectionType()).toString();
        }catch(Exception ee){
            log.error("getProtectionType", ee);
            return  Wdm_ProtectionType.from_int(0).toString();
        }
    }

    /**
     * The display protection type string stored here is what later steps read back through
     * Wdm_DisplayProtectionType.from_str, so its spelling must stay in step with that enum.
     */
    protected String getDisplayProtectionType(NetworkConnection conn){
        try{
            return Wdm_DisplayProtectionType.from_int(conn.getDisplayProtectionType()).toString();
        }catch(Exception ee){
            log.error("getDisplayProtectionType", ee);
            return  Wdm_DisplayProtectionType.from_int(0).toString();
        }
    }

    /**
     * Display protection type 9 depends on whether the OPSA connection is switchable. Switchable
     * at rate 100 or 101 gives OTSig, switchable at any other rate gives OTU, and not switchable
     * gives No. All other display types give Yes.
     */
    protected String getSwitchableLayer(NetworkConnection conn){
        try{
        	if(conn.getDisplayProtectionType() == 9) {
        		if(conn.isOPSAConnSwitchable() && (conn.getConnRate()== 101 || conn.getConnRate() == 100)) {
        			return Wdm_SwitchableProtection.SwitchableProtection_OTSig.toString();
        		}else {
        			if(conn.isOPSAConnSwitchable())
        				return Wdm_SwitchableProtection.SwitchableProtection_OTU.toString();
        			else
        				return Wdm_SwitchableProtection.SwitchableProtection_No.toString();
        		}
        	}else {
        		return Wdm_SwitchableProtection.SwitchableProtection_Yes.toString();
        	}
        }catch(Exception ee){
            log.error("getDisplayProtectionType", ee);
            return  Wdm_SwitchableProtection.from_int(0).toString();
        }
    }

    /**
     * Starts from true, so a failing lookup still reports protection; otherwise directly protected
     * types answer true.
     */
    protected boolean hasProtectionOnConnection(NetworkConnection conn) {
        boolean rtnVal = true;
        try{
        	Wdm_DisplayProtectionType dpt = Wdm_DisplayProtectionType.from_str(getDisplayProtectionType(conn));
            rtnVal =  Wdm_DisplayProtectionType.isDirectlyProtected(dpt);
            // server protected types are also treated as having protection
            if (dpt == Wdm_DisplayProtectionType.DPT_SERVER_PROTECTED_OPSA
            		|| dpt ==Wdm_DisplayProtectionType.DPT_SERVER_PROTECTED_SNC_NC
            		|| dpt ==Wdm_DisplayProtectionType.DPT_SERVER_PROTECTED_SNC_N
            		|| dpt ==Wdm_DisplayProtectionType.DPT_SERVER_PROTECTED_SNC_I) {
        		rtnVal = true;
            }
        } catch(Exception ee){
            log.error("hasProtectionOnConnection", ee);
        }
        return rtnVal;
    }

    protected String getProtectionRole(NetworkConnection conn){
        try{
            return Wdm_ProtectionRole.from_int(conn.getProtectionRole()).toString();
        }catch(Exception ee){
            log.error("getProtectionRole", ee);
            return  Wdm_ProtectionRole.from_int(0).toString();
        }
    }

    protected String getCreatedBy(NetworkConnection conn){
        try{
            return Wdm_CreatedBy.from_int(conn.getCreatedBy()).toString();
        }catch(Exception ee){
            log.error("getCreatedBy", ee);
            return  Wdm_CreatedBy.from_int(0).toString();
        }
    }

    /**
     * The created-by and modified-by users are copied; the catch covers only failures in the
     * getters themselves and returns "".
     */
    protected String getCreatedByUser(NetworkConnection conn){
        try{
            return conn.getCreatedByUser();
        }catch(Exception ee){
            log.error("getCreatedByUser", ee);
            return  "";
        }
    }

    protected String getModifiedBy(NetworkConnection conn){
        try{
            return conn.getModifiedByUser();
        }catch(Exception ee){
            log.error("getModifiedBy", ee);
            return  "";
        }
    }
    protected String getOrderID(NetworkConnection conn){
        try{
            return Long.toString(conn.getOrderId());
        }catch(Exception ee){
            log.error("getOrderID", ee);
            return "";
        }
    }

    protected String getGroupOrderID(NetworkConnection conn) {
        try {
            return Long.toString(conn.getNcGroupId());
        } catch (Exception ee) {
            log.error("getGroupOrderID", ee);
            return "";
        }
    }
    
    protected String getGroupOrderType(NetworkConnection conn) {
        try {
            return Wdm_GroupOrderType.from_int(conn.getNcGroupType()).toString();
        } catch (Exception ee) {
            log.error("getGroupOrderType", ee);
            return "";
        }
    }   

    /**
     * "0" means alarms are enabled ("Yes"); null and every other value give "No".
     */
    protected String mapAlarmEnabling( String valIn ) {
        String val;
        if (valIn != null && (valIn.equals("0"))) {
            val = "Yes";
        } else {
            val = "No";
        }
        return val;
    }


    /**
     * Null is read as false.
     */
    protected Boolean mapIsUsedInSdh(Boolean valIn) {
        Boolean val = valIn;
        if (val == null) {
            val = false;
        }
        return val;
    }

    /**
     * A value is mapped only when PM is installed and the support string is not "NotRequired" in
     * any case; "Required" and "Not Required" both let it through. Spaced labels become compact
     * ones, so "Start Failed" gives "StartFailed". Null and unrecognized values stay "NotEnabled".
     */
    protected String mapPMData( String valIn, boolean isPMinstalled, String checkPMStatus) {

        String val="NotEnabled";
      if (isPMinstalled && !"NotRequired".equalsIgnoreCase(checkPMStatus)) {
        if (valIn != null) {

          if (valIn.equalsIgnoreCase("Not Enabled")) {
            val="NotEnabled";
          }
          else if (valIn.equalsIgnoreCase("Planned")) {
            val="Planned";
          }
          else if (valIn.equalsIgnoreCase("Started")) {
            val="Started";
          }
          else if (valIn.equalsIgnoreCase("Start Failed")) {
            val="StartFailed";
          }
          else if (valIn.equalsIgnoreCase("Stopped")) {
            val="Stopped";
          }
          else if (valIn.equalsIgnoreCase("Stop Failed")) {
            val="StopFailed";
          }
          else if (valIn.equalsIgnoreCase("Enabled")) {
            val="Enabled";
          }
          else if (valIn.equalsIgnoreCase("Disabled")) {
            val="Disabled";
          }
        } else {
          val="NotEnabled";
        }
      } else {
        val="NotEnabled";
      }
        return val;
    }

    /**
     * "true" gives "Enabled" and "false" gives "Disabled", in any case; null and other text give
     * "NA".
     */
    protected String mapNIMData(String valIn) {
        String val = "NA";
        if ("true".equalsIgnoreCase(valIn))
            val = "Enabled";
        else if ("false".equalsIgnoreCase(valIn))
            val = "Disabled";
        return val;
    }

    //**********************************************************************
 // This method will identify weather all NE model on NC is version consistent or not and return it corresponding NE type
    //**********************************************************************
    private String setNEModel(NetworkConnection conn, ConnectionObject connObj) {
    	// Both the A1 and Z1 display labels must be non-blank, or the result is null. When both
    	// contain one of the three listed substrings, the first fixed model name is returned.
    	// Otherwise the distinct non-blank NE models of all four ends are collected, and only a
    	// single model that NEResolver.isWavelite accepts gives the second name. Two different
    	// models, or none, give null.
    	String A1TpDisplayLabel = null;
    	String Z1TpDisplayLabel = null;
    	String modelName = null;
    	if ((conn.getA1TPData().getTpDisplayLabel() != null && (conn.getA1TPData().getTpDisplayLabel().trim().length() > 0))
			&& (conn.getZ1TPData().getTpDisplayLabel() != null && (conn.getZ1TPData().getTpDisplayLabel().trim().length() > 0))) {
    		A1TpDisplayLabel = conn.getA1TPData().getTpDisplayLabel();
    		Z1TpDisplayLabel = conn.getZ1TPData().getTpDisplayLabel();
    		if ((A1TpDisplayLabel.contains("PMU") || A1TpDisplayLabel.contains("ITP") || A1TpDisplayLabel.contains("OSM"))
				&& (Z1TpDisplayLabel.contains("PMU") || Z1TpDisplayLabel.contains("ITP") || Z1TpDisplayLabel.contains("OSM"))) {
        			modelName = "VWM";
     } else {
				HashSet<String> modelSet = new HashSet<String>();
				if (!StringUtils.isBlank(conn.getA1TPData().getNeModel())) {
					modelSet.add(conn.getA1TPData().getNeModel());
				}
				if (!StringUtils.isBlank(conn.getZ1TPData().getNeModel())) {
					modelSet.add(conn.getZ1TPData().getNeModel());
				}
				if (!StringUtils.isBlank(conn.getA2TPData().getNeModel())) {
					modelSet.add(conn.getA2TPData().getNeModel());
				}
				if (!StringUtils.isBlank(conn.getZ2TPData().getNeModel())) {
					modelSet.add(conn.getZ2TPData().getNeModel());
				}
				if (modelSet.size() == 1) {
				for (String model : modelSet) {
					if (NEResolver.isWavelite(model)) {
					    modelName = "Wavelite";
						}
					}
				}
			}
		}
		return modelName;
	}

    /**
     * Returns "Required" or "NotRequired", or "Not Required" for skipped applications. If either
     * end has a supported card capability service that reports PM support, the answer is
     * "Required". Otherwise non-path connections are checked against property lists of excluded
     * NEs and pack rates, and paths against a fixed model, rate and state rule. Any exception
     * inside the try is swallowed, and the value reached so far is returned.
     */
    private String mapIsPMSupported(NetworkConnection conn, ConnectionObject connObj) {
    	// Skipped applications never reach the card capability factory.
    	if(applicationName != null && skipCCSlookup.contains(applicationName)) {
    		return "Not Required";
    	}

    	String val = "Required";
    	CardCapabilityGuiServices aCCS = getCardCapabilityServices(conn.getA1TPData());
        CardCapabilityGuiServices zCCS = getCardCapabilityServices(conn.getZ1TPData());

        if (aCCS != null && aCCS.isCardCapabilitySupported() && aCCS.supportsPM(conn.getA1TPData()) ||
        		zCCS != null && zCCS.isCardCapabilitySupported() && zCCS.supportsPM(conn.getZ1TPData())	) {
            return  val;
        }
    	int connstate; //for getting connection - state
    	// From here on the decision rests on properties and names. The branch depends on the
    	// connection type computed by mapConnTypes, and a null type takes the path branch.
    	try {
			// If A-Side and Z-Side do not consist any of CardCapabilityGuiServices PM check method
			if(connObj.getConnectionType() != null && !(connObj.getConnectionType().equalsIgnoreCase("path"))) {
					// Checks that model supports PM at given rate
					if (!checkPmNeSupport(conn)) {
						log.debug("PM not supported by NEs at rate {}", conn.getConnRate());
						val = "NotRequired";
						return val;
					}
					//Getting from sys preference which TP supports PM
					String[] otnPck_Ratesvalues = null;
					// listPMdata_pk_rate holds comma-separated entries of the form
					// "pack:rate1/rate2". Each entry is split at ":", so an entry without one
					// throws, and the method then returns "Required".
					if (otnPackRates != null && otnPackRates.getProperty("listPMdata_pk_rate") != null) {
						otnPck_Ratesvalues = otnPackRates.getProperty("listPMdata_pk_rate").split(",");
					} else {
						otnPck_Ratesvalues = new String[0];
					}
					Map<String, String> packRateMap = new HashMap<String, String>();
					for (String paramVal : otnPck_Ratesvalues) {
						String[] temp = paramVal.split(":");
						packRateMap.put(temp[0], temp[1]);
					}
					String aEndPoint = conn.getA1TPData().getTpName();
					String zEndPoint = conn.getZ1TPData().getTpName();
					// A pack is the TP name text before the first "-", so "P1-1-2" gives pack
					// "P1". Both ends need a "-", or the value stays "Required".
					if (aEndPoint != null && aEndPoint.indexOf("-") >= 0 && zEndPoint != null
							&& zEndPoint.indexOf("-") >= 0) {
						String srcPack = aEndPoint.substring(0, aEndPoint.indexOf("-"));
						String sinkPack = zEndPoint.substring(0, zEndPoint.indexOf("-"));
						String srcCard = conn.getA1TPData().getCardName();
						String sinkCard = conn.getZ1TPData().getCardName();
						// When both ends are ODU4 packs on the listed card model, only the source
						// port's last name segment decides: C1 to C5 give "NotRequired". The sink
						// check that follows can only confirm that value, never undo it, so
						// "ODU4-1-C3" to "ODU4-2-L1" still gives "NotRequired".
						if (srcPack.equalsIgnoreCase("ODU4") && sinkPack.equalsIgnoreCase("ODU4") && srcCard != null
								&& srcCard.equalsIgnoreCase("260SCX2") && sinkCard != null
								&& sinkCard.equalsIgnoreCase("260SCX2")) {
							String[] tmpSrcPack = aEndPoint.split("-");
							String[] tmpSinkPack = zEndPoint.split("-");
							String tmpSrcPort = tmpSrcPack[tmpSrcPack.length - 1];
							String tmpSinkPort = tmpSinkPack[tmpSinkPack.length - 1];
							// If ODU4 Package src and sink port is C1/C2/C3/C4/C5, PM not supported.
							if (tmpSrcPort != null && (tmpSrcPort.equalsIgnoreCase("C1")
									|| tmpSrcPort.equalsIgnoreCase("C2") || tmpSrcPort.equalsIgnoreCase("C3")
									|| tmpSrcPort.equalsIgnoreCase("C4") || tmpSrcPort.equalsIgnoreCase("C5"))) {
								val = "NotRequired";
							}
							if (val.equalsIgnoreCase("NotRequired") &&
									tmpSinkPort != null && (tmpSinkPort.equalsIgnoreCase("C1")
											|| tmpSinkPort.equalsIgnoreCase("C2") || tmpSinkPort.equalsIgnoreCase("C3")
											|| tmpSinkPort.equalsIgnoreCase("C4") || tmpSinkPort.equalsIgnoreCase("C5"))) {
								val = "NotRequired";
							}
							return val;
						} else {
							// Otherwise "NotRequired" needs both packs to list the connection's
							// external rate among their "/"-separated rates. With entries
							// "P1:R1/R2" and "P2:R2", a connection at rate R2 gives "NotRequired",
							// while a pack missing from the list keeps "Required".
							String rate = Wdm_LayerRate.from_int(conn.getConnRate()).toExternalString();
							String[] temp;
							if (packRateMap != null) {
								boolean pack1 = false, pack2 = false;
								if (packRateMap.get(srcPack) != null) {
									temp = packRateMap.get(srcPack).split("/");
									for (String rateVal : temp) {
										if (rateVal.equalsIgnoreCase(rate))
											pack1 = true;
									}
								}
								if (packRateMap.get(sinkPack) != null) {
									temp = packRateMap.get(sinkPack).split("/");
									for (String rateVal : temp) {
										if (rateVal.equalsIgnoreCase(rate))
											pack2 = true;
									}
								}
								if (pack1 && pack2)
									val = "NotRequired";
							}

						}
					}
			} else {
					String aEndPoint = conn.getA1TPData().getTpName();
					String zEndPoint = conn.getZ1TPData().getTpName();
					if (aEndPoint != null && aEndPoint.indexOf("-") >= 0 && zEndPoint != null
							&& zEndPoint.indexOf("-") >= 0) {
						aEndPoint.substring(0, aEndPoint.indexOf("-"));
						zEndPoint.substring(0, zEndPoint.indexOf("-"));
					}
					connstate = conn.getConnectionState();
					log.debug("connstate={}", connstate);
					// For paths, "NotRequired" needs both NE models to contain one of the two
					// listed names, an effective rate containing one of the three listed tokens,
					// and connection state 9; anything else stays "Required".
					if (conn.getA1TPData().getNeModel() != null && (conn.getA1TPData().getNeModel().contains("1830ONE")
							|| conn.getA1TPData().getNeModel().contains("LM1")))
						if (conn.getZ1TPData().getNeModel() != null
								&& (conn.getZ1TPData().getNeModel().contains("1830ONE")
										|| conn.getZ1TPData().getNeModel().contains("LM1")))
							if (conn.getEffectiveRate().contains("STM")
									|| conn.getEffectiveRate().contains("FC") || conn.getEffectiveRate().contains("sFE"))
								if (connstate == 9)
									val = "NotRequired";
			}

			log.debug("isPmSupported={}", val);
		} catch (Exception e) {
		}
		return val;
	}
	/**
	 * Reads modifyPm.listPM_Invalid_NEs as comma-separated "modelRegex:rate1/rate2" entries. An
	 * end is excluded when the connection's external rate is listed and that end's NE model
	 * matches the regex in full (String.matches). The method returns false only when both ends are
	 * excluded: with entry "M.*:R1" at rate R1, models "M7" and "M9" give false, while "M7" and
	 * "Q1" give true. Null models or an entry without ":" throw, and mapIsPMSupported catches
	 * that.
	 */
	private boolean checkPmNeSupport(NetworkConnection conn) {
		boolean ret = true;
        String[] pmNeExcludedRates = null;
        if (otnPackRates != null && otnPackRates.getProperty("modifyPm.listPM_Invalid_NEs") != null) {
            pmNeExcludedRates = otnPackRates.getProperty("modifyPm.listPM_Invalid_NEs").split(",");
        } else {
            pmNeExcludedRates = new String[0];
        }

        String connRate = Wdm_LayerRate.from_int(conn.getConnRate()).toExternalString();
        log.debug("Checking PM for A-side neModel={}, Z-side neModel={}, rate={}", conn.getA1TPData().neModel, conn.getZ1TPData().neModel, connRate);
        boolean retA=true;
        boolean retZ=true;

        for (String paramVal : pmNeExcludedRates) {
            String[] temp = paramVal.split(":");
            log.debug("Excluding NE={}, rate str={}", temp[0], temp[1]);
            String[] rates=temp[1].split("/");
            for( String exclRate : rates) {
                if (connRate.equalsIgnoreCase(exclRate)) {
                    if (conn.getA1TPData().neModel.matches(temp[0]))
                        retA=false;
                    if (conn.getZ1TPData().neModel.matches(temp[0]))
                        retZ=false;
                }
            }
        }

        return retA || retZ;
	}

    /**
     * Returns the NE's NPR node name, or "" when the TP is null, has a non-positive NE id, or the
     * map is null or holds no such NE.
     */
    protected String getNodeName(TPData data, Map<Long, BasicNetworkElement> basicNetworkElements) {
        String rtnVal = "";
        if (data == null || data.getNeId() <= 0 || basicNetworkElements == null)
            return rtnVal;
        BasicNetworkElement bNe = basicNetworkElements.get(data.getNeId());

        if (bNe != null) {
            rtnVal = bNe.getNprNodeName();
        }
        return rtnVal;
    }

    /**
     * Prefers the NE name stored on the TP itself and consults the NE map only when that name is
     * null, giving "" for an NE that cannot be resolved. The TP must be non-null, because its name
     * is read first.
     */
    protected String getNeName(TPData data, Map<Long, BasicNetworkElement> basicNetworkElements) {
        String rtnVal = "";
        if (data.getNeName() != null) {
        	return data.getNeName();
        }
        if (data == null || data.getNeId() <= 0 || basicNetworkElements == null)
            return rtnVal;
        BasicNetworkElement bNe = basicNetworkElements.get(data.getNeId());

        if (bNe != null) {
            rtnVal = bNe.getNeName();
        }

        return rtnVal;
    }

    /**
     * Zero or negative times give "".
     */
    protected String getModifiedDate(long date) {
        if ( date > 0 ) {
            return convertDate(convertTime(date));
        }
        return "";
    }

    /**
     * -1 is the not-found marker that callers replace with the TP's own NE id; it is returned in
     * the same cases where getNodeName returns "".
     */
    protected long getNodeId(TPData data, Map<Long, BasicNetworkElement> basicNetworkElements) {
        long rtnVal = -1;
        if (data == null || data.getNeId() <= 0 || basicNetworkElements == null)
            return rtnVal;
        BasicNetworkElement bNe = basicNetworkElements.get(data.getNeId());

        if (bNe != null) {
            rtnVal = bNe.getNprNodeId();
        }
        return rtnVal;
    }

    /**
     * Returns the NE model from the map, or "" in the same cases as getNodeName.
     */
    protected String getNodeType(TPData data, Map<Long, BasicNetworkElement> basicNetworkElements) {
        String rtnVal = "";
        if (data == null || data.getNeId() <= 0 || basicNetworkElements == null)
            return rtnVal;
        BasicNetworkElement bNe = basicNetworkElements.get(data.getNeId());

        if (bNe != null) {
            rtnVal = bNe.getNeModel();
        }
        return rtnVal;
    }

    /**
     * "9" means unprotected; everything else, including null, is protected.
     */
    protected String mapProtectionType(String valIn) {
        String val;
        if (valIn != null && (valIn.equals("9"))) {
            val = "Unprotected";
        } else {
            val = "Protected";
        }
        return val;
    }


    /**
     * Matches the object type in any case. Trail, Indirect SNC and Virtual Server become the trail
     * name, Service the path name, and PhysicalLink and LOPC their own names; anything else stays
     * as lowercased text. Connection type 1 then overrides everything with the tandem name, and
     * type 5 turns Trail and Service into their broadcast names, so "SERVICE" with type 5 gives
     * the broadcast service name. A null object type gives the trail name before any override.
     */
    protected String mapConnTypes(String connTypeIn ,NetworkConnection conn) {

        //From the nward data these are all uppercase so we must be tolerant in the mapping
        int tandomConnType = conn.getConnectionType();
        if (connTypeIn == null ) {
            getLogger().warn("connType is null, connName = {}, id = {}", conn.getName(), conn.getId());
            return GUI_CLASSNAME_TRAIL;
        }
        connTypeIn = connTypeIn.toLowerCase();
        String rtnStr = connTypeIn;
        if (connTypeIn.equalsIgnoreCase("Trail")) {
            rtnStr = GUI_CLASSNAME_TRAIL;
        }
        else if(connTypeIn.equalsIgnoreCase("Service") ) {
            rtnStr = GUI_CLASSNAME_PATH;
        }
        else if(connTypeIn.equalsIgnoreCase("PhysicalLink")) {
            rtnStr = GUI_CLASSNAME_PHYLINK;
        }
        else if(connTypeIn.equalsIgnoreCase("Indirect SNC")) {
            rtnStr = GUI_CLASSNAME_TRAIL;
        } else if(connTypeIn.equalsIgnoreCase("Virtual Server")) {
            rtnStr = GUI_CLASSNAME_TRAIL;
        } else if(connTypeIn.equalsIgnoreCase("LOPC")) {
            rtnStr = GUI_CLASSNAME_LOPC;
        }
        if (tandomConnType ==1) {
            rtnStr = GUI_CLASSNAME_TANDEM;
        }
        if (tandomConnType ==5 && connTypeIn.equalsIgnoreCase("Trail")) {
        	rtnStr = GUI_CLASSNAME_BROADCAST_TRAIL;
        }
        if (tandomConnType ==5 && connTypeIn.equalsIgnoreCase("Service")) {
        	rtnStr = GUI_CLASSNAME_BROADCAST_SERVICE;
        }

        return rtnStr;
    }

    /**
     * Same name mapping as mapConnTypes, without the tandem and broadcast overrides; this result
     * is the class name used in keys and category checks.
     */
    protected String mapConnType(String connTypeIn ,NetworkConnection conn) {

      //From the nward data these are all uppercase so we must be tolerant in the mapping
      if (connTypeIn == null ) {
          getLogger().warn("connType is null, connName = {}, id = {}", conn.getName(), conn.getId());
          return GUI_CLASSNAME_TRAIL;
      }
      connTypeIn = connTypeIn.toLowerCase();
      String rtnStr = connTypeIn;

      if (connTypeIn.equalsIgnoreCase("Trail")) {
          rtnStr = GUI_CLASSNAME_TRAIL;
      }
      else if(connTypeIn.equalsIgnoreCase("Service") ) {
          rtnStr = GUI_CLASSNAME_PATH;
      }
      else if(connTypeIn.equalsIgnoreCase("PhysicalLink")) {
          rtnStr = GUI_CLASSNAME_PHYLINK;
      }
      else if(connTypeIn.equalsIgnoreCase("Indirect SNC")) {
          rtnStr = GUI_CLASSNAME_TRAIL;
      } else if(connTypeIn.equalsIgnoreCase("Virtual Server")) {
          rtnStr = GUI_CLASSNAME_TRAIL;
      }  else if(connTypeIn.equalsIgnoreCase("LOPC")) {
          rtnStr = GUI_CLASSNAME_LOPC;
      }
      return rtnStr;
  }


    /**
     * An exact "Virtual Server" in any case gives true; the argument must be non-null.
     */
    protected Boolean mapIsVirtualServer(String connTypeIn) {
            Boolean rtnVal = false;
        if(connTypeIn.equalsIgnoreCase("Virtual Server"))
            rtnVal = true;
      return rtnVal;
  }


    /**
     * Static so it can be used without a helper instance. Completed covers codes 1, 2, 5, 8, 9,
     * 10, 11 and 14; in progress covers 3, 6 and 12; failed covers 4, 7 and 13; every other code
     * is NA.
     */
    public static Wdm_StepState getStepState(NetworkConnection conn) {

        // maps the connection state to the step state shown in the GUI
        Wdm_StepState guiEnum = Wdm_StepState.SSTATE_NA;
        int connectionState = 0;
        try {
            connectionState = conn.getConnectionState();
        } catch (Exception ee) {
            log.error("getOrderStep", ee);
            return Wdm_StepState.SSTATE_NA;
        }

        switch (connectionState) {

            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
                guiEnum = Wdm_StepState.SSTATE_COMPLETED;
                break;

            case 3:
            case 6:
            case 12:
                guiEnum = Wdm_StepState.SSTATE_IN_PROGRESS;
                break;

            case 4:
            case 7:
            case 13:
                guiEnum = Wdm_StepState.SSTATE_FAILED;
                break;

            default:
                guiEnum = Wdm_StepState.SSTATE_NA;
                break;
        }

        return guiEnum;
    }

    /**
     * Physical links take their rate from the numeric rate through getConnectionRate, not from the
     * stored effective rate. Combined SDH/SONET names become the STM form unless the A1 TP name
     * (or the Z1 name when A1 is absent) starts with "OC". For example, "OC48_MS_STM16" with TP
     * "OC48-1-2" gives "OC-48", and with "STM16-1-2" gives "STM-16". "ODUFLEX" in any case becomes
     * "ODUflex". The object type must be non-null, because it is lowercased first.
     */
    protected String mapEffectiveRate(NetworkConnection conn) {
        String connType = conn.getObjectType().toLowerCase();
        String rtnStr = conn.getEffectiveRate();

        if (connType!=null
                && connType.contains("physicallink")) {
            rtnStr = getConnectionRate(conn.getConnRate());
        }

       if(rtnStr!=null) {
          if(rtnStr.equalsIgnoreCase("OC3_MS_STM1")) {
             rtnStr = "STM-1";
             String tpName = getA1orZ1EndPoint(conn);
             if(tpName!=null && tpName.startsWith("OC")) {
                rtnStr = "OC-3";
             }
          } else if(rtnStr.equalsIgnoreCase("OC12_MS_STM4")) {
             rtnStr = "STM-4";
             String tpName = getA1orZ1EndPoint(conn);
             if(tpName!=null && tpName.startsWith("OC")) {
                rtnStr = "OC-12";
             }
          } else if(rtnStr.equalsIgnoreCase("OC48_MS_STM16")) {
             rtnStr = "STM-16";
             String tpName = getA1orZ1EndPoint(conn);
             if(tpName!=null && tpName.startsWith("OC")) {
                rtnStr = "OC-48";
             }
          } else if(rtnStr.equalsIgnoreCase("OC192_MS_STM64")) {
             rtnStr = "STM-64";
             String tpName = getA1orZ1EndPoint(conn);
             if(tpName!=null && tpName.startsWith("OC")) {
                rtnStr = "OC-192";
             }
          } else if(rtnStr.equalsIgnoreCase("OC768_MS_STM256")) {
             rtnStr = "STM-256";
             String tpName = getA1orZ1EndPoint(conn);
             if(tpName!=null && tpName.startsWith("OC")) {
                rtnStr = "OC-768";
             }
          } else if(rtnStr.equalsIgnoreCase("ODUFLEX")) {
        	  rtnStr = "ODUflex";
          }
       }
       return rtnStr;
     }

    /**
     * Falls back to Z1 only when A1 is null; returns "" for a null connection and null when both
     * ends are null.
     */
    private String getA1orZ1EndPoint(NetworkConnection conn){
        if(conn == null) return ("");
        TPData tp = conn.getA1TPData();
        if(tp == null)
            tp = conn.getZ1TPData();
        if(null != tp)
            return (tp.tpName);
        return null;
    }

    /**
     * Returns "" when the connection's ASAP id is not a key of the map.
     */
    private String mapnmlAsap(NetworkConnection conn, Map<Long, String> nmlAsap) {
        String nmlASAPName = "";
        Long asapId = conn.getAsapId();
        if (nmlAsap.containsKey(asapId)) {
            nmlASAPName = nmlAsap.get(asapId);
        }
        return nmlASAPName;
    }

     /**
      * Codes 20 and 30 have names; other codes are returned as decimal text, so 42 gives "42".
      */
     public static String getConnectionRate(int value)
     {
          if (value == 20) {
            return "OS";
          }
          if (value == 30) {
            return "OTS";
          }

          return (""+value);
     }

     /**
      * Reads listTPdata_pk_rate as comma-separated "pack/rate" pairs into packRateMap, adding to
      * what is already there; an entry without "/" throws. packRateMap stays empty until this
      * runs, and only then can getAlarmProfileEnabling answer "N/A". This list puts "/" between
      * pack and rate, unlike the ":" used by the PM lists.
      */
     public void setOtnPackRates(Properties otnPackRates) {
         String[] otnPck_Ratesvalues = null;
         if (otnPackRates != null && otnPackRates.getProperty("listTPdata_pk_rate") != null) {
             otnPck_Ratesvalues = otnPackRates.getProperty("listTPdata_pk_rate").split(",");
         } else {
             otnPck_Ratesvalues = new String[0];
         }
         for (String paramVal : otnPck_Ratesvalues) {
             String[] temp = paramVal.split("/");
             packRateMap.put(temp[0], temp[1]);
         }
     }
     /**
      * Property set that mapIsPMSupported and checkPmNeSupport read for their pack-rate and
      * excluded-NE lists; a null set or a missing key gives an empty list.
      */
     @Autowired
     @Qualifier("otnApp")
     private  Properties otnPackRates;

     /**
      * Maps a pack name to a single rate; filled only by setOtnPackRates and read by
      * getAlarmProfileEnabling.
      */
     Map<String, String> packRateMap = new HashMap<String, String>();

    /**
     * When both TP names yield a pack (the text before the first "-") and either pack maps in
     * packRateMap to exactly the connection's external rate, the result is "N/A". Otherwise the
     * alarm profile flag is normalized: null, blank or "notset" give "Not Set", "yes" and "no"
     * give "Enabled" and "Disabled", and other text is returned as is.
     */
    private String getAlarmProfileEnabling(NetworkConnection conn) {
        String aEndPoint = conn.getA1TPData().getTpName();
        String zEndPoint = conn.getZ1TPData().getTpName();
        if (aEndPoint != null && aEndPoint.indexOf("-") >= 0 && zEndPoint != null && zEndPoint.indexOf("-") >= 0) {
            String srcPack = aEndPoint.substring(0, aEndPoint.indexOf("-"));
            String sinkPack = zEndPoint.substring(0, zEndPoint.indexOf("-"));
            String rate = Wdm_LayerRate.from_int(conn.getConnRate()).toExternalString();
            if (packRateMap != null && (packRateMap.containsKey(srcPack) || packRateMap.containsKey(sinkPack))) {
                if (packRateMap.get(srcPack) != null && packRateMap.get(srcPack).equalsIgnoreCase(rate) ||
                        (packRateMap.get(sinkPack) != null && packRateMap.get(sinkPack).equalsIgnoreCase(rate))) {
                    return "N/A";
                }
            }
        }
        String value = conn.getAlarmProfileEnabled();
        if(value==null || "".equals(value.trim()) || value.equalsIgnoreCase("notset")) return "Not Set";
        if(value.equalsIgnoreCase("yes")) return "Enabled";
        else if(value.equalsIgnoreCase("no")) return "Disabled";
        return value;

        
    }

    /**
     * Accepts enum names with the short "LayerRate" prefix by rewriting it to "Wdm_LayerRate". An
     * unknown name is retried with the DSR prefix, so "Wdm_LayerRate_X" becomes
     * "Wdm_LayerRate_DSR_X"; if that is unknown too, the DSR rate is used. Rates with the five
     * listed values are also reported as the DSR rate. rateStr must be non-null.
     */
    public static int getConnectionRateAsInt(String rateStr) {
        //change AM EnumConnectionCategory names to Wdm_LayerRate
        if (rateStr.startsWith("LayerRate")) {
            rateStr = rateStr.replaceFirst("LayerRate", "Wdm_LayerRate");
        }
        Wdm_LayerRate rateEnum = Wdm_LayerRate.from_str(rateStr);
        if (rateEnum == null && rateStr.startsWith("Wdm_LayerRate")
                && !rateStr.startsWith("Wdm_LayerRate_DSR")) {
            rateStr = rateStr.replaceFirst("Wdm_LayerRate", "Wdm_LayerRate_DSR");
            rateEnum = Wdm_LayerRate.from_str(rateStr);
        }
        if (rateEnum == null) {
            rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
        }

        switch (rateEnum.value()) {
            case 400:
            case 403:
            case 405:
            case 406:
            case 411:
                rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
        }
        return rateEnum.value();
    }

    // Parses a power value given in hundredths (integer) or as a decimal, formatted with two decimals
    private String parsePowerOrBaselineValue(String valueStr) {
        // For example, "-523" gives "-5.23", "-5.2" gives "-5.20", and text that is neither form
        // gives null. String.formatted uses the default locale, so the decimal separator follows
        // it. A null argument throws from trim, which the NumberFormatException catches do not
        // cover.
        log.debug("Parsing power/baseline value: {}", valueStr);
        try {
            int intVal = Integer.parseInt(valueStr.trim());
            return "%.2f".formatted(intVal / 100.0F);
        } catch (NumberFormatException e) {
            try {
                float floatVal = Float.parseFloat(valueStr.trim());
                return "%.2f".formatted(floatVal);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /**
     * For each NC id in the NC-to-TP map, finds the matching connection by scanning the whole list
     * and emits one object per TP id that has TPData, so a connection on three TPs gives three
     * objects. Connections absent from that map, and TP ids without data, produce nothing. Each
     * object then gets the TP's port state, rates, port type and four power values. A failure is
     * logged for its TP, and that TP is skipped. Defined-state physical links of the given NE are
     * appended last.
     */
    public ArrayList<ConnectionObject> mapConnectionDataForUsedPorts(List<NetworkConnection> conns,
            SupplementalConnectionData supplData,
            String listType, String nprNeId)
    {
    	Map<Long, TPData> tp_Datas =  supplData.getTpData();

        Map<Long, List<Long>> ncTpsMap = supplData.getNcTpsMap();
    	ArrayList<ConnectionObject> mappedData = new ArrayList<>();
    	// Layer rates that, together with network interface type 4 and category 17 or 18, select
    	// the short form instead of a full mapping.
    	ArrayList<Integer> layerRateList = new ArrayList<Integer>();
    	layerRateList.add(239);
    	layerRateList.add(234);
    	layerRateList.add(244);
    	layerRateList.add(20);
    	boolean isPMInstalled = isPmInstalled();
    	if((tp_Datas !=null) && (ncTpsMap !=null)) {
    		  for (Map.Entry<Long, List<Long>> entry: ncTpsMap.entrySet()) {
    		    	// Mapping the TP Ids retrieved from the Supplemental info to Data...
    		 		Long ncID = entry.getKey();

    		        // Processes the TPIds one at a time... Retrieves the associated TP_Data...
    		 		Iterator<NetworkConnection> iter = conns.iterator();

    		 		while(iter.hasNext()){
    		 			NetworkConnection conn = iter.next();
    		 			if (conn.getId().toString().equals(ncID.toString())){
    		 				for (Long tpId : entry.getValue() ) {
    		 					TPData data = tp_Datas.get(tpId);
    		 					if ( data != null ) {
    		 						try {
    		 							// In that short form only the id, class name, key, edge
    		 							// relation name and received date are filled. Every other
    		 							// TP gets the full mapConnectionData result, which
    		 							// replaces the object created here.
    		 							ConnectionObject mappedConn = new ConnectionObject(true);
    		 							if( data.getNetworkInterfaceType() == 4
				                                && (conn.getConnectionCategory() == 18||conn.getConnectionCategory() == 17)
				                                && layerRateList.contains(data.getLayerRate()))
    		 								{
    		 								String className = mapConnType(conn.getObjectType(), conn);
                        						String id = Long.toString(conn.getId());
    		 								mappedConn.setId(id);
    		 								mappedConn.setClassName(className);
    		 								mappedConn.setKey(getKey(id, className));
    		 								mappedConn.setEdgeHoRelation(conn.getName());
                            				String receivedDate = convertDate(convertTime(conn.getReceivedDate()));
                            					mappedConn.setReceivedDate(receivedDate);
    		 								}
    		 							else
    		 							{
    		 								mappedConn = mapConnectionData(conn, supplData, isPMInstalled, getLatencyNotationFromPreferences());
    		 							}
    		 							// Only the one listed NE model marks the port as assigned
    		 							// on the NE; a null model throws, and the TP is skipped.
    		 							if(data.getNeModel().equalsIgnoreCase("BBOX_NE")){
                            				mappedConn.setAssignedPortOnNe(true);
                            			}else{
                            				mappedConn.setAssignedPortOnNe(false);

                            			}
    		 							mappedConn.setPortPrimaryState(data.getPrimaryState());
    		 							mappedConn.setPortSecondaryState(data.getSecondaryState());
    		 							mappedConn.setAssignedPortAddress(data.getTpDisplayLabel());
    		 							mappedConn.setAssignedPortNeName(data.getNeName());
    		 							// The TP's own effective rate is used unless it is
    		 							// "NOTMEANINGFUL"; in that case the layer rate's external
    		 							// string is used.
    		 							String dataEffectiveRate = !"NOTMEANINGFUL".equalsIgnoreCase(data.getEffectiveRate()) ? data.getEffectiveRate() : Wdm_LayerRate.from_int(data.getLayerRate()).toExternalString();
    		 							mappedConn.setTpEffectiveRate(dataEffectiveRate);
    		 							mappedConn.setTpId(tpId.toString());
    		 							mappedConn.setA1CardName(conn.getA1TPData().getCardName());
    		 							mappedConn.setZ1CardName(conn.getZ1TPData().getCardName());
    		 							mappedConn.setA2CardName(conn.getA2TPData().getCardName());
    		 							mappedConn.setZ2CardName(conn.getZ2TPData().getCardName());
    		 							mappedConn.setTpPrimaryRate(Wdm_LayerRate.from_int(data.getLayerRate()).toExternalString());
    		 							mappedConn.setPortType(getPortTypeString(data));

    		                            //Mapping the optical power values
    		                            if (null == data.getBaseLineValueOPR() || data.getBaseLineValueOPR().length() == 0)
    		                            {
    		                            	mappedConn.setBaseLineValueOPR("BaselinePower_NA");
    		                            }
    		                            else
    		                            {
    		                            	String baselinevalueOPR = "";
    		                            	// Power values come in two encodings. For NEs that the
    		                            	// NEResolver check accepts, or whose name contains the
    		                            	// listed marker, they are decimals with markers -99
    		                            	// (Off), -99.9 or -99.90 (NA) and -99.99 (UA), and any
    		                            	// other text is copied unchanged. For other NEs they
    		                            	// are whole hundredths with markers -9900, -9990 and
    		                            	// -9999 for the same states; other values go through
    		                            	// parsePowerOrBaselineValue, so "-523" shows "-5.23"
    		                            	// and unparseable text shows the NA label.
    		                            	if (NEResolver.isPSS64(data) || data.getNeName().contains("#OCS"))
    		                            	{
    		                            		baselinevalueOPR = data.getBaseLineValueOPR();

    		                            		if (baselinevalueOPR.equals("-99"))
    		                    				{
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_Off");
    		                    				}
    		                            		else if (baselinevalueOPR.equals("-99.90") || baselinevalueOPR.equals("-99.9"))
    		                                	{
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_NA");
    		        		                    }
    		                            		else if (baselinevalueOPR.equals("-99.99"))
    		        		                    {
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			mappedConn.setBaseLineValueOPR(baselinevalueOPR);
    		        		                }
    		                            	}
    		                            	else
    		                            	{
    		                            		baselinevalueOPR = data.getBaseLineValueOPR();

    		                            		if (baselinevalueOPR.equals("-9900"))
    		                    				{
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_Off");
    		                    				}
    		                            		else if (baselinevalueOPR.equals("-9990"))
    		                                	{
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_NA");
    		        		                    }
    		                            		else if (baselinevalueOPR.equals("-9999"))
    		        		                    {
    		                            			mappedConn.setBaseLineValueOPR("BaselinePower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			baselinevalueOPR = parsePowerOrBaselineValue(baselinevalueOPR);
    		                            			mappedConn.setBaseLineValueOPR(baselinevalueOPR != null ? baselinevalueOPR : "BaselinePower_NA");
    		        		                }
    		                            	}

    		                            }

    		                            //Mapping the optical power values
    		                            if (null == data.getBaseLineValueOPT() || data.getBaseLineValueOPT().length() == 0)
    		                            {
    		                            	mappedConn.setBaseLineValueOPT("BaselinePower_NA");
    		                            }
    		                            else
    		                            {
    		                            	String baselinevalueOPT = "";
    		                            	// The OPT baseline uses the same two encodings and
    		                            	// markers as the OPR baseline above.
    		                            	if (NEResolver.isPSS64(data) || data.getNeName().contains("#OCS"))
    		                            	{
    		                            		baselinevalueOPT = data.getBaseLineValueOPT();

    		                            		if (baselinevalueOPT.equals("-99"))
    		                    				{
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_Off");
    		                    				}
    		                            		else if (baselinevalueOPT.equals("-99.90") || baselinevalueOPT.equals("-99.9"))
    		                                	{
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_NA");
    		        		                    }
    		                            		else if (baselinevalueOPT.equals("-99.99"))
    		        		                    {
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			mappedConn.setBaseLineValueOPT(baselinevalueOPT);
    		        		                }
    		                            	}
    		                            	else
    		                            	{
    		                            		baselinevalueOPT = data.getBaseLineValueOPT();

    		                            		if (baselinevalueOPT.equals("-9900"))
    		                    				{
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_Off");
    		                    				}
    		                            		else if (baselinevalueOPT.equals("-9990"))
    		                                	{
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_NA");
    		        		                    }
    		                            		else if (baselinevalueOPT.equals("-9999"))
    		        		                    {
    		                            			mappedConn.setBaseLineValueOPT("BaselinePower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			baselinevalueOPT = parsePowerOrBaselineValue(baselinevalueOPT);
    		                            			mappedConn.setBaseLineValueOPT(baselinevalueOPT != null ? baselinevalueOPT : "BaselinePower_NA");
    		        		                }
    		                            	}

    		                            }

    		                            //Mapping the optical power values
    		                            if (null == data.getTransmitPower() || data.getTransmitPower().length() == 0)
    		                            {
    		                            	mappedConn.setTransmitPower("CurrentPower_NA");
    		                            }
    		                            else
    		                            {
    		                            	String transmitPower = "";
    		                            	// Transmit power follows the same rules, with the
    		                            	// CurrentPower labels.
    		                            	if (NEResolver.isPSS64(data) || data.getNeName().contains("#OCS"))
    		                            	{
    		                            		transmitPower = data.getTransmitPower();

    		                            		if (transmitPower.equals("-99"))
    		                    				{
    		                            			mappedConn.setTransmitPower("CurrentPower_Off");
    		                    				}
    		                            		else if (transmitPower.equals("-99.90") || transmitPower.equals("-99.9"))
    		                                	{
    		                            			mappedConn.setTransmitPower("CurrentPower_NA");
    		        		                    }
    		                            		else if (transmitPower.equals("-99.99"))
    		        		                    {
    		                            			mappedConn.setTransmitPower("CurrentPower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			mappedConn.setTransmitPower(transmitPower);
    		        		                }
    		                            	}
    		                            	else
    		                            	{
    		                            		transmitPower = data.getTransmitPower();

    		                            		if (transmitPower.equals("-9900"))
    		                    				{
    		                            			mappedConn.setTransmitPower("CurrentPower_Off");
    		                    				}
    		                            		else if (transmitPower.equals("-9990"))
    		                                	{
    		                            			mappedConn.setTransmitPower("CurrentPower_NA");
    		        		                    }
    		                            		else if (transmitPower.equals("-9999"))
    		        		                    {
    		                            			mappedConn.setTransmitPower("CurrentPower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			String formatted = parsePowerOrBaselineValue(transmitPower);
    		                            			mappedConn.setTransmitPower(formatted != null ? formatted : "CurrentPower_NA");
    		        		                }
    		                            	}
    		                            }

    		                            //Mapping the optical power values
    		                            if (null == data.getReceivePower() || data.getReceivePower().length() == 0)
    		                            {
    		                            	mappedConn.setReceivePower("CurrentPower_NA");
    		                            }
    		                            else
    		                            {
    		                            	String receivePower = "";
    		                            	// Receive power follows the same rules as transmit
    		                            	// power.
    		                            	if (NEResolver.isPSS64(data) || data.getNeName().contains("#OCS"))
    		                            	{
    		                            		receivePower = data.getReceivePower();

    		                            		if (receivePower.equals("-99"))
    		                    				{
    		                            			mappedConn.setReceivePower("CurrentPower_Off");
    		                    				}
    		                            		else if (receivePower.equals("-99.90") || receivePower.equals("-99.9"))
    		                                	{
    		                            			mappedConn.setReceivePower("CurrentPower_NA");
    		        		                    }
    		                            		else if (receivePower.equals("-99.99"))
    		        		                    {
    		                            			mappedConn.setReceivePower("CurrentPower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			mappedConn.setReceivePower(receivePower);
    		        		                }
    		                            	}
    		                            	else
    		                            	{
    		                            		receivePower = data.getReceivePower();

    		                            		if (receivePower.equals("-9900"))
    		                    				{
    		                            			mappedConn.setReceivePower("CurrentPower_Off");
    		                    				}
    		                            		else if (receivePower.equals("-9990"))
    		                                	{
    		                            			mappedConn.setReceivePower("CurrentPower_NA");
    		        		                    }
    		                            		else if (receivePower.equals("-9999"))
    		        		                    {
    		                            			mappedConn.setReceivePower("CurrentPower_UA");
    		        		                    }
    		                            		else
    		        		                {
    		                            			String formatted = parsePowerOrBaselineValue(receivePower);
    		                            			mappedConn.setReceivePower(formatted != null ? formatted : "CurrentPower_NA");
    		        		                }
    		                            	}
    		                            }

    		 							// The object is added only after all port fields succeed,
    		 							// so a failure leaves no partial object in the result.
    		 							mappedData.add(mappedConn);
    		 						} catch (Exception ee) {
    		 							log.warn("skipped bad connection {}", conn.toString(), ee);
    		 							ee.printStackTrace();
    		 						}
    		 					}
    		 				}
    		 			}
    		 		}
    		    }
    	}

    	// Runs after the loop, so defined-state links come after all mapped connections; a blank
    	// NE id adds nothing.
    	mapDataForPhysicalDefinedConnections(mappedData, nprNeId);
        return mappedData;
    }

    /**
     * Adds a physical link object for each link in defined state on the given NE. Each port label
     * must have the form "ne/port". A label without "/" throws, and because the whole loop sits
     * inside the try, the links not yet processed are dropped and the error is only logged. Links
     * whose two second-end labels are both non-null first add an extra object for the second
     * ports, with the same id and key as the main one.
     */
    private void mapDataForPhysicalDefinedConnections(ArrayList<ConnectionObject> mappedData,
		String nprNeId) {
    	log.info("Entered mapDataForPhysicalDefinedConnections");
    	log.info("NprNeId: {}", nprNeId);
    	if(StringUtils.isBlank(nprNeId)) {
    		return;
    	}

    	try {
    		List<NprTlViewData> tlList = otnConnBrowser.getDefinedStatePhyConn(Long.parseLong(nprNeId));
        	log.info("Num of phyConns in defined state: {}", tlList.size());

        	if(tlList.isEmpty()) {
        		return;
        	}

    		tlList.forEach(conn -> {
    			log.info("TL: {}", conn);
    			// Example: the label "NE1/1-5-3" splits into NE name "NE1" and port "1-5-3"; any
    			// text after a second "/" is ignored.
    			String aNeName = conn.getaPortLabel().split("/")[0];
    			String zNeName = conn.getzPortLabel().split("/")[0];
    			String aPortName = conn.getaPortLabel().split("/")[1];
    			String zPortName = conn.getzPortLabel().split("/")[1];
    			String a2NeName ="";
    			String z2NeName ="";
    			String a2PortName = "";
    			String z2PortName = "";
    			if(StringUtils.isNotEmpty(conn.getA2PortLabel())) {
    				String[] a2Parts = conn.getA2PortLabel().split("/");
    				a2NeName = a2Parts[0];
    				a2PortName = a2Parts[1];
    			}
    			if(StringUtils.isNotEmpty(conn.getZ2PortLabel())) {
    				String[] z2Parts = conn.getZ2PortLabel().split("/");
    				z2NeName = z2Parts[0];
    				z2PortName = z2Parts[1];
    			}

    			String a2NodePortName = "";
    			String z2NodePortName = "";
    			if((conn.getA2PortLabel() != null && !conn.getA2PortLabel().isEmpty()) || (conn.getZ2PortLabel() != null && !conn.getZ2PortLabel().isEmpty())) {
    				a2NodePortName = conn.getA2PortLabel();
    				z2NodePortName = conn.getZ2PortLabel();
    			}

    			if( conn.getA2PortLabel()!=null && conn.getZ2PortLabel()!=null ) {
    				ConnectionObject mappedConnForAZ2Port = new ConnectionObject();
    				String id = Integer.toString(conn.getTlId());
        			mappedConnForAZ2Port.setId(id);
        			mappedConnForAZ2Port.setClassName(GUI_CLASSNAME_PHYLINK);
        			mappedConnForAZ2Port.setKey(getKey(id, GUI_CLASSNAME_PHYLINK));
        			mappedConnForAZ2Port.setGuiLabel(conn.getUserLabel());
        			// Operational state 1 is "Up"; any other value is "Down".
        			mappedConnForAZ2Port.setOperationalState(conn.getoperationalState() == 1 ? "Up" : "Down");
        			mappedConnForAZ2Port.setConnectionType(GUI_CLASSNAME_PHYLINK);
    				mappedConnForAZ2Port.setA1NodeName( aNeName );
    				mappedConnForAZ2Port.setZ1NodeName( zNeName );
    				mappedConnForAZ2Port.setA2NodeName( a2NeName );
    				mappedConnForAZ2Port.setZ2NodeName( z2NeName );
    				mappedConnForAZ2Port.setaNodeId((long) conn.getaEndMeName());
    				mappedConnForAZ2Port.setzNodeId((long) conn.getzEndMeName());
    				mappedConnForAZ2Port.setA2NodeId(0L);
    				mappedConnForAZ2Port.setZ2NodeId(0L);
    				mappedConnForAZ2Port.setA1NodeAndPort( conn.getaPortLabel());
    				mappedConnForAZ2Port.setZ1NodeAndPort( conn.getzPortLabel());
    				mappedConnForAZ2Port.setA2NodeAndPort( a2NodePortName );
    				mappedConnForAZ2Port.setZ2NodeAndPort( z2NodePortName );
    				mappedConnForAZ2Port.setOrderId("");
        			mappedConnForAZ2Port.setAlarmState(String.valueOf(conn.getalarmStatus()));
        			mappedConnForAZ2Port.setAlarmSeverity("Cleared");
        			mappedConnForAZ2Port.setA1NeName(aNeName);
        			mappedConnForAZ2Port.setA1PortName(aPortName);
    				mappedConnForAZ2Port.setZ1NeName(zNeName);
    				mappedConnForAZ2Port.setA2PortName(a2PortName);
    				mappedConnForAZ2Port.setZ2PortName(z2PortName);
    				mappedConnForAZ2Port.setZ1PortName(zPortName);
        			// The definition time's milliseconds are divided by 1000 before convertTime.
        			mappedConnForAZ2Port.setReceivedDate(convertDate(convertTime(conn.getDefTime().getTime()/1000)));
        			mappedConnForAZ2Port.setConnectionName(conn.getUserLabel());
        			mappedConnForAZ2Port.setOrderType(Wdm_OrderType.OT_DISCOVERED.toString());
        			mappedConnForAZ2Port.setOrderStep(Wdm_OrderStep.CST_NA.toString());
        			mappedConnForAZ2Port.setState(Wdm_OrderStep.CST_NA.toString());
        			// Rate 42 gives the OTS labels; any other rate gives the OS/OPS labels.
        			mappedConnForAZ2Port.setLayerRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
        			mappedConnForAZ2Port.setEffectiveRate(conn.getRate() == 42 ? "OTS" : "OPS");
        			mappedConnForAZ2Port.setCategory(Wdm_ConnectionCategory.from_int(0).toString());
        			mappedConnForAZ2Port.setNprTlId(Long.toString(conn.getTlId()));
        			mappedConnForAZ2Port.setCreatedBy(Wdm_CreatedBy.from_int(10).toString());
        			mappedConnForAZ2Port.setStepState(Wdm_StepState.SSTATE_NA.toString());
        			mappedConnForAZ2Port.setDisplayProtectionType(Wdm_DisplayProtectionType.DPT_UN_PROTECTED.toString());
        			mappedConnForAZ2Port.setProtectionRole(Wdm_ProtectionRole.from_int(0).toString());
        			mappedConnForAZ2Port.setState(Wdm_OrderStep.CST_NA.toString());
        			mappedConnForAZ2Port.setAlarmEnabling("Notset");
        			mappedConnForAZ2Port.setIsPMSupported("NotRequired");
        			// The assigned port is taken from the far side of the second-port pair: when
        			// the given NE is the A end, the Z side's NE and second port are used. nprNeId
        			// is parsed as an int here, so a value too large for int throws and ends the
        			// loop.
        			if(Integer.parseInt(nprNeId) == conn.getaEndMeName()) {
        				mappedConnForAZ2Port.setAssignedPortNeName(zNeName);
        				mappedConnForAZ2Port.setAssignedPortAddress(z2PortName);
        				mappedConnForAZ2Port.setTpId(String.valueOf(conn.getaEndMeName()));
        			}else {
        				mappedConnForAZ2Port.setAssignedPortNeName(aNeName);
        				mappedConnForAZ2Port.setAssignedPortAddress(a2PortName);
        				mappedConnForAZ2Port.setTpId(String.valueOf(conn.getzEndMeName()));
        			}
        			mappedConnForAZ2Port.setTpEffectiveRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
        			mappedConnForAZ2Port.setTpPrimaryRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
        			mappedConnForAZ2Port.setPortType(conn.getRate() == 42 ? "OTS" : "OPS");
        			mappedConnForAZ2Port.setBaseLineValueOPR("BaselinePower_NA");
        			mappedConnForAZ2Port.setBaseLineValueOPT("BaselinePower_NA");
        			mappedConnForAZ2Port.setTransmitPower("CurrentPower_NA");
        			mappedConnForAZ2Port.setReceivePower("CurrentPower_NA");
        			mappedData.add(mappedConnForAZ2Port);
    			}

    			// The main object, for the link's first ports.
    			ConnectionObject mappedConn = new ConnectionObject();
    			String id = Integer.toString(conn.getTlId());
    			mappedConn.setId(id);
    			mappedConn.setClassName(GUI_CLASSNAME_PHYLINK);
    			mappedConn.setKey(getKey(id, GUI_CLASSNAME_PHYLINK));
    			mappedConn.setGuiLabel(conn.getUserLabel());
    			mappedConn.setOperationalState(conn.getoperationalState() == 1 ? "Up" : "Down");
    			mappedConn.setConnectionType(GUI_CLASSNAME_PHYLINK);
    			mappedConn.setA1NodeName( aNeName );
    			mappedConn.setZ1NodeName( zNeName );
    			mappedConn.setaNodeId((long) conn.getaEndMeName());
    			mappedConn.setzNodeId((long) conn.getzEndMeName());
    			mappedConn.setA2NodeId(0L);
    			mappedConn.setZ2NodeId(0L);
    			mappedConn.setA1NodeAndPort( conn.getaPortLabel());
    			mappedConn.setZ1NodeAndPort( conn.getzPortLabel());
    			mappedConn.setA2NodeAndPort( a2NodePortName );
    			mappedConn.setZ2NodeAndPort( z2NodePortName );
    			mappedConn.setOrderId("");
    			mappedConn.setAlarmState(String.valueOf(conn.getalarmStatus()));
    			mappedConn.setAlarmSeverity("Cleared");
    			mappedConn.setA1NeName(aNeName);
    			mappedConn.setA1PortName(aPortName);
            	// The Z2 fields are gated on the primary Z label. That label was already split
            	// above and is therefore non-null, so the Z2 fields are always set, to "" when
            	// there is no second Z label.
            	if(conn.getA2PortLabel()!=null) {
            		mappedConn.setA2PortName(a2PortName);
            		mappedConn.setA2NodeName( a2NeName );
            	}
            	if(conn.getzPortLabel()!=null) {
            		mappedConn.setZ2PortName(z2PortName);
            		mappedConn.setZ2NodeName( z2NeName );
            	}
				mappedConn.setZ1NeName(zNeName);
				mappedConn.setZ1PortName(zPortName);
    			mappedConn.setReceivedDate(convertDate(convertTime(conn.getDefTime().getTime()/1000)));
    			mappedConn.setConnectionName(conn.getUserLabel());
    			mappedConn.setOrderType(Wdm_OrderType.OT_DISCOVERED.toString());
    			mappedConn.setOrderStep(Wdm_OrderStep.CST_NA.toString());
    			mappedConn.setState(Wdm_OrderStep.CST_NA.toString());
    			mappedConn.setLayerRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
    			mappedConn.setEffectiveRate(conn.getRate() == 42 ? "OTS" : "OPS");
    			mappedConn.setCategory(Wdm_ConnectionCategory.from_int(0).toString());
    			mappedConn.setNprTlId(Long.toString(conn.getTlId()));
    			mappedConn.setCreatedBy(Wdm_CreatedBy.from_int(10).toString());
    			mappedConn.setStepState(Wdm_StepState.SSTATE_NA.toString());
    			mappedConn.setDisplayProtectionType(Wdm_DisplayProtectionType.DPT_UN_PROTECTED.toString());
    			mappedConn.setProtectionRole(Wdm_ProtectionRole.from_int(0).toString());
    			mappedConn.setState(Wdm_OrderStep.CST_NA.toString());
    			mappedConn.setAlarmEnabling("Notset");
    			mappedConn.setIsPMSupported("NotRequired");
    			// Unlike the second-port object, the main object takes the assigned port from the
    			// near side: the given NE's own end name and port.
    			if(Integer.parseInt(nprNeId) == conn.getaEndMeName()) {
    				mappedConn.setAssignedPortNeName(aNeName);
    				mappedConn.setAssignedPortAddress(aPortName);
    				mappedConn.setTpId(String.valueOf(conn.getaEndMeName()));
    			}else {
    				mappedConn.setAssignedPortNeName(zNeName);
    				mappedConn.setAssignedPortAddress(zPortName);
    				mappedConn.setTpId(String.valueOf(conn.getzEndMeName()));
    			}
    			mappedConn.setTpEffectiveRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
    			mappedConn.setTpPrimaryRate(conn.getRate() == 42 ? Wdm_LayerRate.Wdm_LayerRate_OTS.toExternalString() : Wdm_LayerRate.Wdm_LayerRate_OS.toExternalString());
    			mappedConn.setPortType(conn.getRate() == 42 ? "OTS" : "OPS");
    			mappedConn.setBaseLineValueOPR("BaselinePower_NA");
    			mappedConn.setBaseLineValueOPT("BaselinePower_NA");
    			mappedConn.setTransmitPower("CurrentPower_NA");
    			mappedConn.setReceivePower("CurrentPower_NA");
    			mappedData.add(mappedConn);
    		});

    	} catch (Exception e) {
    		log.error("Exception in mapDataForPhysicalDefinedConnections", e);
    	}

	}

	/**
    * Builds N Conenction objects from M network Connections
    * 
    * @param conns
    * @return
    */

   public ArrayList<ConnectionObject> mapConnectionData(List<NetworkConnection> conns,
                                                        SupplementalConnectionData supplData,
                                                        String listType) {

      // Maps a list in order, reading the PM-installed flag and the latency notation once for all
      // connections. Null entries are dropped. listType must be non-null:
      // "switchedconnectionsfortrail" skips trail and LOPC objects, and
      // "switchedconnectionsforservice" skips services, both in any case. A connection whose
      // mapping throws is logged and left out, so the result can be shorter than the input.
      ArrayList<ConnectionObject> mappedData = new ArrayList<ConnectionObject>();

      boolean isPMInstalled = isPmInstalled();

      String latencyNotation = getLatencyNotationFromPreferences();
      
      conns.stream().filter(Objects::nonNull).forEachOrdered((conn) -> {
         ConnectionObject mappedConn = null;
         if (listType.equalsIgnoreCase("switchedconnectionsfortrail")
               && (conn.getObjectType().equalsIgnoreCase("trail") || conn.getObjectType().equalsIgnoreCase("lopc"))) {
            log.debug("Skipping connection id:  {} ", conn.getId());
         } else if (listType.equalsIgnoreCase("switchedconnectionsforservice")
               && conn.getObjectType().equalsIgnoreCase("service")) {
            log.debug("Skipping connection id:  {} ", conn.getId());
         }
         else {
            try {
               mappedConn = mapConnectionData(conn, supplData, isPMInstalled, latencyNotation);
               if(mappedConn != null)
               mappedData.add(mappedConn);
            } catch (Exception ee) {
               ee.printStackTrace();
               log.error("skipped bad connection {}", conn.toString(), ee);
            }
         }
      });
      return mappedData;
   }

   /**
    * Orients each ConnectionObject relative to nprNodeId: when only the Z node is that node, Z
    * becomes the near end and A the far end; in every other case A is near. For nprNodeId "7" with
    * A node 3 and Z node 7, the near end is Z (7) and the far end is A (3). When toNprNode is
    * given, only objects whose far end is that node are kept. Other element types are ignored, and
    * both node ids must be non-null.
    */
   public ArrayList<RoutingConstraintConnectionObject> updateConnectionData(List<? extends Object> connList,
         String nprNodeId, String toNprNode) {
      ArrayList<RoutingConstraintConnectionObject> updatedData = new ArrayList<RoutingConstraintConnectionObject>();

      RoutingConstraintConnectionObject rcConnObj;

      long nodeId = Long.parseLong(nprNodeId);

      for (Object o : connList) {
    	  if (o instanceof ConnectionObject) {
    		ConnectionObject connObj = (ConnectionObject) o;
        rcConnObj = new RoutingConstraintConnectionObject();
        if (connObj.getzNodeId().longValue() == nodeId && connObj.getaNodeId().longValue() != nodeId) {
           rcConnObj.setNearEndNodeName(connObj.getZ1NodeName());
           rcConnObj.setNearEndPortName(connObj.getZ1PortName());
           rcConnObj.setNearEndNodeId(connObj.getzNodeId());
           rcConnObj.setFarEndNodeName(connObj.getA1NodeName());
           rcConnObj.setFarEndPortName(connObj.getA1PortName());
           rcConnObj.setFarEndNodeId(connObj.getaNodeId());
        } else {
           rcConnObj.setNearEndNodeName(connObj.getA1NodeName());
           rcConnObj.setNearEndPortName(connObj.getA1PortName());
           rcConnObj.setNearEndNodeId(connObj.getaNodeId());
           rcConnObj.setFarEndNodeName(connObj.getZ1NodeName());
           rcConnObj.setFarEndPortName(connObj.getZ1PortName());
           rcConnObj.setFarEndNodeId(connObj.getzNodeId());
        }
        rcConnObj.setGuiLabel(connObj.getGuiLabel());
        rcConnObj.setId(connObj.getId());
        rcConnObj.setAlarmState(connObj.getAlarmState());
        rcConnObj.setOperationalState(connObj.getOperationalState());
        rcConnObj.setEffectiveRate(connObj.getEffectiveRate());
        rcConnObj.setDisplayProtectionType(connObj.getDisplayProtectionType());
        if (connObj.getFrequency() == null) {
           rcConnObj.setFrequency("N/A");
        } else {
           rcConnObj.setFrequency(connObj.getFrequency());
        }
        rcConnObj.setCategory(connObj.getCategory());
        rcConnObj.setA1NodeName(connObj.getA1NodeName());
        rcConnObj.setaNodeId(connObj.getaNodeId());
        rcConnObj.setZ1NodeName(connObj.getZ1NodeName());
        rcConnObj.setzNodeId(connObj.getzNodeId());
        rcConnObj.setLineGranularity(connObj.getLineGranularity());
        rcConnObj.setGridtype(connObj.getGridtype());
        rcConnObj.setBand(connObj.getBand());
        rcConnObj.setFromospfareaid(connObj.getFromospfareaid());
        rcConnObj.setFromospfareaindex(connObj.getFromospfareaindex());
        rcConnObj.setToospfareaindex(connObj.getToospfareaindex());
        rcConnObj.setToospfareaid(connObj.getToospfareaid());
        rcConnObj.setNcIdsinNcGroup(connObj.getNcIdsinNcGroup()!= null?connObj.getNcIdsinNcGroup():"");
        if (toNprNode != null) {
           if (rcConnObj.getFarEndNodeId() == Long.parseLong(toNprNode)) {
              updatedData.add(rcConnObj);
           }
        } else {
           updatedData.add(rcConnObj);
        }
    	  }
      }
      return updatedData;
   }
   /**
    * Decides the port type in order. The listed NE model with a display label containing "71-" or
    * "72-", or any label containing "ODUPOOL", gives "iNNI". Network interface type 4 gives
    * "eNNI". After that the upper-cased signal type decides: empty or null gives "None", text
    * containing OTU, OCH, OTS or OTL gives "iNNI", and anything else gives "Client". The NE model
    * and the display label must be non-null.
    */
   private String getPortTypeString(TPData tpData){
		//check if any OMS kind of ports physical ports.
		if((tpData.getNeModel().equalsIgnoreCase("1830PSS")  &&  (tpData.getTpDisplayLabel().indexOf("71-") >= 0 || tpData.getTpDisplayLabel().indexOf("72-") >= 0)) || tpData.getTpDisplayLabel().indexOf("ODUPOOL")>=0){
			return "iNNI";
		}
		//check if port is for TAPI wherein type is stored in NetworkInterface Type
		int nwType = tpData.getNetworkInterfaceType();
		if (nwType == 4){
			log.debug("ConnectionObjectHelper:getPortTypeString: E-nni case");
			return "eNNI";
		}
		String tpSignalType = tpData.getSignalType();
		if(tpSignalType==null) tpSignalType = "";
		String signalType = tpSignalType.toUpperCase().trim();

		log.debug("ConnectionObjectHelper:getPortTypeString: signaltype=={} for tp=={}", signalType, tpData.getTpId());
		if(signalType.equals("")){
			return "None";
		}else if(signalType.indexOf("OTU")>=0 || signalType.indexOf("OCH")>=0 || signalType.indexOf("OTS")>=0 || signalType.indexOf("OTL")>=0){
			log.debug("ConnectionObjectHelper:getPortTypeString: signaltype - iNNI case");
			return "iNNI";
		}else{
			log.debug("ConnectionObjectHelper:getPortTypeString: signaltype - Client case");
			return "Client";
		}
	}

   /**
    * The name takes priority; the description is consulted only when the name is null or "-1".
    * Either counts as third party when it is non-empty and not "-1", "N/A" or "NA" in any case. So
    * name "-1" with description "Carrier X" gives "true", and name "NA" gives "false" whatever the
    * description.
    */
   private String getIs3rdPartyLink(String thirdPartyName, String thirdPartyDesc) {

		String result = "false";
		String notAssociated = "-1";

		if (thirdPartyName == null || thirdPartyName.equals(notAssociated)) {
			if (thirdPartyDesc != null) {
				if (thirdPartyDesc.length() > 0 && !thirdPartyDesc.equalsIgnoreCase(notAssociated) && !thirdPartyDesc.equalsIgnoreCase("N/A") && !thirdPartyDesc.equalsIgnoreCase("NA")) {
					result = "true";
				} else {
					result = "false";
				}
			} else
				result = "false";
		} else {
			if (thirdPartyName.length() > 0 && !thirdPartyName.equalsIgnoreCase(notAssociated)
					&& !thirdPartyName.equalsIgnoreCase("N/A") && !thirdPartyName.equalsIgnoreCase("NA")) {
				result = "true";
			} else {
				result = "false";
			}
		}

		return result;
	}

   /**
    * Positive values give "true"; zero and negative values give "false".
    */
   private String getIsSupported(long supported) {

		String result = "false";
		if (supported > 0) {
			result = "true";
		} else {
			result = "false";
		}

		return result;
	}

   /**
    * Same rule as getIsSupported.
    */
   private String getIsSubseaSupported(long supported) {

	    String result = "false";
	    if(supported > 0) {
	        result = "true";
	    }
	    else {
	        result = "false";
	    }

	    return result;
	}

	/**
	 * Despite the "NA" start value, null gives "". Empty text, "-1" and "N/A" also give "", while
	 * "NA" itself passes through unchanged.
	 */
	private String getNetworkDetails(String thirdPartyDetails){

		String result = "NA";

	    if(thirdPartyDetails!=null) {
	        if(thirdPartyDetails.length()>0 && !thirdPartyDetails.equalsIgnoreCase("-1") && !thirdPartyDetails.equalsIgnoreCase("N/A")) {
	            result = thirdPartyDetails;
	        }
	        else {
	            result = "";
	        }
	    }
	    else {
	        result = "";
	    }

	    return result;
	}

	/**
	 * Delegates to PGObjectHelper with the A and Z switch data, either of which may be null.
	 */
	private String getInconsistentPgInfo(OtnPSEData aSwitchPseData,
			OtnPSEData zSwitchPseData) {
		return PGObjectHelper.getInconsistentPgInfo(aSwitchPseData, zSwitchPseData);
	}

	/**
	 * This method is used to maps the OLC state with the NC
	 * @param olcState
	 * @return
	 */
	private String mapOlcState(String olcState) {
		return OlcStateObjectHelper.mapOlcState(olcState);
	}

    /**
     * Parses the text as a double and divides by 1000, so "12500" gives "12.5" and "100" gives
     * "0.1". Non-numeric text throws NumberFormatException, which the caller only logs.
     */
    private String formatGuardBand (String guardBand) {
         double number;
         number =  (Double.parseDouble(guardBand)/1000.0);
         return String.valueOf(number);
    }

    /**
     * Divides by 1000 and matches the float text against eleven widths from 37.5 to 162.5 in steps
     * of 12.5. 37500 gives "spectrumwidth_375", and a width off those steps, such as 40000 (40.0),
     * gives "". A null width throws when unboxed.
     */
    private String formatSpectrumWidth (Long spectrumWidth) {
    	String formatVal = Long.toString(spectrumWidth);
    	 float number;
         number =  Float.parseFloat(formatVal);
         number = number/1000.0f;
         switch (Float.toString(number))
         {
         	case "37.5": formatVal = "spectrumwidth_375"; break;
            case "50.0": formatVal = "spectrumwidth_500"; break;
            case "62.5": formatVal = "spectrumwidth_625"; break;
            case "75.0": formatVal = "spectrumwidth_750"; break;
            case "87.5": formatVal = "spectrumwidth_875"; break;
            case "100.0": formatVal = "spectrumwidth_1000"; break;
            case "112.5": formatVal = "spectrumwidth_1125"; break;
            case "125.0": formatVal = "spectrumwidth_1250"; break;
            case "137.5": formatVal = "spectrumwidth_1375"; break;
            case "150.0": formatVal = "spectrumwidth_1500"; break;
            case "162.5": formatVal = "spectrumwidth_1625"; break;

            default: formatVal = "";
         }
        return formatVal;
    }

    /**
     * True when any of the three values is positive.
     */
    private String getIsOtdrSupported(long otdrSupported, long DfSupported, long extSupported) {
    	if(getIsSupported(otdrSupported).equals("true") || getIsSupported(DfSupported).equals("true") || getIsSupported(extSupported).equals("true")) {
    		return "true";
    	}
    	else
    		return "false";
    }

    /**
	 * Checks the active unit of each server of the tunnel. The first server whose
	 * active unit is MainRoute/Working gives PR_SERVICE, SpareRoute/Protection gives
	 * PR_PROTECTION. If none is found, PR_NA is returned.
	 * @param tunnelId
	 * @return
	 */
	public String checkActiveUnitOnServers(Long tunnelId)
	{
		log.debug("-- Entering checkActiveUnitOnServers() --");

		// A failing or empty server lookup gives an empty list, so the result stays PR_NA. A null
		// entry throws and is caught with the same result, unless a match came before it.
		List<String> activeUnitList= getActiveUnitsOfServers(tunnelId);
		String activeRouteOnServers = Wdm_ProtectionRole.PR_NA.toString();

		boolean activeRouteFound = false;

		try
		{
			for (String activeUnit : activeUnitList)
			{
				if (!activeRouteFound)
				{
                    if (activeUnit.equalsIgnoreCase("MainRoute") || activeUnit.equalsIgnoreCase("Working"))
                     {
                        activeRouteOnServers = Wdm_ProtectionRole.PR_SERVICE.toString();
                        activeRouteFound = true;
				           break;
                     }else if(activeUnit.equalsIgnoreCase("SpareRoute") || activeUnit.equalsIgnoreCase("Protection"))
	    	         {
	    		         activeRouteOnServers = Wdm_ProtectionRole.PR_PROTECTION.toString();
	    		         activeRouteFound = true;
	    		         break;
                     }
			    }
			}
		}
		catch (Exception e)
		{
			log.debug("Exception caught in checkActiveUnitOnServers ::: {}",e);
		}

		log.debug("-- Exiting checkActiveUnitOnServers() --");

		return activeRouteOnServers;
	}

	/**
	 * This function calls the getActiveUnitsForServersUsingTunnelId () present in the DAO file
	 * @param tunnelId
	 * @return
	 */
	private List<String> getActiveUnitsOfServers(Long tunnelId)
	{
		// A null or zero tunnel id, or a DAO failure, gives an empty list; the DAO bean is fetched
		// from the Spring context on every call.
		List<String> activeUnitList = new ArrayList();

		try
		{
			NCBrowserJdbcDao helper = null;
			helper =  OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			if(tunnelId!=null && tunnelId != 0)
			{
	       	activeUnitList = helper.getActiveUnitsForServersUsingTunnelId(tunnelId);
			}

		}
		catch(Exception e)
		{
			log.debug("exception while fetching server id in getServerConnectionID ::: {}" , e);
		}
	       return activeUnitList;
	}

	/**
	 * This function calls the getPSEParamsOfOtSigTrailsUsingTunnelId () present in the DAO file
	 * @param tunnelId
	 * @return
	 */
	private List<OtnPSEData> getPSEParamsOfOtSigTrailsUsingTunnelId(Long tunnelId)
	{
		// Always returns a list. It is empty when the tunnel id is null or zero, the DAO fails, or
		// the DAO returns null or no rows.
		List<OtnPSEData> pseDataList = new ArrayList();

		try
		{
			NCBrowserJdbcDao helper = null;
			helper =  OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			if(tunnelId!=null && tunnelId != 0)
			{
				pseDataList = helper.getPSEParamsOfOtSigTrailsUsingTunnelId(tunnelId);
			}
		}
		catch(Exception e)
		{
			log.debug("exception while fetching server id in getServerConnectionID ::: {}" , e);
		}

		if (null!=pseDataList && !pseDataList.isEmpty())
		{
			return pseDataList;
		}
		else
		{
			log.debug("pseDataList is NULL.");
			return new ArrayList(0);
		}
	}

	/**
	 * This function maps the active route to its corresponding enum string (PR_PROTECTION, PR_SERVICE or PR_NA)
	 * @param activeRoute
	 * @return
	 */
	private String mapActiveRouteToEnumStr(String activeRoute)
	{   
		// MainRoute or Working (any case) give PR_SERVICE, and SpareRoute or Protection give
		// PR_PROTECTION. Null and other text stay PR_NA, with null reaching that result through a
		// logged exception.
		String activeRouteEnumStr = Wdm_ProtectionRole.PR_NA.toString();
		
		try
		{
			if( activeRoute.equalsIgnoreCase("MainRoute") || activeRoute.equalsIgnoreCase("Working"))
			{
				activeRouteEnumStr = Wdm_ProtectionRole.PR_SERVICE.toString();
              

			}else if(activeRoute.equalsIgnoreCase("SpareRoute") || activeRoute.equalsIgnoreCase("Protection"))
			{
				activeRouteEnumStr = Wdm_ProtectionRole.PR_PROTECTION.toString();
	        	
			}
			
		}
		catch(Exception e)
		{
			log.error("Exception caught in mapActiveRouteToEnumStr :: ", e);
		}
		return activeRouteEnumStr;
	}

	  private String getClientConnectionID(Long serverId) {
	    	// Returns the first client id the DAO gives for this server, as text. It returns ""
	    	// when the id is null or zero, the list is empty or the lookup fails.
	    	String otSigTunnelId = "";
	        try {
	            NCBrowserJdbcDao helper = null;

	            helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
	            if(serverId!=null && serverId != 0)
	            {
		        	List<Long> clientIdList = helper.getOTSigTunnelClientIdValueUsingServerId(serverId);
		        	if(null != clientIdList && !clientIdList.isEmpty()) {
		        		otSigTunnelId = clientIdList.get(0).toString();
		        	}
	            }

	        }
	        catch(Exception e)
	        {
	        	 log.debug("exception while fetching tunnel id");
	        }
	    	return otSigTunnelId;

	    }

	/**
	 * True for the ten listed connection categories, which mapConnectionData shows as "ASE
	 * Disabled".
	 */
	private boolean isASEapplicable(NetworkConnection conn) {
		boolean aseApplicable = false;
		switch (conn.getConnectionCategory()) {
		case 5:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 18:
		case 19:
		case 20:
			aseApplicable = true;
			break;
		default:
			aseApplicable = false;
		}
		return aseApplicable;
	}
	
	/**
	 * Both overloads delegate to the shared CardCapabilityGuiServicesFactoryImpl instance. The
	 * TPData form is the one used by the PM and test-signal checks, and its callers treat a null
	 * result as no service.
	 */
	public CardCapabilityGuiServices getCardCapabilityServices(
			String neModel, String neVersion,
			String packName) {
		return CardCapabilityGuiServicesFactoryImpl.getInstance()
				.create(neModel, neVersion, packName);
	}
	
	public CardCapabilityGuiServices getCardCapabilityServices(TPData tp) {
		return CardCapabilityGuiServicesFactoryImpl.getInstance().create(tp);
	}
    /* Checks whether the PM container is installed */
    public boolean isPmInstalled() {
      boolean showPM = true;
      String PMCOMPONENT = "pm-components";
      try {
        if (discoveryServiceListener != null) {
          boolean result = discoveryServiceListener.isContainerInstalled(PMCOMPONENT);
          log.trace("ConnectionObjectController.java : PMCOMPONENT exists in otn : {}", result );
          showPM = !(result == false);
        }
      } catch (Exception e) {
        log.error("ConnectionObjectController.java : Exception in adding showPM = ",e);
      }
      return showPM;
    }

    /**
     * Builds one object per Y-cable group, with an id made of connection id, NE id and reliable
     * port id joined by "_", such as "42_7_15". The active port is the working port when the
     * connection's active route is exactly "Working", and the protection port otherwise, so the
     * active route must be non-null.
     */
    public List<YCablePgObject> transformYcablPGsResponse(List<YCablePGInfo> items){
		List<YCablePgObject> data= new ArrayList<YCablePgObject>();
		Iterator<YCablePGInfo> conn1 = items.iterator();
		while(conn1.hasNext()) {
			YCablePGInfo each = conn1.next();
			YCablePgObject obj = new YCablePgObject();
			obj.setClassName("ycablePgInfo");
			obj.setConnectionID(each.getConnectionID());
			obj.setConnectionName(each.getConnectionName());
			obj.setConnectionType(each.getConnectionType());
			obj.setSwitchEnd(each.getSwitchEnd());
			obj.setDataInitialized(each.getDataInitialized());
			obj.setConnectionActiveRoute(each.getConnectionActiveRoute());
			obj.setPGActiveRoute(each.getPGActiveRoute());
			obj.setSwitchEnd(each.getSwitchEnd());
			obj.setSwitchReason(each.getSwitchReason());
			obj.setNeName(each.getNeName());
			obj.setNeId(each.getNeId());
			obj.setNprNeId(each.getNprNeId());
			obj.setReliablePortName(each.getReliablePortName());
			obj.setWorkingPortName(each.getWorkingPortName());
			obj.setProtectionPortName(each.getProtectionPortName());
			obj.setProtectionPTPname(each.getProtectionPTPname());
			obj.setWorkingPTPname(each.getWorkingPTPname());
			obj.setReliablePTPname(each.getReliablePTPname());
			obj.setReliablePortId(each.getReliablePortId());
			obj.setWorkingPortTPId(each.getWorkingPortTPId());
			obj.setProtectionPortTPId(each.getProtectionPortTPId());
            obj.setReliabletpinterfacename(each.getReliabletpinterfacename());
            obj.setWorkinginterfacename(each.getWorkinginterfacename());
            obj.setProtectioninterfacename(each.getProtectioninterfacename());
            obj.setId(each.getConnectionID() + "_" + each.getNeId() + "_" + each.getReliablePortId());
            if(each.getOTSinPGSelectedRoute()){
            	obj.setOTSinPGSelectedRoute("Yes");
            }else{
            	obj.setOTSinPGSelectedRoute("No");
            }
            if(each.getConnectionActiveRoute().equals("Working")){
            	obj.setActivePortId(each.getWorkingPortTPId());
            	obj.setActivePortRef(each.getWorkinginterfacename());
            }else{
            	obj.setActivePortId(each.getProtectionPortTPId());
            	obj.setActivePortRef(each.getProtectioninterfacename());
            }
			data.add(obj);
		}
		return data;
	}

	/**
	 * For each connection, fetches alien lambda data and skips the connection when that data is
	 * null; the rate "OCH", channel size 8 and state "implemented" are fixed. A and Z NE details
	 * come from OtnNode lookups cached per call by NE id. A connection whose A or Z node cannot be
	 * found is skipped, so the result can be shorter than the input.
	 */
	public List<MOtnWdmConnection> transformMotnConnectionData(
			List<NetworkConnection> connList) {
		List<MOtnWdmConnection> data= new ArrayList<MOtnWdmConnection>();
		HashMap<Long, OtnNode> nodeMap = new HashMap<Long,OtnNode>();
		// create object one by one for each connection
		for(NetworkConnection nc : connList) {
			// sending to mOtn helper to collect alien lambda related info - ConnectionL1Data
			MOtnRequest mOtnConnInfo = mOtnHelper.buildMOtnAlienLambdaInfo(nc.getId());
			if(mOtnConnInfo == null) {
				log.debug("Got null mOtnConnInfo for nc: {}", nc.getId());
				continue;
			}

			// now build the Connection object to be returned to REST client
			MOtnWdmConnection mOtnNc = new MOtnWdmConnection();
			mOtnNc.setNfmtConnectionId(nc.getId());
			mOtnNc.setUserLabel(nc.getUserLabel());
			mOtnNc.setLastModTime(nc.getReceivedDate());

			// now set ODUFlex related params
			mOtnNc.setClientSignal(mOtnConnInfo.getClientSignal());

			mOtnNc.setFrequency(mOtnConnInfo.getFrequency());

			// set following values to defaults
			mOtnNc.setRate("OCH");

			mOtnNc.setChannelSize(8);
			mOtnNc.setConfigurationState("implemented");

			// now set Alien Lambda allowed frequency value
			MOtnWdmConnection.MOtnAllowedFrequency allowedFrequency = new MOtnWdmConnection.MOtnAllowedFrequency();
			allowedFrequency.setMax(mOtnConnInfo.getMaxAllowedFreq());
			allowedFrequency.setMin(mOtnConnInfo.getMinAllowedFreq());
			allowedFrequency.setStep(mOtnConnInfo.getStepAllowedFreq());

			// now set allowed frequency value to connection object
			mOtnNc.setAllowedFrequency(allowedFrequency);

			// now set A-END and Z-END specific params
			List<MOtnEndPoint> endPoints = new ArrayList<MOtnEndPoint>();

			// fetch common A-END NE details
			OtnNode aNode =null;
    		Long aNodeId = mOtnConnInfo.getaEnd().getNeId();
    		aNode = nodeMap.get(aNodeId);
    		if(aNode == null) {
    			aNode = genericOtnNodeUtil.getOtnNodeByHandle(aNodeId);
    			// A null node is stored too, but get returns null for it as well, so a missing
    			// node is looked up again for each connection that names it.
    			nodeMap.put(aNodeId, aNode);
    		}

            if(aNode==null) {
                log.debug("Got null aNode for nc: {}", nc.getId());
                continue;
            }
			MOtnEndPoint aEnd = new MOtnEndPoint();
			aEnd.setEndType("A");
			aEnd.setNeLabel(aNode.getName());
			aEnd.setPortLabel(mOtnConnInfo.getaEnd().getPortLabel());
			endPoints.add(aEnd);

			// now fetch common Z-END NE details
			OtnNode zNode = null;
    		Long zNodeId = mOtnConnInfo.getzEnd().getNeId();
    		zNode = nodeMap.get(zNodeId);
    		if(zNode == null) {
    			zNode = genericOtnNodeUtil.getOtnNodeByHandle(zNodeId);
    			nodeMap.put(zNodeId, zNode);
    		}

			if(zNode==null) {
			    log.debug("Got null zNode for nc: {}", nc.getId());
			    continue;
			}
            MOtnEndPoint zEnd = new MOtnEndPoint();
			zEnd.setEndType("Z");
			zEnd.setNeLabel(zNode.getName());
			zEnd.setPortLabel(mOtnConnInfo.getzEnd().getPortLabel());
			endPoints.add(zEnd);
			mOtnNc.setEndPoints(endPoints);

			// now add this object to main list
			data.add(mOtnNc);
		}

		return data;

	}

	/**
	 * Copies the id, name and operational state of each connection. Long.intValue keeps only the
	 * low 32 bits, so ids above Integer.MAX_VALUE change value.
	 */
	public List<TandemConnectionModel> transformMotnTandemConnectionData(
			List<AlarmedNetworkConnectionLite> connList) {
		List<TandemConnectionModel> data= new ArrayList<TandemConnectionModel>();
		log.debug("transformMotnTandemConnectionData: begin, list size {}", connList.size());

		// create object one by one for each connection
		for(AlarmedNetworkConnectionLite nc : connList) {
			// now build the Connection object to be returned to REST client
			TandemConnectionModel mOtnTc = new TandemConnectionModel();
			mOtnTc.setNfmtConnectionId(nc.getId().intValue());
			mOtnTc.setUserLabel(nc.getName());
			mOtnTc.setOperationalState(OperationalStateEnum.fromValue(nc.getOperState()));

			// now add this object to main list
			data.add(mOtnTc);
		}
		log.debug("transformMotnTandemConnectionData: end");

		return data;
	}

	/**
	 * Only trails can be unsupported; null arguments and other connection types count as valid.
	 * OMS layer rate trails are unsupported, as are trails at the listed rates whose category is
	 * 5, 6, 10, 14, 15, 19 or 20. Every other case falls through to true.
	 */
	private boolean isLatencyValidForInfra(ConnectionObject connObj, NetworkConnection conn) {
	    if ( conn == null || connObj == null ){
	      return true;
	    }

	    if (!connObj.getConnectionType().equals("trail")) {
	      return true;
	    }

        if( Wdm_LayerRate.Wdm_LayerRate_OMS.toExternalString().equalsIgnoreCase(connObj.getLayerRate())){
		    return false;
		}

	    int _Wdm_LayerRate_OTU1F = 246;
	    switch (conn.getConnRate()) {
                case 100:
                case 110:
                case 127:
                case 137:
                case 139:
                case 231:
                case 232:
                case 233:
                case 234:
                case 242:
                case 244:
                case 246:
                case 249:
                case 251:
                case 299:
                if( 5 == conn.getConnectionCategory() || 6 == conn.getConnectionCategory() ||
                      14 == conn.getConnectionCategory() || 15 == conn.getConnectionCategory() ||
                      19 == conn.getConnectionCategory() || 20 == conn.getConnectionCategory() || 10 == conn.getConnectionCategory()) {
                    return false;
                }
                default:
                    break;
        }
         return true;
	}

	/**
	 * Returns the raw OTN_dmDlc preference, or null when no preference service is injected or
	 * reading it fails.
	 */
	private String getLatencyNotationFromPreferences() {
		try {
            if (preferences == null)
                return null;
			String latencyPreference = preferences.getPropertyValue("OTN_dmDlc");
        	log.debug("getLatencyNotationFromPreferences : GOT : {}", latencyPreference);
            return latencyPreference;
		} catch (Exception r) {
			log.error("mapConnectionData : Failed to load system preferences : ", r);
			return null;
		}
	}

	/**
	 * Only the notation "dmDlc_RoundTrip" changes the value: the text is parsed as a float and
	 * doubled, so "1.25" gives "2.5". Any other notation returns the text unchanged, and
	 * unparseable or null text is logged and returned unchanged.
	 */
	private String getTransformedLatencyValue(String latencyStr, String latencyNotation) {
		try {
			log.debug("getTransformedLatencyValue : latencyStr : {}, latencyNotation : {}", latencyStr, latencyNotation);
			if ( latencyNotation == null || !latencyNotation.equals("dmDlc_RoundTrip")) {
				return latencyStr;
			}
			float val = Float.parseFloat(latencyStr);
			String transformedLatencyVal = String.valueOf(val*2F);
			log.debug("getTransformedLatencyValue : transformedLatencyVal : {}", transformedLatencyVal);
			return transformedLatencyVal;
		}
		catch (Exception r) {
			log.error("getTransformedLatencyValue : Unable to transform {} for {}", latencyStr, latencyNotation);
		}
		return latencyStr;

	}


}
