/*
 * Queues OMS connection events for delayed batch handling and hands single events straight to a
 * state calculator. Both entry points drop events while the state is NOT_INITIALIZED. resync moves
 * the state to INITIALIZING, compares commissioned OMS ids with those already in span maps, and
 * emits delete, create and recalculation events. It then ends in INITIALIZED or
 * INITIALIZING_FAILED. enqueue stamps each event with a shared batch deadline, so events arriving
 * inside one delay window become due together on a DelayQueue, and it submits one
 * OmsSpanCalculator that shares the queue and the consumption flag.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.wdm.omsspan.dao.OmsSpanDao;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.CreationMode;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;
import com.nokia.nfmt.wdm.omsspan.service.event.EventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OmsSpanOperationManager{

    private static final Logger logger =
            LoggerFactory.getLogger(OmsSpanOperationManager.class);
    /**
     * Events are released to the consumer only once their delay has passed; enqueue sets each
     * event's availableAt before adding it here.
     */
    private BlockingQueue<ConnEvent> queue = new DelayQueue<ConnEvent>();
    private Executor spanLifeCycleExec;
    private Executor spanStateExec;
    /**
     * Shared batch deadline, read and moved only inside the synchronized getDelayedTime. It starts
     * at construction time, so the first event always opens a new window.
     */
    private Long nextBatchAt = System.currentTimeMillis();
    private OmsAppSystemParameters systemParams;
    /**
     * 0 means no calculator has been submitted and 1 means one has. The same counter is handed to
     * OmsSpanCalculator, so the flag is shared between submitter and consumer.
     */
    private AtomicInteger consumptionState = new AtomicInteger();
    private OmsSpanServiceHelper helper;
    OmsSpanDao omsSpanDaoImpl;
    /**
     * Accessed only through the synchronized getter and setter, so threads calling enqueue and
     * resync see the latest value.
     */
    private OmsSpanManagerStates currentState = OmsSpanManagerStates.NOT_INITIALIZED;

    @Autowired
    @Qualifier("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters params) {
        this.systemParams = params;
    }

    /**
     * Setter for executor for instantiating the calculation thread
     *
     * @param spanLifeCyleExec
     */
    @Autowired
    @Qualifier("omsSpanLifeCycleHandlingExecutor")
    public void setSpanLifeCycleExec(Executor spanLifeCyleExec) {
        this.spanLifeCycleExec = spanLifeCyleExec;
    }

    /**
     * Setter for executor for instantiating the state calculation thread
     *
     * @param spanStateExec
     */
    @Autowired
    @Qualifier("omsSpanStateProcessingExecutor")
    public void setSpanStateExec(Executor spanStateExec) {
        this.spanStateExec = spanStateExec;
    }

    /**
     * Setter for omsSpanServiceHelper instance
     *
     * @param helper
     */
    @Autowired
    @Qualifier("omsSpanServiceHelper")
    public void setHelper(OmsSpanServiceHelper helper) {
        this.helper = helper;
    }
    /**
     * Setter for omsSpanDaoImpl instance
     *
     * @param omsSpanDaoImpl
     */
    @Autowired
    @Qualifier("omsSpanDao")
    public void setOmsSpanDaoImpl(OmsSpanDao omsSpanDaoImpl)
    {
        this.omsSpanDaoImpl= omsSpanDaoImpl;
    }

    public synchronized void setCurrentState(OmsSpanManagerStates state) {
        this.currentState = state;
    }

    public synchronized OmsSpanManagerStates getCurrentState() {
        return this.currentState;
    }

    /**
     * enqueue the event
     *
     * @param evt
     */
    public void enqueue(final ConnEvent evt) {
        // resync's own enqueue and immediate calls run while the state is INITIALIZING, so they
        // pass this check.
        if(OmsSpanManagerStates.NOT_INITIALIZED.equals(getCurrentState()))
        {
            logger.debug("no point queueing events, not (re)initialized");
            return;
        }

        long now = System.currentTimeMillis();
        // The property is in seconds, default 30, and is converted to milliseconds: 30 becomes
        // 30000.
        long delay = systemParams.getPropertyAsLong("OMS_SPAN_CALC_DELAY",
                30L) * 1000;
        evt.setAvailableAt(getDelayedTime(now, delay));

        if (logger.isDebugEnabled()) {
            logger.debug("Added event to run at {}",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date(evt
                            .getAvailableAt())));
        }

        queue.add(evt);

        // The compare-and-set succeeds only while the flag is 0, so concurrent callers submit at
        // most one calculator; every other call only adds to the queue that calculator reads.
        if (consumptionState.compareAndSet(0, 1)) {
            logger.debug("submitting span calculator thread");
            spanLifeCycleExec.execute(new OmsSpanCalculator(queue,
                    consumptionState, helper,omsSpanDaoImpl));
        }
    }

    /**
     * Gets delayed time so that multiple concurrent events can be batched if
     * they are within the delta
     *
     * @param now
     * @param delay
     * @return
     */
    private synchronized Long getDelayedTime(final long now, final long delay) {

        // A new window opens only once the old deadline has passed. Example: nextBatchAt 10000,
        // now 12000, delay 30000 gives 42000. An event at now 20000 also gets 42000, so both are
        // batched. At now 43000 the deadline becomes 73000. A changed delay takes effect only when
        // a new window opens.
        if (this.nextBatchAt < now) {
            this.nextBatchAt = now + delay;
        }
        return this.nextBatchAt;
    }

    /**
     * just deploy the state calculator
     *
     * @param evt
     */
    public void immediate(ConnEvent evt) {
        if(OmsSpanManagerStates.NOT_INITIALIZED.equals(getCurrentState()))
        {
            logger.debug("no point queueing events, not (re)initialized");
            return;
        }
        // Skips the queue and the batching delay and runs on the separate state executor.
        OmsSpanStateCalculator calc = new OmsSpanStateCalculator(evt,helper,omsSpanDaoImpl);
        spanStateExec.execute(calc);
    }

    public List<ConnNameId> resync() throws OmsSpanException {
        /*
         * Compares the commissioned OMS with those already in span maps:
         * OMS no longer eligible get a delete event, new OMS (and OMS of
         * manually created spans) get a create event, and the remaining
         * spans get their alarm/op state recalculated.
         */
        if (!systemParams.getPropertyAsBoolean("OMS_SPAN_ENABLED", false)) {
            throw new OmsSpanException(
                    "Feature Not Enabled. Please retry after enabling");
        }

        setCurrentState(OmsSpanManagerStates.INITIALIZING);

        try {
            List<ConnNameId> omsList = omsSpanDaoImpl.getAllOmsSections();
            logger.debug("All OMS in commissioned state {}", omsList);

            List<Long> eligibleOmsIds = omsList.parallelStream().map(ConnNameId::getConnId).collect(Collectors.toList());
            logger.debug("just all the OMS Ids {}", eligibleOmsIds);

            List<OmsSpanMap> existingSpans = omsSpanDaoImpl
                    .getOmsSpanMapByOmsSpanId(null);
            logger.debug("All existing span maps {}", existingSpans);

            List<Long> omsInSpans = existingSpans.parallelStream()
                    .map(OmsSpanMap::getOmsId).collect(Collectors.toList());

            logger.debug("just all the OMS Ids involved in spans {}",
                    omsInSpans);

            // commons-collections subtract returns a new ArrayList holding the first list minus
            // the second. Example: omsInSpans [5,6,7] and eligibleOmsIds [6,7,8] give toDelete
            // [5].
            List<Long> toDelete = (List<Long>) CollectionUtils.subtract(
                    omsInSpans, eligibleOmsIds);
            logger.debug("OMS Ids no longer to be part of spans {}", toDelete);

            for (long omsId : toDelete) {
                enqueue(new ConnEvent(EventType.NC_DELETE, omsId, 0L));
            }

            // Continuing the example, toCreate is [8]. Because subtract returns an ArrayList, the
            // addAll below can extend it.
            List<Long> toCreate = (List<Long>) CollectionUtils.subtract(
                    eligibleOmsIds, omsInSpans);
            logger.debug("OMS Ids for calculating spans {}", toCreate);

            List<Long> manuallyCreatedSpans = omsSpanDaoImpl
                    .getOmsSpansByMode(CreationMode.MANUAL);
            logger.debug("adding back OMS involved in Manually created Spans for resync as newly created connections");
            // getOmsSpansByMode yields span ids, which are matched against each map's span id.
            // Every OMS in a manual span is re-sent as a new connection.
            List<Long> omsIdsInManSpan = existingSpans.parallelStream()
                    .filter(span -> manuallyCreatedSpans.contains(span
                            .getSpanId())).map(OmsSpanMap::getOmsId)
                    .collect(Collectors.toList());
            logger.debug("added back OMS = {}", omsIdsInManSpan);
            toCreate.addAll(omsIdsInManSpan);

            for (long omsId : toCreate) {
                enqueue(new ConnEvent(EventType.NC_CREATE, omsId, 0L));
            }

            logger.debug("OMS Ids for calculating spans2 {}", toCreate);

            // Recalculation covers OMS still in spans that are neither deleted nor re-created. In
            // the example, [6,7] minus any OMS of manual spans.
            List<Long> forReCalculation = (List<Long>) CollectionUtils.subtract(
                    omsInSpans, toDelete);
            forReCalculation = (List<Long>) CollectionUtils.subtract(
                    forReCalculation, toCreate);

            List<Long> spanIds = new ArrayList<Long>();

            // spanIds keeps each span to one NC_ALM_OP_STATE event, keyed by the OTS id of the
            // first remaining map found for that span.
            for (OmsSpanMap spanMap : existingSpans) {
                if (forReCalculation.contains(spanMap.getOmsId())
                        && !spanIds.contains(spanMap.getSpanId())) {
                    spanIds.add(spanMap.getSpanId());
                    immediate(new ConnEvent(EventType.NC_ALM_OP_STATE, spanMap
                            .getOtsId(), 0L));
                }
            }

            logger.debug("submitted spanIds {}, for alarm/opstate recalculation",
                    spanIds);

            // toCreate is never reassigned, so the lambda can capture it. Only commissioned OMS
            // appear here, including manual-span OMS that are still commissioned.
            List<ConnNameId> newSections = omsList.parallelStream().filter(conn -> toCreate.contains(conn.getConnId())).collect(Collectors.toList());
            logger.debug("new OMS to handle : {}", newSections);
            setCurrentState(OmsSpanManagerStates.INITIALIZED);

            return newSections;
        } catch (Exception e) {
            setCurrentState(OmsSpanManagerStates.INITIALIZING_FAILED);
            logger.error("OMS Span Resync failed", e);
            return Collections.emptyList();
        }
    }

    /**
     * enables or disables the object history triggers
     *
     * @param enabled
     */
    public void toggleObjectHistoryTriggers(boolean enabled) {
        omsSpanDaoImpl.setObjectHistoryTriggerStates(enabled);
    }
}
