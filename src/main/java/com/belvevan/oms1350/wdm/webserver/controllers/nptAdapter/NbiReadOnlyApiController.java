/*
 * Serves the readOnlyApis path under /data/otn/auth, and the Hidden annotation keeps it out of the
 * generated API documentation. GET either returns the stored API list as JSON or rewrites a text
 * file with it. POST adds an entry and DELETE removes one. Each handler hands the work to the
 * injected service and turns that service's exceptions into a message and an HTTP status. The
 * optional application parameter becomes a filter map through constructFilters before any listing
 * call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter;

import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.NbiReadOnlyAPI;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.NbiReadOnlyAPIResponse;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.NbiReadOnlyAPIServiceImpl;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiAlreadyExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiDoesNotExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.InputValidationFailedException;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn/auth")
@Hidden
public class NbiReadOnlyApiController {
	private static Logger log = LoggerFactory.getLogger(NbiReadOnlyApiController.class);

	@Autowired
	private NbiReadOnlyAPIServiceImpl readOnlyAPIService;
	
	/**
	 * Both GET handlers share one path and differ only in produces, so Spring picks between them
	 * by the request's Accept header: JSON gets this list, while plain text triggers the file
	 * rewrite.
	 */
	@GetMapping(value = "/readOnlyApis", produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody List<String> getRestrictedAPI(@RequestParam(required=false) String application, HttpServletResponse httpResponse) {
		Map<String,String> filters = constructFilters(application);
		// Starting with an empty list means a failure returns [] with status 500 rather than a
		// null body.
		List<String> apiList = new ArrayList<>();
		try{
			apiList = readOnlyAPIService.getAPIs(filters);
		} catch (Exception e) {
			log.error("Exception occured while reading api list, {}", e);
			httpResponse.setStatus(500);
		}
		return apiList;
	}

	/**
	 * The method returns nothing, so the response body is empty and only the status code, 500 on
	 * failure, reports the outcome.
	 */
	@GetMapping(value = "/readOnlyApis", produces = MediaType.TEXT_PLAIN_VALUE)
	public @ResponseBody void generateReadOnlyApisInFile(@RequestParam(required=false) String application, HttpServletResponse httpResponse) {
		String apiFile = "/nfmt/bench/readOnlyAPIs.txt";
		File file = new File(apiFile);
 		Map<String,String> filters = constructFilters(application);
		try {
			// The old file is removed and an empty one created before the list is fetched, so if
			// getAPIs throws, an empty file is left at the fixed path.
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			List<String> apis = readOnlyAPIService.getAPIs(filters);
			readOnlyAPIService.writeToFile(file,apis);
		}catch(Exception e){
			log.error("Exception occured while reading api list, {}", e);
			httpResponse.setStatus(500);
		}
	}

	@PostMapping(value = "/readOnlyApis", produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody NbiReadOnlyAPIResponse addAPI(@RequestBody NbiReadOnlyAPI request, HttpServletResponse httpResponse) {
		NbiReadOnlyAPIResponse resp = new NbiReadOnlyAPIResponse();
		try {
			readOnlyAPIService.addAPI(request);
			resp.setMessage("API Added Successfully");
		} catch (ApiAlreadyExistException e) {
			resp.setMessage("API already exists!");
		} catch (InputValidationFailedException e){
			resp.setMessage("Please provide proper input");
			httpResponse.setStatus(400);
		} catch (Exception e) {
			log.error("Exception occured while adding api, {}", e);
			resp.setMessage("Failed to add API");
			httpResponse.setStatus(500);
		}
		return resp;
	}
	@DeleteMapping(value = "/readOnlyApis", produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody NbiReadOnlyAPIResponse deleteAPI(@RequestParam String method, @RequestParam String path, @RequestParam String application, HttpServletResponse httpResponse) {
		// All three query parameters are required by default, so Spring rejects a request missing
		// any of them before this method runs.
		NbiReadOnlyAPI api = new NbiReadOnlyAPI(method, path, application);
		NbiReadOnlyAPIResponse resp = new NbiReadOnlyAPIResponse();
		try {
			readOnlyAPIService.deleteAPI(api);
			resp.setMessage("API deleted Successfully");
		} catch (ApiDoesNotExistException e) {
			// A missing entry, like a duplicate on add, keeps the default status and reports only
			// through the message.
			resp.setMessage("API Does not exists");
		} catch (InputValidationFailedException e){
			resp.setMessage("Please provide proper input");
			httpResponse.setStatus(400);
		} catch (Exception e) {
			log.error("Exception occured while deleting api, {}", e);
			resp.setMessage("Failed to delete API");
			httpResponse.setStatus(500);
		}
		return resp;
	}

	/**
	 * Returns an empty map for a null or empty name, meaning no filter: both "?application=" and
	 * no parameter give {}, while "?application=X" gives {application=X}.
	 */
	private Map<String,String> constructFilters(String app){
		Map<String,String> filters = new HashMap<String,String>();
		if(Objects.nonNull(app) && !app.isEmpty()){
			filters.put("application", app);
		}
		return filters;
	}
}
