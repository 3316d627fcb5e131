/*
 * Turns the framework's query, config and error callbacks into an OtnCpbControllerResponse and
 * completes the deferred result with it. The constructor copies the request id, client name,
 * service name and user label from the WdmOperation into the header. Query results may first be
 * filtered in memory by the criteria expression. Each success path sets operation status 11 and
 * calls setResult. Each error path sets status 12, logs at error level and calls setErrorResult
 * with a "failed" response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerResponse;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppConfigRequest;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppMangedObject;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppQueryRequest;
import com.nokia.oms1350.app.aurora.model.AuroraCriteria;
import com.nokia.oms1350.app.aurora.model.AuroraExpression;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionAnd;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionLeaf;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionOr;
import com.nokia.oms1350.app.aurora.model.AuroraHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * _purpose:  Handles response from OTN CPB framework
 *
 *
 */
public class OtnCpbResponseHandler implements AuroraAppQueryRequest , AuroraAppConfigRequest
{
	static final Logger log = LoggerFactory.getLogger(OtnCpbResponseHandler.class);
	
	String				_fdn;
	WdmOperation		_wdmOperation;
	/**
	 * Completed by whichever callback runs: success paths call setResult, error paths call
	 * setErrorResult.
	 */
	OtnDeferredResult<OtnCpbControllerResponse>	_otnDeferred;
	/**
	 * Handed to the framework through getHeader. setHeader replaces the whole object, and later
	 * setUserLabel calls write into that replacement.
	 */
	AuroraHeader	hdr;
	/**
	 * Optional in-memory filter. When it is null or has no expression, queryResponse passes the
	 * items through unchanged.
	 */
	AuroraCriteria acriteria;

	public OtnCpbResponseHandler(WdmOperation op, OtnDeferredResult<OtnCpbControllerResponse> otnDeferred)
	{
		_wdmOperation = op;
		_otnDeferred = otnDeferred;
		hdr = new AuroraHeader();
		hdr.setRequestId(op.getRequestId());
		hdr.setUserId(op.getClientName());
		hdr.setOperationName(op.getServiceName());
		hdr.setUserLabel(op.getUserLabel());
	}
	
	public void setFDN(String fdn)
	{
		_fdn = fdn;
	}
	public String getFDN()
	{
		return _fdn;
	}
	
	/**
	 * Writes to both the operation and the header so the label sent in the header matches the
	 * operation.
	 */
	public void setUserLabel(String userlabel){
		_wdmOperation.setUserLabel(userlabel);
		hdr.setUserLabel(userlabel);
	}
	
	@Override
	public AuroraHeader getHeader() {
		return  hdr;
	}


	public AuroraCriteria getAcriteria() {
		return acriteria;
	}


	public void setAcriteria(AuroraCriteria acriteria) {
		this.acriteria = acriteria;
	}


