/*
 * Consumes connection events from a shared blocking queue and keeps OMS spans in step with them.
 * run takes one event, drains whatever else is waiting into a chunk and hands it to
 * calculateSpans. calculateSpans holds a shared keyed lock while it removes spans for deleted
 * connections and then builds spans for the rest. Span building matches each affected OMS against
 * stored OTS paths and picks the C or L band lookup tables. It then validates the path's end
 * links, stores a span with its ordered OTS mappings through the DAO, and publishes additions and
 * removals through the helper. When the consumer loop stops, the shared consumption state is reset
 * from 1 to 0.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.CreationMode;
import com.nokia.nfmt.wdm.omsspan.model.OmsOtsMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanPath;
import com.nokia.nfmt.wdm.omsspan.model.TopologicalLinkLite;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;
import com.nokia.nfmt.wdm.omsspan.service.event.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Runs as a task on its own thread and keeps draining the queue until it is interrupted or an
 * exception escapes run's loop.
 */
public class OmsSpanCalculator implements Runnable {

    private static final String COMMA = ",";
    /**
     * Appended to the chosen OMS name to form the span's GUI label, e.g. a name OMS-1 gives
     * OMS-1_span.
     */
    private static final String SUFF = "_span";
    /**
     * Regex word boundary used by exactContains, so an id only matches as a whole list element.
     */
    private static final String BOUNDARY = "\\b";
    private static final Logger logger = LoggerFactory.getLogger(OmsSpanCalculator.class);
    private static final String FREQ_BAND_C = "C";
    private static final String FREQ_BAND_L = "L";



    /**
     * Shared with the producer; events are only taken from it here.
     */
    private BlockingQueue<ConnEvent> queue;
    private OmsSpanDao omsSpanDao;
    private OmsSpanServiceHelper helper;
    /**
     * Flag shared with the code that submits this task; this class only moves it from 1 to 0, when
     * its loop stops, so that a new consumer can be submitted.
     */
    private AtomicInteger consumptionState;

    public OmsSpanCalculator(BlockingQueue<ConnEvent> queue,
                             AtomicInteger consumptionState,
                             OmsSpanServiceHelper helper,
                             OmsSpanDao omsSpanDao) {

        this.queue = queue;
        this.consumptionState = consumptionState;
        this.helper = helper;
        this.omsSpanDao = omsSpanDao;
    }

    @Override
    public void run() {

        logger.debug("Total queue size  {}", queue.size());

        ConnEvent newItem = null;
        try {

            // take blocks until an event arrives, and a BlockingQueue does not yield null, so the
            // loop ends only through interruption or an exception.
            while ((newItem=queue.take()) != null) {

                List<ConnEvent> chunk = new ArrayList<>();
                chunk.add(newItem);
                // drainTo moves every event already waiting without blocking, so a burst is
                // handled as one chunk under one lock, e.g. 1 taken plus 4 waiting gives a chunk
                // of 5.
                queue.drainTo(chunk);

                logger.debug("Computing spans for {} events", chunk.size());
                calculateSpans(chunk);
                logger.debug("Computing spans completed");
            }
        } catch (InterruptedException e) {

            logger.error("Interrupted while waiting to take, enabling new thread submission");
            // The flag is reset only if it is still 1, and the interrupt status is then restored
            // so code further up the stack can see it.
            consumptionState.compareAndSet(1, 0);
            Thread.currentThread().interrupt();
        } catch (Exception e) {

            // Any other failure also releases the flag, but the interrupt status is left
            // untouched.
            consumptionState.compareAndSet(1, 0);
            logger.error("Exception while consuming events, enabling new thread submission", e);
        }
    }

