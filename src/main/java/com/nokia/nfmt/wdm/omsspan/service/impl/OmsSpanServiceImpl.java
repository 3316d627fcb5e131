/*
 * Manages OMS spans through the DAO: it reads spans and their section mappings, renames a span
 * with its sections, builds a new span from a list of OMS ids, deletes spans, and looks up the
 * connection ids that belong to a span. The user id comes from a session attribute, and the
 * "/rest" suffix is removed from it for REST requests. Span creation runs under a lock keyed by
 * -100L from CommonKeyLockManager. It checks the requested OMS ids against the OMS–OTS map and the
 * computed paths, works out endpoints, label, alarm state and ordered mapping rows, saves them,
 * and then publishes an added event through the helper. Rename checks the new names first, then
 * writes them, then sends notifications; a failed notification is only logged.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.CreationMode;
import com.nokia.nfmt.wdm.omsspan.model.OmsOtsMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanCreateRequest;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanPath;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanRenameRequest;
import com.nokia.nfmt.wdm.omsspan.model.TopologicalLinkLite;
import com.nokia.nfmt.wdm.omsspan.service.OmsSpanService;

import jakarta.servlet.http.HttpSession;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring bean named "omsSpanService". Its fields are injected singletons, so request data is
 * passed through method arguments and locals only.
 */
@Service("omsSpanService")
public class OmsSpanServiceImpl implements OmsSpanService {

	/**
	 * Placed between the new span name and a section's sequence number on rename, so span "A" with
	 * sequence 2 gives section "A_S2".
	 */
	private static final String SECTION_SUFFIX_S = "_S";
	/**
	 * Added to an OMS connection name to build the default span label when the request has a blank
	 * name, so "OMS1" gives "OMS1_span".
	 */
	private static final String SUFF = "_span";
	/**
	 * Separator of the OTS ids inside OmsSpanPath.getPath, for example "11,12,13".
	 */
	private static final String COMMA = ",";
	/**
	 * Key and value of the modified-attribute map published after a rename, marking the GUI label
	 * as the changed attribute.
	 */
	private static final String CHANGED_ATTRIBUTE = "changedAttribute";
	private static final String GUI_LABEL = "guiLabel";

	private static final Logger logger = LoggerFactory.getLogger(OmsSpanServiceImpl.class);
	
	/**
	 * Session attribute names read by getUserIdFromSession.
	 */
	private static final String IS_REST_REQUEST = "isRestRequest";
	private static final String STR_USER_ID = "userId";
	
	@Autowired
	@Qualifier("omsSpanDao")
	private OmsSpanDao omsSpanDao;
	
	/**
	 * Used only by resyncSpans.
	 */
	@Autowired
	private OmsSpanOperationManager opManager;
	
	/**
	 * Publishes added, modified and removed span events, and sends the pre-rename connection names
	 * onward.
	 */
	@Autowired
	private OmsSpanServiceHelper helper;
	
	/**
	 * Method to get all the OMS spans
	 */
	@Override
	public List<OmsSpan> getOmsSpans(HttpSession session, Long id, Map<String, String> filters)
			throws OmsSpanException {
		
		// Any failure is wrapped in OmsSpanException and the cause is only logged at debug. If the
		// root cause is an SQLException the message names a database read error; otherwise it is
		// generic.
		try {
			String userId = getUserIdFromSession(session);
			return omsSpanDao.getOmsSpans(userId, id, filters);
		} catch(Exception e) {
			logger.debug("Exception while retrieving spans", e);
			if(ExceptionUtils.getRootCause(e) instanceof SQLException) {
				throw new OmsSpanException("Unable to get OMS Spans due to database read error");
			}
			throw new OmsSpanException("Unable to get OMS Spans. Check logs");
		}
	}

