/*
 * Dispatches web requests by type to OtnConnMgrDelegatorService. Create, delete and cancel
 * requests go to their matching handler together with the response handler. Any other type gets an
 * unsuccessful OtnResp that is sent straight back. If dispatch throws, whatever response
 * webReqResp holds at that point is sent through webRespHandler.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.nfmt.intf.WebRequestHandler;
import com.nokia.nfmt.intf.WebResponseHandler;
import com.nokia.nfmt.model.ConnectionCancelRequest;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.nfmt.model.ConnectionDeletionRequest;
import com.nokia.nfmt.model.OtnResp;
import com.nokia.nfmt.model.WebReq;
import com.nokia.nfmt.model.WebReqResp;
import com.nokia.nfmt.model.WebRequestType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("WmWebRequestHandler")
public class WmWebRequestHandler implements WebRequestHandler {

	@Autowired
	 OtnConnMgrDelegatorService webReqServiceHandler;
	  
	  protected ObjectMapper jsonMapper;
	  
	  Logger logger = LoggerFactory.getLogger(WmWebRequestHandler.class);

	  /**
	   * The mapper is used only for debug logging. Unknown properties are ignored when reading,
	   * and map entries with null values are left out when writing.
	   */
	  public WmWebRequestHandler(){
		  jsonMapper = new ObjectMapper();
		  jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		  
		  jsonMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
	  }
	  @Override
	public void handleWebRequest(WebReqResp webReqResp, WebResponseHandler webRespHandler) {
		try {
			logger.debug("<<< handleWebRequest(), webRespHandler is {}", webRespHandler);
			
			logWebReqResp(webReqResp);
			
			WebReq webReq = webReqResp.getWebReq();
			
			
			if (webReqResp.getWebReq()==null) {
				OtnResp webResp = new OtnResp();
				webResp.setSuccessful(false);
				webResp.setErrorCode("otnReq is empty");
				webReqResp.setWebResp(webResp);
			}

			WebRequestType reqType = webReq.getWebReqType();

			// For the three known types, responding is left to the delegator's handlers; this
			// method calls webRespHandler only for an unknown type or after an exception.
			switch (reqType) {			
			case CreateConnectionRequest:
				
				ConnectionCreationRequest connCreationRequest = webReq.getCreateConnectionRequest();
				
				webReqServiceHandler.handleConnCreateRequest(connCreationRequest, webReqResp, webRespHandler);
				
				break;
				
			case DeleteConnectionRequest:
				
				ConnectionDeletionRequest connDeletionReq = webReq.getDeleteConnectionRequest();
				
				webReqServiceHandler.handleConnDeleteRequest(connDeletionReq, webReqResp, webRespHandler);
				

				
				break;				
			
			case CancelConnectionRequest:
				
				ConnectionCancelRequest connCancelReq = webReq.getCancelConnectionRequest();
				
				webReqServiceHandler.handleConnCancelRequest(connCancelReq, webReqResp, webRespHandler);

				
				break;		
								

			default:

				logger.debug("invalid request");
				OtnResp webResp = new OtnResp();
				webResp.setSuccessful(false);
				webResp.setErrorCode("otn request type is invalid");
				webReqResp.setWebResp(webResp);
				webRespHandler.handleWebResponse(webReqResp);

			}
		} catch (Exception ex) {
			// Logged at info level; the response sent is whatever webReqResp holds now, which may
			// be none.
			logger.info("catch exception in handleOtnRequest, ex is ", ex);
			logger.info("webResp is {}",webReqResp.getWebResp());
			webRespHandler.handleWebResponse(webReqResp);
		}
		logger.debug("handleWebRequest() >>>");
	}

	/**
	 * Pretty-prints the whole request/response as JSON only when debug logging is on.
	 * Serialization errors are logged and never reach the caller.
	 */
	private void logWebReqResp(WebReqResp webReqResp) {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug(jsonMapper.writerWithDefaultPrettyPrinter().writeValueAsString(webReqResp));
			}
		} catch (Exception e) {
			logger.error("Exception: ", e);
		}
		
	}
}
