package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

/**
 * Expands a route into per-connection rows for the route browser, and extracts the ASON client and
 * server legs from those rows.
 */
public class RouteBrowserServiceHelper {

	/**
	 * Processes the route data for double add/drop SNCs. In this case the
	 * RC contains the Logical links that are dropped but the SNC contains only the
	 * sncc where the split occurs. So we need to modify the route data object to add in new rows.
	 * @param snccList the SNCC rows of the route
	 * @param data the route data
	 * @param resp receives the added double add/drop links
	 * @return the route data with the added rows
	 */
	private List<RouteDataDO> processRouteForDoubleAddDrop(List<Map<String, Object>> snccList, List<RouteDataDO> data, RouteBrowserResponse resp) {

		Logger lg = getLogger();
		lg.debug("Entering processRouteForDoubleAddDrop -- data.size()={}", data.size());
		List<RouteDataDO> newData = new ArrayList<RouteDataDO>();
		List<String> addDropLinks = new ArrayList<String>();
		for (int rteCount=0 ; rteCount < data.size() ; rteCount++) {
			lg.debug("rteCount = {}", rteCount);
			// Every original row is copied first, so each added row lands directly after the row
			// it was derived from.
			newData.add(data.get(rteCount));
			// Only rows with a positive sncid that are double add/drop take part; all other rows
			// pass through unchanged.
			if (data.get(rteCount).sncid > 0 && isDoubleAddDropSNC(data.get(rteCount))
					) {
				lg.debug("data.snccid={}/ data.sncid={} /data.srcptpid={} /data.srcptpid={}", 
						new Object[] {data.get(rteCount).snccid , data.get(rteCount).sncid, 
							data.get(rteCount).srcPtpid, data.get(rteCount).sinkPtpid
						});
				for (int sncCount=0 ; sncCount< snccList.size() ; sncCount++) {
					Map<String, Object> snccRoute = snccList.get(sncCount);
					Long sncc = (Long) snccRoute.get("snccid");
					Long snc = (Long) snccRoute.get("sncid");
					Long srcPtpId = (Long) snccRoute.get("srcptpid");
					Long sinkPtpId = (Long) snccRoute.get("sinkptpid");
					lg.debug("snccid={}/sncid={}/srcPtpId={}/sinkPtpId={}", 
							new Object[] {sncc, snc, srcPtpId, sinkPtpId});

					if (snc.equals(data.get(rteCount).sncid)  ) {
						lg.debug("Matched sncid");
						/* 
						 * The SNCC should be different from what is already processed and 
						 * must contain the same ts but split at source or sink. 
						 */
						if ( !sncc.equals(data.get(rteCount).snccid) &&
								(srcPtpId.equals(data.get(rteCount).srcPtpid) || 
								sinkPtpId.equals(data.get(rteCount).srcPtpid))
								) {
							lg.debug("Adding new RouteDataDO");

							RouteDataDO rData = new RouteDataDO();
							RouteComponent rc = new RouteComponent();
							populateRouteComponentsFromRouteData(rc, data.get(rteCount));
							populateRouteComponentSrcFromSrc (rc, data.get(rteCount));
							/* 
							 * The sink comes from the SNCC end that does not match the src ptp.
							 */
							if (srcPtpId.equals(data.get(rteCount).srcPtpid)) {
								populateRouteComponentSinkFromSNCCSink (rc, data.get(rteCount), snccRoute);
							} else {
								populateRouteComponentSinkFromSNCCSrc (rc, data.get(rteCount), snccRoute);
							}

							populateRouteDataFromRouteComponent(rData, rc);
							populateRouteDataDoSrcFromSrc(rData, rc);
							populateRouteDataDoSinkFromSink (rData, rc);
							rData.connectionId = data.get(rteCount).connectionId;
							rData.connectionName = data.get(rteCount).connectionName;
							rData.connectionRate = data.get(rteCount).connectionRate;
							rData.connectionShape = data.get(rteCount).connectionShape;
							rData.connectionState = data.get(rteCount).connectionState;
							rData.effectiveRate = data.get(rteCount).effectiveRate;
							rData.depth = data.get(rteCount).depth;
							rData.isAddedDoubleAddDropLink = true;
							// Records each added link as "srcPtp:sinkPtp" so the response can tell
							// these rows apart from real route rows.
							addDropLinks.add(rData.srcPtpid+":"+rData.sinkPtpid);
							/* 
							 * The id of the new row is derived from the original id and the src ptp.
							 */
							rData.rcid = data.get(rteCount).rcid+data.get(rteCount).srcPtpid;
							newData.add(rData);

							/* We need to process one snc at a time */
							break;
						}
					}
				}
			}
		}
		data = newData;
		int dataSize = data.size();

		// The list is set even when no rows were added, so the response then gets an empty list.
		resp.setAddedDoubleAddDropLinks(addDropLinks);
		lg.debug("Exiting processRouteForDoubleAddDrop -- data.size()={}", dataSize);
		return data;
	}