    /**
     * Sorts a chunk into deletions and creations and processes them while holding the lock keyed
     * -100; errors are logged and swallowed so the consumer loop keeps running.
     */
    private void calculateSpans(List<ConnEvent> chunk) {
    	ReentrantLock lock = null;
        try {
        	// span calculation is guarded by the common lock with key -100
        	logger.trace("acquiring lock for span calculation");
        	lock = CommonKeyLockManager.getLock(-100l);
        	// When no lock is returned, the calculation still proceeds, only without mutual
        	// exclusion.
        	if (lock != null) {
        		lock.lock();
        		logger.trace("acquired lock for span calculation");
        	} else {
        		logger.warn("failed to acquire lock for span calculation");
        	}
        	
            List<Long> toDelete = new ArrayList<>();
            List<Long> toCreate = new ArrayList<>();
            for (ConnEvent evt : chunk) {

                // Every event type other than NC_DELETE is treated as a creation.
                if (evt.getEventType() == EventType.NC_DELETE) {

                    toDelete.add(evt.getConnectionId());
                } else {

                    toCreate.add(evt.getConnectionId());
                }
            }

            // Deletions run first and in the same try block, so an exception while deleting also
            // skips this chunk's creations. The HashSet collapses repeated ids, e.g. events for 7,
            // 7, 9 give the list {7, 9} in no set order.
            if (!toDelete.isEmpty()) {

                deleteSpans(new ArrayList<>(new HashSet<>(toDelete)));
            }

            if (!toCreate.isEmpty()) {

                createSpans(new ArrayList<>(new HashSet<>(toCreate)));
            }

        } catch (Exception e) {

            logger.error("Exception while calculating spans", e);
        } finally {
        	//unLock
        	if (lock != null) {
        		// Unlocking in finally keeps the lock from staying held after a failure;
        		// removeLock is called even when no lock was obtained.
        		lock.unlock();
        		logger.trace("done unlock for span calculation");
        	}
        	CommonKeyLockManager.removeLock(-100l);
			logger.trace("after removelock for span calculation");
        }
    }

    /**
     * Rebuilds spans for the given OMS ids. Only OmsSpanException is caught here, so other runtime
     * errors reach calculateSpans and stop the rest of the chunk.
     */
    private void createSpans(List<Long> omsIds) {

        logger.debug("Processing {} connection creation event(s)", omsIds.size());

        try {

            // Paths are loaded once per chunk and reused for every OMS id below.
            List<OmsSpanPath> paths = omsSpanDao.getOmsSpanPath(null);
         
            removeDuplicates(paths);
            logger.debug("Paths without duplicates {}", paths);

            List<OmsSpanMap> spanMapExisting = omsSpanDao.getOmsSpanAndMappingByOmsId(omsIds);
            List<OmsOtsMap> otsOmsNcIds = omsSpanDao.getOmsOtsMap();
            
            // Four lookups are built from one OMS/OTS mapping list, keyed by OTS id or OMS id and
            // split by band C or L, ignoring case. Collectors.toMap throws IllegalStateException
            // if two rows of one band share a key, which aborts this chunk's creations.
            Map<Long, OmsOtsMap> otsToConnMap = otsOmsNcIds.parallelStream().filter(item-> FREQ_BAND_C.equalsIgnoreCase(item.getBand())).collect(Collectors.toMap(OmsOtsMap::getOtsNcId, Function.identity()));
            Map<Long, OmsOtsMap> otsToConnMapL = otsOmsNcIds.parallelStream().filter(item-> FREQ_BAND_L.equalsIgnoreCase(item.getBand())).collect(Collectors.toMap(OmsOtsMap::getOtsNcId, Function.identity()));
            Map<Long, OmsOtsMap> omsToConnMap = otsOmsNcIds.parallelStream().filter(item-> FREQ_BAND_C.equalsIgnoreCase(item.getBand())).collect(Collectors.toMap(OmsOtsMap::getOmsNcId, Function.identity()));
            Map<Long, OmsOtsMap> omsToConnMapL = otsOmsNcIds.parallelStream().filter(item-> FREQ_BAND_L.equalsIgnoreCase(item.getBand())).collect(Collectors.toMap(OmsOtsMap::getOmsNcId, Function.identity()));
            
            logger.debug("spanMapExisting {}, otsToOms {}, otsToOmsL {}", spanMapExisting, otsToConnMap, otsToConnMapL);
            

            // iterate over affected OMS and only search paths and span that belong to it
            for (Long omsId: omsIds) {

                for (OmsSpanPath path: paths) {
                	long spanId=-1;

                	// The band comes from the first mapping row whose OMS id matches; it is null
                	// when none does, and otsIdFromMap then yields 0.
                	String bandidx =getBand(omsId,otsOmsNcIds);
                	
                    // A path is relevant only when it lists the OTS carried by this OMS as a whole
                    // element.
                    if (exactContains(path.getPath(), otsIdFromMap(bandidx,omsToConnMap,omsToConnMapL,omsId))) {
                    	// Path strings are comma-separated OTS ids, e.g. "4,8,15" becomes [4, 8,
                    	// 15]; a non-numeric element throws NumberFormatException.
                    	List<Long> newPathOtsList = Arrays.asList(path.getPath().split(COMMA)).parallelStream().map(Long::parseLong).collect(Collectors.toList());
                        // The returned keys are used later as span ids and the values as creation
                        // mode ordinals.
                        Map<Long, Short> otsInSpans = omsSpanDao.getOmsSpansModeByOtsNcIdsAndBand(newPathOtsList, bandidx);
                       if(FREQ_BAND_C.equalsIgnoreCase(bandidx)){
                    	  applySpanForBand(path, otsInSpans, otsToConnMap, bandidx);
                       }else if(FREQ_BAND_L.equalsIgnoreCase(bandidx)){
                    	   
                    	    applySpanForBand(path,otsInSpans,otsToConnMapL,bandidx);
                       }else{
                    	   logger.error("OMS with no specific band, can't handle");
                       }
                   }
                
            }
        }
        } catch (OmsSpanException e) {

            logger.error("Exception while creating spans", e);
        }

        logger.debug("Processing {} connection creation event(s) completed", omsIds.size());
    }
    
    
    /**
     * Maps an OMS id to its OTS id through the lookup for its band. An unknown band returns 0, and
     * an OMS id missing from the chosen map leads to a NullPointerException.
     */
    private Long otsIdFromMap(String band,Map<Long,OmsOtsMap> omsToConnMap,Map<Long,OmsOtsMap> omsToConnMapL,Long omsId){
    	logger.debug("band = {}, omsId = {}",band,omsId);
    	logger.debug ("omsToConnMap = {}",omsToConnMap);
    	logger.debug ("omsToConnMapL = {}",omsToConnMapL);
    	if(FREQ_BAND_C.equalsIgnoreCase(band))
    		return omsToConnMap.get(omsId).getOtsNcId();
    	else if(FREQ_BAND_L.equalsIgnoreCase(band))
    		return omsToConnMapL.get(omsId).getOtsNcId();
    	else
    		logger.error("something went wrong");
        return 0l;
   }
    
