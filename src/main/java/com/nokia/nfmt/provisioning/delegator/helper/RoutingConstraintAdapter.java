/*
 * Turns a provisioning request into a PathConstraints object that holds a working and a protection
 * constraint list. The two public entry points first translate the user's routing constraints
 * (frequencies, nodes, regenerators, physical links, trails, link connections and co-route
 * includes) into constraint entities. They then add port group constraints that pin the A and Z
 * end ports, taken either from the request's TPs or, on reroute, from the previous constraints.
 * OMSP-related trails and link connections are expanded into constraints on their child
 * connections and split between the working and protection lists by protection role. Each call
 * builds a fresh PathConstraints, so calls share no state apart from the injected utility beans.
 */
package com.nokia.nfmt.provisioning.delegator.helper;

import com.belvevan.oms1350.ason.dao.AsonOtnServerInterfaceDAO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.gre.enums.ConstraintType;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.LambdaConstraintEntity;
import com.nokia.nfmt.gre.model.LinkConnectionConstraintEntity;
import com.nokia.nfmt.gre.model.NodeConstraintEntity;
import com.nokia.nfmt.gre.model.OtnRouteRequest;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.PathConstraints;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.PhysicalLinkConstraintEntity;
import com.nokia.nfmt.gre.model.PortGroupConstraintEntity;
import com.nokia.nfmt.gre.model.RegenConstraintEntity;
import com.nokia.nfmt.gre.model.TrailConstraintEntity;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.pathfinderagent.Constraint;
import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;
import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.model.ReRouteConnectionRequest;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.common.GenericOtnLcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.common.GenericValidationHelper;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponentL;
import com.nokia.oms1350.otn.entities.OtnLc;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ServerProtectionType;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 
 * RoutingConstraintAdapter to map Routing Constraints building path-constraints json for DFM.
 *
 */
@Component("routingConstraintAdapter")
public class RoutingConstraintAdapter {

	  /**
	   * Matched case-insensitively against the ProtectionRoleInOMSP connection parameter of an
	   * inner OMSP connection. The match decides which child connections go to the working list
	   * and which go to the protection list.
	   */
	  public static final String WORKING = "working";
      public static final String PROTECTION = "protection";
      /**
       * Name of the connection parameter checked for the value "yes" in any case. An OMSP
       * connection with that value is treated as nested even when it has no outer OMSP trail id.
       */
      public static final String TWO_PLUS_PROTECTED = "2PlusProtected" ;

	Logger logger = LoggerFactory.getLogger(RoutingConstraintAdapter.class);

	/**
	 * Resolves node constraints: the node id and name of a user constraint are turned into an
	 * OtnNode whose handle and user label become the constraint's id and description.
	 */
	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;
	
	/**
	 * Used only to ask whether an NE is a black box NE, which changes how port group legs are
	 * named and described.
	 */
	@Autowired
	@Qualifier("genericOtnNodeUtil")
	protected GenericOtnNodeUtil otnNodeGenUtil;

	/**
	 * Source of lookups for connections, OMSP child connections, connection parameters and stored
	 * routing data, and of the frequency offset calculations.
	 */
	@Autowired
	@Qualifier("genericOtnNcUtil")
	GenericOtnNcUtil otnNcUtil;
	
	
	/**
	 * Looks up TPs by id, by name and rate, and finds the inverse mux legs and focal TPs used for
	 * port group and regenerator constraints.
	 */
	@Autowired
	@Qualifier("genericOtnTpUtil")
	GenericOtnTpUtil otnTpUtil;
  
	/**
	 * Looks up an OtnLc by link connection component id, and the base components of a connection
	 * at a given frequency.
	 */
	@Autowired
	GenericOtnLcUtil otnLcUtil;
	
	/**
	 * Decides whether a server connection is subsea; frequency offsets are written only in that
	 * case.
	 */
	@Autowired
	GenericValidationHelper validationHelper;
	
  @Autowired
  @Qualifier("asonOtnServerInterfaceDAO")
  AsonOtnServerInterfaceDAO asonOtnServerIntfc;
  
  /**
   * Answers capability questions about TPs: inverse mux server status and rates, and flexgrid
   * support of regenerator ports.
   */
  @Autowired
  @Qualifier("ccsWrapper")
  CcsWrapper ccsWrapper;

  /**
   * Builds constraints for a new connection. User constraints go in first and port group
   * constraints are appended afterwards, so within the working list they always follow the user
   * entries. OTSiG tunnel rates use TP_A1/TP_Z1 with the optional TP_A5/TP_Z5 second legs
   * directly. Every other rate derives the legs from inverse mux server TPs and may add no port
   * group at all.
   */
  public PathConstraints buildRouteConstraintData(Provisionable provisionable) {
    logger.debug("entering buildRouteConstraintData");
    PathConstraints pathConstraints = new PathConstraints();
    addUserConstraints(pathConstraints, provisionable);

    //Add port group related constraints
    if (provisionable.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel) {
      addPortGroupConstraintEntities(provisionable, pathConstraints);
    } else {
      addPortGroupConstraintEntitiesForInverseMux(provisionable, pathConstraints);
    }

    logger.debug("leaving buildRouteConstraintData");
    return pathConstraints;
  }

  /**
   * Adds one port group for the A end and one for the Z end, built from the inverse mux legs
   * behind TP_A1 and TP_Z1. Both are added or neither: if either end yields no legs, no port group
   * constraint is produced for either end.
   */
  private void addPortGroupConstraintEntitiesForInverseMux(Provisionable p,
      PathConstraints pathConstraints) {
    logger.debug("inside addPortGroupConstraintEntitiesForInverseMux");
    // Add source port group constraints
      TPData aTpData = p.getTP_A1();
      TPData zTpData = p.getTP_Z1();
      //from server A-IF get XP A-IF
      List<TPData> aTpList = new ArrayList<TPData>();
      // The list is filled in place. It stays empty when the TP is neither an inverse mux server
      // PTP whose FTP has legs nor an FTP with legs.
      populateInverseMuxServerTpList(aTpData, aTpList);
      //from server Z-IF get XP Z-IF
      List<TPData> zTpList = new ArrayList<TPData>();
      populateInverseMuxServerTpList(zTpData, zTpList);
      if(aTpList.size() > 0 && zTpList.size() > 0) {
      populatePortGroupConstraintInPathConstraints(
          new PortGroupConstraintEntity(),aTpList, pathConstraints);
      populatePortGroupConstraintInPathConstraints(
          new PortGroupConstraintEntity(),zTpList, pathConstraints);
      }
    logger.debug("leaving addPortGroupConstraintEntities");
  }