	/**
	 * Processes the List of RouteDataDO to extract ASON route data from it into AsonRouteData.
	 * @param req
	 * @param resp
	 * @param data
	 * @param asonIdList
	 * @param AsonRouteData
	 * @param isCurrentRouteReq
	 */
	private void processRouteRespForAson(RouteBrowserRequest req, RouteBrowserResponse resp, List<RouteDataDO> data,
			List<AsonServerInfo> asonIdList, LinkedList<RouteDataDO> AsonRouteData, boolean isCurrentRouteReq ) {

		if ((data == null)|| (data.size() == 0)) {
			return;
		}

		// List of all ASON Server NCs taking part in this route in sequence as in ASON TCC Client route.
		List<Long> AsonNCsInSequence = new LinkedList<Long>();
		// List of all ASON Server NCs taking part in this route out of sequence as in ASON TCC Client route 
		List<Long> AsonNCsOutOfSequence = new LinkedList<Long>();
		// List of main ASON Server NCs (sorted out of sequence)
		List<Long> AsonNCsOutOfSequenceMain = new LinkedList<Long>();
		// List of spare ASON Server NCs (sorted out of sequence)
		List<Long> AsonNCsOutOfSequenceSpare = new LinkedList<Long>();
		// ASON Server NC id and corresponding route as part of ASON Client Route
		Map<Long, RouteDataDO> odukAsonRoute = new HashMap<Long, RouteDataDO>();

		// ASON tcc connection id 
		Long asonTccId = -1L;

		// whether there is any OTUk server which is part of this calculated route
		boolean containsOTUkServer = false; 
		boolean containsOTSIGTunnelServer = false;
		if(isCurrentRouteReq) {
			containsOTSIGTunnelServer = isOTSIGTunnelServer(data); 
		}

		// ASon tcc connection id of the component on which restoration has fired.
		if (asonIdList != null && asonIdList.size() > 0 && asonIdList.get(0) != null ) {
			asonTccId = asonIdList.get(0).getAsonTccId();
		}
		// Server role 0 puts a server NC in the main list; any other role puts it in the spare
		// list. Every NC also goes into the out-of-sequence list.
		for (int ids=0; ids<asonIdList.size();++ids) {
			AsonNCsOutOfSequence.add(asonIdList.get(ids).getAsonServerNcId());
			if ((asonIdList.get(ids).getAsonServerRole()).shortValue() == (short) 0) {
				AsonNCsOutOfSequenceMain.add(asonIdList.get(ids).getAsonServerNcId());
			} else {
				AsonNCsOutOfSequenceSpare.add(asonIdList.get(ids).getAsonServerNcId());
			}
		}

		// With no main and no spare server NCs there is nothing to extract, and AsonRouteData
		// stays unchanged.
		if (AsonNCsOutOfSequenceSpare.size()+AsonNCsOutOfSequenceMain.size()<1) {
			return;
		}

		RouteDataDO mainAsonRoute = new RouteDataDO();
		// Picks the first row that is not rcType 10 and carries a positive ASON TCC id equal to
		// the restoration TCC. If no row matches, the empty RouteDataDO created above is kept.
		for (RouteDataDO rData: data) {
			if ((rData.rcType != 10) && (rData.asontccid != null && rData.asontccid > 0) && 
					rData.asontccid.equals(asonTccId)) {
				mainAsonRoute = rData;
				break;
			}
		}

		for (int asonIds=0; asonIds < AsonNCsOutOfSequence.size(); ++asonIds) {
			int odukRouteCount=0;

			Long asonNcId = AsonNCsOutOfSequence.get(asonIds);
			RouteComponent rc = new RouteComponent();
			boolean isRouteComponentPopulated = false; 
			boolean isSrcRoutePopulated=false;
			Long asonConnId=0L;
			// The first non-fake row of the server NC supplies the source. A sink is taken only
			// from the third or a later row with nccomponenttype 1, so the first two rows of a
			// connection never set the sink here.
			for (int itr=0; itr<data.size(); ++itr) {

				if (data.get(itr).connectionId.equals(asonNcId)) {
					odukRouteCount++;
					if (data.get(itr).effectiveRate.startsWith("OTU")) {
						containsOTUkServer = true;
					}
                    if(containsOTSIGTunnelServer) {
                    	
                    	 if (odukRouteCount == 1
                                 ) {
                             populateRouteComponentsFromRouteData (rc, data.get(itr));
                             populateRouteComponentSrcFromSrc(rc, data.get(itr));
                             asonConnId = data.get(itr).connectionId;	
                        }

                        if (odukRouteCount > 2 &&
                                data.get(itr).nccomponenttype == 1
                                ) 
				{		
					populateRouteComponentSinkFromSink(rc, data.get(itr));
					isRouteComponentPopulated = true;
				} 
                    	
                    } else {
                    
					if (odukRouteCount == 1 &&
							 (!data.get(itr).isFakeLinkForCR))
						{

							populateRouteComponentsFromRouteData (rc, data.get(itr));
							populateRouteComponentSrcFromSrc (rc, data.get(itr));
							isSrcRoutePopulated=true;
							asonConnId = data.get(itr).connectionId;
						}
					else if(isSrcRoutePopulated==false && !(data.get(itr).isFakeLinkForCR))
					{
							populateRouteComponentsFromRouteData (rc, data.get(itr));
							populateRouteComponentSrcFromSrc (rc, data.get(itr));
							isSrcRoutePopulated=true;
							asonConnId = data.get(itr).connectionId;
					}
					
					if (odukRouteCount > 2 &&
							(!data.get(itr).isFakeLinkForCR) &&
							data.get(itr).nccomponenttype == 1 &&
							!(data.get(itr).isSpecialJoinLink)) 
					{   
							// If this row's sink PTP equals the component source and it belongs to
							// an ASON TCC, the sink is set from the row's source, because the row
							// runs back toward the start.
							if(rc.srcPtpId.equals(data.get(itr).sinkPtpid) && (data.get(itr).asontccid != null) && 
							   (data.get(itr).asontccid > 0)) {
								populateRouteComponentSinkFromSrc(rc, data.get(itr)); //set sink from srcptpid
								}else
								{
									populateRouteComponentSinkFromSink(rc, data.get(itr));
								}
							isRouteComponentPopulated = true;
						}
                    }
					// Special join OTSIGTunnel links are treated as fake links
					if (data.get(itr).effectiveRate.startsWith("OTSIGTunnel") && data.get(itr).isSpecialJoinLink )
					{
						data.get(itr).isFakeLinkForCR =true;
					}
				}
			}

			// Sink not found yet: look for it again with looser conditions
			if (isRouteComponentPopulated == false) {
				for (int itr = 0; itr < data.size(); itr++) {
					if (data.get(itr).connectionId.equals(asonNcId)) {

						if (odukRouteCount == 1
								) {
							populateRouteComponentSinkFromSink(rc, data.get(itr));
							isRouteComponentPopulated = true;
							break;
						}
						   else if (containsOTSIGTunnelServer && odukRouteCount > 1 &&
                                data.get(itr).nccomponenttype == 1
                                ) {
                            populateRouteComponentSinkFromSink(rc, data.get(itr));
                            isRouteComponentPopulated = true;
                        } 
						   else if (odukRouteCount > 1 &&
                               data.get(itr).nccomponenttype == 1 &&
                               !(data.get(itr).isFakeLinkForCR)
                               ) {
                           populateRouteComponentSinkFromSink(rc, data.get(itr));
                           isRouteComponentPopulated = true;
                       } 
					}
				}

				boolean isReRoutedASONNcConnection = false;
				/*
				 * Now, let's check if ASON ODUk NC is re-routed or not
				 * If route is done for CR, we need to populate real ODUk server route for re-routed ASON conn 
				 * from fake NC link
				 */
				if (isRouteComponentPopulated == false && isCurrentRouteReq == true) {
					for (int itr = 0; itr < data.size(); itr++) {
						if (data.get(itr).connectionId.equals(asonNcId)) {
							if(data.get(itr).isFakeLinkForCR)	{// Mark it as re-routed ASON NC Connection 
								isReRoutedASONNcConnection = true;
							} 
						  if (odukRouteCount > 1 && (!data.get(itr).isFakeLinkForCR) && isReRoutedASONNcConnection == true) 
						{

							populateRouteComponentSinkFromSink(rc, data.get(itr));
						}
					}
				}

			}
			odukAsonRoute.put(asonConnId, updateRouteData(rc,asonConnId));

			}else {
				odukAsonRoute.put(asonConnId, updateRouteData(rc,asonConnId));	
			}


		}

		// After getting the ASON client ODUk NC route
		// if mainAsonRoute is alright, then only go for finding out main ASON ODUk server route 
		if (mainAsonRoute!= null ) {	

			// First consider main ASON NC routes
			List<RouteDataDO> dataList = new LinkedList(data);
			// We have to validate all ASON ODUk routes
			if (odukAsonRoute.size() > 0) {

				for (Iterator iterator = odukAsonRoute.values().iterator(); iterator.hasNext();) {
					RouteDataDO ason_odukData = (RouteDataDO) iterator.next();	
					// Removing an entry shifts the next one to the same index, and that entry is
					// not checked in this pass.
					for (int odukId = 0; odukId < dataList.size(); odukId++) {
						if (dataList.get(odukId).connectionId
								.equals(ason_odukData.connectionId)) {

							dataList.remove(odukId);
						}
					}
					// The rebuilt ODUk route row replaces the raw rows of its connection in this
					// copy.
					dataList.add(ason_odukData);

				}
			}

			// A mainOrspare value of 0 selects the main-leg pass and 1 the spare pass. The spare
			// pass allows room for main and spare NCs together.
			int mainOrspare =0;
			getMainAndSpareAsonRoute(data, AsonNCsOutOfSequenceMain, AsonNCsInSequence, AsonNCsOutOfSequenceMain.size(), odukAsonRoute, 
					AsonRouteData, mainAsonRoute, mainOrspare,containsOTUkServer);

			// Now consider spare ASON NC routes
			int arrayMaxSize = AsonNCsOutOfSequenceMain.size()+AsonNCsOutOfSequenceSpare.size();
			mainOrspare =1;
			getMainAndSpareAsonRoute(data, AsonNCsOutOfSequenceSpare, AsonNCsInSequence, arrayMaxSize, odukAsonRoute, AsonRouteData,
					mainAsonRoute, mainOrspare,containsOTUkServer);

			// Runs after both legs are built, so the protection types it changes do not affect the
			// main/spare extraction above.
			updateSpareLegRouteProtectionType(data, AsonNCsOutOfSequenceMain, AsonNCsOutOfSequenceSpare, mainAsonRoute);
		}

		return;
	}
	
	
	/**
	 * Matches the exact rate "OTSIGTunnel" ignoring case, while the loop above uses a startsWith
	 * prefix check.
	 */
	private boolean isOTSIGTunnelServer(List<RouteDataDO> data) {
		 for (RouteDataDO rdo : data) {
		 	if (rdo != null && rdo.effectiveRate != null && 
    				rdo.effectiveRate.equalsIgnoreCase("OTSIGTunnel")) {
    			return true;
    		}
		 }
		 
		return false;
		
	}

