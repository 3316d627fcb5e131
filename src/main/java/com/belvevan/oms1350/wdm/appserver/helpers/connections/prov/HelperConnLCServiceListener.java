package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.debuggingHooks.UnitTestingProperties;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.util.Semaphore;

import java.util.HashMap;

import org.slf4j.Logger;

/**
 * Listener registered with the JobEventSubscriberMulticaster to receive OtnJobEvent
 * events for a provisioning request. Matching events are collected into the supplied
 * ProvisionableRsp and the waiting caller is released (see waitForResponse()) once the
 * expected completion or failure messages have been received.
 * <p>
 * Events are matched on the request (job) id, and optionally on connection ids,
 * connection names and the preview route flag.
 */
public class HelperConnLCServiceListener implements OtnEventListener {
    ProvisionableRsp rsp;
    String jobId;
    Semaphore semaphore;
    Logger log = null;
    OtnJobEvent lastOtnJobEvent = null;
    HashMap<java.lang.String, java.lang.String> connectionIds = null;
    HashMap<java.lang.String, java.lang.String> connectionNames = null;
    HashMap<java.lang.String, java.lang.String> requestIds = null;
    HashMap<String, String> completedKeys = null;
    int numberOfExpectedCompletions = 1;
    boolean hasFailed = false;
    boolean isExitOnFirstFailure = true;
    boolean isCompletionOnlyOnMatchingConnectionId = false;
    boolean isAcceptAdditionalRequestIds = false;
    boolean matchOnPreviewFlag = false;
    /**
     * Internal reference to the singleton JobEventSubscriberMulticaster used to register listener and receive events
     */
    private JobEventSubscriberMulticaster mcast = null;

    /**
     * @param r         response object the received messages are added to
     * @param requestId id of the request (job) to listen for
     * @param logger    logger to use
     */
    public HelperConnLCServiceListener(ProvisionableRsp r, long requestId, Logger logger) {
        rsp = r;
        connectionIds = new HashMap<java.lang.String, java.lang.String>();
        connectionNames = new HashMap<java.lang.String, java.lang.String>();
        this.jobId = String.valueOf(requestId);
        requestIds = new HashMap<java.lang.String, java.lang.String>();
        // The caller's own request id is always in the watched set. In default mode, its first
        // success or failure removes it only when additional ids are accepted.
        requestIds.put(this.jobId, this.jobId);
        this.log = logger;
        mcast = JobEventSubscriberMulticaster.getInstance();
        init();
    }

    public void unregister() {
        if (mcast != null) {
            mcast.unregister(this);
        }
    }

    @Override
    public void otnEventReceived(OtnEvent e) {
        if (e instanceof OtnJobEvent) {
            OtnJobEvent event = (OtnJobEvent) e;
            processJobEvent(event);
        }
    }

    /**
     * Blocks the thread until the response has been received or until the
     * specified timeout (in milliseconds) is exceeded. If the response has
     * already been received, this method returns <b>immediately</b>.
     *
     * @param tmout length of time inn milliseconds to wait
     * @return true if the response was received, false if the wait timed out
     */
    public boolean waitForResponse(long tmout) {
        // Semaphore.acquire takes the timeout in milliseconds. A release that happened before this
        // call lets it return at once.
        if (!semaphore.acquire(tmout)) {
            return false;
        }
        return true;
    }

    /**
     * Close the listener and its subscriptions.
     */
    public void close() {
        // mcast is cleared after unregistering, so later calls to close or unregister do nothing.
        // unregister alone leaves mcast set.
        if (mcast != null) {
            mcast.unregister(this);
            mcast = null;
        }
    }

    /**
     * Retrieve the last matching OTN job event received.
     *
     * @return the last matching event, or null if none was received
     */
    public OtnJobEvent getOtnJobEvent() {
        return lastOtnJobEvent;
    }

    /**
     * Allow other ids to be matched against instead of the oms internal id.
     * The list is not cleared between calls.
     *
     * @param id string
     */
    public void allowMatchOnConnectionId(java.lang.String id) {
        connectionIds.put(id, id);
    }

    /**
     * The listener thread is released only when the message reported via
     * the JobEvent has the same id as one of the id's in the list passed
     * in to this method. Only a message containing one of the specified
     * Connection ids will be used to indicate the operation has completed.
     */
    public void allowCompletionOnlyOnConnectionId(java.lang.String id) {
        allowMatchOnConnectionId(id);
        isCompletionOnlyOnMatchingConnectionId = true;
        StringBuilder dbg = new StringBuilder(200).append("HelperConnLCerviceListener(").append(jobId).append(").allowCompletionOnlyOnConnectionId(")
                .append(id).append("): connection list size(").append(connectionIds.size()).append(") ");
        if (log.isDebugEnabled()) {
            log.debug("{}", dbg.toString());
        }
    }

