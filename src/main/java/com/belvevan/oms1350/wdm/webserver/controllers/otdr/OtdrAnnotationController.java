/*
 * Serves the REST endpoints that add, change, delete and read notes on OTDR trace events, and that
 * list a connection's port labels. Each request goes to OtdrService, and the result is packed into
 * an OtdrResponse holding a status code, a "Success" or "Failed" message and a payload. The write
 * handlers and the two per-connection reads mark a result as "Failed" when the returned DTO
 * carries an error message. The event-details and port-label reads instead mark an empty result
 * "Failed" with code 204, and one read returns the service's DTO unwrapped. Add and update first
 * run a spool-specific service call when a spool length is given, then the general call. The
 * status code is carried in the body; no handler sets anything on the HTTP response itself.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationAddRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationEventRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationUpdateRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/data/otn/otdr/annotation", "/data/otn/otdr/annotation/" })
@Tag(name = "Optical Transport Network")
public class OtdrAnnotationController {
	// Field-injected by Spring and, apart from the logger, the controller's only state, so
	// handlers share nothing between requests beyond this service.
	@Autowired
	private OtdrService otdrService;
	private static final Logger LOG = LoggerFactory.getLogger(OtdrAnnotationController.class);

	// Runs the optional spool step, then one addEventComment call with every request field plus
	// the resolved user name and the raw servlet request; only the DTO from that call decides
	// success or failure.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@PostMapping
	@Operation(summary = "Add annotation for event ", description = "Add annotation for existing event OR Create new event position with annotation ")
	public OtdrResponse addEventComment(@RequestBody AnnotationAddRequest annotationRequest, HttpServletRequest request) {
		OtdrResponse otdrResponse = new OtdrResponse();
		AnnotationDTO annotation;
		// A missing spool length is written back into the request as 0.0, so the unboxing
		// comparison below cannot hit null and the service receives 0.0 rather than null; for
		// example, a body without spoolLength ends up with 0.0 and the spool step is skipped.
		annotationRequest.setSpoolLength(Optional.ofNullable(annotationRequest.getSpoolLength()).orElse(0.0));
		// Any value other than exactly 0.0 runs the spool step, negatives included: -5.0 runs it
		// here, and Double.compare also treats -0.0 as different from 0.0, whereas the update
		// handler requires a value above zero.
		if(Double.compare(annotationRequest.getSpoolLength(), 0.0)!= 0) {
			// Runs before the general add and its return value is not used; only the later
			// addEventComment result shapes the response.
			otdrService.addEventCommentIfSpoolPresent(annotationRequest);
		}
		LOG.debug("OtdrAnnotationController: addEventComment comment:{}, user:{}, distance:{}", annotationRequest.getComments(),request.getRemoteUser(),annotationRequest.getDistance());
		// Without an authenticated remote user the note is attributed to "admin".
		String userName = (request.getRemoteUser() != null) ? request.getRemoteUser() : "admin";
		// The spool length passed here is the defaulted value from above, never null.
		annotation = otdrService.addEventComment(annotationRequest.getConnectionId(),annotationRequest.getConnectionType(),annotationRequest.getPortLabel(),annotationRequest.getSpoolLength(), annotationRequest.getDistance(),annotationRequest.getComments(), userName, annotationRequest.isUserAddedEvent(),request,annotationRequest.getSorUploadType());
		// Failure is recognised only by a non-null error message; the status code is then copied
		// from the DTO and the error text, not the DTO, becomes the payload.
		if (annotation.getErrorMessage() != null) {
			otdrResponse.setStatusCode(annotation.getStatusCode());
			otdrResponse.setResponseObject(annotation.getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			// Success always reports 200 whatever status code the DTO carries, with the full DTO
			// as payload.
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotation);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Updates the text and optionally the position of an existing note: the event id, the old
	// distance and newDistance all go to the service together.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@PutMapping
	@Operation(summary = "Update annotation for event ", description = "Update annotation for existing comment OR update event position with annotation ")
	public OtdrResponse updateEventComment(@RequestBody AnnotationUpdateRequest annotationRequest, HttpServletRequest request) {
		OtdrResponse otdrResponse = new OtdrResponse();
		AnnotationDTO annotation;

		LOG.debug("updateEventComment controller for connectionId: {}, connectionType:{}, portlabel:{}, distance:{}, comments:{}, SpoolLength : {}, user:{}", annotationRequest.getConnectionId(),annotationRequest.getConnectionType(),
				annotationRequest.getPortLabel(), annotationRequest.getDistance(),annotationRequest.getComments(),annotationRequest.getSpoolLength(), request.getRemoteUser());
		String userName = (request.getRemoteUser() != null) ? request.getRemoteUser() : "admin";

	    // Unlike the add handler, the spool length is not defaulted, so null is checked here and
	    // nothing is written back into the request.
	    Double spoolLength = annotationRequest.getSpoolLength();
	    // Only a strictly positive length runs the spool step: 12.5 does, while 0, -3 or a missing
	    // value skip it.
	    if (spoolLength != null && spoolLength > 0) {
	        otdrService.updateEventCommentIfSpoolPresent(annotationRequest);
	    }

		// The spool length is not part of this call; it reaches the service only through the spool
		// step above.
		annotation  = otdrService.updateEventComment(annotationRequest.getEventId(),annotationRequest.getConnectionId(),annotationRequest.getConnectionType(),annotationRequest.getPortLabel(),annotationRequest.getDistance(),annotationRequest.getNewDistance(),annotationRequest.getComments(),userName, request);

		LOG.debug("updateEventComment annotationDTO:{}", annotation);
		if (null != annotation.getErrorMessage()) {
			otdrResponse.setStatusCode(annotation.getStatusCode());
			otdrResponse.setResponseObject(annotation.getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotation);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Updates a note on an event from an SOR trace; unlike the plain update there is no spool
	// step, newDistance is fixed at 0.0, and the SOR upload type from the body is passed instead.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@PutMapping("/sorEvent")
	public OtdrResponse updateSOREventComment(@RequestBody AnnotationUpdateRequest annotationRequest, HttpServletRequest request) {
		OtdrResponse otdrResponse = new OtdrResponse();
		AnnotationDTO annotation;
		LOG.debug("updateEventComment controller for connectionId: {}, connectionType:{}, portlabel:{}, distance:{}, comments:{}, user:{}", annotationRequest.getConnectionId(),annotationRequest.getConnectionType(),
				annotationRequest.getPortLabel(), annotationRequest.getDistance(),annotationRequest.getComments(),request.getRemoteUser(),annotationRequest.getSorUploadType());
		String userName = (request.getRemoteUser() != null) ? request.getRemoteUser() : "admin";
		// 0.0 is sent in the new-distance position of updateSorEventComment, so any newDistance in
		// the body has no effect through this endpoint.
		annotation  = otdrService.updateSorEventComment(annotationRequest.getEventId(),annotationRequest.getConnectionId(),annotationRequest.getConnectionType(),annotationRequest.getPortLabel(),annotationRequest.getDistance(),0.0,annotationRequest.getComments(),userName, request,annotationRequest.getSorUploadType());
		LOG.debug("updateEventComment annotationDTO:{}", annotation);
		if (null != annotation.getErrorMessage()) {
			otdrResponse.setStatusCode(annotation.getStatusCode());
			otdrResponse.setResponseObject(annotation.getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotation);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Removes one note by its id; the service receives only the id and the servlet request, with
	// no user name.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@DeleteMapping("/{eventId}")
	@Operation(summary = "Delete annotation for event ", description = "Delete annotation for a event OR Delete User added event position with annotation ")
	public OtdrResponse deleteEventComment(
		@Parameter(description = "'eventId' is the unique key for a event annotation which can be retrieved from the REST GET API as '/data/otn/otdr/annotation/{connectionId}/{connectionType}' ", required = true)
		@PathVariable Integer eventId, HttpServletRequest request)
	{
		OtdrResponse otdrResponse = new OtdrResponse();
		AnnotationDTO annotation = otdrService.deleteEventComment(eventId, request);
		if (null != annotation.getErrorMessage()) {
			// Any failure reports a fixed 500, whereas the add and update handlers copy the DTO's
			// own status code.
			otdrResponse.setStatusCode(500);
			otdrResponse.setResponseObject(annotation.getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotation);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// A POST body carries the connection, port label and list of SOR file names used as the
	// filter; this handler needs the basic visualization action rather than the classification
	// action.
	@Hidden
	@Authorizer(actions = "wsad_basic_visualization_otdr_scan")
	@PostMapping("/events")
	@Operation(summary = "Get all event with annotation ", description = "Get all event with annotation against specific port label and all SOR file for that port ")
	public OtdrResponse getEventDetailsWithComment(@RequestBody AnnotationEventRequest annotationRequest, HttpServletRequest request) {
		OtdrResponse otdrResponse = new OtdrResponse();
		LOG.debug("getEventDetailsWithComment() for ConnectionId:{}", annotationRequest.getConnectionId());
		Map<String, List<AnnotationDTO>> annotationMap = otdrService.getEventDetailsWithComment(annotationRequest.getConnectionId(), annotationRequest.getConnectionType(),
			annotationRequest.getPortLabel(), annotationRequest.getSorFileNames(), request);
		// Only the first entry the map's iterator yields is inspected, so whether the response
		// counts as empty depends on that one list; with several entries, which comes first
		// depends on the map the service returns.
		List<AnnotationDTO> annotationDTOList = annotationMap.entrySet().iterator().next().getValue();
		// A null or empty first list gives 204 with "Failed", yet the whole map is still returned
		// as payload, so the client sees every key.
		if (annotationDTOList == null || annotationDTOList.isEmpty()) {
			otdrResponse.setStatusCode(204);
			otdrResponse.setResponseObject(annotationMap);
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotationMap);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Returns the service's list unchanged on success.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@GetMapping("/{connectionId}/{connectionType}")
	@Operation(summary = "Get Event Annotation ", description = "Get otdr Event Annotation for the specified connectionId ")
	public OtdrResponse getEventsCommentForConnection(
		@Parameter(description = "'connectionId' is the unique id for a physical connection which can be retrieved as 'id' from the REST call '/data/npr/physicalConns' OR for a Darkfiber which can be retrieved as 'id' from the REST call '/data/otn/darkfiber/list", required = true)
		@PathVariable Integer connectionId,
		@Parameter(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections ", required = true)
		@PathVariable String connectionType, HttpServletRequest request)
	{
		OtdrResponse otdrResponse = new OtdrResponse();
		LOG.debug("OtdrAnnotationController getEventsCommentForConnection() connectionId:{}", connectionId);
		List<AnnotationDTO>  annotationDTOS = otdrService.getEventsCommentForConnection(connectionId,connectionType, request);
		// Failure is signalled by a one-element list whose element carries an error message; a
		// longer list counts as success even if some elements carry errors, and an empty list
		// gives 200 with an empty payload.
		if ((annotationDTOS.size() == 1) && (annotationDTOS.get(0).getErrorMessage() != null)) {
			otdrResponse.setStatusCode(annotationDTOS.get(0).getStatusCode());
			otdrResponse.setResponseObject(annotationDTOS.get(0).getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotationDTOS);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Follows the same error convention as the handler above, but the list comes from
	// getEventsFiberTypeForConnection.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@GetMapping("/otdrFiberType/{connectionId}/{connectionType}")
	@Operation(summary = "Get Event FiberType Annotation ", description = "Get otdr Event Annotation with Fibertype information for the specified connectionId ")
	public OtdrResponse getEventsFiberTypeForConnection(
		@Parameter(description = "'connectionId' is the unique id for a physical connection which can be retrieved as 'id' from the REST call '/data/npr/physicalConns' OR for a Darkfiber which can be retrieved as 'id' from the REST call '/data/otn/darkfiber/list", required = true)
		@PathVariable Integer connectionId,
		@Parameter(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections ", required = true)
		@PathVariable String connectionType, HttpServletRequest request)
	{
		OtdrResponse otdrResponse = new OtdrResponse();
		LOG.debug("OtdrAnnotationController getEventsFiberTypeForConnection() connectionId:{}", connectionId);
		List<AnnotationDTO>  annotationDTOS = otdrService.getEventsFiberTypeForConnection(connectionId,connectionType, request);
		if ((annotationDTOS.size() == 1) && (annotationDTOS.get(0).getErrorMessage() != null)) {
			otdrResponse.setStatusCode(annotationDTOS.get(0).getStatusCode());
			otdrResponse.setResponseObject(annotationDTOS.get(0).getErrorMessage());
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(annotationDTOS);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}

	// Returns the DTO itself rather than an OtdrResponse, so callers get no status code or message
	// wrapper; the single-segment /{id} path does not collide with the two- and three-segment GET
	// mappings.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
    @GetMapping("/{id}")
    public AnnotationDTO getCommentByNotesId(@PathVariable Integer id) {
        return otdrService.getEventComment(id);
    }

	// No servlet request is taken, so the service call gets only the connection id and type.
	@Hidden
	@Authorizer(actions = "wsad_advanced_otdr_event_classification")
	@Operation(summary = "Get All portLabel for a connection", description = "Get all portLabel which associated with the connection for the specified connectionId ")
	@GetMapping("/portLabels/{connectionId}/{connectionType}")
	public OtdrResponse getPortLabels(
		@Parameter(description = "'connectionId' is the unique id for a physical connection which can be retrieved as 'id' from the REST call '/data/npr/physicalConns' OR for a Darkfiber which can be retrieved as 'id' from the REST call '/data/otn/darkfiber/list", required = true)
		@PathVariable Integer connectionId,
		@Parameter(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections ", required = true)
		@PathVariable String connectionType)
	{
		List<String> portLabels = otdrService.getPortLabels(connectionId,connectionType);
		OtdrResponse otdrResponse = new OtdrResponse();
		// An empty list gives 204 and "Failed" but is still sent as the payload, so clients
		// receive an empty array rather than no body.
		if (portLabels.size() == 0) {
			otdrResponse.setStatusCode(204);
			otdrResponse.setResponseObject(portLabels);
			otdrResponse.setMessage("Failed");
		} else {
			otdrResponse.setStatusCode(200);
			otdrResponse.setResponseObject(portLabels);
			otdrResponse.setMessage("Success");
		}
		return otdrResponse;
	}
}
