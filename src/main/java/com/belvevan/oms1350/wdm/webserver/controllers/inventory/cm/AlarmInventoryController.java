/*
 * Serves alarm queries and acknowledgement calls under /data/otn through Spring MVC, turning path,
 * query and body values into arguments for an inherited alarm helper or for a service chosen by
 * object type. Most handlers share one shape: they take the current servlet request from
 * getHttpRequest(), often add a fresh getNewRequestId() value and a getId() value, and hand
 * everything to getAlarmInventoryHelper(). getAlarms works differently: it folds filter parameters
 * that depend on the object type into a URL-encoded query string, packs that with the other inputs
 * into an AlarmRequestDTO, and dispatches to the service that alarmserviceRegistry returns for the
 * object type. Apart from the static logger, the injected registry is the only field, so handlers
 * keep no per-request state on the controller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.commonweb.services.NSPAckResponse;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NetworkWideImpactHolder;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.GenericResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.AlarmInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.AckAlarmResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Hidden
@Controller
@RequestMapping(value = "/data/otn")
@Tag(name = "Optical Transport Network")
public class AlarmInventoryController extends BaseInventoryController {

	/**
	 * Static and shared by all instances; only getAlarms writes to it, at debug level.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(AlarmInventoryController.class);

	/**
	 * Filled by Spring with the proxy that AlarmInventoryFactoryConfig builds, so getService
	 * resolves the object-type string from the URL to a Spring bean of that name instead of using
	 * a hand-kept map.
	 */
	@Autowired
	AlarmServiceRegistry alarmserviceRegistry;

	/**
	 * This API takes connection ID as input and returns the list of alarms that
	 * have been raised for the connection.
	 *
	 * @param id                 - Connection Id want to retrieve alarm details
	 * @param alarmRaiseTime
	 * @param sortAlarmRaiseTime
	 */
	@NadSecondaryGet
	@RequestMapping(value = { "/connection/{id}/alarm", "/alarm/{id}","/connections/{id}/alarms",
			"/connections/{id}/alarms/all",
			"/connection/{id}/alarm/", "/alarm/{id}/","/connections/{id}/alarms/",
			"/connections/{id}/alarms/all/"}, method = RequestMethod.GET)
	@Operation(summary = "To Retrieve alarm list for given connection ID. "
			+ "Optionally, either alarmraisetime or sortalarmraisetime can be used as filter and both cannot be used", description = "seeAlso:: /data/otn/connections")
	@ResponseBody
	public AlarmInventoryResponse list(
			@Parameter(description = "id can retrieved from '/data/otn/connections' REST call as 'id'", required = true) @PathVariable String id,
			@Parameter(description = "'alarmRaiseTime' can be retrieved from '/connection/{id}/alarm' REST call as 'almRaiseTime'", required = false) @RequestParam(value = "alarmRaiseTime", required = false) String alarmRaiseTime,
			@Parameter(description = "'sortAlarmRaiseTime - this attribute will return the first or last alarm based on the input filter passed as earliestFirst or earliestLast'", required = false) @RequestParam(value = "sortAlarmRaiseTime", required = false) String sortAlarmRaiseTime)
			throws ServletException, IOException {
		// The servlet request, a request id and the inherited getId() value travel beside the
		// filter map to the helper; the connection id itself goes inside the map.
		final HttpServletRequest servletReq = getHttpRequest();
		final long newReqId = getNewRequestId();
		final String otherId = getId();
		// The map always carries "id" and at most one of the two time filters, so the helper never
		// sees both alarmRaiseTime and sortAlarmRaiseTime together.
		Map<String, String> additionalfilters = new HashMap<String, String>();
		additionalfilters.put("id", id);
		// alarmRaiseTime takes precedence: when both are sent, sortAlarmRaiseTime is dropped. The
		// two tests differ, since alarmRaiseTime only has to be non-empty while sortAlarmRaiseTime
		// must be non-blank; with alarmRaiseTime=" " and sortAlarmRaiseTime=earliestFirst, the map
		// gets only alarmRaiseTime=" ".
		if (alarmRaiseTime != null && !alarmRaiseTime.isEmpty())
			additionalfilters.put("alarmRaiseTime", alarmRaiseTime);
		else if (StringUtils.isNotBlank(sortAlarmRaiseTime))
			additionalfilters.put("sortAlarmRaiseTime", sortAlarmRaiseTime);
		// Whatever the helper builds is returned unchanged and written to the response body by
		// @ResponseBody.
		return getAlarmInventoryHelper().findAlarms(additionalfilters, servletReq, newReqId, otherId);
	}

	@Hidden
	@RequestMapping(value = { "/alarmsNetworkImpact", "/alarmsNetworkImpact/" }, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "Returns Network wide impact of different physical correlated alarms", description = "Provides the number of services impacted by each physical correlated alarm")
	public @ResponseBody List<NetworkWideImpactHolder> getAlarmsNetworkImpact() {

		// Takes no input and passes nothing to the helper; the helper alone decides which alarms'
		// impact counts are listed.
		return getAlarmInventoryHelper().getAlarmsNetworkImpact();
	}

	/**
	 * EQM Alarms - alarms associated with ONLY termination points For given
	 * connection id,
	 *
	 * @param id - Connection Id to get eqm specific alarms
	 *
	 */
	@RequestMapping(value = { "/connections/{id}/alarms/eqm", "/connections/{id}/alarms/eqm/" }, method = RequestMethod.GET)
	@Operation(summary = "Returns only EQM related Alarm details for given connection ID", description = "seeAlso:: /data/otn/connections")
	@ResponseBody
	public AlarmInventoryResponse eqmAlarms(
			@Parameter(description = "id can be retrieved from '/data/otn/connections'REST call as 'id'", required = true) @PathVariable String id)
			throws ServletException, IOException {
		// Same gathering as list, but the connection id goes to the helper as its own argument and
		// there are no time filters.
		final HttpServletRequest servletReq = getHttpRequest();
		final long newReqId = getNewRequestId();
		final String otherId = getId();
		// The helper gets the raw path id; no trimming or checking happens here.
		return getAlarmInventoryHelper().findEqmAlarms(id, servletReq, newReqId, otherId);
	}

	/**
	 * ASON Alarms - alarms associated with ONLY CP's or PPG For given connection
	 * id,
	 *
	 * @param id - Connection Id to get ASON (Automatic Switched Optical Network)
	 *           specific alarms
	 *
	 */
	@RequestMapping(value = { "/connections/{id}/alarms/ason", "/connections/{id}/alarms/ason/" }, method = RequestMethod.GET)
	@Operation(summary = "Returns only ASON related Alarm details for given connection ID", description = "seeAlso:: /data/otn/connections")
	@ResponseBody
	public AlarmInventoryResponse asonAlarms(
			@Parameter(description = "id can be retrieved from '/data/otn/connections'REST call as 'id'", required = true) @PathVariable String id)

			throws ServletException, IOException {
		// Gathers the same three values as eqmAlarms; only the helper method differs.
		final HttpServletRequest servletReq = getHttpRequest();
		final long newReqId = getNewRequestId();
		final String otherId = getId();

		return getAlarmInventoryHelper().findAsonAlarms(id, servletReq, newReqId, otherId);
	}

	/**
	 * Returns all the root cause alarms
	 *
	 */
	@Hidden
	@Authorizer(actions = "alarm_to_alarm_correlation")
	@RequestMapping(value = { "/rootCauseAlarms", "/rootCauseAlarms/" }, method = RequestMethod.GET)
	@Operation(summary = "Returns all the root cause alarms", description = "seeAlso:: root Cause Alarms")
	@ResponseBody
	public AlarmInventoryResponse rootCauseAlarms() throws ServletException, IOException {
		// Unlike the connection endpoints, this one reads no path or query values; access is gated
		// by @Authorizer on the "alarm_to_alarm_correlation" action.
		final HttpServletRequest servletReq = getHttpRequest();
		final long newReqId = getNewRequestId();
		// getId() is not consulted here: the helper receives null in place of that value.
		final String otherId = null;
		return getAlarmInventoryHelper().findRootCauseAlarms(servletReq, newReqId, otherId);
	}

	/**
	 * Returns all the non root cause alarms
	 * 
	 * @param rootAlarmId - rootalarmid
	 * 
	 */
	@Hidden
	@Authorizer(actions = "alarm_to_alarm_correlation")
	@RequestMapping(value = { "/nonRootCauseAlarms", "/nonRootCauseAlarms/" }, method = RequestMethod.GET)
	@Operation(summary = "Returns all the root cause alarms", description = "seeAlso:: root Cause Alarms")
	@ResponseBody
	public AlarmInventoryResponse nonRootCauseAlarms(
			@RequestParam(value = "RootAlarmId", required = true) String rootAlarmId)
			throws ServletException, IOException {
		// The parameter is required and case-sensitive ("RootAlarmId"), so Spring rejects a
		// request without it before this method runs.
		final HttpServletRequest servletReq = getHttpRequest();
		final long newReqId = getNewRequestId();
		// As in rootCauseAlarms, null stands in for the getId() value.
		final String otherId = null;
		return getAlarmInventoryHelper().findNonRootCauseAlarms(rootAlarmId, servletReq, newReqId, otherId);
	}

	@Hidden
	@RequestMapping(value = { "/editAlarms", "/editAlarms/" }, method = RequestMethod.POST)
	@Operation(summary = "Returns all the root cause alarms", description = "seeAlso:: root Cause Alarms")
	@ResponseBody
	public AlarmInventoryResponse editAlarmsAckStatus(@RequestBody AlarmAckDetails ALarmAckDetail)
			throws ServletException, IOException {
		// No request id is made here; the deserialized body and the servlet request are all the
		// helper gets.
		final HttpServletRequest servletRequest = getHttpRequest();

		return getAlarmInventoryHelper().editAlarmAckStatus(ALarmAckDetail, servletRequest);
	}

	@Hidden
	@RequestMapping(value = { "/connections/getAckStatus", "/connections/getAckStatus/" }, method = RequestMethod.POST)
	@Operation(summary = "Returns alarm ack status for connections", description = "seeAlso:: root Cause Alarms")
	@ResponseBody
	public List<AckAlarmResponse> getAckStatusConnections(@RequestBody AckReqDTO ackReqDTO)
			throws ServletException, IOException {
		// Both id lists come from the posted body; an empty list counts as present, only null
		// blocks the lookup.
		final HttpServletRequest servletReq = getHttpRequest();
		final List<String> eAlarmIds = ackReqDTO.geteAlarmIds();
		final List<String> cAlarmIds = ackReqDTO.getcAlarmIds();
		ackReqDTO.getNe_id();

		// The helper runs only when both lists are non-null, for example
		// {"eAlarmIds":[],"cAlarmIds":["c1"]} reaches it, while a body without cAlarmIds does not.
		if (!(eAlarmIds == null) && !(cAlarmIds == null)) {
			return getAlarmInventoryHelper().getAckStatusForAlarms(eAlarmIds, cAlarmIds, servletReq);
		}

		// With either list missing the method returns null, so the response has no JSON body.
		return null;
	}

	@Hidden
	@RequestMapping(value = { "/getAckStatus", "/getAckStatus/" }, method = RequestMethod.POST)
	@Operation(summary = "Returns alarm ack status for Nodes/NEs", description = "seeAlso:: root Cause Alarms")
	@ResponseBody
	public Map<String, NSPAckResponse> getAckStatus(@RequestBody AckReqDTO ackReqDTO)
			throws ServletException, IOException {
		// The same request type as getAckStatusConnections, but only ne_id is read here; the id
		// lists, if sent, are ignored.
		final HttpServletRequest servletReq = getHttpRequest();
		final String ne_id = ackReqDTO.getNe_id();
		// ne_id is passed on as is, including null when the body omits it.
		return getAlarmInventoryHelper().getAckStatusForAlarms(ne_id, servletReq);
	}

	/**
	 * The generic return type lets the method return whatever the chosen service yields; Spring
	 * infers T at the call and the JSON converter serializes the actual object.
	 */
	@NadSecondaryGet
	@RequestMapping(value = "/alarms/{objectType}/{objectId}", method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "To Retrieve alarm list for given connection ID", description = "seeAlso:: /data/otn/connections")
	@ResponseBody 
	public <T> T getAlarms(
			@Parameter(description = "id can retrieved from '/data/otn/connections' REST call as 'id'", required = false) @PathVariable String objectId,
			@Parameter(description = "objectType can be connections/physicalConns/nodes", required = false) @PathVariable String objectType,
			@Parameter(description = "'alarmRaiseTime' can be retrieved from '/connection/{id}/alarm' REST call as 'almRaiseTime'", required = false) @RequestParam(value = "alarmRaiseTime", required = false) String alarmRaiseTime,
			HttpServletResponse resp,
			@RequestParam(value = "associatedNodeId", required = false) String nodeId,
			@RequestParam(value = "nprNeId", required = false) String nprNeId,
			@RequestParam(value = "dateRange", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssXXX") String dateRange,
			ServletWebRequest request)
			throws ServletException, IOException {
		// objectType and objectId come from required path segments, so they are non-null here; the
		// equals calls below rely on that.
		logger.debug("api called in 2nd single controller " + objectType + " " + objectId);
		final HttpServletRequest servletReq = getHttpRequest();

		// filter parameters depend on the object type and are joined into a query string
		String queryParameters = "";
		// Matching is exact and case-sensitive on "phyconnections", "connection" and "node"; any
		// other type builds no filters and leaves queryParameters empty, but is still dispatched
		// below.
		if (objectType.equals("phyconnections")) {
			// Filters are read from the wrapped request by name; when a parameter repeats,
			// getParameter yields only its first value.
			String elemAlrNeLabel = request.getParameter("elemAlrNeLabel");
			String elemAlrSeverity = request.getParameter("elemAlrSeverity");
			String elemAlrObjLabel = request.getParameter("elemAlrObjLabel");
			String elemAlrSA = request.getParameter("elemAlrSA");
			String elemAlrType = request.getParameter("elemAlrType");
			String elemAlrProbCause = request.getParameter("elemAlrProbCause");
			String eackStatus = request.getParameter("eackStatus");
			String elemAlrDate = request.getParameter("elemAlrDate");
			String corrAlrProbCause = request.getParameter("corrAlrProbCause");
			String corrAlrSeverity = request.getParameter("corrAlrSeverity");
			String corrObjId = request.getParameter("corrObjId");
			String nativeProbableCause = request.getParameter("nativeProbableCause");
			String correlatedackStatus = request.getParameter("correlatedackStatus");
			String guiLabel = request.getParameter("guiLabel");
			// Only null and "" are skipped; a whitespace-only value is kept and encoded, so "  "
			// becomes "++".
			if (elemAlrNeLabel != null && !elemAlrNeLabel.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrNeLabel=" + encodeQueryValue(elemAlrNeLabel);
			}
			if (elemAlrSeverity != null && !elemAlrSeverity.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrSeverity=" + encodeQueryValue(elemAlrSeverity);
			}
			if (elemAlrObjLabel != null && !elemAlrObjLabel.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrObjLabel=" + encodeQueryValue(elemAlrObjLabel);
			}
			if (elemAlrSA != null && !elemAlrSA.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrSA=" + encodeQueryValue(elemAlrSA);
			}
			if (elemAlrType != null && !elemAlrType.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrType=" + encodeQueryValue(elemAlrType);
			}
			if (elemAlrProbCause != null && !elemAlrProbCause.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrProbCause=" + encodeQueryValue(elemAlrProbCause);
			}
			if (eackStatus != null && !eackStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eackStatus=" + encodeQueryValue(eackStatus);
			}
			if (elemAlrDate != null && !elemAlrDate.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "elemAlrDate=" + encodeQueryValue(elemAlrDate);
			}
			if (corrAlrProbCause != null && !corrAlrProbCause.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "corrAlrProbCause=" + encodeQueryValue(corrAlrProbCause);
			}
			if (corrAlrSeverity != null && !corrAlrSeverity.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "corrAlrSeverity=" + encodeQueryValue(corrAlrSeverity);
			}
			if (corrObjId != null && !corrObjId.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "corrObjId=" + encodeQueryValue(corrObjId);
			}
			if (nativeProbableCause != null && !nativeProbableCause.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "nativeProbableCause="
						+ encodeQueryValue(nativeProbableCause);
			}
			if (correlatedackStatus != null && !correlatedackStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "correlatedackStatus="
						+ encodeQueryValue(correlatedackStatus);
			}
			if (guiLabel != null && !guiLabel.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "guiLabel=" + encodeQueryValue(guiLabel);
			}
		} else if (objectType.equals("connection")) {
			String neUserLabel = request.getParameter("neUserLabel");
			String eAlmSeverity = request.getParameter("eAlmSeverity");
			String tpNativeName = request.getParameter("tpNativeName");
			String eSAStatus = request.getParameter("eSAStatus");
			String almraiseNature = request.getParameter("almraiseNature");
			String eAlmDetails = request.getParameter("eAlmDetails");
			String eAckStatus = request.getParameter("eAckStatus");
			String timeRaised = request.getParameter("timeRaised");
			String connectionRate = request.getParameter("connectionRate");
			String connectionName = request.getParameter("connectionName");
			String nAlmDetails = request.getParameter("nAlmDetails");
			String pathAckStatus = request.getParameter("pathAckStatus");
			String nAlmSeverity = request.getParameter("nAlmSeverity");

			// The same append rule as above: a non-empty value becomes neUserLabel=encodedValue,
			// prefixed with "&" if earlier filters were added.
			if (neUserLabel != null && !neUserLabel.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "neUserLabel=" + encodeQueryValue(neUserLabel);
			}
			if (eAlmSeverity != null && !eAlmSeverity.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eAlmSeverity=" + encodeQueryValue(eAlmSeverity);
			}
			if (tpNativeName != null && !tpNativeName.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "tpNativeName=" + encodeQueryValue(tpNativeName);
			}
			if (eSAStatus != null && !eSAStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eSAStatus=" + encodeQueryValue(eSAStatus);
			}
			if (almraiseNature != null && !almraiseNature.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "almraiseNature=" + encodeQueryValue(almraiseNature);
			}
			if (eAlmDetails != null && !eAlmDetails.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eAlmDetails=" + encodeQueryValue(eAlmDetails);
			}
			if (eAckStatus != null && !eAckStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eAckStatus=" + encodeQueryValue(eAckStatus);
			}
			if (timeRaised != null && !timeRaised.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "timeRaised=" + encodeQueryValue(timeRaised);
			}
			if (connectionRate != null && !connectionRate.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "connectionRate=" + encodeQueryValue(connectionRate);
			}
			if (connectionName != null && !connectionName.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "connectionName=" + encodeQueryValue(connectionName);
			}
			if (nAlmDetails != null && !nAlmDetails.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "nAlmDetails=" + encodeQueryValue(nAlmDetails);
			}
			if (pathAckStatus != null && !pathAckStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "pathAckStatus=" + encodeQueryValue(pathAckStatus);
			}
			if (nAlmSeverity != null && !nAlmSeverity.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "nAlmSeverity=" + encodeQueryValue(nAlmSeverity);
			}
		} else if (objectType.equals("node")) {
			String alarmSource = request.getParameter("alarmSource");
			String occuranceTime = request.getParameter("occuranceTime");
			String probableCause = request.getParameter("probableCause");
			String alarmType = request.getParameter("alarmType");
			String severity = request.getParameter("severity");
			String nativeProbableCause = request.getParameter("nativeProbableCause");
			String eAckStatus = request.getParameter("eAckStatus");

			// alarmSource is the first candidate here, so when present it never gets a leading
			// "&".
			if (alarmSource != null && !alarmSource.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "alarmSource=" + encodeQueryValue(alarmSource);
			}
			if (occuranceTime != null && !occuranceTime.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "occuranceTime=" + encodeQueryValue(occuranceTime);
			}
			if (probableCause != null && !probableCause.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "probableCause=" + encodeQueryValue(probableCause);
			}
			if (alarmType != null && !alarmType.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "alarmType=" + encodeQueryValue(alarmType);
			}
			if (severity != null && !severity.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "severity=" + encodeQueryValue(severity);
			}
			if (nativeProbableCause != null && !nativeProbableCause.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "nativeProbableCause="
						+ encodeQueryValue(nativeProbableCause);
			}
			if (eAckStatus != null && !eAckStatus.isEmpty()) {
				queryParameters += (!queryParameters.isEmpty() ? "&" : "") + "eAckStatus=" + encodeQueryValue(eAckStatus);
			}
		}

		// At this point queryParameters is complete; it is empty when no filters matched or when
		// the object type has no branch.
		logger.debug("api called in 2nd single controller params " + queryParameters + " ");
		new AlarmInventoryResponse();
		new GenericResponse<>();
		// The DTO bundles every input the chosen service needs, so services receive one object
		// instead of the servlet parameters.
		AlarmRequestDTO alarmRequestDTO = new AlarmRequestDTO();
		alarmRequestDTO.setConnId(objectId);
		// A fresh request id is taken here rather than earlier, because this handler does not read
		// one before building the DTO.
		alarmRequestDTO.setNewReqId(getNewRequestId());
		alarmRequestDTO.setServletReq(servletReq);
		// Absent optional values are stored as "" rather than null, so services can test emptiness
		// without null checks; queryParameters is never null here, so its check always keeps the
		// built string.
		alarmRequestDTO.setAlarmRaiseTime(alarmRaiseTime != null ? alarmRaiseTime : "");
		alarmRequestDTO.setConnectionType(objectType);
		alarmRequestDTO.setQueryParameters(queryParameters != null ? queryParameters : "");
		// dateRange and the two node ids also become "" when empty; a non-empty value passes
		// through unchanged.
		alarmRequestDTO.setDateRange(null != dateRange && !dateRange.isEmpty() ? dateRange : "");
		alarmRequestDTO.setNodeId(null != nodeId && !nodeId.isEmpty() ? nodeId : "");
		alarmRequestDTO.setNprNeId(null != nprNeId && !nprNeId.isEmpty() ? nprNeId : "");

		// getService is called once for this log line and again for the dispatch, so the lookup
		// runs twice per request.
		logger.debug("serviceRegistry:" + alarmserviceRegistry.getService(alarmRequestDTO.getConnectionType()));
		// The connection type is the raw objectType path segment, so that segment is used as the
		// bean name in the registry lookup; a type with no matching bean makes the lookup fail
		// with an exception instead of returning a service.
		return alarmserviceRegistry.getService(alarmRequestDTO.getConnectionType()).getAlarms(alarmRequestDTO);
	}

	/**
	 * Encodes values with form-style URL encoding in UTF-8; "a&b=c" becomes "a%26b%3Dc", so a
	 * value cannot add an extra name=value pair or split an existing one.
	 */
	private static String encodeQueryValue(String value) {
		// The Charset overload of URLEncoder.encode throws no checked exception, so no try block
		// is needed.
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

}
