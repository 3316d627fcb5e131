/*
 * Builds the asynchronous TPmgr_I_setTPData_dsc request that writes a port state value for the
 * port in an OtdrPrimaryStateSetRequestData, and records each outcome in that object's response
 * list. mapCommand builds the operation header and hands off to buildXosRequest. buildXosRequest
 * fills a Message_T with a header, a TP name and one name/value pair, then stores the message as
 * the context's arguments. The three getJobDetails methods each cast the command's associated
 * object and append an outcome text and then a status code to its response list, so every outcome
 * adds two entries in that order.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.gmre.adapter.common.XoSXmlMarshaller;
import com.belvevan.oms1350.gmre.adapter.intf.XosMarshallerIf;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPortDetails;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_SetTPdataReq_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_Dscrqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup a fresh instance, so the marshaller field is not shared
 * between commands.
 */
@Component("OtdrPrimaryStateSetterMapper")
@Scope(value="prototype")
public class OtdrPrimaryStateSetterMapper extends AbstractMapper {
	
	public static final Logger logger = LoggerFactory.getLogger(OtdrPrimaryStateSetterMapper.class);

	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	
	/**
	 * Used by convertToXmlString to serialise the finished message for logging.
	 */
	protected XosMarshallerIf xosMarshaller = new XoSXmlMarshaller();

	
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		LOG.debug("OtdrProfileSetterMapper.java::: inside mapCommand to call TPmgr_I_setTPData_dsc");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("WSNOCOTDR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
		// The command id makes the request id distinct per command, for example command id 42
		// gives "OtdrPortPrimaryState -42".
		String requestId = String.format("OtdrPortPrimaryState -%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		
		// The cast throws ClassCastException if the command acts on any other object type.
		OtdrPrimaryStateSetRequestData otdrReqData = (OtdrPrimaryStateSetRequestData) command.getObjectActedUpon();
		
		LOG.debug("operationHeader = {}" , operationHeader);
		operCtx.setOperationHeader(operationHeader);
		// The header is set first, and buildXosRequest then adds the message arguments to the same
		// context.
		buildXosRequest(operCtx, command, otdrReqData);
		return operCtx;
	}


	/**
	 * Reads the associated object rather than the acted-upon one; for operation name "X" it
	 * appends "Modify X Successfully" and then "200".
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrPrimaryStateSetterMapper ::: inside getJobDetailsForSuccessfulResponse command:{}, response:{}", command, response);
		OtdrPrimaryStateSetRequestData reqData = (OtdrPrimaryStateSetRequestData) command.getAssociatedObject();
		String retVal = "Modify " + reqData.getOtdrPortDetails().getOperationName() + " Successfully";
		String statusCode = "200"; //HTTP Response for Success
		reqData.getRespList().add(retVal);
		reqData.getRespList().add(statusCode);
		LOG.debug("OtdrPrimaryStateSetterMapper ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
		return retVal;
	}
	
	
	/**
	 * Same pattern as the success case, appending "Modify <operation> Failed" and then "500".
	 */
	public String getJobDetailsForFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrPrimaryStateSetterMapper ::: inside getJobDetailsForFailedResponse");
		OtdrPrimaryStateSetRequestData reqData = (OtdrPrimaryStateSetRequestData) command.getAssociatedObject();
		String retVal = "Modify " + reqData.getOtdrPortDetails().getOperationName() + " Failed";
		String statusCode = "500"; //HTTP Response for Failure
		reqData.getRespList().add(retVal);
		reqData.getRespList().add(statusCode);
		LOG.debug("OtdrProfileSetterMapper ::: exiting getJobDetailsForFailedResponse {}", retVal);
		
		return retVal;
	}
	
	@Override
	public String getJobDetailsForPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrPrimaryStateSetterMapper ::: inside getJobDetailsForPartialResponse");
		OtdrPrimaryStateSetRequestData reqData = (OtdrPrimaryStateSetRequestData) command.getAssociatedObject();
		String retVal = "Modify " + reqData.getOtdrPortDetails().getOperationName() + " Partial";
		String statusCode = "504"; //HTTP Response for Partial
		reqData.getRespList().add(retVal);
		reqData.getRespList().add(statusCode);
		LOG.debug("OtdrProfileSetterMapper ::: exiting getJobDetailsForPartialResponse {}", retVal);
		
