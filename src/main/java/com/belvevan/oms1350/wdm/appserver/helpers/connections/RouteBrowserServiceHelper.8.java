package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;

public class RouteBrowserServiceHelper
{


    /** This method will process the route response list returned from the data base query and
     * sort the data record into appropriate connection id's and update the route detail 
     * map in th route browser response.
     * @param req Route Browser Request
     * @param resp Route Browser Response
     * @param data List of roues from DB
     */
    private void processRouteResp(RouteBrowserRequest req, RouteBrowserResponse resp, List<RouteDataDO> data, Map<Long,
   		 List<RouteDataDO>> AsonRouteDataList, Set<Long> electricAsonTccIdSet)
    {
    	Logger lg = getLogger();

    	// Null or empty data leaves the response untouched, including the depth map.
    	if (data == null || data.size() == 0)
    	{
    		return;
    	}

    	Map<Long, List<Long>> trailWithLOPC = new HashMap<Long, List<Long>>();
    	Map<Long, Integer> connDepthMap = new HashMap<Long, Integer>();

    	Long connId = req.getConnectionIds().get(0);
    	NetworkConnection conn = resp.getConnDetails().get(connId);
    	List<Long> commonLinks = resp.getCommonAsonNcs();
    	boolean isRouteForPhysicalConn = false;
    	if(isPhysicalConnection(conn)){
    		isRouteForPhysicalConn = true;
    	}


    	for (RouteDataDO rData : data)
    	{
    		connDepthMap.put(rData.connectionId, rData.depth);

    		if (rData.rcType == 10)
    		{
    			if (isOmsConnectionRate(rData.connectionRate))
    			{
    			}
    		}
    		// Rows of component type 3 at OMS rate add no component, though their depth was
    		// already recorded above.
    		if (rData.rcType == 3)
    		{
    			if (isOmsConnectionRate(rData.connectionRate))
    			{
    				continue;
    			}
    		}
    		Long connectionId = rData.connectionId;
    		RouteDetail rdet = resp.getConnectionRoute(rData.connectionId);
    		if (rdet == null) // first row for connection
    		{
    			rdet = new RouteDetail();
    			rdet.setConnectionId(rData.connectionId);
    			rdet.setConnectionName((rData.connectionName));
    			rdet.setConnectionRate(rData.connectionRate);
    			rdet.setConnectionShape(rData.connectionShape);
    			rdet.setConnectionState(rData.connectionState);
    			rdet.setEffectiveRate(rData.effectiveRate);
    			rdet.setConnectionDirection(rData.nccDirection);
    			rdet.setDepth(rData.depth);
    			rdet.setRouteId(rData.routeid);
    			rdet.setRouteType(rData.rcType);

    			lg.trace("Added first row for {} ",rData.connectionId);
    		}
    		else
    		{
    			lg.trace("Received row for {} ", rData.connectionId);
    		}

    		// ASON changes
    		if ((rData.asontccid != null) && (rData.asontccid > 0) && (AsonRouteDataList.size() > 0)&& !isOCH_CP_AlienRoutes(rData, AsonRouteDataList))
    		{
    			List<RouteDataDO> AsonNCsInSequenceMain = new LinkedList<RouteDataDO>();
    			List<RouteDataDO> AsonNCsInSequenceSpare = new LinkedList<RouteDataDO>();
    			RouteDataDO previousRoutedata = new RouteDataDO();
    			List<RouteDataDO> AsonRouteData = AsonRouteDataList.get(rData.asontccid);

    			boolean isFakelinkRequiredforElectricSNC = false;
    			boolean containsMainRoutes = false;
    			// The ASON rows are scanned once first, because spare rows are handled differently
    			// depending on whether any main row (protection role 0) exists.
    			for(int count = 0 ; count < AsonRouteData.size(); count++){
    				if(AsonRouteData != null && AsonRouteData.get(count) != null && AsonRouteData.get(count).protectionRole == 0){
    					containsMainRoutes = true;
    					break;
    				}
    			}
    			if(electricAsonTccIdSet.contains(rData.asontccid))
    				isFakelinkRequiredforElectricSNC = true;
    			for(int count = 0 ; count < AsonRouteData.size(); count++)
    			{
    				if(AsonRouteData != null && AsonRouteData.get(count) != null && AsonRouteData.get(count).protectionRole == 0){

    					AsonNCsInSequenceMain.add(AsonRouteData.get(count));
    				}
    				else{
    					boolean issparerouteadded = false;
    					if(containsMainRoutes)
    					{
	    					// With main routes present, a spare row for a connection already
	    					// listed is moved to the end of the spare list, so each connection
	    					// appears once in the order of its last row.
	    					for(int t=0 ; t < AsonNCsInSequenceSpare.size(); t++)
	    					{
	    						if(AsonNCsInSequenceSpare.get(t).connectionId.equals(AsonRouteData.get(count).connectionId))
	    						{
	    							AsonNCsInSequenceSpare.remove(AsonRouteData.get(count));
	    							AsonNCsInSequenceSpare.add(AsonRouteData.get(count));
	    							issparerouteadded = true;
	    							break;
	    						}
	    					}
    					}

    					if(!issparerouteadded){
    						AsonNCsInSequenceSpare.add(AsonRouteData.get(count));
    					}
    					if(containsMainRoutes){
    						// A spare row whose connection is one of the common ASON connections
    						// is also added to the main list once, since that link is shared by
    						// both paths.
    						for(int c = 0 ; c < commonLinks.size(); c++){
	        					if(AsonRouteData.get(count).connectionId.equals(commonLinks.get(c))){
	    								boolean ismainrouteadded = false;
	    								for(int t=0 ; t < AsonNCsInSequenceMain.size(); t++)
	    								{
	    									if (AsonNCsInSequenceMain.get(t).connectionId.equals(AsonRouteData.get(count).connectionId))
	    									{
	    										ismainrouteadded = true;
	    										break;
	    									}
	    								}
	    								if (!ismainrouteadded)
	    								{
	    									AsonNCsInSequenceMain.add(AsonRouteData.get(count));
	    								}
	        					}
    						}
    					}
    				}
    			}
    			// Each path is written as a first special link, then per ASON row an optional
    			// cross-connect link to the previous row and the row itself, and finally a closing
    			// special link built from the last row.
    			for(int count = 0 ; count < AsonNCsInSequenceMain.size(); count++)
					{
						if(count == 0){
							populateRouteDetailFromRouteDO(rdet, rData,resp, AsonNCsInSequenceMain.get(count),true,true, false);
							resp.addConnection(connectionId, rdet);
						}
						// The link between consecutive rows is skipped when the row is marked
						// isLinkNotReq, unless the tcc id is in the electric SNC set.
						if(count > 0 && (!AsonNCsInSequenceMain.get(count).isLinkNotReq || isFakelinkRequiredforElectricSNC)){
							if(isASONXcLinkRequired(previousRoutedata, AsonNCsInSequenceMain.get(count), data)){
								populateRouteDetailFromRouteDO(rdet, rData, previousRoutedata, resp, AsonNCsInSequenceMain.get(count),false);
								resp.addConnection(connectionId, rdet);
							}
						}

						populateRouteDetailFromRouteDO(rdet, rData, resp, AsonNCsInSequenceMain.get(count), false,false, false);
						resp.addConnection(connectionId, rdet);

						previousRoutedata = AsonNCsInSequenceMain.get(count);
					}

    				if(AsonNCsInSequenceMain.size() > 0){

	    				populateRouteDetailFromRouteDO(rdet, rData, resp, previousRoutedata, true,false, false);
	    	    		resp.addConnection(connectionId, rdet);
    				}
    				// previousRoutedata still holds the last main row here, so the first spare row
    				// is compared to it only if count were above zero, which it is not.
    				for(int count = 0 ; count < AsonNCsInSequenceSpare.size(); count++)
    				{
    					if(count == 0){
    						populateRouteDetailFromRouteDO(rdet, rData,resp, AsonNCsInSequenceSpare.get(count),true,true, true);
    						resp.addConnection(connectionId, rdet);
    					}
    					if(count > 0 && (!AsonNCsInSequenceSpare.get(count).isLinkNotReq || isFakelinkRequiredforElectricSNC))
    					{
    						if(isASONXcLinkRequired(previousRoutedata, AsonNCsInSequenceSpare.get(count), data)){
    							populateRouteDetailFromRouteDO(rdet, rData, previousRoutedata, resp, AsonNCsInSequenceSpare.get(count),true);
        						resp.addConnection(connectionId, rdet);
    						}
    					}

    					populateRouteDetailFromRouteDO(rdet, rData, resp, AsonNCsInSequenceSpare.get(count), false,false, true);
    					resp.addConnection(connectionId, rdet);
    					previousRoutedata = AsonNCsInSequenceSpare.get(count);
    				}
					if(AsonNCsInSequenceSpare.size() > 0){
						populateRouteDetailFromRouteDO(rdet, rData, resp, previousRoutedata, true,false,true);
    					resp.addConnection(connectionId, rdet);
    				}
    		}
    		else
    		{
	    		populateRouteDetailFromRouteDO(rdet, rData, resp);
	    		resp.addConnection(connectionId, rdet);
    		}
    		// ASON changes end

    		if (rData.serverConnectionType == 3)
    		{
    			// Server ids of rows with server connection type 3 are collected per trail. This
    			// map stays local and is not handed to overlayLOPC in this method.
    			if(trailWithLOPC.get(connectionId)==null)
    			{
    				trailWithLOPC.put(connectionId, new ArrayList<Long>());
    			}
    			trailWithLOPC.get(connectionId).add(rData.serverId);
    		}
    	}

    	  resp.setConnListDepthMap(connDepthMap);
    }