  private void populateInverseMuxServerTpList(TPData tpData, List<TPData> retTpList) {
    logger.debug("entering populateInverseMuxServerTpList");
    // With a negative PTP id nothing is looked up and the list stays empty.
    if (tpData.ptpId >= 0) {
      OtnTp aPtp = otnTpUtil.getOtnTpByTpId(tpData.getPtpId());
      logger.debug("aPtp is {}", aPtp);
      if (aPtp != null && aPtp.getTptype() == TPType.TptPtp 
    		  && ccsWrapper.isInverseMuxServerTp(aPtp)) {
        String tpNativename = tpData.tpName;
        //the first two steps prepare for searching which ftp on client side
        if (tpNativename.toUpperCase().startsWith("OTUODU") || tpNativename.toUpperCase().startsWith("ODU")) {
          // Derives the FTP name from the client TP name by replacing its rate prefix with OTU.
          // The prefix is everything before the first '-': for "ODU4-1-5-C2" the prefix is "ODU4",
          // which gives "OTU-1-5-C2".
          String ratePrefix = tpNativename.substring(0,tpNativename.indexOf('-'));
          // When the PTP's effective rate starts with OTL, the prefix loses its last character so
          // that the rate digit stays in the name. For example, "ODU4-1-5-C2" gives the prefix
          // "ODU" and the name "OTU4-1-5-C2".
          if (aPtp.getEffectiverate().toUpperCase().startsWith("OTL")) {
        	  logger.debug("otl4.4 case, FTP name starts with OTU4, not OTU");
        	  ratePrefix = tpNativename.substring(0,tpNativename.indexOf('-')-1);
          }
          tpNativename = tpNativename.replace(ratePrefix, "OTU");
          logger.debug("tpNativename is {}", tpNativename);
          LayerRate inversemuxRate = ccsWrapper.getInverseMuxRate(aPtp);
          // The FTP is searched on the same NE at the PTP's inverse mux rate, which is passed
          // upper-cased. If no FTP is found, the list stays empty.
          OtnTp ftp = otnTpUtil.
        		  getOtnTpByNameNeIdAndEffectiveRate(tpNativename, 
        				  Math.toIntExact(tpData.getNeId()), inversemuxRate.toString().toUpperCase());
          if (ftp != null) {
            List<OtnTp> inverseMuxServerTps = otnTpUtil.getAllInverseLegTpsByOtnTp(ftp);
            if(inverseMuxServerTps != null && inverseMuxServerTps.size() > 0) {
              // Each leg becomes a TPData keyed by its native name, with tpType set to 1. Legs
              // that share a native name collapse into the last one seen.
              Map<String, TPData> inverseMuxServerTpMap = new HashMap<String, TPData>();
              for(OtnTp inverseMuxServerTp: inverseMuxServerTps){
                  TPData _tpData = new TPData();
                  _tpData.tpName = inverseMuxServerTp.getTpnativename();
                  _tpData.neId = inverseMuxServerTp.getNeid().intValue();
                  _tpData.ptpId = inverseMuxServerTp.getPtpid();
                  _tpData.tpType = 1;
                  _tpData.tpId = inverseMuxServerTp.getTpid();
                  inverseMuxServerTpMap.put(inverseMuxServerTp.getTpnativename(), _tpData);
              } 
              //To get the sorted partial map to fulfill the port information to DFM
              SortedSet<String> tpNativeNames = new TreeSet<String>(inverseMuxServerTpMap.keySet());
              // Iterating a TreeSet of the names returns the legs in ascending string order, so
              // the order of TP ids in the port group does not depend on the order the lookup
              // returned them. The order is lexicographic: "X-10" sorts before "X-2".
              for (String tpName: tpNativeNames){
            	  retTpList.add(inverseMuxServerTpMap.get(tpName));
              }
            } 
          }
        }
      }else if (aPtp != null && aPtp.getTptype() == TPType.TptFtp) {
          // An FTP is passed straight to the leg lookup, without the name conversion used for
          // PTPs.
          List<OtnTp> inverseMuxServerTps = otnTpUtil.getAllInverseLegTpsByOtnTp(aPtp);
          if(inverseMuxServerTps != null && inverseMuxServerTps.size() > 0) {
            Map<String, TPData> inverseMuxServerTpMap = new HashMap<String, TPData>();
            for(OtnTp inverseMuxServerTp: inverseMuxServerTps){
                TPData _tpData = new TPData();
                _tpData.tpName = inverseMuxServerTp.getTpnativename();
                _tpData.neId = inverseMuxServerTp.getNeid().intValue();
                _tpData.ptpId = inverseMuxServerTp.getPtpid();
                _tpData.tpType = 1;
                _tpData.tpId = inverseMuxServerTp.getTpid();
                inverseMuxServerTpMap.put(inverseMuxServerTp.getTpnativename(), _tpData);
            } 
            //To get the sorted partial map to fulfill the port information to DFM
            SortedSet<String> tpNativeNames = new TreeSet<String>(inverseMuxServerTpMap.keySet());
            for (String tpName: tpNativeNames){
          	  retTpList.add(inverseMuxServerTpMap.get(tpName));
            }
          }
      }
    }  
    logger.debug("leaving populateInterseMuxServerTpList");
  }


  /**
   * Adds all user-entered constraints in a fixed order: lambda, node, regenerator, physical link,
   * trail, link connection, then co-route include. The order matters for the duplicate checks.
   * Regenerator constraints are compared with what is already in the target list, and the OMSP
   * trail and link connection expansions skip entries already present, so an earlier step can
   * suppress a later one. Trail entries marked co-route include are left to the last step.
   */
  private void addUserConstraints(PathConstraints pathConstraints, Provisionable p2) {

    // build the User Specified Constraints
    RoutingConstraintConfigurationImpl rccImpl =
        new RoutingConstraintConfigurationImpl(p2.getRoutingConstraints());
    if (logger.isDebugEnabled()) {
      logger.debug("buildRouteConstraintData {}", rccImpl);
    }
    // lambda Constraints
    pathConstraints.getRouteConstraints().getWorkingConstraints()
        .addAll(buildLambdaConstraintEntities(rccImpl));

    // add node Constraints
    addNodeConstraintEntities(rccImpl, pathConstraints);

    // add regenerator constraints
    addRegenConstraintEntities(rccImpl, pathConstraints, p2);
    // add physical link constraints

    addPhysicalLinkConstraintEntities(rccImpl, pathConstraints);

    // add trail constraints
    addTrailConstraintEntities(rccImpl, pathConstraints);

    // add Link
    // Connection constraints
    addLinkConnectionConstraintEntities(rccImpl, pathConstraints);
    
    // process corouteinclude constraint
    processCoRouteIncludeConstraint(rccImpl,pathConstraints);

    if (logger.isDebugEnabled()) {
      logger.debug("after adding userconstraints: {}", pathConstraints);
    }
  }

  private void processCoRouteIncludeConstraint(RoutingConstraintConfigurationImpl rccImpl, PathConstraints pathConstraints) {
    logger.debug("inside processCoRouteIncludeConstraint");
    List<RoutingConstraintConnectionInfo> crics = rccImpl.getConnectionConstraints();
    // Only entries flagged co-route include are used. Each one copies regenerators and OMS trails
    // from the route stored for that connection.
    for (RoutingConstraintConnectionInfo rcInfo : crics) {

      boolean aCoRouteInclude = rcInfo.isCoRouteInclude();
      if (!aCoRouteInclude) {
        continue;
      }
      logger.debug("coRouteInclude: {}",rcInfo);
     
      // A missing or non-numeric connection id parses to 0, and the entry is then skipped.
      long connectionId = NumberUtils.toLong(rcInfo.getConnectionId(), 0);
      if (connectionId > 0) {
    	  addRouteConstraintsFromConnectionId(connectionId, pathConstraints);
      }
    }
    logger.debug("leaving processCoRouteIncludeConstraint");
  }

  /**
   * Reads the JSON saved for an existing connection and turns its route into constraints. Reroute
   * data is looked up first, and creation data only when no reroute data exists. With neither
   * stored, nothing is added.
   */
  private void addRouteConstraintsFromConnectionId(long connectionId, PathConstraints pathConstraints) {
	  boolean reRoute = false;
	  OtnRoutingData routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(connectionId, RoutingDataEntity.ReRouteConnectionRequestInputJson);    
	  if (routingData == null) {
		  // check again for connrequestjson
		  routingData = otnNcUtil.getRoutingDataByNcIdAndEntityType(connectionId, RoutingDataEntity.ConnectionRequestInputJson);    
		  if (routingData == null) {
			  return;
		  }
	  } else {
		  reRoute = true;
	  }
	  String routingDataStr = routingData.getRoutingData();
	  ObjectMapper objectMapper = new ObjectMapper();
	  ConnectionCreationRequest req = null;
	  try {
		  // Unknown JSON properties are ignored, so stored data with extra fields still parses;
		  // FAIL_ON_EMPTY_BEANS only affects serialization. Any parse failure is logged and leaves
		  // req null, which ends the method without adding anything.
		  objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		  objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		  // The reroute flag selects the target class. A ReRouteConnectionRequest is held in the
		  // ConnectionCreationRequest variable, so the rest of the method reads both kinds of
		  // request the same way.
		  if (reRoute) {
			  req = objectMapper.readValue(routingDataStr, ReRouteConnectionRequest.class);
		  } else {
			  req = objectMapper.readValue(routingDataStr, ConnectionCreationRequest.class);
		  }
      } catch (Exception e) {
    	  logger.error("Error parsing routing data: {}", e);
      }
	  
	  if (req == null) {
		  return;
	  }
	  OtnRouteRequestResponse routeRequestResponse = req.getOtnRouteRequestResponse();
	  if (routeRequestResponse == null) {
		  return;
	  }
	  // add regens from route request to path constraints
	  OtnRouteRequest routeRequest = routeRequestResponse.getRouteRequest();
	  // Regenerators come from the request part of the stored data and trails from the response
	  // part; either part may contribute nothing.
	  addRegenConstraintsFromRouteRequest(routeRequest, pathConstraints);
		  
	  // add trails from the current route
	  addTrailConstraintsFromRouteResponse(routeRequestResponse.getRouteResponse(), pathConstraints);
  }

  /**
   * Copies the requested regenerators for the working side (true) and the protection side (false)
   * unchanged, without duplicate checks. A null request adds nothing.
   */
  private void addRegenConstraintsFromRouteRequest(OtnRouteRequest routeRequest, PathConstraints pathConstraints) {

	  List<RegenConstraintEntity> workingRegenConstraints = 
		routeRequest != null ? routeRequest.getRequestedRegenConstraints(true) : new ArrayList<>();
	  List<RegenConstraintEntity> protRegenConstraints = 
		routeRequest != null ? routeRequest.getRequestedRegenConstraints(false) : new ArrayList<>();		
	  pathConstraints.getRouteConstraints().getWorkingConstraints().addAll(workingRegenConstraints);
	  pathConstraints.getRouteConstraints().getProtectionConstraints().addAll(protRegenConstraints);
  }

	/**
	 * A null response adds nothing; otherwise every path of the stored route is walked.
	 */
	private void addTrailConstraintsFromRouteResponse(RouteResponse routeResponse,
			PathConstraints pathConstraints) {

		if (routeResponse == null) {
			return;
		}
		routeResponse.getAllPaths().forEach(path -> addTrailConstraintsFromPath(path, pathConstraints));
	}
 
	/**
	 * Only a path typed WORKING feeds the working list; any other path type goes to the protection
	 * list.
	 */
	private void addTrailConstraintsFromPath(PathData path,	PathConstraints pathConstraints) {
		boolean isWorkingPath = path.getPathType() == PathType.WORKING;
		path.getAllSegments().forEach(segment -> addTrailConstraintsFromSegment(segment, isWorkingPath, pathConstraints));
	}
	
