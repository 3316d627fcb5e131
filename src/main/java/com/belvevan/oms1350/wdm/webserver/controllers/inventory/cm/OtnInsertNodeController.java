/*
 * Serves the REST endpoints for OTN insert node, remove node and move traffic, plus a set of
 * test-only link transform calls. Read-only endpoints pass their path and query values to
 * OtnInsertNodeHelper and return its result as JSON. Endpoints that change the network go through
 * OtnInsertNodeControllerBean and return a DeferredResult, so the HTTP response is written only
 * when that bean sets the result. An action-name string passed along with each call picks which
 * operation runs. Before delegating, some endpoints translate their inputs: a port label becomes a
 * physical connection through a native SQL query, and NPR ids become OTN connection ids through
 * the helper's connection inventory helper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.InsertNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeDeferredResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeNewDataResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.RemoveNodeUserSelection;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ClientConnsInfoResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.ason.tool.insertnode.util.InsertNodeData;
import com.nokia.oms1350.ason.tool.nwtransf.interfaces.INwTransfEvent;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeResp;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
public class OtnInsertNodeController
{
	/**
	 * Injected by the qualifier "OtnInsertNodeHelper". Handlers reach it only through getHelper(),
	 * so a helper set with setHelper replaces it for every endpoint.
	 */
	@Autowired
	@Qualifier("OtnInsertNodeHelper")
	OtnInsertNodeHelper helper;

	/**
	 * Every handler calls this accessor rather than reading the field, which keeps a replacement
	 * made through setHelper effective.
	 */
	public OtnInsertNodeHelper getHelper() {
		return helper;
	}

	/**
	 * Replaces the injected helper; requests handled after this call use the new instance.
	 */
	public void setHelper(OtnInsertNodeHelper helper) {
		this.helper = helper;
	}

	/**
	 * Used by the port-label move traffic path to trace the raw body and to log the derived label
	 * and the connection that was found.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(OtnInsertNodeController.class);

	/**
	 * Runs the operations that change state, such as insert, move traffic, remove and the
	 * transforms. Handlers reach it only through getControllerBean().
	 */
	@Autowired
	OtnInsertNodeControllerBean controllerBean;

/**
 * Bound by the qualifier "otnAsonGenericService" and used directly, without a getter. Its only use
 * here is to run the native query that maps a port label to its physical connection.
 */
