/*
 * Serves the alarm-trend endpoints by posting restconf find queries and adding up the total-count
 * fields of the replies. Each public count method first runs init, which gets a system token,
 * stamps the current UTC time and window starts, and rebuilds the JSON headers. It then resolves
 * the target URI with getActiveNSPIp and posts an active-alarm query followed by a
 * historical-alarm query over the same window and filters. The sum is returned as a decimal
 * string.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.commonweb.util.WebAppAdminImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.ws.common.sso.util.SSOUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.hc.client5.http.impl.DefaultRedirectStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Counts alarms raised in the last 24 hours or 7 days by querying active and historical alarms
 * separately and adding the two totals. Per-call state lives in fields and is rebuilt on every
 * call, so calls on one instance run one at a time; the HTTP client is built once and reused.
 */
public class AlarmTrendHelper {
	private static final Logger logger = LoggerFactory.getLogger(AlarmTrendHelper.class);
	
	
	@Autowired
	WebAppAdminImpl admin;

	@Autowired
	SSOUtils ssoUtils;

	/** The settings mnc_fm_web_Ext_Addr and HAPROXY_MAIN: the NSP address outside shared mode. */
	@Autowired
	Environment environment;

	/**
	 * Holds the body and headers of the request being sent; each POST assigns a fresh one just
	 * before the exchange.
	 */
	HttpEntity<Object> requestEntity;

	/**
	 * Starts as a default RestTemplate; the first init replaces it with one backed by httpClient,
	 * and later calls keep that one.
	 */
	RestTemplate restHandler = new RestTemplate();

	/**
	 * Null until the first init; that null test is what limits building the client and its
	 * RestTemplate to a single time.
	 */
	CloseableHttpClient httpClient;

	/**
	 * Recreated by every init, so the Authorization header carries the token fetched for that
	 * call.
	 */
	HttpHeaders requestHeadersbody;

	/**
	 * Set by getToken; if the lookup throws, the value from an earlier call remains, or null if no
	 * lookup has succeeded yet.
	 */
	public String token;

	/**
	 * Set by setTime and used as the end of both windows; it is appended to the request bodies in
	 * its own string form.
	 */
	ZonedDateTime currentTimeUTC ;
	String formattedTime24HoursBefore;
	String formattedTime7DaysBefore;

	public static final String JSON_START="{";
	/**
	 * Closes both the input object and the outer object opened by JSON_START and INPUT_START.
	 */
	public static final String JSON_END="}}";
	public static final String INPUT_START="\"input\": {";
	/**
	 * Starts the historical-alarm filter and leaves a single quote open for the lower bound of
	 * time-created.
	 */
	public static final String XPATH_FILTER_HISTORICAL_START="\"xpath-filter\": \"/nsp-fault:historical-alarms/alarm-list/alarm[time-created >= '";
	/**
	 * Closes the lower bound's quote and opens the quote for the upper bound.
	 */
	public static final String XPATH_FILTER_END= "' and time-created <= '";
	/**
	 * Closes the upper bound, adds the shared filter terms, and ends the predicate and the JSON
	 * string with a trailing comma so that LIMIT follows as the next key. A finished body reads
	 * {"input": {"xpath-filter": "...[time-created >= 'start' and time-created <= 'end' and
	 * ...]","limit": 1}}.
	 */
	final public static String XPATH_FILTER_CONDITIONS = "' and implicitly-cleared = 'true' and (affected-object-type = 'ControlPlane' or affected-object-type = 'EMS' or affected-object-type = 'NetworkElement' or affected-object-type = 'Equipment' or affected-object-type = 'TP' or affected-object-type = 'ProtectionGroup' or affected-object-type = 'Communication' or affected-object-type = 'AID' or affected-object-type = 'SubNetwork Connection') and probable-cause-string != 'Node Isolation' and probable-cause-string != 'EML Not Reachable' and probable-cause-string != 'Invalid license detected' and probable-cause-string != 'License is not installed' and probable-cause-string != 'License has expired' and probable-cause-string != 'Consumed License Points exhausted' and probable-cause-string != 'License threshold crossed' and probable-cause-string != 'Capacity Utilization Exceeded' and probable-cause-string != 'Low Disk Space' and probable-cause-string != 'NE Not Reach Via Primary Mng Interf' and probable-cause-string != 'Primary Interface Down' and probable-cause-string != 'Secondary Interface Down' and probable-cause-string != 'ENCRYPTION_MISMATCH_OCCURED' and probable-cause-string != 'TIMEZONE_MISMATCH_OCCURED' and probable-cause-string != 'THRESHOLD CROSSING ALERT - Cause TCA' and probable-cause-string != 'DISKSPACE USE EXCEEDED - Cause TCA' and probable-cause-string != 'NE Out of Synch due to maximum trap loss']\",";
	/**
	 * Caps the returned alarm list at one entry; the list is not needed because only total-count
	 * is read from the reply.
	 */
	final public static String LIMIT = "\"limit\": 1";
	public static final String XPATH_FILTER_START="\"xpath-filter\": \"/nsp-fault:alarms/alarm-list/alarm[time-created >= '";
	 public static final String NSP_INVENTORY_OUTPUT= "nsp-inventory:output";
	 public static final String TOTAL_COUNT= "total-count";
	 public static final String ALARMS_URL = "/restconf/operations/nsp-inventory:find";
	/**
	 * Port used when admin reports shared mode; the other mode reads HAPROXY_MAIN instead.
	 */
	public static final String SHARED_MODE_PORT = ":443";