	/**
	 * Overloaded Method to get all the OMS spans
	 */
	@Override
	public List<OmsSpan> getOmsSpans(HttpSession httpSession, Long id) throws OmsSpanException {
		// Passes null filters and leaves to the DAO what no filter means.
		return getOmsSpans(httpSession, id, null);
	}

	@Override
	public List<OmsSpanMap> getOmsSpanMapByOmsSpanId(Long spanId) throws OmsSpanException {
		
		logger.debug("spanId ={}", spanId);
		
		List<OmsSpanMap> spanMap = Collections.emptyList();
		// Returns the DAO's list as it is; any exception becomes an OmsSpanException without the
		// cause attached.
		try {
			spanMap = omsSpanDao.getOmsSpanMapByOmsSpanId(spanId);
		} catch(Exception e) {
			logger.error("Exception in getOmsSpanMapByOmsSpanId",e);
			throw new OmsSpanException("Unable to get OMS Span mapping by span id");
		}
		return spanMap;
	}
	
	/**
	 * Returns "" when the userId attribute is missing or is not a String. When isRestRequest is
	 * Boolean true and the id ends with "/rest", the suffix is removed, so "user1/rest" becomes
	 * "user1".
	 */
	private String getUserIdFromSession(HttpSession session) {
		
		String userId = "";

		Object attribute = session.getAttribute(STR_USER_ID);
		if (attribute instanceof String) {
			userId = (String) attribute;
		}
		logger.debug("userId::: {}", userId);

		attribute = session.getAttribute(IS_REST_REQUEST);
		if (attribute instanceof Boolean) {
			boolean restRequest = (boolean) attribute;
			if (restRequest && userId.endsWith("/rest")) {
				logger.debug("it is RestRequest, need to find userId");
				// 5 is the length of "/rest".
				userId = userId.substring(0, (userId.length() - 5)); // remove /rest extension from userId.
				logger.debug("actual userId::: {}", userId);
			}
		}

		return userId;
	}
	
	/**
	 * Method to rename an Oms Span
	 */
	@Override
	public List<ConnNameId> renameOmsSpan(HttpSession session, OmsSpanRenameRequest request) throws OmsSpanException {
		
		// Decoding comes before the blank check, so an encoded name such as "%20" or "+" decodes
		// to whitespace and is rejected. The platform default charset is used.
		String newName = URLDecoder.decode(request.getNewName(), Charset.defaultCharset());
		logger.debug("OMS Span New Name : {}",newName);
		
		if(StringUtils.isBlank(newName)) {
			throw new OmsSpanException("Invalid new Span Name");
		}

		/* get oms ids  involved with the span*/
		List<ConnNameId> omsSections = new ArrayList<>();

		/* check span in domain  */
		if(!omsSpanDao.isSpanInDomain(request.getSpanId(), getUserIdFromSession(session))) {
			// Domain membership for the session user is checked before any other lookup, so a span
			// outside the user's domain reveals nothing about name clashes.
			throw new OmsSpanException("NAD Violation : Span not in user's domain");
		}

		// Each mapping row gives the OMS id and the sequence number of one section of the span.
		List<OmsSpanMap> spanMap = omsSpanDao.getOmsSpanMapByOmsSpanId(request.getSpanId());		

		List<Long> existingConnection = null;
		List<Long> omsIds = new ArrayList<>();
		
		/* check if span with new Name is already present in db */
		List<Long> existingSpanWithName = omsSpanDao.getSpanByName(newName);
		// A span that already has the new name blocks the rename. If the first match is this same
		// span, the name counts as unchanged.
		if(!CollectionUtils.isEmpty(existingSpanWithName)) {				
			if(request.getSpanId() == existingSpanWithName.get(0)) {
				throw new OmsSpanException("Span Name not changed. No changes made");
			}
			throw new OmsSpanException("Duplicate Span Name : " + newName );
		}
		
		String sectionName = null;
		// Each section is renamed to newName + "_S" + sequence. A clash with any existing network
		// connection name throws before anything is written.
		for (OmsSpanMap o : spanMap) {
			/* check connection with new sectionName is already present in db */
			sectionName = newName + SECTION_SUFFIX_S + o.getSequence();
			omsSections.add(new ConnNameId(o.getOmsId(), sectionName));
			existingConnection = omsSpanDao.getNetworkConnByName(sectionName);
			if (!CollectionUtils.isEmpty(existingConnection)) {
				throw new OmsSpanException("Duplicate Connection Name : " + sectionName);
			}
			omsIds.add(o.getOmsId());
		}
		
		// Store names of connections before renaming.
		List<ConnNameId> oldNames = omsSpanDao.getOmsNames(omsIds);
		
		logger.debug("OMS Sections for renaming = {}", omsSections);

		// The database is updated before any event is sent, so the rename stays in place even if
		// publishing fails below.
		omsSpanDao.renameConnections(omsSections,request.getSpanId(),newName);
		logger.debug("OMS Sections and Span updated in DB");
		// Notification errors are caught and logged, so the caller still receives the new section
		// names.
		try {
			/* Publish Span Renamed Event to JVM1 */
			Map<String, Object> modAttr = new HashMap<>();
			modAttr.put(CHANGED_ATTRIBUTE, new String[]{GUI_LABEL});
			logger.debug("Publishing Span Renamed event to UI");
			helper.publishModifiedConn(request.getSpanId(), omsSpanDao, modAttr);
			logger.debug("Published Span Renamed event to UI, now sending event to OTNServer");
			/* Send Online notification to OTNMS to rename connection */
			helper.sendToOtnServer(oldNames);
			logger.debug("Sent connection renamed event to OTNServer");
		} catch (Exception e) {
			logger.error("failed to send renamed span/section notification to JVM1/UI ", e);
		}
		// Returns one (OMS id, new section name) pair per mapped section, in mapping order.
		return omsSections;
	}
	

