/*
 * Starts the A-Z PRBS generation step by sending the command to the adapter for the request's
 * source EML domain, and seeds the test's bookkeeping through ServiceTestingHelper before it
 * executes. processCommandBeforeStoring captures the request and sets the target. For a non-zero
 * connect id, preExecutionProcess marks the connection's test and OLC states INPROGRESS, inserts
 * the test result row and the phase timestamp rows, and then deletes stored results.
 * handleResponse only logs and delegates.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureGenerationAZCmd")
@Scope("prototype")
public class PRBSMeasurementConfigureGenerationAZCmd extends AbstractCmd 
{
	private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementConfigureGenerationAZCmd.class);
	 /**
	  * Set only by processCommandBeforeStoring. It stays null when the acted-upon object is not a
	  * ServiceTestingRequestData, and preExecutionProcess then skips all bookkeeping.
	  */
	 private ServiceTestingRequestData commandInput;
	@Autowired
	 private ServiceTestingHelper stHelper;
	@Override
	  protected void processCommandBeforeStoring() {

		  final OtnObject commandMadeFor = this.getObjectActedUpon();
		    if (commandMadeFor instanceof ServiceTestingRequestData)
		    	commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		    logger.debug("PRBSMeasurementConfigureGenerationAZCmd:: Inside processCommandBeforeStoring {}",commandInput);
		    if (commandInput == null) {
		    	logger.error("commandInput is null");
		    	return;
		    }
		  
		    logger.debug("before saveNetworkCommandData");
			saveNetworkCommandData(commandInput);
		
		   
		}

	
/**
 * Targets EML_ plus the source EML domain id plus _SNA, the same source adapter the Z-A bit-error
 * command uses, while Z-A generation targets the sink domain.
 */
private void saveNetworkCommandData(final ServiceTestingRequestData req ) {
	   
		TargetLocatorInfo target = new TargetLocatorInfo() ;
				target.adapterName = String.format("%s","EML_"+req.getSourceEmlDomId() + "_SNA");
				if(target.additionalInfo == null)
				target.additionalInfo = new LinkedHashMap<String, String>();
				setTargetLocator(target);
		    
		    
			logger.debug("Leaving saveNetworkCommandData");
	}

	
	@Override
	public void handleResponse(Object response) {
		
		
      logger.debug("PRBSMeasurementConfigureGenerationAZCmd:: Inside handleResponse");
		super.handleResponse(response);
	}
	
	/**
	 * Bookkeeping runs only with a captured request and a non-zero connect id. Connection
	 * parameters are initialised first, then the test and OLC states are set INPROGRESS, before
	 * any result rows are written.
	 */
	@Override
	protected Object preExecutionProcess() {
		if(commandInput!=null && commandInput.getConnectId() != 0) {
			stHelper.updateInitialConnectionParams(commandInput.getConnectId());
			stHelper.updateTestStatus( commandInput.getConnectId(),commandInput.getConnectionId(),stHelper.INPROGRESS);
			stHelper.updateOLCState(commandInput.getConnectId(),commandInput.getConnectionId(),stHelper.INPROGRESS);
			Timestamp time = stHelper.getCurrentTime();

			// Creates the result row for this test in INPROGRESS state, with the dash and UNLOCKED
			// values the helper receives.
			stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(), commandInput.getInvarientConnId(), stHelper.INPROGRESS, "-", "UNLOCKED");
			// Seeds one INPROGRESS BER row and six Scheduled start and end rows for the A-Z, Z-A
			// and latency phases. All of them share one timestamp and carry NA for direction and
			// result.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "BERMEASUREMENTRESULT", stHelper.INPROGRESS, "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_AZ_STARTTIME", "Scheduled", "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_AZ_ENDTIME", "Scheduled", "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_ZA_STARTTIME", "Scheduled", "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_ZA_ENDTIME", "Scheduled", "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "LATENCY_STARTTIME", "Scheduled", "NA", time,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "LATENCY_ENDTIME", "Scheduled", "NA", time,"NA");
			// Runs after the new rows are inserted, passing the helper's NoOfDataSets value for
			// this connection.
			stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
		    logger.debug("PRBSMeasurementConfigureGenerationAZCmd::preExecutionProcess-updated test status");
		}
		return super.preExecutionProcess();
	}

}
