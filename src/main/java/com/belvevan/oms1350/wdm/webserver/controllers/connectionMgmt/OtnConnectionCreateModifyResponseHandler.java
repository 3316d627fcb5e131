/*
 * Turns the reply to a connection create or modify request into the client's deferred result,
 * while a background thread started from the constructor waits for the matching job completion
 * events. serviceResponse fills an OtnConnectionResponse, logs the reply messages to the operation
 * unless one of them is I18N_COMMAND_ACCEPTED, and sets either the error result (status 12 or 13)
 * or the normal result. run registers a HelperConnLCServiceListener keyed on the request id and,
 * when known, the connection id, then records the listener's messages and final status on the
 * operation. The two threads share the completed flag: a failed reply marks it so that a later
 * listener timeout exits quietly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperConnLCServiceListener;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;

public class OtnConnectionCreateModifyResponseHandler extends OtnConnectionResponseHandler implements Runnable {

	WdmI18nMessageFactory _i18nFactory;
	String connectionId = null;
	/**
	 * Set only by serviceResponse on status 12 or 13 with no accepted message, and read by run()
	 * after a listener timeout, so its value passes between threads.
	 */
	boolean isCommandCompleted = false;

	public void setCompleted(boolean completed) {
		isCommandCompleted = completed;
	}

	public boolean isCompleted() {
		return isCommandCompleted;
	}

	public void setConnectionId(String cid) {
		connectionId = cid;
	}

	public String getConnectionId() {
		return connectionId;
	}
	
	public int intConnectionId() {
		// The trim check accepts padded text, but parseInt gets the untrimmed string: "42" gives
		// 42, while " 42 ", "abc", "" and null all give -1.
		if (getConnectionId() != null && getConnectionId().trim().length() > 0) {
			try {
				return Integer.parseInt(getConnectionId());
			} catch (Exception ee) {
				// something wrong with string integer
			}
		}
		return -1;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return _i18nFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		_i18nFactory = factory;
	}

	/**
	 * Constructor.
	 *
	 * @param op          the operation
	 * @param locale      the locale of the client.
	 * @param otnDeferred the deferred result.
	 */
	public OtnConnectionCreateModifyResponseHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<OtnConnectionResponse> otnDeferred, String connectionId, WdmI18nMessageFactory i18n) {
		super(op, locale, otnDeferred);
		setConnectionId(connectionId);
		setWdmI18nMessageFactory(i18n);
		try {
			// The thread starts before the constructor returns, so run() may already be waiting
			// when the caller gets the handler; every field it reads is assigned above this point.
			new Thread(this).start();
		} catch (Exception ee) {
			op.getLogger().error("Create/Modify Response handler exception", ee);
		}
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory factory) {
		OtnConnectionResponse otnConnectionRsp = OtnConnectionTransformer
				.transformToOtnConnectionlResponse(wdmResponse, _locale);
		otnConnectionRsp.setConnectionId(intConnectionId());
		if (wdmResponse instanceof ProvisionableRsp) {
			ProvisionableRsp prsp = ((ProvisionableRsp) wdmResponse);
			if (prsp != null) {
				// A ProvisionableRsp's own connection id replaces the one parsed from the
				// constructor argument.
				otnConnectionRsp.setConnectionId(prsp.getConnectionId());
			}
		}

		int completionStatus = wdmResponse.getReqCompletionStatus();
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		boolean isCommandAccepted = false;
		// One I18N_COMMAND_ACCEPTED message anywhere in the array marks the command accepted; then
		// no message is copied to the operation log and the operation's response status is left
		// unchanged.
		if (allMsg != null) {
			for (int i = 0; i < allMsg.length; i++) {
				OtnI18nMessage otnI18Msg = allMsg[i];
				String msgid = otnI18Msg.getMessageId();
				if (msgid != null && msgid.equals("I18N_COMMAND_ACCEPTED"))
					isCommandAccepted = true;
			}

			if (!isCommandAccepted) {
				for (int i = 0; i < allMsg.length; i++) {
					OtnI18nMessage otnI18Msg = allMsg[i];
					log.debug("failed/timeout .. calling addOperationLogMessage...{}", otnI18Msg.getMessage());
					_wdmOperation.addOperationLogMessage(otnI18Msg);
				}
			}
		}

		// Status 12 and 13 go to the error result and every other status to the normal result,
		// whether or not the command was accepted.
		switch (completionStatus) {
		case 12:
		case 13:
			if (!isCommandAccepted) {
				_wdmOperation.setResponseStatus(completionStatus);
				setCompleted(true);
			}
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;

		default:
			if (!isCommandAccepted) {
				_wdmOperation.setResponseStatus(completionStatus);
			}
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		}
	}

	@Override
	public void run() {
		ProvisionableRsp rsp = new ProvisionableRsp(_wdmOperation.getRequest());
		log.info("{}: julistener waiting for response ", getClass().getSimpleName());
		HelperConnLCServiceListener juListener = new HelperConnLCServiceListener(rsp,
				(int) _wdmOperation.getRequestId(), _wdmOperation.getLogger());
		// Without a connection id the listener matches on the request id alone and does not stop
		// at the first failure.
		if (getConnectionId() != null) {
			juListener.allowMatchOnConnectionId(getConnectionId());
			juListener.setExitOnFirstFailure(true);
		}
		juListener.allowCompletionForMessageKey("OH1015I");
		juListener.allowCompletionForMessageKey("OH1016I");

		// A false return means no completion arrived within the operation timeout; the response is
		// then marked failed unless serviceResponse has already completed the command.
		if (!juListener.waitForResponse(_wdmOperation.getTimeout())) {
			// If we passed event service before job update,
			// just get out

			if (isCompleted())
				return;

			// Timeout processing

			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
			rsp.setResponseFailed(err);

			StringBuilder dud = new StringBuilder(500);
			dud.append("- job event timeout(");
			// Integer division of the timeout by 1000 gives the seconds shown, so 90000 is logged
			// as 90s and 1500 as 1s.
			dud.append(_wdmOperation.getTimeout() / 1000);
			dud.append("s)  returning: ");
			dud.append(err.getMessageUnformatted());

			log.error("{}", dud);
		}

		// ======================================================================
		// First level response processing
		// ======================================================================
		switch (_wdmOperation.getResponseStatus()) {
		case 0:
		case 1:
			OtnI18nMessage[] allMsg = rsp.getMessages();
			if (allMsg != null) {
				log.debug("{} accepted/inprogress .. total messages = {}", getClass().getSimpleName(), allMsg.length);
				for (int i = 0; i < allMsg.length; i++) {
					OtnI18nMessage otnI18Msg = allMsg[i];
					log.debug("{} accepted/inprogress .. calling addOperationLogMessage... {}",
							getClass().getSimpleName(), otnI18Msg.getMessage());
					_wdmOperation.addOperationLogMessage(otnI18Msg);
				}
			}
			break;

		default:
			log.debug("{} dropping response", getClass().getSimpleName());
			break;
		}
		// Reached on every path except the early return, so the operation ends with the listener
		// response's status, including the failed status set on timeout.
		_wdmOperation.setResponseStatus(rsp.getReqCompletionStatus());
	}
}