  	private void addTrailConstraintsFromSegment(Segment segment, boolean isWorkingPath, PathConstraints pathConstraints) {

  		// Collects, across all bundled resources of the segment, the trail resources whose server
  		// layer rate is oms, and turns each into an include constraint. Other resource kinds, and
  		// trails at other layer rates, are ignored.
  		segment.getBundledResourceList()
  		.stream()
  		.flatMap(bundledResource -> bundledResource.getConnectionResources().stream())
  		.filter(connectionResource -> connectionResource instanceof TrailResource && connectionResource.getServerLayerRate() == LayerRate.oms)
  		.forEach(connectionResource -> addTrailConstraint((TrailResource) connectionResource, isWorkingPath, pathConstraints));
  	}

  	/**
  	 * A trail with a null id is skipped. The entity carries the trail id and name and is always an
  	 * include. There is no duplicate check, so a trail that appears in several segments is added
  	 * each time.
  	 */
  	private void addTrailConstraint(TrailResource trailResource, boolean isWorkingPath, PathConstraints pathConstraints) {

	  Long trailId = trailResource.getTrailId();
	  if(trailId != null) {
			TrailConstraintEntity trailConstraintEntity = new TrailConstraintEntity();
			trailConstraintEntity.setObjectId(trailId);
			trailConstraintEntity.setObjectDesc(trailResource.getTrailName());
			trailConstraintEntity.setConstraintType(ConstraintType.INCLUDE);
		  if(isWorkingPath) {
			pathConstraints.getRouteConstraints().getWorkingConstraints().add(trailConstraintEntity);
		  } else {
			pathConstraints.getRouteConstraints().getProtectionConstraints().add(trailConstraintEntity);  
		  }
		}
	}

  /**
   * Builds constraints for rerouting an existing connection. User constraints are rebuilt from the
   * request, but port group constraints are taken from the previous route's working constraints
   * when any exist, which keeps the same end ports. Only when none are present are they derived
   * from inverse mux legs. The OTSiG tunnel branch of buildRouteConstraintData is not used here.
   */
  public PathConstraints buildRouteConstraintDataForReRoute(Provisionable provisionable, Constraint originalPathConstraints) {
    logger.debug("entering buildRouteConstraintDataForReRoute");
    PathConstraints pathConstraints = new PathConstraints();
    addUserConstraints(pathConstraints, provisionable);
    boolean isPortGroupPresent = copyPortGroupConstraintEntities(originalPathConstraints, pathConstraints);    
    logger.debug("isPortGroupPresent:{}", isPortGroupPresent);
    if (!isPortGroupPresent) {
      addPortGroupConstraintEntitiesForInverseMux(provisionable, pathConstraints);
    }
    logger.debug("leaving buildRouteConstraintDataForReRoute");
    return pathConstraints;
  }

  /**
   * Adds every PortGroupConstraintEntity object from the original working list into the new
   * working list and reports whether any were found. Protection constraints are not examined.
   */
  private boolean copyPortGroupConstraintEntities(Constraint originalPathConstraints, PathConstraints pathConstraints) {
    List<ConstraintEntity> portGroupConstraints = originalPathConstraints.getRouteConstraints().getWorkingConstraints().stream()
        .filter(PortGroupConstraintEntity.class::isInstance).collect(Collectors.toList());
    if (portGroupConstraints == null || portGroupConstraints.isEmpty()) {
      logger.debug("portGroupConstraints is not present");
      return false;
    } 
    pathConstraints.getRouteConstraints().getWorkingConstraints().addAll(portGroupConstraints);
    return true;
  }

  /**
   * Builds the A and Z port groups for an OTSiG tunnel from TP_A1/TP_Z1 and, when present, the
   * second legs TP_A5/TP_Z5. On a black box end, the second leg is named after the first leg plus
   * "-InverseMuxLeg2". A missing second leg is created on that end when the other end has one.
   */
  private void addPortGroupConstraintEntities(Provisionable p, PathConstraints pathConstraints) {

    logger.debug("inside addPortGroupConstraintEntities");

    //added for inverse mux getting port information from TP_A1, TP_Z1, TP_A5, TP_Z5
    TPData aTpData = p.getTP_A1();
    TPData zTpData = p.getTP_Z1();
    TPData a5TpData = p.getTP_A5();
    TPData z5TpData = p.getTP_Z5();
    
    if (otnNodeGenUtil.isBBoxNe(aTpData.getNeId()) && z5TpData != null) {
      if (a5TpData != null) {
        //only make internal change for provision for black box
        a5TpData.setTpName(aTpData.getTpName() + "-InverseMuxLeg2");
      } else {
        //only make internal change for provision for black box
        a5TpData = new TPData();
        a5TpData.setNeId(aTpData.getNeId());
        a5TpData.setCardName(aTpData.getCardName());
        a5TpData.setNeName(aTpData.getNeName());
        // With an A1 TP named "P1", the created leg is named "P1-InverseMuxLeg2" and has the same
        // NE and card. No TP id is set on it, so later only its name can describe it.
        a5TpData.setTpName(aTpData.getTpName() + "-InverseMuxLeg2");
      }
    }
    
    if (otnNodeGenUtil.isBBoxNe(zTpData.getNeId()) && a5TpData != null) {
      if (z5TpData != null) {
        //only make internal change for provision for black box
        z5TpData.setTpName(zTpData.getTpName() + "-InverseMuxLeg2");
      } else {
        //only make internal change for provision for black box
        z5TpData = new TPData();
        z5TpData.setNeId(zTpData.getNeId());
        z5TpData.setCardName(zTpData.getCardName());
        z5TpData.setNeName(zTpData.getNeName());
        z5TpData.setTpName(zTpData.getTpName() + "-InverseMuxLeg2");
      }
    }

    // Repeats the A-side check so that a z5 created by the Z-side block above leads to a5 being
    // renamed, which the first check skipped while z5 was still null.
    if (otnNodeGenUtil.isBBoxNe(aTpData.getNeId()) && z5TpData != null) {
      if (a5TpData != null) {
        //only make internal change for provision for black box
        a5TpData.setTpName(aTpData.getTpName() + "-InverseMuxLeg2");
      } else {
        //only make internal change for provision for black box
        a5TpData = new TPData();
        a5TpData.setNeId(aTpData.getNeId());
        a5TpData.setCardName(aTpData.getCardName());
        a5TpData.setNeName(aTpData.getNeName());
        a5TpData.setTpName(aTpData.getTpName() + "-InverseMuxLeg2");
      }
    }

    if (otnNodeGenUtil.isBBoxNe(zTpData.getNeId()) && a5TpData != null) {
      if (z5TpData != null) {
        //only make internal change for provision for black box
        z5TpData.setTpName(zTpData.getTpName() + "-InverseMuxLeg2");
      } else {
        //only make internal change for provision for black box
        z5TpData = new TPData();
        z5TpData.setNeId(zTpData.getNeId());
        z5TpData.setCardName(zTpData.getCardName());
        z5TpData.setNeName(zTpData.getNeName());
        z5TpData.setTpName(zTpData.getTpName() + "-InverseMuxLeg2");
      }
    }

    // The first TP of each list decides the NE id of the port group, so the A1 or Z1 TP is added
    // first.
    List<TPData> aTpList = new ArrayList<TPData>();
    aTpList.add(aTpData);
    if(a5TpData != null) {
      aTpList.add(a5TpData);
    }
    
    List<TPData> zTpList = new ArrayList<TPData>();
    zTpList.add(zTpData);
    if(z5TpData != null) {
      zTpList.add(z5TpData);
    }

    populatePortGroupConstraintInPathConstraints(
        new PortGroupConstraintEntity(),aTpList, pathConstraints);
    populatePortGroupConstraintInPathConstraints(
        new PortGroupConstraintEntity(),zTpList, pathConstraints);
    logger.debug("leaving addPortGroupConstraintEntities");
  }

