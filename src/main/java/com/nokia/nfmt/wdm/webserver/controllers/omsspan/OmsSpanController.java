/*
 * Serves REST endpoints under /data/otn/omsspans for OMS spans: create, rename, delete, resync,
 * lookups, span-to-OTS/OMS maps, server and client hierarchies, and alarms. The write and plain
 * lookup endpoints only log and pass the request to omsSpanControllerBean, which does the work.
 * The hierarchy endpoints first ask that bean for the connection ids of a span. They then call the
 * connection inventory helper inherited from BaseConnectionInventoryController once per id, using
 * a filter map built by combineGuiFilterParams and additionalFilterParams. Results are
 * deduplicated by connection id. The hierarchy and alarm endpoints catch their own failures, log
 * them, and return an empty or partial result instead of an error.
 */
package com.nokia.nfmt.wdm.webserver.controllers.omsspan;

import com.belvevan.oms1350.ason.service.ElemAlarmServiceImpl;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.BaseConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanCreateRequest;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMapInventoryResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanOperationResponse;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanRenameRequest;
import com.nokia.oms1350.otn.ason.nml.entities.ElemAlarm;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJacksonValue;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Controller for OMS Span
 */
@RestController
@RequestMapping("/data/otn/omsspans")
@Hidden
@Tag(name = "/data/otn/omsspans", description = "OMS Span retrieval/modification")
public class OmsSpanController extends BaseConnectionInventoryController {
    
	/**
	 * One static logger serves every endpoint. Most request and response tracing is at trace
	 * level, and the unfiltered list endpoint logs at debug.
	 */
	private static final Logger logger = LoggerFactory.getLogger(OmsSpanController.class);

    /**
     * Backing bean that does the actual span create, rename, delete, resync and lookup work. The
     * qualifier picks it by the bean name "omsSpanControllerBean".
     */
    @Autowired
    @Qualifier("omsSpanControllerBean")
    private OmsSpanControllerBean omsSpanControllerBean;
        
    /**
     * Used only by constructFilters, to turn the current request's GUI filter parameters into a
     * map.
     */
    @Autowired 
    ConnectionInventoryController connInventoryController;
    
    /**
     * Used only by alarmDetails, which asks it for the alarms of each physical connection id of a
     * span.
     */
    @Autowired
    ElemAlarmServiceImpl elemAlarmService;
    /**
     * Method for renaming of oms span
     */
    @Authorizer(actions = "wdm_provisionFunction")
    @PostMapping(value = "/rename", produces = { "application/json" })
    @Operation(summary = "to rename OMS Span based on id")
    public OmsSpanOperationResponse renameOmsSpan(HttpServletRequest servletReq, @RequestBody @Validated OmsSpanRenameRequest req) {
        // The request body has already passed @Validated binding when this runs, so an invalid
        // rename body is rejected before the bean is called.
        logger.trace( "Rename OMS Spans request received {}", req );
        // The raw servlet request goes to the bean together with the body. The response the bean
        // builds is returned unchanged.
        OmsSpanOperationResponse resp = omsSpanControllerBean.renameOmsSpan(servletReq, req);
        logger.trace( "Rename OMS Spans request completed {}", resp );
        return resp;
    }
    
    /**
     * Method for creating an OMS Span
     */
    @Authorizer(actions = "wdm_provisionFunction")
    @PostMapping(value = "/create", produces = { "application/json" })
    @Operation(summary = "to create OMS Span based on OMS id(s)")
    public OmsSpanOperationResponse createOmsSpan(HttpServletRequest servletReq, @RequestBody @Validated OmsSpanCreateRequest req) {
        logger.trace( "Create OMS Spans request received {}", req );
        // The bean gets the validated create request and the servlet request. Its
        // OmsSpanOperationResponse is passed back as it is.
        OmsSpanOperationResponse resp = omsSpanControllerBean.createOmsSpan(servletReq, req);
        logger.trace( "Create OMS Spans request completed {}", resp );
        return resp;
    }
    
    /**
     * Method for deleting an OMS Span
     */
    @Authorizer(actions = "wdm_provisionFunction")
    @DeleteMapping(value = "/delete/{spanId}", produces = { "application/json" })
    @Operation(summary = "to delete OMS Span by id")
    public OmsSpanOperationResponse deleteOmsSpan(HttpServletRequest servletReq, @PathVariable final long spanId) {
        // spanId is a primitive long, so the path segment must parse as a number. Spring's binding
        // rejects anything else before this method runs.
        logger.trace( "Delete OMS Spans request received for spanId = {}", spanId );
        // The bean receives the id and the servlet request, and its operation response is returned
        // unchanged.
        OmsSpanOperationResponse resp = omsSpanControllerBean.deleteOmsSpan(servletReq, spanId);
        logger.trace( "Delete OMS Spans request completed {}", resp );
        return resp;
    }
    
