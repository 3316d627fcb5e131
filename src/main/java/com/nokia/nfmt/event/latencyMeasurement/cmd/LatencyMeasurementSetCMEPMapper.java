/*
 * Turns a latency-measurement command into one asynchronous set-TP-data request and records the
 * result in the job and task tables. mapCommand builds the request header from the command id and
 * picks the TP and layer rate. For a source or sink NE of the checked model, that choice may be a
 * server-connection endpoint instead of the request's own TP. buildXosRequest then builds the
 * message, stores it as the context args, and puts an in-progress task on the command.
 * mapSuccessResponse and mapFailedResponse read that task back, so mapCommand must run on the same
 * command first. Both response mappers mark the task completed or failed, and the failed path can
 * also abort the job and close the UI log event.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_SetTPdataReq_T;
import com.lucent.oms.xml.naInterface.DsTPmgnt_TPresp_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_DscdsResponse_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_SetTPData_Dscrqst_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;
import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring create a new mapper for each lookup; the instance keeps only
 * injected collaborators and a static logger, with no per-request state.
 */
@Component("LatencyMeasurementSetCMEPMapper")
@Scope("prototype")
public class LatencyMeasurementSetCMEPMapper extends AbstractMapper {

	/**
	 * Resolves an NE handle to its node and NPR component id, then to the Ason_Ne whose model,
	 * type, domain and IP are used below.
	 */
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	
	/**
	 * Used only in the CTP case of buildXosRequest to find the OtnTp and the PTP that owns it.
	 */
	@Autowired
	private OtnTpUtil otnTpUtil;

	@Autowired
	TPBrowserHelper otnTpHelper;
	
	/**
	 * Creates the initial task and later updates task, parent-task and job states.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;
	
	@Autowired
	NCBrowserJdbcDao connBrowser;
	
	/**
	 * Updates and stops the UI log event when mapFailedResponse finds no pending task under the
	 * job.
	 */
	@Autowired
	public LatencyMeasurementUtil lmUtil;
	
