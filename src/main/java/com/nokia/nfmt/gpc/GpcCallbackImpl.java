/*
 * Per-request callback that advances a multi-stage GPC operation. It holds the WDM operation, the
 * current GPC stage and that stage's status. On a Successful update it looks up the next stage in
 * miniFSM by the current stage and runs it on the executor, with a 200 ms delay when the executor
 * is a ScheduledThreadPoolExecutor. On a Failed update it forwards the error code and params to
 * messageConstructor. requestStatus must be set before update runs, and executor too when a next
 * stage exists.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.gpcint.tpce.core.model.api.GpcCallback;
import com.nokia.nfmt.util.TriFunction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GpcCallbackImpl implements GpcCallback {
	
	
	WdmOperation operation;
	GpcOperation gpcOperation;
	RequestStatus requestStatus;
	
	OtnAsonServiceCallback clientCallBack;
	Executor executor;
	private static Logger LOG = LoggerFactory.getLogger(GpcCallbackImpl.class);
	/**
	 * Maps the stage that just completed to the function that starts the next one; setMiniFSM
	 * replaces the whole map.
	 */
	private Map<GpcOperation, BiConsumer<OtnAsonServiceCallback, WdmOperation>> miniFSM= new LinkedHashMap<>();
	/**
	 * Takes the client callback, an error code and error params; update and callNextStage ignore
	 * its returned map.
	 */
	private TriFunction<OtnAsonServiceCallback, String, List<String>, Map<String,Object>> messageConstructor;

	
	
	 GpcCallbackImpl(WdmOperation operation, GpcOperation gpcOperation) {
		super();
		this.gpcOperation = gpcOperation;
		this.operation = operation;
	}

	public Map<GpcOperation, BiConsumer<OtnAsonServiceCallback, WdmOperation>> getMiniFSM() {
		return miniFSM;
	}

	public void setMiniFSM(
			Map<GpcOperation, BiConsumer<OtnAsonServiceCallback, WdmOperation>> miniFSM) {
		this.miniFSM = miniFSM;
	}

	
	
	
	public TriFunction<OtnAsonServiceCallback, String, List<String>, Map<String,Object>> getMessageConstructor() {
		return messageConstructor;
	}

	public void setMessageConstructor(
			TriFunction<OtnAsonServiceCallback, String, List<String>, Map<String, Object>> messageConstructor) {
		this.messageConstructor = messageConstructor;
	}

	public GpcOperation getGpcOperation() {
		return gpcOperation;
	}

	public void setGpcOperation(GpcOperation operation) {
		this.gpcOperation = operation;
	}

	
	

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public WdmOperation getOperation() {
		return operation;
	}

	public void setOperation(WdmOperation operation) {
		this.operation = operation;
	}

	public OtnAsonServiceCallback getClientCallBack() {
		return clientCallBack;
	}

	public void setClientCallBack(OtnAsonServiceCallback clientCallBack) {
		this.clientCallBack = clientCallBack;
	}

	public Executor getExecutor() {
		return executor;
	}

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	@Override
	public void update(Map<String, Object> result) {
		LOG.debug("GPC: Received Update from PCE: Status = {}, Operation = {}" , getRequestStatus(), getGpcOperation());
		LOG.debug("Calling Update of {} : {}",getGpcOperation(), getRequestStatus());
		// A null requestStatus makes this switch throw NullPointerException. Statuses other than
		// Successful and Failed only log.
		switch (getRequestStatus()) {
		case Successful:
			callNextStage();			
			break;
		case Failed:
			// When there is no "ErrorCode", or no messageConstructor is set, a failure is only
			// logged. A missing "ErrorParams" is passed on as null.
			String errcde = (String) result.get("ErrorCode");
			List<String> parmsList = (List<String>) result.get("ErrorParams");
			 
			if(errcde!=null && getMessageConstructor()!=null) {
				getMessageConstructor().apply(clientCallBack, errcde, parmsList);
			}
			break;
		default:

		}
		LOG.debug("GPC Completed Update of {} : {}",getGpcOperation(), getRequestStatus());
	}

	

	private void callNextStage() {
		// The next stage is chosen by the current gpcOperation, so the caller must set the stage
		// this callback represents.
		BiConsumer<OtnAsonServiceCallback, WdmOperation> nextFunction = getMiniFSM().get(getGpcOperation());
		if(executor instanceof ScheduledThreadPoolExecutor) {
			
		}
		if (nextFunction != null) {
			if(executor instanceof ScheduledThreadPoolExecutor) {
				ScheduledThreadPoolExecutor  poolExecutor = (ScheduledThreadPoolExecutor) executor;
				LOG.debug("Scheduling wih 200ms delay");
				// The lambda reads the clientCallBack and operation fields when it runs, not when
				// it is scheduled, so later setter calls are seen.
				poolExecutor.schedule(()-> nextFunction.accept(clientCallBack, operation), 200, TimeUnit.MILLISECONDS);
			}else {
				// Runs without delay; a null executor throws NullPointerException here.
				executor.execute(() -> nextFunction.accept(clientCallBack, operation));
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("For Request {} invoked next stage: {}", getGpcOperation(), nextFunction.toString());
			}
		} else {
			// The error is logged only when debug is enabled. The client is then told "GPCE004"
			// with null params, provided a messageConstructor is set.
			if (LOG.isDebugEnabled()) {
				LOG.error("For Request: {} No Next step defined ", getGpcOperation());
			}
			if(getMessageConstructor()!=null) {
				getMessageConstructor().apply(clientCallBack, 	"GPCE004", null);
			}
		}
	}

}
