/*
 * Maps FEC-UCB and Qmargin retrieval commands of a service test onto
 * TPmgr_I_getTPWithAdditionalInfo requests and maps the replies back. mapCommand gives each
 * command one endpoint that no other command has claimed yet. The claim is an entry in one of two
 * static maps held by ServiceTestingHelper, keyed testId_trailId_tpId, with the command id as
 * value. buildXosRequest then fills in the XML message, the adapter target and an in-progress
 * task. mapSuccessResponse reads the measured values from the returned XML and completes that
 * task. mapFailedResponse uses the same claim maps to find its trail, updates the test tables,
 * fails the task and aborts the job once no sibling task is pending; both response mappers read
 * the task that buildXosRequest stores on the command.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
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
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.util.cmd.CommandJobUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This is a mapper implementation class. syntax of bean name for a mapper is
 * fully qualified class name of mapper enclosed in double quotes.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.FecUcbGetterMapper")
@Scope(value = "prototype")
public class FecUcbGetterMapper extends AbstractMapper {

	private static Logger logger = LoggerFactory.getLogger(FecUcbGetterMapper.class);

	/**
	 * Looks up an OTN TP by id, and its parent PTP, when the endpoint is of type 1.
	 */
	@Autowired
	private OtnTpUtil otnTpUtil;
	/**
	 * Maps the endpoint's NE handle to its NPR component id and then to the Ason_Ne that supplies
	 * the EML domain, NE id, address and version.
	 */
	@Autowired
	private OtnNodeUtil otnNodeUtil;
	/**
	 * Creates the per-command task, later moves it to completed or failed, and updates the parent
	 * task and the job.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;

	/**
	 * Gives the rate of each server connection examined in mapFailedResponse.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * Lists the immediate server connections of a failed trail; the parent of each tuple is taken
	 * as the server connection id.
	 */
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	

	/**
	 * Raises and closes the error clog event once the last pending task of a failed test has
	 * ended.
	 */
	@Autowired
	ServiceTestingValidator stValidator;
	
	/**
	 * Supplies the Qmargin-enabled flag, the BBE monitoring direction used when reporting results,
	 * and the table updates for a failed test.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	/**
	 * This method overrides the mapCommand of AbstractMapper.
	 */
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		// The header is always filled in, but args, task and target are set only when an endpoint
		// is claimed. If every endpoint is already claimed, or the command is none of the eight
		// handled types, the context goes back without args.
		logger.debug("FecUcbGetterMapper.java::: inside mapCommand to call TPmgr_I_getTPWithAdditionalInfo");

		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
		RequestHeader operationHeader = new RequestHeader();
		// hardcoded values of managerName clientName operationName.
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("XOS");
		operationHeader.setOperationName("TPmgr_I_getTPWithAdditionalInfo");
		// The command id serves as the request id in this header, in the XML header and as the
		// value stored in the claim maps, which lets mapFailedResponse match a claim back to this
		// command.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);
		
		logger.debug("requestId: {}",requestId);
		
		String tpdataString = null;
		operCtx.setOperationHeader(operationHeader);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

		// Each key of this map is a trail id, and its list holds the two ends of that trail.
		Map<Long, List<TPData>> connId = req.getTrailConnIdMap();
		logger.debug("FecUcbGetterMapper processsing= {} ", connId);
		// trailId keeps the key of the last trail visited, so after the loop it names the claimed
		// trail only when a claim stopped the loop.
		Long trailId = 0L;
		TPData tpdata = null;
		int counter = 0;
		logger.debug("Begin getTrailIdReqMap for testid: {}, requestid: {}, connectionid: {}, Fecucb First Map: {}",req.getTestId(),requestId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		logger.debug("Begin getTrailIdReqMapForQmargin for testid: {}, requestid: {}, connectionid: {}, qMargin First Map: {}",req.getTestId(),requestId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		// The claim maps are static and this bean is prototype scoped, so there are many mapper
		// instances. Locking on the class object makes each contains-then-put pair atomic across
		// all of them. Example: for test 7 with trails 10 (A tp 100) and 11 (A tp 101), command 55
		// of type FecUcbRetInitACmd stores 7_10_100=55. A following command 56 of the same type
		// then skips that key and stores 7_11_101=56.
		synchronized (FecUcbGetterMapper.class) {
		for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
			
			logger.debug("Enters into FecUcbGetterMapper with counter: {}",counter);
			counter = counter+1;
			
			trailId = entry.getKey();
			List<TPData> tpDataList = entry.getValue();
			// Index 0 is taken as the A end and index 1 as the Z end; a list with fewer than two
			// entries throws IndexOutOfBoundsException here, outside the catch below.
			TPData aEndtpId = tpDataList.get(0);
			TPData zEndtpId = tpDataList.get(1);
			logger.debug("TestID:{}, TrailId:{}, aEndTpId: {}, zEndTpId:{}",req.getTestId(), trailId,
					aEndtpId, zEndtpId);
			// Each branch picks the end by command type (A or Z) and the map by family (FEC-UCB or
			// Qmargin). A key already present means another command owns that endpoint, so the
			// loop moves on; otherwise the endpoint is claimed and the loop stops.
			if (command instanceof FecUcbRetInitACmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + aEndtpId.getTpId();
				logger.debug("Inside FecUcbRetInitACmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:{}",tpdataString);
					continue;
				} else {
					logger.debug("Inside if:{}",tpdataString);
					tpdata = aEndtpId;
					ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
					break;
				}
			} else if (command instanceof FecUcbRetInitZCmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + zEndtpId.getTpId();
				logger.debug("Inside FecUcbRetInitZCmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);
					tpdata = zEndtpId;
					ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
					break;
				}
				//QMARGIN LOGIC
				
			} else if (command instanceof QmarginRetInitACmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + aEndtpId.getTpId();
				logger.debug("Inside QmarginRetInitACmd tpdataString {}:", tpdataString);

				logger.debug("QmarginRetInitACmd MapTrailData for qMargin First Map: {}", ServiceTestingHelper.getTrailIdReqMapForQmargin());

				if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:{}",tpdataString);
					continue;
				} else {
					logger.debug("Inside if:{}",tpdataString);
					tpdata = aEndtpId;
					ServiceTestingHelper.getTrailIdReqMapForQmargin().put(tpdataString, requestId);
					break;
				}
			} else if (command instanceof QmarginRetInitZCmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + zEndtpId.getTpId();
				logger.debug("Inside QmarginRetInitZCmd tpdataString {}:", tpdataString);

				logger.debug("QmarginRetInitZCmd MapTrailData for qMargin First Map: {}", ServiceTestingHelper.getTrailIdReqMapForQmargin());
				
				if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);					
					tpdata = zEndtpId;
					ServiceTestingHelper.getTrailIdReqMapForQmargin().put(tpdataString, requestId);
					break;
				}
			}
			else if (command instanceof FecUcbRetrieveACmd) {
				// Retrieve commands build the same key in the same map as the Init command of the
				// same end, so a Retrieve A command passes over any endpoint an Init A command
				// claimed while that entry stays in the map.
				tpdataString = req.getTestId() + "_" + trailId + "_" + aEndtpId.getTpId();
				logger.debug("Inside FecUcbRetrieveACmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);
					tpdata = aEndtpId;
					ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
					break;
				}
			} else if (command instanceof FecUcbRetrieveZCmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + zEndtpId.getTpId();
				logger.debug("Inside FecUcbRetrieveZCmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMap().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);
					tpdata = zEndtpId;
					ServiceTestingHelper.getTrailIdReqMap().put(tpdataString, requestId);
					break;
				}
			}
			//QMARGIN LOGIC
			else if (command instanceof QmarginRetrieveACmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + aEndtpId.getTpId();
				logger.debug("Inside QmarginRetrieveACmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsKey(tpdataString)) {
					logger.debug("Data already exist in qmargin retrieve, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);
					tpdata = aEndtpId;
					ServiceTestingHelper.getTrailIdReqMapForQmargin().put(tpdataString, requestId);
					break;
				}
			} else if (command instanceof QmarginRetrieveZCmd) {
				tpdataString = req.getTestId() + "_" + trailId + "_" + zEndtpId.getTpId();
				logger.debug("Inside QmarginRetrieveZCmd tpdataString {}:", tpdataString);

				if (ServiceTestingHelper.getTrailIdReqMapForQmargin().containsKey(tpdataString)) {
					logger.debug("Data already exist, proceed for next trail:", tpdataString);
					continue;
				} else {
					logger.debug("Inside if:", tpdataString);
					tpdata = zEndtpId;
					ServiceTestingHelper.getTrailIdReqMapForQmargin().put(tpdataString, requestId);
					break;
				}
			}
		}
		}
		logger.debug("Final getTrailIdReqMap for requestid: {}, connectionid: {}, Fecucb First Map: {}",requestId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		logger.debug("Final getTrailIdReqMapForQmargin for requestid: {}, connectionid: {}, qMargin First Map: {}", requestId,req.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		// buildXosRequest dereferences several lookups; a NullPointerException from a missing TP,
		// node or NE is logged, and the context is returned as built so far.
		try{
		if (tpdata != null && trailId != null) {
			buildXosRequest(operCtx, command, tpdata, trailId);
		}}
		catch(NullPointerException ex){
			logger.error("Exception in buildxos request :: FecUcbGetterMapper : {}",ex);
		}
		return operCtx;
	}

	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata,
			Long trailId) {
		// Fills operCtx with the XML request for one endpoint and records the command's task and
		// adapter target; the NE lookup results are used without checks.
		logger.debug("FecUcbGetterMapper tpdata = {},trailId:{}",tpdata,trailId);
		
		ServiceTestingRequestData req1 = (ServiceTestingRequestData)command.getObjectActedUpon();
		
		Message_T msg = new Message_T();
		Hdr_T hdr = new Hdr_T();
		hdr.setOpName("TPmgr_I_getTPWithAdditionalInfo");
		
		String requestId;
		requestId = String.format("%d", command.getCommandEntity().getCommandid());
		hdr.setOpReqId(requestId);

		Date myDate = new Date();
		// The request time is the current time in milliseconds since the epoch, written as a
		// decimal string.
		String reqTime = "" + myDate.getTime();
		hdr.setOpReqTime(reqTime);
		hdr.setOpRole(OpRole_T.REQ);
		msg.setHdr(hdr);
		TPmgr_I_GetTPWithAdditionalInforqst_T messageContent = new TPmgr_I_GetTPWithAdditionalInforqst_T();
		DsCommon_TPname_T tpName = new DsCommon_TPname_T();
		String message = MessageFormat.format(
				"FecUcbGetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
				tpdata.getTpType(), tpdata.getNbiInterfaceName(), tpdata.getTpName());
		logger.debug(message);
		// tpType selects which part of the TP name carries the endpoint. Type 1 builds a PTP name
		// from the OTN TP's parent PTP plus a CTP name, type 2 sends only an FTP name, and type 0
		// only a PTP name. Any other value leaves all three names unset.
		if (tpdata.getTpType() == 1) {
			//For OTN TP
			OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
			tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
			// A non-null NBI interface name on the endpoint takes priority over the interface name
			// stored with the OTN TP.
			if (tpdata.getNbiInterfaceName() != null) {
				tpName.setCtpName(tpdata.getNbiInterfaceName());
			} else {
				tpName.setCtpName(tp.getInterfacename());
			}
			tpName.setFtpName("");
		} else if (tpdata.getTpType() == 2) {
			tpName.setCtpName("");
			tpName.setPtpName("");
			tpName.setFtpName(tpdata.getTpName());

		} else if (tpdata.getTpType() == 0) {
			logger.debug("enters here if tptype is ptp");
			tpName.setCtpName("");
			tpName.setFtpName("");
			tpName.setPtpName(tpdata.getTpName());

		}

		// The NE is resolved in two steps: node handle to NPR component id, then that id to the
		// Ason_Ne. Its EML domain id forms the NC name, so domain 3 gives EML_3_SNA, the same
		// string used as the adapter name below.
		Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
		logger.debug("FecUcbGetterMapper tpdata.getNeId() = {} ::NprNEID= {}", tpdata.getNeId(), nprNeId);
		Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
		logger.debug("FecUcbGetterMapper asonNe = {}", asonNe);

		tpName.setNcName("EML_" + asonNe.getEmlDomId() + "_SNA");
		tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));
		messageContent.setTpName(tpName);
		
		// Direction defaults to Both and takes the helper's bbeDirection unless the test is
		// custom. A custom test takes bbeDirection for the ETHERNETIDLE signal, customberDirection
		// for PSSPRBS, and keeps Both for any other or null signal.
		String direction = "Both";
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		logger.debug("fecucbgetterMapper customServicetesting:{}",req.isCustomServiceTesting());
		logger.debug("fecucbgetterMapper supportedTestSignal:{}",req.getSupportedTestSignal());
		if (!req.isCustomServiceTesting()) {
			direction = ServiceTestingHelper.bbeDirection;
		} else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null
				&& req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
			direction = ServiceTestingHelper.bbeDirection;
		} else if (req.isCustomServiceTesting() && req.getSupportedTestSignal() != null
				&& req.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
			direction = ServiceTestingHelper.customberDirection;
		}

		logger.debug("FecUcbGetterMapper direction = {}", direction);
		GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();

		GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
		// All three directions build the same entry, and a direction outside Both, Rx and Tx
		// leaves the entry without name or value, though it is still added to the list. Qmargin
		// commands ask for max, avg and min only when Qmargin was enabled at test start, otherwise
		// the value stays unset. FEC-UCB commands always ask for the Rx FEC-UCB count.
		if ("Both".equalsIgnoreCase(direction)) {
			nvs.setName("retrieveParams");
			if ((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd)) {
				if(stHelper.isQMarginEnabledOnTestStart(req1)){
					nvs.setValue("serviceTestTunnelQmarginMax&serviceTestTunnelQmarginAvg&serviceTestTunnelQmarginMin");
				}
			} else if ((command instanceof FecUcbRetInitACmd) || (command instanceof FecUcbRetInitZCmd)
					|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd)) {
				nvs.setValue("serviceTestTunnelRxFECUCB");
			}
		} else if ("Rx".equalsIgnoreCase(direction)) {
			nvs.setName("retrieveParams");
			if ((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd)) {
				if(stHelper.isQMarginEnabledOnTestStart(req1)){
					nvs.setValue("serviceTestTunnelQmarginMax&serviceTestTunnelQmarginAvg&serviceTestTunnelQmarginMin");
				}
			} else if ((command instanceof FecUcbRetInitACmd) || (command instanceof FecUcbRetInitZCmd)
					|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd)) {
				nvs.setValue("serviceTestTunnelRxFECUCB");
			}
		} else if ("Tx".equalsIgnoreCase(direction)) {
			nvs.setName("retrieveParams");
			if ((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd)) {
				if(stHelper.isQMarginEnabledOnTestStart(req1)){
					nvs.setValue("serviceTestTunnelQmarginMax&serviceTestTunnelQmarginAvg&serviceTestTunnelQmarginMin");
				}
			} else if ((command instanceof FecUcbRetInitACmd) || (command instanceof FecUcbRetInitZCmd)
					|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd)) {
				nvs.setValue("serviceTestTunnelRxFECUCB");
			}
		}
		nvsList.addGlobalDefs_NVSList_Telem(nvs);
		messageContent.setAdditionalInfo(nvsList);
		msg.setTPmgr_I_GetTPWithAdditionalInforqst(messageContent);
		// The only argument passed on is the whole Message_T.
		Object[] args = { msg };
		logger.debug("args = {}", args);
		operCtx.setArgs(args);
		
		// The task is created under the request's job handle as in progress. Its name records the
		// end, the NE address and version, the trail id and the TP name of the claimed endpoint.
		// It becomes the command's initial task info, which both response mappers read back.
		Long taskId = req1.getJobHandle();
		String taskName = "";
		String taskDetails = "Retrieved FEC-UCB";
		String errorReason = "";
		if(command instanceof FecUcbRetInitZCmd){
		taskName = "Measure Init FEC-UCB on Z End {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+trailId+",TpName:"+tpdata.getTpName()+"}";
		}
		if(command instanceof FecUcbRetInitACmd){
			taskName = "Measure Init FEC-UCB on A End {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+trailId+",TpName:"+tpdata.getTpName()+"}";
		}
		if(command instanceof FecUcbRetrieveACmd){
			taskName = "Measure FEC-UCB on A End {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+trailId+",TpName:"+tpdata.getTpName()+"}";
		}
		if(command instanceof FecUcbRetrieveZCmd){
			taskName = "Measure FEC-UCB on Z End {NE:"+asonNe.getIpAddress()+",version:"+asonNe.getVersion()+",ID:"+trailId+",TpName:"+tpdata.getTpName()+"}";
		}
		if (command instanceof QmarginRetInitACmd) {
			taskName = "Measure Init QmarginRetInitACmd on A End {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + trailId + ",TpName:" + tpdata.getTpName() + "}";
		}
		if (command instanceof QmarginRetInitZCmd) {
			taskName = "Measure Init QmarginRetInitZCmd on Z End {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + trailId + ",TpName:" + tpdata.getTpName() + "}";
		}
		if (command instanceof QmarginRetrieveACmd) {
			taskName = "Measure QmarginRetrieveACmd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + trailId + ",TpName:" + tpdata.getTpName() + "}";
		}
		if (command instanceof QmarginRetrieveZCmd) {
			taskName = "Measure QmarginRetrieveZCmd {NE:" + asonNe.getIpAddress() + ",version:" + asonNe.getVersion() + ",ID:" + trailId + ",TpName:" + tpdata.getTpName() + "}";
		}
		TaskInfo taskInfo = new TaskInfo();
		taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		command.setInitialTaskInfo(taskInfo);
		
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name matches the NC name set in the TP name, so the request is addressed to
		// the EML adapter of the NE's domain; additionalInfo is created empty when the locator has
		// none.
		target.adapterName = String.format("%s", "EML_" +asonNe.getEmlDomId() + "_SNA");
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}

		command.setTargetLocator(target);
		if (logger.isDebugEnabled()) {
			logger.debug("Overrided Target Locator as:{} for requestId:{}",command.getTargetLocator().toString(),requestId);
		}
		logger.debug("Exiting buildXosRequest with trailid:{},tpdata:{}",trailId,tpdata);
	}

	/**
	 * This method overrides the mapSuccessResponse of AbstractMapper.
	 * 
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {

		// Builds a response with completion status 1 and the command id as request id. Its
		// actual-response map receives any of the four known measurement names found in the reply,
		// which are then appended to the task details before the task is marked completed.
		logger.debug("Enters here FecUcbGetterMapper :: mapSuccessResponse: start");
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

		Object[] respObj = response.getOpResultArgs();
		logger.debug("Object Length : {}", respObj.length);

		// Only String results are parsed. Each is converted from XML into a Message_T and written
		// back into the result array in place, then walked from its TP through every layered
		// parameter set to each name and value pair.
		for (int i = 0; i < respObj.length; i++) {
			if (respObj[i] instanceof String) {
				String xosMsgStr = (String) respObj[i];
				LOG.debug("xosMsgStr  : {}", xosMsgStr);
				respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
				Message_T responseObj = (Message_T) respObj[i];
				logger.debug("responseObj[i] = i={}OBj={}::{}", i, responseObj.getClass().getName(), responseObj);
				TPmgr_I_GetTPWithAdditionalInforesp_T tpResp = responseObj.getTPmgr_I_GetTPWithAdditionalInforesp();
				DsTPdata_TerminationPoint_T tp = tpResp.getTp();
				DsTPdata_LayeredParameterList_T layerParamList = tp.getTransmissionParams();
				int lpCount = layerParamList.getDsTPdata_LayeredParameterList_TelemCount();
				DsTPdata_LayeredParameters_T[] lpArray = layerParamList.getDsTPdata_LayeredParameterList_Telem();
				for (int k = 0; k < lpCount; k++) {
					DsTPdata_LayeredParameters_T lp = lpArray[k];
					GlobalDefs_NameAndValueString_T[] nvsArray = lp.getTransmissionParams()
							.getGlobalDefs_NVSList_Telem();

					for (int nvsIndex = 0; nvsIndex < nvsArray.length; nvsIndex++) {
						logger.debug("name is {}",nvsArray[nvsIndex].getName());
						logger.debug("value is {}",nvsArray[nvsIndex].getValue());
					// Names match without regard to case but are stored under the fixed spelling;
					// when several layers carry the same name, the last one read wins.
					if ("serviceTestTunnelRxFECUCB".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestTunnelRxFECUCB", nvsArray[nvsIndex].getValue());
						}
					
						if ("serviceTestTunnelQmarginMin".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestTunnelQmarginMin", nvsArray[nvsIndex].getValue());
					}
						if ("serviceTestTunnelQmarginMax".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestTunnelQmarginMax", nvsArray[nvsIndex].getValue());
					}
						if ("serviceTestTunnelQmarginAvg".equalsIgnoreCase(nvsArray[nvsIndex].getName())) {
							resp.getActualResponse().put("serviceTestTunnelQmarginAvg", nvsArray[nvsIndex].getValue());
					}
					}

				}
			}
		}
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();		
		String taskDetails = updateTaskDetails(command); 
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();	
		// The direction here comes from the helper's BBE monitoring setting, not from the request
		// as in buildXosRequest. With Tx only Qmargin values are added, and a value missing from
		// the reply shows as null in the text. Example: an A end FEC-UCB retrieve with direction
		// Rx and value 0 gives "FEC-UCB Test : Measure  FEC-UCB on A End:: Rx FEC-UCB :0".
		String direction = stHelper.getBBEMonitoringDirection();
		if ("Both".equalsIgnoreCase(direction)) {
			if ((command instanceof FecUcbRetInitACmd) || (command instanceof FecUcbRetInitZCmd)
					|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd)) {
				taskDetails =taskDetails + ":: Rx FEC-UCB :" +resp.getActualResponse().get("serviceTestTunnelRxFECUCB");
			}
			else if (((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd))) {
				if(stHelper.isQMarginEnabledOnTestStart(req)){
					taskDetails =taskDetails + ":: QmarginMin :" +resp.getActualResponse().get("serviceTestTunnelQmarginMin") +", QmarginMax :" +resp.getActualResponse().get("serviceTestTunnelQmarginMax")+", QmarginAvg :" +resp.getActualResponse().get("serviceTestTunnelQmarginAvg");
				}
			}

		} else if ("Rx".equalsIgnoreCase(direction)) {
			if ((command instanceof FecUcbRetInitACmd) || (command instanceof FecUcbRetInitZCmd)
					|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd)) {
				taskDetails =taskDetails + ":: Rx FEC-UCB :" + resp.getActualResponse().get("serviceTestTunnelRxFECUCB");
			}
			else if (((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd))) {
				if(stHelper.isQMarginEnabledOnTestStart(req)){
					taskDetails =taskDetails + ":: QmarginMin :" +resp.getActualResponse().get("serviceTestTunnelQmarginMin") +", QmarginMax :" +resp.getActualResponse().get("serviceTestTunnelQmarginMax")+", QmarginAvg :" +resp.getActualResponse().get("serviceTestTunnelQmarginAvg");
				}
			}
		
		} else if ("Tx".equalsIgnoreCase(direction)) {			
			if (((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
					|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd))) {
				if(stHelper.isQMarginEnabledOnTestStart(req)){
					taskDetails =taskDetails + ":: QmarginMin :" +resp.getActualResponse().get("serviceTestTunnelQmarginMin") +", QmarginMax :" +resp.getActualResponse().get("serviceTestTunnelQmarginMax")+", QmarginAvg :" +resp.getActualResponse().get("serviceTestTunnelQmarginAvg");
				}
			}
		}
		// Completes the task that buildXosRequest stored on the command, with the composed
		// details.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED,
				taskDetails);
		
		logger.debug("FecUcbGetterMapper :: mapSuccessResponse :: end {}",resp.getActualResponse().size());
		return resp;
	}

	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		// Returns the same fixed text whatever the reply holds.
		logger.debug("FecUcbGetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");

		return "GetTPWithAdditionalInfo is successful";
	}

	@Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		// Starts from the base failure response and handles only the trail this command claimed;
		// when no claim carries this request id, only the base response is returned and no task or
		// table is updated.
		logger.debug("Enters into FecUcbGetterMapper.java:: mapFailedResponse enter");

		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		// Numbers the clog event messages; only one is raised per claimed trail, as 1.
		int msgIndex = 1;
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

		Map<Long, List<TPData>> connId = req.getTrailConnIdMap();
		logger.debug("FecUcbGetterMapper processsing= {} ", connId);
		Long trailId = 0L;
		Long tunnelId = 0L;
		// Qmargin commands claim their trail endpoint in the Qmargin map, the others in the FEC-UCB
		// map, under this command's request id (see mapCommand).
		Map<String, String> claims = ((command instanceof QmarginRetInitACmd) || (command instanceof QmarginRetInitZCmd)
				|| (command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd))
						? ServiceTestingHelper.getTrailIdReqMapForQmargin() : ServiceTestingHelper.getTrailIdReqMap();
		// The body, including the task and job updates, runs only for the trail whose endpoint this
		// command claimed; the other trails of the test are left to their own commands.
		for (Map.Entry<Long, List<TPData>> entry : connId.entrySet()) {
			trailId = entry.getKey();
			logger.debug("trailId :{}",trailId);
			// The key is rebuilt for both ends, since the failed command may have claimed either,
			// and the stored command id is compared with the base response's request id.
			if (!resp.getRequestId().equals(claims.get(req.getTestId() + "_" + trailId + "_" + entry.getValue().get(0).getTpId()))
					&& !resp.getRequestId().equals(claims.get(req.getTestId() + "_" + trailId + "_" + entry.getValue().get(1).getTpId()))) {
				continue;
			}
	 
			// Look for the immediate server connection with rate 101.
			List<ParentChildTuple> serverIdListAll = connBrowserDao.getImmediateServerConnectionIdMap(trailId);
			for (int i = 0; i < serverIdListAll.size(); i++) {
				Long serverConnId = serverIdListAll.get(i).getParent();
				logger.debug("Processing serverId: {}",serverConnId);
				NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverConnId);
				int serverConnRate = serverConn.getConnRate();
				logger.debug("Connection rate for serverId {}: {}",serverConnId,serverConnRate);
				if(serverConnRate == 101)
				{
					tunnelId = serverConnId;
					break;
				}
			}
			
		
		
		String direction = "Both";
		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		// The error text from the base response drives the table update and the task's error
		// reason below.
		String errorReason = resp.getErrorMessage();
		logger.debug("ERRORREASON FECUCB:{}",errorReason);
		if(trailId!=null){
		logger.debug("trail id fecucb  :{}",trailId);
		
	}if( errorReason != null && errorReason.contains("NE is down")) {
		stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectionId(),trailId,"Rx",req.getSupportedTestSignal(),errorReason,req);
	}
		// A generic "Unknown Error", in any letter case, is replaced by the helper's
		// NE_NOT_COMMUNICATING text before it is stored.
		if(errorReason!=null && errorReason.equalsIgnoreCase("Unknown Error")){
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}
		if(trailId!=0)
		{
		// FEC-UCB commands and Qmargin retrieve commands take the helper's BBE direction,
		// normalised to Both, Rx or Tx when it matches one of them ignoring case and kept
		// unchanged otherwise; Qmargin init commands keep the default Both.
		if ((command instanceof FecUcbRetInitZCmd) || (command instanceof FecUcbRetInitACmd)
				|| (command instanceof FecUcbRetrieveACmd) || (command instanceof FecUcbRetrieveZCmd) ||(command instanceof QmarginRetrieveACmd) || (command instanceof QmarginRetrieveZCmd)) {
			direction = stHelper.getBBEMonitoringDirection();
			if ("Both".equalsIgnoreCase(direction)) {
			direction = "Both";
		} else if ("Rx".equalsIgnoreCase(direction)) {
			direction = "Rx";
		} else if ("Tx".equalsIgnoreCase(direction)) {
			direction = "Tx";
		}
		}
		logger.debug("entering update tables method for fecucb");
		stHelper.updateTablesWhenTestFails(req.getTestId(),req.getConnectionId(),trailId,direction,req.getSupportedTestSignal(),errorReason,req);
		}
 
		// The task is marked failed with its details and error reason, and its parent task gets
		// the failure status. Only when isAnyTaskPending finds nothing left under the parent are
		// the job's task failed, the job aborted and the error clog event raised and stopped.
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		
		if(!commandJobUtil.isAnyTaskPending(taskInfo.getParentId())){
			commandJobUtil.updateTaskWithStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
			commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
			// The clog message ends with the failed trail id, so trail 10 gives "Ethernet Idle
			// Measurement is failed 10".
			stValidator.updateClogEvent(req.getSessionId(), req.getRequestId(), ""+msgIndex++, RequestType.Error, "Ethernet Idle Measurement is failed "+trailId, new String[]{"Ethernet Idle Measurement validation failed"}, req.getIsUser());
			stValidator.stopClogEvent(req.getSessionId(), req.getRequestId(), RequestStatus.Failed, req.getIsUser());
	    } 
		}
		
		logger.info("FecUcbGetterMapper.java:: mapFailedResponse end");
		return resp;
	}

	private String updateTaskDetails(AbstractCmd command) {
		// Returns the fixed label for the command's type, which starts the task details in both
		// response mappers; a command of none of the eight types gets an empty string.
		logger.debug("Enters here in updateTaskDetails for command: {}",command);
		String taskDetails = "";
		if (command instanceof FecUcbRetInitZCmd) {
			taskDetails = "FEC-UCB Test : Measure Init FEC-UCB on Z End";
		}
		if (command instanceof FecUcbRetInitACmd) {
			taskDetails = "FEC-UCB Test : Measure Init FEC-UCB on A End";
		}
		if (command instanceof FecUcbRetrieveACmd) {
			taskDetails = "FEC-UCB Test : Measure  FEC-UCB on A End";
					}
		if (command instanceof FecUcbRetrieveZCmd) {
			taskDetails = "FEC-UCB Test : Measure  FEC-UCB on Z End";
		}
		if (command instanceof QmarginRetrieveACmd) {
			taskDetails = "QmarginRetrieveACmd Test : Measure QmarginRetrieveACmd on A End";
		}
		if (command instanceof QmarginRetrieveZCmd) {
			taskDetails = "QmarginRetrieveZCmd Test : Measure QmarginRetrieveZCmd on Z End";
		}
		if (command instanceof QmarginRetInitACmd) {
			taskDetails = "QmarginRetInitACmd Test : Measure QmarginRetInitACmd on A End";
		}
		if (command instanceof QmarginRetInitZCmd) {
			taskDetails = "QmarginRetInitZCmd Test : Measure QmarginRetInitZCmd on Z End";
		}
		return taskDetails;
	}

}
