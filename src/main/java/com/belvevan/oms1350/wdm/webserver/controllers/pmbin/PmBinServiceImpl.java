package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import com.belvevan.oms.common.jobs.DateUtil;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.pm.util.OtnPmConfigUtil;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.pm.PmBinUserInput;
import com.belvevan.oms1350.wdm.common.model.pm.PmBinUserInputWrapper;
import com.belvevan.oms1350.wdm.common.model.pm.exceptions.ClearPmBinGenericException;
import com.belvevan.oms1350.wdm.common.model.pm.exceptions.PmClearBinInputProcessingFailedException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CmdUtil;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.wdm.cmd.pmbin.PmBinReqData;
import com.nokia.oms1350.wdm.cmd.pmbin.PmBinTpData;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.wdm.cmd.pmbin.PmBinReqDataWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Service class for PM Bin
 */
@Service
@Qualifier("PmBinService")
public class PmBinServiceImpl implements PmClearBinService
{
   /**
    * LOGGER - PMBin Service LOGGER
    */
   private static final Logger LOGGER = LoggerFactory.getLogger(PmBinServiceImpl.class);

   /**
    * CMD_CLEAR_PMBIN - command for clear pm bin
    */
   private static final String CMD_CLEAR_PMBIN = "ClearPmBinReq";

   /**
    * PMBIN_JOB - job for pm bin
    */
   private static String PMBIN_JOB = "PM Bin";

   /**
    * DATE_PATTERN
    */
   private static final String DATE_PATTERN = "E MMM dd HH:mm:ss z yyyy";


   /**
    * COUNTER - counter
    */
   private final String COUNTER = "counter";

   /**
    * REQUESTSCOUNT - requests count
    */
   private final String REQUESTSCOUNT = "Total Number of requests";

   /**
    * SUCCESSCOUNT - success count
    */
   private final String SUCCESSCOUNT = "Total Success count";

   /**
    * OPERATION - operation
    */
   private final String OPERATION = "";

   /**
    * NEVSTPRESPLIST - NEVsTP list with response
    */
   private final String NEVSTPRESPLIST = "NEVsTP with response staus";

   /**
    * REQUESTID - request ID
    */
   private final String REQUESTID = "Request ID";

   /**
    * SESSIONID - session ID
    */
   private final String SESSIONID = "Session ID";

   /**
    * CMD_CLEAR_PMBIN_OPER - clear pm bin
    */
   private final short CMD_CLEAR_PMBIN_OPER = 0;

   /**
    * INFRA_CONN - infrastructure connection
    */
   private final String INFRA_CONN = "Infrastructure";

   /**
    * LOGICAL_CONN - logical connection
    */
   private final String LOGICAL_CONN = "Logical Link";

   /**
    * SERVICE_CONN - service connection
    */
   private final String SERVICE_CONN = "Service";

   /**
    * PHYSICAL_CONN - physical connection
    */
   private final String PHYSICAL_CONN = "Physical";

   /**
    * requestFactory - command request factory
    */
   @Autowired
   @Qualifier("CommandRequestFactory")
   private CommandRequestFactory requestFactory;

   /**
    * cmdUtil - command utility
    */
   @Autowired
   @Qualifier("CmdUtil")
   private CmdUtil cmdUtil;

   /**
    * jobDao - path sync job DAO
    */
   @Autowired
   @Qualifier("pathSyncJobDAO")
   private PathSyncJobDAO jobDao;

   /**
    * asonJobUtil - OTN ASON job utility
    */
   @Autowired
   @Qualifier("otnAsonJobUtil")
   private AsonJobUtil asonJobUtil;

   /**
    * multipleRepliesFactory - multiple replies factory
    */
   @Autowired
   private MultipleRepliesFactory multipleRepliesFactory;


   /**
    * tpBrowserHelper - TP browser helper
    */
   @Autowired
   private TPBrowserHelper tpBrowserHelper;

   /**
    * neBrowserHelper - NE browser helper
    */
   @Autowired
   private NEBrowserHelper neBrowserHelper;

   /**
    * nodeCache - NE cache interface
    */
   @Autowired
   protected NEcacheIf nodeCache;

   /**
    * otnConnBrowser - OTN Network Connection browser
    */
   @Autowired
   @Qualifier("otnConnBrowser")
   private NetworkConnectionBrowser otnConnBrowser;

   /**
    * otnPmConfig - OTN PM configuration
    */
   @Autowired
   @Qualifier("otnPmConfigUtil")
   private OtnPmConfigUtil otnPmConfig;

   /**
    * jdbcTemplate - jdbc template
    */
   @Autowired
   @Qualifier("otnJdbcTemplate")
   private JdbcTemplate jdbcTemplate;
   
   /**
	 * otnAsonGenericService - generic service
	 */
   @Autowired
   @Qualifier("otnAsonGenericService")
   private GenericService otnAsonGenericService;

   /**
    * This method prepares data for the input list of PmBinTpData. This data is stored in a command and request is initiated.
    * 
    * @param cmdRequest command request
    * @param context calling context
    * @param pmBinTpDataList list of PM Bin TP data
    * @return instance of command request
    */
   private CmdRequest prepareData(String cmdRequest, CmdRequestCallingContext context, List<PmBinTpData> pmBinTpDataList)
   {
      LOGGER.debug("inside prepareData");

      LOGGER.debug("Request Command :  {}", cmdRequest);
      LOGGER.debug("Number of TP objects: {}", pmBinTpDataList.size());

      CmdRequest req = null;
      final PmBinReqData pmBinReqData = new PmBinReqData();

      // NE details are taken from the first TP of the list
      pmBinReqData.setNeId(pmBinTpDataList.get(0).getNeId());
      pmBinReqData.setEmlMapper(pmBinTpDataList.get(0).getEmlMapper());
      pmBinReqData.setNeName(pmBinTpDataList.get(0).getNeName());
      pmBinReqData.setNodeId(pmBinTpDataList.get(0).getNodeId());
      pmBinReqData.setNodeName(pmBinTpDataList.get(0).getNodeName());
      pmBinReqData.setNeModel(pmBinTpDataList.get(0).getNeModel());
      pmBinReqData.setNeSoftwareVersion(pmBinTpDataList.get(0).getNeSoftwareVersion());

      // Complete TP Data list
      pmBinReqData.setPmBinTpDataList(pmBinTpDataList);

      final PmBinReqDataWrapper pmBinReqDataWrapper = new PmBinReqDataWrapper();
      pmBinReqDataWrapper.setPmBinReqData(pmBinReqData);

      // The wrapper is attached to the context before the request is created, so the factory picks
      // up this NE's data as the object acted upon.
      context.setObjectActedUpon(pmBinReqDataWrapper);

      // create and store request
      req = createAndStoreRequest(cmdRequest, context, this);

      LOGGER.debug("prepareData End");
      return req;
   }

