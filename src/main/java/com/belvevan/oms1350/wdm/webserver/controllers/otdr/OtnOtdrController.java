/*
 * Serves the OTDR dashboard and scan-history REST endpoints under /data/otn/otdr by turning
 * request data into service calls. Each handler builds its inputs from one or more of three
 * sources: query or path parameters, the session "userId" attribute read through getUserId, and
 * the session "NadString" attribute reshaped by formatNadString into a quoted, comma-separated
 * list. It then hands them to OtdrService or OtdrScanService and returns the result as JSON. Most
 * handlers catch any exception, log it, and return the empty default they created first, so
 * callers get an empty body rather than an error status. getUserId depends on Spring's
 * thread-bound request, so it works only while a request is being handled on the current thread.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrService;
import com.nokia.nfmt.otdrdashboard.model.FibercutReportResponseData;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stateless apart from the injected singletons, so one instance serves all concurrent requests;
 * every per-call value lives in locals or the HTTP session.
 */
@RestController
@RequestMapping({ "/data/otn/otdr", "/data/otn/otdr/" })
public class OtnOtdrController {

	// Supplies the baseline-versus-last-scan comparison used by the discrepancy endpoint.
	@Autowired
	private OtdrScanService otdrScanService;

	// Backs every other endpoint here, including profiles, time zone, dashboard counts,
	// histograms, fibercut reports and history.
	@Autowired
	private OtdrService otdrService;
	
	@Autowired
	private OtdrDao otdrDao;


	private static final Logger LOG = LoggerFactory.getLogger(OtnOtdrController.class);

	
	  // Only two connection types yield data, and the type string is forwarded unchanged to the
	  // scan service. For example, id=42&type=darkfiber calls
	  // filterAndGetOtdrScanResultByPhysicalLinkId(42, "darkfiber"), while type=Port returns an
	  // empty list without any service call. Unlike the dashboard handlers, nothing here catches
	  // exceptions.
	  @Hidden
	  @GetMapping("/discrepancy")
	  @Authorizer(actions = "wsad_advanced_otdr_event_classification")
	  @Operation(summary = "get otdr AutoComparisionSummary for a physicalConn ",

			description = "get otdr AutoComparisionSummary for the specified connectionId(phsicalConn) ")
	public List<Map<String, Object>> getAutoComparisionSummary(@RequestParam("id") String connectionId, @RequestParam("type") String connectionType){
		OtdrResponse
		otdrResponse = new OtdrResponse();
	    LOG.debug("otnOtdrController {}", connectionId);
	    List<Map<String, Object>> resp = new ArrayList<>();   
		// "PhysicalConnection" must match case exactly, whereas "DarkFiber" matches in any case,
		// so "physicalconnection" falls to the empty branch but "DARKFIBER" is accepted.
		if (connectionType.equals("PhysicalConnection") || connectionType.equalsIgnoreCase("DarkFiber")) {
			LOG.debug(" either Physical Connection or Dark Fiber");
			// A non-numeric or out-of-int-range id throws NumberFormatException here; it is not
			// caught, so Spring turns it into an error response.
			resp = otdrScanService.filterAndGetOtdrScanResultByPhysicalLinkId(Integer.parseInt(connectionId), connectionType);
		} else { 
			LOG.debug(" neither Physical Connection nor Dark Fiber");
			// The list created above is still empty at this point, so unsupported types get [] in
			// the response body.
			return resp;
		}
	    LOG.debug("resp size of Compare Last Scan With Baseline {}", resp.size());
        return resp;
	}
	
	// The path segment is bound to a long, so a non-numeric connectionId is rejected by Spring
	// before the body runs; otherwise the service's profile result is returned as is.
	@Hidden
	@GetMapping("/retrieveBaselineProfile/{connectionId}")
	@Operation(summary = "get otdr Profile information for TS scan ",

			description = "get the profile in which last baseline scan was performed for the specified connectionId ")
	public OtdrRequestOrResponse getBaselineProfile(final @Parameter(description = "'connectionId' property name", required = true)  @PathVariable long connectionId) {
		OtdrResponse
		otdrResponse = new OtdrResponse();
	    LOG.debug("otnOtdrController for retrieveBaselineProfile {}", connectionId);
	    return otdrService.getOtdrProfiles(connectionId);
	}
	
