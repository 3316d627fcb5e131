/*
 * Drives the sink-side enable step of a latency test. processCommandBeforeStoring caches the
 * ServiceTestingRequestData and points the command at the sink node's EML adapter. When the step
 * will run, mayIProceedForDoWrite records configDMReflection as enabled, and the disable step
 * later reads that value to override its own skip.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementDestEnableCmd")
@Scope("prototype")
public class LatencyMeasurementDestEnableCmd extends AbstractCmd{

	@Autowired
	private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory
			.getLogger(LatencyMeasurementDestEnableCmd.class);
	private ServiceTestingRequestData commandInput;
	
	@Override
	public void processCommandBeforeStoring() {

		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this
					.getObjectActedUpon();
		}
		logger.debug("LatencyMeasurementDestEnableCmd:: Inside "
				+ "processCommandBeforeStoring{}", commandInput);
		if (commandInput == null) {
			LOG.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		LatencyMeasurementDestEnableCmd.this
				.saveNetworkCommandData(commandInput);
	}

	/**
	 * Builds the adapter name from the sink EML domain, e.g. domain 7 gives "EML_7_SNA", and
	 * ensures additionalInfo is a non-null map.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId()
				+ "_SNA");
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, String>();
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}
	
	@Override
	public void handleResponse(Object response) {
		logger.debug("LatencyMeasurementDestEnableCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	/**
	 * Needs commandInput from processCommandBeforeStoring. DM reflection is recorded only when the
	 * skip code is 0 and the configured test signal is non-empty and not ETHERNETIDLE, ignoring
	 * case. The code itself is returned unchanged.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		
		if(shouldSkip == 0 && !StringUtils.isEmpty(ServiceTestingHelper.supportedTestSignal)
				&& !ServiceTestingHelper.supportedTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){ 
			logger.debug("insert or update DM_REFLECTION");
			stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "configDMReflection", "enabled");
		}

		logger.debug("shouldSkip ={}", shouldSkip);
		return shouldSkip;
	}

}