	/**
	 * Order matters here. The token must be fetched before the headers are built, because the
	 * Authorization value is copied from it. setTime also runs here, so each call measures its
	 * window from the moment it starts.
	 */
	private void init() {
		getToken();
		setTime();
		
		requestHeadersbody = new HttpHeaders();
		requestHeadersbody.setContentType(MediaType.APPLICATION_JSON);
		requestHeadersbody.set("accept", "application/json");
		requestHeadersbody.set("Authorization", "Bearer " + token);
		if (httpClient == null) {
			httpClient =HttpClients.custom().setRedirectStrategy(new DefaultRedirectStrategy()).build();
			HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
			restHandler = new RestTemplate(requestFactory);
		}
		
	}

	/**
	 * Errors are logged and swallowed, so a failed lookup never stops the count request from being
	 * sent.
	 */
	private void getToken() {
		try
		{
			token = ssoUtils.getSystemToken();
		}
		catch(Exception e)
		{
			logger.error("Error in getting the token :",e);
		}
	}

	
	private void setTime()
	{
		
		// For example, if a call starts at 10:15:30.250 UTC, the 24-hour start is 10:15:30.250 on
		// the day before, printed with milliseconds and a literal Z.
		currentTimeUTC = ZonedDateTime.now(ZoneOffset.UTC);
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		String utcTimeFormatted = currentTimeUTC.format(formatter);
		
		ZonedDateTime time24HoursBefore = currentTimeUTC.minusHours(24);
		formattedTime24HoursBefore = time24HoursBefore.format(formatter);
		
		// UTC has no daylight-saving shifts, so this is exactly 168 hours back.
		ZonedDateTime time7DaysBefore = currentTimeUTC.minusDays(7);
		formattedTime7DaysBefore = time7DaysBefore.format(formatter);
		
	}
	
	
	/**
	 * Shared mode uses the active NSP address on port 443; otherwise the host and port come from
	 * the settings (or environment variables) mnc_fm_web_Ext_Addr and HAPROXY_MAIN. Returns null if the URI
	 * cannot be parsed.
	 */
	public URI getActiveNSPIp() {
		boolean isSharedMode = admin.isSharedMode();
		String uriString = "";
		URI alarmsURI = null;
		String activeNspIp = "";
		logger.debug("isSharedMode: {}", isSharedMode);
		try {

			if (isSharedMode) {
				activeNspIp = admin.getActiveNspIP();
				// Unlike the else branch, no colon is written here, because SHARED_MODE_PORT
				// already carries it.
				uriString = String.format("https://%s%s%s", activeNspIp, SHARED_MODE_PORT , ALARMS_URL);
				alarmsURI = new URI(uriString);
			} else {
				// When these settings are absent, the host falls back to localhost and the port to
				// 443.
				activeNspIp = environment.getProperty("mnc_fm_web_Ext_Addr", "localhost");
				String haproxyMain = environment.getProperty("HAPROXY_MAIN", "443");
				uriString = String.format("https://%s:%s%s",activeNspIp, haproxyMain, ALARMS_URL);
				alarmsURI = new URI(uriString);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		logger.debug("alarmsURI: {}", alarmsURI);
		return alarmsURI;
	}
	
 	/**
 	 * Returns the active count plus the historical count. The sum is assigned only after both
 	 * replies parse, so a failure in either query returns "0", even if the first query succeeded.
 	 */
 	public synchronized String getRaisedAlarmsCount24Hours()
	{
		init();
		// Resolved after init on every call, so a change of shared mode or of the active address
		// takes effect on the next request.
		URI alarmsURI = getActiveNSPIp();
		long totalCount24Hours = 0L;
		long activeAlarmsCount24Hours = 0L;
		long historicalAlarmsCount24Hours = 0L;
		try {
				ResponseEntity<String> responseEntity;
			
				StringBuilder requestBody24HoursBeforeActiveAlarms = new StringBuilder("");

			
				requestBody24HoursBeforeActiveAlarms.append(JSON_START);
				requestBody24HoursBeforeActiveAlarms.append(INPUT_START);
				requestBody24HoursBeforeActiveAlarms.append(XPATH_FILTER_START).append(formattedTime24HoursBefore).append(XPATH_FILTER_END).append(currentTimeUTC);
				requestBody24HoursBeforeActiveAlarms.append(XPATH_FILTER_CONDITIONS);
				requestBody24HoursBeforeActiveAlarms.append(LIMIT);
				requestBody24HoursBeforeActiveAlarms.append(JSON_END);
				
				
				StringBuilder requestBody24HoursBeforeHistoricalAlarms = new StringBuilder("");

				requestBody24HoursBeforeHistoricalAlarms.append(JSON_START);
				requestBody24HoursBeforeHistoricalAlarms.append(INPUT_START);
				requestBody24HoursBeforeHistoricalAlarms.append(XPATH_FILTER_HISTORICAL_START).append(formattedTime24HoursBefore).append(XPATH_FILTER_END).append(currentTimeUTC);
				requestBody24HoursBeforeHistoricalAlarms.append(XPATH_FILTER_CONDITIONS);
				requestBody24HoursBeforeHistoricalAlarms.append(LIMIT);
				requestBody24HoursBeforeHistoricalAlarms.append(JSON_END);
				
			
				requestEntity = new HttpEntity<>(requestBody24HoursBeforeActiveAlarms.toString(), requestHeadersbody);
	    		responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
          
	            String responseBody = responseEntity.getBody();

	            ObjectMapper objectMapper = new ObjectMapper();
	            JsonNode jsonNode = objectMapper.readTree(responseBody);

	            // Jackson's get returns null for a missing key. A reply without
	            // NSP_INVENTORY_OUTPUT or TOTAL_COUNT therefore throws NullPointerException here,
	            // and the catch turns that into a result of 0.
	            activeAlarmsCount24Hours = jsonNode.get(NSP_INVENTORY_OUTPUT).get(TOTAL_COUNT).asInt();
	            
	            // Reuses the headers and URI of the first request; only the body changes.
	            requestEntity = new HttpEntity<>(requestBody24HoursBeforeHistoricalAlarms.toString(), requestHeadersbody);
	    		responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
	          
	            responseBody = responseEntity.getBody();

	            jsonNode = objectMapper.readTree(responseBody);
	            
	            
	            historicalAlarmsCount24Hours = jsonNode.get(NSP_INVENTORY_OUTPUT).get(TOTAL_COUNT).asInt();
	            
	            // Each count comes from asInt, so both fit in an int and their long sum cannot
	            // overflow.
	            totalCount24Hours = activeAlarmsCount24Hours + historicalAlarmsCount24Hours;
	            
	            logger.debug("totalCount24Hours: {}", totalCount24Hours);
		}
		catch (Exception e) {
			logger.error("Inside catch block: ",e);
	        e.printStackTrace();
	    }
		return String.valueOf(totalCount24Hours);
	}
 	
	/**
	 * Follows the same steps as getRaisedAlarmsCount24Hours but uses formattedTime7DaysBefore as
	 * the window start; an error in either query also returns "0".
	 */
	public synchronized String getRaisedAlarmsCount7Days()
	{
		init();
		URI alarmsURI = getActiveNSPIp();
		long totalCount7Days = 0L;
		long activeAlarmsCount7Days = 0L;
		long historicalAlarmsCount7Days = 0L;
		try {
			
			ResponseEntity<String> responseEntity;
		
			StringBuilder requestBody7DaysBeforeActiveAlarms = new StringBuilder("");

		
			requestBody7DaysBeforeActiveAlarms.append(JSON_START);
			requestBody7DaysBeforeActiveAlarms.append(INPUT_START);
			// The window starts seven days before currentTimeUTC and ends at currentTimeUTC, as in
			// the 24-hour query.
			requestBody7DaysBeforeActiveAlarms.append(XPATH_FILTER_START).append(formattedTime7DaysBefore).append(XPATH_FILTER_END).append(currentTimeUTC);
			requestBody7DaysBeforeActiveAlarms.append(XPATH_FILTER_CONDITIONS);
			requestBody7DaysBeforeActiveAlarms.append(LIMIT);
			requestBody7DaysBeforeActiveAlarms.append(JSON_END);
			 
			
			StringBuilder requestBody7DaysBeforeHistoricalAlarms = new StringBuilder("");

		
			requestBody7DaysBeforeHistoricalAlarms.append(JSON_START);
			requestBody7DaysBeforeHistoricalAlarms.append(INPUT_START);
			requestBody7DaysBeforeHistoricalAlarms.append(XPATH_FILTER_HISTORICAL_START).append(formattedTime7DaysBefore).append(XPATH_FILTER_END).append(currentTimeUTC);
			requestBody7DaysBeforeHistoricalAlarms.append(XPATH_FILTER_CONDITIONS);
			requestBody7DaysBeforeHistoricalAlarms.append(LIMIT);
			requestBody7DaysBeforeHistoricalAlarms.append(JSON_END);
			 
			
		    requestEntity = new HttpEntity<>(requestBody7DaysBeforeActiveAlarms.toString(), requestHeadersbody);
			responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
			String responseBody = responseEntity.getBody();
			ObjectMapper objectMapper = new ObjectMapper();
	        JsonNode jsonNode = objectMapper.readTree(responseBody);
	          
	        activeAlarmsCount7Days = jsonNode.get(NSP_INVENTORY_OUTPUT).get(TOTAL_COUNT).asInt();
	       
	        
		    requestEntity = new HttpEntity<>(requestBody7DaysBeforeHistoricalAlarms.toString(), requestHeadersbody);
			responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
		    
			responseBody = responseEntity.getBody();
	        jsonNode = objectMapper.readTree(responseBody);
	        
	        historicalAlarmsCount7Days = jsonNode.get(NSP_INVENTORY_OUTPUT).get(TOTAL_COUNT).asInt();
	       
	        // Assigned only after both queries succeed; for example, 12 active and 30 historical
	        // alarms give "42".
	        totalCount7Days = activeAlarmsCount7Days + historicalAlarmsCount7Days;
	         
	        logger.debug("totalCount7Days: {}", totalCount7Days);
			}
		catch (Exception e) {
			logger.error("Inside catch block: ",e);
	        e.printStackTrace();
	    }
		return String.valueOf(totalCount7Days);
	}
	
}
