/*
 * Polls the map tables for rows changed since the last search time and publishes each change as an
 * event on a channel under mapEventChannelAddress, with links, nodes and OPCs going to separate
 * sub-paths. lookForWmapChanges drives one cycle: okToRun gates it on HA activity, database
 * availability and a cycle counter, then the handlers run in a fixed order against the shared
 * static lastSearchTime. The two link handlers rethrow failures, which stops the cycle before the
 * search time moves; the node, OPC and subnet handlers log failures and let the cycle go on.
 * Separately, handleIncomingKafkaEvent collects node ids from alarm messages into a static set
 * that getNodeHsaChange drains.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.ason.map.Link;
import com.belvevan.oms1350.ason.map.MapNode;
import com.belvevan.oms1350.ason.map.NprOPC;
import com.belvevan.oms1350.ason.map.OtnLink;
import com.belvevan.oms1350.ason.map.PhysConnLightForMapDao;
import com.belvevan.oms1350.ason.map.Subnet;
import com.belvevan.oms1350.ason.map.TERMINTYPES;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManagerI;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.events.AbstractEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.map.MapSubnetHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.kafka.support.Acknowledgment;
import org.springframework.kafka.support.KafkaHeaders;
import org.springframework.messaging.Message;

public class WmapChangeEventPublisher extends AbstractEventSubscriberPublisher implements Transformer {
	private static final String ATTR_COUNT = "count";
	private static final String ATTR_ALARM_STATUS = "alarmStatus";
	private static final String ATTR_ALM_STATUS = "almStatus";
	private static final String ATTR_CLASS_NAME = "className";

	private static final String ATTR_EVENT_TYPE = "eventType";
	private static final String ATTR_KEY = "key";
	private static final String ATTR_PARENT_ID = "parentId";
	private static final String ATTR_SUBLAYER = "sublayer";

	private String mapEventChannelAddress;

	private static final String EVNT_AVC = "AVC";
	private static final String ATTR_OBJECT = "object";
	private static final String ATTR_ID = "id";

	/**
	 * Used by getNumCyclesToWait when the injected wait is null; with 1, polling does work on
	 * every call once the startup skips are spent.
	 */
	private static final Integer DEFAULT_PROCESS_EVERY_NTH_INTERVAL = 1;
	private static final Integer DEFAULT_MAX_MAPCHANGE_PER_COMET_MSG = 1500;
	private static final Integer DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS = 100;
	// NODE objects that require HSA propagation
	private static Set<Integer> nodeHsaChange = new HashSet<>();

	/**
	 * A property value replaces this initializer; a null value is turned back into the default by
	 * getNumCyclesToWait, so read the wait through that getter rather than the field.
	 */
	@Value("#{otnApp['scheduling.mapChange.event.processEveryNthInterval']}")
	Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;

	@Value("#{otnApp['scheduling.mapChange.event.maxPerCometMsg']}")
	Integer maxMapChangePerCometMsg = DEFAULT_MAX_MAPCHANGE_PER_COMET_MSG;

	@Value("#{otnApp['scheduling.mapChange.event.maxMapChangePerCometMsg.delayBetweenMsgsInMs']}")
	Integer delayBtwnCometMsgsInMs = DEFAULT_DELAY_BTWN_COMET_MSGS_IN_MS;

	ObjectMapper om = new ObjectMapper();

	@Autowired
	private EventPublisher eventPublisher;

	@Autowired @Qualifier("oms1350HAManager")
	Oms1350HAEventManagerI haEventManager;

	@Autowired @Qualifier("webAppAdminBean")
	WebAppAdmin webAppAdmin;
	private MapSubnetHelper mapSubnetHelper;

	public MapSubnetHelper getMapSubnetHelper() {
		return mapSubnetHelper;
	}

	public void setMapSubnetHelper(MapSubnetHelper mapSubnetHelper) {
		this.mapSubnetHelper = mapSubnetHelper;
	}

	@Autowired @Qualifier("physConnLightMapDao")
	PhysConnLightForMapDao physConnLightMapDao;
	private static final Logger logger = LoggerFactory.getLogger("WebMap");

	/**
	 * Cycle number shown in the log prefix; it wraps in incrementCount, so 9999 is followed by 0,
	 * and it advances only on cycles that pass okToRun.
	 */
	private Long count = 0L;

	/**
	 * Shared by all instances and set at class load to the current time, so changes stored before
	 * the class loaded are never searched. Its unit follows dbStoresLastUpdateTimeInMillis, the
	 * same as getCurrentTime.
	 */
	private static Long lastSearchTime = 0L;
	static boolean dbStoresLastUpdateTimeInMillis = true;
	// runs after dbStoresLastUpdateTimeInMillis is initialized
	static {
		lastSearchTime = getCurrentTime();
	}

	/**
	 * When true, getLastSearchTime returns 0 so every query searches from time zero, whatever
	 * setLastSearchTime stored.
	 */
	static boolean unitTesting = false;
	/**
	 * Registers this instance as its own publish transformer; transform hands each object back
	 * unchanged.
	 */
	WmapChangeEventPublisher() {
		super();
		setPublishTransformer(this);
	}
	/**
	 * Returns epoch milliseconds, or whole seconds when dbStoresLastUpdateTimeInMillis is false;
	 * for example 12345 ms gives 12345, or 12 because integer division drops the fraction.
	 */
	public static Long getCurrentTime() {
		Long curTimeInMillis = Instant.now().toEpochMilli();
		Long curTimeInSec = curTimeInMillis / 1000;
		if (dbStoresLastUpdateTimeInMillis) {
			return curTimeInMillis;
		} else {
			return curTimeInSec;
		}
	}
	public Long getCount() {
		return count;
	}
	public void setCount(Long count) {
		this.count = count;
	}
	/**
	 * Keeps the count in 0..9999: 9999 + 1 = 10000, and 10000 % 10000 = 0.
	 */
	public void incrementCount() {
		Long countv = getCount();
		Long maxCount = 10000L;
		countv = (countv + 1) % maxCount;
		setCount(countv);
	}
	public static Long getLastSearchTime() {
		if (unitTesting) {
			return 0L;
		}
		return lastSearchTime;
	}
	public static void setLastSearchTime(Long lastSearchTimeIn) {
		lastSearchTime = lastSearchTimeIn;
	}

	/**
	 * Starts at -2 so the first calls are skipped: lookForWmapChanges increments before okToRun
	 * compares, so with a wait of 1 the values run -1, 0, 1 and only the third call does work.
	 */
	private Integer cyclesSinceLastProcessedData = -2;

	public Integer getCyclesSinceLastProcessedData() {
		return cyclesSinceLastProcessedData;
	}

	public void setCyclesSinceLastProcessedData(Integer cyclesSinceLastProcessedData) {
		this.cyclesSinceLastProcessedData = cyclesSinceLastProcessedData;
	}

	public void incrementCyclesSinceLastProcessedData()	{
		setCyclesSinceLastProcessedData(getCyclesSinceLastProcessedData() + 1);
	}

	public void resetCyclesSinceLastProcessedData()	{
		setCyclesSinceLastProcessedData(0);
	}
	public static Logger getLogger() {
		return logger;
	}

	public EventPublisher getEventPublisher() {
		return eventPublisher;
	}

	public void setEventPublisher(EventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}

	public PhysConnLightForMapDao getPhysConnLightMapDao() {
		return physConnLightMapDao;
	}

	public void setPhysConnLightMapDao(PhysConnLightForMapDao physConnLightMapDao) {
		this.physConnLightMapDao = physConnLightMapDao;
	}

	public String getMapEventChannelAddress() {
		return mapEventChannelAddress;
	}

	public void setMapEventChannelAddress(String mapEventChannelAddress) {
		this.mapEventChannelAddress = mapEventChannelAddress;
	}

	/**
	 * Entry point for one polling cycle; the DAO, haEventManager, webAppAdmin, mapSubnetHelper and
	 * mapEventChannelAddress must all be set before the first call that passes okToRun.
	 */
	public void lookForWmapChanges() {
		logger.debug("BEGIN lookForWmapChanges abd publish Events to WEBMAP comet channel ");
		String msgPrefix = "WMAPCHANGE [" + getCount() + "]: ";
		// The counter advances even on calls that are then skipped, which is how okToRun measures
		// the calls passed since the last run.
		incrementCyclesSinceLastProcessedData();
		if(!okToRun())	{
			logger.debug("{} skipping cycle: wait= {} ,waited={}", msgPrefix, getNumCyclesToWait(), getCyclesSinceLastProcessedData());
			return;
		}
		long startTime = getCurrentTime();
		// Read once and passed to every handler so all the queries use the same lower bound.
		long sinceThisTime = getLastSearchTime();
		logger.debug("{} begin: searchTimeSince = {}", msgPrefix, sinceThisTime);

		try {
			// Link handlers come first and rethrow; if one throws, the later handlers do not run
			// this cycle and the whole window is searched again next time, so links already
			// published in this cycle are published again.
			handleMapNprLinkEvents(sinceThisTime);
			handleMapOtnLinkEvents(sinceThisTime);
			handleMapNodeEvents(msgPrefix, sinceThisTime);
			handleMapNprOPCEvents(msgPrefix, sinceThisTime);
			handleMapSubnetEvents(msgPrefix, sinceThisTime);

			// startTime is taken before the queries run, so changes written during this cycle are
			// read again next cycle rather than missed. The search time advances only when all
			// handlers return without throwing; otherwise the same window is searched again.
			setLastSearchTime(startTime);
		} catch (Exception ex) {
			logger.warn("{} ERROR: {}",msgPrefix,  ex.getMessage(), ex);

		}
		// Reached after both success and a caught failure, so the count advances for every cycle
		// that passed okToRun but not for skipped ones.
		incrementCount();
	}

	/**
	 * A returned link with a negative id is a deletion: its row and any OPC ends are removed and
	 * the positive id goes out on "/link/delete"; every other link goes out on "/link/avc" as an
	 * attribute map plus the link itself. Any failure, even on one link, is wrapped in
	 * IllegalStateException so lookForWmapChanges keeps the search time unchanged.
	 */
	public void handleMapNprLinkEvents(long sinceThisTime)	{
		logger.debug("checking MAP_NPR_LINK changes");
		try {
			List<Link> nprNcs = physConnLightMapDao.getUpdatedMapNprLinkDetails(sinceThisTime);
			logger.debug("change detected in {} NPR links", CollectionUtils.size(nprNcs));
			if(CollectionUtils.isEmpty(nprNcs)) {
				return;
			}
			for(Link link : nprNcs) {
				Map<String, Object> avcObj = new HashMap<String, Object>();
				// delete the link
				if(link.getId() < 0){
					deleteLinkWithOpc(link.getId(), link.getSubLayer(), link.getAType(), link.getAID(), link.getZType(), link.getZID());
					// The negative id goes to the DAO as is, while subscribers receive its
					// absolute value, so -42 is published as 42.
					publishToChannel(mapEventChannelAddress + "/link/delete", Math.abs(link.getId()));
					continue;
				}
				avcObj.put(ATTR_CLASS_NAME, link.getClassName());
				avcObj.put(ATTR_EVENT_TYPE, EVNT_AVC);
				avcObj.put(ATTR_KEY, link.getKey());
				avcObj.put(ATTR_ID, link.getId());
				avcObj.put(ATTR_SUBLAYER, link.getSubLayer());
				avcObj.put(ATTR_PARENT_ID, link.getParentId());
				avcObj.put(ATTR_ALARM_STATUS, link.getAlmStatus());
				// Takes the second colon-separated field: "3:7" gives "7". A value with no colon
				// throws ArrayIndexOutOfBoundsException, which aborts the whole batch through the
				// catch below.
				avcObj.put(ATTR_COUNT, link.getConnNumPerType().split(":")[1]);
				avcObj.put(ATTR_OBJECT, link);
				publishToChannel(mapEventChannelAddress + "/link/avc", avcObj);
			}
		}catch(Exception e)	{
			throw new IllegalStateException("Error retrieving and publishing map npr link events", e);
		}
	}

	/**
	 * Same handling as handleMapNprLinkEvents for the OTN link query; a failure here also keeps
	 * the search time where it was, although the NPR links were already published.
	 */
	public void handleMapOtnLinkEvents(long sinceThisTime)	{
		logger.debug("checking MAP_WDM_LINK changes");
		try {
			List<OtnLink> otnNcs = physConnLightMapDao.getUpdatedMapOtnLinkDetails(sinceThisTime);
			logger.debug("change detected in {} WDM links", CollectionUtils.size(otnNcs));
			if(CollectionUtils.isEmpty(otnNcs)) {
				return;
			}
			for(OtnLink link : otnNcs) {
				Map<String, Object> avcObj = new HashMap<String, Object>();
				// delete the link
				if(link.getId() < 0){
					deleteLinkWithOpc(link.getId(), link.getSubLayer(), link.getAType(), link.getAID(), link.getZType(), link.getZID());
					publishToChannel(mapEventChannelAddress + "/link/delete", Math.abs(link.getId()));
					continue;
				}
				avcObj.put(ATTR_CLASS_NAME, link.getClassName());
				avcObj.put(ATTR_EVENT_TYPE, EVNT_AVC);
				avcObj.put(ATTR_KEY, link.getKey());
				avcObj.put(ATTR_ID, link.getId());
				avcObj.put(ATTR_SUBLAYER, link.getSubLayer());
				avcObj.put(ATTR_PARENT_ID, link.getParentId());
				avcObj.put(ATTR_ALARM_STATUS, link.getAlmStatus());
				avcObj.put(ATTR_COUNT, link.getConnNumPerType().split(":")[1]);
				avcObj.put(ATTR_OBJECT, link);
				publishToChannel(mapEventChannelAddress+"/link/avc", avcObj);
			}
		}catch(Exception e)	{
			throw new IllegalStateException("Error retrieving and publishing map otn link events", e);
		}
	}

	/**
	 * Removes a link from the WDM or NPR table, then removes each end that is an OPC and publishes
	 * its id on "/pointer/delete". Both ends are checked independently, so a link with two OPC
	 * ends causes two deletes and two events.
	 */
	private void deleteLinkWithOpc(int linkId, Integer subLayer, TERMINTYPES aType, Integer aid, TERMINTYPES zType, Integer zid){
		// Check if the link is wdm or npr
		boolean isWDM = (subLayer / 1000) != 10;
		// link to delete
		if(isWDM){
			physConnLightMapDao.deleteWdmLinks(linkId);
		}
		else{
			physConnLightMapDao.deleteNprLinks(linkId);
		}
		// delete opc
		// if aType is opc
		if(aType == TERMINTYPES.TERMINTYPES_Opc){
			physConnLightMapDao.deleteNprOpc(aid, isWDM);
			publishToChannel(mapEventChannelAddress + "/pointer/delete", aid);
		}
		if(zType == TERMINTYPES.TERMINTYPES_Opc){
			physConnLightMapDao.deleteNprOpc(zid, isWDM);
			publishToChannel(mapEventChannelAddress + "/pointer/delete", zid);
		}
	}

	/**
	 * Publishes each changed OPC on "/pointer/avc", wrapped in a map holding only the object.
	 * Errors are logged and swallowed, so a failure here neither stops the subnet step nor keeps
	 * the search time from advancing, and those OPC changes are not searched again.
	 */
	public void handleMapNprOPCEvents(String msgPrefix, long sinceThisTime)	{
		logger.debug("checking MAP_NPR_OPC changes");
		try {
			List<NprOPC> nprOPCs = physConnLightMapDao.getUpdatedMapNprOpcsDetails(sinceThisTime);
			logger.debug("nprOPCs {} ", nprOPCs);
			StringBuilder msg = new StringBuilder();
			msg.append(" got this many nprOPCs ").append(nprOPCs.size());
			if(CollectionUtils.isEmpty(nprOPCs)) {
				msg.append(" : done");
				logger.debug("{} {}", msgPrefix, msg);
				return;
			}
			int totalPublished = 0;

			List<Map<String, Object>> nprOPCsList  = new ArrayList<Map<String, Object>>();
			for(NprOPC nprOpc : nprOPCs) {
				Map<String, Object> avcObj = new HashMap<String, Object>();
				avcObj.put(ATTR_OBJECT, nprOpc);
				nprOPCsList.add(avcObj);
			}
			for(Map<String, Object> nprOPCEvent : nprOPCsList) {
				publishToChannel(mapEventChannelAddress + "/pointer/avc", nprOPCEvent);
				totalPublished++;
			}
			msg.append(", total published = ").append(totalPublished);
			logger.debug("{} :done: {}", msgPrefix, msg);

		}catch(Exception e)	{
			logger.error("Error retrieving and publishing map nprOPC events {} ", e);
		}
	}

	
	/**
	 * Wraps each changed node with a map of its display and state attributes and publishes it on
	 * "/node/avc". All wrappers are built before any is published, so an exception while building
	 * sends nothing; like the OPC handler it logs and swallows errors, so those changes are not
	 * searched again.
	 */
	public void handleMapNodeEvents(String msgPrefix, long sinceThisTime)	{
		
		try {
			
			List<MapNode> mapNodes = physConnLightMapDao.getUpdatedMapNodeDetails(sinceThisTime);
			StringBuilder msg = new StringBuilder();
			msg.append(" got this many mapNodes ").append(mapNodes.size());
			if(CollectionUtils.isEmpty(mapNodes)) {
				msg.append(" : done");
				logger.debug("{} {}", msgPrefix, msg);
				return;
			}
			int totalPublished = 0;

			List<Map<String, Object>> mapNodesList  = new ArrayList<Map<String, Object>>();
			for(MapNode node : mapNodes) {
				Map<String, Object> avcObj = new HashMap<String, Object>();
				Map<String, Object> avcAttrList = new HashMap<String, Object>();
				avcAttrList.put("alarmSynthesis", node.getAlarmSyntesis());
				avcAttrList.put("loc", node.getLocalization());
				avcAttrList.put("props.communicationState", node.getCommunicationState());
				avcAttrList.put("props.supervisionState", node.getSupervisionState());
				avcAttrList.put("props.newCommunicationState", node.getNewCommunicationState());
				avcAttrList.put("props.newSupervisionState", node.getNewSupervisionState());
				avcAttrList.put("props.alignmentState", node.getAlignmentState());
				avcAttrList.put("label", node.getGuiLabel());
				avcAttrList.put("neAlignment", node.getNeAlignment());
				avcAttrList.put("isMultiNEs", node.getIsMultiNEs());
				
				avcObj.put("avcAttrList", avcAttrList);
				avcObj.put(ATTR_OBJECT, node);
				logger.debug("Node avcObj {}",avcObj);
				mapNodesList.add(avcObj);
			}
			for(Map<String, Object> nodeEvent : mapNodesList) {
				publishToChannel(mapEventChannelAddress + "/node/avc", nodeEvent);
				totalPublished++;
			}
			msg.append(", total published = ").append(totalPublished);
			logger.debug("{} :done: {}", msgPrefix, msg);

		}catch(Exception e)	{
			logger.error("Error retrieving and publishing map node events {} ", e);
		}
	}

	
	/**
	 * Asks mapSubnetHelper to propagate HSA for changes since the given time; exceptions are only
	 * logged, so this step never keeps the search time from advancing.
	 */
	public void handleMapSubnetEvents(String msgPrefix, long sinceThisTime)	{
		logger.debug("checking MAP_SUBNET changes");
		try {
			List<Integer> modifiedSubnets = mapSubnetHelper.propagateHsa(sinceThisTime);
			if(CollectionUtils.isNotEmpty(modifiedSubnets)){
			}
		}catch(Exception e)	{
			logger.error("Error retrieving and publishing map subnets events ", e);
		}
	}


	private void sendNotifForUpdatedSubnets(String msgPrefix, List<Integer> modifiedSubnets) {
		// Now, if anything was changed, get all the data and send the notifications
		List<Subnet> mapGroups = physConnLightMapDao.getUpdatedMapSubnetDetailsFromIds(modifiedSubnets);
		StringBuilder msg = new StringBuilder();
		if(CollectionUtils.isEmpty(mapGroups)) {
			msg.append(" : done");
			logger.debug("{} {}", msgPrefix, msg);
			return;
		}
		msg.append(" got this many Subnet ").append(mapGroups.size());
		int totalPublished = 0;

		List<Map<String, Object>> mapGroupsList  = new ArrayList<Map<String, Object>>();
		for(Subnet grp : mapGroups) {
			Map<String, Object> avcObj = new HashMap<String, Object>();

			Map<String, Object> avcAttrList = new HashMap<String, Object>();
			avcAttrList.put(ATTR_ALM_STATUS, grp.getAlmStatus());
			avcAttrList.put(ATTR_ID, grp.getId());
			avcAttrList.put(ATTR_PARENT_ID, grp.getParentId());
			avcAttrList.put("guiLabel", grp.getGuiLabel());
			avcObj.put("avcAttrList", avcAttrList);
			avcObj.put(ATTR_OBJECT, grp);
			logger.debug("Subnet avcObj {}",avcObj);
			mapGroupsList.add(avcObj);
		}
		for(Map<String, Object> grpEvent : mapGroupsList) {
			publishToChannel(mapEventChannelAddress + "/group/avc", grpEvent);
			totalPublished++;
		}
		msg.append(", total published = ").append(totalPublished);
		logger.debug("{} :done: {}", msgPrefix, msg);

	}


	/**
	 * Example with a wait of 3: after a run resets the counter to 0, the next calls raise it to 1,
	 * 2 and 3, and the third call runs again. While the node is passive or the database is down
	 * the counter keeps growing, so the first call after recovery runs at once.
	 */
	private boolean okToRun() {
		logger.debug("HA Active Mode: {} ", haEventManager.isActive());
		logger.debug("webAppAdmin.isOtnDbAvailable() : {}",webAppAdmin.isOtnDbAvailable());
		if (haEventManager.isActive() &&  webAppAdmin.isOtnDbAvailable() ) {
			// Runs only on the active HA node while the OTN database is reachable, and only once
			// the cycle counter has reached the configured wait; the counter then starts again.
			if (getCyclesSinceLastProcessedData() >= getNumCyclesToWait()) {
				resetCyclesSinceLastProcessedData();
				return true;
			}
		}
		return false;
	}




	/**
	 * Also writes the default back into the field, so after one null read the field itself holds
	 * 1.
	 */
	public Integer getNumCyclesToWait() {
		if (numCyclesToWait == null) {
			numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;
		}
		return numCyclesToWait;
	}




	/**
	 * Identity transform, registered by the constructor as this publisher's transformer.
	 */
	@Override
	public Object transform(Object obj) {
		return obj;
	}

	@Override
	public void handleEvent(String channel, Object transformedObject) {
	}

	/**
	 * Parses the JSON payload into a map; for EVT_TYPE FM_ALM_SYNC_DONE or FM_ALM_CLEARED, matched
	 * ignoring case, the NPRNODE_ID is queued for HSA recalculation. Parse errors and a missing or
	 * non-numeric id are logged, and the finally block still acknowledges the message, so a
	 * failing message is acknowledged like a good one.
	 */
	@SuppressWarnings("unchecked")
	public void handleIncomingKafkaEvent(Message<String> m) {
		logger.trace("Received message from FM {}",m);
		String json = m.getPayload();
		try {
			HashMap<String, String> msg = om.readValue(json, HashMap.class);
			logger.trace("Alarm event MessageProcessor {}",msg);

			if ("FM_ALM_SYNC_DONE".equalsIgnoreCase(msg.get("EVT_TYPE")) || "FM_ALM_CLEARED".equalsIgnoreCase(msg.get("EVT_TYPE"))) {
				// Need HSA calculation for this node
				logger.debug("Need HSA calculation for subnet of NE {}",msg.get("NPRNODE_ID"));
				addToNodeHsaChange(Integer.parseInt(msg.get("NPRNODE_ID")));
			}
			logger.trace("process done {}",msg);

		} catch (Exception e) {
			logger.error("exception ",e);
		}finally {
		    // When the acknowledgment header is absent, nothing is acknowledged here.
		    Acknowledgment ack = (Acknowledgment)m.getHeaders().get(KafkaHeaders.ACKNOWLEDGMENT);
		    if (ack != null) {
		        ack.acknowledge();
		        logger.trace("ack done");
		    }
		}


	}

	/**
	 * Copies the queued node ids and empties the set in one locked step, so an id added
	 * concurrently lands either in this list or the next, never lost. The set holds each id once,
	 * so repeated alarms for a node before a drain yield one entry, and the order of the returned
	 * list is not defined.
	 */
	public static synchronized List<Integer> getNodeHsaChange(	) {
		if(!nodeHsaChange.isEmpty()){
			ArrayList<Integer> sbn = new ArrayList<Integer>();
			sbn.addAll(nodeHsaChange);
			nodeHsaChange.clear();
			return sbn;
		}else{
			return Collections.emptyList();
		}
	}

	/**
	 * Synchronized on the class like getNodeHsaChange, since both methods touch the same HashSet.
	 */
	public static synchronized void addToNodeHsaChange(Integer nodeId) {
		nodeHsaChange.add(nodeId);
	}
}