		return retVal;
	}

	private void buildXosRequest(AsyncOperationRequestContext operCtx,AbstractCmd command, OtdrPrimaryStateSetRequestData otdrReqData) {
		
		logger.info("OtdrPrimaryStateSetterMapper::buildXosRequest");
		// Re-reads the request from the command; the otdrReqData parameter is used only for the NE
		// id in the request id below.
		OtdrPrimaryStateSetRequestData otdPrimaryStatereq = (OtdrPrimaryStateSetRequestData) command.getObjectActedUpon();
		OtdrPortDetails portDetails = otdPrimaryStatereq.getOtdrPortDetails();
		
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		
		hdr.setOpName("TPmgr_I_setTPData_dsc");
		String requestId = "";
		// For NE id "NE7" and command id 42 this yields "Port_REQ_NE7_-42".
		requestId = String.format("Port_REQ_"+otdrReqData.getOtdrPortDetails().getNeId()+"_-%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		// Request time is the current epoch time in milliseconds, written as a decimal string.
		String reqTime = myDate.getTime()+"";
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);

		
		TPmgr_I_SetTPData_Dscrqst_T message_content = new TPmgr_I_SetTPData_Dscrqst_T();

		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		
		// For EML domain 3 the NC name is "EML_3_SNA"; CTP and FTP names are blank, so the target
		// is the physical port alone.
		tpName.setNcName("EML_"+otdPrimaryStatereq.getEmlDomain()+"_SNA");
		tpName.setNeName(portDetails.getNeId());
		tpName.setPtpName(portDetails.getPortName());
		tpName.setCtpName("");
		tpName.setFtpName("");
		req.setTpName(tpName);

		GlobalDefs_NVSList_T additionInfo = new GlobalDefs_NVSList_T();
		
		GlobalDefs_NameAndValueString_T action = new GlobalDefs_NameAndValueString_T();
		// The port state MIB name and value form the one name/value pair the request carries.
		action.setName(portDetails.getPortStateMibName());
		action.setValue(portDetails.getPortStateMibValue());
		logger.debug("otdPrimaryStatereq.XosReq = {}", otdPrimaryStatereq);
		additionInfo.addGlobalDefs_NVSList_Telem(action);

		DsTPdata_LayeredParameterList_T otdrParamsList = new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T otdrParam = new DsTPdata_LayeredParameters_T();
		
		otdrParam.setTransmissionParams(additionInfo);
		
		
		otdrParamsList.addDsTPdata_LayeredParameterList_Telem(otdrParam);
		
		
		DsTPdata_LayeredParameterList_T transmissionParams = new DsTPdata_LayeredParameterList_T();
		// The same otdrParam instance is added to this list, and this list is the one attached to
		// the request.
		transmissionParams.addDsTPdata_LayeredParameterList_Telem(otdrParam);
		
		req.setTransmissionParams(transmissionParams);

		
		message_content.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(message_content);
		
		Object[] args = {msg};
		// The whole Message_T is the single argument of the asynchronous operation.
		operCtx.setArgs(args);
		logger.debug("converting to Xml");
		String xosXmlMsg = null;
		
		// The XML text is only logged; if marshalling throws, the error is logged and the
		// already-built context is still returned by mapCommand.
		try {
		xosXmlMsg = convertToString(msg);
		logger.debug("converting to Xml:{}",xosXmlMsg);
		}catch(Exception e) {
			logger.error("Exception in converting XoS object to XML... " , e);
		}
		logger.debug("OtdrPrimaryStateSetterMapper::buildXosRequest --  end");
		
	}
	
	/**
	 * Exceptions from marshalling propagate to the caller, which here is the try block in
	 * buildXosRequest.
	 */
	protected String convertToString(Message_T msg) throws Exception{
		String xosMsgStr;
		xosMsgStr = convertToXmlString(msg);
		return xosMsgStr;
		
	}


	protected String convertToXmlString(Message_T msg) throws Exception {
		
			String xosXmlMsg = xosMarshaller.marshall(msg);
			logger.info("OtdrPrimaryStateSetterMapper::convertToXmlString XoS XML Request for OtdrPort: {}", xosXmlMsg);
			return xosXmlMsg;
		
		
	}

}
