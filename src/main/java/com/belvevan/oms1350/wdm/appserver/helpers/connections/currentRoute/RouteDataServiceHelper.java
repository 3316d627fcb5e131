/*
 * Builds the current route of ASON-managed connections as chains of RouteDataDO. It loads nominal
 * route components from the DAO, finds the ASON ids of a connection's traffic channels or
 * segments, asks the ASON current-route browser whether each trail is rerouted, and converts the
 * trail's current route views into components, with fake links bridging gaps between ports.
 * rtrvAsonCurrentRoute walks a RouteDataTree depth first, attaching rerouted trails and their
 * server subtrees through updateCurrentRouteContainmentTree, which calls createRouteComponents;
 * extendRouteComponentsToAsonTC then adds links to the ASON end ports. State is shared through a
 * per-instance connection cache and the analyser rda, which collects the TPs these steps look up.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.SignalPathRouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.NetworkConnectionDataHolder;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteBrowser;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.wltDefs.OpticalPowerDirection;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The injected collaborators (browsers, DAO, formatter, route services) are plain fields set
 * through the setters below, and every route method dereferences them without checks, so all of
 * them must be set before any lookup or route building runs.
 */
public class RouteDataServiceHelper {

	/**
	 * Property key read by isCurrentRouteBasedOnRerouteFlag; when its value is "true" in any
	 * letter case, reroute state comes from the browser's reroute check instead of from whether
	 * the fetched ODU trail lists server trails.
	 */
	static final String PROP_currentRouteBasedOnRerouteFlag = "E2E_currentRouteBasedOnRerouteFlag";
	/**
	 * Property key read by isOTSigBasedOnSegmentAsonId; it only affects
	 * isAsonTrailRerouted(RouteDataTreeNode, RouteDataTree), where a "true" value makes OTSig
	 * tunnels take their ASON data from route segment ids instead of traffic channel ids.
	 */
	static final String PROP_currentRouteOTSigBasedOnSegmentAsonId = "E2E_currentRouteOTSigBasedOnSegmentAsonId";
	
	// PSS port name with one subport
	public final static Pattern 	pssPortPatternWithOneSubport = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})");

	// PSS port name with two subports
	public final static Pattern 	pssPortPatternWithTwoSubports = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})-(\\p{Digit})");

	// PSS port name with two subports, the last one prefixed by a letter
	public final static Pattern 	pssPortPatternWithLastCharTwoSubports = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})-[CLXS](\\p{Digit})");
	
	/**
	 * Uses a fixed category name instead of the class name; most info and trace output of route
	 * building goes here, guarded by level checks because the messages are assembled in large
	 * StringBuilders first.
	 */
	static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");
	/**
	 * Separate category for the one-layer WLT retrieval, its failure report and the photonic
	 * cross-connect lookups.
	 */
	static final Logger wltlog = LoggerFactory.getLogger("otn.wlt.log");
    
	/**
	 * Cache filled by getNetworkConnection(Long) and keyed by id; only successful lookups are
	 * stored and nothing is evicted, so it grows for the life of this instance and an id that
	 * fails is queried again on every call.
	 */
	Map<Long, NetworkConnection> 			mapNetworkConnection = new HashMap<Long, NetworkConnection>();
	/**
	 * Optional; when null, both property checks answer false.
	 */
	Properties 								wltProperties;
	ConnectionBrowserHelper 				connectionBrowser;
	NetworkConnectionBrowser 				networkConnectionBrowser;
	RouteBrowserDao 						routeBrowserDao;
	AsonCurrentRouteBrowser					asonCurrBrowser;
	AsonCurrentRouteService 				asonCurrentRouteService;
	AsonCurrentRouteWltService 				wltAsonService;
	/**
	 * Only read by the diagnostic trail method near the end, which hands it to the route service's
	 * database lookup.
	 */
	RouteBrowserResponse 					resp;
    RouteDataFormatter 						rdFormatter;
    /**
     * Created in the constructor so that setAsonCurrentRouteService can pass the service on to it;
     * it supplies TP lookups, opposite and physical ports and inverse-mux port ids to the
     * conversion methods.
     */
    RouteDataAnalyser 						rda;
    
	public RouteDataServiceHelper() {
		super();
		rda = new RouteDataAnalyser();
	}

	public Properties getWltProperties() {
		return wltProperties;
	}

	public void setWltProperties(Properties wltProperties) {
		this.wltProperties = wltProperties;
	}

	public RouteDataFormatter getRdFormatter() {
		return rdFormatter;
	}

	public void setRdFormatter(RouteDataFormatter rdFormatter) {
		this.rdFormatter = rdFormatter;
	}

	public ConnectionBrowserHelper getConnectionBrowser() {
		return connectionBrowser;
	}

	public void setConnectionBrowser(ConnectionBrowserHelper cxn) {
		this.connectionBrowser = cxn;
	}

	public RouteBrowserDao getRouteBrowserDao() {
		return routeBrowserDao;
	}

	public void setRouteBrowserDao(RouteBrowserDao cxn) {
		this.routeBrowserDao = cxn;
	}

	public AsonCurrentRouteBrowser getAsonCurrBrowser() {
		return asonCurrBrowser;
	}

	public void setAsonCurrBrowser(AsonCurrentRouteBrowser browser) {
		this.asonCurrBrowser = browser;
	}

	public AsonCurrentRouteService getAsonCurrentRouteService() {
		return asonCurrentRouteService;
	}

	/**
	 * Also gives the service to rda; updateCurrentRouteContainmentTree later reads the TP browser
	 * back through rda, so this setter must run before any route building.
	 */
	public void setAsonCurrentRouteService(AsonCurrentRouteService cxn) {
		this.asonCurrentRouteService = cxn;
		rda.setAsonCurrentRouteService(asonCurrentRouteService);
	}
	
	public RouteBrowserResponse getRouteBrowserResponse() {
		return resp;
	}

	public void setRouteBrowserResponse(RouteBrowserResponse newresp) {
		this.resp = newresp;
	}

	public NetworkConnectionBrowser getNetworkConnectionBrowser() {
		return networkConnectionBrowser;
	}

	public void setNetworkConnectionBrowser(NetworkConnectionBrowser newbrowser) {
		this.networkConnectionBrowser = newbrowser;
	}

	public AsonCurrentRouteWltService getWltAsonService() {
		return wltAsonService;
	}

	public void setWltAsonService(AsonCurrentRouteWltService wltAsonService) {
		this.wltAsonService = wltAsonService;
	}

	/**
	 * True only when wltProperties exists and the reroute-flag property reads "true" ignoring
	 * case; any other value, such as "yes" or "1", gives false. The Properties object is read on
	 * every call, so a change to it takes effect at once.
	 */
	public boolean isCurrentRouteBasedOnRerouteFlag()
	{
		return (getWltProperties()!= null 
				&& 	getWltProperties().getProperty(PROP_currentRouteBasedOnRerouteFlag) != null
				&& 	getWltProperties().getProperty(PROP_currentRouteBasedOnRerouteFlag).equalsIgnoreCase("true"));
	}
	
	// if true, the ASON data of OTSig tunnels is looked up from the route segments
	
	public boolean isOTSigBasedOnSegmentAsonId()
	{
		return (getWltProperties()!= null 
				&& 	getWltProperties().getProperty(PROP_currentRouteOTSigBasedOnSegmentAsonId) != null
				&& 	getWltProperties().getProperty(PROP_currentRouteOTSigBasedOnSegmentAsonId).equalsIgnoreCase("true"));
	}
	
	/**
	 * Returns null for a null id; otherwise widens the value to long and goes through the cached
	 * lookup.
	 */
	public NetworkConnection getNetworkConnection(Integer connectionId)
	{
		NetworkConnection conn = null;
	
		if (connectionId != null) {
			conn = getNetworkConnection(connectionId.longValue());
		}
		
		return conn;
	}

	/**
	 * Only connection category 10 yields true; a null connection or any other category yields
	 * false.
	 */
	public boolean isGmreConnectionWhereClientIsReroutable(NetworkConnection nc)
	{
    	boolean isReroutableClientConnection = false;
    	if (nc != null)
    	{
    		final int connectionCategory = nc.getConnectionCategory();
    		switch (connectionCategory)
    		{
				case 10: 
					isReroutableClientConnection = true; 
					break;
					
    			default:;
	    	}
    	}
		return isReroutableClientConnection;
	}
	
	/**
	 * true if dsr, false otherwise<br>
	 * return false if could not obtain a canonical connection from passed in id or connection instance
	 */
	
	public boolean isDSR(long id)
	{
		return isDSR(getNetworkConnection(id));
	}
	
	/**
	 * Compares the raw connection rate with 200; the effective rate string is not consulted here.
	 */
	public boolean isDSR(NetworkConnection nc)
    {
    	if (nc == null) return false;
    	return nc.getConnRate() == 200;
    }

	/**
	 * Each id-based check first resolves the connection through the cache, so it can trigger a
	 * browser query, and it yields false when the id cannot be resolved.
	 */
	public boolean isODU(long id)
	{
		return isODU(getNetworkConnection(id));
	}
	
	public boolean isODU(NetworkConnection nc)
	{
		if (nc != null) {
			return isODU(nc.getEffectiveRate());
		}
		return false;
	}

	/**
	 * Suffix test, so "OCH" and any rate ending in it match, while a rate such as "OCHx" does not.
	 */
	public boolean isOCH(String rate)
	{
		return rate != null && rate.endsWith("OCH");
	}
	
	public boolean isOCH(NetworkConnection nc)
	{
		if (nc != null) {
			return isOCH(nc.getEffectiveRate());
		}
		return false;
	}
    
	/**
	 * Substring test: "ODU2", "ODU4" and "ODUflex" all match, as would any rate containing ODU
	 * somewhere else in the string.
	 */
	public boolean isODU(String rate)
	{
		return rate != null && rate.contains("ODU");
	}
	
	public boolean isOTSig(long id)
	{
		return isOTSig(getNetworkConnection(id));
	}
	
	public boolean isOTSig(NetworkConnection nc)
	{
		if (nc != null) {
			return isOTSig(nc.getEffectiveRate());
		}
		return false;
	}

	/**
	 * Whole-string match ignoring case, so "OTSigTunnel" is not OTSig here; isOTSigTunnel covers
	 * that rate.
	 */
	public boolean isOTSig(String rate)
	{
		return rate != null && rate.equalsIgnoreCase("OTSIG"); 
	}

	public boolean isOTSigTunnel(String rate)
	{
		return rate != null && rate.equalsIgnoreCase("OTSIGTunnel"); 
	}
	
	public boolean isOTSigTunnel(NetworkConnection nc)
	{
		if (nc != null) {
			return isOTSigTunnel(nc.getEffectiveRate());
		}
		return false;
	}

	public boolean isOTU(long id)
	{
		return isOTU(getNetworkConnection(id));
	}
	
	/**
	 * Prefix test that is case sensitive: "OTU2" matches, "otu2" does not.
	 */
	public boolean isOTU(String rate)
	{
		return rate != null && rate.startsWith("OTU"); 
	}
	
	public boolean isOTU(NetworkConnection nc)
	{
		if (nc != null) {
			return isOTU(nc.getEffectiveRate());
		}
		return false;
	}

	public boolean isOTSigTunnel(long id)
	{
		return isOTSigTunnel(getNetworkConnection(id));
	}

    /**
     * gets route data for connection id and its servers
     */
    public List<RouteDataDO> getRoutesOfConnectionAndServers(long connectionId)
    {
        // Wraps the single id in a set so both overloads share the DAO path and the rda update.
        HashSet<Long> set = new HashSet<Long>();
        set.add(connectionId);

        return getRoutesOfConnectionAndServers(set);
    }

    /**
     * gets route data for connection ids and their servers
     */

    public List<RouteDataDO> getRoutesOfConnectionAndServers(HashSet<Long> set)
    {
        // The DAO returns the components of the given ids and of their servers; they are passed to
        // rda.update before being returned, so every nominal route read through this class,
        // including server subtrees, also reaches the analyser.
        List<RouteDataDO> list = routeBrowserDao.getRoutesOfConnectionAndServers(set);
        rda.update(list);
        return list;
    }

    /**
     * obtains canonical connection instance for passed in id
     * obtained instances are cached for future lookups
     */
	
    public NetworkConnection getNetworkConnection(long idvalue)
    {
         // Boxing to Long selects the private Long overload; passing idvalue unboxed would call
         // this same method again.
         Long id = idvalue; // autobox

         return getNetworkConnection(id);
     }

    private NetworkConnection getNetworkConnection(Long id)
    {
    	// A cache hit returns at once without touching the browser.
    	NetworkConnection nc = mapNetworkConnection.get(id);
    	if (nc != null) {
    		return nc;
    	}
    	
        try 
        {
             List<Long> list = new ArrayList<Long>();
             list.add(id);
             
             // The browser takes a list, so a one-element list is built; its result map is keyed
             // by the same Long id.
             NetworkConnectionDataHolder hldr = getConnectionBrowser().getNetworkConnections(list);
             if (hldr != null)
             {
                 nc = hldr.ncMap.get(id);
                 if (nc != null)
                 {
                     getRdFormatter().log("Resolved Connection for {0}", String.valueOf(id));
                     getRdFormatter().log(nc);
                     // Only resolved connections are cached; a null result falls through to the
                     // error log below.
                     mapNetworkConnection.put(id, nc);
                     return nc;
                 }
             }
        }
        catch(Exception ee)
        {
             logger.error("{}.getNetworkConnection({}) ** exception", getClass().getSimpleName(), id, ee);
        }
        // Reached on every miss, including after an exception, and the method then returns null.
        logger.error("{}.getNetworkConnection({}) ** failed to resolve connection id", getClass().getSimpleName(), id);
        return nc;
    }

    /**
     * Asks the browser for all server connections of nc and answers true as soon as one has an
     * effective rate of exactly "OMS", case sensitive. A missing or empty server list gives false,
     * and browser failures are logged and also give false. nc must not be null, since its id and
     * name are read before the try block.
     */
    public boolean hasOmsServer(NetworkConnection nc)
    {
    	ConnectionBrowserRequest req = new ConnectionBrowserRequest();
    	req.setConnectionId(nc.getId());
    	req.setConnectionName(nc.getName());
    	
    	try 
    	{
    		HierConnectionBrowserResponse hierarchy = getNetworkConnectionBrowser().getAllServerConnections(req);
    		if (hierarchy != null && hierarchy.getServerConnections() != null && !hierarchy.getServerConnections().isEmpty())
    		{
    			for (Object server : hierarchy.getServerConnections())
    			{
    				NetworkConnection srvr = (NetworkConnection) server;
    				if (srvr != null && srvr.getEffectiveRate().equals("OMS"))
    				{
    	    			return true;
    				}
    			}
    		}
    	}
    	catch (Exception ee)
    	{
			logger.error("{}.hasOmsServer()) ** failed while getting server connections", getClass().getSimpleName(), String.valueOf(nc.getId()), ee);
    	}
		
    	return false;
    }
    
    /**
     * Returns the distinct client connections recorded for nc in the browser's client map, in the
     * order the browser lists them; ids without an entry in the connection map are dropped. Any
     * failure is logged to both logs, and whatever was collected so far is returned.
     */
    public List<NetworkConnection> findClientConnectionWithServerAs(NetworkConnection nc)
    {
    	List<NetworkConnection> result = new ArrayList<NetworkConnection>();

    	ConnectionBrowserRequest req = new ConnectionBrowserRequest();
    	req.setConnectionId(nc.getId());
    	req.setConnectionName(nc.getName());
    	
    	StringBuilder dbg = new StringBuilder(500);
    	try 
    	{
    		HierConnectionBrowserResponse hierarchy = getNetworkConnectionBrowser().getAllClientConnections(req);
    		if (hierarchy == null || hierarchy.getClientMap() == null) {
    			return result;
    		}
    		
 	        List<Long> clients = hierarchy.getClientMap().get(nc.getId());
 	        if (clients == null || clients.isEmpty()) {
 	        	return result;
 	        }

 	        // skip duplicate client ids returned by the browser
 	        
 	        Map<Long, Long> duplicateMap = new HashMap<Long, Long>();
 	        
 	        // Numbers the debug lines only.
 	        int counter = 0;
 	        for (Long id : clients) 
    		{
 	        	if (id == null) continue; // paranoia
 	        	
    			Long prevEntry = duplicateMap.get(id);
    			// duplicateMap serves as a set: the first occurrence of an id wins and later ones
    			// are skipped. Example: clients [7, 9, 7] yield connections 7 and 9, in that
    			// order.
    			if (prevEntry != null) continue; // not an error
 	        	
	       		NetworkConnection conn = hierarchy.getConnectionMap().get(id);
	       		if (conn == null) continue; // paranoia
	       			
	        	result.add(conn);
	        	
	        	duplicateMap.put(id, id);
	        	
	    		dbg.append("\n");
	    		dbg.append(++counter);
	    		dbg.append(". conn:");
	    		dbg.append(conn.getId());
	    		dbg.append("    ");
	    		dbg.append(conn.getEffectiveRate());
	    		dbg.append("    ");
	    		dbg.append(conn.getName());
	       	}
    		
    		getRdFormatter().log("{0} client connection(s) found for connection {1}/{2} {3}", String.valueOf(result.size()), nc.getName(), String.valueOf(nc.getId()), dbg.toString());
    	}
    	catch (Exception ee)
    	{
    		logger.error("{}.findClientConnectionWithServerAs({}) ** failed while getting client connections", getClass().getSimpleName(), String.valueOf(nc.getId()), ee);
			getRdFormatter().log("findClientConnectionWithServerAs() ** failed while getting client connections: ", ee.toString());
    	}
    	
    	return result;
    }

    /**
     * Collects the positive ASON TCC ids of components with rcType 12 into a set, asks the DAO for
     * their AsonData in one call, then copies each matching component's routeProtectionType into
     * the AsonData's OTN route protection type. Failures are logged, and an empty list replaces
     * null, so callers can iterate without checks.
     */
    public List<AsonData> getAsonDataFromTccIds(List<RouteDataDO> rdolist) {
		HashSet<Long> set = new HashSet<Long>();
		
		if (rdolist != null) {
			for (RouteDataDO rdo : rdolist) {
				// Null or non-positive TCC ids are ignored; the set removes duplicates when
				// several components share one TCC.
				if (rdo != null && rdo.rcType == 12 && rdo.asontccid != null && rdo.asontccid > 0 )
				{
					set.add(rdo.asontccid);
				}
			}
		}
		
		List<AsonData> list = null;
		try {
			list = routeBrowserDao.getAsonIdFromAsonTcc(set);
			// now update the route protection type for the traffic channels
			if (list != null) {
				// Each AsonData is compared with every qualifying component, so when several
				// components share a TCC id, the last one in the list decides the protection type.
				for (RouteDataDO rdo : rdolist) {
					if (rdo != null && rdo.rcType == 12 && rdo.asontccid != null && rdo.asontccid > 0 ) {
		        		for (AsonData ad : list) {
		        			if (ad.getAsonTccId() == rdo.asontccid.longValue())
		        			{
		        				ad.setOtnRouteProtectionType(rdo.routeProtectionType);
		        				ad.setAsonTccId(rdo.asontccid);
		        			}
		        		}
					}
				}
			}
		}
		catch(Exception ee)
		{
			logger.error("RouteDataServiceHelper.getAsonDataFromTccIds() ** exception", ee);
		}
		
		if (list == null) list = new ArrayList<AsonData> ();
		
		return list;
	}

/**
 * Same shape as getAsonDataFromTccIds, but keyed by the positive segment ids of components of any
 * type and with no protection type copied; the callers use it for OTSig tunnels.
 */