    /**
     * Linear scan over the rows; when one OMS id appears in several rows, the earliest row's band
     * is returned.
     */
    private String getBand(Long omsId,List<OmsOtsMap> otsToConnMap){
    	for(OmsOtsMap entry : otsToConnMap){
    		if(entry.getOmsNcId()== omsId){
    			logger.debug ("OmsNcId = {},band = {}",entry.getOmsNcId(),entry.getBand());
    			return entry.getBand();
    		}
    	}
    	return null;
    }

    
    /**
     * Decides what to do with a path, given the existing spans found on its OTS ids: with none it
     * creates a span, with only automatic ones it leaves them as they are, and with any manual
     * ones it replaces them by the new span.
     */
    private void applySpanForBand(OmsSpanPath path,Map<Long, Short> otsInSpans,Map<Long, OmsOtsMap> otsToConnMap,String band){
    if (CollectionUtils.isEmpty(otsInSpans)) {

            // there were no MANUAL created spans and no automatically created span in the path yet, span can be created
            long spanId = createSpanIfValid(path, otsToConnMap,band);
            // -1 signals that validation or storing failed, so nothing is published.
            if (spanId != -1) {
                helper.publishAddedConn(spanId, omsSpanDao);
            }
        } else {

            // possibly some spans are there
            // filter them for only MANUAL ones
            List<Map.Entry<Long, Short>> any = otsInSpans.entrySet().parallelStream()
                    .filter(e -> e.getValue() == CreationMode.MANUAL.ordinal()).toList();

            // Existing spans with no manual one among them mean this path already has its
            // automatic span.
            if (any.isEmpty()) {
                logger.debug("Span already created automatically");
            } else {

                // there are some manually created spans, once a more generic span is created
                // those MANUAL spans are deleted

                long spanId = createSpanIfValid(path, otsToConnMap,band);
                // The new span is stored before the manual ones are removed, so if storing fails
                // the manual spans stay.
                if (spanId != -1) {

                    // first delete the previous spans
                    List<Long> spanIdsForDeletion = any.parallelStream().map(Map.Entry::getKey).collect(Collectors.toList());
                    logger.debug("Now deleting manually created spans {}", spanIdsForDeletion);
                    // Only the manual spans are deleted; automatic entries in the same map are
                    // left in place.
                    omsSpanDao.deleteOmsSpanAndMapping(spanIdsForDeletion);
                    helper.publishRemovedConn(spanIdsForDeletion);

                    // now publish it as new
                    logger.debug("publishing new manually created span {}", spanId);
                    helper.publishAddedConn(spanId, omsSpanDao);
                }
            }
        }
    }
    
