/*
 * Serves read-only REST endpoints that return physical connections usable as routing constraints,
 * and the neighbours of a node. The two connection endpoints read node ids and a band flag from
 * the raw query string and build a combined Filter. One uses connection ids gathered by SQL, the
 * other a link-type filter. Both pass the Filter to the generic service and serialize the result
 * with Jackson, ignoring entity annotations. The neighbour endpoint reuses the connection lookup,
 * takes the far end of each connection, and reads those nodes' labels from a node view through a
 * second JdbcTemplate.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.BandIdentification;
import com.nokia.oms1350.otn.ason.nml.entities.enums.LinkType;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Requests under the four mapped base paths, with or without a trailing slash, reach the same
 * handlers. The injected service and templates are shared by all requests, and the handlers keep
 * no per-request fields.
 */
@Controller
@RequestMapping(value = { "/data/npr/physicalConnsRC", "/data/asonNBI/physicalConnsRC", "/data/npr/physicalConnsRC/",
		"/data/asonNBI/physicalConnsRC/" })
@Tag(name = "Automatically Switched Optical Network", description = "This is used for the physical link related activities for routing constraints")
public class AsonPhysicalConnRCController {

    /** GenericService is consumed */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;

    // Runs the three id-collecting queries through executeQuery.
    @Autowired
    public JdbcTemplate asonJdbcTemplate;

    // Used only by getNeighborNodes to read node labels from ASON_NODE_VIEW.
    @Autowired
    public JdbcTemplate otnJdbcTemplate;

    @Resource(name = "EventReceiver")
	private EventReceiver eventReceiver;

    /** Logger is defined */
    private final static Logger LOG = LoggerFactory.getLogger(AsonPhysicalConnRCController.class);