    /**
     * If a message matching this key (message id) is received then it is
     * assumed the API operation has completed.
     */
    public void allowCompletionForMessageKey(String key) {
        if (key == null) {
            return;
        }
        if (completedKeys == null) {
            completedKeys = new HashMap<String, String>();
        }
        completedKeys.put(key, key);
    }

    /**
     * Allows releasing when multiple completion messages are received
     * and while doing this telling the listener to NOT exit on the first
     * failure and to wait for all completion messages before processing
     * has completed.
     *
     * @param no number of expected completion messages
     */
    public void allowMultipleCompletionMessages(int no) {
        // This replaces the current count, including any increments already made for additional
        // request ids.
        numberOfExpectedCompletions = no;
        setExitOnFirstFailure(false);
    }

    /**
     * When set, events for the request id only match if they carry the
     * preview route flag.
     *
     * @param match boolean
     */
    public void setMatchOnPreviewFlag(boolean match) {
        matchOnPreviewFlag = match;
    }

    /**
     * Returns the match on preview flag setting
     *
     * @return boolean
     */
    public boolean getMatchOnPreviewFlag() {
        return matchOnPreviewFlag;
    }

    /**
     * Allow extra request ids to be detected and flagged so that processing
     * can be completed correctly before coming out. These request ids are
     * removed from the list as they are processed.
     * You only need to call this for multi segment connections or complex
     * operations that generate more than one set of concurrent requests/LCS
     * processing
     */
    public void acceptAdditionalRequestIdBasedOnConnectionName(java.lang.String cname) {
        isAcceptAdditionalRequestIds = true;
        // This flag is set even when the name is blank. A blank name is simply not stored, so on
        // its own it matches nothing extra.
        if (cname != null && cname.trim().length() > 0) {
            connectionNames.put(cname, cname);
        }
    }


    // This method is used to overide the default behavior of exiting on the first failure.
    // This must be used with care since setting this allows many responses to be added back to the
    // client if multiple OTN events are received
    public void setExitOnFirstFailure(boolean b) {
        isExitOnFirstFailure = b;
    }

    private void init() {
        // The semaphore is created before registering, so an event that arrives right away always
        // has a semaphore to release.
        semaphore = new Semaphore();
        // check if we should ACTUALLY register for events
        String attribValue = getContextAttribute("unitTesting.createConn.events.ignore");
        // Registration is skipped only when the request context attribute parses as true. A
        // missing or non-boolean value gives false, so the listener registers normally.
        boolean TESTING_IgnoreEvents = Boolean.parseBoolean(attribValue);
        if (TESTING_IgnoreEvents == true) {
            log.error("UNITTESTING: HelperConnLCServiceListener.init(): Not registering for events");
            return; // skips the registration below
        }
        mcast.register(this);
    }

    String getContextAttribute(String attrName) {
        return UnitTestingProperties.getAttributeFromRequestContext(attrName);
    }

    // Updates the response object with the latest connection id, name and
    // related connection ids that arrive as part of the job event.
    private void updateResponseWithLatestConnectionId(OtnJobEvent e) {
        Provisionable p = rsp.getConnection();
        // Only a WdmJobEventImpl carries connection details. Any other event type leaves the
        // response untouched, even when it has no connection.
        if (e instanceof WdmJobEventImpl) {
            WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
            if (p == null) {
                p = new Provisionable();
                rsp.setConnection(p);
            }
            String id = jobEvent.getConnectionId();
            // The value "-1" is not copied onto the connection id, and neither are blank ids.
            if (id != null && id.trim().length() > 0 && !id.equals("-1")) {
                p.setConnectionid(id);
            }
            String name = jobEvent.getConnectionName();
            if (name != null && name.trim().length() > 0) {
                p.setConnectionname(name);
            }

            String primaryConnids = jobEvent.getPrimaryConnectionIds();
            // The primary and server connection ids are only copied when the event carries a
            // non-blank connection name. The ids themselves are not checked, so a null value can
            // be copied.
            if (name != null && name.trim().length() > 0) {
                p.setPrimaryConnectionIds(primaryConnids);
            }

            String serverConnIds = jobEvent.getServerConnectionIds();
            if (name != null && name.trim().length() > 0) {
                p.setServerConnectionIds(serverConnIds);
            }
        }
    }

