package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.common.util.debuggingHooks.UnitTestingProperties;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.MDC;

/**
 * This job listener assesses the job status events in response to a specific job
 * For WDM operations that must respond to a job, this can help update the WdmOperation on job progress
 */
public class OtnConnectionJobUpdateResponseListener implements OtnEventListener {


	Logger log = null;
	// request id of the operation being tracked
	String jobId;

	ProvisionableRsp rsp;

	OtnJobEvent lastOtnJobEvent = null;

	HashMap<String,String> connectionIds = null;
	HashMap<String,String> connectionNames = null;
	HashMap<String,String> requestIds = null;
	List<String> orderIds = new ArrayList<String>();

	HashMap<String,String> completedKeys = null; // completed message keys ids, mapped to key strings

	int numberOfExpectedCompletions = 1; // default 1
	boolean hasFailed = false;
	boolean isExitOnFirstFailure = true; // if completions > 1 then default to continue on success or error
	boolean isCompletionOnlyOnMatchingConnectionId = false;
	boolean isAcceptAdditionalRequestIds = false;
	private JobEventSubscriberMulticaster mcast = null;
	// timer scheduled with the operation timeout, fires the timeout action for the ongoing job
	Timer timer = null;

	// MDC request tag captured at construction, restored while processing events
	String mdctag;
	
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnConnectionResponse> _otnDeferred;
	OtnConnectionJobUpdateResponseHandler _juResponseHandler;

	public OtnConnectionJobUpdateResponseListener(WdmOperation op, Locale locale, OtnDeferredResult<OtnConnectionResponse> otnDeferred) {
		super();
		// The listener keeps the operation, locale and deferred result; it only reads the
		// operation's request, logger and timeout, and reports through the response handler.
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		connectionIds = new HashMap<String,String>();
		connectionNames = new HashMap<String,String>();

		// The operation's own request id is always the first accepted job id, so events for the
		// placed request match even before any connection id is known.
		jobId = String.valueOf(op.getRequest().getRequestId());
		requestIds = new HashMap<String,String>();
		requestIds.put(jobId, jobId);

		this.log =  _wdmOperation.getLogger();

		mcast = JobEventSubscriberMulticaster.getInstance();
		// init registers with the multicaster and starts the timer, so events can arrive as soon
		// as the constructor returns; setResponseHandler must be called before any event or
		// timeout, since both use the handler without a null check.
		init();
	}

	public void setResponseHandler (OtnConnectionJobUpdateResponseHandler juResponseHandler) {
		_juResponseHandler = juResponseHandler;

	}
	// to clear the multicaster references

	public void unregister() {

		// Unregisters from the multicaster and cancels the timeout timer; without it the listener
		// keeps receiving events and the timeout still fires.
		close();

	}

	/** otnEventReceived listener method */
	public void otnEventReceived(OtnEvent e) {

		// A WdmJobEventImpl that is not an OtnJobEvent would fail the cast below with
		// ClassCastException.
		if ( (e instanceof OtnJobEvent) || ((e instanceof WdmJobEventImpl)) ) {
			// set MDC for the event processing context
			String originalMDC = org.slf4j.MDC.get("otn.request.tag");
			// Events run on the publisher's thread, so the tag captured at construction is swapped
			// in and the caller's tag put back afterwards.
			org.slf4j.MDC.put("otn.request.tag", mdctag);
			processJobEvent((OtnJobEvent) e );
			org.slf4j.MDC.put("otn.request.tag", originalMDC);
		}


	}

	/**
	 * Returns the latest job event received.
	 * Attention: Note that this is a stateful object, it maintains the "latest" event
	 */
	public OtnJobEvent getOtnJobEvent() {
		return lastOtnJobEvent;
	}

	/**
	 * The job listener must track the connectionId as new connection events are notifications
	 * are received for the job.   The listener in the case of add/edit of a connection must
	 * track the connection id to link the job to the owning connection id.
	 */
	public void allowMatchOnConnectionId(String id) {
		connectionIds.put(id, id);
	}