    /**
     * Returns the physical connections usable for routing constraints, filtered
     * by the ANODEID, ZNODEID and LBand query parameters of the request.
     *
     * @param request
     */
    @GetMapping(headers = "Accept=text/xml, application/json")
	@Operation(summary = "Gets physical connections for routing constraints", description = "Gets physical connections for routing constraints. The parameters which act as filtering capabilities for this REST call are 'ANODEID','ZNODEID' and 'Lband'", tags = "Automatically Switched Optical Network")
	public @ResponseBody HttpEntity<String> commandPhysicalConn(HttpServletRequest request) {

		LOG.debug("START AsonPhysicalConnRCController () ");
		LOG.debug("HttpRequest : {}", request);

		HttpEntity<String> response = null;
		String json = "";
		HttpHeaders headers = new HttpHeaders();

		try {
						
			// The query string is not URL-decoded, so values are parsed exactly as sent.
			String nodeFilter = request.getQueryString();
			// A request with no query string makes getQueryString() return null, so this split
			// throws and the catch below yields an error response.
			String[] nodeIds = nodeFilter.split("&");
			Integer aNodeId = null;
			Integer zNodeId = null;
			boolean isLBand = false;
			boolean isCBand = false;
			
			// Names are matched with contains and checked in the order ANODEID, ZNODEID, LBand,
			// and a repeated parameter overwrites the earlier value. For example,
			// "ANODEID=12&ZNODEID=40&LBand=false" gives aNodeId 12, zNodeId 40 and isCBand true.
			for(String param : nodeIds) {
				
				if(param.contains("ANODEID")) {
					
					// The value after the first "=" must parse as an int; "ANODEID=" or
					// "ANODEID=abc" throws, which ends the request with an error response.
					aNodeId = Integer.parseInt(param.split("=")[1]);
				
				}
				else if (param.contains("ZNODEID")) {
					
					zNodeId = Integer.parseInt(param.split("=")[1]);
					
				}
				else if (param.contains("LBand")) {
					
					String lbandVar = param.split("=")[1];
					// Only lowercase "true" selects L band, while "false" in any case selects C
					// band. Any other value, such as "True", sets neither flag, so no band
					// restriction is applied.
					if (lbandVar.equals("true")) {
						isLBand = true;
					}
					else if (lbandVar.equalsIgnoreCase("false")) {
						isCBand = true;
					}
				}
			}
			
			LOG.debug("AsonPhysicalConnRCController:commandPhysicalConn - Anode is {} Znode is  {}  isLBand={}", aNodeId,zNodeId, isLBand);
			// With zNodeId still null, every connection touching aNodeId in either direction is
			// returned.
			List<PhysicalConn> phyConList = getPhysicalConn(aNodeId,zNodeId, isLBand, isCBand);
			headers.add("Content-Type", "application/json; charset=utf-8");

			ObjectMapper mapObj = new ObjectMapper();
			// ignore Jackson annotations on the entities
			mapObj.disable(MapperFeature.USE_ANNOTATIONS);

			json = mapObj.writeValueAsString(phyConList);
			LOG.trace("list objects managed : {}", json);

			response = new HttpEntity<>(json, headers);

		} catch (Exception e) {
			// on any error an error status is returned
			LOG.error("AsonPhysicalConnRCController:commandPhysicalConn failed", e);
			// ResponseEntity is an HttpEntity, so the error reply fits the return type and carries
			// no body.
			response = new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}

		return response;
	}
    
    
	// This handler is hidden from the API docs. It parses the same parameters as
	// commandPhysicalConn but filters entities by link type instead of by SQL-selected ids.
	@Hidden
	@GetMapping(value = { "/managedPlane", "/managedPlane/" }, headers = "Accept=text/xml, application/json")
	@Operation(summary = "get physical conn for Managed Plane", description = "description:: gets physical conns for routing constraints for managed plane")
	public @ResponseBody HttpEntity<String> commandPhysicalConnMP(HttpServletRequest request) {

		LOG.debug("START AsonPhysicalConnRCController () ");
		LOG.debug("HttpRequest : {}", request);

		HttpEntity<String> response = null;
		String json = "";
		HttpHeaders headers = new HttpHeaders();

		try {
						
			String nodeFilter = request.getQueryString();
			// Same parsing rules as commandPhysicalConn: a missing query string, a non-numeric
			// node id or a missing "=" value ends in an error response.
			String[] nodeIds = nodeFilter.split("&");
			Integer aNodeId = null;
			Integer zNodeId = null;
			boolean isLBand = false;
			boolean isCBand = false;
			
			for(String param : nodeIds) {
				
				if(param.contains("ANODEID")) {
					
					aNodeId = Integer.parseInt(param.split("=")[1]);
				
				}
				else if (param.contains("ZNODEID")) {
					
					zNodeId = Integer.parseInt(param.split("=")[1]);
					
				}
				else if (param.contains("LBand")) {
					
					String lbandVar = param.split("=")[1];
					if (lbandVar.equals("true")) {
						isLBand = true;
					}
					else if (lbandVar.equalsIgnoreCase("false")) {
						isCBand = true;
					}
				}
			}
			
			LOG.debug("AsonPhysicalConnRCController:commandPhysicalConnMP - Anode is {} Znode is {} isLBand= {} isCBand= {}", aNodeId,zNodeId, isLBand, isCBand);
			// Both flags are passed on. If LBand appears twice, as true and false, isLBand takes
			// precedence downstream.
			List<PhysicalConn> phyConList = getMPPhysicalConn(aNodeId,zNodeId, isLBand, isCBand);
			headers.add("Content-Type", "application/json; charset=utf-8");

			ObjectMapper mapObj = new ObjectMapper();
			// ignore Jackson annotations on the entities
			mapObj.disable(MapperFeature.USE_ANNOTATIONS);

			json = mapObj.writeValueAsString(phyConList);
			LOG.trace("list objects managed : {}", json);

			response = new HttpEntity<>(json, headers);

		} catch (Exception e) {
			// on any error an error status is returned
			LOG.error("AsonPhysicalConnRCController:commandPhysicalConnMP failed", e);
			response = new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}

		return response;
	}

    
    // The query selects distinct link ids that reach, through trail and link-connection joins, a
    // server trail whose payload map usagepayload contains "000000". Only non-internal-cable links
    // with the listed signal values are kept.
    private String getOTSQuery(boolean isLBand, boolean isCBand) {

        String query =
                "select distinct otslink.connectid from ason_connec otslink inner join ason_trail otstrail on (otslink.connectid=otstrail.connectid) " +
                        "inner join ason_lc otstraillc on (otstrail.trailid=otstraillc.trailid) " +
                        "inner  join ason_trail omstrail on (otstraillc.belongtrailid=omstrail.trailid) " +
                        "inner join ason_connec omslink on (omstrail.trailid=omslink.associatedtrailid) " +
                        "inner join ason_transobjnpa npaLink on (omslink.connectId = npaLink.transobjId) " +
                        "inner join ason_paymap paymp on (omstrail.trailid = paymp.servertrailid) " +
                        "where otslink.internalcable=0 and otslink.clientsignaltype=0 and otslink.OTUSIGNALTYPE=6 and paymp.usagepayload like '%000000%'";
        // isLBand wins when both flags are set, and with neither flag no band clause is added.
        if (isLBand) {
            query = query + " and otslink.wdmbandident in (1,6)";
        } else if (isCBand) {
            query = query + " and otslink.wdmbandident != 1";
        }
        return query;
    }

	
	// The query reads link ids from the WDM connection view for linktype 0, with the same band
	// clause rules as getOTSQuery.
	private String getMPPhyConnQuery(boolean isLBand, boolean isCBand) {

		String query = " select distinct connectid from ason_wdm_connec_view where linktype =  0 ";
		if (isLBand) {
			query = query + " and ason_wdm_connec_view.band in (1,6)";
		} else if (isCBand) {
			query = query + " and ason_wdm_connec_view.band != 1";
		}
		return query;
	}
    