	// Collects the server ids of the given connection, recursively down through its servers
	public HashSet<Long> powerSet(Long id, List<RouteDataDO> data, HashSet<Long> asonConnectionIds) {

		for (RouteDataDO paramVals : data) {
			if (paramVals.connectionId.equals(id) && paramVals.serverId > 0) {
				asonConnectionIds.add(paramVals.serverId);
				powerSet(paramVals.serverId, data, asonConnectionIds);
			}
		}
		return asonConnectionIds;
	}

	/**
	 * This method sets the route protection type of the NCs that belong only to the spare leg to 3
	 * whenever mainAsonTccRoute has route protection type 1 and none of its components has a higher one.
	 * @param data
	 * @param mainNCsOutOfSeq
	 * @param spareNCsOutOfSeq
	 * @param mainAsonTccRoute
	 * @return
	 */
	private List<RouteDataDO> updateSpareLegRouteProtectionType(List<RouteDataDO> data,	List<Long> mainNCsOutOfSeq,  
			List<Long> spareNCsOutOfSeq, RouteDataDO mainAsonTccRoute) {	

		// We don't need to update the route protection type of Spare leg route unless there exists it
		if (spareNCsOutOfSeq.size() > 0 && mainAsonTccRoute.routeProtectionType == (short) 1 
				&& mainAsonTccRoute.asontccid > 0) {
			Long connId = mainAsonTccRoute.connectionId;

			boolean isValidConnToUpdate = true;

			// Ignore if any component of the main connection has a route protection type above 1
			for (int itr = 0; itr < data.size(); itr++) {
				if (data.get(itr).connectionId.equals(connId) ) {
					if (data.get(itr).routeProtectionType > (short)1) {
						isValidConnToUpdate=false;
					}
				}
			}

			if (isValidConnToUpdate == true) {

				for (int itr = 0; itr < spareNCsOutOfSeq.size(); itr++) {

					Long spareConnId = spareNCsOutOfSeq.get(itr);

					// An NC listed as both main and spare is shared by the two legs and keeps its
					// protection type.
					boolean isNcOnlyPartOfSpareConn = true;
					for (int k = 0; k < mainNCsOutOfSeq.size(); k++) {
						if (mainNCsOutOfSeq.get(k).equals(spareConnId)) {
							isNcOnlyPartOfSpareConn = false;
						}
					}
					if (isNcOnlyPartOfSpareConn ) {
						for (int i = 0; i < data.size(); i++) {
							if (data.get(i).connectionId.equals(spareConnId) ) {
								data.get(i).routeProtectionType = (short)3;
							}
						}
					}

				}

			}
		}
		return data; 

	}
	
}