	@Override
	public List<ConnNameId> resyncSpans(HttpSession session) throws OmsSpanException {
		// The session is not used; the work is done by the operation manager.
		return opManager.resync();
	}

	@Override
	public OmsSpan createOmsSpan(HttpSession session, OmsSpanCreateRequest request)
			throws OmsSpanException, InterruptedException {
		// All span creations share the lock for key -100L. tryLock waits up to 30 seconds, and the
		// finally block unlocks only if this thread holds the lock.
		ReentrantLock lock = null;
		try {
			logger.trace("acquiring lock for span calculation");
			lock = CommonKeyLockManager.getLock(-100L);
			if(lock != null) {
				lock.tryLock(30L,TimeUnit.SECONDS);
				logger.trace("acquired lock for span calculation");
			} else {
				logger.warn("failed to acquire lock for span calculation");
			}
			// OMS Validations
			// Check if OMS already part of existing span
			List<OmsSpanMap> spanMapExisting = omsSpanDao.getOmsSpanAndMappingByOmsId(request.getOmsIds());
			logger.debug("spanMapExisting {}",spanMapExisting);
			// Any requested OMS that already has a span mapping stops creation; the message
			// reports the first one found.
			if(!CollectionUtils.isEmpty(spanMapExisting)) {
				throw new OmsSpanException("OMS list provided contains OMS already part of existing span, OMS id = "
						+ spanMapExisting.get(0).getOmsId());
			}
			// The whole OMS–OTS map is loaded and filtered to the requested OMS ids. A count that
			// differs from the request size means some id had no map row.
			List<OmsOtsMap> omsOts = omsSpanDao.getOmsOtsMap();
			logger.debug("omsOts {}",omsOts);
			List<OmsOtsMap> omsOtsForInputOmsList = omsOts.parallelStream()
					.filter(e -> request.getOmsIds().contains(e.getOmsNcId())).collect(Collectors.toList());
			logger.debug("omsOtsForInputOmsList {}",omsOtsForInputOmsList);
			// Check if OMS present/valid
			if(omsOtsForInputOmsList.size() != request.getOmsIds().size()) {
				throw new OmsSpanException("Some OMS are invalid/not found");
			}
			
			// The OTS ids behind the selected OMSes are what the DAO uses to look up candidate
			// paths.
			List<Long> otnOtsIds = omsOtsForInputOmsList.parallelStream().map(OmsOtsMap::getOtsNcId)
					.collect(Collectors.toList());
			logger.debug("otnOtsIds {}",otnOtsIds);
			List<OmsSpanPath> paths = omsSpanDao.getOmsSpanPath(otnOtsIds);
			// Check if Span possible with provided OMS's
			if(CollectionUtils.isEmpty(paths)) {
				throw new OmsSpanException("No Span possible with the provided OMSes");
			}
			logger.debug("paths {}",paths);
			List<Long> pathOts = null;
			// Check if all OMS's selected by user in request is a part of path or not
			for(OmsSpanPath path : paths) {
				pathOts = new ArrayList<>(Arrays.asList(path.getPath().split(COMMA))).parallelStream()
						.map(Long::parseLong).toList();
				if(!((otnOtsIds.size() == pathOts.size()) && pathOts.containsAll(otnOtsIds))) {
					throw new OmsSpanException("No End-to-End Connectivity possible with the provided OMSes");
				}
			}
			
			// Obtain Span object for DB
			long spanId = -1;
			List<OmsSpanMap> spanMaps = new ArrayList<>();
			// Only the first path is used to build the span and its mapping rows.
			OmsSpanPath path = paths.get(0);
			// Start and end OTS
			List<Long> otsList = new ArrayList<>();
			otsList.add(path.getStartOts());
			List<String> sequence = new ArrayList<>();
			OmsSpan span = new OmsSpan();
			List<OmsOtsMap> otsOmsNcIds = omsSpanDao.getOmsOtsMap();
			// Keyed by OTS id. Collectors.toMap throws IllegalStateException if two rows share an
			// OTS id.
			Map<Long, OmsOtsMap> omsToOts = otsOmsNcIds.stream()
					.collect(Collectors.toMap(OmsOtsMap::getOtsNcId, Function.identity()));
			
			// When the start and end OTS are equal, the span covers a single OTS/OMS.
			if(path.getStartOts() == path.getEndOts()) {
				logger.debug("Span with Single OTS/OMS");
				List<TopologicalLinkLite> tlEP = omsSpanDao.getTlEndpoints(otsList);
				// Endpoints are validated only when the request asks for it.
				if(request.isCheckEndPoints() && !isValidEndpoints(tlEP)) {
					throw new OmsSpanException("No valid end points found, must end on xOADM/DGE");
				}
				// If there are no TL endpoints, the span is still saved below, with default fields
				// and no mapping rows.
				if(!tlEP.isEmpty()) {
					List<ConnNameId> omsName = omsSpanDao.getOmsNameOrderedByIdAndBand(otsList, request.getBand());
					span.aNodeId = tlEP.get(0).getA1Ne();
					span.a1PortId = tlEP.get(0).getA1Tp();
					span.a2PortId = tlEP.get(0).getA2Tp();
					span.zNodeId = tlEP.get(0).getZ1Ne();
					span.z1PortId = tlEP.get(0).getZ1Tp();
					span.z2PortId = tlEP.get(0).getZ2Tp();
					// The alarm state of a one-OMS span is that OMS's alarm state.
					span.alarmStateNum = getAlarmStateForOms(omsToOts.get(path.getStartOts()).getOmsNcId());
					logger.debug("OMS Updated Alarm State Num {}",getAlarmStateForOms(omsToOts.get(path.getStartOts()).getOmsNcId()));
					span.operationalStateNum = 0;
					// Uses the request name unless it is blank; otherwise the first name returned
					// for the OTS and band, plus "_span".
					span.setGuiLabel(StringUtils.defaultIfBlank(request.getSpanName(), omsName.get(0).getConnName() + SUFF));
					span.setCreationMode(CreationMode.MANUAL);
					OmsSpanMap spanMap = new OmsSpanMap();
					// The single mapping row gets sequence 1.
					spanMap.setOtsId(omsToOts.get(path.getStartOts()).getNprTlId());
					spanMap.setOtnOtsId(path.getStartOts());
					spanMap.setOmsId(omsToOts.get(path.getStartOts()).getOmsNcId());
					spanMap.setSequence(1);
					spanMaps.add(spanMap);
					sequence.add(String.valueOf(path.getStartOts()));
				}
			} else {
				logger.debug("Span with Multiple OTS/OMS");
				// Both end OTS ids are queried, so endpoints can be taken from each end.
				otsList.add(path.getEndOts());
				List<TopologicalLinkLite> tlEP = omsSpanDao.getTlEndpoints(otsList);
				if(request.isCheckEndPoints() && !isValidEndpoints(tlEP)) {
					throw new OmsSpanException("No valid end points found, must end on OADM/DGE");		
				}
				
				// At least two endpoint rows are needed to orient the span; with fewer, the span
				// is saved with default fields and no mappings.
				if(tlEP.size() > 1) {
					List<ConnNameId> omsInfo = omsSpanDao.getOmsNameOrderedByIdAndBand(otsList, request.getBand());
					logger.debug("OMS chosen for span name {}",omsInfo);
					long startOts = path.getStartOts();
					long startNe = path.getSourceNeId();
					long endOts = path.getEndOts();
					long sinkNe = path.getSinkNeId();
					// Arrays.asList is backed by the split array, so Collections.reverse below
					// reorders it in place.
					sequence = Arrays.asList(path.getPath().split(COMMA));
					// Orient the span so that it starts at the OMS chosen for the span name
					if (endOts == omsInfo.get(0).getConnId()) {
						endOts = path.getStartOts();
						sinkNe = path.getSourceNeId();
						startOts = path.getEndOts();
						startNe = path.getSinkNeId();
						Collections.reverse(sequence);
					}
					
					// Defaults taken from the first TL row; the loop below overwrites them for the
					// rows of the start and end OTS.
					span.aNodeId = tlEP.get(0).getA1Ne();
					span.a1PortId = tlEP.get(0).getA1Tp();
					span.a2PortId = tlEP.get(0).getA2Tp();
					span.zNodeId = tlEP.get(0).getZ1Ne();
					span.z1PortId = tlEP.get(0).getZ1Tp();
					span.z2PortId = tlEP.get(0).getZ2Tp();

					// On the start OTS row, the side whose NE is one of the path's end NEs becomes
					// the A end. An A2Tp of -1, which isValidEndpoints also treats as a two-port
					// link, means only the Z1 port is taken; otherwise A2 and Z1 are used.
					for(TopologicalLinkLite topoLink : tlEP) {
						if(topoLink.getNcId() == startOts) {
							if(topoLink.getA1Ne() == startNe || topoLink.getA1Ne() == sinkNe) {
								span.a1PortId = topoLink.getA1Tp();
								span.aNodeId = topoLink.getA1Ne();
								span.z2PortId = topoLink.getZ2Tp();								
							} else if(topoLink.getZ1Ne() == startNe || topoLink.getZ1Ne() == sinkNe) {
								span.aNodeId = topoLink.getZ1Ne();
								if(topoLink.getA2Tp() == -1) {
									span.a1PortId = topoLink.getZ1Tp();
								} else {
									span.a1PortId = topoLink.getA2Tp();
									span.z2PortId = topoLink.getZ1Tp();								
								}							
							}
						}
						// Mirror of the start case for the end OTS: the side whose NE matches sets
						// the Z node. A Z2Tp of -1 means only the A1 port is used as z1.
						if(topoLink.getNcId() == endOts) {
							if(topoLink.getZ1Ne() == sinkNe || topoLink.getZ1Ne() == startNe) {
								span.zNodeId = topoLink.getZ1Ne();
								span.z1PortId = topoLink.getZ1Tp();
								span.a2PortId = topoLink.getA2Tp();									
							} else if(topoLink.getA1Ne() == sinkNe || topoLink.getA1Ne() == startNe) {
								span.zNodeId = topoLink.getA1Ne();
								if(topoLink.getZ2Tp() == -1) {
									span.z1PortId = topoLink.getA1Tp();
								} else {
									span.a2PortId = topoLink.getA1Tp();
									span.z1PortId = topoLink.getZ2Tp();
								}								
							}
						}
					}
					
					// Starts at 9 and keeps the smallest OMS alarm state along the path, so states
					// 5, 3 and 7 give 3.
					int spanAlarmState = 9;
					span.operationalStateNum = 0;
					span.setGuiLabel(StringUtils.defaultIfBlank(request.getSpanName(), omsInfo.get(0).getConnName() + SUFF));
					span.setCreationMode(CreationMode.MANUAL);
					// Sequence numbers start at 1 in path order after any reversal. Every OTS id
					// on the path must be a key in omsToOts.
					for (int i = 0; i < sequence.size(); i++) {
						OmsSpanMap spanMap = new OmsSpanMap();
						Long seq = Long.valueOf(sequence.get(i));
						spanMap.setOtsId(omsToOts.get(seq).getNprTlId());
						spanMap.setOtnOtsId(seq);
						spanMap.setOmsId(omsToOts.get(seq).getOmsNcId());
						spanMap.setSequence(i + 1);
						spanMaps.add(spanMap);
						spanAlarmState = Math.min(spanAlarmState, getAlarmStateForOms(omsToOts.get(seq).getOmsNcId()));		
					}
					span.alarmStateNum = spanAlarmState; 
					logger.debug("OMS Updated for Multiple Alarm State Num {}",spanAlarmState);
				}
			}
			logger.debug("Span to add : {} , SpanMaps: {}", span, spanMaps);
			// The DAO returns the new span id; -1 is treated as failure below.
			spanId = omsSpanDao.addOmsSpanAndMapping(span, spanMaps);
			logger.debug("Span added with id={}",spanId);
			// The id is set on the local mapping objects after the insert; these objects are not
			// returned.
			for(OmsSpanMap spanmap : spanMaps) {
				spanmap.setSpanId(spanId);
			}
			// The added event is published before the -1 check.
			helper.publishAddedConn(spanId,omsSpanDao);
			if(spanId == -1L) {
				return null;
			}
			// Read back with a null user id so the caller gets the stored span; returns null if it
			// cannot be found.
			List<OmsSpan> newSpan = omsSpanDao.getOmsSpans(null, spanId);
			if(newSpan.isEmpty()) {
				return null;
			}
			return newSpan.get(0);
		} finally {
			if(lock != null && lock.isHeldByCurrentThread()) {
				lock.unlock();
				logger.trace("done unlock for span creation");
			}
			
			// The lock entry for the key is removed after every creation, whether or not the lock
			// was acquired.
			CommonKeyLockManager.removeLock(-100L);
			logger.trace("after remove lock for span creation");
		}
	}
	private int getAlarmStateForOms(long omsId) {
		logger.debug("Alarm State Method");
		return omsSpanDao.getAlarmStateForOms(omsId);
	}

