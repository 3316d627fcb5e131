/*
 * Converts a finished WdmResponse into an OtnConnectionResponse and settles the deferred web
 * result with it. serviceResponse transforms the response, copies the activity log request id and,
 * for a ProvisionableRsp, the connection id and name, then adds every message to the operation
 * log. Finally it maps the completion status onto the operation's response status and onto
 * setResult or setErrorResult of the deferred. setActivityLogTargetObjectUpdate must be called
 * before the response arrives for the connection name to reach the activity log.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmActivityLogProxyImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnConnectionResponseHandler implements OtnListenableWdmResponseCallback {

	final static Logger log = LoggerFactory.getLogger(OtnConnectionResponseHandler.class);

	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<OtnConnectionResponse> _otnDeferred;

	/**
	 * Defaults to false and is read only in serviceResponse, so target object updates are opt-in.
	 */
	boolean isActivityLogTargetObjectUpdate = false;

	public OtnConnectionResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnConnectionResponse> otnDeferred) {
		super();
		this._wdmOperation = op;
		this._locale = locale;
		this._otnDeferred = otnDeferred;
	}


	/**
	 * Enables updating the activity log target object with the connection name
	 * of the response.
	 */
	public void setActivityLogTargetObjectUpdate(boolean f) {
		isActivityLogTargetObjectUpdate = f;
	}


	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {

		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());dbg.append(".serviceResponse(");
		dbg.append(_wdmOperation.getServiceName());dbg.append(") ");

		OtnConnectionResponse otnConnectionRsp = OtnConnectionTransformer.transformToOtnConnectionlResponse(wdmResponse, _locale);
		if (this._wdmOperation.getActivityLogProxy() != null) {
			// The response id is the activity log request id; the proxy must be a
			// WdmActivityLogProxyImpl or this cast throws ClassCastException.
			otnConnectionRsp.id = ((WdmActivityLogProxyImpl)_wdmOperation.getActivityLogProxy()).getLogRequestId();
		}
		if (wdmResponse instanceof ProvisionableRsp) {
			ProvisionableRsp prsp = (ProvisionableRsp) wdmResponse;
			otnConnectionRsp.setConnectionId(prsp.getConnectionId());
			Provisionable p =  prsp.getConnection();
			if (p != null) {
				otnConnectionRsp.connectionName = p.getConnectionname();

				// The target object changes only when the flag is set and the ProvisionableRsp
				// carries a connection.
				if (isActivityLogTargetObjectUpdate)
					_wdmOperation.getActivityLogProxy().updateTargetObject (p.getConnectionname());
			}
		}


		dbg.append("conn("); dbg.append(otnConnectionRsp.connectionName);
		dbg.append("/"); dbg.append(otnConnectionRsp.connectionId);
		dbg.append(") ");
		dbg.append("isTargetObjUpdate("); dbg.append(isActivityLogTargetObjectUpdate);
		dbg.append(") ");

		int completionStatus = wdmResponse.getReqCompletionStatus();

		dbg.append("status("); dbg.append(completionStatus); dbg.append(") ");


		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		dbg.append("noMessages("); dbg.append(allMsg != null ? allMsg.length : 0); dbg.append(")");

		if (allMsg != null) {
			// With message "NWC1463E" first and more after it, it is copied over the second entry and
			// becomes the response message; a single "NWC1463E" already is the response message.
			if (allMsg.length > 1 && allMsg[0].getMessageId().equals("NWC1463E")) {
				allMsg[1] = allMsg[0];
				otnConnectionRsp.setMessage(allMsg[0].getMessage());
			}
			// Messages are logged after the overwrite, so [NWC1463E, X, Y] is logged as NWC1463E,
			// NWC1463E, Y, and X is lost.
			for (int i=0; i < allMsg.length; i++) {

				OtnI18nMessage otnI18Msg = allMsg[i];
				dbg.append("\n"); dbg.append(otnI18Msg.getMessage());
				_wdmOperation.addOperationLogMessage(otnI18Msg);
			}
		}

		// Only statuses 11, 12 and 13, plus the status-0 SUCCESS case, change the operation's
		// response status. 12 and 13 both go to the error result.
		switch (completionStatus) {
		case 11:
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setResult(otnConnectionRsp);
			break;
		case 12:
		case 13:
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setErrorResult(otnConnectionRsp);
			break;
		default:

			// completion status 0 with a SUCCESS response status is treated as success
			if((completionStatus == 0) && (otnConnectionRsp.getStatus().equalsIgnoreCase("SUCCESS"))){
				_wdmOperation.setResponseStatus(11);
				_otnDeferred.setResult(otnConnectionRsp);
			}else{
				// Any other status still completes the deferred as a normal result but leaves the
				// operation's response status unchanged. Status 0 with a status text other than
				// SUCCESS is one such case.
				_otnDeferred.setResult(otnConnectionRsp);
			}

			break;
		}

		// The trace built above is written only at info level, after the deferred is already
		// settled.
		if (log.isInfoEnabled() ) {
			log.info(dbg.toString());
		}




	}



}