public List<AsonData> getAsonDataFromSegments(List<RouteDataDO> rdolist) {
	
	HashSet<Long> set = new HashSet<Long>();
	
	if (rdolist != null) {
		for (RouteDataDO rdo : rdolist) {
			if (rdo != null && rdo.segmentid != null && rdo.segmentid > 0 )
			{
				set.add(rdo.segmentid);
			}
		}
	}
	
	List<AsonData> list = null;
	try {
		list = routeBrowserDao.getAsonIdFromRouteSegments(set);
	}
	catch(Exception ee)
	{
		logger.error("RouteDataServiceHelper.getAsonDataFromRouteSegments() ** exception", ee);
	}
	
	if (list == null) list = new ArrayList<AsonData> ();
	
	return list;
}

	/**
	 * Fills the A and Z port TPData of asonData from rda using the stored TP ids. A port is only
	 * replaced when rda knows the id, so a miss leaves any earlier value. The extension methods
	 * later read these ports and skip a side whose port is not valid.
	 */
	public void updateAsonDataWithTPData(AsonData asonData) {
		if (asonData != null) {
			long tpid = asonData.getAendTpId();
			TPData tpdata = rda.getTP(Long.valueOf(tpid));
			if (tpdata != null) {
				asonData.setaPort(tpdata);
			}
			
	        tpid = asonData.getZendTpId();
	        tpdata = rda.getTP(Long.valueOf(tpid));
			if (tpdata != null) {
				asonData.setzPort(tpdata);
			}
		}
	}
    
    /**
     * return true if dualHomedConnection object has fully resolved A1, A2 Z1 Z2 end points<br>
     * return false otherwise
     */
    
    public boolean is4EndedConnection(NetworkConnection conn)
    {
    	// Validity is as in isValidPort: a positive TP id and NE id on each of the four ends.
    	return conn != null 
    			&& isValidPort(conn.getA1TPData()) 
    			&& isValidPort(conn.getA2TPData())
    			&& isValidPort(conn.getZ1TPData()) 
    			&& isValidPort(conn.getZ2TPData());
    }

    /**
     * Requires A1 and Z1 plus at least one of A2 or Z2, so every connection that passes
     * is4EndedConnection passes this check too.
     */
    public boolean is3EndedConnection(NetworkConnection conn)
    {
    	return conn != null 
    			&& isValidPort(conn.getA1TPData()) 
    			&& isValidPort(conn.getZ1TPData())
    			&& (isValidPort(conn.getA2TPData()) 
    				|| isValidPort(conn.getZ2TPData()));
    }

    /**
     * returns true if rdo sink or src port equals passed in tp
     */
    public boolean hasMatchingEndPoint(RouteDataDO rdo, TPData endpoint)
    {
    	// Missing source or sink ids become -1, so they never match an endpoint with a positive
    	// id; only TP ids are compared, and the NE is not checked.
    	if (rdo == null || endpoint == null) return false;
    	
    	long srcTpid = -1L;
    	long sinkTpid = -1L;

    	if (rdo.srcTpid != null) srcTpid = rdo.srcTpid;
    	if (rdo.sinkTpid != null) sinkTpid = rdo.sinkTpid;
    	
    	return srcTpid == endpoint.tpId
    		|| sinkTpid == endpoint.tpId;
    }
    
    /**
     * Decides whether this node, or for ODU rates any server below it, has a rerouted ASON trail.
     * For potentially reroutable nodes the ASON data comes from traffic channel ids, or from
     * segment ids for OTSig tunnels when the segment property is set; that result replaces the TCC
     * result even when it is empty. The resolved connection is stored on the node. Non-ODU nodes
     * stop here, while ODU nodes recurse into their servers and return at the first true.
     */
    public boolean isAsonTrailRerouted(RouteDataTreeNode treeNode, RouteDataTree treemap)
    {
    	// obtain target connection id from passed in argument that represents the current node
    	// being investigated

    	final RouteDataFormatter routelog = getRdFormatter();
    	final long targetConnectionId = treeNode.getConnectionId();
		boolean isReroutable = treeNode.isPotentiallyReroutable();
		List<AsonData> asonDataList = null;
		
		if (isReroutable)
		{
			asonDataList = getAsonDataFromTccIds(treeNode.getRouteComponents());

	        // use the segment ids when the connection is an OTSig tunnel and the flag is set
	        
			if (isOTSigTunnel(treeNode.getEffectiveRate()) 
					&& isOTSigBasedOnSegmentAsonId()) 
			{
				asonDataList = getAsonDataFromSegments(treeNode.getRouteComponents());
			}

        	if (asonDataList == null) asonDataList = new ArrayList<AsonData>();
        	
			NetworkConnection nc = getNetworkConnection(targetConnectionId);
			treeNode.setConn(nc);

			routelog.log("{0}.isAsonTrailRerouted() - conn:{1} rate:{2} isPotentiallyReroutable:{3} numberAsonIds:{4}", 
					getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isReroutable), String.valueOf(asonDataList.size()));

	    	final boolean isRerouted = isAsonTrailRerouted(treeNode, asonDataList);
			if (isRerouted) {
				routelog.log("{0}.isAsonTrailRerouted() - conn:{1} rate:{2}  - trail rerouted", 
						getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate());
				return true;
			}				
		}
    	
    	if (isODU(treeNode.getEffectiveRate()))
    	{
        	// getServers(true) is the same list rtrvAsonCurrentRoute walks; the search is depth
        	// first and stops at the first rerouted server.
        	List<RouteDataTreeNode> serverlist = treeNode.getServers(true);
        	StringBuilder serverIdDebug = new StringBuilder(100);
        	for (RouteDataTreeNode server : serverlist)
        	{
        		serverIdDebug.append(" ");
        		serverIdDebug.append(server.getConnectionId());
        	}
        	routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} has {2} server(s): {3}", 
        			getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(serverlist.size()), serverIdDebug.toString());

        	for (RouteDataTreeNode server : serverlist)
        	{
    	    	final boolean isRerouted = isAsonTrailRerouted(server, treemap);
    	    	if (isRerouted) {
    	    		return true;
    	    	}
        	}
    	}
    	
    	return false;
    }

	/**
	 * Checks each distinct ASON id once, skipping null entries and ids already seen. Depending on
	 * the reroute-flag property, the answer comes from the browser's reroute check or from whether
	 * the current-route ODU trail lists any server trails. Returns true at the first rerouted id,
	 * and false for a null or empty list.
	 */
	public boolean isAsonTrailRerouted(RouteDataTreeNode treeNode, List<AsonData> asonDataList) 
	{
		if (asonDataList == null || asonDataList.isEmpty()) return false;

		// remember seen ASON ids, the same id may be repeated

		Map<Long, AsonData> map = new HashMap<Long, AsonData>();
		final RouteDataFormatter routelog = getRdFormatter();
		final long targetConnectionId = treeNode.getConnectionId();
		
        for (AsonData asonData : asonDataList) 
        {
			// Read for each entry, so the property is consulted again for every ASON id.
			final boolean isBasedOnRerouteFlag = isCurrentRouteBasedOnRerouteFlag();
        	boolean isRerouted = false;

        	if (asonData == null || asonData.getAsonId() == null) continue;
        	if (map.containsKey(asonData.getAsonId())) continue;
        	
        	map.put(asonData.getAsonId(),asonData);
        	
			if (isBasedOnRerouteFlag)
			{
				isRerouted = isAsonTrailRerouted(asonData.getAsonId().intValue());
			}
			else
			{
		    	OduTrail oduTrail = getCurrentRouteByAsonId(asonData.getAsonId());
		    	routelog.log("{0}.isAsonTrailRerouted() - conn:{1} rate:{2}   - found odu trail for asonId:{4}\n{5}", 
		    			getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(asonData.getAsonId()), asonData.toAsonString());
		    	
		    	isRerouted = isAsonTrailRerouted(oduTrail);
			}

			routelog.log("{0}.isAsonTrailRerouted() - conn:{1} isBasedOnRerouteFlag:{2} ---  isRerouted:{3}", 
					getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(isBasedOnRerouteFlag), String.valueOf(isRerouted));
			
			if (isRerouted) return true;
        }
        
        return false;
	}

	/**
	 * Delegates to the shared AsonCurrentRouteRtrvFuture helper with the configured browser.
	 */
	public boolean isAsonTrailRerouted(int asonId) {
		return AsonCurrentRouteRtrvFuture.isAsonTrailRerouted(getAsonCurrBrowser(), asonId);
	}

	/**
	 * A trail counts as rerouted when it lists at least one server trail; a null trail, or a null
	 * or empty list, gives false.
	 */
	public boolean isAsonTrailRerouted(OduTrail oduTrail) {
		if (oduTrail != null)
		{
	    	int noServers = 0;
			if ( oduTrail.getTrailList()!= null) {
				noServers = oduTrail.getTrailList().size();
			}
	    	
	    	if (noServers > 0) {
	    		return true;
	    	}
		}
    	return false;
	}

    /**
     * Tells L1 from non-L1 ODU connections, both when filtering L1 WLT requests and when tagging
     * attached trails.
     */
    private boolean isL1Connection(int otnConnectionId)
    {
    	return AsonCurrentRouteRtrvFuture.isL1Connection(getAsonCurrBrowser(), otnConnectionId);
    }
    
	/**
	 * Returns null for a null id; otherwise fetches the current route trail for the id narrowed to
	 * int.
	 */
	private OduTrail getCurrentRouteByAsonId(Long asonId)
	{
		if (asonId != null) 
		{
			int id = asonId.intValue();
			return AsonCurrentRouteRtrvFuture.getCurrentRouteByAsonId(getAsonCurrBrowser(), id);
		}

		return null;
	} 
	     
    /**
     * Depth-first walk that attaches the current route of every potentially reroutable node. ASON
     * data comes from traffic channel ids, falling back to segment ids for OTSig tunnels only when
     * the TCC lookup found nothing. Each distinct ASON id gets one RouteDataTreeNodeOduTrail.
     * Trails with a current route path are attached and expanded with
     * updateCurrentRouteContainmentTree, and the recursion then continues into the servers of
     * whatever node treeNode holds at that point.
     */
    public void rtrvAsonCurrentRoute(RouteDataTreeNode treeNode, RouteDataTree treemap, boolean isL1WLTRequest)
    {
    	// obtain target connection id from passed in argument that represents the current node
    	// being investigated
		
    	final RouteDataFormatter routelog = getRdFormatter();
    	final long targetConnectionId = treeNode.getConnectionId();
		List<AsonData> asonDataList = null;
		
		boolean isReroutable = treeNode.isPotentiallyReroutable();
		routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} rate:{2} isPotentiallyReroutable({3})", 
				getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isReroutable));

		if (isReroutable)
		{
			asonDataList = getAsonDataFromTccIds(treeNode.getRouteComponents());
			
			if (isOTSigTunnel(treeNode.getEffectiveRate()) 
					&& (asonDataList == null || asonDataList.isEmpty()) ) 
			{
				asonDataList = getAsonDataFromSegments(treeNode.getRouteComponents());
			}

    		if (asonDataList != null && !asonDataList.isEmpty())
    		{
        		StringBuilder buf = new StringBuilder(200);
        		for (AsonData asonData : asonDataList) {
    				// The TP data must be filled before the trails are built, because the
    				// extension step later reads aPort and zPort from these same AsonData objects.
    				updateAsonDataWithTPData(asonData);
        			buf.append("\n");
        			buf.append(asonData.toAsonString());
        		}
                routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1}  - asonIds({2}):  {3}", 
                					getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(asonDataList.size()), buf.toString());
			
                
        		// Keyed by ASON id; repeated ids add their AsonData to the trail already created,
        		// so one trail can carry several entries of the same id, such as main and spare.
        		Map<Long, RouteDataTreeNodeOduTrail> asonIdtoNodeOduTrailCache = new HashMap<Long, RouteDataTreeNodeOduTrail>();
				NetworkConnection nc = getNetworkConnection(targetConnectionId);
				treeNode.setConn(nc);
				
                for (AsonData asonData : asonDataList) 
                {
                	RouteDataTreeNodeOduTrail nodeOduTrail = asonIdtoNodeOduTrailCache.get(asonData.getAsonId());
                	if (nodeOduTrail != null) {
                		nodeOduTrail.addAsonData(asonData); // same ASON id already has an odu trail
                		continue;
                	}

					boolean isRerouted = false;
					final boolean isBasedOnRerouteFlag = isCurrentRouteBasedOnRerouteFlag();
			    	OduTrail oduTrail = null;

					// With the reroute-flag property on, ids the browser reports as not rerouted
					// are skipped before any trail is fetched, and they are not cached, so a
					// repeat of the same id is checked again.
					if (isBasedOnRerouteFlag)
					{
						isRerouted = isAsonTrailRerouted(asonData.getAsonId().intValue());
						if (!isRerouted ) continue;
					} 
					
			    	oduTrail = getCurrentRouteByAsonId(asonData.getAsonId());
			    	if (oduTrail == null)
			    	{
						routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} basedOnFlag:{2} *** warning: no OduTrail [current route] found for asonId:{3}!!", 
								getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(isBasedOnRerouteFlag), String.valueOf(asonData.getAsonId()));
						continue;
					}

			    	// Used only in the log line below.
			    	final long oduTrailId = oduTrail.get_trailId().intValue();
			    	
			    	nodeOduTrail = new RouteDataTreeNodeOduTrail(oduTrail, treeNode);
					nodeOduTrail.addAsonData(asonData);
					// The trail keeps the whole ASON list as well as its own entries;
					// updateCurrentRouteContainmentTree uses the full list to detect two SNCs
					// serving one ODU.
					nodeOduTrail.addFullAsonData(asonDataList);

					asonIdtoNodeOduTrailCache.put(asonData.getAsonId(), nodeOduTrail);
					
					// Whether the node gets a current route depends on the trail's own isRerouted,
					// not on the browser's reroute check used above.
					boolean hasCurrentRoutePath = nodeOduTrail.isRerouted();

					String category = "??";
					NetworkConnection oduNc = nodeOduTrail.getConn();
					if (oduNc != null && Wdm_ConnectionCategory.from_int(oduNc.getConnectionCategory()) != null) {
						category = Wdm_ConnectionCategory.from_int(oduNc.getConnectionCategory()).toString();
					}
			    	
					routelog.log("{0}.isAsonTrailRerouted() - conn:{1} rate:{2} basedOnFlag:{3} rerouted:{4} asonTrailId:{5} - AsonId:{6}\n{7} currentRouteFound:{8} category:{9}", 
							getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isBasedOnRerouteFlag), String.valueOf(isRerouted),
							String.valueOf(oduTrailId), String.valueOf(asonData.getAsonId()), asonData.toAsonString(), String.valueOf(hasCurrentRoutePath), category);
			    		
					// For an L1 WLT request, a non-L1 ODU trail stays in the cache, so the
					// extension loop below still visits it, but it is never attached as a current
					// route.
					if (isL1WLTRequest && oduNc != null && oduNc.getId() != null ) {
                        boolean isL0ODU = !isL1Connection(oduNc.getId().intValue());
                        if (isL0ODU)
                        {
                        	hasCurrentRoutePath = false;
                        	routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1}  category{2} ** IGNORING L0 Rerouted operation for L1 WLT request ** ",
                        			getClass().getSimpleName(),
                        			String.valueOf(targetConnectionId),
                        			category);
                        }
					}
			    	
					routelog.log(nodeOduTrail);
					
					if (hasCurrentRoutePath)
					{
						// remember whether the ODU is an L1 connection
						
                        if (oduNc != null && oduNc.getId() != null ) {
                            nodeOduTrail.setL1Connection(isL1Connection(oduNc.getId().intValue()));
                        }
                        
                		treeNode.addAsonOduTrail(nodeOduTrail);
                		// treeNode is replaced by the returned trail node, so later ASON ids in
                		// this loop, the OCH check below and the server recursion at the end all
                		// work on that trail node rather than on the node passed in.
                		treeNode = updateCurrentRouteContainmentTree(nodeOduTrail, treeNode, treemap);
					}
				}

                // Runs only after every ASON id has been handled, because extension needs the main
                // and spare components that updateCurrentRouteContainmentTree built; OCH rates get
                // no pre or post components.
                for (Map.Entry<Long, RouteDataTreeNodeOduTrail> entry : asonIdtoNodeOduTrailCache.entrySet())
        		{
        			if (!isOCH(treeNode.getEffectiveRate())) {
        				extendRouteComponentsToAsonTC(entry.getValue());
            		}
        		}
    		}
		}
    	
    	// Recurses into each server whatever the result for this node, passing the L1 WLT flag
    	// down unchanged.
    	List<RouteDataTreeNode> serverlist = treeNode.getServers(true);
    	StringBuilder serverIdDebug = new StringBuilder(100);
    	for (RouteDataTreeNode server : serverlist) {
    		serverIdDebug.append(" ");
    		serverIdDebug.append(server.getConnectionId());
    	}
    	routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} has {2} server(s): {3}", 
    			getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(serverlist.size()), serverIdDebug.toString());
    	
    	for (RouteDataTreeNode server : serverlist) {
    		rtrvAsonCurrentRoute(server, treemap, isL1WLTRequest);
    	}
    }

    /**
     * Handles only ODU-rate nodes. Compared with rtrvAsonCurrentRoute, it resolves the connection
     * before anything else, uses traffic channel ids only, ignores the reroute-flag property, and
     * extends every cached trail, OCH ones included. Its server loop calls rtrvAsonCurrentRoute,
     * so only the node passed in is processed this way. A non-ODU node, and everything below it,
     * is left untouched.
     */
    public void rtrvAsonCurrentRouteOROIGINAL(RouteDataTreeNode treeNode, RouteDataTree treemap, boolean isL1WLTRequest)
    {
    	// obtain target connection id from passed in argument that represents the current node
    	// being investigated
		
    	final RouteDataFormatter routelog = getRdFormatter();
    	final long targetConnectionId = treeNode.getConnectionId();
		
		if (isODU(treeNode.getEffectiveRate()))
		{
			NetworkConnection nc = getNetworkConnection(targetConnectionId);
			treeNode.setConn(nc);
			
			boolean isReroutable = treeNode.isPotentiallyReroutable();
			routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} rate:{2} isPotentiallyReroutable({3})", 
					getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isReroutable));

			if (isReroutable)
			{
				List<AsonData> asonIds = getAsonDataFromTccIds(treeNode.getRouteComponents());
				
	    		// getAsonDataFromTccIds never returns null, so the else branch only sees non-empty
	    		// lists.
	    		if (asonIds != null && asonIds.isEmpty())
	    		{
	                routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} - no ASON ids found", 
	                					getClass().getSimpleName(), String.valueOf(targetConnectionId));
	    		}
	    		else
	    		{
	        		StringBuilder buf = new StringBuilder(200);
	        		for (AsonData asonData : asonIds) {
	    				updateAsonDataWithTPData(asonData);
	        			buf.append("\n");
	        			buf.append(asonData.toAsonString());
	        		}
	                routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1}  - asonIds({2}):  {3}", 
	                					getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(asonIds.size()), buf.toString());
				
	        		Map<Long, RouteDataTreeNodeOduTrail> asonIdtoNodeOduTrailCache = new HashMap<Long, RouteDataTreeNodeOduTrail>();
	        		
	                for (AsonData asonData : asonIds) 
	                {
	                	RouteDataTreeNodeOduTrail nodeOduTrail = asonIdtoNodeOduTrailCache.get(asonData.getAsonId());
	                	if (nodeOduTrail != null) {
	                		nodeOduTrail.addAsonData(asonData); // same ASON id already has an odu trail
	                		continue;
	                	}

				    	OduTrail oduTrail = getCurrentRouteByAsonId(asonData.getAsonId());
				    	if (oduTrail == null)
				    	{
							routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} *** warning: no current route found for asonId:{2}!!", 
									getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(asonData.getAsonId()));
							continue;
						}

				    	final long oduTrailId = oduTrail.get_trailId().intValue();
				    	
				    	nodeOduTrail = new RouteDataTreeNodeOduTrail(oduTrail, treeNode);
						nodeOduTrail.addAsonData(asonData);

						asonIdtoNodeOduTrailCache.put(asonData.getAsonId(), nodeOduTrail);
						
						boolean isRerouted = nodeOduTrail.isRerouted();

						String category = "??";
						NetworkConnection oduNc = nodeOduTrail.getConn();
						if (oduNc != null && Wdm_ConnectionCategory.from_int(oduNc.getConnectionCategory()) != null) {
							category = Wdm_ConnectionCategory.from_int(oduNc.getConnectionCategory()).toString();
						}

						routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1}  ASON trail found with asonTailId:{2} -  isRerouted:{3} category:{4}", 
								getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(oduTrailId), String.valueOf(isRerouted), category);
				    		
						if (isL1WLTRequest && oduNc != null && oduNc.getId() != null ) {
                            boolean isL0ODU = !isL1Connection(oduNc.getId().intValue());
                            if (isL0ODU)
                            {
                            	isRerouted = false;
                            	routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1}  category{2} ** IGNORING L0 Rerouted operation for L1 WLT request ** ",
                            			getClass().getSimpleName(),
                            			String.valueOf(targetConnectionId),
                            			category);
                            }
						}
				    	
						routelog.log(nodeOduTrail);
						
						if (isRerouted)
						{
							// remember whether the ODU is an L1 connection
							
                            if (oduNc != null && oduNc.getId() != null ) {
                                nodeOduTrail.setL1Connection(isL1Connection(oduNc.getId().intValue()));
                            }
                            
                    		treeNode.addAsonOduTrail(nodeOduTrail);
                    		treeNode = updateCurrentRouteContainmentTree(nodeOduTrail, treeNode, treemap);
						}
					}

	                for (Map.Entry<Long, RouteDataTreeNodeOduTrail> entry : asonIdtoNodeOduTrailCache.entrySet())
            		{
	                	extendRouteComponentsToAsonTC(entry.getValue());
            		}
	    		}
			}
		
	    	List<RouteDataTreeNode> serverlist = treeNode.getServers(true);
	    	StringBuilder serverIdDebug = new StringBuilder(100);
	    	for (RouteDataTreeNode server : serverlist)
	    	{
	    		serverIdDebug.append(" ");
	    		serverIdDebug.append(server.getConnectionId());
	    	}
	    	routelog.log("{0}.rtrvAsonCurrentRoute - conn:{1} has {2} server(s): {3}", 
	    			getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(serverlist.size()), serverIdDebug.toString());
	    	
	    	for (RouteDataTreeNode server : serverlist) {
	    		rtrvAsonCurrentRoute(server, treemap, isL1WLTRequest);
	    	}
		}
    }

    /**
     * Converts one current route view through the route service. When the server id is positive,
     * it fills the server name, category and type from the cached server connection. A null server
     * id is set to 0, so later comparisons such as rdo.serverId > 0 in createRouteComponents can
     * unbox it. The direction is assigned last: 2, or 1 when a port name marks a unidirectional
     * line port, which overrides the server direction set just above.
     */
    public RouteDataDO toRouteDataDO(NetworkConnection endToEndConnection, CurrentRouteView crv)
    {
		RouteDataDO rdo = getAsonCurrentRouteService().toRouteDataDO(endToEndConnection, crv);
		if (rdo.serverId != null) 
		{
			if (rdo.serverId > 0)
	    	{
	    		NetworkConnection serverConnection = getNetworkConnection(rdo.serverId);
	    		if (serverConnection != null)
	    		{
	    			rdo.serverName = serverConnection.getName();
	    			rdo.serverCategory = serverConnection.getConnectionCategory();
	    			rdo.serverConnectionType = serverConnection.getConnectionType();
	    			
	    			rdo.routeComponentDirection = serverConnection.getDir();
	    			rdo.nccomponenttype = 2;
	        		rdo.lccid = -1L;
	    		}
	    	}
		} else {
			rdo.serverId = 0L;
		}
		
		rdo.routeComponentDirection = 2;
        // Example: a sink port named "X-LINE1IN 0" holds no "LINEIN" substring but passes the
        // LINE1/LINE2 check, so the component becomes direction 1.
        if ( isUnidirectionalLD(rdo)) {
            rdo.routeComponentDirection = 1;
        }
		return rdo;
    }
    
    /**
     * Expands a rerouted trail. For every OTN server connection of its OTU trail, it reads that
     * server's nominal route, builds a subtree and hangs it under both the trail node and the
     * tree. It then converts the trail's main and spare current route views into route components.
     * It returns the trail node itself, which rtrvAsonCurrentRoute adopts as its current node.
     */
    public RouteDataTreeNode updateCurrentRouteContainmentTree(RouteDataTreeNodeOduTrail nodeOduTrail, RouteDataTreeNode treeNode, RouteDataTree tree)
    {
    	final RouteDataFormatter routelog = getRdFormatter();
        
        List<Long> serverIds = nodeOduTrail.getOtnServerConnectionIdsFromOtuTrail();
        for (Long id : serverIds)
        {
        	// update nominal routing information because we now have the server connection ids
        	
    		NetworkConnection nc = getNetworkConnection(id);
        	
    		// Reading through getRoutesOfConnectionAndServers also passes these components to
    		// rda.update before the views are converted further down.
    		List<RouteDataDO> reroutedNominalRoute = getRoutesOfConnectionAndServers(id.longValue());
    		if (reroutedNominalRoute == null) {
    			reroutedNominalRoute = new ArrayList<RouteDataDO>();
    		}

            routelog.log("{0}.updateCurrentRouteInfo - conn:{1} has {2} nominal route components", 
            		getClass().getSimpleName(), String.valueOf(id), String.valueOf(reroutedNominalRoute.size()));
            routelog.log(reroutedNominalRoute);

            // mark the nominal route components when the odu trail connection rate is 'OCH'
            if(nodeOduTrail.getConn() != null &&
            		nodeOduTrail.getConn().getEffectiveRate().equalsIgnoreCase("OCH")) {
            	for(RouteDataDO noms : reroutedNominalRoute) {
            		noms.isSpecialLinkOCH = true;
            	}
            }

            RouteDataTree subtree = new RouteDataTree();
            // The subtree is built with the trail's mapping between ASON TCC ids and OTN
            // connection ids.
            subtree.constructTree(id, reroutedNominalRoute, nodeOduTrail.asonTccAndOtnNcIdMapping);
        	RouteDataTreeNode rootNodeOfSubtree = subtree.root;
        	rootNodeOfSubtree.setConn(nc);
        	
        	nodeOduTrail.addServer(rootNodeOfSubtree);
        	tree.addReroutedSubtree(treeNode, nodeOduTrail, subtree);
        }

        // Uses the route service held by rda, which is the one set through
        // setAsonCurrentRouteService.
        nodeOduTrail.setTpBrowser(rda.getAsonCurrentRouteService().getTpBrowser());
        
    	List<CurrentRouteView> listMainCRVs = nodeOduTrail.getMainCurrentRouteViews();
    	List<CurrentRouteView> listSpareCRVs = nodeOduTrail.getSpareCurrentRouteViews();
    	List<AsonData> ason_Data = nodeOduTrail.getAsonDataList();
    	List<AsonData> fullAsonData = nodeOduTrail.getFullAsonDataList();
    	// An empty rate, used when the trail has no connection, makes the ODU test below fail.
    	String effRate = nodeOduTrail.getConn() != null ? nodeOduTrail.getConn().getEffectiveRate() : "";

    	// an ODU with only a main current route served by two SNCs is treated as spare

        if (listMainCRVs != null && listMainCRVs.size() > 0 
        		&& (listSpareCRVs == null || listSpareCRVs.size() <= 0) 
        		&& effRate.startsWith("ODU") 
        		&& ason_Data != null 
        		&& ason_Data.size() == 1
        		&& ason_Data.get(0).getOtnRouteProtectionType() == 3 
        		&& ason_Data.get(0).getRouteProtectionType() == 0) {
        	
        	// Example of the swap: an ODU trail has three main views and no spare. Its one
        	// AsonData has OTN protection type 3 and route protection type 0. The full list holds
        	// two entries, and the other id has a different OTN type but the same route type 0.
        	// The three views then become spares, and main is left empty.
        	if (fullAsonData != null 
        			&& fullAsonData.size() == 2 
        			&& isTwoSNCForSingleODU(ason_Data.get(0), fullAsonData, nodeOduTrail))
        	{
            	listSpareCRVs = listMainCRVs;
            	listMainCRVs = new ArrayList<CurrentRouteView>();
            	
        	}
     	}
        	
    	// Numbering runs across both lists: four main components get 1 to 4, and the spares
    	// continue at 5. The counts are of built components, which include fake links, not of
    	// current route views.
    	int sequenceNo = 1;
        if (listMainCRVs != null && !listMainCRVs.isEmpty()) 
        {
        	// The last argument becomes both segmentType and routeProtectionType of every built
        	// component: 2 for the main route and 3 for the spare.
        	List<RouteDataDO> listMainRDOs = createRouteComponents(listMainCRVs, nodeOduTrail, treeNode, 2);
        	for (RouteDataDO main : listMainRDOs) {
        		main.routeSequence = sequenceNo++;
        	}
        	
            nodeOduTrail.setMainRouteComponents(listMainRDOs);
        }
        
        if (listSpareCRVs != null && !listSpareCRVs.isEmpty()) 
        {
            List<RouteDataDO> listSpareRDOs = createRouteComponents(listSpareCRVs, nodeOduTrail, treeNode, 3);
        	for (RouteDataDO spare : listSpareRDOs) {
        		spare.routeSequence = sequenceNo++;
        	}

            nodeOduTrail.setSpareRouteComponents(listSpareRDOs);
        }
        
        // Passes the depth of the node the trail hangs under to the trail node.
        nodeOduTrail.updateDepth(treeNode.getDepth());
        
        return nodeOduTrail;
    }

	/**
	 * Adds components that link the ASON trail's A and Z ports to the first and last current route
	 * components, stored as pre and post lists for main and spare. Each AsonData uses the list
	 * that matches its role and falls back to the other list when its own is empty. A main entry
	 * also extends toward the spare route when all entries share one ASON id. Repeated ids are
	 * skipped for OTSig tunnels, and for ODU rates when the route protection type is unchanged.
	 */
	private void extendRouteComponentsToAsonTC(final RouteDataTreeNodeOduTrail oduTreeNode)
	{
		StringBuilder dbg = new StringBuilder(500);
		
		dbg.append(getClass().getSimpleName());
		dbg.append(".extendRouteComponentsToAsonTC() otnTraildId(");
		dbg.append(oduTreeNode.getAsonOduTrail().get_trailId());
		dbg.append(") ");
		
		// Ids processed so far, in order; contains is a linear scan.
		final Collection<Long> alreadyProcessedAsonData = new ArrayDeque<Long>();
		// Holds the distinct ASON ids of the trail; a size of 1 means every entry shares one id.
		final HashSet<Long> repeatedAsonData = new HashSet<Long>();
		// Last non-negative route protection type seen for each ASON id, used by the ODU repeat
		// test.
		final HashMap<Long, Integer> asonDataProtectionType = new HashMap<Long, Integer>();
		
		for (AsonData asonData : oduTreeNode.getAsonDataList()) 
		{
			if (asonData != null && asonData.getAsonId() != null) {
				repeatedAsonData.add(asonData.getAsonId());
			}
		}
		
		String connectionEffRate = "";
		if (oduTreeNode.getConn() != null) {
			  connectionEffRate = oduTreeNode.getConn().getEffectiveRate();
		}
		for (AsonData asonData : oduTreeNode.getAsonDataList()) 
		{
			if (asonData == null) continue;
			
			// OTSig tunnels: each ASON id is processed only once
			
			if (alreadyProcessedAsonData.contains(asonData.getAsonId()) 
					&& connectionEffRate.equalsIgnoreCase("OTSIGTunnel"))
			{
				continue;
			}
			
			// Example for an ODU with three entries for id 5 and route protection types 2, 2 and
			// 3: the second is skipped, and the third is processed because the stored type is 2.
			if (alreadyProcessedAsonData.contains(asonData.getAsonId()) 
					&& connectionEffRate.startsWith("ODU")) 
			{
				Integer asonProData = asonDataProtectionType.get(asonData.getAsonId());
				if (asonProData != null && asonProData >= 0 && asonProData == asonData.getRouteProtectionType()) {
					continue;
				}
			}
			
			alreadyProcessedAsonData.add(asonData.getAsonId());
			if (asonData.getRouteProtectionType() >= 0) {
				asonDataProtectionType.put(asonData.getAsonId(), asonData.getRouteProtectionType());
			}
			
			dbg.append("\n");
			dbg.append(asonData.toAsonString());
			
			if (asonData.isMainRole()) 
			{
				if (!oduTreeNode.getMainRouteComponents().isEmpty()) // if main, then map main
				{  
					List<RouteDataDO> mainList = oduTreeNode.getMainRouteComponents();
					OduTrail odu_Trail = oduTreeNode.getAsonOduTrail();
					boolean isInvMux = odu_Trail.getIsInvMux();
					List<RouteDataDO> preMainRouteComponent = new ArrayList<RouteDataDO>();
					List<RouteDataDO> postMainRouteComponent = new ArrayList<RouteDataDO>();
					// For an inverse multiplexed trail, the main components are split by carrier:
					// carrierNum above 1 goes to the second carrier and the rest to the first, and
					// each carrier is extended on its own.
					if (isInvMux) {
						List<RouteDataDO> mainListOne = new ArrayList<RouteDataDO>();
						List<RouteDataDO> mainListTwo = new ArrayList<RouteDataDO>();
						mainList.forEach (route -> {
							if (route.carrierNum > 1) {
								mainListTwo.add(route);
							} else {
								mainListOne.add(route);
							}
						});

						// Only components with a positive server id enter the map; when two
						// second-carrier components share a server, the later one wins.
						Map<Long, RouteDataDO> secondListMap = new HashMap<Long, RouteDataDO>();
						mainListTwo.forEach(crv -> {
							Long otnMapper = crv.serverId;
							if (otnMapper != null && otnMapper > 0) {
								secondListMap.put(otnMapper, crv);
							}
						});

						// merge the frequency of the second carrier into the first carrier with same server
						for (RouteDataDO firstCrView : mainListOne) {

							// Example: first "193.10" and second "193.20" on the same server give
							// "193.10,193.20". A first value that already contains the second
							// stays as it is, and a null or "tunable" value on either side leaves
							// the first unchanged.
							String firstCrViewFeq = firstCrView.frequency;
							Long firstCrViewServer = firstCrView.serverId;
							if (firstCrViewServer != null && firstCrViewServer > 0)
							{
								RouteDataDO secondCrView = secondListMap.get(firstCrViewServer);
								if (secondCrView != null) {
									String secondCrViewFeq = secondCrView.frequency;
									if (firstCrViewFeq != null && secondCrViewFeq != null
											&& !firstCrViewFeq.equalsIgnoreCase("tunable")
											&& !secondCrViewFeq.equalsIgnoreCase("tunable")) {

										if (!firstCrViewFeq.equalsIgnoreCase(secondCrViewFeq)) {
											if (!firstCrViewFeq.contains(secondCrViewFeq)) {
												firstCrView.frequency = firstCrViewFeq + "," + secondCrViewFeq;
											}
										}

									}
								}

							}
						}

						// The pre lists of both carriers come before the post lists, and each
						// carrier starts and ends at its own first and last component.
						preMainRouteComponent.addAll(extendRouteComponentBeforeAsonTC(asonData, mainListOne));
						preMainRouteComponent.addAll(extendRouteComponentBeforeAsonTC(asonData, mainListTwo));
						postMainRouteComponent.addAll(extendRouteComponentAfterAsonTC(asonData, mainListOne, false));
						postMainRouteComponent.addAll(extendRouteComponentAfterAsonTC(asonData, mainListTwo, false));
					}
					else {
						preMainRouteComponent.addAll
						(extendRouteComponentBeforeAsonTC(asonData, mainList));
						postMainRouteComponent.addAll
						(extendRouteComponentAfterAsonTC(asonData, mainList, false ));  
					}
					for (RouteDataDO r : preMainRouteComponent) {
						oduTreeNode.preMainRouteComponent.add(r);
						dbg.append("\n [Main:A to Main:OduTrail] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}
					for (RouteDataDO r : postMainRouteComponent) {
						oduTreeNode.postMainRouteComponent.add(r);
						dbg.append("\n [Main:OduTrail to Main:Z] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}

					// ... also extend towards the spare route when there is a single ASON id
					if (!oduTreeNode.getSpareRouteComponents().isEmpty()
							&& repeatedAsonData != null
							&& repeatedAsonData.size() == 1 ) 
					{
						// These spare-side links go into the main pre and post lists because the
						// entry has the main role. The post step runs with isSpareRoute true, so
						// only links whose ends lie on one NE are kept.
						List<RouteDataDO> spareList = oduTreeNode.getSpareRouteComponents();
						preMainRouteComponent = extendRouteComponentBeforeAsonTC(asonData, spareList);
						for (RouteDataDO r : preMainRouteComponent) {
							oduTreeNode.preMainRouteComponent.add(r);
							dbg.append("\n [Main:A to Spare:OduTrail] ");
							dbg.append(oduTreeNode.toStringRouteData(r));
						}

						postMainRouteComponent = extendRouteComponentAfterAsonTC(asonData, spareList, true);
						for (RouteDataDO r : postMainRouteComponent) {
							oduTreeNode.postMainRouteComponent.add(r);
							dbg.append("\n [Spare:OduTrail to Main:Z] ");
							dbg.append(oduTreeNode.toStringRouteData(r));
						}
					}
						
				} 
				else if (!oduTreeNode.getSpareRouteComponents().isEmpty()) 
				{
					// A main entry on a trail with no main components: the spare components are
					// used instead, and the results still go into the main pre and post lists.
					List<RouteDataDO> spareList = oduTreeNode.getSpareRouteComponents();
					List<RouteDataDO>preMainRouteComponent = extendRouteComponentBeforeAsonTC(asonData, spareList);
					for (RouteDataDO r : preMainRouteComponent) {
						oduTreeNode.preMainRouteComponent.add(r);
						dbg.append("\n [Main:A to Spare:OduTrail] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}
					List<RouteDataDO>postMainRouteComponent = extendRouteComponentAfterAsonTC(asonData, spareList, true);
					for (RouteDataDO r : postMainRouteComponent) {
						oduTreeNode.postMainRouteComponent.add(r);
						dbg.append("\n [Spare:OduTrail to Main:Z] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}
				}
			} 
			else if (asonData.isSpareRole()) 
			{
				if (!oduTreeNode.getSpareRouteComponents().isEmpty()) // if spare, then map spare
				{  
					List<RouteDataDO> spareList = oduTreeNode.getSpareRouteComponents();
					List<RouteDataDO> preSpareRouteComponent = extendRouteComponentBeforeAsonTC(asonData, spareList);
					for (RouteDataDO r : preSpareRouteComponent) {
						oduTreeNode.preSpareRouteComponent.add(r);
						dbg.append("\n [Spare:A to Spare:OduTrail] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}
					List<RouteDataDO> postSpareRouteComponent = extendRouteComponentAfterAsonTC(asonData, spareList, true);
                    for (RouteDataDO r : postSpareRouteComponent) {
                        oduTreeNode.postSpareRouteComponent.add(r);
                        dbg.append("\n [Spare:OduTrail to Spare:Z] ");
                        dbg.append(oduTreeNode.toStringRouteData(r));
                    }
				} 
				else if (!oduTreeNode.getMainRouteComponents().isEmpty()) 
				{
					// A spare entry with no spare components: the main components are used, with
					// isSpareRoute false so the post link is kept whatever its NEs, and the
					// results are stored as spare pre and post links.
					List<RouteDataDO> mainList = oduTreeNode.getMainRouteComponents();
					List<RouteDataDO> preSpareRouteComponent = extendRouteComponentBeforeAsonTC(asonData, mainList);
					for (RouteDataDO r : preSpareRouteComponent) {
						oduTreeNode.preSpareRouteComponent.add(r);
						dbg.append("\n [Spare:A to Main:OduTrail] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}

					List<RouteDataDO>postSpareRouteComponent = extendRouteComponentAfterAsonTC(asonData, mainList, false);
					for (RouteDataDO r : postSpareRouteComponent) {
						oduTreeNode.postSpareRouteComponent.add(r);
						dbg.append("\n [Main:OduTrail to Spare:Z] ");
						dbg.append(oduTreeNode.toStringRouteData(r));
					}
				}
			}
		}
		
		// The whole trace is logged once, at the end.
		if (logger.isInfoEnabled() )
		{
            logger.info(dbg.toString());    			
		}
	}

	/**
	 * Marks a fake extension link with the role of its AsonData. The spare role sets segmentType
	 * and routeProtectionType to 3 and protectionRole to 2. The main role sets only segmentType 2
	 * and leaves the protection fields as the route service built them. An entry with neither role
	 * is left unchanged.
	 */
	private void applyAsonTCInformationToFakeRouteData(RouteDataDO rdo, AsonData asonData)
	{
		if (rdo != null && asonData != null) {

			if (asonData.isSpareRole()) {
				rdo.segmentType = 3;
				rdo.routeProtectionType = 3;
				rdo.protectionRole = 2;
			} else  if (asonData.isMainRole()) {
				rdo.segmentType = 2;
			}
		}
	}

	/**
	 * Returns true when another entry has a different ASON id, a different OTN route protection
	 * type and the same route protection type as asonData. The caller only calls it for a list of
	 * two entries.
	 */
	private boolean isTwoSNCForSingleODU(AsonData asonData, List<AsonData> asonDataList,RouteDataTreeNodeOduTrail nodeOduTrail) 
	{
		// true if another ASON id has a different OTN protection type but the same route protection type
		
		Long asonId = asonData.getAsonId();
		boolean isTwoSNCForSingleODU = false;

		for (AsonData asonData_ : asonDataList) {
			
			if (!asonId.equals(asonData_.getAsonId())
				&& asonData.getOtnRouteProtectionType() != asonData_.getOtnRouteProtectionType()
				&& asonData.getRouteProtectionType() == asonData_.getRouteProtectionType()) {
					return true;
			}
		}
		
		return isTwoSNCForSingleODU;
	}

	/**
	 * Returns an empty list when the a-end port is invalid, the route is empty, or the first
	 * component already starts at the a-end port. Otherwise it returns a fake link into
	 * the first component. When an associated physical port exists, a link from that port to the
	 * a-end port is placed in front of it.
	 */
	private List<RouteDataDO> extendRouteComponentBeforeAsonTC(AsonData asonData, List<RouteDataDO> currentRouteRCs)
	{
		final TPData aPort = asonData.getaPort();
		if (isValidPort(aPort) && currentRouteRCs != null && !currentRouteRCs.isEmpty())
		{
			List<RouteDataDO> result = new ArrayList<RouteDataDO>();
			
			final RouteDataDO firstRDO = currentRouteRCs.get(0); 
        	// Connected means the aPort's tpName equals the first component's srcTpDisplayLabel on
        	// the same NE; only then is no link needed.
        	if (!areRouteComponentsConnected(aPort, firstRDO))
        	{
        		RouteDataDO rdo = createFakeRouteComponentBetween(aPort, firstRDO);
        		applyAsonTCInformationToFakeRouteData(rdo, asonData);
        		result.add(rdo);
        		
        		// prepend a link from the associated physical port to the aEnd port
        		
        		TPData physicalPort = rda.getAssociatedPhysicalPort(aPort);
        		if (physicalPort != null)
        		{
        			rdo = createFakeRouteComponentBetween(physicalPort, aPort, firstRDO);
        			applyAsonTCInformationToFakeRouteData(rdo, asonData);
        			// Inserted at index 0, so the result order is physical port, then aPort, then
        			// the first component.
        			result.add(0, rdo);
        		}
        	}
        	
    		return result;
		}
		return new ArrayList<RouteDataDO>();
	}

	/**
	 * Mirrors the before-extension on the Z side: a link from the last component's sink to zPort,
	 * then one from zPort to its associated physical port. On a spare route, each link is kept
	 * only when its source and sink NE ids are equal, so a link crossing NEs from a spare path to
	 * the Z port is dropped.
	 */
	private List<RouteDataDO> extendRouteComponentAfterAsonTC(AsonData asonData, List<RouteDataDO> currentRouteRCs, boolean isSpareRoute)
	{
		final TPData zPort = asonData.getzPort();
		if (isValidPort(zPort) && currentRouteRCs != null && !currentRouteRCs.isEmpty())
		{
			List<RouteDataDO> result = new ArrayList<RouteDataDO>();
			
			final RouteDataDO lastRDO = currentRouteRCs.get(currentRouteRCs.size()-1); 
        	if (!areRouteComponentsConnected(lastRDO, zPort))
        	{
        		RouteDataDO rdo = createFakeRouteComponentBetween(lastRDO, zPort);
        		applyAsonTCInformationToFakeRouteData(rdo, asonData);
        		
        		if (!isSpareRoute ||
        				rdo.srcNeid.equals(rdo.sinkNeid)) // spare NE
	        			{
        			result.add(rdo);
	        			}
        		
        		
        		TPData physicalPort = rda.getAssociatedPhysicalPort(zPort);
        		if (physicalPort != null)
        		{
            		rdo = createFakeRouteComponentBetween(zPort, physicalPort, lastRDO);
            		applyAsonTCInformationToFakeRouteData(rdo, asonData);
            		if (!isSpareRoute ||
            				rdo.srcNeid.equals(rdo.sinkNeid)) // spare NE
            			{
            			result.add(rdo);
            		}
        		}
        	}

    		return result;
		}
		return new ArrayList<RouteDataDO>();
	}
	
	/**
	 * A TP counts only with a positive TP id and NE id; ids of 0 or -1 fail the test.
	 */
	public boolean isValidPort(TPData tpdata)
	{
		return tpdata != null 
				&& tpdata.tpId > 0 
				&& tpdata.neId > 0;
	}
	
	/**
	 * Connected means the first component's sink label and NE equal the second's source label and
	 * NE; a null on either side gives false.
	 */
	public boolean areRouteComponentsConnected(RouteDataDO first, RouteDataDO second) 
	{
		if (first != null
				&& first.sinkTpDisplayLabel != null && first.sinkNeid != null
				&& second != null 
				&& second.srcTpDisplayLabel != null && second.srcNeid != null 
				&& first.sinkTpDisplayLabel.equals(second.srcTpDisplayLabel) 
				&& first.sinkNeid.equals(second.srcNeid)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Compares the TP's name, not its display label, with the component's source display label,
	 * and requires positive ids on the TP.
	 */
	public boolean areRouteComponentsConnected(TPData first, RouteDataDO second) 
	{
		if (first != null
				&& first.tpName != null && first.tpId > 0 && first.neId > 0
				&& second != null 
				&& second.srcTpDisplayLabel != null && second.srcNeid != null 
				&& first.tpName.equals(second.srcTpDisplayLabel) 
				&& first.neId == second.srcNeid) {
			return true;
		}
		return false;
	}
	
	public boolean areRouteComponentsConnected(RouteDataDO first, TPData second) 
	{
		if (first != null
				&& first.sinkTpDisplayLabel != null && first.sinkNeid != null
				&& second != null 
				&& second.tpName != null && second.neId > 0 && second.tpId > 0
				&& first.sinkTpDisplayLabel.equals(second.tpName) 
				&& first.sinkNeid == second.neId) {
			return true;
		}
		return false;
	}

	/**
	 * The first component's sink and the second's source become the link ends, and the
	 * four-argument method takes its template from clone.
	 */
	public RouteDataDO createFakeRouteComponentBetween(RouteDataDO first, RouteDataDO second, RouteDataDO clone) {
		TPData from = rda.toSinkTPData(first);
		TPData to   = rda.toSrcTPData(second);
		return createFakeRouteComponentBetween(from, to, clone);
	}
	
	public RouteDataDO createFakeRouteComponentBetween(TPData fromPort, RouteDataDO to) {
		TPData toPort   = rda.toSrcTPData(to);
		return createFakeRouteComponentBetween(fromPort, toPort, to);
	}
	
	public RouteDataDO createFakeRouteComponentBetween(RouteDataDO from, TPData toPort) {
		TPData fromPort = rda.toSinkTPData(from);
		return createFakeRouteComponentBetween(fromPort, toPort, from);
	}
	
	/**
	 * Builds the link with the route service from the template and the two ports, then flags it as
	 * a fake current-route link so the later passes and the end-port trimming can tell it apart
	 * from real components.
	 */
	public RouteDataDO createFakeRouteComponentBetween(TPData from, TPData to, RouteDataDO clone) 
	{
		RouteDataDO result = getAsonCurrentRouteService().toRouteDataDO(clone, from, to);
		result.isFakeLinkForCR = true;
		
    	if (logger.isTraceEnabled())
    	{
    		logger.trace("{}.createFakeRouteComponentBetween() - mixed plane: {}",getClass().getSimpleName(), toString(result));
    	}
		return result;
	}

	/**
	 * Diagnostic only: fetches the trail's route from the database through the route service and
	 * logs whether it came back null, empty, or starting at a different trail. The full list is
	 * dumped only in that last case. Nothing is returned or stored.
	 */
	public void debugOduTrailWithOriginalService(int trailId) 
	{
    	final RouteDataFormatter routelog = getRdFormatter();
		
		routelog.log("{0}.debugOduTrailWithOriginalService - conn:{1} retrieving current route from old service",
				getClass().getSimpleName(),
				String.valueOf(trailId));
		List<RouteDataDO> oldCodeResult = getAsonCurrentRouteService().getAsonCurrentRouteFromDB(trailId, getRouteBrowserResponse());
		if (oldCodeResult == null)
		{
			routelog.log("{0}.debugOduTrailWithOriginalService - conn:{1} *** null ODU trail returned!",
					getClass().getSimpleName(),
					String.valueOf(trailId));
		}
		else if (oldCodeResult.isEmpty())
		{
			routelog.log("{0}.debugOduTrailWithOriginalService - conn:{1} *** empty List<RouteDataDO> returned",
					getClass().getSimpleName(),
					String.valueOf(trailId));
		}
		else
		{
			int oduTrailId = oldCodeResult.get(0).connectionId.intValue();
    		routelog.log("{0}.debugOduTrailWithOriginalService - conn:{1}  old service returned trail starting at trail:{2}",
    				getClass().getSimpleName(),
    				String.valueOf(trailId),
    				String.valueOf(oduTrailId));
    		
    		if (oduTrailId != trailId)
    		{
    			routelog.log(oldCodeResult);
    		}
		}
	}
	
	public String toString(RouteDataDO rdo) {
		// A RouteDataTreeNode with a null argument is created only to reuse its one-line
		// formatter.
		RouteDataTreeNode node = new RouteDataTreeNode(null);
		return node.toStringRouteData(rdo);
	}
	
	public String toString(CurrentRouteView crv) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(crv.getAportLabel());
		dbg.append(" :: ");
		dbg.append(crv.getZportLabel());
		return dbg.toString();
	}

    /**
     * A component counts as unidirectional when either port name holds a LINEIN or LINEOUT marker
     * or one of the LINE1 or LINE2 IN/OUT markers.
     */
    public boolean isUnidirectionalLD(RouteDataDO rdo)
    {
    	return rdo != null && (isUnidirectionalLD(rdo.sinkTpName) || isUnidirectionalLD(rdo.srcTpName));
    }
    
    public boolean isUnidirectionalLD(String name)
    {
    	// Example: "X-LINE1IN 0" holds no "LINEIN" substring because of the digit, so the separate
    	// LINE1/LINE2 checks are needed, while "X-LINEOUT3" matches the plain LINEOUT test.
    	return name != null && (name.contains("LINEIN") || name.contains("LINEOUT") || isOMDCL_LINEIN(name) || isOMDCL_LINEOUT(name));
    }
    
    public boolean isLINEIN(String name)
    {
    	// vfx devices have ports like ...-LINEOUT3
    	// omdcl devices have ports like ...-LINE1IN 0 and ...-LINE2OUT 0
    			
    	return name != null && (name.contains("LINEIN") || isOMDCL_LINEIN(name));
    }

    public boolean isLINEOUT(String name)
    {
    	return name != null && (name.contains("LINEOUT") || isOMDCL_LINEOUT(name));
    }

    /**
     * Plain substring matching, case sensitive.
     */
    public boolean isOMDCL_LINEOUT(String name)
    {
    	return name != null && (name.contains("LINE1OUT") || name.contains("LINE2OUT"));
    }
    
    public boolean isOMDCL_LINEIN(String name)
    {
    	return name != null && (name.contains("LINE1IN") || name.contains("LINE2IN"));
    }
    
    /**
     * builds the route components of the current route views,
     * for inverse multiplexed trails each carrier is built separately
     */
    
    private List<RouteDataDO> createRouteComponents(List<CurrentRouteView> listCRV,
													RouteDataTreeNodeOduTrail nodeOduTrail,
													RouteDataTreeNode treeNode,
													int routeSegment)
    {
    	// Views with a carrier number above 1 form the second carrier list, and views with no
    	// carrier number or 1 go to the first. Both lists keep the order of listCRV. The carriers
    	// are built independently and concatenated, first carrier first.
    	final List<RouteDataDO> finalRoutes = new ArrayList<RouteDataDO>();
    	
    	OduTrail oduTrail = nodeOduTrail.getAsonOduTrail();
    	final boolean isInvmux = oduTrail.getIsInvMux();
 
    	if (isInvmux) 
    	{
    		List<CurrentRouteView>  firstlistCRV = new ArrayList<CurrentRouteView> ();
    		List<CurrentRouteView>  secondlistCRV = new ArrayList<CurrentRouteView> ();
    		int count = 0;
    		for (CurrentRouteView  routeView :listCRV) {

    			if (routeView.getCarrierNumber() != null && routeView.getCarrierNumber() > 1) {
    				secondlistCRV.add(routeView);

    			} else {

    				firstlistCRV.add(routeView);
    			}
    			count++;

    		}

    		// [main:first list of CurrentRouteViews]
    		finalRoutes.addAll(createRouteComponents(firstlistCRV, nodeOduTrail, treeNode, routeSegment, 1));

    		// [main:second listof CurrentRouteViews]
    		if (!secondlistCRV.isEmpty()) {
    			finalRoutes.addAll(createRouteComponents(secondlistCRV, nodeOduTrail, treeNode, routeSegment, 2));
    		}
    	} 
    	else // noInvmux connection routes
    	{
    		finalRoutes.addAll(createRouteComponents(listCRV, nodeOduTrail, treeNode, routeSegment, 1));
    	}

    	return finalRoutes;
    }

    /**
     * Converts an ordered list of current route views into a continuous chain of route components
     * for one carrier. An A-to-Z pass inserts fake intra-node links wherever a component does not
     * start where the previous one ended. For bidirectional connections, a Z-to-A pass does the
     * same in reverse; its result is reversed, nominal uni pairs are substituted at filter-card
     * ends, and fake links touching the trail's end ports are dropped unless the trail is OCH.
     * Empty input returns an empty list.
     */
    private List<RouteDataDO> createRouteComponents(List<CurrentRouteView> listCRV,
		    										RouteDataTreeNodeOduTrail nodeOduTrail,
		    										RouteDataTreeNode treeNode,
		    										int routeSegment,
		    										int carrierNum)
	{
		final List<RouteDataDO> firstPass = new ArrayList<RouteDataDO>();
		if (listCRV == null || listCRV.isEmpty()) return firstPass;

		StringBuilder dbg = new StringBuilder(5000);
		dbg.append(getClass().getSimpleName());
		
		dbg.append(".");
		dbg.append(".createRouteComponents() isUni(");
		final boolean isUnidirectionalConnection = treeNode.isUnidirectional();
		dbg.append(isUnidirectionalConnection);
		dbg.append(") routeSegment(");
		dbg.append(routeSegment);
		dbg.append(")  ");

		RouteDataDO rdo = null;
		
		OduTrail oduTrail = nodeOduTrail.getAsonOduTrail();
		
		// OTSig tunnel servers of the trail, listed by connection id and mapped to their route
		// components; used below to re-port intermediate components served by a tunnel.
		List<Long> crTunnelList = new ArrayList<Long>();
		Map<Long, List<RouteDataDO>> tunnelList_RouteDataDo = new HashMap<Long, List<RouteDataDO>>();
		List<RouteDataTreeNode> rdTreeNode = nodeOduTrail.orderedListOfServers;
		
		
		if(rdTreeNode != null){
			
			for (int u = 0; u < rdTreeNode.size(); u++){
				RouteDataTreeNode crTrail = rdTreeNode.get(u);
				if(crTrail != null && crTrail.conn != null){
					NetworkConnection crConn = crTrail.conn;

					String crEffrate = crConn.getEffectiveRate();
					if (crEffrate.equalsIgnoreCase("otsigtunnel")) {
						crTunnelList.add(crConn.getId());
						tunnelList_RouteDataDo.put(crConn.getId(), crTrail.getRouteComponents());
					}

				}

			}
			
		}
		
		// start collecting links represented by current route

		final TPData aEndTPOduTrail = rda.getTPForNprPort(
				oduTrail.getaEndPortId().intValue(),
				oduTrail.getaEnd()
			);

		// The trail's end ports, resolved through rda from the trail's port ids. Either may be
		// null, in which case the passes neither start from that port nor close the chain to it.
		if (aEndTPOduTrail != null)
		{
			dbg.append("oduTrail::aEndTP(");
			dbg.append(aEndTPOduTrail.getNeName());
			dbg.append("/");
			dbg.append(aEndTPOduTrail.getTpName());
			dbg.append(":");
			dbg.append(aEndTPOduTrail.getTpId());
			dbg.append(") ");
		}

		final TPData zEndTPOduTrail = rda.getTPForNprPort(
				oduTrail.getzEndPortId().intValue(),
				oduTrail.getzEnd()
				);

		if (zEndTPOduTrail != null)
		{
			dbg.append("oduTrail::zEndTP(");
			dbg.append(zEndTPOduTrail.getNeName());
			dbg.append("/");
			dbg.append(zEndTPOduTrail.getTpName());
			dbg.append(":");
			dbg.append(zEndTPOduTrail.getTpId());
			dbg.append(") ");
		}
				
		CurrentRouteView crv = null;
		CurrentRouteView previousCrv = null;
				
		boolean isAConnected = true;
		RouteDataDO previousRouteData = null;
		
		for (int x=0; x<listCRV.size(); x++)
		{
			crv = listCRV.get(x);
					
			// Only the first view decides isAConnected, which fixes the reading direction of every
			// component in both passes.
			if (x == 0)
			{
			RouteDataCurrentView startOduTrailRoute = new RouteDataCurrentView(crv);
			startOduTrailRoute.setOduTrail(oduTrail);
			isAConnected = startOduTrailRoute.isAConnected;
							
				dbg.append("isAConnected(");
				dbg.append(isAConnected);
				dbg.append(") ");
			}

			// rdo holds the component of the latest view; after the loop it is the last one, and
			// it serves as the template for every fake link the passes build.
			rdo = toRouteDataDO(treeNode.getConn(), crv);
	        
			// intermediate components served by an OTSig tunnel take the ports of the tunnel route component
			
			if ( rdo.serverId > 0
					&& x != 0 
					&& x != listCRV.size()-1) 
					{
				if(crTunnelList.contains(rdo.serverId))
				{

					List<RouteDataDO> tunnel_List = tunnelList_RouteDataDo.get(rdo.serverId);

					if(tunnel_List != null)
					{

						if (tunnel_List.size() == 1) {
							RouteDataDO tunnelRoData = tunnel_List.get(0);

							if (areSrcAndSinkPortsOnSameNEandPack(tunnelRoData, rdo)
									&& areSrcAndSinkPortsOnSameNEandPack(rdo, tunnelRoData)
									&& arePortWithOtsigName(tunnelRoData)) {

								populateRouteDataDoSrcFromSink(rdo, tunnelRoData);
								populateRouteDataDoSinkFromSrc(rdo, tunnelRoData);

							} else if (areSrcAndSrcPortsOnSameNEandPack(tunnelRoData, rdo)
									&& areSinkAndSinkPortsOnSameNEandPack(tunnelRoData, rdo)
									&& arePortWithOtsigName(tunnelRoData)) {

								populateRouteDataDoSrcFromSrc(rdo, tunnelRoData);
								populateRouteDataDoSinkFromSink(rdo, tunnelRoData);

							}
						}
					}
				}
			}
					
			// Every component of this call gets the node's depth and rate, the segment number as
			// both segmentType and routeProtectionType, and a segmentid of -1.
			rdo.depth = treeNode.getDepth();
			rdo.effectiveRate = treeNode.getEffectiveRate();
			rdo.segmentType = routeSegment;
			rdo.routeProtectionType = routeSegment;
			rdo.segmentid = -1L;

			if (isUnidirectionalConnection) {
				rdo.routeComponentDirection = 1;
			}
	            
			// TPs are registered with rda before decomposition, because the LINEIN and 3R
			// decompositions look the ports up again.
			rda.addTPs(rdo);
						
			// A component with LINEIN on both ends is replaced by up to two uni components.
			// Otherwise a 3R regen pair may be split, and only when neither applies is the
			// component added unchanged. The LINEIN path's boolean result is not used, so when it
			// builds nothing the component is left out.
			if (isLINEIN(rdo.sinkTpName) && isLINEIN(rdo.srcTpName))
			{
				decomposeLineInToLineInRouteDataObject(firstPass, rdo);
			}
			else if (!decompose3rRouteInRouteDataObject(firstPass, rdo, previousRouteData, crv, previousCrv))
			{
				firstPass.add(rdo);
			}
						
			// The next 3R check sees this view's converted component whether or not it was itself
			// decomposed.
			previousRouteData = rdo;
			previousCrv = crv;
		}
		
		
		// Info-level trace of the first pass, where a component whose source id differs from the
		// previous sink id is marked disjoint.
		if (logger.isInfoEnabled() )
		{
			// this is the first pass
			
			int counter = 1;
			long lastSinkTpId = -1L;
			
			for (RouteDataDO routeDataDO : firstPass) 
			{
				
				dbg.append("\n1.");
				dbg.append(counter++);
				if (lastSinkTpId > 0 && lastSinkTpId != routeDataDO.srcTpid) {
					dbg.append(" disjoint ");
				} else {
					dbg.append("          ");
				}
				
				dbg.append("     ");
				dbg.append(routeDataDO.srcTpid);
				dbg.append("  ");
				dbg.append(routeDataDO.sinkTpid);
				dbg.append("     ");
				dbg.append(routeDataDO.srcNeName);
				dbg.append("/");
				dbg.append(routeDataDO.srcTpName);
				
				if (routeDataDO.routeComponentDirection == 1) {
					dbg.append(" --> ");
				} else {
					dbg.append(" <-> ");
				}
				
				dbg.append(routeDataDO.sinkNeName);
				dbg.append("/");
				dbg.append(routeDataDO.sinkTpName);
				lastSinkTpId = routeDataDO.sinkTpid;

				if (routeDataDO.serverId > 0) {
					dbg.append(" serverId:");
					dbg.append(routeDataDO.serverId);
				}
			}
		}
		
		dbg.append("\n");
		
		// Start values: "???" stands for no label yet and -1 blocks fake-link creation until a
		// previous sink is known; the distinct negative NE ids keep the NE comparisons below from
		// matching by accident.
		String previousSinkTpDisplayName = "???";
		long previousSinkTpId = -1L;
		long previousSinkNeId = -2;
		long previousSrcNeId = -3;
		int counter = 1;
		List<RouteDataDO> secondPass = new ArrayList<RouteDataDO>();
		
		for (int x=0; x<firstPass.size(); x++)
		{
			RouteDataDO thisRDO = firstPass.get(x);
			// The chain starts at the trail's A end port, so a first component that does not begin
			// there gets a fake link from it.
			if (x == 0 && aEndTPOduTrail != null) 
			{
				// handle the aEnd port briefly
				
				previousSinkTpDisplayName = aEndTPOduTrail.getTpDisplayLabel();
				previousSinkTpId = aEndTPOduTrail.getTpId();
				previousSinkNeId = aEndTPOduTrail.neId;
			}
			
			String startTpLabel = thisRDO.srcTpDisplayLabel;
			String endTpLabel = thisRDO.sinkTpDisplayLabel;
			long startTpId = thisRDO.srcTpid;
			long endTpId = thisRDO.sinkTpid;
			
			long startNeId = thisRDO.srcNeid;
			long endNeId = thisRDO.sinkNeid;

			// When the A end is not connected to the first view's source, every component is read
			// from sink to source in this pass.
			if (!isAConnected) {
				startTpLabel = thisRDO.sinkTpDisplayLabel;
				endTpLabel = thisRDO.srcTpDisplayLabel;
				startTpId = thisRDO.sinkTpid.intValue();
				endTpId = thisRDO.srcTpid.intValue();
				
				startNeId = thisRDO.sinkNeid;
				endNeId = thisRDO.srcNeid;
			}

			boolean isUnidirectonalLink = isUnidirectionalLD(previousSinkTpDisplayName) || isUnidirectionalLD(startTpLabel);

			// On a unidirectional line port mismatch, the component is kept without a fake link in
			// two cases: it enters the previous sink's NE from another NE, or it starts on that NE
			// and returns to the previous source NE. The previous-sink state is not advanced in
			// these cases.
			if (
					    !previousSinkTpDisplayName.equals(startTpLabel)
					&&  previousSinkTpId > -1L
					&& isUnidirectonalLink) 
			{
				// unidirectional (omdcl) link not aligned with the previous route component

				if (startNeId != previousSinkNeId && endNeId == previousSinkNeId)
				{
					// keep the route component without adding a fake link
					
					secondPass.add(thisRDO);
					dbg.append(azFormat(counter++, "skip(1)", thisRDO));

					continue;
				}
				else if (startNeId == previousSinkNeId && endNeId == previousSrcNeId)
				{
					// keep the route component without adding a fake link
					
					secondPass.add(thisRDO);
					dbg.append(azFormat(counter++, "skip(2)", thisRDO));

					continue;
				}
			}
			
			// 3R uni links from decompose3rRouteInRouteDataObject are kept without a fake link and
			// without moving the previous sink, so the next component is still compared with the
			// port before the regen pair.
			if (thisRDO.is3RCurrentRouteUniLink && thisRDO.isFakeLinkForCR)
			{
				// generated 3R uni link of a regenerator

				secondPass.add(thisRDO);
			}
			else // common case
			{
				if (!previousSinkTpDisplayName.equals(startTpLabel) && previousSinkTpId > -1L)
				{
					// intra node fly link generation
					
					TPData from = rda.getTP(previousSinkTpId,previousSinkTpDisplayName);
					TPData to = rda.getTP(startTpId, startTpLabel);
					

					RouteDataDO fakeRDO = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
					fakeRDO.isFakeLinkForCR = true;
					fakeRDO.segmentType = routeSegment;
					fakeRDO.segmentid = -1L;
					fakeRDO.routeProtectionType = routeSegment;

		            if (isUnidirectionalLD(fakeRDO)) {
		                fakeRDO.routeComponentDirection = 1;
		            }

					// No fake link goes in front of a reversed 3R link, which
					// isAZ3rRouteDataObjectAlreadyAdded reports as already handled.
					if (!isAZ3rRouteDataObjectAlreadyAdded(thisRDO)) {
						
						secondPass.add(fakeRDO);
						dbg.append(azFormat(counter++, "add", fakeRDO));
					}
				}

				secondPass.add(thisRDO);
				dbg.append(azFormat(counter++, "", thisRDO));

				previousSinkTpDisplayName = endTpLabel;
				previousSinkTpId = endTpId;
				previousSinkNeId = endNeId;
				previousSrcNeId = startNeId;
			}
		}
		
		// handle the zend port
		
		if (zEndTPOduTrail != null) 
		{
			// Closing link from the last sink to the Z end port when the labels differ; the from
			// TP is looked up by id only.
			if (!previousSinkTpDisplayName.equals(zEndTPOduTrail.tpDisplayLabel)) 
			{
				TPData from = rda.getTP(previousSinkTpId);
				TPData to = zEndTPOduTrail;

				RouteDataDO fakeRDO = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
				fakeRDO.isFakeLinkForCR = true;
				fakeRDO.segmentType = routeSegment;
				fakeRDO.segmentid = -1L;
				fakeRDO.routeProtectionType = routeSegment;

	            if (isUnidirectionalLD(fakeRDO)) {
	                fakeRDO.routeComponentDirection = 1;
	            }

				secondPass.add(fakeRDO);
				dbg.append(azFormat(counter++, "add", fakeRDO));
			}
		}
		
		// Unidirectional connections end after the A-to-Z pass, so the Z-to-A pass, filter-card
		// substitution, OCH flagging, carrier numbering and end-port trimming are not applied to
		// them.
		if (isUnidirectionalConnection) 
		{
			if ( logger.isInfoEnabled() ) {
	            dbg.append("\n - done for unidirectional connection!!");
	            logger.info(dbg.toString());					
			}
			return secondPass;
		}

		dbg.append("\n");
		
		previousSinkTpDisplayName = "???";
		previousSinkTpId = -1L;
		previousSinkNeId = -2;
		counter =1;

		// z to a pass
		
		List<RouteDataDO> thirdPass = new ArrayList<RouteDataDO>();
		// Walks the second pass backwards, starting from the Z end port, so this pass works in
		// Z-to-A order and is reversed again afterwards.
		for (int x=secondPass.size(); x>0; x--) 
		{
			RouteDataDO thisRDO = secondPass.get(x-1);
			if (x == secondPass.size() && zEndTPOduTrail != null) 
			{
				// handle the zend port briefly
				
				previousSinkTpDisplayName = zEndTPOduTrail.getTpDisplayLabel();
				previousSinkTpId = zEndTPOduTrail.getTpId();
				previousSinkNeId = zEndTPOduTrail.getNeId();
			}
			
			String startTpLabel = thisRDO.sinkTpDisplayLabel;
			String endTpLabel = thisRDO.srcTpDisplayLabel;
			long startTpId = thisRDO.sinkTpid;
			long endTpId = thisRDO.srcTpid;
			
			long startNeId = thisRDO.sinkNeid;
			long endNeId = thisRDO.srcNeid;

			// The default reading is sink to source; it flips to source to sink when the A end was
			// not connected or the component has a unidirectional line port, so uni links keep
			// their own direction.
			if (!isAConnected || isUnidirectionalLD(thisRDO)) {
				startTpLabel = thisRDO.srcTpDisplayLabel;
				endTpLabel = thisRDO.sinkTpDisplayLabel;
				startTpId = thisRDO.srcTpid.intValue();
				endTpId = thisRDO.sinkTpid.intValue();
				
				startNeId = thisRDO.srcNeid;
				endNeId = thisRDO.sinkNeid;
			}

			boolean isUnidirectonalLink = isUnidirectionalLD(previousSinkTpDisplayName) || isUnidirectionalLD(startTpLabel);
			// Fake uni links are copied as they stand. Those created by 3R decomposition lose the
			// fake flag here, so the end-port trimming keeps them and traces show them as real
			// links; bidirectional fake 3R links are treated the same way.
			if (thisRDO.isFakeLinkForCR && thisRDO.routeComponentDirection == 1)
			{
					if(thisRDO.is3RCurrentRouteUniLink) {
						thisRDO.isFakeLinkForCR = false;
					}
					// fake uni link already has the correct direction, keep it as is

					thirdPass.add(thisRDO);
					dbg.append(zaFormat(counter++, "skip(1)", thisRDO));
					continue;
			} 
			else if(thisRDO.isFakeLinkForCR && thisRDO.routeComponentDirection == 2 && thisRDO.is3RCurrentRouteUniLink) {
				thisRDO.isFakeLinkForCR = false;

				thirdPass.add(thisRDO);
				dbg.append(zaFormat(counter++, "skip(1)", thisRDO));
				continue;

			}
			else if (
							previousSinkTpDisplayName.equals(startTpLabel) == false
					&& 		previousSinkTpId > -1L 
					&&		isUnidirectonalLink)
			{
				// Only the NE-entry case of the A-to-Z pass applies here; the return-to-source
				// case is not checked in this direction.
				if (startNeId != previousSinkNeId && endNeId == previousSinkNeId)
				{
					// keep the route component without adding a fake link
					
					thirdPass.add(thisRDO);
					dbg.append(zaFormat(counter++, "skip(2)", thisRDO));

					continue;
				}
			}

			if (!previousSinkTpDisplayName.equals(startTpLabel) && previousSinkTpId > -1L)
			{
				TPData from = rda.getTP(previousSinkTpId,previousSinkTpDisplayName);
				TPData to = rda.getTP(startTpId, startTpLabel); 
			
				RouteDataDO fakeRDO = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
				fakeRDO.isFakeLinkForCR = true;
				fakeRDO.segmentType = routeSegment;
				fakeRDO.segmentid = -1L;
				fakeRDO.routeProtectionType = routeSegment;

	            if (isUnidirectionalLD(fakeRDO)) {
	                fakeRDO.routeComponentDirection = 1;
	            }

	            if (!isZA3rRouteDataObjectAlreadyAdded(thisRDO)) {
					thirdPass.add(fakeRDO);
					dbg.append(zaFormat(counter++, "add", fakeRDO));
	            }
			}
			
			previousSinkTpDisplayName = endTpLabel;
			previousSinkTpId = endTpId;
			previousSinkNeId = endNeId;
			previousSrcNeId = startNeId;
			
			
			// A reversed 3R link is rebuilt in the orientation this pass reads it, as a new uni
			// component that copies depth, segment, protection type and server; other components
			// are added unchanged.
			if(thisRDO.isRouteReversed && thisRDO.is3RCurrentRouteUniLink) {
				

				TPData fromTpData = rda.getTP(startTpId, startTpLabel);
				TPData toTpData = rda.getTP(endTpId, endTpLabel);
				
				
				RouteDataDO thisRoute = getAsonCurrentRouteService().toRouteDataDO(thisRDO, fromTpData, toTpData);
				thisRoute.depth = thisRDO.depth;
				thisRoute.segmentType = thisRDO.segmentType;
				thisRoute.routeProtectionType = thisRDO.routeProtectionType;
				thisRoute.segmentid = thisRDO.segmentid;
				thisRoute.routeComponentDirection = 1;

				if(thisRDO.serverId > 0) {
					thisRoute.serverId = thisRDO.serverId;
					if (thisRDO.serverName != null) {
						thisRoute.serverName = thisRDO.serverName;
					}
				}
				
				
				thirdPass.add(thisRoute);
				dbg.append(zaFormat(counter++, "", thisRoute));
				
			}
			else {
			
			  thirdPass.add(thisRDO);
			  dbg.append(zaFormat(counter++, "", thisRDO));
			}
		}
		
		// handle the aend port
		
		if (aEndTPOduTrail != null) 
		{
			// Closing link back to the A end port, mirroring the Z end link of the A-to-Z pass.
			if (!previousSinkTpDisplayName.equals(aEndTPOduTrail.tpDisplayLabel)) 
			{
				TPData from = rda.getTP(previousSinkTpId);
				TPData to = aEndTPOduTrail;

				RouteDataDO fakeRDO = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
				fakeRDO.isFakeLinkForCR = true;
				fakeRDO.segmentType = routeSegment;
				fakeRDO.segmentid = -1L;
				fakeRDO.routeProtectionType = routeSegment;

	            if (isUnidirectionalLD(fakeRDO)) {
	                fakeRDO.routeComponentDirection = 1;
	            }

				thirdPass.add(fakeRDO);
				dbg.append(zaFormat(counter++, "add", fakeRDO));
			}
		}
		
		// Inserting each element at the front reverses the Z-to-A list back into A-to-Z order;
		// e.g. [c, b, a] becomes [a, b, c].
		List<RouteDataDO> resultTmp = new ArrayList<RouteDataDO>();
		for (RouteDataDO routeDataDO : thirdPass)
		{
			resultTmp.add(0, routeDataDO);
		}

		// special filter cards case - replace first/last component with the pair of nominal uni routes
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		
		// Looks only at the first and last component. If one touches an ASC or MLFSB card, the
		// nominal component with the same PTP pair (or, at the last position, the reversed pair)
		// supplies a server id and direction. When that nominal component is uni, this one is
		// bidirectional, and that server has exactly two nominal components covering more than two
		// ports, those two replace it as uni special filter links. Otherwise the component is
		// kept.
		for(int nr = 0; nr < resultTmp.size(); nr++) {
			
			if((nr == 0 || nr == resultTmp.size() -1) && isSpecialFilterCards(resultTmp.get(nr))) {
				RouteDataDO rdo_ = resultTmp.get(nr);
				Long crvSrcPtpid =  rdo_.srcPtpid;
				Long crvSinkPtpid =  rdo_.sinkPtpid;
				
				Long opsServerId = -1L;
				int nomRouteDir = 2;
				
				int count = 0;
				
				List<RouteDataDO> nominalRouteLists =  treeNode.getNominalRouteComponents();
				List<OduTrail> odu =  treeNode.getAsonOduTrails();
				for(int i=0;i<odu.size();i++) {
					OduTrail trail = odu.get(i);
					
				}
					
				
				List<RouteDataDO> pairOfnominalRoutes = new ArrayList<RouteDataDO>();
				Set<Long>  nominalPortSet = new HashSet<Long> ();
				nominalRouteIteration:for(int n=0;n<nominalRouteLists.size();n++) {
					
					RouteDataDO nomRoute = nominalRouteLists.get(n);
	
						if((nomRoute.srcPtpid.equals(crvSrcPtpid)) && (nomRoute.sinkPtpid.equals(crvSinkPtpid))) {
							
							opsServerId = nomRoute.serverId;
							nomRouteDir = nomRoute.routeComponentDirection;
							break nominalRouteIteration;
							
						} else if(nr == resultTmp.size() -1 && (nomRoute.srcPtpid.equals(crvSinkPtpid)) && (nomRoute.sinkPtpid.equals(crvSrcPtpid))) {
							opsServerId = nomRoute.serverId;
							nomRouteDir = nomRoute.routeComponentDirection;
							break nominalRouteIteration;
						}
					
				}
				
				if(opsServerId > 0 && nomRouteDir == 1 && rdo_.routeComponentDirection == 2) {

					for(int n=0;n<nominalRouteLists.size();n++) {

						RouteDataDO nomRoute = nominalRouteLists.get(n);
						if((nomRoute.serverId.equals(opsServerId))) {
							nominalPortSet.add(nomRoute.srcPtpid);
							nominalPortSet.add(nomRoute.sinkPtpid);
							pairOfnominalRoutes.add(nomRoute);
						}
					}
					
				}
				
				// count stays 0, so at the first position nr equals count and the pair is added in
				// nominal order. At the last position nr is above count, so the first nominal
				// component is held back and added after the second. Example: a nominal pair [P,
				// Q] at the last position yields Q, then P.
				if(nominalPortSet.size() > 2  && pairOfnominalRoutes.size() == 2) {
					RouteDataDO lastRoutePair = new RouteDataDO();
					
					for(int n=0; n < pairOfnominalRoutes.size(); n++){
						RouteDataDO nomRoute = pairOfnominalRoutes.get(n);
						
						// Each nominal component takes this component's main data, segment,
						// connection and server fields, becomes direction 1, and is registered
						// with rda.
						getAsonCurrentRouteService().populateMainRdataFromRData(nomRoute, rdo_);
						
						nomRoute.segmentid = rdo_.segmentid;
						nomRoute.connectionId =  rdo_.connectionId;
			            nomRoute.segmentType = rdo_.segmentType;
			            nomRoute.routeComponentDirection = 1;
			            nomRoute.serverId = rdo_.serverId;
			            nomRoute.rcServerId = rdo_.rcServerId;  
			            nomRoute.isSpecialFilterLink = true;
                        
                        rda.addTPs(nomRoute);
                        
                        if(nr > count && n == count) {
                        	lastRoutePair = nomRoute;
                        } else {
                        	result.add(nomRoute);
                        }
                        
                        
                        if(nr > count && n>count) {
                        	if(lastRoutePair != null) {
                        		result.add(lastRoutePair);
                        	}
                        	
                        }
                        
                        
	                	// When a nominal component starts on a filter-card port other than this
	                	// component's two PTPs, each fake link ending at the matching PTP (the
	                	// sink PTP at the first position, the source PTP at the last) gets its
	                	// sink moved to that nominal source port, so the link meets the inserted
	                	// pair.
	                	if(nr == count) {

	                		if(isSpecialFilterCards(nomRoute.srcPtpCardName) && 
	                				!nomRoute.srcPtpid.equals(crvSrcPtpid) &&
	                				!nomRoute.srcPtpid.equals(crvSinkPtpid)) {

	                			for(int f =0;f<resultTmp.size();f++) {

	                				if(resultTmp.get(f).sinkPtpid.equals(crvSinkPtpid) && resultTmp.get(f).isFakeLinkForCR) {
	                					populateRouteDataDoSinkFromSrc(resultTmp.get(f), nomRoute);
	                				}
	                			}
	                		} 
	                	} 
	                	else if(nr > count) {
	                		if(isSpecialFilterCards(nomRoute.srcPtpCardName) && 
	                				!nomRoute.srcPtpid.equals(crvSrcPtpid)  && 
	                				!nomRoute.srcPtpid.equals(crvSinkPtpid)){ 

	                			for(int f =0; f<resultTmp.size(); f++) {

	                				if(resultTmp.get(f).sinkPtpid.equals(crvSrcPtpid) && resultTmp.get(f).isFakeLinkForCR) {
	                					populateRouteDataDoSinkFromSrc(resultTmp.get(f), nomRoute);
	                				}
	                			}
	                		} 

	                	}
						
					}
					
				} else {
					result.add(resultTmp.get(nr));
				}
				
			} else {
				result.add(resultTmp.get(nr));
			}
		}


		// Info-level check that logs each component with [*] where it does not continue from the
		// previous port, both for the A-to-Z result and for the Z-to-A list; it does not change
		// the result.
		if (logger.isInfoEnabled() ) {
            logger.info(dbg.toString());
        }
		
    	// check the assumption that 
    	// a[i+1].srcPort == a[i].sinkPort OR a[i+1].sinkPort == a[i].srcPort
    	// OR 
    	// a[i+1].sinkPort == a[i].sinkPort OR a[i+1].srcPort == a[i].srcPort
    	
        if (logger.isInfoEnabled() )
        {
	    	dbg = new StringBuilder(5000);
	    	dbg.append(getClass().getSimpleName());
	    	dbg.append(".createRouteComponents() isUni(");
	    	dbg.append(isUnidirectionalConnection);
	    	dbg.append(") - directional analysis");

	    	counter = 1;
	    	long prevSinkTpId = -1L;
	    	boolean isNextFound = true;
	    	
	    	List<String> azTpList = new ArrayList<String>();
	    	
	    	for (RouteDataDO routeDataDO : result) 
			{
	    		if (counter == 1) {
	        		prevSinkTpId = routeDataDO.srcTpid;
			     	azTpList.add(String.valueOf(prevSinkTpId));
	    		}
	    		
	    		dbg.append("\n");
	        	dbg.append(counter++);
	    		dbg.append(".[a to z] ");
	    		if (prevSinkTpId != routeDataDO.srcTpid) {
					dbg.append(" [*] ");
					isNextFound = false;
				} else {
					dbg.append("     ");
					isNextFound = true;
	        		prevSinkTpId = routeDataDO.sinkTpid;
			     	azTpList.add(String.valueOf(prevSinkTpId));
				}

				String formattedSrcTpId = String.format("%10d", routeDataDO.srcTpid);
	    		dbg.append(formattedSrcTpId);
	    		dbg.append(" ");

				String formattedSrcTpLabel = String.format("%50s", 
						routeDataDO.srcNeName+"/"+routeDataDO.srcTpDisplayLabel);
	    		dbg.append(formattedSrcTpLabel);
				
				if (routeDataDO.routeComponentDirection == 1) {
					dbg.append(" --> ");
				} else {
					dbg.append(" <-> ");
				}
				
				dbg.append(routeDataDO.sinkNeName);
				dbg.append("/");
				dbg.append(routeDataDO.sinkTpDisplayLabel);
				
				dbg.append("(");
				dbg.append(routeDataDO.sinkTpid);
				dbg.append(")");

	        	if (routeDataDO.isFakeLinkForCR) {
					dbg.append(" [fake]");
				}
			}

	    	long prevSrcTpId = -1L;
	    	dbg.append("\nA->Z ports(");
	    	dbg.append(azTpList.size());
	    	dbg.append("): ");
	    	dbg.append(azTpList);
	    	
	    	dbg.append("\n");
	    	
	    	List<String> zaTpList = new ArrayList<String>();
	    	counter = 1;
	    	for (RouteDataDO routeDataDO : thirdPass) 
			{
	    		if (counter == 1) {
	        		prevSrcTpId = routeDataDO.sinkTpid;
			     	zaTpList.add(String.valueOf(routeDataDO.sinkTpid));
	    		}
	    		
	    		dbg.append("\n");
	        	dbg.append(counter++);
	    		dbg.append(".[z to a] ");
	    		
	    		isNextFound = false;
	    		if (isUnidirectionalLD(routeDataDO)) {
		    		if (prevSrcTpId ==  routeDataDO.srcTpid) {
		    			isNextFound = true;
		        		prevSrcTpId = routeDataDO.sinkTpid;
		    		} 
				} else {
					if (prevSrcTpId ==  routeDataDO.sinkTpid) {
		    			isNextFound = true;
		        		prevSrcTpId = routeDataDO.srcTpid;
					} else if (prevSrcTpId ==  routeDataDO.srcTpid) {
		    			isNextFound = true;
		        		prevSrcTpId = routeDataDO.sinkTpid;
					}
				}
	    		
	    		if (!isNextFound) {
	    			dbg.append("    [*] ");
	    		} else {
					dbg.append("        ");
			     	zaTpList.add(String.valueOf(prevSrcTpId));
	    		}
	    		
				String formattedSinkTpId  = String.format("%10d", routeDataDO.sinkTpid);
	    		dbg.append(formattedSinkTpId);
	    		dbg.append(" ");
	    		
				String formattedSinkTpLabel = String.format("%50s", 
						routeDataDO.sinkNeName+"/"+routeDataDO.sinkTpDisplayLabel);
	    		dbg.append(formattedSinkTpLabel);
	    		
				if (routeDataDO.routeComponentDirection == 1) {
					dbg.append(" <-- ");
				} else {
					dbg.append(" <-> ");
				}
				
				dbg.append(routeDataDO.srcNeName);
				dbg.append("/");
				dbg.append(routeDataDO.srcTpDisplayLabel);
				
				dbg.append("(");
				dbg.append(routeDataDO.srcTpid);
				dbg.append(")");

	        	if (routeDataDO.isFakeLinkForCR) {
					dbg.append(" [fake]");
				}
			}
	    	dbg.append("\nZ->A ports: ");
	    	dbg.append(zaTpList.size());
	    	dbg.append("): ");
	    	dbg.append(zaTpList);
	    	logger.info(dbg.toString());
        }

		List<RouteDataDO> finalListOfPorts = result; 
		
		// OCH trails return every component, fake links included, flagged as special OCH links and
		// without carrier numbers.
		if (nodeOduTrail.getConn() != null 
    		&& nodeOduTrail.getConn().getEffectiveRate().equalsIgnoreCase("OCH")) {
			
			for(RouteDataDO routeDataDO : finalListOfPorts) {
				routeDataDO.isSpecialLinkOCH = true;
			}
			return finalListOfPorts;
			
		}
		else {
			result = new ArrayList<RouteDataDO> ();
			
			StringBuilder trimb = new StringBuilder(200);
			for (RouteDataDO routeDataDO : finalListOfPorts)
			{
				// Every kept component gets the carrier number; extendRouteComponentsToAsonTC
				// later splits main components by it for inverse multiplexed trails.
				routeDataDO.carrierNum = carrierNum;
				
				if (routeDataDO.isFakeLinkForCR) {
					// Fake links whose source or sink TP id equals the trail's A or Z end port id
					// are dropped, which removes the closing links of both passes whenever they
					// carry those ids.
					if (hasMatchingEndPoint(routeDataDO, aEndTPOduTrail) 
							|| hasMatchingEndPoint(routeDataDO, zEndTPOduTrail)) 
					{
						trimb.append("\n");
						trimb.append(treeNode.toStringRouteData(routeDataDO));
						continue;
					}
				}
				result.add(routeDataDO);
			}
			
			if (trimb.length() > 0 && logger.isDebugEnabled()) {
				logger.debug("{}.createRouteComponents() removing fake links to ODU trail {}", 
						getClass().getSimpleName(), trimb.toString());
			}
			
			return result;
		}
	}

	/**
	 * True for reversed 3R links, in front of which the A-to-Z pass adds no fake link.
	 */
	private boolean isAZ3rRouteDataObjectAlreadyAdded(RouteDataDO rdo)
	{
		if (rdo.is3RCurrentRouteUniLink && rdo.isRouteReversed) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * True for 3R links that are not reversed, in front of which the Z-to-A pass adds no fake
	 * link.
	 */
	private boolean isZA3rRouteDataObjectAlreadyAdded(RouteDataDO rdo)
	{
		if (rdo.is3RCurrentRouteUniLink && !rdo.isRouteReversed) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Splits a LINEIN-to-LINEIN component into two uni components: one from the port opposite the
	 * sink to the source port, and one from the port opposite the source to the sink port. Each
	 * copies depth, segment and protection fields, frequency and server from rdo and is marked
	 * reversed. Opposite ports come from rda, retried with rdo as a hint when the plain lookup
	 * finds none. Returns true when at least one was added; lookup failures are logged as errors.
	 */
	private boolean decomposeLineInToLineInRouteDataObject(List<RouteDataDO> list, RouteDataDO rdo)
	{
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		
		dbg.append(".decomposeLineInToLineInRouteDataObject() ");
		
    	dbg.append("\noriginal [");
    	dbg.append(rdo.effectiveRate);
    	dbg.append("] ");
    	dbg.append(rdo.srcNeName);
    	dbg.append("/");
    	dbg.append(rdo.srcTpDisplayLabel);
    	dbg.append("(");
    	dbg.append(rdo.srcTpid);
    	dbg.append(":");
    	dbg.append(rdo.srcPtpid);
    	dbg.append(")");
    	dbg.append(" <--> ");
    	dbg.append(rdo.sinkNeName);
    	dbg.append("/");
    	dbg.append(rdo.sinkTpDisplayLabel);
    	dbg.append("(");
    	dbg.append(rdo.sinkTpid);
    	dbg.append(":");
    	dbg.append(rdo.sinkPtpid);
    	dbg.append(")");
    	dbg.append(" server:");
    	dbg.append(rdo.serverId);
    	
		final TPData srcTpData = rda.getTP(rdo.srcTpid);
		int noOfAddedConnections = 0;
		
		boolean isError = false;

		// The port opposite the source feeds the sink side, since sinkTpDataFarEnd takes this
		// value; symmetrically, srcTpDataFarEnd below is the port opposite the sink.
		TPData srcTpDataOpposite = rda.getOppositeTP(rdo.srcTpid.longValue());
		TPData sinkTpDataFarEnd =  srcTpDataOpposite;
		if (srcTpData == null) {
			dbg.append("\n");
	    	dbg.append(rdo.srcNeName);
	    	dbg.append("/");
	    	dbg.append(rdo.srcTpDisplayLabel);
	    	dbg.append("(" + rdo.sinkTpid + ":" + rdo.srcPtpid + ")");
	    	dbg.append(" - tpdata not found");
	    	
	    	isError = true;
			
		} else if (srcTpDataOpposite == null) {

			// catch on-the-fly connectivity edges
			
			srcTpDataOpposite = rda.getOppositeTP(rdo.srcTpid.longValue(), rdo);
			sinkTpDataFarEnd =  srcTpDataOpposite;
			if (srcTpDataOpposite == null) {

				dbg.append("\n");
				dbg.append(rdo.srcNeName);
				dbg.append("/");
				dbg.append(rdo.srcTpDisplayLabel);
				dbg.append("(" + rdo.srcTpid + ":" + rdo.srcPtpid + ")");
				dbg.append(" - no opposite port");
				
				isError = true;
			}
		}
		
		final TPData sinkTpData = rda.getTP(rdo.sinkTpid);
		TPData sinkTpDataOpposite   = rda.getOppositeTP(rdo.sinkTpid.longValue());
		TPData srcTpDataFarEnd = sinkTpDataOpposite;
		if (sinkTpData == null) {
			dbg.append("\n");
	    	dbg.append(rdo.sinkNeName);
	    	dbg.append("/");
	    	dbg.append(rdo.sinkTpDisplayLabel);
	    	dbg.append("(" + rdo.sinkTpid + ":" + rdo.sinkPtpid + ")");
	    	dbg.append(" - tpdata not found");

	    	isError = true;
			
		} else if (sinkTpDataOpposite == null) {

			// catch on-the-fly link generation
			
			sinkTpDataOpposite = rda.getOppositeTP(rdo.sinkTpid.longValue(), rdo);
			srcTpDataFarEnd =  sinkTpDataOpposite;
			
			if (sinkTpDataOpposite == null) {

				dbg.append("\n");
				dbg.append(rdo.sinkNeName);
				dbg.append("/");
				dbg.append(rdo.sinkTpDisplayLabel);
				dbg.append("(" + rdo.srcTpid + ":" + rdo.sinkPtpid + ")");
				dbg.append(" - no opposite port");

				isError = true;
			}
		}
			
		final long serverId = rdo.serverId;
		final String serverName = rdo.serverName;
		
		// Example: source port S with opposite S', and sink port K with opposite K', give the two
		// uni components K' to S and S' to K.
		if (srcTpData != null && srcTpDataFarEnd != null) {
			RouteDataDO uni = getAsonCurrentRouteService().toRouteDataDO(rdo, srcTpDataFarEnd, srcTpData);
			uni.depth = rdo.depth;
			uni.segmentType = rdo.segmentType;
			uni.routeProtectionType = rdo.routeProtectionType;
			uni.segmentid = rdo.segmentid;
			uni.routeComponentDirection = 1;
			uni.isRouteReversed = true;
			if (rdo.frequency != null) {
				uni.frequency = rdo.frequency;
			}

			
			if(serverId > 0) {
				uni.serverId = serverId;
				if (serverName != null) {
					uni.serverName = serverName;
				}
			}
			
			dbg.append("\nnew.1     [");
			dbg.append(uni.effectiveRate);
			dbg.append("] ");
			dbg.append(uni.srcNeName);
			dbg.append("/");
			dbg.append(uni.srcNeid);
			dbg.append("/");
			dbg.append(uni.srcTpDisplayLabel);
			dbg.append("(");
			dbg.append(uni.srcTpid);
			dbg.append(":");
			dbg.append(uni.srcPtpid);
			dbg.append(")");
			dbg.append(" --> ");
			dbg.append(uni.sinkNeName);
			dbg.append("/");
			dbg.append(uni.sinkNeid);
			dbg.append("/");
			dbg.append(uni.sinkTpDisplayLabel);
			dbg.append("(");
			dbg.append(uni.sinkTpid);
			dbg.append(":");
			dbg.append(uni.sinkPtpid);
			dbg.append(")");
			dbg.append(" ");
			if (serverId > 0) {
				dbg.append("server:"); dbg.append(uni.serverId);
			}
			
			list.add(uni);
			noOfAddedConnections++;
		}
		
		if (sinkTpData != null && sinkTpDataFarEnd != null) {

			RouteDataDO uni = getAsonCurrentRouteService().toRouteDataDO(rdo, sinkTpDataFarEnd, sinkTpData);
			uni.depth = rdo.depth;
			uni.segmentType = rdo.segmentType;
			uni.routeProtectionType = rdo.routeProtectionType;
			uni.segmentid = rdo.segmentid;
			uni.routeComponentDirection = 1;
			uni.isRouteReversed = true;
			if (rdo.frequency != null) {
				uni.frequency = rdo.frequency;
			}

			if (serverId > 0) {
				uni.serverId = serverId;
				if (serverName != null) {
					uni.serverName = serverName;
				}
			}
		
			dbg.append("\nnew.2      [");
			dbg.append(uni.effectiveRate); dbg.append("] ");
			dbg.append(uni.srcNeName); 
			dbg.append("/");
			dbg.append(uni.srcNeid);
			dbg.append("/");
			dbg.append(uni.srcTpDisplayLabel);
			dbg.append("(");
			dbg.append(uni.srcTpid);
			dbg.append(":");
			dbg.append(uni.srcPtpid);
			dbg.append(")");
			dbg.append(" --> ");
			dbg.append(uni.sinkNeName);
			dbg.append("/");
			dbg.append(uni.sinkNeid);
			dbg.append("/");
			dbg.append(uni.sinkTpDisplayLabel);
			dbg.append("(");
			dbg.append(uni.sinkTpid);
			dbg.append(":");
			dbg.append(uni.sinkPtpid);
			dbg.append(")");
			dbg.append(" ");
			if (uni.serverId > 0) {
				dbg.append("server:"); dbg.append(uni.serverId);
			}
			
			list.add(uni);
			noOfAddedConnections++;
		}
		
		boolean isFound = noOfAddedConnections > 0;
		if (isError)
		{
			if (!isFound) {
		    	dbg.append("\n ** failed to decompose route component into ");
		    	dbg.append(" 2 uni connections:\n");
		    	dbg.append("[");
		        dbg.append(rdo.effectiveRate);
		        dbg.append("] ");
		        dbg.append(rdo.srcNeName);
		    	dbg.append("/");
		    	dbg.append(rdo.srcTpDisplayLabel);
		    	dbg.append("(");
		    	dbg.append(rdo.srcTpid);
		    	dbg.append(")");
		    	
		    	dbg.append(" --> ");
		    	dbg.append(rdo.sinkNeName);
		    	dbg.append("/");
		    	dbg.append(rdo.sinkTpDisplayLabel);
		    	dbg.append("(");
		    	dbg.append(rdo.sinkTpid);
		    	dbg.append(")");
		    	dbg.append(" ");
		    	if (serverId > 0) {
		    		dbg.append("server:"); dbg.append(rdo.serverId);
		    	}
			}
			
        	if (logger.isErrorEnabled() )
	    {
				logger.error(dbg.toString());
        }
		}
		else
		{
			if (logger.isInfoEnabled() )
		    {
            logger.info(dbg.toString());
        }
		}
		
		return isFound;
	}

	/**
	 * Splits a bidirectional regen hop when this component's source and the previous component's
	 * sink are both regen ports not on one D5X500 pack, judged by label prefix. The previous
	 * component becomes a uni 3R link. The method then adds a fake uni from the previous sink to
	 * this sink, a fake uni from this source back to the previous source, and this component
	 * marked as a reversed 3R link; each fake may be preceded by a link to an OTSIG inverse-mux
	 * port. Returns true only when it added components, so the caller skips adding rdo.
	 */
	private boolean decompose3rRouteInRouteDataObject(List<RouteDataDO> list, RouteDataDO rdo, RouteDataDO previousRoute, CurrentRouteView crv, CurrentRouteView previousCrv)
	{
		boolean isFound = false;
		
		final StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(".decompose3rRouteInRouteDataObject() ");
		
    	dbg.append("\noriginal [");
    	dbg.append(rdo.effectiveRate);
    	dbg.append("] ");
    	dbg.append(rdo.srcNeName);
    	dbg.append("/");
    	dbg.append(rdo.srcTpDisplayLabel);
    	dbg.append("(");
    	dbg.append(rdo.srcTpid);
    	dbg.append(":");
    	dbg.append(rdo.srcPtpid);
    	dbg.append(")");
    	dbg.append(" <--> ");
    	dbg.append(rdo.sinkNeName);
    	dbg.append("/");
    	dbg.append(rdo.sinkTpDisplayLabel);
    	dbg.append("(");
    	dbg.append(rdo.sinkTpid);
    	dbg.append(":");
    	dbg.append(rdo.sinkPtpid);
    	dbg.append(")");
    	dbg.append(" server:");
    	dbg.append(rdo.serverId);
		
		int noOfAddedConnections = 0;
		
		if(previousRoute != null  && previousRoute.sinkTpid != null)
        {
            String startTpLabel = rdo.srcTpDisplayLabel;
            String endTpLabel = rdo.sinkTpDisplayLabel;

			if(rdo.isSrcRegenPort && previousRoute.isSinkRegenPort) {
                   
			    // nothing is decomposed when both regen ports are on the same pack
			    
				final boolean both3rTpsOnSameOTpack = both3rTpsOnSameOTpack(previousRoute.sinkTpDisplayLabel,startTpLabel,rdo.srcPtpCardName);
				if (!both3rTpsOnSameOTpack) 
				{
					long startTpId = rdo.srcTpid;
					long endTpId = rdo.sinkTpid;
					
					dbg.append(previousRoute.routeComponentDirection);
					dbg.append("<--> to -->");
					
					// previousRoute is already in the list, so it is changed in place rather than
					// added again.
					previousRoute.routeComponentDirection = 1;
					previousRoute.is3RCurrentRouteUniLink = true;
					dbg.append(previousRoute.is3RCurrentRouteUniLink);
					dbg.append(" ");
					
					if (previousCrv != null && previousCrv.getzPortId() != null)
					{
						final long crvSinkPort = previousCrv.getzPortId().longValue();
						// The previous view's Z port id is looked up for an inverse-mux port, and
						// only a port whose display label contains OTSIG produces the extra link.
						final Long invMuxPort = rda.getInvMuxPrtId(crvSinkPort);
						if (invMuxPort != null && invMuxPort > 0)
						{
							TPData OTSigTPData = rda.getTPForNprPort(invMuxPort, null);
							if (OTSigTPData != null && OTSigTPData.getTpDisplayLabel() != null && OTSigTPData.getTpDisplayLabel().indexOf("OTSIG")>=0)
							{
								RouteDataDO fakeOtsig3rRD = decomposeRegenLinkAndReturnRouteData(previousRoute.sinkTpid, previousRoute.sinkTpDisplayLabel, OTSigTPData.getTpId(), OTSigTPData.getTpDisplayLabel(), rdo.segmentType, rdo);
							    fakeOtsig3rRD.routeComponentDirection = 2;
								list.add(fakeOtsig3rRD);
								
								rda.addTPs(fakeOtsig3rRD);
							}
						}
					}
					
                    dbg.append("fakeRoute 3r UNI route between");
                    dbg.append("from/src"+ previousRoute.sinkTpDisplayLabel);
                    dbg.append("-->");
                    dbg.append("to/sink").append(endTpLabel);
                    
                    TPData from = rda.getTP(previousRoute.sinkTpid, previousRoute.sinkTpDisplayLabel);
                    TPData to = rda.getTP(endTpId, endTpLabel);
                
                    RouteDataDO fakeRDO = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
                  
                    fakeRDO.is3RCurrentRouteUniLink  = true;
                    fakeRDO.isFakeLinkForCR = true;
                    fakeRDO.segmentType = rdo.segmentType;
                    fakeRDO.segmentid = rdo.segmentid;
                    fakeRDO.routeProtectionType = rdo.routeProtectionType;
                    fakeRDO.routeComponentDirection = 1;
                    list.add(fakeRDO);
                    
					if (crv != null && crv.getaPortId() != null)
					{
						final long crvSrcPort = crv.getaPortId().longValue();
						final Long invMuxPort = rda.getInvMuxPrtId(crvSrcPort);
						if (invMuxPort != null && invMuxPort > 0)
						{
							TPData OTSigTPData_2 = rda.getTPForNprPort(invMuxPort, null);
							if (OTSigTPData_2 != null && OTSigTPData_2.getTpDisplayLabel() != null && OTSigTPData_2.getTpDisplayLabel().indexOf("OTSIG")>=0)
							{
								RouteDataDO fakeOtsig3rRD2 = decomposeRegenLinkAndReturnRouteData(startTpId, startTpLabel, OTSigTPData_2.getTpId(), OTSigTPData_2.getTpDisplayLabel(), rdo.segmentType, rdo);
								fakeOtsig3rRD2.routeComponentDirection = 2;
								list.add(fakeOtsig3rRD2);
								
	                            
								rda.addTPs(fakeOtsig3rRD2);
							}
						}
					}
                    
                    dbg.append("fakeRoute 3r UNI route between");
                    dbg.append("from/src").append(startTpLabel);
                    dbg.append("-->");
                    dbg.append("to/sink" + previousRoute.srcTpDisplayLabel);
                    
                    RouteDataDO fake3rRD  = decomposeRegenLinkAndReturnRouteData(startTpId,startTpLabel, previousRoute.srcTpid, previousRoute.srcTpDisplayLabel, rdo.segmentType,rdo);
                    list.add(fake3rRD);

    				dbg.append("from" + rdo.srcTpDisplayLabel);
                    dbg.append("to" + rdo.sinkTpDisplayLabel);
    				rdo.is3RCurrentRouteUniLink = true;
    				rdo.isRouteReversed = true;
                    dbg.append("is 3r link" + rdo.is3RCurrentRouteUniLink);
                    dbg.append("is 3r link isRouteReversed" + rdo.isRouteReversed);

    				
                    list.add(rdo);
                    
                    dbg.append("noOfAddedConnections").append(noOfAddedConnections).append(3);
                    isFound = true;
                   
				}
			}
        }
    	return isFound;
	}
	
	
	/**
	 * Builds a fake uni 3R link between two ports looked up by id and label; segmentType comes
	 * from the argument, while segmentid and the protection type come from rdo.
	 */
	private RouteDataDO decomposeRegenLinkAndReturnRouteData(long startTpId, String startTpLabel, long previousSrcTpId, String previousSrcTpDisplayName, int routeSegment, RouteDataDO rdo)
	{
        final StringBuilder dbg = new StringBuilder(200);
		
        TPData from = rda.getTP(startTpId,startTpLabel);
        TPData to = rda.getTP(previousSrcTpId, previousSrcTpDisplayName);
        
        RouteDataDO fake3RRoute = getAsonCurrentRouteService().toRouteDataDO(rdo, from, to);
        fake3RRoute.isFakeLinkForCR = true;
        fake3RRoute.is3RCurrentRouteUniLink  = true;
        fake3RRoute.segmentType = routeSegment;
        fake3RRoute.segmentid = rdo.segmentid;
        fake3RRoute.routeProtectionType = rdo.routeProtectionType;
        fake3RRoute.routeComponentDirection = 1;
        dbg.append("[fake 3r link]");
       	return fake3RRoute;
	}

	/**
	 * Compares both labels without their last hyphen-separated token, ignoring case, and also
	 * requires the card name to start with D5X500. Example: "R-1-2-L1" and "R-1-2-C3" share
	 * "R-1-2", so on such a card the regen pair is not decomposed.
	 */
	private boolean both3rTpsOnSameOTpack(String previousSinkTp, String currentSrcTp, String cardName) {
        int lastIndexOfSinkTP= previousSinkTp.lastIndexOf("-");
        int lastIndexOfSrcTp = currentSrcTp.lastIndexOf("-");
        
        if(previousSinkTp.substring(0, lastIndexOfSinkTP).equalsIgnoreCase(currentSrcTp.substring(0, lastIndexOfSrcTp))
                &&  cardName.startsWith("D5X500")
                ){
            return true;
        }
        return false;
    }
	
	/**
	 * True when any of the four PTP or TP card names starts with ASC or MLFSB, in any letter case.
	 */
	private boolean isSpecialFilterCards(RouteDataDO rdo) {
		if (!isSpecialFilterCards(rdo.srcPtpCardName)
				&& !isSpecialFilterCards(rdo.sinkPtpCardName)
				&& !isSpecialFilterCards(rdo.srcTpCardName)
				&& !isSpecialFilterCards(rdo.sinkTpCardName)
				) {
			return false;
		}
		return true;
	}
	
	private boolean isSpecialFilterCards(String cardName) {
		if (null != cardName && (cardName.toUpperCase().startsWith("ASC") || cardName.toUpperCase().startsWith("MLFSB"))) {
			return true;
		}
		return false;
	}

	private boolean areSrcAndSinkPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to)
	{
		return from != null 
				&& to != null 
				&& (arePortOnSameNEandPack(from.srcNeName, from.srcTpName, to.sinkNeName, to.sinkTpName));
	}

	private boolean areSrcAndSrcPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to)
	{
		return from != null 
				&& to != null 
				&& (arePortOnSameNEandPack(from.srcNeName, from.srcTpName, to.srcNeName, to.srcTpName));
	}

	private boolean areSinkAndSinkPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to)
	{
		return from != null 
				&& to != null 
				&& (arePortOnSameNEandPack(from.sinkNeName, from.sinkTpName, to.sinkNeName, to.sinkTpName));
	}
	
	/**
	 * Requires equal NE names and equal port names after stripPort; a null on any side gives
	 * false.
	 */
	private boolean arePortOnSameNEandPack(String fromNeName, String fromTpName, String toNeName, String toTPName)
	{
        String srcNeName = fromNeName;
        String srcTpName = stripPort(fromTpName);
        String sinkNeName = toNeName;
        String sinkTpName = stripPort(toTPName);
        
        return (srcNeName != null && sinkNeName != null && sinkTpName != null && srcTpName != null 
        		&& sinkNeName.equals(srcNeName) 
        		&& sinkTpName.equals(srcTpName));
	}
	
	/**
	 * Both port names must start with OTSIG, case sensitive.
	 */
	private boolean arePortWithOtsigName(RouteDataDO rdo)
	{
		String srcTpName = rdo.srcTpName;
        String sinkTpName = rdo.sinkTpName;
        
        return sinkTpName != null && srcTpName !=null && srcTpName.startsWith("OTSIG") && sinkTpName.startsWith("OTSIG");
	}
    
    /**
     * Reduces a port name to its pack part. The first token is replaced by CommonLabel, and
     * trailing tokens are dropped: two for the one-subport form, three for the two-subport forms
     * or for a name of more than five tokens whose last token holds an underscore, and one
     * otherwise. Example: "OT-1-3-C1-1" and "OTSIG-1-3-C1-2" both become "CommonLabel-1-3". A name
     * without a hyphen, and null, come back unchanged.
     */
    private String stripPort(String tpname){
        StringBuilder tpNameWithoutPort = new StringBuilder(100);

        int suffixRemovalCount = 1;
		
        if (tpname !=null) {
	        
            Matcher oneSuffix = pssPortPatternWithOneSubport.matcher(tpname);
            Matcher twoSuffixes = pssPortPatternWithTwoSubports.matcher(tpname);
            Matcher twoWithCharSuffixes = pssPortPatternWithLastCharTwoSubports.matcher(tpname);
            String [] tokens = tpname.split("-");
            
            if (oneSuffix.matches()) {
                suffixRemovalCount = 2;
            } else if (twoSuffixes.matches()){
                suffixRemovalCount = 3;
            } else if (twoWithCharSuffixes.matches() 
            		|| (tokens.length > 5 && tokens[tokens.length-1].contains("_"))) {
                suffixRemovalCount = 3;
            }
            
            if (tokens.length > 1) {
            	for (int x=0; x<tokens.length-suffixRemovalCount; x++) {
            		if (x == 0) {
                		tpNameWithoutPort.append("CommonLabel");
            		} else {
						tpNameWithoutPort.append("-");
						tpNameWithoutPort.append(tokens[x]);
            		}
            	}
            	return tpNameWithoutPort.toString();
            }
        }
        return tpname;
    }
	
	/**
	 * Copies the source-side TP, NE, node and PTP fields of rc into the sink side of routeData,
	 * and returns routeData for chaining.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSrc(RouteDataDO routeData, RouteDataDO rc) {

		routeData.sinkTpid = rc.srcTpid;
		routeData.sinkTpName = rc.srcTpName;
		routeData.sinkTpDisplayLabel = rc.srcTpDisplayLabel;
		routeData.sinkTpRate = rc.srcTpRate;
		routeData.sinkTpeRate = rc.srcTpeRate;
		routeData.ZNEid = rc.ZNEid;
		routeData.sinkNeid = rc.srcNeid;
		routeData.sinkNeName = rc.srcNeName;
		routeData.sinkNodeId = rc.srcNodeId;
		routeData.sinkNodeName = rc.srcNodeName;
		routeData.sinkPtpid = rc.srcPtpid;
		routeData.sinkPtpName = rc.srcPtpName;
		routeData.sinkPtpCardName = rc.srcPtpCardName;
		routeData.sinkPtpDisplayLabel = rc.srcPtpDisplayLabel;
		routeData.sinkPtpRate = rc.srcPtpRate;
		routeData.sinkPtpeRate = rc.srcPtpeRate;
		routeData.sinkNeVersion = rc.srcNeVersion;
		routeData.sinkNeModel = rc.srcNeModel;
		routeData.sinkTpType = rc.srcTpType;

		return routeData;
	}
	
	
	/**
	 * Copies the sink-side fields of rc into the source side of routeData; used for the crossed
	 * tunnel re-porting.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSink(RouteDataDO routeData, RouteDataDO rc) {

		routeData.ANeId = rc.ANeId;
		routeData.srcNeid = rc.sinkNeid;
		routeData.srcNeName = rc.sinkNeName;
		routeData.srcNodeId = rc.sinkNodeId;
		routeData.srcNodeName = rc.sinkNodeName;
		routeData.srcTpid = rc.sinkTpid;
		routeData.srcTpName = rc.sinkTpName;
		routeData.srcTpDisplayLabel = rc.sinkTpDisplayLabel;
		routeData.srcTpRate = rc.sinkTpRate;
		routeData.srcTpeRate = rc.sinkTpeRate;
		routeData.srcPtpid = rc.sinkPtpid;
		routeData.srcPtpName = rc.sinkPtpDisplayLabel;
		routeData.srcPtpCardName = rc.sinkPtpCardName;
		routeData.srcPtpDisplayLabel = rc.sinkPtpName;
		routeData.srcPtpRate = rc.sinkPtpRate;
		routeData.srcNeVersion = rc.sinkNeVersion;
		routeData.srcNeModel = rc.sinkNeModel;
		routeData.srcTpType = rc.sinkTpType;
		routeData.srcTpeRate = rc.sinkTpeRate;

		return routeData;
	}
	
	
	/**
	 * Copies the source-side fields of rc into the source side of routeData; used for the straight
	 * tunnel re-porting.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSrc(RouteDataDO routeData, RouteDataDO rc) {

		routeData.ANeId = rc.ANeId;
		routeData.srcNeid = rc.srcNeid;
		routeData.srcNeName = rc.srcNeName;
		routeData.srcNodeId = rc.srcNodeId;
		routeData.srcNodeName = rc.srcNodeName;
		routeData.srcTpid = rc.srcTpid;
		routeData.srcTpName = rc.srcTpName;
		routeData.srcTpDisplayLabel = rc.srcTpDisplayLabel;
		routeData.srcTpRate = rc.srcTpRate;
		routeData.srcTpeRate = rc.srcTpeRate;
		routeData.srcPtpid = rc.srcPtpid;
		routeData.srcPtpName = rc.srcPtpDisplayLabel;
		routeData.srcPtpCardName = rc.srcPtpCardName;
		routeData.srcPtpDisplayLabel = rc.srcPtpName;
		routeData.srcPtpRate = rc.srcPtpRate;
		routeData.srcNeVersion = rc.srcNeVersion;
		routeData.srcNeModel = rc.srcNeModel;
		routeData.srcTpType = rc.srcTpType;
		routeData.srcTpeRate = rc.srcTpeRate;

		return routeData;
	}
	
	
	/**
	 * Copies the sink-side fields of rc into the sink side of routeData; used for the straight
	 * tunnel re-porting.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSink(RouteDataDO routeData, RouteDataDO rc) {

		routeData.sinkTpid = rc.sinkTpid;
		routeData.sinkTpName = rc.sinkTpName;
		routeData.sinkTpDisplayLabel = rc.sinkTpDisplayLabel;
		routeData.sinkTpRate = rc.sinkTpRate;
		routeData.sinkTpeRate = rc.sinkTpeRate;
		routeData.ZNEid = rc.ZNEid;
		routeData.sinkNeid = rc.sinkNeid;
		routeData.sinkNeName = rc.sinkNeName;
		routeData.sinkNodeId = rc.sinkNodeId;
		routeData.sinkNodeName = rc.sinkNodeName;
		routeData.sinkPtpid = rc.sinkPtpid;
		routeData.sinkPtpName = rc.sinkPtpName;
		routeData.sinkPtpCardName = rc.sinkPtpCardName;
		routeData.sinkPtpDisplayLabel = rc.sinkPtpDisplayLabel;
		routeData.sinkPtpRate = rc.sinkPtpRate;
		routeData.sinkPtpeRate = rc.sinkPtpeRate;
		routeData.sinkNeVersion = rc.sinkNeVersion;
		routeData.sinkNeModel = rc.sinkNeModel;
		routeData.sinkTpType = rc.sinkTpType;

		return routeData;
	}
	
    
    /**
     * One trace line of the A-to-Z pass: the counter, a prefix padded to 10 characters, both TP
     * ids right-aligned in 10 columns, then the source and sink joined by --> or <-> according to
     * direction, and [fake] for fake links.
     */
    private String azFormat(int counter, String prefix, RouteDataDO routeDataDO)
    {
    	StringBuilder dbg = new StringBuilder(200);
    	
    	dbg.append("\naz.");
		dbg.append(counter);
		dbg.append(" ");

		String formattedPrefix = String.format("%-10s", prefix);
		dbg.append(formattedPrefix);
		dbg.append(" ");
    	
	    String formattedSrcTpId = String.format("%10d", routeDataDO.srcTpid);
		dbg.append(formattedSrcTpId);
		dbg.append(" ");
		
	    String formattedSnkTpId = String.format("%10d", routeDataDO.sinkTpid);
		dbg.append(formattedSnkTpId);
		
		dbg.append("     ");
		dbg.append(routeDataDO.srcNeName);
		dbg.append("/");
		dbg.append(routeDataDO.srcTpDisplayLabel);
		
		if (routeDataDO.routeComponentDirection == 1) {
			dbg.append(" --> ");
		} else {
			dbg.append(" <-> ");
		}
		
		dbg.append(routeDataDO.sinkNeName);
		dbg.append("/");
		dbg.append(routeDataDO.sinkTpDisplayLabel);
    	dbg.append(" ");
    	
    	if (routeDataDO.isFakeLinkForCR) {
    		dbg.append("[fake]");
    	}
    	return dbg.toString();
    	
    }

    /**
     * Same layout as azFormat with a za. prefix; the arrow still runs from source to sink even in
     * the Z-to-A pass.
     */
    private String zaFormat(int counter, String prefix, RouteDataDO routeDataDO)
    {
    	StringBuilder dbg = new StringBuilder(200);
    	
    	dbg.append("\nza.");
		dbg.append(counter);
		dbg.append(" ");

		String formattedPrefix = String.format("%-10s", prefix);
		dbg.append(formattedPrefix);
		dbg.append(" ");
    	
	    String formattedSrcTpId  = String.format("%10d", routeDataDO.srcTpid);
	    dbg.append(formattedSrcTpId);
		dbg.append(" ");
		
	    String formattedSinkTpId  = String.format("%10d", routeDataDO.sinkTpid);
	    dbg.append(formattedSinkTpId);
		
		dbg.append("     ");
		dbg.append(routeDataDO.srcNeName);
		dbg.append("/");
		dbg.append(routeDataDO.srcTpDisplayLabel);
		
		if (routeDataDO.routeComponentDirection == 1) {
			dbg.append(" --> ");
		} else {
			dbg.append(" <-> ");
		}
		dbg.append(routeDataDO.sinkNeName);
		dbg.append("/");
		dbg.append(routeDataDO.sinkTpDisplayLabel);
    	dbg.append(" ");
    	
    	if (routeDataDO.isFakeLinkForCR) {
    		dbg.append("[fake]");
    	}
    	return dbg.toString();
    	
    }

	/**
	 * Counts and numbers the entries for logging, using each entry's own toString.
	 */
	public String toString(List<CrossConnect_T> list) {
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append("CrossConnect_T:  noRows:");
		dbg.append(list.size()); dbg.append("\n");
		
		int counter = 1;
		for (CrossConnect_T xc : list) {
			dbg.append(counter++);
			dbg.append(". ");
			dbg.append(xc.toString());
		}
		return dbg.toString();
	}

	/**
	 * Fetches the current route of one node for WLT requests, without recursing into servers.
	 * Unlike rtrvAsonCurrentRoute, it fetches the trail even when the browser reports no reroute,
	 * and throws a RuntimeException when no trail with server trails exists. Main and spare views
	 * become components, and a view with a positive server id is replaced by that server's own
	 * route components. The main list also gets one signal-path component built from photonic
	 * cross-connects. Ids and rates come from originalNC.
	 */
	public void rtrvAsonCurrentRouteOneLayer(RouteDataTreeNode treeNode, RouteDataTree treemap, NetworkConnection originalNC) 
	{
		final RouteDataFormatter routelog = getRdFormatter();
    	final long targetConnectionId = treeNode.getConnectionId();
		List<AsonData> asonDataList = null;
		boolean isReroutable = treeNode.isPotentiallyReroutable();
		routelog.log("{0}.rtrvAsonCurrentRouteOneLayer - conn:{1} rate:{2} isPotentiallyReroutable({3})", 
				getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isReroutable));

		
		if (isReroutable)
		{
			asonDataList = getAsonDataFromTccIds(treeNode.getRouteComponents());
			
			if (isOTSigTunnel(treeNode.getEffectiveRate()) 
					&& (asonDataList == null || asonDataList.isEmpty()) ) 
			{
				asonDataList = getAsonDataFromSegments(treeNode.getRouteComponents());
			}

    		if (asonDataList != null && !asonDataList.isEmpty())
    		{
        		StringBuilder buf = new StringBuilder(200);
        		for (AsonData asonData : asonDataList) {
    				updateAsonDataWithTPData(asonData);
        			buf.append("\n");
        			buf.append(asonData.toAsonString());
        		}
                routelog.log("{0}.rtrvAsonCurrentRouteOneLayer - conn:{1}  - asonIds({2}):  {3}", 
                					getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(asonDataList.size()), buf.toString());
			
                
				Map<Long, RouteDataTreeNodeOduTrail> asonIdtoNodeOduTrailCache = new HashMap<Long, RouteDataTreeNodeOduTrail>();
				NetworkConnection nc = getNetworkConnection(targetConnectionId);
				treeNode.setConn(nc);
				
				for (AsonData asonData : asonDataList) 
				{
					RouteDataTreeNodeOduTrail nodeOduTrail = asonIdtoNodeOduTrailCache.get(asonData.getAsonId());
					if (nodeOduTrail != null) {
						nodeOduTrail.addAsonData(asonData); // same ASON id already has an odu trail
						continue;
					}

					boolean isRerouted = false;
					final boolean isBasedOnRerouteFlag = isCurrentRouteBasedOnRerouteFlag();
			    	OduTrail oduTrail = null;

					// The reroute flag property is only logged here; the check runs for every id
					// and never stops processing.
					isRerouted = isAsonTrailRerouted(asonData.getAsonId().intValue());
			    	if (!isRerouted)
				    {
						routelog.log("{0}.rtrvAsonCurrentRouteOneLayer - conn:{1} basedOnFlag:{2} asonId:{3} *** warning: oduTrail NOT Rerouted !!!", 
								getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(isBasedOnRerouteFlag), String.valueOf(asonData.getAsonId()));
					}
                    
			    	oduTrail = getCurrentRouteByAsonId(asonData.getAsonId());
	                if (oduTrail == null || oduTrail.getTrailList() == null || oduTrail.getTrailList().isEmpty())
	                {
						routelog.log("{0}.rtrvAsonCurrentRouteOneLayer - conn:{1} basedOnFlag:{2} *** warning: no OduTrail [current route] found for asonId:{3}!!", 
								getClass().getSimpleName(), String.valueOf(targetConnectionId), String.valueOf(isBasedOnRerouteFlag), String.valueOf(asonData.getAsonId()));
						if (wltlog.isDebugEnabled()) {
							wltlog.debug(routelog.toString());
						}
						// The formatter's text goes to the WLT debug log and
						// RouteDataFormatter.complete() is called before the exception leaves this
						// method.
						RouteDataFormatter.complete();

						// The message is an I18N key followed by the connection's name.
						String noCurrentRouteFoundError = "I18N_E_NO_CURRENT_ROUTE_ESTABLISHED_IN_NETWORK_1 " + nc.getName();
						
						wltlog.error("{}.rtrvAsonCurrentRouteOneLayer() throwing runtime exception: {}", 
								getClass().getSimpleName(),
								noCurrentRouteFoundError);
						throw new RuntimeException(noCurrentRouteFoundError);
					}

			    	nodeOduTrail = new RouteDataTreeNodeOduTrail(oduTrail, treeNode);
					nodeOduTrail.addAsonData(asonData);
					treeNode.addAsonOduTrail(nodeOduTrail);

					asonIdtoNodeOduTrailCache.put(asonData.getAsonId(), nodeOduTrail);
					
			    	final long oduTrailId = oduTrail.get_trailId().intValue();
			    	
					routelog.log("{0}.isAsonTrailRerouted() - conn:{1} rate:{2} basedOnFlag:{3} rerouted:{4} asonTrailId:{5} - AsonId:{6}\n{7}", 
							getClass().getSimpleName(), String.valueOf(targetConnectionId), treeNode.getEffectiveRate(), String.valueOf(isBasedOnRerouteFlag), String.valueOf(isRerouted),
							String.valueOf(oduTrailId), String.valueOf(asonData.getAsonId()), asonData.toAsonString());
			    		
					routelog.log(nodeOduTrail);
					
					List<CurrentRouteView> listMainCRVs = nodeOduTrail.getMainCurrentRouteViews();
					List<CurrentRouteView> listSpareCRVs = nodeOduTrail.getSpareCurrentRouteViews();

					// One counter runs through the main components, expanded server components,
					// the signal-path entry and then the spares, so sequence numbers do not repeat
					// within the trail. Example: two views, the second with a server of three
					// components, give 1, then 3 to 5 for the server components (2 went to the
					// replaced view), and 6 for the signal-path entry.
					int sequenceNo = 1;
					List<RouteDataDO> listMainRDOs = new ArrayList<RouteDataDO>();
					for (CurrentRouteView crv : listMainCRVs)
					{
						RouteDataDO rdo = toRouteDataDO(treeNode.getConn(), crv);
						rdo.rcType = 2;
						rdo.depth = treeNode.getDepth();
						rdo.effectiveRate = originalNC.getEffectiveRate();
						rdo.connectionId = originalNC.getId();

						rdo.segmentType = 2;
						rdo.routeProtectionType = 2;
						rdo.routeSequence = sequenceNo++;
						if (rdo.serverId > 0) // server route components replace the current route view
						{
							List<RouteDataDO> result = routeBrowserDao.getRoutesOfOneConnection(rdo.serverId);
							for (RouteDataDO parent : result) {
								parent.routeSequence = sequenceNo++;
								listMainRDOs.add(parent);
							}
						} else {
							listMainRDOs.add(rdo);
						}
					}

					// Built for the main route only, with isProtection false; a null layout adds
					// no entry.
					SignalPathLayoutInfo layout  = getCurrentRoutePhotonicXCs(oduTrail, listMainCRVs, false);
					if (layout != null) {

						SignalPathRouteDataDO rdo = new SignalPathRouteDataDO();
						rdo.setServiceAZObjects(layout.getServiceAZObjects());
						rdo.setServiceZAObjects(layout.getServiceZAObjects());

						rdo.rcType = 1;
						rdo.depth = treeNode.getDepth();
						rdo.effectiveRate = originalNC.getEffectiveRate();
						rdo.connectionId = originalNC.getId();

						rdo.segmentType = 2;
						rdo.routeProtectionType = 2;
						rdo.routeSequence = sequenceNo++;

						listMainRDOs.add(rdo);

					}
					nodeOduTrail.setMainRouteComponents(listMainRDOs);

					List<RouteDataDO> listSpareRDOs = new ArrayList<RouteDataDO>();
					for (CurrentRouteView crv : listSpareCRVs)
					{
						RouteDataDO rdo = toRouteDataDO(treeNode.getConn(), crv);
						rdo.rcType = 2;
						rdo.depth = treeNode.getDepth();
						rdo.effectiveRate = originalNC.getEffectiveRate();
						rdo.connectionId = originalNC.getId();

						rdo.segmentType = 3;
						rdo.routeProtectionType = 3;
						rdo.routeSequence = sequenceNo++;
						if (rdo.serverId > 0) // server route components replace the current route view
						{
							List<RouteDataDO> result = routeBrowserDao.getRoutesOfOneConnection(rdo.serverId);
							for (RouteDataDO parent : result) {
								parent.routeSequence = sequenceNo++;
								listSpareRDOs.add(parent);
							}
						} else {
							listSpareRDOs.add(rdo);
						}
					}
					nodeOduTrail.setSpareRouteComponents(listSpareRDOs);
				}
    		}
		}
	}
	
	/**
	 * Builds photonic cross-connects for the trail's views through the WLT service, asks it for
	 * the NEs' internal topology of those cross-connects, and lets it fill a SignalPathResponse
	 * whose layout is returned. Any exception is logged and gives null, while a null topology is
	 * only logged and is still passed on.
	 */
	private SignalPathLayoutInfo getCurrentRoutePhotonicXCs(OduTrail oduTrail, List<CurrentRouteView> listCRVs, boolean isProtection)
	{
		final RouteDataFormatter routelog = getRdFormatter();
		List<CrossConnect_T> xclist = getWltAsonService().constructPhotonicCrossConnect(oduTrail, listCRVs);
		if (xclist == null) {
			xclist = new ArrayList<CrossConnect_T>();
		}
		
		routelog.log("{0}.getCurrentRoutePhotonicXCs() - constructed {1} crossConnect_T instances", getClass().getSimpleName(), String.valueOf(xclist.size()));
		if (wltlog.isDebugEnabled()) {
			StringBuilder dbg = new StringBuilder(1000);
			for (CrossConnect_T xc : xclist) {
				dbg.append("\n");
				dbg.append(toString(xc));
			}
			wltlog.debug("{}.getCurrentRoutePhotonicXCs() - cross connects: {}", getClass().getSimpleName(), dbg);
		}
		
		try {
			int oduTrailId = oduTrail.get_trailId();
			routelog.log("{0}.getCurrentRoutePhotonicXCs() - retrieving photonic XCs from NEs for oduTrail {1}", 
					getClass().getSimpleName(), String.valueOf(oduTrailId));
			SignalPathResponse spResp = new SignalPathResponse(new SignalPathLayoutInfo());
			TopologyData_T[] topologyData = getWltAsonService().getInternalTopologyForXCs (xclist, oduTrailId);  
			
			if (topologyData == null) {
				routelog.log("{0}.getCurrentRoutePhotonicXCs() - could *NOT* find internal topology for oduTrail {1}",
						getClass().getSimpleName(), String.valueOf(oduTrailId));
			} else {
				routelog.log("{0}.getCurrentRoutePhotonicXCs() - {1} internal topologies found for oduTrail {2}",
						getClass().getSimpleName(), String.valueOf(topologyData.length), String.valueOf(oduTrailId));
			}
			
			getWltAsonService().updateSignalPathResponseWithOTUCurrentRoute(topologyData, spResp, listCRVs, isProtection, oduTrail);
			return spResp.getSignalPathLayout();
		}
		catch (RuntimeException rte) {
			routelog.log("{0}.getCurrentRoutePhotonicXCs(): exception getting photonic NEs, exception: {1}",
					getClass().getSimpleName(), rte.getMessage());
		}
		catch (Exception ee) {
			routelog.log("{0}.getCurrentRoutePhotonicXCs(): exception getting photonic NEs, exception: {1}",
					getClass().getSimpleName(), ee.toString());
			wltlog.error("{}.getCurrentRoutePhotonicXCs() ** exception ", getClass().getSimpleName(), ee);
		}
		return null;
	}

	/**
	 * Passes every input component through unchanged and appends one signal-path component built
	 * from the components with rcType 15. Each such component adds an AZ entry for its source NE
	 * and a ZA entry for its sink NE; each entry lists the source TP (except for the first
	 * component) and the sink TP, with IN/OUT directions. The last AZ and ZA entries then drop
	 * their second TP. The appended component has rcType 1 and depth 1.
	 */
	public List<RouteDataDO> otsigBacktoBackRoute(NetworkConnection nc, List<RouteDataDO> list) 
	{
		final List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		final List<Object> az = new ArrayList<Object>();
		final List<Object> za = new ArrayList<Object>();
		
		int sequenceNo = 1;

		SignalPathNEInfo azLastNE = null;
		SignalPathNEInfo zaLastNE = null;

		for (RouteDataDO rdo : list) 
		{
			if (rdo.rcType == 15) 
			{
		        SignalPathNEInfo ne = new SignalPathNEInfo();
		        ne.ncName = rdo.srcNeName;
		        ne.neId = rdo.srcNeid;
		        ne.isCommunicating = true;
		        ne.isBBOX = false;
		        ne.frequency = rdo.frequency;
		        ne.ncId = nc.getId();
		        ne.setODUkProtectionType(ProtectionRole.PrService);
		        ne.setOpticalPowerDirection(OpticalPowerDirection.OpdAz);
		        List<SignalPathTPInfo> tps = new ArrayList<SignalPathTPInfo> ();
		        ne.spTpList = tps;
		        
		        SignalPathTPInfo srcTP = new SignalPathTPInfo();
				// The first qualifying component lists only its sink TP, so the signal path starts
				// at the first sink port.
				if (sequenceNo != 1)
				{
					srcTP.ptpId = rdo.srcPtpid;
					srcTP.ctpId = rdo.srcTpid;

					srcTP.ptpName = rdo.srcPtpName;
					srcTP.tpName  = rdo.srcTpName;
					srcTP.packName = rdo.srcPtpCardName;
					srcTP.direction = "IN";
			        tps.add(srcTP);
				}
				
				SignalPathTPInfo sinkTP = new SignalPathTPInfo();
				sinkTP.ptpId = rdo.sinkPtpid;
				sinkTP.ctpId = rdo.sinkTpid;
                
				sinkTP.ptpName = rdo.sinkPtpName;
				sinkTP.tpName  = rdo.sinkTpName;
				sinkTP.packName = rdo.sinkPtpCardName;
				sinkTP.direction = "OUT";
		        tps.add(sinkTP);
		        
				az.add(ne);
				azLastNE = ne;
				
			    ne = new SignalPathNEInfo();
		        ne.ncName = rdo.sinkNeName;
		        ne.neId = rdo.sinkNeid;
		        ne.isCommunicating = true;
		        ne.isBBOX = false;
		        ne.frequency = rdo.frequency;
		        ne.ncId = nc.getId();
		        ne.setODUkProtectionType(ProtectionRole.PrService);
		        ne.setOpticalPowerDirection(OpticalPowerDirection.OpdZa);
		        tps = new ArrayList<SignalPathTPInfo> ();
		        ne.spTpList = tps;
		        tps = new ArrayList<SignalPathTPInfo> ();
		        ne.spTpList = tps;
		        
				if (sequenceNo != 1)
				{
					srcTP = new SignalPathTPInfo();
					srcTP = new SignalPathTPInfo();
					srcTP.ptpId = rdo.srcPtpid;
					srcTP.ctpId = rdo.srcTpid;

					srcTP.ptpName = rdo.srcPtpName;
					srcTP.tpName  = rdo.srcTpName;
					srcTP.packName = rdo.srcPtpCardName;
					srcTP.direction = "OUT";
			        tps.add(srcTP);
				}

				sinkTP = new SignalPathTPInfo();
				sinkTP.ptpId = rdo.sinkPtpid;
				sinkTP.ctpId = rdo.sinkTpid;
                
				sinkTP.ptpName = rdo.sinkPtpName;
				sinkTP.tpName  = rdo.sinkTpName;
				sinkTP.packName = rdo.sinkPtpCardName;
				sinkTP.direction = "IN";
		        tps.add(sinkTP);
		        
		        za.add(ne);
		        zaLastNE = ne;
		        
		        
                sequenceNo++;
            }
			
	        result.add(rdo);
        }
		
		// Example: three rcType 15 components give three AZ entries; the first holds only its sink
		// TP, the other two hold source and sink, and the last one loses its sink TP here. With a
		// single component, its lone entry has one TP and nothing is removed.
		if (azLastNE!=null) {
			List<SignalPathTPInfo> azTPs = azLastNE.getSpTpList();
			if (azTPs.size() == 2) {
				azTPs.remove(1); //removing last tp, because this is not needed
			}
		}
		
		if (zaLastNE!=null) {
			List<SignalPathTPInfo> zaTPs = zaLastNE.getSpTpList();
			if (zaTPs.size() == 2) {
				zaTPs.remove(1); //removing last tp, because this is not needed
			}
		}
		
		SignalPathRouteDataDO rdo = new SignalPathRouteDataDO();
		rdo.setServiceAZObjects(az);
		rdo.setServiceZAObjects(za);

		rdo.rcType = 1;
		rdo.depth = 1;
		rdo.effectiveRate = nc.getEffectiveRate();
		rdo.connectionId = nc.getId();

		rdo.segmentType = 2;
		rdo.routeProtectionType = 2;
		// The sequence is the input size plus one, whatever sequence values the input components
		// carry.
		rdo.routeSequence = list.size() + 1;  
		
		result.add(rdo);
		
		return result;
	}
	
	/**
	 * The NE name shown is that of the last A-end entry with a non-blank NE name; Z-end entries
	 * contribute ports only.
	 */
	public String toString(CrossConnect_T xc)
	{
		if (xc == null) return "null";
		
		String neName = "";

		StringBuilder aports = new StringBuilder(1000);
		for (int x=0; x<xc.aEndNameList.length; x++) {
			if (x > 0) {
				aports.append(",");
			}
			aports.append(xc.aEndNameList[x].ptpName);
			aports.append(":");
			aports.append(xc.aEndNameList[x].ctpName);
			
			if (xc.aEndNameList[x].neName != null && xc.aEndNameList[x].neName.trim().length() > 0) {
				neName = xc.aEndNameList[x].neName;
			}
		}
		
		StringBuilder zports = new StringBuilder(1000);
		for (int x=0; x<xc.zEndNameList.length; x++) {
			if (x > 0) {
				zports.append(",");
			}
			zports.append(xc.zEndNameList[x].ptpName);
			zports.append(":");
			zports.append(xc.zEndNameList[x].ctpName);
		}
		
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append("CrossConnect(");
		dbg.append(neName);
		dbg.append(")");
		dbg.append(" dir="); 
		if (xc.direction != null) {
			dbg.append(xc.direction.toString());
		}
		dbg.append(" A="); dbg.append(aports.toString());
		dbg.append("  Z="); dbg.append(zports.toString());
		return dbg.toString();
	}
	
}
