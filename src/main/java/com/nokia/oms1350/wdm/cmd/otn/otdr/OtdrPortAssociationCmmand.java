/*
 * Command for an OTDR port association request. Before storing, it takes the acted-upon object as
 * an OtdrPortReqDataWrapper, runs the base pre-store step and sets a target locator. The adapter
 * name comes from the EML domain of the wrapper's XOS request. Response, timer-expiry and
 * send-exception handling only log the call and defer to AbstractCmd.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationCmmand")
@Scope("prototype")
public class OtdrPortAssociationCmmand extends AbstractCmd {
	private static final Logger logger = LoggerFactory.getLogger(OtdrPortAssociationCmmand.class);

	/**
	 * Assigned only when the acted-upon object is an OtdrPortReqDataWrapper; while null, no target
	 * locator is set.
	 */
	private OtdrPortReqDataWrapper commandInput = null;

	@Override
	protected void processCommandBeforeStoring() {
		logger.info("OtdrPortAssociationCmmand::processCommandBeforeStoring");
		final OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof OtdrPortReqDataWrapper) {
			commandInput = (OtdrPortReqDataWrapper) getObjectActedUpon();
			// The base pre-store step runs only for a matching wrapper, so other objects skip it
			// as well as the target setup.
			super.processCommandBeforeStoring();
		}
		if(commandInput==null){
			return;
		}
		saveNetworkCommandData();
	}
	
	private void saveNetworkCommandData() {
		logger.info("OtdrPortAssociationCmmand::saveNetworkCommandData");
		final TargetLocatorInfo target = new TargetLocatorInfo();
		logger.info("Sna Instance {} ",commandInput.getXosReq().getEmlDomain());
		if (target != null) {
			// For an EML domain "D1" the adapter name becomes "EML_D1_SNA".
			target.adapterName =
					"EML_%s_SNA".formatted(commandInput.getXosReq().getEmlDomain());
		}
		if (target.additionalInfo == null) {
			// Ensures the locator carries an empty, insertion-ordered map rather than null.
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);
	}
	
	@Override
	public List<Object> processResponse(Object response) {
		logger.info("OtdrPortAssociationCmmand::processResponse");
		// Response handling is left entirely to AbstractCmd; this override adds only the log line.
		return super.processResponse(response);
	}
	
	@Override
	public void processJobDetailsForTimerExpiry(){
		logger.info("OtdrPortAssociationCmmand::processJobDetailsForTimerExpiry");
		super.processJobDetailsForTimerExpiry();
	}
	
	@Override
	public void processJobForSendingException() {
		logger.info("OtdrPortAssociationCmmand::processJobForSendingException");
		super.processJobForSendingException();
	}

}
