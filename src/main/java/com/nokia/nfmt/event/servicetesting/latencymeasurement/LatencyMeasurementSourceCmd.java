/*
 * Prepares and routes a latency measurement start request to the adapter that serves the source
 * termination point, as a prototype-scoped Spring command. processCommandBeforeStoring pulls the
 * request data from the acted-upon object and sets a target locator naming the source domain's
 * adapter. mayIProceedForDoWrite leaves the skip decision to the service testing helper. For
 * custom latency tests, preExecutionProcess records an in-progress result row and a set of
 * parameter rows before the parent's pre-execution step runs. Both hooks store the request into
 * the shared commandInput field.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.sql.Timestamp;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Command that starts a latency measurement on the source TP and stores the test data.
 *
 */
@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementSourceCmd")
@Scope("prototype")
public class LatencyMeasurementSourceCmd extends AbstractCmd {

    /**
     * Injected helper that makes the skip decision and writes the test result and test data rows.
     */
    @Autowired
    private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementSourceCmd.class);

    /**
     * Holds the request between hooks; it is set only when the acted-upon object is a
     * ServiceTestingRequestData, otherwise it keeps whatever an earlier hook stored.
     */
    private ServiceTestingRequestData commandInput;

    /**
     *
     * This method is used to identify the adapter name on the basis of the source EML domain id
     * and sends the command to the Source TP's adapter.
     *
     */
    @Override
    public void processCommandBeforeStoring() {
        // The cast is guarded so that an acted-upon object of another type leaves commandInput
        // untouched rather than failing.
        OtnObject commandMadeFor = getObjectActedUpon();
        if(commandMadeFor instanceof ServiceTestingRequestData){
          commandInput = (ServiceTestingRequestData)getObjectActedUpon();
        }

        logger.debug("LatencyMeasurementSourceCmdST:: Inside processCommandBeforeStoring{}", commandInput);

        // Without request data no target locator is set, so the command has no adapter to be
        // routed to.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }
    
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        // The adapter name is built from the source EML domain id; for example, a domain id of 7
        // gives "EML_7_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // Guarantees the locator carries a non-null, insertion-ordered map for any extra routing
        // details.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        // Registers the locator with the parent command, which is how the request reaches the
        // chosen adapter.
        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }
    /**
     *
     * This method logs and delegates the adapter response to the parent command.
     *
     */    
    @Override
    public void handleResponse(Object response) {
        logger.debug("LatencyMeasurementSourceCmdST:: Inside handleResponse");
        // No local handling of the response; the parent command processes it.
        super.handleResponse(response);
    }

    /**
     *
     * This method returns the skip decision of the service testing helper for the acted-upon object.
     *
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;

        OtnObject commandMadeFor = getObjectActedUpon();
        // The returned int is passed through unchanged, so its meaning is whatever the helper's
        // skipCommand defines.
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        logger.debug("mayIProceedForDoWrite : {} " , shouldSkip);
        return shouldSkip;
    }
    
    /**
     * This method records the initial result and parameters of a custom latency test
     * before the command is executed.
     */
    @Override
    protected Object preExecutionProcess() {
        logger.debug("LatencyMeasurementSourceCmd preExecutionProcess :");
        Timestamp time = null;
        OtnObject commandMadeFor = getObjectActedUpon();
        logger.debug("commandFor : {}",commandMadeFor instanceof ServiceTestingRequestData);
	    
        // Re-derived here as well, so this hook does not depend on processCommandBeforeStoring
        // having run first.
        if(commandMadeFor instanceof ServiceTestingRequestData){
    	    commandInput = (ServiceTestingRequestData)getObjectActedUpon();
        }
        
        // Rows are written only for custom tests whose type is LATENCY in any letter case, for
        // example "latency"; for all other requests this hook only delegates to the parent.
        if(commandInput != null && commandInput.isCustomServiceTesting() && commandInput.getTestType().equalsIgnoreCase("LATENCY")) {
    	   // One timestamp is taken and reused so that every row of this test carries the same
    	   // time, including the START_PERIOD value.
    	   time = stHelper.getCurrentTime();
    	   logger.debug("maxretries for latency : {}", ServiceTestingHelper.latencyMaxRetries);
    	   logger.debug("testId : {}, supportedtestsignal : {}, connectionid : {}, testype : {}, testDirection : {}",commandInput.getTestId(),commandInput.getSupportedTestSignal(),commandInput.getConnectId(),commandInput.getTestType(),commandInput.getTestDirection() );
    	   // Creates the result row in the in-progress state before any parameter rows are added.
    	   stHelper.insertServiceTestResult(commandInput.getTestId(),commandInput.getSupportedTestSignal(), commandInput.getConnectId(),commandInput.getInvarientConnId(),ServiceTestingHelper.INPROGRESS,"-","UNLOCKED");
    	   // Every parameter row is keyed by test id, connection id and source TP id, with the
    	   // parameter name and its value in the following arguments.
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.TEST_TYPE,commandInput.getTestType(),"NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.TEST_DIRECTION,commandInput.getTestDirection(),"NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.TEST_SCOPE,commandInput.getTestScope(),"NA",time,"NA");
           stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.ISCUSTOMST,String.valueOf(commandInput.isCustomServiceTesting()),"NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.START_PERIOD,time.toString(),"NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.JOB_ID,String.valueOf(commandInput.getJobId()),"NA",time,"NA");
    	   // The measurement frequency is stored divided by 1000, so a frequency of 15000 is
    	   // recorded as 15.
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.LATENCY_MEASUREMENT_FREQUENCY,String.valueOf(commandInput.getLatencyMeasurementFrequency()/1000),"NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),ServiceTestingHelper.LATENCY_OBSERVATION_PERIOD,String.valueOf(commandInput.getLatencyObservationPeriod()),"NA",time,"NA");
    	   // Start and end times are stored as the placeholder "Scheduled" rather than as actual
    	   // times.
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),"LATENCY_STARTTIME","Scheduled","NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(),commandInput.getConnectId(),commandInput.getSourceTPData().getTpId(),"LATENCY_ENDTIME","Scheduled","NA",time,"NA");
    	   stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME,commandInput.getConnectionName(),"NA",time,"NA");
    	   //insert protection role
    	   if (commandInput.isOPSBConnection()) {
    		   logger.debug("OPSB Case insert Protection Role");
    		   // A protection role row is added only for OPSB connections, and only when a role is
    		   // present.
    		   if( commandInput.getProtectionRole() != null) {
    			   logger.debug("OPSB Case insert Protection Role has value");
    			   stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time, "NA");
    		   }
    	   }
    	   if (commandInput.isControlPlaneOduj()) {
    		   logger.debug("CP Case insert Routetype working");
    		   // For control-plane ODUj, the working route type takes precedence; the protection
    		   // route type is recorded only when no working route type is set.
    		   if(commandInput.getRouteType() != null) {
    			   stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time, "NA");
    		   }
    		   else if(commandInput.getRouteTypeProtection() != null) {
    			   logger.debug("CP Case insert Routetype protection");
    			   stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time, "NA");
    		   }
    	   }
        }
	   // The parent's pre-execution step always runs and supplies the return value, whether or not
	   // rows were written.
	   return super.preExecutionProcess();
    }
}
