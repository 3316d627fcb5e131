/*
 * Turns one service-testing command of a PRBS measurement run into a TP-data set request, then
 * records the outcome in the job and task tables. mapCommand picks the termination point and layer
 * rate from the command's class and the request's custom, direction and scope settings.
 * buildXosRequest then fills the message header and TP name from node lookups,
 * buildTransParamsForASAP adds the name-value parameters, and an in-progress task is stored on the
 * command. mapSuccessResponse later parses each string result, checks its error reason and moves
 * the task, its parent and the job forward, or hands over to mapFailedResponse. Both response
 * mappers read back the task that mapCommand stored, so mapCommand must run first for each
 * command.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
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
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalSetAEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalSetZEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetAEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetZEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceAEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceZEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintanenceAEndCmd;
import com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintenanceZEndCmd;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * PSS PRBS Measurement Setter Mapper. This class maps XOS Commands.
 * 
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementSetterMapper")
@Scope("prototype")
public class PSSPRBSMeasurementSetterMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementSetterMapper.class);

	/**
	 * Resolves an OTN TP by id and the PTP that owns it; buildXosRequest uses both only for the
	 * type 1 branch of the TP name.
	 */
	@Autowired
	private  OtnTpUtil otnTpUtil;
	/**
	 * Maps the TP's node handle to a component NE id, and that id to the Ason_Ne whose domain id,
	 * NE id, IP address and version fill the request name and the task name.
	 */
	@Autowired
	private  OtnNodeUtil otnNodeUtil;
	/**
	 * Creates the in-progress task in buildXosRequest and moves the task, parent task and job
	 * states in both response mappers.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;
	/**
	 * Used only on failure, to append an error entry to the request's event log and then stop that
	 * log as failed.
	 */
	@Autowired
	ServiceTestingValidator stValidator;
	/**
	 * Looked up on failure by the request's connection id; when a connection is found, its name
	 * goes into the event log text.
	 */
	@Autowired
	NetworkConnectionBrowser otnConnBrowser;
	/**
	 * Records a failed test in the test tables from mapFailedResponse; its NE_NOT_COMMUNICATING
	 * constant replaces an "Unknown Error" reason in both response mappers.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	/**
	 * Swaps an endpoint for its PTP record by PTP id, and in the custom bidirectional
	 * primary-state cases fetches the trail end TP.
	 */
	@Autowired
	private TPBrowserDao tpBrowserDao;

	/**
	 * Picks the termination point and layer rate the command acts on, then builds the XOS
	 * TPmgr_I_setTPData_dsc request. If no branch below sets tpdata, building throws on the null
	 * and the NullPointerException is logged and rethrown, so no context without args or initial
	 * task info is returned.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {

		logger.debug("PSSPRBSMeasurementSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");
		com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext operCtx = new com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext();
		com.belvevan.oms1350.gmre.adapter.common.RequestHeader operationHeader = new com.belvevan.oms1350.gmre.adapter.common.RequestHeader();

		// The operation name set here is the same one buildXosRequest writes into the message
		// header, since both describe the same call.
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
		// Both this header and the message header carry the command id in decimal, so a command id
		// of 42 gives the request id "42" in both.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);

		logger.debug("operationHeader = {}", operationHeader);
		operCtx.setOperationHeader(operationHeader);

		// The command's object is cast directly, so any command mapped here must carry a
		// ServiceTestingRequestData or the cast throws ClassCastException.
		ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
		String testDirection =  req.getTestDirection();
		logger.debug("testDirection:{}", testDirection);
		String testScope = req.getTestScope();
		logger.debug("testScope:{}", req.getTestScope());

		// connId starts as the request's connection id and is replaced in most branches by
		// getConnectId, or by a trail map key in the custom bidirectional loopback cases.
		Long connId =  req.getConnectionId();
		logger.debug("pssprbsmeasurementSetterMapper processsing= {} ",connId);


		// tpdata stays null unless a branch below picks an endpoint. The rate defaults to the
		// request's rate and is replaced only where a branch reads a TP's layer rate, so the test
		// signal commands keep the request rate.
		TPData tpdata = null;
		int mappingRate = req.getRate();
		// Each map is keyed by connection id; element 0 of each list is read as the A end and
		// element 1 as the Z end. Both maps are read only in the custom bidirectional branches.
		Map<Long,List<TPData>> trailMap = req.getTrailConnIdMap();
		Map<Long,List<TPData>> otsigTrailMap = req.getOtsigConnIdMap();

		logger.debug("isCustomSt:{}", req.isCustomServiceTesting());
		// Standard testing: the command class alone picks the end, and the direction and scope
		// settings are not consulted.
		if(!req.isCustomServiceTesting()){

			// State and loopback commands on the A end act on the port: the source endpoint is
			// replaced by the PTP record found through its ptpId, and the rate becomes that PTP's
			// layer rate.
			if(command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalUnsetAEndCmd || command instanceof PrimaryStateToInServiceAEndCmd){
				connId =  req.getConnectId();
				tpdata = req.getSourceTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				logger.debug("pssprbsmeasurementSetterMapper :: generation SourceSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof PrimaryStateToMaintenanceZEndCmd || command instanceof LoopBackTerminalSetZEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd || command instanceof PrimaryStateToInServiceZEndCmd){
				// Z-end mirror of the branch above, starting from the sink endpoint instead of the
				// source.
				connId =  req.getConnectId();
				tpdata = req.getSinkTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				logger.debug("pssprbsmeasurementSetterMapper :: generation SinkSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof PSSPRBSTestSignalDisableAendCmd || command instanceof PSSPRBSTestSignalStartAendCmd){
				// Test signal commands act on the endpoint TP itself, with no PTP lookup and the
				// request's own rate. In this standard path only the A-end start and disable and
				// the two Z-end monitor commands are matched; any other command leaves tpdata
				// null.
				connId =  req.getConnectId();
				tpdata = req.getSourceTPData();
			} else if (command instanceof PSSPRBSTestSignalDisableMonitorZendCmd || command instanceof PSSPRBSTestSignalMonitorZendCmd) {
				connId =  req.getConnectId();
				tpdata = req.getSinkTPData();
			}

		}else {
			// Custom testing: the direction and scope can redirect the chosen TP to an end of a
			// trail connection.
			logger.debug("CustomServicetesting Scenarios with command :{}", command.getClass().getName());
			// Primary state commands are split from the loopbacks here because the two read
			// different trail maps in the bidirectional case.
			if(command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToInServiceAEndCmd){

				connId =  req.getConnectId();
				tpdata = req.getSourceTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				// testDirection is null-checked but testScope is not, so a Bidirectional request
				// must carry a scope or equalsIgnoreCase throws.
				if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){

					if(testScope.equalsIgnoreCase("line to client")) {

						// For line to client, the A end (index 0) of each trail entry is looked up
						// by PTP id and becomes tpdata, along with its layer rate. With several
						// entries the last one visited wins: for entries 7 and 9 visited in that
						// order, the A end of 9 is used.
						for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
							List<TPData> tpDataList = entry.getValue();
							long aPtpId = tpDataList.get(0).getPtpId();
							logger.debug("aTpid primary state A end a1Tp:{},", aPtpId);
							tpdata = tpBrowserDao.getTPDataByTpId(aPtpId);
							mappingRate = tpdata.layerRate;
							logger.debug("aTpid tpdata:{},", tpdata);
						}

					}
				}

				logger.debug("pssprbsmeasurementSetterMapper :: generation SourceSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof PrimaryStateToMaintenanceZEndCmd || command instanceof PrimaryStateToInServiceZEndCmd){

				connId =  req.getConnectId();
				tpdata = req.getSinkTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){
					ServiceTestingHelper stHelper=this.stHelper;
					if(testScope.equalsIgnoreCase("client to line")) {
						// For client to line, the Z end (index 1) of each trail entry is looked up
						// by PTP id, and again the last entry visited sets tpdata and the rate.
						for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
							List<TPData> tpDataList = entry.getValue();
							long zPtpId = tpDataList.get(1).getPtpId();
							logger.debug("z end primarystate client to Line zTp:{},", zPtpId);
							tpdata = tpBrowserDao.getTPDataByTpId(zPtpId);
							mappingRate = tpdata.layerRate;
							logger.debug("zTpid tpdata:{},", tpdata);
						}
					}
				}
				logger.debug("pssprbsmeasurementSetterMapper :: generation SinkSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalUnsetAEndCmd ){

				connId =  req.getConnectId();
				tpdata = req.getSourceTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){
					if(testScope.equalsIgnoreCase("line to client")) {
						// Loopbacks on line to client read the OTSiG trail map instead. They take
						// the stored A-end TPData with no PTP lookup, use the entry key as connId
						// and use that TP's own layer rate; the last entry visited wins.
						for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
							List<TPData> tpDataList = entry.getValue();
							TPData aEndtpId = tpDataList.get(0);
							TPData zEndtpId = tpDataList.get(1);
							tpdata = aEndtpId;
							connId = entry.getKey();
							mappingRate  =  aEndtpId.getLayerRate();
							logger.debug("Loopback A end tpdata,connId,mappingRate:{}{}{}", tpdata, connId, mappingRate);
						}
					}
				}

				logger.debug("pssprbsmeasurementSetterMapper :: generation SourceSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof LoopBackTerminalSetZEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd ){

				connId =  req.getConnectId();
				tpdata = req.getSinkTPData();
				long ptpId = tpdata.getPtpId();
				TPData ptpData = tpBrowserDao.getTPDataByTpId(ptpId);
				tpdata = ptpData;

				mappingRate = tpdata.layerRate;
				if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){
					if(testScope.equalsIgnoreCase("client to line")) {
						// For client to line, the Z end (index 1) of each OTSiG trail entry is
						// used as stored, together with its key and layer rate.
						for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
							List<TPData> tpDataList = entry.getValue();
							TPData aEndtpId = tpDataList.get(0);
							TPData zEndtpId = tpDataList.get(1);
							tpdata = zEndtpId;
							connId = entry.getKey();
							mappingRate  =  zEndtpId.getLayerRate();
							logger.debug("tpdata LoopbackZend tpdata,connId,mappingRate:{}{}{}", tpdata, connId,mappingRate);
						}
					}
				}
				logger.debug("pssprbsmeasurementSetterMapper :: generation SinkSide:: {},connId:{},mappingRate:{}", tpdata,connId,mappingRate);

			}else if(command instanceof PSSPRBSTestSignalStartAendCmd || command instanceof PSSPRBSTestSignalDisableAendCmd ){

				// Any of the three unidirectional spellings, compared case-insensitively, selects
				// the source TP. Bidirectional selects it only for the client to client or client
				// to line scope; any other combination leaves tpdata null.
				if(testDirection != null && (testDirection.equalsIgnoreCase("UniDirectional") || testDirection.equalsIgnoreCase("UnidirectionalAZ") || testDirection.equalsIgnoreCase("UnidirectionalZA"))){

					logger.debug("Enters for uni A end");
					connId =  req.getConnectId();
					tpdata = req.getSourceTPData();
				}else if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){
					logger.debug("Enters for bi A end");

					if(testScope.equalsIgnoreCase("client to client") || testScope.equalsIgnoreCase("client to line")) {
						connId =  req.getConnectId();
						tpdata = req.getSourceTPData();
					}
				}
				logger.debug("pssprbsmeasurementSetterMapper TestSignalAEnd:: generation SourceSide tpdata:: {},connId:{},{},mappingRate:{}",tpdata,connId,mappingRate);

			}else if(command instanceof PSSPRBSTestSignalStartZendCmd || command instanceof PSSPRBSTestSignalDisableZendCmd){

				// On the Z end, a unidirectional request selects the sink TP, while Bidirectional
				// selects it only for the line to client scope.
				if(testDirection != null && (testDirection.equalsIgnoreCase("UniDirectional") || testDirection.equalsIgnoreCase("UnidirectionalZA") || testDirection.equalsIgnoreCase("UnidirectionalAZ")) ){

					logger.debug("Enters for uni Z end");
					connId =  req.getConnectId();
					tpdata = req.getSinkTPData();
				}else if(testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")){
					logger.debug("Enters for bi Z end");
					if(testScope.equalsIgnoreCase("line to client")) {
						connId = req.getConnectId();
						tpdata = req.getSinkTPData();
					}
				}
				logger.debug("pssprbsmeasurementSetterMapper TestSignal Z End :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},mappingRate:{}",tpdata,connId,req.getSinkPTPData(),mappingRate);
			}else if(command instanceof PSSPRBSTestSignalDisableMonitorZendCmd || command instanceof PSSPRBSTestSignalMonitorZendCmd) {
				// Monitor commands always take the sink TP and keep the request rate, whatever the
				// direction or scope.
				connId =  req.getConnectId();
				tpdata = req.getSinkTPData();
				logger.debug("only C2C Bidirectional Scenario pssprbsmeasurementSetterMapper MonitorZendCmd :: generation SinkSide:: {},connId:{},req.getSinkTPData():{}",tpdata,connId,req.getSinkTPData());
			}
		}


		logger.debug("before buildXoscommand,tpdata,mappingRate:{}{}{}", command, tpdata,mappingRate);
		// Only NullPointerException is caught here, and it is logged and rethrown unchanged; any
		// other exception passes through without this log entry.
		try{
			buildXosRequest(operCtx, command, tpdata, mappingRate);
		}catch (NullPointerException ex){
			logger.error("Exception in buildxos request :: pssprbsmeasurementSetterMapper : {}",ex);
			throw ex;
		}

		// On return the context holds the header and the single message argument, and the command
		// holds its initial task info.
		return operCtx;
	}

	/**
	 * Updates the request message with the values specified via the interface contract
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate) {
		logger.debug("pssprbsmeasurementSetterMapper tpdata = {}", tpdata);
		ServiceTestingRequestData req1 = (ServiceTestingRequestData)command.getObjectActedUpon();
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();

		hdr.setOpName("TPmgr_I_setTPData_dsc");
		// Carries the same decimal command id as the operation header.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);

		// The request time is the current time in milliseconds since the epoch, written as a
		// decimal string.
		Date myDate = new Date();
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		// The REQ role marks this message as a request rather than a response.
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		// The TP name and parameter list go into the set request, the set request into the message
		// content, and the content into the message.
		TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();
		DsTPmgnt_SetTPdataReq_T req = new DsTPmgnt_SetTPdataReq_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();

		String message = MessageFormat.format("pssprbsmeasurementSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}", tpdata.getTpType(), tpdata.getNbiInterfaceName(),tpdata.getTpName());

		logger.debug(message);

		// The TP type decides which of the three name slots is filled, and the other slots get
		// empty strings. Type 1 fills the PTP and CTP names, type 2 only the FTP name and type 0
		// only the PTP name; any other type leaves all three unset.
		if( tpdata.getTpType() == 1){ // CTP case
			// The PTP name comes from the PTP that owns the OTN TP with this TP id.
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			// The CTP name prefers the TP's NBI interface name and falls back to the OTN TP's own
			// interface name when that is null.
			if(tpdata.getNbiInterfaceName() != null)
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			else{
				logger.debug("pssprbsmeasurementSetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if(tpdata.getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());
		} else if(tpdata.getTpType() == 0) {

			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());
		}

		// The NE is reached in two hops: first the node by the TP's NE handle, then the Ason_Ne by
		// that node's component NE id.
		final Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("pssprbsmeasurementSetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("pssprbsmeasurementSetterMapper asonNe = {}", asonNe);

		// An EML domain id of 3 gives the context name EML_3_SNA, and the NE name is the EML NE id
		// in decimal.
		tpName.setNcName("EML_"+asonNe.getEmlDomId()+"_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		req.setTpName(tpName);

		// The parameter list holds one layer entry, whose name-value pairs depend on the command
		// class.
		DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command, rate, asonNe);
		req.setTransmissionParams(transmissionParams);
		messageContent.setReq(req);

		msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);

		// The message is the only argument of the call.
		Object[] args = new Object[] { msg};
		operCtx.setArgs(args);

		ServiceTestingRequestData reqData = (ServiceTestingRequestData)command.getObjectActedUpon();
		// The request's job handle becomes the task id passed to createTaskInfoDetails.
		Long taskId = req1.getJobHandle();
		String taskName = "";
		// The task is created with this fixed details text and an empty error reason; both
		// response mappers later replace the details with the command-specific text from
		// updateTaskDetails.
		String taskDetails = "PRBS with PM Test";
		String errorReason = "";

		// Task names follow the same command checks as updateTaskDetails and
		// buildTransParamsForASAP. Each name carries the NE's IP address and version, the
		// request's connect id and the TP name, and a command matched by no branch keeps an empty
		// name.
		if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToMaintenanceZEndCmd) {
			taskName ="Set Port State to Maintenance {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		} else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd ) {
			// A loopback is named facility rather than terminal only for a custom request whose
			// scope is client to line on the Z end or line to client on the A end. The scope is
			// read only after the custom check passes, so a standard request may carry a null
			// scope here.
			if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalSetZEndCmd){
				taskName ="Operate Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}else if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalSetAEndCmd){
				taskName ="Operate Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}else {
				taskName ="Operate Terminal Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}
		} else if (command instanceof LoopBackTerminalUnsetAEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd ) {
			if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalUnsetZEndCmd){
				taskName ="Release Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}else if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalUnsetAEndCmd){
				taskName ="Release Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}else{
				taskName ="Release Terminal Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
			}

		} else if (command instanceof PrimaryStateToInServiceAEndCmd || command instanceof PrimaryStateToInServiceZEndCmd ) {
			taskName ="Remove Port State from Maintenance {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		}else if (command instanceof PSSPRBSTestSignalStartAendCmd) {
			taskName ="Enable PRBS test signal on A End {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		}else if (command instanceof PSSPRBSTestSignalStartZendCmd) {
			taskName ="Enable PRBS test signal on Z End {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		} else if (command instanceof PSSPRBSTestSignalMonitorZendCmd) {
			taskName = "Enable PRBS monitoring {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion() + ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		}else if (command instanceof PSSPRBSTestSignalDisableMonitorZendCmd) {
			taskName = "Disable PRBS Monitoring {NE:" + asonNe.getIpAddress() + ",version :" + asonNe.getVersion() + ",ID:" + req1.getConnectId() + ",TpName:" + tpdata.getTpName() + "}";
		} else if (command instanceof PSSPRBSTestSignalDisableAendCmd) {
			taskName ="Disable PRBS Test Signal on A End {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		}else if (command instanceof PSSPRBSTestSignalDisableZendCmd) {
			taskName ="Disable PRBS Test Signal on Z End {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req1.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
		}
		// The task is created in progress and stored on the command; both response mappers read it
		// back through getInitialTaskInfo.
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId,
				JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName,
				taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
	}

	/**
	 * Method builds the DsTPdata_LayeredParameterList_T data if the request is for ASAP NE.
	 * @param command 
	 * @param rate 
	 * @return DsTPdata_LayeredParameterList_T
	 */
	private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(final AbstractCmd command, final int rate, final Ason_Ne asonNe) {

		// One layer entry and one name-value list are built. If the command matches no branch the
		// list stays empty, but the layer entry is still added with the rate.
		DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();

		DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();

		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		GlobalDefs_NameAndValueString_T nvs1 = new GlobalDefs_NameAndValueString_T();
		GlobalDefs_NameAndValueString_T nvs2 = new GlobalDefs_NameAndValueString_T();
		GlobalDefs_NameAndValueString_T nvs3 = new GlobalDefs_NameAndValueString_T();

		logger.debug("buildTransParamsForASAP ::PSS PRBS Test::");
		ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
		// checks for TP mgr I command

		if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToMaintenanceZEndCmd ) {

			// Primary state commands send a single pair: primarystate MT for maintenance, and IS
			// for in service in the next branch.
			nvs.setName("primarystate");
			nvs.setValue("MT");
			// Set Primary State to Maintenance
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		}else if(command instanceof PrimaryStateToInServiceAEndCmd || command instanceof PrimaryStateToInServiceZEndCmd ) {

			nvs.setName("primarystate");
			nvs.setValue("IS");
			// Set Primary State to In Service
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		} else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd) {

			// The two facility cases send Inloop and every other loopback set sends Outloop, both
			// with the value loopbackSet. This test must stay in step with the loopback task name
			// and task details text.
			if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalSetZEndCmd ){
				logger.debug("Facility loopback Z END ON");
				nvs.setName("Inloop");
				nvs.setValue("loopbackSet");
			}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalSetAEndCmd){
				logger.debug("Facility loopback A END ON");
				nvs.setName("Inloop");
				nvs.setValue("loopbackSet");
			}else{
				nvs.setName("Outloop");
				nvs.setValue("loopbackSet");
			}
			// Set the loopback
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		}else if (command instanceof LoopBackTerminalUnsetAEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd) {

			// Release makes the same Inloop or Outloop choice, with the value normal.
			if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalUnsetZEndCmd ){
				logger.debug("Facility loopback Z END OFF");
				nvs.setName("Inloop");
				nvs.setValue("normal");
			}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalUnsetAEndCmd){
				logger.debug("Facility loopback A END OFF");
				nvs.setName("Inloop");
				nvs.setValue("normal");
			}else{
				nvs.setName("Outloop");
				nvs.setValue("normal");
			}
			// Set the loopback back to normal
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
		}
		else if (command instanceof PSSPRBSTestSignalStartAendCmd) {
			// Starting the test signal sends four pairs in this order: test mode enabled, analyzer
			// position reset true, position Both and pattern prbs31.
			nvs.setName("prbsTestMode");
			nvs.setValue("enabled");
			// Enable TestMode
			nvs1.setName("prbsTestAnalyzerPositionReset");
			nvs1.setValue("true");
			// Position Reset
			nvs2.setName("prbsPosition");
			nvs2.setValue("Both");
			// set direction toBoth
			nvs3.setName("prbsPattern");
			nvs3.setValue("prbs31");
			// Set the pattern=prbs31
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);
			nvsList.addGlobalDefs_NVSList_Telem(nvs2);
			nvsList.addGlobalDefs_NVSList_Telem(nvs3);

		}
		else if (command instanceof PSSPRBSTestSignalStartZendCmd) {
			// The Z-end start sends the same four values as the A end; only the task text differs.
			nvs.setName("prbsTestMode");
			nvs.setValue("enabled");
			// Enable TestMode
			nvs1.setName("prbsTestAnalyzerPositionReset");
			nvs1.setValue("true");
			// Position Reset
			nvs2.setName("prbsPosition");
			nvs2.setValue("Both");
			// set direction toBoth
			nvs3.setName("prbsPattern");
			nvs3.setValue("prbs31");
			// Set the pattern=prbs31
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);
			nvsList.addGlobalDefs_NVSList_Telem(nvs2);
			nvsList.addGlobalDefs_NVSList_Telem(nvs3);

		}
		else if (command instanceof PSSPRBSTestSignalDisableAendCmd || command instanceof PSSPRBSTestSignalDisableMonitorZendCmd) {

			LOG.debug("tom Enters for Disable A end");
			// Disabling on the A end, or disabling monitoring, sends test mode disabled, position
			// reset false, position none and pattern prbs31.
			nvs.setName("prbsTestMode");
			nvs.setValue("disabled");
			// Disable TestMode
			nvs1.setName("prbsTestAnalyzerPositionReset");
			nvs1.setValue("false");
			// Position Reset
			nvs2.setName("prbsPosition");
			nvs2.setValue("none");
			// set direction none
			nvs3.setName("prbsPattern");
			nvs3.setValue("prbs31");
			// Set the pattern=prbs31
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);
			nvsList.addGlobalDefs_NVSList_Telem(nvs2);
			nvsList.addGlobalDefs_NVSList_Telem(nvs3);

		}
		else if (command instanceof PSSPRBSTestSignalMonitorZendCmd) {
			// Monitoring differs from disabling only in sending position reset true and position
			// Both.
			nvs.setName("prbsTestMode");
			nvs.setValue("disabled");
			// Disable TestMode
			nvs1.setName("prbsTestAnalyzerPositionReset");
			nvs1.setValue("true");
			// Position Reset
			nvs2.setName("prbsPosition");
			nvs2.setValue("Both");
			// set direction toBoth
			nvs3.setName("prbsPattern");
			nvs3.setValue("prbs31");
			// Set the pattern=prbs31
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);
			nvsList.addGlobalDefs_NVSList_Telem(nvs2);
			nvsList.addGlobalDefs_NVSList_Telem(nvs3);

		}
		else if (command instanceof PSSPRBSDisableBIP8ErrorOnAEndCmd) {

			// The two BIP8 commands each send one pair that turns the BIP8 error generator off.
			// Neither appears in a task-name or details branch, so their task name and details
			// stay empty.
			nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
			nvs.setValue("disabled");
			//Set BIP error off on A end
			nvsList.addGlobalDefs_NVSList_Telem(nvs);

		}
		else if (command instanceof PSSPRBSDisableBIP8ErrorOnZEndCmd) {
			nvs.setName("OduPrbsTestSignalBip8ErrorGeneratorState");
			nvs.setValue("disabled");
			//Set BIP error off on Z End
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
		}else if (command instanceof PSSPRBSTestSignalDisableZendCmd) {

			LOG.debug("tom Enters for Disable A end");
			// The Z-end disable sends the same four values as the A-end disable.
			nvs.setName("prbsTestMode");
			nvs.setValue("disabled");
			// Disable TestMode
			nvs1.setName("prbsTestAnalyzerPositionReset");
			nvs1.setValue("false");
			// Position Reset
			nvs2.setName("prbsPosition");
			nvs2.setValue("none");
			// set direction none
			nvs3.setName("prbsPattern");
			nvs3.setValue("prbs31");
			// Set the pattern=prbs31
			nvsList.addGlobalDefs_NVSList_Telem(nvs);
			nvsList.addGlobalDefs_NVSList_Telem(nvs1);
			nvsList.addGlobalDefs_NVSList_Telem(nvs2);
			nvsList.addGlobalDefs_NVSList_Telem(nvs3);

		}
		logger.debug("pssprbsmeasurementSetterMapper setting rate to = {}", rate);
		// The layer is stored as a short, so a rate above 32767 wraps: 40000 becomes -25536.
		lrParam.setLayer((short) rate);
		lrParam.setTransmissionParams(nvsList);
		layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);

		return layerParamsList;

	}

	/**
	 * Maps the NE response and updates the task and job states accordingly
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		logger.debug("pssprbsmeasurementSetterMapper :: mapSuccessResponse :: {}--{}", command, response);
		// The returned response always reports completion status 1 and the command id, even when
		// the parsed reply carries an error; a failure shows only in the task and job tables.
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1); // Success
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();
		// The flag starts as success, so a result array with no string elements counts as success.
		boolean isReqSuccessful = true;
		Object[] respObj = response.getOpResultArgs();
		String errorReason="";
		// The external fiber jumper setting decides, further down, which commands complete the
		// whole job.
		String externalJumper = req.getExternalFiberJumpers();
		req.getTestDirection();

		logger.debug("Object Length : {}", respObj.length);
		// Each string result is parsed into a Message_T and its TP response error reason is read.
		// Every string overwrites the flag, so the last string element decides success.
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				logger.debug("xosMsgStr  : {}", xosMsgStr);
				// The parsed object replaces the string in the array returned by getOpResultArgs.
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i= {} OBj= {} :: {}", i, responseObj.getClass().getName() ,responseObj);

				TPmgr_I_SetTPData_DscdsResponse_T tpResp=responseObj.getTPmgr_I_SetTPData_DscdsResponse();
				DsTPmgnt_TPresp_T tpRespObj=tpResp.getTpResp();
				errorReason = tpRespObj.getErrorReason();
				// An "Unknown Error" reason is reported as the helper's not-communicating reason
				// instead.
				if(errorReason != null && errorReason.equalsIgnoreCase("Unknown Error")){
					errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
				}
				logger.debug("errorReason+++ {}",errorReason );
				// A null, empty or blank reason means success.
				isReqSuccessful =this.isNullOrEmpty(errorReason);
			}
		}
		// On success the task is completed with its command-specific details, and the parent task
		// and job are set in progress. The checks after that may then move them to success and
		// completed.
		if (isReqSuccessful) {
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_COMPLETED,taskDetails);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
			logger.debug("Setting command is success");

			// An in-service command on either end moves the parent task to success and the job to
			// completed.
			if(command instanceof PrimaryStateToInServiceZEndCmd || command instanceof PrimaryStateToInServiceAEndCmd ){
				//Updating the parent task details
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
				//Update JobStatus for Successful completion                                                
				commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			}

			// With jumpers on both ports, any successful command completes the job. With ToPort,
			// only the A-end in-service command or the A-end test signal disable does; with
			// FromPort, only the Z-end test signal disable. Values are compared
			// case-insensitively, and a null setting matches none of them.
			if (externalJumper != null && externalJumper.equalsIgnoreCase("FromAndToPort")) {
				//Updating the parent task details
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
				//Update JobStatus for Successful completion                                                
				commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			} else if (externalJumper != null && externalJumper.equalsIgnoreCase("ToPort") && (command instanceof PrimaryStateToInServiceAEndCmd || command instanceof  PSSPRBSTestSignalDisableAendCmd)) {
				//Updating the parent task details
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
				//Update JobStatus for Successful completion                                                
				commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			} else if (externalJumper != null && externalJumper.equalsIgnoreCase("FromPort") && command instanceof PSSPRBSTestSignalDisableZendCmd) {
				//Updating the parent task details
				commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
				//Update JobStatus for Successful completion                                                
				commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
			}

		} else {
			// On failure the task is failed with the parsed error reason and its parent marked
			// failed. mapFailedResponse then repeats the task updates, using the error message the
			// base mapper derives, and runs the test and job failure handling.
			TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
			String taskDetails = this.updateTaskDetails(command);
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED,taskDetails);
			commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(),errorReason);
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			mapFailedResponse(command, response);
			logger.debug("Command is not Set");

		}
		logger.info("pssprbsmeasurementSetterMapper.java ::: mapSuccessResponse : {}",resp);
		return resp;
	}

	/**
	 * Checks if ErrorReason is empty 
	 */
	private boolean isNullOrEmpty(String errorReason) {
		// Whitespace counts as empty: both null and "  " return true.
		boolean isNullOrEmpty = false;
		if(errorReason==null || errorReason.trim().isEmpty()){
			isNullOrEmpty=true;
		}
		else{
			isNullOrEmpty=false;
		}
		return isNullOrEmpty;
	}

	/**
	 * Builds the task details text for the given command
	 */
	private String updateTaskDetails(final AbstractCmd command) {
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		// Returns the details text for the command's class, or an empty string when no branch
		// matches, as for the BIP8 commands.
		String taskDetails = "";

		if (command instanceof PrimaryStateToMaintanenceAEndCmd
				|| command instanceof PrimaryStateToMaintenanceZEndCmd) {
			taskDetails = "PRBS with PM Test : Set Port State to Maintenance";
		} else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd ) {
			// This is the same facility-versus-terminal test used for the task name and the
			// loopback parameters.
			if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalSetZEndCmd){
				taskDetails = "PRBS with PM Test : Operate Facility Loopback";
			}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalSetAEndCmd){
				taskDetails = "PRBS with PM Test :: Operate Facility Loopback";
			}else {
				taskDetails = "PRBS with PM Test : Operate Terminal Loopback";
			}
		} else if (command instanceof LoopBackTerminalUnsetAEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd) {
			if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalUnsetZEndCmd){
				taskDetails = "PRBS with PM Test : Release Facility Loopback";
			}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalUnsetAEndCmd){
				taskDetails = "PRBS with PM Test : Release Facility Loopback";
			}else{
				taskDetails = "PRBS with PM Test : Release Terminal Loopback";
			}

		} else if (command instanceof PrimaryStateToInServiceAEndCmd  || command instanceof PrimaryStateToInServiceZEndCmd) {
			taskDetails = "PRBS with PM Test : Remove Port State from Maintenance";
		} else if (command instanceof PSSPRBSTestSignalStartAendCmd) {
			taskDetails = "PRBS with PM Test : Enable test signal on A end";
		} else if (command instanceof PSSPRBSTestSignalStartZendCmd) {
			taskDetails = "PRBS with PM Test : Enable test signal on Z end";
		} else if (command instanceof PSSPRBSTestSignalDisableAendCmd) {
			taskDetails = "PRBS with PM Test : Disable test signal on A end";
		} else if (command instanceof PSSPRBSTestSignalDisableZendCmd) {
			taskDetails = "PRBS with PM Test : Disable test signal on Z end";
		} else if (command instanceof PSSPRBSTestSignalMonitorZendCmd) {
			taskDetails = "PRBS with PM Test : Enable PRBS Monitoring on Z end";
		} else if (command instanceof PSSPRBSTestSignalDisableMonitorZendCmd) {
			taskDetails = "PRBS with PM Test : Disable PRBS Monitoring on Z end";
		}
		return taskDetails;

	}

	/**
	 * This methods returns the job details for the successful response
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		logger.debug("pssprbsmeasurementSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");

		// The first matching class decides the text, and a command matching none yields an empty
		// string.
		String retVal = "";
		if (command instanceof PrimaryStateToMaintanenceAEndCmd) {
			retVal = "Maintenance is set on Source NE";
		} else if (command instanceof PrimaryStateToMaintenanceZEndCmd) {
			retVal = "Maintenance is set on Sink NE";
		} else if (command instanceof LoopBackTerminalSetAEndCmd) {
			retVal = "Terminal Loopback is set on Source NE";
		} else if (command instanceof LoopBackTerminalSetZEndCmd) {
			retVal = "Terminal Loopback is set on Sink NE";
		} else if (command instanceof LoopBackTerminalUnsetAEndCmd) {
			retVal = "Release Terminal Loopback is set on Source NE";
		} else if (command instanceof LoopBackTerminalUnsetZEndCmd) {
			retVal = "Release Terminal Loopback is set on Sink NE";
		} else if (command instanceof PrimaryStateToInServiceAEndCmd) {
			retVal = "In Service is set on Source NE";
		} else if (command instanceof PrimaryStateToInServiceZEndCmd) {
			retVal = "In Service is set on Sink NE";
		} else if (command instanceof PSSPRBSTestSignalStartAendCmd) {
			retVal = "Enable PRBS Test Signal on Source NE";
		}else if(command instanceof  PSSPRBSTestSignalStartZendCmd){
			retVal = "PRBS with PM Test : Enable test signal on Z end";
		}else if(command instanceof  PSSPRBSTestSignalDisableAendCmd){
			retVal = "PRBS with PM Test : Disable test signal on A end";
		}else if(command instanceof  PSSPRBSTestSignalDisableZendCmd){
			retVal = "PRBS with PM Test : Disable test signal on Z end";
		}else if(command instanceof  PSSPRBSTestSignalMonitorZendCmd){
			retVal = "Enable PRBS Monitoring on Sink NE";
		}else if(command instanceof  PSSPRBSTestSignalDisableMonitorZendCmd){
			retVal = "PRBS with PM Test : Disable PRBS Monitoring on Z end";
		}

		logger.debug("pssprbsmeasurementSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);

		return retVal;
	}

	/**
	 * Maps the failed response and marks the task, job and test as failed
	 */
	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("pssprbsmeasurementSetterMapper.java ::: mapFailedResponse enter");
		// Index of the event log entry added below; only one entry is written, so its index is 1.
		int msgIndex = 1;
		// The base mapper builds the response, including the error message read below.
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		ServiceTestingRequestData req = (ServiceTestingRequestData)command.getObjectActedUpon();            
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(req.getConnectionId());
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		String errorReason = resp.getErrorMessage();
		// The error message is compared directly, so it must be non-null here.
		if(errorReason.equalsIgnoreCase("Unknown Error")){
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		// The test tables receive the direction NA and the PSSPRBS test kind.
		String direction = "NA";
		// The test tables are updated only for a nonzero connection id. The id must be non-null,
		// since it is unboxed here.
		if (req.getConnectionId().longValue() != 0) {
			stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectId(),req.getConnectionId(),direction,
					ServiceTestingHelper.PSSPRBS,errorReason,req);
		}
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),JOB_LIST_DB_ENUMS.State_T.S_FAILED,taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(),errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// The failure spreads only once no task under the parent is still pending. Then the task
		// keyed by the connection id is failed and the job aborted. An error entry naming the
		// server connection, when one is found, is added before the event log is stopped as
		// failed.
		if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())){
			commandJobUtil.updateTaskWithStatus(req.getConnectionId(),JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(),JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), String.valueOf(msgIndex++),RequestType.Error, " BBE measurement is failed "+(serverConn != null ? serverConn.getName() : "") ,new String[] {"BBE Measurement validation failed" },req.getIsUser() );
			stValidator.stopClogEvent(req.getSessionId(),req.getRequestId(),RequestStatus.Failed,req.getIsUser());

		}

		return resp;

	}

}