	/**
	 * Loads network connections by id: server connections during TP selection, and the service
	 * connection for the failure log text.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * Gives the immediate server connections of the service connection; each tuple's parent is a
	 * server connection id.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	@Autowired
	@Qualifier("genericOtnNcUtil")
	protected GenericOtnNcUtil otnNcUtil;
	
	/**
	 * Loads full TPData for the A1 and Z1 endpoints of a server connection.
	 */
	@Autowired
	private TPBrowserDao tpBrowserDao;
	
	
	private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementSetCMEPMapper.class);

	/**
	 * Fills the header, chooses the TP and rate per command kind, then hands off to
	 * buildXosRequest; the command's object acted upon must be a LatencyMeasurementRequestData.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		logger.debug("LatencyMeasurementSetCMEPMapper.java::: inside mapCommand to call TPmgr_I_getTP");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		RequestHeader operationHeader = new RequestHeader();
		// Client, manager and operation names are fixed; the operation name matches the opName
		// that buildXosRequest writes into the message header.
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");

		/*
		 * need to set a string corresponding to the ID of the command in the
		 * NFMT request instance (command entity)
		 */

		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		// The command id goes in as a decimal string, e.g. id 42 gives "42"; buildXosRequest
		// formats the same id for opReqId so header and message agree.
		operationHeader.setRequestId(requestId);

		logger.debug("operationHeader = {}", operationHeader);

		operCtx.setOperationHeader(operationHeader);
		
		TPData tpdata = null;
		// tpdata stays null when the command is neither a source nor a destination command.
		int rate = 0;
		
		// A different object type here fails with a ClassCastException before any request is
		// built.
		LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		
		Long connId = req.getSrvConnId();
		logger.debug("LatencyMeasurementSetCMEPMapper processsing= {} ", connId);
		
		/**
		 * 1830 PSD interplay
		 */

		rate = req.getRate();
		// Source branch: defaults to the request's source TP, and may switch to a
		// server-connection endpoint below.
		if (command instanceof LatencyMeasurementSourceCmd) {
			tpdata = req.getSourceTPData();
			Integer sourceNprId = otnNodeUtil.getOtnNodeByHandle(req.getSourceTPData().getNeId())
					.getNprcomponentneid();
			// The NE's NPR component id leads to the Ason_Ne whose model decides whether the
			// server-connection search is tried at all.
			Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId);
			if (sourceAsonNe != null && sourceAsonNe.getModel().equalsIgnoreCase("1830PSD")) {
				try {
					logger.debug("Source Block - Processing conn id :{} Hashmap PSD = {}", connId,
							req.getPsdNeSystemModeDetails());

					// The search runs only when the requested rate is 252 and the source NE's card
					// mode in the PSD map equals the mode string, ignoring case. The map is keyed
					// by int, so the long NE id is cast, e.g. NE id 17 looks up key 17.
					if (rate == 252 && ("CardMode_otu2_1Gbe"
							.equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int) req.getSourceTPData().getNeId()))
							)) {
						List<ParentChildTuple> serverIdListAll = connBrowserDao
								.getImmediateServerConnectionIdMap(connId);
						if (logger.isDebugEnabled())
							logger.debug("serverIdListAll={}, content={}", serverIdListAll.size(),
									serverIdListAll.toString());
						
						if (!serverIdListAll.isEmpty()) {
							// Server connections are tried in list order, and the first one with a
							// matching endpoint wins through the break.
							for (int i=0; i<serverIdListAll.size(); i++) {
								logger.debug("first element={}",serverIdListAll.get(i).getParent());
								NetworkConnection termConn = otnConnBrowser.getNetworkConnectionById(serverIdListAll.get(i).getParent());
								logger.debug("termConn={}",termConn);
								if(termConn != null){
									TPData aTpdata = tpBrowserDao.getTPDataByTpId(termConn.getA1TPData().getTpId());
									TPData zTpdata = tpBrowserDao.getTPDataByTpId(termConn.getZ1TPData().getTpId());
									logger.debug("aTpdata neid {}",aTpdata.getNeId());
									logger.debug("zTpdata neid {}",zTpdata.getNeId());
									
									if((req.getPsdNeSystemModeDetails().containsKey((int) req.getSourceTPData().getNeId()))){
										logger.debug("Entering");
										// An endpoint NE missing from the map gives null, and
										// equalsIgnoreCase(null) is false, so that side does not
										// match.
										boolean aTpDataMode = "CardMode_otu2_1Gbe"
												.equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int) aTpdata.getNeId()));
										boolean zTpDataMode = "CardMode_otu2_1Gbe"
												.equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int) zTpdata.getNeId()));
										// The source side prefers the A end: if both ends are in
										// the mode, A is chosen. The connection's own rate then
										// replaces the requested rate.
										if ((aTpdata != null && ((aTpDataMode)))) {
											logger.debug("aSide matched");
											tpdata = aTpdata;
											rate = termConn.getConnRate();
											break;
										}
										else if ((zTpdata != null
												&& ((zTpDataMode)))) {
											logger.debug("zSide matched");
											tpdata = zTpdata;
											rate = termConn.getConnRate();
											break;
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					logger.error("Exception", e);
				}
			}
		}

		else if (command instanceof LatencyMeasurementDestCmd) {
			tpdata = req.getSinkTPData();
			Integer sinkNprNeId = otnNodeUtil.getOtnNodeByHandle(req.getSinkTPData().getNeId()).getNprcomponentneid();
			Ason_Ne sinkAsonNe = otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId);
			if (sinkAsonNe != null && sinkAsonNe.getModel().equalsIgnoreCase("1830PSD")) {
				try {
					if (logger.isDebugEnabled())
						logger.debug("Sink Block - Processing conn id :{} Hashmap PSD = {}", connId,
								req.getPsdNeSystemModeDetails());

					// Same gate as the source side: rate 252 and the sink NE's card mode in the
					// PSD map.
					if (rate == 252 && ("CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)req.getSinkTPData().getNeId()) ))) {

						List<ParentChildTuple> serverIdListAll = connBrowserDao
								.getImmediateServerConnectionIdMap(connId);
						
						if (logger.isDebugEnabled())
							logger.debug("serverIdListAll={}, content={}", serverIdListAll.size(),
									serverIdListAll.toString());
						
						if (!serverIdListAll.isEmpty()) {
							for (int i=0; i<serverIdListAll.size(); i++) {
								logger.debug("first element={}",serverIdListAll.get(i).getParent());
								NetworkConnection termConn = otnConnBrowser.getNetworkConnectionById(serverIdListAll.get(i).getParent());
								logger.debug("termConn={}",termConn);
								if(termConn != null){
									TPData aTpdata = tpBrowserDao.getTPDataByTpId(termConn.getA1TPData().getTpId());
									TPData zTpdata = tpBrowserDao.getTPDataByTpId(termConn.getZ1TPData().getTpId());
									logger.debug("aTpdata neid {}",aTpdata.getNeId());
									logger.debug("zTpdata neid{}",zTpdata.getNeId());

									if (req.getPsdNeSystemModeDetails().containsKey((int) req.getSinkTPData().getNeId())) {
										boolean aTpDataMode = "CardMode_otu2_1Gbe"
												.equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int) aTpdata.getNeId()));
										boolean zTpDataMode = "CardMode_otu2_1Gbe"
												.equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int) zTpdata.getNeId()));
										// The sink side prefers the Z end, the reverse of the
										// source side, so when both ends match, Z is chosen.
										if ((zTpdata != null
												&& ((zTpDataMode)))) {
											logger.debug("zSide matched");
											tpdata = zTpdata;
											rate = termConn.getConnRate();
											break;
										} else if ((aTpdata != null && ((aTpDataMode)))) {
											logger.debug("aSide matched");
											tpdata = aTpdata;
											rate = termConn.getConnRate();
											break;
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// As on the source side, a failed search falls back to the sink TP and the
					// requested rate.
					logger.error("Exception", e);
				}
			}
		}
		
		// A null tpdata (neither command type, or a null sink/source TP) makes buildXosRequest
		// throw; that exception is logged and passed on, so no context without args is returned.
		try{
			buildXosRequest(operCtx, command, tpdata, rate);
		}
		catch(NullPointerException ex){
			logger.error("NullPointerException in the buildXosRequest() : LatencyMeasurementSetCMEPMapper");
			throw ex;
		}
		// Returns the context with header and args set; the initial task info has been stored on
		// the command as a side effect.
		return operCtx;

	}

	/**
	 * Builds the set-TP-data message for the chosen TP, stores it as the single context arg, and
	 * creates the in-progress task that the response mappers update.
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate) {

		logger.debug("LatencyMeasurementSetCMEPMapper tpdata = {}", tpdata);
		LatencyMeasurementRequestData lmReq = (LatencyMeasurementRequestData) command.getObjectActedUpon();

		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_setTPData_dsc");
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);

		Date myDate = new Date();
		// Request time is the current epoch time in milliseconds, written as a string.
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);

		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();

		DsCommon_TPname_T tpName = new DsCommon_TPname_T();

		String message = MessageFormat.format(
				"LatencyMeasurementSetCMEPMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
				tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
		logger.debug(message);

		// TP type 1: CTP, 2: FTP, 0: PTP
		if (tpdata.getTpType() == 1) {
			
			// For a CTP, the PTP name is the owning PTP's native name; the CTP name is the NBI
			// interface name when present, else the OtnTp's interface name.
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				logger.debug("CMEPMapper: CTP case with interfacename as {}, PTP as {}", tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}

			// Unused name parts are set to empty strings. A TP type other than 0, 1 or 2 leaves
			// all three parts unset.
			tpName.setFtpName("");

		} else if (tpdata.getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		} else if (tpdata.getTpType() == 0) {
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());
		}
		// The NE comes from the chosen tpdata, which may be a server-connection endpoint rather
		// than the request's source or sink NE.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("LatencyMeasurementSetCMEPMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(),nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("LatencyMeasurementSetCMEPMapper asonNe = {}", asonNe);
		logger.debug("LatencyMeasurementSetCMEPMapper asonNe.getEmlDomId() ={} ",asonNe.getEmlDomId());
		
		// NC name is built from the EML domain id, e.g. domain 3 gives "EML_3_SNA"; NE name is the
		// EML NE id as a string.
		tpName.setNcName("EML_"+asonNe.getEmlDomId()+"_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		logger.debug("LatencyMeasurementSetCMEPMapper asonNe.getEmlNeId() = {}", asonNe.getEmlNeId());
		req.setTpName(tpName);

		// Transmission parameters depend on the same Ason_Ne, so the parameter name follows the NE
		// that owns the chosen TP.
		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);

		req.setTransmissionParams(transmissionParams);

		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		// Additional info carries one name/value pair, priority=low.
		GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
		lowPriority.setName("priority");
		lowPriority.setValue("low");
		nvsList.addGlobalDefs_NVSList_Telem(lowPriority);
		req.setAdditionalInfo(nvsList);
		messageContent.setReq(req);
		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);

		Object[] args = new Object[] { msg };
		logger.debug("args = {}", args);
		operCtx.setArgs(args);

		/**
		 * setup the client job
		 */

		Long taskId = lmReq.getJobHandle();

		String taskName = "";
		String taskDetails = "Set CMEP Bit";
		String errorReason = "";

		// Task name records NE IP, version and service connection id; it stays empty for any other
		// command type.
		if (command instanceof LatencyMeasurementSourceCmd) {
			taskName = "Settting Connection Monitoring End Point Bit on source {NE:" + asonNe.getIpAddress()
					+",version:" + asonNe.getVersion() + ",ID:"+ lmReq.getSrvConnId() + "}";
		}

		else if (command instanceof LatencyMeasurementDestCmd) {
			taskName = "Settting CMEP Bit on destination {NE: " + asonNe.getIpAddress() + ",version:"
					+ asonNe.getVersion() + ",ID:"+ lmReq.getSrvConnId() + "}";
		}

		// The task starts in progress; its handle and parent id are what mapSuccessResponse and
		// mapFailedResponse later update.
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);

		// Kept on the command so the response mappers can find the task without a lookup.
		command.setInitialTaskInfo(taskInfo);

	}

	/**
	 * Returns a list with one layered parameter whose layer is the rate and whose list holds one
	 * name/value pair chosen by NE type and command kind.
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate, Ason_Ne asonNe) {

		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();
		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();

		logger.debug("LatencyMeasurementSetCMEPMapper buildTransParamsForASAP.getEmlNeType() = {}",asonNe.getEmlNeType());
		
		// For the four NE types listed, the pair is configCMEPMode set to Source or Destination by
		// command kind.
		if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-PHN")||asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-4")
				||asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS")||asonNe.getEmlNeType().equalsIgnoreCase("1830PSI-M")){
			nvs.setName("configCMEPMode");
			if (command instanceof LatencyMeasurementSourceCmd) {
				nvs.setValue("Source");
			}
			else if (command instanceof LatencyMeasurementDestCmd) {
				nvs.setValue("Destination");
			}
		}else{
		// For this single other type, the pair is configDMReflection, disabled on the source and
		// enabled on the destination.
		if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSD")){
			logger.debug("Inside PSD configDMReflection");
			nvs.setName("configDMReflection");
			if (command instanceof LatencyMeasurementSourceCmd) {
				nvs.setValue("disabled");
			} else if (command instanceof LatencyMeasurementDestCmd) {
				nvs.setValue("enabled");
			}
		}}

		
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		logger.debug("LatencyMeasurementSetCMEPMapper setting rate to = {}", rate);

		// The cast keeps 252 as 252, but a rate above 32767 would wrap, e.g. 40000 becomes -25536.
		lrParam.setLayer((short) rate);
		lrParam.setTransmissionParams(nvsList);

		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

		logger.debug("LatencyMeasurementSetCMEPMapper layerParamsList= {}", layerParamsList);
		return layerParamsList;
	}

	/**
	 * Sets completion status 1 and then decides success from the error reason in the parsed reply.
	 * Each String result is parsed to a Message_T and replaces the string in the array. The flag
	 * is overwritten on each parse, so the last String decides: an error then a blank reason
	 * counts as success. An array with no Strings counts as success.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		boolean isReqSuccessful = true;

		Object[] respObj = response.getOpResultArgs();
		String errorReason = "";
		String xosMsgStr = "";
		logger.debug("Object Length : {}", respObj.length);
		for (int i = 0; i < respObj.length; i++) {
			if ((respObj[i] instanceof String)) {
				xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName(), responseObj);
				
				TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				errorReason = tpRespObj.getErrorReason();
				logger.debug("errorReason+++ {}", errorReason);
				
				// A null, empty or whitespace-only error reason counts as success.
				isReqSuccessful = isNullOrEmpty(errorReason);
			}

		}
		/*
		 * If isReqSuccessful is true =====> Request is successful.
		 */

		if (isReqSuccessful) {
			// Success marks the initial task completed.
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = "CMEP Bit is Set";
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
		}
		/*
		 * isReqSuccessful is false ========> Request fails
		 */
		else {
			// Failure marks the task failed, stores the reply's error reason, and sets the parent
			// task's status to failure.
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = "CMEP Bit is not Set";
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			logger.debug("setting DMF to true in SETMapper");
			// The DMF flag is set on the shared request data object, so later steps that read that
			// object see it.
			req.setDMF(true);
		}

		return resp;
	
	}

	/**
	 * Returns true for null, "" and blank strings such as "   ", and false for any text with a
	 * non-space character.
	 */
	private boolean isNullOrEmpty(String errorReason) {
		if (errorReason != null && !errorReason.trim().isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Text depends only on the command kind; any other command gets an empty string.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		logger.debug("inside getJobDetailsForSuccessfulResponse");
		String retVal = "";

		if (command instanceof LatencyMeasurementSourceCmd) {
			retVal = "CMEP Bit set on source NE";
		}

		else if (command instanceof LatencyMeasurementDestCmd) {
			retVal = "CMEP Bit set on destination NE";
		}

		logger.debug("setCMEPMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
		return retVal;
	}

	/**
	 * Builds on the base failure response and uses its error message as the task's error reason.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		int msgIndex = 1;

		BasicCommandResponse resp = super.mapFailedResponse(command, response);

		LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		// The service connection is loaded up front because its name goes into the UI log message.
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getSrvConnId());

		/*
		 * Get the initial task and register its state as failed.
		 */

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = "CMEP Bit is not Set";
		String errorReason = resp.getErrorMessage();

		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		// The parent task is marked failed whether or not other tasks are still pending.
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		
		/*
		 * If no task is pending under the job (parent task),
		 * then job state is set as aborted.
		 */
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {

			// With nothing pending, the task status keyed by the service connection id is set to
			// failure and the job is aborted.
			commandJobUtil.updateTaskWithStatus(req.getSrvConnId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			/**
			 * Updating the response for UI logs
			 */
			lmUtil.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex), RequestType.Error,
					"Compute Latency is failed " + serverConn.getName(), new String[] { "Compute latency validation failed" }, req.getIsUser());
			// The log event is updated first with message index "1" and then stopped as Failed, so
			// the error entry lands before the event closes.
			lmUtil.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
		}
		
		return resp;
	}

}