  /**
   * Turns one end's TPs into a single include PortGroupConstraintEntity added to the working list.
   * A null or empty list adds nothing. The object id is the NE id of the first TP. The description
   * lists the positive TP ids joined by '&': for example, ids 101, 0 and 102 give "101&102".
   */
  private void populatePortGroupConstraintInPathConstraints(PortGroupConstraintEntity pgConstraintEntity,
      List<TPData> tpDataList, PathConstraints pathConstraints) {
    if (tpDataList == null || tpDataList.isEmpty()) {
      return;
    }
    TPData _tpData = tpDataList.get(0);
    pgConstraintEntity.setConstraintType(ConstraintType.INCLUDE);
    pgConstraintEntity.setObjectId(_tpData.getNeId());
    
    // object description is the '&'-separated list of the known tp ids
    StringBuilder bld = new StringBuilder();
    for (TPData tpData : tpDataList) {
      long otsiTpId = tpData.getTpId();
      logger.debug("otsiTpId is {}", otsiTpId);
      if (otsiTpId > 0) {
        bld.append(otsiTpId).append("&");
      } 
    }

    String tpIdStr = bld.toString();
    // Removes the trailing '&'. If no TP had a positive id, the description is the empty string.
    tpIdStr = tpIdStr.isEmpty() ? "" : tpIdStr.substring (0, tpIdStr.length()-1);
    logger.debug("tpIdStr is {}", tpIdStr);
    
    pgConstraintEntity.setObjectDesc(tpIdStr);
    
    // black box NE without tp ids: use the physical port names instead
    List<String> physicalPortNames = new ArrayList<String> ();
    // TP names are used as port names only for a black box NE whose TPs gave no ids. In every
    // other case an empty name list is set.
    if (otnNodeGenUtil.isBBoxNe(_tpData.getNeId()) 
        && (tpIdStr == null || tpIdStr.isEmpty())) {
      for (TPData tpData : tpDataList) {
        String physicalPortName = tpData.getTpName();
        logger.debug("physicalPortName is {}", physicalPortName);
        if (physicalPortName != null && !physicalPortName.isEmpty()) {
          physicalPortNames.add(physicalPortName);
        } 
      }
    }
    
    pgConstraintEntity.setInversemuxServerOPSPortNames (physicalPortNames);
    pathConstraints.getRouteConstraints().getWorkingConstraints().add(pgConstraintEntity);

  }


  /**
   * Adds one constraint for each node entry whose OtnNode can be found by the parsed node id and
   * name. Entries whose node is not found are skipped without a log. A non-numeric node id is
   * looked up as 0.
   */
  private void addNodeConstraintEntities(RoutingConstraintConfigurationImpl rccImpl,
      PathConstraints pathConstraints) {

    logger.debug("Inside addNodeConstraintEntities");

    List<RoutingConstraintConnectionInfo> nodes = rccImpl.getConnectionConstraints();
    for (RoutingConstraintConnectionInfo rcInfo : nodes) {
      if (!rcInfo.isNodeConstraint()) {
        continue;
      }
      long nprNeId = NumberUtils.toLong(rcInfo.getNodeId(), 0);
      String name = rcInfo.getNodeName();
      OtnNode aNode = otnNodeUtil.getOtnNodeByNprNeIdAndName(nprNeId, name);
      if (aNode != null) {
        logger.debug("Node Constraint {} {} ", aNode.getHandle(), aNode.getUserlabel());
        String neLabel = aNode.getUserlabel();
        populateConstraintEntityInPathConstraints(new NodeConstraintEntity(), aNode.getHandle(),
            neLabel, rcInfo, pathConstraints);
      }
    }
    logger.debug("Completed addNodeConstraintEntities");
  }

  /**
   * Adds regenerator constraints for entries flagged 3R that name both ports. By default the
   * description is port1, the entity's data separator, then port2. When both ports are inverse mux
   * server TPs, the description becomes the two focal TP ids in ascending order, and a map from
   * each focal id to its leg ids is added.
   */
  private void addRegenConstraintEntities(RoutingConstraintConfigurationImpl rccImpl,
      PathConstraints pathConstraints, Provisionable p2) {

    logger.debug("Inside addRegenConstraintEntities ");

    List<RoutingConstraintConnectionInfo> regens = rccImpl.getRegenConstraints();
    for (RoutingConstraintConnectionInfo rcInfo : regens) {
      if (!rcInfo.is3R()) {
        continue;
      }
      String port1 = rcInfo.getPort1Id();
      String port2 = rcInfo.getPort2Id();

      if (StringUtils.isNotEmpty(port1) && StringUtils.isNotEmpty(port2)) {
        RegenConstraintEntity entity = new RegenConstraintEntity();
        // The A1 NE id becomes the object id, or 0 when it is not numeric; port ids that are not
        // numeric also parse to 0.
        long nodeId = NumberUtils.toLong(rcInfo.getA1NEId(), 0);
        long portId1 = NumberUtils.toLong(port1);
        long portId2 = NumberUtils.toLong(port2);
        OtnTp otnTp1 = otnTpUtil.getOtnTpByTpId(portId1);
        OtnTp otnTp2 = otnTpUtil.getOtnTpByTpId(portId2);
        // The fixed grid flag stays unset for OTSiG tunnels, or when both ports are flexgrid
        // capable. In any other case, for example when only one port is flexgrid capable, the
        // regenerator is marked fixed grid.
        if (p2.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel || 
        		(ccsWrapper.isPortFlexgridCapable(otnTp1) && ccsWrapper.isPortFlexgridCapable(otnTp2))) {
          
        } else {        	
          entity.setFixedGridFrequency(true);
        }
        String regenPorts = port1 + entity.getDataSeperator() + port2;
        
        //check for inverse mux
        if (otnTp1 != null && ccsWrapper.isInverseMuxServerTp(otnTp1) && otnTp2 != null && ccsWrapper.isInverseMuxServerTp(otnTp2)){
          // The inverse mux server rate selects the CTPs below each port. A null or otsi rate, or
          // a missing A1 TP, keeps the plain port pair.
          LayerRate lr = ccsWrapper.getInverseMuxServerRate(otnTp1);
          logger.debug("lr is {}", lr);
          TPData endPort = p2.getTP_A1();
          logger.debug("endPort is {}", endPort);
          if (endPort != null && lr!=null && !lr.equals(LayerRate.otsi)) {
            // The unit is the last character of the A1 TP name, read as a digit: a name ending in
            // "-3" gives unit 3. Only that one character is read, so a name ending in "12" gives
            // 2.
            int unit = Integer.parseInt(endPort.tpName.substring(endPort.tpName.length() - 1));
            logger.debug("tpName is {}, unit is {}", endPort.tpName, unit);
            OtnTp inverseCtp1 = otnTpUtil.getCtpByPtpRateAndUnit((int)otnTp1.getTpid().longValue(), unit, lr.getOtnDbValue());
            OtnTp inverseCtp2 = otnTpUtil.getCtpByPtpRateAndUnit((int)otnTp2.getTpid().longValue(), unit, lr.getOtnDbValue());
            logger.debug("inverseCtp1 is {}, inverseCtp2 is {}", inverseCtp1, inverseCtp2);
            if (inverseCtp1 != null && inverseCtp2 != null) {
              // Each CTP's focal TP is looked up. Both focal TPs and both of their leg lists must
              // be found; otherwise the plain port pair is kept.
              OtnTp focalTp1 = otnTpUtil.getInverseFocalTpByOtnTp(inverseCtp1);
              OtnTp focalTp2 = otnTpUtil.getInverseFocalTpByOtnTp(inverseCtp2);
              logger.debug("focalTp1 is {}, focalTp2 is {}", focalTp1, focalTp2);
              if (focalTp1 != null && focalTp2 != null) {
                List<OtnTp> inverseCtps_1 = otnTpUtil.getAllInverseLegTpsByOtnTp(focalTp1);
                List<OtnTp> inverseCtps_2 = otnTpUtil.getAllInverseLegTpsByOtnTp(focalTp2);
                if (inverseCtps_1 !=null && inverseCtps_1.size() > 0 &&
                    inverseCtps_2 !=null && inverseCtps_2.size() > 0) {
                  // Ordering the focal ids makes the description independent of which port the
                  // user entered first. Focal ids 900 and 850 give 850, separator, 900 either way,
                  // so the duplicate check also matches a pair entered in reverse.
                  if (focalTp1.getTpid() <= focalTp2.getTpid()) {
                    regenPorts = focalTp1.getTpid().toString() + entity.getDataSeperator() + focalTp2.getTpid().toString(); 
                  } else {
                    regenPorts = focalTp2.getTpid().toString() + entity.getDataSeperator() + focalTp1.getTpid().toString();
                  }
                  // map each focal tp id to the ids of its inverse mux legs
                  HashMap<Long, String> portGroupDesc = new HashMap<Long, String>(); 
                  // Each value lists the leg TP ids sorted by leg native name. For example, legs
                  // "L-2" (id 41) and "L-1" (id 40) give 40, separator, 41.
                  portGroupDesc.put(focalTp1.getTpid(), concatenatePortIds(inverseCtps_1, entity.getDataSeperator()));
                  portGroupDesc.put(focalTp2.getTpid(), concatenatePortIds(inverseCtps_2, entity.getDataSeperator()));
                  entity.setPortGroupDesc(portGroupDesc);
                }
              }
            }
          }
        }
        populateConstraintEntityInPathConstraintsWithoutDuplicate(entity, nodeId, regenPorts,
            rcInfo, pathConstraints);
      }
    }

    logger.debug("Completed addRegenConstraintEntities ");
  }
  