    /**
     * Replaces each trail route by its overlaid version and then removes the server connections
     * that were merged into it, so they are no longer listed separately.
     */
    private void overlayLOPC(RouteBrowserResponse resp, Map<Long, List<Long>> trailWithLOPC)
    {
    	Logger lg = getLogger();

    	for (Map.Entry<Long, List<Long>> entry: trailWithLOPC.entrySet())
    	{
    		RouteDetail trailRoute = resp.getConnectionRoute(entry.getKey());
    		RouteDetail newTrailRoute = overlayRoute(trailRoute, trailWithLOPC.get(entry.getKey()), resp.getConnRouteMap());
    		resp.addConnection(entry.getKey(), newTrailRoute);
    		// Remove
    		for (Long overLaid: trailWithLOPC.get(entry.getKey()))
    		{
    			resp.removeConnection(overLaid);
    		}
    	}
    }


    /**
     * Builds a new route for a trail in which every LOPC component whose server id is in replWith
     * is replaced by the components of that server connection's route. Segments of type 2 are left
     * out. When any replacing route has a ZA path, a mirrored ZA segment is built alongside each
     * AZ segment with components in reverse order.
     */
    private RouteDetail overlayRoute(RouteDetail trailRoute, List<Long> replWith, Map<Long, RouteDetail>  connRouteMap)
    {
    	Logger lg = getLogger();

    	RouteDetail target = new RouteDetail();
    	RouteDetail.copyHeaders(target, trailRoute);
    	Boolean hasProtection = false;
    	Boolean hasUniPaths = false;

    	// A first pass over the replacing routes decides whether ZA segments must be built and
    	// whether any replacing segment has a spare path.
    	for(Long cid : replWith)
    	{
    		if(connRouteMap.containsKey(cid))
    		{
    			RouteDetail replaceRoute = connRouteMap.get(cid);
    			if(replaceRoute.getSegmentsZA().size() > 0)
    			{
    				hasUniPaths = true;
    				// The trail takes direction and shape from the replacing route that has a ZA
    				// path; with several such routes the last one in replWith wins.
    				trailRoute.setConnectionDirection(connRouteMap.get(cid).getConnectionDirection());
    				trailRoute.setConnectionShape(connRouteMap.get(cid).getConnectionShape());
    			}
    			for (RouteSegment rs: replaceRoute.getSegments())
    			{
    				if (rs.getSecond().size() > 0)
    					hasProtection = true;
    			}
    		}
    	}

    	for (RouteSegment source: trailRoute.getSegments())
    	{
    		List<RouteComponent> mainRoute = source.getMain();
    		List<RouteComponent> secondRoute = source.getSecond();
    		RouteSegment aSegment = new RouteSegment();
    		RouteSegment aSegmentZA = new RouteSegment();

    		if (source.getSegType() == 2)
    		{
    			continue;
    		}
    		RouteSegment.copyHeaders(aSegment, source);
    		if(hasUniPaths)
    			RouteSegment.copyHeaders(aSegmentZA, source);
    		for (RouteComponent srcComponent: mainRoute)
    		{
    			// Ignore Blank components
    			if (srcComponent.getLccid() == 0 && srcComponent.getSnccid() == 0 && srcComponent.getAsontccid() == 0)
    				continue;
    			// Copy Connections to new segment if not LOPC
    			if (!(srcComponent.getRcType() == 2))
    			{
    				aSegment.getMain().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getMain().add(0, srcComponent);
    				continue;
    			}

    			// Handle LOPC
    			if (replWith.contains(srcComponent.getServerId()))
    			{
    				addRouteToSegment(aSegment, aSegmentZA, srcComponent, connRouteMap.get(srcComponent.getServerId()), 0);
    			}
    			else
    			{
    				// copy normally
    				aSegment.getMain().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getMain().add(0, srcComponent);
    			}
    		}
    		target.getSegments().add(aSegment);
    		if(hasUniPaths)
    			target.getSegmentsZA().add(0, aSegmentZA);
    		// If no second copy over and continue
    		if (secondRoute != null && secondRoute.size() == 0)
    		{
    			continue;
    		}
    		for (RouteComponent srcComponent: secondRoute)
    		{
    			// Ignore Blank components
    			if (srcComponent.getLccid() == 0 && srcComponent.getSnccid() == 0 && srcComponent.getAsontccid() == 0)
    				continue;
    			// Copy Connections to new segment if not LOPC
    			if (!(srcComponent.getRcType() == 2))
    			{
    				aSegment.getSecond().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getSecond().add(0,srcComponent);
    				continue;
    			}

    			// Handle LOPC
    			if (replWith.contains(srcComponent.getServerId()))
    			{
    				addRouteToSegment(aSegment, aSegmentZA, srcComponent, connRouteMap.get(srcComponent.getServerId()), 1);
    			}
    			else
    			{
    				// copy normally
    				aSegment.getSecond().add(srcComponent);
    				if(hasUniPaths){
    					aSegmentZA.getSecond().add(0,srcComponent);
    				}
    			}
    		}

    	}
    	return target;
    }

