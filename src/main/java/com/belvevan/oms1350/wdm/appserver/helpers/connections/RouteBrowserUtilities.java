/*
 * Extends a route's per-depth layers so that each server connection's route is joined to the end
 * ports of the client connections that ride on it. postProcessRoute groups route entries by depth
 * and walks from the deepest relevant server depth up to depth 2. Each server depth is paired with
 * the layer one above it, and both are split into working and protection entries and into
 * per-tunnel subsets; server entries whose A/Z orientation disagrees with the clients may be
 * swapped or merged. The four-argument overload finds client ports on the same NE and pack as the
 * server's first and last ports and inserts join-link entries into the shared depth lists, which
 * are finally flattened back into one list. Port comparisons rely on stripPort and the three
 * port-name patterns, and route data conversion comes from the injected AsonCurrentRouteService.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataAnalyser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataTreeNode;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("otnRouteBrowserUtilities")
public class RouteBrowserUtilities {
    /**
     * Debug output listing the join links added by the four-argument extendRouteToClientEndPoints
     * goes to this named logger, so debug must be enabled on that name, not on the class logger,
     * to see it.
     */
    final static 		Logger			rdlogger 		= LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");
	final static 		Logger			logger 			= LoggerFactory.getLogger(RouteBrowserUtilities.class);	
	/**
	 * Added to the sink TP id to form the rcid of each last-pack join link; for example, sink TP
	 * 1000 gives rcid 1022. The first-pack join link uses its source TP id unchanged.
	 */
	private static 		Long 			UniqueRadomNo 	= 22L;
	/**
	 * Matches port names of five dash-separated tokens whose fourth token is one of the letters C,
	 * L, X or S followed by one digit, e.g. "X-1-5-C1-1"; stripPort then drops the last two
	 * tokens.
	 */
	public static final Pattern 		pssPortPatternWithOneSubport = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})");
	/**
	 * Six-token form ending in one more single-digit token, e.g. "X-1-5-C1-1-2"; stripPort drops
	 * the last three tokens.
	 */
	public static final Pattern 		pssPortPatternWithTwoSubports = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})-(\\p{Digit})");
	/**
	 * Six-token form whose last token is again a letter C, L, X or S plus a digit, e.g.
	 * "X-1-5-C1-1-S2"; stripPort drops the last three tokens.
	 */
	public static final Pattern 		pssPortPatternWithLastCharTwoSubports = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-[CLXS](\\p{Digit})-(\\p{Digit})-[CLXS](\\p{Digit})");
	
	@Autowired
	@Qualifier("asonCurrentRouteService")
	AsonCurrentRouteService asonService;
	@Autowired  ConnectionBrowserHelper 		connBrowserHelper;
	RouteDataAnalyser rda = null;
	
	/**
	 * Constructor injection sets the service, and the analyser built here is wired to that same
	 * service.
	 */
	public RouteBrowserUtilities(AsonCurrentRouteService asonService) {
		setAsonService(asonService);	
		this.rda = new RouteDataAnalyser();
		rda.setAsonCurrentRouteService(asonService);
	}

	public AsonCurrentRouteService getAsonService() {
		return asonService;
	}

	public void setAsonService(AsonCurrentRouteService asonService) {
		this.asonService = asonService;
	}
	
	
	/**
	 * The list passed in must be non-null, since the depth grouping iterates it before any null
	 * check. Client end point extension runs first, and its flattened result is what the second
	 * step receives.
	 */
	public List<RouteDataDO> postProcessRoute(List<RouteDataDO> list,boolean isCurrentRouteReq) {
		list = extendRouteToClientEndPoints(list,isCurrentRouteReq);
		list = oms_insertOpsaForOlpProtectionConn(list);
		return list;
	}
	
	/**
	 * Keeps only the OTS servers whose A and Z end points lie on different NEs, using
	 * filterForSpansInConnections.
	 */
	public List<NetworkConnection> getSpansforOmsOLP(int omsConnectionId) {
		List<NetworkConnection> list = getAllNcServersForOmsOLP(omsConnectionId);
		list = filterForSpansInConnections(list);
		return list;
	}
	
	public List<NetworkConnection> getAllOtsforOmsOLP(int omsConnectionId) {
		return getAllNcServersForOmsOLP(omsConnectionId);
	}
	
	public List<RouteDataDO> oms_insertOpsaForOlpProtectionConn(List<RouteDataDO> list) {
		return list;
	}
	
	public List<NetworkConnection> getAllNcServersForOmsOLP(int omsConnectionId) {
		return new ArrayList<NetworkConnection>();
	}

	
	/**
	 * Walks the depth layers from depthCount down to 2, pairing each layer (the server routes)
	 * with the layer one above it (the client routes). Matching server and client subsets are
	 * handed to the four-argument overload, which appends join links into the map's own depth
	 * lists. The map is then flattened, so the returned list is a new list holding both the
	 * original entries and the join links.
	 */
	private List<RouteDataDO> extendRouteToClientEndPoints(
			List<RouteDataDO> list,boolean isCurrentRouteReq) {
		// The default deepest server depth is 3; it is raised below when a tunnel sits deeper.
		int depthCount = 3;
		Map<Long, List<RouteDataDO>> map = toDepthMap(list);
		if(list != null && !list.isEmpty()) {
			// Every entry's effectiveRate must be non-null here. depthCount ends up as the depth
			// of the last OTSIGTunnel entry, in list order, that lies deeper than 3. For example,
			// tunnel entries at depths 5 and then 4 give 4, not 5.
			for(int count=0; count < list.size(); count++) {
				RouteDataDO rdo = list.get(count);
				int depth = rdo.depth;
				if(rdo.effectiveRate.equalsIgnoreCase("OTSIGTunnel") && depth > 3)
					depthCount = depth;
			}
		}
		// Maps ASON ids to lists of OTN connection ids; only the client selection fallback for
		// current-route requests reads it.
		Map<Long, List<Long>> assonTccNcIdMap = getAsonService().getAsonTccAndNccIdMapping(list);
		// Example with depths 1 to 3: the first pass pairs depth 3 with the clients at depth 2,
		// and the second pairs depth 2 with the clients at depth 1. Join links land in the server
		// layer's list, which is not read again as a client layer because the loop moves upwards.
		// A missing depth yields a null list, which the helpers below treat as empty.
		for (int depth = depthCount; depth >= 2; --depth) {
			List<RouteDataDO> clientList = map.get(depth - 1L);
			List<RouteDataDO> depthList  = map.get((long) depth);
			// OMS layers without a tunnel entry are left unextended. So are layers where either
			// side has an entry of the model tested by isGxRoutesInthisDepth, unless one of the
			// two sides has a tunnel.
			if(isOmsLayer(depthList) && !isOTSIGTunnelLayer(depthList) ) 
				continue;
			if(isGxRoutesInthisDepth(depthList,clientList) && !isOTSIGTunnelLayer(depthList) && !isOTSIGTunnelLayer(clientList))
				continue;
			// Entries with routeProtectionType 3 go to the protect lists and every other entry
			// goes to the service lists, on both layers.
			List<RouteDataDO> clientListService = getServiceRDOs(clientList);
			List<RouteDataDO> depthListService = getServiceRDOs(depthList);
			List<RouteDataDO> clientListProtect = getProtectionRDOs(clientList);
			List<RouteDataDO> depthListProtect = getProtectionRDOs(depthList);
			// These flags stay true until a per-tunnel pass below actually extends something.
			// While they are true, the generic passes after the branches run for working and for
			// protection routes respectively, so a route is not extended twice.
			boolean isMultiWorkingOtsigTunnelNotSupported = true;
			boolean isMultiProtectedOtsigTunnelNotSupported = true;
			// single protected client: take the depth routes of its server connection
			if(clientListProtect.size() > 0 && clientListProtect.size() == 1 && depthListProtect.size() == 0)
				depthListProtect = getProtectionRDOs(depthList, clientListProtect);
			// Taken when protection clients exist and the depth layer contains at least one
			// OTSIGTunnel entry.
			if(clientListProtect.size() > 0 && 
					depthListProtect.size() >= 0 && 
					isDepthFirstListhasOtsigTunnelInbetween(depthList)) {
				//added this condition for multiWorking Tunnel Case
				depthListService = getWorkingRDOsForOTSigtunnel(clientListService,depthList);
				// Both lists are narrowed to the depth entries whose connection is the server of
				// some client entry. A server shared by several clients appears once per client.
				depthListProtect = getProtectionRDOsForOTSigtunnel(clientListProtect,depthList);
				// If narrowing removed every tunnel from the working list and the first working
				// client's source NE model is the one tested by isClientListForPSDConfig, the
				// plain split by protection type is restored.
				if(!isDepthFirstListhasOtsigTunnelInbetween(depthListService) && isClientListForPSDConfig(clientListService)) {
					depthListService = getServiceRDOs(depthList);
					depthListProtect = getProtectionRDOs(depthList);
				}
				// Several distinct tunnels in the working list are handled one at a time. Each
				// uses only its own tunnel-end entries (nccomponenttype at most 1) and the working
				// clients whose serverId is that tunnel.
				if(isDepthListhasMoreThenOneOtsigTunnelInbetween(depthListService)) {
				List<Long> otsigTunnelIds = getOtsigTunnelInbetween(depthListService);
					for(int t=0; t < otsigTunnelIds.size(); t++) {
						List<RouteDataDO> depthListService_main = getServiceRDOs(depthList, otsigTunnelIds.get(t));
						List<RouteDataDO> clientListService_main = getServiceClientListForOtsigTunnelRDOs(clientList, otsigTunnelIds.get(t));
						if(clientListService_main != null && !clientListService_main.isEmpty() && depthListService_main != null && !depthListService_main.isEmpty()) {
							isMultiWorkingOtsigTunnelNotSupported = false;
							// A single server against a single client with mirrored ends is
							// replaced by a source/sink-swapped copy, so the overload sees
							// matching orientation. Mirrored here means the server's source NE is
							// the client's sink NE and not its source NE. For example, server A→B
							// with client B→A.
							if(depthListService_main.size() == 1 &&
									clientListService_main.size() == 1 &&
									areAZReversed_SpecialCase_Singleparent(depthListService_main.get(0),
											depthListService_main.get(0), clientListService_main.get(0), clientListService_main.get(0))) {
								RouteDataDO swapData = getSwappedRoutData(depthListService_main.get(0));
								List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
								swapdepthListService.add(swapData);
								depthListService_main = swapdepthListService;
							}
							else if(depthListService_main.size() > 1 &&
									clientListService_main.size() == 1 &&
									areAZReversed_SpecialCase_Multiparent(depthListService_main.get(0),
											depthListService_main.get(depthListService_main.size() - 1),
											clientListService_main.get(0), clientListService_main.get(0))) {
								// Several tunnel-end entries against one client are collapsed into
								// one entry running from the last entry's sink to the first
								// entry's source. This happens when the first entry's source NE is
								// the client's sink NE and the last entry's sink NE is the
								// client's source NE.
								RouteDataDO swapData = getSwappedRoutData(depthListService_main.get(0),
										depthListService_main.get(depthListService_main.size() - 1));
								List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
								swapdepthListService.add(swapData);
								depthListService_main = swapdepthListService;
							}
							// Join links go into depthList, the map's own list for this depth, not
							// into the per-tunnel subset passed as the second argument.
							extendRouteToClientEndPoints(depthList, depthListService_main, clientListService_main, isCurrentRouteReq);
						}
					}
				}
				// handle each OTSIGTunnel of the protection routes
				if(isDepthListhasMoreThenOneOtsigTunnelInbetween(depthListProtect)||isDepthFirstListhasOtsigTunnelInbetween(depthListProtect)) {
					//if protected routes does not have the tunnel route then check in working routes too for helping in extending depthListProtect_spare routes 
					List<Long> otsigTunnelIds = getOtsigTunnelInbetween(depthListProtect);
					// Also taken when the protect list holds just one tunnel. The ids come from
					// changes of connectionId between successive tunnel entries, so a tunnel that
					// reappears after another tunnel is visited again.
					for(int t=0; t < otsigTunnelIds.size(); t++) {
						// The spare server entries default to this tunnel's end entries from the
						// whole depth layer. If the protect list holds protection-typed entries,
						// its own entries for this tunnel are preferred instead, falling back to
						// the whole layer when it has none for this tunnel.
						List<RouteDataDO> depthListProtect_spare = getProtectionRDOs(depthList, otsigTunnelIds.get(t));
						if(getProtectionRDOs(depthListProtect).size() > 0) {
							depthListProtect_spare = getProtectionRDOs(depthListProtect, otsigTunnelIds.get(t));
							if(depthListProtect_spare.size() == 0)
								depthListProtect_spare = getProtectionRDOs(depthList, otsigTunnelIds.get(t));
						}
						// The clients here are the protection-typed client entries whose server is
						// this tunnel.
						List<RouteDataDO> clientListProtect_spare = getProtectedServiceListForOtsigTunnelRDOs(clientList, otsigTunnelIds.get(t));
						if(clientListProtect_spare != null && !clientListProtect_spare.isEmpty() && depthListProtect_spare != null && !depthListProtect_spare.isEmpty()) {
							isMultiProtectedOtsigTunnelNotSupported = false;
							// Only the single-server, single-client mirrored case is re-oriented
							// here; several spare entries are passed on as they are.
							if(depthListProtect_spare.size() == 1 &&
									clientListProtect_spare.size() == 1 &&
									areAZReversed_SpecialCase_Singleparent(depthListProtect_spare.get(0),
											depthListProtect_spare.get(0), clientListProtect_spare.get(0), clientListProtect_spare.get(0))) {
								RouteDataDO swapData = getSwappedRoutData(depthListProtect_spare.get(0));
								List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
								swapdepthListService.add(swapData);
								depthListProtect_spare = swapdepthListService;
							}
							// Join links again go into the map's list for this depth.
							extendRouteToClientEndPoints(depthList, depthListProtect_spare, clientListProtect_spare, isCurrentRouteReq);
						}
					}
				}

			} else if(clientListProtect.size() <= 0  &&
						(isDepthListhasMoreThenOneOtsigTunnelInbetween(depthList) ||
								isDepthListHasOtsigTunnelAndODUjInbetween(depthList))) {
						// Taken when there are no protection clients and the depth layer has
						// several tunnels, or a tunnel mixed with entries whose rate contains ODU
						// or OTU. Each tunnel is paired with its working end entries and with all
						// entries of the client connection that rides it.
						List<Long> otsigTunnelIds = getOtsigTunnelInbetween(depthList);
						for(int t=0; t < otsigTunnelIds.size(); t++) {
							depthListService = getServiceRDOs(depthList, otsigTunnelIds.get(t));
							// For current-route requests, a tunnel with no direct client falls
							// back to the ASON mapping to find the riding connection. An empty
							// result makes the check below skip this tunnel.
							clientListService = getServiceClientListRDOs(clientList, otsigTunnelIds.get(t),assonTccNcIdMap,isCurrentRouteReq);
							// This applies only to the tunnel-plus-ODU case outside current-route
							// requests, when the selection covers the whole client layer and
							// either involves the model tested by isWaveLiteConfig or holds more
							// than two entries. The client list is then cut to the single entry
							// whose serverId is this tunnel, if one exists.
							if(isDepthListHasOtsigTunnelAndODUjInbetween(depthList) && clientListService.size() == clientList.size() && (isWaveLiteConfig(clientListService) || clientListService.size() > 2) && !isCurrentRouteReq) {
								// ASON tunnel with a client side containing m/c trails to the tunnel: keep only the client riding on this tunnel
								List<RouteDataDO> clientListServiceForTunnel = getServiceClientListRDOs_For_otsigtunnel(clientListService, otsigTunnelIds.get(t),assonTccNcIdMap,isCurrentRouteReq);
								if(clientListServiceForTunnel.size() == 1) {
									clientListService = clientListServiceForTunnel;
								}
								// A two-entry server list still counts as one server when it is
								// the same tunnel reported twice: once with a serverId and once
								// with an ASON id, with identical end TPs.
								if((depthListService.size() == 1 || (depthListService.size() == 2 && isDepthListhasOneOtsigTunnelInbetweenAfterIgnoringDuplicateASONTunnel(depthListService))) && clientListServiceForTunnel.size() == 1 &&
										areAZReversed_SpecialCase_Singleparent(depthListService.get(0),
												depthListService.get(0), clientListService.get(0), clientListService.get(0))) {
									RouteDataDO swapData = getSwappedRoutData(depthListService.get(0));
									List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
									swapdepthListService.add(swapData);
									depthListService = swapdepthListService;
								}
							}
							if(clientListService != null && !clientListService.isEmpty() && depthListService != null && !depthListService.isEmpty()) {
								isMultiWorkingOtsigTunnelNotSupported = false;
								//if servers are exactly in full config
								if(clientListService.size()>=1 && depthListService.size() > 1 && 
								areAZReversed_SpecialCase_Multiparent(depthListService.get(0),
										depthListService.get(depthListService.size() - 1),
										clientListService.get(0), clientListService.get(clientListService.size() - 1)) && !isCurrentRouteReq) {
										// When the server entries are mirrored against the
										// clients, outside current-route requests, they collapse
										// into one swapped entry running from the last entry's
										// sink to the first entry's source.
										RouteDataDO swapData = getSwappedRoutData(depthListService.get(0),
												depthListService.get(depthListService.size() - 1));
										List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
										swapdepthListService.add(swapData);
										depthListService = swapdepthListService;
								}
								//if we have servers on converting to single tunnel server
								else if(clientListService.size()>1 && depthListService.size() > 1 && 
									!areAZReversed_SpecialCase_Multiparent(depthListService.get(0),
                                              depthListService.get(depthListService.size()-1),
                                              clientListService.get(0),clientListService.get(clientListService.size()-1)) && 
                                   areSinkPortsOnSameNE(clientListService.get(clientListService.size()-1),
                                           depthListService.get(depthListService.size()-1)) &&
                                   			!areSinkPortsOnSameNEandPack(clientListService.get(clientListService.size()-1),
                                           depthListService.get(depthListService.size() -1)))
                                           {
                                       // This case covers several clients and several servers that
                                       // are not mirrored, where the last client and the last
                                       // server end on the same NE but on different packs. The
                                       // servers merge into one entry from the first entry's
                                       // source to the last entry's sink, keeping the first
                                       // entry's other fields. Example: A→M and M→D become A→D.
                                       RouteDataDO singleRouteData =  getSingleRoutData(depthListService.get(0),
                                    		   					depthListService.get(depthListService.size() -1));
                                       List<RouteDataDO> singledepthListService = new ArrayList<RouteDataDO> ();
                                       singledepthListService.add(singleRouteData);
                                       depthListService = singledepthListService;
                                    }
								// Runs once per tunnel. clientListService and depthListService
								// keep the last tunnel's values for the generic checks after this
								// branch.
								extendRouteToClientEndPoints(depthList,depthListService,clientListService,isCurrentRouteReq);
							}
						}				
			}
			// Fallback when no per-tunnel pass extended working routes. It requires more than two
			// working entries on both sides, no protection clients, and every depth entry being an
			// OTSIGTunnel; the number of tunnel connections is not counted. Only the clients
			// riding the first working server's connection are considered.
			if(isMultiWorkingOtsigTunnelNotSupported && 
					clientListService.size() > 2 && 
					depthListService.size() > 2 &&
					clientListProtect.size() == 0 && 
					(depthListProtect.size() == 0 || ( depthListProtect.size() > 0 && !isDepthListhasMoreThenOneOtsigTunnelInbetween(depthList))) &&
					isDepthListhasOnlyOneOtsigTunnelInbetween(depthList) ) {
				// A-end multi m/c to a single tunnel: use only the clients of the first tunnel connection
				List<RouteDataDO> clientListService_unprotected = getServiceClientListForOtsigTunnelRDOs(clientList, depthListService.get(0).connectionId);
				List<RouteDataDO> depthListService_unprotected = getServiceRDOs(depthList, depthListService.get(0).connectionId);
				// Extension happens only when those several server entries are mirrored against
				// the single client. The flag is then cleared so the generic working pass below is
				// skipped.
				if(depthListService_unprotected.size() > 1 && clientListService_unprotected.size() == 1 && 
						areAZReversed_SpecialCase_Multiparent(depthListService_unprotected.get(0),
								depthListService_unprotected.get(depthListService_unprotected.size() - 1),
								clientListService_unprotected.get(0), clientListService_unprotected.get(0))) {
					RouteDataDO swapData = getSwappedRoutData(depthListService_unprotected.get(0),
							depthListService_unprotected.get(depthListService_unprotected.size() - 1));
					List<RouteDataDO> swapdepthListService = new ArrayList<RouteDataDO>();
					swapdepthListService.add(swapData);
					depthListService_unprotected = swapdepthListService;
					extendRouteToClientEndPoints(depthList,depthListService_unprotected,clientListService_unprotected,isCurrentRouteReq);
					isMultiWorkingOtsigTunnelNotSupported = false;
				}
			}
			// The generic working pass, reached when no tunnel-specific pass extended working
			// routes.
			if(isMultiWorkingOtsigTunnelNotSupported && clientListService != null && !clientListService.isEmpty() && 
					depthListService!= null && !depthListService.isEmpty()) {
				// One tunnel server with more than two clients, where the clients include
				// connections other than the one riding the tunnel, is extended only with the
				// entries of that riding connection.
				if(depthListService.size() == 1 && clientListService.size() > 2 && depthListService.get(0)!= null && depthListService.get(0).effectiveRate.equalsIgnoreCase("OTSIGTunnel") && isClientsNotProperForTunnel_hasOtherConns(clientListService, depthListService.get(0))) {
					List<RouteDataDO> _otsigTunnelClientRoutes = getProperClientsForTunnelServer(clientListService, depthListService.get(0));
					extendRouteToClientEndPoints(depthList,depthListService,_otsigTunnelClientRoutes,isCurrentRouteReq);
				}
				else {
					extendRouteToClientEndPoints(depthList,depthListService,clientListService,isCurrentRouteReq);
				}
			}
			// The generic protection pass, guarded by the protection flag in the same way as the
			// working pass.
			if(isMultiProtectedOtsigTunnelNotSupported && clientListProtect != null && !clientListProtect.isEmpty() && 
					depthListProtect!= null && !depthListProtect.isEmpty()) {
				extendRouteToClientEndPoints(depthList,depthListProtect,clientListProtect,isCurrentRouteReq);
			}
		}
		
		// Only depths 0 to 9 are collected, in ascending order, so join links added to those depth
		// lists are part of the result.
		return toList(map);
	}
	
	/**
	 * Adds up to two join-link entries to wholeDepthList: one at index 0 joining the client ports
	 * on the server's first pack, and one appended for the last pack. It first picks the client
	 * and server end entries that face each other, handling tunnels, mirrored lists and
	 * current-route requests. It then walks the client ports on the shared pack and joins the
	 * outermost of them to the server's end TP. It returns wholeDepthList itself; when either list
	 * is null or empty, nothing is added.
	 */
	private List<RouteDataDO> extendRouteToClientEndPoints(
			List<RouteDataDO> wholeDepthList, 
			List<RouteDataDO> depthList, List<RouteDataDO> clientList , boolean isCurrentRouteReq) {
		StringBuilder dbg = new StringBuilder(1000);
		int count = 0;
		// A fresh analyser per call, so only the TPs registered during this call can be looked up.
		RouteDataAnalyser rda = new RouteDataAnalyser();
		rda.setAsonCurrentRouteService(getAsonService());
		// Used only to format the debug output.
		RouteDataTreeNode treeNode = new RouteDataTreeNode(null);
		if((clientList != null && !clientList.isEmpty())
				&&(depthList != null && !depthList.isEmpty())) {
			RouteDataDO depthFirstRDO 	= getFirstRDO(depthList);
			RouteDataDO clientFirstRDO 	= getFirstRDO(clientList);
			RouteDataDO depthLastRDO 	= getLastRDO(depthList);
			RouteDataDO clientLastRDO 	= getLastRDO(clientList);
			// When set, the first-pack port walk (or the last-pack walk, for the second flag) uses
			// only the one chosen client entry instead of the whole client list.
			boolean clientSecondClientRDO = false;
			boolean clientLastClientRDO = false;
			// Set when the server's last entry is replaced below. It lets the last-pack tunnel
			// block run for a server list with several entries.
			boolean allowOnlyfor = false;
			// Condition to handle tunneling at First pack
			if( depthList != null &&  depthFirstRDO != null && 
					depthFirstRDO.effectiveRate.equalsIgnoreCase("OTSIGTunnel") ) {
				// Handle additional Client end points, first and last with Tunnel relation 
				if( clientList.size() > 1 &&
						 clientFirstRDO.sncid > 0 && 
						!areSrcPortsOnSameNEandPack(clientFirstRDO, depthFirstRDO)) {
					// The client's first entry belongs to an SNC and sits on another pack than the
					// tunnel's source. The client entry whose serverId is the tunnel replaces it
					// when both start on the same NE.
					if(areSrcPortsOnSameNE(getRDOForTunnelServer
										   (clientList,depthFirstRDO) , depthFirstRDO)){
						clientFirstRDO = getRDOForTunnelServer(clientList,depthFirstRDO);
						clientSecondClientRDO = true;
					}
				}
				// case where the client first RDO has a server other than the tunnel
				else if( clientList.size() > 1 &&
						clientFirstRDO.serverId > 0 && 
						!depthFirstRDO.connectionId.equals(clientFirstRDO.serverId)){
					// The client's first entry rides a different server, so the tunnel's own
					// client is used if it starts on the tunnel's NE.
					RouteDataDO clientFirstRDO_valid = getRDOForTunnelServer(clientList,depthFirstRDO);
					if(areSrcPortsOnSameNE(clientFirstRDO_valid , depthFirstRDO)){
					  clientFirstRDO = clientFirstRDO_valid;
					  clientSecondClientRDO = true;
					}
					else if(areSrcAndSinkPortsOnSameNEandPack(depthFirstRDO,clientFirstRDO_valid) && isRoutehasOnlyOtsigTunnelServer(depthList)) {
				        	RouteDataDO clientLastRDO_valid 	= getRDOForTunnelServer(clientList,depthLastRDO);
				            RouteDataDO depthRoutData = getSwappedRoutData(clientFirstRDO_valid);
							if(areSrcPortsOnSameNEandPack(depthRoutData, depthFirstRDO) &&
									areSrcAndSinkPortsOnSameNEandPack(clientLastRDO_valid, depthLastRDO)) {
								clientFirstRDO = depthRoutData;
			 					clientSecondClientRDO = true;
							}
				            RouteDataDO clientDepthRoutData_Last = clientLastRDO_valid == null ? null : getSwappedRoutData(clientLastRDO_valid);
				            // clientLastRDO_valid may be null, but then the same-pack check fails
				            // first, so its serverId is not read. The last end is taken only after
				            // the first end was taken.
				            if(areSrcPortsOnSameNEandPack(clientDepthRoutData_Last, depthLastRDO) &&
				 					depthLastRDO.connectionId.equals(clientLastRDO_valid.serverId) && clientSecondClientRDO) {
				            	clientLastRDO = clientDepthRoutData_Last;
							    clientLastClientRDO = true;
							}
				     }
				} else if( clientList.size() > 1 &&
						clientFirstRDO.serverId <= 0 && 
						clientFirstRDO.sncid <= 0 && isCurrentRouteReq && !depthFirstRDO.connectionId.equals(clientFirstRDO.serverId) &&
						!areSrcPortsOnSameNEandPack(clientFirstRDO, depthFirstRDO)) {
					// Current-route case where the client's first entry has neither a server nor
					// an SNC. The tunnel's client is used only when it starts on the same NE and
					// pack as the tunnel.
					RouteDataDO clientFirstRDO_valid = getRDOForTunnelServer(clientList,depthFirstRDO);
					if(areSrcPortsOnSameNEandPack(clientFirstRDO_valid , depthFirstRDO)){
						clientFirstRDO = clientFirstRDO_valid;
						clientSecondClientRDO = true;
						}
				}	
			}
		
			// Condition to handle A-side tunneling to single server m/c to tunnel
			if(depthList != null && depthList.size() >= 1 &&
						 depthFirstRDO != null && 
							depthFirstRDO.effectiveRate.equalsIgnoreCase("OTSIGTunnel") &&
							clientList.size() > 1 && 
							 !areSinkPortsOnSameNE(clientLastRDO, depthLastRDO) &&
							 !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO)){
								// When the last client ends on a different NE than the last server
								// entry, the server's last entry becomes the last server entry
								// whose nccomponenttype equals the first entry's. If none matches,
								// the result is an empty RouteDataDO, not null.
								depthLastRDO = getRDOForTunnelServer(depthList,depthLastRDO, depthFirstRDO.nccomponenttype);	
								allowOnlyfor = true;
					}
				
			// Condition to handle tunneling at Last pack
			if((depthList != null && 
					  (allowOnlyfor || depthList.size() == 1 ||
							  // handling case where we have a duplicate ASON tunnel route data
							  isDepthListhasOneOtsigTunnelInbetweenAfterIgnoringDuplicateASONTunnel(depthList)) &&
						depthFirstRDO != null && 
							depthFirstRDO.effectiveRate.equalsIgnoreCase("OTSIGTunnel") )  ) {
				// Handle additional Client end points, first and last with Tunnel relation 
				if(clientList.size() > 1 && 
								 clientLastRDO.sncid > 0 &&
								 areSinkPortsOnSameNE(clientLastRDO, depthLastRDO) &&
								 !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO)){
						// The last client is an SNC entry ending on the same NE but on another
						// pack, so the tunnel's own client entry takes its place.
						clientLastRDO = getRDOForTunnelServer(clientList,depthLastRDO);	
						clientLastClientRDO = true;
					}
				else if( clientList.size() > 1 &&
						clientLastRDO.sncid > 0 && !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO)) {
					// Same case when the last client ends on another NE: the tunnel's client is
					// used only if it ends on the tunnel's sink NE.
					if(areSinkPortsOnSameNE(getRDOForTunnelServer(clientList,depthLastRDO) , depthLastRDO)){
						clientLastRDO = getRDOForTunnelServer(clientList,depthLastRDO);
						clientLastClientRDO = true;
					  }
					}
                else if( clientList.size() > 1 &&
                         clientLastRDO.serverId != 0 && 
                         !depthLastRDO.connectionId.equals(clientLastRDO.serverId)){
                	// The last client rides another server. The tunnel's client is used if it ends
                	// on the same NE. Otherwise, for a tunnel-only server list whose last sink
                	// shares a pack with that client's source, a swapped copy of that client is
                	// used if it starts on the current last client's pack.
                	RouteDataDO clientLastRDO_valid = getRDOForTunnelServer(clientList,depthLastRDO);
					if(areSinkPortsOnSameNE(clientLastRDO_valid , depthLastRDO)){
						clientLastRDO = clientLastRDO_valid;
						clientLastClientRDO = true;
					} else if(areSrcAndSinkPortsOnSameNEandPack(clientLastRDO_valid,depthLastRDO) && isRoutehasOnlyOtsigTunnelServer(depthList)) {
						RouteDataDO depthRoutData = getSwappedRoutData(clientLastRDO_valid);
						if(areSrcPortsOnSameNEandPack(depthRoutData, clientLastRDO)) {
							clientLastRDO = depthRoutData;
							clientLastClientRDO = true;
						}
					}
                }
		    }
			// Current-route requests get a second chance at the last end when no last client was
			// picked and the server's last entry is a tunnel. This also covers server lists with
			// several entries, which the block above skips.
			if(isCurrentRouteReq && !clientLastClientRDO && depthList != null && 
					depthLastRDO != null &&
					depthLastRDO.effectiveRate.equalsIgnoreCase("OTSIGTunnel") 
					) {
				if(	clientList.size() > 1 && clientLastRDO != null && clientLastRDO.sncid > 0 &&
					areSinkPortsOnSameNE(clientLastRDO, depthLastRDO) && !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO)){
					clientLastRDO = getRDOForTunnelServer(clientList,depthLastRDO);
					clientLastClientRDO = true;
				}
				else if( clientList.size() > 1 && clientLastRDO != null &&
					     clientLastRDO.serverId > 0 && 
					     !depthLastRDO.connectionId.equals(clientLastRDO.serverId)){
		            	RouteDataDO clientLastRDO_valid = getRDOForTunnelServer(clientList,depthLastRDO);
						if(areSinkPortsOnSameNE(clientLastRDO_valid,depthLastRDO)){
							clientLastRDO = clientLastRDO_valid;
							clientLastClientRDO = true;
						}
		        } else if( clientList.size() > 1 && clientLastRDO != null &&
		        		   clientLastRDO.serverId <= 0 && 
		        		   clientLastRDO.sncid <= 0 &&
		        		   !depthLastRDO.connectionId.equals(clientLastRDO.serverId) && !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO)) {
		        	// For a last client with neither a server nor an SNC, the tunnel's client is
		        	// taken only when its sink shares NE and pack with the tunnel's sink.
		        	RouteDataDO clientLastRDO_valid = getRDOForTunnelServer(clientList,depthLastRDO);
					if(areSinkPortsOnSameNEandPack(clientLastRDO_valid,depthLastRDO)){
						clientLastRDO = clientLastRDO_valid;
						clientLastClientRDO = true;
					}
		        }
			}
			boolean isClientListReversed = false;
			boolean isClientListReversedForMissalignedRoutes = false;
			// Reversing the client list if its A/Z ends are reversed against the depth routes
			if( areAZReversed(depthFirstRDO, depthLastRDO, clientFirstRDO, clientLastRDO) ) {
				// getReversedList returns a new list, so the list in wholeDepthList's source map
				// is not reordered.
				clientList = getReversedList(clientList);
				clientFirstRDO = getFirstRDO(clientList);
				clientLastRDO = getLastRDO(clientList);
				isClientListReversed = true;
			}
			
			// For a single tunnel that is not already reversed, outside current-route requests, a
			// looser mirrored test is tried first, then the tunnel's own clients at both ends.
			if(depthList != null && (depthList.size() == 1 || isDepthListhasOneOtsigTunnelInbetweenAfterIgnoringDuplicateASONTunnel(depthList)) &&
					depthFirstRDO != null && 
					depthFirstRDO.effectiveRate.equalsIgnoreCase("OTSIGTunnel") && !isClientListReversed && !isCurrentRouteReq) {
				// This test requires the first and last client entries each to start and end on
				// the same NE. Such a reversal also switches both port walks to their snccid-based
				// reversed mode.
				if(areAZDepthFirstRDOReversed(depthFirstRDO, depthLastRDO, clientFirstRDO, clientLastRDO)) {
					clientList = getReversedList(clientList);
					clientFirstRDO = getFirstRDO(clientList);
					clientLastRDO = getLastRDO(clientList);
					isClientListReversedForMissalignedRoutes = true;
				}
				else if(clientList.size() > 1 && !clientSecondClientRDO &&
						!clientLastClientRDO) {
					// Either may be null when no client rides the tunnel; the checks below then
					// return false.
					RouteDataDO clientFirstRDO_valid = getRDOForTunnelServer(clientList,depthFirstRDO);
					RouteDataDO clientLastRDO_valid = getRDOForTunnelServer(clientList,depthLastRDO);
					// If the tunnel's clients are mirrored against it, the tunnel itself is
					// swapped and both ends use the swapped copy. This requires the first tunnel
					// client to start on the copy's source pack and the last to end on its sink
					// pack.
					if(areAZReversed_SpecialCase_Singleparent(depthFirstRDO, depthLastRDO, clientFirstRDO_valid,clientLastRDO_valid)){
						RouteDataDO depthRoutData = getSwappedRoutData(depthFirstRDO);
						if(areSrcPortsOnSameNEandPack(clientFirstRDO_valid,depthRoutData) && 
								areSinkPortsOnSameNEandPack(clientLastRDO_valid,depthRoutData)){
							depthLastRDO = depthRoutData;
							depthFirstRDO = depthRoutData;
							clientFirstRDO = clientFirstRDO_valid;
							clientLastRDO = clientLastRDO_valid;
							clientSecondClientRDO = true;
							clientLastClientRDO = true;
						}
				    } else if(!areSrcPortsOnSameNEandPack(clientFirstRDO, depthFirstRDO) && !areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO) &&
				    		areSrcPortsOnSameNEandPack(clientFirstRDO_valid,depthFirstRDO) && areSinkPortsOnSameNEandPack(clientLastRDO_valid,depthLastRDO)) {
				    	// The tunnel clients replace the list's end entries only when the list has
				    	// more than two entries. It also needs the ends not to share the tunnel's
				    	// packs while the tunnel clients do.
				    	if(clientList.size() > 2) {// give priority to main route data
				    	clientSecondClientRDO = true;
						clientLastClientRDO = true;
						clientFirstRDO = clientFirstRDO_valid;
						clientLastRDO = clientLastRDO_valid;
				    	}
				    }
				}
			}
				
			//Condition to handle tunnels at First Pack. Used to add the Services to OTSIGTunnel.
			if( areSrcPortsOnSameNEandPack(clientFirstRDO, depthFirstRDO) && 
					!depthFirstRDO.effectiveRate.equalsIgnoreCase("OTSIG")) {
				// Runs when the chosen client start and the server start share NE and pack after
				// stripPort, and the server rate is not OTSIG, ignoring case; OTSIGTunnel still
				// qualifies. The server entry's TPs are registered with the analyser before its
				// source TP is fetched by id.
				rda.addTPs(depthFirstRDO);
				TPData depthFirstTP = rda.getTP(depthFirstRDO.srcTpid);
				// Collects client ports from the start of the list while they stay on the pack of
				// the first one.
				List<TPData> tplist = getPortsOnFirstPack(clientList, rda ,isClientListReversedForMissalignedRoutes);
				if( clientSecondClientRDO ) {
					List<RouteDataDO> OTSigList 	= new ArrayList<RouteDataDO>();
					OTSigList.add(clientFirstRDO);
					tplist 		= getPortsOnFirstPack(OTSigList, rda, isClientListReversedForMissalignedRoutes);
				}
				// The last collected port is the client port farthest along on that pack, and it
				// becomes the client end of the join. Example: client entries P1→P2 and P3→P4,
				// with P1 to P3 on the pack and P4 elsewhere, give [P1, P2, P3], so P3 is joined.
				TPData clientNniTP 	= tplist.get(tplist.size() - 1);
				// No link is made when the server TP shares a TP or PTP id with any collected
				// port.
				if(depthFirstTP != null && 
						clientNniTP != null && 
						arePortsDisjoint(depthFirstTP,tplist)) {
					// The join entry is built by the ASON service from the server's first entry
					// and the two ports. It is then marked with rcType 2, an rcid equal to its
					// source TP id, cleared SNC ids and the join-link flag.
					RouteDataDO extendedRoute = getAsonService().toRouteDataDO(depthFirstRDO, clientNniTP, depthFirstTP);
					extendedRoute.rcType = 2;
					extendedRoute.rcid   = extendedRoute.srcTpid;
					extendedRoute.snccid = 0L;
					extendedRoute.sncid = 0L;
					extendedRoute.isSpecialJoinLink = true;
					// A one-way tunnel join becomes direction 2 when the client's first entry has
					// direction 2.
					if(extendedRoute.effectiveRate.equalsIgnoreCase("OTSIGTunnel") &&
							extendedRoute.routeComponentDirection == 1 && clientFirstRDO.routeComponentDirection == 2)
						extendedRoute.routeComponentDirection = 2;
					// Inserted at the front, so in the flattened result it comes before the
					// server's own entries at this depth.
					wholeDepthList.add(0, extendedRoute);
					count++;
					if(rdlogger.isDebugEnabled()) {
						dbg.append("\n");dbg.append(count); dbg.append(".  ");
						dbg.append(treeNode.toStringRouteData(extendedRoute)); 
						dbg.append("    ");dbg.append(extendedRoute.srcNeName+":"+ extendedRoute.srcNeid);dbg.append("/");
						dbg.append("/");dbg.append(extendedRoute.srcTpName + "(" + extendedRoute.srcTpid + ":" + extendedRoute.srcPtpid+ ")");
						if( extendedRoute.routeComponentDirection == 1)
							dbg.append("-->");
						else
							dbg.append("<->");
						dbg.append(extendedRoute.sinkNeName+":"+ extendedRoute.sinkNeid);dbg.append("/");
						dbg.append("/");dbg.append(extendedRoute.sinkTpName + "(" + extendedRoute.sinkTpid + ":" + extendedRoute.sinkPtpid+ ")");
					}
				}
			}
			//Condition to handle tunnels at Last Pack
			if( areSinkPortsOnSameNEandPack(clientLastRDO, depthLastRDO) && !depthLastRDO.effectiveRate.equalsIgnoreCase("OTSIG")) {
				rda.addTPs(depthLastRDO);
				TPData depthLastTP = rda.getTP(depthLastRDO.sinkTpid);
				List<TPData> tplist  = getPortsOnLastPack(clientList, rda ,isClientListReversedForMissalignedRoutes);
				if(clientLastClientRDO) {
					List<RouteDataDO> OTSigList 	= new ArrayList<RouteDataDO>();
					OTSigList.add(clientLastRDO);
					tplist 	    = getPortsOnLastPack(OTSigList, rda,isClientListReversedForMissalignedRoutes);
				}
				TPData clientNniTP 	= tplist.get(tplist.size() - 1);
				if(depthLastTP != null && clientNniTP != null && arePortsDisjoint(depthLastTP,tplist)) {
					// The join uses the first server entry's connection. The exception is when
					// neither list holds a tunnel and the first and last server entries belong to
					// different connections; then the last entry's connection is used.
					RouteDataDO depthConnnectionDo = depthFirstRDO; 
					if(!isDepthFirstListhasOtsigTunnelInbetween(depthList) && !isDepthFirstListhasOtsigTunnelInbetween(clientList) 
							&& isBothRouteDataAreInDifferentConnection(depthFirstRDO,depthLastRDO)) {
						depthConnnectionDo = depthLastRDO;
					}
					RouteDataDO extendedRoute = getAsonService().toRouteDataDO(depthConnnectionDo, clientNniTP, depthLastTP);
					extendedRoute.rcType = 2;
					// The rcid is the sink TP id plus UniqueRadomNo, so sink TP 500 gives 522.
					extendedRoute.rcid   = extendedRoute.sinkTpid+UniqueRadomNo;
					extendedRoute.snccid = 0L;
					extendedRoute.sncid = 0L;
					extendedRoute.isSpecialJoinLink = true;
					if(extendedRoute.effectiveRate.equalsIgnoreCase("OTSIGTunnel") &&
							extendedRoute.routeComponentDirection == 1 && clientLastRDO.routeComponentDirection == 2)
						extendedRoute.routeComponentDirection = 2;
					// Appended after the server's own entries at this depth.
					wholeDepthList.add(extendedRoute);
					count++;
					if(rdlogger.isDebugEnabled()) {
						dbg.append("\n");dbg.append(count); dbg.append(".  ");
						dbg.append(treeNode.toStringRouteData(extendedRoute)); dbg.append("  ");
						dbg.append(extendedRoute.srcNeName+":"+ extendedRoute.srcNeid	+ "/" + extendedRoute.srcTpName);dbg.append("/");
						dbg.append(extendedRoute.srcTpName	+ "(" 	+ extendedRoute.srcTpid   + ":" 	+ extendedRoute.srcPtpid+ ")"	);
						if( extendedRoute.routeComponentDirection == 1)
							dbg.append("-->");
						else
							dbg.append("<->");
						dbg.append(extendedRoute.sinkNeName	+ ":" + extendedRoute.sinkNeid + "/" 	+ extendedRoute.sinkTpName );dbg.append("/");
						dbg.append(extendedRoute.sinkTpName  + ":" + extendedRoute.sinkTpid + ":" 	+ extendedRoute.sinkPtpid+ ")"	);
					}
				}
			}
		}
		// The collected lines are logged once per call, and only when at least one link was added.
		if(count > 0) 
			if(rdlogger.isDebugEnabled()) {
				rdlogger.debug("{}.extendRouteToClientEndPoints() noAdded({})  {}",
					getClass().getSimpleName(), String.valueOf(count) , dbg);
			}
		return wholeDepthList;
	}
	
	
	/**
	 * True only when the port shares no id with any port in the list; a null port, null list or
	 * empty list gives false.
	 */
	private boolean arePortsDisjoint(TPData tpdata, List<TPData> tplist) {
		if(tpdata != null && tplist != null && !tplist.isEmpty()) {
			for(TPData tp : tplist) {
				if(!arePortsDisjoint(tpdata, tp))
					return false;
			}
			return true;
		}
		return false;
		
	}

	/**
	 * Compares both the TP id and the PTP id of the two ports; a null argument gives false.
	 */
	private boolean arePortsDisjoint(TPData tp1,TPData  tp2) {
		if(tp1 != null && tp2 != null) {
			return arePortsDisjoint(Long.valueOf(tp1.tpId), Long.valueOf(tp1.ptpId), Long.valueOf(tp2.tpId), Long.valueOf(tp2.ptpId));
		}
		return false;
	}
	
	/**
	 * Disjoint means neither id of the first port equals either id of the second; any null id
	 * gives false. Example: (10, 20) against (30, 20) shares id 20, so the result is false.
	 */
	private boolean arePortsDisjoint(Long fromTpId,Long fromPtpId, Long toTpId, Long toPtpId ) {
		return fromTpId != null && fromPtpId != null && toTpId != null && toPtpId != null &&
				!fromTpId.equals(toTpId) &&
				!fromTpId.equals(toPtpId) &&
				!fromPtpId.equals(toTpId) &&
				!fromPtpId.equals(toPtpId) &&
				!toTpId.equals(fromPtpId);
	}
	
	/**
	 * Builds a copy with source and sink exchanged: component fields come from routeData, the new
	 * source from its sink and the new sink from its source. ANeId and ZNEid are copied without
	 * being exchanged.
	 */
	private RouteDataDO getSwappedRoutData(RouteDataDO routeData) {
		RouteDataDO swappedRoutData = new RouteDataDO();
		swappedRoutData = populateRouteComponentsFromRouteData(swappedRoutData,routeData);
		swappedRoutData = populateRouteDataDoSrcFromSink(swappedRoutData,routeData);
		swappedRoutData = populateRouteDataDoSinkFromSrc(swappedRoutData, routeData);
		return swappedRoutData;
	}
	
    /**
     * Example: first A→B and last C→D give D→A, with the component fields taken from first.
     */
    private RouteDataDO getSwappedRoutData( RouteDataDO firstRouteData, RouteDataDO LastRouteData) { 
	        RouteDataDO swappedRoutData = new RouteDataDO ();
	        swappedRoutData = populateRouteComponentsFromRouteData(swappedRoutData,firstRouteData);
	        swappedRoutData = populateRouteDataDoSrcFromSink(swappedRoutData, LastRouteData);
	        swappedRoutData = populateRouteDataDoSinkFromSrc(swappedRoutData, firstRouteData);
	        return swappedRoutData;
	    }
    
	/**
	 * Example: first A→B and last C→D give A→D, with the component fields taken from first.
	 */
	private RouteDataDO getSingleRoutData( RouteDataDO firstRouteData, RouteDataDO LastRouteData) { 
		RouteDataDO routData = new RouteDataDO ();
		routData      = populateRouteComponentsFromRouteData(routData,firstRouteData);
		routData      = populateRouteDataDoSrcFromSrc(routData, firstRouteData);
		routData      = populateRouteDataDoSinkFromSink(routData, LastRouteData);
		return routData;
	}
	
	/**
	 * Compares sink NE names and stripped sink TP names. When both sink NE models are the model
	 * named here, only the last three dash parts of the stripped names need to match.
	 */
	private boolean areSinkPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to) {
		if(from != null && to != null) {
			boolean isENE = false;
			isENE = "BBOX_NE".equalsIgnoreCase(from.sinkNeModel) && "BBOX_NE".equalsIgnoreCase(to.sinkNeModel);
			return arePortOnSameNEandPack(from.sinkNeName, from.sinkTpName, to.sinkNeName, to.sinkTpName, isENE);
		}
		return false;
	}
	
	/**
	 * Same comparison for the source ends.
	 */
	private boolean areSrcPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to) {
		if(from != null && to != null) {
			boolean isENE = false;
			isENE = "BBOX_NE".equalsIgnoreCase(from.srcNeModel) && "BBOX_NE".equalsIgnoreCase(to.srcNeModel);
			return arePortOnSameNEandPack(from.srcNeName, from.srcTpName, to.srcNeName, to.srcTpName, isENE);
		}
		return false;
	}

	/**
	 * Compares NE names only, ignoring the pack; null entries or names give false.
	 */
	private boolean areSrcPortsOnSameNE(RouteDataDO from, RouteDataDO to) {
		return from != null && to != null && arePortOnSameNE(from.srcNeName,to.srcNeName);
	}
	
	private boolean areSinkPortsOnSameNE(RouteDataDO from, RouteDataDO to) {
		return from != null && to != null && arePortOnSameNE(from.sinkNeName,to.sinkNeName);
	}
	
	/**
	 * Always compares the stripped names exactly, never by the last-three-parts rule.
	 */
	private boolean arePortsOnSameNEandPack(TPData firstTP, TPData secondTP ){
		boolean isENE = false;
		return firstTP != null && secondTP != null&& 
				arePortOnSameNEandPack(firstTP.neName, firstTP.tpName, secondTP.neName, secondTP.tpName, isENE);
	}
	
	/**
	 * Compares from's source port with to's sink port, using the model rule when from's source and
	 * to's sink models both match.
	 */
	private boolean areSrcAndSinkPortsOnSameNEandPack(RouteDataDO from, RouteDataDO to) {
		if(from != null && to != null) {
			boolean isENE = false;
			isENE = "BBOX_NE".equalsIgnoreCase(from.srcNeModel) && "BBOX_NE".equalsIgnoreCase(to.sinkNeModel);
			return arePortOnSameNEandPack(from.srcNeName, from.srcTpName, to.sinkNeName, to.sinkTpName, isENE);
		}
		return false;
	}

	/**
	 * NE names must be equal and both stripped names non-null. Example: "X-1-5-C1-1" and
	 * "Y-1-5-C1-2" both strip to "CommonLabel-1-5", so they match on the same NE.
	 */
	private boolean arePortOnSameNEandPack( String fromNeName, String fromTpName, String toNeName, String toTPName, boolean isENE) {
		String srcNeName 			= fromNeName;
		String srcTpName 			= stripPort(fromTpName);
		String sinkNeName  			= toNeName;
		String sinkTpName 			= stripPort(toTPName);
		if( srcNeName != null && 
				sinkNeName != null && 
				sinkTpName != null && 
				srcTpName != null && 
				sinkNeName.equals(srcNeName)) {
			if(isENE) {
				return portMatchesForENE(srcTpName, sinkTpName);
			}
			else
				return sinkTpName.equals(srcTpName);
		}
		return false;
	}
	
	private boolean arePortOnSameNE( String fromNeName, String toNeName) {
		String srcNeName 			= fromNeName;
		String sinkNeName  			= toNeName;
		return srcNeName != null && sinkNeName != null && sinkNeName.equals(srcNeName);
	}
	
	/**
	 * True when the parent's first entry starts where the child's last starts and the parent's
	 * last starts where the child's first starts, while the crossed pairs differ. A null entry or
	 * null source NE name gives false.
	 */
	public boolean areAZReversed(RouteDataDO parentFirstRDO, 	RouteDataDO parentLastRDO,
							  							   RouteDataDO childFirstRDO,  RouteDataDO childLastRDO ) {
		return parentFirstRDO 		!= null && parentFirstRDO.srcNeName != null &&
				parentLastRDO 		!= null && parentLastRDO.srcNeName 	!= null &&
				childFirstRDO 		!= null && childFirstRDO.srcNeName 	!= null &&
				childLastRDO 		!= null && childLastRDO.srcNeName 	!= null &&
				parentFirstRDO.srcNeName.equals(childLastRDO.srcNeName) 	&&
				!parentFirstRDO.srcNeName.equals(childFirstRDO.srcNeName) 	&&
				parentLastRDO.srcNeName.equals(childFirstRDO.srcNeName) 	&&
				!parentLastRDO.srcNeName.equals(childLastRDO.srcNeName);
	}
	
	/**
	 * Like areAZReversed, but compares the parent's first source with the child's last sink and
	 * the parent's last sink with the child's first source. It also requires each child end entry
	 * to start and end on one NE. The sink names of the parent's last entry must be non-null.
	 */
	public boolean areAZDepthFirstRDOReversed(RouteDataDO parentFirstRDO, 	RouteDataDO parentLastRDO,
			  							   RouteDataDO childFirstRDO,  RouteDataDO childLastRDO ) {
		return parentFirstRDO 		!= null && parentFirstRDO.srcNeName != null &&
				parentLastRDO 		!= null && parentLastRDO.srcNeName 	!= null &&
				childFirstRDO 		!= null && childFirstRDO.srcNeName 	!= null &&
				childLastRDO 		!= null && childLastRDO.srcNeName 	!= null &&
				parentFirstRDO.srcNeName.equals(childLastRDO.sinkNeName) 	&&
				!parentFirstRDO.srcNeName.equals(childFirstRDO.srcNeName) 	&&
				parentLastRDO.sinkNeName.equals(childFirstRDO.srcNeName) 	&&
				!parentLastRDO.sinkNeName.equals(childLastRDO.sinkNeName)  &&
				childFirstRDO.srcNeName.equals(childFirstRDO.sinkNeName)  &&
				childLastRDO.srcNeName.equals(childLastRDO.sinkNeName);
	}

	/**
	 * True when the parent's first source NE is the child's first sink NE but not its source NE,
	 * and likewise for the last entries. Callers pass one entry twice to test a single server
	 * against a single client: server A→B with client B→A gives true.
	 */
	public boolean areAZReversed_SpecialCase_Singleparent(RouteDataDO parentFirstRDO, 	RouteDataDO parentLastRDO,
										   RouteDataDO childFirstRDO,  RouteDataDO childLastRDO ) {
		return parentFirstRDO 		!= null && parentFirstRDO.srcNeName != null &&
				parentLastRDO 		!= null && parentLastRDO.srcNeName 	!= null &&
				childFirstRDO 		!= null && childFirstRDO.srcNeName 	!= null &&
				childLastRDO 		!= null && childLastRDO.srcNeName 	!= null &&
				parentFirstRDO.srcNeName.equals(childFirstRDO.sinkNeName) 	&&
				!parentFirstRDO.srcNeName.equals(childFirstRDO.srcNeName) 	&&
				parentLastRDO.srcNeName.equals(childLastRDO.sinkNeName)   &&
				!parentLastRDO.srcNeName.equals(childLastRDO.srcNeName);
	}
	
	/**
	 * True only for a non-empty list in which every entry is an OTSIGTunnel; the number of
	 * distinct connections is not checked.
	 */
	private Boolean isDepthListhasOnlyOneOtsigTunnelInbetween(List<RouteDataDO> list) {
		boolean isOtsigTunnel = false;
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).effectiveRate == null || (!list.get(count).effectiveRate.equalsIgnoreCase("OTSIGTunnel")))
					return false;
				isOtsigTunnel = true;
			}
		}
		return isOtsigTunnel;
	}
	
    /**
     * The parent's first source must be the child's last sink, and the parent's last sink the
     * child's first source. Example: servers A→M and M→B with client B→A give true, and the
     * callers then collapse the servers into one swapped entry B→A.
     */
    public boolean areAZReversed_SpecialCase_Multiparent(RouteDataDO parentFirstRDO,     RouteDataDO parentLastRDO,
			  RouteDataDO childFirstRDO,  RouteDataDO childLastRDO ) {
		return parentFirstRDO        != null && parentFirstRDO.srcNeName != null &&
				parentLastRDO           != null && parentLastRDO.srcNeName  != null &&
				childFirstRDO        != null && childFirstRDO.srcNeName  != null &&
				childLastRDO                != null && childLastRDO.srcNeName   != null &&
				parentFirstRDO.srcNeName.equals(childLastRDO.sinkNeName)        &&
				!parentFirstRDO.srcNeName.equals(childFirstRDO.srcNeName)       &&
				parentLastRDO.sinkNeName.equals(childFirstRDO.srcNeName)    &&
				!parentLastRDO.sinkNeName.equals(childLastRDO.sinkNeName);
    }
		
	/**
	 * Replaces the first dash token with CommonLabel and drops trailing tokens. Two are dropped
	 * for the five-token pattern. Three are dropped for either six-token pattern, or for names of
	 * more than five tokens whose last token contains an underscore. One is dropped otherwise.
	 * Example: "X-1-3-L1" gives "CommonLabel-1-3". Null and names without a dash come back
	 * unchanged.
	 */
	private String stripPort(String tpname) {
		StringBuilder tpNameWithoutPort = new StringBuilder(100);
		int suffixRemovalCount = 1;
		if(tpname != null) {
			Matcher oneSuffix = pssPortPatternWithOneSubport.matcher(tpname);
			Matcher twoSuffixes = pssPortPatternWithTwoSubports.matcher(tpname);
			Matcher twoWithCharSuffixes = pssPortPatternWithLastCharTwoSubports.matcher(tpname);
			String [] tokens = tpname.split("-");
			if(oneSuffix.matches()) {
				suffixRemovalCount = 2;
			}
			else if(twoSuffixes.matches()) {
				suffixRemovalCount = 3;
			}
			else if(twoWithCharSuffixes.matches() || (tokens.length > 5 && tokens[tokens.length-1].contains("_"))) {
				suffixRemovalCount = 3;
			}
			if(tokens.length > 1) {
				for(int x=0; x < (tokens.length - suffixRemovalCount); x++) {
					if(x == 0) {
						tpNameWithoutPort.append("CommonLabel");
					}
					else {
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
	 * Both names need at least three dash parts, and their last three parts must be equal;
	 * otherwise the result is false.
	 */
	private boolean portMatchesForENE(String fromPort, String toPort) {
		boolean portMatches = false;
		String delimiter = "-";
		String[] fromPorts = fromPort.split(delimiter);
		String[] toPorts = toPort.split(delimiter);
		if((fromPorts.length >=3) && (toPorts.length >= 3)) {
			String[] fromPortsLastThreeParts = {fromPorts[fromPorts.length-3],fromPorts[fromPorts.length-2],fromPorts[fromPorts.length-1]};
			String[] toPortsLastThreeParts = {toPorts[toPorts.length-3],toPorts[toPorts.length-2],toPorts[toPorts.length-1]};
			boolean isPatternMatch = matchesPattern(fromPortsLastThreeParts,toPortsLastThreeParts);
			if(isPatternMatch)
				return true;
		}
		return portMatches;
	}
	
	/**
	 * Element-wise equality of two arrays of equal length; the second array is compared literally,
	 * not as a pattern.
	 */
	public static boolean matchesPattern(String[] lastThreeParts, String[] pattern) {
        if (lastThreeParts.length != pattern.length) {
            return false;
        }

        for (int i = 0; i < lastThreeParts.length; i++) {
            if (!lastThreeParts[i].equals(pattern[i])) {
                return false;
            }
        }

        return true;
	}
	
	/**
	 * Service entries are all entries whose routeProtectionType is not 3; a null list gives an
	 * empty result.
	 */
	private List<RouteDataDO> getServiceRDOs(List<RouteDataDO> list) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(list != null)
			for(RouteDataDO rdo : list) {
				if(rdo.routeProtectionType != 3){
					result.add(rdo);
				}
			}
		return result;
	}
	
	/**
	 * Working end entries of one tunnel connection; each entry's connectionId must be non-null.
	 */
	private List<RouteDataDO> getServiceRDOs(List<RouteDataDO> list, Long otsigtunnelConId) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(list != null)
			for(RouteDataDO rdo : list) {
				// nccomponenttype makes sure the route data is actually the tunnel end point component
				if(rdo.nccomponenttype <= 1 && rdo.connectionId.equals(otsigtunnelConId) ){
					if(rdo.routeProtectionType != 3) {
						result.add(rdo);
					}
				}
			}
		return result;
	}
	
	/**
	 * Unlike the service variant, this keeps entries of every protection type for the tunnel.
	 */
	private List<RouteDataDO> getProtectionRDOs(List<RouteDataDO> list, Long otsigtunnelConId) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(list != null)
			for(RouteDataDO rdo : list) {
				// nccomponenttype makes sure the route data is actually the tunnel end point component
				if(rdo.nccomponenttype <= 1 && rdo.connectionId.equals(otsigtunnelConId) ){
						result.add(rdo);
				}
			}
		return result;
	}
	
	/**
	 * Finds the client connection that rides the tunnel and returns every entry of that
	 * connection, or an empty list when none is found. If several client entries name the tunnel
	 * as server, the last one wins.
	 */
	private List<RouteDataDO> getServiceClientListRDOs(List<RouteDataDO> list,
													   Long otsigtunnelConId,Map<Long, List<Long>> asonOtnNCIdmapping,boolean isCurrentRouteReq) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		Long serviceConnId = 0L;
		if(list != null)
			for(RouteDataDO rdo : list) {
				if(rdo.serverId > 0  && rdo.serverId.equals(otsigtunnelConId))
					serviceConnId = rdo.connectionId;
			}
				// For current-route requests with no direct match, a client entry with an ASON id
				// is chosen when the mapping lists exactly one OTN id and that id is the tunnel.
				// The mapping must be non-null in this case.
				if(isCurrentRouteReq) {
					if(serviceConnId == 0 && !asonOtnNCIdmapping.isEmpty() && list != null) {
						for(RouteDataDO rdo : list) {
							if(rdo.asontccid > 0L) {
								List<Long> otnIds = new ArrayList<Long>();
								otnIds = asonOtnNCIdmapping.get(rdo.asontccid);
								if(otnIds != null && otnIds.size() == 1) {
									for(int v = 0; v < otnIds.size(); v++ ) {
										if(otnIds.get(v).equals(otsigtunnelConId))
											serviceConnId = rdo.connectionId;	
									}
								}
								
							} 
						}
					}
				}
		if(list != null)
			for(RouteDataDO rdo : list){
				if((serviceConnId > 0) && (rdo.connectionId.equals(serviceConnId))){							
							result.add(rdo);
				}
			}
		return result;
	}
	

	private List<RouteDataDO> getServiceClientListForOtsigTunnelRDOs(List<RouteDataDO> clientListService,
														  Long otsigtunnelConId) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(clientListService != null)
			for(RouteDataDO rdo : clientListService) {
				Long serverId = rdo.serverId;
				if(serverId != null && rdo.routeProtectionType != 3){
					if(serverId.equals(otsigtunnelConId)	)
						result.add(rdo);
				}
			}
		return result;
	}
	
	/**
	 * Returns at most one entry: the first whose serverId is the tunnel.
	 */
	private List<RouteDataDO> getServiceClientListRDOs_For_otsigtunnel(List<RouteDataDO> list,
			   Long otsigtunnelConId,Map<Long, List<Long>> asonOtnNCIdmapping,boolean isCurrentRouteReq) {
				List<RouteDataDO> result = new ArrayList<RouteDataDO>();
				if(list != null)
					for(RouteDataDO rdo : list) {
						if(rdo.serverId > 0  && rdo.serverId.equals(otsigtunnelConId)) {
							result.add(rdo);
							return result;
						}
					}
				return result;
	}
	
	/**
	 * True if any entry's source or sink NE model equals the model string named here, ignoring
	 * case.
	 */
	private Boolean isWaveLiteConfig(List<RouteDataDO> list) {
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count) != null && list.get(count).srcNeModel != null && 
						list.get(count).srcNeModel.equalsIgnoreCase("Wavelite"))
					return true;
				if(list.get(count) != null && list.get(count).sinkNeModel != null &&
						list.get(count).sinkNeModel.equalsIgnoreCase("Wavelite"))
					return true;
				
			}
		}
		return false;
	}
	
	/**
	 * Protection-typed client entries whose server is the given tunnel.
	 */
	private List<RouteDataDO> getProtectedServiceListForOtsigTunnelRDOs(List<RouteDataDO> clientList,
																 Long otsigtunnelConId) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(clientList != null)
			for(RouteDataDO rdo : clientList) {
				Long serverId = rdo.serverId;
				if(serverId != null && rdo.routeProtectionType == 3){
					if(serverId.equals(otsigtunnelConId)	)
						result.add(rdo);
				}
			}
		return result;
	}
	
	private List<RouteDataDO> getProtectionRDOs(List<RouteDataDO> list) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(list != null)
			for(RouteDataDO rdo : list) {
				if(rdo.routeProtectionType == 3){
					result.add(rdo);
				}
			}
		return result;
	}
	
	/**
	 * Example: a client with serverId 7 selects every entry of list with connectionId 7.
	 * clientList must be non-empty.
	 */
	private List<RouteDataDO> getProtectionRDOs(List<RouteDataDO> list,List<RouteDataDO> clientList) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		RouteDataDO client = clientList.get(0);
				if(list != null)
			for(RouteDataDO rdo : list){
				if(client.serverId != null && client.serverId.equals(rdo.connectionId)){		
							result.add(rdo);
				}
			}
				return result;
	}
	/**
	 * For each protection client, adds the depth entries of its server connection. The order
	 * follows the client list, and a server shared by two clients appears twice.
	 */
	private List<RouteDataDO> getProtectionRDOsForOTSigtunnel(List<RouteDataDO> clientListProtected,
			List<RouteDataDO> depthlist) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		if(clientListProtected != null)
			for(RouteDataDO rdo : clientListProtected ) {
				Long serverId = rdo.serverId;
				if(serverId != null){
					for(RouteDataDO protectedDo : depthlist) {
						if(serverId.equals(protectedDo.connectionId))
							result.add(protectedDo);
					}
				}
			}
		return result;
	}
	
	/**
	 * Same as the protection variant, for working clients.
	 */
	private List<RouteDataDO> getWorkingRDOsForOTSigtunnel(List<RouteDataDO> clientListService,
			List<RouteDataDO> depthlist) {
			List<RouteDataDO> result = new ArrayList<RouteDataDO>();
			if(clientListService != null)
				for(RouteDataDO rdo : clientListService ) {
					Long serverId = rdo.serverId;
					if(serverId != null){
						for(RouteDataDO workingDo : depthlist) {
							if(serverId.equals(workingDo.connectionId))
								result.add(workingDo);
						}
					}
				}
			return result;
	}
	
	/**
	 * Only the first entry's source NE model is examined.
	 */
	private Boolean isClientListForPSDConfig(List<RouteDataDO> list) {
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < 1; count++) {
				if(list.get(count) != null && list.get(count).srcNeModel != null && 
						list.get(count).srcNeModel.equalsIgnoreCase("1830PSD"))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts changes of connectionId between successive tunnel entries, skipping other rates.
	 * Example: tunnels of connections 5, 5, 6 count 2, so the result is true; a single connection
	 * counts 1. Every effectiveRate must be non-null.
	 */
	private Boolean isDepthListhasMoreThenOneOtsigTunnelInbetween(List<RouteDataDO> list) {
		int OtsigTunnelCount = 0;
		Long previousConnId = 0L;
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if((list.get(count).effectiveRate.equalsIgnoreCase("OTSIGTunnel")) &&
						(!previousConnId.equals(list.get(count).connectionId))) {
					OtsigTunnelCount++;
					previousConnId = list.get(count).connectionId;
				}
			}
		}
		if(OtsigTunnelCount > 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * True for exactly two entries of one connection and rate, one carrying a serverId and the
	 * other an ASON id, with the same source and sink TP ids. That is the same tunnel reported
	 * twice.
	 */
	private Boolean isDepthListhasOneOtsigTunnelInbetweenAfterIgnoringDuplicateASONTunnel(List<RouteDataDO> list) {
		if(list != null && !list.isEmpty() && list.size() == 2 ) { // list should only have 2 tunnels
			RouteDataDO firstTunnelRouteData =  list.get(0);
			RouteDataDO secondTunnelRouteData = list.get(1);
			if(firstTunnelRouteData != null && secondTunnelRouteData != null && firstTunnelRouteData.connectionId.equals(secondTunnelRouteData.connectionId) && // To make sure connection id are same
					firstTunnelRouteData.effectiveRate.equals(secondTunnelRouteData.effectiveRate) &&    // to make sure both are of same effective Rate
					((firstTunnelRouteData.serverId > 0L && secondTunnelRouteData.asontccid > 0L) ||		// check both have the relation
							(firstTunnelRouteData.asontccid > 0L && secondTunnelRouteData.serverId > 0L)) &&
					firstTunnelRouteData.srcTpid.equals(secondTunnelRouteData.srcTpid) &&		// check src and sink TP same
					firstTunnelRouteData.sinkTpid.equals(secondTunnelRouteData.sinkTpid)	
					)
				return true;
		}
		return false;
	}
	
	/**
	 * True when the list has at least one OTSIGTunnel entry and at least one other entry whose
	 * rate contains ODU or OTU, compared case-sensitively.
	 */
	private Boolean isDepthListHasOtsigTunnelAndODUjInbetween(List<RouteDataDO> list) {
		int OtsigTunnelCount = 0;
		boolean isOtsigTunnelConnectionPresent = false;
		boolean isODUjConnectionPresent = false;
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if((list.get(count).effectiveRate.equalsIgnoreCase("OTSIGTunnel"))) {
					OtsigTunnelCount++;
					isOtsigTunnelConnectionPresent = true;
				} else if(list.get(count).effectiveRate.contains("ODU") || list.get(count).effectiveRate.contains("OTU")) {
					isODUjConnectionPresent = true;
				}
			}
		}
		if(isOtsigTunnelConnectionPresent && isODUjConnectionPresent) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Example: connections 5, 5, 6 give [5, 6], while 5, 6, 5 give [5, 6, 5].
	 */
	private List<Long> getOtsigTunnelInbetween(List<RouteDataDO> list) {
		List<Long> OtsigTunnelIds  = new ArrayList<Long>();
		Long previousConnId = 0L;
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).effectiveRate.equalsIgnoreCase("OTSIGTunnel")) {
						if	(!previousConnId.equals(list.get(count).connectionId)) {
							OtsigTunnelIds.add(list.get(count).connectionId);
							previousConnId = list.get(count).connectionId;
						}
				}
			}
		}
		return OtsigTunnelIds;
	}
	
	/**
	 * Returns true at the first OTSIGTunnel entry.
	 */
	private Boolean isDepthFirstListhasOtsigTunnelInbetween(List<RouteDataDO> list) {
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).effectiveRate.equalsIgnoreCase("OTSIGTunnel"))
					return true;
			}
		}
		return false;
	}
	
	private Boolean isBothRouteDataAreInDifferentConnection(RouteDataDO firstRouteData,RouteDataDO lastRouteData) {
		if(firstRouteData != null && firstRouteData.connectionId != null && lastRouteData != null && lastRouteData.connectionId != null 
				&& !firstRouteData.connectionId.equals(lastRouteData.connectionId)) {
			return true;
		}
		return false;
	}
	
	private RouteDataDO getFirstRDO(List<RouteDataDO> list ) {
		if(list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
	
	/**
	 * Returns the first entry whose serverId equals the given entry's connectionId, or null. Each
	 * serverId must be non-null.
	 */
	private RouteDataDO getRDOForTunnelServer(List<RouteDataDO> list,RouteDataDO depthlistDo ) {
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).serverId.equals(depthlistDo.connectionId))
				 return list.get(count);
				}
			}
		return null;
	}
	
	private boolean isRoutehasOnlyOtsigTunnelServer(List<RouteDataDO> list) {
		boolean isTunnelConnection = false;
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(!list.get(count).effectiveRate.equalsIgnoreCase("otsigtunnel"))
					return false;
				isTunnelConnection = true;
			}
		}
		return isTunnelConnection;
	}
	
	
	/**
	 * Returns the last entry with the given nccomponenttype, or a new empty RouteDataDO when no
	 * entry has it.
	 */
	private RouteDataDO getRDOForTunnelServer(List<RouteDataDO> list,RouteDataDO depthlistDo,int nccComponentDir) {
		RouteDataDO lastTunnelDepth = new RouteDataDO();
		if(list != null && !list.isEmpty()) {
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).nccomponenttype == nccComponentDir)
				 lastTunnelDepth = list.get(count);
				}
			}
		return lastTunnelDepth;
	}
	
	private RouteDataDO getLastRDO(List<RouteDataDO> list) {
		if(list != null && !list.isEmpty()) {
			return list.get(list.size() - 1) ; 
		}
		return null;
	}
	
	/**
	 * True when a client riding the given tunnel is found and some client belongs to another
	 * connection. Example: clients of connections 8, 8, 9, where 8 rides the tunnel, give true.
	 */
	private boolean isClientsNotProperForTunnel_hasOtherConns(List<RouteDataDO> list,RouteDataDO depthlistDo) {
		boolean isProperClientsForTunnelServer = false;
		Long serviceConnId = -1L;
		if(list != null && !list.isEmpty()) {
			int count=0;
			for(count=0; count < list.size(); count++) {
				if(list.get(count).serverId.equals(depthlistDo.connectionId)) {
					serviceConnId = list.get(count).connectionId;
					break;
				}
			}
			if(serviceConnId > 0) {
				for(count=0; count < list.size(); count++){
					if(!list.get(count).connectionId.equals(serviceConnId))
						{
							isProperClientsForTunnelServer = true;
							break;
						}
				}
			}
		}
		return isProperClientsForTunnelServer;
	}
	
	/**
	 * Returns the entries of the riding connection; if no client rides the tunnel, the input list
	 * itself is returned.
	 */
	private List<RouteDataDO> getProperClientsForTunnelServer(List<RouteDataDO> list,RouteDataDO depthlistDo) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		Long serviceConnId = -1L;
		if(list != null && !list.isEmpty()) {
			int count=0;
			for(count=0; count < list.size(); count++) {
				if(list.get(count).serverId.equals(depthlistDo.connectionId)) {
					serviceConnId = list.get(count).connectionId;
					break;
				}
			}
			if(serviceConnId > 0) {
				for(count=0; count < list.size(); count++){
					if(list.get(count).connectionId.equals(serviceConnId))
						{
							result.add(list.get(count));
						}
				}
			} else {
				result = list;
			}
			
		}
		return result;
	}
	
	/**
	 * Walks from the front and stops at the first port that leaves the pack of the first port.
	 * firstTP is the first entry's source, or its sink in reversed mode when the entry's snccid is
	 * negative. In that mode the sink is checked before the source.
	 */
	public List<TPData> getPortsOnFirstPack(List<RouteDataDO> list, RouteDataAnalyser rda,boolean isClientListReversedForMissalignedRoutes) {
		List<TPData> result = new ArrayList<TPData>();
		TPData firstTP 		= null;
		for(RouteDataDO rdo : list) {
			rda.addTPs(rdo);
			TPData srcTP 		= rda.getTP(rdo.srcTpid);
			TPData sinkTP 		= rda.getTP(rdo.sinkTpid);
			if(firstTP == null) {
				firstTP = srcTP;
				if(isClientListReversedForMissalignedRoutes && rdo.snccid < 0)
					firstTP = sinkTP;
			}
			if(isClientListReversedForMissalignedRoutes && rdo.snccid < 0) {
				if(arePortsOnSameNEandPack(firstTP, sinkTP)) {
					result.add(sinkTP);
					if(arePortsOnSameNEandPack(firstTP, srcTP)) {
						result.add(srcTP);
					}
					else 
						break;
				}
				else 
					break;
			}
			else
			if(arePortsOnSameNEandPack(firstTP, srcTP)) {
				result.add(srcTP);
				if(arePortsOnSameNEandPack(firstTP, sinkTP)) 
					result.add(sinkTP);
				else 
					break;
			}
            else
				break;
			//added this to handle the symmetric link check
			if(arePortsOnSameNEandPack(firstTP, srcTP) && 
	                arePortsOnSameNEandPack(firstTP, sinkTP) && rdo.snccid > 0 &&
	                                isClientListReversedForMissalignedRoutes && arePortsOnSameNEandPack(firstTP, srcTP)) {
						// In reversed mode, an entry with positive snccid whose ports are both on
						// the pack has its source added a second time, so the source becomes the
						// last element.
						result.add(srcTP);
	            } 
	        }
	        return result;
	    }
	
	/**
	 * Mirror of getPortsOnFirstPack walking from the end. firstTP is the last entry's sink, or its
	 * source in reversed mode with negative snccid, and the sink is checked before the source.
	 */
	public List<TPData> getPortsOnLastPack(List<RouteDataDO> list, RouteDataAnalyser rda , 
			                                  boolean isClientListReversedForMissalignedRoutes) {
		List<TPData> result = new ArrayList<TPData>();
		TPData firstTP 		= null;
		for(int x = list.size() - 1; x >= 0; x--) {
			RouteDataDO rdo = list.get(x);
			rda.addTPs(rdo);
			TPData srcTP 		= rda.getTP(rdo.srcTpid);
			TPData sinkTP 		= rda.getTP(rdo.sinkTpid);
            if(firstTP == null) {
                    firstTP = sinkTP;
                    if(isClientListReversedForMissalignedRoutes && rdo.snccid < 0)
                            firstTP = srcTP;
            }
            if(isClientListReversedForMissalignedRoutes && rdo.snccid < 0) {
                    if(arePortsOnSameNEandPack(firstTP, srcTP)) {
                            result.add(srcTP);
                            if(arePortsOnSameNEandPack(firstTP, sinkTP)) {
                                    result.add(sinkTP);
                            }
                            else
                                    break;
                    }
                    else 
                            break;
            }
            else {
				if(arePortsOnSameNEandPack(firstTP, sinkTP)) {
					result.add(sinkTP);
					if(arePortsOnSameNEandPack(firstTP, srcTP)) 
						result.add(srcTP);
					else 
						break;
				}
				else
					break;
           }
           //added this to handle the symmetric link check
            if(arePortsOnSameNEandPack(firstTP, sinkTP) && 
                    arePortsOnSameNEandPack(firstTP, srcTP) && rdo.snccid > 0 &&
                    isClientListReversedForMissalignedRoutes && arePortsOnSameNEandPack(firstTP, sinkTP)) {
            	// In reversed mode with positive snccid, the sink is added again, making it the
            	// last element.
            	result.add(sinkTP);
            } 
	    }
	    return result;
	}

    /**
     * Groups entries by depth, keeping list order. These lists are the ones the four-argument
     * overload appends join links to.
     */
    private Map<Long, List<RouteDataDO>> toDepthMap(List<RouteDataDO> list) {
        Map<Long, List<RouteDataDO>> result = new HashMap<Long, List<RouteDataDO>>();
        for(RouteDataDO rdo : list) {
                int depth    = rdo.depth;
                Long l        = (long) depth;
                List<RouteDataDO> depthList = result.get(l);
                if(depthList == null) {
                        depthList = new ArrayList<RouteDataDO>();
                        result.put(l, depthList);
                }
                depthList.add(rdo);
        }
        return result;
    }

	
	private List<RouteDataDO> toList(Map<Long, List<RouteDataDO>> map) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		for(int x=0; x < 10; x++) {
			Long l				 = (long) x;
			List<RouteDataDO> depthList = map.get(l);
			if(depthList != null)
				result.addAll(depthList);
		}	
		return result;
	}
	
	/**
	 * Tests only the first entry, and the comparison with OMS is case-sensitive.
	 */
	public boolean isOmsLayer( List<RouteDataDO> list) {
		if(list != null && !list.isEmpty()){
			RouteDataDO rdo = list.get(0);
			return (rdo != null && rdo.effectiveRate != null 
					&& rdo.effectiveRate.equals("OMS"));
		}
		return false;
	}
	
	/**
	 * True if any entry's rate equals otsigtunnel, ignoring case; entries with a null rate are
	 * skipped.
	 */
	public boolean isOTSIGTunnelLayer( List<RouteDataDO> list) {
		boolean containsOTSIGTunnel = false;
		if(list != null && !list.isEmpty()){
			for(int count=0; count < list.size(); count++) {
				if(list.get(count).effectiveRate != null && list.get(count).effectiveRate.equalsIgnoreCase("otsigtunnel"))
					return true;
			}
		}
		return containsOTSIGTunnel;
	}
	
	/**
	 * True if any entry of either list has the model string named here as its source or sink NE
	 * model, ignoring case.
	 */
	public boolean isGxRoutesInthisDepth( List<RouteDataDO> depthlist ,  List<RouteDataDO> clientlist) {
		boolean containsGxRoute = false;
		if(depthlist != null && !depthlist.isEmpty()){
			for(int count=0; count < depthlist.size(); count++) {
				RouteDataDO route = depthlist.get(count);
				if( (route.srcNeModel != null && route.srcNeModel.equalsIgnoreCase("1830GX4x")) || 
						(route.sinkNeModel != null && route.sinkNeModel.equalsIgnoreCase("1830GX4x"))) {
					return true;
				}
			}
		}
		if(clientlist != null && !clientlist.isEmpty()){
			for(int count=0; count < clientlist.size(); count++) {
				RouteDataDO route = clientlist.get(count);
				if( (route.srcNeModel != null && route.srcNeModel.equalsIgnoreCase("1830GX4x")) || 
						(route.sinkNeModel != null && route.sinkNeModel.equalsIgnoreCase("1830GX4x"))) {
					return true;
				}
			}
		}
		
		
		return containsGxRoute;
	}
	
	
	/**
	 * Keeps OTS connections, in any letter case, whose A and Z TPs both exist and have different
	 * neId values.
	 */
	private List<NetworkConnection> filterForSpansInConnections(List<NetworkConnection> list) {
		List<NetworkConnection> result = new ArrayList<NetworkConnection>();
		if(list != null) {
			for(NetworkConnection nc : list) {
				if(nc != null && nc.getEffectiveRate() != null && nc.getEffectiveRate().equalsIgnoreCase("ots")) {
					TPData aTP = nc.getA1TPData();
					TPData zTP = nc.getZ1TPData();
					if(aTP != null && zTP != null && aTP.neId != zTP.neId)
						result.add(nc);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns a new list in reverse order; the input must be non-null.
	 */
	private List<RouteDataDO> getReversedList(List<RouteDataDO> list) {
		List<RouteDataDO> result = new ArrayList<RouteDataDO>();
		for(RouteDataDO rdo : list) {
			result.add(0, rdo);
		}
		return result;
	}
	
	
	private boolean isOmsRouteComponent(RouteDataDO rdo) {
		return rdo != null && 
				!rdo.isFakeLinkForCR  &&
				rdo.connectionRate == 40 &&
				rdo.connectionId != null;
	}
	
	
	public List<NetworkConnection> getNcSpansforOms(RouteDataDO rdo) {
		List<NetworkConnection> result = new ArrayList<NetworkConnection>();
		if(rdo != null && isOmsRouteComponent(rdo)) {
			rdo.connectionId.intValue();
		}
		return result;
	}
	
	/**
	 * Fills the source side from rc's sink side; ANeId is copied as is. srcPtpName receives the
	 * sink PTP display label, and srcPtpDisplayLabel receives the sink PTP name.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSink(RouteDataDO routeData, RouteDataDO rc) {
		routeData.ANeId                 =        rc.ANeId;
		routeData.srcNeid                =        rc.sinkNeid;
		routeData.srcNeName                =        rc.sinkNeName;
		routeData.srcNodeId                =        rc.sinkNodeId;
		routeData.srcNodeName                =   rc.sinkNodeName;
		routeData.srcTpid                   =        rc.sinkTpid;
		routeData.srcTpName                =        rc.sinkTpName;
		routeData.srcTpDisplayLabel        =        rc.sinkTpDisplayLabel;
		routeData.srcTpRate                =        rc.sinkTpRate;
		routeData.srcTpeRate            =        rc.sinkTpeRate;
		routeData.srcPtpid                =        rc.sinkPtpid;
		routeData.srcPtpName                =        rc.sinkPtpDisplayLabel;
		routeData.srcPtpCardName         =        rc.sinkPtpCardName;
		routeData.srcPtpDisplayLabel        =        rc.sinkPtpName;
		routeData.srcPtpRate                =        rc.sinkPtpRate;
		routeData.srcNeVersion                =        rc.sinkNeVersion;
		routeData.srcNeModel                =        rc.sinkNeModel;
		routeData.srcTpType                =        rc.sinkTpType;
		routeData.srcTpeRate        =        rc.sinkTpeRate;
		routeData.srcroottpid                =        rc.sinkroottpid;
		return routeData;
	}

	/**
	 * Same field mapping as the sink-to-source variant, including the exchange of PTP name and
	 * display label, but read from rc's source side.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSrc(RouteDataDO routeData, RouteDataDO rc) {
		routeData.ANeId                 =        rc.ANeId;
		routeData.srcNeid                =        rc.srcNeid;
		routeData.srcNeName                =        rc.srcNeName;
		routeData.srcNodeId                =        rc.srcNodeId;
		routeData.srcNodeName                =   rc.srcNodeName;
		routeData.srcTpid                   =        rc.srcTpid;
		routeData.srcTpName                =        rc.srcTpName;
		routeData.srcTpDisplayLabel        =        rc.srcTpDisplayLabel;
		routeData.srcTpRate                =        rc.srcTpRate;
		routeData.srcTpeRate            =        rc.srcTpeRate;
		routeData.srcPtpid                =        rc.srcPtpid;
		routeData.srcPtpName                =        rc.srcPtpDisplayLabel;
		routeData.srcPtpCardName         =        rc.srcPtpCardName;
		routeData.srcPtpDisplayLabel        =        rc.srcPtpName;
		routeData.srcPtpRate                =        rc.srcPtpRate;
		routeData.srcNeVersion                =        rc.srcNeVersion;
		routeData.srcNeModel                =        rc.srcNeModel;
		routeData.srcTpType                =        rc.srcTpType;
		routeData.srcTpeRate        =        rc.srcTpeRate;
		routeData.srcroottpid                =        rc.srcroottpid;
		return routeData;
	}
	
	/**
	 * Fills the sink side from rc's source side; ZNEid is copied as is.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSrc(RouteDataDO routeData, RouteDataDO rc) {
		routeData.sinkTpid              =        rc.srcTpid;
		routeData.sinkTpName            =        rc.srcTpName;
		routeData.sinkTpDisplayLabel    =        rc.srcTpDisplayLabel;
		routeData.sinkTpRate            =        rc.srcTpRate;
		routeData.sinkTpeRate           = 		rc.srcTpeRate;
		routeData.ZNEid                 =        rc.ZNEid;
		routeData.sinkNeid              =        rc.srcNeid;
		routeData.sinkNeName            =        rc.srcNeName;
		routeData.sinkNodeId            =        rc.srcNodeId;
		routeData.sinkNodeName          =        rc.srcNodeName;
		routeData.sinkPtpid             =        rc.srcPtpid;
		routeData.sinkPtpName           =        rc.srcPtpName;
		routeData.sinkPtpCardName       =        rc.srcPtpCardName;
		routeData.sinkPtpDisplayLabel   =        rc.srcPtpDisplayLabel;
		routeData.sinkPtpRate           =        rc.srcPtpRate;
		routeData.sinkPtpeRate          =        rc.srcPtpeRate;
		routeData.sinkNeVersion         =        rc.srcNeVersion;
		routeData.sinkNeModel           =        rc.srcNeModel;
		routeData.sinkTpType            =        rc.srcTpType;
		routeData.sinkroottpid          =        rc.srcroottpid;
		return routeData;
	}
	
	
	/**
	 * Copies the sink side of rc unchanged onto routeData.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSink(RouteDataDO routeData, RouteDataDO rc) {
		routeData.sinkTpid              =        rc.sinkTpid;
		routeData.sinkTpName            =        rc.sinkTpName;
		routeData.sinkTpDisplayLabel    =        rc.sinkTpDisplayLabel;
		routeData.sinkTpRate            =        rc.sinkTpRate;
		routeData.sinkTpeRate           = 		rc.sinkTpeRate;
		routeData.ZNEid                 =        rc.ZNEid;
		routeData.sinkNeid              =        rc.sinkNeid;
		routeData.sinkNeName            =        rc.sinkNeName;
		routeData.sinkNodeId            =        rc.sinkNodeId;
		routeData.sinkNodeName          =        rc.sinkNodeName;
		routeData.sinkPtpid             =        rc.sinkPtpid;
		routeData.sinkPtpName           =        rc.sinkPtpName;
		routeData.sinkPtpCardName       =        rc.sinkPtpCardName;
		routeData.sinkPtpDisplayLabel   =        rc.sinkPtpDisplayLabel;
		routeData.sinkPtpRate           =        rc.sinkPtpRate;
		routeData.sinkPtpeRate          =        rc.sinkPtpeRate;
		routeData.sinkNeVersion         =        rc.sinkNeVersion;
		routeData.sinkNeModel           =        rc.sinkNeModel;
		routeData.sinkTpType            =        rc.sinkTpType;
		routeData.sinkroottpid          =        rc.sinkroottpid;
		return routeData;
	}
	
	/**
	 * Copies every field that is not an end-point field. The four nullable SNC numbers become 0
	 * when null.
	 */
	private RouteDataDO populateRouteComponentsFromRouteData(RouteDataDO rdDo, RouteDataDO rData) {
		rdDo.nccomponentId                =        rData.nccomponentId;
		rdDo.nccomponenttype            =        rData.nccomponenttype;
		rdDo.nccDirection                =   rData.nccDirection;        // ncc_direction;
		rdDo.effectiveRate                =        rData.effectiveRate;   
		rdDo.connectionName                =        rData.connectionName;
		rdDo.depth                   		=        rData.depth;                                                                        
		rdDo.connectionShape        	=        rData.connectionShape;                 // connection_shape;
		rdDo.connectionRate            =        rData.connectionRate;                 // connection_rate;
		rdDo.connectionState            =        rData.connectionState; // connection_state,
		rdDo.rcid                     	=        rData.rcid;       
		rdDo.routeid                  	=        rData.routeid;
		rdDo.segmentid                =        rData.segmentid;
		rdDo.segmentType              =        rData.segmentType;      
		rdDo.routeSequence          	=        rData.routeSequence;
		rdDo.routeProtectionType    	=        rData.routeProtectionType;
		rdDo.routeComponentDirection    =        rData.routeComponentDirection;
		rdDo.rcType                   =        rData.rcType;
		rdDo.snccid                   =        rData.snccid;
		rdDo.sncid                    =        rData.sncid;
		rdDo.sncState                =        rData.sncState;         
		rdDo.sncType            		= (rData.sncType 		== null ? 0 : rData.sncType 		.intValue());  
		rdDo.sncUserLabel          	=        rData.sncUserLabel;              
		rdDo.sncDiscrepancyMark    	= (rData.sncDiscrepancyMark == null ? 0 : rData.sncDiscrepancyMark.intValue());            
		rdDo.isFixedSnc           	= (rData.isFixedSnc 	== null ? 0 : rData.isFixedSnc 		.intValue());
		rdDo.sncRate                 = 	(rData.sncRate    == null ? 0 : rData.sncRate    			.intValue());                  
		rdDo.lccid                     =        rData.lccid;                 
		rdDo.lccategory              =        rData.lccategory;
		rdDo.serverId                =        rData.serverId;
		rdDo.serverName              =        rData.serverName;
		rdDo.serverCategory          =        rData.serverCategory;
		rdDo.serverConnectionType    =        rData.serverConnectionType;
		rdDo.unitNum                   =        rData.unitNum;
		rdDo.lcRate                    =        rData.lcRate;
		rdDo.asontccid =rData.asontccid;
		rdDo.asonTcName = rData.asonTcName;
		rdDo.isFakeLinkForCR =rData.isFakeLinkForCR ;
		rdDo.frequencyHierarchy = 	rData.frequencyHierarchy;
		rdDo.frequency = rData.frequency;
		rdDo.connectionId     = rData.connectionId;
		return rdDo;
	}

	public List<NetworkConnection> getNcSpansforOms(int omsConnectionId) {
		return new ArrayList<NetworkConnection>();
    }

}
