/*
 * Fetches connection routes from the injected route browser and turns them into either a
 * connection inventory response, nested maps of route data for a REST controller, or a text dump.
 * getRouteData builds a request (filter, comma-style id string, or no selection) and calls the
 * browser. processRouteResponse walks each starting connection, maps its AZ and ZA main and spare
 * segments into component maps, and follows the server connections found on those components level
 * by level. The three instance collections serverid, asonServerids and asonIDLists carry that
 * server tracking between calls, so the starting connection must be processed before its nested
 * servers. The print methods format the same response as plain text.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ConnectionRouteHelper extends BaseInventoryHelper {

	/**
	 * Not read by any method here.
	 */
	static boolean useFakeDataOnly = false;
	
	static boolean INCL_IMMEDIATE_AND_NESTED_SERVERS = true; 
	/**
	 * Computed once at class load as the negation of INCL_IMMEDIATE_AND_NESTED_SERVERS, so
	 * assigning the first flag later does not change this one.
	 */
	static boolean INCL_IMMEDIATE_SERVERS_ONLY = !INCL_IMMEDIATE_AND_NESTED_SERVERS;
	
    /**
     * Service that answers route requests; set through the autowired setter and read by
     * getRouteData for every call to the browser.
     */
    RouteBrowser  browser;
    
    public RouteBrowser getRouteBrowser() {
    	return this.browser;
    }

    @Autowired
    public void setBrowser(RouteBrowser browserIn) {
        this.browser = browserIn;
    }
    
    /**
     * Starts from an empty request and lets the base class fill the standard fields before any
     * connection ids are added.
     */
    public RouteBrowserRequest generateRequest() {
    	RouteBrowserRequest req = new RouteBrowserRequest();
    	this.populateStandardRequestData(req, this.logger);
    	return req;
    }
    
    /**
     * Returns the same standard request as the no-argument form; the filter argument is not read.
     */
    public RouteBrowserRequest generateRequest(NamedFilter filter) {
    	return this.generateRequest();
    }

    /**
     * The id string is stored on the base class first and then read back as a list, so parsing and
     * splitting follow the base class rules.
     */
    public RouteBrowserRequest generateRequest(String idsIn) {
    	RouteBrowserRequest req = this.generateRequest();

    	this.setIds(idsIn);
    	
    	// Build the request
    	ArrayList<Long> connectionIds = new ArrayList<Long>();
    	ArrayList<String> ids = this.getIds();
    	if (ids != null) {
    	    for (String id : ids) {
    	    	// Each id must be a decimal long; a value such as "12a" makes Long.valueOf throw
    	    	// NumberFormatException and no request is returned.
    	    	connectionIds.add(Long.valueOf(id));
    	    }
    	    // Connection ids are only set when the base class yields a list, so a null list leaves
    	    // the request with no id selection.
    	    req.setConnectionIds(connectionIds);
    	}
    	return req;
    }

	/**
	 * Maps the numeric rate code to a label: 20 gives "OS", 30 gives "OTS", and any other value
	 * gives an empty string.
	 */
	protected String getConnectionRate(int value) {
		  String result = "";
		  if(value == 20) { result = "OS";  }
		  else if(value == 30) { result = "OTS"; }
		  return(result);
	}
	
	/**
	 * Maps the direction code to a label: 1 gives "Unidirection", 2 gives "Bidirection", any other
	 * value gives "NA".
	 */
	protected String getDirectionality(int value) {
		  String result = "NA";
		  if(value == 1) {
			  result = "Unidirection";
		  } else if (value == 2) {
			  result = "Bidirection";
		  }
		  return(result);
	}
	  
	/**
	 * Platform line separator, so the text dump uses the local line ending rather than a fixed
	 * "\n".
	 */
	private static final String NL = String.format("%n");
	
	/**
	 * Builds a text dump of every route in the response, together with a per-starting-connection
	 * check of whether a route record was returned.
	 */
	protected StringBuilder printResponse(RouteBrowserResponse resp) 
    {
	  StringBuilder sb = new StringBuilder();
        
       
        // Print all
        sb = printAllRouteDetails(resp);
        
        // Fetch starting connections...
        getStartingConnectionIds(resp);
      
        sb.append(" Looking at starting connections: \n");
        
        // One pass per starting connection id; the index is used to read both the id and its
        // route.
        int numRoutesToProcess = getNumberOfRoutesToProcess(resp);
      
        for( int cnt = 0; cnt < numRoutesToProcess; cnt++)
        {
        	// For now, just check that a RouteDetail object exists, then use the get methods for each individual attribute
        	Long connId = getStartingConnectionIdForRoute(resp, cnt);
        	RouteDetail startingConnRouteDetails = getStartingConnectionRouteDetails(resp, cnt);
        	
        	 // Check if it exists
        	sb.append("ConnId: " + connId + ": ");
        	
        	
        	if(startingConnRouteDetails != null) // Handle null
        	{
        		sb.append("** Found Route");
        	}
        	else
        	{
        		sb.append("** Does not exist ");
        	}
        	
        	sb.append(" \n");
        }
        
        sb.append("\n\n");
        // Just print them all, for now
        sb = printAllRouteDetails(resp);
        return sb;
    }
    
    
    /**
     * Convenience wrapper that formats a route with the starting-connection header.
     */
    private StringBuilder printRouteForStartingConnection(Long connId, RouteBrowserResponse resp) {
    	return printRouteForConnection(connId, resp, true);
    
    }
    
    /**
     * Convenience wrapper that formats a route with the nested-connection header.
     */
    private StringBuilder printRouteForNextConnection(Long connId, RouteBrowserResponse resp) {
    	return printRouteForConnection(connId, resp, false);
    	
    }
    
    /**
     * Looks up the route for connId in the response and formats it under a header; when no route
     * exists only a one-line error text is returned.
     */
    private StringBuilder printRouteForConnection(Long connId, RouteBrowserResponse resp, boolean isStartingConn) {
    	StringBuilder sb = new StringBuilder();
    	
    	// For now, just check that a RouteDetail object exists, then use the get methods for each individual attribute
    	RouteDetail connRouteDetail = getConnectionRoute(connId, resp);
    	
    	if( connRouteDetail == null ) { 	
    		String s = "HI THERE";
    		s = String.format("Error: Unable to find route for connection. [id=%s]", connId.toString());
    		sb.append(s);
    		return sb;
    		}
    	
    	
    	// A starting connection gets its id and name in the header, while a nested connection gets
    	// just a label.
    	if( isStartingConn ) {
    		
    		sb.append(NL);
    		
    		// Just the header info
    		sb.append("STARTING CONNECTION: ");
    		sb.append(connRouteDetail.getConnectionId()).append(":").append(connRouteDetail.getConnectionName());
    		sb.append(NL);
    	} else {
    		sb.append(NL);	
    		sb.append( "NESTED CONNECTION: ");
    		sb.append(NL);
    	}
    	
    	// body of the route data
    	sb.append(printRouteDetails(connRouteDetail));
    	
    	return sb;
    }
    
    private StringBuilder printRouteDetails(RouteDetail rdet, RouteBrowserResponse resp) {
    	
    	StringBuilder sb = new StringBuilder();
    	
    	return sb;
    }
   
    
    /**
     * Formats every route in the response's route list; a route is tagged as starting when the
     * response can resolve its connection id back to a route.
     */
    private StringBuilder printAllRouteDetails(RouteBrowserResponse resp) {
    	StringBuilder sb = new StringBuilder();
    	
    	//   iterate over collection
    	List<RouteDetail> rdetList = resp.getRouteList();
    	
    	for ( RouteDetail rdet : rdetList )
    	{
    	    long connId = rdet.getConnectionId();
    	    RouteDetail connRD = resp.getConnectionRoute(connId);
    	    
    	    if( connRD != null ) // Handle null
        	{
    	        sb.append("** STARTING CONN ***  ");   
        	}
    	    
    	    sb.append(printRouteDetails(rdet));
    	}
    	return sb;
    }
    

    /**
     * Formats one route: a banner with the trail name, then MAIN AZ, MAIN ZA when ZA segments
     * exist, and SPARE AZ and SPARE ZA when checkIfSpare finds any spare components.
     */
    private StringBuilder printRouteDetails(RouteDetail rdet) {
    	StringBuilder sb = new StringBuilder();
    	StringBuilder t_sb = new StringBuilder();
    	
    	t_sb.append(CONN_HDR); 
    	t_sb.append(NL);
        
        // Right-aligns the word TRAIL in 10 columns and left-aligns the connection name in 100
        // columns.
        t_sb.append(String.format("%10s\t%-100s", "TRAIL", rdet.getConnectionName()));
        t_sb.append(NL);
        
        t_sb.append(CONN_HDR);
        t_sb.append(NL);
        t_sb.append(NL);
        t_sb.append(NL);
        sb.append(t_sb);
        
        String s;
        
        // The MAIN AZ label is always written, even when the route has no AZ segments; the ZA and
        // spare labels appear only with data.
        s = String.format("%s %s %s%n", SEGMENT_SEP, "MAIN AZ", SEGMENT_SEP);
        sb.append(s);     
        
        List<RouteSegment> segL = rdet.getSegments();
        if(segL != null && segL.size() > 0) // Handle null
         {
             t_sb = printRouteSegments("main", segL);
             sb.append(t_sb); 
         }

        
         segL = rdet.getSegmentsZA();
         if(segL != null && segL.size() > 0) // Handle null
         {
        	 
        	 s = String.format("%s %s %s%n", SEGMENT_SEP, "MAIN ZA", SEGMENT_SEP);
        	 sb.append(s); 
        
             t_sb = printRouteSegments("main", segL);
             sb.append(t_sb);
         }

        
        // Spare sections reuse the same AZ and ZA segment lists as the main sections, reading each
        // segment's second component list instead of its main list.
        boolean b = checkIfSpare(rdet);
  
        if( b == Boolean.TRUE.booleanValue() ) {
            segL = rdet.getSegments();
            if(segL != null && segL.size() > 0) // Handle null
            {
            	
               s = String.format("%s %s %s%n", SEGMENT_SEP, "SPARE AZ", SEGMENT_SEP);
               sb.append(s);
            	
               t_sb = printRouteSegments("spare", segL);
               sb.append(t_sb);
            }


            segL = rdet.getSegmentsZA();
            if(segL != null && segL.size() > 0) // Handle null
            {
            	s = String.format("%s %s %s%n", SEGMENT_SEP, "SPARE ZA", SEGMENT_SEP);
            	sb.append(s);
            	
                t_sb = printRouteSegments("spare", segL);
                sb.append(t_sb);
            }
        }
    	return sb;
    }
    
    /*
     * Determine if there are any spare components on the route
     * for the indicated connection
     */
    protected boolean checkIfSpare(RouteDetail rdet) {
        Boolean result = Boolean.FALSE;
        for( RouteSegment rseg : rdet.getSegments() ) {
            if(rseg.getSecond() != null && rseg.getSecond().size() > 0) {
                result = Boolean.TRUE;
                break;
            }
        }
        // Check the ZA segments too
        for( RouteSegment rseg : rdet.getSegmentsZA() ) {
            if(rseg.getSecond() != null && rseg.getSecond().size() > 0) {
                result = Boolean.TRUE;
                break;
            }
        }
        return result;
    }
    
    /**
     * Any value other than exactly "main" selects each segment's second list, so "spare" and
     * misspellings behave the same.
     */
    protected StringBuilder printRouteSegments(String mainOrSpare, List<RouteSegment> segL)
    {
    	StringBuilder sb = new StringBuilder();
    	
    	for( RouteSegment rseg : segL )
    	 {
             List<RouteComponent> rcList = (mainOrSpare.equals("main") ? rseg.getMain() : rseg.getSecond());
             if(rcList != null && rcList.size() > 0) // Handle null
             {
            
                 StringBuilder t_sb = printRouteComponents(rcList);
                 sb.append(t_sb);
             }      
         }
    	return sb;
    }
    
    /**
     * Components whose snc, ASON and link ccids are all zero or null print nothing.
     */
    private StringBuilder printRouteComponents(List<RouteComponent> rcList)
    {
    	StringBuilder sb = new StringBuilder();
    	
    	for ( RouteComponent rc : rcList )
    	 {
    		 String srctp = rc.getSrcNeName() + "/" + rc.getSrcTpName();
    		 String sinktp = rc.getSinkNeName() + "/" +  rc.getSinkTpName();
    		 
    		 // Get the different ccid values...
    		 Long snccid = rc.snccid == null ? 0 : rc.snccid;
    		 Long asontccid = rc.asontccid == null ? 0 : rc.asontccid;
    		 Long lccid = rc.lccid == null ? 0 : rc.lccid;
    		 
    		 // If its either an snc or ason connection, just combine the a and z side info
    		 if ( snccid > 0 || asontccid > 0 ) 
    		 {
    			 // no real difference in their output
    			 sb.append(String.format("%n %s %n %s %n", srctp, sinktp));
    		 }
    		 else if ( lccid > 0 )
    		 {
    			 // Include the server connection name between the a and z side info
    			 sb.append(String.format("%n %s%n%-50s%-100s%n%s%n", srctp, " ", rc.getServerName(), sinktp));
    		 }
    	 }

    	return sb;
    }
        
    // FULL ROUTE METHODS
    
    public ConnectionInventoryResponse getRoutes(String id) {
    	return getRoutes(null, id);
    }
    
    /**
     * Fetches routes with neither filter nor ids, using the standard request only.
     */
    public ConnectionInventoryResponse getRoutes() {
    	return getRoutes(null, null);
    }
    
    public ConnectionInventoryResponse getRoutes(NamedFilter filter, String id) {
       	
        RouteBrowserResponse svcRsp = getRouteData(filter, id);
       
        return createCIResponseFromRouteData(svcRsp);
    }
    
    /**
     * Uses only the connection details of the route response; the TP map and TP data map are
     * passed empty, and the list type is an empty string.
     */
    protected ConnectionInventoryResponse createCIResponseFromRouteData(RouteBrowserResponse svcRsp) {
        List<NetworkConnection> conns = new ArrayList<NetworkConnection>();
        Map<Long,List<Long>> ncTpsMap = new LinkedHashMap<Long,List<Long>>();
        Map<Long,TPData> tpDatas = new LinkedHashMap<Long,TPData>();
		Map<Long, BasicNetworkElement> nes = svcRsp.getNetworkElements();

        conns.addAll(svcRsp.getConnDetails().values());
        // The record count is the number of connection details returned, since no separate total
        // is available here.
        int maxRecordsInDb = conns.size();
        
        SupplementalConnectionData supplData = new SupplementalConnectionData();
        supplData.setNes(nes);
        supplData.setNcTpsMap(ncTpsMap);
        supplData.setTpData(tpDatas);

        return this.getConnectionInventoryResponse(conns, maxRecordsInDb, supplData, "");
        
    }
    
    /**
     * Maps connections to REST objects through the base class connection object helper, with the
     * supplied list type.
     */
    protected ArrayList<ConnectionObject> getConnectionObjects(List<NetworkConnection> conns, SupplementalConnectionData supplData, String listType) {
        return this.getConnectionObjectHelper().mapConnectionData(conns, supplData,listType);
    }

    
    /**
     * Only the mapped item list is set on the response; numMatchingRecordsInDb is not read here.
     */
    protected ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, int numMatchingRecordsInDb, SupplementalConnectionData supplData,
    		                                                             String listType)
    {
    	ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
    	
        ArrayList<ConnectionObject> listObjs = this.getConnectionObjectHelper().mapConnectionData(conns, supplData, listType);
        ci_rsp.setItems(listObjs);
        
        return ci_rsp;
    }
    
    /**
     * A non-null filter wins over an id string; with neither, the standard request is sent, and
     * all three call the same browser method.
     */
    public RouteBrowserResponse getRouteData(NamedFilter filter, String id) {
    	RouteBrowserResponse svcRsp;
 
    	if(filter != null) {
            RouteBrowserRequest req = this.generateRequest(filter);
            svcRsp = getRouteBrowser().getRoutesOfConnectionsAndServers(req);
        } else if (id != null) {
            RouteBrowserRequest req = this.generateRequest(id);
            svcRsp = getRouteBrowser().getRoutesOfConnectionsAndServers(req);
    	} else {
            RouteBrowserRequest req = this.generateRequest();
            svcRsp = getRouteBrowser().getRoutesOfConnectionsAndServers(req);   		
    	}
    	return svcRsp;
    }
    
    /**
     * Produces one map per starting connection with keys "id", "RouteFullDetails" and, when a
     * route was found, "connectionName"; the details list holds the starting connection first,
     * followed by nested servers in discovery order.
     */
    protected ArrayList<Object> processRouteResponse(RouteBrowserResponse resp) 
    {
        ArrayList<Object> mainRouteFullDetails = new ArrayList<Object>();
        int numRoutesToProcess = getNumberOfRoutesToProcess(resp);
      
        	for( int cnt = 0; cnt < numRoutesToProcess; cnt++) {
        		
        		Long connId = getStartingConnectionIdForRoute(resp, cnt);
        		/*
        		 * This Array list is used process nested connections found on a route
        		 */
        		
        		if( this.serverid != null ) {
        			// The tracking collections are emptied per starting connection so servers
        			// found on one route do not appear as nested connections of the next.
        			this.serverid.clear();
        		}
        		
        		if( this.asonServerids != null ) {
        			this.asonServerids.clear();
        		}
        		
        		if( this.asonIDLists != null ) {
        			this.asonIDLists.clear();
        		}
        		
        		FR_FullRouteDetails routeFullDetails = new FR_FullRouteDetails();
               	
            	// For now, just check that a RouteDetail object exists, then use the get methods for each individual attribute
            	RouteDetail startingConnRouteDetails = getStartingConnectionRouteDetails(resp, cnt);
            	
            	
            	//Process route details for the Starting connection
            	routeFullDetails.add(processRouteForConnection(connId, startingConnRouteDetails, resp, true));
            	//Process route details for Nested connection(s)
            	routeFullDetails.addAll(processNestedServerConnections(resp));
            	
            	Map<Object, Object> routeFull = new HashMap<Object, Object>();
            	//Put route full details in to map. This information is later used by REST controller
            	
        		if( startingConnRouteDetails != null  ) {
        			routeFull.put("connectionName",startingConnRouteDetails.getConnectionName());
        		} 
        		
        		 routeFull.put("id",connId);
        		 routeFull.put("RouteFullDetails",routeFullDetails);
        		 mainRouteFullDetails.add(routeFull);
               	
        	}
        
        return mainRouteFullDetails;
       }
    
     /**
      * Returns the response's list as is; its order defines the route index used by the other
      * accessors.
      */
     public List<Long> getStartingConnectionIds(RouteBrowserResponse resp) {
     
     return resp.getStartingConnectionIds();

     }   
     
     /**
      * index must be within the starting id list, otherwise List.get throws
      * IndexOutOfBoundsException.
      */
     public Long getStartingConnectionIdForRoute(RouteBrowserResponse resp, int index) {
    	 return resp.getStartingConnectionIds().get(index);
     }
     
     /**
      * Count of starting connection ids, which is the number of routes processRouteResponse and
      * printResponse walk.
      */
     public int getNumberOfRoutesToProcess(RouteBrowserResponse resp) {
    	return getStartingConnectionIds(resp).size();
     }


    
     /**
      * Resolves the route through getConnectionRoute, so it returns null when the response has no
      * route for that id.
      */
     public RouteDetail getStartingConnectionRouteDetails(RouteBrowserResponse resp, int index) {
		Long connId = getStartingConnectionIdForRoute(resp,index);
     	return getConnectionRoute(connId, resp);
     }

     /*
      * This Array list is used to keep the nested connection identified on route information 
      */
     ArrayList<Long> serverid = new ArrayList<Long>();
     /**
      * Maps an ASON server connection id to its server role; a later component naming the same
      * server overwrites the earlier role, and processRouteDetails reads role 1 as spare.
      */
     HashMap<Long,Short> asonServerids= new HashMap<Long,Short>();
     /**
      * Collects the AsonServerInfo entries of every ASON component met; it is added to and cleared
      * here but read by none of these methods.
      */
     ArrayList<AsonServerInfo> asonIDLists= new ArrayList<AsonServerInfo>();
     /*
      * This function process the Nested connections identified on route details, As part of 
      * processing we create a duplicate Array List, as route processing for nested connections may 
      * identify new nested connections. We store new information on second array list serverid and 
      * pass this reference to processRouteForConnection to  process route details for nested connections.
      * Above process is repeated in  recursive manner, if we find new nested connections on the route.
      */
     private FR_FullRouteDetails processNestedServerConnections(RouteBrowserResponse resp) {

    	 
    	 // Each call handles one level: it snapshots the pending ids, clears serverid, then
    	 // processes them, and any servers found on those routes are added back to serverid for
    	 // the next level. For example, a start route with servers 5 and 7 leaves [5, 7]; if route
    	 // 5 has server 9, the recursion then handles [9]. Recursion ends when a level adds no new
    	 // ids.
    	 FR_FullRouteDetails routeFullDetails = new FR_FullRouteDetails();
    	 if(!this.serverid.isEmpty()) {
                    		 
    		 
    		 ArrayList<Long> list = new ArrayList<Long>();
			 int  serverIdCount = this.serverid.size();
    		
    		 for(int i =0; serverIdCount > i ;i++) {
    			 	list.add(this.serverid.get(i));
    		 }
    		
    		 this.serverid.clear();
    		
    		 for(int i =0; serverIdCount > i ;i++) {
	    		 long serverId = list.get(i).longValue();
	    		 // No route is passed, so the route is looked up by id inside
	    		 // processRouteForConnection.
	    		 routeFullDetails.add(processRouteForConnection(serverId, null, resp, false));
			 }
    		 
    		 if(!this.serverid.isEmpty()) {
    			 routeFullDetails.addAll(this.processNestedServerConnections(resp));
    		 }
    	 }
    	 return routeFullDetails;
     }
     
     /**
      * Builds the map for one connection: route segments when a route exists, then connection
      * attributes from the response's connection details.
      */
     private FR_RouteDetails processRouteForConnection(Long connId, RouteDetail connRouteDetail, RouteBrowserResponse resp, boolean isStartingConn) {
    	 
    	  FR_RouteDetails routeDetails = new FR_RouteDetails();
    	  
    	  if( connRouteDetail == null ) {
    		  connRouteDetail = getConnectionRoute(connId, resp);
    	  } 
    	  
    	  // With no route and no connection details the empty map is returned, without even an id;
    	  // with details but no route, only the attributes below are filled.
    	  if( connRouteDetail == null ){
    		  if(resp.getConnDetails().get(connId) == null ) {
    			  return routeDetails;
    		  }
    	  } else {
        	  routeDetails = processRouteDetails(connRouteDetail, resp); 
    	  }
    	  
    	  routeDetails.put("id", connId);

    	  if(resp.getConnDetails().get(connId) != null ) {
    		  NetworkConnection connection =  resp.getConnDetails().get(connId);
    		  routeDetails.put("connectionType", connection.getObjectType());
    		  routeDetails.put("directionality", connection.getDir());
    		  // The frequency comes from the response's per-connection frequency map and may be
    		  // null when none is recorded.
    		  routeDetails.put("frequency",getFrequencyForConnection(resp.getFrequencies().get(connId),
											connection.getDir()));
    		  // Physical links have no route components of their own, so their single component is
    		  // built from the A1 and Z1 termination points, and their rate label comes from the
    		  // numeric rate code instead of the effective rate.
    		  if(connection.getObjectType().equalsIgnoreCase("PhysicalLink")){
    			  routeDetails.put("connectionName", connection.getName());
    			  routeDetails.put("routeComponent",processRouteComponentsForPhysicalLink(connection));
    			  routeDetails.put("connectionRate",getConnectionRate(connection.getConnRate()));
    		  }
    		  else{
    			  routeDetails.put("connectionRate", connection.getEffectiveRate());
    		  }
    	  } else {
    		  // A single space marks an unknown connection type when the response has no details
    		  // for this id.
    		  routeDetails.put("connectionType", " ");
    	  }
    	  
    	  routeDetails.put("isStartingConnection", isStartingConn);
    	  
    	  return routeDetails; 
     }
     
     /**
      * Returns a map with the connection name, id and four segment lists, all four always present
      * even when empty.
      */
     private FR_RouteDetails processRouteDetails(RouteDetail rdet, RouteBrowserResponse resp) 
     {
    	 
    	 FR_RouteSegmentDetails mainAZSegmentDetails = new FR_RouteSegmentDetails();
    	 FR_RouteSegmentDetails  spareAZSegmentDetails = new FR_RouteSegmentDetails();
    	 FR_RouteSegmentDetails  mainZASegmentDetails = new FR_RouteSegmentDetails();
    	 FR_RouteSegmentDetails  spareZASegmentDetails = new FR_RouteSegmentDetails();
    	 FR_RouteDetails details = new FR_RouteDetails();
    	 
         long connId= rdet.getConnectionId();
         details.put("connectionName", rdet.getConnectionName());
         details.put("id", connId);
        
        List<RouteSegment> segL = rdet.getSegments();
        boolean isAsonSpare = false;
 

        // A connection counts as ASON spare only when the last recorded role for its id in
        // asonServerids is 1. asonServerids is filled by the ASON branch of processRouteComponent
        // with the servers of every ASON component met so far on the route.
        if(handleAsonSpareAsSpecialCase() && (asonServerids != null && asonServerids.size() > 0)) {
        	
        	int mainOrSpare = 0;
        	
        	for (Map.Entry<Long, Short> entry : asonServerids.entrySet()) {
        	    // Comparing the primitive connId with the boxed key unboxes the key, so the ids
        	    // are compared by value; map keys are unique, so at most one entry matches.
        	    if(connId == entry.getKey()) {
        	    	mainOrSpare = entry.getValue();
        	    }
        	}
        	
        	if(mainOrSpare == 1) {
        	   isAsonSpare = true;
        	}
        }
        
        // An ASON spare connection has its main component lists placed in the spare AZ and ZA
        // buckets and tagged as spare, leaving the main buckets empty.
        if(isAsonSpare) {

        	debug("ASON SPARE");
         	segL = rdet.getSegments();
            if(segL != null && segL.size() > 0){        	

            	/*
            	 * ASON spare segments are
            	 * retrieved but processed as spare segments
            	 */
            	spareAZSegmentDetails.addAll(processRouteSegments("main", segL, connId, resp, isAsonSpare));
               
            }
        	
            segL = rdet.getSegmentsZA();
            if(segL != null && segL.size() > 0){
            	/*
            	 * ASON spare segments are
            	 * retrieved but processed as spare segments
            	 */
            	spareZASegmentDetails.addAll(processRouteSegments("main", segL, connId, resp, isAsonSpare));
                
       
            }

        }
        else{
        	
        	segL = rdet.getSegments();
        	if(segL != null && segL.size() > 0){
        		mainAZSegmentDetails.addAll(processRouteSegments("main", segL, connId,resp, isAsonSpare));
        	}


        	segL = rdet.getSegmentsZA();
        	if(segL != null && segL.size() > 0){
        		mainZASegmentDetails.addAll(processRouteSegments("main", segL, connId, resp, isAsonSpare));   
        	}
        }

        // Genuine spare components, read from each segment's second list, are appended to the
        // spare buckets after any ASON spare entries.
        boolean b = checkIfSpare(rdet);
        if( b == Boolean.TRUE.booleanValue() ) {
            segL = rdet.getSegments();
            if(segL != null && segL.size() > 0){
            	spareAZSegmentDetails.addAll(processRouteSegments("spare", segL, connId, resp, isAsonSpare));
            }

            segL = rdet.getSegmentsZA();
            if(segL != null && segL.size() > 0){
            	spareZASegmentDetails.addAll(processRouteSegments("spare", segL, connId, resp, isAsonSpare));
             
            }
        }
        
        details.put("mainAZSegmentDetails", mainAZSegmentDetails);
        details.put("spareAZSegmentDetails", spareAZSegmentDetails);
        details.put("mainZASegmentDetails", mainZASegmentDetails);
        details.put("spareZASegmentDetails", spareZASegmentDetails);
        
        return details;
     }
    
     private FR_RouteSegmentDetails processRouteSegments(String mainOrSpare,
    		 								   List<RouteSegment> segL, 
    		 								   Long connId, 
    		 								   RouteBrowserResponse resp,
    		 								   boolean isASONSpare)
     {
    	 
    	 // At most one component per segment is kept, because filterRouteComponentsToProcess trims
    	 // each segment to its first component.
    	 FR_RouteSegmentDetails details = new FR_RouteSegmentDetails();
    	 
    	 for( RouteSegment rseg : segL )
    	 {
             // The component list is chosen from mainOrSpare, so an ASON spare reads getMain() on
             // every segment; only the segment type below is changed to spare.
             List<RouteComponent> rcList = (mainOrSpare.equals("main") ? rseg.getMain() : rseg.getSecond());
             String segmentType = mainOrSpare;
        	 /*
        	  * Update segment type as spare, in case ASON connection is on spare 
        	  */
             if(isASONSpare) {
            	 segmentType = "spare";            	 
             }
             
             if(rcList != null && rcList.size() > 0)
             {
            	 // rcList is non-empty here, so the component list passed to the filter has at
            	 // least one element.
            	 FR_RouteSegmentDetails components = processRouteSegment(rcList, segmentType, connId, resp);            	 
            	 components = filterRouteComponentsToProcess(components);            	 
            
            	 boolean noDuplicateComponents = avoidDuplicateRouteComponents();
            	 
            	 for (FR_RouteComponentDetails newComponent : components) {
	            	boolean alreadyPresent = false;

	            	 for (FR_RouteComponentDetails existingComponent : details) {
	            		 // Two components count as the same when fromNe, fromPort, toNe and toPort
	            		 // are all equal; the comparison is only against components already kept
	            		 // for this call.
	            		 if(existingComponent.get("toNe").equals(newComponent.get("toNe"))
	            		 &&
	            		 existingComponent.get("toPort").equals(newComponent.get("toPort"))
	            		 &&
	            		 existingComponent.get("fromNe").equals(newComponent.get("fromNe"))
	            		 &&
	            		 existingComponent.get("fromPort").equals(newComponent.get("fromPort"))
	            		 ){
	            			 alreadyPresent = true;
	            		 }

	            	}
	            	 
	            	 // Empty maps come from components with no positive ccid and are always
	            	 // dropped; matches are dropped only while duplicate avoidance is on.
	            	 if( (alreadyPresent && noDuplicateComponents) || newComponent.isEmpty()) {
	            		 continue;
	            	 }
	            	 
	            	 details.add(newComponent);
            	 }
             }         

         }
         return details;
     }

     /**
      * The single component always carries segmentType "main", since a physical link has no spare
      * path here.
      */
     private FR_RouteComponentDetails processRouteComponentsForPhysicalLink(NetworkConnection connection)
    {
    	FR_RouteComponentDetails componentDetails = new FR_RouteComponentDetails();
		componentDetails.put("fromNe", connection.getA1TPData().getNeName());
		componentDetails.put("fromNode", connection.getA1TPData().getNodeName());
		componentDetails.put("fromPort", connection.getA1TPData().getTpDisplayLabel());
		componentDetails.put("toNe", connection.getZ1TPData().getNeName());
		componentDetails.put("toNode", connection.getZ1TPData().getNodeName());
    	componentDetails.put("toPort", connection.getZ1TPData().getTpDisplayLabel());
    	componentDetails.put("segmentType", "main");
    	
    	return componentDetails;
    }
    
    /**
     * For a bidirectional connection (direction 2) with a value like "f1/F1", both sides match
     * ignoring case so "f1" is returned; "f1/f2" or any unidirectional value is returned
     * unchanged, and only the first two parts are compared.
     */
    private String getFrequencyForConnection(String value, int direction) {
    	
    	String frequency = value;
        
    	if ( frequency != null && frequency.contains("/") && direction == 2) {
        	String[] parts = frequency.split("/");
        	
        	if( parts[0].equalsIgnoreCase(parts[1])) {
        		frequency = parts[0];
        	}
        }
        
        return frequency;
    }
    
    
    /**
     * Maps every component in order, keeping empty maps; filtering and duplicate removal happen in
     * the caller.
     */
    private FR_RouteSegmentDetails processRouteSegment(List<RouteComponent> rcList, 
    												String mainOrSpare,
    												Long connId, 
    												RouteBrowserResponse resp)
    {
    	FR_RouteSegmentDetails allComponents = new FR_RouteSegmentDetails();
    	for ( RouteComponent rc : rcList )
    	 {
    			FR_RouteComponentDetails component = processRouteComponent(rc, mainOrSpare, connId, resp );
    		
     			// Add the route component to the overall list
     			allComponents.add(component);

    	 }
    	
    	return allComponents;
    }
    
    /**
     * Fills the component map when any ccid is positive and, as a side effect, records server
     * connections in serverid and asonServerids for nested processing.
     */
    public FR_RouteComponentDetails processRouteComponent(RouteComponent rc, String mainOrSpare, Long connId, RouteBrowserResponse resp) {
    	
    	FR_RouteComponentDetails thisComponentDetails = new FR_RouteComponentDetails();
    	
    	String srctp = rc.getSrcNeName() + "/" + rc.getSrcTpName();
    	String sinktp = rc.getSinkNeName() + "/" +  rc.getSinkTpName();
    	
    	// Get the different ccid values...
    	Long snccid = rc.snccid == null ? 0 : rc.snccid;
    	Long asontccid = rc.asontccid == null ? 0 : rc.asontccid;
    	Long lccid = rc.lccid == null ? 0 : rc.lccid;
        
        if(includeComponentDetails(snccid, asontccid, lccid)) {
        	// Always the same attributes...	
    		thisComponentDetails.put("category", "managed");
    		thisComponentDetails.put("fromNe", rc.getSrcNeName());
    		thisComponentDetails.put("fromNode", rc.getSrcNodeName());
    		thisComponentDetails.put("fromPort", rc.getSrcTpDisplayLabel());
			thisComponentDetails.put("fromPortId", rc.getSrcTpid());
    		thisComponentDetails.put("fromNeId", rc.getSrcNeid());
			thisComponentDetails.put("fromSubNeId", Long.toString(rc.getSrcSubNeId()));
    		thisComponentDetails.put("toNe", rc.getSinkNeName());
    		thisComponentDetails.put("toNode", rc.getSinkNodeName());
    		thisComponentDetails.put("toPort", rc.getSinkTpDisplayLabel());
			thisComponentDetails.put("toPortId", rc.getSinkTpid());
    		thisComponentDetails.put("toNeId", rc.getSinkNeid());
			thisComponentDetails.put("toSubNeId", Long.toString(rc.getSinkSubNeId()));
			thisComponentDetails.put("serverConnectionName", rc.getServerName());
            thisComponentDetails.put("isASONLink", false);
            thisComponentDetails.put("effectiveRate",rc.getEffectiveRatee());
            thisComponentDetails.put("connectiontype",rc.getConnectiontype());

    		// When the component names no server but has an ASON ccid, the first ASON server of
    		// that ccid is used; if the response knows that connection, its name and rate replace
    		// the server fields and the category becomes "ason".
    		if( rc.getServerName() == null && asontccid > 0   ) {
    			List<AsonServerInfo> asonList = resp.getAsonTccServerMap().get(asontccid);
    			if(asonList != null) {
    				
        			Long asonNcId = asonList.get(0).getAsonServerNcId();
        			
        			NetworkConnection conn = resp.getConnDetails().get(asonNcId);
        	            if(conn != null ) {
        	            	thisComponentDetails.put("serverConnectionName", conn.getName());
        	            	thisComponentDetails.put("serverConnectionRate", conn.getEffectiveRate());
        	            	thisComponentDetails.put("category", "ason");
        	            }
    				
    			}
    		}
    		thisComponentDetails.put("serverId", rc.getServerId());
    		thisComponentDetails.put("id", Long.toString(connId));
    		thisComponentDetails.put("linkProtectionType", rc.getRouteProtectionType());
    		thisComponentDetails.put("directionality", getDirectionality(rc.getNccDirection()));
    		thisComponentDetails.put("segmentType", mainOrSpare);
    		thisComponentDetails.put("routeComponent", rc);
        }
    	 
    	 //
    	 // Track server connections for nested route processing
    	 //
        
    	 if ( snccid > 0 ) 
    	 {
    		 String.format("%n %s %n %s %n", srctp, sinktp);
    	 } 
    	 else if ( asontccid > 0) {
    		 String.format("%n %s%n%-50s%-100s%n%s%n", srctp, " ", resp.getAsonTccServerMap(), sinktp);
    		  // Every ASON server of this ccid is queued for nested processing and its role
    		  // stored; a missing list is replaced by an empty one so nothing is added.
    		  Map<Long,List<AsonServerInfo>> serverIdList = resp.getAsonTccServerMap();
    		  List<AsonServerInfo> asonList = serverIdList.get(asontccid) ;
    		  if(asonList == null) {
    			  asonList = new ArrayList<AsonServerInfo>();
    		  } 
    		  // asonServerids keeps the roles of the servers of every ASON component of the route.
    		  // The ids added to serverid are not checked for duplicates, unlike the lccid branch.
    		  this.asonIDLists.addAll(asonList);
    		  
    		  thisComponentDetails.put("isASONLink", true);
    		  // Holds the raw list from the response, so it is null when the ccid has no server
    		  // entry.
    		  thisComponentDetails.put("asonLinkIds", serverIdList.get(asontccid));
   	          for(int i = 0; asonList.size() > i ;i++) {
   	    		  this.serverid.add(asonList.get(i).getAsonServerNcId());
   	    		  this.asonServerids.put(asonList.get(i).getAsonServerNcId(), asonList.get(i).getAsonServerRole());
    		  }
    	  } 
    	  else if ( lccid > 0 ) {
    		 if(isDebugEnabled()){
    			String.format("%n %s%n%-50s%-100s%n%s%n", srctp, " ", rc.getServerName(), sinktp);
    		 }
    		 // Link servers are added only once, checked by value against ids already pending, and
    		 // a null serverId is skipped.
    		 boolean isServerPresent = false;
    		 for( int check =0; serverid.size() > check; check++) {
    			 Long thisServerId = serverid.get(check);
    			 if( thisServerId != null && rc.serverId != null && (thisServerId.longValue() == rc.serverId.longValue())) {
    				 isServerPresent = true;
    			 }
    		 }
    		 if(!isServerPresent && rc.serverId != null) {
    			 this.serverid.add(rc.serverId);
    		 }
    	 }
    	 
    	 	return thisComponentDetails;
    }

    /**
     * Decides whether a component is mapped at all; as written, any positive snc, ASON or link
     * ccid qualifies.
     */
    public boolean includeComponentDetails(Long snccid, Long asontccid, Long lccid) {

        return snccid > 0 || asontccid > 0 || lccid > 0;
    }

    /**
     * As written always true, so the ASON role check in processRouteDetails always runs when roles
     * are recorded.
     */
    boolean handleAsonSpareAsSpecialCase() {
        return true;
    }

    /**
     * Route lookup in the response by connection id; returns whatever the response gives,
     * including null for a connection without a route.
     */
    public RouteDetail getConnectionRoute(Long connId, RouteBrowserResponse resp) {
        return resp.getConnectionRoute(connId);
    }
    
    /**
     * As written always true, so repeated endpoint pairs within a segment list are dropped.
     */
    public boolean avoidDuplicateRouteComponents() {
        return true;
    }

    /**
     * Keeps only the first component of the list and returns the same list instance; the caller
     * passes a non-empty list.
     */
    public FR_RouteSegmentDetails filterRouteComponentsToProcess(FR_RouteSegmentDetails components) {
        FR_RouteComponentDetails firstComponent = components.get(0);
        components.clear();
        components.add(firstComponent);
        return components;
    }

    // Debugging...
    boolean _debugEnabled = false;
    /**
     * Switches the extra debug logging used by debug() and the link branch of
     * processRouteComponent.
     */
    void setDebugEnabled( boolean b ) {
        _debugEnabled = b;
    }
    boolean isDebugEnabled() {
        return _debugEnabled;
    }

    /**
     * Logs only while debugging is enabled on this helper, in addition to the logger's own level.
     */
    void debug(String s) {
        if(isDebugEnabled()){
            logger.debug(s);
        }
    }

    /**
     * Logs at debug level regardless of the helper's debug flag.
     */
    void output(String s) {
        logger.debug(s);
    }

    /**
     * Banner line written above and below each trail name in the text dump.
     */
    private static final String CONN_HDR = "====================================================================================================================";
    private static final String SEGMENT_SEP = "  **********  ";
    
    /**
     * List of component maps for one segment bucket such as main AZ or spare ZA.
     */
    class FR_RouteSegmentDetails extends ArrayList<FR_RouteComponentDetails> {
    	private static final long serialVersionUID = 1L;
    }
    
    /**
     * Ordered list of per-connection route maps: starting connection first, then nested servers.
     */
    class FR_FullRouteDetails extends ArrayList<FR_RouteDetails> {
    	private static final long serialVersionUID = 1L;
    }
    
    /**
     * Per-connection map with keys such as "id", "connectionName", "connectionType" and the four
     * segment bucket lists.
     */
    class FR_RouteDetails extends HashMap<String, Object> {
    	private static final long serialVersionUID = 1L;
    }
 
    /**
     * Per-component map with endpoint keys such as "fromNe", "fromPort", "toNe" and "toPort",
     * which the duplicate check compares.
     */
    class FR_RouteComponentDetails extends HashMap<String, Object> {
    	private static final long serialVersionUID = 1L;
    }

}