    private boolean isMatchingConnectionEvent(OtnJobEvent e) {
        // A matching connection name adds the event's request id to the ones being waited for
        if (isMatchingConnectionName(e) && !isMatchingRequestId(e)) {
            requestIds.put(e.getJobId(), e.getJobId());
            numberOfExpectedCompletions++;
            if (log.isInfoEnabled()) {
                StringBuilder dbg = new StringBuilder(500);
                dbg.append("HelperConnLCerviceListener(").append(jobId);
                dbg.append(") adding additional request Id(").append(e.getJobId());
                dbg.append(") noCompletions(").append(numberOfExpectedCompletions).append(") ");
                log.info(dbg.toString());
            }
        }
        if (isMatchingRequestId(e)) {
            // With preview matching on, an event for a watched request id matches only if its
            // preview route is "true", in any letter case. A registered connection id still
            // matches without that flag.
            if (!matchOnPreviewFlag) {
                return true;
            } else {
                if (isMatchingPreviewRoute(e)) {
                    return true;
                }
            }
        }
        if (isMatchingConnectionId(e)) {
            return true;
        }
        return false;
    }

    private boolean isMatchingPreviewRoute(OtnJobEvent e) {
        if (e instanceof WdmJobEventImpl) {
            WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
            if (jobEvent.getPreviewRoute() != null && jobEvent.getPreviewRoute().equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    private boolean isMatchingConnectionId(OtnJobEvent e) {
        if (connectionIds.size() > 0 && e instanceof WdmJobEventImpl) {
            WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
            if (jobEvent.getConnectionId() != null && connectionIds.get(jobEvent.getConnectionId()) != null) {
                return true;
            }
        }
        return false;
    }

    private boolean isMatchingConnectionName(OtnJobEvent e) {
        if (connectionNames.size() > 0 && e instanceof WdmJobEventImpl) {
            WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
            if (jobEvent.getConnectionName() != null && jobEvent.getConnectionName().trim().length() > 0 && connectionNames.get(jobEvent.getConnectionName()) != null) {
                return true;
            }
        }
        return false;
    }

    private boolean isMatchingRequestId(OtnJobEvent e) {
        String id = e.getJobId();
        if (id != null && requestIds.get(id) != null) {
            return true;
        }
        return false;
    }

    // The OH1161I message carries, as its first parameter, the number of
    // completion messages to expect before processing has completed.
    private void checkForProtectionSwitchCountEvent(OtnJobEvent e) {
        if (e != null) {
            OtnI18nMessage i18n = e.getMessage();
            java.lang.String key = i18n.getMessageId();
            String[] params = i18n.getMessageParams();
            if (params == null) {
                params = new String[0];
            }
            StringBuilder dbg = new StringBuilder(500);
            dbg.append("HelperConnLCerviceListener.checkForProtectionSwitchCountEvent(");
            dbg.append(jobId).append(") received message id(").append(key);
            dbg.append(") noParams(").append(params.length).append(") ");
            if (key != null && key.equalsIgnoreCase("OH1161I")) {
                if (params.length > 0) {
                    try {
                        // params[0] must be a plain integer once trimmed. On a parse failure the
                        // count is left unchanged and a warning is logged.
                        int count = Integer.parseInt(params[0].trim());
                        allowMultipleCompletionMessages(count);
                        dbg.append(" - setting expected completion count to ").append(numberOfExpectedCompletions);
                    } catch (Exception ee) {
                        dbg.append("count(" + params[0] + ")");
                        dbg.append(" ** exception");
                        log.warn(dbg.toString(), ee);
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info(dbg.toString());
                }
            } else if (log.isTraceEnabled()) {
                log.trace(" - received message is not OH1161I protection switch count message");
            }
        }
    }

    /**
     * Process a received job event.
     * <p>
     * Non-matching events are ignored. A success (11) or failure (12) status
     * counts down the expected completions and releases the waiting thread
     * when done; any other status is treated as in progress and only
     * completes the operation if its message id was registered with
     * allowCompletionForMessageKey().
     */
    private void processJobEvent(OtnJobEvent e) {
        // immediately check for matching filter
        if (!isMatchingConnectionEvent(e)) {
            if (log.isTraceEnabled()) {
                StringBuilder dbg = new StringBuilder(500);
                dbg.append("HelperConnLCerviceListener(").append(jobId);
                dbg.append(") received conn event for job(").append(e.getJobId());
                dbg.append("), ignored");
                log.trace(dbg.toString());
            }
            return;
        }
        // The OH1161I check runs before the status switch so a new expected count takes effect
        // before this event's own countdown. allowMultipleCompletionMessages overwrites the count
        // instead of adding to it. It also turns off exit on first failure.
        checkForProtectionSwitchCountEvent(e);
        int status = e.getResponseStatus();
        lastOtnJobEvent = e;
        switch (status) {
            case 11: // success
                if (log.isInfoEnabled()) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("HelperConnLCerviceListener(").append(jobId).append("/").append(numberOfExpectedCompletions);
                    dbg.append(") ").append("isMatchingConnectionId(").append(isMatchingConnectionId(e));
                    dbg.append(") received connection");
                    if (e instanceof WdmJobEventImpl) {
                        WdmJobEventImpl m = (WdmJobEventImpl) e;
                        dbg.append("(").append(m.getConnectionId()).append(")");
                    }
                    dbg.append(" event success: ").append(e.getMessage().getMessage());
                    log.info(dbg.toString());
                }
                rsp.add(e.getMessage());
                // The count is decremented before the test below. With the default of 1, the first
                // success takes it to 0 and releases the waiter. After
                // allowMultipleCompletionMessages(3), the third success releases it.
                numberOfExpectedCompletions--;
                // A success never clears an earlier failure, so a mixed result stays failed.
                if (!hasFailed) {
                    rsp.setResponseStatus(11);
                }
                // In this mode a success only releases the waiter when it comes from a registered
                // connection id. Successes from other connections still use up the count, though.
                if (isCompletionOnlyOnMatchingConnectionId) {
                    if (isMatchingConnectionId(e) && numberOfExpectedCompletions < 1) {
                        updateResponseWithLatestConnectionId(e);
                        semaphore.release();
                    }
                } else {
                    if (numberOfExpectedCompletions < 1) {
                        updateResponseWithLatestConnectionId(e);
                        semaphore.release();
                    }
                    // Additional request ids are removed only in this branch. In connection-id
                    // mode they stay in the set.
                    if (isMatchingRequestId(e) && isAcceptAdditionalRequestIds) {
                        requestIds.remove(e.getJobId());
                    }
                }
                break;
            case 12: // failure
                if (log.isInfoEnabled()) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("HelperConnLCerviceListener(").append(jobId).append("/").append(numberOfExpectedCompletions);
                    dbg.append(") received connection");
                    if (e instanceof WdmJobEventImpl) {
                        WdmJobEventImpl m = (WdmJobEventImpl) e;
                        dbg.append("(").append(m.getConnectionId()).append(")");
                    }
                    dbg.append(" event failure: ").append(e.getMessage().getMessage());
                    log.info(dbg.toString());
                }
                // A failure also uses up one expected completion. With exit on first failure (the
                // default), the waiter is released at once whatever count is left.
                numberOfExpectedCompletions--;
                hasFailed = true;
                rsp.setResponseFailed(e.getMessage());
                // The waiter can be released more than once, for example on a later failure or a
                // matching message key. Whether extra releases stack up depends on Semaphore.
                if (numberOfExpectedCompletions < 1 || isExitOnFirstFailure) {
                    semaphore.release();
                }
                if (isMatchingRequestId(e) && isAcceptAdditionalRequestIds) {
                    requestIds.remove(e.getJobId());
                }
                break;
            default:
                if (log.isInfoEnabled()) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("HelperConnLCerviceListener(").append(jobId);
                    dbg.append(") isMatchingConnectionId(").append(isMatchingConnectionId(e));
                    dbg.append(") received in progress connection");
                    if (e instanceof WdmJobEventImpl) {
                        WdmJobEventImpl m = (WdmJobEventImpl) e;
                        dbg.append("(").append(m.getConnectionId()).append(")");
                    }
                    dbg.append(" event(").append(e.getPercentComplete()).append("%) - ");
                    dbg.append(e.getMessage().getMessage());
                    log.info(dbg.toString());
                }
                // Any other status is treated as in-progress. Its message is recorded but the
                // count is not touched. It only completes the operation if its message id was
                // registered with allowCompletionForMessageKey.
                rsp.add(e.getMessage());
                // See if message matches a supplied message key; such a
                // message marks the operation as complete.
                String messageKey = e.getMessage().getMessageId();

                if (completedKeys != null && completedKeys.get(messageKey) != null) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("HelperConnLCerviceListener(").append(jobId);
                    dbg.append(") matchingKey (").append(messageKey);
                    dbg.append(") - found completed message id so ");
                    dbg.append("setting operation complete !!");
                    if (log.isInfoEnabled()) {
                        log.info("{}", dbg.toString());
                    }
                    if (!hasFailed) {
                        rsp.setResponseStatus(11);
                    }
                    updateResponseWithLatestConnectionId(e);
                    semaphore.release();
                }
        }
    }
}
