/*
 * Builds a command that clears a terminal loopback at the A end of a connection under service
 * testing. processCommandBeforeStoring keeps the ServiceTestingRequestData being acted on in a
 * field and sets the target adapter from its source EML domain id. mayIProceedForDoWrite decides
 * whether the command is fired (0) or skipped (2). It starts from the helper's verdict, then
 * checks the A-end NE's test-mode capability, the test direction, scope, signal and external fiber
 * jumpers. The response and pre-execution hooks only log and then delegate to AbstractCmd.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup a new instance, so the commandInput field belongs to one
 * command and is not shared between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetAEndCmd")
@Scope("prototype")
public class LoopBackTerminalUnsetAEndCmd extends AbstractCmd{


	private static Logger  logger = LoggerFactory.getLogger(LoopBackTerminalUnsetAEndCmd.class);
	/**
	 * Set only by processCommandBeforeStoring; preExecutionProcess reads it and treats null as
	 * "nothing to log".
	 */
	private ServiceTestingRequestData commandInput;
	
	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;
	
	/**
	 * Looks up the NetworkConnection by the request's connection id so the A-end termination point
	 * can be found.
	 */
	@Autowired
	NetworkConnectionBrowser 			otnConnBrowser;
	
	@Override
	protected void processCommandBeforeStoring() {
		// If the acted-upon object is of another type, the field is not assigned and the null
		// check below ends processing with no target locator set.
		OtnObject commandMadeFor = this.getObjectActedUpon();
		if(commandMadeFor instanceof ServiceTestingRequestData){
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		}
		logger.debug("LoopBackTerminalUnsetAEndCmd:: Inside processCommandBeforeStoring {}",commandInput);
		if(commandInput == null){
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}
		
	/**
	 * Routes the command to the adapter named after the source EML domain: a source domain id of 5
	 * gives "EML_5_SNA".
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req){
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// Ensures the locator always carries a non-null, insertion-ordered map for extra routing
		// data before it is stored on the command.
		if(target.additionalInfo == null){
			target.additionalInfo = new LinkedHashMap<String, String>();
		}
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}
	
	@Override
	public void handleResponse(Object response) {
		logger.debug("LoopBackTerminalUnsetAEndCmd:: Inside handleResponse");
		super.handleResponse(response);
	}
	
	/**
	 * The verdict is built in layers, and later layers overwrite earlier ones. First comes the
	 * helper's skipCommand result, then the basic-test-mode check. Next is the custom-testing
	 * branch chain, and then the PSS_PRBS block. Any case that no layer matches keeps the helper's
	 * value.
	 */
	protected int mayIProceedForDoWrite(){
		// 0 fires the command, 2 skips it
		int shouldSkip = -1;

		OtnObject commandMadeFor = this.getObjectActedUpon();
		shouldSkip =  stHelper.skipCommand(commandMadeFor);
		// Cast without a type check, so this method assumes the acted-upon object is a
		// ServiceTestingRequestData.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		final String testDirection = commandInput.getTestDirection();
		final String testScope = commandInput.getTestScope();
		final String testType = commandInput.getTestType();
        final Long connId =  commandInput.getConnectionId();
        logger.debug("TestDirection, TestScope:{} {}", testDirection, testScope);
        NetworkConnection conn =   otnConnBrowser.getNetworkConnectionById(connId);
		TPData a1TPData = conn.getA1TPData();
		OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
		String aEndModel = a1TPData.getNeModel();
		String aEndNeVersion = a1TPData.getNeSoftwareVersion();
		// The card name is null when the TP or its equipment is missing; it is still passed to the
		// CCS lookup below.
		String aEndPackName = (aTpData != null && aTpData.getEqpt() != null)? aTpData.getEqpt().getCardName() : null;
		// Capability string for the A-end NE's model, software version and card; only its
		// "Basic"/"Basicplus" content is used here.
		String aEndSupportedtestModeValue =  ccsWrapper.testModeValueFromCCS(aEndModel, aEndNeVersion, aEndPackName);
		logger.debug("isCustomServiceTesting:{}", commandInput.isCustomServiceTesting());
		logger.debug("mode::{}", stHelper.isBasicTestModeSupport());
		final String supportTestSignal = commandInput.getSupportedTestSignal();
		final String monitoringDirection = commandInput.getPrbsMonitoringDirection();
		final String errorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();
		boolean testModeValidation = false;
		if(stHelper.isBasicTestModeSupport()) {
            // contains is case-sensitive, and "Basicplus" itself contains "Basic", so the second
            // test is needed to exclude it. Once this fires, both later top-level branches are
            // bypassed and 2 is returned whether or not the test is custom.
            if(aEndSupportedtestModeValue != null && aEndSupportedtestModeValue.contains("Basic") && !aEndSupportedtestModeValue.contains("Basicplus")) {
            	shouldSkip = 2;
            	testModeValidation = true;
                LOG.debug("Skipping due to basic+/basic test mode condition: {}", testModeValidation);
           
            }
        }
        // In this chain only the first matching branch applies; testScope must be non-null in
        // the first three branches when testDirection matches, or equalsIgnoreCase throws.
        if(commandInput.isCustomServiceTesting() && ! testModeValidation){
			
		    final String externalJumper = commandInput.getExternalFiberJumpers(); 
		    logger.debug("ExternalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
		    if(externalJumper == null) {
		        LOG.debug("external fiber jumper is null");
		    }
		    if(externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("Bidirectional") && testScope.equalsIgnoreCase("client to client") && (externalJumper.equalsIgnoreCase("None"))) {
		        shouldSkip = 0;
		    } else if(externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("UniDirectional") && testScope.equalsIgnoreCase("client to client")) {
		        if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("None")) {
		        	shouldSkip = 0;
		        } else if (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort")){
		        	shouldSkip = 2;
		        }
		    } else if(externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("UnidirectionalAZ") && testScope.equalsIgnoreCase("client to client") && commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
		        if(externalJumper.equalsIgnoreCase("None")) {
		           shouldSkip = 0;  
		        } else if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("FromAndToPort") || externalJumper.equalsIgnoreCase("FromPort")) {
		           shouldSkip = 2;   
		        }
		    } else if(testDirection != null && testDirection.equalsIgnoreCase("UnidirectionalZA") && commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
		        if(testType != null && testType.equalsIgnoreCase("errorInsertion")) {
		            LOG.debug("RAR Enters here UNI_ZA ERROR INSERTION");
		            shouldSkip = 0;
		        } else {
		            shouldSkip = 2;
		        }
		    }else if(externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")) {
		    	LOG.debug("Enters here Bidirectonal with External Fibers other than None Scenarios");
		    	if(testScope != null && testScope.equalsIgnoreCase("client to client") && (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort"))){
		    		LOG.debug("skipping A End Loopback--> fromport/from&toport for bidirectional and client to client scenarios");    
		    		shouldSkip = 2;
		    	}else if(testScope != null && testScope.equalsIgnoreCase("client to line") && (externalJumper.equalsIgnoreCase("FromPort"))){
		    		LOG.debug("skipping A End Loopback--> fromport for bidirectional and client to line scenarios");
		    		shouldSkip = 2;
		    	}else{
		    		LOG.debug("Bidirectional Remaining Scenarios");
		    		shouldSkip = 0;
		    	}	
		    }
		    // Not part of the else-if chain: for the PSS_PRBS signal this block runs after it and
		    // can overwrite its result. supportTestSignal must be non-null here once jumper and
		    // direction are set.
		    if(externalJumper != null && testDirection != null && supportTestSignal.equalsIgnoreCase("PSS_PRBS")){
				final String externalJumperNone = "none";
				final String externalJumperAfrompA = "FromPort";
				final String externalJumperAfrompAzA = "FromAndToPort";
				final String externalJumperBtopZ = "ToPort";
				final String monitor_tx = "Tx";
				final String monitor_rx = "Rx";
				final String monitor_both = "Both";
				LOG.debug("Processing In-Service A-End for PSS_PRBS with External Fibers");
				// The three scope checks are independent ifs, but the scopes are distinct strings,
				// so at most one of them applies.
				if(testDirection.equalsIgnoreCase("Bidirectional")) {
					if (testScope.equalsIgnoreCase("client to client")) {
                        if (externalJumper.equalsIgnoreCase(externalJumperAfrompA) || externalJumper.equalsIgnoreCase(externalJumperAfrompAzA)) {    //skip if from_port or from_and_to_port
                            shouldSkip = 2;
                            LOG.debug("PSSPRBS1:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
                        } else if (externalJumper.equalsIgnoreCase(externalJumperBtopZ) || externalJumper.equalsIgnoreCase(externalJumperNone)) { //proceed for to_port &&  none
                            shouldSkip = 0;
                            LOG.debug("PSSPRBS2:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
                        }
                    }
                    // Only FromPort and None are decided for client to line; ToPort or
                    // FromAndToPort keep the earlier value.
                    if (testScope.equalsIgnoreCase("client to line")) {
                        if (externalJumper.equalsIgnoreCase(externalJumperAfrompA)) {    //skip A End if from port
                            shouldSkip = 2;
                            LOG.debug("PSSPRBS3:A-End: Skipping command due to EFJ = FROM_PORT");
                        } else if (externalJumper.equalsIgnoreCase(externalJumperNone)) { //proceed if none
                            shouldSkip = 0;
                            LOG.debug("PSSPRBS4:A-End: Proceeding (fire) for EFJ = NONE");
                        }
                    }

                    if (testScope.equalsIgnoreCase("line to client")) {
                        if (externalJumper.equalsIgnoreCase(externalJumperBtopZ) || externalJumper.equalsIgnoreCase(externalJumperNone)){
                            LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
                            shouldSkip = 0;
                        }
                    }
				}
				// The errorInsertion direction is checked after the PRBS monitoring direction, so
				// it wins when both are set. Example: monitoring Tx gives 0, then error insertion
				// Tx changes it to 2.
				if(testDirection.equalsIgnoreCase("UniDirectional")){
					if (externalJumper.equalsIgnoreCase(externalJumperAfrompA) || externalJumper.equalsIgnoreCase(externalJumperAfrompAzA)) { //skip if from port or from and to port
                        shouldSkip = 2;
                        LOG.debug("PSSPRBS6:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
                    } else if (externalJumper.equalsIgnoreCase(externalJumperNone) || externalJumper.equalsIgnoreCase(externalJumperBtopZ)) {
                        if(monitoringDirection != null) {
                            if (monitoringDirection.equalsIgnoreCase(monitor_tx) || monitoringDirection.equalsIgnoreCase(monitor_both)) { //proceed if Tx or Both monitoring
                                shouldSkip = 0;
                            } else if (monitoringDirection.equalsIgnoreCase(monitor_rx)) { //skip if Rx
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
                            }
                        }
                        if(errorInsertionMonitoringDirection != null) {
                            if (errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_rx) || errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_both)) { //proceed if rx
                                shouldSkip = 0;
                            } else if (errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_tx)) { //skip if tx
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
                            }
                        }
                    }
				}
				// For UnidirectionalAZ only None and ToPort force a skip; FromPort and
				// FromAndToPort keep whatever earlier layers set.
				if(testDirection.equalsIgnoreCase("UnidirectionalAZ")){
					if (externalJumper.equalsIgnoreCase(externalJumperNone) || externalJumper.equalsIgnoreCase(externalJumperBtopZ)) {
						shouldSkip = 2;
						LOG.debug("PSSPRBS9:A-End: Skipping command if EFJ = none or from port"); //skip if none or B to Z
					}
				}
				// FromAndToPort and ToPort are not handled for UnidirectionalZA and keep the
				// earlier value. For None, as in the UniDirectional case, the errorInsertion
				// direction overrides the monitoring direction.
				if(testDirection.equalsIgnoreCase("UnidirectionalZA")){
					if (externalJumper.equalsIgnoreCase(externalJumperAfrompA)) {
                        shouldSkip = 2;
                        LOG.debug("PSSPRBS10:A-End: Skipping command if EFJ = FROM_PORT");
                    } else if (externalJumper.equalsIgnoreCase(externalJumperNone)) {

                        if(monitoringDirection != null) {
                            if (monitoringDirection.equalsIgnoreCase(monitor_tx) || monitoringDirection.equalsIgnoreCase(monitor_both)) { //proceed Tx monitoring
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
                            } else if (monitoringDirection.equalsIgnoreCase(monitor_rx)) { //skip Rx
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS12:A-End: Skipping command if Rx");
                            }
                        }
                        if(errorInsertionMonitoringDirection != null) {
                            if (errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_rx) || errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_both)) {
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
                            } else if (errorInsertionMonitoringDirection.equalsIgnoreCase(monitor_tx)) {
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS12:A-End: Skipping command if Tx");
                            }
                        }
                    }
				}
		    }
        } else if(!commandInput.isCustomServiceTesting() && !testModeValidation) {
            // On-demand (non-custom) tests always fire unless the basic-test-mode check above
            // already forced a skip.
            logger.debug("For Ondemand Proceed without Skipping");
            shouldSkip = 0;
        }
        logger.debug("Exiting LoopBackTerminalUnsetAEndCmd mayIproceed with shouldSkip:{}",shouldSkip);
		return shouldSkip;
	}
	
	@Override
	protected Object preExecutionProcess() {
		// Only logs when a non-zero connect id is present; the pre-execution work itself is done
		// by AbstractCmd.
		if((commandInput!= null) && (commandInput.getConnectId() != 0)) {
			logger.debug("LoopBackTerminalUnsetAEndCmd::preExecutionProcess-updated test status");
		}
		return super.preExecutionProcess();
	}
}
