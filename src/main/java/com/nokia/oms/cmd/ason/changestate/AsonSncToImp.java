/*
 * Turns a ChangeSbnConnStateReq into a command request of verb AsonSncToImp, then stores and runs
 * that request. prepareData rejects a missing request or header. It puts the request into a new
 * calling context under CHANGE_STATE_REQ, uses its reqTag as the user request id, and has the
 * factory create the request. The CmdRequest it returns is what sendCommand takes.
 */
package com.nokia.oms.cmd.ason.changestate;

import com.lucent.oms.idl.SbnConnmgnt.ChangeSbnConnStateReq;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms.cmd.exception.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds and sends the request that moves an ASON SNC to implemented.
 */
@Component("AsonSncToImp")
public class AsonSncToImp {

	public static final String REQUEST_VERB = "AsonSncToImp";
	/**
	 * The key under which the request command reads the change state request back out of the
	 * calling context's additional info.
	 */
	public static final String CHANGE_STATE_REQ = "ChangeSbnConnStateReq";

	@Autowired
	private CommandRequestFactory requestFactory;

	public CmdRequest prepareData(ChangeSbnConnStateReq changeReq, RequestCompletionCallback callback) throws ValidationException {
		if (changeReq == null || changeReq.reqHeader == null) {
			throw new ValidationException("Missing change state request or its header");
		}
		CmdRequestCallingContext ctx = new CmdRequestCallingContext();
		ctx.getAdditionalInfo().put(CHANGE_STATE_REQ, changeReq);
		ctx.setUserRequestId(changeReq.reqHeader.reqTag);
		return requestFactory.create(REQUEST_VERB, ctx, callback);
	}

	public void sendCommand(CmdRequest request) {
		request.storeRequest();
		request.executeDoWrite();
	}
}