   /**
    * This method is used to create and store request by calling executeDoWrite of request.
    * 
    * @param cmdRequest
    * @param context
    * @param callback
    * @return Cmd request
    */
   private CmdRequest createAndStoreRequest(String cmdRequest, CmdRequestCallingContext context, RequestCompletionCallback callback)
   {
      LOGGER.debug("inside createAndStoreRequest :: ");
      CmdRequest request = requestFactory.create(cmdRequest, context, callback);
      LOGGER.debug("REQ ::{}", request);
      context.setWorkingRequest(request);
      LOGGER.debug("Request Generated:{} ID = {}", request.getRequestVerb(), request.getRequestId());
      LOGGER.debug("Number of groups : {}", request.getCommandGroups());
      // Order matters: the request is stored, then the write is prepared, then the entity is
      // stored again so state changed by executeDoWrite is persisted. sendRequest's commitDoWrite
      // comes later.
      request.storeRequest();
      request.executeDoWrite();
      // This cast assumes the factory always returns an AbstractCmdRequest. Any other
      // implementation fails here with ClassCastException.
      AbstractCmdRequest req = (AbstractCmdRequest) request;
      req.getStorageMgr().store(req.getRequestEntity());
      return request;
   }

   /**
    * This method will clear PM Bin.
    * 
    *@param pmBinUserInputWrapper user input wrapper
    */
   @Override
   public void clearPmBin(PmBinUserInputWrapper pmBinUserInputWrapper) throws ClearPmBinGenericException
   {
      LOGGER.info("clearPmBin Begin...");
      CmdRequest request = null;
      String job = "";
      String taskDetails = "";
      // counter, requestCount and successCount are not kept in these locals; the context's
      // additional-info map is their source of truth, and requestCompleted/handlePostCompletion
      // read and update them there.
      int counter = 0, requestCount = 0, successCount = 0;
      final List<Map<String, Map<String, String>>> neVsTpRespMapList = new ArrayList<Map<String, Map<String, String>>>();

      /*
       * Map<NeId, List<PmBinTpData>>
       */
      Map<String, List<PmBinTpData>> neVsPmBinTpDataList = new HashMap<String, List<PmBinTpData>>();

      // 0: Connection, 1: Pmr/t TPs, 2: Monitored Rate TPs
      int client = pmBinUserInputWrapper.getClient();
      String user = pmBinUserInputWrapper.getUser();

      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("Client={}", client);
      }

