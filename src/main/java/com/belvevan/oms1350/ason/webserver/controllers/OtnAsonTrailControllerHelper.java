/*
 * Serves the ASON trail web controllers by turning their requests into service calls and JSON
 * responses. It builds pie-chart counts from alarms raised on trails, returns alarmed trails one
 * Range-header page at a time, and rewrites wavelength channel masks as frequency ranges. Most
 * per-trail requests load the AsonTrail by id and hand it to OtnAsonTrailService. Historical
 * routes come from HistoricalRouteService, and connection ids are first mapped to trail ids when
 * fromService is set. Background route work runs on the shared asonTaskExecutor, and a concurrent
 * set stops a second sync for the same NE from starting while one is queued or running.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.data.HistoricalRouteData;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.service.HistoricalRouteService;
import com.belvevan.oms1350.ason.service.HistoricalRouteServiceHelper;
import com.belvevan.oms1350.ason.service.OtnAsonTrailService;
import com.belvevan.oms1350.ason.service.OtnAsonTrailServiceHelper;
import com.belvevan.oms1350.ason.util.OtnAsonGeneralUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.npr.sync.services.CurrentRouteSyncHelper;
import com.nokia.oms1350.otn.ason.nml.entities.Alarm;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.Wavelenpar;
import com.nokia.oms1350.otn.ason.nml.entities.enums.BandIdentification;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ExtBoolean;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Registered under the bean name otnAsonTrailControllerHelper; every collaborator is
 * field-injected, several by qualifier, so those qualifier names must match the configured beans.
 */
@Component("otnAsonTrailControllerHelper")
public class OtnAsonTrailControllerHelper {

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;
	
	@Autowired
	private OtnAsonTrailService otnAsonTrailService;
	
	@Autowired
	HistoricalRouteService historicalRouteService;

	@Autowired
	private OtnAsonTrailServiceHelper otnAsonTrailServiceHelper;
	
	/**
	 * Shared pool for the two kinds of background work here: the L0 route recompute started by
	 * getCurrentRoute and the per-NE syncs started by triggerCurrentRouteSync.
	 */
	@Autowired
	@Qualifier("asonTaskExecutor")
	private ThreadPoolTaskExecutor executor;
	
	@Autowired
	@Qualifier("OtnAsonGeneralUtil")
	private OtnAsonGeneralUtil otnAsonGeneralUtil;
	
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;
	
	@Autowired
	 HistoricalRouteServiceHelper historicalRouteServiceHelper;
	
