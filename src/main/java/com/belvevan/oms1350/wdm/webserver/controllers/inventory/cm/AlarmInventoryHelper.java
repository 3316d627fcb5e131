/*
 * Relays alarm inventory queries from REST controllers to an injected NMLAlarmBrowser and reshapes
 * the replies into lists of string maps. It also talks over HTTPS to a remote fault service to
 * read and change alarm acknowledgement. Each find method builds a request with generateRequest,
 * calls one protected invokeServiceMethod wrapper, joins the elementary and network alarm maps of
 * the reply by the composite keys from getAlmInitialOrder, and hands the resulting AlarmRecord
 * list to an AlarmInventoryObjectHelper mapper. The acknowledgement methods build JSON and XPath
 * filter text by hand with escapeJson and xpathLiteral, send it through a RestTemplate created for
 * that call, and resolve the target URI from the shared-mode admin settings or from environment
 * properties.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.ason.service.ElemAlarmServiceImpl;
import com.belvevan.oms1350.commonweb.services.AlarmsUtil;
import com.belvevan.oms1350.commonweb.services.NSPAckResponse;
import com.belvevan.oms1350.commonweb.util.WebAppAdminImpl;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NMLAlarmBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms.NetworkWideImpactHolder;
import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmsEQM;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.AlarmInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.AckAlarmResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.AlarmInventoryObjectHelper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.hc.client5.http.impl.DefaultRedirectStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.io.CloseMode;
import org.dom4j.IllegalAddException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Inventory Helper class to Relay requests to the business side
 *
 */
@Component
public class AlarmInventoryHelper extends BaseInventoryHelper {

    /**
     * Filled by setBrowser rather than by field injection; each find method that reaches the
     * service reads it through getBrowser, so overriding that getter redirects every service call
     * in this class.
     */
    NMLAlarmBrowser browser;
    
    AlarmRecord alarmRecord;

	/**
	 * Supplies the acknowledgement-enable preference read by both getAckStatusForAlarms overloads
	 * as a plain string.
	 */
	@Autowired
	NCBrowserJdbcDao browserDao;
	
	/**
	 * Supplies the JdbcTemplate that isEnabled queries.
	 */
	AbstractJdbcDao abstractJdbcDao;
	/**
	 * Admin Interface that handles various admin functions
	 */
	@Autowired
	WebAppAdminImpl admin;
	
	/** The settings mnc_fm_web_Ext_Addr and HAPROXY_MAIN: the NSP address outside shared mode. */
	@Autowired
	Environment environment;
	
	/**
	 * Used by findAlarms to fetch acknowledgement data for the collected records, keyed by
	 * elementary or correlated alarm id.
	 */
	@Autowired
	AlarmsUtil alarmsUtil;
	
	@Autowired
	NEcacheIf neCache;
	
	@Autowired
	ElemAlarmServiceImpl elemAlarmService;
	
	@Autowired
	AlarmsEQM alarmsEQM;
	
	AlarmTrendHelper alarmTrendHelper;
	
	/**
	 * Path of the inventory find operation; getActiveNSPIp appends it to the resolved host and
	 * port, and getAckStatusNSP and getAckStatusNSPNode post their xpath-filter payloads there
	 * through getAckStatusFromNSP.
	 */
	public final static String ALARMS_URL = "/restconf/operations/nsp-inventory:find";
	/**
	 * Path that getActiveNSPIpForPATCH appends; editAckFromNSP sends the acknowledgement edit body
	 * there with HTTP PATCH.
	 */
	public final static String ALARMS_URL_UPDATE = "/FaultManagement/api/v1/fmAlarmGui/editAlarms";
	
	/**
	 * Port suffix, colon included, used when admin reports shared mode; outside shared mode the
	 * port comes from the HAPROXY_MAIN property instead.
	 */
	public final static String SHARED_MODE_PORT = ":443";
	/**
	 * Connect timeout in milliseconds; only getAckStatusFromNSP applies it, so getAckStatusUrl and
	 * editAckFromNSP build clients with default timeouts.
	 */
	public static final Integer TIMEOUT_THRESHOLD = 5000;

	/**
	 * Also attached to every browser request by generateRequest through setLog.
	 */
	protected static final  Logger logger = LoggerFactory.getLogger(AlarmInventoryHelper.class);

	// Flag for debugging with fake data only
	static boolean useFakeDataOnly = false;