	/**
	 * Filters the items by the criteria expression if one is set, then converts the survivors into
	 * a single success response.
	 */
	public void queryResponse(List<AuroraAppMangedObject> itemList)
	{
		List<AuroraAppMangedObject> items = itemList;
		if (acriteria != null && acriteria.isSetExpression()){
			items = evaluate(acriteria.getExpression(),itemList);
		}
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName()).append(".queryResponse() reqId(").append(_wdmOperation.getRequestId()).append(") fdn(").append(getFDN()).append(") ");
		OtnCpbControllerResponse rsp = OtnCpbTransformer.transformToCpbControllerResponse(items);
		dbg.append("status(").append(rsp.getResponseStatus()).append(") error(").append(rsp.getErrorMessage()).append(") moCount( ").append(rsp.getManagedObjects().size()).append(") ");
		// 11 is the status every success path in this class sets; the error paths set 12.
		_wdmOperation.setResponseStatus(11);
		_otnDeferred.setResult(rsp);
	}
	
	/**
	 * Recursive filter over the expression tree. A leaf keeps matching items in input order. An
	 * And runs its clauses one after another, each on the previous result. An Or takes the union
	 * of each clause run on the full input. Any other expression type yields an empty list.
	 */
	private List<AuroraAppMangedObject> evaluate(AuroraExpression expression,
			List<AuroraAppMangedObject> items) {
		List<AuroraAppMangedObject> evaluatedItems = new ArrayList<AuroraAppMangedObject>();
		
		if (expression instanceof AuroraExpressionLeaf) {
			AuroraExpressionLeaf lExpression = (AuroraExpressionLeaf)expression;
	        for (AuroraAppMangedObject item : items) {
	            if (lExpression.match(item)) {
	                evaluatedItems.add(item);
	            }
	        }
	    } else if (expression instanceof AuroraExpressionAnd) {
	        AuroraExpressionAnd aExpression= (AuroraExpressionAnd)expression;
	        List<AuroraExpression> expressionList = aExpression.getExpressionList();
	        // A single clause is evaluated directly because the chaining loop below needs at least
	        // two clauses. With no clauses, the loop runs zero times and the result is empty.
	        if (expressionList.size() == 1) {
	            evaluatedItems = evaluate(expressionList.get(0), items);
	        } else {
		        // each clause filters what the previous clauses kept
		        for (int i = 0; i < expressionList.size()-1 ; ++i) {
		            // Trace for clauses A, B, C: i=0 runs A on items and then B on that result;
		            // i=1 runs B on that result and then C, so the final list passed every clause.
		            List<AuroraAppMangedObject> arrList = evaluate(expressionList.get(i), i == 0 ? items : evaluatedItems);
		            evaluatedItems = evaluate(expressionList.get(i+1), arrList);
		        }
	        }
	    } else if (expression instanceof AuroraExpressionOr) {
	        // Union of the matches, de-duplicated by FDN
	        HashMap<String, AuroraAppMangedObject> objectMap = new HashMap<String, AuroraAppMangedObject>();
	        AuroraExpressionOr oExpression = (AuroraExpressionOr)expression;
	        List<AuroraExpression> expressionList = oExpression.getExpressionList();
	        for (int i = 0 ; i < expressionList.size() ; ++i) {
	            List<AuroraAppMangedObject> arrList = evaluate(expressionList.get(i), items);
	            for (AuroraAppMangedObject mo : arrList) {
	                // Keyed by the FDN string, so an object matched by several clauses appears
	                // once; a later match replaces an earlier one with the same FDN.
	                objectMap.put(mo.getFdn().getFDN(), mo);
	            }
	        }
	        // The output order follows HashMap iteration, not the input order.
	        for (Map.Entry<String, AuroraAppMangedObject> entry : objectMap.entrySet()) {
	            evaluatedItems.add(entry.getValue());
	        }
	    }
	    return evaluatedItems;
	}
	
	/**
	 * The item is ignored; only the message reaches the client.
	 */
	public void errorResponse(AuroraAppMangedObject item, String eMessage)
	{
		errorResponse(eMessage);
	}
	
	public void errorResponse(String eMessage)
	{
		OtnCpbControllerResponse rsp = new OtnCpbControllerResponse();
		rsp.setErrorMessage(eMessage);
		rsp.setResponseStatus("failed");
		// An empty list rather than null, so the error response always carries a managed-object
		// list.
		rsp.setManagedObjects(new ArrayList<>());
		_wdmOperation.setResponseStatus(12);
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName()).append(".errorResponse(").append(_wdmOperation.getServiceName()).append(") reqId(").append(_wdmOperation.getRequestId()).append(") fdn(").append(getFDN()).append(") ");
		dbg.append("status(").append(rsp.getResponseStatus()).append(") - ").append(eMessage);
		log.error("{}",dbg);
		_otnDeferred.setErrorResult(rsp);
	}
	
	
	
	@Override
	public void setHeader(AuroraHeader header) {
		hdr = header;
	}

	@Override
	public Logger getLogger() {
		// Per-operation logger, distinct from the static log field this class writes its own
		// errors to.
		return _wdmOperation.getLogger();
	}

	@Override
	public void configResponse(AuroraAppMangedObject item) {
		List<AuroraAppMangedObject> itemList = new ArrayList<AuroraAppMangedObject>();
		itemList.add(item);
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName()).append(".queryResponse() reqId(").append(_wdmOperation.getRequestId()).append(") fdn(").append(getFDN()).append(") ");
		OtnCpbControllerResponse rsp = OtnCpbTransformer.transformToCpbControllerResponse(itemList);
		dbg.append("status(").append(rsp.getResponseStatus()).append(") error(").append(rsp.getErrorMessage()).append(") moCount( ").append(rsp.getManagedObjects().size()).append(") ");
		_wdmOperation.setResponseStatus(11);
		_otnDeferred.setResult(rsp);
		
	}

	@Override
	public void errorOMSisDown(AuroraAppMangedObject item) {
		errorOMSisDown();
		
	}

	@Override
	public void errorOMSisDown() {
		OtnCpbControllerResponse rsp = new OtnCpbControllerResponse();
		String eMessage = "OMS is Down";
		rsp.setErrorMessage(eMessage);
		rsp.setResponseStatus("failed");
		rsp.setManagedObjects(new ArrayList<>());
		_wdmOperation.setResponseStatus(12);
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName()).append(".errorResponse(").append(_wdmOperation.getServiceName()).append(") reqId(").append(_wdmOperation.getRequestId()).append(") fdn(").append(getFDN()).append(") ");
		dbg.append("status(").append(rsp.getResponseStatus()).append(") - ").append(eMessage);
		log.error("{}",dbg);
		_otnDeferred.setErrorResult(rsp);
		
	}
}