  /**
   * Sets include or exclude from the entry, leaving the type unchanged when neither flag is set,
   * then fills the id and description. The entity goes to the protection list when the entry has
   * the protection role, and to the working list otherwise. It is dropped if an entry with the
   * same id and description is already in that list; the check covers the whole list, not just
   * regenerators.
   */
  private void populateConstraintEntityInPathConstraintsWithoutDuplicate(
      ConstraintEntity entity, long id, String name, RoutingConstraintConnectionInfo rcInfo,
      PathConstraints pathConstraints) {
    logger.debug("Inside populateConstraintEntityInPathConstraintsWithoutDuplicate");
    if (rcInfo.isExcludeConstraint()) {
      entity.setConstraintType(ConstraintType.EXCLUDE);
    } else if (rcInfo.isIncludeConstraint()) {
      entity.setConstraintType(ConstraintType.INCLUDE);
    }
    entity.setObjectId(id);
    entity.setObjectDesc(name);
    if (!rcInfo.isRoleProtection()) {
      if (!pathConstraints.getRouteConstraints().getWorkingConstraints().stream()
          .anyMatch(
              (constraint) -> constraint.getObjectId() == id && constraint.getObjectDesc().equals(name))) {
        pathConstraints.getRouteConstraints().getWorkingConstraints().add(entity);
      }

    } else {
      if (!pathConstraints.getRouteConstraints().getProtectionConstraints().stream()
          .anyMatch(
              (constraint) -> constraint.getObjectId() == id && constraint.getObjectDesc().equals(name))) {
        pathConstraints.getRouteConstraints().getProtectionConstraints().add(entity);
      }
    }
    logger.debug("Completed populateConstraintEntityInPathConstraintsWithoutDuplicate");
  }
  
  /**
   * Joins the TP ids of the given legs with the separator, after sorting the caller's list in
   * place by native name. The last separator is cut off by its length, so callers pass only
   * non-empty lists.
   */
  private String concatenatePortIds(List<OtnTp> inverseCtps, String dataSeperator) {
    StringBuilder bld = new StringBuilder();
    Comparator<OtnTp> compareByName = (OtnTp o1, OtnTp o2) -> o1.getTpnativename().compareTo( o2.getTpnativename() );
    Collections.sort(inverseCtps, compareByName);
    for (OtnTp tp : inverseCtps) {
      bld.append(tp.getTpid().toString()).append(dataSeperator);
    }
    String retValue = bld.toString();
    retValue = retValue.substring(0, retValue.length()-dataSeperator.length());
    logger.debug("exiting concatenatePortIds, ret is {}", retValue);
    return retValue;
  }

  /**
   * Turns up to two user frequency strings into include lambda constraints; a null or empty value
   * is skipped. The caller adds them to the working list only.
   */
  private List<ConstraintEntity> buildLambdaConstraintEntities(
      RoutingConstraintConfigurationImpl rccImpl) {

    logger.debug("Inside buildLambdaConstraintEntities ");

    List<ConstraintEntity> lambdaConstraints = new ArrayList<ConstraintEntity>();

    String freqVal1 = rccImpl.getFrequencyConstraint();
    if (StringUtils.isNotEmpty(freqVal1)) {
      lambdaConstraints.add(buildLambdaConstraintEntity(freqVal1));
    }

    String freqVal2 = rccImpl.getFrequencyConstraint2();
    if (StringUtils.isNotEmpty(freqVal2)) {
      lambdaConstraints.add(buildLambdaConstraintEntity(freqVal2));
    }

    logger.debug("Completed buildLambdaConstraintEntities ");

    return lambdaConstraints;
  }

  /**
   * Only the description (the frequency text as given) and the include type are set; no object id
   * is set.
   */
  private ConstraintEntity buildLambdaConstraintEntity(String freqVal) {
    ConstraintEntity entity = new LambdaConstraintEntity();
    entity.setObjectDesc(freqVal);
    entity.setConstraintType(ConstraintType.INCLUDE);
    return entity;
  }

  /**
   * Adds trail constraints for trail entries with a positive connection id. Co-route include
   * entries are skipped, because processCoRouteIncludeConstraint handles them. An OMSP-related
   * connection is expanded into its child OMS trails. Any other connection becomes one trail
   * constraint, which carries frequency offsets when that connection is subsea.
   */
  private void addTrailConstraintEntities(RoutingConstraintConfigurationImpl rccImpl,
      PathConstraints pathConstraints) {

    logger.debug("Inside addTrailConstraintEntities ");

    List<RoutingConstraintConnectionInfo> trails = rccImpl.getConnectionConstraints();
    for (RoutingConstraintConnectionInfo rcInfo : trails) {
      if (rcInfo.isTrail()) {
        if (rcInfo.isCoRouteInclude()) {
          // already processed
          continue;
        }
        long connId = NumberUtils.toLong(rcInfo.getConnectionId(), 0);
        String connName = rcInfo.getConnectionName();
        if (connId > 0) {

          OtnNetworkconnection nConn = otnNcUtil.getNcByNcId(connId);
          // A null connection counts as not OMSP-related, so such an entry takes the plain trail
          // branch.
          if (isOmspAssociatedConnection(nConn)) {
            populateOmspConstraintEntityInPathConstraints(rccImpl, pathConstraints, rcInfo, connName, nConn);
          } else {
            TrailConstraintEntity trailConstraintEntity = new TrailConstraintEntity();
            updateFrequencyOffset(rccImpl, rcInfo, trailConstraintEntity);
            populateConstraintEntityInPathConstraints(trailConstraintEntity, connId, connName, rcInfo,
                pathConstraints);
          }
        }
      }
    }

    logger.debug("Completed addTrailConstraintEntities ");
  }

  /**
   * Physical links are matched by connection name. The first connection with that name supplies
   * the id, and a name with no match adds nothing.
   */
  private void addPhysicalLinkConstraintEntities(RoutingConstraintConfigurationImpl rccImpl,
      PathConstraints pathConstraints) {

    logger.debug("Inside addPhysicalLinkConstraintEntities ");

    List<RoutingConstraintConnectionInfo> links = rccImpl.getConnectionConstraints();
    for (RoutingConstraintConnectionInfo rcInfo : links) {
      if (!rcInfo.isPhysicalLinkConstraint()) {
        continue;
      }
      String connName = rcInfo.getConnectionName();
      List<OtnNetworkconnection> conns = otnNcUtil.getNcsByNcName(connName);
      long connId = 0;
      if ((conns != null) && (conns.isEmpty() == false)) {
        connId = conns.get(0).getConnectionid();
      }

      if (connId > 0) {
        populateConstraintEntityInPathConstraints(new PhysicalLinkConstraintEntity(), connId,
            connName, rcInfo, pathConstraints);
      }
    }

    logger.debug("Completed addPhysicalLinkConstraintEntities ");
  }

