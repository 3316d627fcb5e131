/*
 * Handles SOR trace files supplied from outside the scan flow: uploading a file for a connection
 * and port, deleting files by name, and reading back port labels, per-connection trace details and
 * files uploaded by the administrator. Each handler passes its inputs straight to
 * OtdrExternalSorService. Upload, delete and the admin listing return the service's result as is.
 * Port labels and trace details are wrapped in OtdrResponse, with 204 and "Failed" for an empty
 * result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.MULTIPART_FORM_DATA_VALUE;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrAdminUploadedSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrExternalSorService;
import com.nokia.nfmt.Otdr.model.OtdrExternalSorResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * The OtdrExternalSorController class manages External Sor upload and delete on file system, and gives information about
 * Trace Details and SOR details for External uploaded and administered SOR files
 *
 */
@RestController
@RequestMapping("/data/otn/otdr/uploadsor")
public class OtdrExternalSorController {

	private static final Logger logger = LoggerFactory.getLogger(OtdrExternalSorController.class);

	/**
	 * Package-private and field-injected; it is the controller's only collaborator and holds no
	 * request state.
	 */
	@Autowired
	OtdrExternalSorService otdrExternalSorService;

	/**
	 * Uploading OTDR .sor Files on file system.
	 *
	 * @return OtdrExternalSorResponse
	 */
	@Hidden
	@PostMapping(value = { "/upload" }, consumes = { MULTIPART_FORM_DATA_VALUE }, produces = { APPLICATION_JSON_VALUE,
		APPLICATION_JSON_VALUE + ";charset=UTF-8" })
	public OtdrExternalSorResponse uploadSoronFileSystem(
		@RequestParam(value = "action") String uploadedOn,
		@RequestParam(value = "connId", required = false) Integer connectionId,
		@RequestParam(value = "sorfile", required = true) MultipartFile sorfile,
		@RequestParam(value = "portLabel", required = false) String portlabel,
		@RequestParam(value = "isBaselined", required = false) Boolean isBaselined,
		HttpServletRequest httpSession) {

		// A missing isBaselined parameter counts as false; connId and portLabel are optional and
		// reach the service as null when absent, while the required action parameter is passed on
		// as the uploadedOn value.
		boolean IsBaselined = (isBaselined !=null) ? isBaselined : false ;
		// The HttpServletRequest bound to httpSession is handed on unchanged.
		return otdrExternalSorService.uplaodSorOnFileSystem(connectionId, sorfile, portlabel,IsBaselined,uploadedOn,httpSession);
	}

	/**
	 * The one handler here with an Authorizer action; it lists labels through
	 * getConnEndPOintPortLabels and uses the same 204-on-empty pattern as the annotation
	 * controller.
	 */
	@Hidden
	@Authorizer(actions = "wsad_advanced_diagnostic_otdr_scan")
	@Operation(summary = "Get All portLabel for a connection", description = "Get all portLabel which associated with the connection for the specified connectionId ")
	@GetMapping("/portLabels/{connectionId}/{connectionType}")
	public OtdrResponse getPortLabels(
		@PathVariable Integer connectionId,
		@PathVariable String connectionType)
	{
		OtdrResponse otdrResponse = new OtdrResponse();
		List<String> portlabels = otdrExternalSorService.getConnEndPOintPortLabels(connectionId, connectionType);

		if (portlabels.size() == 0) {
			otdrResponse.setStatusCode(204);
			otdrResponse.setResponseObject(portlabels);
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(portlabels);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	/**
	 * Deleting OTDR .sor Files on file system.
	 *
	 * @return OtdrExternalSorResponse
	 */
	@Hidden
	@PostMapping(value = { "/deletesor" }, consumes = { APPLICATION_JSON_VALUE }, produces = { APPLICATION_JSON_VALUE,
		APPLICATION_JSON_VALUE + ";charset=UTF-8" })
	public OtdrExternalSorResponse deleteSorfilefromFileSystem(
		@RequestBody Map<String, List<String>> filename,
		HttpServletRequest httpSession) {

		// Only the "filenames" key of the JSON object is read and other keys are ignored:
		// {"filenames":["a.sor","b.sor"]} passes two names, while {} passes an empty list.
		List<String> filenames = filename.getOrDefault("filenames", Collections.emptyList());
		return otdrExternalSorService.deleteSorfilefromFileSystem(filenames, httpSession);
	}

	/**
	 * Returns the SOR data uploaded for the given connection.
	 *
	 * @return OtdrResponse
	 */
	@Hidden
	@GetMapping(value = "/otdrtracedetails", produces = APPLICATION_JSON_VALUE)
	public OtdrResponse getTraceDetails(@RequestParam("connectionId") long connectionId,
		@RequestParam("type") String type, @RequestParam("uploadedOn") String uploadedOn) {

		// connectionId is a primitive long, so a request that lacks it or gives a non-numeric
		// value is rejected by Spring's binding before this line runs.
		List<OtdrExtSorDTO> otdrExtSorDTOs = otdrExternalSorService.getSorDataUploadedOnPort(connectionId, type, uploadedOn);
		OtdrResponse otdrResponse = new OtdrResponse();
		// Null and empty are both reported as 204 "Failed", and that same null or empty list is
		// the payload.
		if (otdrExtSorDTOs == null || otdrExtSorDTOs.isEmpty()) {
			otdrResponse.setStatusCode(204);
			otdrResponse.setResponseObject(otdrExtSorDTOs);
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(otdrExtSorDTOs);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	/**
	 * Returns the SOR files uploaded by the administer.
	 *
	 * @return java.util.List<OtdrAdminUploadedSorDTO>
	 */
	@Hidden
	@GetMapping(value = "/otdrAdminUplaodedTraces", produces = APPLICATION_JSON_VALUE)
	public List<OtdrAdminUploadedSorDTO> getAdminUploadedDetails() {

		// The fixed value "administer" is the uploadedOn filter handed to the service, so the
		// endpoint takes no request parameters.
		String uploadedOn = "administer";
		List<OtdrAdminUploadedSorDTO> otdrAdminUploadedSorDTOs = otdrExternalSorService
			.getSorDataUplaodedOnAdminster(uploadedOn);

		return otdrAdminUploadedSorDTOs;
	}
}
