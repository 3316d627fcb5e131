/*
 * Wraps one step of a PRBS measurement as a prototype-scoped command aimed at the Z end, routed to
 * the adapter of the request's sink EML domain. processCommandBeforeStoring captures the request
 * and sets the target locator. mayIProceedForDoWrite starts from stHelper.skipCommand and forces
 * the skip value 2 for custom tests that have no Z-end work, or for timed-out requests.
 * preExecutionProcess logs the Z-end command count before delegating to AbstractCmd.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementRetInitZCmd")
@Scope("prototype")
public class PSSPRBSMeasurementRetInitZCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementRetInitZCmd.class);
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Captured in processCommandBeforeStoring only when the acted-upon object is a
	 * ServiceTestingRequestData; while it is null, preExecutionProcess skips its logging.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	private ServiceTestingValidator stValidator;
	
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	
	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	@Qualifier("CommandJobUtil")
	public CommandJobUtil commandJobUtil;
	
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * Must run before storing so that the stored command carries the sink-side locator. When the
	 * acted-upon object is of another type, an error is logged and no locator is set here.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("PSSPRBSMeasurementRetInitZCmd:: Inside processCommandBeforeStoring {}", commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSMeasurementRetInitZCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	// Set up targetLocatorInfo with the adapter name of the sink EML domain
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// A sink domain id of 9 gives the adapter name EML_9_SNA; the %s format leaves the string
		// unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

		// Makes sure additionalInfo is at least an empty ordered map before the locator is
		// attached.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, String>();

		setTargetLocator(target);
		logger.debug("PSSPRBSMeasurementRetInitZCmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns 2 to skip the write, otherwise the value stHelper.skipCommand gave. The cast
	 * requires the acted-upon object to be a ServiceTestingRequestData.
	 */
	protected int mayIProceedForDoWrite() {
	
    	int shouldSkip = -1;
    	OtnObject commandMadeFor = getObjectActedUpon();
        
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
		
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		
    	// For custom tests, the Z end is skipped when a bidirectional test's scope is anything
    	// other than line to client, or when the direction is UnidirectionalAZ. Example: custom,
    	// Bidirectional, Line To Client keeps skipCommand's value, while custom and Bidirectional
    	// with any other scope gives 2.
    	if(commandInput.isCustomServiceTesting()){
    		if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && (!commandInput.getTestScope().equalsIgnoreCase("line to client"))){
    			logger.debug("Enters to skip since test scope is Line to client");
    			shouldSkip = 2;
    		}
    		// if the test direction is UnidirectionalAZ skip command.
    		else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))
    		{
    			logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
    			shouldSkip = 2;
    		}
    		if(shouldSkip == 2)
    		{
    			logger.debug("pssprbsInsertError retInit Z end should skip is proceed by skipping");
    		}else
    		{
    			logger.debug("pssprbsInsertError retInit Z end should proceed");
    		}
    	}
    	
    	// The timeout is checked only while the value is still 0, so a timed-out request that was
    	// going to proceed is skipped, and any other value passes through unchanged.
    	if(shouldSkip == 0 && commandInput.isTimedOut()) {
      		 logger.debug("pssprbs retinit z end timedout");
				shouldSkip = 2;
   	    }
    	
    	return shouldSkip;
	}

	@Override
	public void handleResponse(Object response) {
		logger.debug("PSSPRBSMeasurementRetInitZCmd:: Inside handleResponse");
		super.handleResponse(response);

	}

	@Override
	protected Object preExecutionProcess() {
		// Logging needs a captured request with a non-zero connect id; super.preExecutionProcess
		// runs in every case.
		if ((null != commandInput) && (0 != commandInput.getConnectId().longValue())) {

			logger.debug("PSSPRBSMeasurementRetInitZCmd::preExecutionProcess:: CommandCount: {}",
					commandInput.getPssprbsErrorZEndCmdCount());
		}
		return super.preExecutionProcess();
	}
}