  /**
   * Adds link connection constraints for link entries with a positive lcc id. The constraint is
   * expanded into one constraint per child connection at the same frequency when either of two
   * conditions holds: the OtnLc's connection has a positive OMSP trail id, or the OtnLc's first
   * base component is OMSP-protected. The nested layout is used when it applies and the regular
   * one otherwise. Any other link becomes a single constraint keyed by the lcc id.
   */
  private void addLinkConnectionConstraintEntities(RoutingConstraintConfigurationImpl rccImpl,
      PathConstraints pathConstraints) {

    logger.debug("Inside addLinkConnectionConstraintEntities ");
    List<RoutingConstraintConnectionInfo> links = rccImpl.getConnectionConstraints();
    for (RoutingConstraintConnectionInfo rcInfo : links) {
      if (rcInfo.isLink()) {
        long lccId = NumberUtils.toLong(rcInfo.getLccid(), 0);
        String connName = rcInfo.getConnectionName();
        OtnLc lc = otnLcUtil.getOtnLcsByLccId(lccId);
        // The lc is looked up before the lccId > 0 check; a missing lc leaves nConn null.
        OtnNetworkconnectionL nConn = lc != null ? otnNcUtil.getNcLightByNcId(lc.getNcid()) : null;

        if (lccId > 0) {         
          if (nConn != null && (isValidOmspTrailId(nConn.getOmsptrailid()) || isOmspAssociatedLc(lc))) {
        	  if (!processNestedOmspLCConstraintInPathConstraints(lc, nConn.getOmsptrailid().intValue(), rcInfo, pathConstraints)) {
            populateOmspLCConstraintEntityInPathConstraints(lc, nConn.getOmsptrailid().intValue(), rcInfo, pathConstraints);
        	  }
		} else {
		  // Offsets come from the entry's frequency with offset. They are set only when the
		  // entry's server connection exists and is subsea.
		  LinkConnectionConstraintEntity lcConstEntity = new LinkConnectionConstraintEntity();

		  updateFrequencyOffset(rcInfo,lcConstEntity);
		  populateConstraintEntityInPathConstraints(lcConstEntity, lccId,
					connName, rcInfo, pathConstraints);
		}
        }
      }
    }
    logger.debug("Completed addLinkConnectionConstraintEntities ");
  }

  
  /////////////////////// OMSProtection ///////////////////////////
  
  
	private boolean processNestedOmspLCConstraintInPathConstraints(OtnLc lc, long omspConnId, RoutingConstraintConnectionInfo rcInfo, 
			PathConstraints pathConstraints) {
		// Handles an OMSP that sits inside another OMSP, or one marked 2PlusProtected. Returns
		// false when the OMSP is missing or not nested, so the caller falls back to the regular
		// expansion. Returns true for a nested OMSP even when a later lookup fails or throws; in
		// those cases no link connection constraints are added at all.
		logger.debug("Entered processNestedOmspLCConstraintInPathConstraints {}", omspConnId);
		OtnNetworkconnectionL omspNc = otnNcUtil.getNcLightByNcId(omspConnId);
		if (omspNc == null) {
			logger.error("omsp conn is null for given omspConnId : {}", omspConnId);
			return false;
		}		
		boolean isNestedOmsp = false;
		try {
		    long outerOmspId = omspConnId;
			// If the given OMSP has a positive trail id of its own, it is the inner OMSP and that
			// trail is the outer one. If instead its 2PlusProtected parameter is yes, the given
			// OMSP is itself the outer one.
			if (omspNc.getOmsptrailid().intValue() > 0) {
				// nested omsp case
				isNestedOmsp = true;
				outerOmspId = omspNc.getOmsptrailid().intValue();
			} else {
				// check again for 2PP
				String twoPlusProtConnParam = otnNcUtil.getConnectionParameterValue((int)omspConnId, TWO_PLUS_PROTECTED);
				if (twoPlusProtConnParam != null && twoPlusProtConnParam.equalsIgnoreCase("yes")) {
					isNestedOmsp = true;
				}
			}
			if (!isNestedOmsp) {
				return false;
			}
			logger.debug("Nested omsp case, input omsp connId: {}", omspConnId);
			OtnNetworkconnectionL innerOmspNc = null;
			OtnNetworkconnectionL omsNc = null;
			List<OtnNetworkconnectionL> ncsForOuterOmsp = 
					otnNcUtil.getLightNcsByOmspTrailId(outerOmspId);
				// Among the outer OMSP's connections, an OMSP connection with its own OMSP trail
				// id is taken as the inner OMSP, and a non-OMSP connection is taken as the OMS. If
				// several match, the last one in the list wins. Both are required.
				for (OtnNetworkconnectionL nc : ncsForOuterOmsp) {
					if ((nc.getProtectiontype() == ProtectionType.OMSP) && (nc.getOmsptrailid().intValue() > 0)) {
						innerOmspNc = nc;
						logger.debug("Nested omsp conn id: {} name : {}", innerOmspNc.getConnectionid(), innerOmspNc.getConnectionname());
					} else if (nc.getProtectiontype() != ProtectionType.OMSP) {
						omsNc = nc;
						logger.debug("OMS conn id: {} name : {}", omsNc.getConnectionid(), omsNc.getConnectionname());
					}
				}
				if (innerOmspNc == null || omsNc == null) {
					logger.error("innerOmspNc or oms under outer omsp cannot be null, omspConnId: {}", omspConnId);
				} else {
					// The inner OMSP's role decides the split. Role working puts the OtnLc's
					// counterparts on the inner OMSP's working children into the working list and
					// the counterpart on the OMS into protection. Role protection puts the OMS
					// into working and the inner working children into protection. Any other value
					// adds nothing.
					String nestedOmspProtRole = otnNcUtil.getConnectionParameterValue(innerOmspNc.getConnectionid().intValue(), "ProtectionRoleInOMSP"); 
					if (nestedOmspProtRole == null) {
						logger.error("protectionRoleInOMSP connection parameter not found for inner omsp nc: {}", innerOmspNc);
					} else {
						logger.debug("protectionRoleInOMSP parameter is {} for inner omsp nc id: {}", nestedOmspProtRole, innerOmspNc.getConnectionid());
						List<OtnNetworkconnectionL> omspWrkNcs = otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(innerOmspNc.getConnectionid(), true);
						List<OtnNetworkconnectionL> nonOmspNcs = new ArrayList<OtnNetworkconnectionL>();
						nonOmspNcs.add(omsNc);
						// These are the live lists of pathConstraints, so processOmspLCConstraints
						// appends to them directly.
						List<ConstraintEntity> workingConstraints = pathConstraints.getRouteConstraints().getWorkingConstraints();
						List<ConstraintEntity> protectionConstraints = pathConstraints.getRouteConstraints().getProtectionConstraints(); 
						if (WORKING.equalsIgnoreCase(nestedOmspProtRole)) {
							processOmspLCConstraints(lc, rcInfo, workingConstraints, omspWrkNcs, "working");
							processOmspLCConstraints(lc, rcInfo, protectionConstraints, nonOmspNcs, "protection");
						} else if (PROTECTION.equalsIgnoreCase(nestedOmspProtRole)) {
							processOmspLCConstraints(lc, rcInfo, workingConstraints, nonOmspNcs, "working");
							processOmspLCConstraints(lc, rcInfo, protectionConstraints, omspWrkNcs, "protection");
						} else {
							logger.error("Should not happen....Got an unsupported role : {} for inner omsp nc id: {}", nestedOmspProtRole, innerOmspNc.getConnectionid());
						}
					}
				}
		} catch(Exception e) {
			logger.error("Exception caught ", e);
		} finally {
		    logger.debug("Exiting processNestedOmspLCConstraintInPathConstraints, isNestedOmsp: {}", isNestedOmsp);
		}
		return isNestedOmsp;
	}
  
  /**
   * Copies offsets onto a link connection constraint. The frequency and the frequency with offset
   * must both be non-empty, and the latter must parse as a number once trimmed. The values are
   * stored only when the entry names a server connection that exists and is subsea; otherwise the
   * entity is left unchanged.
   */
  private void updateFrequencyOffset(RoutingConstraintConnectionInfo rcInfo, 
		  LinkConnectionConstraintEntity lcConstEntity) {
	  String freqWithOffset = rcInfo.getfrequencyWithOffset();
	  String frequency = rcInfo.getFrequency();
	  if (StringUtils.isEmpty(freqWithOffset) || StringUtils.isEmpty(frequency)) {
		  return;
	  }
	  // A value that does not parse as a number cannot be a frequency and is rejected before
	  // Double.parseDouble would throw.
	  if (!NumberUtils.isParsable(freqWithOffset.trim())) {
		  // logging error here to avoid repeatedly logging it for every tp
		  logger.error("Invalid frequency with offset : {}", freqWithOffset);
		  return;
	  }
	  int freqOffset = computeFrequencyOffset(freqWithOffset);
	  int freqFineOffset = computeFrequencyFineOffset(freqWithOffset);
	  logger.debug("frequency: {}, freqWithOffset: {}, freqOffset: {}, freqFineOffset: {}", frequency, freqWithOffset, freqOffset, freqFineOffset);
	  if(logger.isDebugEnabled())
	  {
	      logger.debug("updateFrequencyOffset : Getting Server ID : {}",rcInfo.getServerId());
	  }
      OtnNetworkconnectionL serverNC = null;
	  if(rcInfo.getServerId() != null)
	  {
	      // The server id is parsed directly, so when present it must be a decimal number.
	      Long serverNcID = Long.parseLong(rcInfo.getServerId());
	      logger.debug("updateFrequencyOffset : serverNcID : {}",serverNcID);
	      serverNC = otnNcUtil.getNcLightByNcId(serverNcID);
	  }
	  // Offset shall be populated
	  // only when resource is subsea.
	  if (serverNC != null && validationHelper.isLinkSubsea(serverNC)) {
		  lcConstEntity.setFrequencyOffSet(freqOffset);
		  lcConstEntity.setFrequencyFineOffset(freqFineOffset);
		  lcConstEntity.setEffectiveFrequency(freqWithOffset);
		  if(logger.isDebugEnabled())
		  {
		      logger.debug("updated frequency offset {}",freqOffset);
		      logger.debug("updated frequency fine offset {}",freqFineOffset);
		  }
	  }
	  else
	  {
	      if(logger.isDebugEnabled())
	      {
	          logger.debug("Skipping the offset update for LC : {}",lcConstEntity);
	      }
	  }
  }

/**
 * Copies offsets onto a trail constraint, using the configuration's effective frequency rather
 * than a value from the entry. Unlike the link connection version, the frequency itself is not
 * required, and the server connection is the entry's own connection id. A null or non-numeric
 * effective frequency leaves the entity unchanged.
 */
private  void updateFrequencyOffset(RoutingConstraintConfigurationImpl rccImpl, 
		  RoutingConstraintConnectionInfo rcInfo, TrailConstraintEntity trailConstEntity) {
  	  String freqWithOffset = rccImpl.getEffectiveFrequency();
	  String frequency = rccImpl.getFrequencyConstraint();
      if (!NumberUtils.isParsable(freqWithOffset)) {
    	  return;
      }
	  int freqOffset = computeFrequencyOffset(freqWithOffset);
	  int freqFineOffset = computeFrequencyFineOffset(freqWithOffset);
	  logger.debug("frequency: {}, freqWithOffset: {}, freqOffset: {}, freqFineOffset: {}", frequency, freqWithOffset, freqOffset, freqFineOffset);

	  if(logger.isDebugEnabled())
	  {
	      logger.debug("updateFrequencyOffset : Getting Server ID : {}",rcInfo.getConnectionId());
	  }
      OtnNetworkconnectionL serverNC = null;
	  if(rcInfo.getConnectionId() != null)
	  {
	      Long serverNcID = Long.parseLong(rcInfo.getConnectionId());
	      logger.debug("updateFrequencyOffset : serverNcID : {}",serverNcID);
	      serverNC = otnNcUtil.getNcLightByNcId(serverNcID);
	  }
	  // Offset shall be populated
	  // only when resource is subsea.
	  if (serverNC != null && validationHelper.isLinkSubsea(serverNC) ) {
		  trailConstEntity.setFrequencyOffSet(freqOffset);
		  trailConstEntity.setFrequencyFineOffSet(freqFineOffset);
		  trailConstEntity.setEffectiveFrequency(freqWithOffset);
		  if(logger.isDebugEnabled())
		  {
		      logger.debug("updated frequency offset {}",freqOffset);
		      logger.debug("updated frequency fine offset {}",freqFineOffset);
		  }
	  }
	  else
	  {
	      if(logger.isDebugEnabled())
	      {
	          logger.debug("Skipping the offset update for trail : {}",trailConstEntity);
	      }
	  }
  }

