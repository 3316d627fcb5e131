/*
 * Handles one scheduled current-PM request for a port. execute reads the request from the job data
 * map and rejects unsupported cases through processFailureCases: ENE, the 1830VWM NE type, SIG
 * ports, missing inputs and two pack/rate combinations. processFailureCases publishes a failure
 * response to the request's channel, marks the run FAILURE and deletes the job. An accepted
 * request gets a response filled with randomly valued counters, and a CurrentPmRequestEntry is
 * handed to RetrievePMFromNEJobHelper for retrieval from the NE. postExecute deletes the job after
 * its final firing, judged by the trigger having no next fire time.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.scheduler.job.QuartzContextDetails;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.nokia.oms.cmd.xos.RetrievePMFromNEJobHelper;
import com.nokia.oms.cmd.xos.data.CurrentPmRequestEntry;
import com.nokia.oms.cmd.xos.data.currentPm.CounterObject;
import com.nokia.oms.cmd.xos.data.currentPm.CurrentPmError;
import com.nokia.oms.cmd.xos.data.currentPm.PMJobEventResponse;
import com.nokia.oms.cmd.xos.data.currentPm.PMJobEvent_Data;
import com.nokia.oms.cmd.xos.data.currentPm.PMPortData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.quartz.PersistJobDataAfterExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Quartz's PersistJobDataAfterExecution stores the job data map back after each run, so the values
 * read in execute carry across firings of a repeating trigger.
 */
@PersistJobDataAfterExecution
public class RetrievePMJob extends AbstractOMSJob {

  @Autowired
  PMJobEventSubscriberPublisher publisher;

  @Autowired
  private JobDetailService jobDetailService;

  @Autowired
  RetrievePMFromNEJobHelper pmjobHelper;

  /**
   * Pack names whose ports cannot give PM at rate 200. Each key maps to itself and only its
   * presence is checked.
   */
  private static final Map<String, String> isPackManagedByESMForDSR = createDSRMap();
  
  /**
   * Shared by every run of this instance; it gives each counter a value from 0 to 99.
   */
  private Random r = new Random();

  /**
   * Builds the pack-name lookup once at class initialisation; the code here only reads it
   * afterwards.
   */
  private static Map<String, String> createDSRMap() {
    Map<String, String> esmPacks = new HashMap<String, String>();
    esmPacks.put("11QPE24", "11QPE24");
    esmPacks.put("11OPE8", "11OPE8");
    esmPacks.put("11QCE12X", "11QCE12X");         
    esmPacks.put("103SCEC", "103SCEC");
    esmPacks.put("11OCEC", "11OCEC");
    esmPacks.put("12CE120", "12CE120");   

    return esmPacks;
  }


  /**
   * Takes the text before the first hyphen as the pack name and looks it up, e.g. "11QPE24-1-3-C1"
   * gives "11QPE24" and true. A name with no hyphen, or one starting with a hyphen, leaves
   * packname null; HashMap.get(null) returns null, so the result is false. tpName must not be
   * null.
   */
  public boolean isPackManagedbyESMforDSR(String tpName){
    String packname = null;
    if(tpName.indexOf("-")>0) {
      packname = tpName.substring(0, tpName.indexOf("-"));
    }
    if (isPackManagedByESMForDSR.get(packname) != null) return true;    
    return false;
  }


