/*
 * Runs a background loop that periodically drains a shared delay queue of wrapped GPC objects and
 * hands OT line port indices on to GpcCreateOtLinePortEventAdapter. After injection, start
 * launches one thread that sleeps for the configured processing delay and drains the entries whose
 * delay has expired. It keeps only GpcPortIndex objects wrapped with the OT line port create
 * context and passes them on as one batch. The queue is an injected bean and is locked while
 * draining, which keeps the drain apart from any other code that synchronizes on the same queue.
 */
package com.nokia.nfmt.gpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.eventbus.EventBus;
import com.nokia.nfmt.event.GpcObjectWrapper;
import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.util.DelayedObject;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.stereotype.Component;

@Component
public class GpcEventPoller
{
    private static Logger LOG = LoggerFactory.getLogger(GpcEventPoller.class);
    ObjectMapper jsonMapper;
    @Autowired
    @Qualifier("asonEventBus")
    EventBus eventBus;
    @Autowired
    @Qualifier("gpcDelayQueue")
    DelayQueue<DelayedObject<GpcObjectWrapper>> delayQueue;
    @Autowired
    GpcCreateOtLinePortEventAdapter otLinePortEventAdapter;

    /**
     * Milliseconds slept before each drain, from gpc.processingDelay; an expired entry can wait up
     * to about this long before it is processed.
     */
    @Value("${gpc.processingDelay}")
    long sleepTime;

    @PostConstruct
    public void start()
    {
        CustomizableThreadFactory factory = new CustomizableThreadFactory();
        factory.setThreadNamePrefix("GPC-EVENT-POLLER-");
        // A single thread keeps draining and processing strictly one pass after another; the
        // prefix names that thread in logs and thread dumps.
        Executor executor = Executors.newSingleThreadExecutor(factory);
        // Poll the delay queue forever, draining queued objects after each sleep
        executor.execute(() ->
        {
            // No exit condition: an interrupted sleep is only logged and the loop carries on.
            while (true)
            {
                // A new list on each pass means entries from an earlier pass are never processed
                // again.
                List<DelayedObject<GpcObjectWrapper>> queuedObjects = new ArrayList<DelayedObject<GpcObjectWrapper>>();
                try
                {
                    Thread.sleep(sleepTime);
                    synchronized (delayQueue)
                    {
                        // DelayQueue.drainTo moves only entries whose delay has expired; entries
                        // still delayed wait for a later pass.
                        delayQueue.drainTo(queuedObjects);
                    }
                }
                catch (InterruptedException e)
                {
                    LOG.error("Exception: ", e);
                }

                // An empty list covers both a pass with nothing expired and a pass whose sleep was
                // interrupted before the drain.
                if (CollectionUtils.isEmpty(queuedObjects))
                {
                    LOG.trace("Did not get any objects to process in eventPoller");
                }
                else
                {
                    // Runtime exceptions are logged and swallowed so one bad batch cannot end the
                    // polling thread; the drained entries are not put back.
                    try
                    {
                        this.processEvents(queuedObjects);
                    }
                    catch (RuntimeException e)
                    {
                        LOG.error("Exception while processing events: ", e);
                    }
                }

            }
        });
    }

    private void processEvents(List<DelayedObject<GpcObjectWrapper>> queuedObjects)
    {
        List<GpcPortIndex> portIndices = collectGportIndicesOnCreate(queuedObjects);

        if (portIndices != null)
        {
            // When no drained entry matches the filter, an empty list is still passed to the
            // adapter.
            this.otLinePortEventAdapter.createNetworkRetrieveRequestForOtLinePort(portIndices);
            LOG.debug("END: processEvents: for portIndices: Size = {}", portIndices.size());
        }
        else
        {
            LOG.debug("END: processEvents: no portIndices:");
        }
    }

    /**
     * Keeps drained order. Example: given a GpcPortIndex with context "ObjectCreateOnOtLinePort",
     * a GpcPortIndex with another context and a different object with that context, only the first
     * is returned.
     */
    private List<GpcPortIndex> collectGportIndicesOnCreate(List<DelayedObject<GpcObjectWrapper>> queuedObjects)
    {
        List<GpcPortIndex> portIndices = null;
        // Filter for GPCOtLinePort indices
        portIndices = queuedObjects
                .stream()
                .filter((q) ->
                {
                    // A queued entry with null data throws NullPointerException, which reaches the
                    // catch in start and drops the whole batch.
                    GpcObjectWrapper objw = q.getData();
                    // Only port indices wrapped with the "ObjectCreateOnOtLinePort" context are
                    // kept; a null context is skipped.
                    if (objw.getWrappedObject() instanceof GpcPortIndex && "ObjectCreateOnOtLinePort".equals(objw.getContext()))
                    {
                        return true;
                    }
                    return false;
                })
                .map((q) ->
                {
                    GpcObjectWrapper objw = q.getData();
                    return objw.getWrappedObject();
                })
                .collect(Collectors.toList());
        return portIndices;
    }
}
