/*
 * Wraps one step of a PRBS measurement as a prototype-scoped command aimed at the A end of the
 * connection. Before the command is stored, it captures the request and points the command at the
 * adapter of the request's source EML domain. Before the write, mayIProceedForDoWrite starts from
 * ServiceTestingHelper's skip decision. It changes that decision to 2 for custom tests that have
 * nothing to do at this end, and for timed-out requests. preExecutionProcess and handleResponse
 * log and then hand off to AbstractCmd.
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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSMeasurementRetInitACmd")
@Scope("prototype")
public class PSSPRBSMeasurementRetInitACmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSMeasurementRetInitACmd.class);
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	NCBrowserJdbcDao connBrowser;

	/**
	 * Set only by processCommandBeforeStoring, and only when the acted-upon object is a
	 * ServiceTestingRequestData; while it is null, preExecutionProcess does no logging.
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
	 * Runs before the command is stored, so the target locator must be set here. If the acted-upon
	 * object is of another type, an error is logged and this method sets no locator.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("PSSPRBSMeasurementRetInitACmd:: Inside processCommandBeforeStoring {}", commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSMeasurementRetInitACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	// Set up targetLocatorInfo with the adapter name of the source EML domain
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// Builds the adapter name from the source EML domain id: a domain id of 7 gives EML_7_SNA.
		// String.format with a lone %s returns that string unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		// Makes sure the locator carries a non-null, insertion-ordered map even if the
		// TargetLocatorInfo constructor leaves the field unset.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, String>();

		setTargetLocator(target);
		logger.debug("PSSPRBSMeasurementRetInitACmd :: Leaving saveNetworkCommandData");
	}

	/**
	 * Returns 2 to skip the write; otherwise the value from stHelper.skipCommand stands. The cast
	 * below requires the acted-upon object to be a ServiceTestingRequestData.
	 */
	protected int mayIProceedForDoWrite() {
	
    	int shouldSkip = -1;
    	OtnObject commandMadeFor = getObjectActedUpon();
        
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
		
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		
    	// For custom tests, this end is skipped when a bidirectional test has scope line to client
    	// or when the direction is UnidirectionalZA, with case ignored. Example: custom,
    	// Bidirectional, Line To Client gives 2 whatever skipCommand returned, while a custom
    	// UnidirectionalAZ test keeps skipCommand's value.
    	if(commandInput.isCustomServiceTesting()){
    		if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && (commandInput.getTestScope().equalsIgnoreCase("line to client"))){
    			logger.debug("Enters to skip since test scope is Line to client");
    			shouldSkip = 2;
    		}
    		// if the test direction is UnidirectionalZA skip the command.
    		else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
    		{
    			logger.debug("Enters to Skip A End since test Direction is Uni-ZA");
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
    	// A timeout only turns a proceed value of 0 into 2; a helper result other than 0 is
    	// returned unchanged even for a timed-out request.
    	if (shouldSkip == 0 && commandInput.isTimedOut()) {
   		 logger.debug("pssprbs retinit a end timedout");
			shouldSkip = 2;
	    }
    	
    	return shouldSkip;
	}

	@Override
	public void handleResponse(Object response) {
		logger.debug("PSSPRBSMeasurementRetInitACmd:: Inside handleResponse");
		super.handleResponse(response);

	}

	@Override
	protected Object preExecutionProcess() {
		// Logs the A-end command count only when processCommandBeforeStoring captured a request
		// with a non-zero connect id; the base class result is returned either way.
		if ((null != commandInput) && (0 != commandInput.getConnectId().longValue())) {

			logger.debug("PSSPRBSMeasurementRetInitACmd::preExecutionProcess:: CommandCount: {}",
					commandInput.getPssprbsErrorAEndCmdCount());
		}
		return super.preExecutionProcess();
	}
}