    /** This method adds a route from the added route detail to the segment 
     * @param aSegment - in this segment route will be added
     * @param srcComponent - the source of link
     * @param addDetail - for this route detail to be added into the in segment
     * @param mainOrSpare - main or spare path
     */
    private void addRouteToSegment(RouteSegment aSegment, RouteSegment aSegmentZA, RouteComponent srcComponent, RouteDetail addDetail, int mainOrSpare)
    {
    	Logger lg = getLogger();

    	Long srcAEnd = srcComponent.getSrcTpid();
    	Long srcZEnd = srcComponent.getSinkTpid();

    	int order = -1;
    	int orderZA = -1;
    	List<RouteSegment> copyFromSeg = null;
    	List<RouteSegment> copyFromSegZA = null;

    	Boolean hasUni = addDetail.getSegmentsZA().size() > 0;
    	int azSize = addDetail.getSegments().size();
    	int zaSize = addDetail.getSegmentsZA().size();
    	// The last component of the last AZ segment is used to match the reverse end, so addDetail
    	// must have at least one segment and that segment a non-empty main list, or get() throws.
    	int azLastSegSize = addDetail.getSegments().get(azSize - 1).getMain().size();
    	int zaLastSegSize = (zaSize > 0) ? addDetail.getSegmentsZA().get(zaSize - 1).getMain().size() : 0;

    	RouteComponent first = addDetail.getSegments().get(0).getMain().get(0);
    	RouteComponent last = addDetail.getSegments().get(azSize - 1).getMain().get(azLastSegSize - 1);

    	RouteComponent firstZA = (zaSize > 0) ? addDetail.getSegmentsZA().get(0).getMain().get(0) : null;
    	RouteComponent lastZA = (zaSize > 0) ? addDetail.getSegmentsZA().get(zaSize - 1).getMain().get(zaLastSegSize - 1) : null;

    	// Without a ZA path, the LOPC source A end may touch either end of the overlaid route: a
    	// match on the first component copies it forward (order 0), a match on the last copies it
    	// backwards (order 1).
    	if(!hasUni)
    	{
    		if (srcAEnd.equals(first.getSrcTpid()) || srcAEnd.equals(first.getSinkTpid()))
    		{
    			order = 0;
    			copyFromSeg = addDetail.getSegments();
    		}
    		else if (srcAEnd.equals(last.getSrcTpid()) || srcAEnd.equals(last.getSinkTpid()))
    		{
    			order = 1;
    			copyFromSeg = addDetail.getSegments();
    		}
    	}
    	else
    	{
    			// With separate AZ and ZA paths only the source tp of the first component is
    			// compared; whichever path starts at the LOPC A end feeds the AZ segment and the
    			// other feeds the ZA segment, both copied forward.
    			if (srcAEnd.equals(first.getSrcTpid()))
    			{
	    			order = 0;
	    			copyFromSeg = addDetail.getSegments();
	    			orderZA = 0;
	    			copyFromSegZA = addDetail.getSegmentsZA();
	    		}
    			else if(firstZA != null && firstZA.getSrcTpid()!= null &&  srcAEnd.equals(firstZA.getSrcTpid()))
    			{
	    			order = 0;
	    			copyFromSeg = addDetail.getSegmentsZA();
	    			orderZA = 0 ;
	    			copyFromSegZA = addDetail.getSegments();
    			}
    	}
    	// If add order is not set then return
    	if (order < 0)
    	{
    		return;
    	}

    	appendComponentsFromSegments(aSegment, copyFromSeg, order, mainOrSpare, srcComponent);
    	// When there is no ZA path, copyFromSegZA stays null and orderZA is -1, so this call
    	// copies nothing; a ZA path only yields a non-negative orderZA together with a non-null
    	// list.
    	appendComponentsFromSegments(aSegmentZA, copyFromSegZA, orderZA, mainOrSpare, srcComponent);
    }

