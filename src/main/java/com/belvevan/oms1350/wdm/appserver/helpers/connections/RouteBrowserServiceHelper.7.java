package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteBrowserServiceHelper {

    static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");

    /**
     * Orders the ASON NCs of one route role (main or spare) into a chain that starts at
     * mainAsonTccRoute's source NE, and appends the result to AsonNCsInSequence and AsonRouteData,
     * which are both mutated and returned. Each placed NC gets mainOrspare as its protection role
     * and a flag saying whether it is traversed sink to source.
     */
    private LinkedList<RouteDataDO> getMainAndSpareAsonRoute(
            List<RouteDataDO> data,
            List<Long> AsonNCsOutOfSeq,
            List<Long> AsonNCsInSequence,
            int arrayMaxSize,
            Map<Long, RouteDataDO> odukAsonRoute,
            LinkedList<RouteDataDO> AsonRouteData, 
            RouteDataDO mainAsonTccRoute, 
            int mainOrspare,
            boolean containsOTUkServer){
    
    	int linkLength = 0;
       
        Long.valueOf(mainAsonTccRoute.nccomponenttype);
        Long srcNeId = mainAsonTccRoute.srcNeid;
        String srcTpName = mainAsonTccRoute.srcTpName;
        List<Long> oduks = new LinkedList<Long>();
        oduks.addAll(odukAsonRoute.keySet());
        List<Long> tempAsonNCsInSequence = new ArrayList<Long>();
        LinkedList<RouteDataDO> tempAsonRouteData = new LinkedList<RouteDataDO>();
        List<RouteDataDO> interLinkRouteDo = new ArrayList<RouteDataDO>();
       
      // Internal links (source and sink on the same NE) are set aside and merged in later
      if (AsonNCsOutOfSeq.size() >1){
      	int asonIds = 0;
        for (asonIds = 0; asonIds < AsonNCsOutOfSeq.size(); asonIds++) {
        	// Stops once as many internal links have been collected as there are ids left to
        	// check.
        	if ((interLinkRouteDo != null)
            && (interLinkRouteDo.size() >= AsonNCsOutOfSeq.size()))
            	break;
          for (int itr = 0; itr < data.size(); itr++) {
            RouteDataDO routeDo = data.get(itr);
            Long connectionId = routeDo.connectionId;
            if (AsonNCsOutOfSeq.get(asonIds).equals(connectionId)) {
            	// Only a non-ODUk NC whose source and sink are on the same NE counts as an
            	// internal link. It is removed from AsonNCsOutOfSeq so that the chaining below
            	// ignores it.
            	if ((oduks.contains(connectionId))
                || ((!routeDo.srcNeid.equals(routeDo.sinkNeid))))
                break;
                interLinkRouteDo.add(routeDo);
                AsonNCsOutOfSeq.remove(asonIds);
                break;
              }
            }
          }
        }
        
	    // The chain is capped at the number of NCs left after the internal links were taken out.
	    // Both tempAsonNCsInSequence and the helper checks compare against this new value.
	    arrayMaxSize = AsonNCsOutOfSeq.size();
	    linkLength = AsonNCsOutOfSeq.size();
        for (int asonIds = 0; asonIds < linkLength; asonIds++) {
        	for (int itr = 0; itr < data.size(); itr++) {
          		// Route components of rcType 10 never take part in the chaining.
          		if(data.get(itr).rcType == 10){
          			continue;
          		}
                Long connectionId = data.get(itr).connectionId;
				// The chain is full, so scanning the rest of data would add nothing.
				if(tempAsonNCsInSequence.size() == arrayMaxSize)
					break;
                if (!AsonNCsOutOfSeq.contains(connectionId))
                	continue;
                RouteDataDO routeDo = data.get(itr);
                if (!odukAsonRoute.containsKey(connectionId)) {
                	if (!tempAsonNCsInSequence.contains(connectionId)) {
                		// srcNeId is the open end of the chain so far. An NC matched on its source
                		// is walked forward and moves the end to its sink. One matched on its sink
                		// is walked reversed and moves the end to its source.
                		if (routeDo.srcNeid.equals(srcNeId)) {
                			tempAsonNCsInSequence.add(connectionId);
                			srcNeId = routeDo.sinkNeid;
                			tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                		} else if (routeDo.sinkNeid.equals(srcNeId)) {
                			tempAsonNCsInSequence.add(connectionId);
                			srcNeId = routeDo.srcNeid;
                    		tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                  		}
                	}
                  	continue;
                }
                // j stays within both the ODUk map size and the number of out-of-sequence ids.
                // AsonNCsOutOfSeq.get(j) is then looked up in the map, and ids missing from it
                // give null and are skipped.
                for (int j = 0; ((j < odukAsonRoute.size()) && (linkLength > j)); j++) {
                	routeDo = odukAsonRoute.get(AsonNCsOutOfSeq.get(j));
                	if ((tempAsonNCsInSequence.size() == arrayMaxSize) || (tempAsonNCsInSequence.contains(connectionId) && (tempAsonNCsInSequence.size() == odukAsonRoute.size())))
                		break;
                  	boolean isInternalOTUkServer = false;   
                  	if((null != routeDo) && (routeDo.effectiveRate.startsWith("OTU")) &&(routeDo.srcNeid.equals(routeDo.sinkNeid))) {
              			isInternalOTUkServer = true;
                  	}	
                  		if(null != routeDo) {
                  			if ((!tempAsonNCsInSequence.contains(connectionId)) && (!tempAsonNCsInSequence.contains(routeDo.connectionId))) {
                    			if (routeDo.srcNeid.equals(srcNeId) && routeDo.connectionId.equals(connectionId)) {
                      				Long neId = srcNeId;
                                    // When more than one unplaced inter-NE OTU server touches the
                                    // current NE, the NE alone cannot tell which one continues the
                                    // chain. In that case the NC must also sit on the same shelf
                                    // as the current termination point, or this pass gives up on
                                    // it.
                                    boolean moreThenOneEndNodes = checkItHasMorethenOneEndNodesForAsonNcRoute(tempAsonNCsInSequence, neId, routeDo.connectionId, odukAsonRoute, AsonNCsOutOfSeq, arrayMaxSize);
                                    if (moreThenOneEndNodes) {
                                    	if (!(shelfMatches(srcTpName, routeDo.srcTpName, routeDo.srcPtpCardName))) {
                                    		break;
                                    	}
                                    }
                                // Internal OTU servers on the current NE are placed ahead of the
                                // NC itself, so the chain passes through them before leaving the
                                // NE.
                                if(!isInternalOTUkServer){
                                for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
                    				if ((odukAsonRoute.size() > m)  && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
                    					RouteDataDO routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
              							if(routeDoInternal == null) continue;
              							if((tempAsonNCsInSequence.contains(routeDoInternal.connectionId))) continue;
                    					
                    					if ((routeDoInternal.effectiveRate.startsWith("OTU")) && (routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && srcNeId.equals(routeDoInternal.srcNeid)) {
                    						tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                    						if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                    						tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                    						srcTpName = routeDoInternal.srcTpName;
                    						} else {
                    							tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, false, mainOrspare));
                    							srcTpName = routeDoInternal.sinkTpName;
                    						}
                    						srcNeId = routeDoInternal.sinkNeid;
                    					}
                    				}
                    			}
                                }
                                
                                // Stops before adding the NC if the chain is already full or this
                                // connection is already in it, so no NC is listed twice.
                                if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, connectionId)){
                                	break;
                                }
                                
                                tempAsonNCsInSequence.add(routeDo.connectionId);
                                srcNeId = routeDo.sinkNeid;
                                // Without an OTUk server the ODUk NC is marked as needing no link.
                                if(!containsOTUkServer){
                                	routeDo.isLinkNotReq = true;
                                }
                                if(isInternalOTUkServer){
                                	// Matching the sink shelf means the internal server is entered
                                	// from its sink side, so it is walked reversed and the
                                	// termination point moves to its source.
                                	if (shelfMatches(srcTpName, routeDo.sinkTpName, routeDo.sinkPtpCardName)) {
                                		tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                                		srcTpName = routeDo.srcTpName;
                                	} else {
                                		tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                                		srcTpName = routeDo.sinkTpName;
                                	}
                                } else {
                                tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                                srcTpName = routeDo.sinkTpName;
                                }
                            } else if (routeDo.sinkNeid.equals(srcNeId) && (routeDo.connectionId.equals(connectionId))) {
                              Long neId = srcNeId;
                              boolean moreThenOneEndNodes = checkItHasMorethenOneEndNodesForAsonNcRoute(tempAsonNCsInSequence, neId, routeDo.connectionId, odukAsonRoute, AsonNCsOutOfSeq, arrayMaxSize);
                              if (moreThenOneEndNodes) {
                                if (!(shelfMatches(srcTpName, routeDo.sinkTpName, routeDo.sinkPtpCardName)))
                                  break; 
                                }
                              boolean processesForOtukLoop = false;
                              if(!isInternalOTUkServer){
                              for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
                                if ((odukAsonRoute.size() > m) && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
                                  RouteDataDO routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
                                  if(routeDoInternal == null) continue;
                                  if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, routeDoInternal.connectionId)){
                                	 continue;
                                  }else {
                                	if (!routeDoInternal.effectiveRate.startsWith("OTU"))
                                		continue;  
                                	if ((routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && (srcNeId.equals(routeDoInternal.sinkNeid))) {
                                      tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                                      if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                                      tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                                      srcTpName = routeDoInternal.srcTpName;
                                      } else {
                                        tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, false, mainOrspare));
                                        srcTpName = routeDoInternal.sinkTpName;
                                      }
                                      srcNeId = routeDoInternal.srcNeid;
                                    } else if ((routeDoInternal.sinkNeid.equals(routeDo.sinkNeid)) && (routeDoInternal.srcNeid.equals(routeDo.srcNeid))) {
                                    	if(!(routeDo.connectionId.equals(routeDoInternal.connectionId))){
                                    		if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                                      			tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                                      			srcTpName = routeDoInternal.srcTpName;
                                      			srcNeId = routeDoInternal.srcNeid;
                                      			tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                                      			processesForOtukLoop = true;
                                      		}
                                    	}
                                   }
                                  }                                   
                                  
                                }
                              }
                              }
                              if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, connectionId)){
                              	break;
                              }
                              
                              tempAsonNCsInSequence.add(routeDo.connectionId);
                              if(!containsOTUkServer){
                              	routeDo.isLinkNotReq = true;
                              }
                              if(processesForOtukLoop){
	                         		srcNeId = routeDo.sinkNeid;
	                         		srcTpName = routeDo.sinkTpName;
	                         		tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                              }else {
	                              srcNeId = routeDo.srcNeid;
	                              srcTpName = routeDo.srcTpName;
	                              tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                              }
                            }
                    	}                
                    }
                }
            }
        
        }
        // Internal links are merged in around the chained segments. Each link goes before the
        // first segment whose entry NE it starts on: the sink NE for a reversed segment, the
        // source NE otherwise. After the last segment, links starting at its exit NE are appended.
        if (interLinkRouteDo != null && interLinkRouteDo.size() > 0) {
          boolean isRteReversed;
          for (int asonSegIds = 0; asonSegIds < tempAsonRouteData.size(); asonSegIds++) {
        	isRteReversed = tempAsonRouteData.get(asonSegIds).isRouteReversed;  
        	for (int itr = 0; itr < interLinkRouteDo.size(); itr++) {
        		// Checking AsonNCsInSequence keeps an internal link from being inserted more than
        		// once across segments.
        		if (!AsonNCsInSequence.contains(interLinkRouteDo.get(itr).connectionId)) {        		
        			if(isRteReversed){
        				if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).sinkNeid)){
        					AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
        					AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
        				}
        			} else {
        					if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).srcNeid)){
        					AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
        					AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
        				}
        			}
        		}        	
        	}
        	AsonNCsInSequence.add(tempAsonRouteData.get(asonSegIds).connectionId);
        	AsonRouteData.add(tempAsonRouteData.get(asonSegIds));
        	if(asonSegIds == tempAsonRouteData.size()-1){
        		for (int itr = 0; itr < interLinkRouteDo.size(); itr++) {
                    if (!AsonNCsInSequence.contains(interLinkRouteDo.get(itr).connectionId)) {        
                            if(isRteReversed){
                                    if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).srcNeid)){
                                            AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
                                            AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
                                    }
                            } else {
                                    if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).sinkNeid)){
                                            AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
                                            AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
                                    }
                            }
                    }               
                }
            }        
        }
      } else {
        AsonNCsInSequence.addAll(tempAsonNCsInSequence);
        AsonRouteData.addAll(tempAsonRouteData);
      }
      return AsonRouteData;
    }

    /**
     * Compares the second dash-separated field of two termination point names, taken as the shelf.
     * For example "a-3-1" and "b-3-7" match. A YCABLE pack never matches. A null name, or a name
     * with no second field, raises an exception that is caught and yields false.
     */
    private boolean shelfMatches(String aTpName, String bTpName, String packName) {
		boolean ret = false;
		try {
			String[] aIdx = (aTpName).split("-");
			String[] bIdx = (bTpName).split("-");
			if ((aIdx.length > 0) && (bIdx.length > 0)) {
				logger.debug("TAKEOUT >>>>> Matching at shelf level --- {}/{} vs {}/{}", aIdx[1], bIdx[1]);
				if (aIdx[1].equals(bIdx[1])
						&& ((packName == null) || (packName != null && !packName.equalsIgnoreCase("YCABLE")) )) {
					ret = true;
				}
			}
		} catch (Exception e) {
			logger.debug("Exception occurred in ptpMatches(): {}",e);
			logger.debug("Ignoring");
		}
		return ret;
	}

	/**
	 * Sets the role and direction on the passed object itself and returns it, so callers share and
	 * mutate the same instance. The freshly built RouteDataDO is discarded.
	 */
	private RouteDataDO processAsonNcRoute(RouteDataDO asonRouteInfo, boolean isReversed, int role) {

        RouteDataDO asonRouteData = new RouteDataDO();
        asonRouteData = asonRouteInfo;
        asonRouteData.protectionRole = role;
        asonRouteData.isRouteReversed = isReversed;
        return asonRouteData;
    }

    /**
     * connectionId is assigned last, so the ASON connection id replaces whatever the populate
     * steps set.
     */
    private RouteDataDO updateRouteData(RouteComponent rc, Long asonConnId) {
        RouteDataDO rData = new RouteDataDO();
        populateRouteDataFromRouteComponent(rData, rc);
        populateRouteDataDoSrcFromSrc(rData, rc);
        populateRouteDataDoSinkFromSink(rData, rc);

        rData.connectionId = asonConnId;
        return rData;
    }
    
    /**
     * Counts unplaced OTU NCs that run between two different NEs, touch neid at either end, and
     * are not connectionId itself. Returns true only for two or more. Only the first
     * odukAsonRoute.size() ids are examined, and nothing is counted once the chain is full.
     */
    private boolean checkItHasMorethenOneEndNodesForAsonNcRoute(final List<Long> tempAsonNCsInSequence, Long neid, Long connectionId, final Map<Long, RouteDataDO> odukAsonRoute, final List<Long> AsonNCsOutOfSeq, final int arrayMaxSize) {

        RouteDataDO routeDoInternal;
        int countMatches = 0;
        boolean checkItHasMorethenOneEndNodesForAsonNcRoute = false;
        for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
          if ((odukAsonRoute.size() > m) && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
            routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
            if ((routeDoInternal != null) && ((routeDoInternal.srcNeid.equals(neid)) || (routeDoInternal.sinkNeid.equals(neid))) && !(routeDoInternal.connectionId.equals(connectionId))
                && !(tempAsonNCsInSequence.contains(routeDoInternal.connectionId)) && !(routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && (routeDoInternal.effectiveRate.startsWith("OTU"))) {
              countMatches++;
            }
          }
        }
        if (countMatches > 1) {
          checkItHasMorethenOneEndNodesForAsonNcRoute = true;
        }

        return checkItHasMorethenOneEndNodesForAsonNcRoute;
      }
    /**
     * True when the chain has reached arrayMaxSize or already contains connectionId. Either way
     * the caller must not add it.
     */
    private boolean isAlreadyProcessedAndAdded(List<Long> tempAsonNCsInSequence, int arrayMaxSize, Long connectionId){
    	boolean arrSizeValid =false;
    	if ((tempAsonNCsInSequence.size() == arrayMaxSize) || (tempAsonNCsInSequence.contains(connectionId))) {
        	arrSizeValid = true;
      	}
    	return arrSizeValid;
    }

}