	@Autowired
	@Qualifier("currentRouteSyncHelper")
	CurrentRouteSyncHelper currentRouteSyncHelper;

	
	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonTrailControllerHelper.class);
	/**
	 * Separate named logger so pie-chart tracing can be switched on apart from the class logger.
	 */
	private static final Logger LOGPIE = LoggerFactory.getLogger("otnAsonPie");
	private static final String CONTENT_TYPE_HEADER = "Content-Type";
	private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
	
	/**
	 * Maps an alarm guiLabel to a probable-cause tag. It refers to the same map object as
	 * AsonTrailController's static field, so entries there are seen here. The pie chart reads it
	 * forwards, and alarmedPhysicalConn inverts it to go from a tag back to labels.
	 */
	private Map<String, String> probCauseLabelMap = AsonTrailController.probCauseLabelMap;
	/**
	 * Concurrent key set of NE ids whose sync is queued or running; add returns false for an id
	 * already present, which is how duplicate triggers are detected.
	 */
	private final Set<Integer> neIdsWithSyncInProgress = ConcurrentHashMap.newKeySet();

	/**
	 * Builds the pie-chart JSON by hand. Each managed alarm label is turned into its cause tag,
	 * and each tag counts distinct trail ids. Example: two alarms on trail 5 whose labels map to
	 * the same tag, plus one on trail 7, give count 2 for that tag. A null result gives an empty
	 * chartDetails array. Exceptions are logged and the array is still closed.
	 */
	public String getAsonSncPieInfo() {
		  
		LOGPIE.debug (" NEW INTERFACE: get Ason Trail alarms");
		
		List<Object> objs;
		// The query text asks only for corrObjId and guiLabel of alarms with serviceAffecting
		// notApplicable, corrObjType 10 and subtype AsonTrail; each result is then cast to Alarm.
		objs = genericService.get ("alarm", "select(corrObjId,guiLabel)&serviceAffecting=ExtBoolean_notApplicable&corrObjType=10&corrObjSubType=\"AsonTrail\"");
		
		StringBuilder respStr= new StringBuilder();
		respStr.append("{ \"chartDetails\": [");
		int ind=0;
		LOGPIE.trace("num obj {}", (objs==null ? "no objects":objs.size()));
		if( objs == null ) {
			respStr.append("] }");
			LOGPIE.debug("respStr finale={}", respStr);
			return respStr.toString();
		}
		try {
			Map<String, ArrayList<Integer>> pieMap = new HashMap<>();
			for(Object o: objs) {
				Alarm alr=(Alarm)o;
				Integer id=alr.getCorrObjId();
				String label=alr.getGuiLabel();
				String probCause=probCauseLabelMap.get(label);
				// Labels missing from probCauseLabelMap add nothing to the chart.
				if( probCause==null ) {
					LOGPIE.trace("alarm '{}' not managed", label);
					continue;
				}
				ArrayList<Integer> arrayId=pieMap.get(probCause);
				if( arrayId!=null ) {
					// The contains check keeps a trail counted once per tag even when several of
					// its alarms map to the same tag.
					if( !arrayId.contains(id) ) {
						LOGPIE.trace("alarm '{}' mapped to '{}' (id {})", label, probCause, id);
						arrayId.add(id);
					} else {
						LOGPIE.trace("alarm '{}' mapped to '{}' (id {} already in map)", label, probCause, id);						
					}
				} else {
					arrayId=new ArrayList<>();
					arrayId.add(id);
					pieMap.put(probCause, arrayId);
					LOGPIE.trace("alarm '{}' mapped to '{}' not in map (id {})", label, probCause, id);
				}

			}
			if( !pieMap.isEmpty() ) {
				for (Map.Entry<String, ArrayList<Integer>> entry : pieMap.entrySet()) {
					LOGPIE.trace("alarm '{}' num {}", entry.getKey(), entry.getValue().size());
					// ind is zero only for the first entry, so commas go between entries and never
					// before the first.
					if((ind++)>0) {
						respStr.append(",");
					}
					respStr.append("{\"count\":").append(entry.getValue().size()).append(", \"tag\":\"").append(entry.getKey()).append("\"}");
				}
			}
		}
		catch(Exception e)
		{
			LOGPIE.error("{}", e.getMessage(), e);
		}

		respStr.append("] }");
		LOGPIE.debug("respStr finale={}", respStr);
		return respStr.toString();
	}

	/**
	 * Groups probCauseLabelMap by value to find every label for the requested tag, e.g.
	 * {LOS→"sig", LOF→"sig"} gives "sig"→[LOS, LOF]. It then fetches the trail ids alarmed with
	 * those labels and loads only the page picked by the Range header. The Content-Range headers
	 * and the service's own headers go into one response. With no ids the body is "[]" and no
	 * range headers are added. The read-write transaction also binds the Hibernate session that
	 * getAlarmedSnCIds needs.
	 */
	@Transactional(readOnly=false,value="otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation= Isolation.READ_COMMITTED)
	public HttpEntity<String> alarmedPhysicalConn(ServletWebRequest request, @PathVariable("probCause") String probCause, HttpSession session, HttpServletResponse resp) {
		LOG.trace("OtnAsonTrailControllerHelper: alarmedPhysicalConn for {}", probCause);
				
		Map<String, List<String>> groupedMap = probCauseLabelMap.entrySet().stream()
                .collect(Collectors.groupingBy(Map.Entry::getValue, Collectors.mapping(Map.Entry::getKey, Collectors.toList())));

		List<Number> asonTrailIds= getAlarmedSnCIds(groupedMap.get(probCause));
		LOG.trace("asonTrailIds- {}",asonTrailIds);
	    
	    HttpHeaders headers = new HttpHeaders();
	    
	    HttpEntity<String> rHttp1 = null;
		  HttpEntity<String> updatedHttpEntity = null;
		  if (null != asonTrailIds && !asonTrailIds.isEmpty()) {
			  List<Number> currentPaginatedList = new ArrayList<>();
			  // currentPaginatedList is an out-parameter that the helper fills with the page's
			  // ids; the returned headers describe that page.
			  HttpHeaders rangeHeaders = fetchPaginatedListAndGetResponseHeader(request.getRequest(), asonTrailIds,currentPaginatedList);
				headers.addAll(rangeHeaders);
			  
			  // Only the ids of the requested page are sent to the service, not the full list.
			  rHttp1 = otnAsonTrailService.getAsonTrails(currentPaginatedList);
			  HttpHeaders existingHeaders = rHttp1.getHeaders();
		      headers.addAll(existingHeaders);
		         
		      updatedHttpEntity = new HttpEntity<>(rHttp1.getBody(), headers);
		    } else {
		    	LOG.trace("No trails to get");
		      updatedHttpEntity = new HttpEntity<>("[]",headers);
		    }
		    
		    LOG.trace("response to GUI- {}",updatedHttpEntity);
		    return updatedHttpEntity;
		  }
		 
		/**
		 * Takes the text after '=' in the Range header; StringUtils.substringAfter returns null
		 * when the header is absent. It gets start and end from otnAsonGeneralUtil against the
		 * list size, appends that slice to currentPaginatedList, and returns a Content-Range
		 * header built from start, end and the total.
		 */
		private HttpHeaders fetchPaginatedListAndGetResponseHeader(HttpServletRequest request, List<Number> asonTrailIds,
			      List<Number> currentPaginatedList) {
			    String rangeHeaderValue = StringUtils.substringAfter(request.getHeader("Range"), "=");
			    final int[] range = otnAsonGeneralUtil.parseRangeHeader(rangeHeaderValue, asonTrailIds.size());
			    int start = range[0];
			    int end = range[1];
			    currentPaginatedList.addAll(otnAsonGeneralUtil.getPaginatedList(asonTrailIds, start,end));
			    return otnAsonGeneralUtil.buildContentRangeHeader(start, end, asonTrailIds.size());
	}
		 
	/**
	 * Wavelenght Parameters
	 * @param portId
	 * @return NprResponse
	 */
	public NprResponse wavelenParameters(Integer portId) {
		LOG.debug("START: wavelenParameters () ");
		NprResponse npr = new NprResponse();
		try {
		// Each Wavelenpar's channelMask is replaced by a list of start-end frequency runs. The
		// mask is scanned from its last character to its first, one step of 5 per character,
		// starting at 8610 for the L band and 9130 otherwise. Example with "0110" and base 9130:
		// index 3 is '0' (base becomes 9135), index 2 opens a run at 9135, index 1 continues it,
		// and index 0 closes it at 9145-5, giving "9135-9140".
		List<Wavelenpar> waveParL =  genericService.get (Wavelenpar.class, Filter.eq("portId", portId));
		ObjectMapper mapper = new ObjectMapper();
		List<Wavelenpar> newWpL=new ArrayList<>();
		for(Wavelenpar wp :waveParL) {
			LOG.error("wp is {} ", wp);
			String chMask=wp.getChannelMask();
			Integer baseF;
			// A null band or null mask throws here or at chMask.length(), and the catch below
			// turns that into a failed response with an empty list.
			if (wp.getWdmBandIdent().equals(BandIdentification.BandIdentification_lBand)) {
				baseF=8610;
			}
			else {
				baseF=9130;
			}
			int i=chMask.length()-1;
			StringBuilder avFreq=new StringBuilder();
			boolean up=false;
			for(;i>=0;i--) {
				if (chMask.charAt(i)=='1') {
					if (!up) {
						// Runs after the first are comma-separated, e.g. "9135-9140,9160-9165".
						if(avFreq.length()>0) {
							avFreq.append(',').append(baseF.toString());
						}
						else
						{ avFreq = new StringBuilder();
							avFreq.append(baseF.toString());
						}
						LOG.debug("baseF {}", baseF);
					}
					up=true;
				}
				else {
					if (up) {
						// A '0' after a run closes it at the previous position, which is baseF
						// minus one step.
						Integer locbaseF=baseF-5;
						LOG.debug("locBaseFreq {}", locbaseF);
						avFreq.append('-').append(locbaseF.toString());
					}
					up=false;
				}
				baseF+=5;
			}
			// A run that reaches index 0 is still open after the loop, so it is closed at the last
			// position. A lone '1' in "1" gives "9130-9130".
			if (up) {
				baseF-=5;
				LOG.debug("end BaseFreq {}", baseF);
				avFreq.append('-').append(baseF.toString());
			}
			// The frequency text overwrites channelMask on the loaded entity itself, and that
			// entity is what gets serialized below.
			wp.setChannelMask(avFreq.toString());
			LOG.debug("frequencies {}",avFreq);
			newWpL.add(wp);
		}
			npr.responseMessage = mapper.writeValueAsString(newWpL);			
		
		} catch (Exception e) {
			LOG.error("The exception in wavelenPar is", e);
			// On any failure the response is an empty JSON array with ok set false.
			npr.responseMessage = "[]";
			npr.responseList = new ArrayList<>();
			npr.ok = false;
		}
		LOG.trace("wavelenParameters response: {}", npr.responseMessage);
		return npr;
		
	}
	
	/**
	 * Loads the trail by id and passes it on to the service as is; the service's response is
	 * returned unchanged. The other single-trail lookups below follow the same pattern.
	 */
	public NprResponse getAsonTrailBackupRoute(int trailId, String invTag, String reqId)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getBackupRoute(trail, invTag, reqId);
		LOG.trace("getBackupRoute response: {}", npr.responseMessage);
		return npr;
	}
	
	
	public NprResponse getAsonTrailCurrentRouteL0(int trailId, String invTag, String reqId, boolean bGrouping)
	{
		// Carrier number 0 is the default when no carrier is given.
		return getAsonTrailCurrentRouteL0(trailId, invTag, reqId, bGrouping, 0);
	}
	
	/**
	 * Get the Current rioute with carrierId
	 * @param trailId
	 * @param invTag
	 * @param reqId
	 * @param bGrouping
	 * @return NprReponse
	 */
	public NprResponse getAsonTrailCurrentRouteL0(int trailId, String invTag, String reqId, boolean bGrouping,
			Integer carrierNumber)
	{
		// carrierNumber.intValue() throws on null; the catch turns this and any service failure
		// into the "[]" response with ok false.
		NprResponse npr = null;
		try {
			LOG.error("getAsonTrailCurrentRouteL0 {}", carrierNumber);
			npr=otnAsonTrailService.getCurrentRouteL0(trailId, invTag, reqId, bGrouping, true, carrierNumber.intValue());
		} catch (Exception e) {
			LOG.error("The exception in current route is", e);
			npr = new NprResponse();
			npr.responseMessage = "[]";
			npr.responseList = new ArrayList<> ();
			npr.ok = false;
		}
		LOG.trace("getCurrentRoute response: {}", npr.responseMessage);
		return npr;
	}
	
	public NprResponse getAsonTrailPriorities(int trailId, String reqId, String jobUserName)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getInheritedPriorities(trail, reqId, jobUserName);
		LOG.trace("getInheritedPriorities response: {}", npr.responseMessage);
		return npr;
	}
	
		
	public NprResponse getAsonTrailPof(int trailId, String invTag, String reqId)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getNominalRouteProblems(trail, invTag, reqId);
		LOG.trace("getAsonTrailPof response: {}", npr.responseMessage);
		return npr;
	}
	
	public NprResponse getBlockingReversion(int trailId, String reqId)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getBlockingReversion(trail, reqId);
		LOG.trace("getAsonTrailPof response: {}", npr.responseMessage);
		return npr;
	}
	
	/**
	 * Starts a background L0 recompute with persistence, using command name F_TGL_compCurrentRoute
	 * and a nanoTime request id. It then returns the service's current route without waiting for
	 * that task. The trail is loaded before the task is queued, so a failed lookup queues nothing.
	 * Any failure here yields the "[]" response with ok false.
	 */
	public NprResponse getCurrentRoute (int trailId, String invTag, String reqId)
	{
		NprResponse npr = null;
		try {
			AsonTrail trail = genericService.get(AsonTrail.class, trailId);
			executor.execute(() -> getCurrentRouteL0(trailId, "F_TGL_compCurrentRoute", String.valueOf(System.nanoTime()), true, true));
			npr = otnAsonTrailService.getCurrentRoute (trail, invTag, reqId);
		} catch (Exception e) {
			LOG.error("The exception in current route is", e);
			npr = new NprResponse();
			npr.responseMessage = "[]";
			npr.responseList = new ArrayList<> ();
			npr.ok = false;
		}
		LOG.trace("getCurrentRoute Controller: {}", npr.responseMessage);
		return npr;
	}
	
	/**
	 * Removes the stored current route for the trail before the service recomputes it, so the
	 * recompute with routePersistence starts with no stored route for that trail.
	 */
	public NprResponse getCurrentRouteL0 (Integer trailId, String commandName, String reqId, boolean bGrouping, boolean routePersistence)
	{
		LOG.debug("getCurrentRouteL0: Removing existing route from Ason_current_route");
		otnAsonGeneralUtil.removeExistingRoute(trailId);
		return otnAsonTrailService.getCurrentRouteL0 (trailId, commandName, reqId, bGrouping, routePersistence);
	}

	public NprResponse switchRoute(int trailId, String invTag, String reqId, String jobUserName)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.switchRoute (trail, invTag, reqId, jobUserName);
		LOG.trace("Switch Route response: {}", npr.responseMessage);
		return npr;
	}
	
	/**
	 * Runs scheduledSwitchRouteImpl with a fixed scheduler data map. The map holds constant jobId,
	 * taskId and reqId values, connType "Service", three fixed connection ids, and a connNameMap
	 * keyed by those same ids.
	 */
	public void switchRouteReversion(String jobUserName)
	{
		LOG.trace("Switch Route response");
		Map<String, Object> schedulerDataMap = new HashMap<>();
		schedulerDataMap.put("jobId", 100);
		schedulerDataMap.put("taskId", 101);
		schedulerDataMap.put("reqId", "100101");
		schedulerDataMap.put("connType", "Service");
		List<Integer> connIds = new ArrayList<>();
		connIds.add(1187);
		connIds.add(989);
		connIds.add(3997);
		schedulerDataMap.put("connIds", connIds);
		Map<Integer,String> connNameMap = new HashMap<> ();
		connNameMap.put(1187, "Test_L0_L1_12X_24X_Overlay");
		connNameMap.put(989, "Test_L0_L1_12X_12X");
		connNameMap.put(3997, "inf-dx500q-test-01");
		schedulerDataMap.put("connNameMap", connNameMap);
		otnAsonTrailService.scheduledSwitchRouteImpl(schedulerDataMap, jobUserName);
	}
	
	public NprResponse getAsonTrailFailureInfo(int trailId, String reqId)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getAsonTrailFailureInfo(trail, reqId, true);
		LOG.trace("getAsonTrailFailureInfo response: {}", npr.responseMessage);
		return npr;
	}
	
	public NprResponse getAsonTrailConstraints(int trailId, String reqId)
	{
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getAsonTrailRoutingConstraints(trail, reqId);
		LOG.trace("getAsonTrailFailureInfo response: {}", npr.responseMessage);
		return npr;
	}
	
	public List<Number> getConnectablePorts(int portId) {
		List<Number> ids = otnAsonTrailService.getConnectablePorts(portId);
		LOG.trace("getConnectablePorts response: {}", ids);
		return ids;
	}


	public GenericService getGenericService() {
		return genericService;
	}

	/**
	 * Lets the injected GenericService be replaced, e.g. by a stub.
	 */
	public void setGenericService(GenericService genericService) {
		this.genericService = genericService;
	}

	public NprResponse setPreConfiguredBackup(int trailId, JsonNode orderNode, String command, String reqId, String jobUserName) {
		AsonTrail trail = genericService.get(AsonTrail.class, trailId);
		NprResponse npr = otnAsonTrailService.setPreConfiguredBackup(trail, orderNode, command, reqId, jobUserName);
		LOG.trace("setPreConfiguredBackup response: {}", npr.responseMessage);
		return npr;
	}

	/**
	 * Get the configured Backup Route
	 * 
	 * @param trailId
	 * @param invTag
	 * @param reqId
	 * @return
	 */
	public NprResponse getAsonTrailConfiguredBackupRoute(int trailId, String invTag, String reqId) {
		AsonTrail trail=genericService.get(AsonTrail.class, trailId);
		NprResponse npr=otnAsonTrailService.getConfiguredBackupRoute(trail, invTag, reqId);
		LOG.trace("getConfiguredBackupRoute response: {}", npr.responseMessage);
		return npr;
	}

	public HttpEntity<String> invmuxports(Integer portId) {
		LOG.debug("START helper: invmuxports () ");
		// The filter is plain text, so a null portId gives "invMuxPrtId=null".
		String filter="invMuxPrtId="+portId;
		HttpEntity<String> resp = genericService.httpGet (Port.class.getSimpleName(), filter);
		LOG.debug("Sent response: {}", resp);
		return resp;
	}

	/**
	 * Get all the historical routes based on related trail id
	 *
	 * @param trailOrConnId
	 * @param filterById
	 * @param fromService
	 * @param dataForTimeLine
	 * @param alarmRaiseTime
	 * @param sortAscending
	 * @param request
	 * @return
	 */
	public HttpEntity<String> getAllHistoricalRoutes(Integer trailOrConnId, Integer filterById, boolean fromService, boolean dataForTimeLine, String alarmRaiseTime,boolean sortAscending ,HttpServletRequest request) {
	    // Rows are fetched first, with the same Range text passed down through
	    // getHistoricalRoutes; here the range only drives Content-Range. The total is the stored
	    // count plus one, raised to the row count if larger. Example: count 4 with 3 rows gives 5,
	    // and count 4 with 7 rows gives 7. Any failure, including a bad count query, returns "[]"
	    // with the JSON content type.
	    List<HistoricalRouteData> responseData = getHistoricalRoutes(trailOrConnId, filterById, fromService, dataForTimeLine, alarmRaiseTime, sortAscending, request, false);
	    HttpHeaders headers = new HttpHeaders();
	    headers.add(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
	    try {
	        String headerRangeValue = StringUtils.substringAfter(request.getHeader("Range"), "=");
	        LOG.trace("headerRangeValue {}", headerRangeValue);
	        // The id is resolved again here, the same way getHistoricalRoutes resolved it, so a
	        // connection id goes through the mapping query a second time.
	        Integer trailId = getTrailId(trailOrConnId, fromService);
	        LOG.trace("trailId {}", trailId);
	        String countQuery = historicalRouteServiceHelper.getQueryToGetTheTotalCount(trailId);
	        LOG.trace("countQuery {}",countQuery);

	        int totalCount = historicalRouteServiceHelper.getTotalCountOfHistoricalRoutesForTrail(countQuery);
	        LOG.trace("totalCount before nominal {}", totalCount);

	        totalCount = Math.max(totalCount + 1, responseData.size());
	        LOG.trace("totalCount adjusted {}", totalCount);

	        if (totalCount == 0) {
	            return new HttpEntity<>("[]",headers);
	        }

	        final int[] range = otnAsonGeneralUtil.parseRangeHeader(headerRangeValue, totalCount);
	        int start = range[0];
	        int end = range[1];

	        LOG.trace("start {}, end {}, totalCount {}", start, end, totalCount);

	        headers.addAll(otnAsonGeneralUtil.buildContentRangeHeader(start, end, totalCount));
	        HttpEntity<String> jsonEntity = genericService.convertPojoToJson(responseData, false);
	        return new HttpEntity<>(jsonEntity.getBody(), headers);
	    } catch (Exception e) {
	        LOG.error("Error while converting to http entity", e);
	        return new HttpEntity<>("[]",headers);
	    }

	}

	/**
	 * Get the historical route based on the
	 * related Trail/Connection Id or Filter Id.
	 *
	 * @param trailOrConnId
	 * @param filterById
	 * @param fromService
	 * @param dataForTimeLine
	 * @param alarmRaiseTime
	 * @param sortAscending
	 * @param request
	 * @return
	 */
	public List<HistoricalRouteData> getHistoricalRoutes(Integer trailOrConnId, Integer filterById, boolean fromService, boolean dataForTimeLine, String alarmRaiseTime,boolean sortAscending ,HttpServletRequest request, boolean csvResponse) {
	    // For timeline data on a plain trail id, the trail is loaded. If it has an
	    // endToEndOtnTrailId, the routes of every trail sharing that id are concatenated in the
	    // order the lookup returns them. Otherwise only the trail's own routes are used. All other
	    // cases do one lookup for the resolved id.
	    LOG.trace("START getHistoricalRoutes :: initial trailOrConnId {}", trailOrConnId);
	    String range = StringUtils.substringAfter(request.getHeader("Range"), "=");
	    trailOrConnId = getTrailId(trailOrConnId, fromService);
	    LOG.trace("trailOrConnId - {}", trailOrConnId);
	    List<HistoricalRouteData> historicalRouteData = new ArrayList<HistoricalRouteData>();
	    if(dataForTimeLine == true && fromService==false)
		{
            AsonTrail trail = genericService.get(AsonTrail.class, trailOrConnId);
            List<AsonTrail> trails = new ArrayList<AsonTrail>();
            if(trail.getEndToEndOtnTrailId() != null) {
                trails.addAll(genericService.get(AsonTrail.class, Filter.eq("endToEndOtnTrailId",trail.getEndToEndOtnTrailId())));
            }else {
                trails.add(trail);}
            for (AsonTrail asonTrail : trails)
            {
                List<HistoricalRouteData> historicalRoutes = getHistoricalRoutes(asonTrail.getId(), filterById, dataForTimeLine, alarmRaiseTime, sortAscending, range, csvResponse);
                historicalRouteData.addAll(historicalRoutes);
            }
        }
	    else {
	        historicalRouteData.addAll(getHistoricalRoutes(trailOrConnId, filterById, dataForTimeLine , alarmRaiseTime, sortAscending, range, csvResponse ));
	    }
	    LOG.trace("END getHistoricalRoutes -  {}", historicalRouteData);
	    return historicalRouteData;
	}

	/**
	 * When fromService is true the id is a connection id and is swapped for its mapped trail id;
	 * otherwise it is returned as given.
	 */
	private Integer getTrailId(Integer trailOrConnId, boolean fromService) {
		if (fromService) {
			trailOrConnId= getMappingInfraIds(trailOrConnId);
		}
		return trailOrConnId;
	}

	/**
	 * To get the historical routes based on the Trail or Connection ID.
	 *
	 * @param trailOrConnId
	 * @param filterById
	 * @param dataForTimeLine
	 * @param alarmRaiseTime
	 * @param sortAscending
	 * @return
	 */

	private List<HistoricalRouteData> getHistoricalRoutes(Integer trailOrConnId, Integer filterById, boolean dataForTimeLine,String alarmRaiseTime,boolean sortAscending ,String range, boolean csvResponse){
		return historicalRouteService.getHistoricalRoutes(trailOrConnId, filterById, dataForTimeLine, alarmRaiseTime, sortAscending, range, csvResponse);
	}

	/**
	 * A repeat trigger for an NE is dropped while its earlier sync is queued or running. The
	 * finally removes the id after success or failure, so a later trigger for that NE is accepted
	 * again. Exceptions from the sync are logged inside the task and not passed to the caller.
	 */
	public void triggerCurrentRouteSync(Integer neId) {
		LOG.info("Queueing currentRouteSync for neId {}", neId);

		if (!neIdsWithSyncInProgress.add(neId)) {
			LOG.info("Sync already in progress for neId {}, ignoring duplicate trigger", neId);
			return;
		}

		executor.execute(() -> {
			try {
				currentRouteSyncHelper.triggerCurrentRouteSync(neId);
				LOG.trace("Stored historical routes for neId {}", neId);
			} catch (Exception ex) {
				LOG.error("Error in triggerCurrentRouteSync for neId {}", neId, ex);
				return;
			} finally {
				neIdsWithSyncInProgress.remove(neId);
				LOG.trace("Completed currentRouteSync for neId- {} neIdsWithSyncInProgress size {}",neId,neIdsWithSyncInProgress.size());
			}
		});
	}

	/**
	 * To get the underlying trail id using the given connection id.
	 *
	 * @param trailOrConnId
	 * @return
	 */
	private Integer getMappingInfraIds(Integer trailOrConnId) {

		// Builds the native query from a one-element id set. When a row comes back, its second
		// column is parsed as the trail id, e.g. a row whose second column is "17" maps the given
		// id to 17. With no row the given id is returned unchanged.
		Set<Integer> idSet = new HashSet<>();
		idSet.add(trailOrConnId);

		String customQuery = otnAsonTrailServiceHelper.buildCustomQueryToFindMappingInfraIds(idSet);
		Object[] trailObj = genericService.getObjectFromNativeQuery(customQuery);
		if(trailObj != null){
			trailOrConnId  = Integer.valueOf((String)trailObj[1]);
		}

		return trailOrConnId;
	}

	// Distinct ids of AsonTrails (corrObjType 10) carrying an alarm whose label is in the given list.
	private List<Number> getAlarmedSnCIds(List<String> list) {

		// Uses the same serviceAffecting and corrObjType criteria as the pie query but does not
		// filter on subtype. getCurrentSession relies on the transaction opened by
		// alarmedPhysicalConn, its only caller.
		String hql = "select distinct a.corrObjId from Alarm a where a.serviceAffecting = :serviceAffecting and a.corrObjType = :corrObjType and a.guiLabel in (:guiLabel)";
		Query<Number> query = sessionFactory.getCurrentSession().createQuery(hql,Number.class);
		query.setParameter("serviceAffecting", ExtBoolean.ExtBoolean_notApplicable);
		query.setParameter("corrObjType", 10);
		query.setParameterList("guiLabel", list);
		LOG.trace("returning getAlarmedSnCIds");
		return query.list();
	}
}
