package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationJobV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RetrievePMSchedulerResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.PmCounterRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.pmtp.multipleTp.MultipleTPOperationItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Spring-wired helper for multi-row operations: it caps how many rows may be selected, splits
 * comma-separated id lists, and runs one bulk job per request.
 */
@Component
public class OtnPortMgmtControllerMultiSelect {
    
    static Logger log = LoggerFactory.getLogger(OtnPortMgmtControllerMultiSelect.class);

    private ThreadPoolTaskExecutor wdmBulkTaskExecutor;
    private OtnPortMgmtControllerBeanImpl otnPortMgmtControllerBean;
    private WdmI18nMessageFactory i18nFactory;
    
    private Properties otnApplProperties = null;
    /**
     * Used when "MultiSelectLimit" is absent or does not parse as an int;
     * isMaxSelectableRowsExceeded allows up to this many rows, so 150 ids fail and 149 pass.
     */
    private int maxSelectableRows = 149; //limit the maximum number of selectable rows
    /**
     * Stores the application properties and reads the optional
     * "MultiSelectLimit" entry as the maximum number of selectable rows.
     * 
     * @param p
     */
    @Autowired
    public void setOmsAppProperties(@Qualifier("otnApp") Properties p) {
        otnApplProperties = p;
        // A null Properties is stored as is and the current limit is kept.
        if(p != null) {
            String value = p.getProperty("MultiSelectLimit");
            if(value != null) {
                try {
                    // Any numeric value is accepted, including zero or a negative, which would
                    // make every non-empty selection exceed the limit.
                    maxSelectableRows = Integer.parseInt(value);
                } catch(Exception e) {
                    /* Retain default value because parsing failed */
                }
            }
        }
    }
    
    /**
     * @return the otnApplProperties
     */
    public Properties getOtnApplProperties() {
        return otnApplProperties;
    }
    
    /**
     * @return the wdmBulkTaskExecutor
     */
    public ThreadPoolTaskExecutor getWdmBulkTaskExecutor() {
        return wdmBulkTaskExecutor;
    }

    /**
     * @param wdmBulkTaskExecutor
     *            the wdmBulkTaskExecutor to set
     */
    @Autowired
    public void setWdmBulkTaskExecutor(@Qualifier("wdmBulkTaskExecutor") ThreadPoolTaskExecutor wdmBulkTaskExecutor) {
        this.wdmBulkTaskExecutor = wdmBulkTaskExecutor;
        // Initialize the executor and mark its threads as daemon
        wdmBulkTaskExecutor.initialize();
        wdmBulkTaskExecutor.setDaemon(true);
    }