	/**
	 * Produces 100 default-constructed AlarmRecord objects with no alarm info set; findAlarms,
	 * findAsonAlarms and findEqmAlarms return them through mapData only when useFakeDataOnly is
	 * true, without touching the browser.
	 */
	protected List<AlarmRecord> createFakeData() {
		ArrayList<AlarmRecord> items = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			AlarmRecord item = new AlarmRecord();
			items.add(item);
		}
		return items;
	}
	/**
	 * Lists elementary alarms by alarm id rather than by connection. A null id is sent as "NA", an
	 * id matching EA_ plus digits is sent as given, and any other id returns a response with no
	 * items set without calling the service; e.g. "EA_12" passes, while "EA_x" or "CA_5" does not.
	 * The reply's NBI alarm list is mapped through mapNbiAlarmData, and an IllegalAddException
	 * from the service is logged and also yields an item-less response.
	 */
	public AlarmInventoryResponse findAllElementaryAlarms(HttpServletRequest httpReq, long newReqId, String otherId) {
		logger.debug("Inside findAllElementaryAlarms id = {}", otherId);
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findAllElementaryAlarmss(): URL = ",url);

		NMLAlarmBrowser browser = getBrowser();

		// otherId is passed as null because generateRequest would parse it with Long.valueOf, and
		// an alarm id such as "EA_7" would throw NumberFormatException there.
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, null);
		req.setRequestType(1);
		
		// Pinned to 0 since the lookup is keyed by alarm id; with null given to generateRequest
		// nothing else sets a connection.
		req.setConnectionId(0L);

		// Validate the elementary alarm id
		if (otherId == null) {
			req.setAlarmId("NA");
		}
		else if (otherId.matches("EA_[0-9]+")) {
			// String.matches requires the whole id to match, so "EA_5" is kept while "EA_5x" or
			// "xEA_5" fall to the early return.
			req.setAlarmId(otherId);
		}
		else	return alarmInventoryResponse;
		
		ArrayList<NbiAlarmInfo> list = new ArrayList<>();
		try {
			NMLAlarmBrowserResponse rsp = invokeServiceMethodForElementaryAlarms(browser, req);
			list = rsp.getNbiAlmList();
			rsp.setCompletionStatus_successful();
		} catch (IllegalAddException e) {
			StringBuilder sb = new StringBuilder();
			sb.append("Service Exception: ")
				.append(e.toString());
			sb.append(e.getStackTrace().toString());
			logger.debug(sb.toString());
			e.printStackTrace();
			// The caller gets the response with no items instead of the exception.
			return alarmInventoryResponse;
		}
		
		// mapNbiAlarmData turns each NbiAlarmInfo into a string map; an empty service list gives
		// an empty item list.
		List<HashMap<String, String>> mappedList = objHelper.mapNbiAlarmData(list);
		
		alarmInventoryResponse.setItems(mappedList);
		return alarmInventoryResponse;
	}
	/**
	 * Same flow as findAllElementaryAlarms through getAllAlarms, except that the id is not checked
	 * against any pattern.
	 */
	public AlarmInventoryResponse findAllAlarms(HttpServletRequest httpReq, long newReqId, String otherId) {
		logger.debug("Inside findAllAlarms");
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findAllAlarmss(): URL = ",url);

		NMLAlarmBrowser browser = getBrowser();

		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, null);
		
		req.setRequestType(1);
		
		req.setConnectionId(0L);

		// Any non-null id, of any alarm kind or format, reaches the service unchanged; null
		// becomes "NA".
		if (otherId == null)	req.setAlarmId("NA");
		else	req.setAlarmId(otherId);
		
		ArrayList<NbiAlarmInfo> list = new ArrayList<>();
		try {
			NMLAlarmBrowserResponse rsp = invokeServiceMethodForAllAlarms(browser, req);
			list = rsp.getNbiAlmList();
			rsp.setCompletionStatus_successful();
		} catch (IllegalAddException e) {
			StringBuilder sb = new StringBuilder();
			sb.append("Service Exception: ")
				.append(e.toString());
			sb.append(e.getStackTrace().toString());
			logger.debug(sb.toString());
			e.printStackTrace();
			return alarmInventoryResponse;
		}
		
		List<HashMap<String, String>> mappedList = objHelper.mapNbiAlarmData(list);
		
		alarmInventoryResponse.setItems(mappedList);
		return alarmInventoryResponse;
	}
	/**
	 * Correlated counterpart of findAllElementaryAlarms through getAllCorrelatedAlarms: ids of the
	 * form CA_ plus digits or PHY_ plus digits are accepted, e.g. "CA_3" or "PHY_40", null becomes
	 * "NA", and anything else such as "EA_3" returns an item-less response without a service call.
	 */
	public AlarmInventoryResponse findAllCorrelatedAlarms(HttpServletRequest httpReq, long newReqId, String otherId) {
		logger.debug("Inside findAllCorrelatedAlarms");
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findAllCorrelatedAlarmss(): URL = ",url);
		
		NMLAlarmBrowser browser = getBrowser();
		
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, null);
		req.setRequestType(1);
		req.setConnectionId(0L);
		
		// Validate the correlated alarm id
		if (otherId == null) {
			req.setAlarmId("NA");
		}
		else if (otherId.matches("CA_[0-9]+") || otherId.matches("PHY_[0-9]+")) {
			req.setAlarmId(otherId);
		}
		else	return alarmInventoryResponse;
		
		ArrayList<NbiAlarmInfo> list = new ArrayList<>();
		try {
			NMLAlarmBrowserResponse rsp = invokeServiceMethodForCorrelatedAlarms(browser, req);
			list = rsp.getNbiAlmList();
			rsp.setCompletionStatus_successful();
		} catch (IllegalAddException e) {
			StringBuilder sb = new StringBuilder();
			sb.append("Service Exception: ")
				.append(e.toString());
			sb.append(e.getStackTrace().toString());
			logger.debug(sb.toString());
			e.printStackTrace();
			return alarmInventoryResponse;
		}
		
		List<HashMap<String, String>> mappedList = objHelper.mapNbiAlarmData(list);
		
		alarmInventoryResponse.setItems(mappedList);
		return alarmInventoryResponse;
	}
	/**
	 * Calls business interface to get alarms that belong to a network element
	 * connection (managed element)
	 */
	public AlarmInventoryResponse findAlarms(Map<String, String> additionalfilters, HttpServletRequest httpReq, long newReqId, String otherId) throws JsonProcessingException {
		// Joins elementary and network alarms of one connection, adds acknowledgement data and can
		// reduce the result to the earliest or latest alarm. additionalfilters must hold "id",
		// parsed with Long.valueOf after the fake-data check, so a missing or non-numeric id
		// throws NumberFormatException before any service call. A non-null otherId is also parsed
		// by generateRequest, but that connection id is replaced from "id" below.
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String id = additionalfilters.get("id");
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findAlarmss(): URL = ",url);

		// Fake mode returns before the "id" filter is parsed, so it works without one.
		if (useFakeDataOnly) {
			List<AlarmRecord> list = createFakeData();
			List<HashMap<String, String>> mappedList = objHelper.mapData(list);

			alarmInventoryResponse.setItems(mappedList);
			return alarmInventoryResponse;
		}

		NMLAlarmBrowser browser = getBrowser();

		// Setup request parameters
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, otherId);
		// Request the elementary alarms for a managed element and also the
		// network alarms that belong to it.
		req.setRequestType(1);


		// Overwrites any connection id generateRequest took from otherId.
		req.setConnectionId(Long.valueOf(id));
		// additional filters
		req.setAdditionalfilters(additionalfilters);
		//list of all alarm details
		List<AlarmRecord> list = new ArrayList<>();
		// Replaced by the AlarmsUtil result, which may be null; the null case is handled after the
		// merge loop.
		Map<String, NSPAckResponse> nspResponse = new HashMap<>();
		// Note, the result contains two objects (HashMaps): an "elementary alarm
		// list" and a "network alarm list", which contain the details of the
		// elementary alarms that correlate up to the given network alarm.
		if ((req.getConnectionId() != null) && (req.getConnectionId() > 0)) {
			try {
				NMLAlarmBrowserResponse rsp = invokeServiceMethod(browser,  req);
				// Record order follows this key list from the service, not map iteration, until
				// the optional sort below.
				ArrayList<String> orderedAlarms = rsp.getAlmInitialOrder();

				if (orderedAlarms != null && orderedAlarms.size() > 0) {
					for (String sortKey : orderedAlarms) {
						// Each ordering key has the form elementaryKey/networkKey and both halves
						// index the reply maps; a key without '/' throws, and the broad catch
						// below logs it while keeping the records gathered so far.
						String[] keys = sortKey.split("/");
						String eaKey = keys[0];
						String cakey = keys[1];

						ElementaryAlarmInfo e = rsp.geteAlmList().get(eaKey);
						// Get AlarmInfo objects from response for this composite-key
						NMLAlarmInfo n = rsp.getnAlmList().get(cakey);
						// Construct a new AlarmRecord based on the two objects.
						AlarmRecord alarm = new AlarmRecord();
						alarm.setElementaryAlarmInfo(e);
						alarm.setNetworkAlarmInfo(n);
						
						// The id is the segment after the first ':' of each key, e.g. "p:1234"
						// gives "1234"; further segments are dropped, and a key with no ':' throws
						// into the catch.
						String elem_alarmId[]=eaKey.split(":");
						
						String corr_alarmId[]=cakey.split(":");
						
						alarm.seteAlarmId(elem_alarmId[1]);
						alarm.setcAlarmId(corr_alarmId[1]);
						
						list.add(alarm);
					}
					// Fetch acknowledgement status for the collected alarms
				List<String> eAlarmIds=new ArrayList<String>();
				List<String> cAlarmIds=new ArrayList<String>();
				for(int i=0;i<list.size();i++) {
				     eAlarmIds.add((list.get(i)).geteAlarmId());
					cAlarmIds.add((list.get(i)).getcAlarmId());
				}
				Set<String> neIdset=new HashSet<String>();
				for(int i=0;i<list.size();i++) {
					 neIdset.add((list.get(i)).getElementaryAlarmInfo().getNeUserLabel());
				}
				// The reply maps alarm ids to acknowledgement data, and both elementary and
				// correlated ids are looked up in this one map.
				nspResponse=alarmsUtil.getAckStatusForAlarmsConnections(eAlarmIds,cAlarmIds, neIdset,  httpReq, null);
					 if(nspResponse !=null){
						 for (int i=0;i<list.size();i++)
						 {
							 AlarmRecord alarmRecordrespList=list.get(i);
							// The elementary id supplies the efdn, ack status and ack user name,
							// and the correlated id separately supplies the path fdn and path ack
							// status, so one record can take values from two different map
							// entries; records with neither id in the map keep their fields unset.
							if (nspResponse.containsKey(alarmRecordrespList.geteAlarmId())){
								logger.debug("nspResponse.get(list.get(i).geteAlarmId()).getEfdnId() {}",nspResponse.get(list.get(i).geteAlarmId()).getEfdnId());
								alarmRecordrespList.setEfdnId(nspResponse.get(list.get(i).geteAlarmId()).getEfdnId());
								alarmRecordrespList.seteAckStatus(nspResponse.get(list.get(i).geteAlarmId()).geteAckStatus());
								alarmRecordrespList.seteAckUserName(nspResponse.get(list.get(i).geteAlarmId()).geteAckUserName());
							}
							if (nspResponse.containsKey(alarmRecordrespList.getcAlarmId())){
								alarmRecordrespList.setPathal_fdnId(nspResponse.get(list.get(i).getcAlarmId()).getPathalFdnId());
								alarmRecordrespList.setPathalAckStatus(nspResponse.get(list.get(i).getcAlarmId()).getPathAckStatus());
							}
				     }
					}
					

					else {
						// With no acknowledgement map, statuses and user name become a single
						// space and both fdn ids an empty string, so the mapper gets blanks rather
						// than nulls.
						for (int k=0; k<list.size();k++){
							   (list.get(k)).setPathalAckStatus(" ");
							   (list.get(k)).seteAckStatus(" ");
							   (list.get(k)).seteAckUserName(" ");
							   (list.get(k)).setPathal_fdnId("");
							   (list.get(k)).setEfdnId("");
								}
					}
				}
			} catch (Exception e) {
				StringBuilder sb = new StringBuilder();
				sb.append("Service Exception: ")
					.append(e.toString());
				sb.append(e.getStackTrace().toString());
				logger.error("Unexpected Error:{}", sb.toString());
			}
			}
			// Runs only when records exist and "sortAlarmRaiseTime" is present. "earliestFirst"
			// orders by converted raise time ascending and "earliestLast" descending, both
			// compared case-insensitively; any other value empties the list. Records without
			// elementary info pass null to convertDate, and null keys go last in either order.
			if(!(list.isEmpty()) && (additionalfilters.containsKey("sortAlarmRaiseTime"))) {
				if("earliestFirst".equalsIgnoreCase(additionalfilters.get("sortAlarmRaiseTime"))) {
					list.sort(Comparator.comparing((AlarmRecord ar)-> objHelper.convertDate(ar != null && ar.getElementaryAlarmInfo() != null ? ar.getElementaryAlarmInfo().geteAlmRaiseTimeStr() : null) ,Comparator.nullsLast(Comparator.naturalOrder())));
				}
				else if("earliestLast".equalsIgnoreCase(additionalfilters.get("sortAlarmRaiseTime"))) {
					// nullsLast wraps reverseOrder, so undated records stay at the end even in
					// descending order.
					list.sort(Comparator.comparing((AlarmRecord ar)-> objHelper.convertDate(ar != null && ar.getElementaryAlarmInfo() != null ? ar.getElementaryAlarmInfo().geteAlmRaiseTimeStr() : null) ,Comparator.nullsLast(Comparator.reverseOrder())));
				}
				else {
					list.clear();
				}
				// Only the first sorted record is kept: e.g. raise times 10:00, 09:00 and 11:00
				// with earliestFirst return only the 09:00 record. If that first record has no
				// elementary info, the whole sorted list is returned instead.
				AlarmRecord firstRecord = list.isEmpty() ? null : list.get(0);
				if(firstRecord != null && firstRecord.getElementaryAlarmInfo() != null) {
					list.clear();
					list.add(firstRecord);
				}
			}
			
			// mapData converts the final records; with no connection, no alarms or an invalid sort
			// option the items are an empty list.
			List<HashMap<String, String>> mappedList = objHelper.mapData(list);		
			alarmInventoryResponse.setItems(mappedList);
			return alarmInventoryResponse;
	}
	/**
	 * Calls business interface to get alarms that are ASON type associated with a network element
	 * connection (managed element)
	 *
	 * @param id connection id
	 */
	public AlarmInventoryResponse findAsonAlarms(String id, HttpServletRequest httpReq, long newReqId, String otherId) {
		// Same join as findAlarms through getAsonAlarmsForConnection, without the id split,
		// acknowledgement lookup or sorting. Only IllegalAddException is caught and returns an
		// item-less response; any other exception, such as one from a malformed ordering key,
		// leaves the method.
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findAsonAlarmss(): URL = %s",url);

		if (useFakeDataOnly) {
			List<AlarmRecord> list = createFakeData();
			List<HashMap<String, String>> mappedList = objHelper.mapData(list);

			alarmInventoryResponse.setItems(mappedList);
			return alarmInventoryResponse;
		}

		NMLAlarmBrowser browser = getBrowser();

		// Setup request parameters
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, otherId);
		req.setRequestType(1);

		// id must be numeric, or Long.valueOf throws NumberFormatException; it replaces any
		// connection id parsed from otherId.
		req.setConnectionId(Long.valueOf(id));
		//list of all alarm details
		List<AlarmRecord> list = new ArrayList<>();
		// Note, the result contains two objects (HashMaps): an "elementary alarm
		// list" and a "network alarm list", which contain the details of the
		// elementary alarms that correlate up to the given network alarm.
		if ((req.getConnectionId() != null) && (req.getConnectionId() > 0)) {
			try {
				NMLAlarmBrowserResponse rsp = invokeServiceMethodForAson(browser,  req);
				ArrayList<String> orderedAlarms = rsp.getAlmInitialOrder();

				if (orderedAlarms != null && orderedAlarms.size() > 0) {
					for (String sortKey : orderedAlarms) {
						// Keys need a '/' here too, and with no broad catch a key lacking it
						// throws out of the method.
						String[] keys = sortKey.split("/");
						String eaKey = keys[0];
						String cakey = keys[1];

						ElementaryAlarmInfo e = rsp.geteAlmList().get(eaKey);
						// Get ASON AlarmInfo objects from response for this composite-key
						NMLAlarmInfo n = rsp.getnAlmList().get(cakey);
						// Construct a new AlarmRecord based on the two objects.
						AlarmRecord alarm = new AlarmRecord();
						alarm.setElementaryAlarmInfo(e);
						alarm.setNetworkAlarmInfo(n);

						list.add(alarm);
					}
				}
			} catch (IllegalAddException e) {
				StringBuilder sb = new StringBuilder();
				sb.append("Service Exception: ")
					.append(e.toString());
				sb.append(e.getStackTrace().toString());
				// The caller receives a response with no items set.
				return alarmInventoryResponse;
			}
		}
		List<HashMap<String, String>> mappedList = objHelper.mapData(list);
		alarmInventoryResponse.setItems(mappedList);
		return alarmInventoryResponse;
	}
	
	/**
	 * Retrieves networkwideimpact of all alarms
	 */
	public List<NetworkWideImpactHolder> getAlarmsNetworkImpact() {
		// Passes straight through to the injected browser; no request object or caller details are
		// built.
		return getBrowser().getAlarmsNetworkImpact();
	}

	/**
	 * Calls business interface to get alarms that are EQM type associated with a network element
	 * connection (managed element)
	 *
	 * @param id connection id
	 */
	public AlarmInventoryResponse findEqmAlarms(String id, HttpServletRequest httpReq, long newReqId, String otherId) {
		// EQM twin of findAsonAlarms through getEqmAlarmsForConnection, with the same id parsing,
		// fake-data shortcut and IllegalAddException-only catch.
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findEqmAlarmss(): URL = %s",url);

		if (useFakeDataOnly) {
			List<AlarmRecord> list = createFakeData();
			List<HashMap<String, String>> mappedList = objHelper.mapData(list);

			alarmInventoryResponse.setItems(mappedList);
			return alarmInventoryResponse;
		}
		NMLAlarmBrowser browser = getBrowser();

		// Setup request parameters
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, otherId);
		req.setRequestType(1);

		req.setConnectionId(Long.valueOf(id));
		//list of all alarm details
		List<AlarmRecord> list = new ArrayList<>();
		// Note, the result contains two objects (HashMaps): an "elementary alarm
		// list" and a "network alarm list", which contain the details of the
		// elementary alarms that correlate up to the given network alarm.
		if ((req.getConnectionId() != null) && (req.getConnectionId() > 0)) {
			try {
				NMLAlarmBrowserResponse rsp = invokeServiceMethodForEqm(browser,  req);
				ArrayList<String> orderedAlarms = rsp.getAlmInitialOrder();

				if (orderedAlarms != null && orderedAlarms.size() > 0) {

					for (String sortKey : orderedAlarms) {
						String[] keys = sortKey.split("/");
						String eaKey = keys[0];
						String cakey = keys[1];
						ElementaryAlarmInfo e = rsp.geteAlmList().get(eaKey);
						// Get EQM AlarmInfo objects from response for this composite-key
						NMLAlarmInfo n = rsp.getnAlmList().get(cakey);
						// Construct a new AlarmRecord based on the two objects.
						AlarmRecord alarm = new AlarmRecord();
						alarm.setElementaryAlarmInfo(e);
						alarm.setNetworkAlarmInfo(n);

						list.add(alarm);
					}
				}
			} catch (IllegalAddException e) {
				StringBuilder sb = new StringBuilder();
				sb.append("Service Exception: ")
					.append(e.toString());
				sb.append(e.getStackTrace().toString());
				return alarmInventoryResponse;
			}
		}

		List<HashMap<String, String>> mappedList = objHelper.mapData(list);
		alarmInventoryResponse.setItems(mappedList);
		return alarmInventoryResponse;
	}
	
	/**
	 * Copies the caller's remote address, host and user plus the request id and this class's
	 * logger into a new browser request. A non-null otherId is parsed as the connection id, e.g.
	 * "17" sets connection 17 while "EA_17" throws NumberFormatException, so the alarm-id lookups
	 * pass null here.
	 */
	private NMLAlarmBrowserRequest generateRequest(HttpServletRequest httpReq, long newReqId, String otherId) {
		// Setup request parameters
		NMLAlarmBrowserRequest req = new NMLAlarmBrowserRequest();
		req.setClientLocation(httpReq.getRemoteAddr());
		req.setClientName(httpReq.getRemoteHost());
		req.setClientUser(httpReq.getRemoteUser());
		req.setRequestId(newReqId);
		req.setLog(logger);
		if(otherId != null) {
			req.setConnectionId(Long.valueOf(otherId));
		}
		return req;
	}


	/**
	 * @return the browser
	 */
	public NMLAlarmBrowser getBrowser() {
		// Find methods fetch the browser through this getter, so an override supplies a different
		// browser to all of them.
		return browser;
	}

	/**
	 * Each wrapper ties one find path to one browser operation and is protected so a subclass can
	 * replace it; this one returns the connection's own and server alarms used by findAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethod(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getSelfAndServerAlarmsForConnection(req);
	}
	/**
	 * Backs findAllElementaryAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForElementaryAlarms(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getAllElementaryAlarms(req);
	}
	/**
	 * Backs findAllCorrelatedAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForCorrelatedAlarms(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getAllCorrelatedAlarms(req);
	}
	/**
	 * Backs findAllAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForAllAlarms(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getAllAlarms(req);
	}
	/**
	 * Backs findAsonAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForAson(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getAsonAlarmsForConnection(req);
	}
	
	/**
	 * Get Root Cause Alarms
	 */
	public AlarmInventoryResponse findRootCauseAlarms(HttpServletRequest httpReq, long newReqId, String otherId) {
		// Fetches root-cause alarms with the inherited setChunkingInfoForReq applied to the
		// request first, then reports counts through setContentRangeHeader. Only the elementary
		// half of each ordering key is looked up, no network info is attached, and records are
		// mapped with mapEleData. Nothing is caught, so service failures reach the caller.
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findRootCauseAlarms(): URL = %s",url);

		NMLAlarmBrowser browser = getBrowser();

		// Setup request parameters
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, otherId);
		
		setChunkingInfoForReq(req);
		req.setRequestType(1);
		List<AlarmRecord> list = new ArrayList<>();
		NMLAlarmBrowserResponse rsp = invokeServiceMethodForRootCauseAlarm(browser, req);
		// Content range header with the total count
		int startIndex=-1;
		// The reported total is getTotalAvailableAlarm when that is at least the page size, else
		// the page size: e.g. 50 returned with a total of 1200 reports 1200, while a total of 30
		// with 50 returned reports 50.
		int numRecordsInResultset = rsp.geteAlmList().size();
		int totalDbRecords = rsp.geteAlmList().size();
		if(rsp.getTotalAvailableAlarm()>=numRecordsInResultset)
			totalDbRecords=rsp.getTotalAvailableAlarm();
				setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);
		logger.debug("NMLAlarmBrowserResponse() test {} ",rsp);
		ArrayList<String> orderedAlarms = rsp.getAlmInitialOrder(); 

		if (orderedAlarms != null && orderedAlarms.size() > 0) {
			
			logger.debug("orderedAlarms {} ",orderedAlarms);
			for (String sortKey : orderedAlarms) {
				logger.debug("sortKey in findRootCauseAlarms {} ",sortKey);
				// keys[1] is read though unused, so each ordering key still needs a '/' or the
				// method throws.
				String[] keys = sortKey.split("/");
				String eaKey = keys[0];
				String cakey = keys[1];
				ElementaryAlarmInfo e = rsp.geteAlmList().get(eaKey);
				logger.debug("ElementaryAlarmInfo inside findRootCauseAlarms {} ",e);	
				AlarmRecord alarm = new AlarmRecord();
				alarm.setElementaryAlarmInfo(e);
				logger.debug("AlarmRecord inside findRootCauseAlarms {} ",alarm);
				list.add(alarm);
			}

			logger.debug("list inside findRootCauseAlarms {} ",list);
		}
		// mapEleData maps only the elementary alarm info attached above.
		List<HashMap<String, String>> mappedList = objHelper.mapEleData(list);
		logger.debug("mappedList {} ",mappedList);
		alarmInventoryResponse.setItems(mappedList);
		logger.debug("alarmInventoryResponse test2 {} ",alarmInventoryResponse);
		return alarmInventoryResponse;
	}
	/**
	 * Backs findRootCauseAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForRootCauseAlarm(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getRootCauseAlarms(req);
	}
	/**
	 * Get Non Root Cause Alarms
	 */
	public AlarmInventoryResponse findNonRootCauseAlarms(String rootAlarmId,HttpServletRequest httpReq, long newReqId, String otherId) {
		// Same chunking, count and header logic as findRootCauseAlarms, with rootAlarmId set on
		// the request through setRooteAlmId and records mapped by mapNonRootData; nothing is
		// caught here either.
		AlarmInventoryResponse alarmInventoryResponse = new AlarmInventoryResponse();
		AlarmInventoryObjectHelper objHelper = new AlarmInventoryObjectHelper();
		String url = httpReq.getRequestURL().toString();
		logger.debug("ALarmsInventoryController.findNonRootCauseAlarms(): URL = %s",url);

		NMLAlarmBrowser browser = getBrowser();

		// Setup request parameters
		NMLAlarmBrowserRequest req = generateRequest(httpReq, newReqId, otherId);
		setChunkingInfoForReq(req);

		req.setRequestType(1);
		req.setRooteAlmId(rootAlarmId);
		List<AlarmRecord> list = new ArrayList<>();
		NMLAlarmBrowserResponse rsp = invokeServiceMethodForNonRootCauseAlarm(browser, req);
		// Content range header with the total count
		int startIndex=-1;
		// Same larger-of rule for the total as in findRootCauseAlarms.
		int numRecordsInResultset = rsp.geteAlmList().size();
		int totalDbRecords = rsp.geteAlmList().size();
		if(rsp.getTotalAvailableAlarm()>=numRecordsInResultset)
			totalDbRecords=rsp.getTotalAvailableAlarm();
				setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);
		logger.debug("NMLAlarmBrowserResponse findNonRootCauseAlarms test {} ",rsp);
		ArrayList<String> orderedAlarms = rsp.getAlmInitialOrder(); 

		if (orderedAlarms != null && orderedAlarms.size() > 0) {

			for (String sortKey : orderedAlarms) {
				logger.debug("sortKey in findnonRootCauseAlarms {} ",sortKey);
				// As in findRootCauseAlarms, only the elementary half is used but a '/' is still
				// required.
				String[] keys = sortKey.split("/");
				String eaKey = keys[0];
				String cakey = keys[1];

				ElementaryAlarmInfo e = rsp.geteAlmList().get(eaKey);
				
				AlarmRecord alarm = new AlarmRecord();
				alarm.setElementaryAlarmInfo(e);
				list.add(alarm);
			}

			logger.debug("list inside findnonRootCauseAlarms {} ",list);
		}
		// mapNonRootData shapes the same elementary-only records as mapEleData receives in
		// findRootCauseAlarms.
		List<HashMap<String, String>> mappedList = objHelper.mapNonRootData(list);
		logger.debug("mappedList in findnonRootCauseAlarms {} ",mappedList);
		alarmInventoryResponse.setItems(mappedList);
		logger.debug("alarmInventoryResponse in findnonRootCauseAlarms {} ",alarmInventoryResponse);
		return alarmInventoryResponse;
	}
	/**
	 * Backs findNonRootCauseAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForNonRootCauseAlarm(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getNonRootCauseAlarms(req);
	}

	/**
	 * Backs findEqmAlarms.
	 */
	protected NMLAlarmBrowserResponse invokeServiceMethodForEqm(NMLAlarmBrowser browser, NMLAlarmBrowserRequest req) {
		return browser.getEqmAlarmsForConnection(req);
	}
	
	/**
	 * @param browserIn the browser to set
	 */
	@Autowired
	public void setBrowser(NMLAlarmBrowser browserIn) {
		// Setter injection fills the field that getBrowser returns.
		this.browser = browserIn;
	}

	/* ************************************************************************************* *
	 * 																				 		 *
	 * REST calls starts here	 																 *
	 * 																						 *
	 * ***********************************************************************************  */
	 

	public Map<String, NSPAckResponse> getAckStatusUrl(List<String> eAlarmIdlist, List<String> cAlarmId, String ne_id,HttpServletRequest servletRequest) throws JsonProcessingException {
		
		// Posts the elementary and correlated id lists as hand-built JSON to the getAckStatus
		// endpoint from getActiveAckUrl, forwarding the caller's Authorization header, and maps
		// each returned array element under both its eAlarmId and its pathalId. Both lists must be
		// non-empty, because the last element is read at size()-1 before the try. ne_id is ignored
		// and sent as an empty string.
		logger.debug("AlarmTrendHelper: inside getAckStatusUrl");

		ObjectMapper objectMapper=new ObjectMapper();
		List<AckAlarmResponse> alamRecList=new ArrayList<AckAlarmResponse>();
		Map<String, NSPAckResponse> mapObj = new HashMap<>();
		StringBuilder eAlarmIdsFilter=new StringBuilder("");
		StringBuilder cAlarmIdsFilter=new StringBuilder("");
		
		String token =servletRequest.getHeader("Authorization");
		HttpHeaders requestHeadersbody = new HttpHeaders();
		requestHeadersbody.setContentType(MediaType.APPLICATION_JSON);
		requestHeadersbody.set("accept", "application/json");	
		requestHeadersbody.set("Authorization",token);

		logger.debug("requestHeadersbody={}", requestHeadersbody.keySet());

		String urlstr = "";
		// A new client per call with default redirect handling; it is closed right after the
		// exchange, so the RestTemplate built on it serves one request.
		CloseableHttpClient httpClient = HttpClients.custom()
				.setRedirectStrategy(new DefaultRedirectStrategy())
				.build();
				
		StringBuilder reqBodyEalamrId = new StringBuilder("{\n" + 
				"    \"eAlarmIds\":[\"");
		// Every element except the last is followed by "," so the quoting closes correctly; e.g.
		// ["1","2"] and ["9"] give eAlarmIds ["1","2"] and cAlarmIds ["9"]. escapeJson escapes
		// quotes and backslashes inside each id.
		for(int i=0;i<((eAlarmIdlist.size()) -1) ;i++) {
				eAlarmIdsFilter.append(escapeJson(eAlarmIdlist.get(i)) + "\",\"");
		}
		reqBodyEalamrId.append(eAlarmIdsFilter+escapeJson(eAlarmIdlist.get((eAlarmIdlist.size())-1)) + "\"],\n");
	
		logger.debug("reqBodyEalamrId= {}", reqBodyEalamrId);
		
		StringBuilder reqBodyCalarmId = new StringBuilder("\"cAlarmIds\":[\"");
		for(int j=0;j<((cAlarmId.size()) -1) ;j++) {
		cAlarmIdsFilter.append(escapeJson(cAlarmId.get(j)) + "\",\"");
		}
		reqBodyCalarmId.append(cAlarmIdsFilter+ escapeJson(cAlarmId.get((cAlarmId.size())-1))+"\"],\n    \"ne_id\":\"\"\n" + 
				"\n" + 
				"}");
		
		logger.debug("reqBodyCalarmId= {}", reqBodyCalarmId);
		
		reqBodyEalamrId.append(reqBodyCalarmId);
	
		StringBuilder reqBody = new StringBuilder(reqBodyEalamrId);
		
		logger.debug("reqBody: {}", reqBody);
		
		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
		RestTemplate restHandler = new RestTemplate(requestFactory);
	
		try {
			URI alarmsURI = this.getActiveAckUrl();
			HttpEntity<Object> requestEntity = new HttpEntity<>(reqBody, requestHeadersbody);
			logger.debug("AlarmTrendHelper: requestEntity{}", requestEntity.getBody());
			ResponseEntity<String> responseEntity;
			// The client is closed in finally whether the exchange succeeds or throws.
			try {
				responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
			} finally {
				httpClient.close(CloseMode.GRACEFUL);
			}
			logger.debug("responseEntity: {}", responseEntity); 
			JsonNode objectRespParent = objectMapper.readTree(responseEntity.getBody());
			
			// Each array element must carry eAlarmId, pathalId, efdnId, pathalFdnId, eAckStatus
			// and pathAckStatus; a missing one makes get return null, the call on it throws, and
			// the catch below returns the fallback entry instead.
			if(objectRespParent.isArray() && objectRespParent.size()>0) {	
				for(int i=0;i<(objectRespParent.size());i++) {
					JsonNode objectResp=objectRespParent.get(i); 
						
					NSPAckResponse nspObj = new NSPAckResponse();
					String eAlarmId = objectResp.get("eAlarmId").asText() != null? objectResp.get("eAlarmId").asText() :"NA";
					String pathalId = objectResp.get("pathalId").asText() != null? objectResp.get("pathalId").asText() :"NA";
					nspObj.setEfdnId(objectResp.get("efdnId").asText() != null? objectResp.get("efdnId").asText() : null);
					nspObj.setPathalFdnId(objectResp.get("pathalFdnId").asText() != null? objectResp.get("pathalFdnId").asText() : null);
					nspObj.seteAckStatus(objectResp.get("eAckStatus").asText() != null? objectResp.get("eAckStatus").asText() :"NA");
					nspObj.setPathAckStatus(objectResp.get("pathAckStatus").asText() != null? objectResp.get("pathAckStatus").asText() :"NA");
					// The same object is stored under both ids, so either lookup returns the same
					// row; a later element with a repeated id replaces the earlier mapping.
					mapObj.put(eAlarmId,nspObj);
					mapObj.put(pathalId,nspObj);
					}
			}
			else {
				// A non-array or empty reply yields one fallback entry with "NA" statuses and null
				// fdn ids, keyed by the ids a fresh AckAlarmResponse reports.
				AckAlarmResponse respObj=new AckAlarmResponse();
				NSPAckResponse nspObj = new NSPAckResponse();
				nspObj.setEfdnId(null);
				nspObj.setPathalFdnId(null);
				nspObj.seteAckStatus("NA");
				nspObj.setPathAckStatus("NA");
				mapObj.put(respObj.getPathalId(), nspObj);
				mapObj.put(respObj.geteAlarmId(), nspObj);
				}
		logger.debug("AlarmTrendHelper: mapObj = {}", mapObj);
		return mapObj;
		}catch (Exception e) {
			// Both the Forbidden branch and the general path return the same single "NA" fallback
			// entry; any earlier entries in mapObj remain alongside it.
			logger.debug("Exception is {}", e);
			if(e.getMessage().contains("Forbidden")) {
				AckAlarmResponse respObj=new AckAlarmResponse();
				NSPAckResponse nspObj = new NSPAckResponse();
				nspObj.setEfdnId(null);
				nspObj.setPathalFdnId(null);
				nspObj.seteAckStatus("NA");
				nspObj.setPathAckStatus("NA");
				mapObj.put(respObj.getPathalId(), nspObj);
				mapObj.put(respObj.geteAlarmId(), nspObj);
				return mapObj;
			}
		
			AckAlarmResponse respObj=new AckAlarmResponse();
			NSPAckResponse nspObj = new NSPAckResponse();
			nspObj.setEfdnId(null);
			nspObj.setPathalFdnId(null);
			nspObj.seteAckStatus("NA");
			nspObj.setPathAckStatus("NA");
			mapObj.put(respObj.getPathalId(), nspObj);
			mapObj.put(respObj.geteAlarmId(), nspObj);
			return mapObj;
			
		}
		
	}
	
	/**
	 * Only the exact preference string "false" turns acknowledgement lookup off; any other value,
	 * e.g. "FALSE" or "no", leaves it on. If either id list is null, no lookup is made and an
	 * empty list is returned.
	 */
	public List<AckAlarmResponse> getAckStatusForAlarms(List<String> alarmIds,List<String>calarmIds, HttpServletRequest servletReq) throws JsonProcessingException {
		List<AckAlarmResponse> ackAlarmResponseList = new ArrayList<AckAlarmResponse>();
		Boolean enabled=true;
		String enabled_syPref= browserDao.isEnabled();
		logger.debug("enabled in wsnoc sys pref={}",enabled_syPref);
		if(enabled_syPref.equals("false")) {
			enabled=false;
		}
		String token =servletReq.getHeader("Authorization");
		if(alarmIds!=null && calarmIds!=null ){
			ackAlarmResponseList = getAckStatusNSP(alarmIds,calarmIds, token,enabled);
		
		}
		return ackAlarmResponseList;
	}
	
	/**
	 * Node variant with the same preference rule; ne_id is passed on unchanged, so a null id
	 * reaches getAckStatusNSPNode, which then returns an empty map when acknowledgement is on.
	 */
	public Map<String,NSPAckResponse> getAckStatusForAlarms(String ne_id, HttpServletRequest servletReq) throws JsonProcessingException {
		 Map <String,NSPAckResponse> ackAlarmResponseList = new HashMap<String,NSPAckResponse>();
		Boolean enabled=true;
		String enabled_syPref= browserDao.isEnabled();
		logger.debug("enabled in wsnoc sys pref={}",enabled_syPref);
		if(enabled_syPref.equals("false")) {
			enabled=false;
		}
		String token =servletReq.getHeader("Authorization");
		logger.debug("getAckStatusForAlarms ne_id: {}",ne_id );
		ackAlarmResponseList = getAckStatusNSPNode(ne_id, token,enabled);
		
		return ackAlarmResponseList;
	}
	
	/**
	 * Builds an XPath filter over alt-resource with one containsIgnoreCase term per elementary id
	 * prefixed "alarmId:" and per correlated id prefixed "objectId:", all joined by or; e.g. ids
	 * ["1"] and ["7"] give terms for 'alarmId:1' and 'objectId:7'. Correlated terms are added only
	 * inside the elementary branch, so without elementary ids neither list contributes. Matching
	 * data rows become AckAlarmResponse entries; when disabled, or when the reply or its body is
	 * null, each id gets a placeholder with single-space fdn and status.
	 */
	public List<AckAlarmResponse>  getAckStatusNSP(List<String> eAlarmIds,List<String>cAlarmIds, String token, Boolean enabled) throws JsonProcessingException{
		  String uriString = "";
		  String activeNspIp="";
		    
		    StringBuilder efilterAlarmIds=new StringBuilder("");
		    StringBuilder cfilterAlarmIds=new StringBuilder("");
		    StringBuilder reqPayload=new StringBuilder("{\n" + 
		    		"    \"input\": {\n" + 
		    		"        \"xpath-filter\": \"/nsp-fault:alarms/alarm-list/alarm[");
		    StringBuilder reqPayload1=new StringBuilder("]\"" +
		    		"    }" + 
		    		"}");
		    List<AckAlarmResponse> alamRecList=new ArrayList<AckAlarmResponse>();
		    if(enabled) {
		    if(eAlarmIds.size()>0) {	
		    	// Each id is first made an XPath string literal and then JSON-escaped, because the
		    	// XPath text sits inside a JSON string value.
		    	efilterAlarmIds =new StringBuilder("(containsIgnoreCase(alt-resource,"); efilterAlarmIds.append(escapeJson(xpathLiteral("alarmId:"+eAlarmIds.get(0)))+"))");
		    	for(int i=1;i<eAlarmIds.size();i++)	
		    		efilterAlarmIds.append(" or (containsIgnoreCase(alt-resource,"+escapeJson(xpathLiteral("alarmId:"+eAlarmIds.get(i)))+"))");
		    			if(cAlarmIds.size()>0) {
		    			cfilterAlarmIds =new StringBuilder(" or (containsIgnoreCase(alt-resource,");cfilterAlarmIds.append(escapeJson(xpathLiteral("objectId:"+cAlarmIds.get(0)))+"))");
		    			for(int i=1;i<cAlarmIds.size();i++)	
		    				cfilterAlarmIds.append("or (containsIgnoreCase(alt-resource,"+escapeJson(xpathLiteral("objectId:"+cAlarmIds.get(i)))+"))");	    		
		    			efilterAlarmIds.append(cfilterAlarmIds);
		    			}
		    	reqPayload.append(efilterAlarmIds);
		    	reqPayload.append(reqPayload1);
		    }
		    logger.debug("AlarmInventoryHelper: reqPayload after appending= {}", reqPayload);
			ObjectMapper objectMapper=new ObjectMapper();

			logger.debug("Call to getAckStatusNSP with timeout");
			// getAckStatusFromNSP returns a 504 entity with no body when the failure's direct
			// cause is SocketTimeoutException and null for other failures; both reach the
			// placeholder branch.
			ResponseEntity<String> elemList = this.getAckStatusFromNSP(reqPayload, token);
			logger.debug("elemList == {}", elemList);
			if(elemList != null && elemList.getBody() != null) { 
			JsonNode objectRespParent = objectMapper.readTree(elemList.getBody());

			// The reply is read as the node under AlarmTrendHelper.NSP_INVENTORY_OUTPUT and its
			// data array; rows need alt-resource, acknowledged and alarm-fdn, and a missing node
			// or field throws out of the method since nothing is caught here.
			JsonNode object_json = objectRespParent.get(AlarmTrendHelper.NSP_INVENTORY_OUTPUT);
			JsonNode objectRespList = object_json.get("data");

			if(objectRespList.isArray()) {
			for(int i=0;i<(objectRespList.size());i++) {

			JsonNode objectResp=objectRespList.get(i); 
			logger.debug("AlarmInventoryHelper: objectResp{}", objectResp);
			String altresource = objectResp.get("alt-resource").asText();
			// The alarm id is the text after the last ':' of alt-resource, e.g. "a:b:42" gives
			// "42", then compared by exact equality with both id lists.
			String alarmIds_retrieved[] = altresource.split(":");
			String alarmIdRetreived =alarmIds_retrieved[alarmIds_retrieved.length-1];
			String acknowledged =objectResp.get("acknowledged").asText();
			String alarmfdn = objectResp.get("alarm-fdn").asText();
		
			// One object per row is filled for an elementary match and again for a correlated
			// match, and it is added once per matching list position, so an id present in both
			// lists, or twice in one, adds the same object more than once.
			AckAlarmResponse alarmRecordObj=new AckAlarmResponse();
			// match the retrieved id against the elementary alarm ids
			for(int j=0;j<eAlarmIds.size();j++) {
				if(eAlarmIds.get(j).equals(alarmIdRetreived)) {

			alarmRecordObj.seteAlarmId(alarmIdRetreived);
			alarmRecordObj.setEfdnId(alarmfdn);
		    alarmRecordObj.seteAckStatus(acknowledged);
		    alamRecList.add(alarmRecordObj);
		}
			}
		// The below code is used to add path ack status and id
		for(int k=0;k<cAlarmIds.size();k++) {
		if(cAlarmIds.get(k).equals(alarmIdRetreived)) {

		alarmRecordObj.setPathalId(alarmIdRetreived);
	    alarmRecordObj.setPathalFdnId(alarmfdn);
        alarmRecordObj.setPathAckStatus(acknowledged);
        alamRecList.add(alarmRecordObj);
		}
		}
		logger.debug("AlarmInventoryHelper:{}", alamRecList.size());
			}
			}
			}
			else {
				// Placeholders for a null reply or body: elementary entries carry only eAlarmId
				// and correlated entries only pathalId, each with single-space fdn and status.
				for(int a=0;a<eAlarmIds.size();a++) {
					AckAlarmResponse alarmRecordObj=new AckAlarmResponse();
				    alarmRecordObj.seteAlarmId(eAlarmIds.get(a));
				    alarmRecordObj.setEfdnId(" ");
				    alarmRecordObj.seteAckStatus(" ");
				    alamRecList.add(alarmRecordObj);
	            }
                for(int b=0;b<cAlarmIds.size();b++) {
                    AckAlarmResponse alarmRecordObj=new AckAlarmResponse();
		            alarmRecordObj.setPathalId(cAlarmIds.get(b));
				    alarmRecordObj.setPathalFdnId(" ");
				    alarmRecordObj.setPathAckStatus(" ");
                    alamRecList.add(alarmRecordObj);
			     }
			}
		}
		else {
			// alarm acknowledgement is disabled
			for(int a=0;a<eAlarmIds.size();a++) {
				AckAlarmResponse alarmRecordObj=new AckAlarmResponse();
			    alarmRecordObj.seteAlarmId(eAlarmIds.get(a));
			    alarmRecordObj.setEfdnId(" ");
			    alarmRecordObj.seteAckStatus(" ");
			    alamRecList.add(alarmRecordObj);
          }
          for(int b=0;b<cAlarmIds.size();b++) {
              AckAlarmResponse alarmRecordObj=new AckAlarmResponse();
		      alarmRecordObj.setPathalId(cAlarmIds.get(b));
			  alarmRecordObj.setPathalFdnId(" ");
			  alarmRecordObj.setPathAckStatus(" ");
              alamRecList.add(alarmRecordObj);
		     }
		}
	
		logger.debug("alamRecListSize is:{}",(alamRecList.size()));	
		return alamRecList;
	}
		   
	    
	/**
	 * Pages through every alarm of one NE and maps each alarm id, the text after the last ':' of
	 * alt-resource, to its acknowledged flag and alarm fdn. Each request asks for 1000 rows
	 * starting at the previous page's end-index. A null reply or any exception stops paging and
	 * adds a "default" entry with blank fields to what was collected; disabled acknowledgement
	 * returns only that entry.
	 */
	public Map<String, NSPAckResponse> getAckStatusNSPNode(String node, String token, Boolean enabled) throws JsonProcessingException{
		String uriString = "";
		String activeNspIp="";
		String efilterAlarmIds="";
		// Page size of each request; the loop condition compares the total count against the same
		// 1000.
		int limitVal=1000;
		int offsetVal=0;
		int tot_count=0;
		int iter=0;
		int manipVal=0;
		int end_index=0;
		logger.debug("getAckStatusNSPNode...");
		Map<String, NSPAckResponse> nspAckResponseMap = new HashMap<>();
        if(enabled) {		 
		if(node !=null) {
		do {
		StringBuilder reqPayload=new StringBuilder("{\n" + 
		        		"    \"input\": {\n" + 
		        		"        \"xpath-filter\": \"/nsp-fault:alarms/alarm-list/alarm[");
		// The NE id is XPath-quoted then JSON-escaped like the ids in getAckStatusNSP; limit and
		// offset go into the input object as plain numbers.
		reqPayload.append("ne-id="+escapeJson(xpathLiteral(node))+"]\",\n  \"limit\":"+limitVal+",\n        \"offset\":"+offsetVal+"\n" + 
		        		"    }\n" + 
		        		"}");
		logger.debug("AlarmInventoryHelper: Node reqPayload after appending= {} ", reqPayload);
		ObjectMapper objectMapper=new ObjectMapper();
		
		try {
		ResponseEntity<String> elemList = this.getAckStatusFromNSP(reqPayload, token);
		if(elemList != null) { 
		JsonNode objectRespParent = objectMapper.readTree(elemList.getBody());
		JsonNode object_json = objectRespParent.get(AlarmTrendHelper.NSP_INVENTORY_OUTPUT);
		JsonNode objectRespList = object_json.get("data");
		// The total, read from the AlarmTrendHelper.TOTAL_COUNT field, and end-index are parsed
		// from text, so a non-numeric value throws NumberFormatException into the catch, which
		// ends paging with the default entry.
		tot_count = Integer.parseInt(object_json.get(AlarmTrendHelper.TOTAL_COUNT).asText());
		end_index=Integer.parseInt(object_json.get("end-index").asText());
		// next page starts at the end index
		offsetVal = end_index;
	      if(objectRespList.isArray()) {
		for(int i=0;i<(objectRespList.size());i++) {
		JsonNode objectResp=objectRespList.get(i); 
		logger.debug("AlarmInventoryHelper: objectResp Node{}", objectResp);
		String altresource = objectResp.get("alt-resource").asText();
		String alarmIds_retrieved[] = altresource.split(":");
		String alarmIdRetreived =alarmIds_retrieved[alarmIds_retrieved.length-1];
		String acknowledged =objectResp.get("acknowledged").asText();
		String alarmfdn = objectResp.get("alarm-fdn").asText();
		NSPAckResponse nspObj = new NSPAckResponse();
		nspObj.seteAckStatus(acknowledged);
		nspObj.setEfdnId(alarmfdn);
		// Entries whose id repeats on a later page overwrite earlier ones.
		nspAckResponseMap.put(alarmIdRetreived, nspObj);
			}
			}
		}
			else {
			NSPAckResponse nspObj = new NSPAckResponse();
			nspObj.seteAckStatus(" ");
			nspObj.setEfdnId(" ");
			nspAckResponseMap.put("default", nspObj);
			break;
			 }
			}
			
		catch (Exception e){
			NSPAckResponse nspObj = new NSPAckResponse();
			nspObj.seteAckStatus(" ");
			nspObj.setEfdnId(" ");
			nspAckResponseMap.put("default", nspObj);
			break;
			 }
		// E.g. a total of 2500 with end-index 1000 repeats from offset 1000, and paging continues
		// until end-index reaches 2499; a total of 1000 or less makes one request.
		manipVal = tot_count - 1;
		}
		while (tot_count > 1000 && end_index < manipVal);
		
		return nspAckResponseMap;
		}
    }
        else {
    	// alarm acknowledgement is disabled
		
		      NSPAckResponse nspObj = new NSPAckResponse();
			  nspObj.seteAckStatus(" ");
			  nspObj.setEfdnId(" ");
			  nspAckResponseMap.put("default", nspObj);
	          }
        
	return nspAckResponseMap;
	}
	    
	  /**
	   * Posts the JSON text to the find URI from getActiveNSPIp with the given token, on a fresh
	   * client with a 5000 ms connect timeout that is closed after the exchange. It returns the
	   * reply on success, a 504 GATEWAY_TIMEOUT entity with no body when the failure's direct
	   * cause is SocketTimeoutException, and null for any other failure, so callers need a null
	   * check.
	   */
	  public ResponseEntity<String> getAckStatusFromNSP(StringBuilder jsonObject, String token1) {
			logger.debug("AlarmTrendHelper: inside getAckStatusFromNSP");
			HttpHeaders requestHeadersbody;
			RestTemplate restHandler;
			
			 ResponseEntity<String> responseEntity = null; 
			 
			String token =token1;
			requestHeadersbody = new HttpHeaders();
			requestHeadersbody.setContentType(MediaType.APPLICATION_JSON);
			requestHeadersbody.set("accept", "application/json");	
			requestHeadersbody.set("Authorization",token);
			
			 CloseableHttpClient httpClient = HttpClients.custom()
					.setRedirectStrategy(new DefaultRedirectStrategy())
					.build();
				  
				HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
				try {
				requestFactory.setConnectTimeout(TIMEOUT_THRESHOLD);
				restHandler = new RestTemplate(requestFactory);	
					
				URI alarmsURI = this.getActiveNSPIp();
				
				HttpEntity<Object> requestEntity = new HttpEntity<>(jsonObject.toString(), requestHeadersbody);	
				logger.debug("AlarmTrendHelper:{}", requestEntity.getBody());
				try {
				responseEntity = restHandler.exchange(alarmsURI, HttpMethod.POST, requestEntity, String.class);
				} finally {
					httpClient.close(CloseMode.GRACEFUL);
				}
				String responseBody = responseEntity.getBody(); 
				logger.debug("AlarmTrendHelper: responseEntity {}", responseBody);
				}
				catch(Exception e) {
					// Only the immediate cause is checked, by exact class equality, so subclasses
					// of SocketTimeoutException or deeper causes fall through to the null return.
					if(e!=null && e.getCause()!=null) {
						if(e.getCause().getClass().equals(SocketTimeoutException.class)) {
							logger.debug("AlarmTrendHelper: Timeout Exception occurred while connecting to NSP {}", e);
							return new ResponseEntity(HttpStatus.GATEWAY_TIMEOUT);
						}
					}
				}
				return responseEntity;		
	}
		  
	  /**
	   * In shared mode the host is admin's active IP with port 443; otherwise it is the
	   * mnc_fm_web_Ext_Addr property, default localhost, with the HAPROXY_MAIN port, default 443.
	   * E.g. outside shared mode with neither property set, the URI is https on host localhost,
	   * port 443, path ALARMS_URL. A URISyntaxException is printed and null is returned.
	   */
	  public URI getActiveNSPIp() {
		  
			boolean isSharedMode = admin.isSharedMode();
		  
			String uriString = "";
			URI alarmsURI = null;
			String activeNspIp="";
			logger.debug("isSharedMode: {}", isSharedMode);
			
			try {
				if (isSharedMode) {
					activeNspIp = admin.getActiveNspIP();
					uriString = String.format("https://%s%s%s", activeNspIp, SHARED_MODE_PORT, ALARMS_URL);
					alarmsURI = new URI(uriString);
				} else {
					activeNspIp = environment.getProperty("mnc_fm_web_Ext_Addr", "localhost");
					String haproxyMain = environment.getProperty("HAPROXY_MAIN", "443");
					uriString = String.format("https://%s:%s%s", activeNspIp, haproxyMain, ALARMS_URL);
					alarmsURI = new URI(uriString);
				}
				
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			logger.debug("alarmsURI: {}", alarmsURI);
			
			return alarmsURI;	  
	  }
	  
	  // PATCH call to edit the alarm acknowledgement
	  public AlarmInventoryResponse editAlarmAckStatus(AlarmAckDetails alarmAckDetails, HttpServletRequest httpReq) 
		         throws JsonProcessingException {

			// Reads the Authorization header and the selection in alarmAckDetails, builds a PATCH
			// body with the chosen fdns, the acknowledged flag and an escaped note, sends it
			// through editAckFromNSP, and returns a one-entry item list holding either a success
			// text or an ErrorMsg.
			String token =httpReq.getHeader("Authorization");
			logger.debug("AlarmInventoryHelper: auth present - {}", token != null);
		    ResponseEntity<String> respObj;
			AlarmInventoryResponse resp = new AlarmInventoryResponse();
			ObjectMapper objectMapper=new ObjectMapper();
			     
			HashMap<String,String> ackStatus=new HashMap<String,String>();
			JsonNode objectRespParent=null;
			List<HashMap<String,String>> ackStatusList=new ArrayList<HashMap<String,String>>();
			Boolean acknowledged = false;
		    // Once joined and split on commas, fdns are read as alternating pairs: even positions
		    // are elementary and odd positions correlated, e.g. ["e1","c1","e2","NA"] gives
		    // elementary e1,e2 and correlated c1; an fdn containing a comma shifts the pairing.
		    List<String> fdnList=alarmAckDetails.getData().getFdns();
		    String  fdnIds = String.join(",", fdnList); 
		    logger.debug("AlarmInventoryHelper: Fdns{}", fdnIds);
		    
		    Boolean enabled = false;
		    logger.debug("enabled: {}", alarmAckDetails.getData().getaInAlarm_o().getEnabled());
		    // Any non-null value counts as enabled, whatever that value holds.
		    if (alarmAckDetails.getData().getaInAlarm_o().getEnabled() != null) {
		    	enabled = true;
		    }
		    logger.debug("AlarmInventoryHelper: enable");
		    String acknowledgedStr = alarmAckDetails.getData().getaInAlarm_o().getAcknowledged();
		    
		    // Only the exact text "Acknowledge" sends true; any other text sends false, and a null
		    // text throws NullPointerException before any request.
		    if(acknowledgedStr.equals("Acknowledge")) {
		    	acknowledged = true;
		    }
		    
		    String sucessMsg = null;
		    // The note is JSON-escaped before it is placed in the hand-built body.
		    String ackNotes = escapeJson(alarmAckDetails.getData().getaInAlarm_o().getAcknotes());
		     
		    Boolean node = alarmAckDetails.getData().getaInAlarm_o().getNode();
		    String fdnIdUpdated = "";
		    StringBuilder objectReq = new StringBuilder("");
		    List<String> efdNid = new ArrayList<String>();
			List<String> cfdNid = new ArrayList<String>();
			List<String> fdnidNew = new ArrayList<String>(); 
		   
			// Disabled path: elementary fdns are collected but not sent, and only correlated fdns
			// other than "null", "NA", "undefined" and " " go into the body; with none left the
			// method returns "No Alarms are selected" without calling the service.
			if(enabled == false) {
		    	 String[] fdnIdList = fdnIds.split(",");
		    	 
		    	 for(int i=0; i<fdnIdList.length; i++) {
		    		 
		    		 if(i % 2 == 0)   {		    			 
		    			 efdNid.add(fdnIdList[i]);		    			 
		    		 }
		    		 else {   
		    			 if (!(((fdnIdList[i]).equals("null")) || (fdnIdList[i]).equals("NA") || (fdnIdList[i]).equals("undefined")  ||  (fdnIdList[i]).equals(" "))) {
		    			 cfdNid.add(fdnIdList[i]); }}}
		    	 logger.debug("cfdNid = {}", cfdNid);
		    	 if (cfdNid != null && cfdNid.size()>0) {
		    	 
		    	fdnIdUpdated = cfdNid.stream().collect(Collectors.joining(","));
		    	logger.debug("fdnId for correlated alarms: {}", fdnIdUpdated);
			    objectReq = new StringBuilder("{\n" + 
			    		"    \"data\": {\n" + 
			    		"        \"fdns\": \"" +fdnIdUpdated+"\",\n" + 
			    		"        \"aInAlarm_o\": {\n" + 
			    		"            \"acknowledged\": "+acknowledged+",\n" + 
			    		"            \"acknowledgementNote\": \""+ackNotes+"\"\n" + 
			    		"        }\n" + 
			    		"    }\n" + 
			    		"}");
		    	 }else {
		    		 
		    			ackStatus.put("success", "No Alarms are selected");
		    			ackStatusList.add(ackStatus);
		    			resp.setItems(ackStatusList);
		    		    return resp;
		    	 
		    		 }
		         }
		    	
		    
		     else if(enabled == true) {
		    	 // Enabled path: placeholders are dropped from both positions, then the body
		    	 // depends on what remains and on node; with node false and nothing usable, the
		    	 // empty body is still sent.
		    	 String[] fdnIdList = fdnIds.split(",");
		    	 for(int i=0; i<fdnIdList.length; i++) {
		    		 
		    		 if (!(((fdnIdList[i]).equals("null")) || (fdnIdList[i]).equals("NA") || (fdnIdList[i]).equals("undefined") || (fdnIdList[i]).equals(" "))) {
		    		 if(i % 2 == 0)   {
		    			 efdNid.add(fdnIdList[i]);
		    		 }
		    		 else { cfdNid.add(fdnIdList[i]); } }} 
		    	 
		    	 if(efdNid != null && cfdNid != null && efdNid.size()>0 && cfdNid.size()>0  && node != true) {
		    			fdnidNew = Stream.concat(cfdNid.stream(), efdNid.stream()).collect(
		    				    Collectors.toList());
		    			
		    			// Correlated fdns come first, then elementary ones, e.g. correlated [c1]
		    			// and elementary [e1,e2] give "c1,e1,e2".
		    			fdnIdUpdated = fdnidNew.stream().collect(Collectors.joining(","));
						
		    			objectReq = new StringBuilder("{\n" + 
		                	    		"    \"data\": {\n" + 
		                	    		"        \"fdns\": \"" +fdnIdUpdated+"\",\n" + 
		                	    		"        \"aInAlarm_o\": {\n" + 
		                	    		"            \"acknowledged\": "+acknowledged+",\n" + 
		                	    		"            \"acknowledgementNote\": \""+ackNotes+"\"\n" + 
		                	    		"        }\n" + 
		                	    		"    }\n" + 
		                	    		"}"); 
		    		 }
		    	else if(efdNid != null && efdNid.size()>0 && (cfdNid == null || cfdNid.size()<=0) && node != true) {
		    			fdnIdUpdated = efdNid.stream().collect(Collectors.joining(","));
	                	objectReq = new StringBuilder("{\n" + 
		                	    		"    \"data\": {\n" + 
		                	    		"        \"fdns\": \"" +fdnIdUpdated+"\",\n" + 
		                	    		"        \"aInAlarm_o\": {\n" + 
		                	    		"            \"acknowledged\": "+acknowledged+",\n" + 
		                	    		"            \"acknowledgementNote\": \""+ackNotes+"\"\n" + 
		                	    		"        }\n" + 
		                	    		"    }\n" + 
		                	    		"}");
	                	// The partial-selection message overrides the generic success text set
	                	// after the call.
	                	sucessMsg = "Elementary alarms are updated, No Correlated Alarms are selected";
	                	}
		    	else if(cfdNid != null && cfdNid.size()>0 && (efdNid == null || efdNid.size()<=0) && node != true) {
		    		fdnIdUpdated = cfdNid.stream().collect(Collectors.joining(","));
	                	objectReq = new StringBuilder("{\n" + 
		                	    		"    \"data\": {\n" + 
		                	    		"        \"fdns\": \"" +fdnIdUpdated+"\",\n" + 
		                	    		"        \"aInAlarm_o\": {\n" + 
		                	    		"            \"acknowledged\": "+acknowledged+",\n" + 
		                	    		"            \"acknowledgementNote\": \""+ackNotes+"\"\n" + 
		                	    		"        }\n" + 
		                	    		"    }\n" + 
		                	    		"}");
	                	sucessMsg = "Correlated Alarms are updated, No Elementary Alarms are selected";
	                	}
		          	else if(node) {
		    		// Node mode sends the original joined fdns, placeholders and pair order
		    		// included.
		    		objectReq = new StringBuilder("{\n" + 
	                	    		"    \"data\": {\n" + 
	                	    		"        \"fdns\": \""+fdnIds+"\",\n" + 
	                	    		"        \"aInAlarm_o\": {\n" + 
	                	    		"            \"acknowledged\": "+acknowledged+",\n" + 
	                	    		"            \"acknowledgementNote\": \""+ackNotes+"\"\n" + 
	                	    		"        }\n" + 
	                	    		"    }\n" + 
	                	    		"}");
	                	}
		          
		     }
		     logger.debug("AlarmInventoryHelper:{}", objectReq);
			    try {
		      respObj = this.editAckFromNSP(objectReq, token);
			  logger.debug("AlarmInventoryHelper: respObj{}", respObj);
			  // The reply's response.data is read as a boolean; an earlier partial-selection
			  // message takes precedence, otherwise true becomes the generic success text and
			  // false is reported as the text "false".
			  objectRespParent = objectMapper.readTree(respObj.getBody());
			  JsonNode object_json = objectRespParent.get("response");
			  Boolean objectRespList = object_json.get("data").asBoolean();//getting the success status
			  logger.debug("AlarmInventoryHelper : success/failure for AlarmAck {}", objectRespList);
			  if(objectRespList.toString().equals("true") && sucessMsg == null) {
				  sucessMsg = "Updated selected alarm(s) successfully"; 
			  }
			  // The map is added before it is filled; it is the same object, so the entry put next
			  // appears in the response.
			  ackStatusList.add(ackStatus);
			  if(sucessMsg != null) {
						 ackStatus.put("success", sucessMsg);
			 }
			  else  {
				 
	   				 ackStatus.put("success", objectRespList.toString());
	   				
	   			 }
			resp.setItems(ackStatusList);
			return resp;
		}catch (Exception e) {
				// Any failure from the call or from reading the reply, such as a null body or
				// missing response field, ends with one ErrorMsg entry in the returned list.
				if(e.equals("HttpServerErrorException.InternalServerError")) {
				ackStatus.put("ErrorMsg", e.getMessage());
				ackStatusList.add(ackStatus);
	   		    resp.setItems(ackStatusList);
	   				
	   			 }
	   			 
	   			else {
	   				 ackStatus.put("ErrorMsg", "failure"); 
	   				 ackStatusList.add(ackStatus);
	   		    resp.setItems(ackStatusList);
	   			     }  
		return resp;
	   }
		}

	  // Escapes a value for use inside a JSON string literal
	  private static String escapeJson(String value) {
		  // Jackson's JsonStringEncoder escapes quotes, backslashes and control characters without
		  // adding surrounding quotes, e.g. a"b becomes a\"b; null passes through as null.
		  return value == null ? null : new String(JsonStringEncoder.getInstance().quoteAsString(value));
	  }

	  // Builds an XPath string literal for the given value
	  private static String xpathLiteral(String value) {
		  // Picks the delimiter the value lacks: no apostrophe gives 'v', an apostrophe without a
		  // double quote gives "v", and a value with both becomes a concat that emits each
		  // apostrophe as a double-quoted piece, e.g. it's "x" becomes concat('it',"'",'s "x"'). A
		  // null value throws NullPointerException.
		  if (value.indexOf('\'') < 0) {
			  return "'" + value + "'";
		  }
		  if (value.indexOf('"') < 0) {
			  return "\"" + value + "\"";
		  }
		  return "concat('" + value.replace("'", "',\"'\",'") + "')";
	  }
	  
	  /**
	   * Sends the body with HTTP PATCH to the URI from getActiveNSPIpForPATCH, forwarding the
	   * token, on a fresh client closed after the exchange. Unlike getAckStatusFromNSP it sets no
	   * connect timeout and catches nothing, so HTTP errors and I/O failures propagate to
	   * editAlarmAckStatus, whose catch turns them into an ErrorMsg entry.
	   */
	  public ResponseEntity<String> editAckFromNSP(StringBuilder jsonObject, String token1) {
			logger.debug("AlarmTrendHelper: inside editAckStatusFromNSP");
			HttpHeaders requestHeadersbody;
			RestTemplate restHandler;
			
		    ResponseEntity<String> responseEntity;
			
			String token =token1;
			requestHeadersbody = new HttpHeaders();
			requestHeadersbody.setContentType(MediaType.APPLICATION_JSON);
			requestHeadersbody.set("accept", "application/json");	
			requestHeadersbody.set("Authorization",token);
			
			 CloseableHttpClient httpClient = HttpClients.custom()
					.setRedirectStrategy(new DefaultRedirectStrategy())
					.build();
				  
				HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
				
				restHandler = new RestTemplate(requestFactory);
				
				URI alarmsURI = this.getActiveNSPIpForPATCH();
				
				HttpEntity<Object> requestEntity = new HttpEntity<>(jsonObject.toString(), requestHeadersbody);	
				logger.debug("AlarmTrendHelper:{}", requestEntity.getBody());
				try {
				responseEntity = restHandler.exchange(alarmsURI, HttpMethod.PATCH, requestEntity, String.class);
				} finally {
					httpClient.close(CloseMode.GRACEFUL);
				}
				String responseBody = responseEntity.getBody();
				logger.debug("AlarmTrendHelper: responseEntity {}", responseBody);
				
				return responseEntity;
			
	}
    
	  /**
	   * Same host and port rules as getActiveNSPIp with the ALARMS_URL_UPDATE path; a
	   * URISyntaxException is ignored here without logging, and null is returned.
	   */
	  public URI getActiveNSPIpForPATCH() {
		  
			boolean isSharedMode = admin.isSharedMode();
		  
			String uriString = "";
			URI alarmsURI = null;
			String activeNspIp="";
			logger.debug("isSharedMode: {}", isSharedMode);
			
			try {
				if (isSharedMode) {
					activeNspIp = admin.getActiveNspIP();
					uriString = String.format("https://%s%s%s", activeNspIp, SHARED_MODE_PORT, ALARMS_URL_UPDATE);
					alarmsURI = new URI(uriString);
				} else {
					activeNspIp = environment.getProperty("mnc_fm_web_Ext_Addr", "localhost");
					String haproxyMain = environment.getProperty("HAPROXY_MAIN", "443");
					uriString = String.format("https://%s:%s%s", activeNspIp, haproxyMain, ALARMS_URL_UPDATE);
					alarmsURI = new URI(uriString);
				}
				
			} catch (URISyntaxException e) {
			
			}
			
			logger.debug("alarmsURI: {}", alarmsURI);
			
			return alarmsURI;	  
	  }
	  
	  /**
	   * Same host and port rules for the getAckStatus path used by getAckStatusUrl; a malformed
	   * URI is printed and null returned.
	   */
	  public URI getActiveAckUrl() {
		  
		  logger.debug("inside getActiveAckUrl");
			boolean isSharedMode = admin.isSharedMode();
		  
			String uriString = "";
			URI alarmsURI = null;
			String activeNspIp="";
			logger.debug("isSharedMode: {}", isSharedMode);
			
			try {
				if (isSharedMode) {
					activeNspIp = admin.getActiveNspIP();
					uriString = String.format("https://%s%s%s", activeNspIp, SHARED_MODE_PORT, "/oms1350/data/otn/connections/getAckStatus");
					alarmsURI = new URI(uriString);
				} else {
					activeNspIp = environment.getProperty("mnc_fm_web_Ext_Addr", "localhost");
					String haproxyMain = environment.getProperty("HAPROXY_MAIN", "443");
					uriString = String.format("https://%s:%s%s", activeNspIp, haproxyMain, "/oms1350/data/otn/connections/getAckStatus");
					alarmsURI = new URI(uriString);
				}
				
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			logger.debug("alarmsURI: {}", alarmsURI);
			
			return alarmsURI;	  
	  }
	  
	/**
	 * Returns the raw text of the OTN_ENABLE_ACK_ALARM preference without parsing it; with no
	 * matching row get(0) throws IndexOutOfBoundsException, and with several rows the first one
	 * returned wins.
	 */
	public String isEnabled() {
		logger.debug("inside db transaction isEnabled");
		Boolean enabled=false;
		String sql = "SELECT PROP_VALUE FROM SYS_PREF_PROPERTIES WHERE PROP_KEY = 'OTN_ENABLE_ACK_ALARM'";
		List<String> enabledlist = abstractJdbcDao.getJdbcTemplate().queryForList(sql, String.class);
	    logger.debug("enabled in result {}",enabledlist.get(0));	
		return enabledlist.get(0);
	   
	}
}