    /**
     * Keeps the first of each group of equal paths, treating a path and its reverse as equal, and
     * rewrites the list in place; e.g. "1,2,3", "3,2,1", "4,5" leaves "1,2,3" and "4,5". Each path
     * is compared with all kept ones, so cost grows with the square of the count.
     */
    private void removeDuplicates(List<OmsSpanPath> paths) {

        List<OmsSpanPath> uniquePaths = new ArrayList<>();
        for (OmsSpanPath path: paths) {

            boolean isDuplicate = false;
            for (OmsSpanPath uniquePath: uniquePaths) {

                if (isDuplicate(path, uniquePath)) {

                    isDuplicate = true;
                    break;
                }
            }

            if (!isDuplicate) {

                uniquePaths.add(path);
            }
        }

        paths.clear();
        paths.addAll(uniquePaths);
    }

    private boolean isDuplicate(OmsSpanPath path, OmsSpanPath uniquePath) {
    	
    	logger.debug("path {}, uniquePath {}",path,uniquePath);
    	// reverseDelimited reverses element order, not characters: "10,20" becomes "20,10".
    	return path.getPath().equals(uniquePath.getPath())
                || path.getPath().equals(StringUtils.reverseDelimited(uniquePath.getPath(), ','));
    }
    
    

	/**
	 * Builds and stores one span for a path and returns its id. It returns -1 when the end links
	 * fail validation, when too few links are found, or when any exception is thrown; exceptions
	 * are logged and not rethrown.
	 */
	private long createSpanIfValid(OmsSpanPath path, Map<Long, OmsOtsMap> otsToOms,String band) {

        long spanId = -1;
        try {

            List<Long> otsList = new ArrayList<>();
            otsList.add(path.getStartOts());
            List<String> sequence=new ArrayList<>();
            OmsSpan span = new OmsSpan();
            span.setBand(band);
            List<OmsSpanMap> spanMaps = new ArrayList<>();

            // Start equal to end means the path is a single OTS, whose one link supplies both span
            // ends.
            if(path.getStartOts() == path.getEndOts()) {
                logger.debug("Span with Single OTS/OMS");
                List<TopologicalLinkLite> tlEP = omsSpanDao.getTlEndpoints(otsList);

                if (!isValidEndpoints(tlEP)) {
                    logger.debug("No valid end points found, must end on OADM/DGE");
                    return spanId;
                }

                // With no link returned, the span is still stored carrying only its band and no
                // mappings.
                if (!tlEP.isEmpty()) {
                    List<ConnNameId> omsName = omsSpanDao.getOmsNameOrderedByIdAndBand(otsList,band);
                    span.aNodeId = tlEP.get(0).getA1Ne();
                    span.a1PortId = tlEP.get(0).getA1Tp();
                    span.a2PortId = tlEP.get(0).getA2Tp();
                    span.zNodeId = tlEP.get(0).getZ1Ne();
                    span.z1PortId = tlEP.get(0).getZ1Tp();
                    span.z2PortId = tlEP.get(0).getZ2Tp();
                    // The alarm state of the one OMS becomes the span's state; no minimum is taken
                    // here.
                    span.alarmStateNum = getAlarmStateForOms(otsToOms.get(path.getStartOts()).getOmsNcId());
                    logger.debug("OMS Updated Alarm State Num {}", getAlarmStateForOms(otsToOms.get(path.getStartOts()).getOmsNcId()));
                    span.operationalStateNum = 0l;
                    span.setGuiLabel(omsName.get(0).getConnName() + SUFF);

                    OmsSpanMap spanMap = new OmsSpanMap();
                    spanMap.setOtsId(otsToOms.get(path.getStartOts()).getNprTlId());
                    spanMap.setOtnOtsId(path.getStartOts());
                    spanMap.setOmsId(otsToOms.get(path.getStartOts()).getOmsNcId());
                    spanMap.setSequence(1);
                    spanMaps.add(spanMap);
                    sequence.add(String.valueOf(path.getStartOts()));
                }
            } else {
            	logger.debug("Span with Multiple OTS/OMS");
		            otsList.add(path.getEndOts());
		
		            List<TopologicalLinkLite> tlEP = omsSpanDao.getTlEndpoints(otsList);
		
		            if (!isValidEndpoints(tlEP)) {
		
		                logger.debug("No valid end points found, must end on OADM/DGE");
		                return spanId;
		            }
		
		            // With only one link found for two distinct end OTS ids, nothing can be filled
		            // in, so no span is stored.
		            if (tlEP.size() <= 1) {
		
		                logger.debug("Not enough end points found for span with multiple OTS");
		                return spanId;
		            }
		            // The first row returned names the span and, below, decides which end is
		            // treated as the start.
		            List<ConnNameId> omsInfo = omsSpanDao.getOmsNameOrderedByIdAndBand(otsList,band);
		            logger.debug("OMS chosen for span name {}", omsInfo);
		            //Reorder the path and end ots ne if the end ot is chosen as the oms for name
		            long startOts = path.getStartOts();
		            long startNe = path.getSourceNeId();
		            long endOts = path.getEndOts();
		            long sinkNe = path.getSinkNeId();
		            sequence = Arrays.asList(path.getPath().split(COMMA));
		            // When the naming OTS is the path's end, ends and sequence are swapped so it
		            // becomes the start, e.g. path "5,6,7" named by 7 gives sequence 7, 6, 5,
		            // numbered 1 to 3.
		            if (endOts == omsInfo.get(0).getConnId()) {
		                endOts = path.getStartOts();
		                sinkNe = path.getSourceNeId();
		                startOts = path.getEndOts();
		                startNe = path.getSinkNeId();
		                Collections.reverse(sequence);
		            }
		            // Ports default to the first link's; the loop below overrides them from the
		            // start and end links when their NE matches either path end.
		            span.aNodeId = tlEP.get(0).getA1Ne();
		            span.a1PortId = tlEP.get(0).getA1Tp();
		            span.a2PortId = tlEP.get(0).getA2Tp();
		            span.zNodeId = tlEP.get(0).getZ1Ne();
		            span.z1PortId = tlEP.get(0).getZ1Tp();
		            span.z2PortId = tlEP.get(0).getZ2Tp();
		            //Find the first TL and last TL NE ids in the span based on start and end ot
		            for (TopologicalLinkLite topoLink : tlEP) {
		            	if (topoLink.getNcId() == startOts) {
			            	if (topoLink.getA1Ne() == startNe || topoLink.getA1Ne() == sinkNe) {
		
				                span.a1PortId = topoLink.getA1Tp();
				                span.aNodeId = topoLink.getA1Ne();
				                span.z2PortId = topoLink.getZ2Tp();
				            } else if (topoLink.getZ1Ne() == startNe || topoLink.getZ1Ne() == sinkNe) {
		
				                span.aNodeId = topoLink.getZ1Ne();
				                // An A2 port of -1 marks a link with two ends, so Z1 is the only
				                // port on that side; with four ends, A2 and Z1 are used.
				                if (topoLink.getA2Tp() == -1) {
				                	span.a1PortId = topoLink.getZ1Tp();
				                } else {
				                    span.a1PortId = topoLink.getA2Tp();
				                    span.z2PortId = topoLink.getZ1Tp();
				                }
				            }
				         }
		
		                if (topoLink.getNcId() == endOts) {
				            if (topoLink.getZ1Ne() == sinkNe || topoLink.getZ1Ne() == startNe ) {
				
				                span.zNodeId = topoLink.getZ1Ne();
				                span.z1PortId = topoLink.getZ1Tp();
				                span.a2PortId = topoLink.getA2Tp();
				            } else if (topoLink.getA1Ne() == sinkNe || topoLink.getA1Ne() == startNe ) {
				
				                span.zNodeId = topoLink.getA1Ne();
				                // Mirror of the start case: a Z2 of -1 leaves A1 as the only port
				                // on this side.
				                if ( topoLink.getZ2Tp() == -1) {
				                	span.z1PortId = topoLink.getA1Tp();
				                } else {
				                    span.a2PortId = topoLink.getA1Tp();
				                    span.z1PortId = topoLink.getZ2Tp();
				                }
				            }
		                }
		            }
		
		            //AlarmState
		            int spanAlarmState = 9;// start at 9 and keep the lowest alarm state of the OMS in the span
		                
		            span.operationalStateNum = 0l;
		            span.setGuiLabel(omsInfo.get(0).getConnName() + SUFF);
		            // Each OTS in the sequence gets a mapping numbered from 1, and the span keeps
		            // the lowest OMS alarm state, e.g. states 5 and 3 give 3. An OTS missing from
		            // the band lookup throws, and the span is not stored.
		            for (int i = 0; i < sequence.size(); i++) {
		                OmsSpanMap spanMap = new OmsSpanMap();
		                Long seq = Long.valueOf(sequence.get(i));
		                spanMap.setOtsId(otsToOms.get(seq).getNprTlId());
		                spanMap.setOtnOtsId(seq);
		                spanMap.setOmsId(otsToOms.get(seq).getOmsNcId());
		                spanMap.setSequence(i + 1);
		                spanMaps.add(spanMap);
		                spanAlarmState = Math.min(spanAlarmState, getAlarmStateForOms(otsToOms.get(seq).getOmsNcId()));
		            }
		            span.alarmStateNum = spanAlarmState;
		            logger.debug("OMS Updated for Multiple Alarm State Num {}",spanAlarmState);
            }
            logger.debug("Span to add : {} , SpanMaps: {}", span, spanMaps);

            // The DAO stores the span and its mappings together and returns the new span id.
            spanId = omsSpanDao.addOmsSpanAndMapping(span, spanMaps);
            logger.debug("Span added with id={}", spanId);

            // set the span id for each span mapping
            for (OmsSpanMap spanmap: spanMaps) {

                spanmap.setSpanId(spanId);
            }


        } catch (Exception e) {

            logger.error("Failed to add span for path, continuing despite", e);
        }

        return spanId;
    }

