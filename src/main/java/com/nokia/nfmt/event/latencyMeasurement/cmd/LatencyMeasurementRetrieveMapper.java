/*
 * Maps a latency-measurement retrieve command to an asynchronous TPmgr_I_getTPWithAdditionalInfo
 * request, and maps the reply back into a command response keyed by dmStatus, dmScheme, dmValue
 * and dmTimestamp. mapCommand looks up the source NE, records in the isOCSNE field whether it is
 * an OCS node, and builds one of two request shapes. The success mapper reads that same field to
 * choose the matching parser, so a command and its response must pass through the same instance.
 * Both request builders create an in-progress task and attach it to the command, and the success
 * and failure mappers later update that task by its handle. For PHN/PSD nodes, the PSD retry
 * counter on the request data decides whether a reply is parsed, and a finished result ends the
 * retries.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.gmre.adapter.common.XoSXmlMarshaller;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.DsTPdata_TerminationPoint_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NameAndValueString_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforesp_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPWithAdditionalInforqst_T;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype-scoped, so each bean lookup gets its own mapper. That matters because isOCSNE is
 * per-instance state carried from mapCommand to mapSuccessResponse.
 */
@Component("LatencyMeasurementRetrieveMapper")
@Scope("prototype")
public class LatencyMeasurementRetrieveMapper extends AbstractMapper  {

	/**
	 * Operation name used both in the adapter RequestHeader and in the XML Hdr_T of every request
	 * this class builds, so the two always agree.
	 */
	private static final String T_PMGR_I_GET_TP_WITH_ADDITIONAL_INFO = "TPmgr_I_getTPWithAdditionalInfo";
	
	@Autowired
    private OtnNodeUtil otnNodeUtil;

	@Autowired
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	TPBrowserHelper otnTpHelper;
	
	@Autowired
	CommandJobUtil commandJobUtil;
	
	@Autowired
	LatencyMeasurementUtil lmUtil;

	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	
	@Autowired
	@Qualifier("genericOtnNcUtil")
	protected GenericOtnNcUtil otnNcUtil;
	
	@Autowired
	private TPBrowserDao tpBrowserDao;
	
	/**
	 * Set to true in mapCommand when the source NE's EML type matches the OCS type string. The
	 * response mappers read it to pick the OCS or the PHN/PSD parser, so the request and reply
	 * layouts stay paired.
	 */
	private boolean isOCSNE = false;

	/**
	 * Entry point: resolves the source TP's NE handle to its NPR component id, then to the
	 * Ason_Ne, and uses the EML NE type to choose the OCS or the PHN/PSD request builder. The
	 * returned context carries the header and args that those builders fill in.
	 */
	@Override
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		
		LOG.debug("LatencyMeasurementRetrieveMapper.java::: inside mapCommand to call TPmgr_I_getTP");
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		// The command's acted-upon object must be LatencyMeasurementRequestData; the builders and
		// response mappers cast it the same way.
		LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(req.getSourceTPData().getNeId()).getNprcomponentneid();	
		LOG.debug("LatencyMeasurementSetCMEPMapper tpdata.getNeId() = {}::NprNEID={}", req.getSourceTPData().getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		LOG.debug("LatencyMeasurementSetCMEPMapper asonNe= {}, isOCSNE== {}", asonNe, isOCSNE);

    	
    	// The match ignores case; any other type string routes to the PHN/PSD path.
    	if(asonNe.getEmlNeType().equalsIgnoreCase("1830PSS-OCS") ){
    		isOCSNE=true;
    	}
		// OCS nodes use their own request, PHN and PSD share the other one
		if(isOCSNE==true){			
			mapCommandForOCS(operCtx, command,req);
		}
		else{						
			mapCommandForPHNPSD(operCtx,command,req);
		}

		
		return operCtx;

    }