    /** This method appends a set of link components from given List of segments to another segment
     * @param aSegment - the components are to be added to this segment
     * @param copyFrom - the components are copied from this segment
     * @param order - the direction of order in which to add components
     * @param mainOrSpare - main or spare
     * @param srcComponent - the source of link
     */
    private void appendComponentsFromSegments(RouteSegment aSegment, List<RouteSegment> copyFrom, int order, int mainOrSpare, RouteComponent srcComponent)
    {
    	Logger lg = getLogger();

    	List<RouteComponent> targetList;
    	targetList = (mainOrSpare == 0) ? aSegment.getMain() : aSegment.getSecond();
    	if (order == 0)
    	{
    		// copy from start of route to the end
    		for (int i = 0; i < copyFrom.size(); i++)
    		{
    			List<RouteComponent> rcList = (mainOrSpare == 0) ? copyFrom.get(i).getMain() : copyFrom.get(i).getSecond();
    			for (int j = 0; j < rcList.size(); j++)
    			{
    				// The copied components are the same objects held in the overlaid route, so
    				// their route id and protection type are overwritten in place to carry the
    				// values of the LOPC component they replace.
    				rcList.get(j).routeid = srcComponent.routeid;
    				rcList.get(j).routeProtectionType = srcComponent.routeProtectionType;
    				targetList.add(rcList.get(j));
    			}
    		}
    	}
    	else if (order == 1) // order reversed
    	{
    		int numSegs = copyFrom.size();
    		for (int i = numSegs - 1; i >= 0; i--)
    		{
    			List<RouteComponent> rcList = mainOrSpare==0? copyFrom.get(i).getMain() : copyFrom.get(i).getSecond();
    			int numRCs = rcList.size();
    			for (int j = numRCs - 1; j >= 0 ; j--)
    			{
    				rcList.get(j).routeid = srcComponent.routeid;
    				rcList.get(j).routeProtectionType = srcComponent.routeProtectionType;
    				targetList.add(rcList.get(j));
    			}
    		}
    	}
    }
    
