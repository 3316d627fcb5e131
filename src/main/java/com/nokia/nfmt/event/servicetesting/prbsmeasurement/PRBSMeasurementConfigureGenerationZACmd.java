/*
 * Sends the Z-A PRBS generation command to the adapter for the request's sink EML domain.
 * processCommandBeforeStoring captures the request and sets that target. mayIProceedForDoWrite
 * passes the helper's skip decision through, and handleResponse only logs and delegates.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureGenerationZACmd")
@Scope("prototype")
public class PRBSMeasurementConfigureGenerationZACmd extends AbstractCmd 
{
	 @Autowired
	private ServiceTestingHelper stHelper;
	 

    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementConfigureGenerationZACmd.class);
    /**
     * Set only when the acted-upon object is a ServiceTestingRequestData; when it stays null no
     * target locator is set.
     */
    private ServiceTestingRequestData commandInput;
   
    
    @Override
	  protected void processCommandBeforeStoring() {

		  final OtnObject commandMadeFor = this.getObjectActedUpon();
		    if (commandMadeFor instanceof ServiceTestingRequestData)
		    	commandInput =  (ServiceTestingRequestData)(this.getObjectActedUpon());
		    logger.debug("PRBSMeasurementConfigureGenerationZACmd:: Inside processCommandBeforeStoring {}",commandInput);
		    if (commandInput == null) {
		    	logger.error("commandInput is null");
		    	return;
		    }
		  
		    logger.debug("before saveNetworkCommandData");
			saveNetworkCommandData(commandInput);
		
		   
		}

	
/**
 * Targets EML_ plus the sink EML domain id plus _SNA; for example a sink id of 7 gives EML_7_SNA.
 * This puts Z-A generation on the far end, while the A-Z steps use the source domain.
 */
private void saveNetworkCommandData(final ServiceTestingRequestData req ) {
 
	TargetLocatorInfo target = new TargetLocatorInfo() ;
	target.adapterName = String.format("%s","EML_"+req.getSinkEmlDomId() + "_SNA");
	if(target.additionalInfo == null)
	target.additionalInfo = new LinkedHashMap<String, String>();
	setTargetLocator(target);
	
	
		logger.debug("Leaving saveNetworkCommandData");
}

	@Override
	public void handleResponse(Object response) {
		
		
      logger.info("PRBSMeasurementConfigureGenerationZACmd:: Inside handleResponse");

		
		super.handleResponse(response);
	}

	
		
	
	  /**
	   * Returns the helper's answer as is. Unlike the Z-A bit-error command, a timed-out request
	   * does not turn 0 into 2 here.
	   */
	  protected int mayIProceedForDoWrite() {
	        int shouldSkip = -1;
	        final OtnObject commandMadeFor = this.getObjectActedUpon();
	        shouldSkip = stHelper.skipCommand(commandMadeFor);
	        return shouldSkip;
	    }

	
}