	/**
	 * Allows matching on the given connection id and logs the size of the connection list.
	 * @param id must be a valid connection id
	 */
	public void allowCompletionOnlyOnConnectionId(String id) {

		allowMatchOnConnectionId(id);
		StringBuilder dbg = new StringBuilder(200);
		dbg.append(this.getClass().getSimpleName()); dbg.append("(");
		dbg.append(this.jobId); dbg.append(").allowCompletionOnlyOnConnectionId(");
		dbg.append(id); dbg.append("): connection list size("); dbg.append(connectionIds.size());
		dbg.append(") ");
		log.debug("{}", dbg);
	}

	/**
	 * Registers a message key whose in-progress event marks the operation complete.
	 */
	public void allowCompletionForMessageKey(String key) {
		if (key == null)
			return;
		if (completedKeys == null)
			completedKeys = new HashMap<String,String>();
		completedKeys.put(key, key);
	}


    /**
     * Allow multiple completion messages to be awaited.
     */
    public void allowMultipleCompletionMessages(int no) {
    	// The count is replaced, not added to; it is later raised by one for each additional
    	// request id or new order id and lowered by one for each success or failure.
    	numberOfExpectedCompletions = no;

    	// expecting more than one completion disables exit on first failure;
    	// call setExitOnFirstFailure after this method to restore it.
    	setExitOnFirstFailure(false);


    }

    public void acceptAdditionalRequestIdBasedOnConnectionName (String cname ) {
    	// Sets the flag even when the name is blank; a blank or null name is not stored, so it
    	// never matches.
    	isAcceptAdditionalRequestIds = true;

    	if ( (cname != null) && (cname.trim().length() > 0) )
    		connectionNames.put(cname,cname);
    }
	public void setExitOnFirstFailure(boolean b) {
		isExitOnFirstFailure = b;
	}

    //////////////// private methods //////////////


	private void close() {
		int listenerCount = JobEventSubscriberMulticaster.getInstance().count();
		JobEventSubscriberMulticaster.getInstance().unregister(this);
		int currentCount = JobEventSubscriberMulticaster.getInstance().count();
		log.debug("{}- unregister job multicastor previousCount({}) currentCount({})", this.getClass().getSimpleName(), listenerCount, currentCount);
		// cancel the timer explicitly when close is called
		if (timer != null) {
	    			// Cancelling is what keeps ReqTimeoutTask from running after the listener is
	    			// closed.
	    			timer.cancel();
	    			timer = null;

	    	}

    }
	private void init() {
		// initialise MDC
		mdctag = org.slf4j.MDC.get("otn.request.tag");
		// When the request context attribute parses as true the listener never registers, but the
		// timer is still scheduled.
		String attr = getContextAttribute("unitTesting.createConn.events.ignore");
		boolean TESTING_IgnoreEvents = Boolean.parseBoolean(attr);


		if (TESTING_IgnoreEvents) {
			log.error("UNITTESTING: OtnConnectionJobUpdateResponseListener.init(): Not registering for events");
		}else {
			mcast.register(this);
		}
		// schedule the timeout task ten seconds after the operation timeout
		if (_wdmOperation != null) {
			timer = new Timer();
			// The delay is the operation timeout plus 10000 ms, so a 60000 ms timeout fires after
			// 70000 ms.
			timer.schedule(new ReqTimeoutTask(), (_wdmOperation.getTimeout() + 10 * 1000L));
		}
	}
	String getContextAttribute(String attrName) {
		return UnitTestingProperties.getAttributeFromRequestContext(attrName);
	}

	// Timer Task timeout action
	class ReqTimeoutTask extends TimerTask {
		public void run() {
			org.slf4j.MDC.put("otn.request.tag", mdctag);
			 // Cancelling the timer from inside its own task stops its thread; the timer is
			 // single-use.
			 timer.cancel();
			 timer = null;
			 _juResponseHandler.eventServiceTimeout();

		}
    }

