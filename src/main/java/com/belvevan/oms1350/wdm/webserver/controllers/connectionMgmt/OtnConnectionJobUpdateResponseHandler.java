/*
 * Turns job update events for a connection request into the client's deferred result, the
 * operation log and an optional asynchronous callback. Events that arrive through
 * eventServiceResponse are queued under syncObj until serviceResponse sees the accepted status 0;
 * that call turns the queue off and replays the queued events in arrival order, so queued final
 * statuses 11, 12 and 13 are handled only after acceptance. A final status sets the operation's
 * response status, fills the normal or error result, unregisters the paired
 * OtnConnectionJobUpdateResponseListener and, when enabled, renames the activity log target once
 * from the connection name. The MDC request tag captured at construction is put back on the
 * threads that deliver responses.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.nokia.oms.cmd.AsyncLocalRequest;
import com.nokia.oms.cmd.AsyncLocalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Handler for WebDm responses.
 */

@SuppressWarnings("deprecation")
public class OtnConnectionJobUpdateResponseHandler
		implements OtnListenableWdmResponseCallback, OtnDeferredResultCallBack {

	static final Logger log = LoggerFactory.getLogger(OtnConnectionJobUpdateResponseHandler.class);

	/**
	 * The command to be executed.
	 */
	WdmOperation _wdmOperation;
	private WdmI18nMessageFactory _i18n = null;

	/**
	 * The locale.
	 */
	Locale _locale;

	/**
	 * The otn deferred result.
	 */
	OtnDeferredResult<OtnConnectionResponse> _otnDeferred;

	/**
	 * Events held while the queue is enabled, oldest first; guarded by syncObj and drained only by
	 * the status 0 branch of serviceResponse.
	 */
	ArrayList<WdmResponse> arr = new ArrayList<WdmResponse>();
	/**
	 * MDC request tag of the constructing thread, put back in serviceResponse and onCompletion so
	 * their log lines carry the request tag.
	 */
	String mdctag = "";
	Object syncObj = new Object();

	private Object callbackObj = null;
	/**
	 * When true, the first non-blank connection name seen becomes the activity log target, after
	 * which the flag is cleared.
	 */
	boolean isActivityLogTargetObjectUpdate = false;
	boolean isQueueEnabled = true;
	/**
	 * False only when the operation's synchronousCompletion attribute is "false"; then status 0
	 * already releases the deferred result.
	 */
	boolean isSynchronousRequest = true;

	public boolean isQueueEnabled() {
		return isQueueEnabled;
	}

	public void setCallbackObj(Object _callbackObj) {
		this.callbackObj = _callbackObj;
	}

	public Object getCallbackObj() {
		return callbackObj;
	}

	public void setQueueEnabled(boolean isQueueEnabled) {
		this.isQueueEnabled = isQueueEnabled;
	}

	private OtnConnectionJobUpdateResponseListener _juListener = null;

	/**
	 * Constructor.
	 *
	 * @param op          the operation
	 * @param i18n        the i18n message factory
	 * @param locale      the locale of the client.
	 * @param otnDeferred the deferred result.
	 */
	public OtnConnectionJobUpdateResponseHandler(WdmOperation op, WdmI18nMessageFactory i18n, Locale locale,
			OtnDeferredResult<OtnConnectionResponse> otnDeferred) {
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
		setI18nMessageFactory(i18n);

		// Must follow the assignment of _wdmOperation, which isSynchronous reads.
		isSynchronousRequest = isSynchronous();
		_juListener = new OtnConnectionJobUpdateResponseListener(op, locale, otnDeferred);
		// The listener gets this handler so that events it receives can be passed back here.
		_juListener.setResponseHandler(this);
		mdctag = MDC.get("otn.request.tag");
	}

	
	public void setActivityLogTargetObjectUpdate(boolean f) {
		isActivityLogTargetObjectUpdate = f;
	}
	
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return _i18n;
	}

	public void setI18nMessageFactory( WdmI18nMessageFactory factory) {
		_i18n = factory;
	}

	public OtnConnectionJobUpdateResponseListener getOtnConnectionJobUpdateResponseListener() {
		return _juListener;
	}

	public void eventServiceResponse(WdmResponse wdmResponse) {
		synchronized (syncObj) {

			// While queuing, the event is stored and the method returns; once the queue is off,
			// the event is processed directly on the calling thread, outside the lock.
			if (isQueueEnabled()) {
				arr.add(wdmResponse);
				if (log.isDebugEnabled()) {
					StringBuilder dbg = new StringBuilder(500);
					dbg.append(_wdmOperation.getServiceName());
					dbg.append(": adding queued event (");
					dbg.append(arr.size());
					dbg.append(") ");
					log.debug("{}", dbg.toString());
				}
				return;
			}
		}
	
		serviceResponse(wdmResponse, getI18nMessageFactory());
	}

	public void eventServiceTimeout() {
		log.error("{}.eventServiceTimeout(): timeout occurred", getClass().getSimpleName());
		// Builds a synthetic response and sends it through serviceResponse, so a timeout takes the
		// same path as a reported final status: operation status, error result, listener
		// unregistration and callback.
		WdmResponseImpl wdmResponse = new WdmResponseImpl();
		int responseStatus = 13;
		OtnI18nMessage i18nMsg = getI18nMessageFactory().otnI18nMessage("I18N_REQUEST_TIMEOUT_WARNING");
		boolean checkCurrentJobStatus = true;

		if (checkCurrentJobStatus) {
			boolean success = false;
			boolean failure = false;
			if (success) {
				responseStatus = 11;
				i18nMsg = null;
			} else if (failure) {
				i18nMsg = getI18nMessageFactory().otnI18nMessage("I18N_REQUEST_FAILUREOFSOMESORT");
				responseStatus = 12;
			} else {
				i18nMsg = getI18nMessageFactory().otnI18nMessage("I18N_REQUEST_TIMEOUT_WARNING");
				responseStatus = 13;
			}
		}
		wdmResponse.setResponseStatus(responseStatus);
		if (i18nMsg != null) {
			wdmResponse.add(i18nMsg);
		}
		serviceResponse(wdmResponse, getI18nMessageFactory());
	}

	public void invokeCallback(int completionStatus, WdmResponse wdmResponse) {
		// Only an AsyncLocalRequest callback object is notified: 11 calls completionUpdate, 12
		// errorUpdate, 13 timeoutUpdate and any other status statusUpdate; with messages "A" and
		// "B" the text ends with ".\nA\nB".
		if ((callbackObj != null) && (callbackObj instanceof AsyncLocalRequest)) {
			OtnI18nMessage[] allMsg = wdmResponse.getMessages();
			StringBuilder dmsgs = new StringBuilder(1000);
			dmsgs.append(".");
			if (allMsg != null) {
				for (int i = 0; i < allMsg.length; i++) {
					OtnI18nMessage otnI18Msg = allMsg[i];
					dmsgs.append("\n");
					dmsgs.append(otnI18Msg.getMessage());
				}
			}
			AsyncLocalRequest req = (AsyncLocalRequest) callbackObj;
			AsyncLocalResponse resp = new AsyncLocalResponse();
			resp.setRequestId(req.getRequestId());
			resp.setRequestObjectName(req.getRequestObjectName());
			resp.setResponseList(new HashMap());
			switch (completionStatus) {
			case 11:
				resp.getResponseList().put("Message", "AsyncLocalRequest success object : "
						+ req.getRequestObjectName() + dmsgs.toString());
				req.getAsynccallback().completionUpdate(resp);
				break;

			case 12:
				resp.getResponseList().put("errorMessage", "AsyncLocalRequest failed for object : "
						+ req.getRequestObjectName() + dmsgs.toString());
				req.getAsynccallback().errorUpdate(resp);
				break;

			case 13:
				resp.getResponseList().put("errorMessage", "AsyncLocalRequest timed out for object : "
						+ req.getRequestObjectName() + dmsgs.toString());
				req.getAsynccallback().timeoutUpdate(resp);
				break;

			default:
				resp.getResponseList().put("statusMessage", "AsyncLocalRequest status for object : "
						+ req.getRequestObjectName() + dmsgs.toString());
				req.getAsynccallback().statusUpdate(resp);
				break;
			}
		}
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory factory) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(".serviceResponse(");
		dbg.append(_wdmOperation.getServiceName());
		dbg.append(") synchronous(");
		dbg.append(isSynchronousRequest);
		dbg.append(") isQueue(");
		dbg.append(isQueueEnabled());
		dbg.append(") ");
		dbg.append("isTargetObjUpdate(");
		dbg.append(isActivityLogTargetObjectUpdate);
		dbg.append(") ");
		int completionStatus = wdmResponse.getReqCompletionStatus();
		// Responses may arrive on other threads, so the request tag is restored before anything is
		// logged.
		MDC.put("otn.request.tag", mdctag);
		OtnConnectionResponse otnConnectionRsp = OtnConnectionTransformer
				.transformToOtnConnectionlResponse(wdmResponse, _locale);

		if (wdmResponse instanceof ProvisionableRsp && wdmResponse != null) {

			ProvisionableRsp prsp = ((ProvisionableRsp) wdmResponse);

			// On acceptance, the oldest queued event, if it is a ProvisionableRsp, supplies the
			// connection id, name and order step in place of the accepted response.
			if (completionStatus == 0) {
				if (arr.size() > 0) {
					WdmResponse queueResponse = arr.get(0);
					if (queueResponse instanceof ProvisionableRsp)
						prsp = (ProvisionableRsp) queueResponse;
				}
			}

			Provisionable p = prsp.getConnection();
			otnConnectionRsp.setConnectionId(prsp.getConnectionId());
			if (p != null) {
				String cname = p.getConnectionname();
				// A blank name leaves whatever connectionName the transformer set.
				if (cname != null && cname.trim().length() > 0) {
					otnConnectionRsp.connectionName = p.getConnectionname();
				}
				Wdm_NtwConnProvWizOrderStep step = p.getOrderstep();
				if (step != null) {
					otnConnectionRsp.setOrderStep(step.value());
				}
			}
		}

		dbg.append("conn(");
		dbg.append(otnConnectionRsp.connectionName);
		dbg.append('/');
		dbg.append(otnConnectionRsp.connectionId);
		dbg.append(") orderStep=");
		dbg.append(otnConnectionRsp.orderStep);
		dbg.append(") ");

		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		StringBuilder dmsgs = new StringBuilder(1000);
		dmsgs.append("noMessages(");
		dmsgs.append(allMsg != null ? allMsg.length : 0);
		dmsgs.append(")");
		if (allMsg != null) {
			for (int i = 0; i < allMsg.length; i++) {
				OtnI18nMessage otnI18Msg = allMsg[i];
				dmsgs.append("\n");
				dmsgs.append(otnI18Msg.getMessage());
				// Every message of every response handled here is added to the operation log,
				// whatever its status.
				_wdmOperation.addOperationLogMessage(otnI18Msg);
			}
		}
		switch (completionStatus) {
		case 0:
			dbg.append("status(accepted/");
			dbg.append(completionStatus);
			dbg.append(") ");
			// An asynchronous request is answered as soon as it is accepted; a synchronous one
			// waits for status 11, 12 or 13.
			if (isSynchronousRequest == false) {
				_otnDeferred.setResult(otnConnectionRsp);
			}

			synchronized (syncObj) {
				if (isQueueEnabled()) {
					// Turning the queue off before draining keeps the recursive serviceResponse
					// calls below from re-entering this loop; because syncObj is held during the
					// drain, an eventServiceResponse on another thread waits until it ends and
					// then processes its event directly.
					setQueueEnabled(false);

					while (arr.size() > 0) {
						WdmResponse rsp = arr.remove(0);
						if (rsp != null) {

							// Queued final statuses are processed in full; any other queued event
							// only updates the target object and adds its messages to the
							// operation log.
							switch (rsp.getReqCompletionStatus()) {
							case 11:
							case 12:
							case 13:
								serviceResponse(rsp, factory);
								break;
							default:
								updateTargetObject(rsp);
								allMsg = rsp.getMessages();
								if (allMsg != null) {
									for (int i = 0; i < allMsg.length; i++) {
										OtnI18nMessage otnI18Msg = allMsg[i];
										dmsgs.append("\n(queue) ");
										dmsgs.append(otnI18Msg.getMessage());
										_wdmOperation.addOperationLogMessage(otnI18Msg);
									}
								}
								break;
							}
						}
					}
				}
			}
			break;

		case 11:
			dbg.append("status(Success/");
			dbg.append(completionStatus);
			dbg.append(") ");
			updateTargetObject(wdmResponse);
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setResult(otnConnectionRsp);
			// Unregistering on a final status stops further job updates for this request from
			// reaching the handler.
			getOtnConnectionJobUpdateResponseListener().unregister();
			break;

		case 12:
		case 13:
			dbg.append("status(fail-timeout/");
			dbg.append(completionStatus);
			dbg.append(") ");
			updateTargetObject(wdmResponse);
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setErrorResult(otnConnectionRsp);
			getOtnConnectionJobUpdateResponseListener().unregister();
			break;

		default:
			dbg.append("status(default/");
			dbg.append(completionStatus);
			dbg.append(") ");
			break;
		}
		if (log.isInfoEnabled()) {
			dbg.append(dmsgs.toString());
			log.info("{}", dbg.toString());
		}
		// Runs for every status, including 0 and each final event replayed from the queue.
		invokeCallback(completionStatus, wdmResponse);
	}

	@Override
	public void onCompletion(Object obj) {
		// Only a String is handled; it is taken as a message id, and the operation is completed
		// with status 12 under the request tag, which is then set back to the caller's value.
		if (obj instanceof String) {
			String originalMDC = MDC.get("otn.request.tag");
			MDC.put("otn.request.tag", mdctag);
			OtnI18nMessage i18nMsg = getI18nMessageFactory().otnI18nMessage((String) obj);
			_wdmOperation.setCompleted(i18nMsg, 12);
			log.error("{}.onCompletion: request failed - {}", getClass().getSimpleName(), i18nMsg);
			MDC.put("otn.request.tag", originalMDC);
		}
	}

	public boolean isSynchronous() {
		// The operation must be a WdmOperationImpl, or this cast throws ClassCastException; for
		// example, an attribute value of "FALSE" gives false, while an absent attribute or any
		// other value gives true.
		WdmOperationImpl wdmOperationImpl = (WdmOperationImpl) _wdmOperation;
		final String attrName = "synchronousCompletion";
		boolean syncCompletionExists = wdmOperationImpl.hasAttribute(attrName);
		if (syncCompletionExists) {
			final String attrValue = wdmOperationImpl.stringAttribute(attrName);
			if (attrValue.equalsIgnoreCase("false")) {
				return false;
			}
		}
		return true;
	}

	public void updateTargetObject(Provisionable p) {
		if ((p != null) && (isActivityLogTargetObjectUpdate)) {
			String cname = p.getConnectionname();
			if (cname != null && cname.trim().length() > 0) {
				// Only a leading "g-" is removed, so "g-ring5" becomes "ring5" and "ring-g-5" is
				// kept as it is.
				cname = cname.replaceAll("^g-", "");
				log.info("{}.updateTargetObject:  set object name to {}", getClass().getSimpleName(), cname);
				_wdmOperation.getActivityLogProxy().updateTargetObject(cname);
				// Clearing the flag means later responses never rename the target again.
				setActivityLogTargetObjectUpdate(false);
			}
		}	
	}

	public void updateTargetObject(WdmResponse rsp) {
		if (isActivityLogTargetObjectUpdate) {
			if (rsp instanceof ProvisionableRsp) {
				ProvisionableRsp prsp = (ProvisionableRsp) rsp;
				updateTargetObject(prsp.getConnection());
			}
		}
	}
	
}