	@Override
	public void deleteOmsSpan(HttpSession session, long spanId) {
		// The span and its mappings are deleted, then a removed event is published. The session is
		// not used.
		omsSpanDao.deleteOmsSpanAndMapping(List.of(spanId));
		helper.publishRemovedConn(List.of(spanId));		
	}

	@Override
	public List<Long> getOmsConnIdBySpanId(Long spanId) throws OmsSpanException {
		logger.debug("Inside Service Impl Method for SpanId: {}",spanId);
		List<Long> list = null;
		// The DAO list is returned as it is, null or empty included; an OmsSpanException is thrown
		// again as a new one with the same message.
		try {
			list = omsSpanDao.getOmsConnIdBySpanId(spanId);
			if(list!=null && !list.isEmpty()) {
				logger.debug("Service: Size of oms connection list: {}", list.size());
			}
			
			else {
				logger.debug("Service: No connection IDs returned for SpanId: {}", spanId);
			}
			
			return list;
			
		} catch(OmsSpanException e) {
			logger.error("Debug Error in getOmsConnIdBySpanId service: {}",e.getMessage(),e);
			throw new OmsSpanException(e.getMessage());
		}
		
	}

	@Override
	public List<Long> getOtsConnIdBySpanId(Long spanId) throws OmsSpanException {
		logger.debug("OMS Inside Service Impl Method for SpanId: {}",spanId);
		List<Long> list = null;
		// Same pattern as getOmsConnIdBySpanId, but for OTS connection ids.
		try {
			list = omsSpanDao.getOtsConnIdBySpanId(spanId);
			if(list!=null && !list.isEmpty()) {
				logger.debug("OMS Service: Size of oms connection list: {}", list.size());
			}
			
			else {
				logger.debug("OMS Service: No connection IDs returned for SpanId: {}", spanId);
			}
			
			return list;
			
		} catch(OmsSpanException e) {
			logger.error("Debug Error in getOtsConnIdBySpanId service: {}",e.getMessage(),e);
			throw new OmsSpanException(e.getMessage());
		}
		
	}