    // The query is a union of two selects over the same trail chain, with no band restriction. The
    // second select also requires a further server trail whose link connection has a null
    // belongtrailid, and UNION removes ids returned by both.
    private String getOPSQuery() {

        return "select distinct ochlink.connectid " +
                "from ason_connec ochlink inner join ason_transobjnpa npa on (ochlink.connectid=npa.transobjid) " +
                "inner join ason_trail ochtrail on(ochlink.connectid=ochtrail.connectid) " +
                "inner join ason_lc ochlc on (ochtrail.trailid = ochlc.trailid) " +
                "inner join ason_trail otutrail on (ochlc.belongtrailid=otutrail.trailid) " +
                "inner join ason_lc otulc on (otulc.trailid=otutrail.trailid) " +
                "inner join ason_trail odutrail on (otulc.belongtrailid=odutrail.trailid) " +
                "INNER JOIN ASON_LC ODULC ON (ODULC.TRAILID=ODUTRAIL.TRAILID) " +
                "where ochlink.layeringtype=1 and ochlink.connectechnology=1 and ochlink.internalcable=0 and ochlink.wdmconnectiontype =0 " +
				"and ochlink.linktype != 1 " +
                "union select distinct ochlink.connectid " +
                "from ason_connec ochlink inner join ason_transobjnpa npa on (ochlink.connectid=npa.transobjid) " +
                "inner join ason_trail ochtrail on(ochlink.connectid=ochtrail.connectid) " +
                "inner join ason_lc ochlc on (ochtrail.trailid = ochlc.trailid) " +
                "inner join ason_trail otutrail on (ochlc.belongtrailid=otutrail.trailid) " +
                "inner join ason_lc otulc on (otulc.trailid=otutrail.trailid) " +
                "inner join ason_trail odutrail on (otulc.belongtrailid=odutrail.trailid) " +
                "INNER JOIN ASON_LC ODULC ON (ODULC.TRAILID=ODUTRAIL.TRAILID) " +
                "INNER JOIN ASON_TRAIL VIRTUALSERVER ON (ODULC.BELONGTRAILID=VIRTUALSERVER.TRAILID) " +
                "INNER JOIN ASON_LC VIRTUALSERVERLC ON (VIRTUALSERVERLC.TRAILID=VIRTUALSERVER.TRAILID) " +
                "where ochlink.layeringtype=1 and ochlink.connectechnology=1 and ochlink.internalcable=0 and ochlink.wdmconnectiontype =0 " +
                "and VIRTUALSERVERLC.belongtrailid is null " +
				"and ochlink.linktype != 1";
    }