	/**
	 * Converts the frequency text to a double, and the int cast truncates the calculated offset
	 * toward zero: 12.9 becomes 12 and -3.7 becomes -3.
	 */
	private int computeFrequencyOffset(String freqWithOffset) {
		return (int) otnNcUtil.calculateFrequencyOffset(Double.parseDouble(freqWithOffset));
	}

	/**
	 * Same conversion for the fine offset, which the int cast also truncates toward zero.
	 */
	private int computeFrequencyFineOffset(String freqWithOffset) {
		return (int) otnNcUtil.calculateFrequencyFineOffset(Double.parseDouble(freqWithOffset));
	}

  /**
   * Variant without duplicate checks. Sets include or exclude, leaving the type unchanged if
   * neither flag is set, then the id and description. Appends to the protection list for
   * protection-role entries and to the working list otherwise.
   */
  private void populateConstraintEntityInPathConstraints(ConstraintEntity entity, long id,
      String name, RoutingConstraintConnectionInfo rcInfo, PathConstraints pathConstraints) {

    logger.debug("Inside populateConstraintEntityInPathConstraints");

    if (rcInfo.isExcludeConstraint()) {
      entity.setConstraintType(ConstraintType.EXCLUDE);
    } else if (rcInfo.isIncludeConstraint()) {
      entity.setConstraintType(ConstraintType.INCLUDE);
    }
    entity.setObjectId(id);
    entity.setObjectDesc(name);
    if (!rcInfo.isRoleProtection()) {
      pathConstraints.getRouteConstraints().getWorkingConstraints().add(entity);
    } else {
      pathConstraints.getRouteConstraints().getProtectionConstraints().add(entity);
    }
    logger.debug("Completed populateConstraintEntityInPathConstraints");
  }
  
  /**
   * Expands an OMSP-related trail entry. A connection is expanded only when it has a positive OMSP
   * trail id or its first OtnLc is OMSP-associated. A connection with a zero trail id that is OMSP
   * by protection type alone adds nothing here. The nested layout is tried first, and the regular
   * one is used when the nested layout reports false.
   */
  private void populateOmspConstraintEntityInPathConstraints(RoutingConstraintConfigurationImpl rccImpl, 
		  PathConstraints pathConstraints,RoutingConstraintConnectionInfo rcInfo, 
		  String connName, OtnNetworkconnection nConn) {
	  logger.debug("Inside populateOmspConstraintEntityInPathConstraints for conn : {}",connName);
	  if (nConn.getOmsptrailid().intValue() > 0 || isOmspAssociatedLc(nConn.getLcs().get(0))) {
		  logger.debug("omsp oms added, deriving and adding other resources");
		  if (!processNestedOmspPathConstraints(rccImpl, nConn.getOmsptrailid().intValue(), rcInfo, pathConstraints)) {
		  populateRegularOmspPathConstraints(rccImpl, nConn, rcInfo, pathConstraints);
		  }
	  }
  }

  
	/**
	 * Adds the OMSP trail's working-role children to the working list and its protection-role
	 * children to the protection list. Both are filtered by the band of the user's connection.
	 */
	private void populateRegularOmspPathConstraints(RoutingConstraintConfigurationImpl rccImpl, OtnNetworkconnection nConn,
			RoutingConstraintConnectionInfo rcInfo,
			PathConstraints pathConstraints) {
		long connId = NumberUtils.toLong(rcInfo.getConnectionId(), 0);
		String rcBand = "";
		// The band comes from the entry's own connection. With no positive id, the band stays
		// empty and no band filter applies.
		if (connId > 0) {
			OtnNetworkconnection nc = otnNcUtil.getNcByNcId(connId);
			rcBand = nc.getBand();
		}
		long omspConnId = nConn.getOmsptrailid().intValue();
		logger.debug("Inside populateRegularOmspPathConstraints with omspConnId : {} and rc connId : {} with rcBand : {}",
				omspConnId,
				connId,
				rcBand);
		List<OtnNetworkconnectionL> omspWrkNcs = 
			otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(omspConnId, true);
		processOmspTrailConstraint(rcInfo, rccImpl, omspWrkNcs, "working", pathConstraints.getRouteConstraints().getWorkingConstraints(),rcBand);
		
		List<OtnNetworkconnectionL> omspPrtNcs = 
			otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(omspConnId, false);
		processOmspTrailConstraint(rcInfo, rccImpl, omspPrtNcs, "protection", pathConstraints.getRouteConstraints().getProtectionConstraints(), rcBand);
		
		logger.debug("Completed populateOmspConstraintEntityInPathConstraints");
	}

	/**
	 * Overload without a band; the empty band disables the band filter.
	 */
	private void processOmspTrailConstraint(
	    RoutingConstraintConnectionInfo rcInfo,
	    RoutingConstraintConfigurationImpl rccImpl, List<OtnNetworkconnectionL> omsNcs,
        String role,
        List<ConstraintEntity> routeConstraints) {
	  processOmspTrailConstraint(rcInfo, rccImpl, omsNcs, role, routeConstraints, "");
	}
	/**
	 * Adds one trail constraint per child connection, typed include or exclude like the entry. A
	 * child is skipped when a trail constraint with the same id and type is already present. A
	 * child is also skipped when the constraint band is L or C and the child's band differs: with
	 * band "C", a child in band "L" is dropped. A constraint band of any other value keeps all
	 * children. Offsets are applied before the entity is added.
	 */
	private void processOmspTrailConstraint(
			RoutingConstraintConnectionInfo rcInfo,
			RoutingConstraintConfigurationImpl rccImpl, List<OtnNetworkconnectionL> omsNcs,
			String role,
			List<ConstraintEntity> routeConstraints,
			String rcBand) {
		for (OtnNetworkconnectionL nc : omsNcs) {
			logger.debug("populateConstraintEntityInPathConstraints processing {} constraint with conn {} ",role, nc.getConnectionid());
			TrailConstraintEntity entity = new TrailConstraintEntity();
			if (rcInfo.isExcludeConstraint()) {
				entity.setConstraintType(ConstraintType.EXCLUDE);
			} else if (rcInfo.isIncludeConstraint()) {
				entity.setConstraintType(ConstraintType.INCLUDE);
			}
			entity.setObjectId(nc.getConnectionid());
			entity.setObjectDesc(nc.getConnectionname());

			boolean alreadyPresent = routeConstraints.stream()
			        .anyMatch((ce) -> (ce instanceof TrailConstraintEntity) &&
			        (ce.getObjectId() == entity.getObjectId()) &&
			        (ce.getConstraintType() == entity.getConstraintType()) );
			
			boolean validBand = true;
			// skip oms trails whose band differs from the constraint's L or C band
		    if ((rcBand.equalsIgnoreCase("L") || rcBand.equalsIgnoreCase("C"))
		            && !nc.getBand().equalsIgnoreCase(rcBand)) {
		          validBand = false;
		    }
				
			if (!alreadyPresent && validBand) {
				logger.debug("Adding omsp child oms trail {} Entity object {}",role,entity);
				updateFrequencyOffset(rccImpl, rcInfo, entity);
				routeConstraints.add(entity);
			}
		}
	}


