package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.oms.cmd.RequestCompletionCallback;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,ServiceTestingHelperInterface
{
	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

	/**
	 * These constants come from the enum toString values, and every comparison against them
	 * ignores case.
	 */
	public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS.toString();
	public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE.toString();
	public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
	public static final String INCOMPLETE=Wdm_ServiceTesting.ST_INCOMPLETE.toString();
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private ServiceTestingManager serviceTestingManager;

		
	/**
	 * Marks every parameter that crossed its threshold as FAILED and every other reported counter
	 * as INCOMPLETE. BBE and UAS rows are keyed by serverConnId, CVPCS and PSSPRBS rows by
	 * connectId, and FECUCB and QMARGIN rows by each OTSiG connection in otsigTrailList. Parameter
	 * names matching no branch are ignored.
	 */
	public void updateTablesWhenMultipleThresholdExceeds(Long testId,Long connectId,Long serverConnId,List<String> maintenanceParameters, Map<String, String> counterStatus,Map<Long, List<TPData>> otsigTrailList)
	{
		
		logger.debug("Enters into Multiple measurements exceed threshold with maintenanceParameters:{},counterstatus:{},testId:{},connectId:{},serverConnId:{}",new Object[]{maintenanceParameters,counterStatus,testId,connectId,serverConnId});
		// Only a holder. It is reassigned for every map entry before it is used.
		Long otsigConnId=0L;
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connectId);
        String testtype=serviceTestingManager.getSupportedTestSignal(conn);
        logger.debug("printing testtype :{}",testtype);
		// parameters that exceeded their threshold are marked as failed
		for(String param:maintenanceParameters)
		{
			if("BBE".equalsIgnoreCase(param))
			{
			   updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
			}
			else if("UAS".equalsIgnoreCase(param))
			{
			updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
			}
			else if("CVPCS".equalsIgnoreCase(param))
			{
			updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
			}
			else if("FECUCB".equalsIgnoreCase(param))
			{
			   // One row is written per OTSiG key. An empty map writes no FECUCB row at all, and a
			   // null map throws as soon as FECUCB or QMARGIN appears.
			   for(Map.Entry<Long, List<TPData>> entry : otsigTrailList.entrySet())
			   {
				   otsigConnId = entry.getKey();
				   updateServiceTestResult(testId, otsigConnId, "fecUcbStatus", FAILED);
			   }
			}
			else if("QMARGIN".equalsIgnoreCase(param))
			{
			   for(Map.Entry<Long, List<TPData>> entry : otsigTrailList.entrySet())
			   {
				   otsigConnId = entry.getKey();
				   updateServiceTestResult(testId, otsigConnId, "qmarginStatus", FAILED);
			   }
			}
			else if("PSSPRBS".equalsIgnoreCase(param))
			{
				updateServiceTestResult(testId, connectId, "berStatus", FAILED);
			}
			
			
		}
		// the remaining counters are marked as incomplete
		for(String param:counterStatus.keySet())
		{
			logger.debug("param:{}",param);
			// Membership here is an exact, case-sensitive match, while the branches below ignore
			// case. A counter that is already in maintenanceParameters is skipped, so its FAILED
			// row is not overwritten with INCOMPLETE.
			if(!maintenanceParameters.contains(param))
			{
				if("BBE".equalsIgnoreCase(param))
				{
				   updateServiceTestResult(testId, serverConnId, "bbeStatus", INCOMPLETE);
				}
				else
				{
					if("UAS".equalsIgnoreCase(param))
					{
					updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
					}
					else
					{
						if("CVPCS".equalsIgnoreCase(param))
						{
						updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
						}
						else
						{
							if("FECUCB".equalsIgnoreCase(param))
							{
							   for(Map.Entry<Long, List<TPData>> entry : otsigTrailList.entrySet())
							   {
								   otsigConnId = entry.getKey();
								   updateServiceTestResult(testId, otsigConnId, "fecUcbStatus", INCOMPLETE);
							   }
							}
							else
							{
								if("QMARGIN".equalsIgnoreCase(param))
								{
								   for(Map.Entry<Long, List<TPData>> entry : otsigTrailList.entrySet())
								   {
									   otsigConnId = entry.getKey();
									   updateServiceTestResult(testId, otsigConnId, "qmarginStatus", INCOMPLETE);
								   }
								}
								else if("PSSPRBS".equalsIgnoreCase(param))
								{
									updateServiceTestResult(testId, connectId, "berStatus", INCOMPLETE);
								}
							}
						}
					}
				
			    }
			}
				
				
			
		}
			// These measurement results are written FAILED whichever parameters were listed, so
			// even a counter marked INCOMPLETE above shows a failed measurement here.
			updateBBEMeasurementResult(connectId, FAILED);
			updateUASMeasurementResult(connectId, FAILED);
			// A null testtype skips both the CV-PCS and BER updates. The other measurement updates
			// still run.
			if ((testtype != null) && (testtype.equalsIgnoreCase("ETHERNETIDLE")))
	        {
			updateCVPCSMeasurementResult(connectId, FAILED);
	        }
		    else if((testtype != null) && (testtype.equalsIgnoreCase(PSSPRBS)))
	        {
		    	updateBERMeasurementResult(connectId, FAILED);
	        }
			updateFECUCBMeasurementResult(connectId, FAILED);
			updateQmarginMeasurementResult(connectId, FAILED);
			// Test status and OLC state become MAINTENANCE here. The single-failure paths set them
			// to FAILED.
			updateTestStatus(connectId, serverConnId, MAINTENANCE);
			updateOLCState(connectId, serverConnId, MAINTENANCE);
			updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, connectId, "failureReason", "Multiple Measurements Exceed Threshold");
			
		
	    logger.debug("Exiting MultipleMeasurementsExceeds Thresholds");
	}

		
	/**
	 * The test is marked FAILED but the OLC state goes to MAINTENANCE. The BBE, UAS and BER rows
	 * are keyed by serverConnId.
	 */
	public void updateTablesWhenNENotSendingValuesOfBBE(Long testId,Long connectId,Long serverConnId)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		updateBBEMeasurementResult(connectId, FAILED);
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
		updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
		updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
		updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
		updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
		
		logger.debug("updateTablesWhenNENotSendingValuesOfBBE ends");
	}

	/**
	 * Same outcome as the BBE case, applied to the error-count result instead.
	 */
	public void updateTablesWhenNENotSendingValuesOfErrorInsertion(Long testId,Long connectId,Long serverConnId)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		updateEthErrorMeasurementResult(connectId,FAILED);
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
		
		logger.debug("updateTablesWhenNENotSendingValuesOfErrorInsertion ends");
	}
	
	/**
	 * Variant that fails only the counter named by testName. The name is matched ignoring case,
	 * and an unmatched name still fails the test with the same reason.
	 */
	public void updateTablesWhenNENotSendingValuesOfBBE(Long testId,Long connectId,Long serverConnId,String testName)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		  if("UAS".equalsIgnoreCase(testName))
	        {
			  updateUASMeasurementResult(connectId, FAILED);
	          updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
	        }
	        else if("CVPCS".equalsIgnoreCase(testName))
	        {
	        	updateCVPCSMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
	        }
	        else if("FECUCB".equalsIgnoreCase(testName))
	        {
	        	updateFECUCBMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
	        }
	        else if("QMARGIN".equalsIgnoreCase(testName))
	        {
	        	updateQmarginMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
	        }
            else if("PSSPRBS".equalsIgnoreCase(testName))
            {
                logger.debug("entering pssprbs update");
                updateBERMeasurementResult(connectId, FAILED);
                updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
            }
		
		
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
		updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
		
		logger.debug("updateTablesWhenNENotSendingValuesOfBBE ends");
	}
	/**
	 * Marks a failed service test, depending on the test type:
	 * Update the measurement results with 'Failed'
	 * Update the failure reason in the test result
	 * Set the PRBS and latency times to 'NA' depending on the direction
	 * Update Config Status - AZ with Failed
	 * Update Service Testing Status with Failed
	 * Update OLC State
	 */
	
	public void updateTablesWhenTestFails(Long testId,Long connectId ,Long serverConnId,String direction,String testType,String failureReason,ServiceTestingRequestData req)
	{
		logger.debug("updateTablesWhenTestFails starts: {} {} {} {} {} {} {}",new Object[]{testId,connectId,serverConnId,direction,testType,failureReason,req});
		// The time is taken once so that every end time written below carries the same value.
		Timestamp time=getCurrentTime();
		String timeToString=timeInString(time);

		// Each block below tests testType on its own. A type that matches none of them, or a null
		// type, leaves every table untouched.
		if((testType != null) && (testType.equalsIgnoreCase(PRBS)))
		{
			updateBERMeasurementResult(connectId, FAILED);
			updateServiceTestResult(testId, connectId, "berStatus", FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		

			// A-Z blanks only the Z-A PRBS window. Z-A blanks only the latency times and leaves
			// TESTSTATUSAZ as it was. NA blanks both PRBS windows. Any other direction skips this
			// step, but the test is still marked failed below.
			if((direction!= null) && (direction.equalsIgnoreCase("A-Z")))
			{
				updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateConnectionParameterValue(connectId, "TESTSTATUSAZ", FAILED);
				
			}
			else if( (direction!= null) && (direction.equalsIgnoreCase("Z-A")))
			{
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			}
			else if( (direction!= null) && (direction.equalsIgnoreCase("NA")))
			{
				updateServiceTestResult(testId, connectId, "prbsAZStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsAZEndTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateConnectionParameterValue(connectId, "TESTSTATUSAZ", FAILED);
			}

			updateTestStatus(connectId, serverConnId, FAILED);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		}
		if((testType != null) && (testType.equalsIgnoreCase(ETHERNETIDLE)))
		{
			
				updateBBEMeasurementResult(connectId, FAILED);
				updateUASMeasurementResult(connectId, FAILED);
				updateFECUCBMeasurementResult(connectId, FAILED);
				updateCVPCSMeasurementResult(connectId, FAILED);
				// The QMargin result and its end time are written only when QMargin was enabled at
				// test start.
				if (isQMarginEnabledOnTestStart(req)) {
					updateQmarginMeasurementResult(connectId, FAILED);
					updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
				}
				updateConnectionParameterValue(connectId,"TESTSTATUSBBE",FAILED);
				updateTestStatus(connectId,serverConnId,FAILED);
				// These two rows are keyed by the request's connection id, not connectId, so req
				// must be non-null on this path.
				updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", FAILED);
				updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", FAILED);
				updateServiceTestResult(testId, serverConnId, "cvPcsStatus", FAILED);
				updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
				updateServiceTestResult(testId, connectId, "failureReason", failureReason);
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateOLCState(connectId, serverConnId, FAILED);
				updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
		}
		if((testType != null) && (testType.equalsIgnoreCase(PSSPRBS)))
		{
			updateBERMeasurementResult(connectId, FAILED);
			updateBBEMeasurementResult(connectId, FAILED);
			updateUASMeasurementResult(connectId, FAILED);
			updateFECUCBMeasurementResult(connectId, FAILED);
			if (isQMarginEnabledOnTestStart(req)) {
					updateQmarginMeasurementResult(connectId, FAILED);
					updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
					updateServiceTestResult(testId, serverConnId, "qMarginEndTime", timeToString);
			}
			updateConnectionParameterValue(connectId,"TESTSTATUS",FAILED);
			updateTestStatus(connectId,serverConnId,FAILED);
			updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
			updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
			updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
			
			// update end time
			updateServiceTestResult(testId, serverConnId, "fecUcbEndTime", timeToString);
			updateServiceTestResult(testId, serverConnId, "bbeEndTime", timeToString);
			updateServiceTestResult(testId, serverConnId, "PRBS_ENDTIME", timeToString);
			updateServiceTestResult(testId, serverConnId, "uasEndTime", timeToString);
		}
		// This is matched against a literal text, not one of the enum-derived constants.
		if((testType != null) && (testType.equalsIgnoreCase("errorInsertion")))
		{
			updateEthErrorMeasurementResult(connectId, FAILED);
			
			updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
			updateConnectionParameterValue(connectId,"TESTSTATUS",FAILED);
			updateTestStatus(connectId,serverConnId,FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
			
			// update end time
			updateServiceTestResult(testId, serverConnId, "errorInsertionEndTime", timeToString);
		}
		
		
		
		
	}
	
	/**
	 * Only ETHERNETIDLE is handled. Any other test type returns without writing anything.
	 */
	public void updateTablesWhenTestFails(Long testId,Long connectId ,Long serverConnId,String direction,String testType,String failureReason,String testName)
	{
		logger.debug("updateTablesWhenTestFails starts: {} {} {} {} {} {}",new Object[]{testId,connectId,serverConnId,direction,testType,failureReason});
		if((testType != null) && (testType.equalsIgnoreCase(ETHERNETIDLE)))
		{
			
				// Only the counter named by testName is marked failed. An unknown name still fails
				// the test and records the failure reason.
				if("UAS".equalsIgnoreCase(testName))
		        {
				  updateUASMeasurementResult(connectId, FAILED);
		          updateServiceTestResult(testId, connectId, "uasStatus", FAILED);
		        }
		        else if("CVPCS".equalsIgnoreCase(testName))
		        {
		        	updateCVPCSMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
		        }
		        else if("FECUCB".equalsIgnoreCase(testName))
		        {
		        	updateFECUCBMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
		        }
		        else if("QMARGIN".equalsIgnoreCase(testName))
		        {
		        	updateQmarginMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
		        }
				
				updateConnectionParameterValue(connectId,"TESTSTATUSBBE",FAILED);
				updateTestStatus(connectId,serverConnId,FAILED);
			
				updateServiceTestResult(testId, connectId, "failureReason", failureReason);
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateOLCState(connectId, serverConnId, FAILED);
				updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
		}
		
		
		
		
		
	}

	/**
	 * Set the initial values for the configuration parameters
	 */
	
	public void updateInitialConnectionParams(Long connectId)
	{
		updateConnectionParameterValue(connectId, "TESTSTATUSAZ", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSMONAZ", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSMONZA", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
		updateConnectionParameterValue(connectId, "configDMReflection", "NA");
	}

	/**
	 * Resets the per-counter statuses and the abort flag to NA. TESTSTATUS_ABORT is also reset by
	 * updateInitialConnectionParams.
	 */
	public void updateInitialConnectionParamsForBBE(Long connectId)
	{
		updateConnectionParameterValue(connectId, "TESTSTATUSBBE", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSUAS", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSPCS", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSFECUCB", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSQMARGIN", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
	}

	/**
	 * Only the error-count result needs resetting for error insertion.
	 */
	public void updateInitialConnectionParamsForERROR(Long connectId)
	{
		updateConnectionParameterValue(connectId, "errorCountResult", "NA");
		
	}
	
	
	

}