    // Each row comes back as a map from column name to value.
    private List<Map<String, Object>> executeQuery(String query){

        return asonJdbcTemplate.queryForList(query);
    }

    // For each row, the whole collection of its column values is added as one element, so with a
    // single selected column each element holds one connectid.
    private List<Object> getAsList(List<Map<String, Object>> omsIdlist) {

        List<Object> idList = new ArrayList<>();

        for (Map<String, Object> m : omsIdlist) {
            idList.add(m.values());
        }
        return idList;
    }

	@RequestMapping(value = { "/neighborNodes", "/neighborNodes/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	@Operation(summary = "returns details about Neighbour Nodes", description = "nprNodeId can be obtained from 'items' . The parameters which act as filtering capabilities for this REST call is 'nprNodeId'.", tags = "Automatically Switched Optical Network")
	public String getNeighborNodes(
			@Parameter(description = "nprNodeId can be obtained from 'id' attribute of rest call '/data/npr/node'") @RequestParam("nprNodeId") String nprNode)
			throws ServletException, IOException {
		String json = "";

		// A non-numeric nprNodeId throws NumberFormatException, which is not caught here and
		// leaves the method.
		Integer aNodeId = Integer.parseInt(nprNode);
		// No far node and no band are given, so every connection touching the node is used.
		List<PhysicalConn> physConnList = getPhysicalConn(aNodeId, null, false, false);

		StringBuilder ids = new StringBuilder();

		for (PhysicalConn phyConn : physConnList) {

			if (!ids.isEmpty()) {
				ids.append(",");
			}
			// The far end of each connection is kept. For node 5, connections (5,7) and (9,5) give
			// "7,9", and a neighbour reached twice is listed twice, which IN still matches once.
			if (phyConn.getaNodeId().equals(aNodeId)) {
				ids.append(phyConn.getzNodeId().toString());
			} else {
				ids.append(phyConn.getaNodeId().toString());
			}
		}

		// no neighbours: skip the query, an empty "in()" list is invalid SQL
		List<Map<String, Object>> respList = ids.isEmpty() ? new ArrayList<>()
				: otnJdbcTemplate.queryForList("select nodeid, userlabel, productname from ASON_NODE_VIEW where nodeid in("
						+ ids.toString() + ")");

		// Rows map to JSON objects in the order the query returned them.
		List<HashMap<String, String>> resultList = formNodeJson(respList);
		ObjectMapper mapObj = new ObjectMapper();
		mapObj.disable(MapperFeature.USE_ANNOTATIONS);
		json = mapObj.writeValueAsString(resultList);

		return json;
	}

	
	// Each row becomes a map with key, id, className, guiLabel and productName, so NODEID 42 gives
	// key "node/42".
	private List<HashMap<String, String>> formNodeJson(List<Map<String, Object>> respList) {

		List<HashMap<String, String>> resList = new ArrayList<>();

		for (Map<String, Object> node : respList) {

			// A null NODEID throws NullPointerException here.
			String id = node.get("NODEID").toString();
			String guilabel = (String) node.get("USERLABEL");
			String key = "node" + "/" + id;
			String productname = (String) node.get("PRODUCTNAME");

			HashMap<String, String> json = new HashMap<>();
			json.put("key", key);
			json.put("id", id);
			json.put("className", "node");
			json.put("guiLabel", guilabel);
			json.put("productName", productname);

			resList.add(json);

		}
		return resList;
	}
	
	
    private List<PhysicalConn> getPhysicalConn(Integer aNodeId, Integer zNodeId, boolean isLBand, boolean isCBand){
    	
    	List<PhysicalConn> phyConList = new ArrayList<>();
    	String query = getOTSQuery(isLBand, isCBand);
    	LOG.debug("AsonPhysicalConnRCController:getPhysicalConn = ots query is {}",query);
		List<Map<String, Object>> otsOpsIdlist = executeQuery(query);
		List<Object> idList = getAsList(otsOpsIdlist);

		// Ids from the OTS query, the WDM view query and the OPS query are concatenated into one
		// list, and only the first two honour the band flags.
		query = getMPPhyConnQuery(isLBand, isCBand);
		otsOpsIdlist = executeQuery(query);
		idList.addAll(getAsList(otsOpsIdlist));

		query = getOPSQuery();
		otsOpsIdlist = executeQuery(query);
		idList.addAll(getAsList(otsOpsIdlist));

		// When all three queries return nothing, the service is not called and an empty list is
		// returned.
		if (idList != null && !idList.isEmpty()) {
			Filter filter = Filter.in("id", idList);
			Filter nodef1 = Filter.eq("aNodeId", aNodeId);
			// Matching aNodeId against either end makes the lookup direction-independent.
			Filter nodef2 = Filter.eq("zNodeId", aNodeId);
			if (zNodeId != null) {
				nodef1 = Filter.and(nodef1, Filter.eq("zNodeId", zNodeId));
				nodef2 = Filter.and(nodef2, Filter.eq("aNodeId", zNodeId));
			}
			// The id set and the node condition must both hold. For a=3, z=8 the query is
			// (aNodeId=3 and zNodeId=8) or (zNodeId=3 and aNodeId=8).
			Filter finalF = Filter.and(filter, Filter.or(nodef1, nodef2));
			phyConList = genericService.get(PhysicalConn.class, finalF);
			for (PhysicalConn phy : phyConList) {
				// Shared-risk groups are cleared on each returned entity before serialization, so
				// they are not written out.
				phy.setSharedRiskGroups(null);
			}
		}
    	return phyConList;
    }
    
    
    // Unlike getPhysicalConn, no SQL is run here. The link-type and band conditions are applied
    // directly as entity filters.
    private List<PhysicalConn> getMPPhysicalConn(Integer aNodeId, Integer zNodeId, boolean isLBand, boolean isCBand){
    	
    	List<PhysicalConn> phyConList = new ArrayList<>();
    	Filter nodef1 = Filter.eq("aNodeId", aNodeId);
		Filter nodef2 = Filter.eq("zNodeId", aNodeId);
		Filter linkTypeFilter = Filter.eq("linkType", LinkType.LinkType_rm_internal);
		ArrayList<Object> lBand = new ArrayList<Object>();
		lBand.add(BandIdentification.BandIdentification_lBand);
		lBand.add(BandIdentification.BandIdentification_cAndLBand);
		Filter lBandFilter = Filter.in("band", lBand);
		// The C-band filter excludes only pure L band, so a C-and-L connection passes both band
		// filters.
		Filter cBandFilter = Filter.ne("band", BandIdentification.BandIdentification_lBand);
		if (zNodeId != null) {
			nodef1 = Filter.and(nodef1, Filter.eq("zNodeId", zNodeId));
			nodef2 = Filter.and(nodef2, Filter.eq("aNodeId", zNodeId));
		}
		// The node condition works as in getPhysicalConn, with linkType required in both
		// directions.
		Filter finalF = Filter.and(linkTypeFilter, Filter.or(nodef1, nodef2));
		
		if (isLBand) {
			finalF = Filter.and(finalF, lBandFilter);
		} else if (isCBand) {
			finalF = Filter.and(finalF, cBandFilter);
		}
		
		// Unlike getPhysicalConn, the service is always called, even when no band flag is set.
		phyConList = genericService.get(PhysicalConn.class, finalF);
		for (PhysicalConn phy : phyConList) {
			phy.setSharedRiskGroups(null);
		}
    	return phyConList;
    }
	

}
