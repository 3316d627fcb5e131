/*
 * Serves link connection lists and wavelength usage reports under /data/otn, handing each lookup
 * to the link connection inventory helper obtained from the base inventory controller. The two
 * list endpoints return the helper's response as JSON. The two report endpoints have the helper
 * write a CSV file under /usr/Systems/wavelengthReport and then copy that file into the servlet
 * response. The network-wide report returns JSON instead when asked, and first collects its
 * optional name and node filters into a map.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LinkConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn")
@Tag(name = "Optical Transport Network" , description = "to get list of alarms against a connection")
public class LinkConnectionInventoryController extends BaseInventoryController {

	private static final Logger log = LoggerFactory.getLogger(LinkConnectionInventoryController.class);
	/**
	 * Several URL forms, with and without a trailing slash, reach this handler; only connId is
	 * required, and each optional parameter arrives as null when absent.
	 */
	@NadSecondaryGet
	@RequestMapping(value = {"/connections/{connId}/linkConnections",
			"/connections/{connId}/linkConnection", "/linkConnection/{connId}",
				"/connections/{connId}/linkConnections/",
				"/connections/{connId}/linkConnection/",
					"/linkConnection/{connId}/"},
							method = RequestMethod.GET,
									produces = "application/json")
	@Operation(summary = "Returns list of LinkConnections for the given connection Id", description = "description:: This API is deprecated for REST-NBI use.  Instead use these two APIs for REST-NBI : /networkinventory/linkconnectioncapacity to get capacity details of all connections in the network and /connections/{connId}/linkconnectioncapacity to get capacity details of a connection | seeAlso::/data/otn/connections", tags = "Optical Transport Network")
	@ResponseBody
	public LinkConnectionInventoryResponse listLinkConnectionsFromConnection(
					@Parameter(
							description="connId can be retrieved as 'id' from the REST call  '/data/otn/connections'",
							required=true ) @PathVariable final String connId,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "lcId"   , required = false ) final String   lcId,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "lcRate" , required = false ) final String   lcRate,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "containerRate" , required = false ) final String   containerRate,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "encodingMode" , required = false ) final String   encodingMode,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "frequency" , required = false ) final String   frequency,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "spectrumWidth" , required = false ) final String   channelWidth,
							@Parameter(description="Not Used", required=false) @RequestParam( value = "serviceRateFilter" , required = false ) final String   serviceRateFilter,
							@Parameter(description="Not Used") @RequestParam( value = "trailName" , required = false ) final String   trailName,
							@Parameter(description="Not Used") @RequestParam( value = "rcLink" , required = false ) final String lcLink)	throws ServletException, IOException {


		// The helper takes its strings by position, so the order here decides their meaning: the
		// spectrumWidth parameter travels as channelWidth and rcLink as lcLink.
		return getLinkConnectionInventoryHelper().getLcsFromConnections(connId,lcId, lcRate, frequency, trailName, lcLink, channelWidth, serviceRateFilter);
	}

	@Hidden
	@NadSecondaryGet
	@RequestMapping(value = {"/physicalConns/{nprId}/linkConnections", "/physicalConns/{nprId}/linkConnections/"},
	method=RequestMethod.GET)
	@Operation(summary="Returns List of LinkConnections for given NprId", description="description:: to get list of LinkConnections for given NprId | seeAlso::/data/npr/nes; " )
	@ResponseBody
	public LinkConnectionInventoryResponse listLinkConnectionsFromNprPhysicalConnection(
					@Parameter(description = "nprId can be retrieved from the REST call '/data/npr/nes'", required = true) @PathVariable final String nprId,
					@Parameter(description="lcId: Not Used", required=false) @RequestParam( value = "lcId" , required = false ) final String   lcId,
					@Parameter(description="lcRate: Not Used", required=false) @RequestParam( value = "lcRate" , required = false ) final String   lcRate,
					@Parameter(description="trailName: Not Used", required=false)@RequestParam( value = "trailName" , required = false ) final String   trailName) throws ServletException, IOException{

		return getLinkConnectionInventoryHelper().getLcsFromNprPhysicalConnections(nprId, lcId, lcRate, trailName);
	}
	/**
	 * Spring splits the comma-separated path segment into Long ids, so a path of 12,15 gives the
	 * list [12, 15]; a part that is not a number is rejected before this body runs.
	 */
	@Hidden
	@RequestMapping(value = {"/physicalConns/{connIds}/wavelengthUsage", "/physicalConns/{connIds}/wavelengthUsage/"}, method = RequestMethod.GET , produces ="text/csv")
	@Operation(summary="Returns wavelength usage for given OTNIds", description="description:: to get list of ots wavelength Usage for given OtnIds ; " )
	public void listLCWavelengthUsageforPhysicalConnection(@PathVariable final List<Long> connIds,
			  HttpServletResponse httpResponse) throws ServletException, IOException{
		// The helper gets a null second argument here; the OTS info of its response is what goes
		// to the file.
		final LCWavelengthUsageResponse response = getLinkConnectionInventoryHelper().getLcWavelengthUsageforPhysicalConnection(connIds, null);
		// The quoted '.csv' is copied literally after day of month, 12-hour hour, minutes, seconds
		// and milliseconds; day 7, hour 3, minute 15, second 22 and millisecond 45 give
		// 07031522045.csv.
		SimpleDateFormat format = new SimpleDateFormat("ddhhmmssSSS'.csv'");
		String fileName = "/usr/Systems/wavelengthReport/WavelengthUsageReport_"+format.format(new Date());
		// The File only names the path; writeToCSV receives the same fileName and the copy below
		// reads that path back, so the write has to finish before streaming starts.
		File csvResponse = new File(fileName);

		getLinkConnectionInventoryHelper().writeToCSV(response.getOtsInfo(), fileName);

		httpResponse.setContentType("text/csv; charset=UTF-8");
	    // An attachment disposition makes the browser save the body as a download under the given
	    // name instead of showing it.
	    httpResponse.setHeader("Content-Disposition", "attachment; filename=somefile.csv");

		// try-with-resources closes the servlet output stream after the copy; an IOException while
		// copying is caught here and not rethrown.
		try (OutputStream out = httpResponse.getOutputStream()) {
		    Path path = csvResponse.toPath();
		    Files.copy(path, out);
		    out.flush();
		} catch (IOException e) {
		}
	}
	
	@Authorizer(actions = "wavelength_usage_report")
	@RequestMapping(value = {"/physicalConns/wavelengthUsage/networkWide", "/physicalConns/wavelengthUsage/networkWide/"}, method = RequestMethod.GET , produces =  {"application/json", "text/csv"} )
	@ResponseBody
	@Operation(summary="Returns wavelength usage in csv format as an output", description="description:: to get wavelength usage of all OTS connections. Filter can be applied to 'otsName' to get specific ots wavelength Usage " , tags = "Optical Transport Network")
	public LCWavelengthUsageResponse listLCWavelengthUsageforPhysicalConnection(@Parameter(description = "format is a string to indicate the REST API response structure. Default format is CSV. AllowedValues : 'CSV, JSON'" , required = false) @RequestParam(value = "format", required = false) String format,
			@Parameter(description = "'otsName' is the name of physical connection. this is input by user or can be retrieved from Bulk API '/data/otn/connections' as 'otsName'" , required = false) @RequestParam(value= "otsName", required = false) final String otsName,
			@Parameter(description = "'fromNode1' is the starting node of physical connection. This is specified by user and can be retrieved as 'a1NodeName' from Bulk API '/data/otn/connections' or can be retrieved using '/data/otn/connections/networkConnections?guiLabel={name}' where name is the connection name of specific OTS connection " , required = false) @RequestParam(value= "fromNode1", required = false) final String fromNode1,
			@Parameter(description = "'toNode1' is the ending node or Z end node of physical connection. This is specified by user and can be retrieved as 'z1NodeName' from Bulk API '/data/otn/connections' or can be retrieved using '/data/otn/connections/networkConnections?guiLabel={name}' where name is the connection name of specific OTS connection " , required = false) @RequestParam(value= "toNode1", required = false) final String toNode1,
			HttpServletResponse httpResponse, HttpSession httpSession) throws ServletException, IOException {
		Path path = null;
		// UTC timestamp with second resolution and a 12-hour hour field, giving names of the form
		// WavelengthUsageReport_yyyyMMdd_hhmmss_UTC.csv; the bare name becomes the download name
		// and fileName is the full server path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss");
	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		final String absoluteFileName = "WavelengthUsageReport_" + sdf.format(new Date()) + "_UTC.csv";
		final String fileName = "/usr/Systems/wavelengthReport/" + absoluteFileName;
		// createFile fails when the path already exists; that case is only logged and the existing
		// file is used as it stands. Any other failure is logged too, and the method carries on.
		try {
			path = Paths.get(fileName);
			// Missing parent folders are made first; createDirectories does nothing when they
			// already exist, so repeat requests do not fail on it.
			if (path.getParent() != null) {
				Files.createDirectories(path.getParent());
			}
			Files.createFile(path);
			log.debug("File created successfully {}  {}", path);		
		} catch (FileAlreadyExistsException e) {
			log.debug("File already exists  ");	
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		// Left empty: for this endpoint the caller's selection reaches the helper only through
		// guiFilterParams.
		List<Long> connIds = new ArrayList<Long>();
		final Long startTime = System.currentTimeMillis();
		log.debug("LinkConnectionInventoryController :: listLCWavelengthUsageforPhysicalConnection startTime  {} JSON {}", startTime);
		// Keys are lowercase (otsname, fromnode1, tonode1) and appear only for non-empty values,
		// so with no filters the map is empty.
		Map<String,String> guiFilterParams = combineGuiFilterParams(otsName, fromNode1, toNode1);
		LCWavelengthUsageResponse response = new LCWavelengthUsageResponse();
		// Only a format equal to json in any case takes this branch; null, CSV or any other value
		// goes straight to the CSV path, and a null JSON result from the helper also falls through
		// to it.
		if ((format != null) && format.equalsIgnoreCase("json")) {
			 final LCWavelengthUsageResponse jsonResponse = getLinkConnectionInventoryHelper()
		                .getLcWavelengthUsageforPhysicalConnectionLog(connIds, guiFilterParams, httpSession); 	
		       	if (jsonResponse != null) {
		    		log.debug(" json ");
		    		log.debug("LinkConnectionInventoryController :: listLCWavelengthUsageforPhysicalConnection endTime  {} JSON {}", (System.currentTimeMillis() - startTime));
		    		// Adds completion status 11 and returns at once, so nothing is streamed as CSV
		    		// on this path.
		    		jsonResponse.addCompletionStatus(11);
		    		return jsonResponse;
				}
		}
	    		log.debug("LinkConnectionInventoryController :: listLCWavelengthUsageforPhysicalConnection endTime  {} JSON {}", (System.currentTimeMillis() - startTime));
	    		log.debug("LinkConnectionInventoryController :: listLCWavelengthUsageforPhysicalConnection startTime  {} CSV {}", startTime);
	    		// The holder is state shared by the two helper calls:
	    		// initializeCsvForBandwidthUtilization prepares it for fileName, and the
	    		// four-argument lookup receives the same holder, so the initialization must come
	    		// first.
	    		final CsvContextHolder csvContextHolder = new CsvContextHolder();
	    		getLinkConnectionInventoryHelper().initializeCsvForBandwidthUtilization(fileName,csvContextHolder);
	    		log.debug(" initialized contextHolder ");
	    		response = getLinkConnectionInventoryHelper()
	    				.getLcWavelengthUsageforPhysicalConnectionLog(connIds, guiFilterParams, httpSession,csvContextHolder);
	    		log.debug(" response received ");
	    		log.debug("LinkConnectionInventoryController :: listLCWavelengthUsageforPhysicalConnection endTime  {} CSV {}", (System.currentTimeMillis() - startTime));
		
		// The file at path is sent as an attachment under its timestamped name; the response
		// object is still returned afterwards for @ResponseBody.
		httpResponse.setContentType("text/csv; charset=UTF-8");
	    httpResponse.setHeader("Content-Disposition", "attachment; filename=" + absoluteFileName);

		try (OutputStream out = httpResponse.getOutputStream()) {
		    Files.copy(path, out);
		    out.flush();
		} catch (IOException e) {
		}
		log.debug("returns Response {}", response.isSuccessfulCompletion());
		return response;
	}
	/**
	 * StringUtils.isNotEmpty is false for null and "" but true for whitespace, so an otsName of "
	 * " is kept; otsName OTS-1 with both nodes null gives {otsname=OTS-1}.
	 */
	private Map<String, String> combineGuiFilterParams(String otsName, String fromNode1, String toNode1) {
		final HashMap<String, String> guiFilterParams = new HashMap<>();
		if (StringUtils.isNotEmpty(otsName))
			guiFilterParams.put("otsname", otsName);
		if (StringUtils.isNotEmpty(fromNode1))
			guiFilterParams.put("fromnode1", fromNode1);
		if (StringUtils.isNotEmpty(toNode1))
			guiFilterParams.put("tonode1", toNode1);
		return guiFilterParams;
	}
}