	@Hidden
	@GetMapping("/getTimeZone")
	@Operation(summary = "get TimeZone ",

			description = "get Time zone of clients")
	public String getTimeZone(){
		// Delegates directly; no request data is consulted.
		return otdrService.getTimeZone();
	}

    
    /* otn otdr physical connection summary API */
    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/physicalConns", method = RequestMethod.GET)
    @Operation(summary = "gives count of otdr connections connect with different criteria ",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getOtdrConnsData(@Parameter( description = " NA " , required = false)
    				final HttpServletRequest request, 
				    @Parameter( description = " NA " , required = false)
				    final HttpServletResponse response) throws ServletException, IOException
    { // method body starts
		// Created empty up front so that a failure anywhere in the try block still returns an
		// empty JSON object rather than an error status.
		Map<String, List<Map<String, Object>>> phyConnData = new HashMap<String, List<Map<String, Object>>>();

    	// Catches every Exception, including one thrown while resolving the user id from the
    	// session.
    	try {
    		String userId = getUserId();
    		LOG.debug("getOtdrConnsData userId = {} ", userId);
    		
    		// Counts are requested per session user; an anonymous or new session passes the empty
    		// string that getUserId returns.
    		phyConnData = otdrService.getPhysicalConnRelatedData(userId); 
    		 
    		LOG.debug("resp = {}", phyConnData);
		} catch (Exception e) {
			LOG.error("Exception while fetching getPhysicalConnRelatedData", e.getMessage());
		}
		return phyConnData;
	
		} // method body ends

    
    /* otn otdr top5 scan summary API */
    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/top5/recent", method = RequestMethod.GET)
    @Operation(summary = "fetches recent otdr conns",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getRecentOtdrConnsSummaryData(@Parameter( description = " NA " , required = false)
    				final HttpServletRequest request, 
				    @Parameter( description = " NA " , required = false)
				    final HttpServletResponse response) throws ServletException, IOException
    { // method body starts
		// Empty default returned if NAD formatting or the service call fails.
		Map<String, List<Map<String, Object>>> recentOtdrScanSummaryData = new HashMap<String, List<Map<String, Object>>>();
    	try {
			// Yields either a quoted, comma-separated NAD list or the literal "unknown" when the
			// session holds no usable value, and the service receives whichever comes back.
			String nadStr = formatNadString(request);
			
			// Scoped by NAD string rather than by user, unlike the physical-connection and
			// dark-fiber summaries.
			recentOtdrScanSummaryData = otdrService.getRecentOtdrSummaryData(nadStr);
			
		    LOG.debug("resp = {}", recentOtdrScanSummaryData);
		} catch (Exception e) {
			LOG.error("Exception while fetching getRecentOtdrSummaryData", e.getMessage());
		}
		return recentOtdrScanSummaryData;

		} // method body ends
    
    
    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/top5/fibercut", method = RequestMethod.GET)
    @Operation(summary = "fetches recent otdr conns with fiber cut",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getRecentOtdrConnsDataWithFiberCut(@Parameter( description = " NA " , required = false)
    				final HttpServletRequest request, 
				    @Parameter( description = " NA " , required = false)
				    final HttpServletResponse response) throws ServletException, IOException
    { // method body starts
		// Same empty-on-failure default as the other dashboard handlers.
		Map<String, List<Map<String, Object>>> recentFibercutData = new HashMap<String, List<Map<String, Object>>>();

     	try {
     		
			String nadStr = formatNadString(request);
			
			// The fibercut top-five list is filtered by the formatted NAD string from the session.
			recentFibercutData = otdrService.getRecentFibercutData(nadStr);
			
		    LOG.debug("resp = {}", recentFibercutData);
		} catch (Exception e) {
			LOG.error("Exception while fetching getRecentOtdrConnsDataWithFiberCut", e.getMessage());
		}
		return recentFibercutData;
	
		} // method body ends
    
    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/darkfiberConns", method = RequestMethod.GET)
    @Operation(summary = "gives count of darkfiber connections",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getDarkFiberConnData(@Parameter( description = " NA " , required = false)
    				final HttpServletRequest request, 
				    @Parameter( description = " NA " , required = false)
				    final HttpServletResponse response) throws ServletException, IOException
    { // method body starts
		// Empty default; with Jackson an empty HashMap serialises as {}.
		Map<String, List<Map<String, Object>>> dfConnData = new HashMap<String, List<Map<String, Object>>>();
		 try {
	    		// Dark-fiber data is keyed by session user, matching the physical-connection
	    		// summary rather than the NAD-scoped endpoints.
	    		String userId = getUserId();
	    		LOG.debug("getDarkFiberConnData userId = {} ", userId);
				
	    		// Any exception from the service is logged below, and the empty map is returned in
	    		// its place.
	    		dfConnData = otdrService.getDarkFiberRelatedData(userId);
				
			    LOG.debug("resp = {}",  dfConnData);
			} catch (Exception e) {
				LOG.error("Exception while fetching getDarkFiberRelatedData", e.getMessage());
			}
			
			return dfConnData;
	
		} // method body ends



    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/numberOfScans", method = RequestMethod.GET)
    @Operation(summary = "returns count of scans in terms of manual or auto",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getNumberofScansInOtdr(@Parameter( description = " NA " , required = false)
    				final HttpServletRequest request, 
				    @Parameter( description = " NA " , required = false)
				    final HttpServletResponse response) {
    	// Declares no checked exceptions, unlike its siblings; all failures are absorbed by the
    	// catch below.
    	Map<String, List<Map<String, Object>>> numOfScans = new HashMap<String, List<Map<String, Object>>>();

		try {

			String nadStr = formatNadString(request);
			
			// The service splits the scan count into manual and automatic scans, scoped by NAD
			// string.
			numOfScans = otdrService.getNumberOfScans(nadStr);
			LOG.debug("resp = {} ", numOfScans);
		} catch (Exception e) {
			LOG.error("Exception while fetching numberofscans", e.getMessage());
		}

		return numOfScans;
	}

    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/histogram/scansTriggered", method = RequestMethod.GET)
    @Operation(summary = "returns all otdr scans segregated on different time basis",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getHistogramScanTriggered(@Parameter( name = "type", description = "type is a distinct unique field from '/data/otn/otdr'", example = "week" ,required = false)
				@RequestParam(value = "type", required = false) String type,
				@Parameter( name = "from", description = "from is a dateTime field from '/data/otn/otdr'", example = "1729160403", required = false) 
				@RequestParam(value = "from", required = false) String from,
				@Parameter( name = "to", description = "to is a dateTime field from '/data/otn/otdr'", example = "1729160403" ,required = false) 
				@RequestParam(value = "to", required = false) String to,
				@Parameter( name = "locale", description = "locale field from '/data/otn/otdr'", example = "en-US", required = false) 
				@RequestParam(value = "locale", required = false) String locale,
				@Parameter( name = "timezone", description = "timezone is a dateTime field from '/data/otn/otdr'", example = "Asia/Calcutta", required = false) 
				@RequestParam(value = "timezone", required = false) String timezone,
				@Parameter( description = "     NA " , required = false)
			    final HttpServletRequest request, 
			    @Parameter( description = "     NA " , required = false)
			    final HttpServletResponse response) throws ServletException, IOException
			{  // method body starts

		// All query parameters are optional, so any of type, from, to or timezone may arrive as
		// null and is passed through without defaults.
		Map<String, List<Map<String, Object>>> histRelatedData = new HashMap<String, List<Map<String, Object>>>();

		try {
			// NAD scope is resolved before the service call, so its "unknown" fallback is what the
			// service sees when the session lacks a NadString.
			String nadStr = formatNadString(request);
			
		    // Argument order is type, from, to, timezone, then NAD; the from and to values stay
		    // strings here, and any parsing happens inside the service.
		    histRelatedData = otdrService.getHistogramScanRelatedData(type, from, to, timezone, nadStr);	 
		    LOG.debug("resp = {} ", histRelatedData);
			} catch (Exception e) {
			LOG.error("Exception while fetching histogram related data", e.getMessage());
			}
			
			return histRelatedData;
	
		}  // method body ends  
    
    @Authorizer(actions = "dashboard_advanced_diagnostic")
    @RequestMapping(value = "/histogram/fibercutsDetected", method = RequestMethod.GET)
    @Operation(summary = "returns number of fibercuts detected segregated on different time basis",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody Map<String, List<Map<String, Object>>>
    		getHistogramFibercutsDetected(@Parameter( name = "type", description = "type is a distinct unique field from '/data/otn/otdr'", example = "week" ,required = false)
				@RequestParam(value = "type", required = false) String type,
				@Parameter( name = "from", description = "from is a dateTime field from '/data/otn/otdr'", example = "1729160403", required = false) 
				@RequestParam(value = "from", required = false) String from,
				@Parameter( name = "to", description = "to is a dateTime field from '/data/otn/otdr'", example = "1729160403" ,required = false) 
				@RequestParam(value = "to", required = false) String to,
				@Parameter( name = "locale", description = "locale field from '/data/otn/otdr'", example = "en-US", required = false) 
				@RequestParam(value = "locale", required = false) String locale,
				@Parameter( name = "timezone", description = "timezone is a dateTime field from '/data/otn/otdr'", example = "Asia/Calcutta", required = false) 
				@RequestParam(value = "timezone", required = false) String timezone,
				@Parameter( description = "     NA " , required = false)
			    final HttpServletRequest request, 
			    @Parameter( description = "     NA " , required = false)
			    final HttpServletResponse response) throws ServletException, IOException
			{  // method body starts

		// Same empty-map fallback as the scans-triggered histogram.
		Map<String, List<Map<String, Object>>> histRelatedData = new HashMap<String, List<Map<String, Object>>>();

		try {
			// Fibercut histograms are scoped by session user id, not by NAD string as the
			// scans-triggered histogram is.
			String userId = getUserId();
    		LOG.debug("getHistogramFibercutsDetected userId = {} ", userId);
			
		    // Same argument order as the scans histogram, with the user id in the last position.
		    histRelatedData = otdrService.getHistogramFibercutRelatedData(type, from, to, timezone, userId);	 
		    LOG.debug("resp = {} ", histRelatedData);
			} catch (Exception e) {
			LOG.error("Exception while fetching histogram related data", e.getMessage());
			}
			
			return histRelatedData;
	
		}  // method body ends 
    
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = "/fibercutNavigation", method = RequestMethod.GET)
    @Operation(summary = "returns datapoints for fibercut histogram bar navigation ",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody FibercutReportResponseData<?>
    		getFibercutNavigationData(
    				@Parameter( name = "from", description = "from is a dateTime field from '/data/otn/otdr'", example = "1729160403", required = false) 
    				@RequestParam(value = "from", required = false) String from,
    				@Parameter( name = "to", description = "to is a dateTime field from '/data/otn/otdr'", example = "1729160403" ,required = false) 
    				@RequestParam(value = "to", required = false) String to,
    				@Parameter( name = "connName", description = "connName represents the name of the otdr connection '/data/otn/otdr'", example = "", required = false) 
    				@RequestParam(value = "connName", required = false) String connName,
    				@Parameter( name = "profile", description = "profile details regarding the scan '/data/otn/otdr'", example = "PROFILE6(10 Km scan)", required = false) 
    				@RequestParam(value = "profile", required = false) String profile,
    				@Parameter( name = "portName", description = "portName tells us about the port details for the connection '/data/otn/otdr'", example = "pss32-25-34-180/ASWG-1-5-LINEOUT", required = false) 
    				@RequestParam(value = "portName", required = false) String portName,
    				@Parameter( name = "direction", description = "direction tells us about the direction of the scan for the connection '/data/otn/otdr'", example = "AZTX", required = false) 
    				@RequestParam(value = "direction", required = false) String direction,
    				@Parameter( name = "fibercutTime", description = "fibercutTime is a datefield entity that tells us when fibercut took place '/data/otn/otdr'"
							, example = "2025-04-03T07%3A04%3A00.000Z%3B2025-04-29T07%3A04%3A59.000Z" ,required = false) 
    				@RequestParam(value = "fibercutTime", required = false) String fibercutTime,
    				@Parameter( description = "     NA " , required = false)
			    final HttpServletRequest request, 
			    @Parameter( description = "     NA " , required = false)
			    final HttpServletResponse response) throws ServletException, IOException
			{  // method body starts

    				String queryString = request.getQueryString();
    				
					// The default response object is returned unchanged if anything in the try
					// block fails.
					FibercutReportResponseData<?> fibercutNavigationData =  new FibercutReportResponseData<Object>();

					// put filter params in map
					Map<String, String> filterParams = new HashMap<String, String>();
					// All five filter keys are always inserted, even when their values are null,
					// so the combining step sees a fixed key set.
					filterParams.put("connName", connName);
					filterParams.put("profile", profile);
					filterParams.put("portName", portName);
					filterParams.put("direction", direction);
					filterParams.put("fibercutTime", fibercutTime);
					
					

					try {

						// The raw filter map is normalised by the service before use; the combined
						// map, not filterParams, drives the query.
						Map<String, String> guiFilterParams = otdrService.combineGuiFilterParams(filterParams);

						String nadStr = formatNadString(request);

						// The time window from/to is passed separately from the GUI filters, and
						// the NAD string is last.
						fibercutNavigationData = otdrService.getAllFibercutNavigationDataList(guiFilterParams,from, to, nadStr);
						
					} catch (Exception e) {
						LOG.error("Exception while fetching fibercut navigation data", e.getMessage());
					}

					return fibercutNavigationData;
			
			}  // method body ends 
    
    @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
    @RequestMapping(value = "/fibercutReport", method = RequestMethod.GET)
    @Operation(summary = "returns all details reagarding fibercut report",
			tags = "Optical Transport Network"
    		 )
    @Hidden
    public @ResponseBody FibercutReportResponseData<?>
    		getFibercutReportDetails(
    				@Parameter( name = "connName", description = "connName represents the name of the otdr connection '/data/otn/otdr'", example = "", required = false) 
    				@RequestParam(value = "connName", required = false) String connName,
    				@Parameter( name = "profile", description = "profile details regarding the scan '/data/otn/otdr'", example = "PROFILE6(10 Km scan)", required = false) 
    				@RequestParam(value = "profile", required = false) String profile,
    				@Parameter( name = "portName", description = "portName tells us about the port details for the connection '/data/otn/otdr'", example = "pss32-25-34-180/ASWG-1-5-LINEOUT", required = false) 
    				@RequestParam(value = "portName", required = false) String portName,
    				@Parameter( name = "direction", description = "direction tells us about the direction of the scan for the connection '/data/otn/otdr'", example = "AZTX", required = false) 
    				@RequestParam(value = "direction", required = false) String direction,
    				@Parameter( name = "fibercutTime", description = "fibercutTime is a datefield entity that tells us when fibercut took place '/data/otn/otdr'"
							, example = "2025-04-03T07%3A04%3A00.000Z%3B2025-04-29T07%3A04%3A59.000Z" ,required = false) 
    				@RequestParam(value = "fibercutTime", required = false) String fibercutTime,
    				@Parameter( description = "     NA " , required = false)
			    final HttpServletRequest request, 
			    @Parameter( description = "     NA " , required = false)
			    final HttpServletResponse response) {  // method body starts
    		
    				String queryString = request.getQueryString();
    				
					// Default empty response object, returned if NAD formatting, filter combining
					// or data retrieval throws.
					FibercutReportResponseData<?> fibercutReportData =  new FibercutReportResponseData<Object>();

					// put filter params in map
					Map<String, String> filterParams = new HashMap<String, String>();
					// The same five keys as the navigation endpoint are always present, null or
					// not; this handler has no from/to window.
					filterParams.put("connName", connName);
					filterParams.put("profile", profile);
					filterParams.put("portName", portName);
					filterParams.put("direction", direction);
					filterParams.put("fibercutTime", fibercutTime);
					


					try {
						String nadStr = formatNadString(request);

						Map<String, String> guiFilterParams = otdrService.combineGuiFilterParams(filterParams);
						// Report rows are filtered by the combined GUI filters and the session NAD
						// scope.
						fibercutReportData = otdrService.getAllFibercutReportDataList(guiFilterParams, nadStr);

					} catch (Exception e) {
						LOG.error("Exception while fetching fibercut report data", e.getMessage());
					}

					return fibercutReportData;
			
			}  // method body ends 
    
	  /**
	   * get user id from attributes associated with thread local reference
	   */
	  public String getUserId() 
	  {
	    // currentRequestAttributes throws IllegalStateException when no request is bound to the
	    // thread, so this must run on the request-handling thread; the outer try blocks in the
	    // handlers absorb that case.
	    ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	    // getSession(true) creates a session if none exists, so a first-time caller gets a fresh
	    // session with no userId attribute.
	    HttpSession httpSession = attr.getRequest().getSession(true);
	    
	    Object sessionUserId = httpSession.getAttribute("userId");
	    
	    String userId = "";
	    
	    // A missing attribute (null) or a non-String value both leave the result as the empty
	    // string, never null.
	    if(sessionUserId instanceof String) {
	    	userId =  (String) sessionUserId;
	    }
	    
	    
	    return userId;
	  }
	  
	  // Converts the space-separated session value into a list of single-quoted items. For
	  // example, "ne1 ne2 ne3" becomes 'ne1','ne2','ne3'. A missing, non-String or empty value, or
	  // any exception, yields "unknown" instead.
	  public String formatNadString(HttpServletRequest req) {
			LOG.debug("formatNadString HttpServletRequest req = {} ", req);

		    try {

		    // req.getSession() creates a session when none exists, in which case the attribute
		    // lookup returns null and the method returns "unknown".
		    Object nadStringObject = req.getSession().getAttribute("NadString");
		    LOG.debug("formatNadString nadStringObject = {} ", nadStringObject);

		    
			String nadString = "";
		    // Covers both an absent attribute and one stored as some other type.
		    if(nadStringObject == null || ! (nadStringObject instanceof String)) {
		    	return "unknown";
		    }
		    
		    nadString = (String) nadStringObject;
		    
			StringBuilder result = new StringBuilder();
			
			// An empty string reaches this point, since only null and non-String values returned
			// early, and it is mapped to "unknown" in the else branch.
			if (nadString != null && !nadString.equals("")) {
				LOG.debug("formatNadString nadString = {} ", nadString);
				// Splits on single spaces only, so consecutive spaces produce empty items: "a  b"
				// gives 'a','','b'. A leading space yields a leading '' item, while trailing
				// spaces are dropped by String.split.
				List<String> formattedNadString = Arrays.asList(nadString.split(" "));

				for (int i = 0; i < formattedNadString.size(); i++) {

					// Each item is wrapped in single quotes as is; quotes already inside an item
					// are not altered.
					result.append('\'')
							.append(formattedNadString.get(i))
							.append('\'');

					// A comma is added after every item except the last, so a single item "ne1"
					// becomes 'ne1' with no separator.
					if (i != 

							formattedNadString.size() - 1) {
						result.append(",");
					}
				}

			} else {
				result.append("unknown");
			}

			LOG.debug("formatNadString result = {} ", result);

			return result.toString();
				    
		    } catch(Exception e) {
		    	// Any failure while reading or formatting falls back to "unknown", the same value
		    	// as the missing-attribute case.
		    	LOG.error("NadSting not found in session");
				return "unknown";
		    }

		}
	  
	  // Only filters actually supplied are placed in the map, so the service sees missing keys
	  // rather than nulls. An empty value such as ?status= is non-null and is passed as "". Both
	  // portName and port_name are accepted and forwarded under their own keys. On failure the
	  // stack trace is logged, and an empty list is returned.
	  @Hidden
	  @Operation(summary = "Get All otdrhistory for a connection", description = "Get all otdrhistory ")
	  @Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	  @GetMapping("/otdrhistory/{nprcneid}")
	  @ResponseBody
	  public List<Map<String, Object>>
	  getOtdrHistoryByNeId(@PathVariable long nprcneid
			  ,@RequestParam(required = false) String connectionname
			  ,@RequestParam(required = false) String profile
			  ,@RequestParam(required = false) String portName
			  ,@RequestParam(required = false) String direction
			  ,@RequestParam(required = false) String port_name
			  ,@RequestParam(required = false) String status
			  ,@RequestParam(required = false) String startTime
			  ,@RequestParam(required = false) String endTime)
	  {
	    LOG.info(" Received request for OTDR history with nprcomponentneid: {}", nprcneid);
	    // Empty default returned when the service call throws.
	    List<Map<String, Object>> otdrHistoryByNeId = new ArrayList<>();

	    // Extract filter parameters from request
	    try {
	      Map<String, String> filterParams = new HashMap<>();

	      if (connectionname != null) {
	        filterParams.put("connectionname", connectionname);
	      }
	      if (profile != null) {
	        filterParams.put("profile", profile);
	      }
	      if (portName != null) {
	        filterParams.put("portName", portName);
	      }
	      if (direction != null) {
	        filterParams.put("direction", direction);
	      }
	      if (port_name != null) {
	        filterParams.put("port_name", port_name);
	      }
	      if (status != null) {
	        filterParams.put("status", status);
	      }
	      if (startTime != null) {
	        filterParams.put("startTime", startTime);
	      }
	      if (endTime != null) {
	        filterParams.put("endTime", endTime);
	      }

	      // The nprcneid path value is bound as a long, so a non-numeric value is rejected before
	      // the method runs.
	      otdrHistoryByNeId = otdrService.getOtdrHistoryByNeId(nprcneid, filterParams);

	    }
	    catch (Exception e) {
	      // Passing the exception as the final argument after the placeholder value makes SLF4J
	      // log the full stack trace.
	      LOG.error("Error processing request for OTDR history with nprcomponentneid: {}", nprcneid, e);
	    }

	    return otdrHistoryByNeId;
	  }

}