	  /**
	   * Trail counterpart of processNestedOmspLCConstraintInPathConstraints, with the same nesting
	   * test and return rules. The split differs. Role working puts the inner OMSP's working
	   * children into working and its protection children into protection. Role protection puts
	   * the OMS into working and the inner working children into protection.
	   */
	  private boolean processNestedOmspPathConstraints(
			RoutingConstraintConfigurationImpl rccImpl, long omspConnId, RoutingConstraintConnectionInfo rcInfo,
			PathConstraints pathConstraints) {
		  
		  logger.debug("Entered processNestedOmspPathConstraints {}", omspConnId);
		
				OtnNetworkconnectionL omspNc = otnNcUtil.getNcLightByNcId(omspConnId);
				if (omspNc == null) {
					logger.error("omsp conn is null for given connId : {}", omspConnId);
					return false;
				}

				boolean isNestedOmsp = false;
				try {
				    long outerOmspId = omspConnId;
					if (omspNc.getOmsptrailid().intValue() > 0) {
						// nested omsp case
						isNestedOmsp = true;
						outerOmspId = omspNc.getOmsptrailid().intValue();
					} else {
						// check again for 2PP
						String twoPlusProtConnParam = otnNcUtil.getConnectionParameterValue((int)omspConnId, TWO_PLUS_PROTECTED);
						if (twoPlusProtConnParam != null && twoPlusProtConnParam.equalsIgnoreCase("yes")) {
							isNestedOmsp = true;
						}
					}
					if (!isNestedOmsp) {
						return false;
					}
					logger.debug("Nested omsp case, input omsp connId: {}", omspConnId);
					OtnNetworkconnectionL innerOmspNc = null;
					OtnNetworkconnectionL omsNc = null;
					List<OtnNetworkconnectionL> ncsForOuterOmsp = 
						otnNcUtil.getLightNcsByOmspTrailId(outerOmspId);
						for (OtnNetworkconnectionL nc : ncsForOuterOmsp) {
							if ((nc.getProtectiontype() == ProtectionType.OMSP) && (nc.getOmsptrailid().intValue() > 0)) {
								innerOmspNc = nc;
								logger.debug("Nested omsp conn id: {} name : {}", innerOmspNc.getConnectionid(), innerOmspNc.getConnectionname());
							} else if (nc.getProtectiontype() != ProtectionType.OMSP) {
								omsNc = nc;
								logger.debug("OMS conn id: {} name : {}", omsNc.getConnectionid(), omsNc.getConnectionname());
							}
						}
						// When the inner OMSP or the OMS is missing, nothing is added, but the
						// method still returns true.
						if (innerOmspNc == null || omsNc == null) {
							logger.error("innerOmspNc or oms under outer omsp cannot be null, omspConnId: {}", omspConnId);
						} else {
							String nestedOmspProtRole = otnNcUtil.getConnectionParameterValue(innerOmspNc.getConnectionid().intValue(), "ProtectionRoleInOMSP"); 
							if (nestedOmspProtRole == null) {
								logger.error("protectionRoleInOMSP connection parameter not found for inner omsp nc: {}", innerOmspNc);
							} else {
								logger.debug("protectionRoleInOMSP parameter is {} for inner omsp nc id: {}", nestedOmspProtRole, innerOmspNc.getConnectionid());
								List<OtnNetworkconnectionL> omspWrkNcs = otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(innerOmspNc.getConnectionid(), true);
								List<OtnNetworkconnectionL> omspProtNcs = otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(innerOmspNc.getConnectionid(), false);
								List<OtnNetworkconnectionL> nonOmspNcs = new ArrayList<>();
								nonOmspNcs.add(omsNc);
								
								List<ConstraintEntity> workingConstraints = pathConstraints.getRouteConstraints().getWorkingConstraints();
								List<ConstraintEntity> protectionConstraints = pathConstraints.getRouteConstraints().getProtectionConstraints(); 
								if (WORKING.equalsIgnoreCase(nestedOmspProtRole)) {									
									processOmspTrailConstraint(rcInfo, rccImpl, omspWrkNcs, "working", workingConstraints);
									processOmspTrailConstraint(rcInfo, rccImpl, omspProtNcs, "protection", protectionConstraints);									
								} else if (PROTECTION.equalsIgnoreCase(nestedOmspProtRole)) {
									processOmspTrailConstraint(rcInfo, rccImpl, nonOmspNcs, "working", workingConstraints);
									processOmspTrailConstraint(rcInfo, rccImpl, omspWrkNcs, "protection", protectionConstraints);									
								} else {
									logger.error("Should not happen....Got an unsupported role : {} for inner omsp nc id: {}", nestedOmspProtRole, innerOmspNc.getConnectionid());
								}
							}
							
						}
				} catch(Exception e) {
					logger.error("Exception caught ", e);
				} finally {
					logger.debug("Exiting processNestedOmspPathConstraints, Is Nested Omsp Nc: {}", isNestedOmsp);
				}
				return isNestedOmsp;
			  
		  
	  }
	  
  /**
   * Regular OMSP expansion for a link. The OMSP trail's working-role children feed the working
   * list and its protection-role children feed the protection list.
   */
  private void populateOmspLCConstraintEntityInPathConstraints(OtnLc lc, long omspConnId, RoutingConstraintConnectionInfo rcInfo, 
			  PathConstraints pathConstraints) {
	  logger.debug("Inside populateOmspLCConstraintEntityInPathConstraints");
		List<OtnNetworkconnectionL> omspWrkNcs = 
				otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(omspConnId, true);
		processOmspLCConstraints(lc,rcInfo, pathConstraints.getRouteConstraints().getWorkingConstraints(), omspWrkNcs, "working");
		
		List<OtnNetworkconnectionL> omspPrtNcs = 
			otnNcUtil.getLightNcsByOmspTrailIdAndProtectionRole(omspConnId, false);
		processOmspLCConstraints(lc, rcInfo, pathConstraints.getRouteConstraints().getProtectionConstraints(), omspPrtNcs, "protection");
	  
		logger.debug("Completed populateOmspLCConstraintEntityInPathConstraints");
  }
  
	  /**
	   * For each child connection, finds its base link connection components at the OtnLc's
	   * frequency. The first component's id becomes the constraint id, and the child's name
	   * becomes the description. Children with no such component are logged and skipped. A
	   * constraint with the same id and type that is already present is not added again.
	   */
	  private void processOmspLCConstraints(
	      OtnLc lc, RoutingConstraintConnectionInfo rcInfo,
	      List<ConstraintEntity> constraintEntities, List<OtnNetworkconnectionL> omspNcs,
	      String constraintRole) {
	    for (OtnNetworkconnectionL nc : omspNcs) {
	      long connId = nc.getConnectionid();
	      logger.debug("processOmspLCConstraints processing {} res {} ", constraintRole, connId);
	        LinkConnectionConstraintEntity entity = new LinkConnectionConstraintEntity();
	        List<OtnBaseLcComponentL> lccs = otnLcUtil.getOtnBaseLccLightByNcIdAndFrequency(connId, lc.getFrequency());
	        logger.debug("processOmspLCConstraints lccs : {} ", lccs);
	        long lccid = 0;
	        if (lccs != null && !lccs.isEmpty() && lccs.get(0) != null) {
	          lccid = lccs.get(0).getLccomponentid();
	          if (rcInfo.isExcludeConstraint()) {
	            entity.setConstraintType(ConstraintType.EXCLUDE);
	          } else if (rcInfo.isIncludeConstraint()) {
	            entity.setConstraintType(ConstraintType.INCLUDE);
	          }
	          entity.setObjectId(lccid);
	          entity.setObjectDesc(nc.getConnectionname());
	          boolean alreadyPresent = false;
	          for (ConstraintEntity ce:constraintEntities) {
	            if ((ce instanceof LinkConnectionConstraintEntity) &&
	                    (ce.getObjectId() == entity.getObjectId()) &&
	                    (ce.getConstraintType() == entity.getConstraintType()) ) {
	              
	              alreadyPresent = true;
	            }
	          }
	          if (!alreadyPresent) {
	            constraintEntities.add(entity);
	            // The entity is added before its offsets are set. This still works because the
	            // list holds the same object.
	            updateFrequencyOffset(rcInfo, entity);
	            logger.debug("Adding omsp child oms lc {} Entity object {}",constraintRole,entity);
	          } 
	        } else {
	          logger.warn("processOmspLCConstraints processing {} failed",connId);
	        }
	    }
	    logger.debug("Completed processOmspLCConstraints");
	  }

	  
	/**
	 * True when the OtnLc has at least one base component and the first one's server protection
	 * type is OMSP working or OMSP protection. Other components are not examined.
	 */
	private boolean isOmspAssociatedLc(OtnLc lc) {
		return lc.getBaselccomponents() != null && !lc.getBaselccomponents().isEmpty() 
				&&
				(ServerProtectionType.fromValue(
					lc.getBaselccomponents().get(0).getServerprottype()
				) == ServerProtectionType.SptOmspWorking 
				|| 
				ServerProtectionType.fromValue(
					lc.getBaselccomponents().get(0).getServerprottype()
				) == ServerProtectionType.SptOmspProtection
				);
	}
  

	/**
	 * A connection counts as OMSP-related if it is itself OMSP-protected, has a positive OMSP
	 * trail id, or its first OtnLc is OMSP-associated. Null gives false.
	 */
	private boolean isOmspAssociatedConnection(OtnNetworkconnection nConn) {
		return nConn != null && 
				(
						nConn.getProtectiontype() == ProtectionType.OMSP || isValidOmspTrailId(nConn.getOmsptrailid())
						||
						(nConn.getLcs() != null && !nConn.getLcs().isEmpty() && isOmspAssociatedLc(nConn.getLcs().get(0)))
				);
	}

	/**
	 * Null, and values of zero or less, mean there is no OMSP trail.
	 */
	private boolean isValidOmspTrailId(Integer omspTrailId) {
		return omspTrailId != null && omspTrailId.intValue() > 0;
	}
	
	///////////////////////// OMSProtection ends here///////////////////////////////
	
	 public OtnNodeUtil getOtnNodeUtil() {
	    return otnNodeUtil;
	  }

	  /**
	   * Replaces the OtnNodeUtil used for node constraint lookups.
	   */
	  public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
	    this.otnNodeUtil = otnNodeUtil;
	  }
}
