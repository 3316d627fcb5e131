/*
 * Turns Ethernet idle service-testing commands into an XOS TPmgr_I_setTPData_dsc request, and
 * turns the reply into task and job status updates. mapCommand picks the termination point,
 * connection id and layer rate from the command class and from whether the test is custom or
 * standard. buildXosRequest then fills in the TP name, the NE identifiers and the transmission
 * parameters from buildTransParamsForASAP, and stores an in-progress task on the command.
 * mapSuccessResponse parses the reply, where a blank error reason means success; on failure it
 * hands over to mapFailedResponse, which records the failure and aborts the job once no sibling
 * task is pending. The ServiceTestingRequestData on the command is read by every method, and
 * mapCommand must run before the response mappers because they use the task info it stores.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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
 * Registered under its fully qualified class name with prototype scope, so each lookup of this
 * bean gets a new mapper instance.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleMeasurementSetterMapper")
@Scope("prototype")
public class EthernetIdleMeasurementSetterMapper extends AbstractMapper {
    private static Logger logger = LoggerFactory.getLogger(EthernetIdleMeasurementSetterMapper.class);


    /**
     * Resolves a TP id to its OtnTp and to that TP's owning PTP, which are needed to name CTP
     * endpoints in the request.
     */
    @Autowired
    private OtnTpUtil otnTpUtil;

    /**
     * Gives the node for a TP's NE handle, and then the ASON NE for that node's NPR component id;
     * the ASON NE supplies the NC and NE names and the task-name details.
     */
    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * Creates the in-progress task in buildXosRequest and later moves the task, parent task and
     * job states in both response mappers.
     */
    @Autowired
    CommandJobUtil commandJobUtil;
    /**
     * Used only in mapFailedResponse, to post the error clog event and then stop the clog session.
     */
    @Autowired
    ServiceTestingValidator stValidator;
    /**
     * Used only in mapFailedResponse, to get the connection whose name is added to the failure
     * clog message.
     */
    @Autowired
    NetworkConnectionBrowser otnConnBrowser;
    /**
     * Used in mapFailedResponse to write the failed test into the service-testing tables.
     */
    @Autowired
    private ServiceTestingHelper stHelper;

    /**
     * Used in the custom bidirectional primary-state branches to reload full TPData for a PTP id
     * taken from the trail map.
     */
    @Autowired
    private TPBrowserDao tpBrowserDao;

    /**
     * Builds the asynchronous request context for one command: header first, then endpoint and
     * rate selection, then the XOS message through buildXosRequest. The returned context carries
     * the header and a single message argument; if building the message throws a
     * NullPointerException, no context is returned.
     */
    public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
        logger.debug("EthernetIdleMeasurementSetterMapper.java::: inside mapCommand to call TPmgr_I_setTP");
    	AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        RequestHeader operationHeader = new RequestHeader();

        // The operation name set here matches the Hdr_T opName that buildXosRequest puts in the
        // message body.
        operationHeader.setClientName("NEMGR");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_setTPData_dsc");
        
        
	    // The request id is the command id written as a decimal string, so command id 4711 gives
	    // "4711"; buildXosRequest computes the same string for the message header.
	    String requestId = String.format("%d", command.getCommandEntity().getCommandid());
	    operationHeader.setRequestId(requestId);

        logger.debug("operationHeader = {}", operationHeader);
        operCtx.setOperationHeader(operationHeader);
        
        // The command's acted-upon object must be a ServiceTestingRequestData; any other type
        // fails this cast with a ClassCastException.
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        String testDirection = req.getTestDirection();
        logger.debug("testDirection:{}", testDirection);
        String testScope = req.getTestScope();
        logger.debug("testScope:{}", req.getTestScope());
        // connId starts as the connection id, and each matched branch replaces it with
        // getConnectId or a trail-map key; it is only logged here and is not passed on to
        // buildXosRequest.
        Long connId = req.getConnectionId();
        logger.debug("EthernetIdleMeasurementSetterMapper processsing= {} ", connId);

        // This stays null unless the command type matches one of the branches below. A null here
        // ends in the NullPointerException that is logged and rethrown further down.
        TPData tpdata = null;
        // Defaults to the request rate. Each matched branch overwrites it with the PTP mapping
        // rate or a looked-up layer rate, and the final value becomes the layer number of the
        // transmission parameters.
        int mappingRate = req.getRate();

        // Each trail list is read at index 0 for the A end and at index 1 for the Z end below, so
        // a Z-end read needs at least two entries or get(1) throws.
        Map<Long, List<TPData>> trailMap = req.getTrailConnIdMap();
        Map<Long, List<TPData>> otsigTrailMap = req.getOtsigConnIdMap(); //otsig ctp and its neighbor OCHtp
        logger.debug("isCustomSt:{}", req.isCustomServiceTesting());
        // Standard mode chooses only by end: A-end commands take the source PTP, Z-end commands
        // take the sink PTP, and both take the PTP mapping rate.
        if (!req.isCustomServiceTesting()) {
           // In this standard branch, the test signal start and stop commands of both ends are
           // listed with the other commands of their end.
           if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof LoopBackTerminalSetAEndCmd || 
           command instanceof EthernetIdleTestSignalStartAEndCmd || command instanceof EthernetIdleTestSignalStopAEndCmd 
           || command instanceof LoopBackTerminalUnsetAEndCmd 
           || command instanceof PrimaryStateToInServiceAEndCmd) {
                connId = req.getConnectId();
                tpdata = req.getSourcePTPData();
                mappingRate = req.getPtpMappingRate();
                
                logger.debug("EthernetIdleMeasurementSetterMapper :: generation SourceSide:: {},connId:{},req.getSourcePTPData():{},mappingRate:{}", tpdata, connId, req.getSourcePTPData(), mappingRate);
            } else if (command instanceof PrimaryStateToMaintenanceZEndCmd || command instanceof LoopBackTerminalSetZEndCmd ||
                    command instanceof LoopBackTerminalUnsetZEndCmd || command instanceof PrimaryStateToInServiceZEndCmd
                    || command instanceof EthernetIdleTestSignalStartZEndCmd || command instanceof EthernetIdleTestSignalStopZEndCmd
                ) {
                connId = req.getConnectId();
                tpdata = req.getSinkPTPData();
                mappingRate = req.getPtpMappingRate();
                logger.debug("EthernetIdleMeasurementSetterMapper :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},mappingRate:{}", tpdata, connId, req.getSinkPTPData(), mappingRate);
            }

        } else {
        	logger.debug("CustomServicetesting Scenarios");
            // Custom mode: each command group starts from the same source or sink PTP defaults,
            // and in a bidirectional test with the matching scope replaces them with values from
            // the trail maps.
            if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToInServiceAEndCmd) {
                connId = req.getConnectId();
                tpdata = req.getSourcePTPData();
                mappingRate = req.getPtpMappingRate();
                // testDirection is null-checked but testScope is not, so a bidirectional custom
                // request must carry a test scope, or equalsIgnoreCase throws.
                if (testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")) {
                    if (testScope.equalsIgnoreCase("line to client")) {
                        // For each trail entry, the A-end PTP id at index 0 is reloaded through
                        // the DAO and its layerRate becomes the mapping rate. With several entries
                        // the last one iterated decides, and an empty map keeps the source PTP
                        // defaults.
                        for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            List<TPData> tpDataList = entry.getValue();
                            long aPtpId = tpDataList.get(0).getPtpId();
                            logger.debug("aTpid primary state A end a1Tp:{},", aPtpId);
                            // The DAO result is dereferenced at once, and this happens before the
                            // try block further down, so a null result here throws without that
                            // handler's error log.
                            tpdata = tpBrowserDao.getTPDataByTpId(aPtpId);
                            mappingRate = tpdata.layerRate;
                            logger.debug("aTpid tpdata:{},", tpdata);
                        }
                    }
                }
                logger.debug("Custom EthernetIdleMeasurementSetterMapper AEndPrimaryStateInservice :: generation SourceSide:: {},connId:{},req.getSourcePTPData():{},mappingRate:{}", tpdata, connId, req.getSourcePTPData(), mappingRate);

            } else if (command instanceof PrimaryStateToMaintenanceZEndCmd || command instanceof PrimaryStateToInServiceZEndCmd) {
                connId = req.getConnectId();
                tpdata = req.getSinkPTPData();
                mappingRate = req.getPtpMappingRate();
                if (testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")) {
                    ServiceTestingHelper stHelper = this.stHelper;
                    // Mirrors the A-end branch, but it is triggered by the "client to line" scope
                    // and takes the Z-end PTP at index 1 of each trail list.
                    if (testScope.equalsIgnoreCase("client to line")) {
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
                logger.debug("Custom EthernetIdleMeasurementSetterMapper :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},mappingRate:{}", tpdata, connId, req.getSinkPTPData(), mappingRate);

            } else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalUnsetAEndCmd) {
                tpdata = req.getSourcePTPData();
                mappingRate = req.getPtpMappingRate();
                connId = req.getConnectId();

                // In a bidirectional "line to client" custom test, the A-end loopback moves onto
                // the OTSiG trail. The TP at index 0 is used as stored, with no DAO reload, the
                // map key becomes connId, and its layer rate becomes the rate. For example, entry
                // key 900 with list [otsigA with layerRate 30, ochZ] gives connId 900, tpdata
                // otsigA and mappingRate 30.
                if (testDirection != null && testDirection.equalsIgnoreCase("Bidirectional") && testScope.equalsIgnoreCase("line to client")) {
                    for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                        List<TPData> tpDataList = entry.getValue();
                        TPData aEndtpId = tpDataList.get(0);
                        TPData zEndtpId = tpDataList.get(1);
                        tpdata = aEndtpId;
                    	connId = entry.getKey();
                    	mappingRate = aEndtpId.getLayerRate();
                    	logger.debug("Loopback A end tpdata,connId,mappingRate:{}{}{}",tpdata,connId,mappingRate);
             	
                    }
                }

                logger.debug("Custom EthernetIdleMeasurementSetterMapper LoopbackAEnd :: generation SourceSide:: {},connId:{},req.getSourcePTPData():{},mappingRate:{}", tpdata, connId, req.getSourcePTPData(), mappingRate);

            } else if (command instanceof LoopBackTerminalSetZEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd) {

                tpdata = req.getSinkPTPData();
                connId = req.getConnectId();
                mappingRate = req.getPtpMappingRate();
                // The Z-end counterpart applies in "client to line" scope and takes the TP at
                // index 1 of each OTSiG list, together with its layer rate.
                if (testDirection != null && testDirection.equalsIgnoreCase("Bidirectional") && testScope.equalsIgnoreCase("client to line")) {
                    for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                        List<TPData> tpDataList = entry.getValue();
                        TPData aEndtpId = tpDataList.get(0);
                        TPData zEndtpId = tpDataList.get(1);
          		tpdata = zEndtpId;
			connId = entry.getKey();
                        mappingRate = zEndtpId.getLayerRate();

			logger.debug("tpdata LoopbackZend tpdata,connId,mappingRate:{}{}{}",tpdata,connId,mappingRate); 

                    }
                }

                logger.debug("Custom EthernetIdleMeasurementSetterMapper LoopbackZEnd:: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},mappingRate:{}", tpdata, connId, req.getSinkPTPData(), mappingRate);
            } else if (command instanceof EthernetIdleTestSignalStartAEndCmd || command instanceof EthernetIdleTestSignalStopAEndCmd ) {

                // Test signal start and stop in custom mode always use the plain source or sink
                // defaults, whatever the direction or scope.
                connId = req.getConnectId();
                tpdata = req.getSourcePTPData();
                mappingRate = req.getPtpMappingRate();
                logger.debug("EthernetIdleMeasurementSetterMapper TestSignalAEnd:: generation SourceSide:: {},connId:{},req.getSourcePTPData():{},mappingRate:{}", tpdata, connId, req.getSourcePTPData(), mappingRate);
            } else if (command instanceof EthernetIdleTestSignalStartZEndCmd || command instanceof EthernetIdleTestSignalStopZEndCmd ) {

                connId = req.getConnectId();
                tpdata = req.getSinkPTPData();
                mappingRate = req.getPtpMappingRate();
                logger.debug("EthernetIdleMeasurementSetterMapper TestSignal Z End :: generation SinkSide:: {},connId:{},req.getSinkPTPData():{},mappingRate:{}", tpdata, connId, req.getSinkPTPData(), mappingRate);
            }

        }

            logger.debug("before buildXoscommand,tpdata,mappingRate:{}{}", command, tpdata, mappingRate);
            // If a DAO or utility lookup returns null, or tpdata itself is null, the
            // NullPointerException is logged and rethrown, because operCtx would have no args and
            // the command no initial task info for the response mapping.
            try {
        	buildXosRequest(operCtx, command, tpdata, mappingRate);
            } catch (NullPointerException ex) {
        	logger.error("Exception in buildxos request :: EthernetIdleMeasurementSetterMapper : {}", ex);
        	throw ex;
            }

        return operCtx;
    }

	/**
	 * Fills operCtx with a Message_T that carries a TPmgr_I_SetTPData_Dscrqst request for the
	 * chosen TP and rate. It then creates the in-progress task and stores it on the command.
	 * tpdata must not be null, and every node and TP lookup must succeed, or a
	 * NullPointerException reaches mapCommand.
	 */
	private void buildXosRequest(AsyncOperationRequestContext operCtx, AbstractCmd command, TPData tpdata, int rate ) {
		logger.debug("EthernetIdleMeasurementSetterMapper tpdata = {}", tpdata);
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        Message_T msg = new Message_T();
        Hdr_T hdr = new Hdr_T();
        hdr.setOpName("TPmgr_I_setTPData_dsc");
        String requestId = String.format("%d", command.getCommandEntity().getCommandid());
        hdr.setOpReqId(requestId);
        Date myDate = new Date();
        // The request time is the current epoch time in milliseconds, written as a decimal string.
        String reqTime = "" + myDate.getTime();
        hdr.setOpReqTime(reqTime);
        hdr.setOpRole(OpRole_T.REQ);
        msg.setHdr(hdr);
        TPmgr_I_SetTPData_Dscrqst_T messageContent = new TPmgr_I_SetTPData_Dscrqst_T();

        DsTPmgnt_SetTPdataReq_T req1 = new DsTPmgnt_SetTPdataReq_T();
        
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        // MessageFormat runs even when debug logging is off, so a null tpdata throws here before
        // any other use.
        String message = MessageFormat.format(
         "EthernetIdleMeasurementSetterMapper tpdata.getTpType()  = {0}  tpdata.getNbiInterfaceName() = {1} tpdata.getTpName() ={2}",
         tpdata.getTpType(),tpdata.getNbiInterfaceName(),tpdata.getTpName());
        
        logger.debug(message);
       
        // The TP type decides which of the three name fields carries the name, and the other two
        // are set to empty strings. A type other than 0, 1 or 2 leaves all three unset.
        if (tpdata.getTpType() == 1) { // 1 is CTP
            // For a CTP, the PTP name is the native name of the PTP that owns the CTP, so both
            // getOtnTpByTpId and getPtpByOtnTp must return non-null.
            OtnTp tp = otnTpUtil.getOtnTpByTpId(tpdata.getTpId());
            tpName.setPtpName(otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            // The CTP name prefers the NBI interface name held in tpdata and falls back to the
            // interface name stored on the OtnTp.
            if (tpdata.getNbiInterfaceName() != null) {
                tpName.setCtpName(tpdata.getNbiInterfaceName());
            } else
            {
            	logger.debug("EthernetIdleMeasurementSetterMapper: CTP case with interfacename as {}  and PTP as {}",tp.getInterfacename(),otnTpUtil.getPtpByOtnTp(tp).getTpnativename());
            	tpName.setCtpName(tp.getInterfacename());
            }

            tpName.setFtpName("");
        } else if (tpdata.getTpType() == 2) { // 2 is FTP. call xos with FTP name
            tpName.setCtpName("");// only for CTP , not used for FTP or PTP
            tpName.setPtpName(""); // only for PTP
            tpName.setFtpName(tpdata.getTpName());
        } else if (tpdata.getTpType() == 0) { // 0 is PTP. call xos with PTP name
            tpName.setCtpName("");
            tpName.setFtpName("");
            tpName.setPtpName(tpdata.getTpName());
        }
                

        // The NE is resolved in two hops: from the TP's NE handle to the NPR component NE id, then
        // to the ASON NE. A missing node at either step throws, and mapCommand logs and rethrows it.
        Integer nprNeId = otnNodeUtil.getOtnNodeByHandle(tpdata.getNeId()).getNprcomponentneid();
        logger.debug("EthernetIdleMeasurementSetterMapper tpdata.getNeId() = {} ::NprNEID= {}",tpdata.getNeId(),nprNeId);
        Ason_Ne asonNe = otnNodeUtil.getEmlByNprcomponentId(nprNeId);
        logger.debug("EthernetIdleMeasurementSetterMapper asonNe = {}", asonNe);

        // The NC name is "EML_" plus the EML domain id plus "_SNA", so domain 100 gives
        // "EML_100_SNA"; the NE name is the EML NE id as a string, so 42 gives "42".
        tpName.setNcName("EML_" + asonNe.getEmlDomId()+"_SNA");
        tpName.setNeName(String.valueOf(asonNe.getEmlNeId()));

        req1.setTpName(tpName);
       
        // The rate here is the mappingRate chosen in mapCommand, which becomes the single layer of
        // the parameter list.
        DsTPdata_LayeredParameterList_T transmissionParams = buildTransParamsForASAP(command,rate,asonNe);
        req1.setTransmissionParams(transmissionParams);


        messageContent.setReq(req1);
        msg.setTPmgr_I_SetTPData_Dscrqst(messageContent);
  
        // The context arguments hold exactly one element, the message, which the asynchronous
        // operation sends.
        Object[] args = { msg };
        operCtx.setArgs(args);
        
        
    	// reqData and req are the same request object, read through two variables.
    	ServiceTestingRequestData reqData = (ServiceTestingRequestData) command.getObjectActedUpon();
    	// The request's job handle is passed as the first argument to createTaskInfoDetails for
    	// the new task.
    	Long taskId = req.getJobHandle();
        String taskName = "";
        
        String taskDetails = "Ethernet Idle Test";
        // Setting Task Status  errorReason to empty for success case
        String errorReason = "";
        

        // The task name is an action label followed by the NE IP address, the NE version, the
        // connect id and the TP name in braces. A command that matches none of these branches gets
        // an empty task name.
        if ((command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToMaintenanceZEndCmd)) {
        	taskName = "Set Port State to Maintenance {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        } else if ((command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd)) {
        	// The facility label is used for a custom test at the end that faces the scope: the Z
        	// end for "client to line" and the A end for "line to client". The && short-circuit
        	// means the test scope is read only for custom requests.
        	if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalSetZEndCmd){
        		taskName = "Operate Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}else if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalSetAEndCmd){
        		taskName = "Operate Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}else{
        		taskName = "Operate Terminal Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}
        } else if ((command instanceof EthernetIdleTestSignalStartAEndCmd)) {
        	taskName = "Enable Test Signal "+"{NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        } else if ((command instanceof EthernetIdleTestSignalStopAEndCmd)) {
        	taskName = "Disable Test Signal "+"{NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        } else if ((command instanceof EthernetIdleTestSignalStartZEndCmd)) {
        	taskName = "Enable Test Signal "+"{NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        } else if ((command instanceof EthernetIdleTestSignalStopZEndCmd)) {
        	taskName = "Disable Test Signal "+"{NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        } else if ((command instanceof LoopBackTerminalUnsetAEndCmd ||command instanceof LoopBackTerminalUnsetZEndCmd)) {
        	if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalUnsetZEndCmd){
        		taskName = "Release Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}else if(reqData.isCustomServiceTesting() && reqData.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalUnsetAEndCmd){
        		taskName = "Release Facility Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}else{
        		taskName = "Release Terminal Loopback {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        	}
        } else if ((command instanceof PrimaryStateToInServiceAEndCmd || command instanceof PrimaryStateToInServiceZEndCmd) ){
        	taskName = "Remove Port State from Maintenance {NE:"+asonNe.getIpAddress()+",version :"+asonNe.getVersion()+",ID:"+req.getConnectId()+",TpName:"+tpdata.getTpName()+"}";
        }
    	
         // The task is created in progress with an empty error reason and kept on the command, so
         // the response mappers later update this same task through its handle.
         TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
         command.setInitialTaskInfo(taskInfo);
        
    }

	

    /**
     * Returns a list with one layer whose number is the rate cast to short, holding at most one
     * name/value pair chosen by command class. Maintenance gives primarystate=MT and in-service
     * gives primarystate=IS. Test signal gives ethernetIdleTestSignal=start or stop. Loopback set
     * gives Inloop or Outloop=loopbackSet, and unset gives the same name with value normal. A
     * command that matches no branch gets an empty pair list.
     */
    private DsTPdata_LayeredParameterList_T buildTransParamsForASAP(AbstractCmd command, int rate,Ason_Ne asonNe) {
        DsTPdata_LayeredParameterList_T layerParamsList = new DsTPdata_LayeredParameterList_T();

        DsTPdata_LayeredParameters_T lrParam = new DsTPdata_LayeredParameters_T();
        GlobalDefs_NVSList_T nvsList = new GlobalDefs_NVSList_T();
        GlobalDefs_NameAndValueString_T nvs = new GlobalDefs_NameAndValueString_T();
        GlobalDefs_NameAndValueString_T nvs1 = new GlobalDefs_NameAndValueString_T();
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();

        logger.debug("isCustomSt:{}", req.isCustomServiceTesting());
        logger.debug("testDirection:{}", req.getDirection());
        logger.debug("testScope:{}", req.getTestScope());

        logger.debug("buildTransParamsForASAP ::EthernetIdle::");
        
        if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToMaintenanceZEndCmd  ) {
            nvs.setName("primarystate");
            nvs.setValue("MT");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd) {
            
            // Inloop, the facility loopback, is chosen only for a custom test at the end that
            // faces the scope, and the scope is compared case-insensitively. For example, scope
            // "Line To Client" with LoopBackTerminalSetAEndCmd gives Inloop=loopbackSet, while the
            // same scope with the Z-end command gives Outloop=loopbackSet.
            if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("client to line")) && command instanceof LoopBackTerminalSetZEndCmd) {
                logger.debug("Facility loopback Z END ON");
                nvs.setName("Inloop");
                nvs.setValue("loopbackSet");
            } else if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("line to client")) && command instanceof LoopBackTerminalSetAEndCmd) {
                logger.debug("Facility loopback A END ON");
                nvs.setName("Inloop");
                nvs.setValue("loopbackSet");
            } else {
                nvs.setName("Outloop");
                nvs.setValue("loopbackSet");
            }
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof EthernetIdleTestSignalStartAEndCmd) {
        	
	    nvs.setName("ethernetIdleTestSignal");
            nvs.setValue("start");	
        	nvsList.addGlobalDefs_NVSList_Telem(nvs);	
        }
        else if (command instanceof EthernetIdleTestSignalStopAEndCmd){
	    	nvs.setName("ethernetIdleTestSignal");
            nvs.setValue("stop");	
        	nvsList.addGlobalDefs_NVSList_Telem(nvs);	
        }
        else if (command instanceof EthernetIdleTestSignalStartZEndCmd){
	    	nvs.setName("ethernetIdleTestSignal");
            nvs.setValue("start");	
        	nvsList.addGlobalDefs_NVSList_Telem(nvs);	
        }
        else if (command instanceof EthernetIdleTestSignalStopZEndCmd){
	    	nvs.setName("ethernetIdleTestSignal");
            nvs.setValue("stop");	
        	nvsList.addGlobalDefs_NVSList_Telem(nvs);	
        }
        else if (command instanceof LoopBackTerminalUnsetAEndCmd) {
        	
        	if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("client to line")) && command instanceof LoopBackTerminalUnsetZEndCmd) {
                logger.debug("Facility loopback Z END OFF");
                nvs.setName("Inloop");
                nvs.setValue("normal");
            } else if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("line to client")) && command instanceof LoopBackTerminalUnsetAEndCmd) {
                logger.debug("Facility loopback A END OFF");
                nvs.setName("Inloop");
                nvs.setValue("normal");
            } else {
        	
        	
            // Release uses the same Inloop or Outloop choice as the set branch, but with value
            // normal instead of loopbackSet.
            nvs.setName("Outloop");
            nvs.setValue("normal");
            }
            nvsList.addGlobalDefs_NVSList_Telem(nvs);
        } else if (command instanceof LoopBackTerminalUnsetZEndCmd){

	       if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("client to line")) && command instanceof LoopBackTerminalUnsetZEndCmd) {
               logger.debug("Facility loopback Z END OFF");
               nvs.setName("Inloop");
               nvs.setValue("normal");
           } else if (req.isCustomServiceTesting() && (req.getTestScope().equalsIgnoreCase("line to client")) && command instanceof LoopBackTerminalUnsetAEndCmd) {
               logger.debug("Facility loopback A END OFF");
               nvs.setName("Inloop");
               nvs.setValue("normal");
           } else {
       	
       	
           nvs.setName("Outloop");
           nvs.setValue("normal");
           }
           nvsList.addGlobalDefs_NVSList_Telem(nvs);
       }
        else if (command instanceof PrimaryStateToInServiceAEndCmd || command instanceof PrimaryStateToInServiceZEndCmd){
	    nvs.setName("primarystate");
            nvs.setValue("IS");
            nvsList.addGlobalDefs_NVSList_Telem(nvs);

	}

        logger.debug("EthernetIdleMeasurementSetterMapper setting rate to = {}", rate);

        // The cast keeps rates up to 32767 as they are, so 30 stays 30; larger values wrap around
        // to a different short value.
        lrParam.setLayer((short) rate);

        lrParam.setTransmissionParams(nvsList);
        layerParamsList.addDsTPdata_LayeredParameterList_Telem(lrParam);
        return layerParamsList;
    }

    /**
     * Maps the XOS reply to task and job updates. Each String result argument is parsed as XML
     * into a Message_T, and its error reason is read. A null or blank reason counts as success;
     * with several string arguments the last one decides. Non-string arguments are skipped, so a
     * reply with none of them counts as success.
     */
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("EthernetIdleMeasurementSetterMapper :: mapSuccessResponse :: {}--{}", command, response);
        BasicCommandResponse resp = new BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb());
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        boolean isReqSuccessful = true;
        Object[] respObj = response.getOpResultArgs();
        String errorReason="";
        // The external fiber jumper setting decides whether a successful command also closes the
        // whole job.
        String externalJumper = req.getExternalFiberJumpers();
        req.getTestDirection();
        
        
        logger.debug("Object Length : {}", respObj.length);
        for (int i = 0; i < respObj.length; i++) {
            if (respObj[i] instanceof String) {
                String xosMsgStr = (String) respObj[i];
                LOG.debug("xosMsgStr  : {}", xosMsgStr);
                 {
                	// The parsed object replaces the string in the response array. If parsing
                	// yields null, or the message has no SetTPData response, the dereferences that
                	// follow throw a NullPointerException.
                	respObj[i] = convertFromXmlStringOrNull(xosMsgStr);
                	
                	Message_T responseObj = (Message_T) respObj[i];
                	logger.debug("responseObj[i] = i= {} OBj= {} :: {}",i,responseObj.getClass().getName(),responseObj);
	    
	                TPmgr_I_SetTPData_DscdsResponse_T tpResp = responseObj.getTPmgr_I_SetTPData_DscdsResponse();
	
			 DsTPmgnt_TPresp_T tpRespObj = tpResp.getTpResp();
				
			 errorReason = tpRespObj.getErrorReason();
				
				// Report an unknown error as the NE not communicating
				if("Unknown Error".equalsIgnoreCase(errorReason)){
					errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
				}
				logger.debug("errorReason+++ {}", errorReason);
	                // For example, a null, empty or whitespace-only reason means success, and any
	                // other text means failure.
	                isReqSuccessful = isNullOrEmpty(errorReason);
                }
                
            }
        }
        // On success the task is completed, and the parent task and the job are set in progress.
        // The in-service commands then overwrite these with success and completed, as does any
        // command when the jumper setting is "FromAndToPort", and the A-end in-service command
        // when it is "ToPort". This order matters because the later calls replace the in-progress
        // states.
        if (isReqSuccessful) {
            TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
            String taskDetails = updateTaskDetails(command);
            commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskDetails);
            commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
            logger.debug("Setting command is success");
            if(command instanceof PrimaryStateToInServiceZEndCmd || command instanceof PrimaryStateToInServiceAEndCmd) {
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            }
            if(externalJumper!=null && externalJumper.equalsIgnoreCase("FromAndToPort")){
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            }
            else if(externalJumper!=null && externalJumper.equalsIgnoreCase("ToPort") && command instanceof PrimaryStateToInServiceAEndCmd){
                commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
                commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            }
        } else {
            
          		 // On failure the task is marked failed with the reply's error reason, and the
          		 // parent is marked failed. mapFailedResponse then repeats the task updates using
          		 // the error message from the base mapping and may abort the job; its returned
          		 // response is discarded, and this method returns its own response.
          		 TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
                 String  taskDetails = updateTaskDetails(command);
                 commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
                 commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(),errorReason);
                 commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
                 mapFailedResponse(command, response);
                 logger.debug("Command is not Set");
        	        
        }
        logger.info("EthernetIdleMeasurementSetterMapper.java ::: mapSuccessResponse : {}", resp);

        return resp;
    }

    /**
     * Returns true for null, for the empty string and for whitespace-only text such as " \t", and
     * false for anything else.
     */
    private boolean isNullOrEmpty(String errorReason) {
        boolean isNullOrEmpty = false;
        if(errorReason!=null){
            if(errorReason.trim().isEmpty()){
                isNullOrEmpty = true;
            }
        } else{
            isNullOrEmpty = true;
        }
        return isNullOrEmpty;
    }

    /**
     * Builds the task detail text from the command class, choosing facility or terminal loopback
     * with the same scope test used for the task name. The test signal start text gets a
     * control-plane warning when isControlPlaneOduj is set. A command that matches none of the
     * branches returns an empty string.
     */
    private String updateTaskDetails(AbstractCmd command) {
        ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
        String taskDetails = "";
        if (command instanceof PrimaryStateToMaintanenceAEndCmd || command instanceof PrimaryStateToMaintenanceZEndCmd) {
        	taskDetails = "Ethernet Idle Test : Set Port State to Maintenance";
        } else if (command instanceof LoopBackTerminalSetAEndCmd || command instanceof LoopBackTerminalSetZEndCmd) {
        	if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalSetZEndCmd){
        		taskDetails = "Ethernet Idle Test : Operate Facility Loopback";
        	}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalSetAEndCmd){
        		taskDetails = "Ethernet Idle Test : Operate Facility Loopback";
        	}else{
        		taskDetails = "Ethernet Idle Test : Operate Terminal Loopback";
        	}
        } else if (command instanceof LoopBackTerminalUnsetAEndCmd || command instanceof LoopBackTerminalUnsetZEndCmd) {
        	if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("client to line") && command instanceof LoopBackTerminalUnsetZEndCmd){
        		taskDetails = "Ethernet Idle Test : Operate Facility Loopback";
        	}else if(req.isCustomServiceTesting() && req.getTestScope().equalsIgnoreCase("line to client") && command instanceof LoopBackTerminalUnsetAEndCmd){
        		taskDetails = "Ethernet Idle Test : Operate Facility Loopback";
        	}else{
        		taskDetails = "Ethernet Idle Test : Operate Terminal Loopback";
        	}
        }else if (command instanceof EthernetIdleTestSignalStartAEndCmd) {
        	taskDetails = "Ethernet Idle Test : Enable Test Signal on A End"; 
            // strd is the same request object as req, read again through a new cast.
            ServiceTestingRequestData strd = (ServiceTestingRequestData) command.getObjectActedUpon();
            
            if (strd.isControlPlaneOduj()) {
        		taskDetails = taskDetails+ " (Warning: Control plane connection involved, during service testing incase restoration happens Test results may be Invalid)";
        	}
        } else if (command instanceof EthernetIdleTestSignalStartZEndCmd) {
        	taskDetails = "Ethernet Idle Test : Enable Test Signal on Z End"; 
            ServiceTestingRequestData strd = (ServiceTestingRequestData) command.getObjectActedUpon();
            if (strd.isControlPlaneOduj()) {
        		taskDetails = taskDetails+ " (Warning: Control plane connection involved, during service testing incase restoration happens Test results may be Invalid)";
        	}
        } else if (command instanceof EthernetIdleTestSignalStopAEndCmd) {
        	taskDetails = "Ethernet Idle Test : Disable Test Signal on A End"; 
        } else if (command instanceof EthernetIdleTestSignalStopZEndCmd) {
        	taskDetails = "Ethernet Idle Test : Disable Test Signal on Z End";
        } else if((command instanceof PrimaryStateToInServiceAEndCmd || command instanceof PrimaryStateToInServiceZEndCmd) ){
        	 taskDetails = "Ethernet Idle Test : Remove Port State from Maintenance";
        }
        return taskDetails;
    }
    
    /**
     * Returns fixed job detail text for each command class, naming the A end "Source NE" and the Z
     * end "Sink NE". The loopback texts always say Terminal, whatever the custom scope, and a
     * command that matches none of the branches gets an empty string.
     */
    public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
        logger.debug("EthernetIdleMeasurementSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
        String retVal = "";
        if (command instanceof PrimaryStateToMaintanenceAEndCmd) {
        	retVal = "Maintenance is set on Source NE";
        } else if (command instanceof PrimaryStateToMaintenanceZEndCmd) {
        	retVal = "Maintenance is set on Sink NE";
        } else if (command instanceof LoopBackTerminalSetAEndCmd) {
            retVal = "Terminal Loopback is set on Source NE";
        } else if (command instanceof LoopBackTerminalSetZEndCmd) {
            retVal = "Terminal Loopback is set on Sink NE";
        } else if (command instanceof EthernetIdleTestSignalStartAEndCmd) {
        	  retVal = "Enable Test Signal is set on Source NE";
        } else if (command instanceof EthernetIdleTestSignalStartZEndCmd) {
        	  retVal = "Enable Test Signal is set on Sink NE";
  	    } else if (command instanceof EthernetIdleTestSignalStopAEndCmd) {
  		      retVal = "Disable Test Signal is set on Source NE";
  	    } else if (command instanceof EthernetIdleTestSignalStopZEndCmd) {
  		     retVal = "Disable Test Signal is set on Sink NE";
  	    }
        else if (command instanceof LoopBackTerminalUnsetAEndCmd) {
            retVal = "Release Terminal Loopback is set on Source NE";
        } else if (command instanceof LoopBackTerminalUnsetZEndCmd) {
            retVal = "Release Terminal Loopback is set on Sink NE";
        } else if (command instanceof PrimaryStateToInServiceAEndCmd ){
        	retVal = "In Service is set on Source NE";
        } else if (command instanceof PrimaryStateToInServiceZEndCmd ){
        	retVal = "In Service is set on Sink NE";
        }
        logger.debug("EthernetIdleMeasurementSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
        return retVal;
    }

    @Override
	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		logger.debug("EthernetIdleMeasurementSetterMapper.java ::: mapFailedResponse enter");
		int msgIndex = 1;
		BasicCommandResponse resp = super.mapFailedResponse(command, response);
		ServiceTestingRequestData req = (ServiceTestingRequestData) command.getObjectActedUpon();
		// serverConn may be null; its name is added to the clog message only when a connection was
		// found.
		NetworkConnection serverConn = otnConnBrowser
				.getNetworkConnectionById(req.getConnectionId());

		TaskInfo taskInfo = (TaskInfo) command.getInitialTaskInfo();
		String taskDetails = updateTaskDetails(command);
		String errorReason = resp.getErrorMessage();

		// Report an unknown error as the NE not communicating
		if("Unknown Error".equalsIgnoreCase(errorReason)){
			errorReason = ServiceTestingHelper.NE_NOT_COMMUNICATING;
		}


		// The direction passed to the failure tables is always "NA" in this mapper.
		String direction = "NA";
		
		// getConnectionId is compared after unboxing, so a null id throws here, and an id of zero
		// skips the table update.
		if(req.getConnectionId() != 0){
			stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), 
					req.getConnectionId(), direction, 
					ServiceTestingHelper.ETHERNETIDLE, errorReason, req);
		}
		
		
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
		commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		// The job is aborted only after the last pending task under the parent has finished, so a
		// failure while sibling tasks are still pending leaves the job state unchanged.
		boolean isTaskPending = commandJobUtil.isAnyTaskPending(taskInfo.getParentId());
         if(!isTaskPending){
            commandJobUtil.updateTaskWithStatus(req.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            commandJobUtil.updateJobWithStatus(req.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
            // msgIndex starts at 1, so this single error event is posted with index "1", and its
            // text ends with the connection name or nothing.
            stValidator.updateClogEvent(req.getSessionId(),req.getRequestId(), String.valueOf(msgIndex++), RequestType.Error,
                    "EthernetIdle BBE measurement is failed "+(serverConn != null ? serverConn.getName() : "")
                    ,
                    new String[]{
                            "EthernetIdle BBE Measurement validation failed"

                    }, req.getIsUser());
            // Stopping the clog session with Failed after the error event closes the user's
            // session log for this request.
            stValidator.stopClogEvent(req.getSessionId(),req.getRequestId(), RequestStatus.Failed, req.getIsUser());
         }

		return resp;
	}
}