      try
      {
         // Determine TPs from the Client
         long connId = 0L;
         String connType = "";

         // If this request comes from connection view  
         if (client == 0)
         {
            // The connection id and type are taken only from the first input. The list must be
            // non-empty, and the id must parse as a long or the call fails with a generic
            // exception.
            connId = Long.parseLong(pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnId());
            connType = pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType();

            if (connType.equals(PHYSICAL_CONN))
            {
                // PMBIN_JOB is a static field that this assignment overwrites. Concurrent calls
                // therefore share and overwrite the same job label.
                PMBIN_JOB = otnAsonGenericService.find(PhysicalConn.class, connId).getGuiLabel();
            }                
            else
               PMBIN_JOB = otnConnBrowser.getNetworkConnectionById(connId).getName();
            neVsPmBinTpDataList = getNeVsPmBinTpDataListByConns(pmBinUserInputWrapper.getPmBInUserInputList());
         }

         // If this request comes from connection 360 view   
         else if (client == 1)
         {
            PMBIN_JOB = pmBinUserInputWrapper.getPmBInUserInputList().get(0).getNeName()+ "/"
                  + pmBinUserInputWrapper.getPmBInUserInputList().get(0).getPortLabel();
            neVsPmBinTpDataList = getNeVsPmBinTpDataListByPmtps(pmBinUserInputWrapper.getPmBInUserInputList());
         }

         // If this request comes from Monitored PMTP view  
         else if (client == 2)
         {
        	PMBIN_JOB = pmBinUserInputWrapper.getPmBInUserInputList().get(0).getNeName()+ "/"
                  + pmBinUserInputWrapper.getPmBInUserInputList().get(0).getPortLabel();
            neVsPmBinTpDataList = getNeVsPmBinTpDataListByNodeTps(pmBinUserInputWrapper.getPmBInUserInputList());
         }
         // Logical connections whose A and Z ports are both on one of the listed card names are
         // rejected before any job is created. If either TP lookup returns null, the request goes
         // through.
         if ((client == 0) && (connId > 0) && (connType.equals(LOGICAL_CONN)))
         {
        	List<String> cardListForFakeports =  new ArrayList<String>(Arrays.asList("D5X500","D5X500Q","D5X500L"));
        	NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
        	TPData aTpData = tpBrowserHelper.getTPDataByTpId(conn.getA1TPData().ptpId);
        	TPData zTpData = tpBrowserHelper.getTPDataByTpId(conn.getZ1TPData().ptpId);
        	if (aTpData != null && zTpData != null && cardListForFakeports.contains(aTpData.getCardName()) && cardListForFakeports.contains(zTpData.getCardName())) {
        		throw new PmClearBinInputProcessingFailedException("ClearPm not supported for any ports involved in this connection");
        	}

         }
         CmdRequestCallingContext context = new CmdRequestCallingContext();

         // Any operation type other than zero creates no job and sends nothing; it is only logged.
         if (pmBinUserInputWrapper.getOperType() == CMD_CLEAR_PMBIN_OPER)
         {
            LOGGER.debug("Command: {}", CMD_CLEAR_PMBIN);

            // Prepare the name of the Job based on the Client
            if (pmBinUserInputWrapper.getClient() == 0)
            {
               if (pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType()
                     .equalsIgnoreCase(PHYSICAL_CONN))
                  taskDetails = "Clear current PM Bin of all the tps associated to the selected physical connection";
               else if (pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType()
                     .equalsIgnoreCase(INFRA_CONN)
                     || pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType().equalsIgnoreCase(LOGICAL_CONN))
                  taskDetails = "Clear current PM Bin of all the tps associated to the selected Infra connection";
               else if (pmBinUserInputWrapper.getPmBInUserInputList().get(0).getConnType()
                     .equalsIgnoreCase(SERVICE_CONN))
                  taskDetails = "Clear current PM Bin of all the tps associated to the selected service";
            }

            // Client: PMTPs List
            else if (pmBinUserInputWrapper.getClient() == 1)
               taskDetails = "Clear current PM Bin of the selected PMTPs, Connection 360 view.";

            // Client: Monitored PMTPs List
            else if (pmBinUserInputWrapper.getClient() == 2)
               taskDetails = "Clear current PM Bin of the selected Monitored PMTPs, Node level";
            else
            {
               taskDetails = "Unknown Target";
               throw new PmClearBinInputProcessingFailedException("Clear PM Bin not supported on selected object");
            }                       

            long jobId = -1, taskId = -1;

            // The job and task rows are created before any request is sent, so the callbacks
            // always have a job id in the context to update.
            jobId = jobDao.addJob(getJobDAODetails(user, PMBIN_JOB, taskDetails, CMD_CLEAR_PMBIN));

            final long jobHandle = jobId;
            taskId = jobDao.addJobTask(getJobTaskDAODetails(PMBIN_JOB, jobHandle, taskDetails));
            LOGGER.debug("Setting context JobId : {} and TaskId : {}", jobId, taskId);

            // Identify the number of individual commands to be sent. Each command will be addressed to one eml mapper
            final Set<String> neIdsKey = neVsPmBinTpDataList.keySet();
            LOGGER.debug("Number of requests to be sent for this job : {}", neIdsKey.size());

            LOGGER.debug("Updating Clog target object : {}", PMBIN_JOB);
            // The target object of the reply log is set to the job label before sending, so all
            // later intermediate and stop messages refer to it.
            multipleRepliesFactory.updateTargetObjectMessage(pmBinUserInputWrapper.getSessionId(),
                  pmBinUserInputWrapper.getRequestId(), new String[]
                  { PMBIN_JOB });
            LOGGER.debug("Clog target object successfully updated");

            context.setJobid(jobId);
            context.setJobtaskId(taskId);
            // Key "counter" is the same value as COUNTER, which handlePostCompletion casts to
            // Integer. Each of these seed values must be present before any request completes, or
            // the Integer unboxing in the callbacks fails.
            context.getAdditionalInfo().put("counter", counter);
            // REQUESTSCOUNT is the number of NE groups, not the number of TPs. chkJobCompletion
            // finishes the job once COUNTER reaches it, so one request is sent per map key. For
            // example, 3 keys means the job closes after the third handlePostCompletion.
            context.getAdditionalInfo().put(REQUESTSCOUNT, neIdsKey.size());
            context.getAdditionalInfo().put(SUCCESSCOUNT, successCount);
            // All requests share this one list, and requestCompleted appends each request's
            // per-NE/TP results to it. chkJobCompletion turns the combined list into messages only
            // after the last request.
            context.getAdditionalInfo().put(NEVSTPRESPLIST, neVsTpRespMapList);
            // OPERATION is the empty string, so the command name is stored under key "".
            context.getAdditionalInfo().put(OPERATION, CMD_CLEAR_PMBIN);
            context.getAdditionalInfo().put(REQUESTID, pmBinUserInputWrapper.getRequestId());
            context.getAdditionalInfo().put(SESSIONID, pmBinUserInputWrapper.getSessionId());

            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("JobDetails={}. Preparing data for clear command...", taskDetails);
            }

            for (String neid : neIdsKey)
            {
               if (LOGGER.isDebugEnabled())
               {
                  LOGGER.debug("Preparing data for clear command for NeId: {}", neid);
               }

               // Invoke command to clear PMs on NE.
               request = prepareData(CMD_CLEAR_PMBIN, context, neVsPmBinTpDataList.get(neid));

               if (null != request)
               {
                  if (LOGGER.isDebugEnabled())
                  {
                     LOGGER.debug("going to send command request for NeId {}", neid, request);
                  }

                  sendRequest(request);

                  if (LOGGER.isDebugEnabled())
                  {
                     LOGGER.debug("Sent command request for NeId {}", neid);
                  }
               }
            }
         }
         else
         {
            LOGGER.debug("Unknown Request !!");
         }
      }
      catch (final PmClearBinInputProcessingFailedException pce)
      {
         // Input errors are rethrown under their own type so callers can tell them apart from the
         // generic failure wrapper below.
         throw new PmClearBinInputProcessingFailedException(pce.getMessage(), pce);
      }
      catch (final Throwable te)
      {
         LOGGER.error("Exception occured while processing clearPmBin request:", te.getMessage(), te);
         throw new ClearPmBinGenericException("Exception occured while processing clearPmBin request:"
               + te.getMessage(), te);
      }

      LOGGER.info("clearPmBin End");
   }

   /**
    * Triggers the command via the command framework.
    * 
    * @param request command request
    */
   public void sendRequest(CmdRequest request)
   {
      LOGGER.debug("Triggering command via command framework");
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("Request={}{}", request);
      }
      // The command is actually dispatched here. Completion is reported asynchronously through
      // requestCompleted and handlePostCompletion.
      request.commitDoWrite();
   }

   /**
    * This method is used for getting the jobTask related information
    * 
    * @param job
    * @param jobHandle
    * @param taskDeatil
    * @return JobTaskDAO
    */
   private JobTaskDAO getJobTaskDAODetails(String job, long jobHandle, String taskDeatil)
   {
      final JobTaskDAO jobTaskDetails = new JobTaskDAO();
      try
      {
         jobTaskDetails.setJobHandle(jobHandle);
         jobTaskDetails.setStartTime(getTime());
         jobTaskDetails.setTaskName(job);
         jobTaskDetails.setTaskStatus(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
         jobTaskDetails.setTaskDetails(taskDeatil);
         jobTaskDetails.setRunId(1L);
      }
      catch (final Exception e)
      {
         LOGGER.error("Exception is :", e);
      }
      return jobTaskDetails;
   }

   /**
    * This method is used for getting the job related information
    * 
    * @param user
    * @param jobName
    * @param jobDetail
    * @param cmdRequest
    * @return JobDAO
    */
   private JobDAO getJobDAODetails(String user, String jobName, String jobDetail, String cmdRequest)
   {
      final JobDAO jobDetails = new JobDAO();
      final String newJobName = jobNameWithDate(jobName);
      LOGGER.debug("Job Name :{}", newJobName);
      jobDetails.setName(newJobName);
      int ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.SYNC.ordinal();
      if (cmdRequest.equalsIgnoreCase(CMD_CLEAR_PMBIN))
         ordinal = JOB_LIST_DB_ENUMS.JOB_TYPE.RESET.ordinal();
      jobDetails.setJobType(ordinal);
      jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.PM_BIN.ordinal());
      jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
      jobDetails.setCreateTime(getTime());
      jobDetails.setDescription(jobDetail);
      jobDetails.setLastModificationTIme(getTime());
      jobDetails.setUserName(user);
      return jobDetails;
   }

   /**
    * This method is used to create job name
    * 
    * @param jobName
    * @return job name String
    */
   private String jobNameWithDate(String jobName)
   {
      final Date date = new Date();
      final SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
      return jobName + " - " + sdf.format(date);
   }

   /**
    * This method is used to give the current time.
    * 
    * @return long
    */
   private long getTime()
   {
      final Date dt = new Date();
      final long utcTime = DateUtil.fromServerDateToUTCLong(dt);
      LOGGER.debug("Returning currentTime = {}", utcTime);
      return utcTime;
   }

   /**
    * This function is called on completion of each request.Total success count is incremented here.
    * 
    * @param request
    * @param ctx
    */
   public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx)
   {
      LOGGER.debug("Inside requestCompleted :: service:: {}", request.getExecutionStatus());
      // An execution status of 1 counts as success. Every other value leaves the success count
      // unchanged, but the request's response map is still collected.
      if (request.getExecutionStatus() == 1)
      {
         int successCount = (Integer) ctx.getAdditionalInfo().get(SUCCESSCOUNT);
         ctx.getAdditionalInfo().put(SUCCESSCOUNT, ++successCount);
      }

      final PmBinReqDataWrapper changeReq = (PmBinReqDataWrapper) request.getObjectActedUpon();

      @SuppressWarnings("unchecked")
      final List<Map<String, Map<String, String>>> neVsTpRespMapList = (List<Map<String, Map<String, String>>>) ctx
            .getAdditionalInfo().get(NEVSTPRESPLIST);

      neVsTpRespMapList.addAll(changeReq.getNeVsTpRespMapList());
      ctx.getAdditionalInfo().put(NEVSTPRESPLIST, neVsTpRespMapList);
   }

   /**
    * This function is called on completion of each request.
    * The counter is incremented by one for completion of each request, then 'chkJobCompletion()' is called.
    * 
    * @param ctx
    */
   public void handlePostCompletion(CmdRequestCallingContext ctx)
   {
      LOGGER.info("Inside handlePostCompletion :: service");
      // Every completion increments the counter, whether it succeeded or failed. It is the only
      // trigger for finishing the job.
      int counter = (Integer) ctx.getAdditionalInfo().get(COUNTER);
      ctx.getAdditionalInfo().put(COUNTER, ++counter);
      chkJobCompletion(ctx);
   }

   /**
    * This function is called on completion of each request.This function checks for job completion.It is invoked from 'handlePostCompletion()'. Job completion is done here.Total success
    * count is evaluated here.DB is updated for failure of the requests.
    * Clog messages are updated here.
    * 
    * @param ctx
    */
   private void chkJobCompletion(CmdRequestCallingContext ctx)
   {
      LOGGER.info("chkJobCompletion Begin...");

      final int counter = (Integer) ctx.getAdditionalInfo().get(COUNTER);
      final int requestCount = (Integer) ctx.getAdditionalInfo().get(REQUESTSCOUNT);
      final int successCount = (Integer) ctx.getAdditionalInfo().get(SUCCESSCOUNT);
      final String requestId = (String) ctx.getAdditionalInfo().get(REQUESTID);
      final String sessionId = (String) ctx.getAdditionalInfo().get(SESSIONID);
      @SuppressWarnings("unchecked")
      final List<Map<String, Map<String, String>>> listOfNeVsTpRespMap = (List<Map<String, Map<String, String>>>) ctx
            .getAdditionalInfo().get(NEVSTPRESPLIST);

      LOGGER.debug("chkJobCompletion :: counter : {} tpList size : {}", counter, requestCount);
      // The job is finalised only when the counter equals the request count exactly. If fewer
      // completions arrive, the job stays in progress.
      if (counter == requestCount)
      {
         // Assuming success by default.
         int taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal();
         RequestStatus clogStatus = RequestStatus.Success;

         // Outcome rules: no successes means FAILURE, some successes means PARTIAL, all successes
         // means SUCCESS. For example, with 4 requests and 2 successes the result is PARTIAL.
         if (successCount == 0)
         {
            taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal();
            clogStatus = RequestStatus.Failed;
         }
         else if (successCount < counter)
         {
            taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.PARTIAL.ordinal();
            clogStatus = RequestStatus.PartiallyFailed;
         }

         jobDao.updateJobTaskWithStatusByJobId(ctx.getJobid(), taskStatus, getTime());
         LOGGER.debug("Inside chkJobCompletion :: jobID : {}", ctx.getJobid());
         // Mark the job as complete
         asonJobUtil.updateAsonJob(ctx.getJobid(), 4);

         // Message indexes start at 1 and increase across every NE/TP entry of all requests,
         // giving each intermediate message a unique sequence number.
         int msgIndex = 1;

         for (final Map<String, Map<String, String>> neVsTpRespMap : listOfNeVsTpRespMap)
         {
            for (final Map.Entry<String, Map<String, String>> entry : neVsTpRespMap.entrySet())
            {
               final Map<String, String> tpVsStatus = entry.getValue();
               for (final Map.Entry<String, String> tpEntry : tpVsStatus.entrySet())
               {
                  final String neTpStatus = tpEntry.getValue();
                  String clogMessage = "NE: " + entry.getKey() + "TP:" + tpEntry.getKey();

                  // Success is detected with a case-insensitive substring match on the status
                  // text; a status with the "Partial" prefix is not a success. Any other status is
                  // logged as an error.
                  boolean isSuccess = !neTpStatus.startsWith("Partial") && neTpStatus.toUpperCase().contains("SUCCESS");
                  RequestType reqType = isSuccess ? RequestType.Info
                        : RequestType.Error;

                  if (isSuccess)
                     clogMessage = "Successful: NE: " + entry.getKey() + " TP:" + tpEntry.getKey();
                  else if (neTpStatus.contains("Operation not completed")
                        || neTpStatus.contains("Operation not started"))
                     clogMessage = neTpStatus;
                  else
                     clogMessage = "Failed: NE: " + entry.getKey() + " TP:" + tpEntry.getKey();

                  LOGGER.debug("chkJobCompletion :: creating clog intermediate messages: {}", clogMessage);
                  multipleRepliesFactory.createIntermediateMessage(sessionId, requestId,
                        String.valueOf(msgIndex++), reqType, clogMessage, new String[0]);
               }
            }
         }

         LOGGER.debug("chkJobCompletion :: clog intermediate messages done");

         // The stop message goes last, after all intermediate messages, and closes the reply-log
         // operation with the overall status.
         multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);

         LOGGER.debug("chkJobCompletion :: clog messages update completed");
      }

      LOGGER.info("chkJobCompletion End");
   }

   /**
    * This method is invoked to fill PM bin TP data for TPs in input connection.
    * The input user list request is from connection view.
    * 
    * @param pmBinUserInputs list of PM Bin user input
    * @return Map<String, List<PmBinTpData>>
    * @throws ClearPmBinGenericException Exception for Clear PM Bin
    */
   public Map<String, List<PmBinTpData>> getNeVsPmBinTpDataListByConns(List<PmBinUserInput> pmBinUserInputs)
         throws ClearPmBinGenericException
   {
      LOGGER.info("getNeVsPmBinTpDataListByConns() Begin...");
      final Map<String, List<PmBinTpData>> neVsPmBinTpDataList = new HashMap<String, List<PmBinTpData>>();

      List<Long> tpIdList = new ArrayList<Long>();
      String connType = null;

      for (final PmBinUserInput pmBinUserInput : pmBinUserInputs)
      {
         final long connId = Long.parseLong(pmBinUserInput.getConnId());

         // The config switch is checked for each input. When it is on, TP ids come from
         // configuration instead of the connection browser.
         boolean shouldMoc = otnPmConfig.shouldMocOtnPmClearbin();

         if (shouldMoc)
         {
            List<String> tpIdStrList = otnPmConfig.getOtnConnectionTpIdsAsList(connId);

            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("(MOCTP) ConnectionId={}, (Config) Total Tps found={}", connId, tpIdStrList.size());
            }

            for (String tpIdStr : tpIdStrList)
            {
               try
               {
                  if (LOGGER.isDebugEnabled())
                  {
                     LOGGER.debug("(MOCTP) Processing tp {}...", tpIdStr);
                  }
                  // Unparsable configured ids are logged and skipped so the remaining ids still
                  // get processed.
                  tpIdList.add(Long.parseLong(tpIdStr));
               }
               catch (Exception e)
               {
                  LOGGER.error("(MOCTP) Not able to parse moc tpId: {}", tpIdStr);
               }
            }

            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("(MOCTP) ConnectionId={}, (Actual) Total Tps found={}", connId, tpIdList.size());
               int count = 1;
               for (final long tpId : tpIdList)
               {
                  LOGGER.debug("{}) MocTpId={}", count++, tpId);
               }
            }
         }
         else
         {
            connType = pmBinUserInput.getConnType();
            // In the non-config path, each input's TPs are appended to tpIdList. Only the last
            // connection's type survives the loop.
            tpIdList.addAll(otnConnBrowser.getTpIdsBasedOnConnIdConnType(Long.parseLong(pmBinUserInput.getConnId()),
                  connType));
            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("ConnectionId={}, Total Tps found={}", connId, tpIdList.size());
               int count = 1;
               for (final long tpId : tpIdList)
               {
                  LOGGER.debug("{}) TpId={}", count++, tpId);
               }
            }
         }

         if (tpIdList.isEmpty())
            LOGGER.error("No TP IDs found [ConnectionId={},ConnectionType={}]", pmBinUserInput.getConnId(),
                  pmBinUserInput.getConnType());
      }

      // After the loop, tpIdList holds the TPs of all inputs, so the whole request aborts only
      // when no input gave any TP.
      if (tpIdList.isEmpty())
      {
         LOGGER.error("No TP IDs found for ");
         throw new ClearPmBinGenericException("ConnecctionProcessingError:No TP IDs found");
      }

      for (final long tpId : tpIdList)
      {
         final List<PmBinTpData> pmBinTpDataList = getPmBinTpDataListByTpIdAndConnType(tpId, connType);
         if (pmBinTpDataList.isEmpty())
            LOGGER.error("No TP Data found [tpId={},ConnectionType={}]", tpId, connType);

         for (final PmBinTpData pmBinTpData : pmBinTpDataList)
         {
        	 // IOM ports are skipped while doing clear bin
        	 if(!pmBinTpData.getTpDisplayLabel().startsWith("IOM")){      		
        	 
	            // Grouping uses the NE id concatenated with the EML mapper, so one request is
	            // built per NE and mapper pair. For example, NE 12 with mapper 3 gives key "123".
	            final String neId = Long.toString(pmBinTpData.getNeId());
	            String emlInst = pmBinTpData.getEmlMapper();
	            LOGGER.info("emlInst {}", emlInst);
	            String keyneIdEml = neId+emlInst;
	            LOGGER.info("keyneIdEml {}", keyneIdEml);
	
	            if (neVsPmBinTpDataList.containsKey(keyneIdEml))
	               neVsPmBinTpDataList.get(keyneIdEml).add(pmBinTpData);
	            else
	            {
	               final List<PmBinTpData> pmbinTpDataList = new ArrayList<PmBinTpData>();
	               pmbinTpDataList.add(pmBinTpData);
	               neVsPmBinTpDataList.put(keyneIdEml, pmbinTpDataList);
	            }
        	 }
         }
      }

      if (neVsPmBinTpDataList.isEmpty())
      {
         LOGGER.error("No TP Data found for selected connection !!");
         throw new ClearPmBinGenericException("ConnecctionProcessingError:No TP Data found");
      }

      LOGGER.debug("Size of neVsPmBinTpDataList: {}", neVsPmBinTpDataList.size());
      LOGGER.info("getNeVsPmBinTpDataListByConns() End !!");
      return neVsPmBinTpDataList;
   }

   /**
    * This method is invoked to fill PM bin TP data for selected PMTPs.
    * The input user list request is from Connection 360 view, below table.
    * 
    * @param pmBinUserInputs list of PM Bin user input
    * @return Map<String, List<PmBinTpData>>
    * @throws ClearPmBinGenericException Exception for Clear PM Bin
    */
   public Map<String, List<PmBinTpData>> getNeVsPmBinTpDataListByPmtps(List<PmBinUserInput> pmBinUserInputs)
         throws ClearPmBinGenericException
   {
      LOGGER.info("getNeVsPmBinTpDataListByPmtps() Begin...");

      final Map<String, List<PmBinTpData>> neVsPmBinTpDataList = new HashMap<String, List<PmBinTpData>>();
      TPData tpData = null;

      // For every PMR/PMT TPs, figure out TP Id
      LOGGER.debug("Getting TP data for connection PMTP");

      // Process each input
      for (final PmBinUserInput pmBinUserInput : pmBinUserInputs)
      {
         // Print the stored value
         LOGGER.debug("User Input:");
         LOGGER.debug("NE: {}, Port Label: {}, Monitored Rate: {}, Granularity: {}", pmBinUserInput.getNeName(), pmBinUserInput
               .getPortLabel(), pmBinUserInput.getMonitoredRate(), pmBinUserInput.getGranularity());

         // Make sure it's not a TCT, TCM port  
         if ((!pmBinUserInput.getPortLabel().contains("TCT-") && !pmBinUserInput.getPortLabel().contains("TCM-")))
         {
            short tpRate = 0;

            // Set TP rate
            tpRate = pmBinUserInput.getMonitoredRate();
            tpData = getTpDataByNeNameTpLabelAndTpRate(pmBinUserInput.getNeName(), pmBinUserInput.getPortLabel(), tpRate);

            if (null != tpData)
            {
               LOGGER.debug("Got TP Id :{}", tpData.getTpId());
               final PmBinTpData pmBinTpData = getPmBinTpDataByTpData(tpData);

               if (null != pmBinTpData)
               {
                  // Set granularity
                  final List<String> granList = new ArrayList<String>();
                  granList.add(pmBinUserInput.getGranularity());

                  pmBinTpData.setGranList(granList);

                  // Set mode
                  pmBinTpData.setModeTypeList(pmBinUserInput.getPmGroup());

                  final String neId = Long.toString(pmBinTpData.getNeId());
                  // second check to exclude iom 
                  if(!pmBinTpData.getTpDisplayLabel().startsWith("IOM")){
	                  // In this view, grouping is by NE id only, unlike the connection view, which
	                  // also adds the EML mapper to the key.
	                  if (neVsPmBinTpDataList.containsKey(neId))
	                     neVsPmBinTpDataList.get(neId).add(pmBinTpData);
	                  else
	                  {
	                     final List<PmBinTpData> pmbinTpDataList = new ArrayList<PmBinTpData>();
	                     pmbinTpDataList.add(pmBinTpData);
	                     neVsPmBinTpDataList.put(neId, pmbinTpDataList);
	                  }
                  }
               }
            }
         }
         else
         // TCT, TCM cases
         {
            LOGGER.debug("TCM TP");
            final PmBinTpData pmBinTpData = getPmBinTpDataForTcmTp(pmBinUserInput);

            short tpRate = 0;
            // find out ctp rate

            tpRate = pmBinUserInput.getMonitoredRate();

            // For TCM TPs the layer rate comes from the user's monitored rate, cast to short,
            // because no TP record was looked up.
            pmBinTpData.setLayerRate(tpRate);

            // Set granularity
            final List<String> granList = new ArrayList<String>();
            granList.add(pmBinUserInput.getGranularity());

            pmBinTpData.setGranList(granList);

            // Set mode
            pmBinTpData.setModeTypeList(pmBinUserInput.getPmGroup());

            final String neId = Long.toString(pmBinTpData.getNeId());
            // second check to exclude iom 
            if(!pmBinTpData.getTpDisplayLabel().startsWith("IOM")){
	            if (neVsPmBinTpDataList.containsKey(neId))
	               neVsPmBinTpDataList.get(neId).add(pmBinTpData);
	            else
	            {
	               final List<PmBinTpData> pmbinTpDataList = new ArrayList<PmBinTpData>();
	               pmbinTpDataList.add(pmBinTpData);
	               neVsPmBinTpDataList.put(neId, pmbinTpDataList);
	            }
            }
         }
      }

      if (neVsPmBinTpDataList.isEmpty())
      {
         LOGGER.error("No TP Data found for selected PM Tps !!");
         throw new ClearPmBinGenericException("ConnecctionProcessingError:No TP Data found");
      }

      LOGGER.debug("Size of neVsPmBinTpDataList: {}", neVsPmBinTpDataList.size());
      LOGGER.info("getNeVsPmBinTpDataListByPmtps() End");
      return neVsPmBinTpDataList;
   }

   /**
    * This method is invoked to fill PM bin TP data for selected Monitored PMTPs.
    * The input user list request is from Node level, Monitored PMTPs List view, below table.
    * 
    * @param pmBinUserInputs list of PM Bin user input
    * @return Map<String, List<PmBinTpData>>
    * @throws ClearPmBinGenericException Exception for Clear PM Bin
    */
   public Map<String, List<PmBinTpData>> getNeVsPmBinTpDataListByNodeTps(List<PmBinUserInput> pmBinUserInputs)
         throws ClearPmBinGenericException
   {
      LOGGER.info("getNeVsPmBinTpDataListByNodeTps() Begin...");

      final Map<String, List<PmBinTpData>> neVsPmBinTpDataList = new HashMap<String, List<PmBinTpData>>();
      TPData tpData = null;

      // For every PMR/PMT TPs, figure out TP Id
      LOGGER.debug("Getting TP data for Node PMTP");

      // Process each input
      for (final PmBinUserInput pmBinUserInput : pmBinUserInputs)
      {
         // Print the stored value
         LOGGER.debug("User Input:");
         LOGGER.debug("NE: {}, Port Label: {}, Effective Rate: {}, Granularity: {}", pmBinUserInput.getNeName(), pmBinUserInput
               .getPortLabel(), pmBinUserInput.getEffectiveRate(), pmBinUserInput.getGranularity());

         // Make sure it's not a TCT, TCM port  
         if ((!pmBinUserInput.getPortLabel().contains("TCT-") && !pmBinUserInput.getPortLabel().contains("TCM-")))
         {
            short tpRate = 0;

            // Set TP rate
            tpRate = pmBinUserInput.getMonitoredRate();
            tpData = getTpDataByNeNameTpLabelAndTpRate(pmBinUserInput.getNeName(), pmBinUserInput.getPortLabel(), tpRate);

            if (null != tpData)
            {
               LOGGER.debug("Got TP Id :{}", tpData.getTpId());
               final PmBinTpData pmBinTpData = getPmBinTpDataByTpData(tpData);

               if (null != pmBinTpData)
               {
                  // Set granularity
                  final List<String> granList = new ArrayList<String>();
                  granList.add(pmBinUserInput.getGranularity());

                  pmBinTpData.setGranList(granList);

                  // Set mode
                  pmBinTpData.setModeTypeList(pmBinUserInput.getPmGroup());

                  final String neId = Long.toString(pmBinTpData.getNeId());
                  if(!pmBinTpData.getTpDisplayLabel().startsWith("IOM")){
	                  if (neVsPmBinTpDataList.containsKey(neId))
	                     neVsPmBinTpDataList.get(neId).add(pmBinTpData);
	                  else
	                  {
	                     final List<PmBinTpData> pmbinTpDataList = new ArrayList<PmBinTpData>();
	                     pmbinTpDataList.add(pmBinTpData);
	                     neVsPmBinTpDataList.put(neId, pmbinTpDataList);
	                  }
                  }
               }
            }
         }
         else
         // TCT, TCM cases
         {
            LOGGER.debug("TCM TP");
            final PmBinTpData pmBinTpData = getPmBinTpDataForTcmTp(pmBinUserInput);

            short tpRate = 0;
            // find out ctp rate

            tpRate = (short) ConnectionObjectHelper.getConnectionRateAsInt(pmBinUserInput.getEffectiveRate());

            pmBinTpData.setLayerRate(tpRate);

            // Set granularity
            final List<String> granList = new ArrayList<String>();
            granList.add(pmBinUserInput.getGranularity());

            // The node-view TCM branch sets no PM group mode list, unlike the other branches.
            pmBinTpData.setGranList(granList);

            final String neId = Long.toString(pmBinTpData.getNeId());
            if(!pmBinTpData.getTpDisplayLabel().startsWith("IOM")){
	            if (neVsPmBinTpDataList.containsKey(neId))
	               neVsPmBinTpDataList.get(neId).add(pmBinTpData);
	            else
	            {
	               final List<PmBinTpData> pmbinTpDataList = new ArrayList<PmBinTpData>();
	               pmbinTpDataList.add(pmBinTpData);
	               neVsPmBinTpDataList.put(neId, pmbinTpDataList);
	            }
             }
         }
      }

      if (neVsPmBinTpDataList.isEmpty())
      {
         LOGGER.error("No TP Data found for selected PM Monitored Tps !!");
         throw new ClearPmBinGenericException("ConnecctionProcessingError:No TP Data found");
      }

      LOGGER.debug("Size of neVsPmBinTpDataList: {}", neVsPmBinTpDataList.size());
      LOGGER.info("getNeVsPmBinTpDataListByNodeTps() End");
      return neVsPmBinTpDataList;
   }

   /**
    * This function is used to get the PM bin tp data
    * 
    * @param tpData TP data
    * @return pm bin TP data
    */
   private PmBinTpData getPmBinTpDataByTpData(TPData tpData)
   {
      LOGGER.info("getPmBinTpDataByTpId() Begin...");

      final PmBinTpData pmBinTpData = new PmBinTpData();
      String netAdaptorName = "";
      final Oms1350NE ne = nodeCache.getOms1350NEUsingOtnNeId(tpData.getNeId());
      // Returns null when the NE is not in the cache. Callers drop such TPs.
      if (null == ne)
      {
         LOGGER.debug("No OMS NE info found for TP Id : {} TP Label: {}", tpData.getTpId(), tpData.getTpDisplayLabel());
         return null;
      }
      else
      {
         netAdaptorName = String.valueOf(ne.getEmlDomainId());
         // An EML domain id of 0 marks a virtual NE. Its TPs are left out by returning null.
         if (netAdaptorName.equals("0"))
         {
            LOGGER.debug("TP Id : {} of TP Label : {} is associated to Virtural NE, not adding to the list", tpData
                  .getTpId(), tpData.getTpDisplayLabel());
            return null;
         }
      }

      pmBinTpData.setEmlMapper(netAdaptorName);

      if (LOGGER.isDebugEnabled())
      {
         LOGGER
               .debug(
                     "getPmBinTpDataByTpData(): Generating PmBinTpData for TP [ TpId={}, NEId={}, DisplayedLabel={}, LayerRate={}]",
                     tpData.getTpId(), tpData.getNeId(), tpData.getTpDisplayLabel(), tpData.getLayerRate());
      }

      LOGGER.debug("Fill PM Bin TP Data for EML Mapper: {} EML NE Id: {} TP Id: {}", netAdaptorName, ne.getEmlNeId(),
            tpData.getTpId());
      if (null != tpData)
      {
         // The NE id set here is the EML NE id from the cache, not the TP's own NE id, so grouping
         // keys use EML ids.
         pmBinTpData.setNeId(ne.getEmlNeId());
         pmBinTpData.setNeName(tpData.getNeName());
         pmBinTpData.setNeModel(tpData.getNeModel());
         pmBinTpData.setNeSoftwareVersion(tpData.getNeSoftwareVersion());
         pmBinTpData.setNodeId(tpData.getNodeId());
         pmBinTpData.setNodeName(tpData.getNodeName());
         pmBinTpData.setPtpId(tpData.getPtpId());
         pmBinTpData.setPtpName(tpData.getPtpName());
         pmBinTpData.setSignalType(tpData.getSignalType());
         pmBinTpData.setTpDisplayLabel(tpData.getTpDisplayLabel());
         pmBinTpData.setTpId(tpData.getTpId());
         pmBinTpData.setTpName(tpData.getTpName());
         pmBinTpData.setLayerRate(tpData.getLayerRate());
         pmBinTpData.setTpUserLabel(tpData.getTpUserLabel());
      }

      LOGGER.info("getPmBinTpDataByTpId() End");
      return pmBinTpData;
   }

   /**
    * This function is used to get TP data list for the associated TPs of TPID.
    * 
    * @param tpId TP ID
    * @param connType Connection type
    * @return PM Bin TP data list
    */
   private List<PmBinTpData> getPmBinTpDataListByTpIdAndConnType(long tpId, String connType)
   {
      LOGGER.info("getPmBinTpDataListByTpIdAndConnType() Begin...");
      final List<PmBinTpData> pmBinTpDataList = new ArrayList<PmBinTpData>();
      final List<TPData> tpDataList = new ArrayList<TPData>();

      LOGGER.debug("TP Id: {} Connection Type: {}", tpId, connType);
      final TPData tpData = tpBrowserHelper.getTPDataByTpId(tpId);
      if (null != tpData)
      {
         tpDataList.add(tpData);

         // Physical Connection
         if (PHYSICAL_CONN.equals(connType))
         {
            // LINEIN
            if (tpData.getTpDisplayLabel().contains("-LINEIN"))
            {
               final String newTpLabel = tpData.getTpDisplayLabel().replace("-LINEIN", "-OSCSFP");

               final TPData tpDataForNewLabel = getTpDataByNeNameTpLabelAndTpRate(tpData.getNeName(), newTpLabel,
                     (short) tpData.getLayerRate());
               if (null != tpDataForNewLabel)
               {
                  tpDataList.add(tpDataForNewLabel);
                  LOGGER.debug("Added TP Data for TP: {}", newTpLabel);
               }
            }
            // LINE but not LINEOUT
            else if (tpData.getTpDisplayLabel().contains("-LINE")
                  && !tpData.getTpDisplayLabel().contains("-LINEOUT"))
            {
               String newTpLabel = tpData.getTpDisplayLabel().replace("-LINE", "-OSCSFP");
               TPData tpDataForNewLabel = getTpDataByNeNameTpLabelAndTpRate(tpData.getNeName(), newTpLabel,
                     (short) tpData.getLayerRate());

               if (null != tpDataForNewLabel)
               {
                  tpDataList.add(tpDataForNewLabel);
                  LOGGER.debug("Added TP Data for TP: {}", newTpLabel);
               }

               newTpLabel = tpData.getTpDisplayLabel().replace("-LINE", "-OSC");
               tpDataForNewLabel = getTpDataByNeNameTpLabelAndTpRate(tpData.getNeName(), newTpLabel,
                     (short) tpData.getLayerRate());

               if (null != tpDataForNewLabel)
               {
                  tpDataList.add(tpDataForNewLabel);
                  LOGGER.debug("Added TP Data for TP: {}", newTpLabel);
               }
            }

         }
         // Logical Connection
         else
         {
            // Every non-physical connection type adds the TCM TPs under this CTP, filled in with
            // parent fields they lack.
            final List<TPData> tcmTpDataList = tpBrowserHelper.getTcmTpDataByCtpIdAsList(tpId);
            if (tcmTpDataList.size() > 0)
            {
               if (LOGGER.isDebugEnabled())
               {
                  LOGGER.debug("{} TCMTPs found.{}", tcmTpDataList.size());
               }

               for (final TPData tcmTpData : tcmTpDataList)
               {
                  if (LOGGER.isDebugEnabled())
                  {
                     LOGGER.debug("Updating TcmTpData with TpData for {}:{}:{} [CtpId={}]" + tcmTpData.getNeId(),
                           tcmTpData.getTpDisplayLabel(), tcmTpData.getLayerRate(), tcmTpData.getTpId());
                  }
                  updateTcmTpData(tcmTpData, tpData);
                  tpDataList.add(tcmTpData);
               }
            }
            else
            {
               if (LOGGER.isDebugEnabled())
               {
                  LOGGER.debug("No TCMTPs found for {}{}", tcmTpDataList);
               }
            }
         }
         // Now we can have single TP Data or Multiple TP data
         for (final TPData tpDataFromList : tpDataList)
         {
            // Get PM Bin TP data from TP data
            final PmBinTpData pmBinTpData = getPmBinTpDataByTpData(tpDataFromList);
            if (null != pmBinTpData)
            {
               pmBinTpDataList.add(pmBinTpData);
            }

         }
      }
      LOGGER.info("getPmBinTpDataListByTpIdAndConnType() End");
      return pmBinTpDataList;
   }

   /**
    * This function is used for updating the TCM TP data.
    * 
    * @param tcmTpDataOut TCM TP data output param
    * @param tpDataIn TP data input param
    */
   private void updateTcmTpData(TPData tcmTpDataOut, TPData tpDataIn)
   {
      tcmTpDataOut.setEffectiveRate(tpDataIn.getEffectiveRate());
      tcmTpDataOut.setNeModel(tpDataIn.getNeModel());
      tcmTpDataOut.setNeName(tpDataIn.getNeName());
      tcmTpDataOut.setNeSoftwareVersion(tpDataIn.getNeSoftwareVersion());
      tcmTpDataOut.setNodeId(tpDataIn.getNodeId());
      tcmTpDataOut.setPtpId(tpDataIn.getPtpId());
      tcmTpDataOut.setPtpName(tpDataIn.getPtpName());
      tcmTpDataOut.setSignalType(tpDataIn.getSignalType());

   }

   /**
    * This function is used for getting the PM bin TP data for TCM TP.
    * 
    * @param pmBinUserInput PM Bin user input
    * @return PM Bin TP data
    */
   private PmBinTpData getPmBinTpDataForTcmTp(PmBinUserInput pmBinUserInput)
   {
      LOGGER.info("getPmBinTpDataForTcmTp() Begin...");
      // This throws a NullPointerException if no NE has this name. If the cache has no NE, the EML
      // fields stay empty or 0 and the mapper is never set.
      final long neNeId = neBrowserHelper.getNetworkElementByName(pmBinUserInput.getNeName()).getNeId();
      final PmBinTpData pmBinTpData = new PmBinTpData();

      String netAdaptorName = "";
      long emlNeId = 0;
      long associatedNodeId = 0;
      final Oms1350NE ne = nodeCache.getOms1350NEUsingOtnNeId(neNeId);
      if (null != ne)
      {
         netAdaptorName = String.valueOf(ne.getEmlDomainId());
         pmBinTpData.setEmlMapper(netAdaptorName);
         emlNeId = ne.getEmlNeId();
         associatedNodeId = ne.getAssociatedNodeId();
      }

      LOGGER.debug("Fill PM Bin TP Data for TCM TP:- EML Mapper: {} EML NE Id:  {}  and Port Label: {}",
            netAdaptorName, emlNeId, pmBinUserInput.getPortLabel());

      // The TCM record's NE id is the EML NE id, or 0 when the NE is not cached. Grouping is done
      // with this value.
      pmBinTpData.setNeId(emlNeId);
      pmBinTpData.setNeName(pmBinUserInput.getNeName());
      pmBinTpData.setNodeId(associatedNodeId);
      pmBinTpData.setTpDisplayLabel(pmBinUserInput.getPortLabel());

      LOGGER.info("getPmBinTpDataForTcmTp() End");
      return pmBinTpData;
   }

   /**
    * This function is used for data on NE Name, TP data label and Rate.
    * 
    * @param neName NE name
    * @param tpLabel The TP data label
    * @param tpRate The TP data rate
    * @return TP data
    */
   private TPData getTpDataByNeNameTpLabelAndTpRate(String neName, String tpLabel, short tpRate)
   {
      LOGGER.info("getTpDataByNeNameTpLabelAndRate Begin...");
      TPData tpData = null;
      LOGGER.debug("Getting ne id for NE: {}", neName);
      // This throws a NullPointerException when no NE has this name.
      final long neNeId = neBrowserHelper.getNetworkElementByName(neName).getNeId();

      // For OCS: Get TP Id without layer rate
      if (neName.contains("#OCS"))
      {
         LOGGER.debug("OCS NE");
         LOGGER.debug("Getting tp id for NE id: {} and Port Label: {}", neNeId, tpLabel);
         tpData = tpBrowserHelper.getTpByNeIdAndTpName(neNeId, tpLabel);
      }
      // For non-OCS: Get TP Id with layer rate
      else
      {
         LOGGER.debug("Getting tp id for NE id: {}, Port Label: {} and Layer Rate: {}", neNeId, tpLabel, tpRate);
         tpData = tpBrowserHelper.getTpByNeIdTpNameAndTpRate(neNeId, tpLabel, tpRate);

         // If not found with rate 200, try again with rate 20
         if (null == tpData && tpRate == 200)
         {
            tpRate = 20;
            tpData = tpBrowserHelper.getTpByNeIdTpNameAndTpRate(neNeId, tpLabel, tpRate);
         }
      }

      LOGGER.info("getTpDataByNeNameTpLabelAndRate End");
      return tpData;
   }

@Override
public List<String> getNadGroupnameFromNodeHandle(String nodename)
{
	try
	{
		List<String> nadGroupNameList = new ArrayList<String>();
		
		LOGGER.info("Gettig NAd details based on the neid {}" , nodename);       

		String query = "SELECT GROUPNAME as HOOKMAPPER FROM NODE,NADOBJECTS WHERE NODE.HANDLE = NADOBJECTS.OID AND NODE.NAME= ?";
		
		LOGGER.info("Query to be executed for the tp is {}" , query);

		LOGGER.info("JDBC template value is {}" , jdbcTemplate);
		
		// The node name is passed as a bind parameter, not concatenated into the SQL.
		nadGroupNameList =jdbcTemplate.queryForList(query, String.class,nodename);

		if(nadGroupNameList != null && nadGroupNameList.size() > 0)
		{
			return nadGroupNameList;
		}

		return Collections.emptyList();
	}
	catch (Exception ex)
	{
		LOGGER.error("Exception while collecting nad group names {}", ex);
		return Collections.emptyList();
	}
}
}