    private int getAlarmStateForOms(long omsId) {
    	 logger.debug("Alarm State Method");
         return omsSpanDao.getAlarmStateForOms(omsId);
    }
  
    /**
     * Checks each end link's ports against the DAO for the parameter below. A lone link fails if
     * any of its ports matches. With several links, a link fails only when all of its 2 or 4 ports
     * match, e.g. 3 of 4 passes. An empty list is valid.
     */
    private boolean isValidEndpoints(List<TopologicalLinkLite> tlEP) {

        // use hard coded ILA definition here to fetch attributes
        // and check if total number and 1542,ILA lists are the same
        int paramName = 1542;
        String paramVal = "ila";
        for (TopologicalLinkLite ep: tlEP) {

            // An A2 of -1 marks a two-port link; otherwise all four ports are checked.
            int ends = ep.getA2Tp() == -1 ? 2 : 4;
            List<Long> tpids = ends == 2 ? Arrays.asList(ep.getA1Tp(), ep.getZ1Tp()) :
                Arrays.asList(ep.getA1Tp(), ep.getZ1Tp(), ep.getA2Tp(), ep.getZ2Tp());

            logger.debug("tpids {}", tpids);
            List<Long> tpsWithPortDegree = omsSpanDao.getTpWithParam(paramName, paramVal, tpids);

            // if tlendpoints is of size 1, means that path is singular, it must not have any tp having 1542,ILA
            if (tlEP.size() == 1 && !tpsWithPortDegree.isEmpty()) {

                logger.debug("Validation failed for the only TL {}, end can't be ILA for a valid end point of span", ep.getNcId());
                return false;
            }

            // not all of the 2 / 4 ends may have 1542,ILA
            if (tpsWithPortDegree.size() == ends) {

                logger.debug("Validation failed for end TL {}, all {} ends can't be ILA for a valid end point of span",
                    ep.getNcId(), ends);
                return false;
            }

            logger.debug("Valid end points for span {}, tpIds having ILA {}", ep.getNcId(), tpsWithPortDegree);
        }

        return true;
    }

    /**
     * Matches the id only as a whole token between word boundaries: 12 is found in "112,12,305"
     * through the second element but not in "112,305". The pattern is compiled again on each call.
     */
    private boolean exactContains(String source, Long exactString) {
        
    	logger.debug("looking for OTS {} in {}", exactString, source);
    	 String pattern = BOUNDARY + exactString + BOUNDARY;
    	 Pattern p = Pattern.compile(pattern);
         Matcher m = p.matcher(source);
         boolean found = m.find();
    	logger.debug("found match = {}",found);
    	return found;
    	
    }

    /**
     * Removes every span mapped to any of the OMS ids and publishes the removals with the same id
     * list; DAO failures propagate to the caller.
     */
    private void deleteSpans(List<Long> omsIds) {

        logger.debug("Processing {} connection deletion events", omsIds.size());

        List<Long> spanIds = omsSpanDao.getOmsSpansByOmsId(omsIds);
        logger.debug("OMS Spans to delete {}", spanIds);
        omsSpanDao.deleteOmsSpanAndMapping(spanIds);
        helper.publishRemovedConn(spanIds);

        logger.debug("Processing {} connection deletion events completed", omsIds.size());
    }
}