    /**
     * @return the wdmI18nMessageFactory
     */
    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return i18nFactory;
    }

    /**
     * @param wdmI18nMessageFactory
     *            the wdmI18nMessageFactory to set
     */
    public void setWdmI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
        this.i18nFactory = wdmI18nMessageFactory;
    }
    
    /**
     * @return the otnPortMgmtControllerBean
     */
    public OtnPortMgmtControllerBeanImpl getOtnPortMgmtControllerBean() {
        return otnPortMgmtControllerBean;
    }

    /**
     * @param otnPortMgmtControllerBean
     *            the otnPortMgmtControllerBean to set
     */
    public void setOtnPortMgmtControllerBean(OtnPortMgmtControllerBeanImpl otnPortMgmtControllerBean) {
        this.otnPortMgmtControllerBean = otnPortMgmtControllerBean;
    }

    /**
     * Method to check for the 'multiselect' operation.
     * @param id
     *         Contain all the selected rows ids.
     * @return
     *         <b>true</b> if user select multiple rows.<br><b>false</b> if user select single row.
     */
    public boolean isMultiSelect(String id) {
        if (id != null) {

            // String.split drops trailing empty strings, so "5," counts as one row and returns
            // false, while "5,,6" counts as three.
            String theIds[] = id.split(",");

            if (theIds.length > 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Method to check the length of the array with the given size.
     * @param len
     *         The length of the array.
     * @return
     *         <b>true</b> if length of the array is more than the given length.
     *         <br><b>false</b> if length of the array is less than the given length.
     */
    public boolean isMaxSelectableRowsExceeded(int len) {
        // if the length of the array is more than the given length.
        if (len > maxSelectableRows) {
            return true;
        }

        return false;
    }

    /**
     * Method to hold all the connection ids.
     * 
     * @param id
     *            OTN port ids.
     * @return <br>
     *         <b>An array one of containing -1</b> if atleast one of ids is
     *         invalid. <br>
     *         <b>An array without containing -1</b> if all the ids are valid.
     */
    long[] splitConnectionIds(String id) {
        // A null id gives an empty array, never an array holding -1.
        if (id == null) {
            return new long[0];
        }

        String theIds[] = id.split(",");

        long[] result = new long[theIds.length];

        for (int i = 0; i < theIds.length; i++) {
            // Every slot starts at -1, so an entry that is never parsed stays -1.
            result[i] = -1;
        }

        // One try covers the whole loop, so the first bad id stops parsing: for "4,x,6" the result
        // is {4,-1,-1}, and the valid 6 also stays -1.
        try {
            for (int i = 0; i < theIds.length; i++) {
                if (theIds[i] != null) {
                    result[i] = Long.parseLong(theIds[i].trim());
                }
            }
        } catch (Exception e) {
            /* Retain default value because parsing failed */
        }
        return result;
    }

    /**
     * Method to get the locale and return.
     */
    public static Locale getLocale() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, so a call from an executor thread fails here instead of returning null.
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();

        if (attr != null) {
            return attr.getRequest().getLocale();
        }

        return null;
    }

    /**
     * Method to create a bulk job for a multi-select operation.
     * @param operation
     *            Hold the operation of WdmOperation.
     * @return BulkOperationJobV2
     *         Hold the BulkOperationJobV2 object.
     */
    public BulkOperationJobV2 createMultiSelectJob(WdmOperation operation) {
        // The job takes the factory and executor set on this bean; if setWdmBulkTaskExecutor was
        // never called, the job gets null.
        BulkOperationJobV2 job = new BulkOperationJobV2(operation);

        job.setWdmI18nMessageFactory(getWdmI18nMessageFactory());
        job.setWdmBulkTaskExecutor(getWdmBulkTaskExecutor());

        return job;
    }

    /**
     * Method for reporting that the bulk task has been started.
     * @param length
     *            Hold the number of selected connection ids.
     * @param operation
     *            Hold the operation of WdmOperation.
     * @param channelName
     *            Event channel name.
     * @param requestId
     *            Request id.
     * @return RetrievePMSchedulerResponse
     *         Hold the result of the response.
     */
    public DeferredResult<RetrievePMSchedulerResponse> messageMultiSelectStarted(int length,
            WdmOperation operation, String channelName, String requestId) {

        String[] params = new String[1];
        // The selected-row count is the single argument of the "started" message, e.g. 3 for
        // "1,2,3".
        params[0] = String.valueOf(length);

        OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_I_BULK_TASK_STARTED_1", params);

        // The same message is written to the operation log and, in the caller's locale, to the
        // response.
        operation.addOperationLogMessage(message);

        RetrievePMSchedulerResponse rsp = new RetrievePMSchedulerResponse();
        rsp.setStatus("CMD_ACCEPTED");
        rsp.setEventChannel(channelName);
        rsp.setRequestId(requestId);
        rsp.setMessage(message.getMessage(getLocale()));
        
        DeferredResult<RetrievePMSchedulerResponse> drsp = new DeferredResult<RetrievePMSchedulerResponse>();
        // The result is set before the method returns, so the request completes at once while the
        // bulk job keeps running.
        drsp.setResult(rsp);

        return drsp;
    }
    /**
     * Method to check the number of selected rows exceeds the maximumnum limit or not.
     * @param operation
     *          Hold the operation of WdmOperation.
     * @return RetrievePMSchedulerResponse
     *         Hold the result of the response.
     */
    public DeferredResult<RetrievePMSchedulerResponse> messageMaxSelectableRowsExceeded(WdmOperation operation) {

        String[] params = new String[1];
        // The message reports the configured limit, not how many rows were selected.
        params[0] = String.valueOf(maxSelectableRows);

        OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_MULTISELECT_LIMIT_EXCEEDED_1", params);

        operation.addOperationLogMessage(message);

        RetrievePMSchedulerResponse rsp = new RetrievePMSchedulerResponse();
        // No event channel or request id is set, because no job is started.
        rsp.setStatus("FAILURE");
        rsp.setMessage(message.getMessage(getLocale()));

        DeferredResult<RetrievePMSchedulerResponse> drsp = new DeferredResult<RetrievePMSchedulerResponse>();
        drsp.setResult(rsp);

        return drsp;
    }
    /**
     * Method to call getPmTps of MultipleTpOperationItem.<br>
     * Used to get the port performance statistics or start pm 
     *     collection on individual ids.
     * @param operation
     *          Hold the operation of WdmOperation.
     * @param id
     *          Hold the ids of the port.
     * @param frequency
     *          Number of counters to give the details about.
     * @param duration
     *          Time(in minutes) for which the counters has to be retrieved.
     * @param counters
     *          Contains the counters for which the details are to be retrieved.
     * @param connectionid
     *          Holds the connection id.        
     * @param granularity
     *          Pm granularity type(15 min, 24 hours).
     * @param location
     *          PM Counter location type(near, far).   
     * @param direction 
     *          PM Direction. It can be either rx or tx.
     * @param isSimulateData
     *          simulation flag.
     * @param type
     *          Retrive or get pm data operation type.
     * @param channelName
     *          Channel name for holding the id.            
     * @param requestid
     *          Request id for holding the id.  
     * @param pmCounterRequests
     *          Per-id connection id and port rate, or null.
     * @return RetrievePMSchedulerResponse
     *         Hold the result of the response.
     */
    public DeferredResult<RetrievePMSchedulerResponse> getPmTps(WdmOperation operation, final String id, String frequency, String duration,
            final String counters, String connectionid, final String granularity, final String location, final String direction,
            final String isSimulateData, final String type, final String channelName, final String requestid
            ,ArrayList<PmCounterRequest> pmCounterRequests) {

        // Split the incoming id list
        
        String[] ids = id.split(",");
        
        // For "7,8,9" the activity log target reads "3 connections".
        String[] targetObjects= {ids.length + " connections"};
        
        operation.logActivity(operation.getServiceName(), targetObjects);
        
        log.info("{}:  {} multi-retrieve operation for request {}", new Object[] {getClass().getSimpleName(), operation.getServiceName(), operation.getRequestId()});        

        // Create a new job to hold the ids
        
        BulkOperationJobV2 job = createMultiSelectJob(operation);
        
        String portRateValue=null;
        // Loop through the ids and add each port individually to
        // a job to be handled
        for (int dex = 0; dex < ids.length; dex++) {
            
            if(pmCounterRequests != null) {
                // pmCounterRequests must hold at least as many entries as ids, in the same order;
                // a shorter list throws IndexOutOfBoundsException partway through building the
                // job, before start.
                PmCounterRequest pmCounterRequest=pmCounterRequests.get(dex);
                // When pmCounterRequests is given, each id's connection id replaces the
                // connectionid parameter; when it is null, every item shares the passed
                // connectionid and a null port rate.
                connectionid=pmCounterRequest.getConnectionId();
                portRateValue=pmCounterRequest.getPortRate();
            }
            
            // Get a new MultipleTPOperationItem object
            MultipleTPOperationItem item = new MultipleTPOperationItem(ids[dex], frequency, duration, counters, connectionid,
                    granularity, location, direction, portRateValue, isSimulateData, type, channelName, requestid);
            
            item.setOtnPortMgmtController(getOtnPortMgmtControllerBean());
            // Add the item to the job
            job.add(item);
        }
        // Start the job
        job.start();
        
        // Return a response immediately indicating that the request to
        // create a
        // multi-select job has been issued.
        
        return messageMultiSelectStarted(ids.length, operation, channelName, requestid);
    }
}
