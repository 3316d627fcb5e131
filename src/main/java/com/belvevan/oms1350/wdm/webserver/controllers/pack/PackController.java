/*
 * Serves the REST endpoints for swapping circuit packs on network elements, and every endpoint
 * returns its body directly as JSON. Read requests go to PackHelper, which queries the pack swap
 * service and wraps the results in a PackSwapResponse or a CircuitPackResponse. The configure,
 * activate and delete requests go to PackControllerBean, which returns a DeferredResult so the
 * servlet thread is freed while the backend answers. Most endpoints carry an Authorizer for the
 * card_swap action, but the job listing and the equipment pack lookup carry none. Both
 * collaborators are injected fields, and the controller keeps no per-request state of its own.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.pack.data.PackMigrationRequest;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.CircuitPackResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PackSwapResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@Tag(name = "Optical Transport Network", description = "get packs and replacement packs" +
		"to sent activation data to backend")
public class PackController
{
	/**
	 * Serves every GET endpoint, and each of those calls is a synchronous lookup that returns a
	 * finished response.
	 */
	private @Autowired PackHelper packSwapHelper;
	/**
	 * Serves the three POST endpoints, each of which returns a DeferredResult that a response
	 * handler completes later, not this controller.
	 */
	private @Autowired PackControllerBean packCtrlBean;
 
	/**
	 * Lists the packs on one NE that can be replaced, as names wrapped in a PackSwapResponse.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/replaceable/names",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get all the packs for a neId", tags = {"Optical Transport Network"})
	@ResponseBody
	public PackSwapResponse listSupportedPacksById(
			@Parameter(description = "neId", required = true) 
			@PathVariable(value = "neId", required = false) Long neId) 
					throws ServletException, IOException{
		return packSwapHelper.getPacks(neId);
	}
	
	/**
	 * Returns the pack types that the named pack on the NE can be swapped for. A request to
	 * /data/otn/nes/12/packs/potentialReplacements/X gives neId 12 and packName X. Spring chooses
	 * this mapping over /packs/{packName}/{replacementPackName} because its segment after packs is
	 * literal and it has fewer URI variables.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/potentialReplacements/{packName}",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get all the supported replacement packs for a pack", tags = {"Optical Transport Network"})
	@ResponseBody
	public PackSwapResponse listMigrateToPacks(
			@Parameter(description = "packName", required = true)
			@PathVariable(value = "packName", required = true) String packName,
			@Parameter(description = "neId", required = true)
			@PathVariable(value = "neId", required = true) Long neId) 
					throws ServletException, IOException{
		return packSwapHelper.getMigrateToPacks(neId, packName);
	}

	/**
	 * Returns the swap data for replacing packName with replacementPackName on the NE. A request
	 * whose segment after packs is potentialReplacements goes to the more literal mapping above
	 * instead.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/{packName}/{replacementPackName}",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get pack data for neId and packName", tags = {"Optical Transport Network"})
	@ResponseBody
	public CircuitPackResponse listPackSwapReqInfo(
			@Parameter(description = "neId", required = true)
			@PathVariable Long neId,
			@Parameter(description = "packName", required = true)
			@PathVariable(value = "packName", required = true) String packName,
			@Parameter(description = "replacementPackName", required = true)
			@PathVariable(value = "replacementPackName", required = true) String replacementPackName)
					throws ServletException, IOException {
		return packSwapHelper.getPackSwapInfo(neId, packName, replacementPackName);
	} 	
	
	/**
	 * Without an neId query parameter this returns configured pack data for every NE. With one,
	 * the helper still fetches the full data set and then narrows it to that NE while mapping.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/packs/replacements",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get pack type data, slot info replacement" +
			" pack type information for configured packs ", tags = {"Optical Transport Network"})
	@ResponseBody
	public CircuitPackResponse listConfiguredPacksByNe(
			@Parameter(description = "neId", required = false)
			@RequestParam(value = "neId", required = false) Long neId) 
					throws ServletException, IOException {
		// A missing neId selects the unfiltered listing.
		if (neId == null){
			return packSwapHelper.getConfiguredPacksInfo();
		} else {
			return packSwapHelper.getConfiguredPacksByNe(neId);
		}
	}

	/**
	 * Takes the list of pack migration requests as a JSON array and answers asynchronously, so the
	 * HTTP response is written only when the backend reply completes the DeferredResult.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/packs/replacements/configure",
	method = RequestMethod.POST)
	@Operation(summary = "to configure user selected packs", description = "",
			tags = {"Optical Transport Network"})
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> postPackSwapReqInfo(
			@RequestBody List<PackMigrationRequest> pmReq)
					throws ServletException, IOException{
		return packCtrlBean.postCardMigrateInfo(pmReq);
	}

	/**
	 * Works like the configure endpoint, except that the neId from the path is also passed into
	 * the backend activation message.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/replacements/activate",
	method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to activate user selected packs on a given NE",
	description = "", tags = {"Optical Transport Network"})
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> postActivationPackSwapReqInfo(
			@Parameter(description = "neId", required = true)
			@PathVariable  Long neId,
			@RequestBody List<PackMigrationRequest> pmReq )
					throws ServletException, IOException{
		return packCtrlBean.postCardActivateInfo(neId,pmReq);
	}

	/**
	 * Cancels the pack swap requests described in the body, using the asynchronous CancelPackSwap
	 * operation.
	 */
	@Authorizer(actions = "card_swap")
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/potentialReplacements/delete",
	method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to delete selected card", description = "",
			tags = {"Optical Transport Network"})
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> deleteCardFromList(
			@Parameter(description = "neId", required = true)
			@PathVariable(value = "neId", required = false) Long neId,
			@Parameter(description = "id", required = false)
			@RequestParam(value = "id", required = false) String packReplacementId,
			@RequestBody List<PackMigrationRequest> pmReq) 
					throws ServletException, IOException {
		return packCtrlBean.deleteCardRequest(pmReq);
	}
	
	
	/**
	 * Lists pack swap job details built from the full pack swap data set.
	 */
	@RequestMapping(value = "/data/otn/nes/packs/jobs",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get job details for a all the Pack Swap Jobs ", tags = {"Optical Transport Network"})
	@ResponseBody
	public CircuitPackResponse listPackJobDetails(
			@Parameter(description = "neId", required = false)
			@RequestParam(value = "neId", required = false) Long neId) 
					throws ServletException, IOException{
		
		return packSwapHelper.getPackJobDetails();
	}

	/**
	 * packsAndLocation is one path segment, which Spring splits on commas into the list, so
	 * /packs/A,B binds the list [A, B].
	 */
	@RequestMapping(value = "/data/otn/nes/{neId}/packs/{packsAndLocation}",
	method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "to get pack data for neId and packName", tags = {"Optical Transport Network"})
	@ResponseBody
	public CircuitPackResponse listEqmPacksReqInfo(
			@Parameter(description = "neId", required = true)
			@PathVariable Long neId,
			@Parameter(description = "packsAndLocation", required = true)
			@PathVariable(value = "packsAndLocation", required = true) List<String> packsAndLocation)
					throws ServletException, IOException {
		return packSwapHelper.getEqmPackReqInfo(neId, packsAndLocation);
	}
}
