/*
 * Completes an insert-node request when serviceResponse is called. It copies the controller result
 * into a deferred response and records each message on the operation. It can also set the
 * activity-log target to the connection name, then finishes the deferred result as success or
 * error. setActivityLogTargetObjectUpdate must run before the response arrives for that target
 * update to happen.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.insertNode;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeControllerResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeDeferredResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnInsertNodeResponseHandler implements OtnListenableWdmResponseCallback {
	static final Logger log = LoggerFactory.getLogger(OtnInsertNodeResponseHandler.class);

	WdmOperation _wdmOperation;
	Locale _locale;

	OtnDeferredResult<OtnInsertNodeDeferredResponse> _otnDeferred;

	/**
	 * False by default, so the activity-log target is left alone unless a caller opts in.
	 */
	boolean isActivityLogTargetObjectUpdate = false;

	public OtnInsertNodeResponseHandler(WdmOperation op, Locale locale,
			OtnDeferredResult<OtnInsertNodeDeferredResponse> otnDeferred) {

		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	public void setActivityLogTargetObjectUpdate(boolean isUpdate) {
		this.isActivityLogTargetObjectUpdate = isUpdate;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory_) {
		StringBuilder dbg = new StringBuilder(500);

		dbg.append(this.getClass().getSimpleName());
		dbg.append(".serviceResponse(");
		dbg.append(_wdmOperation.getServiceName());
		dbg.append(") ");

		// Created empty each time. For any other WdmResponse type its fields stay unset and the
		// target update is skipped, but the deferred result still completes with this empty
		// object.
		OtnInsertNodeDeferredResponse response = new OtnInsertNodeDeferredResponse();

		if (wdmResponse instanceof OtnInsertNodeControllerResponse) {
			OtnInsertNodeControllerResponse wdmResponseObj = (OtnInsertNodeControllerResponse) wdmResponse;
			response.setJobId(wdmResponseObj.getJobId());
			response.setTaskId(wdmResponseObj.getTaskId());
			response.setRespStatus(wdmResponseObj.getRespStatus());
			response.setPysicalConnection(wdmResponseObj.getPysicalConnection());
			response.setRespData(wdmResponseObj.getRespData());
		}

		// Needs the flag and a connection with a non-null node name, yet the connection name is
		// what becomes the target.
		if (null != response.getPysicalConnection() && null != response.getPysicalConnection().getNodeName()
				&& isActivityLogTargetObjectUpdate) {
			_wdmOperation.getActivityLogProxy().updateTargetObject(response.getPysicalConnection().getConnectionName());
		}

		OtnI18nMessage[] allMsg = wdmResponse.getMessages();

		dbg.append("noMessages(");
		dbg.append(allMsg.length);
		dbg.append(")");

		for (int i = 0; i < allMsg.length; i++) {
			OtnI18nMessage otnI18Msg = allMsg[i];
			dbg.append("\n");
			dbg.append(otnI18Msg.getMessage());

			_wdmOperation.addOperationLogMessage(otnI18Msg);

			// Each pass overwrites the message, so with messages A then B only B reaches the
			// client, while both are logged; with no messages it stays unset.
			response.setRespMessage(otnI18Msg.getMessage());
		}

		// 11 marks a successful request, 12 and 13 a failed or erroneous one
		final int completionStatus = wdmResponse.getReqCompletionStatus();
		// Any other status completes as success and leaves the operation's status untouched.
		switch (completionStatus) {
		case 12:
		case 13:
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setErrorResult(response);
			break;

		case 11:
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setResult(response);
			break;

		default:
			_otnDeferred.setResult(response);
			break;
		}
		// The text is built regardless of log level but written only when info logging is on.
		if (log.isInfoEnabled()) {
			log.info(dbg.toString());
		}
	}

}