	@Override
	public List<Long> getPhysicalConnIdBySpanId(Long spanId) throws OmsSpanException {
		logger.debug("Inside Service Impl Method with SpanId: {}",spanId);
		List<Long> list = null;
		// Same pattern as the other lookups, but for physical connection ids.
		try {
			list = omsSpanDao.getPhysicalConnIdBySpanId(spanId);
			if(list!=null && !list.isEmpty()) {
				logger.debug("Service: Size of physical connection list: {}", list.size());
			}
			
			else {
				logger.debug("Service: No Physical connection IDs returned for SpanId: {}", spanId);
			}
			return list;
			
		} catch(OmsSpanException e) {
			logger.error("Debug Error in getPhysicalConnIdBySpanId service: {}",e.getMessage(),e);
			throw new OmsSpanException(e.getMessage());
		}
		
	}
	
	/**
	 * For each TL, an A2Tp of -1 means two ports (A1, Z1), otherwise four. The check fails if
	 * every one of those ports carries parameter 1542 with value "ila": with four ports, three
	 * matches pass and four fail. A single failing TL makes the whole result false, and an empty
	 * list gives true.
	 */
	private boolean isValidEndpoints(List<TopologicalLinkLite> tlEP) {
		
		int paramName = 1542 ; // ila
		String paramVal = "ila" ;
		
		for(TopologicalLinkLite ep: tlEP) {
			int ends = (ep.getA2Tp() == -1) ? 2 : 4;
			List<Long> tpids = (ends == 2) ? Arrays.asList(ep.getA1Tp(), ep.getZ1Tp()) : Arrays.asList(ep.getA1Tp(), ep.getZ1Tp(), ep.getA2Tp(), ep.getZ2Tp());
			logger.debug("tpids {}",tpids);
			List<Long> tpsWithPortDegree = omsSpanDao.getTpWithParam(paramName,paramVal,tpids);
		if(tpsWithPortDegree.size() == ends ) {
			logger.debug("Validation failed for end TL {}, all {} ends can't be ILA for a valid end point of span",ep.getNcId(),ends);
			return false;
		}
		
		logger.debug("Valid end points for span {}, tpIds having ILA {}",ep.getNcId(),tpsWithPortDegree);
		}
		
		return true;
	}

}