    /**
     * Method for resyncing OMS Span
     */
    @Authorizer(actions = "wdm_provisionFunction")
    @GetMapping(value = "/resync", produces = { "application/json" })
    @Operation(summary = "to resync OMS Spans")
    public OmsSpanOperationResponse resyncOmsSpans(HttpServletRequest servletReq) {
        logger.trace( "Resync OMS Spans request received.");
        // Resync is a GET with no body or id. Any scope or result comes entirely from the bean.
        OmsSpanOperationResponse resp = omsSpanControllerBean.resyncOmsSpans(servletReq);
        logger.trace( "Resync OMS Spans request completed {}", resp );
        return resp;
    }

    /**
     * Method to get all the Mapped to OTS/OMS pair per OMS Span
     */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/map", produces = { "application/json" })
    @Operation(summary = "To retrieve all OTS/OMS list per OMS Span")
    public OmsSpanMapInventoryResponse getAllOmsSpanMapByOmsSpanId() {
        logger.trace( "Retrieve all OTS/OMS per OMS Span request received" );
        // A null span id is passed to the same bean method that /map/{spanId} calls with a
        // concrete id. That null is how this endpoint asks for the map of all spans.
        OmsSpanMapInventoryResponse response = omsSpanControllerBean.getOmsSpanMapByOmsSpanId(null);
        logger.trace( "Retrieve all OTS/OMS per OMS Span request completed" );
        return response;
    }

    /**
     * Method to get the Mapped to OTS/OMS pair per OMS Span
     */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/map/{spanId}", produces = { "application/json" })
    @Operation(summary = "To retrieve OTS/OMS list per OMS Span")
    public OmsSpanMapInventoryResponse getOmsSpanMapByOmsSpanId(@PathVariable final Long spanId) {
        logger.trace( "Retrieve OTS/OMS by spanId = {} request received", spanId );
        // spanId is a boxed Long taken from the path and passed to the bean as it is.
        OmsSpanMapInventoryResponse response = omsSpanControllerBean.getOmsSpanMapByOmsSpanId(spanId);
        logger.trace( "Retrieve OTS/OMS by spanId = {} request completed", spanId );
        return response;
    }

    /**
    * Method for retrieving OMS Span By Id
    */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/{spanId}", produces = { "application/json" })
    @Operation(summary = "to retrieve OMS Span List")
    public OmsSpanInventoryResponse getOmsSpanList(HttpSession session, @PathVariable Long spanId) {
        logger.trace( "Retrieve OMS Span by Id = {} request received", spanId );
        // Calls the two-argument bean overload. Unlike the collection endpoint below, it passes no
        // GUI filter map.
        OmsSpanInventoryResponse response = omsSpanControllerBean.getOmsSpanList(session, spanId);
        logger.trace( "Retrieve OMS Span by Id = {} request completed", spanId );
        return response;
    }

    /**
    * Method for retrieving all OMS Spans
    */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(produces = {"application/json"})
    @Operation(summary = "to retrieve OMS Span List")
    public OmsSpanInventoryResponse getOmsSpanList(HttpSession session) {
        logger.debug("Retrieve OMS Spans request received");
        OmsSpanInventoryResponse response = new OmsSpanInventoryResponse();
        // constructFilters returns null when building the filters fails. That null is then passed
        // on to the bean as the filter map.
        Map<String, String> filterMap = constructFilters();       
        logger.debug("GUI Filters: {}",filterMap);              
        // The response created above is replaced here by the bean's result for a null span id with
        // the request's GUI filters.
        response = omsSpanControllerBean.getOmsSpanList(session, null, filterMap);
        logger.debug("Retrieve OMS Spans request completed");
        return response;
    }