	/**
	 * A name match also has the side effect of accepting the event's job id and expecting one more
	 * completion, so this check is not free of state changes.
	 */
	private boolean isMatchingConnectionEvent(OtnJobEvent e) {
		// if we match the connection name, the event's request id is accepted in addition
		// to the one we placed and one more completion is expected

		if ( isMatchingConnectionName(e) && (!isMatchingRequestId(e)) ) {
			requestIds.put(e.getJobId(), e.getJobId());
			numberOfExpectedCompletions++;

			if (log.isInfoEnabled() ) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append("("); dbg.append(jobId);
				dbg.append(") adding additional request Id("); dbg.append(e.getJobId());
				dbg.append(") noCompletions("); dbg.append(numberOfExpectedCompletions);
				dbg.append(") ");
				log.info("{}",dbg.toString());
			 }

		}

		// check request id first
		if (isMatchingRequestId(e)) {
			return true;
		}

		// then check connection id

		if (isMatchingConnectionId(e))
			return true;

		return false;
	}

	private boolean isMatchingConnectionId(OtnJobEvent e) {

		// With no registered connection ids, no event can match by connection id.
		if (connectionIds.size() <= 0) return false;
		if (!(e instanceof WdmJobEventImpl)) return false;
		WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;

		if ((jobEvent.getConnectionId() != null) && (connectionIds.get(jobEvent.getConnectionId()) != null))
			return true;
		else
			return false;

	}

	private boolean isMatchingConnectionName(OtnJobEvent e) {

		if (connectionNames.size() <= 0) return false;
		if (!(e instanceof WdmJobEventImpl)) return false;
		WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;

		if ((jobEvent.getConnectionName() != null) && (jobEvent.getConnectionName().trim().length() > 0) &&
			(connectionNames.get(jobEvent.getConnectionName()) != null))
			return true;
		else
			return false;

	}


	private boolean isMatchingRequestId(OtnJobEvent e) {

		String id = e.getJobId();
		if ( ( id != null) &&
			 (requestIds.get(id) != null) )
			return true;
		else
			return false;


	}

	//check if the order id of the job being processes with order number of the job will help to decide if it is a newone.
	private boolean isNewOrderIdForRequest(OtnJobEvent e) {

		if (isMatchingRequestId(e) && (e instanceof WdmJobEventImpl) ) {
			WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
			log.debug("should Add ??  {} for the request {}", jobEvent.getOrderId(), e.getJobId() );
			// An order is counted once per order id; order numbers starting with "IA", "IR" or
			// "PP", order ids starting with "PP" and null values are never counted. Each new order
			// adds one expected completion and turns exit on first failure back on.
			if (!orderIds.contains(jobEvent.getOrderId()) && jobEvent.getOrderNumber() != null &&
					!jobEvent.getOrderNumber().startsWith("IA") && !jobEvent.getOrderNumber().startsWith("IR") &&  jobEvent.getOrderId()!= null &&
					!jobEvent.getOrderId().startsWith("PP") && !jobEvent.getOrderNumber().startsWith("PP")) {
				log.debug("Added {} for the request {}", jobEvent.getOrderId(), e.getJobId() );
				orderIds.add(jobEvent.getOrderId());
				numberOfExpectedCompletions++;
				setExitOnFirstFailure(true);
				return true;
			}
		}
		return false;
	}

	//check if the order id of the job being processes with order id of the job will help to decide if it is valid order of the request.
	private boolean isValidOrderForRequest(OtnJobEvent e){
		if (isMatchingRequestId(e) && (e instanceof WdmJobEventImpl) ) {
			WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
			if (orderIds.contains(jobEvent.getOrderId()))
				return true;
		}
		return false;
	}
	private void processJobEvent(OtnJobEvent e) {

		if (!isMatchingConnectionEvent(e)) {

			if (log.isDebugEnabled() ) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append(".processJobEvent("); dbg.append(jobId);
				dbg.append(") received conn event for job("); dbg.append(e.getJobId()); dbg.append("), ignored");
				log.trace("{}",dbg.toString());
			 }
			return; // this isn't a matching event, ignore it.
		}
		// lastOtnJobEvent is set only for matching events; ignored events leave it unchanged.
		int status = (e.getResponseStatus());
		lastOtnJobEvent = e;
		switch (status) {
		case 11: // success
				if (log.isDebugEnabled() ) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append("("); dbg.append(jobId);
				dbg.append("/"); dbg.append(numberOfExpectedCompletions);
				dbg.append(") ");
				dbg.append("isMatchingConnectionId("); dbg.append(isMatchingConnectionId(e)); dbg.append(") ");
				dbg.append("received connection");
				 if (e instanceof WdmJobEventImpl)  {
					 WdmJobEventImpl j = (WdmJobEventImpl) e;
					 dbg.append("("); dbg.append(j.getConnectionId()); dbg.append(")");
				  }
				else if (e != null) {
					dbg.append("("); dbg.append(e.getClass().getSimpleName());dbg.append(")");
				}
				dbg.append(" event success: ");
				dbg.append(e.getMessage().getMessage());
				log.debug("{}",dbg.toString());
			 }


			// The count drops before the status is chosen. With 3 expected, the first success
			// leaves 2 and reports 14; the second leaves 1 and reports 11.
			numberOfExpectedCompletions--;
			ProvisionableRsp provisionableRsp = new ProvisionableRsp(_wdmOperation.getRequest());
			 provisionableRsp.add(e);
			 if (e instanceof WdmJobEventImpl)  {
				 WdmJobEventImpl j = (WdmJobEventImpl) e;
				 Provisionable p = new Provisionable();
				 p.setConnectionid(j.getConnectionId());
				 p.setConnectionname(j.getConnectionName());
				 p.setOrderid(j.getOrderId());
				 p.setOrdernumber(j.getOrderNumber());
				 provisionableRsp.setConnection(p);
			 }
			 // marking as completed
			 provisionableRsp.setResponseStatus(status);

			if (numberOfExpectedCompletions > 1) {
				 // more completions still expected
				 provisionableRsp.setResponseStatus(14);

			 }
			// One earlier failure makes every later success report 12.
			if (hasFailed)
				provisionableRsp.setResponseStatus(12);

			// only complete the operation when the connection id matches on success
			if (isCompletionOnlyOnMatchingConnectionId) {
				if (!isMatchingConnectionId(e))
					break;
				// In this mode the handler is called only once nothing more is expected, so
				// partial successes are not reported.
				if (numberOfExpectedCompletions < 1 ) {
					_juResponseHandler.eventServiceResponse(provisionableRsp);
				}
			}
			else {
				 _juResponseHandler.eventServiceResponse(provisionableRsp);
				 // remove the completed request id when additional request ids are accepted
				if (isMatchingRequestId(e) && isAcceptAdditionalRequestIds) {
					// After its success the extra job id no longer matches by request id, so
					// further events from it match only by connection id.
					requestIds.remove(e.getJobId());

				}
			}
			break;
		case 12: // failure
			if (log.isDebugEnabled() ) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append(".processJobEvent("); dbg.append(jobId);
				dbg.append("/"); dbg.append(numberOfExpectedCompletions);
				dbg.append(") received connection");
				if (e instanceof WdmJobEventImpl)  {
					WdmJobEventImpl j = (WdmJobEventImpl) e;
					dbg.append("("); dbg.append(j.getConnectionId()); dbg.append(")");
				}
				else if (e != null) {
					dbg.append("("); dbg.append(e.getClass().getSimpleName());dbg.append(")");
				}
				dbg.append(" event failure: ");
				dbg.append(e.getMessage().getMessage());
				log.debug("{}",dbg.toString());
			 }
			numberOfExpectedCompletions--;
			hasFailed = true;
			// A failure is reported at once when exiting on first failure, or when it is the last
			// expected completion; otherwise it is only remembered in hasFailed.
			if ( (numberOfExpectedCompletions < 1) || (isExitOnFirstFailure) ) {
				 provisionableRsp = new ProvisionableRsp(_wdmOperation.getRequest());
				 provisionableRsp.add(e);
				 if (e instanceof WdmJobEventImpl)  {
						WdmJobEventImpl j = (WdmJobEventImpl) e;
				  Provisionable p = new Provisionable();
				  p.setConnectionid(j.getConnectionId());
				  p.setConnectionname(j.getConnectionName());
				  p.setOrderid(j.getOrderId());
				  p.setOrdernumber(j.getOrderNumber());
				  provisionableRsp.setConnection(p);
			   }
				provisionableRsp.setResponseStatus(status);
				_juResponseHandler.eventServiceResponse(provisionableRsp);
			}
			// The failed job id stops matching by request id; a connection id match can still
			// accept later events.
			if (isMatchingRequestId(e))
				requestIds.remove(e.getJobId());
			break;
		default:
			// In-progress events may register a new order, which adds one to the expected
			// completions before the final status arrives.
			if (isNewOrderIdForRequest(e)) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append("("); dbg.append(jobId);
				dbg.append(") Added new Order per connection");
				log.debug("{}",dbg);
			 }

			if (log.isDebugEnabled() ) {
				StringBuilder dbg = new StringBuilder(500);
				dbg.append(this.getClass().getSimpleName());dbg.append("("); dbg.append(jobId);
				dbg.append(") isMatchingConnectionId(");
				dbg.append(isMatchingConnectionId(e));
				dbg.append(") eventStatus(");
				dbg.append(status);dbg.append("/");
				dbg.append(e.getPercentComplete());
				dbg.append("%) ");

				 if (e instanceof WdmJobEventImpl) {
					 WdmJobEventImpl j = (WdmJobEventImpl) e;
					 dbg.append("connectionId("); dbg.append(j.getConnectionId());dbg.append(") ");
				 }
				dbg.append("** received in progress connection: ");
				dbg.append(e.getMessage().getMessage());
				log.debug("{}",dbg.toString());
			 }
			 provisionableRsp = new ProvisionableRsp(_wdmOperation.getRequest());
			 provisionableRsp.add(e);
			 if (e instanceof WdmJobEventImpl)  {
					WdmJobEventImpl j = (WdmJobEventImpl) e;
			  Provisionable p = new Provisionable();
			  p.setConnectionid(j.getConnectionId());
			  p.setConnectionname(j.getConnectionName());
			  p.setOrderid(j.getOrderId());
			  p.setOrdernumber(j.getOrderNumber());
			  provisionableRsp.setConnection(p);
		   }
			provisionableRsp.setResponseStatus(status);

			//mark complete, if any messages match for this status.
			String messageKey = e.getMessage().getMessageId();
			// A registered message key turns an in-progress event into a completion (11, or 12
			// after a failure) without lowering the expected count.
			if ( (completedKeys != null) && ( completedKeys.get(messageKey) != null ) ) {
				StringBuilder dbg = new StringBuilder(500);
				 dbg.append(this.getClass().getSimpleName());dbg.append("("); dbg.append(jobId);
				 dbg.append(") matchingKey ("); dbg.append(messageKey);
				 dbg.append(") - found completed message id so ");
				 dbg.append("setting operation complete !!");
				 log.debug("{}",dbg);
				 provisionableRsp.setResponseStatus(11);
				 if (hasFailed)
						provisionableRsp.setResponseStatus(12);


			}
			// Every in-progress event is passed to the handler, so it receives progress updates as
			// well as final results.
			_juResponseHandler.eventServiceResponse(provisionableRsp);
			break;
		}


	}
}
