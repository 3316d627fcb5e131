/*
 * Exposes read-only HTTP GET endpoints under the connection stats path that feed dashboard counts,
 * top-five lists, uptime and histograms for connections, services and alarms. Each handler does no
 * work of its own: it passes either a fixed criteria key or the request's path and query values,
 * unchanged, to one injected helper and returns the helper's object as the response body. That
 * helper reference is the only state, and Spring sets it once through setter injection. Every
 * handler reads it through the getter, so it must be wired before the first request. Every
 * endpoint under /services also declares the "dashboards_service_analytics" action through
 * @Authorizer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.helpers.event.StatsJson;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceTimeResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/data/otn/connections/networkConnections/stats")
@Tag(name = "Optical Transport Network")
public class AlarmStatsController {

	/**
	 * Shared by all requests on this singleton controller, and written only by the autowired
	 * setter; it stays null until Spring has injected it.
	 */
	private AlarmStatsInventoryHelper alarmStatsInventoryHelper;

	/**
	 * All handlers reach the helper through this getter rather than the field directly, so any
	 * change to how the helper is obtained only needs to be made here.
	 */
	public AlarmStatsInventoryHelper getAlarmStatsInventoryHelper() {
		return alarmStatsInventoryHelper;
	}

	/**
	 * Both the slash and no-slash forms are mapped so that either URL reaches this handler; {type}
	 * is any single path segment and is not checked here.
	 */
	@RequestMapping(value = { "/alarms/{type}/", "/alarms/{type}" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the count of pending connections in different stages or the count of different alarms based on their type", description = "Retrieves the count of pending connections in different stages or the count of different alarms based on their type.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public StatsJson getAlarmStatsByTypeOfConnection(HttpServletRequest request, HttpServletResponse response,
			@Parameter(description = "type specifies the retrieval of pending connections or different alarms based on the provided value. Allowable"
					+ "values are 'PendingConnection' and 'NA'. Passing 'NA' will list the different "
					+ "alarms.", required = true)@PathVariable String type)
			throws ServletException, IOException {

		// The raw type string goes to the helper as is, so a value outside 'PendingConnection' and
		// 'NA' is handled, or rejected, only by the helper.
		return getAlarmStatsInventoryHelper().getAlarmStatsByTypeOfConnection(type);
	}

	/**
	 * The authorizer check named here runs before the body, so a caller without the dashboard
	 * analytics action never reaches the helper.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/operationalState/", "/services/operationalState" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the count of service connections in a commissioned state based on operational state values.", description = "Provides the count of service connections for services in a commissioned state, based on operational state values: Up, Down, and Degraded.",tags = {"Optical Transport Network"})
	@ResponseBody
	public ConnectionStatsResponse getServiceCountByOperationalState(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// Every count-style endpoint shares getConnectionStatsByDifferentCriteria and is told
		// apart only by this literal key. The key is passed verbatim, so changing its spelling or
		// case changes which criteria the helper receives.
		return getAlarmStatsInventoryHelper().getConnectionStatsByDifferentCriteria("OperationalState");
	}

	/**
	 * Same pattern as the operational-state endpoint, differing only in the criteria key given to
	 * the helper.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/bandwidth/", "/services/bandwidth" }, method = RequestMethod.GET)
	@Operation(summary = "Gives the count of service connections associated with a bandwidth group.", description = "Retrieves the count of service connections associated with a bandwidth group.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getServiceCountByBandwidth(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// "Bandwidth" is capitalised, like "OperationalState", while the latency, discrepancy and
		// protectionStatus keys start in lower case; keep each key exactly as written.
		return getAlarmStatsInventoryHelper().getConnectionStatsByDifferentCriteria("Bandwidth");
	}

	/**
	 * The long latency description is only OpenAPI documentation; the handler itself does not
	 * filter by card type or ODU path.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/latency/", "/services/latency" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the count of service latency across different ranges.", description = "Provides the count of service latency across different ranges."
			+ "This is an on-demand based latency for a limited set of cards. For a service, latency value "
			+ "is the sum of the delays for all the ODU supporting the service. Latency is available on "
			+ "terminated ODU paths with interworking source and destination cards that support Latency "
			+ "and Delay Measurements (DM)", tags = {
					"Optical Transport Network" })

	@ResponseBody
	public ConnectionStatsResponse getServiceCountByLatency(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// The lower-case "latency" key picks the latency-range breakdown within the shared
		// criteria method.
		return getAlarmStatsInventoryHelper().getConnectionStatsByDifferentCriteria("latency");
	}

	/**
	 * Maps /top5/recent with and without a trailing slash; the list size and the
	 * commissioned-state filter come from the helper, not from this method.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/top5/recent", "/services/top5/recent/" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves a list of the five most recently created services", description = "Retrieves the rolling list of the top five most recently created services in a commissioned state.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getTop5RecentServices(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Uses a dedicated helper method instead of a criteria key, because it returns a list of
		// services rather than grouped counts.
		return getAlarmStatsInventoryHelper().getMostRecentServices();
	}

	/**
	 * Both the cross-connect mismatch and the parameter mismatch counts come from one helper call,
	 * selected by the "discrepancy" key.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/discrepancy", "/services/discrepancy/" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the count of services and infrastructure connections that have Cross-Connect Mismatches and Parameter Mismatches.", description = "Provides the count of services and infrastructure connections with Cross-Connect "
			+ "and Parameter Mismatches, and displays those not in sync with the network due to missing SNC cross-connects and "
			+ "mismatched parameters.", tags = {
					"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getServiceCountByDiscrepancy(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The key is passed verbatim to the shared criteria method.
		return getAlarmStatsInventoryHelper().getConnectionStatsByDifferentCriteria("discrepancy");
	}

	/**
	 * Groups connections by protection switch status; the categories listed in the description are
	 * produced by the helper.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/protection", "/services/protection/" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the count of service and infrastructure connections based on the protection switch status across different categories", description = "Provides the count of service and infrastructure connections based on protection status "
			+ "across different categories, including Awaiting Manual Reversion, Rerouted Connections, "
			+ "and Failed Protection Switch status.", tags = { "Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getServiceCountByProtectionStatus(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// camelCase "protectionStatus" must match the helper's key exactly, because nothing here
		// normalises case.
		return getAlarmStatsInventoryHelper().getConnectionStatsByDifferentCriteria("protectionStatus");
	}

	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/top5/bandwidthUtil", "/services/top5/bandwidthUtil/" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves a list of the top five physical connections with the highest bandwidth utilization.", description = "Retrieves a list of the top five physical connections with the highest "
			+ "bandwidth utilization. These physical connections indicates the availability in the "
			+ "network when the user tries to provision a service.")
	@ResponseBody
	public ConnectionStatsResponse getTop5BwUtilizedPhysicalLinks(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Goes to a dedicated helper method that ranks physical links rather than service
		// connections.
		return getAlarmStatsInventoryHelper().getTop5BwUtilizedPhysicalLinks();
	}

	/**
	 * Despite the /histogram/oldest path, this handler takes no parameters and is not served by
	 * the granularity histogram handler; Spring prefers the literal segment "oldest" over the
	 * {granularity} template.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/histogram/oldest", "/services/histogram/oldest/" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the timestamp of when the first service connection was created", description = "Retrieves the timestamp of when the first service connection was created.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getTimeStampOf1stService(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The helper method name says min and max, so the response may hold both the oldest and
		// newest creation times, even though the endpoint is described as giving the first one.
		return getAlarmStatsInventoryHelper().getMinMaxTimeStampOfServiceCreation();
	}

	/**
	 * The "unhealthy" ranking window, such as 30 days, is fixed inside the helper; clients cannot
	 * pass a period to this endpoint.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/top5/unhealthy", "/services/top5/unhealthy/" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves a list of top five unhealthy services that are in a Commissioned state", description = "Retrieves a list of top five unhealthy services that are in a Commissioned state."
			+ " Unhealthy Services is measured as the number of times a service has Operational State "
			+ "as DOWN over a fixed period of time for example, 30 days", tags = {
					"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getTop5UnhealthyServices(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Returns the helper's ranked list of services with repeated DOWN operational states.
		return getAlarmStatsInventoryHelper().getTop5UnhealthyServices();
	}

	/**
	 * All three query parameters are required primitives, so a request with a missing or
	 * non-numeric value fails Spring's binding before this method runs.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/serviceUptime", "/services/serviceUptime/" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the total service Uptime of a service connection", description = "Returns the total service uptime, which is the cumulative number of "
			+ "services for the selected time duration of a service connection, based on the "
			+ "specified 'From' and 'To' time period in milliseconds.", tags = {
					"Optical Transport Network" })
	@ResponseBody
	public ServiceTimeResponse getConnectionUpTime(HttpServletRequest request, HttpServletResponse response,
			@Parameter(description = "connectionId defines the network connecton id and can be obtained as 'id' from '/data/otn/connection/id?name={connection}'"
					+ " where connection is the connection name or can be fetched from"
					+ " bulk API rest call" + " '/data/otn/connections'" + " without filter for connection name")
			@RequestParam(value = "connectionId", required = true) long connectionId,
			@Parameter(description = "fromTime: The starting time in UTC milliseconds. For example, if fromTime is 1672531199000, it would correspond to a specific point in time (e.g., a date and time) in UTC")
			@RequestParam(value = "fromTime", required = true) long fromTime,
			@Parameter(description = "toTime: The ending time in UTC milliseconds. For example, if fromTime is 1672617599000, it would correspond to a specific point in time (e.g., a date and time) in UTC")
			@RequestParam(value = "toTime", required = true) long toTime)
			throws ServletException, IOException {
		// fromTime and toTime are epoch milliseconds, passed as given; nothing here checks that
		// fromTime is not after toTime, so any such check happens in the helper.
		return getAlarmStatsInventoryHelper().getConnectionUpTime(connectionId, fromTime, toTime);
	}

	/**
	 * {granularity} binds any segment except the literal "oldest", which goes to the dedicated
	 * handler above; allowed units such as hour or day are enforced only by the helper, if at all.
	 */
	@Authorizer(actions = { "dashboards_service_analytics" })
	@RequestMapping(value = { "/services/histogram/{granularity}/",
			"/services/histogram/{granularity}" }, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the histogram count of service connections. ", description = "Retrieves the histogram count of service connections.", tags = {
			"Optical Transport Network" })
	@ResponseBody
	public ConnectionStatsResponse getHistogramStatsForService(HttpServletRequest request, HttpServletResponse response,
			@Parameter(description = "granularity: is used to specify the time periods over which data can be grouped, allowed"
					+ "Values = hour, day, week, month, year", required = true) @PathVariable String granularity,
			@Parameter(description = "from: The starting time in UTC milliseconds. For example, if fromTime is 1672531199000, it would correspond to a specific point in time (e.g., a date and time) in UTC.")
			@RequestParam(value = "from", required = true) String from,
			@Parameter(description = "to: The ending time in UTC milliseconds. For example, if toTime is 1672617599000, it would correspond to a specific point in time (e.g., a date and time) in UTC.")
			@RequestParam(value = "to", required = true) String to,
			@Parameter(description = "locale: Defines the language and regional settings used for formatting data, to match the user's "
					+ "preferences or geographical region. example: If the locale is set to 'en-US', the system would display the data in English "
					+ "and use the date format for the United States, which is MM/DD/YYYY")
			@RequestParam(value = "locale", required = true) String locale,
			@Parameter(description = "timezone: Specifies the time zone to which the data should be adjusted or displayed. Time zones help "
					+ "ensure that timestamps reflect the correct local time, example: If we set the timezone "
					+ "parameter to 'Asia/Calcutta', all time values will be displayed in Indian Standard Time (IST), which is UTC +5:30.")
			@RequestParam(value = "timezone", required = true) String timezone,
			@Parameter(description = "tzoffset: Represents the time zone offset in hours and minutes, specifying how much a local time differs from UTC")
			@RequestParam(value = "tzoffset", required = false) String tzoffset)

			throws ServletException, IOException {
		// from and to arrive as unparsed strings, unlike the long times of the uptime endpoint.
		// tzoffset is optional and is null when omitted, so the helper must handle a null offset
		// alongside the required locale and timezone.
		return getAlarmStatsInventoryHelper().getHistogramStats(granularity, from, to, locale, timezone, tzoffset);
	}

	/**
	 * Setter injection: Spring calls this once after constructing the controller, before any
	 * request can reach a handler.
	 */
	@Autowired
	public void setAlarmStatsInventoryHelper(AlarmStatsInventoryHelper alarmStatsInventoryHelper) {
		// Replaces the helper used by every handler; calling it again at runtime would affect any
		// request running at the same time.
		this.alarmStatsInventoryHelper = alarmStatsInventoryHelper;
	}

	/**
	 * Returns StatsJson like the alarms endpoint, rather than ConnectionStatsResponse, so clients
	 * should expect that shape here.
	 */
	@RequestMapping(value = { "/reservedConnections",
			"/reservedConnections/" }, method = RequestMethod.GET)
	@Operation(summary = "Provides the count of reserved connections at different stages.", description = "API provides the count of reserved connections at different stages. "
			+ "on OCS/24x cards in server that are eligible for extension to PSD for "
			+ "ZTP feature", tags = { "Optical Transport Network" })
	@ResponseBody
	public StatsJson getReservedConnectionsCount(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// The stage grouping and the OCS/24x card eligibility rules for ZTP extension are applied
		// entirely inside the helper.
		return getAlarmStatsInventoryHelper().getReservedConnectionsCount();
	}
}