    /**
     * it will check if this is an OCH connection whose ASON route data is of OMS rate
     * @param rData
     * @param AsonRouteDataList
     * @return true if the ASON route of this OCH connection is of OMS rate
     */
    private boolean isOCH_CP_AlienRoutes(RouteDataDO rData, Map<Long, List<RouteDataDO>> AsonRouteDataList){

    	boolean isOCH_CP_AlienRoutes = false;
    	// Only OCH rows whose ASON route starts with an OMS-rate row count; such rows are treated
    	// as plain rows by the caller.
    	if ((rData.asontccid != null) && (rData.asontccid > 0) && (AsonRouteDataList.size() > 0) && rData.effectiveRate.equalsIgnoreCase("OCH")){
    		List<RouteDataDO> asonRouteData = AsonRouteDataList.get(rData.asontccid);
    		if ((asonRouteData != null) && (asonRouteData.size() > 0) && (asonRouteData.get(0) != null) && asonRouteData.get(0).effectiveRate != null && asonRouteData.get(0).effectiveRate.equalsIgnoreCase("OMS")){
    			return true;
    		}
    	}
    	return isOCH_CP_AlienRoutes;
    }

    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param resp Route Response which also has a map of all Route Components for easy access
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteBrowserResponse resp)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = populateRouteComponentFromRouteDataDO(rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet, false);
    }
    
    
    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param resp Route Response which also has a map of all Route Components for easy access
     * @param asonData source data for ASON connection
     * @param isSpecialLink Whether the component is built as a first or last ASON link
     * @param isFirstLink If this link is first 
     * @param isSpareAsonLink Whether it is a spare link
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteBrowserResponse resp, RouteDataDO asonData, boolean isSpecialLink, boolean isFirstLink, boolean isSpareAsonLink)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = new RouteComponent();
        if(isSpecialLink)
        	rc = populateRouteComponentFromRouteDataDO_ForAsonFirstLink(asonData, rData, resp,isFirstLink);
        else
        	rc = populateRouteComponentFromRouteDataDO_ForAson(asonData, rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet,isSpareAsonLink);
    
    }

    /** add route component to segment
     * @param rc 
     * @param rData
     * @param rSegemnet
     * @param isSpareAsonLink
     * 
     */
    private RouteSegment addRouteComponentToSegment(RouteComponent rc,
			RouteDataDO rData,RouteSegment rSegemnet, boolean isSpareAsonLink) {
        
    	// Spare ASON links always go to the second path, whatever their protection type.
    	if(isSpareAsonLink){
    		rSegemnet.getSecond().add(rc);
    		return rSegemnet;
    	}
		// For protection types 1 and 2 the row role chooses the path: role 2 goes to second,
		// others to main. Type 3 always goes to second; any other type is not added to the
		// segment.
		switch (rc.routeProtectionType)
        {
            case 1:
            case 2:
                if (rData.protectionRole == 2)
                {
                    rSegemnet.getSecond().add(rc);
                }
                else
                {
                    rSegemnet.getMain().add(rc);
                }
                break;
            case 3:
                rSegemnet.getSecond().add(rc);
                break;
            default:
                break;
        }
		return rSegemnet;
	}
    
    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param previousData route data of the previous ASON link
     * @param resp Route Response which also has a map of all Route Components for easy access
     * @param asonData source data for ASON connection
     * @param isSpareAsonLink Whether it is a spare link
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteDataDO previousData, RouteBrowserResponse resp, RouteDataDO asonData, boolean isSpareAsonLink)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = populateRouteComponentFromRouteDataDO_ForAson(previousData, asonData, rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet,isSpareAsonLink);
    
    }
    
    /** This method will get the route using id received from
     *  route response and create a new one  before adding it into the holder
     * @param rdet RouteDetail is the holder object of the route 
     * @param rData Route Data row which has information about this RouteSegment
     * @return RouteSegment
     */
    private RouteSegment getRouteSegmentbyId(RouteDetail rdet,
            RouteDataDO rData)
    {
    	Logger lg = getLogger();
    	lg.trace("SegmentId = {}", rData.segmentid);

		RouteSegment rSegment = rdet.getSegmentById(rData.segmentid);
			if (rSegment == null)
			{
				rSegment = new RouteSegment();
				// Rows with component type 2 on shape 9 start a segment in the ZA list; all others
				// in the AZ list. Either way the segment is registered under its component id.
				if(rData.nccomponenttype == 2 && rData.connectionShape == 9){
	                rdet.getSegmentsZA().add(rSegment);
	                rdet.addSegmentToNcc(rData.nccomponentId, rSegment);
				}
				else{
	                rdet.getSegments().add(rSegment);
	                rdet.addSegmentToNcc(rData.nccomponentId, rSegment);
				}
                rSegment.setSegmentId(rData.segmentid);
                rSegment.setSegType(rData.segmentType);
                lg.trace("Added first segment {}", rData.segmentid);
			}
			else
			{
				lg.trace("Added to existing segment {}", rData.segmentid);
			}

       return rSegment;
    }

    /** This methiod creates a Route Component and updates all the structures
     *  with newly created RC from the passed in RouteDataDO
     * @param rData Route Component Data from Query
     * @param resp Route Browser Response
     * @return the created Route Component
     */
    private RouteComponent populateRouteComponentFromRouteDataDO(
            RouteDataDO rData, RouteBrowserResponse resp)
    {
        RouteComponent rc = new RouteComponent();
        Logger lg = getLogger();
        populateRouteComponentsFromRouteData(rc, rData);
        populateRouteComponentSrcFromSrc(rc, rData);
        populateRouteComponentSinkFromSink(rc, rData);
        // The same type 2 on shape 9 condition marks the component as ZA oriented, matching the ZA
        // segment chosen for it.
        if(rData.nccomponenttype==2 && rData.connectionShape == 9)
        {
        	rc.orientation = Wdm_LinkConnectionOrientation.LCOT_ZA.value();
        }

        populateSrcTpData(rData, resp);
        populateSinkTpData(rData, resp);

        populateNeInfo(rData, resp);

        // Components without an rcid are still returned and placed in a segment but are not
        // reachable through the response component map.
        if (rc.rcid != null)
        {
        	resp.getRouteComponentMap().put(rc.rcid, rc);
        }
        else
        {
        	lg.error("RCid is Null for RouteComponent:{} ", rData);
        }
        return rc;
    }



}