  /**
   * Validates the request and then either fails it or forwards it for retrieval. Each rejection
   * returns the list from processFailureCases, and an accepted request returns the list after the
   * helper call. Any exception is logged and the method returns null.
   */
  @Override
  public List<JobHistoryRunDetails> execute(OMSJobExecutionContext context) {
    try {
      Logger log = LoggerFactory.getLogger(RetrievePMJob.class);            
      boolean isSimulateDataRequired = false;

      try {

        log.info("Entering triggerRetrievePM");
        // A missing or non-numeric portId makes parseLong throw, and an absent isEne or tpRate
        // makes unboxing throw. Both end in the catch below with a null return and no failure
        // response published.
        long portId = Long.parseLong((String) context.getJobDataMap().get("portId"));
        String ptpName = (String) context.getJobDataMap().get("ptpName");
        String ncName = (String) context.getJobDataMap().get("ncId");
        String neName = (String) context.getJobDataMap().get("neName");
        String requestId = (String) context.getJobDataMap().get("requestId");              
        String neId = (String) context.getJobDataMap().get("neId");
        String channelName = (String) context.getJobDataMap().get("cometURL");
        boolean isEne = (Boolean) context.getJobDataMap().get("isEne");        
        short tpRate = (Short) context.getJobDataMap().get("tpRate");
        String granularity = (String)context.getJobDataMap().get("granularity");
        String location = (String)context.getJobDataMap().get("location");
        String direction = (String)context.getJobDataMap().get("direction");
        String isSimulateData = (String)context.getJobDataMap().get("isSimulateData");
        String ctpName = (String)context.getJobDataMap().get("ctpName");
        String ftpName = (String)context.getJobDataMap().get("ftpName");
        String guiPortName = (String)context.getJobDataMap().get("guiPortName");
        String emlNeType = (String)context.getJobDataMap().get("emlNeType");
        
        Map<String, Object> dataMap = context.getJobDataMap();
        QuartzContextDetails details = context.getQuartzContextDetails();
        List<JobHistoryRunDetails> job = new ArrayList<JobHistoryRunDetails>();
        String reasonCode;
        ArrayList<String> errorCodes;  
        
        // The checks run in this order, so a request that matches several gets the reason code of
        // the first. Each check passes the failing value (port name or NE type) as the error data.
        if(isEne){
          log.info("ENE case. Hence fail the request");    
          reasonCode = "I18N_CURRENTPM_SCHEDULER_FAILED_ENE";
          errorCodes = new ArrayList<String>();
          errorCodes.add(ptpName);
          return processFailureCases(requestId, portId, job, context, 
              channelName, reasonCode, errorCodes);
        }
        
        if(emlNeType != null && emlNeType.equalsIgnoreCase("1830VWM")){
          log.info("1830VWM NE. Hence fail the request");    
          reasonCode = "I18N_CURRENTPM_SCHEDULER_FAILED_INVALID_NE";
          errorCodes = new ArrayList<String>();
          errorCodes.add(emlNeType);
          return processFailureCases(requestId, portId, job, context, 
              channelName, reasonCode, errorCodes);
        }
        
        if (ptpName != null && ptpName.contains("-SIG")){
          log.info("SIG ports. Hence fail the request");    
          reasonCode = "I18N_CURRENTPM_SCHEDULER_FAILED_SIG";
          errorCodes = new ArrayList<String>();
          errorCodes.add(ptpName);
          return processFailureCases(requestId, portId, job, context, 
              channelName, reasonCode, errorCodes);

        }

          // portId is -1 only when the stored string is "-1". A null neName, ncName or ptpName
          // also fails here with the scheduling error code.
          if (portId == -1 || neName == null || ncName == null || ptpName == null) {
            log.info("Input Error case. Hence fail the request");   
            reasonCode = "I18N_CURRENTPM_FAILED_SCHEDULING_ERROR";
            errorCodes = new ArrayList<String>();
            errorCodes.add(ptpName);
            return processFailureCases(requestId, portId, job, context, 
                channelName, reasonCode, errorCodes);
          }

          if(log.isInfoEnabled()){
            log.info("port name is {}", ptpName);
            log.info("tprate is {}", Short.valueOf(tpRate));
            log.info("is tpRate 200 is {}", String.valueOf(tpRate == 200));
          }
          // Rate 200 on a port whose pack is in the ESM map is rejected, e.g. "11OPE8-1-2-C3" at
          // rate 200; the same port at another rate passes on. errorCodes stays empty for both
          // rate rejections.
          if (ptpName != null && tpRate == 200 && isPackManagedbyESMforDSR(ptpName)) {
            log.info("Pack is managed by ESM and hence doesnt support pmtps as DSR rate. Skip the request");    
            String reasonCodeOS = "I18N_CURRENTPM_FAILED_NOT_SUPPORTED_CONNRATE_OS";
            reasonCode = "I18N_CURRENTPM_FAILED_NOT_SUPPORTED_CONNRATE";                        
            errorCodes = new ArrayList<String>();
            if(tpRate!=20){
              return processFailureCases(requestId, portId, job, context, 
                channelName, reasonCode, errorCodes);  
            }
            else {
              return processFailureCases(requestId, portId, job, context, 
                  channelName, reasonCodeOS, errorCodes);  
            } 
          }
          else if (ptpName != null && (ptpName.toUpperCase().contains("RA2P") && tpRate == 230 )) {
            log.info("{} doesn't support PM at {} rate.", ptpName,  Short.valueOf(tpRate));
            String reasonCodeOS = "I18N_CURRENTPM_FAILED_NOT_SUPPORTED_CONNRATE_OS";
            reasonCode = "I18N_CURRENTPM_FAILED_NOT_SUPPORTED_CONNRATE";                        
            errorCodes = new ArrayList<String>();
            if(tpRate!=20){
              return processFailureCases(requestId, portId, job, context, 
                channelName, reasonCode, errorCodes);  
            }
            else {
              return processFailureCases(requestId, portId, job, context, 
                  channelName, reasonCodeOS, errorCodes);  
            } 
          }
          
          PMJobEventResponse jobResponse = new PMJobEventResponse();         
          PMJobEvent_Data response = new PMJobEvent_Data();
          CounterObject object = null;

          ArrayList<CounterObject> counterData = new ArrayList<CounterObject>();
          // Code for inserting counter Fake data for an on-demand request
          String[] counterlist = new String[0];
          // Counters named in the comma-separated "counters" entry come first, each with a random
          // value. Names are not trimmed, so " ETHPKTS" with a leading space counts as a different
          // name.
          if(dataMap.get("counters") != null){
            String counters = (String)dataMap.get("counters");
            counterlist = counters.split(",");
            for (int i = 0; i < counterlist.length; i++) {
              object = new CounterObject();
              object.setName(counterlist[i]);              
              object.setValue(String.valueOf(r.nextInt(100)));
              counterData.add(object);
            }
          }

          // The requested names guard the default set below, because addFakeCounter skips any name
          // already present. With counters "ETHPKTS,ETHOCTETS" the list holds those two plus the
          // other seven defaults, nine in all; with no counters entry, all nine defaults are
          // added.
          List<String> existingCounterNames = Arrays.asList(counterlist);
          addFakeCounter("ETHUNDRSIZEPKTS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("ETHPKTS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("ETHPKTER", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("ETHOCTETS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("ETHCRCAE", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("ETHBCSTPKTS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("SES-PCS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("SESF-PCS", r.nextInt(100),counterData,existingCounterNames);
          addFakeCounter("BOGUS_COUNTER", r.nextInt(100),counterData,existingCounterNames);


          ArrayList<PMJobEvent_Data> data = new ArrayList<PMJobEvent_Data>();
          ArrayList<Object> finalCounterData = new ArrayList<Object>();
          // The counter list becomes the single element of the counter data, so the response
          // carries a list that contains one list.
          finalCounterData.add(counterData);
          log.info("tprate is before adding to response {}", Short.valueOf(tpRate));
          PMPortData portData = new PMPortData();
          // The port id is the raw string from the data map, not the parsed long.
          portData.setPortId((String) dataMap.get("portId"));  
          log.info("tprate is {}", Short.valueOf(tpRate));
          portData.setPortRate(Short.toString(tpRate));
          String timeStamp = (new Date()).toString();
          response.setCounterData(finalCounterData);
          response.setPort(portData);
          response.setTimeStamp(timeStamp);
          // No next fire time means this run is the trigger's last. The response then reports
          // status 11 with successful completion and the run is recorded SUCCESS; a repeating
          // trigger gives status 1, not complete, and IN_PROGRESS.
          Date nextFireTime = details.getNextFireTime();
          if (nextFireTime == null) {
            jobResponse.setReqCompletionStatus(11);
            jobResponse.setSuccessfulCompletion(true);                        
            updateJob(job, JobHistoryStatus.SUCCESS);
          } else {
            jobResponse.setReqCompletionStatus(1);            
            jobResponse.setSuccessfulCompletion(false);            
            updateJob(job, JobHistoryStatus.IN_PROGRESS);
          }
          jobResponse.setTimeStamp(timeStamp);        
          data.add(response);
          jobResponse.setJobName((String) dataMap.get("JobName"));                
          jobResponse.setRequestId((String) dataMap.get("requestId"));      
          jobResponse.setData(data);          

          if (isSimulateDataRequired) {
            publisher.publishToChannel(channelName, jobResponse);
          }

          // For the current pm request, collect the attributes & key which shall be used to identify the response after actual data is retrieved
          CurrentPmRequestEntry entry = new CurrentPmRequestEntry();

          entry.setPortId(portId);
          entry.setPtpName(ptpName);
          entry.setNcName(ncName);
          entry.setNeName(neName);
          entry.setNeId(neId);         
          entry.setRequestId(requestId);         
          entry.setChannelName(channelName);
          // Carries the status chosen above: 11 on the last run and 1 otherwise.
          entry.setJobResponse(jobResponse.getReqCompletionStatus());
          entry.setLayerRate(tpRate);
          entry.setGranularity(granularity);
          entry.setLocation(location);
          entry.setDirection(direction);
          entry.setIsSimulateData(isSimulateData);
          entry.setEmlNeId(neName);
          entry.setGuiPortName(guiPortName);
          // ctpName and ftpName are set only when present; otherwise the entry keeps its defaults.
          if(ctpName != null){
            entry.setCtpName(ctpName);
          }
          if(ftpName != null){
            entry.setFtpName(ftpName);
          }
          
          // Retrieval of the actual PM is left to the helper, keyed by requestId. This method
          // returns as soon as the call does, with the job list as updateJob left it.
          pmjobHelper.getCurrentPmFromNE(entry, requestId);
          return job;

        } catch (RuntimeException e) {
          // Exceptions from reading the data map, building the response or the helper call end
          // here. They are only logged, and control falls through to the null return.
          log.error("Runtime Exception is :", e);
        } catch (Exception e) {
          log.error("Exception is :", e);
        } finally {
          // Runs on every path, including the returns above, and only writes a debug line.
          StringBuilder dud = new StringBuilder(500);
          dud.append("Finally Block : Job Completed with success/failure");
          if (log.isDebugEnabled()) {
            log.debug(dud.toString());
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Only exception paths reach here and return null; success and failure paths return the list.
      return null;
    }
  
  
  /**
   * Appends one counter with the given name and value unless the name is in existingCounterNames.
   * Membership is checked against that list only, not against allCounters.
   */
  protected void addFakeCounter(String counterName, int counterValue, List<CounterObject> allCounters, List<String> existingCounterNames) {
    if(existingCounterNames.contains(counterName)) return;
    CounterObject newCounter = new CounterObject();
    newCounter.setName(counterName);
    newCounter.setValue(String.valueOf(counterValue));
    allCounters.add(newCounter);
  }
  
  
    /**
     * After a run, deletes the stored job, found by its JobName, once the trigger has no next fire
     * time; a repeating trigger keeps its job.
     */
    @Override
    public void postExecute(OMSJobExecutionContext context) {

      QuartzContextDetails details = context.getQuartzContextDetails();
      Map<String, Object>  jobMap = context.getJobDataMap();

      Date nextFireTime = details.getNextFireTime();
      if (nextFireTime == null) {

        JobDetails jobDetails = jobDetailService.find((String) jobMap.get("JobName"));           
        jobDetailService.delete(jobDetails);      
      }      
    }

    @Override
    public boolean preExecute(OMSJobExecutionContext context) {
      return false;
    }

    /**
     * Builds a response with status 12, the port id and a CurrentPmError holding reasonCode and
     * errorCodes. It then records the run as FAILURE, deletes the job by its JobName so it does
     * not fire again, and publishes the response to channelName. Returns the same list it was
     * given.
     */
    public List<JobHistoryRunDetails> processFailureCases(String requestId, long portId, List<JobHistoryRunDetails> job, 
        OMSJobExecutionContext context, String channelName, String reasonCode, ArrayList<String> errorCodes){

      PMJobEventResponse res = new PMJobEventResponse();
      res.setReqCompletionStatus(12);
      res.setRequestId(requestId);
      PMJobEvent_Data eventdata = new PMJobEvent_Data();             
      PMPortData portInfo = new PMPortData();      
      portInfo.setPortId(String.valueOf(portId));      
      eventdata.setPort(portInfo);
      CurrentPmError error = new CurrentPmError();
      error.setReasonCode(reasonCode);
      error.setData(errorCodes);
      eventdata.setError(error);
      ArrayList<PMJobEvent_Data> data = new ArrayList<PMJobEvent_Data>();
      data.add(eventdata);
      res.setData(data);
      updateJob(job, JobHistoryStatus.FAILURE);
      // delete the job from quartz-scheduler in all failure cases
      JobDetails jobDetails = jobDetailService.find((String) context.getJobDataMap().get("JobName"));
      jobDetailService.delete(jobDetails);      
      publisher.publishToChannel(channelName, res);
      return job;      
    }
    
}