	/**
	 * Builds the header, then picks which TP and rate to query before delegating the XML message
	 * to buildXosRequestNew. The TP normally starts as the source TP. On a PSD node it can be
	 * replaced by a TP of an immediate server connection.
	 */
	private void mapCommandForPHNPSD(AsyncOperationRequestContext operCtx,AbstractCmd command,LatencyMeasurementRequestData req) {
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName(T_PMGR_I_GET_TP_WITH_ADDITIONAL_INFO);
		// The request id is the command id in decimal; the Hdr_T in the message uses the same
		// value so the reply can be matched to this command.
		String requestId = "" + String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		LOG.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		//Getting Connection Id from the request.
		Long connId = req.getSrvConnId();
		LOG.debug("LatencyMeasurementRetrieveMapper processsing= {}", connId);
		TPData tpdata = null;
		int rate = req.getRate();
		LOG.debug("LatencyMeasurementRetrieveMapper check if PSD {}",req.getIsPsd());
		// The TP search and PSD counter handling apply only to LatencyMeasurementRetrieveCmd. Any
		// other command type reaches the builder with tpdata still null.
		if(command instanceof LatencyMeasurementRetrieveCmd ){
			if(!req.getIsPsd()){
				LOG.debug("LatencyMeasurementRetrieveMapper if not PSD Setting CmdCount to max retry value= {},cmdcount {}", LatencyMeasurementCmdHelper.maxRetries,req.getPsdCmdCount());
				// Non-PSD requests get their PSD counter pinned at maxRetries.
				req.setPsdCmdCount((long) LatencyMeasurementCmdHelper.maxRetries);
				LOG.debug("LatencyMeasurementRetrieveMapper if not PSD Getting CmdCount to max retry value= {}", req.getPsdCmdCount());
			}

			// Default query target is the source TP with the request's own rate; the PSD branch
			// below may override both together.
			tpdata = req.getSourceTPData();
			
			Integer sourceNprId = otnNodeUtil.getOtnNodeByHandle(req.getSourceTPData().getNeId()).getNprcomponentneid();	
			
			Ason_Ne sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId);
			
			// The model match ignores case, and a null Ason_Ne skips the server-connection search
			// rather than failing.
			if(sourceAsonNe != null && (sourceAsonNe.getModel().equalsIgnoreCase("1830PSD"))) {
				try{
					// The search runs only when the rate is 252 and the source NE's system mode in
					// psdNeSystemModeDetails equals CardMode_otu2_1Gbe, ignoring case. Any other
					// rate or mode keeps the source TP. A source NE missing from the map throws
					// inside this try, and the catch below also keeps the source TP and rate.
					if(rate==252 && req.getPsdNeSystemModeDetails().get((int)req.getSourceTPData().getNeId()).equalsIgnoreCase("CardMode_otu2_1Gbe")){
						//Getting immediate server connections of Connection Id
						List<ParentChildTuple> serverIdListAll =  connBrowserDao.getImmediateServerConnectionIdMap(connId);
						//Getting termination point tpdata based on Connection Id
						if(!serverIdListAll.isEmpty()){
							// Walks the immediate server connections in DAO order and stops at the
							// first one whose A or Z endpoint NE is also in CardMode_otu2_1Gbe. An
							// empty list, or no match, leaves the source TP.
							for(int i=0;i<serverIdListAll.size();i++){
								LOG.debug("first element={}",serverIdListAll.get(i).getParent());
								NetworkConnection termConn = otnConnBrowser.getNetworkConnectionById(serverIdListAll.get(i).getParent());
								LOG.debug("termConn={}",termConn);
								if(termConn!=null){
									// Endpoint TPs are re-read by TP id so that their NE ids can
									// be looked up in the mode map.
									TPData aTpdata = tpBrowserDao.getTPDataByTpId(termConn.getA1TPData().getTpId());
									TPData zTpdata = tpBrowserDao.getTPDataByTpId(termConn.getZ1TPData().getTpId());
									LOG.debug("aTpdata neid {}",aTpdata.getNeId());
									LOG.debug("zTpdata neid {}", zTpdata.getNeId());
									if(req.getPsdNeSystemModeDetails().containsKey((int)req.getSourceTPData().getNeId())){
										LOG.debug("Entering");
										// An NE id absent from the mode map yields null, which
										// compares as not matching.
										boolean aTpDataMode = "CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)aTpdata.getNeId()));
										boolean zTpDataMode = "CardMode_otu2_1Gbe".equalsIgnoreCase(req.getPsdNeSystemModeDetails().get((int)zTpdata.getNeId()));
										// The A side is checked first, so when both ends are in
										// the mode the A endpoint is queried.
										if(aTpdata!=null && aTpDataMode){
											LOG.debug("aSide matched");
											tpdata = aTpdata;
											// The rate is taken from the matched server
											// connection, so tpdata and rate always change
											// together just before the break.
											rate = termConn.getConnRate();
											break;
										}
										else if(zTpdata!=null && zTpDataMode){
											LOG.debug("zSide matched");
											tpdata = zTpdata;
											rate = termConn.getConnRate();
											break;
										}
									}
								}
							}
						}
					}
				}catch(Exception e){
					// Any failure in the search is logged only. Because tpdata and rate are
					// reassigned together only at a match, they keep either the source values or a
					// complete match.
					LOG.error("Exception" , e);
				}
			}
		}
		// A failure while building the request is logged and rethrown, so no request without
		// args or initial task info is returned.
		try{
			buildXosRequestNew(operCtx, command, req, tpdata, rate);
		}catch(Exception e){
			LOG.error("Exception in LatencyMeasurementRetrieve XOS request formation" ,e);
			throw new IllegalStateException("LatencyMeasurementRetrieve XOS request formation failed", e);
		}
	}

	/**
	 * Builds the Message_T for the chosen TP. The header gets the command id and the current epoch
	 * milliseconds. The TP name is filled by TP type, the NC and NE names come from the TP's own
	 * NE, and a fixed parameter list asks for the DM fields. The message becomes the single
	 * request arg, and an in-progress task is attached to the command.
	 */
	private void buildXosRequestNew(AsyncOperationRequestContext operCtx, AbstractCmd command,LatencyMeasurementRequestData reqData,TPData tpdata,int rate)
	{
		LOG.info("New LatencyMeasurementRetrieveMapper tpdata = {}",tpdata);
		
		// Task data (job handle and server connection id) is read from the command's own request
		// object, not from reqData.
		LatencyMeasurementRequestData req1 = (LatencyMeasurementRequestData) command.getObjectActedUpon();
	
		Object[] args;
		Message_T msg = new Message_T();
	
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName(T_PMGR_I_GET_TP_WITH_ADDITIONAL_INFO);
		String requestId = "" + String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();
		// Request time is epoch milliseconds as a decimal string, for example 1500 ms gives
		// "1500".
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
	
		TPmgr_I_GetTPWithAdditionalInforqst_T message_content = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
	
		OtnTp tp;

		LOG.info(" New LatencyMeasurementRetrieveMapper tpdata.getTpType()  = {}" + "tpdata.getNbiInterfaceName(){}"
				+ "tpdata.getTpName(){}",tpdata.getTpType(),tpdata.getNbiInterfaceName(),tpdata.getTpName());
		// Type 1 sends the native name of the TP's PTP plus a CTP name. That CTP name is the NBI
		// interface name, or the OTN TP's interface name when the NBI name is null. Type 2 sends
		// only the TP name as FTP, and type 0 sends it only as PTP. Any other type leaves all
		// three name fields unset.
		if (tpdata.getTpType() == 1) {
			tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if(tpdata.getNbiInterfaceName()!=null)
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			else{
				LOG.debug("CMEPMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (tpdata.getTpType() == 2) {
			// Unused name parts are sent as empty strings rather than left unset.
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		} else if (tpdata.getTpType() == 0) {
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());
		}
		// The NC and NE names come from the NE that owns tpdata, which may be a server-connection
		// TP on another NE than the source.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();	
		LOG.info("LatencyMeasurementRetrieveMapper tpdata.getNeId() = {}::NprNEID={}", tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);		
		// The NC name is the EML domain id wrapped as EML_<domId>_SNA, for example domain 7 gives
		// EML_7_SNA.
		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
		// The NE name is the EML NE id rendered as a string.
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
	
		message_content.setTpName(tpName);
	
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
			nvs.setName("retrieveParams");
			// Requested DM fields are joined with && into one value. The PHN/PSD success parser
			// reads these same names back: dmStatus, dmTimestamp, dmValue, dmResultStatus and
			// dmResultRoundTrip.
			nvs.setValue("dmStatus&&dmTimestamp&&dmValue&&dmValueProtection&&dmResultRoundTrip&&dmResultStatus");

			GlobalDefs_NameAndValueString_T lowPriority = new GlobalDefs_NameAndValueString_T();
			// A second entry, priority=low, is sent alongside the field list.
			lowPriority.setName("priority");
			lowPriority.setValue("low");	
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(lowPriority);

		message_content.setAdditionalInfo(nvsList);
	
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(message_content);
	
		// The request arg is the Message_T object itself; the marshalled string below is produced
		// only for the debug log.
		args = new Object[] { msg };

		String s = "some errr";

		try {
			// Marshalling failures are logged and do not stop the request, since args already hold
			// the message object.
			s = new XoSXmlMarshaller().marshall(msg);

		} catch (Exception e) {
			LOG.error("Exception: {}" , e.getStackTrace());

		}

		LOG.debug("args = {}", s);

		operCtx.setArgs(args);
		// The job handle from the request is passed as the task id when the task record is
		// created.
		Long taskId = req1.getJobHandle();
		// The task name embeds the NE IP address and version and the server connection id, for
		// example {NE:<ip>,version:<ver>,ID:<connId>}.
		String taskName = "Retrieving Latency Measurement {NE:" + asonNe.getIpAddress() + ",version:"+asonNe.getVersion()+",ID:" +req1.getSrvConnId() + "}";
		String taskDetails = "Retrieving Latency Measurement";
		String errorReason = "";
		TaskInfo taskInfo = new TaskInfo();
		// The task starts in S_INPROGRESS with an empty error reason. Storing it on the command is
		// what lets the success and failure mappers later update it by handle.
		taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK , JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
		
	}
	/**
	 * The OCS path uses the same header as PHN/PSD but always queries the source TP, with no rate
	 * or server-connection handling.
	 */
	private void mapCommandForOCS(AsyncOperationRequestContext operCtx, AbstractCmd command,LatencyMeasurementRequestData req){
		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName(T_PMGR_I_GET_TP_WITH_ADDITIONAL_INFO);
		String requestId = "" + String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		LOG.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);
		//Getting Connection Id from the request.
		Long connId = req.getSrvConnId();
		LOG.debug("LatencyMeasurementRetrieveMapper processsing= {}", connId);

		buildXosRequesForOCS(operCtx, command,req);


	}

	/**
	 * Builds the OCS Message_T. The TP name rules match buildXosRequestNew, but the NC and NE
	 * names come straight from the request's source EML domain and NE ids. The only additional
	 * parameter is rtrvDm=true.
	 */
	private void buildXosRequesForOCS(AsyncOperationRequestContext operCtx, AbstractCmd command,LatencyMeasurementRequestData reqData) {
		LOG.debug("LatencyMeasurementRetrieveMapper tpdata = {}",reqData);

		LatencyMeasurementRequestData req1 = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		Object[] args;
		Message_T msg = new Message_T();

		Hdr_T hdr = new Hdr_T();
		hdr.setOpName(T_PMGR_I_GET_TP_WITH_ADDITIONAL_INFO);	
		String requestId = "" + String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);
		Date myDate = new Date();	
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);

		TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();

		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		OtnTp tp;


		LOG.debug("LatencyMeasurementRetrieveMapper tpdata.getTpType()  = {} ,tpdata.getNbiInterfaceName() = {}, tpdata.getTpName()= {}" , reqData.getSourceTPData().getTpType(),reqData.getSourceTPData().getNbiInterfaceName(),reqData.getSourceTPData().getTpName());
		// Same name rules by TP type as the PHN/PSD builder, applied to the source TP. An unlisted
		// type leaves the names unset.
		if ( reqData.getSourceTPData().getTpType() == 1) {
			tp = otnTpUtil.getOtnTpByTpId(reqData.getSourceTPData().getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			if(reqData.getSourceTPData().getNbiInterfaceName()!=null)
				tpName.setCtpName(reqData.getSourceTPData().getNbiInterfaceName());
			else{
				LOG.debug("CMEPMapper: CTP case with interfacename as {}  and PTP as {}", tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (reqData.getSourceTPData().getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(reqData.getSourceTPData().getTpName());
		} else if (reqData.getSourceTPData().getTpType() == 0){
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(reqData.getSourceTPData().getTpName());
		}
		// These names use the ids already carried on the request, so no NE lookup is needed for
		// the TP name here.
		tpName.setNcName("EML_" + reqData.getSourceEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(reqData.getSourceEmlNeId()));

		messageContent.setTpName(tpName);
		
		// The Ason_Ne lookup is used only for the IP address and version in the task name below.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(reqData.getSourceTPData().getNeId()).getNprcomponentneid();	
		LOG.debug("LatencyMeasurementRetrieveMapper tpdata.getNeId() = {} ::NprNEID= {}", reqData.getSourceTPData().getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);		

		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
			// The OCS request asks for DM data with a single rtrvDm=true flag instead of a named
			// field list, and sends no priority entry.
			nvs.setName("rtrvDm");
			nvs.setValue("true");
				
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		messageContent.setAdditionalInfo(nvsList);
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);

		// As on the PHN/PSD path, the message object itself is the sole arg.
		args = new Object[] { msg };
		LOG.debug("args = {}" , args);
		operCtx.setArgs(args);
		Long taskId = req1.getJobHandle();
		String taskName = "Retrieving Latency Measurement {NE:" + asonNe.getIpAddress() + ",version:"+asonNe.getVersion()+",ID:" +req1.getSrvConnId() + "}";
		String taskDetails = "Retrieving Latency Measurement";
		String errorReason = "";
		// Created in S_INPROGRESS and attached to the command; the success and failure mappers
		// update it by handle.
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK , JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Chooses the parser from isOCSNE, which mapCommand set on this same instance.
	 */
	@Override
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		if(isOCSNE==true){
			return mapSuccessResponseForOCS(command,response);
		}else{
	        return mapSuccessResponseForPHNPSD( command,  response);
		}
    }
	
	
	/**
	 * Parses every OCS reply arg as an XML string and collects DM values found under the names
	 * dmstatus, dmtime, dmval and dmdat, matched ignoring case, then marks the task completed.
	 */
	private BasicCommandResponse mapSuccessResponseForOCS(AbstractCmd command,AsyncOperationResponseContext response){
		BasicCommandResponse resp = new BasicCommandResponse();

		resp.setCmdVerb(command.getCommandVerb());
		// Completion status 1 is set before parsing and is returned unchanged.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        // Each result arg must be a String holding a TPmgr_I_GetTPWithAdditionalInfo response.
        Object[] respObj = response.getOpResultArgs();

        LOG.debug("Object Length : {}" , respObj.length);

        // Date and time arrive as separate entries and are only combined after all args are read,
        // so they start empty to detect absence.
        String dmDate="";
        String dmtime="";

		// With several result args or layers, a later entry overwrites an earlier one under the
		// same key.
		for (int i = 0; i < respObj.length; i++) {
			// The parsed object replaces the string in the response's own array.
			String xosMsgStr = (String) respObj[i];
			LOG.debug("xosMsgStr  : {}", xosMsgStr);
			respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
			Message_T responseObj = (Message_T) respObj[i];
			LOG.debug("responseObj[i] = i={}, OBj= {}::{}", i, responseObj.getClass().getName(), responseObj);

			TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();

			DsTPdata_TerminationPoint_T tp = tpResp.getTp();

			DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
			
			int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
			
			DsTPdata_LayeredParameters_T lpArray[] = layerParamList.getDsTPdata_LayeredParameterList_Telem();
			
			// Only the first lpCount layers are read, each through its own name/value list.
			for(int k = 0; k<lpCount;k++){
				DsTPdata_LayeredParameters_T lp  = lpArray[k];
				GlobalDefs_NameAndValueString_T nvsArray[] = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
				for(int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++){
					LOG.debug("name is {}",nvsArray[nvsIndex].getName());
					LOG.debug("value is {}",nvsArray[nvsIndex].getValue());
					// A status entry also sets dmScheme to DM.
					if("dmstatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						resp.getActualResponse().put("dmStatus", nvsArray[nvsIndex].getValue());
						resp.getActualResponse().put("dmScheme", "DM");
					}else if("dmtime".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						
						// dmtime is kept as sent, as hour, minute and second joined by '-', for
						// getLatencyTime.
						dmtime =  nvsArray[nvsIndex].getValue();
					}else if("dmval".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						// The OCS value is halved and multiplied by 1000, for example "3.5" gives
						// "1750.0".
						String convertedValue = convertDMValueForOCS(nvsArray[nvsIndex].getValue());
						resp.getActualResponse().put("dmValue", convertedValue);								
					}else if("dmdat".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						// dmdat is kept as sent, as two-digit year, month and day joined by '-'.
						dmDate = nvsArray[nvsIndex].getValue();
					}
					

				}
			}
		}
		
		 // dmTimestamp is added only when both date and time were received; otherwise the response
		 // has no timestamp.
		 if(dmDate.length()>0 && dmtime.length()>0){
			Long time = getLatencyTime(dmDate,dmtime);
			resp.getActualResponse().put("dmTimestamp",time.toString());
		  
		 }
		
		LOG.debug("SUCCESSFUL RESPONSE : {}" , resp.getActualResponse().size());
		String taskDetails = "Retrieved latency measurement";							
		// The task attached by the request builder is set to S_COMPLETED, whatever DM fields were
		// found.
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

		return resp;
	}
	/**
	 * Parses PHN/PSD replies. It maps the status, timestamp and value entries, converts the PSD
	 * round-trip result, and on a PSD finished result stops further retries. The task is marked
	 * completed whether or not parsing ran.
	 */
	private BasicCommandResponse mapSuccessResponseForPHNPSD(AbstractCmd command,AsyncOperationResponseContext response){
		BasicCommandResponse resp = new BasicCommandResponse();

		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

        Object[] respObj = response.getOpResultArgs();

        LOG.debug("Object Length : {}" , respObj.length);
        
		// The same request object the builder saw, so counter changes made here persist on the
		// command.
		LatencyMeasurementRequestData commandInput = (LatencyMeasurementRequestData)command.getObjectActedUpon();		
		
		LOG.debug("commandInput LatencyMeasureRetrieveMapper  : {}", commandInput);
		
		// Non-PSD replies are always parsed. A PSD reply is parsed only while its counter is below
		// maxRetries: if maxRetries were 3, counts 0 to 2 are parsed, while 3 or 4 are skipped. A
		// skipped reply returns an empty actual response that is still reported as completed.
		if(!commandInput.getIsPsd() || commandInput.getIsPsd() && commandInput.getPsdCmdCount().intValue()!=LatencyMeasurementCmdHelper.maxRetries && commandInput.getPsdCmdCount().intValue()<=LatencyMeasurementCmdHelper.maxRetries ){
		
		for (int i = 0; i < respObj.length; i++) {
			
			// Args that are not strings are skipped rather than cast.
			if(respObj[i] instanceof  String){
			String xosMsgStr = (String) respObj[i];
			LOG.debug("xosMsgStr  : {}", xosMsgStr);
			respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
			Message_T responseObj = (Message_T) respObj[i];
			LOG.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);

			TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();

			DsTPdata_TerminationPoint_T tp = tpResp.getTp();

			DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
			
			int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
			
			DsTPdata_LayeredParameters_T lpArray[] = layerParamList.getDsTPdata_LayeredParameterList_Telem();
			
			for(int k = 0; k<lpCount;k++){
				DsTPdata_LayeredParameters_T lp  = lpArray[k];
				GlobalDefs_NameAndValueString_T nvsArray[] = lp.getTransmissionParams().getGlobalDefs_NVSList_Telem();
				for(int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++){
					// The key keeps the received spelling of the name, while the later
					// dmResultStatus branch always writes dmStatus.
					if("dmStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						String value = nvsArray[nvsIndex].getValue();
						// Only Valid, in any case, is rewritten to SUCCESS; other status values
						// pass through.
						if(value.equalsIgnoreCase("Valid")){
							value="SUCCESS";
						}
						// dmScheme is set to DM whenever a status is stored.
						resp.getActualResponse().put(nvsArray[nvsIndex].getName(), value);
						resp.getActualResponse().put("dmScheme", "DM");
					}
					// The timestamp is passed through as received, with no conversion.
					if("dmTimestamp".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						resp.getActualResponse().put(nvsArray[nvsIndex].getName(), nvsArray[nvsIndex].getValue());
					}

					// The PSS value is divided by 20, for example "100" gives "5.0".
					if("dmValue".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						String convertedValue = convertDMValueForPSS(nvsArray[nvsIndex].getValue());
						resp.getActualResponse().put(nvsArray[nvsIndex].getName(), convertedValue);

					}
					// The PSD result status writes dmStatus, so an entry later in the list
					// overwrites a value stored from dmStatus itself.
					if("dmResultStatus".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						String value = nvsArray[nvsIndex].getValue();

						LOG.debug("LatencyMeasurementRetrieveMapper if PSD Getting CmdCount  value= {}", commandInput.getPsdCmdCount());

						LOG.debug("value rewritten {}",value);
						// On finished (any case), the counter is pinned at maxRetries so later
						// replies for this request fail the check above, and the shared retry flag
						// on LatencyMeasurementCmdHelper is cleared.
						if(value.equalsIgnoreCase("finished"))
						{
							value = "SUCCESS";
							commandInput.setPsdCmdCount((long) LatencyMeasurementCmdHelper.maxRetries);
							LatencyMeasurementCmdHelper.retry = false;
						}

						// Statuses other than finished are stored unchanged.
						resp.getActualResponse().put("dmStatus", value);
						resp.getActualResponse().put("dmScheme", "DM");
					}
					// The PSD round-trip value is halved and stored as dmValue, overwriting any
					// dmValue stored earlier from the same list.
					if("dmResultRoundTrip".equalsIgnoreCase(nvsArray[nvsIndex].getName())){
						String convertedValue = convertDMValueForPSD(nvsArray[nvsIndex].getValue());
						resp.getActualResponse().put("dmValue", convertedValue);
					}
				}
			}
			}
		}
		}
		
		LOG.debug("SUCCESSFUL RESPONSE : {}" , resp.getActualResponse().size());
		String taskDetails = "Retrieved latency measurement";							
		// The task stored by the request builder is marked S_COMPLETED.
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);

		return resp;
	}
	
	/**
	 * Halves the value and scales it by 1000: "2" gives 1000.0. A non-numeric string throws
	 * NumberFormatException to the caller.
	 */
	private String convertDMValueForOCS(String value) {
	LOG.debug("convertDMValueForOCS :: Before {}", value);
        Float dmVal = Float.parseFloat(value);
        Float convertedDmVal = ((dmVal/2)*1000);
        LOG.debug("convertDMValueForOCS :: After {}", convertedDmVal);
	return convertedDmVal.toString();
	}

	/**
	 * Divides by 20: "30" gives 1.5. A non-numeric input throws NumberFormatException.
	 */
	private String convertDMValueForPSS(String value) {
	LOG.debug("convertDMValueForPSS :: Before {}", value);
        Float dmVal = Float.parseFloat(value);
        Float convertedDmVal = (dmVal/20);
        LOG.debug("convertDMValueForPSS :: After {}", convertedDmVal);
	return convertedDmVal.toString();
	}

	/**
	 * Halves the value: "7" gives 3.5. A non-numeric input throws NumberFormatException.
	 */
	private String convertDMValueForPSD(String value) {
	LOG.debug("convertDMValueForPSD :: Before {}", value);
        Float dmVal = Float.parseFloat(value);
        Float convertedDmVal = (dmVal/2);
        LOG.debug("convertDMValueForPSD :: After {}", convertedDmVal);
	return convertedDmVal.toString();
}

	/**
	 * Builds "CCyy/MM/dd HH:mm:ss" from the '-' separated date and time parts, parses it in the
	 * default time zone, and returns epoch seconds.
	 */
	private static long getLatencyTime(String dmdate,String dmtime ){
		
		Calendar cal = Calendar.getInstance();
		
		// The date and the time are each expected as three '-' separated parts, in year-month-day
		// and hour-minute-second order.
		String[] dmDateList = dmdate.split("-");
		String[] dmTimeList = dmtime.split("-");
		
		// The century is taken from the first two digits of the current week-based year and
		// prefixed to the two-digit year.
		String localYear = String.valueOf(cal.getWeekYear()).substring(0, 2);	
		String year = localYear + dmDateList[0];

		String dateInfo = "";
		Date date = new Date();
		long dateInLong=0;
		
		try { 
			
			// Fewer than three parts in either string throws inside this try, so the method
			// returns 0 instead of failing.
			dateInfo = year +"/" + dmDateList[1] +"/" + dmDateList[2] +" " + dmTimeList[0] + ":"+ dmTimeList[1] + ":"+dmTimeList[2];
			DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			date = formatter.parse(dateInfo);
			// Milliseconds are truncated to whole seconds, for example 1500 ms gives 1.
			dateInLong = date.getTime()/1000;
		}
		catch (Exception e) {
			LOG.debug("Problem in parsing Date {}", dateInLong);
		}
		// Returns 0 when building or parsing the date failed.
		return dateInLong;
	}
    /**
     *
     * @param command
     * @param response
     * @return successMessage string
     */
    @Override
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        // Returns the same fixed job detail text for every successful reply, whatever the response
        // holds.
        LOG.debug("setCMEPMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        
		String retVal = "GetTP is successful";
        LOG.debug("setCMEPMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}" , retVal);
        return retVal;
		
    }
    
	/**
	 * Lets the base mapper build the failure response, then marks this task S_FAILED with the
	 * error text and marks its parent FAILURE. The job is closed only when the parent has no
	 * pending tasks.
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		// Message index sent with the clog error update, starting at 1.
		int msgIndex=1; 
		LatencyMeasurementRequestData req = (LatencyMeasurementRequestData) command.getObjectActedUpon();
		// The server connection is looked up only to put its name in the clog failure message.
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getSrvConnId());			
		
        TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();					
        String taskDetails = "Latency retrieval failed";
		String errorReason = resp.getErrorMessage();
		// The error reason comes from the base mapper's error message.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);			
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		// The parent task's status is set to FAILURE on every failed reply, before checking for
		// pending siblings.
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());

		// Only the last finished task under the parent aborts the job and closes the clog event,
		// so sibling retrievals still running are left alone.
		if (!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())) {
			// The server connection id is used here as a task handle.
			commandJobUtil.updateTaskWithStatus(req.getSrvConnId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			// The error is logged to the clog session first and the event is stopped as Failed
			// next, in that order.
			lmUtil.updateClogEvent(req.getSessionId(), req.getRequestId(),String.valueOf(msgIndex++),RequestType.Error,"Compute Latency is failed "+serverConn.getName(),new String[]{"Compute latency validation failed"}, req.getIsUser());
			lmUtil.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
		}
		
		return resp;
	}
	
	/**
	 * Partial replies are left entirely to the base mapper, with no DM parsing or task update
	 * here.
	 */
	@Override
	public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return super.mapPartialResponse(command, response);
	}

}