    /*
     * Method to construct filters 
     */
    public Map<String, String> constructFilters() {
        // Starts as null and stays null if the inventory controller throws. Callers therefore get
        // a null map rather than an exception.
        Map<String, String> filterMap = null;
        // An empty HashMap is the starting map handed to the connection inventory controller,
        // which fills it from the current request's filter parameters.
        try {
        	//getting the Params for gui filters
            filterMap = connInventoryController.createGuiFilterParamMap(new HashMap<>());
        } catch(Exception e) {
        	// The exception is logged with its stack trace and swallowed here.
        	logger.error("Failed to create gui filters", e);
        }            
        return filterMap;
    }
    
    
    /**
     * Method to get the server Hierarchy details for the given connection
     */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/serverHierarchy/{spanId}", produces = { "application/json" })
    @Operation(   
            summary = "To get server Hierarchy details for the given connection",  
            description = "Returns server hierarchy information for given connection ID",  
            tags = "Optical Transport Network"  
    ) 
    public ConnectionInventoryResponse serverHierarchyById(HttpSession session,
    		@Parameter(description = "'spanId' is unique oms span id", required = true) @PathVariable Long spanId,
    		@Parameter(description = "'guiLabel' represents conneciton name of the connection can be retrieved as 'guiLabel' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
			@Parameter(description = "'connectionAlias' is an alternate connection name or alias for the connection and can be retrieved as 'connectionAlias' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionAlias", required = false) String connectionAlias,
			@Parameter(description = "'connectionAlias2' is an alternate connection name and can be retrieved as 'connectionAlias2' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.'", required = false) @RequestParam(value = "connectionAlias2", required = false) String connectionAlias2,
			@Parameter(description = "'effectiveRate' represents the effective rate of the connection and can be retrieved as 'effectiveRate' /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
		    @Parameter(description = "'operationalState' represents the operational state (UP, DOWN, PARTIALLY DEGRADED and DEGRADED) of the connection and can be retrieved as 'operationalState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "operationalState", required = false) String operationalState,
			@Parameter(description = "'olcState' represents the olc state of the connection (values can be Maintenance and In Service) and can be retrieved as 'olcState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "olcState", required = false) String olcState,
			@Parameter(description = "'state' represents the Implementation State of the connection and can be retrieved as 'state' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "state", required = false) String state,
			@Parameter(description = "'stepState' represents the implementation Status (values can be Allocated, Fully Allocated, Implemented, Implementation Failed, Partially Allocated, or Pending) and can be retrieved as 'stepState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "stepState", required = false) String stepState,
			@Parameter(description = "'displayProtectionType' represents the display protection Type of the connection and can be retrieved as 'displayProtectionType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "displayProtectionType", required = false) String displayProtectionType,
			@Parameter(description = "'serviceState' represents the service state of the connection and can be retrieved as 'serviceState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "serviceState", required = false) String serviceState,
			@Parameter(description = "'connectionType' represents the Connection Type of the connection and can be retrieved as 'connectionType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionType", required = false) String connectionType,
			@Parameter(description = "'orderType' represents the Deploy Type of the connection and can be retrieved as 'orderType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "orderType", required = false) String orderType,
			@Parameter(description = "'layerRate' represents the Layer Rate of the connection and can be retrieved as 'layerRate' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "layerRate", required = false) String layerRate,
			@Parameter(description = "'protectionRole' represents the Protection Role of the connection and can be retrieved as 'protectionRole' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "protectionRole", required = false) String protectionRole,
			@Parameter(description = "'category' represents the category of the connection and can be retrieved as 'category' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "category", required = false) String category,
			@Parameter(description = "'capacity' represents the Bandwidth the connection is using within the allowed range and can be retrieved as 'capacity' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "capacity", required = false) String capacity,
			@Parameter(description = "'connectionDirection' represents the direction of the connection and can be retrieved as 'connectionDirection' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionDirection", required = false) String connectionDirection
     ) throws OmsSpanException {
        // Reads the span's band, collects the span's OMS ids (resolved to their servers) and OTS
        // ids (resolved to their clients), and keeps only connections whose class and band match.
        // Each kept connection appears once.
        logger.trace("Inside serverHierarchyById method with Span ID {}",spanId);
        ConnectionInventoryResponse response = new ConnectionInventoryResponse();
        // allServers collects the kept connection objects. uniqueIds records every connection id
        // the moment it is first seen, whether or not it is kept, and is shared across all OMS and
        // OTS lookups.
        Set<Object> allServers = new HashSet<>();
        Set<String> uniqueIds = new HashSet<>();
        // Each id is paired with a flag: true for OMS, false for OTS. OMS ids are added first, so
        // they are processed before any OTS id.
        List<Map.Entry<Long, Boolean>> combinedConnIds = new ArrayList<>();
        try {
        // The span lookup and the band read run before the spanId null check below.
        OmsSpanInventoryResponse resp = omsSpanControllerBean.getOmsSpanList(session, spanId);
        // Only the first item of the span lookup is read for its band. An empty item list or a
        // non-OmsSpan item is handled by the catch blocks below, which log it and return the
        // empty response.
        String bandValue = resp.getItems().get(0).getBand();
            if (spanId != null) {
                logger.trace("Calling ControllerBean from controller rest api method...");
                // Safely fetch connection IDs
                List<Long> omsConnIds = Optional.ofNullable(omsSpanControllerBean.getOmsConnIdBySpanId(spanId))
                                                .orElse(Collections.emptyList());

                // OTS ids are fetched the same way as the OMS ids. A null list from the bean
                // becomes an empty list, so null and empty are treated alike.
                List<Long> otsConnIds = Optional.ofNullable(omsSpanControllerBean.getOtsConnIdBySpanId(spanId))
                                                .orElse(Collections.emptyList());
                // With no ids of either kind, the fresh response is returned without setItems ever
                // being called.
                if (omsConnIds.isEmpty() && otsConnIds.isEmpty()) {
                    logger.trace("No OMS or OTS connection IDs returned for SpanId: {}", spanId);
                    return response;
                } 
                logger.trace("SpanId: {}, OMS Connection IDs: {}", spanId, omsConnIds);
                // Adding OMS entries before OTS entries fixes the processing order. That order
                // decides which branch's rule is applied to an id that both lookups return.
                omsConnIds.forEach(id -> combinedConnIds.add(Map.entry(id, true))); // true = OMS
                otsConnIds.forEach(id -> combinedConnIds.add(Map.entry(id, false))); // false = OTS

                for (Map.Entry<Long, Boolean> entry : combinedConnIds) {
                    Long connId = entry.getKey();
                    boolean isOms = entry.getValue();
                    // The filter map is rebuilt for each id from the same request parameters. Node
                    // names, npaUserLabel and revertiveMode are passed as null, so those keys
                    // never enter the map here.
                    Map<String, String>  guiFilterParams = combineGuiFilterParams(guiLabel, null, null, effectiveRate, operationalState, connectionAlias, connectionAlias2, olcState, state, stepState,
                    										displayProtectionType, serviceState, null, null, connectionType);
                    // Adds layerRate, orderType, category, protectionRole, connectionDirection and
                    // capacity to the map in place. The return value is ignored because the same
                    // map is changed.
                    additionalFilterParams(guiFilterParams,layerRate, orderType,category,protectionRole,connectionDirection,capacity);
                    // OMS ids are resolved to their servers, OTS ids to their clients
                    ConnectionInventoryResponse inventoryResponse = isOms
                        ? getConnInventoryHelper().getServerHierarchy(connId.toString(),guiFilterParams)
                        : getConnInventoryHelper().getClientHierarchy(connId.toString(),guiFilterParams);
                    // The log label is chosen from the isOms flag. Only the item count is logged,
                    // not the items.
                    logger.trace("{} Response size {}",(isOms ? "OTS Server" : "OMS Server"),inventoryResponse.getItems().size());
                    // Items that are not ConnectionObject instances are skipped without being
                    // logged.
                    for (Object client : inventoryResponse.getItems()) {
                        if (client instanceof ConnectionObject co) {
							// uniqueIds.add returns false for a repeat id, so only the first
							// occurrence is judged. Example: id 42 comes back from an OMS server
							// lookup as a trail and is dropped. If it later comes back from an OTS
							// client lookup as an OMS trail on the right band, it is still not
							// added, because 42 is already recorded.
							if (uniqueIds.add(co.getId())) {
								// The two branches match the band differently. The OMS branch uses
								// a case-sensitive contains: with bandValue "X", a link band "X,Y"
								// matches. The OTS branch needs the whole band to be equal,
								// ignoring case: "X,Y" fails there, but "x" passes.
								if (isOms) {
									// Servers of an OMS: physical links on the span's band.
									if (
										"physicalLink".equalsIgnoreCase(co.getClassName()) &&
										co.getBand().contains(bandValue)
										) {
										logger.trace("{} id added into allServers", co.getId());
										// The original item object is stored, and the set
										// de-duplicates it by the object's own equality. The id
										// check above has already removed repeated ids.
										allServers.add(client);
									}
								} else {
									// Clients of an OTS: OMS trails on the span's band.
									if (
										"trail".equalsIgnoreCase(co.getClassName()) &&
										"OMS".equalsIgnoreCase(co.getEffectiveRate()) &&
										co.getBand().equalsIgnoreCase(bandValue)
										) {
										logger.trace("{} id added into allServers", co.getId());
										allServers.add(client);
									}
								}
							}	
						}
                    }
                    
                }
                // Converting from a HashSet means the item order does not follow the order the
                // helper returned. setItems is reached only on this non-empty path.
                response.setItems(new ArrayList<>(allServers));
            } else {
                // This branch is reached only if the span lookup and band read above did not throw
                // for a null id. It leaves the response empty.
                logger.trace("Span id is null...");
            }

        } catch (OmsSpanException e) {
            // Both catch blocks log and fall through. Because setItems runs only after all ids are
            // done, a failure at any id returns an empty response rather than a partial one.
            logger.error("Controller Oms Span Exception: {}", e.getMessage(), e);
            
        } catch (Exception e) {
            logger.error("Controller Exception: {}", e.getMessage(), e);
        }
        return response;
    }

    /**
     * Method to get the alarm details for the given connection
     */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/alarms/{spanId}", produces = { "application/json" })
    @Operation(   
            summary = "To get alarm details for the given connection",  
            description = "Returns alarm information for given connection ID",  
            tags = "Optical Transport Network"  
    ) 
    public ResponseEntity<MappingJacksonValue> alarmDetails(@Parameter(description = "'spanId' is unique oms span id", required = true) @PathVariable Long spanId,
	             ServletWebRequest request
             ) throws ServletException, IOException, Exception {
    	
    	// Collects alarms from every physical connection id of the span, appended in the order the
    	// ids are returned.
    	List<ElemAlarm> response = new ArrayList<>();
        try {
        	 logger.trace("Inside alarm method with Span Id {}",spanId);
        	// A null span id skips every lookup and still produces a 200 response with an empty
        	// list.
        	if (spanId != null) {
                logger.trace("Calling ControllerBean from controller rest api method for alarm method...");
                // The ids come from getPhysicalConnIdBySpanId, not the OMS lookup the hierarchy
                // endpoints use, even though the variable is named omsConnIds.
                List<Long> omsConnIds = omsSpanControllerBean.getPhysicalConnIdBySpanId(spanId);
                if (omsConnIds != null && !omsConnIds.isEmpty()) {
                	logger.trace("Alarm : OMS CONNECTION LIST {}",omsConnIds);
					for (Long omsId : omsConnIds) {
						// The optional elemAlrDate query parameter is read again for each id and
						// passed to the service as a raw string. It is null when the parameter is
						// absent.
						String queryPrmtr = request.getParameter("elemAlrDate");
						// intValue keeps only the low 32 bits of the id. An id above
						// Integer.MAX_VALUE therefore reaches the service as a different, possibly
						// negative, number.
						List<Object> resp = elemAlarmService.getPhysicalConnAlarms(omsId.intValue(),queryPrmtr);
						// This unchecked cast does no element check. A non-ElemAlarm element only
						// fails at the setClassName call below, as a ClassCastException that the
						// catch block handles.
						List<ElemAlarm> alarms = (List<ElemAlarm>) (List<?>) resp;
						
						if (!alarms.isEmpty()) {
							logger.trace("OMS ID: {}, Alarm Count: {}", omsId, alarms.size());
							// Every returned alarm has its class name overwritten to "OmsAlarm"
							// before being added. This changes the objects the service returned.
							alarms.forEach(alarm -> alarm.setClassName("OmsAlarm"));
								response.addAll(alarms);
						} 
					}

				} else {
					logger.trace("Alarm: No OMS connection IDs returned for SpanId: {}", spanId);
				}
            } else {
                logger.trace("Alarm method: Span id is null...");
            }
        } catch (Exception e) {
            // Failures are logged at error level. The endpoint still answers 200 with the
            // alarms gathered up to the failing id.
            logger.error("Controller Exception: {}", e.getMessage(), e);
        }
        // "myFilter" serializes every property; unknown filter ids are tolerated
        SimpleFilterProvider filterProvider=new SimpleFilterProvider();
        filterProvider.setFailOnUnknownId(false);
        filterProvider.addFilter("myFilter",SimpleBeanPropertyFilter.serializeAllExcept(new HashSet<>()));
        // Wrapping the list lets the filter provider apply to this one response without changing
        // how other responses are serialized.
        MappingJacksonValue mapping = new MappingJacksonValue(response);
        mapping.setFilters(filterProvider);
        // The status is always OK. An empty list can mean a null span id, no physical ids, no
        // alarms, or a failure at the first id.
        return new ResponseEntity<MappingJacksonValue>(mapping, HttpStatus.OK);
    }
    
    /**
     * Method to get the client Hierarchy details for the given connection
     */
    @Authorizer(actions = "wdm_inventoryFunction")
    @GetMapping(value = "/clientHierarchy/{spanId}", produces = { "application/json" })
    @Operation(   
            summary = "To get server Hierarchy details for the given connection",  
            description = "Returns server hierarchy information for given connection ID",  
            tags = "Optical Transport Network"  
    ) 
    public ConnectionInventoryResponse clientHierarchyById(@Parameter(description = "'spanId' is unique oms span id", required = true) @PathVariable Long spanId,
    		@Parameter(description = "'guiLabel' represents conneciton name of the connection can be retrieved as 'guiLabel' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "guiLabel", required = false) String guiLabel,
			@Parameter(description = "'connectionAlias' is an alternate connection name or alias for the connection and can be retrieved as 'connectionAlias' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionAlias", required = false) String connectionAlias,
			@Parameter(description = "'connectionAlias2' is an alternate connection name and can be retrieved as 'connectionAlias2' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.'", required = false) @RequestParam(value = "connectionAlias2", required = false) String connectionAlias2,
			@Parameter(description = "'effectiveRate' represents the effective rate of the connection and can be retrieved as 'effectiveRate' /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "effectiveRate", required = false) String effectiveRate,
		    @Parameter(description = "'operationalState' represents the operational state (UP, DOWN, PARTIALLY DEGRADED and DEGRADED) of the connection and can be retrieved as 'operationalState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "operationalState", required = false) String operationalState,
			@Parameter(description = "'olcState' represents the olc state of the connection (values can be Maintenance and In Service) and can be retrieved as 'olcState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "olcState", required = false) String olcState,
			@Parameter(description = "'state' represents the Implementation State of the connection and can be retrieved as 'state' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "state", required = false) String state,
			@Parameter(description = "'stepState' represents the implementation Status (values can be Allocated, Fully Allocated, Implemented, Implementation Failed, Partially Allocated, or Pending) and can be retrieved as 'stepState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "stepState", required = false) String stepState,
			@Parameter(description = "'displayProtectionType' represents the display protection Type of the connection and can be retrieved as 'displayProtectionType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "displayProtectionType", required = false) String displayProtectionType,
			@Parameter(description = "'serviceState' represents the service state of the connection and can be retrieved as 'serviceState' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "serviceState", required = false) String serviceState,
			@Parameter(description = "'connectionType' represents the Connection Type of the connection and can be retrieved as 'connectionType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionType", required = false) String connectionType,
			@Parameter(description = "'orderType' represents the Deploy Type of the connection and can be retrieved as 'orderType' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "orderType", required = false) String orderType,
			@Parameter(description = "'layerRate' represents the Layer Rate of the connection and can be retrieved as 'layerRate' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "layerRate", required = false) String layerRate,
			@Parameter(description = "'protectionRole' represents the Protection Role of the connection and can be retrieved as 'protectionRole' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "protectionRole", required = false) String protectionRole,
			@Parameter(description = "'category' represents the category of the connection and can be retrieved as 'category' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "category", required = false) String category,
			@Parameter(description = "'capacity' represents the Bandwidth the connection is using within the allowed range and can be retrieved as 'capacity' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "capacity", required = false) String capacity,
			@Parameter(description = "'connectionDirection' represents the direction of the connection and can be retrieved as 'connectionDirection' from /data/otn/connections/networkConnections?guiLabel={name} where name is the connection name, or can be fetched from bulk API rest call '/data/otn/connections' without filter for connection name.", required = false) @RequestParam(value = "connectionDirection", required = false) String connectionDirection
     ) throws OmsSpanException  {
        // Unlike serverHierarchyById, this uses only the span's OMS ids, needs no session or band,
        // and keeps every ConnectionObject client without checking class or band.
        logger.trace("Inside clientHierarchyById method with Span ID {}",spanId);
        ConnectionInventoryResponse response = new ConnectionInventoryResponse();
        // allClients holds the kept objects. uniqueIds makes sure a client returned for several
        // OMS ids is kept only once.
        Set<Object> allClients = new HashSet<>();
        Set<String> uniqueIds = new HashSet<>();
        try {
            if (spanId != null) {
                logger.trace("Calling client method ControllerBean from controller rest api method...");
                // Here a null list is handled by the explicit check below rather than by Optional,
                // with the same result as an empty list.
                List<Long> omsConnIds = omsSpanControllerBean.getOmsConnIdBySpanId(spanId);
                if (omsConnIds != null && !omsConnIds.isEmpty()) {
                    logger.trace("Client: SpanId: {}, OMS Connection IDs: {}", spanId, omsConnIds);
                    
                    for (Long omsId : omsConnIds) {
                        // Same per-id filter construction as the server hierarchy: node names,
                        // npaUserLabel and revertiveMode are always null.
                        Map<String, String>  guiFilterParams = combineGuiFilterParams(guiLabel, null, null, effectiveRate, operationalState, connectionAlias, connectionAlias2, olcState, state, stepState,
												displayProtectionType, serviceState, null, null, connectionType);
						additionalFilterParams(guiFilterParams,layerRate, orderType,category,protectionRole,connectionDirection,capacity);
                        // Every OMS id is resolved through getClientHierarchy with its id as a
                        // string.
                        ConnectionInventoryResponse inventoryResponse = getConnInventoryHelper().getClientHierarchy(omsId.toString(),guiFilterParams);
                        logger.trace("Client omsId {} and Response size: {}", omsId,inventoryResponse.getItems().size());
                        
                        for (Object client : inventoryResponse.getItems()) {
                            // The type pattern and the id check are combined. A
                            // non-ConnectionObject item never reaches uniqueIds, and only the
                            // first object with a given id is kept.
                            if (client instanceof ConnectionObject co && uniqueIds.add(co.getId())) {
                               logger.trace("{} id added into allClients",co.getId());
                               allClients.add(client);
                            }
                        }
                    }
                    // Items come out of a HashSet, so their order does not follow the helper's
                    // order. A failure in any iteration skips this line, and the response stays
                    // empty.
                    response.setItems(new ArrayList<>(allClients));
                } else {
                    // With no OMS ids, the response is returned without items having been set.
                    logger.trace("Client: No OMS connection IDs returned for SpanId: {}", spanId);
                   
                }
            } else {
                logger.trace("Client: Span id is null...");
            }
        } catch (OmsSpanException e) {
            // Failures are logged with a "Client:" prefix and the fresh response is returned, so
            // no error status reaches the caller.
            logger.error("Client: Controller Oms Span Exception: {}", e.getMessage(), e);
            
        } catch (Exception e) {
            logger.error("Client: Controller Exception: {}", e.getMessage(), e);
        }
        return response;
    }
    
     /**
     * Method to construct gui filter parameters
     * 
	 * @param guiLabel
	 * @param a1NodeName
	 * @param z1NodeName
	 * @param effectiveRate
	 * @param opState
	 * @param connectionAlias
	 * @param connectionAlias2
	 * @param olcState
	 * @param state
	 * @param stepState
	 * @param displayProtectionType
	 * @param serviceState
	 * @param npaUserLabel
	 * @param revertiveMode
	 * @param connectionType
	 * @return the filter parameter map
	 */
	Map<String, String> combineGuiFilterParams(String guiLabel, String a1NodeName, String z1NodeName, String effectiveRate,
			String opState, String connectionAlias, String connectionAlias2, String olcState, String state,
			String stepState, String displayProtectionType, String serviceState, String npaUserLabel,
			String revertiveMode, String connectionType) {
		// Forwards to the full overload. aSwitchLocation and alarmState are null, as are every
		// parameter from orderType through reservationState and the additional-filter map, so only
		// these 15 inputs can produce keys.
		return combineGuiFilterParams(guiLabel, a1NodeName, z1NodeName, null, null,
				effectiveRate, opState, connectionAlias, connectionAlias2, olcState, state, stepState,
				displayProtectionType, serviceState, npaUserLabel, revertiveMode, connectionType, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				null, null, null);
	}
	
	/**
	 * Method to construct gui filter parameters
	 * 
	 * @param guiLabel
	 * @param a1NodeName
	 * @param z1NodeName
	 * @param aSwitchLocation
	 * @param alarmState
	 * @param effectiveRate
	 * @param opState
	 * @param connectionAlias
	 * @param connectionAlias2
	 * @param olcState
	 * @param state
	 * @param stepState
	 * @param displayProtectionType
	 * @param serviceState
	 * @param npaUserLabel
	 * @param revertiveMode
	 * @param connectionType
	 * @param orderType
	 * @param orderNumber
	 * @param alarmEnabling
	 * @param category
	 * @param tcmEnabled
	 * @param tcmasapEnabled
	 * @param provisionableWaveKey
	 * @param receivedDate
	 * @param serverAlmState
	 * @param nmlasapName
	 * @param pm15m
	 * @param pm24h
	 * @param a1PortName
	 * @param z1PortName
	 * @param a1NeName
	 * @param z1NeName
	 * @param reservationState
	 * @param additionalfilters other filters, copied when their value is not empty
	 * @return the filter parameter map
	 */
	Map<String, String> combineGuiFilterParams(String guiLabel, String a1NodeName, String z1NodeName, String aSwitchLocation, String alarmState,
			String effectiveRate, String opState, String connectionAlias, String connectionAlias2, String olcState, String state,
			String stepState, String displayProtectionType, String serviceState, String npaUserLabel, String revertiveMode,
			String connectionType, String orderType, String orderNumber, String alarmEnabling, String category, String tcmEnabled,
			String tcmasapEnabled, String provisionableWaveKey, String receivedDate, String serverAlmState, String nmlasapName,
			String pm15m, String pm24h, String a1PortName, String z1PortName, String  a1NeName, String  z1NeName, String reservationState, 
			Map<String, String> additionalfilters) {

		// A new map is built on each call. A key is added only when the helper's notEmpty accepts
		// its value, so a missing parameter leaves no key at all.
		HashMap<String, String> guiFilterParams = new HashMap<>();
		if (notEmpty(guiLabel)) {
			guiFilterParams.put("guiLabel", guiLabel);
		}
		if (notEmpty(a1NodeName)) {
			guiFilterParams.put("a1NodeName", a1NodeName);
		}
		if (notEmpty(z1NodeName)) {
			guiFilterParams.put("z1NodeName", z1NodeName);
		}
		if (notEmpty(aSwitchLocation)) {
			guiFilterParams.put("aSwitchLocation", aSwitchLocation);
		}
		if (notEmpty(alarmState)) {
			guiFilterParams.put("alarmState", alarmState);
		}
		if (notEmpty(effectiveRate)) {
			// The stored effectiveRate is the helper's translation of the input, not the raw value
			// from the request.
			effectiveRate = getConnInventoryHelper().getEffectiveRatesForGlobalFilter(effectiveRate);
			guiFilterParams.put("effectiveRate", effectiveRate);
		}
		if (notEmpty(opState)) {
			// The key is all lower case, "operationalstate", not the "operationalState" spelling
			// of the request parameter.
			guiFilterParams.put("operationalstate", opState);
		}
		if (notEmpty(connectionAlias)) {
			guiFilterParams.put("connectionAlias", connectionAlias);
		}
		if (notEmpty(connectionAlias2)) {
			guiFilterParams.put("connectionAlias2", connectionAlias2);
		}
		if (notEmpty(olcState)) {
			guiFilterParams.put("olcState", olcState);
		}
		if (notEmpty(state)) {
			guiFilterParams.put("state", state);
		}
		if (notEmpty(stepState)) {
			guiFilterParams.put("stepState", stepState);
		}
		if (notEmpty(displayProtectionType)) {
			guiFilterParams.put("displayProtectionType", displayProtectionType);
		}
		if (notEmpty(npaUserLabel)) {
			guiFilterParams.put("npaUserLabel", npaUserLabel);
		}
		if (notEmpty(revertiveMode)) {
			guiFilterParams.put("revertiveMode", revertiveMode);
		}
		if (notEmpty(serviceState)) {
			guiFilterParams.put("serviceState", serviceState);
		}
		if (notEmpty(connectionType)) {
			guiFilterParams.put("connectionType", connectionType);
		}
		if (notEmpty(orderType)) {
			guiFilterParams.put("orderType", orderType);
		}
		if (notEmpty(orderNumber)) {
			guiFilterParams.put("orderNumber", orderNumber);
		}
		if (notEmpty(alarmEnabling)) {
			guiFilterParams.put("alarmEnabling", alarmEnabling);
		}

		if (notEmpty(category)) {
			guiFilterParams.put("category", category);
		}
		if (notEmpty(tcmEnabled)) {
			// Several keys differ from their parameter names. tcmEnabled is stored as
			// "TCMEnabled", and the following ones as "TCMASAPEnabled", "provisionableWavekey",
			// "nmlASAPName", "pm15min" and "pm24hour".
			guiFilterParams.put("TCMEnabled", tcmEnabled);
		}
		if (notEmpty(tcmasapEnabled)) {
			guiFilterParams.put("TCMASAPEnabled", tcmasapEnabled);
		}

		if (notEmpty(provisionableWaveKey)) {
			guiFilterParams.put("provisionableWavekey", provisionableWaveKey);
		}

		if (notEmpty(receivedDate)) {
			guiFilterParams.put("receivedDate", receivedDate);
		}
		if (notEmpty(serverAlmState)) {
			guiFilterParams.put("serverAlmState", serverAlmState);
		}

		if (notEmpty(nmlasapName)) {
			guiFilterParams.put("nmlASAPName", nmlasapName);
		}

		if (notEmpty(pm15m)) {
			guiFilterParams.put("pm15min", pm15m);
		}
		if (notEmpty(pm24h)) {
			guiFilterParams.put("pm24hour", pm24h);
		}
		if (notEmpty(a1PortName)) {
			guiFilterParams.put("a1PortName", a1PortName);
		}
		if (notEmpty(z1PortName)) {
			guiFilterParams.put("z1PortName", z1PortName);
		}
		if (notEmpty(a1NeName)) {
			guiFilterParams.put("a1NeName", a1NeName);
		}
		if (notEmpty(z1NeName)) {
			guiFilterParams.put("z1NeName", z1NeName);
		}
		if (notEmpty(reservationState)) {
			guiFilterParams.put("reservationState", reservationState);
		}
		// Additional filters are inserted last, so an entry with the same key as a fixed filter
		// overwrites the value set above.
		insertAdditionalFiltersIntoMap(additionalfilters, guiFilterParams);
		return guiFilterParams;
	}
	
	/**
	 * Copies each non-empty entry of additionalfilters into guiFilterParams, replacing any
	 * existing value under the same key. A null or empty source map changes nothing.
	 */
	private void insertAdditionalFiltersIntoMap(Map<String, String> additionalfilters,
			Map<String, String> guiFilterParams) {
		if (additionalfilters != null && !additionalfilters.isEmpty()) {
			// Each value is looked up by its key inside the loop. An entry whose value the helper
			// treats as empty is skipped rather than copied.
			for (Iterator<String> itr = additionalfilters.keySet().iterator(); itr.hasNext();) {
				String key = itr.next();
				String value = additionalfilters.get(key);
				if (notEmpty(value)) {
					guiFilterParams.put(key, value);
				}
			}
		}
		
	}

	/**
	 * Checks through the connection inventory helper that the given string is not empty
	 * @param text
	 * @return true if the text is not empty
	 */
	boolean notEmpty(String text) {
		// Emptiness is decided by the connection inventory helper inherited from the base class.
		// Every filter method in this class uses that same rule.
		return getConnInventoryHelper().notEmpty(text);
	}
    /**
     * Adds layerRate, protectionRole, orderType, category, connectionDirection and capacity filters
     * 
     * @param guiFilterParams
     * @param layerRate
     * @param orderType
     * @param category
     * @param protectionRole
     * @param connectionDirection
     * @param capacity
     * @return the given filter parameter map
     */
    Map<String, String> additionalFilterParams(Map<String, String> guiFilterParams,String layerRate,
		String orderType,String category,String protectionRole,String connectionDirection,String capacity) {

	    // Changes the given map in place, replacing any existing value under these keys. The
	    // hierarchy endpoints pass null orderType and category into combineGuiFilterParams, so in
	    // those requests these keys come only from here.
	    if (notEmpty(layerRate)) {
	        guiFilterParams.put("layerRate", layerRate);
	    }
	    if (notEmpty(protectionRole)) {
	        guiFilterParams.put("protectionRole", protectionRole);
	    }
	    if (notEmpty(orderType)) {
	        guiFilterParams.put("orderType", orderType);
	    }
	    if (notEmpty(category)) {
	        guiFilterParams.put("category", category);
	    }
	    if (notEmpty(connectionDirection)) {
            guiFilterParams.put("connectionDirection", connectionDirection);
        }
	    if (notEmpty(capacity)) {
            guiFilterParams.put("capacity", capacity);
        }
	    // The same map instance that was passed in is returned. Callers that ignore the return
	    // value still see the added keys.
	    return guiFilterParams;
    }
}