@Autowired
    @Qualifier("otnAsonGenericService")
    GenericService otnAsonGenericService;

	/**
	 * Every handler that starts a state-changing operation calls this accessor rather than reading
	 * the field.
	 */
	public OtnInsertNodeControllerBean getControllerBean() {
		return controllerBean;
	}

	/**
	 * Replaces the bean; the next request that starts an operation uses the new instance.
	 */
	public void setControllerBean(OtnInsertNodeControllerBean controllerBean) {
		this.controllerBean = controllerBean;
	}

	/**
	 * Action name sent to the controller bean for move traffic when the caller's actionName is
	 * anything other than "moveTraffic", for example the default "insertNode".
	 */
	private String MOVE_TRAFFIC = "moveTraffic";
	/**
	 * Action name used by the port-label endpoint, and by the connection endpoint when the caller
	 * passes actionName "moveTraffic" in any letter case.
	 */
	private static final String MOVE_TRAFFIC_STANDALONE = "moveTrafficStandalone";
	/**
	 * Proceed step for the MP domain. Any other otsDomain value sends CPINSERTNODE_OPERATION
	 * instead.
	 */
	private String PROCEED_OPERATION = "proceedInsertNode";
	private static final String CPINSERTNODE_OPERATION = "cpinsertnode";
	/**
	 * Operation name for the prepare step of insert node. The prepare endpoint passes it with the
	 * user's selection unchanged.
	 */
	private String INSERT_NODE_PREPARE_OPERATION = "prepareInsertNode";
	/**
	 * Operation name for the rollback step of insert node. The rollback endpoint passes it with
	 * the user's selection unchanged.
	 */
	private String INSERT_NODE_ROLLBACK_OPERATION = "rollbackInsertNode";
	/**
	 * Passed to the helper itself rather than to the controller bean, so the CPB completion check
	 * answers synchronously with an OtnInsertNodeResp.
	 */
	private String CONFIRM_CPB_COMPLETION = "confirmCPBCompletion";
	/**
	 * Sent as the operation name on every remove-node request. The caller's own actionName travels
	 * to the bean as a separate argument.
	 */
	private String REMOVE_NODE_OPERATION = "removeNode";

	/**
	 * GET returns the client hierarchy for one connection. The four paths accept either
	 * "connection" or "connections", with or without a trailing slash.
	 */
	@Hidden
	@GetMapping(value = {"/data/otn/connection/{id}/clientsInfoForPhy",
			"/data/otn/connections/{id}/clientsInfoForPhy", "/data/otn/connection/{id}/clientsInfoForPhy/",
			"/data/otn/connections/{id}/clientsInfoForPhy/" }, produces = "application/json")
	@Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
			+ "| seeAlso:: /data/otn/connections")
	public @ResponseBody ClientConnsInfoResponse connectionClientsForPhy(
			@Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
			@PathVariable String id,
			@Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
			@RequestParam(required = false) String jobHandle) throws ServletException, IOException
	{
		// jobHandle is forwarded as received and is null when the query parameter is absent. The
		// helper decides how it is used.
		return getHelper().getClientsInfoForPhy(id, jobHandle );
	}


		/**
		 * POST starts a standalone move traffic for a port given by its user label rather than by
		 * connection id. The body is a JSON object whose "objectId" field holds the label. The
		 * handler finds the physical connection that carries that port and hands it to the
		 * controller bean.
		 */
		@Hidden
	@RequestMapping(value = { "/data/otn/port/moveTraffic" }, method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "to send move traffic request to OMS Link", description = "description:: returns success/ failure information for for the particular move traffic operation ")
	public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> performMoveTraffic(

			@RequestBody String objectId,
			 HttpSession httpSession, Locale locale)
			 throws ServletException, IOException {
				// The body arrives as a raw String and is parsed by hand below, so Spring does no
				// JSON binding for this endpoint.
				LOG.trace("Body message {}", objectId);
				com.fasterxml.jackson.databind.JsonNode orderNode = null;
				try {
					// A new ObjectMapper is created for each call. A parse error is logged and
					// leaves orderNode null instead of ending the request here.
					orderNode = new ObjectMapper().readTree(objectId);
				} catch (Exception e) {
					LOG.error("{}", e.getMessage(), e);
				}
				// When the body did not parse or has no "objectId" key, tag is null and the label
				// stays the empty string. Jackson's textValue also gives null when the node is not
				// text.
				JsonNode tag = (orderNode != null) ? orderNode.get("objectId") : null;
				String objectIdVal = "";
				if (tag != null) {
					objectIdVal = tag.textValue();
				}
				// Turns the label into a LIKE pattern. For example, "ne=NODEA:::tp=X-1-2-3" gives
				// "NODEA/%-1-2-3".
				String formattedPortLabel = getFormattedPort(objectIdVal);
				LOG.debug("move traffic on Physical Port formattedPortLabel :{}", formattedPortLabel);
			 String customQuery = buildCustomQueryToFindPhysicalConn(formattedPortLabel);
				// Each row holds connectionid and connectionname, in the order the query selects
				// them.
				List<Object[]> phyconnObj = otnAsonGenericService.getObjectListFromNativeQuery(customQuery);
			 String id = null;
			 String connName = null;
				 // When the query finds no row, id and connName stay null and are still passed to
				 // the controller bean.
				 if (phyconnObj != null && !phyconnObj.isEmpty()) {
					 LOG.trace("getPhysical conn list : resultSet.size : {}", phyconnObj.size());
					 // Only the first row is used, because the loop breaks after one pass. The
					 // query has no ORDER BY, so the database decides which row comes first.
					 for (Iterator iterator = phyconnObj.iterator(); iterator.hasNext();) {
							 Object[] row = (Object[]) iterator.next();
						 // String.valueOf accepts whatever numeric type the driver returns for
						 // connectionid.
						 id = String.valueOf(row[0]);
						 // The cast requires connectionname to come back as a String.
						 connName = (String)row[1];
					 break;
				 }
			 }
			LOG.debug("move traffic on Physical Port id :{} , connName :{} ",id,connName);
				// Passes jobHandle "-1", no user selection and the standalone action. The final
				// argument is true only on this path; every other caller of
				// performInsertNodeOperation passes false.
				return getControllerBean().performInsertNodeOperation(id,connName,"-1",null,httpSession,locale,MOVE_TRAFFIC_STANDALONE,true);
			}
	/**
	 * Builds the native SQL that finds the physical connection whose server relation leads,
	 * through the current route view, to a trail that has a CTP on a port matching the pattern.
	 */
	private String buildCustomQueryToFindPhysicalConn(String formattedPortLabel) {

			// quotes in the label are doubled so it stays inside the SQL string literal
			String escapedPortLabel = formattedPortLabel == null ? null : formattedPortLabel.replace("'", "''");
			// The label is placed inside a LIKE literal, so the "%" from getFormattedPort matches
			// any text there. Rows are kept only when the trail's trailusage is 2, the CTP's
			// wdmlayer is 14 and otnmapper is set.
			String customQuery = "SELECT nc.connectionid, nc.connectionname FROM networkconnection nc " +
		 "JOIN connserverrelation csr ON nc.connectionid = csr.serverconnid " +
		 "JOIN ason_currentroute_view acrv ON csr.connectionid = acrv.otnmapper " +
		 "JOIN ason_trail trail ON acrv.trailid = trail.trailid " +
		 "JOIN ason_ctp ctp ON trail.trailid = ctp.belongtrailid " +
		 "JOIN ason_tp tp ON ctp.ctpid = tp.tpid " +
		 "JOIN ason_prt prt ON tp.prtid = prt.invmuxprtid " +
		 "WHERE prt.userlabel LIKE '"+ escapedPortLabel + "' " +
		 "AND trail.trailusage = 2 " +
		 "AND acrv.otnmapper IS NOT NULL and ctp.wdmlayer=14";

			return customQuery;
	}

	/**
	 * Reduces a port user label to a LIKE pattern of the NE name plus the last three
	 * dash-separated fields of the TP. It needs "ne=" followed later by ":::", and "tp=" followed
	 * by at least three dash-separated fields.
	 */
	private String getFormattedPort(String prtUserLabel) {

					 // The NE part is the text between the first "ne=" and the next ":::".
					 String nePrefix = prtUserLabel.split("ne=")[1].split(":::")[0];
					 // The TP part is everything after the first "tp=", including any further "="
					 // characters.
					 String tp = prtUserLabel.split("tp=")[1];
					 String[] tpParts = tp.split("-");
					 // Only the last three fields are kept, behind "%-". For "X-1-2-3" the fields
					 // are [X,1,2,3], which gives "%-1-2-3", so any leading TP text matches.
					 String formattedTp = "%-" + tpParts[tpParts.length - 3] + "-" + tpParts[tpParts.length - 2] + "-" + tpParts[tpParts.length - 1];
					// The result has the form "<ne>/%-a-b-c", for example "NODEA/%-1-2-3".
					return nePrefix + "/" + formattedTp;
	}

		/**
		 * GET returns the client hierarchy for several connections at once. The response is keyed
		 * by numeric connection id.
		 */
		@Hidden
    @GetMapping(value = { "/data/otn/connectionList/{ids}/clientsInfoForPhy",
            "/data/otn/connectionList/{ids}/clientsInfoForPhy/",
            }, produces = "application/json")
    @Operation(summary = "to get client Hierarchy details for given connection Ids", description = "description:: returns client Hierarchy information for connection Ids "
        + "| seeAlso:: /data/otn/connections")
    public @ResponseBody Map<Integer, ClientConnsInfoResponse> connectionClientsListForPhyConns(
            @Parameter(description = "connection ids can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String ids,
              @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
          @RequestParam(required = false) String jobHandle) throws ServletException, IOException  {
            // The ids are split on commas with no trimming, so "5,9" gives ["5","9"].
            String[] idList = ids.split(",");
            Map<Integer, ClientConnsInfoResponse> respMap =   new HashMap<Integer, ClientConnsInfoResponse>();
            for (String id : idList) {
        // The helper is called once per id, in the order the ids appear in the URL, and each call
        // gets the same jobHandle.
        ClientConnsInfoResponse cInfoResp = getHelper().getClientsInfoForPhy(id, jobHandle);
      // Integer.parseInt runs after the helper call for that id and accepts only a plain integer;
      // " 9" or "9a" raise NumberFormatException. A repeated id overwrites its earlier entry.
      respMap.put(Integer.parseInt(id), cInfoResp);
    }
    // The map is a HashMap, so the order of keys in the JSON need not follow the URL order.
    return respMap;
  }

	/**
	 * GET returns the helper's insert-node data for one physical connection id, with the optional
	 * jobHandle forwarded.
	 */
	@Hidden
    @GetMapping(value = {"/data/otn/connection/{id}/InsertNodeConnInfo",
			"/data/otn/connections/{id}/InsertNodeConnInfo", "/data/otn/connection/{id}/InsertNodeConnInfo/",
			"/data/otn/connections/{id}/InsertNodeConnInfo/" }, produces = "application/json")
    @Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
			+ "| seeAlso:: /data/otn/connections")
    public @ResponseBody OtnInsertNodeNewDataResponse getInsertNodeInfoForPhy(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
            @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
            @RequestParam(required = false) String jobHandle,
			@Parameter(description = "connection name obtained from '/data/otn/connection' REST call as connName", required = false)
            @RequestParam(required = false) String connName) throws ServletException, IOException
    {
        return getHelper().getInsertNodeDataForPhy(id, jobHandle );
    }

    /**
     * GET returns every connection the helper reports as affected on the given OTS connection.
     */
    @Hidden
    @GetMapping(value = { "/data/otn/connection/{id}/clientsInfoListForPhy",
            "/data/otn/connections/{id}/clientsInfoListForPhy", "/data/otn/connection/{id}/clientsInfoListForPhy/",
            "/data/otn/connections/{id}/clientsInfoListForPhy/" }, produces = "application/json")
    @Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
        + "| seeAlso:: /data/otn/connections")
    public @ResponseBody ConnectionInventoryResponse connectionClientsListForPhy(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
             HttpSession httpSession, Locale locale) throws ServletException, IOException
    {
      return getHelper().getAllAffectedConnsForOTS(id);
    }

    /**
     * GET returns the protected connections that the helper finds on the given OTS.
     */
    @Hidden
    @GetMapping(value = { "/data/otn/connection/{id}/protectedConnsOfOTS",
            "/data/otn/connections/{id}/protectedConnsOfOTS", "/data/otn/connection/{id}/protectedConnsOfOTS/",
            "/data/otn/connections/{id}/protectedConnsOfOTS/" }, produces = "application/json")
    @Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
        + "| seeAlso:: /data/otn/connections")
    public @ResponseBody ConnectionInventoryResponse getProtectedClients(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
             HttpSession httpSession, Locale locale) throws ServletException, IOException
    {
		return getHelper().getProtectedConnsForOTS(id);
    }

	/**
	 * GET returns the helper's list of protected connections for a release-switch action on the
	 * given connection.
	 */
	@Hidden
	@GetMapping(value = { "/data/otn/connection/{id}/protectedConnsForReleaseSwitch",
			"/data/otn/connections/{id}/protectedConnsForReleaseSwitch",
			"/data/otn/connection/{id}/protectedConnsForReleaseSwitch/",
			"/data/otn/connections/{id}/protectedConnsForReleaseSwitch/" }, produces = "application/json")
	@Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
			+ "| seeAlso:: /data/otn/connections")
	public @ResponseBody ConnectionInventoryResponse getProtectedClientsForReleaseSwitch(
			@Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
			@PathVariable String id,
			HttpSession httpSession, Locale locale) throws ServletException, IOException
	{
		return getHelper().getProtectedConnsForReleaseSwitch(id);
	}

    /**
     * GET returns the unprotected connections that the helper finds on the given OTS.
     */
    @Hidden
    @GetMapping(value = { "/data/otn/connection/{id}/unprotectedConnsOfOTS",
            "/data/otn/connections/{id}/unprotectedConnsOfOTS", "/data/otn/connection/{id}/unprotectedConnsOfOTS/",
            "/data/otn/connections/{id}/unprotectedConnsOfOTS/" }, produces = "application/json")
    @Operation(summary = "to get client Hierarchy details for given connection Id", description = "description:: returns client Hierarchy information for connection Id "
        + "| seeAlso:: /data/otn/connections")
    public @ResponseBody ConnectionInventoryResponse getunprotectedClients(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
             HttpSession httpSession, Locale locale) throws ServletException, IOException
    {
		return getHelper().getunprotectedConnsForOTS(id);
    }

	/**
	 * POST starts move traffic on a physical link given by connection id. actionName defaults to
	 * "insertNode" and only picks between the two move traffic action names.
	 */
	@Hidden
    @PostMapping(value={"/data/otn/physicalLinks/{id}/moveTraffic", "/data/otn/physicalLinks/{id}/moveTraffic/"}, produces="application/json")
    @Operation(summary="to send move traffic request to given connection Id", description="description:: returns success/ failure information for for the particular move traffic operation ")
    public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> performMoveTraffic(
            @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
            @PathVariable String id,
            @Parameter(description="connection name obtained from '/data/otn/connection' REST call as connName", required=false)
            @RequestParam(required=false) String connName,
            @Parameter(description="jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required=false)
            @RequestParam(required=false) String jobHandle,
             @Parameter(description="action name is moveTraffic, insertNode or removeNode. This is to identify if move traffic is done as part of Insert Node operation or not.", required=false)
           @RequestParam(value="actionName",required=false,defaultValue="insertNode") String actionName,
            HttpSession httpSession, Locale locale) throws ServletException, IOException   {
		// The comparison ignores case. "MoveTraffic" maps to the standalone action, while
		// "insertNode", "removeNode" or any other value maps to MOVE_TRAFFIC.
		actionName = "moveTraffic".equalsIgnoreCase(actionName) ? MOVE_TRAFFIC_STANDALONE : MOVE_TRAFFIC;
    // No user selection is sent, and the final flag is false, unlike the port-label endpoint.
    return getControllerBean().performInsertNodeOperation(id, connName, jobHandle, null, httpSession, locale, actionName,false);
  }
	
	 /**
	  * POST checks whether CPB implementation has finished for an insert node. It returns the
	  * helper's OtnInsertNodeResp directly, so the request waits for the helper instead of using a
	  * DeferredResult.
	  */
	 @Hidden
    @PostMapping(value = { "/data/otn/insertNode/{id}/confirmCPBImpl",
    "/data/otn/insertNode/{id}/confirmCPBImpl/" }, produces = "application/json")
    @Operation(summary = "to send move traffic request to given connection Id", description = "description:: returns success/ failure information for for the particular move traffic operation ")
    public @ResponseBody OtnInsertNodeResp checkCPBImplCompletion(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
			@Parameter(description = "connection name obtained from '/data/otn/connection' REST call as connName", required = false)
            @RequestParam(required = false) String connName,
            @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
            @RequestParam(required = false) String jobHandle,
             HttpSession httpSession, Locale locale) throws ServletException, IOException
    {
    	 // This is the helper's own performInsertNodeOperation, which takes no user selection and
    	 // no flag.
    	 return  getHelper().performInsertNodeOperation(id, connName, jobHandle ,httpSession, locale, CONFIRM_CPB_COMPLETION);
    }

	 /**
	  * POST runs the proceed step of insert node. otsDomain decides between the MP proceed
	  * operation and the CP insert-node operation.
	  */
	 @Hidden
    @PostMapping(value = { "/data/otn/insertNode/{id}/proceed", "/data/otn/insertNode/{id}/proceed/" }, produces = "application/json")
    @Operation(summary = "to send move traffic request to given connection Id", description = "description:: returns success/ failure information for for the particular move traffic operation ")
    public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> proeedInsertNodeOperation(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
            @Parameter(description = "connection name obtained from '/data/otn/connection' REST call as connName", required = false)
            @RequestParam(required = false) String connName,
            @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
            @RequestParam(required = false) String jobHandle, @RequestBody final InsertNodeUserSelection req,
             @Parameter(description = "action name is cpinsertnode, insertNode. This is to identify if Insert Node is done as part of Insert Node operation or not.", required = false)
            @RequestParam(value = "otsDomain", required = false, defaultValue = "MP") String domain, ServletWebRequest request,
            HttpSession httpSession, Locale locale) throws ServletException, IOException   {

		// The comparison ignores case. A missing or empty otsDomain gets the default "MP" from
		// Spring, and "mp" also selects PROCEED_OPERATION; any other value, such as "CP", selects
		// CPINSERTNODE_OPERATION.
		String actionName = "MP".equalsIgnoreCase(domain) ? PROCEED_OPERATION : CPINSERTNODE_OPERATION;
        if (actionName.equalsIgnoreCase(CPINSERTNODE_OPERATION)) {
            // For CP a new selection object is built instead of changing req. Only the selected
            // nodes, the from and to nodes and the from and to ports are copied; any other field
            // stays at the new object's default.
            InsertNodeUserSelection updatedObj = new InsertNodeUserSelection();
            updatedObj.setNodesSelected(req.getNodesSelected());
            updatedObj.setFromNode(req.getFromNode());
            updatedObj.setToNode(req.getToNode());
            updatedObj.setFromPort(req.getFromPort());
            updatedObj.setToPort(req.getToPort());
            // The OTS selection in req holds NPR ids. The helper maps each one to an OTN
            // connection id, and only the map's values are used.
            Map<Long, Long> connidsMap = getHelper().getConnInventoryHelper().getOtnConnectionIdsFromNprIds(req.getOtsSelected());
            // The OTN ids are joined with commas in the map's iteration order; values 101 and 205
            // become "101,205". An empty map gives "".
            String otnConnIds = connidsMap.values().stream().map(Object :: toString).collect(Collectors.joining(","));
            updatedObj.setOtsSelected(otnConnIds);
            return  getControllerBean().performInsertNodeOperation(id, connName, jobHandle,
				  updatedObj,httpSession, locale, actionName,false);
        }
        // MP passes the request body unchanged.
        return  getControllerBean().performInsertNodeOperation(id, connName, jobHandle,
        req, httpSession, locale, actionName,false);
	}

	 /**
	  * POST runs the prepare step of insert node, passing the body's user selection through
	  * unchanged.
	  */
	 @Hidden
    @PostMapping(value = { "/data/otn/insertNode/{id}/prepare", "/data/otn/insertNode/{id}/prepare/" }, produces = "application/json")
    @Operation(summary = "to send prepare request to given connection Id", description = "description:: returns success/ failure information for for the particular prepare operation ")
    public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> prepareInsertNodeOperation(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
            @Parameter(description = "connection name obtained from '/data/otn/connection' REST call as connName", required = false)
            @RequestParam(required = false) String connName,
			 @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
            @RequestParam(required = false) String jobHandle,
			 @RequestBody final InsertNodeUserSelection req,ServletWebRequest request,
            HttpSession httpSession, Locale locale) throws ServletException, IOException   {

        return  getControllerBean().performInsertNodeOperation(id, connName, jobHandle,
        req, httpSession, locale, INSERT_NODE_PREPARE_OPERATION,false);
    }

	 /**
	  * POST rolls back an insert node, passing the body's user selection through unchanged.
	  */
	 @Hidden
    @PostMapping(value = { "/data/otn/insertNode/{id}/rollback", "/data/otn/insertNode/{id}/rollback/" }, produces = "application/json")
    @Operation(summary = "to send rollback request to given connection Id", description = "description:: returns success/ failure information for for the particular rollback operation ")
    public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> rollbackInsertNodeOperation(
            @Parameter(description = "connection id can be obtained from '/data/otn/connections' REST call as id", required = true)
            @PathVariable String id,
            @Parameter(description = "connection name obtained from '/data/otn/connection' REST call as connName", required = false)
            @RequestParam(required = false) String connName,
			 @Parameter(description = "jobHandle is to get the details based on jobId if the actual connection is deleted / launching from jobs list. jobHandle can be retrieved from esm joblist /oms1350/esmBrowser/jobList/GetJobListJ", required = false)
            @RequestParam(required = false) String jobHandle,
			 @RequestBody final InsertNodeUserSelection req,ServletWebRequest request,
            HttpSession httpSession, Locale locale) throws ServletException, IOException   {

        return  getControllerBean().performInsertNodeOperation(id, connName, jobHandle,
        req, httpSession, locale, INSERT_NODE_ROLLBACK_OPERATION,false);

    }
    @Hidden
	    @PostMapping(value = { "/data/otn/insertNode/{jobid}/connId", "/data/otn/insertNode/{jobid}/connId/" }, produces = "application/json")
	    @Operation(summary = "to get the job id associated with insert node operation", description = "description:: returns success/ failure information for for the particular move traffic operation ")
	    @Authorizer(actions={"wdm_inventoryFunction"})
	    public @ResponseBody ClientConnsInfoResponse getConnectionIdFromJobIdForInsertNode(
	        @Parameter(description = "job id can be obtained from esmJob list /oms1350/esmBrowser/jobList/GetJobListJ", required = true)
	        @PathVariable String jobid) throws ServletException, IOException    {

	        return getHelper().getOtnConnInfoFromJobId(jobid);
	    }
    /**
     * GET returns the network transform data stored for an insert-node or remove-node job. It is
     * guarded by the same wdm_inventoryFunction action.
     */
    @Hidden
	@GetMapping(value = { "/data/otn/networkTransformData/{jobid}", "/data/otn/networkTransformData/{jobid}/" }, produces = "application/json")
	@Operation(summary = "to get the job id associated with insert/remove node operation", description = "-")
	@Authorizer(actions={"wdm_inventoryFunction"})
	public @ResponseBody InsertNodeData getNetworkTransformDataFromJobId(
			@Parameter(description = "job id can be obtained from esmJob list /oms1350/esmBrowser/jobList/GetJobListJ", required = true)
			@PathVariable String jobid) throws ServletException, IOException    {

		return getHelper().getNetworkTransformDataFromJobId(jobid);
	}

	/**
	 * GET returns OMS ids grouped per OTS id. otsIds is forwarded as the raw path text, and the
	 * helper does the parsing.
	 */
	@Hidden
	@GetMapping(value = { "/data/otn/omsIdsForOtsIds/{otsIds}", "/data/otn/omsIdsForOtsIds/{otsIds}/" }, produces = "application/json")
	@Operation(summary = "to get the oms Id forthe OTS id", description = "-")
	@Authorizer(actions={"wdm_inventoryFunction"})
	public @ResponseBody Map<String,Map<String,Long>> getOmsIdsForOtsLinks(
			@Parameter(description = "ots id can be obtained from /data/npr/physicalConns", required = true)
			@PathVariable String otsIds) throws ServletException, IOException    {

		return getHelper().getOmsIdsForOtsIds(otsIds);

	}
	

	 /**
	  * GET returns the job id of the insert-node transform on a connection. It calls the same
	  * helper method as the move traffic lookup, with a different NwTransfType.
	  */
	 @Hidden
    @GetMapping(value = { "/data/otn/insertNode/{connID}/jobId", "/data/otn/insertNode/{connID}/jobId/" }, produces = "application/json")
    @Operation(summary = "to get the job id associated with insert node operation", description = "description:: returns Job ID for the insert node operation ")
    public @ResponseBody String getJobIDFromConnIdForInsertNode(
            @Parameter(description = "NRP id of the connection", required = true)
            @PathVariable String connID) {
    	NwTransfType nwTransfType = NwTransfType.NW_TRANSF_INSERT_NODE;
    	return getHelper().getJobIdfromConnId(connID, nwTransfType);
    }
    
   
    
    /**
     * GET returns the job id of the bulk move traffic transform on a connection.
     */
    @Hidden
    @GetMapping(value = { "/data/otn/moveTraffic/{connID}/jobId", "/data/otn/moveTraffic/{connID}/jobId/" }, produces = "application/json")
    @Operation(summary = "to get the job id associated with move Traffic operation", description = "description:: returns Job ID for the move traffic operation ")
    public @ResponseBody String getJobIDFromConnIdForMoveTraffic(
            @Parameter(description = "NRP id of the connection", required = true)
            @PathVariable String connID) {
    	NwTransfType nwTransfType = NwTransfType.NW_TRANSF_BULK_MOVE_TRAFFIC;
		return getHelper().getJobIdfromConnId(connID, nwTransfType);
    }
    
    /**
     * Spring converts the comma-separated path segment into a sorted set, so order and repeats do
     * not matter: "7,3,7" becomes {3,7}. A value that is not an integer fails conversion before
     * the handler runs.
     */
    @Hidden
    @GetMapping(value = { "/data/otn/removeNode/{physicalLinkIds}/jobId", "/data/otn/removeNode/{physicalLinkIds}/jobId/" }, produces = "application/json")
    @Operation(summary = "Get the job id associated with Remove Node operation on the given set of PhysicalLinks", description = "description:: returns Job ID for the insert node operation ")
    public @ResponseBody 	String getRemoveNodeJobIDFromPhysicalLinkIds(
            @Parameter(description = "Comma separated list of Physical Link Ids", required = true)
            @PathVariable SortedSet<Integer> physicalLinkIds) {

		return getHelper().getRemoveNodeJobIDFromConnId(physicalLinkIds);
    }
    
    	/**
    	 * GET returns the progress event of an insert-node job on a physical link. Per the
    	 * operation summary, the result is null when no job is in progress.
    	 */
    	@Hidden
	    @GetMapping(value = { "/data/otn/insertNode/{connID}/status", "/data/otn/insertNode/{connID}/status/" }, produces = "application/json")
	    @Operation(summary = "to get the status of job in progress or else return null", description = "description:: to get the status of job in progress or else return null")
	    public @ResponseBody INwTransfEvent getStatusFromConnIdForInsertNode(
	            @Parameter(description = "Physical Link ID", required = true)
	            @PathVariable String connID) {
		    	NwTransfType nwTransfType = NwTransfType.NW_TRANSF_INSERT_NODE;
		    	return getHelper().getNwTransfStatusfromConnId(connID, nwTransfType);
	    }

	/**
	 * GET returns the remove-node status for a set of physical links. Like the job id lookup, it
	 * takes a sorted set of integers.
	 */
	@Hidden
    @GetMapping(value = { "/data/otn/removeNode/{physicalLinkIds}/status", "/data/otn/removeNode/{physicalLinkIds}/status/" }, produces = "application/json")
    @Operation(summary = "to get the status of job in progress or else return null", description = "description:: to get the status of job in progress or else return null")
    public @ResponseBody INwTransfEvent getRemoveNodeStatusFromPhysicalLinkIds(@Parameter(description = "Comma separated list of Physical Link Ids", required = true) @PathVariable SortedSet<Integer> physicalLinkIds) {
		return getHelper().getRemoveNodeStatusFromConnId(physicalLinkIds);
    }

	/**
	 * GET returns physical connections for nodeID at the given rate; OTS is used when rate is
	 * absent.
	 */
	@Hidden
	@GetMapping(value = { "/data/otn/insertNode/{nodeID}/physicalLinks", "/data/otn/insertNode/{nodeID}/physicalLinks/" }, produces = "application/json")
	@Operation(summary = "to get the network connections for single/ multiple nodes selected", description = "description:: returns physical connections for node id")
	public @ResponseBody ConnectionInventoryResponse getPhysicalConnectionsForNodeAndRate(
			@Parameter(description = "node id can be obtained from the rest call", required = true) @PathVariable String nodeID,
			@Parameter(description = "rate is to get OTS/OCS physical connections", required = false) @RequestParam(required = false) String rate)
			throws ServletException, IOException {
		// Only a missing parameter is replaced here. A request with "rate=" reaches the helper
		// with an empty string.
		if(rate == null)
		{
			rate = "OTS";
		}
		return getHelper().getPhysicalConnDataForNodeAndRate(nodeID, rate);
	}

	/**
	 * Retrieves physical connections for specified node IDs and rate.
	 *
	 * @param nodeIDs Comma-separated array of node IDs.
	 * @param rate Rate parameter (optional).
	 * @return ConnectionInventoryResponse containing the connection information.
	 * @throws ServletException if there is a servlet-related error.
	 * @throws IOException if there is an I/O error.
	 */
	@Hidden
	@RequestMapping(value = "/data/otn/insertNode/physicalLinks", method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "Get network connections for single/multiple nodes", description = "Returns physical connections for the given node ID(s)")
	public @ResponseBody ConnectionInventoryResponse getPhysicalConnectionsForNodeAndRateByQuery(
		@Parameter(description = "Node ID(s) to fetch physical connections", required = true) @RequestParam(value = "nodeIDs", required = true) String nodeIDs,
		@Parameter(description = "Rate is used to get OTS physical connections", required = false) @RequestParam(value = "rate", required = false, defaultValue = "OTS") String rate) throws ServletException, IOException {
		// This query form calls the same helper method with nodeIDs as comma-separated text.
		// Through defaultValue, Spring supplies "OTS" when rate is missing or empty.
		return getHelper().getPhysicalConnDataForNodeAndRate(nodeIDs, rate);
	}

	 /**
	  * POST checks the nodes and OTS in the user's selection and returns the helper's version of
	  * that selection. otsDomain is null when absent.
	  */
	 @Hidden
    @PostMapping(value = { "/data/otn/insertNode/validateConns", "/data/otn/insertNode/validateConns/" }, produces = "application/json")
    @Operation(summary = "to get the job id associated with insert node operation", description = "description:: returns success/ failure information for for the particular move traffic operation ")
    public @ResponseBody InsertNodeUserSelection validateNodesAndOtsSelected(
            @Parameter(description = "otsDomain", required = false)
            @RequestParam(required=false) String otsDomain,
            @RequestBody final InsertNodeUserSelection req) throws ServletException, IOException
    {
        return getHelper().validateUserSelection(req, otsDomain);
    }

	 /**
	  * A GET overload with the same name that reports, as a boolean, whether the proceed
	  * confirmation for the job is done.
	  */
	 @Hidden
    @GetMapping(value = { "/data/otn/insertNode/{jobId}/checkProceedConfirmation", "/data/otn/insertNode/{jobId}/checkProceedConfirmation/" }, produces = "application/json")
    @Operation(summary = "to get the job id associated with insert node operation", description = "description:: returns success/ failure information for for the particular move traffic operation ")
    public @ResponseBody boolean validateNodesAndOtsSelected(
            @Parameter(description = "job id can be obtained from esmJob list /oms1350/esmBrowser/jobList/GetJobListJ", required = true)
            @PathVariable String jobId)
            throws ServletException, IOException
    {
        return getHelper().isProceedConfirmationDone(jobId);
    }

  /**
   * Test-only POST that runs the WDM transform on a link. The returned id is sent back as a JSON
   * array holding one string.
   */
  @Hidden
  @PostMapping(value={"/data/otn/physicalLinks/{id}/wdmtransform", "/data/otn/physicalLinks/{id}/wdmtransform/"}, produces="application/json")
  @Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns PhysicalLink ID")
  public @ResponseBody String transformWDM(
		  HttpServletRequest httpRequest,
          @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
          @PathVariable String id) throws ServletException, IOException   {

    // The controller bean receives the whole servlet request as well as the id.
    String returnId = getControllerBean().performWdmTransform(httpRequest, id);
    List<String> response = Collections.singletonList(returnId);
    // For a returned id "42" the body is ["42"], and a null id gives [null].
    return new ObjectMapper().writeValueAsString(response);
  }

  /**
   * Test-only POST that runs the ASON transform; its response takes the same one-element array
   * form.
   */
  @Hidden
  @PostMapping(value={"/data/otn/physicalLinks/{id}/asontransform", "/data/otn/physicalLinks/{id}/asontransform/"}, produces="application/json")
  @Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns physicallink ID")
  public @ResponseBody String transformASON(
		  HttpServletRequest httpRequest,
          @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
          @PathVariable String id) throws ServletException, IOException   {

    String returnId = getControllerBean().performAsonTransform(httpRequest, id);
    List<String> response = Collections.singletonList(returnId);
    return new ObjectMapper().writeValueAsString(response);
  }

  /**
   * Test-only POST that rolls back the WDM transform; its response takes the same one-element
   * array form.
   */
  @Hidden
  @PostMapping(value={"/data/otn/physicalLinks/{id}/wdmrollbacktransform", "/data/otn/physicalLinks/{id}/wdmrollbacktransform/"}, produces="application/json")
  @Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns PhysicalLink ID")
  public @ResponseBody String rollbackTransformWDM(
		  HttpServletRequest httpRequest,
          @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
          @PathVariable String id) throws ServletException, IOException   {

    String returnId = getControllerBean().performWdmRollbackTransform(httpRequest, id);
    List<String> response = Collections.singletonList(returnId);
    return new ObjectMapper().writeValueAsString(response);
  }

  /**
   * Test-only POST that rolls back the ASON transform; its response takes the same one-element
   * array form.
   */
  @Hidden
  @PostMapping(value={"/data/otn/physicalLinks/{id}/asonrollbacktransform", "/data/otn/physicalLinks/{id}/asonrollbacktransform/"}, produces="application/json")
  @Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns physicallink ID")
  public @ResponseBody String rollbackTransformASON(
		  HttpServletRequest httpRequest,
          @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
          @PathVariable String id) throws ServletException, IOException   {

    String returnId = getControllerBean().performAsonRollbackTransform(httpRequest, id);
    List<String> response = Collections.singletonList(returnId);
    return new ObjectMapper().writeValueAsString(response);
  }
  
  /**
   * Test-only POST that runs the general link transform; its response takes the same one-element
   * array form.
   */
  @Hidden
  @PostMapping(value={"/data/otn/physicalLinks/{id}/transform", "/data/otn/physicalLinks/{id}/transform/"}, produces="application/json")
  @Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns Physical Link ID")
  public @ResponseBody String transformOTS(
		  HttpServletRequest httpRequest,
          @Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
          @PathVariable String id) throws ServletException, IOException   {

    String returnId = getControllerBean().performTransform(httpRequest, id);
    List<String> response = Collections.singletonList(returnId);
    return new ObjectMapper().writeValueAsString(response);
  }

	/**
	 * Test-only POST that asks the controller bean to delete the OTS link from the database and
	 * returns the id in a one-element array.
	 */
	@Hidden
	@PostMapping(value={"/data/otn/physicalLink/{id}/dbdelete", "/data/otn/physicalLink/{id}/dbdelete/"}, produces="application/json")
	@Operation(summary="Test purpose Only: Prepare for Transform Link", description="description:: returns Physical Link ID")
	public @ResponseBody String dbDeleteOTS(
			HttpServletRequest httpRequest,
			@Parameter(description="connection id can be obtained from '/data/otn/connections' REST call as id", required=true)
			@PathVariable String id) throws ServletException, IOException   {

		String returnId = getControllerBean().dbDeleteOTS(httpRequest, id);
		List<String> response = Collections.singletonList(returnId);
		return new ObjectMapper().writeValueAsString(response);
	}

	/**
	 * POST starts a remove node. The body maps old and new physical links from NPR id to name; the
	 * keys are rewritten to OTN connection ids before the request reaches the bean. actionName is
	 * required, so it is never null here.
	 */
	@Hidden
    @PostMapping(value = { "/data/otn/removeNode", "/data/otn/removeNode/" }, produces = "application/json")
    @Operation(summary = "to send prepare request to given connection Id", description = "description:: returns success/ failure information for for the particular prepare operation ")
    public @ResponseBody DeferredResult<OtnInsertNodeDeferredResponse> prepareRemoveNodeOperation(
			 @Parameter(description = "connection id can be obtained from '/data/otn/removeNode' REST call as actionName", required = true)
			 @RequestParam String actionName,
            @RequestBody final RemoveNodeUserSelection req,
            HttpSession httpSession, Locale locale) throws ServletException, IOException   {
		// Temporary map that collects OTN connection id to link name for the old links.
		Map<String, String> otsNcIdNameMapTemp = new HashMap <>();
		Set<String> oldPhyLinkIds = new HashSet <>();
		// The original NPR ids are saved while iterating, before setOldPhysicalLinks replaces the
		// map. After that call the old links are keyed by OTN ids, and the cpRemoveNode step below
		// needs the NPR ids.
		for (Map.Entry<String, String> otsNprIdNameEntry :req.getOldPhysicalLinks().entrySet()) {
			oldPhyLinkIds.add(otsNprIdNameEntry.getKey());
			// An entry 17→"LinkA" becomes "3405"→"LinkA" when the helper maps 17 to 3405. If two
			// NPR ids map to the same OTN id, the later entry wins.
			String otsNcId = getHelper().getConnInventoryHelper().getOtnConnectionIdFromNprId(otsNprIdNameEntry.getKey());
			otsNcIdNameMapTemp.put(otsNcId, otsNprIdNameEntry.getValue());
		}
		// The request object is changed in place, and the same object is later passed to the bean.
		req.setOldPhysicalLinks(otsNcIdNameMapTemp);
		// A fresh map is used so that the new links do not mix with the old ones already stored in
		// req.
		otsNcIdNameMapTemp = new HashMap <>();
		for (Map.Entry<String, String> otsNprIdNameEntry :req.getNewPhysicalLinks().entrySet()) {

			String otsNcId = getHelper().getConnInventoryHelper().getOtnConnectionIdFromNprId(otsNprIdNameEntry.getKey());
			otsNcIdNameMapTemp.put(otsNcId, otsNprIdNameEntry.getValue());
		}
		// The comparison ignores case, so "cpremovenode" also adds the links the helper derives
		// for the control plane.
		if (actionName.equalsIgnoreCase("cpRemoveNode")) {
			Map<String, String> otsNcIdNameMapTempNew = new HashMap <>();
			// The helper receives the saved NPR ids and an empty map that it is expected to fill.
			// The next loop converts that map's keys, so they are treated as NPR ids.
			getHelper().getPhyLinkForRemoveNode(oldPhyLinkIds,otsNcIdNameMapTempNew);
			for (Map.Entry<String, String> otsNprIdNameEntry :otsNcIdNameMapTempNew.entrySet()) {

				// Each derived link is added to the new links and replaces any entry from the body
				// that has the same OTN id.
				String otsNcId = getHelper().getConnInventoryHelper().getOtnConnectionIdFromNprId(otsNprIdNameEntry.getKey());
				otsNcIdNameMapTemp.put(otsNcId, otsNprIdNameEntry.getValue());
			}
		}
		// From here on, both old and new links in req are keyed by OTN connection id.
		req.setNewPhysicalLinks(otsNcIdNameMapTemp);
        // The caller's actionName goes first and REMOVE_NODE_OPERATION last, so the bean receives
        // both values.
        return getControllerBean().performRemoveNodeOperation(actionName,req,httpSession,locale, REMOVE_NODE_OPERATION);

    }

}
